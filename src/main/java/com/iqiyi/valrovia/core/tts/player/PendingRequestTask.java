/*
 * Delayed re-run of the speaker's request pass, posted 200 ms after a request is sent from an idle
 * state.
 */
package com.iqiyi.valrovia.core.tts.player;

class PendingRequestTask implements Runnable {
    final ValroViaTtsSpeaker speaker;
    PendingRequestTask(ValroViaTtsSpeaker hs){
        speaker = hs;
    }
    @Override
    public void run() {
        speaker.requestPending();
    }
}
