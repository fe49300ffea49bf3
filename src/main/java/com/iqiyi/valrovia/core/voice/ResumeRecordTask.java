/*
 * Runnable that reports a speaking status of true to the engine of the owning TTS callback.
 */
package com.iqiyi.valrovia.core.voice;

class ResumeRecordTask implements Runnable {
    final TtsClientCallback owner;

    ResumeRecordTask(TtsClientCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.engine.onSpeakStatusChanged(true);
    }
}
