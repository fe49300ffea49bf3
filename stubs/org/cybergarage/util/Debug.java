/*
 * Replacement for the UPnP stack's debug switch: messages go to the Android log only while it is
 * on.
 */
package org.cybergarage.util;

import android.util.Log;

public final class Debug {
    private static final String TAG = "UPnP";
    private static volatile boolean enabled = false;

    private Debug() {
    }

    public static void on() {
        enabled = true;
    }

    public static void message(String msg) {
        message(TAG, msg);
    }

    public static void message(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
