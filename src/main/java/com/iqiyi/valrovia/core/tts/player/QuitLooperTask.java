/*
 * Stops the handler thread's looper; release posts it after the cancel task, so cancellation runs
 * first.
 */
package com.iqiyi.valrovia.core.tts.player;

class QuitLooperTask implements Runnable{
    final ValroViaTtsSpeaker speaker;

    QuitLooperTask(ValroViaTtsSpeaker ss){
        this.speaker = ss;
    }
    @Override
    public void run() {
        speaker.handler.getLooper().quit();
    }
}
