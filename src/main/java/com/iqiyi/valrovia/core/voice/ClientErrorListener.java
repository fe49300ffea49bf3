/*
 * Volley error handler for a ClientEnv request: it logs the error and reports null to the
 * callback.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class ClientErrorListener implements Response.ErrorListener {
    final ClientEnv owner;
    final ValueCallback callback;

    ClientErrorListener(ClientEnv owner, ValueCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils2.logThrowable("ClientEnv", error.getMessage(), error);
        // There is no null check here, so the callback passed to the constructor must be non-null.
        callback.onReceiveValue(null);
    }
}
