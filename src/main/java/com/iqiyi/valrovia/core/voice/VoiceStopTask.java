/*
 * Running it calls initTts on the engine and does nothing else.
 */
package com.iqiyi.valrovia.core.voice;

class VoiceStopTask implements Runnable {

    final VoiceEngine engine;

    VoiceStopTask(VoiceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.initTts();
    }
}
