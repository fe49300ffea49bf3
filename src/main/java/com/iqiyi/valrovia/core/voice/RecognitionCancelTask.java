/*
 * Ends a running recognition on the engine when it is recognizing or voice is active. It clears
 * recognizing; a cancel also clears voiceActive while a stop sets it. It then removes the pending
 * continue-listening task, and stopRecognition gets true on a cancel or when the dialog does not
 * continue.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.log.LogUtils2;

/**
 * Runnable that stops or cancels an ongoing recognition.
 */
class RecognitionCancelTask implements Runnable {

    final VoiceEngine engine;
    final boolean fromCancel;

    RecognitionCancelTask(VoiceEngine engine, boolean fromCancel) {
        this.engine = engine;
        this.fromCancel = fromCancel;
    }

    @Override
    public void run() {
        if (engine.recognizing || engine.voiceActive) {
            engine.recognizing = false;
            if (fromCancel) {
                engine.voiceActive = false;
                LogUtils2.logDebug("VoiceEngine", "set recognizing to false at cancel");
            } else {
                engine.voiceActive = true;
            }
            engine.mainHandler.removeCallbacks(engine.continueListeningTask);
            // dialog status 1: the dialog continues
            engine.asrController.stopRecognition(fromCancel || engine.dialogStatus != 1);
        }
    }
}
