/*
 * Player access needed for preloading: read position, duration, video info and current player
 * info, then hand over the next PlayData and the PlayerInfo fetched for it.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;

import org.teldetix.video.mode.PlayData;

public interface IPreloadInvoker {

    long getCurrentPosition();

    long getDuration();

    QYVideoInfo getVideoInfo();

    PlayerInfo getCurrentPlayerInfo();

    void setNextMovie(PlayData nextPlayData);

    void onRequestNextVideoInfoSuccess(PlayerInfo nextPlayerInfo);
}
