// The voice engine's own player interface, written from its implementers (the music speaker, the
// empty screen and the app's screen clients): the playback controls a voice command can reach.
package com.iqiyi.valrovia.core.player;

import android.webkit.ValueCallback;

public interface IPlayer {

    void pause();

    void resume();

    void stop();

    void next();

    void previous();

    void seek(boolean absolute, int position);

    void volumnAdjust(boolean absolute, float level);

    void mute(boolean mute);

    void switchCycleMode(int cycleMode);

    void switchLanguage(int language);

    boolean isPlaying();

    void shutdown(boolean restart);

    void destroy();

    void setPlayerStateListener(IPlayerStateListener listener);

    /**
     * The assistant woke up. Returns true when the player answers through the callback itself;
     * false leaves the answer to the engine.
     */
    boolean onVoiceWakeup(ValueCallback<Boolean> callback);

    /** The assistant went back to sleep; the same contract as onVoiceWakeup. */
    boolean onVoiceSleep(ValueCallback<Boolean> callback);
}
