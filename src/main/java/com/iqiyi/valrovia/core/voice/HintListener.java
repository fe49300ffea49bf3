/*
 * Volley listener that rebuilds the client's hint words from a JSON response. On code A00000 it
 * empties fallbackWords and prefixWords, fills fallbackWords from the comma-separated "default"
 * string, and gives prefixWords one list per page name from the "pages" object. Any other code
 * leaves both collections as they were.
 */
package com.iqiyi.valrovia.core.voice;

import android.text.TextUtils;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONObject;

class HintListener implements Response.Listener<JSONObject>
{
    final ClientEnv client;

    HintListener(ClientEnv client)
    {
        this.client = client;
    }

    @Override
    public void onResponse(JSONObject json)
    {
        LogUtils2.logDebug("ClientEnv", "hint resp: " + json.toString());
        if ("A00000".equals(json.optString("code", "")))
        {
            // Both collections are cleared before data is checked, so a success response without a
            // data object leaves them empty instead of keeping old words.
            this.client.fallbackWords.clear();
            this.client.prefixWords.clear();
            json = json.optJSONObject("data");
            LogUtils2.logDebugJson("ClientEnv", json);
            if (json != null)
            {
                String defaultWords = json.optString("default");
                if (!TextUtils.isEmpty(defaultWords)) {
                    // split keeps empty tokens in the middle but drops empty ones at the end:
                    // "a,,b" gives [a, "", b], and "a,b," gives [a, b].
                    this.client.fallbackWords.addAll(Arrays.asList(defaultWords.split(",")));
                }
                JSONObject pages = json.optJSONObject("pages");
                if (pages != null)
                {
                    Iterator<String> pageNames = pages.keys();
                    if (pageNames != null) {
                        while (pageNames.hasNext())
                        {
                            String page = pageNames.next();
                            // Pages with an empty name or an empty word string are skipped.
                            if (!TextUtils.isEmpty(page))
                            {
                                String words = pages.optString(page);
                                if (!TextUtils.isEmpty(words)) {
                                    this.client.prefixWords.put(page, Arrays.asList(words.split(",")));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
