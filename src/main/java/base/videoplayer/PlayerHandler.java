/*
 * Bridges the player engine's IMctoPlayerHandler events to the app. Every callback first logs
 * under Constants.PLAYER_TAG through LogUtil. The waiting, state, video size, trial, start, error,
 * prepared and stream-state events are then forwarded to the IPlayHandleCallback supplied at
 * construction. Seek, subtitle, pingback, live stream, ad, generic and snapshot events are only
 * logged.
 */
package base.videoplayer;

import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;

public class PlayerHandler implements IMctoPlayerHandler {
    /**
     * This field is not null-checked, so a null callback makes every forwarding method throw
     * NullPointerException, while the log-only methods still run.
     */
    private IPlayHandleCallback iPlayHandleCallback;

    public PlayerHandler(IPlayHandleCallback iPlayHandleCallback) {
        this.iPlayHandleCallback = iPlayHandleCallback;
    }
    @Override
    public void OnSeekSuccess(long i) {
        LogUtil.d(Constants.PLAYER_TAG, "onSeekSuccess: " + i);
    }

    @Override
    public void OnWaiting(boolean b) {
        LogUtil.d(Constants.PLAYER_TAG, "onWaiting: " + b);
        // Logging happens before forwarding, so the log line is written even if the callback
        // throws.
        iPlayHandleCallback.onWaiting(b);
    }

    @Override
    public void OnPlayerStateChanged(int i) {
        LogUtil.d(Constants.PLAYER_TAG, "onPlayerStateChanged: " + i);
        iPlayHandleCallback.onPlayerStateChanged(i);
    }

    @Override
    public void OnVideoSizeChanged(int width, int height, int displayWidth, int displayHeight) {
        LogUtil.d(Constants.PLAYER_TAG, "onVideoSizeChanged.");
        // All four sizes are passed through in the same order; only the method name differs from
        // the engine's.
        iPlayHandleCallback.videoSizeChanged(width, height, displayWidth, displayHeight);
    }

    @Override
    public void OnTrialWatching(int code, long startTime, long endTime, String info) {
        LogUtil.d(Constants.PLAYER_TAG, "onTrialWatching.");
        iPlayHandleCallback.onTrialWatching();
    }


    @Override
    public void OnShowSubtitle(String s, int i) {
        LogUtil.d(Constants.PLAYER_TAG, "onShowSubTitle s: " + s);
    }

    @Override
    public void OnSendPingback(int type, long param) {
        LogUtil.d(Constants.PLAYER_TAG, "OnSendPingback type:" + type + " param:" + param);
    }

    @Override
    public void OnSubtitleLanguageChanged(int i) {
        LogUtil.d(Constants.PLAYER_TAG, "onSubTitleLanguageChanged.");
    }

    @Override
    public void OnStart() {
        LogUtil.d(Constants.PLAYER_TAG, "onStart.");
        iPlayHandleCallback.onStart();
    }

    @Override
    public void OnError(MctoPlayerError mctoPlayerError) {
        // A null error logs empty details but is still forwarded as null, so onError
        // implementations must handle null.
        LogUtil.e(Constants.PLAYER_TAG, "onError details: " + (mctoPlayerError == null ? "" : mctoPlayerError.details));
        iPlayHandleCallback.onError(mctoPlayerError);
    }

    @Override
    public void OnLiveStreamCallback(int i, String s) {
        LogUtil.d(Constants.PLAYER_TAG, "onLiveStreamCallback.");
    }

    @Override
    public void OnAdPrepared() {
        LogUtil.d(Constants.PLAYER_TAG, "onAdPrepared.");
    }

    @Override
    public void OnPrepared() {
        LogUtil.d(Constants.PLAYER_TAG, "onPrepared.");
        iPlayHandleCallback.onPrepared();
    }

    @Override
    public void OnAdCallback(int i, String s) {
        LogUtil.d(Constants.PLAYER_TAG, "onAdCallback.");
    }

    @Override
    public void OnMctoPlayerCallback(int i, String s) {

        // The numeric code and string are only written to the log and have no other effect.
        LogUtil.d(Constants.PLAYER_TAG, "onMctoPlayerCallback i: " + i + " s: " + s);
    }

    @Override
    public void OnNotifyStreamState(int i, MctoPlayerMovieSetting currentSetting, MctoPlayerMovieSetting targetSetting) {
        LogUtil.d(Constants.PLAYER_TAG, "onNotifyStreamState.");
        // Both settings objects are forwarded as given, without inspection.
        iPlayHandleCallback.onNotifyStreamState(i, currentSetting, targetSetting);
    }

    @Override
    public void OnSnapShot(byte[] bytes, int length, int width, int height) {
        // The snapshot bytes and their sizes are not used; the event is only logged.
        LogUtil.d(Constants.PLAYER_TAG, "onSnapShot.");
    }
}
