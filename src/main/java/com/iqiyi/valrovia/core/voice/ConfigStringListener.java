/*
 * Volley listener that passes the raw "data" string of a JSON response to a callback. The callback
 * gets exactly one value: the string when code is A00000 and data is non-empty, otherwise null.
 */
package com.iqiyi.valrovia.core.voice;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class ConfigStringListener implements Response.Listener<JSONObject>
{
    final ClientEnv client;
    final ValueCallback callback;

    ConfigStringListener(ClientEnv client, ValueCallback callback)
    {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject json)
    {
        LogUtils2.logDebug("ClientEnv", "config resp: " + json.toString());
        // Because optString defaults to "", a missing code field fails this comparison instead of
        // throwing.
        if ("A00000".equals(json.optString("code", "")))
        {
            String data = json.optString("data", "");
            if (!TextUtils.isEmpty(data))
            {
                this.callback.onReceiveValue(data);
                return;
            }
            this.callback.onReceiveValue(null);
            return;
        }
        this.callback.onReceiveValue(null);
    }
}
