/*
 * Replacement for the file downloader's exception report: prints the trace while the debug log
 * is on and keeps quiet otherwise.
 */
package com.iqiyi.video.download.filedownload.utils;

import org.velreren.android.corejar.debug.DebugLog;

public class DlException {

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null && DebugLog.isDebug()) {
            throwable.printStackTrace();
        }
    }
}
