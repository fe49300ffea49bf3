package com.telledex.logupload;

import com.google.gson.JsonObject;

import common.manager.ApiServiceManager;
import common.utils.tool.LogUtil;

/**
 * Uploads a log gathered into a LogUploadInfo. It goes to the app's log collector as gzip data,
 * its log type as the log type, its identifying fields (album, video, box id and versions) as
 * the extra data and its content as the log content. The upload runs in the background and its
 * result is only logged.
 */
public class LogUploadControl {

    private static final String ACTION = "dongle_log";

    public static void postGzipLog(LogUploadInfo info) {
        if (info == null) {
            return;
        }
        JsonObject extData = new JsonObject();
        extData.addProperty("albumId", info.getAlbumId());
        extData.addProperty("tvId", info.getTvId());
        extData.addProperty("ybid", info.getYbid());
        extData.addProperty("softwareVersion", info.getSoftwareVersion());
        extData.addProperty("hardwareVersion", info.getHardwareVersion());
        LogUtil.i("LogUploadControl postGzipLog logType:" + info.getLogType());
        ApiServiceManager.getmInstance().uploadTrackerLog(info.getLogType(), ACTION, extData.toString(),
                info.getLogContent(), true);
    }
}
