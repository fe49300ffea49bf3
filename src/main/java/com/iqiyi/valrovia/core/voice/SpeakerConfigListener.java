/*
 * Volley listener that turns a speaker configuration response into a list of ValroViaSpeakerInfo
 * for a callback. The "data" field is a JSON array encoded as a string and is parsed separately.
 * The callback gets exactly one value: the list, possibly empty, when code is A00000 and data
 * parses, otherwise null.
 */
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
    public void onResponse(JSONObject json)
    {
        LogUtils2.logDebug("ClientEnv", "config resp: " + json.toString());
        if ("A00000".equals(json.optString("code", "")))
        {
            String data = json.optString("data", "");
            if (!TextUtils.isEmpty(data)) {
                try
                {
                    JSONArray entries = new JSONArray(data);
                    ArrayList speakers = new ArrayList();
                    int i = 0;
                    while (i < entries.length())
                    {
                        json = entries.optJSONObject(i);
                        // Elements that are not objects are skipped, and so are objects missing a
                        // name or an id. For example, [{"name":"A"},{"name":"B","id":"7"}] yields
                        // one speaker, B, with speed and pitch defaulting to 5.
                        if (json != null)
                        {
                            ValroViaSpeakerInfo speaker = new ValroViaSpeakerInfo();
                            speaker.name = json.optString("name", "");
                            speaker.speakerId = json.optString("id", "");
                            if ((!TextUtils.isEmpty(speaker.name)) && (!TextUtils.isEmpty(speaker.speakerId)))
                            {
                                speaker.speed = json.optInt("speed", 5);
                                speaker.pitch = json.optInt("pitch", 5);
                                speaker.auditionWord = json.optString("audition", "");
                                speaker.icon = json.optString("icon", "");
                                speakers.add(speaker);
                            }
                        }
                        i += 1;
                    }
                    this.callback.onReceiveValue(speakers);
                    return;
                }
                catch (JSONException e)
                {
                    // A data string that does not parse is only printed. Control leaves the try
                    // and the callback gets null below.
                    e.printStackTrace();
                }
            }
            this.callback.onReceiveValue(null);
            return;
        }
        this.callback.onReceiveValue(null);
    }
}
