// Stand-in for the in-house ad client's logger: writes to the Android log.
package com.norvabex.ads.internal.common;

import android.util.Log;

public final class Logger {
    private static final String TAG = "AdsClient";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
