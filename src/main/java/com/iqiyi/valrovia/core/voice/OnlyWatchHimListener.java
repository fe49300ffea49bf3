package com.iqiyi.valrovia.core.voice;

import android.text.TextUtils;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley listener that reads the people list for one profile and passes each person, with their
 * time ranges, to the client's listener.
 */
class OnlyWatchHimListener implements Response.Listener<JSONObject>
{
    final ClientEnv client;
    final String profileKey;

    OnlyWatchHimListener(ClientEnv client, String profileKey)
    {
        this.client = client;
        this.profileKey = profileKey;
    }

    @Override
    public void onResponse(JSONObject paramJSONObject)
    {
        LogUtils2.logDebug("ClientEnv", "getOnlyWatchHimList resp: " + paramJSONObject.toString());
        try
        {
            String str = paramJSONObject.optString("code", "");
            if ("A00000".equals(str))
            {
                paramJSONObject = paramJSONObject.optJSONObject("data");
                LogUtils2.logDebugJson("ClientEnv", paramJSONObject);
                if (paramJSONObject != null)
                {
                    // entities is read as text and parsed again, so it must hold JSON array text.
                    // If it is missing, the empty string fails to parse and the error is logged
                    // below.
                    JSONArray localJSONArray = new JSONArray(paramJSONObject.optString("entities", ""));
                    int i = 0;
                    while (i < localJSONArray.length())
                    {
                        paramJSONObject = localJSONArray.optJSONObject(i);
                        String str1 = paramJSONObject.optString("personId");
                        String str2 = paramJSONObject.optString("name", "");
                        JSONArray localTimeList = paramJSONObject.optJSONArray("timeList");
                        if (localTimeList != null)
                        {
                            // timeList holds start/end pairs one after another
                            long[] arrayOfLong1 = new long[localTimeList.length() / 2];
                            long[] arrayOfLong2 = new long[localTimeList.length() / 2];
                            int j = 0;
                            // An odd count leaves out the last value: 5 values give 2 pairs.
                            // Non-numeric values become 0.
                            while (j < localTimeList.length() / 2)
                            {
                                arrayOfLong1[j] = localTimeList.optLong(j * 2, 0);
                                arrayOfLong2[j] = localTimeList.optLong(j * 2 + 1, 0);
                                j += 1;
                            }
                            // Entities with no personId, or with fewer than two time values, are
                            // skipped.
                            if ((!TextUtils.isEmpty(str1)) && (arrayOfLong1.length != 0)) {
                                this.client.listener.saveOnlyWatchHimList(this.profileKey, str1, str2, arrayOfLong1, arrayOfLong2);
                            }
                        }
                        i += 1;
                    }
                }
            }
            return;
        }
        catch (Exception e)
        {
            // A failure stops the remaining entities; entities before it were already saved.
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
        }
    }
}
