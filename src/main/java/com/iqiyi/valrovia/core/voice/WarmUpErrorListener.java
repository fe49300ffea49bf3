/*
 * Failure side of a warm-up request: logs a marker and reports false to the callback.
 * WarmUpListener reports true, so the caller gets the outcome either way; a null callback gets
 * nothing.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class WarmUpErrorListener implements Response.ErrorListener {

    final MessageHandler messageHandler;
    final ValueCallback callback;

    WarmUpErrorListener(MessageHandler messageHandler, ValueCallback callback) {
        this.messageHandler = messageHandler;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtils2.logDebug("PROFILE", "WARM UP ERROR");
        if (callback != null) {
            callback.onReceiveValue(false);
        }
    }
}
