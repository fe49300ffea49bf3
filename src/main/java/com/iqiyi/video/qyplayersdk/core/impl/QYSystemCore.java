/*
 * Adapts a QYSystemPlayer to the AbstractPlayerCore contract, forwarding calls directly with no
 * null checks because the player is final and created in the constructor. Player events go back to
 * the IPlayCoreCallback through QYSystemCoreCallBackImpl, while volume, speed changes and buffer
 * length are not supported and do nothing or return 0.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Surface;

import com.iqiyi.video.qyplayersdk.core.QYSystemCoreCallBackImpl;
import com.iqiyi.video.qyplayersdk.core.QYSystemPlayer;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoStatistics;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;

public class QYSystemCore extends AbstractPlayerCore {
    private final QYSystemPlayer player;

    private final IPlayCoreCallback mPlayCoreCallback;
    private final QYSystemCoreCallBackImpl callBack;

    public QYSystemCore(@NonNull Context context, @NonNull IPlayCoreCallback coreCallBack) {
        super(context, coreCallBack);
        mPlayCoreCallback = coreCallBack;
        // The callback wrapper must exist before the player, which receives it in its constructor.
        callBack = new QYSystemCoreCallBackImpl(coreCallBack);
        IDebugInfoStatistics statistics = coreCallBack.getNonNullDebugInfoStatistics();
        player = new QYSystemPlayer(context, callBack, statistics);
    }

    @Override
    public void setVideoPath(QYPlayerMovie playerParams) {
        // movies of type 5 are not played by the system player
        if (playerParams.getType() == 5) {
            // The episode message with code 1 and empty text is sent in place of a data source, so
            // the player keeps whatever path it had before.
            mPlayCoreCallback.onEpisodeMessage(1, "");
        } else {
            player.setVideoPath(playerParams);
        }
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stopPlayback();
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void seekTo(long mesc) {
        // The position is narrowed to int, so only values that fit in an int reach the player
        // unchanged.
        player.seekTo((int) mesc);
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getBufferLength() {
        // Always 0; no buffer length is read from the player.
        return 0;
    }

    @Override
    public void setVolume(int left, int right) {
        //ignore
    }

    @Override
    public void onSpeedChanging(int speedType) {
        // ignore
    }

    @Override
    public void onCoreSurfaceChanged(Surface surface, int format, int width, int height) {
        player.onSurfaceChanged(surface, format, width, height);
    }

    @Override
    public void onCoreSurfaceDestory() {
        player.onSurfaceDestory();
    }

    @Override
    public void onCoreSurfaceCreated(Surface surface, int width, int height) {
        player.onSurfaceCreated(surface, width, height);
    }

    @Override
    public void release() {
        // Playback is stopped before the player is released, and because the field is final the
        // object stays reachable and is not cleared.
        player.stopPlayback();
        player.release();
    }

    @Override
    public boolean canPauseOrStart() {
        // The decision is left entirely to the system player, unlike the big core, which checks
        // specific state codes.
        return player.canPauseOrStart();
    }
}
