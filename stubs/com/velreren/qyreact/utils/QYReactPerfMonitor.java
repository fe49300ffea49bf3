// Stand-in for the React Native page SDK's performance reporting (analytics are not rebuilt here):
// a reported event is written to the SDK's log.
package com.velreren.qyreact.utils;

import android.content.Context;

public class QYReactPerfMonitor {

    public static void postDownloadSuccess(Context context, String bizId, String version) {
        QYReactLog.i("bundle download success, bizId:", bizId, " version:", version);
    }
}
