package org.velreren.video.module.plugincenter.exbean;

public class PluginCenterExBean {
}
