package com.iqiyi.valrovia.core.voice;

/**
 * Runnable that finishes the current recognition and, when no dialog is
 * ongoing, returns to wake-word listening.
 */
class RecognitionPollTask implements Runnable {

    final VoiceEngine engine;

    RecognitionPollTask(VoiceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // Skipped entirely while conversation is disabled.
        if (!engine.conversationEnabled) {
            return;
        }
        // The recognition is finished first. Only with no dialog is the conversation ended and
        // wake-word listening restarted.
        engine.asrController.finishRecognition();
        // dialog status 0: no dialog
        if (engine.dialogStatus == 0) {
            engine.asrController.endConversation();
            engine.startWakeupListening();
        }
    }
}
