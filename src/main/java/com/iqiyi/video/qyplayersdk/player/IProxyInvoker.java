/*
 * Calls a proxy uses to drive the player: report errors, read state and core and video types,
 * toggle loading, signal the trial-watching countdown and its end, and replay with a new
 * PlayerInfo.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.state.IState;

import org.teldetix.video.data.PlayerError;

/**
 * <p>
 * Description: 通過proxy對播放器功能拓展
 */
public interface IProxyInvoker {
    void onError(PlayerError error);

    IState getCurrentState();

    /**
     * 影片观看时间限制
     */
    void showLiveTrialWatchingCountdown();

    void onTrialWatchingEnd();

    void showOrHideLoading(boolean showOrHide);

    /**
     * 用于检测动态切换播放内核类型
     */
    void rePlayback(PlayerInfo playerInfo);

    int getCurrentCoreType();
    int getCurrentStateVideoType();
}
