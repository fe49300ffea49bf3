/*
 * Contract for the player events that PlayerHandler passes on to app code: buffering, state, video
 * size, trial viewing, start, errors, preparation and stream-setting changes.
 */
package base.videoplayer;

import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;

public interface IPlayHandleCallback {

    void onWaiting(boolean waiting);

    void onPlayerStateChanged(int state);

    void videoSizeChanged(int width, int height, int displayWidth, int displayHeight);

    /**
     * Takes no arguments, because PlayerHandler drops the trial code, times and info.
     */
    void onTrialWatching();

    void onStart();

    void onError(MctoPlayerError error);

    void onPrepared();

    void onNotifyStreamState(int state, MctoPlayerMovieSetting currentSetting, MctoPlayerMovieSetting targetSetting);
}
