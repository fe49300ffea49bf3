/*
 * Replacement for the player SDK's listener of ad business events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

public interface IAdBusinessListener {

    int getAdShowPolicy();

    boolean isNeedRequestPauseAds();

    void onAdDataSourceReady(QYAdDataSource dataSource);

    void onAdMayBeBlocked(int code);

    boolean onAdUIEvent(int event, PlayerCupidAdParams params);

    void queryDownloadStatus(CupidAD<PreAD> ad);
}
