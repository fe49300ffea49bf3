package com.iqiyi.valrovia.core.voice;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.ValroViaSpeakerInfo;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses speaker configs and answers the callback exactly once: a list on success, null otherwise.
 */
class SpeakerConfigListener implements Response.Listener<JSONObject>
{
    final ClientEnv client;
    final ValueCallback callback;

    SpeakerConfigListener(ClientEnv client, ValueCallback callback)
    {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject paramJSONObject)
    {
        LogUtils2.logDebug("ClientEnv", "config resp: " + paramJSONObject.toString());
        if ("A00000".equals(paramJSONObject.optString("code", "")))
        {
            // data holds a JSON array as text, which is parsed below.
            String str = paramJSONObject.optString("data", "");
            if (!TextUtils.isEmpty(str)) {
                try
                {
                    JSONArray localJSONArray = new JSONArray(str);
                    ArrayList localArrayList = new ArrayList();
                    int i = 0;
                    while (i < localJSONArray.length())
                    {
                        paramJSONObject = localJSONArray.optJSONObject(i);
                        if (paramJSONObject != null)
                        {
                            ValroViaSpeakerInfo localValroViaSpeakerInfo = new ValroViaSpeakerInfo();
                            localValroViaSpeakerInfo.name = paramJSONObject.optString("name", "");
                            localValroViaSpeakerInfo.speakerId = paramJSONObject.optString("id", "");
                            // Entries without both a name and an id are skipped. Speed and pitch
                            // default to 5 when absent.
                            if ((!TextUtils.isEmpty(localValroViaSpeakerInfo.name)) && (!TextUtils.isEmpty(localValroViaSpeakerInfo.speakerId)))
                            {
                                localValroViaSpeakerInfo.speed = paramJSONObject.optInt("speed", 5);
                                localValroViaSpeakerInfo.pitch = paramJSONObject.optInt("pitch", 5);
                                localValroViaSpeakerInfo.auditionWord = paramJSONObject.optString("audition", "");
                                localValroViaSpeakerInfo.icon = paramJSONObject.optString("icon", "");
                                localArrayList.add(localValroViaSpeakerInfo);
                            }
                        }
                        i += 1;
                    }
                    // An array with no usable entries still gives an empty list, not null.
                    this.callback.onReceiveValue(localArrayList);
                    return;
                }
                catch (JSONException e)
                {
                    // Malformed array text falls through to the null answer below.
                    e.printStackTrace();
                }
            }
            this.callback.onReceiveValue(null);
            return;
        }
        this.callback.onReceiveValue(null);
    }
}
