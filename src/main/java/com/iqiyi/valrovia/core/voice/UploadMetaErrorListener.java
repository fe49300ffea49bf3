/*
 * Logs a failed metadata upload request. It schedules nothing, so the upload chain stops here and
 * the local recording stays on disk.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iqiyi.valrovia.core.log.LogUtils2;

class UploadMetaErrorListener implements Response.ErrorListener {
    final VoiceRecordManager manager;

    UploadMetaErrorListener(VoiceRecordManager voiceRecordManager)
    {
        manager = voiceRecordManager;
    }

    public void onErrorResponse(VolleyError error)
    {
        LogUtils2.logThrowable("VoiceRecordManager", error.getMessage(), error);
    }
}
