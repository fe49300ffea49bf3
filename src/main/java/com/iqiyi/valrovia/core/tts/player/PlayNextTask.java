/*
 * Retries playback on the handler thread; playNext posts it 100 ms later while the next audio file
 * is not ready.
 */
package com.iqiyi.valrovia.core.tts.player;

class PlayNextTask implements Runnable{
    final ValroViaTtsSpeaker speaker;
    PlayNextTask(ValroViaTtsSpeaker s){
        speaker = s;
    }
    @Override
    public void run() {
        speaker.playNext();
    }
}
