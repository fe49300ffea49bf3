/*
 * Runnable that asks the voice engine to stop text-to-speech when it runs.
 */
package com.iqiyi.valrovia.core.voice;

class StartControllerTask implements Runnable {
    final VoiceEngine controller;

    StartControllerTask(VoiceEngine controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.stopTts();
    }
}
