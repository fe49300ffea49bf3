/*
 * Volley success handler for the ASR mode request that turns the JSON reply into a callback value.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class AsrModeListener implements Response.Listener<JSONObject> {
    final ClientEnv owner;
    final ValueCallback callback;

    AsrModeListener(ClientEnv owner, ValueCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        LogUtils2.logDebug("ClientEnv", "get asr mode resp: " + response.toString());
        try {
            // Only a "code" of "A00000" counts as success; a missing code defaults to the empty
            // string and fails this test.
            if ("A00000".equals(response.optString("code", ""))) {
                // optJSONObject yields null when "data" is absent or not an object, so even a
                // success can deliver null.
                JSONObject data = response.optJSONObject("data");
                LogUtils2.logDebugJson("ClientEnv", data);
                if (callback != null) {
                    callback.onReceiveValue(data);
                }
                return;
            }
        } catch (Exception e) {
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
        }
        // Reached on any other code or on a caught exception, and reports null just like the error
        // listener.
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }
}
