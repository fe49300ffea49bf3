/*
 * Each method forwards to android.util.Log under the caller's tag, but only while the static DEBUG
 * flag is true.
 */
package com.unicom.common.utils;

import android.content.Context;
import android.util.Log;

/**
 * The channel's interface log. Nothing is written until init turns DEBUG on.
 */
public class WOLog {

    public static boolean DEBUG = false;

    /**
     * Only switches DEBUG on; nothing in this class switches it off again.
     */
    public static void init(Context context) {
        DEBUG = true;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Exception e) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(e.getMessage()), e);
        }
    }
}
