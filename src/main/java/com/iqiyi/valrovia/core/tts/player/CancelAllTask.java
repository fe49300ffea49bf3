/*
 * Cancels all queued speech on the speaker's thread: marks each segment canceled, empties the
 * queue so late replies and playback tasks find their segment gone, then releases the player.
 */
package com.iqiyi.valrovia.core.tts.player;

class CancelAllTask implements Runnable{
    final ValroViaTtsSpeaker speaker;
    CancelAllTask(ValroViaTtsSpeaker speaker){
        this.speaker = speaker;
    }
    @Override
    public void run() {
        for (ValroViaTtsSpeaker.SpeechSegment seg : speaker.segments) {
            seg.setError("canceled");
        }

        speaker.segments.clear();

        if (speaker.player != null) {
            speaker.player.setOnCompletionListener(null);
            speaker.player.setOnErrorListener(null);
            speaker.player.stop();
            speaker.player.release();
        }
        speaker.player = null;
    }
}
