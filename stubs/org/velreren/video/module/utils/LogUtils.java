/*
 * Replacement for the module framework's log helper: debug logging follows the app's debug log
 * switch.
 */
package org.velreren.video.module.utils;

import org.velreren.android.corejar.debug.DebugLog;

public class LogUtils {

    public static boolean isDebug() {
        return DebugLog.isDebug();
    }

    public static void d(String tag, Object... messages) {
        DebugLog.d(tag, messages);
    }

    public static void e(String tag, String message, Exception e) {
        DebugLog.e(tag, message, e);
    }
}
