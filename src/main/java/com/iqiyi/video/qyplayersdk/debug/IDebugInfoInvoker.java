/*
 * Declares what the debug display can query from the player: core type, player and video info, and
 * the timing statistics.
 */
package com.iqiyi.video.qyplayersdk.debug;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;

/**
 * 获取所有调试信息的接口定义
 */

public interface IDebugInfoInvoker {

    int getCurrentCoreType();

    PlayerInfo getPlayerInfo();

    QYVideoInfo getQYVideoInfo();

    IDebugInfoStatistics getDebugInfoStatistics();
}
