package org.velreren.video.module.plugincenter.exbean.download;

public class PluginDownloadObject {
}
