/*
 * When run, switches the engine to dialog status 0 with a second argument of 0.
 */
package com.iqiyi.valrovia.core.voice;

class VoiceIdleTask implements Runnable {

    final VoiceEngine engine;

    VoiceIdleTask(VoiceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.switchDialogStatus(0, 0);
    }
}
