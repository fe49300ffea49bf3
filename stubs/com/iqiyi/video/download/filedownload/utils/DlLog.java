/*
 * Replacement for the file downloader's log: writes through the app's debug log, and only while
 * that log is on.
 */
package com.iqiyi.video.download.filedownload.utils;

import org.velreren.android.corejar.debug.DebugLog;

public class DlLog {

    public static boolean isDebug() {
        return DebugLog.isDebug();
    }

    public static void log(String tag, Object... msgs) {
        DebugLog.log(tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        DebugLog.e(tag, msgs);
    }
}
