// Stand-in for the crash-reporting SDK, which records and sends nothing: would build and send reports; there is no
// report server, so no address is built and nothing is sent.
package com.qualafen.crashreporter.utils;

import android.content.Context;

import com.qualafen.crashreporter.bean.FrozenFrameStatistics;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliverUtils {
    private static final String TAG = "DeliverUtils";

    public static String constructUrl(Context context, FrozenFrameStatistics statistics) {
        return "";
    }

    // Puts the report's public values into its body.
    public static void addMirrorPublicParamsToBody(Context context, JSONObject body, FrozenFrameStatistics statistics) {
        try {
            body.put("crpo", statistics.getCrpo());
            body.put("crplg", statistics.getCrplg());
            body.put("crplgv", statistics.getCrplgv());
            body.put("patch_version", statistics.getPatchVersion());
        } catch (JSONException e) {
            DebugLog.e(TAG, e.toString());
        }
    }

    public static void postWithMirror(JSONObject body, String url) {
        DebugLog.log(TAG, "not sent: " + body);
    }
}
