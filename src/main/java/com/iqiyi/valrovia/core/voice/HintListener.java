package com.iqiyi.valrovia.core.voice;

import android.text.TextUtils;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Replaces the fallback words and per-page prefix words with those from the hint response.
 */
class HintListener implements Response.Listener<JSONObject>
{
    final ClientEnv client;

    HintListener(ClientEnv client)
    {
        this.client = client;
    }

    @Override
    public void onResponse(JSONObject paramJSONObject)
    {
        LogUtils2.logDebug("ClientEnv", "hint resp: " + paramJSONObject.toString());
        if ("A00000".equals(paramJSONObject.optString("code", "")))
        {
            // Both lists are cleared once the code matches, even if data is missing. Other codes
            // keep the old words.
            this.client.fallbackWords.clear();
            this.client.prefixWords.clear();
            paramJSONObject = paramJSONObject.optJSONObject("data");
            LogUtils2.logDebugJson("ClientEnv", paramJSONObject);
            if (paramJSONObject != null)
            {
                String str = paramJSONObject.optString("default");
                if (!TextUtils.isEmpty(str)) {
                    // The text is comma separated: "a,b" gives [a, b]. An empty default adds
                    // nothing.
                    this.client.fallbackWords.addAll(Arrays.asList(str.split(",")));
                }
                JSONObject localPages = paramJSONObject.optJSONObject("pages");
                if (localPages != null)
                {
                    Iterator<String> localIterator = localPages.keys();
                    if (localIterator != null) {
                        while (localIterator.hasNext())
                        {
                            String localKey = localIterator.next();
                            if (!TextUtils.isEmpty(localKey))
                            {
                                String localValue = localPages.optString(localKey);
                                if (!TextUtils.isEmpty(localValue)) {
                                    // Pages with an empty name or value are skipped. A page
                                    // already present is replaced.
                                    this.client.prefixWords.put(localKey, Arrays.asList(localValue.split(",")));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
