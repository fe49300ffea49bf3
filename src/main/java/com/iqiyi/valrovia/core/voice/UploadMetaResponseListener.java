/*
 * Finishes one upload after its metadata was posted. On success code A00000 it deletes the local
 * recording and schedules the next upload; on any other code it only logs that code.
 */
package com.iqiyi.valrovia.core.voice;

import com.android.volley.Response;
import com.valrovia.addon.sdk.cloud.upload.api.common.entity.UploadData;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.io.File;

import org.json.JSONObject;

class UploadMetaResponseListener implements Response.Listener<JSONObject> {
    final UploadData data;

    final VoiceRecordManager manager;

    UploadMetaResponseListener(VoiceRecordManager voiceRecordManager, UploadData uploadData)
    {
        manager = voiceRecordManager;
        data = uploadData;
    }

    public void onResponse(JSONObject json)
    {
        String code = json.optString("code", "");
        // On failure the file stays, so a later directory scan can queue it again, and no next
        // upload is scheduled.
        if ("A00000".equals(code))
        {
            (new File(data.getLocalfilePath())).delete();
            LogUtils2.logDebug("VoiceRecordManager", (new StringBuilder()).append("Upload meta finished for ").append(data.getObserverKey()).toString());
            manager.scheduleUpload();
            return;
        } else
        {
            LogUtils2.logDebug("VoiceRecordManager", (new StringBuilder()).append("Upload meta data failed: ").append(code).toString());
            return;
        }
    }
}
