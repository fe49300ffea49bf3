/*
 * Success side of a warm-up request: logs a marker and reports true to the callback without
 * reading the response body. WarmUpErrorListener reports false, so one callback covers both
 * outcomes.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class WarmUpListener implements Response.Listener<JSONObject> {

    final MessageHandler messageHandler;
    final ValueCallback callback;

    WarmUpListener(MessageHandler messageHandler, ValueCallback callback) {
        this.messageHandler = messageHandler;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        LogUtils2.logDebug("PROFILE", "WARM UP END");
        if (callback != null) {
            callback.onReceiveValue(true);
        }
    }
}
