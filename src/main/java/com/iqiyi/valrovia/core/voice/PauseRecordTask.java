/*
 * Runnable that reports a speaking status of false to the engine of the owning TTS callback.
 */
package com.iqiyi.valrovia.core.voice;

class PauseRecordTask implements Runnable {
    final TtsClientCallback owner;

    PauseRecordTask(TtsClientCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.engine.onSpeakStatusChanged(false);
    }
}
