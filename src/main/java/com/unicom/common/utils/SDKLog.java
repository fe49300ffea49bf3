package com.unicom.common.utils;

import android.util.Log;

/**
 * The SDK's own log, on while DEBUG is set (VideoSDKOpenAPI.setDebug).
 */
public class SDKLog {

    private static final String TAG = "WoVideoSDK";

    public static boolean DEBUG = false;

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(Exception e) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
