// The AR scanner's own log helper, written from its callers: tagged messages to logcat, the
// verbose, debug and info levels only while debug logging is on.
package com.iqiyi.android.ar.utils;

import android.util.Log;

public class DebugLog {

    private static boolean sDebug = false;

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setIsDebug(boolean debug) {
        sDebug = debug;
    }

    public static void v(String tag, Object... parts) {
        if (sDebug) {
            Log.v(tag, join(parts));
        }
    }

    public static void d(String tag, Object... parts) {
        if (sDebug) {
            Log.d(tag, join(parts));
        }
    }

    public static void i(String tag, Object... parts) {
        if (sDebug) {
            Log.i(tag, join(parts));
        }
    }

    public static void log(String tag, Object... parts) {
        if (sDebug) {
            Log.i(tag, join(parts));
        }
    }

    public static void w(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
