/*
 * Catches MediaPlayer errors for the playing segment and posts them, with their codes, to the
 * speaker's handler.
 */
package com.iqiyi.valrovia.core.tts.player;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener{

    final ValroViaTtsSpeaker speaker;
    final ValroViaTtsSpeaker.SpeechSegment segment;
    PlayerErrorListener(ValroViaTtsSpeaker speaker, ValroViaTtsSpeaker.SpeechSegment segment){
        this.speaker = speaker;
        this.segment = segment;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(speaker.handler == null){
            return false;
        }
        speaker.handler.post(new PlayerErrorTask(this, what, extra));
        // Returning false lets MediaPlayer also call the completion listener; the contains checks
        // in both posted tasks keep the segment from being finished twice.
        return false;
    }
}
