/*
 * Replacement for the player SDK's ad statistics interface.
 */
package com.iqiyi.video.qyplayersdk.cupid.statistics;

public interface IPlayerStatisticsTool {

    void onStatisticAdDetailButtonClick(boolean isFull);

    void onStatisticAdVolumeButtonClick(boolean isFull, boolean isSclience, int adType);

    void onStatisticPlayPauseClick(boolean fullScreen);

    void onStatisticShowLandAd();

    void onStatisticShowPortraitAd(String cId, String tvId, String aId);

    void onStatisticViewPointAdBuyClick();

    void onStatisticsClickAdContent(boolean isLand,int adType);

    void onStatisticsClickSkip(boolean isLand);
}
