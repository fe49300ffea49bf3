/*
 * Runs the manager's record directory scan; postCleanup posts this task to the manager's handler.
 */
package com.iqiyi.valrovia.core.voice;

class UploadCleanupTask implements Runnable {
    final VoiceRecordManager manager;

    UploadCleanupTask(VoiceRecordManager voiceRecordManager)
    {
        manager = voiceRecordManager;
    }

    public void run()
    {
        manager.removeInvalidRecords();
    }
}
