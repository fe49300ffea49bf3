// Stand-in for the crash-reporting SDK, which records and sends nothing: the SDK's log, written to the system log.
package com.qualafen.crashreporter.utils;

import android.util.Log;

public class DebugLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
