package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the video hint response for one key and fills the suggestion and feature caches. The key
 * is cleared from requestedTvIds for every code.
 */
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
    public void onResponse(JSONObject paramJSONObject)
    {
        LogUtils2.logDebug("ClientEnv", "video hint resp: " + paramJSONObject.toString());
        String str = paramJSONObject.optString("code", "");
        if ("A00000".equals(str))
        {
            paramJSONObject = paramJSONObject.optJSONObject("data");
            LogUtils2.logDebugJson("ClientEnv", paramJSONObject);
            if (paramJSONObject != null)
            {
                ClientEnv.SuggestionWords localSuggestionWords = new ClientEnv.SuggestionWords();
                JSONArray localObject = paramJSONObject.optJSONArray("aiSpecial");
                int i;
                if (localObject != null)
                {
                    // If the array is missing, synonyms stays unset. Null items become empty
                    // strings.
                    localSuggestionWords.synonyms = new String[localObject.length()];
                    i = 0;
                    while (i < localObject.length())
                    {
                        localSuggestionWords.synonyms[i] = localObject.optString(i, "");
                        i += 1;
                    }
                }
                JSONArray localPlayControl = paramJSONObject.optJSONArray("playControl");
                if (localPlayControl != null)
                {
                    localSuggestionWords.relatedWords = new String[localPlayControl.length()];
                    i = 0;
                    while (i < localPlayControl.length())
                    {
                        localSuggestionWords.relatedWords[i] = localPlayControl.optString(i, "");
                        i += 1;
                    }
                }
                // Suggestions are stored even when both arrays are missing, and they replace any
                // older entry for this key.
                this.client.suggestionCache.put(this.key, localSuggestionWords);
                JSONArray localFeatures = paramJSONObject.optJSONArray("aiFeatures");
                if (localFeatures != null)
                {
                    List<Integer> localList = new ArrayList<Integer>();
                    i = 0;
                    while (i < localFeatures.length())
                    {
                        // Items that are not numbers are stored as -1.
                        localList.add(Integer.valueOf(localFeatures.optInt(i, -1)));
                        i += 1;
                    }
                    // If aiFeatures is absent, the earlier feature list for this key stays.
                    this.client.asrModeCache.put(this.key, localList);
                }
            }
        }
        // This runs for every code, so the key can be requested again. It uses the same lock as
        // the removal in HintErrorListener.
        synchronized (this.client)
        {
            this.client.requestedTvIds.remove(this.key);
            return;
        }
    }
}
