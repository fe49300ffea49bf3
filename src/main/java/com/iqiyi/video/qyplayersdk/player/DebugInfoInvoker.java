/*
 * Gives the debug-info module access to the player's info, core type, statistics and video info,
 * fetched fresh from the QYMediaPlayer on every call. No method checks the player for null.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.debug.IDebugInfoInvoker;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoStatistics;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;

/**
 * Description: debug信息invoker实现类
 */

public class DebugInfoInvoker implements IDebugInfoInvoker {
    private QYMediaPlayer mQYMediaPlayer;

    public DebugInfoInvoker(QYMediaPlayer qyMediaPlayer) {
        mQYMediaPlayer = qyMediaPlayer;
    }

    // TODO:需要考虑nullable的问题
    @Override
    public PlayerInfo getPlayerInfo() {
        return mQYMediaPlayer.getNullablePlayerInfo();
    }

    @Override
    public int getCurrentCoreType() {
        return mQYMediaPlayer.getCurrentCoreType();
    }

    @Override
    public IDebugInfoStatistics getDebugInfoStatistics() {
        // Delegates to a method whose name promises a non-null result, unlike getPlayerInfo.
        return mQYMediaPlayer.getNonNullDebugInfoStatistics();
    }

    @Override
    public QYVideoInfo getQYVideoInfo() {
        return mQYMediaPlayer.getVideoInfo();
    }
}
