// The voice add-ons' upload log helper, written from its callers.
package com.valrovia.addon.sdk.cloud.upload.util;

import android.util.Log;

public class LogUtils {

    public static void logd(String tag, String msg) {
        Log.d(tag, msg == null ? "" : msg);
    }
}
