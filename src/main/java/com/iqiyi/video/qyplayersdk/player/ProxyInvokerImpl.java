/*
 * Lets a playback proxy report to the player and query it. Errors, trial-watching end, the
 * countdown and loading changes go to dispatch methods; state queries are answered by the player;
 * rePlayback starts playback again from a PlayerInfo. The event methods do nothing when the player
 * is null, and getCurrentState substitutes an idle state. The video-type and core-type getters
 * need a player, because they dereference it without a check.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.player.utils.StateFactory;

import org.teldetix.video.data.PlayerError;
import org.velreren.android.corejar.debug.DebugLog;

public class ProxyInvokerImpl implements IProxyInvoker {

    private static final String TAG = "ProxyInvokerImpl";

    private QYMediaPlayer mQYMediaPlayer;

    public ProxyInvokerImpl(QYMediaPlayer player) {
        mQYMediaPlayer = player;
    }

    @Override
    public void onError(PlayerError error) {
        DebugLog.i("PLAY_SDK", TAG, "on Error, error = ", error);
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchErrorCallback(error);
        }
    }

    @Override
    public IState getCurrentState() {
        if (mQYMediaPlayer != null) {
            return mQYMediaPlayer.getCurrentState();
        }
        // Falls back to the idle state from StateFactory, so callers get a non-null state even
        // when there is no player.
        return StateFactory.createIdleState();
    }

    @Override
    public int getCurrentStateVideoType() {
        return mQYMediaPlayer.getCurrentStateVideoType();
    }

    @Override
    public int getCurrentCoreType() {
        return mQYMediaPlayer.getCurrentCoreType();
    }

    @Override
    public void onTrialWatchingEnd() {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchTrialWatchingEnd();
        }
    }

    @Override
    public void showLiveTrialWatchingCountdown() {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchLiveTrialWatchingCountdown();
        }
    }

    @Override
    public void showOrHideLoading(boolean showOrHide) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.dispatchShowOrHideLoading(showOrHide);
        }
    }

    @Override
    public void rePlayback(PlayerInfo playerInfo) {
        if (mQYMediaPlayer != null) {
            // Converts the PlayerInfo into play data, passing 0 as the second argument of
            // PlayDataUtils.convert, and hands the result to the player's playback.
            mQYMediaPlayer.playback(PlayDataUtils.convert(playerInfo, 0));
        }
    }
}
