package org.velreren.video.module.plugin.exbean;

public class PluginExBean {
}
