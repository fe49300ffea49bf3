/*
 * Runs one step of the upload chain on the manager's handler thread. Without a token, it requests
 * one and sets tokenPending, so the token response restarts this step. With a token and uploading
 * enabled, it uploads the first pending record.
 */
package com.iqiyi.valrovia.core.voice;

import android.text.TextUtils;

import com.iqiyi.valrovia.core.log.LogUtils2;

import java.io.File;

class UploadNextTask implements Runnable {
    final VoiceRecordManager manager;

    UploadNextTask(VoiceRecordManager voiceRecordManager)
    {
        manager = voiceRecordManager;
    }

    public void run()
    {
        if (TextUtils.isEmpty(manager.accessToken))
        {
            manager.tokenPending = true;
            manager.requestToken(manager.config.getClientSecret(), manager.config.getClientId());
        } else
        if (VoiceRecordManager.uploadEnabled)
        {
            // An empty list triggers a rescan of the record directory, which refills it with .m4a
            // files.
            if (manager.pendingRecords.isEmpty())
            {
                manager.removeInvalidRecords();
            }
            if (!manager.pendingRecords.isEmpty())
            {
                try
                {
                    // Uploads run only on Wi-Fi or Ethernet. A Throwable from the check is treated
                    // as a missing permission. Both cases end the chain until something schedules
                    // it again.
                    if (!manager.isWifiConnected())
                    {
                        LogUtils2.logDebug("VoiceRecordManager", "not under wifi.");
                        return;
                    }
                }
                catch (Throwable throwable)
                {
                    LogUtils2.logDebug("VoiceRecordManager", "no permission to detect network type.");
                    return;
                }
                File file = manager.pendingRecords.remove(0);
                manager.uploadRecord(file);
                return;
            }
            LogUtils2.logDebug("VoiceRecordManager", "no records to upload anymore");
            return;
        }
    }
}
