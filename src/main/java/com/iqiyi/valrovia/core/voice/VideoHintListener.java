/*
 * Volley listener that caches per-key suggestion data from a video hint response. On code A00000
 * with a data object, it builds a ClientEnv.SuggestionWords from the "aiSpecial" and "playControl"
 * arrays and puts it in suggestionCache. It stores the "aiFeatures" integers in asrModeCache under
 * the same key. Whatever the response, the key is then removed from requestedTvIds under the
 * client's lock.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoHintListener implements Response.Listener<JSONObject>
{
    final ClientEnv client;
    final String key;

    VideoHintListener(ClientEnv client, String key)
    {
        this.client = client;
        this.key = key;
    }

    @Override
    public void onResponse(JSONObject json)
    {
        LogUtils2.logDebug("ClientEnv", "video hint resp: " + json.toString());
        String code = json.optString("code", "");
        if ("A00000".equals(code))
        {
            json = json.optJSONObject("data");
            LogUtils2.logDebugJson("ClientEnv", json);
            if (json != null)
            {
                ClientEnv.SuggestionWords suggestions = new ClientEnv.SuggestionWords();
                JSONArray aiSpecial = json.optJSONArray("aiSpecial");
                int i;
                if (aiSpecial != null)
                {
                    suggestions.synonyms = new String[aiSpecial.length()];
                    i = 0;
                    while (i < aiSpecial.length())
                    {
                        suggestions.synonyms[i] = aiSpecial.optString(i, "");
                        i += 1;
                    }
                }
                JSONArray playControl = json.optJSONArray("playControl");
                if (playControl != null)
                {
                    suggestions.relatedWords = new String[playControl.length()];
                    i = 0;
                    while (i < playControl.length())
                    {
                        suggestions.relatedWords[i] = playControl.optString(i, "");
                        i += 1;
                    }
                }
                // The entry is stored even when both arrays are missing, and then this method
                // leaves synonyms and relatedWords unset.
                this.client.suggestionCache.put(this.key, suggestions);
                JSONArray aiFeatures = json.optJSONArray("aiFeatures");
                if (aiFeatures != null)
                {
                    List<Integer> features = new ArrayList<Integer>();
                    i = 0;
                    while (i < aiFeatures.length())
                    {
                        // Items that are not integers become -1: ["3","x",5] yields [3,-1,5],
                        // because optInt also converts numeric strings.
                        features.add(Integer.valueOf(aiFeatures.optInt(i, -1)));
                        i += 1;
                    }
                    // Without an "aiFeatures" array, any earlier feature list for this key stays
                    // in asrModeCache.
                    this.client.asrModeCache.put(this.key, features);
                }
            }
        }
        synchronized (this.client)
        {
            this.client.requestedTvIds.remove(this.key);
            return;
        }
    }
}
