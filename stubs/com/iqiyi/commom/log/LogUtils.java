// Replacement for the base library's com.iqiyi.commom.log.LogUtils (the library is not available):
// the push module's log through android.util.Log; the debug lines print only while debug is on.
// Messages with "%s" take the following arguments, others have them appended. Errors also go to
// the LogRecoder file once it is made.
package com.iqiyi.commom.log;

import android.util.Log;

import java.util.IllegalFormatException;

public class LogUtils {

    private static final String TAG = "KPush";
    private static volatile boolean sDebug = false;

    private LogUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        if (msg != null && msg.contains("%")) {
            try {
                return String.format(msg, args);
            } catch (IllegalFormatException ignored) {
                // appended below
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object a : args) {
            sb.append(a);
        }
        return sb.toString();
    }

    public static void logd(String tag, String msg, Object... args) {
        if (sDebug) {
            Log.d(tag, format(msg, args));
        }
    }

    public static void logDebug(String tag, String msg) {
        logd(tag, msg);
    }

    public static void logi(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    private static void record(String tag, String msg) {
        LogRecoder recoder = LogRecoder.peek();
        if (recoder != null) {
            recoder.record(tag + ": " + msg);
        }
    }

    public static void loge(String msg) {
        loge(TAG, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        record(tag, msg);
    }

    public static void logAlways(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        record(tag, msg);
    }

    public static void debug(String msg) {
        logd(TAG, msg);
    }

    public static void debug(Class<?> cls, String msg) {
        logd(cls == null ? TAG : cls.getSimpleName(), msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
        record(tag, msg + " " + t);
    }
}
