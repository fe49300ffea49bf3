/*
 * Volley error listener that logs the failure under the ClientEnv tag. It then completes the
 * waiting callback with null, so a network error reaches the caller the same way as a missing
 * result.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class CallbackErrorListener implements Response.ErrorListener
{
    final ClientEnv client;
    final ValueCallback callback;

    CallbackErrorListener(ClientEnv client, ValueCallback callback)
    {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        LogUtils2.logThrowable("ClientEnv", error.getMessage(), error);
        this.callback.onReceiveValue(null);
    }
}
