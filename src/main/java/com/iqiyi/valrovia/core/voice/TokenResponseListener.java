/*
 * Stores the access token from a successful token response. If an upload was waiting for the
 * token, it resumes the upload chain.
 */
package com.iqiyi.valrovia.core.voice;

import android.text.TextUtils;

import com.android.volley.Response;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class TokenResponseListener implements Response.Listener<JSONObject> {
    final VoiceRecordManager manager;

    TokenResponseListener(VoiceRecordManager voiceRecordManager)
    {
        manager = voiceRecordManager;
    }

    public void onResponse(JSONObject json)
    {
        // Only code A00000 counts as success; any other response is ignored.
        if ("A00000".equals(json.optString("code", "")))
        {
            json = json.optJSONObject("data");
            if (json != null)
            {
                LogUtils2.logDebug("VoiceRecordManager", "Got token.");
                manager.accessToken = json.optString("access_token", "");
                // Because tokenPending is cleared before scheduling, a duplicate response will not
                // start a second chain.
                if (manager.tokenPending && !TextUtils.isEmpty(manager.accessToken))
                {
                    manager.tokenPending = false;
                    manager.scheduleUpload();
                    return;
                }
            }
        }
    }
}
