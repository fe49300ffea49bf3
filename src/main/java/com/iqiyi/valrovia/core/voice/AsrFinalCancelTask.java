/*
 * Runs one last cancellation of the helper's active recognizer, which it reaches through the
 * handler's helper. When no recognizer is active, it only logs and returns.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.log.LogUtils2;

class AsrFinalCancelTask implements Runnable {
    final MicRecordHandler owner;

    AsrFinalCancelTask(MicRecordHandler handler)
    {
        owner = handler;
    }

    public void run()
    {
        LogUtils2.logError("MicRecordHelper", "cancel recog for the last time");
        if (owner.helper.activeRecognizer == null)
        {
            return;
        }
        owner.helper.activeRecognizer.cancelRecognition(owner.helper.appContext);
    }
}
