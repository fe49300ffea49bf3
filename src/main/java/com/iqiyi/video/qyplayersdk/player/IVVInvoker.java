/*
 * Read access to the player's position, duration, player info, bitrate info, render and panorama
 * info, core type, and the task scheduler for main-thread and work-thread jobs.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.core.data.model.RenderAndPanoramaInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;

public interface IVVInvoker {

    long getCurrentPosition();

    long getDuration();

    PlayerInfo getPlayerInfo();

    IScheduledAsyncTask getScheduledAsyncTask();

    BitRateInfo getBitRateInfo();

    RenderAndPanoramaInfo getRenderAndPanoramaInfo();

    int getCurrentCoreType();
}
