/*
 * Only a response with code A00000 and a data object is read. Its "entities" field is a string
 * holding a JSON array, so it is parsed a second time. Each entity becomes parallel start and end
 * arrays, passed to client.listener.saveOnlyWatchHimList together with the tvId captured when the
 * request was made. Any exception while parsing is logged and stops the entities that remain.
 */
package com.iqiyi.valrovia.core.voice;

import android.text.TextUtils;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley listener that reads the people list for one video and passes each person, with their
 * time ranges, to the client's listener.
 */
class OnlyWatchHimListener implements Response.Listener<JSONObject>
{
    final ClientEnv client;
    final String tvId;

    OnlyWatchHimListener(ClientEnv client, String tvId)
    {
        this.client = client;
        this.tvId = tvId;
    }

    @Override
    public void onResponse(JSONObject json)
    {
        LogUtils2.logDebug("ClientEnv", "getOnlyWatchHimList resp: " + json.toString());
        try
        {
            String code = json.optString("code", "");
            if ("A00000".equals(code))
            {
                json = json.optJSONObject("data");
                LogUtils2.logDebugJson("ClientEnv", json);
                if (json != null)
                {
                    // When "entities" is absent or empty, new JSONArray("") throws. The catch
                    // below logs it and nothing is forwarded.
                    JSONArray entities = new JSONArray(json.optString("entities", ""));
                    int i = 0;
                    while (i < entities.length())
                    {
                        json = entities.optJSONObject(i);
                        String personId = json.optString("personId");
                        String name = json.optString("name", "");
                        JSONArray timeList = json.optJSONArray("timeList");
                        if (timeList != null)
                        {
                            // timeList holds start/end pairs one after another
                            long[] startTimes = new long[timeList.length() / 2];
                            long[] endTimes = new long[timeList.length() / 2];
                            int j = 0;
                            while (j < timeList.length() / 2)
                            {
                                startTimes[j] = timeList.optLong(j * 2, 0);
                                endTimes[j] = timeList.optLong(j * 2 + 1, 0);
                                j += 1;
                            }
                            // An entity with no personId, or with fewer than two times, is skipped
                            // without any report.
                            if ((!TextUtils.isEmpty(personId)) && (startTimes.length != 0)) {
                                this.client.listener.saveOnlyWatchHimList(this.tvId, personId, name, startTimes, endTimes);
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
            LogUtils2.logThrowable("ClientEnv", e.getMessage(), e);
        }
    }
}
