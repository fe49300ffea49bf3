/*
 * Acts only at dialog status 0, or at status 1 while speaking. Any speech is stopped first. Status
 * 0 then moves to 1, with a second argument of 0 when flag is true and 1 otherwise, and the
 * current listener gets event 1 with empty text.
 */
package com.iqiyi.valrovia.core.voice;

class VoiceEventTask implements Runnable {

    final VoiceEngine engine;
    final boolean flag;

    VoiceEventTask(VoiceEngine engine, boolean flag) {
        this.engine = engine;
        this.flag = flag;
    }

    @Override
    public void run() {
        if ((engine.dialogStatus == 0) || (engine.dialogStatus == 1 && engine.speaking)) {
            if (engine.speaking) {
                engine.stopTts();
                engine.onSpeakStatusChanged(false);
            }
            if (engine.dialogStatus == 0) {
                engine.switchDialogStatus(1, flag ? 0 : 1);
            }
            final VoiceEngine.VoiceListener listener = engine.getCurrentListener();
            if (listener != null) {
                listener.onVoiceEvent(1, "");
            }
        }
    }
}
