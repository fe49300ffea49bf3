/*
 * Volley error listener for a per-key request. It removes the key from client.requestedTvIds, the
 * same cleanup VideoHintListener does after a response, so the key's entry does not outlive a
 * failed request, and then it logs the error.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class HintErrorListener implements Response.ErrorListener
{
    final ClientEnv client;
    final String key;

    HintErrorListener(ClientEnv client, String key)
    {
        this.client = client;
        this.key = key;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Both removals lock on the client object, the same lock VideoHintListener takes, so they
        // are serialized with each other.
        synchronized (this.client)
        {
            this.client.requestedTvIds.remove(this.key);
        }
        LogUtils2.logThrowable("ClientEnv", error.getMessage(), error);
    }
}
