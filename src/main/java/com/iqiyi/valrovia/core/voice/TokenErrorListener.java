/*
 * Logs a failed token request with its message. It changes no manager state, so tokenPending stays
 * as it was and no upload is scheduled.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class TokenErrorListener implements Response.ErrorListener {
    final VoiceRecordManager manager;

    TokenErrorListener(VoiceRecordManager voiceRecordManager)
    {
        manager = voiceRecordManager;
    }

    public void onErrorResponse(VolleyError error)
    {
        LogUtils2.logThrowable("VoiceRecordManager", error.getMessage(), error);
    }
}
