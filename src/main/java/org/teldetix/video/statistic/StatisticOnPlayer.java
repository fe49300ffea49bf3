package org.teldetix.video.statistic;

import java.util.HashMap;

import org.teldetix.video.constants.LongyuanPingbackConstants;
import org.velreren.basecore.properties.QYProperties;

/**
 * Static helpers that build and send player statistics pingbacks for ads, collection, danmaku,
 * timers, slide gestures and the casting (Qimo) feature.
 */
class StatisticOnPlayer {

    /**
     * Orientation picks three fields together: the landscape branch uses the full-play rpage, a
     * full_ply_ rseat and block qtgg2. The portrait branch uses the half-play rpage, a half_ply_
     * rseat and block qtgg1. Keep the three in step when editing either branch.
     */
    public static void onStatisticAdDetailButtonClick(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            HashMap<String, String> pingbackMap = new HashMap<>();
            pingbackMap.put("t", "20");
            pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            pingbackMap.put("rseat", "full_ply_ggljxq");
            pingbackMap.put("block", "qtgg2");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
        } else {
            HashMap<String, String> pingbackMap = new HashMap<>();
            pingbackMap.put("t", "20");
            pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            pingbackMap.put("rseat", "half_ply_ggljxq");
            pingbackMap.put("block", "qtgg1");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
        }

    }

    /**
     * The rpage here is a literal, not a LongyuanPingbackConstants value. It must stay
     * character-for-character equal to the one in onStatisticAddressDisplay so that click and
     * display carry the same page.
     */
    public static void onStatisticAddressClick(String block, String rseat, String c1) {
        HashMap<String, String> pingbackMap = new HashMap<String, String>();
        pingbackMap.put("t", "20");
        pingbackMap.put("rpage", "dm_ redenvelop");
        pingbackMap.put("block", block);
        pingbackMap.put("rseat", rseat);
        pingbackMap.put("bstp", "6");
        pingbackMap.put("c1", c1);
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
    }

    /**
     * The display variant sends t "21" and carries no rseat. The matching click sends t "20" with
     * an rseat; the other fields are the same.
     */
    public static void onStatisticAddressDisplay(String block, String c1) {
        HashMap<String, String> pingbackMap = new HashMap<String, String>();
        pingbackMap.put("t", "21");
        pingbackMap.put("rpage", "dm_ redenvelop");
        pingbackMap.put("block", block);
        pingbackMap.put("bstp", "6");
        pingbackMap.put("c1", c1);
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
    }

    /**
     * Same orientation split as onStatisticAdDetailButtonClick (qtgg2 for full, qtgg1 for half);
     * only the rseat suffix differs. isMute and adType do not reach the map.
     */
    public static void onStatisticAdVolumeButtonClick(boolean isLandscape, boolean isMute,
                                                      int adType, int hashCode) {
        if (isLandscape) {
            HashMap<String, String> pingbackMap = new HashMap<>();
            pingbackMap.put("t", "20");
            pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            pingbackMap.put("rseat", "full_ply_ggjy");
            pingbackMap.put("block", "qtgg2");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
        } else {
            HashMap<String, String> pingbackMap = new HashMap<>();
            pingbackMap.put("t", "20");
            pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            pingbackMap.put("rseat", "half_ply_ggjy");
            pingbackMap.put("block", "qtgg1");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
        }

    }

    /**
     * Same orientation split as the other ad buttons, with its own rseat suffix.
     */
    public static void onStatisticAdSkipClick(boolean isLandscape, int adType, int hashCode) {
        if (isLandscape) {
            HashMap<String, String> pingbackMap = new HashMap<>();
            pingbackMap.put("t", "20");
            pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            pingbackMap.put("rseat", "full_ply_ggmgg");
            pingbackMap.put("block", "qtgg2");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
        } else {
            HashMap<String, String> pingbackMap = new HashMap<>();
            pingbackMap.put("t", "20");
            pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            pingbackMap.put("rseat", "half_ply_ggmgg");
            pingbackMap.put("block", "qtgg1");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
        }

    }

    /**
     * Unlike the collection events, the cast trigger passes an empty string for block, not null.
     */
    public static void onStatisticQimoPushClick(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "", "cast_f_trigger", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "", "cast_h_trigger", hashCode);
        }
    }

    /**
     * Success and fail share everything except the rseat, and both use the Alt channel.
     */
    public static void onStatisticAddCollectionSuccess(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "collect_success", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "collect_success", hashCode);
        }
    }

    public static void onStatisticAddCollectionFail(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "collect_fail", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "collect_fail", hashCode);
        }
    }

    /**
     * Cancel goes through sendLongyuanPingback, while add-success and add-fail go through
     * sendLongyuanAltPingback. The collection events do not all share one channel.
     */
    public static void onStatisticCancelCollection(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "BFQ-qxsc", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "BFQ-qxsc", hashCode);
        }
    }


    public static void onStatisticNextVideoClick(int hashCode) {
    }

    /**
     * On a pad client the pingback goes out with a null rpage whatever the orientation, and the
     * early return keeps the orientation branches from sending a second one. Drop the return and a
     * pad would report twice.
     */
    public static void onStatisticQuitPlayerNotifyTimer(boolean isLandscape, int hashCode) {
        if (QYProperties.isClientPad()) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, null, null, "clock_offno", hashCode);
            return;
        }
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null,
                    "clock_offno", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null,
                    "clock_offno", hashCode);
        }
    }

    /**
     * There is no orientation input, so this always reports the full-play rpage with block more2.
     */
    public static void onStatisticTimerFinishQuitTimer(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "more2",
                "clock_timeoff", hashCode);
    }

    /**
     * The rpage is the literal paopao_mini, not a player constant, and no block is sent.
     */
    public static void onStatisticTimerFinishPaoPaoAutoOff(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null, "paopao_mini", null, "alarm_mini", hashCode);

    }

    /**
     * In the timer dialogs, block clock1 goes with full-play and clock2 with half-play, and the
     * rseat is shared by both orientations.
     */
    public static void onStatisticTimerFinishDialogAutoOff(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    "clock1", "clock_lockscr", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    "clock2", "clock_lockscr", hashCode);
        }

    }

    public static void onStatisticTimerFinishDialogClosePlayerClick(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    "clock1", "clock_return", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    "clock2", "clock_return", hashCode);
        }

    }

    public static void onStatisticTimerFinishDialogContinuePlayClick(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    "clock1", "clock_continue", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    "clock2", "clock_continue", hashCode);
        }

    }

    /**
     * This sends exactly the same fields as onStatisticTimerFinishDialogContinuePlayClick: block
     * clock1 or clock2, rseat clock_continue. The back-key path and the continue button therefore
     * cannot be told apart in the data.
     */
    public static void onStatisticTimerFinishDialogClickBackContinuePlay(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    "clock1", "clock_continue", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    "clock2", "clock_continue", hashCode);
        }
    }

    /**
     * This always reports the full-play rpage and block bokonglan2. c1, aid and qpid are copied
     * into the map as given.
     */
    public static void onStatisticFullScreenBackButtonClick(String c1, String aid, String qpid) {
        HashMap<String, String> pingbackMap = new HashMap<>();
        pingbackMap.put("t", "20");
        pingbackMap.put("rseat", "full_ply_fanhui");
        pingbackMap.put("block", "bokonglan2");
        pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        pingbackMap.put("c1", c1);
        pingbackMap.put("aid", aid);
        pingbackMap.put("qpid", qpid);
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
    }

    /**
     * The cast back action goes through sendLongyuanPingback with the full-play rpage and an empty
     * block.
     */
    public static void onStatisticQimoChangeToPortraitClickBack(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "", "cast_f_back_halfscreen", hashCode);
    }

    /**
     * Two pingbacks with the same rpage but different rseats go out back to back on the
     * sendLongyuanPingback channel. One send per rseat is needed because each call carries a
     * single rseat.
     */
    public static void onStatisticSendSpitslotItem(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null,
                "507013_10", hashCode);
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null,
                "live_dmfs", hashCode);
    }

    /**
     * Two pingbacks go out for one tap. The first uses sendLongyuanPingback with rseat 507013_7.
     * The second goes on the LONGYUAN_ALT channel with rseat danmu_switch_on. Keep both, since
     * each channel gets only its own copy.
     */
    public static void onStatisticOpenSpitslotClick(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "507013_7", hashCode);
        HashMap<String, String> pingbackMap = new HashMap<>();
        pingbackMap.put("t", "20");
        pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        pingbackMap.put("block", "bofangqi2");
        pingbackMap.put("rseat", "danmu_switch_on");
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
    }

    /**
     * This mirrors onStatisticOpenSpitslotClick with 507013_8 and danmu_switch_off. Any change to
     * one of the two switch handlers should be matched in the other.
     */
    public static void onStatisticCloseSpitslotClick(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "507013_8", hashCode);
        HashMap<String, String> pingbackMap = new HashMap<>();
        pingbackMap.put("t", "20");
        pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        pingbackMap.put("block", "bofangqi2");
        pingbackMap.put("rseat", "danmu_switch_off");
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
    }

    /**
     * block is fixed to block-tucaou and bstp to "6"; only rseat and c1 vary per call.
     */
    public static void onStatisticDanmaku(String rseat, String c1) {
        HashMap<String, String> pingbackMap = new HashMap<>();
        pingbackMap.put("t", "20");
        pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        pingbackMap.put("block", "block-tucaou");
        pingbackMap.put("rseat", rseat);
        pingbackMap.put("bstp", "6");
        pingbackMap.put("c1", c1);
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
    }

    /**
     * Same as onStatisticDanmaku plus an mcnt field supplied by the caller.
     */
    public static void onStatisticDanmakuSetting(String rseat, String mcnt, String c1) {
        HashMap<String, String> pingbackMap = new HashMap<>();
        pingbackMap.put("t", "20");
        pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        pingbackMap.put("block", "block-tucaou");
        pingbackMap.put("rseat", rseat);
        pingbackMap.put("mcnt", mcnt);
        pingbackMap.put("bstp", "6");
        pingbackMap.put("c1", c1);
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
    }

    /**
     * This matches onStatisticAddressClick field for field, except that rpage is the full-play
     * constant instead of the literal.
     */
    public static void onStatisticRedPacketClick(String block, String rseat, String c1) {
        HashMap<String, String> pingbackMap = new HashMap<>();
        pingbackMap.put("t", "20");
        pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        pingbackMap.put("block", block);
        pingbackMap.put("rseat", rseat);
        pingbackMap.put("bstp", "6");
        pingbackMap.put("c1", c1);
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
    }

    /**
     * Like onStatisticAddressDisplay, this uses t "21" and no rseat, but with the full-play rpage.
     * Callers choose the block, and c1 is passed through unchanged.
     */
    public static void onStatisticRedPacketDisplay(String block, String c1) {
        HashMap<String, String> pingbackMap = new HashMap<>();
        pingbackMap.put("t", "21");
        pingbackMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        pingbackMap.put("block", block);
        pingbackMap.put("bstp", "6");
        pingbackMap.put("c1", c1);
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
    }

    /**
     * Only the orientation picks which helper runs; the helpers build and send the pingback
     * themselves.
     */
    public static void onStatisticSlipScreenUpBrightVideoPlay(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            onLongyuanSlippingUpLand();
        } else  {
            onLongyuanSlippingUp();
        }
    }

    public static void onStatisticSlipScreenDownBrightVideoPlay(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            onLongyuanSlippingDownLand();
        } else {
            onLongyuanSlippingDown();
        }
    }

    public static void onStatisticSlipScreenUpVolumeVideoPlay(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            onLongyuanSlippingUpVolLand();
        } else {
            onLongyuanSlippingUpVol();
        }
    }

    public static void onStatisticSlipScreenDownVolumeVideoPlay(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            onLongyuanSlippingDownVolLand();
        } else {
            onLongyuanSlippingDownVol();
        }
    }

    public static void onStatisticSlipScreenBackwardVideoPlay(boolean isLandscape, int distime, int hashCode) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mcnt", "" + distime);
        if (isLandscape) {
            onLongyuanSlippingLeftLand();
        } else {
            onLongyuanSlippingLeft();
        }
    }

    public static void onStatisticSlipScreenForwardVideoPlay(boolean isLandscape, int distime, int hashCode) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mcnt", "" + distime);
        if (isLandscape) {
            onLongyuanSlippingRightLand();
        } else {
            onLongyuanSlippingRight();
        }
    }

    /**
     * This always uses the full-play rpage with no block, whatever the orientation.
     */
    public static void onStatisticViewPointAdBuyClick(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null,
                "BFQ-ljkt", hashCode);
    }

    /**
     * The cast seek event passes an empty block and flips both the rpage and the rseat prefix
     * (cast_f_ or cast_h_) with orientation.
     */
    public static void onStatisticQimoDragSeekBar(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "", "cast_f_seek_bar", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "", "cast_h_seek_bar", hashCode);
        }
    }

    /**
     * This sends the same fields as onStatisticQimoPushFail: t 22, a cast control rpage and a cast
     * fail rseat. Both failure paths land in one bucket, and a change to one should be mirrored in
     * the other.
     */
    public static void onStatisticQimoServiceDisConnectPushFail(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(22, null, "cast_f_control", "", "cast_f_fail", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(22, null, "cast_h_control", "", "cast_h_fail", hashCode);
        }
    }

    public static void onStatisticQimoPushFail(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(22, null, "cast_f_control", "", "cast_f_fail", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(22, null, "cast_h_control", "", "cast_h_fail", hashCode);
        }
    }

    /**
     * There is no rpage or block here. stime is the wall-clock time in milliseconds written out as
     * a decimal string, and force_send is passed as the string "true", not a boolean.
     */
    public static void OnStatisticQimoOfflineCacheSuccess() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("t", "20");
        map.put("stime", "" + System.currentTimeMillis());
        map.put("rseat", "offline_success");
        map.put("force_send", "true");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
    }

    /**
     * Same shape as OnStatisticQimoOfflineCacheSuccess; only the rseat differs.
     */
    public static void OnStatisticQimoOfflineCacheFail() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("t", "20");
        map.put("stime", "" + System.currentTimeMillis());
        map.put("rseat", "offline_fail");
        map.put("force_send", "true");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
    }

    /**
     * Both branches send rseat cast_yl, so only the control rpage tells landscape from portrait.
     */
    public static void onStatisticQimoVolumeClick(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null,
                    "cast_f_control", "", "cast_yl", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null,
                    "cast_h_control", "", "cast_yl", hashCode);
        }
    }

    /**
     * Both branches share one rseat, so only the control rpage tells the two orientations apart.
     */
    public static void onStatisticQimoChangeTvClick(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null,
                    "cast_f_control", "", "cast_h_switch_trigger", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null,
                    "cast_h_control", "", "cast_h_switch_trigger", hashCode);
        }
    }

    /**
     * Both rpage and block are left unset here; only the rseat identifies the event.
     */
    public static void onStatisticQimoFeedback(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, null, "", "cast_feedback_1", hashCode);
    }

    /**
     * Same shape as onStatisticQimoFeedback with a different rseat.
     */
    public static void onStatisticQimoDevicePopCancel(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, null, "", "cast_cancel", hashCode);
    }

    public static void onStatisticQimoLandscapeBackButtonClick(boolean isLandscape, int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, "cast_f_control", "", "cast_f_back_halfscreen", hashCode);
    }
}
