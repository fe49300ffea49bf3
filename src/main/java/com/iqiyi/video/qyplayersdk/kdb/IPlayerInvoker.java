/*
 * Gives the controller read access to player state: core, decode and video types, player and
 * bitrate info, and playback position.
 */
package com.iqiyi.video.qyplayersdk.kdb;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;

public interface IPlayerInvoker
{

    int getCurrentCoreType();

    int getCurrentDecodeType();

    int getCurrentStateVideoType();

    PlayerInfo getNullablePlayerInfo();

    BitRateInfo getNullableBitRateInfo();

    long getCurrentPosition();

}
