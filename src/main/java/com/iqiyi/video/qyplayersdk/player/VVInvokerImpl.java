/*
 * Adapts a QYMediaPlayer to IVVInvoker by forwarding each query unchanged to the player, so code
 * holding only the interface can read duration, position, rate, render, player and core-type
 * information and the scheduler from the live player.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.core.data.model.RenderAndPanoramaInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;

class VVInvokerImpl implements IVVInvoker {

    /**
     * Held for the object's whole lifetime; each method reads the player's values at the moment of
     * the call and caches nothing.
     */
    private final QYMediaPlayer mQYMediaPlayer;

    public VVInvokerImpl(@NonNull QYMediaPlayer qyMediaPlayer) {
        this.mQYMediaPlayer = qyMediaPlayer;
    }

    @Override
    public long getDuration() {
        return mQYMediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mQYMediaPlayer.getCurrentPosition();
    }

    @Override
    public BitRateInfo getBitRateInfo() {
        return mQYMediaPlayer.getNullableBitRateInfo();
    }

    @Override
    public RenderAndPanoramaInfo getRenderAndPanoramaInfo() {
        return mQYMediaPlayer.getRenderAndPanoramaInfo();
    }

    @Override
    public PlayerInfo getPlayerInfo() {
        return mQYMediaPlayer.getNullablePlayerInfo();
    }

    @Override
    public int getCurrentCoreType() {
        return mQYMediaPlayer.getCurrentCoreType();
    }

    @Override
    public IScheduledAsyncTask getScheduledAsyncTask() {
        return mQYMediaPlayer.getScheduledAsyncTask();
    }

}
