/*
 * Volley error listener that only logs the error's message and throwable under the ClientEnv tag.
 * Unlike CallbackErrorListener, it completes no callback, so the request ends without telling any
 * caller.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class ErrorLogListener implements Response.ErrorListener
{
    final ClientEnv client;

    ErrorLogListener(ClientEnv client)
    {
        this.client = client;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        LogUtils2.logThrowable("ClientEnv", error.getMessage(), error);
    }
}
