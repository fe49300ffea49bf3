/*
 * Restarts recognition on the helper's active recognizer. It cancels the current run, lets the
 * controller prepare for a retry, then starts again with the same context, voice parameters and
 * controller.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.log.LogUtils2;

class AsrRetryTask implements Runnable {
    final MicRecordHandler owner;

    AsrRetryTask(MicRecordHandler handler)
    {
        owner = handler;
    }

    public void run()
    {
        LogUtils2.logError("MicRecordHelper", "cancel recog before retry");
        // With no active recognizer there is nothing to retry.
        if (owner.helper.activeRecognizer == null)
        {
            return;
        }
        owner.helper.activeRecognizer.cancelRecognition(owner.helper.appContext);
        LogUtils2.logError("MicRecordHelper", "retry for asr, cancel should be sync call");
        owner.helper.controller.prepareRetry();
        owner.helper.activeRecognizer.startRecognition(owner.helper.appContext, owner.helper.voiceParam, owner.helper.controller);
    }
}
