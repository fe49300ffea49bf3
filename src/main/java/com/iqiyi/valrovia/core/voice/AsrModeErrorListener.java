/*
 * Volley error handler for the ASR mode request: it logs the failure and, when a callback was
 * supplied, reports null, so any network error reaches the caller as missing mode data.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class AsrModeErrorListener implements Response.ErrorListener {
    final ClientEnv owner;
    final ValueCallback callback;

    AsrModeErrorListener(ClientEnv owner, ValueCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils2.logThrowable("ClientEnv", error.getMessage(), error);
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }
}
