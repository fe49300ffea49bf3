/*
 * Replacement for the carrier video channel's player log: error lines go to the Android log while
 * DEBUG is on.
 */
package com.devbrackets.android.media.util;

import android.util.Log;

public class PlayerLog {
    public static boolean DEBUG = false;

    public static void e(String tag, String message) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message, Exception e) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(message), e);
        }
    }
}
