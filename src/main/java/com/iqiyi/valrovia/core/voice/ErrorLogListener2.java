/*
 * Volley error listener that behaves the same as ErrorLogListener: it logs the error's message and
 * throwable under the ClientEnv tag and does nothing else.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class ErrorLogListener2 implements Response.ErrorListener
{
    final ClientEnv client;

    ErrorLogListener2(ClientEnv client)
    {
        this.client = client;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        LogUtils2.logThrowable("ClientEnv", error.getMessage(), error);
    }
}
