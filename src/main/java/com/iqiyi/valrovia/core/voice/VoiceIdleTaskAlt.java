/*
 * When run, switches the engine to dialog status 1 with a second argument of 0.
 */
package com.iqiyi.valrovia.core.voice;

class VoiceIdleTaskAlt implements Runnable {

    final VoiceEngine engine;

    VoiceIdleTaskAlt(VoiceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.switchDialogStatus(1, 0);
    }
}
