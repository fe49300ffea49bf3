/*
 * Reports player ad interactions as pingbacks: each handler fills a fresh string map and hands it
 * to the PlayerPingbackController singleton with the same pingback URL type. Click handlers set t
 * to 20 and add an rseat value, while the two show handlers set t to 21 and send no rseat. A
 * boolean flag (isLand, isFull or fullScreen) picks between the full-play rpage with block qtgg2
 * and the half-play rpage with block qtgg1. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.iqiyi.video.qyplayersdk.cupid.statistics;

import java.util.HashMap;

import org.teldetix.video.constants.LongyuanPingbackConstants;
import org.teldetix.video.statistic.AbstractPingbackAdapter;
import org.teldetix.video.statistic.PlayerPingbackController;

public class GPhoneStatisticsTool implements IPlayerStatisticsTool {

    @Override
    public void onStatisticsClickAdContent(boolean isLand,int adType) {
        if(isLand) {
            HashMap<String, String> paramMap = new HashMap<String, String>();
              paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            paramMap.put("rseat","full_ply_ggdjnr");
            paramMap.put("block", "qtgg2");
            // Each branch builds and sends its own map, so nothing is shared with later calls.
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        } else {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
                        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat","half_ply_ggdjnr");
            paramMap.put("block", "qtgg1");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    @Override
    public void onStatisticsClickSkip(boolean isLand) {
        if(isLand) {
            // The skip pingback follows the click pattern, with t set to 20 and rpage and block
            // chosen by isLand.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            paramMap.put("rseat","half_ply_ggmgg");
            paramMap.put("block", "qtgg2");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        } else {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat","half_ply_ggmgg");
            paramMap.put("block", "qtgg1");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }


    }

    @Override
    public void onStatisticAdDetailButtonClick(boolean isFull) {
        if(isFull) {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            paramMap.put("rseat","full_ply_ggljxq");
            paramMap.put("block", "qtgg2");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        } else {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat","half_ply_ggljxq");
            paramMap.put("block", "qtgg1");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    @Override
    public void onStatisticViewPointAdBuyClick() {

    }

    /**
     * The landscape show event carries t 21, the full-play rpage and block qtgg2, with no rseat
     * and no content ids.
     */
    @Override
    public void onStatisticShowLandAd() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("block", "qtgg2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);

    }

    @Override
    public void onStatisticShowPortraitAd(String cId, String tvId, String aId) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "qtgg1");
        paramMap.put("c1", cId);
        paramMap.put("qpid", tvId);
        paramMap.put("aid", aId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    @Override
    public void onStatisticAdVolumeButtonClick(boolean isFull, boolean isSclience, int adType) {
        if(isFull) {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            paramMap.put("rseat","full_ply_ggjy");
            paramMap.put("block", "qtgg2");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        } else {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat","half_ply_ggjy");
            paramMap.put("block", "qtgg1");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }

    }

    @Override
    public void onStatisticPlayPauseClick(boolean fullScreen) {
        if(fullScreen) {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            paramMap.put("rseat","full_ply_ggbfzt");
            paramMap.put("block", "qtgg2");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        } else {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat","half_ply_ggztbf");
            paramMap.put("block", "qtgg1");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }

    }
}
