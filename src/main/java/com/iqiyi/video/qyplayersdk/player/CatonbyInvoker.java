/*
 * Package-private IPlayerInvoker that passes player queries to a QYMediaPlayer fixed at
 * construction. The field is final and marked non-null, so no method checks it. Every method
 * delegates directly, except getCurrentDecodeType, which reads the codec type from the current
 * PlayerInfo.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.kdb.IPlayerInvoker;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;

/**
 * <p>旧卡顿的player invoker实现类
 */

class CatonbyInvoker implements IPlayerInvoker {

    private final QYMediaPlayer mQYMediaPlayer;

    CatonbyInvoker(@NonNull QYMediaPlayer qyMediaPlayer) {
        mQYMediaPlayer = qyMediaPlayer;
    }

    @Override
    public long getCurrentPosition() {
        return mQYMediaPlayer.getCurrentPosition();
    }

    @Override
    public int getCurrentCoreType() {
        return mQYMediaPlayer.getCurrentCoreType();
    }

    @Override
    public PlayerInfo getNullablePlayerInfo() {
        return mQYMediaPlayer.getNullablePlayerInfo();
    }

    @Override
    public BitRateInfo getNullableBitRateInfo() {
        return mQYMediaPlayer.getNullableBitRateInfo();
    }

    @Override
    public int getCurrentDecodeType() {
        // The player info may be null; the decode type then falls back to 0 instead of throwing.
        PlayerInfo playerInfo = mQYMediaPlayer.getNullablePlayerInfo();
        return playerInfo != null ? playerInfo.getCodecType() : 0;
    }

    @Override
    public int getCurrentStateVideoType() {
        return mQYMediaPlayer.getCurrentStateVideoType();
    }
}
