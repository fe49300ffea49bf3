/*
 * Operations the ad module may perform on the player: report UI events and ad state, read
 * position, duration and player info, query downloads, run ad commands, seek, and release. The
 * eventType argument is restricted by the AdUiEventType annotation. In AdInvokerImpl, calls made
 * after release() return defaults or throw.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.contants.AdUiEventType;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.state.IState;

public interface IAdInvoker {

    boolean adUIEvent(@AdUiEventType.adUiEventType int eventType, PlayerCupidAdParams playerCupidAdParams);

    boolean isNeedRequestPauseAds();

    void onAdStateChange(@NonNull CupidAdState cupidAdState);

    int getAdDuration();

    long getCurrentPosition();

    long getDuration();

    String invokeQYPlayerAdCommand(int command, String jsonStr);

    void queryDownloadStatus(CupidAD<PreAD> ad);

    IState getCurrentState();

    PlayerInfo getPlayerInfo();

    void updateCupidAd(QYAdDataSource QYAdDataSource);

    void onAdMayBeBlocked(int adid);

    int getAdShowPolicy();

    int getAdUIStrategy();

    void seekTo(long msec);

    void release();
}
