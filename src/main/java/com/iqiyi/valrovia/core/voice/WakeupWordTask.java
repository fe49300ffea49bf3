/*
 * Handles a detected wakeup word, but only at dialog status 0 or at status 1 while speaking. The
 * word may be archived first. A wakeup command raises event 9 and enables record upload, and only
 * at status 0. A word the current SDK does not accept as a wakeup word is ignored. A real wakeup
 * stops any speech, moves status 0 to 1 and raises event 1 with the word.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.log.LogUtils2;

class WakeupWordTask implements Runnable {

    final VoiceEngine engine;
    final VoiceEngine.VoiceSdk sdk;
    final String word;

    WakeupWordTask(VoiceEngine engine, VoiceEngine.VoiceSdk sdk, String word) {
        this.engine = engine;
        this.sdk = sdk;
        this.word = word;
    }

    @Override
    public void run() {
        if ((engine.dialogStatus == 0) || (engine.dialogStatus == 1 && engine.speaking)) {
            // Archiving asks the SDK given at construction, while the checks below use the
            // engine's current SDK, which may be a different object.
            if (sdk.getUploadWakeup()) {
                engine.archiveRecord(word);
            }

            final VoiceEngine.VoiceSdk s = engine.getCurrentSdk();
            final VoiceEngine.VoiceListener listener = engine.getCurrentListener();
            // A command word never starts a dialog turn. At status 1 while speaking, it returns
            // without stopping speech or raising an event.
            if (s != null && s.isWakeupCommand(word)) {
                if (listener != null && engine.dialogStatus == 0) {
                    listener.onVoiceEvent(9, word);

                    VoiceRecordManager manager = engine.getCurrentRecordManager();
                    if (manager != null) {
                        manager.enableUpload();
                    }
                }
                return;
            }
            // With no current SDK both word checks are skipped, and the word goes through as a
            // wakeup.
            if (s != null && !s.isWakeupWord(word)) {
                LogUtils2.logDebug("VoiceEngine", "ignore overdue wakeup words");
                return;
            }
            if (engine.speaking) {
                engine.stopTts();
                engine.onSpeakStatusChanged(false);
            }
            if (engine.dialogStatus == 0) {
                engine.switchDialogStatus(1, 0);
            }
            if (listener != null) {
                listener.onVoiceEvent(1, word);
            }
        }
    }
}
