/*
 * Thin logging helpers that write everything at error level; the two debug methods print only
 * while InternalEnv.isLocationEnabled() returns true, and the others always print.
 */
package com.iqiyi.valrovia.core.log;

import android.util.Log;

import com.iqiyi.valrovia.core.internal.InternalEnv;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUtils2 {
    public static void logDebug(String tag, String desc) {
        if (!InternalEnv.isLocationEnabled()) {
            return;
        }
        Log.e(tag, desc);
    }


    public static void logThrowable(String tag, String desc, Throwable e) {
        Log.e(tag, desc, e);
    }

    public static void logDebugJson(String tag, JSONObject body) {
        if (!InternalEnv.isLocationEnabled()) {
            return;
        }

        try {
            // Pretty-prints with an indent of 4 spaces; on a JSONException the stack trace is
            // printed instead of the body.
            Log.e(tag, body.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logError(String TAG, String desc) {
        Log.e(TAG, desc);
    }
}
