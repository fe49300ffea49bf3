/*
 * Frees the MediaPlayer once no file-mode segment remains; listeners are detached before stop and
 * release, and the field is cleared so playNext builds a fresh player later.
 */
package com.iqiyi.valrovia.core.tts.player;

class ReleasePlayerTask implements Runnable{
    final ValroViaTtsSpeaker speaker;
    ReleasePlayerTask(ValroViaTtsSpeaker s){
        this.speaker = s;
    }
    @Override
    public void run() {
        if (speaker.player != null) {
            speaker.player.setOnCompletionListener(null);
            speaker.player.setOnErrorListener(null);
            speaker.player.stop();
            speaker.player.release();
        }
        speaker.player = null;
    }
}
