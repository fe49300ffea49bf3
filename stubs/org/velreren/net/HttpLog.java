// Replacement for the base library's org.velreren.net.HttpLog (the library is not available): the
// HTTP library's log, with printf-style messages, written through android.util.Log; v and d print
// only while DEBUG is on.
package org.velreren.net;

import android.util.Log;

import java.util.IllegalFormatException;

public class HttpLog {

    private static final String TAG = "HttpLog";

    public static volatile boolean DEBUG = false;

    private HttpLog() {
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(format);
            for (Object a : args) {
                sb.append(' ').append(a);
            }
            return sb.toString();
        }
    }

    public static void v(String format, Object... args) {
        if (DEBUG) {
            Log.v(TAG, format(format, args));
        }
    }

    public static void d(String format, Object... args) {
        if (DEBUG) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }
}
