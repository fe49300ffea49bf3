/*
 * Bound to the segment that is starting to play; when MediaPlayer reports the end of playback it
 * posts a finish task to the speaker's handler, so the queue is changed only on that thread.
 */
package com.iqiyi.valrovia.core.tts.player;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener{
    final ValroViaTtsSpeaker speaker;
    final ValroViaTtsSpeaker.SpeechSegment segment;
    PlaybackCompletionListener(ValroViaTtsSpeaker speaker, ValroViaTtsSpeaker.SpeechSegment segment){
        this.speaker = speaker;
        this.segment = segment;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (speaker.handler == null) {
            return;
        }

        speaker.handler.post(new PlaybackFinishTask(this));
    }
}
