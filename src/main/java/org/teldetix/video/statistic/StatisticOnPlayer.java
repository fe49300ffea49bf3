/*
 * Turns player UI events into analytics pingbacks handed to the PlayerPingbackController
 * singleton. A method either fills a fresh HashMap of string fields, chiefly "t", "rpage", "block"
 * and "rseat", and passes it to sendPingback with the LONGYUAN_ALT or LONGYUAN url type, or calls
 * a positional sender whose arguments usually run: type number, a second value that is mostly
 * null, rpage, block, rseat and an int id. An orientation or full-screen flag mostly chooses
 * between the full-play and half-play rpage constants and, in maps, between a "full_ply_" and a
 * "half_ply_" rseat. The class has no fields, so calls share no state and need no order; values
 * from PlayerDataCenter, QyContext, PlayerPassportUtils, QYProperties and ApkInfoUtil are read at
 * call time. Slide, drag and play/pause entry points route to smaller helpers near the end,
 * several of them through the private sendPlayerUiPingback.
 */
package org.teldetix.video.statistic;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.teldetix.video.constants.LongyuanPingbackConstants;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.PlayerDataCenter;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;

/**
 * Static helpers that build and send player statistics pingbacks for ads, collection, danmaku,
 * timers, slide gestures and the casting (Qimo) feature, followed by groups of helpers for other
 * player events, each introduced by a comment.
 */
class StatisticOnPlayer {

    /**
     * Reports an ad detail button tap as a t "20" map pingback. The landscape flag picks the whole
     * field set: the full-play rpage with block "qtgg2" and rseat "full_ply_ggljxq", or the
     * half-play rpage with "qtgg1" and "half_ply_ggljxq". onLongyuanClickAdDetail builds exactly
     * the same two maps, so either entry point yields identical records.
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
     * Click report whose block, rseat and c1 come from the caller, while rpage "dm_ redenvelop"
     * and bstp "6" are fixed. HashMap accepts null values, so a null argument is stored as a null
     * entry and handed on as it is.
     */
    public static void onStatisticAddressClick(String block, String rseat, String c1) {
        HashMap<String, String> pingbackMap = new HashMap<String, String>();
        pingbackMap.put("t", "20");
        // The space inside this rpage literal is part of the string, so anything matching on this
        // page must use the literal exactly, space included.
        pingbackMap.put("rpage", "dm_ redenvelop");
        pingbackMap.put("block", block);
        pingbackMap.put("rseat", rseat);
        pingbackMap.put("bstp", "6");
        pingbackMap.put("c1", c1);
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingbackMap);
    }

    /**
     * Display counterpart of onStatisticAddressClick: same rpage, block, bstp and c1, but t is
     * "21" and no rseat key is put, so the record marks a showing rather than a tap.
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
     * The landscape flag alone decides the field set: full-play rpage, rseat "full_ply_ggjy" and
     * block "qtgg2", or the half-play rpage with "half_ply_ggjy" and "qtgg1". The "gg" blocks
     * match the other ad helpers, so ad events group by block.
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
     * Ad skip tap, same layout as the volume and detail helpers: rseat "full_ply_ggmgg" with block
     * "qtgg2" in landscape, "half_ply_ggmgg" with "qtgg1" in portrait.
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
     * Cast trigger tap through sendLongyuanAltPingback instead of a map. The slot order, which
     * onLongyuanCastClickRate spells out by its parameter names, is type, second value, rpage,
     * block, rseat, id; here that gives 20, null, the play-page constant, an empty block and rseat
     * "cast_f_trigger" or "cast_h_trigger".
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
     * Collection success; the block slot gets null here, while the cast helpers pass "" there, and
     * the two are distinct values to the controller.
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

    /**
     * Collection failure, laid out like the success helper with rseat "collect_fail" on the page
     * the flag selects.
     */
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
     * Cancel-collection uses sendLongyuanPingback, not the Alt sender of the success and fail
     * helpers, and rseat "BFQ-qxsc" in both orientations; onStatisticQiDanLikeAndDislike sends the
     * same rseat for any operator other than 1.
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
     * Timer "off" choice with rseat "clock_offno" on every path. On a pad client the rpage slot is
     * null and the orientation flag is never read; on other clients it picks the full-play or
     * half-play constant.
     */
    public static void onStatisticQuitPlayerNotifyTimer(boolean isLandscape, int hashCode) {
        if (QYProperties.isClientPad()) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null, null, null, "clock_offno", hashCode);
            // Returning here keeps the orientation branch below from sending a second pingback for
            // the same tap on a pad.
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
     * Timer-end quit, always on the full-play page with block "more2" and rseat "clock_timeoff";
     * no orientation input.
     */
    public static void onStatisticTimerFinishQuitTimer(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "more2",
                "clock_timeoff", hashCode);
    }

    /**
     * A separate page: rpage "paopao_mini" with rseat "alarm_mini" and a null block, independent
     * of orientation.
     */
    public static void onStatisticTimerFinishPaoPaoAutoOff(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null, "paopao_mini", null, "alarm_mini", hashCode);

    }

    /**
     * Timer dialog auto-off. Landscape pairs the full-play rpage with block "clock1", portrait
     * pairs half-play with "clock2"; rseat "clock_lockscr" is shared. The three dialog helpers
     * that follow use the same block pairing and vary only the rseat.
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

    /**
     * Close-player choice in the timer dialog, rseat "clock_return", with the clock1/clock2
     * pairing described above.
     */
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

    /**
     * Continue-play choice, rseat "clock_continue", with the same page and block pairing.
     */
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
     * Back-key continue sends exactly the arguments of
     * onStatisticTimerFinishDialogContinuePlayClick, so both actions arrive as one rseat
     * "clock_continue" and can only be counted together.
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
     * Full-screen back button with the caller's c1, aid and qpid; rpage, block "bokonglan2" and
     * rseat "full_ply_fanhui" are fixed, so there is no portrait case. Portrait back reports go
     * through onLongyuanBack or the fromSource switch of onLongyuanClickPlayerLeftTopBackButton.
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
     * Sent through sendLongyuanPingback with the full-play constant and an empty block;
     * onStatisticQimoLandscapeBackButtonClick sends the same rseat "cast_f_back_halfscreen"
     * through the Alt sender under rpage "cast_f_control".
     */
    public static void onStatisticQimoChangeToPortraitClickBack(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "", "cast_f_back_halfscreen", hashCode);
    }

    /**
     * One send produces two pingbacks in order on the same page with the same id: rseat
     * "507013_10" first, then "live_dmfs". Counting either rseat gives one event per call.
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
     * Opening reports twice: a positional pingback with rseat "507013_7", then a LONGYUAN_ALT map
     * with block "bofangqi2" and rseat "danmu_switch_on". onStatisticCloseSpitslotClick mirrors
     * this with "507013_8" and "danmu_switch_off".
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
     * Action under block "block-tucaou" with bstp "6"; the caller supplies rseat and c1.
     * onStatisticClickLandscapeDanmakuBtn builds the same fields and can merge extra entries on
     * top.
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
     * Same as onStatisticDanmaku plus an "mcnt" value passed through as given, with no parsing or
     * range check.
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
     * Click on the full-play page with caller block, rseat and c1 and bstp "6". onRedPacketClick
     * is a looser variant that also takes rpage and puts no bstp or c1.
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
     * Display twin of onStatisticRedPacketClick: t "21", same page, block, bstp and c1, no rseat.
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
     * Brightness slide up. Landscape goes to onLongyuanSlippingUpLand, portrait to
     * onLongyuanSlippingUp; each sends one t "20" pingback through sendPlayerUiPingback, giving
     * rseat "full_ply_slip_up_brightness" or "half_ply_slip_up_brightness".
     */
    public static void onStatisticSlipScreenUpBrightVideoPlay(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            onLongyuanSlippingUpLand();
        } else  {
            onLongyuanSlippingUp();
        }
    }

    /**
     * Brightness slide down, routed the same way, ending in rseat "full_ply_slip_down_brightness"
     * or "half_ply_slip_down_brightness".
     */
    public static void onStatisticSlipScreenDownBrightVideoPlay(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            onLongyuanSlippingDownLand();
        } else {
            onLongyuanSlippingDown();
        }
    }

    /**
     * Volume slide up: "full_ply_slip_up_volume" with block "bofangqi2", or
     * "half_ply_slip_up_volume" with "bofangqi1".
     */
    public static void onStatisticSlipScreenUpVolumeVideoPlay(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            onLongyuanSlippingUpVolLand();
        } else {
            onLongyuanSlippingUpVol();
        }
    }

    /**
     * Volume slide down, the mirror of the volume-up router with "slip_down_volume" after the
     * prefix.
     */
    public static void onStatisticSlipScreenDownVolumeVideoPlay(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            onLongyuanSlippingDownVolLand();
        } else {
            onLongyuanSlippingDownVol();
        }
    }

    /**
     * Backward slide. Landscape reports through onLongyuanSlippingLeftLand, whose own map gives
     * rseat "full_ply_pmwhhd"; portrait reports through onLongyuanSlippingLeft, which uses
     * sendPlayerUiPingback and gives "half_ply_slip_left".
     */
    public static void onStatisticSlipScreenBackwardVideoPlay(boolean isLandscape, int distime, int hashCode) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mcnt", "" + distime);
        if (isLandscape) {
            onLongyuanSlippingLeftLand();
        } else {
            onLongyuanSlippingLeft();
        }
    }

    /**
     * Forward slide. Landscape ends in rseat "full_ply_pmwqhd", portrait in "half_ply_pmwqtd";
     * both helpers build their own maps on the play page that fits the orientation.
     */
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
     * Full-play buy tap with rseat "BFQ-ljkt", the same rseat onStatisticTrySeeBuyVipClick sends,
     * so the two taps share one rseat and differ only by how the rpage is written.
     */
    public static void onStatisticViewPointAdBuyClick(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null,
                "BFQ-ljkt", hashCode);
    }

    /**
     * Cast seek-bar drag on the play pages, not the cast control pages: "cast_f_seek_bar" in
     * landscape, "cast_h_seek_bar" in portrait, empty block.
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
     * Type 22 rather than 20, with rpage "cast_f_control" or "cast_h_control" and rseat
     * "cast_f_fail" or "cast_h_fail". onStatisticQimoPushFail sends identical arguments, so the
     * two failure paths share one record shape.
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
     * Success report with no rpage or block: t "20", rseat "offline_success", the current epoch
     * time in milliseconds as "stime" and a "force_send" entry holding the text "true".
     */
    public static void OnStatisticQimoOfflineCacheSuccess() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("t", "20");
        // Concatenation with "" writes the long in decimal with no separators, a 13-digit text for
        // present-day epoch milliseconds.
        map.put("stime", "" + System.currentTimeMillis());
        map.put("rseat", "offline_success");
        map.put("force_send", "true");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
    }

    /**
     * Failure twin of the success report: same keys, rseat "offline_fail".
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
     * Cast volume tap: the flag picks "cast_f_control" or "cast_h_control" as rpage; rseat
     * "cast_yl" and the empty block are the same in both branches.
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
     * No orientation input: null rpage, empty block and rseat "cast_feedback_1".
     */
    public static void onStatisticQimoFeedback(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, null, "", "cast_feedback_1", hashCode);
    }

    /**
     * Cancel in the device pop-up, laid out like the feedback helper with rseat "cast_cancel".
     */
    public static void onStatisticQimoDevicePopCancel(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, null, "", "cast_cancel", hashCode);
    }

    /**
     * Sends rseat "cast_f_back_halfscreen" under "cast_f_control" through the Alt sender; the
     * play-page version of this rseat is onStatisticQimoChangeToPortraitClickBack.
     */
    public static void onStatisticQimoLandscapeBackButtonClick(boolean isLandscape, int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, "cast_f_control", "", "cast_f_back_halfscreen", hashCode);
    }

    /*
     * Static helper methods that send player statistics (pingbacks) for casting, subtitles, language, Dolby, timers,
     * VIP purchase panels, and landscape gestures and controls.
     */
    public static void onStatisticQimoPlayClick(boolean isFullScreenPlayer, final int hashCode) {
        // Full-screen resume reports "cast_f_resume" under "cast_f_control"; the half-screen
        // branch swaps both the rpage and the rseat to their "cast_h_" forms.
        if (isFullScreenPlayer) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_f_control",
                    "",
                    "cast_f_resume",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_h_control",
                    "",
                    "cast_h_resume",
                    hashCode);
        }
    }

    public static void onStatisticQimoPauseClick(boolean isFullScreenPlayer, final int hashCode) {
        // Pause twin of the play helper: "cast_f_pause" or "cast_h_pause" under the matching cast
        // control rpage.
        if (isFullScreenPlayer) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_f_control",
                    "",
                    "cast_f_pause",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_h_control",
                    "",
                    "cast_h_pause",
                    hashCode);
        }
    }

    /**
     * 横屏投屏下点击下一集的统计
     *
     * @param hashCode
     */
    public static void onStatisticQimoLandscapeNextVideoClick(final int hashCode) {
        // Landscape only: rpage "cast_f_control", empty block, rseat "cast_f_next_ep".
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                null,
                "cast_f_control",
                "",
                "cast_f_next_ep",
                hashCode);
    }

    /**
     * 横屏投屏下点击选集的统计
     *
     * @param hashCode
     */
    public static void onStatisticQimoLandscapeEpisodeClick(final int hashCode) {
        // Unlike its neighbours this passes null, not "", in the block slot; rseat "cast_f_xj".
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                null,
                "cast_f_control",
                null,
                "cast_f_xj",
                hashCode);
    }

    /**
     * 点击清晰度切换按钮的统计
     *
     * @param isFullScreenPlayer
     * @param hashCode
     */
    public static void onStatisticQimoChageRateClick(boolean isFullScreenPlayer, final int hashCode) {
        // Quality-switch tap in the cast panel; the flag picks the cast control rpage and the
        // block stays empty.
        if (isFullScreenPlayer) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_f_control",
                    "",
                    "cast_h_cc",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_h_control",
                    "",
                    "cast_h_cc",
                    hashCode);
        }
    }

    /**
     * 展示设备列表面板的统计
     *
     * @param isFullScreenPlayer
     * @param hashCode
     */
    public static void onStatisticCastDeviceListPanelShow(boolean isFullScreenPlayer, final int hashCode) {
        // The flag picks only the rpage; block "cast_device_list" and the empty rseat are shared
        // by both branches.
        if (isFullScreenPlayer) {
            // Unlike the control clicks in this group, this event uses type 21 with the name in
            // the block slot and an empty rseat. The download success tip show follows the same
            // layout.
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(21,
                    null,
                    "cast_f_control",
                    "cast_device_list",
                    "",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(21,
                    null,
                    "cast_h_control",
                    "cast_device_list",
                    "",
                    hashCode);
        }
    }

    /**
     * 投屏控制面板点击切换投屏跳过片头片尾状态的统计
     *
     * @param openSkip 切换状态 true为打开，false为关闭
     * @param isFullScreenPlayer
     * @param hashCode
     */
    public static void onStatisticQimoSkipSwitchClick(boolean openSkip, boolean isFullScreenPlayer, final int hashCode) {
        // rpage and rseat are chosen independently: a full-screen player with openSkip true gives
        // "cast_f_control" with "cast_tgptw_open"; a half-screen player with openSkip false gives
        // "cast_h_control" with "cast_tgptw_close". All four combinations can occur.
        String rpage;
        if (isFullScreenPlayer) {
            rpage = "cast_f_control";
        } else {
            rpage = "cast_h_control";
        }
        String rseat = openSkip ? "cast_tgptw_open" : "cast_tgptw_close";
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                null,
                rpage,
                "",
                rseat,
                hashCode);
    }

    /**
     * 点击设置的统计
     *
     * @param isFullScreenPlayer
     * @param hashCode
     */
    public static void onStatisticQimoSettingClick(boolean isFullScreenPlayer, final int hashCode) {
        // Settings tap with rseat "cast_more" on both pages; onLongyuanCastClickSetting sends the
        // same rseat through a LONGYUAN map with no rpage.
        if (isFullScreenPlayer) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_f_control",
                    "",
                    "cast_more",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_h_control",
                    "",
                    "cast_more",
                    hashCode);
        }
    }

    /**
     * 点击耳机按钮的统计
     *
     * @param isFullScreenPlayer
     * @param hashCode
     */
    public static void onStatisticQimoEarphoneClick(boolean isFullScreenPlayer, final int hashCode) {
        // Earphone button with rseat "cast_miting"; the three earphone helpers after it reuse the
        // page choice and add "_open", "_off" or "_tb".
        if (isFullScreenPlayer) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_f_control",
                    "",
                    "cast_miting",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_h_control",
                    "",
                    "cast_miting",
                    hashCode);
        }
    }

    /**
     * 打开耳机收听的统计
     *
     * @param isFullScreenPlayer
     * @param hashCode
     */
    public static void onStatisticQimoEarphoneStartClick(boolean isFullScreenPlayer, final int hashCode) {
        // Start listening: rseat "cast_miting_open" under the cast control rpage the flag selects.
        if (isFullScreenPlayer) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_f_control",
                    "",
                    "cast_miting_open",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_h_control",
                    "",
                    "cast_miting_open",
                    hashCode);
        }
    }

    /**
     * 关闭耳机收听的统计
     *
     * @param isFullScreenPlayer
     * @param hashCode
     */
    public static void onStatisticQimoEarphoneStopClick(boolean isFullScreenPlayer, final int hashCode) {
        // Stop listening: rseat "cast_miting_off".
        if (isFullScreenPlayer) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_f_control",
                    "",
                    "cast_miting_off",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_h_control",
                    "",
                    "cast_miting_off",
                    hashCode);
        }
    }

    /**
     * 点击耳机收听同步的统计
     *
     * @param isFullScreenPlayer
     * @param hashCode
     */
    public static void onStatisticQimoEarphoneSyncClick(boolean isFullScreenPlayer, final int hashCode) {
        // Sync tap: rseat "cast_miting_tb".
        if (isFullScreenPlayer) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_f_control",
                    "",
                    "cast_miting_tb",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_h_control",
                    "",
                    "cast_miting_tb",
                    hashCode);
        }
    }

    /**
     * 投屏控制面板点击购买的统计
     *
     * @param isFullScreenPlayer
     * @param hashcode
     */
    public static void onStatisticCastClickBuyNow(boolean isFullScreenPlayer, final int hashcode) {
        // Buy tap in the cast panel passes null, not "", as the block, with rseat "cast_buy_vip"
        // on either cast control page.
        if (isFullScreenPlayer) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_f_control",
                    null,
                    "cast_buy_vip",
                    hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    "cast_h_control",
                    null,
                    "cast_buy_vip",
                    hashcode);
        }
    }

    /**
     * 投屏半屏下点击全屏播放的统计
     *
     * @param hashCode
     */
    public static void onStatisticQimoChangToLandscapeClick(final int hashCode) {
        // Half-screen switch to full screen: fixed half-play rpage and rseat "cast_h_fullscreen";
        // no flag is needed because the tap only exists in half screen.
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                "",
                "cast_h_fullscreen",
                hashCode);
    }

    /**
     * 直播播放器点击直播看当前提示的统计
     *
     * @param isLand
     * @param hashCode
     */
    public static void onStatisticLiveCurrentTimeTipClick(boolean isLand, final int hashCode) {
        // Live "now" tip tap through sendLongyuanPingback with rseat "live_zb" and a null block;
        // only the page follows the flag.
        if (isLand) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    null,
                    "live_zb",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    null,
                    "live_zb",
                    hashCode);
        }
    }

    /**
     * 滑动屏幕快进/快退的统计
     *
     * @param hashCode
     */
    public static void onStatisticQimoSwipeScreenToSeek(boolean isLand, final int hashCode) {
        // Swipe seek while casting uses the play-page constants, not the cast control pages:
        // "cast_f_seek_swipe" or "cast_h_seek_swipe".
        if (isLand) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    "",
                    "cast_f_seek_swipe",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    "",
                    "cast_h_seek_swipe",
                    hashCode);
        }
    }

    /**
     * 上下拖动音量的统计
     *
     * @param hashCode
     */
    public static void onStatisticQimoSwipeScreenToVolum(boolean isLand, final int hashCode) {
        // Volume swipe while casting, same page choice: "cast_f_volume_swipe" or
        // "cast_h_volume_swipe".
        if (isLand) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    "",
                    "cast_f_volume_swipe",
                    hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                    null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    "",
                    "cast_h_volume_swipe",
                    hashCode);
        }
    }

    /**
     * 1喜欢 其他为不喜欢
     *
     * @param hashCode
     */
    public static void onStatisticQiDanLikeAndDislike(boolean isLand, int operator,final int hashCode) {
        // rpage follows isLand. The rseat test is operator == 1 exactly, so 1 gives "507013_4"
        // while 0, 2 or -1 all give "BFQ-qxsc", the cancel-collection rseat.
        String rpage;
        if (isLand) {
            rpage = LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY;
        } else {
            rpage = LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
        }
        String rseat = operator == 1 ? "507013_4" : "BFQ-qxsc";
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, rpage, null, rseat, hashCode);
    }

    /**
     * 计时关闭提示浮层消失时点击打点
     *
     * @param hashCode
     */
    public static void onStatisticTimerCloseTipDismiss(final int hashCode) {
        // Tip dismissal on the full-play page with rseat "alarm_disp" and a null block.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "alarm_disp", hashCode);
    }

    /**
     * 下载落版页成功的提示展示时发送打点
     *
     * @param hashCode
     */
    public static void onStatisticAppstoreDownloadSuccessTipShow(final int hashCode) {
        // A show event: type 21 with the name "601291_dwldtipshw" in the block slot and a null
        // rseat, whereas the matching click below is type 20 with its name in the rseat slot.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "601291_dwldtipshw", null, hashCode);
    }

    /**
     * 下载落版页成功的提示点击
     *
     * @param hashCode
     */
    public static void onStatisticAppstoreDownloadSuccessTipClick(final int hashCode) {
        // Click twin of the tip show: type 20, null block, rseat "601291_dwldtipclk".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "601291_dwldtipclk", hashCode);
    }

    /**
     * 更换dolby音效为“购买VIP”时发送该打点
     *
     * @param isFullScreenPlayer
     * @param hashCode
     */
    public static void onStatisticChangeDolbyBuyVipClick(boolean isFullScreenPlayer, int hashCode) {
        // rpage comes from the ternary on isFullScreenPlayer; the block stays null and rseat is
        // "Dolby_buy" with a capital D, so it does not match the lower-case "dolby_on" family.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                isFullScreenPlayer ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                null, "Dolby_buy", hashCode);
    }

    public static void onStatisticChangeDolbyCloseClick(boolean isFullScreenPlayer) {
        // Close tap for block "dubi_bottom_layer" with rseat "shut_down" and a millisecond
        // "stime". The subtitle and language helpers below differ only in block, so block alone
        // tells the three closes apart; onLandyuanTipShowDolby is the show for this block.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("stime", "" + System.currentTimeMillis());
        paramMap.put("t", "20");
        paramMap.put("rpage", isFullScreenPlayer ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "dubi_bottom_layer");
        paramMap.put("rseat", "shut_down");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * 关闭字幕时发送的统计
     */
    public static void onStatisticChangeSubtitleCloseClick(boolean isFullScreenPlayer) {
        // Close for block "duozimu_bottom_layer", whose show is sent by onLandyuanTipShowSubtitle.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("stime", "" + System.currentTimeMillis());
        paramMap.put("t", "20");
        paramMap.put("rpage", isFullScreenPlayer ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "duozimu_bottom_layer");
        paramMap.put("rseat", "shut_down");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * 关闭语言音轨时发送的统计
     */
    public static void onStatisticChangeLanguageCloseClick(boolean isFullScreenPlayer) {
        // Close for block "duoyingui_bottom_layer", whose show is sent by
        // onLandyuanTipShowLanguage.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("stime", "" + System.currentTimeMillis());
        paramMap.put("t", "20");
        paramMap.put("rpage", isFullScreenPlayer ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "duoyingui_bottom_layer");
        paramMap.put("rseat", "shut_down");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * 计时关闭提示点击继续播放的统计
     *
     * @param hashCode
     */
    public static void onStatisticTimerCloseTipClickUse(final int hashCode) {
        // Full-play report with rseat "alarm_turnon"; the close-tap helper below differs only in
        // "alarm_turnoff".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "alarm_turnon", hashCode);
    }

    /**
     * 计时关闭提示点击关闭计时关闭的统计
     *
     * @param hashCode
     */
    public static void onStatisticTimerCloseTipClickClose(final int hashCode) {
        // Full-play report with rseat "alarm_turnoff".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "alarm_turnoff", hashCode);
    }

    /**
     * 非vip标签点击“立即开通”按钮的统计
     *
     * @param isLand 标识是否是横屏
     * @param hashCode
     */
    public static void onStatisticTrySeeBuyVipClick(boolean isLand, final int hashCode) {
        // Writes the rpage as the literals "full_ply" and "half_ply" instead of the constants;
        // rseat "BFQ-ljkt" in both branches.
        if (isLand) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, "full_ply", null, "BFQ-ljkt", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, "half_ply", null, "BFQ-ljkt", hashCode);
        }
    }

    /**
     * 点击分享的统计
     *
     * @param rpage
     * @param block
     * @param rseat
     * @param hashCode
     */
    public static void onStatisticRightLandShareClick(String rpage, String block, String rseat, final int hashCode) {
        // Passes the caller's rpage, block and rseat straight through with type 20 and a null
        // second value; nothing is checked, so nulls reach the controller as given.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, rpage, block, rseat, hashCode);
    }

    /**
     * 点击速率的统计
     *
     * @param rpage
     * @param rseat
     * @param hashCode
     */
    public static void onStatisticRightLandRateClick(String rpage, String rseat, final int hashCode) {
        // Like the share pass-through but with a null block; rpage and rseat come from the caller.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, rpage, null, rseat, hashCode);
    }

    /**
     * Type 22 show where the caller's block string goes in the fifth argument, the slot the click
     * helpers use for rseat, while the block slot is null; rpage follows the screen-mode flag.
     */
    public static void onStatisticVipPanelShow(boolean isFullScreenPlayer, final int hashcode, String block) {
        // Type 22 appears only here in this group. rpage still switches on the screen mode, like
        // the purchase panel clicks below.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22,
                null,
                isFullScreenPlayer ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                null,
                block,
                hashcode);
    }

    /**
     * 试看类的非会员购买浮层点击开通会员按钮的统计
     *
     * @param isFullScreenPlayer
     * @param hashcode
     */
    public static void onStatisticBuyinfoPanelBuyVipClick(boolean isFullScreenPlayer, final int hashcode) {
        // Uses sendLongyuanPingbackNew, a separate controller entry point called with the same
        // argument shape as sendLongyuanPingback; rseat "BFQ-kthjhy" on the page the flag selects.
        PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20,
                null,
                isFullScreenPlayer ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                null,
                "BFQ-kthjhy",
                hashcode);
    }

    /**
     * 非会员购买浮层点击购买单片的统计
     *
     * @param isFullScreenPlayer
     * @param hashcode
     */
    public static void onStatisticBuyinfoPanelBuyVideoClick(boolean isFullScreenPlayer, final int hashcode) {
        // rseat "BFQ-5ygmbp"; onStatisticBuyinfoPanelSubLinkBuyVideoClick sends the same rseat
        // through sendLongyuanPingback.
        PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20,
                null,
                isFullScreenPlayer ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                null,
                "BFQ-5ygmbp",
                hashcode);
    }

    /**
     * 非会员购买浮层点击包月的统计
     *
     * @param isFullScreenPlayer
     * @param hashcode
     */
    public static void onStatisticBuyinfoPanelBuyPackageClick(boolean isFullScreenPlayer, final int hashcode) {
        // Package tap: rseat "BFQ-dbgm" through the same entry point.
        PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20,
                null,
                isFullScreenPlayer ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                null,
                "BFQ-dbgm",
                hashcode);
    }

    /**
     * 付费浮层表态区域的点击开通vip链接文案打点
     *
     * @param isFullScreenPlayer
     * @param ctye
     */
    public static void onStatisticBuyinfoPanelSubLinkBuyVipClick(boolean isFullScreenPlayer, final int ctye) {
        // Same entry point and rseat "BFQ-kthjhy" as the panel's main buy-VIP button, so the link
        // and the button share one rseat. The int named ctye fills the slot other helpers fill
        // with a hash code.
        PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20,
                null,
                isFullScreenPlayer ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                null,
                "BFQ-kthjhy",
                ctye);
    }

    /**
     * 付费浮层表态区域的点击购买视频链接文案打点
     *
     * @param isFullScreenPlayer
     * @param hashcode
     */
    public static void onStatisticBuyinfoPanelSubLinkBuyVideoClick(boolean isFullScreenPlayer, final int hashcode) {
        // Sends the fields of onStatisticBuyinfoPanelBuyVideoClick, but through
        // sendLongyuanPingback and an if/else instead of sendLongyuanPingbackNew and a ternary.
        if (isFullScreenPlayer) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    null,
                    "BFQ-5ygmbp",
                    hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                    null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    null,
                    "BFQ-5ygmbp",
                    hashcode);
        }
    }


    /**
     * 点击下载的统计
     *
     * @param isFullScreenPlayer
     * @param hashcode
     */
    public static void onStatisticLandscpeDownloadClick(boolean isFullScreenPlayer, final int hashcode) {
        // Download tap with rseat "507013_53"; rpage follows the flag.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                isFullScreenPlayer ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                null,
                "507013_53",
                hashcode);
    }


    /**
     * 横屏方向全屏播放时点击选集打点
     *
     * @param hashcode
     */
    public static void onStatisticLandscapeEpisodeClick(final int hashcode) {
        // Landscape episode tap, full-play only, rseat "BFQ-xj-js".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                null,
                "BFQ-xj-js",
                hashcode);
    }

    /**
     * 横屏全屏播放时点击“自动跳过片头片尾”面板 中打开按钮的统计
     *
     * @param hashcode
     */
    public static void onStatisticLandscapeAutoSkipSlideOpenClick(final int hashcode) {
        // Two pingbacks per tap, in this order: the switch-specific rseat "BFQ-gd-tpt-tq", then
        // "full_ply_tgptw". Only the first tells opening from closing.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                null,
                "BFQ-gd-tpt-tq",
                hashcode);
        // This second rseat is also sent by the close helper and by
        // onLongyuanLandSettingPlayerJumpClick, so counts on it mix those taps.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                null,
                "full_ply_tgptw",
                hashcode);
    }

    /**
     * 横屏全屏播放时点击“自动跳过片头片尾”面板 中关闭按钮的统计
     *
     * @param hashcode
     */
    public static void onStatisticLandscapeAutoSkipSlideCloseClick(final int hashcode) {
        // Close twin: "BFQ-gd-tpt-gb" first, then the shared "full_ply_tgptw".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                null,
                "BFQ-gd-tpt-gb",
                hashcode);
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                null,
                "full_ply_tgptw",
                hashcode);
    }

    /**
     * 点击计时关闭的统计
     *
     * @param isOpen 开关是否打开
     * @param hashcode
     */
    public static void onStatisticTimerCloseButtonClick(boolean isOpen, final int hashcode) {
        // isOpen picks only the rseat: true gives "clock_on_num", false "clock_timeoff_hand";
        // block stays "more2". The pad version onStatisticTimerCloseButtonClickPad drops the block
        // to null when its flag is false.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                "more2",
                isOpen ? "clock_on_num" : "clock_timeoff_hand",
                hashcode);
    }

    /**
     * 点击vr开关的统计
     *
     * @param isLive 是否是直播
     * @param rSeat
     * @param hashcode
     */
    public static void onStatisticVRSwitchClick(boolean isLive, String rSeat, final int hashcode) {
        // isLive swaps the rpage to the literal "live_full_ply"; otherwise the full-play constant.
        // The caller's rSeat passes through unchanged.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                isLive ? "live_full_ply" : LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                null,
                rSeat,
                hashcode);
    }

    /**
     * 拖动屏幕右侧设置面板的屏幕亮度滑块的统计
     *
     * @param hashcode
     */
    public static void onStatisticDragRightLandscapeSettingBrightSeekBar(final int hashcode) {
        // Right-panel brightness drag sends "full_ply_wqtdld" then "BFQ-gd-ld". The left-panel
        // helper sends another first rseat but the same second, so only the first tells the sides
        // apart.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                null,
                "full_ply_wqtdld",
                hashcode);
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                null,
                "BFQ-gd-ld",
                hashcode);
    }

    /**
     * 拖动屏幕右侧设置面板的屏幕亮度滑块的统计
     */
    public static void onStatisticDragRightLandscapeSettingBrightSeekBarnew() {
        // Map version that sends only the first rseat, with block "more2" and no id; the
        // positional helper above sends both rseats with a null block.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "full_ply_wqtdld");
        paramMap.put("block", "more2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * 拖动屏幕左侧设置面板的屏幕亮度滑块的统计
     *
     * @param hashcode
     */
    public static void onStatisticDragLeftLandscapeSettingBrightSeekBar(final int hashcode) {
        // Left-panel drag: "full_ply_whtdld" first, then the shared "BFQ-gd-ld".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                null,
                "full_ply_whtdld",
                hashcode);
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                null,
                "BFQ-gd-ld",
                hashcode);
    }

    /**
     * 拖动屏幕左侧设置面板的屏幕亮度滑块的统计<br/>
     */
    public static void onStatisticDragLeftLandscapeSettingBrightSeekBarnew() {
        // Map version of the left-panel drag: one pingback, rseat "full_ply_whtdld" under block
        // "more2".
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "full_ply_whtdld");
        paramMap.put("block", "more2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * 计时关闭结束时的统计
     *
     * @param hashcode
     */
    public static void onStatisticTimerCloseVideoEnd(final int hashcode) {
        // Timer run-out report, rseat "clock_over" under "more2" on the full-play page.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                "more2",
                "clock_over",
                hashcode);
    }

    /**
     * 点击15分钟计时选项的统计
     *
     * @param hashcode
     */
    public static void onStatisticTimerClose15Minites(final int hashcode) {
        // Timer option buttons: each of these four helpers sends type 20, block "more2" and rseat
        // "clock_" plus the minute count, so the 15-minute tap gives "clock_15". The pad set
        // further down has 120 in place of 90.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                "more2",
                "clock_15",
                hashcode);
    }

    /**
     * 点击30分钟计时选项的统计
     *
     * @param hashcode
     */
    public static void onStatisticTimerClose30Minites(final int hashcode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                "more2",
                "clock_30",
                hashcode);
    }

    /**
     * 点击60分钟计时选项的统计
     *
     * @param hashcode
     */
    public static void onStatisticTimerClose60Minites(final int hashcode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                "more2",
                "clock_60",
                hashcode);
    }

    /**
     * 点击90分钟计时选项的统计
     *
     * @param hashcode
     */
    public static void onStatisticTimerClose90Minites(final int hashcode) {
        // The 90-minute option, rseat "clock_90"; there is no pad counterpart with this value.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                "more2",
                "clock_90",
                hashcode);
    }

    /**
     * Map version of the timer "off" report: half-play rpage and rseat "clock_offno" with no
     * block; onStatisticQuitPlayerNotifyTimer sends the same rseat but picks the page from
     * orientation and pad status.
     */
    public static void onStatisticTimerClosePlayer()
    {
        HashMap localHashMap = new HashMap();
        localHashMap.put("t", "20");
        localHashMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        localHashMap.put("rseat", "clock_offno");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, localHashMap);
    }

    /**
     * Playback-speed choices: each of these four helpers sends one t "20" map under block "more2",
     * and only the rseat differs: "bsbfzc", "bsbf125", "bsbf15" or "bsbf2". The raw HashMap takes
     * entries without generic checks; all keys and values put here are strings.
     */
    public static void onStatisticClickSpeedNormal()
    {
        HashMap hashmap = new HashMap();
        hashmap.put("t", "20");
        hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        hashmap.put("rseat", "bsbfzc");
        hashmap.put("block", "more2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    /**
     * The rseat ends in "125" here but in "15" and "2" for the next two, so the suffixes are not
     * written in one scheme; match each literal as it stands.
     */
    public static void onStatisticClickSpeed125()
    {
        HashMap hashmap = new HashMap();
        hashmap.put("t", "20");
        hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        hashmap.put("rseat", "bsbf125");
        hashmap.put("block", "more2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    public static void onStatisticClickSpeed150()
    {
        HashMap hashmap = new HashMap();
        hashmap.put("t", "20");
        hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        hashmap.put("rseat", "bsbf15");
        hashmap.put("block", "more2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    public static void onStatisticClickSpeed200()
    {
        HashMap hashmap = new HashMap();
        hashmap.put("t", "20");
        hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        hashmap.put("rseat", "bsbf2");
        hashmap.put("block", "more2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    /**
     * Play-time report for the score flow, with no "t" key. It attaches identity read at call
     * time: QyContext.getQiyiIdV2 as "u", PlayerPassportUtils.getUserId as "pu", the client
     * version as "v", then a random "rn" and the caller's state, source, minutes and video id.
     */
    public static void onStatisticSendPlayerScorePlayTime(String tvid, long timeMin, int type, int vipState)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        // new Random().nextInt(1000000) yields 0 to 999999, written in decimal with no zero
        // padding, so 4207 is sent as "4207".
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipState).toString());
        // Uri.encode percent-encodes the device model, so a model string "AB 12" is sent as
        // "AB%2012".
        hashmap.put("ua_model", Uri.encode(Build.MODEL));
        // The StringBuilder chains are plain number-to-text conversions: type 3 becomes "3" and
        // timeMin 45 becomes "45".
        hashmap.put("from", (new StringBuilder()).append("").append(type).toString());
        hashmap.put("view_time", (new StringBuilder()).append("").append(timeMin).toString());
        // The same chain turns a null tvid into the four-letter text "null" rather than a null map
        // entry.
        hashmap.put("tvid", (new StringBuilder()).append("").append(tvid).toString());
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    /**
     * The score-flow reports share one header (p1, u, pu, v, rn, hu, stime) and differ only in
     * their trailing keys; here t is the word "rpagev", not a number, with rpage "view_logpop2".
     */
    public static void onStatisticNotloginPlayerScore30minToastShow(int vipstate)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipstate).toString());
        // stime is the current epoch time in milliseconds, written as decimal text.
        hashmap.put("stime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
        hashmap.put("t", "rpagev");
        hashmap.put("rpage", "view_logpop2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    /**
     * Show report under rpage "view_donetoast", t "rpagev".
     */
    public static void onStatisticLoginPlayerScore30minCompeletToastShow(int vipstate)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipstate).toString());
        hashmap.put("stime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
        hashmap.put("t", "rpagev");
        hashmap.put("rpage", "view_donetoast");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    /**
     * A click in the same family: t "click", rseat "view_login", rpage "view_logpop1". The
     * login-view show below sends the same rseat and rpage with t "rpagev", so only t tells the
     * click from the show.
     */
    public static void onStatisticPlayerScore30minCompeletClickToLogin(int vipstate)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipstate).toString());
        hashmap.put("stime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
        hashmap.put("t", "click");
        hashmap.put("rseat", "view_login");
        hashmap.put("rpage", "view_logpop1");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    /**
     * Show report keeping the rseat "view_login" of the click above; t "rpagev" marks it as a
     * show.
     */
    public static void onStatisticPlayerScore30minCompeletLoginViewShow(int vipstate)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipstate).toString());
        hashmap.put("stime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
        hashmap.put("t", "rpagev");
        hashmap.put("rseat", "view_login");
        hashmap.put("rpage", "view_logpop1");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    /**
     * Share panel show: t "rpagev", rpage "share_logpop", no rseat.
     */
    public static void onStatisticNotloginPlayerScoreSharePanelShow(int vipstate)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipstate).toString());
        hashmap.put("stime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
        hashmap.put("t", "rpagev");
        hashmap.put("rpage", "share_logpop");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    /**
     * Share panel click: t "click" with rseat "share_login" on the same rpage.
     */
    public static void onStatisticNotloginPlayerScoreSharePanelButtonClick(int vipstate)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipstate).toString());
        hashmap.put("stime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
        hashmap.put("t", "click");
        hashmap.put("rseat", "share_login");
        hashmap.put("rpage", "share_logpop");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    /**
     * Share done show under rpage "share_donetoast".
     */
    public static void onStatisticLoginPlayerScoreShareToastShow(int vipstate)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipstate).toString());
        hashmap.put("stime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
        hashmap.put("t", "rpagev");
        hashmap.put("rpage", "share_donetoast");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    /**
     * Task-done reports carry no t, rpage or rseat; the outcome sits in "zdy", "sharedone" here
     * and "viewdone" in the 30-minute version.
     */
    public static void onStatisticPlayerScoreShareTaskHaveDone(int vipstate)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipstate).toString());
        hashmap.put("stime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
        hashmap.put("zdy", "sharedone");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    public static void onStatisticPlayerScore30minTaskHaveDone(int vipstate)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipstate).toString());
        hashmap.put("stime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
        hashmap.put("zdy", "viewdone");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    /**
     * Top-left back button. fromSource 2 and 3 each send the full-play "507013_18" once; 1 and 4
     * send two half-play pingbacks and call StatisticsAnchorTool; any other value, 0 included,
     * sends nothing. Every call uses sendLongyuanPingbackNew with ctye as the id.
     */
    public static void onLongyuanClickPlayerLeftTopBackButton(int fromSource, int ctye)
    {
        switch (fromSource) {
        case 2:
            PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "507013_18", ctye);
            break;

        case 3:
            PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "507013_18", ctye);
            break;

        // Case 1 has no body and falls through to case 4, so both take the portrait path.
        case 1:
        case 4:
            PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_fanhui", ctye);
            PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "507013_18", ctye);
            // The anchor tool is called after both pingbacks and only on the portrait path;
            // sources 2 and 3 never reach it.
            StatisticsAnchorTool.onStatisticClickPortraitBack();
            break;

        default:
            break;
        }
    }

    /**
     * Routes a play/pause tap through two separate if chains whose cases do not overlap, so at
     * most one pingback goes out. Landscape: 2 gives the double-tap report, 1 the ad report.
     * Portrait: 0 gives onLongyuanPauseOrPlayClick with the ids, 2 the double-tap report, 1 the ad
     * report. Landscape with 0, or any source above 2, sends nothing.
     */
    public static void onLongyuanClickPlayOrPause(boolean isLand, int fromSource, int hashCode, String cid, String albumId, String tvId)
    {
        if (isLand)
        {
            if (fromSource == 2)
            {
                onLongyuanDoubleClikcVideoLand();
            }
        } else
        if (fromSource == 0)
        {
            // Only this portrait source-0 path forwards cid, albumId and tvId; every other path
            // sends no video ids.
            onLongyuanPauseOrPlayClick(cid, albumId, tvId);
        } else
        if (fromSource == 2)
        {
            onLongyuanDoubleClikcVideo();
        }
        // fromSource 1: play/pause clicked on an ad
        if (isLand)
        {
            if (fromSource == 1)
            {
                // Landscape ad play/pause: rseat "full_ply_ggbfzt" with block "qtgg2".
                HashMap hashmap = new HashMap();
                hashmap.put("t", "20");
                hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
                hashmap.put("rseat", "full_ply_ggbfzt");
                hashmap.put("block", "qtgg2");
                PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
            }
        } else
        if (fromSource == 1)
        {
            // Portrait ad play/pause: rseat "half_ply_ggztbf", whose letters after "gg" come in a
            // different order from the landscape value, so each literal has to be matched as
            // written.
            HashMap hashmap = new HashMap();
            hashmap.put("t", "20");
            hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            hashmap.put("rseat", "half_ply_ggztbf");
            hashmap.put("block", "qtgg1");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
        }
    }

    /**
     * Only a live landscape player with fromSource 1 sends anything: rseat "507013_31" on the
     * full-play page. The switch has no other case, so other sources pass silently.
     */
    public static void onLongyuanClickPlayerFullLeftBottomPlayOrPauseButton(boolean isLand, int fromSource, boolean isLiving, int hashCode)
    {
        if (isLiving && isLand)
        {
            switch (fromSource) {
            case 1:
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "507013_31", hashCode);
                break;
            }
        }
    }

    /**
     * Seek-bar drag forward: landscape reports through onLongyuanLandDragProgressRight, portrait
     * through onLongyuanDragProgressRight, giving rseat "full_ply_drag_progress_right" or
     * "half_ply_drag_progress_right".
     */
    public static void onLongyuanDragSeekBarForwardVideoPlay(boolean isLand, int distime, int hashCode)
    {
        (new HashMap()).put("mcnt", (new StringBuilder()).append("").append(distime).toString());
        if (isLand)
        {
            onLongyuanLandDragProgressRight();
            return;
        } else
        {
            onLongyuanDragProgressRight();
            return;
        }
    }

    /**
     * Drag backward, routed like the forward case; the hashCode is passed to the helpers, which
     * build the same kind of map as the forward ones.
     */
    public static void onLongyuanDragSeekBarBackwardVideoPlay(boolean isLand, int distime, int hashCode)
    {
        (new HashMap()).put("mcnt", (new StringBuilder()).append("").append(distime).toString());
        if (isLand)
        {
            onLongyuanLandDragProgressLeft(hashCode);
            return;
        } else
        {
            onLongyuanDragProgressLeft(hashCode);
            return;
        }
    }

    /**
     * Portrait tap on the switch-to-landscape button: rseat "half_ply_qpan" through the positional
     * sender; onLongyuanChangetoLand reports a tap under rseat "half_ply_change_to_land".
     */
    public static void onLongyuanClickChangeToLandButton(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_qpan", hashCode);
    }

    /**
     * Builds exactly the maps of onStatisticAdDetailButtonClick: "full_ply_ggljxq" with "qtgg2",
     * or "half_ply_ggljxq" with "qtgg1".
     */
    public static void onLongyuanClickAdDetail(boolean isLand, int adType, int hashCode){
        if(isLand){
            HashMap hashmap = new HashMap();
            hashmap.put("t", "20");
            hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            hashmap.put("rseat", "full_ply_ggljxq");
            hashmap.put("block", "qtgg2");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
        } else{
            HashMap hashmap = new HashMap();
            hashmap.put("t", "20");
            hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            hashmap.put("rseat", "half_ply_ggljxq");
            hashmap.put("block", "qtgg1");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
        }
    }

    /**
     * Ad content tap: "full_ply_ggdjnr" with "qtgg2", or "half_ply_ggdjnr" with "qtgg1".
     */
    public static void onLongyuanClickAdContent(boolean isLand, int adType, int hashCode){
        if(isLand){
            HashMap hashmap = new HashMap();
            hashmap.put("t", "20");
            hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            hashmap.put("rseat", "full_ply_ggdjnr");
            hashmap.put("block", "qtgg2");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
        } else{
            HashMap hashmap = new HashMap();
            hashmap.put("t", "20");
            hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            hashmap.put("rseat", "half_ply_ggdjnr");
            hashmap.put("block", "qtgg1");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
        }
    }

    /**
     * Landscape rate entry: full-play page, rseat "full_ply_qingxidu", null block.
     */
    public static void onLongyuanClicLandScapeRateDoor(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_qingxidu", hashCode);
    }

    /**
     * Landscape episode entry: rseat "full_ply_xuanjirukou".
     */
    public static void onLongyuanClickLandScapeEpisodeDoor(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_xuanjirukou", hashCode);
    }

    /**
     * Audio-track entry on the landscape control bar: block "bokonglan2", rseat "full_dyg" and a
     * millisecond stime. The subtitle entry below uses the same block with "full_dzm" and no
     * stime.
     */
    public static void onLongyuanClickLandScapeAudioTrackDoor()
    {
        HashMap hashmap = new HashMap();
        hashmap.put("stime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
        hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        hashmap.put("block", "bokonglan2");
        hashmap.put("rseat", "full_dyg");
        hashmap.put("t", "20");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    public static void onStatisticClickSubtitleDoor()
    {
        HashMap hashmap = new HashMap();
        hashmap.put("t", "20");
        hashmap.put("block", "bokonglan2");
        hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        hashmap.put("rseat", "full_dzm");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }
    
    /**
     * Subtitle panel show: t "21" with block "dzmcard" and no rseat. Its click,
     * onStatisticClickChangeSubtitle, sends rseat "QP_djdzm" under the same block;
     * onLongyuanLandSettingPlayerSubtitleClick sends that rseat under "more2" instead.
     */
    public static void onStatisticShowSubtitlePanel(){
    	 HashMap hashmap = new HashMap();
         hashmap.put("t", "21");
         hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
         hashmap.put("block", "dzmcard");
         PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }
    
    public static void onStatisticClickChangeSubtitle(){
    	HashMap hashmap = new HashMap();
        hashmap.put("t", "20");
        hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        hashmap.put("block", "dzmcard");
        hashmap.put("rseat", "QP_djdzm");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap); 
    }
    
    /**
     * isOpenHdr picks rseat "hdr_open" or "hdr_close" under block "full_ply_hdr".
     */
    public static void onStatisticOpenOrCloseHdr(boolean isOpenHdr){
    	HashMap hashmap = new HashMap();
        hashmap.put("t", "20");
        hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        hashmap.put("block", "full_ply_hdr");
        hashmap.put("rseat", isOpenHdr ? "hdr_open" : "hdr_close");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap); 
    }

    /*
     * Static helpers that build and send Longyuan pingback events for landscape rate
     * choices, share, offline replay, ugc subscription, view points and casting.
     */
    // landscape rate Chaoqing 720P
    public static void onLongyuanClickLandscapeRateChaoqing720P(boolean isLandscape, int hashcode) {
        // Sends only when isLandscape is true; a portrait call returns without a pingback. The
        // 1080P, 2K and 4K helpers below take no flag and always send.
        if (isLandscape) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("t", "20");
            param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            param.put("rseat", "full_ply_chaoqing");
            param.put("block", "ml2");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
        }

    }

    // landscape rate 1080p
    public static void onLongyuanClickLandscapeRate1080P() {
        // rseat "full_ply_languang" under block "ml2", with no orientation check.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        param.put("rseat", "full_ply_languang");
        param.put("block", "ml2");
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    // landscape rate 2K
    public static void onLongyuanClickLandscapeRate2K() {
        // rseat is the bare text "2K", without the "full_ply_" prefix the other rate choices
        // carry; the 4K helper does the same with "4K".
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        param.put("rseat", "2K");
        param.put("block", "ml2");
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    // landscape rate 4K
    public static void onLongyuanClickLandscapeRate4K() {
        // rseat "4K" under block "ml2".
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        param.put("rseat", "4K");
        param.put("block", "ml2");
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    // landscape rate gao qing
    public static void onLongyuanClickLandscapeRateGaoqing(boolean isLandscape, int hashcode) {
        // Landscape only: rseat "full_ply_gaoqing".
        if (isLandscape) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("t", "20");
            param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            param.put("rseat", "full_ply_gaoqing");
            param.put("block", "ml2");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
        }
    }

    // landscape rate liu chang
    public static void onLongyuanClickLandscapeRateLiuchang(boolean isLandscape, int hashcode) {
        // Landscape only: rseat "full_ply_liuchang".
        if (isLandscape) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("t", "20");
            param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            param.put("rseat", "full_ply_liuchang");
            param.put("block", "ml2");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
        }

    }

    // landscape rate ji su
    public static void onLongyuanClickLandscapeRateJisu(boolean isLandscape, int hashcode) {
        // Landscape only: rseat "full_ply_jisu".
        if (isLandscape) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("t", "20");
            param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            param.put("rseat", "full_ply_jisu");
            param.put("block", "ml2");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
        }

    }

    // landscape rate ben di
    public static void onLongyuanClickLandscapeRateBendi(boolean isLandscape, int hashcode) {
        // The rate choice with rseat "full_ply_bendi" differs from its siblings: block
        // "bokonglan2" instead of "ml2", extra stime, rn and bstp "0", and the LONGYUAN url type
        // instead of LONGYUAN_ALT. It still sends only in landscape.
        if (isLandscape) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("stime", System.currentTimeMillis() + "");
            param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            param.put("block", "bokonglan2");
            param.put("rseat", "full_ply_bendi");
            param.put("t", "20");
            // rn is 0 to 999999 in decimal, as in the other random fields.
            param.put("rn", new Random().nextInt(1000000) + "");
            param.put("bstp", "0");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, param);
        }
    }

    // share click
    public static void onLongyuanClickShareButton(boolean isLandscape, int hashCode) {
        // Share tap: orientation and PlayerDataCenter.getInstance(hashCode).isLIVE() pick one of
        // four field sets. Live uses rpage "live_full_ply" or "live_half_ply" with blocks prefixed
        // "live_"; others use the play constants with "bofangqi2" or "bofangqi1". All four add c1,
        // qpid, aid and purl read from that data center at call time.
        if (isLandscape) {
            if (PlayerDataCenter.getInstance(hashCode).isLIVE()) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("t", "20");
                param.put("rpage", "live_full_ply");
                param.put("rseat", "share_click");
                param.put("block", "live_bofangqi2");
                // String.valueOf makes text of each getter result; a null object becomes the text
                // "null" rather than a null map entry.
                param.put("c1",
                        String.valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoCid()));
                param.put("qpid",
                        String.valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId()));
                param.put("aid", String
                        .valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId()));
                // purl is filled from getCurrentPlayVideoAlbumId, the same value that goes into
                // aid.
                param.put("purl", String.valueOf(
                        PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId()));
                PlayerPingbackController.getInstance()
                        .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
            } else {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("t", "20");
                param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
                param.put("rseat", "share_click");
                param.put("block", "bofangqi2");
                param.put("c1",
                        String.valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoCid()));
                param.put("qpid",
                        String.valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId()));
                param.put("aid", String
                        .valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId()));
                param.put("purl", String.valueOf(
                        PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId()));
                PlayerPingbackController.getInstance()
                        .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
            }
        } else {
            // Portrait branch: the same live test, now choosing between "live_half_ply" with
            // "live_bofangqi1" and the half-play constant with "bofangqi1".
            if (PlayerDataCenter.getInstance(hashCode).isLIVE()) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("t", "20");
                param.put("rpage", "live_half_ply");
                param.put("rseat", "share_click");
                param.put("block", "live_bofangqi1");
                param.put("c1",
                        String.valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoCid()));
                param.put("qpid",
                        String.valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId()));
                param.put("aid", String
                        .valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId()));
                param.put("purl", String.valueOf(
                        PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId()));
                PlayerPingbackController.getInstance()
                        .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
            } else {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("t", "20");
                param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
                param.put("rseat", "share_click");
                param.put("block", "bofangqi1");
                param.put("c1",
                        String.valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoCid()));
                param.put("qpid",
                        String.valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId()));
                param.put("aid", String
                        .valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId()));
                param.put("purl", String.valueOf(
                        PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId()));
                PlayerPingbackController.getInstance()
                        .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
            }
        }
    }

    /**
     * Bottom detail share: fixed half-play rpage and block "bofangqi1" with rseat "share_click",
     * but none of the c1, qpid, aid or purl fields of onLongyuanClickShareButton.
     */
    public static void onLongyuanClickBottomDetailShareButton() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rseat", "share_click");
        param.put("block", "bofangqi1");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        PlayerPingbackController.getInstance()
                .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    /**
     * Only landscape sends: rseat "live_dm" on the full-play page; a portrait call returns with no
     * pingback.
     */
    public static void onLongyuanClickSpitslotButton(boolean isLandscape, int hashcode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "live_dm", hashcode);
        }
    }

    /**
     * Ending page show, landscape only: t "22", rpage "offline_ending", millisecond stime and
     * force_send "true", through the LONGYUAN url type. The replay and return taps below add block
     * "offline_ending" and their own rseat.
     */
    public static void onLongyuanShowOfflineReplay(final boolean isLandscape, final int hashCode) {
        if (isLandscape) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("stime", System.currentTimeMillis() + "");
            param.put("rpage", "offline_ending");
            param.put("t", "22");
            param.put("force_send", "true");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, param);
        }
    }

    /**
     * Replay tap on the ending page: rseat "replay_ending", landscape only.
     */
    public static void onLongyuanClickOfflineReplay(final boolean isLandscape, final int hashCode) {
        if (isLandscape) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("stime", System.currentTimeMillis() + "");
            param.put("rpage", "offline_ending");
            param.put("t", "20");
            param.put("block", "offline_ending");
            param.put("rseat", "replay_ending");
            param.put("force_send", "true");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, param);
        }
    }

    /**
     * Return tap on the ending page: rseat "back_ending", landscape only.
     */
    public static void onLongyuanClickOfflineReturn(final boolean isLandscape, final int hashCode) {
        if (isLandscape) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("stime", System.currentTimeMillis() + "");
            param.put("rpage", "offline_ending");
            param.put("t", "20");
            param.put("block", "offline_ending");
            param.put("rseat", "back_ending");
            param.put("force_send", "true");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, param);
        }
    }

    /**
     * Subscribe entry tap: rseat "live_dy_rk" on the page the flag selects; the four helpers after
     * it follow the same layout.
     */
    public static void onLongyuanClickUgcSubscribeHead(boolean isLandscape, int hashcode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "live_dy_rk", hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "live_dy_rk", hashcode);
        }
    }

    /**
     * Subscribe button: rseat "live_dy".
     */
    public static void onLongyuanClickUgcSubscribeButton(boolean isLandscape, int hashcode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "live_dy", hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "live_dy", hashcode);
        }
    }

    /**
     * Cancel-subscribe button: rseat "live_qxdy".
     */
    public static void onLongyuanClickUgcCancelSubscribeButton(boolean isLandscape, int hashcode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "live_qxdy", hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "live_qxdy", hashcode);
        }
    }

    /**
     * Tap that closes the panel: rseat "live_dy_fcqx".
     */
    public static void onStatisticsClickUgcPanelToClosePanel(boolean isLandscape, int hashcode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "live_dy_fcqx",
                    hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "live_dy_fcqx",
                    hashcode);
        }
    }

    /**
     * Panel close button: rseat "live_dy_fcbtn", kept distinct from the tap-to-close rseat above.
     */
    public static void onStatisticsClickUgcPanelCloseButton(boolean isLandscape, int hashcode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "live_dy_fcbtn",
                    hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "live_dy_fcbtn",
                    hashcode);
        }
    }

    /**
     * Notice show through sendLongyuanPingbackNew: type 22, rpage "dianboquan_notice", no block or
     * rseat; ctype fills the id slot.
     */
    public static void onStatisticsShowTicketNotice(int ctype) {
        PlayerPingbackController.getInstance().sendLongyuanPingbackNew(22, null,
                "dianboquan_notice", null, null, ctype);
    }

    /**
     * Click twin: type 20 with a null rpage and rseat "dianboquan_usenow".
     */
    public static void onStatisticsClickUseTicket(int ctype) {
        PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20, null, null,
                null, "dianboquan_usenow", ctype);
    }

    /**
     * rpage starts as half-play and becomes full-play when island is true. It then goes in the
     * second argument with null in the rpage slot, the placement
     * onStatisticsClickFreeNetDataHalfPlay also uses.
     */
    public static void onStatisticsClickFlowOrder(boolean island, int hashcode) {
        String rpage = LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
        if (island) {
            rpage = LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY;
        }
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, rpage, null, null,
                "order_vplay", hashcode);
    }

    /**
     * Type 21 show with rpage "live_half_ply" and block "live_ply_error"; no orientation input.
     */
    public static void onLongyuanShowSimpleCoreNotPlayUgc(int hashcode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, "live_half_ply",
                "live_ply_error",
                null, hashcode);
    }

    /**
     * Type 22 page show for "player_hqtsk" with no block or rseat.
     */
    public static void onLongyuanViewPointShow(int hashcode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, "player_hqtsk",
                null, null, hashcode);
    }

    /**
     * Click with rseat "player_hq_click" on the page the flag selects.
     */
    public static void onLongyuanViewPointClick(boolean isLandscape, int hashcode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "player_hq_click",
                    hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "player_hq_click",
                    hashcode);
        }
    }

    /**
     * Type 22 page show for "player_ayguanggao".
     */
    public static void onLongyuanViewPointBottomAdTipShow(int hashcode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, "player_ayguanggao",
                null, null, hashcode);
    }

    /**
     * Click with rseat "player_ayh5_click".
     */
    public static void onLongyuanViewPointBottomAdClick(boolean isLandscape, int hashcode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "player_ayh5_click",
                    hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "player_ayh5_click",
                    hashcode);
        }
    }

    /**
     * Cast button show: type 21, caller block, null rpage and rseat.
     */
    public static void onLongyuanCastButtonShow(int hashcode, String block) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(21, null, null, block, null,
                hashcode);
    }

    /**
     * isHorizon picks "cast_f_control" or "cast_h_control" as rpage; the caller's block goes with
     * a null rseat.
     */
    public static void onLongyuanCastEarphoneShow(int hashcode, String block,
            boolean isHorizon) {
        if (isHorizon) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(21, null,
                    "cast_f_control", block, null, hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(21, null,
                    "cast_h_control", block, null, hashcode);
        }
    }

    /**
     * Type 21 show for block "cast_control_show"; onLongyuanCastPopClicked is its click, adding
     * rseat "cast_control_click".
     */
    public static void onLongyuanCastPopShow(int hashcode) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(21, null, null,
                "cast_control_show", null, hashcode);
    }

    /**
     * Type 22 page show on the caller's rpage; onLongyuanCastFirstGuideShow sends the same
     * arguments, so only the rpage chosen by the caller tells them apart.
     */
    public static void onLongyuanCastPageShow(int hashcode, String rpage) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(22, null, rpage, null, null,
                hashcode);
    }

    public static void onLongyuanCastFirstGuideShow(int hashcode, String rpage) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(22, null, rpage, null, null,
                hashcode);
    }

    /**
     * Pass-through click: type 20, null second value, then the caller's rpage, block and rseat in
     * that order. The cast click helpers below have the same body, so the name at the call site is
     * the only difference.
     */
    public static void onLongyuanCastClickRate(int hashcode, String rpage, String block,
            String rseat) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, rpage, block, rseat,
                hashcode);
    }

    public static void onLongyuanCastClickEpisode(int hashcode, String rpage, String block,
            String rseat) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, rpage, block, rseat,
                hashcode);
    }

    public static void onLongyuanCastClickItem(int hashcode, String rpage, String block,
            String rseat) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, rpage, block, rseat,
                hashcode);
    }

    /**
     * The one pass-through in this run that uses type 21, marking a show rather than a click.
     */
    public static void onLongyuanCastVipExitShow(int hashcode, String rpage, String block,
            String rseat) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(21, null, rpage, block, rseat,
                hashcode);
    }

    public static void onLongyuanCastClickVipExit(int hashcode, String rpage, String block,
            String rseat) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, rpage, block, rseat,
                hashcode);
    }

    public static void onLongyuanCastClickFullExit(int hashcode, String rpage, String block,
            String rseat) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, rpage, block, rseat,
                hashcode);
    }

    public static void onLongyuanCastClickHalfExit(int hashcode, String rpage, String block,
            String rseat) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, rpage, block, rseat,
                hashcode);
    }

    public static void onLongyuanCastClickVipMember(int hashcode, String rpage, String block,
            String rseat) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, null, rpage, block, rseat,
                hashcode);
    }

    // sends nothing
    public static void onLongyuanCastClickBuyNow(int hashcode, String rpage, String block,
            String rseat) {
    }

    /**
     * Type 22 show with an encoded extra string. rpage defaults to full-play and the platform part
     * is "2_22_222" when ApkInfoUtil.isQiyiPackage(PlayerGlobalStatus.playerGlobalContext) is
     * true, else "202_22_222"; "&fv=" and type follow.
     */
    public static void onLongyuanVIPLuchShow(boolean isFull, int hashcode, String type) {
        // Only isFull false switches the rpage to half-play.
        String rpage = LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY;
        if (!isFull) {
            rpage = LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
        }

        // With type "a1" and the first platform, ext is built as "platform=2_22_222&fv=a1"; a null
        // type appends the text "null".
        String ext = "";
        String platform = ApkInfoUtil.isQiyiPackage(
                PlayerGlobalStatus.playerGlobalContext) ? "2_22_222" : "202_22_222";

        ext = ext + "platform=" + platform;
        ext = ext + "&fv=" + type;

        try {
            // URLEncoder leaves letters, digits and "_" alone and encodes "=" and "&", so the
            // example becomes "platform%3D2_22_222%26fv%3Da1". UTF-8 support is required of every
            // Java runtime, so the catch is not expected to run; if it did, ext would go out
            // unencoded.
            ext = URLEncoder.encode(ext, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // This overload takes five arguments: type 22, rpage, the number 56, the encoded ext and
        // the id.
        PlayerPingbackController.getInstance()
                .sendLongyuanPingback(22, rpage, 56, ext, hashcode);
    }

    /**
     * Reserve tap: block "live_ply", rseat "ply_book", on the page the flag selects.
     */
    public static void onLongyuanClickLiveAddReserveButton(boolean isLandscape, int hashCode) {
        if (isLandscape) {

            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    "live_ply", "ply_book", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    "live_ply", "ply_book", hashCode);
        }
    }

    /**
     * Cancel-reserve twin: rseat "ply_unbook".
     */
    public static void onLongyuanClickLiveCancelReserveButton(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    "live_ply", "ply_unbook", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    "live_ply", "ply_unbook", hashCode);
        }
    }

    /**
     * Block and rseat are both "live_per_vip"; the show helper below uses the same block with type
     * 21 and no rseat.
     */
    public static void onLongyuanClickNotBeginLiveBuyVip(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    "live_per_vip", "live_per_vip", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    "live_per_vip", "live_per_vip", hashCode);
        }

    }

    /**
     * Type 21 show of block "live_per_vip", null rseat.
     */
    public static void onLongyuanShowLiveBuyVipButton(boolean isLandscape, int hashCode) {
        if (isLandscape) {

            PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    "live_per_vip", null, hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    "live_per_vip", null, hashCode);
        }

    }

    /**
     * 杜比点击上报
     */
    public static void onStatisticDolbyOnClick(int hashCode) {
        // Manual switch-on: block "dolby_block" with rseat "dolby_on" on the full-play page; off
        // and invalid taps use "dolby_off" and "dolby_nclick".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "dolby_block",
                "dolby_on", hashCode);
    }

    public static void onStatisticDolbyOffClick(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "dolby_block",
                "dolby_off", hashCode);
    }

    /**
     * Tap while switching is not possible, rseat "dolby_nclick".
     */
    public static void onStatisticInvalidDolbyClick(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "dolby_block",
                "dolby_nclick", hashCode);
    }

    /**
     * Type 21 show of "dolby_block" with no rseat.
     */
    public static void onStatisticDolbyButtonShow(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                "dolby_block", null, hashCode);
    }

    /**
     * Automatic switch-on, reported as rseat "Dolby_on_auto" through a LONGYUAN map, not the
     * positional sender the manual on and off taps use.
     */
    public static void onStatisticAutoOpenDolby() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "dolby_block");
        params.put("rseat", "Dolby_on_auto");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, params);
    }

    /**
     * Tip show with caller block and an "s4" value, rpage literal "full_ply", LONGYUAN url type.
     */
    public static void onStatisticDolbyTipShow(String block, String s4) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", "full_ply");
        params.put("block", block);
        params.put("s4", s4);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, params);
    }

    /**
     * Gyro tap in landscape uses "full_ply" and "bokonglan2"; onStatisticGyroClick uses "half_ply"
     * and "bokonglan1". onStatisticLandVrClick and onStatisticVrClick build exactly these two maps
     * as well.
     */
    public static void onStatisticGyroClick1(String rseat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", "full_ply");
        params.put("rseat", rseat);
        params.put("block", "bokonglan2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onStatisticGyroClick(String rseat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", "half_ply");
        params.put("rseat", rseat);
        params.put("block", "bokonglan1");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Portrait gesture tap: rseat "VR_half_hand" under block "bofangqi1".
     */
    public static void onStatisticGestureClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", "half_ply");
        params.put("rseat", "VR_half_hand");
        params.put("block", "bofangqi1");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Landscape gesture tap: rseat "VR_hand" under block "bofangqi2".
     */
    public static void onStatisticGestureClickFull() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", "full_ply");
        params.put("rseat", "VR_hand");
        params.put("block", "bofangqi2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onStatisticVrClick(String rseat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", "half_ply");
        params.put("rseat", rseat);
        params.put("block", "bokonglan1");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onStatisticLandVrClick(String rseat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", "full_ply");
        params.put("rseat", rseat);
        params.put("block", "bokonglan2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Forwards the nine cast-failure strings to pingback4CastFailed in the order received; no map
     * is built here.
     */
    public static void onStatisticPlayerCastFailed(String xytp,
                                                   String psdetp,
                                                   String ecd,
                                                   String ed,
                                                   String ma,
                                                   String na,
                                                   String aid,
                                                   String qpid,
                                                   String stype) {
        PlayerPingbackController.getInstance().pingback4CastFailed(xytp, psdetp, ecd, ed, ma, na, aid, qpid, stype);
    }

    /**
     * Half-screen video show: isLive picks rpage "live_half_ply" with block "live_bofangqi1",
     * otherwise the half-play constant with "bofangqi1". c1, qpid and aid come from the caller.
     */
    public static void onLongyuanShowVideo(String c1, String tvid, String aid, boolean isLive) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        if (isLive) {
            params.put("rpage", "live_half_ply");
            params.put("block", "live_bofangqi1");
        } else {
            params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            params.put("block", "bofangqi1");
        }
        params.put("c1", c1);
        // The tvid argument is stored under "qpid", the key every tvid-taking helper here uses.
        params.put("qpid", tvid);
        params.put("aid", aid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Landscape show picks the live or regular page and block but carries no video ids.
     */
    public static void onLongyuanShowVideoLand(boolean isLive) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        if (isLive) {
            params.put("rpage", "live_full_ply");
            params.put("block", "live_bofangqi2");
        } else {
            params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            params.put("block", "bofangqi2");
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Portrait control bar show with ids; the landscape version below sends only t, rpage and
     * block "bokonglan2".
     */
    public static void onLongyuanControlShow(String c1, String tvid, String aid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "bokonglan1");
        params.put("c1", c1);
        params.put("qpid", tvid);
        params.put("aid", aid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLongyuanControlLandShow() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "bokonglan2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Portrait ad show with ids under block "qtgg1"; the landscape version uses "qtgg2" and no
     * ids.
     */
    public static void onLongyuanAdShowPortrait(String c1, String tvid, String aid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "qtgg1");
        params.put("c1", c1);
        params.put("qpid", tvid);
        params.put("aid", aid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLongyuanAdShowLand() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "qtgg2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Type 21 show of block "ad_tips" on the full-play page.
     */
    public static void onLongyuanSaveVIPPreAdTimeTipsShow() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "ad_tips");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Portrait show of "lianbo_bottom_layer" with ids; the landscape version below has the same
     * block and no ids.
     */
    public static void onLongyuanTipShowPortrait(String c1, String tvid, String aid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "lianbo_bottom_layer");
        params.put("c1", c1);
        params.put("qpid", tvid);
        params.put("aid", aid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLongyuanTipShowLand() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "lianbo_bottom_layer");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * isLand picks the page; block "maliu_bottom_layer". The three helpers after this keep the
     * same shape with other blocks, each of which has a close tap in an
     * onStatisticChange...CloseClick helper.
     */
    public static void onLandyuanTipShowRate(boolean isLand) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", isLand ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "maliu_bottom_layer");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLandyuanTipShowDolby(boolean isLand) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", isLand ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "dubi_bottom_layer");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLandyuanTipShowLanguage(boolean isLand) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", isLand ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "duoyingui_bottom_layer");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLandyuanTipShowSubtitle(boolean isLand) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", isLand ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "duozimu_bottom_layer");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Portrait back: half-play, block "bofangqi1", rseat "half_ply_fanhui", the rseat
     * onLongyuanClickPlayerLeftTopBackButton also sends for sources 1 and 4 through the positional
     * sender.
     */
    public static void onLongyuanBack() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "bofangqi1");
        params.put("rseat", "half_ply_fanhui");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Portrait double-tap: rseat "half_ply_shuangjibfzt"; onLongyuanClickPlayOrPause calls it for
     * portrait fromSource 2.
     */
    public static void onLongyuanDoubleClikcVideo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "bofangqi1");
        params.put("rseat", "half_ply_shuangjibfzt");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Landscape double-tap: "full_ply_shuangjibfzt" under "bofangqi2", called for landscape
     * fromSource 2.
     */
    public static void onLongyuanDoubleClikcVideoLand() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "bofangqi2");
        params.put("rseat", "full_ply_shuangjibfzt");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Landscape forward slide, rseat "full_ply_pmwqhd", called from
     * onStatisticSlipScreenForwardVideoPlay.
     */
    public static void onLongyuanSlippingRightLand() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "bofangqi2");
        params.put("rseat", "full_ply_pmwqhd");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Forward slide with video ids and a count under block "bofangqi2".
     * onLongyuanSlippingControlForwardLand is identical except for block "bokonglan2", so block
     * tells the player area from the control bar.
     */
    public static void onLongyuanSlippingForwardLand(String c1, String tvid, String aid, int mcnt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "bofangqi2");
        params.put("rseat", "video_forward");
        params.put("c1", c1);
        params.put("qpid", tvid);
        params.put("aid", aid);
        // mcnt + "" writes the int in decimal: 30 becomes "30", -5 becomes "-5".
        params.put("mcnt", mcnt + "");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLongyuanSlippingControlForwardLand(String c1, String tvid, String aid, int mcnt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "bokonglan2");
        params.put("rseat", "video_forward");
        params.put("c1", c1);
        params.put("qpid", tvid);
        params.put("aid", aid);
        params.put("mcnt", mcnt + "");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Landscape backward slide, rseat "full_ply_pmwhhd", used by
     * onStatisticSlipScreenBackwardVideoPlay.
     */
    public static void onLongyuanSlippingLeftLand() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "bofangqi2");
        params.put("rseat", "full_ply_pmwhhd");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLongyuanSlippingBackwardLand(String c1, String tvid, String aid, int mcnt) {
    }

    /**
     * Backward twin of onLongyuanSlippingControlForwardLand: block "bokonglan2", rseat
     * "video_backward", with ids and mcnt.
     */
    public static void onLongyuanSlippingControlBackWardLand(String c1, String tvid, String aid, int mcnt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "bokonglan2");
        params.put("rseat", "video_backward");
        params.put("c1", c1);
        params.put("qpid", tvid);
        params.put("aid", aid);
        params.put("mcnt", mcnt + "");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Portrait forward slide, rseat "half_ply_pmwqtd" under "bofangqi1".
     */
    public static void onLongyuanSlippingRight() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "bofangqi1");
        params.put("rseat", "half_ply_pmwqtd");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Portrait forward slide with ids and mcnt, the half-play form of
     * onLongyuanSlippingForwardLand.
     */
    public static void onLongyuanSlippingForward(String c1, String tvid, String aid, int mcnt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "bofangqi1");
        params.put("rseat", "video_forward");
        params.put("c1", c1);
        params.put("qpid", tvid);
        params.put("aid", aid);
        params.put("mcnt", mcnt + "");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);

    }

    /*
     * Static helpers that each report one player UI event. Every call builds a fresh parameter map, so
     * nothing carries over between events. In this group, clicks send t "20", block shows send t "21"
     * and page shows send t "22".
     */
    public static void onLongyuanLandSettingPlayerSize50Click()
    {
        // Size 50 in the settings panel: besides rseat "full_ply_wushi" and block "more2" it adds
        // stime, bstp "0" and a random rn. The full, 100 and 75 sizes go through
        // sendPlayerUiPingback and carry none of these extras.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "full_ply_wushi");
        paramMap.put("block", "more2");
        paramMap.put("stime", System.currentTimeMillis() + "");
        paramMap.put("bstp", "0");
        // rn runs from 0 to 999999.
        paramMap.put("rn", new Random().nextInt(1000000) + "");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * rseat "full_ply_tgptw", also the second rseat of the auto-skip open and close helpers.
     * String.valueOf on the time gives the same text as the + "" form used above.
     */
    public static void onLongyuanLandSettingPlayerJumpClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "full_ply_tgptw");
        paramMap.put("block", "more2");
        paramMap.put("stime", String.valueOf(System.currentTimeMillis()));
        paramMap.put("bstp", "0");
        paramMap.put("rn", new Random().nextInt(1000000) + "");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * rseat "QP_djdzm" under block "more2", the rseat onStatisticClickChangeSubtitle sends under
     * "dzmcard".
     */
    public static void onLongyuanLandSettingPlayerSubtitleClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "QP_djdzm");
        paramMap.put("block", "more2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * rseat "QP_djdyg" under block "dygcard", with stime placed first; key order has no effect in
     * a HashMap.
     */
    public static void onLongyuanLandPlayerAudioTrackClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("stime", System.currentTimeMillis() + "");
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "QP_djdyg");
        paramMap.put("block", "dygcard");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Emoticon tap: rseat "danmu_biaoqing_click" under block "danmu_panel".
     */
    public static void onLongyuanLandSpitslotEmoticonsClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "danmu_biaoqing_click");
        paramMap.put("block", "danmu_panel");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * isOpenDolby picks rseat "p_click_dolby_on" or "p_click_dolby_off"; block "p_download_dolby"
     * is fixed.
     */
    public static void onLongyuanLandDownloadPlayerClickDolby(boolean isOpenDolby)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        if (isOpenDolby) {
            paramMap.put("rseat", "p_click_dolby_on");
        } else {
            paramMap.put("rseat", "p_click_dolby_off");
        }
        paramMap.put("block", "p_download_dolby");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * The show twin moves the flag into the block, "p_download_dolby_on" or
     * "p_download_dolby_off", and puts no rseat.
     */
    public static void onLongyuanLandDownloadPlayerShowDolby(boolean isOpenDolby)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        if (isOpenDolby) {
            paramMap.put("block", "p_download_dolby_on");
        } else {
            paramMap.put("block", "p_download_dolby_off");
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Sends up to two t "22" pingbacks from one map. A value equal to "0" is skipped: onTime "0"
     * and offTime "12" send only the "dm_timer_off" report; "5" and "12" send both, the on report
     * first.
     */
    public static void onUpLoadDanmakuUseTime(String onTime, String offTime, String cid)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "22");
        paramMap.put("rpage", "dm_timer_on");
        paramMap.put("rn", new Random().nextInt(1000000) + "");
        paramMap.put("pru", "NA");
        paramMap.put("c1", cid);
        paramMap.put("bstp", "6");
        paramMap.put("stime", System.currentTimeMillis() + "");
        // The test is on the exact text "0": "00" or " 0" counts as a time and is sent, and a null
        // value is not "0", so it is sent with a null rtime.
        if (!"0".equals(onTime))
        {
            paramMap.put("rtime", onTime);
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
        if (!"0".equals(offTime))
        {
            // This is the same map object given to the first send; rpage and rtime are overwritten
            // in place and c1, rn, stime, bstp and pru carry over, so both reports share one rn
            // and stime.
            paramMap.put("rpage", "dm_timer_off");
            paramMap.put("rtime", offTime);
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    /**
     * Capture mode tap, rseat "JP" under "bofangqi2"; the GIF and icon taps below differ only in
     * rseat, "JP-GIF" and "JP-jietu".
     */
    public static void onStatisticCaptureModelClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "JP");
        paramMap.put("block", "bofangqi2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onStatisticCaptureGIFClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "JP-GIF");
        paramMap.put("block", "bofangqi2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onStatisticCaptureIconClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "JP-jietu");
        paramMap.put("block", "bofangqi2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Capture share: every label comes from the caller, plus stime, bstp "0" and a random rn.
     */
    public static void onStatisticShareCaptureClick(String rseat, String rpage, String block)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", rpage);
        paramMap.put("rseat", rseat);
        paramMap.put("block", block);
        paramMap.put("stime", System.currentTimeMillis() + "");
        paramMap.put("bstp", "0");
        paramMap.put("rn", new Random().nextInt(1000000) + "");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Page show: t "22" with rpage "jietu" and nothing else. The cancel tap below uses the same
     * rpage with block "JP" and rseat "JP-done".
     */
    public static void onStatisticCaptureViewShow()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "22");
        paramMap.put("rpage", "jietu");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onStatisticCaptureViewClickCancel()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", "jietu");
        paramMap.put("rseat", "JP-done");
        paramMap.put("block", "JP");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Full-play tap with rseat "JP-done1", distinct from the "JP-done" of the capture page.
     */
    public static void onStatisticCaptureCountTimeCloseClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "JP-done1");
        paramMap.put("block", "bofangqi2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * The GIF and video preview close taps share rpage "luping" and rseat "JP-done" and differ
     * only in block, "JP-GIF" or "JP-shipin".
     */
    public static void onStatisticCapturePreViewGifCloseClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", "luping");
        paramMap.put("rseat", "JP-done");
        paramMap.put("block", "JP-GIF");
        paramMap.put("stime", System.currentTimeMillis() + "");
        paramMap.put("bstp", "0");
        paramMap.put("rn", new Random().nextInt(1000000) + "");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onStatisticCapturePreViewVideoCloseClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", "luping");
        paramMap.put("rseat", "JP-done");
        paramMap.put("block", "JP-shipin");
        paramMap.put("stime", System.currentTimeMillis() + "");
        paramMap.put("bstp", "0");
        paramMap.put("rn", new Random().nextInt(1000000) + "");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * rseat "JP_over" is written with an underscore, unlike the hyphenated JP- values; queries
     * must use it exactly.
     */
    public static void onStatisticCaptureVideoClickStopButton()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "JP_over");
        paramMap.put("block", "bofangqi2");
        paramMap.put("stime", System.currentTimeMillis() + "");
        paramMap.put("bstp", "0");
        paramMap.put("rn", new Random().nextInt(1000000) + "");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Save-to-local taps both send rseat "JP-bendi"; block "JP-GIF" or "JP-shipin" tells the GIF
     * from the video.
     */
    public static void onStatisticCaptureSaveGifToLocalClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", "luping");
        paramMap.put("rseat", "JP-bendi");
        paramMap.put("block", "JP-GIF");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onStatisticCaptureSaveVideoToLocalClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", "luping");
        paramMap.put("rseat", "JP-bendi");
        paramMap.put("block", "JP-shipin");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Preview tab taps: "JP-giftab" under "JP-GIF" here, "JP-shipintab" under "JP-shipin" in the
     * next helper.
     */
    public static void onStatisticCaptureGifPreViewTabClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", "luping");
        paramMap.put("rseat", "JP-giftab");
        paramMap.put("block", "JP-GIF");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onStatisticCaptureVideoPreViewTabClick()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", "luping");
        paramMap.put("rseat", "JP-shipintab");
        paramMap.put("block", "JP-shipin");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Page show: t "22" with rpage "luping" only.
     */
    public static void onStatisticCaptureVideoResultPageShow()
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "22");
        paramMap.put("rpage", "luping");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * t "20" on the half-play page with the caller's "fc" value and no block or rseat.
     */
    public static void onStatisticTrysee(String fc)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("fc", fc);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * isToast picks block "lltx-2" or "lltx"; isOrientation picks rpage "full_ply" when true, else
     * "half_ply". Four combinations: a toast in portrait, for example, gives "lltx-2" on
     * "half_ply".
     */
    public static void onStatisticNetDataSizeShow(boolean isToast, boolean isOrientation)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "21");
        if (isToast) {
            paramMap.put("block", "lltx-2");
        } else {
            paramMap.put("block", "lltx");
        }
        if (isOrientation) {
            paramMap.put("rpage", "full_ply");
        } else {
            paramMap.put("rpage", "half_ply");
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Continue tap: block "lltx" and rseat "jxbf", page from isOrientation.
     */
    public static void onStatisticNetDataSizeClickPlay(boolean isOrientation)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("block", "lltx");
        paramMap.put("rseat", "jxbf");
        if (isOrientation) {
            paramMap.put("rpage", "full_ply");
        } else {
            paramMap.put("rpage", "half_ply");
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Show with the caller's block; isLand picks the literal page "full_ply" or "half_ply".
     */
    public static void onLongyuanFlowOrderShow(boolean isLand, String block)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "21");
        paramMap.put("block", block);
        if (isLand) {
            paramMap.put("rpage", "full_ply");
        } else {
            paramMap.put("rpage", "half_ply");
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Pad timer switch: flag true gives block "more2" with rseat "clock_on_num"; false gives a
     * null block with "clock_timeoff_hand". Both values hinge on the same flag.
     */
    public static void onStatisticTimerCloseButtonClickPad(boolean flag, int hashCode)
    {
        String block;
        if (flag) {
            block = "more2";
        } else {
            block = null;
        }
        String rseat;
        if (flag) {
            rseat = "clock_on_num";
        } else {
            rseat = "clock_timeoff_hand";
        }

        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, block, rseat, hashCode);
    }

    /**
     * Pad timer run-out: the same arguments as onStatisticTimerCloseVideoEnd.
     */
    public static void onStatisticTimerCloseVideoEndPad(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "more2", "clock_over", hashCode);
    }

    /**
     * Pad timer options send block "more2" and "clock_" plus the minutes; the set is 15, 30, 60
     * and 120.
     */
    public static void onStatisticTimerClose15MinitesPad(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "more2", "clock_15", hashCode);
    }

    public static void onStatisticTimerClose30MinitesPad(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "more2", "clock_30", hashCode);
    }

    public static void onStatisticTimerClose60MinitesPad(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "more2", "clock_60", hashCode);
    }

    public static void onStatisticTimerClose120MinitesPad(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "more2", "clock_120", hashCode);
    }

    /**
     * Pad dialog uses rpage "clock_ply" with a null block and rseat "clock_trunoff"; the continue
     * tap below uses "clock_continue" on the same page.
     */
    public static void onStatisticTimerFinishDialogClosePlayerClickPad(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, "clock_ply", null, "clock_trunoff", hashCode);
    }

    public static void onStatisticTimerFinishDialogContinuePlayClickPad(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, "clock_ply", null, "clock_continue", hashCode);
    }

    /**
     * Dialog show: type 22, rpage "clock_ply", no block or rseat.
     */
    public static void onStatisticTimerFinishDialogShowPad(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, "clock_ply", null, null, hashCode);
    }

    /**
     * Button show: t "21", block "zkTA_button", qpid from tvid. The layer show below uses
     * "zkTA_layer", and the clicks reuse these blocks with rseat "zkTA_rk", "zkTA_idolPic" or a
     * caller value.
     */
    public static void onstatisticOnlyYouShowPingback(String tvid)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("block", "zkTA_button");
        paramMap.put("qpid", tvid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onstatisticOnlyYouLayerShowPingback(String tvid)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("block", "zkTA_layer");
        paramMap.put("qpid", tvid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onstatisticOnlyYouBtnClickPingback(String tvid)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "zkTA_rk");
        paramMap.put("block", "zkTA_button");
        paramMap.put("qpid", tvid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onstatisticOnlyYouIconClickPingback(String tvid)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "zkTA_idolPic");
        paramMap.put("block", "zkTA_button");
        paramMap.put("qpid", tvid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onstatisticOnlyYouLayerItemClickPingback(String tvid, String rseat)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        // Concatenating with "" turns a null rseat into the text "null", so this key never holds a
        // null value.
        paramMap.put("rseat", "" + rseat);
        paramMap.put("block", "zkTA_layer");
        paramMap.put("qpid", tvid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Show with caller rpage, block and rseat and t "22"; onRedPacketClick is its click twin with
     * t "20".
     */
    public static void onRedPacketShow(String rpage, String block, String rseat)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "22");
        paramMap.put("rpage", rpage);
        paramMap.put("rseat", rseat);
        paramMap.put("block", block);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Click twin of onRedPacketShow with the same three caller values.
     */
    public static void onRedPacketClick(String rpage, String block, String rseat)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", rpage);
        paramMap.put("rseat", rseat);
        paramMap.put("block", block);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * Half-play tap with rseat "click_fedvot" and an optional feedid.
     */
    public static void onStatisticPortraitClickPKCard(String feedid)
    {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("rseat", "click_fedvot");
        // TextUtils.isEmpty is true for null and "", so either leaves the feedid key out entirely
        // instead of sending an empty value.
        if (!TextUtils.isEmpty(feedid)) {
            paramMap.put("feedid", feedid);
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * isClose picks "half_datax" over "half_data"; the half-play rpage goes in the second argument
     * with null in the third.
     */
    public static void onStatisticsClickFreeNetDataHalfPlay(boolean isClose, int hashCode)
    {
        String rpage = LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
        if (isClose) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, rpage, null, null, "half_datax", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, rpage, null, null, "half_data", hashCode);
        }
    }

    // Static helpers that build pingback parameter maps for player events (half and full play,
    // casting, Dolby, movie rating, back-pop layer and capture video) and send them through
    // PlayerPingbackController.
    /**
     * The first numeric argument follows the pattern of this group: 21 in show helpers and 20 in
     * click helpers. The hashcode is passed on unchanged as the last argument.
     */
    public static void onStatisticsShowFreeNetDataHalfPlay(int hashcode) {
        // The half-play constant goes in the second argument, "half_data" in the fourth and
        // "half_datax" in the fifth, so one show report carries both names.
        String block = LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
              String rseat = "half_data";
              String rseatx = "half_datax";
              PlayerPingbackController.getInstance().sendLongyuanAltPingback(
                      21, block, null, rseat, rseatx,
                      hashcode);
    }

    /**
     * Animation tip tap: rseat "dhwdl_qp" under block "dhwdl". The close below sends
     * "dhwdl_close", and onStatisticAnimationTipsShow is the t "21" show with ids.
     */
    public static void onStatisticClickAnimationTips() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "20");
              mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
              mParam.put("rseat", "dhwdl_qp");
              mParam.put("block", "dhwdl");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onStatisticClickAnimationTipsClose() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "20");
              mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
              mParam.put("rseat", "dhwdl_close");
              mParam.put("block", "dhwdl");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Full-play counterpart with only "full_data" in the rseat slot; there is no close flag here.
     */
    public static void onStatisticsClickFreeNetDataFullPlay(int hashcode) {
        String rpage = LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY;
              String rseatx = "full_data";
              PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                      rpage, null, null, rseatx, hashcode);
    }

    /**
     * Device-list ad show: type 21, block "cast_landerel_ad", empty rseat, cast control rpage from
     * the flag. onStatisticCastDeviceListAdClick is its click, with "cast_landerel_ad_click" as
     * rseat and an empty block.
     */
    public static void onStatisticCastDeviceListAdShow(boolean isLandscapeMode, int hashcode) {
        if (isLandscapeMode) {
                  PlayerPingbackController.getInstance().sendLongyuanAltPingback(21,
                          null, "cast_f_control", "cast_landerel_ad", "", hashcode);
              } else {
                  PlayerPingbackController.getInstance().sendLongyuanAltPingback(21,
                          null, "cast_h_control", "cast_landerel_ad", "", hashcode);
              }
    }

    /**
     * Share-gift close: block "share_gift", rseat "share_gift_close" on the half-play page. The
     * get tap uses "share_gift_get", and the show has no rseat and t "21".
     */
    public static void onStatisticsClickPortraitSharePopupWindowClose() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("block", "share_gift");
              mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
              mParam.put("rseat", "share_gift_close");
              mParam.put("t", "20");

              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Show with ids under block "dhwdl" on the full-play page.
     */
    public static void onStatisticAnimationTipsShow(String album_id, String tv_id, int channel_id) {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "21");
              mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
              mParam.put("block", "dhwdl");
              // The int channel_id becomes text by concatenation, so 7 is sent as "7"; the id
              // strings go to qpid and aid as given.
              mParam.put("c1", "" + channel_id);
              mParam.put("qpid", tv_id);
              mParam.put("aid", album_id);
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onStatisticsClickPortraitSharePopupWindowGet() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("block", "share_gift");
              mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
              mParam.put("rseat", "share_gift_get");
              mParam.put("t", "20");

              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onStatisticsShowPortraitSharePopupWindow() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("block", "share_gift");
              mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
              mParam.put("t", "21");

              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * The int named mPlayerSessionId fills the id slot that other helpers fill with a hash code.
     */
    public static void onLongyuanCastPopClicked(int mPlayerSessionId) {
        PlayerPingbackController.getInstance()
                  .sendLongyuanAltPingback(20, null, null,
                          "cast_control_show", "cast_control_click",
                          mPlayerSessionId);
    }

    /**
     * Fixed fields go in first and playerStatisticMap is merged last, so any entry there with a
     * key such as "rseat" or "c1" replaces the fixed value.
     */
    public static void onStatisticClickLandscapeDanmakuBtn(String rseat, String channel_id,
                Map<String, String> playerStatisticMap) {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "20");
              mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
              mParam.put("block", "block-tucaou");
              mParam.put("rseat", rseat);
              mParam.put("bstp", "6");
              mParam.put("c1", channel_id);

              // A null map skips the merge and the fixed fields are sent alone.
              if (playerStatisticMap != null) {
                  mParam.putAll(playerStatisticMap);
              }
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Same merge order as onStatisticClickLandscapeDanmakuBtn, under block "more2" with rseat
     * "full_ply_dmsz" unless playerStatisticMap supplies another.
     */
    public static void onStatisticDanmakuSettingPanel(String rseat, String channel_id,
                Map<String, String> playerStatisticMap) {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "20");
              mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
              mParam.put("block", "more2");
              mParam.put("rseat", "full_ply_dmsz");
              mParam.put("bstp", "6");
              mParam.put("c1", channel_id);
              if (playerStatisticMap != null) {
                  mParam.putAll(playerStatisticMap);
              }
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * isFull picks both rpage and block, "full_ply_vip_bfqfc" or "half_ply_vip_bfqfc"; the
     * caller's string goes under key "test".
     */
    public static void onStatisticsShowABLogic(boolean isFull, String test){
            HashMap<String, String> mParam = new HashMap<>();
            mParam.put("test", test);
            mParam.put("rpage", isFull ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY
                    : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            mParam.put("t", "21");
            mParam.put("block", isFull ? "full_ply_vip_bfqfc" : "half_ply_vip_bfqfc");

            PlayerPingbackController.getInstance().sendPingback(
                   AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * isUnable picks rseat "JP-pd-unable" over "JP-pd" under block "bofangqi2".
     */
    public static void onStatisticCaptureVideoClick(boolean isUnable) {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "20");
              mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
              if (isUnable) {
                  mParam.put("rseat", "JP-pd-unable");
              } else {
                  mParam.put("rseat", "JP-pd");
              }
              mParam.put("block", "bofangqi2");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Login prompt confirm: rseat "denglu" under block "denglu" on rpage "luping", with stime,
     * bstp "0" and rn; the cancel helper below sends rseat "close" instead.
     */
    public static void onStatisticCaptureVideoClickLoginOK() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "20");
              mParam.put("rpage", "luping");
              mParam.put("rseat", "denglu");
              mParam.put("block", "denglu");
              mParam.put("stime", "" + System.currentTimeMillis());
              mParam.put("bstp", "0");
              mParam.put("rn", "" + new Random().nextInt(1000000));
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onStatisticCaptureVideoClickLoginCancel() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "20");
              mParam.put("rpage", "luping");
              mParam.put("rseat", "close");
              mParam.put("block", "denglu");
              mParam.put("stime", "" + System.currentTimeMillis());
              mParam.put("bstp", "0");
              mParam.put("rn", "" + new Random().nextInt(1000000));
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Finish tap: rseat "check" under block "JP-shipin".
     */
    public static void onStatisticCaptureVideoFinishButtonClick() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "20");
              mParam.put("rpage", "luping");
              mParam.put("rseat", "check");
              mParam.put("block", "JP-shipin");
              mParam.put("stime", "" + System.currentTimeMillis());
              mParam.put("bstp", "0");
              mParam.put("rn", "" + new Random().nextInt(1000000));
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * The result reports share rpage "luping", block "error" and t "21"; rseat alone separates
     * them: "create_0" here, "create_1", "query_-1" and "risk_error" in the three below.
     */
    public static void onStatisticCaptureVideoCreatSuccess() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "21");
              mParam.put("rpage", "luping");
              mParam.put("rseat", "create_0");
              mParam.put("block", "error");
              mParam.put("stime", "" + System.currentTimeMillis());
              mParam.put("bstp", "0");
              mParam.put("rn", "" + new Random().nextInt(1000000));
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onStatisticCaptureVideoCreatFail() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "21");
              mParam.put("rpage", "luping");
              mParam.put("rseat", "create_1");
              mParam.put("block", "error");
              mParam.put("stime", "" + System.currentTimeMillis());
              mParam.put("bstp", "0");
              mParam.put("rn", "" + new Random().nextInt(1000000));
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onStatisticCaptureVideoQueryFail() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "21");
              mParam.put("rpage", "luping");
              mParam.put("rseat", "query_-1");
              mParam.put("block", "error");
              mParam.put("stime", "" + System.currentTimeMillis());
              mParam.put("bstp", "0");
              mParam.put("rn", "" + new Random().nextInt(1000000));
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onStatisticCaptureVideoRiskUserFail() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "21");
              mParam.put("rpage", "luping");
              mParam.put("rseat", "risk_error");
              mParam.put("block", "error");
              mParam.put("stime", "" + System.currentTimeMillis());
              mParam.put("bstp", "0");
              mParam.put("rn", "" + new Random().nextInt(1000000));
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Landscape rating entrance show with ids under block "score_show"; every rating helper below
     * uses that block, and the page and rseat tell them apart.
     */
    public static void onShowLandMovieRatingEntrance(String cid, String albumid, String tvid){
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("t", "21");
        mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        mParam.put("block", "score_show");
        mParam.put("c1", cid);
        mParam.put("qpid", tvid);
        mParam.put("aid", albumid);
        PlayerPingbackController.getInstance().sendPingback(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Landscape submit: rseat "submit2", the rseat onClickMovieRatingSubmitRecommend also uses in
     * landscape.
     */
    public static void onClickLandMovieRatingSubmit() {
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("t", "20");
        mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        mParam.put("block", "score_show");
        mParam.put("rseat", "submit2");
        PlayerPingbackController.getInstance().sendPingback(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onClickLandMovieRatingClose() {
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("t", "20");
        mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        mParam.put("block", "score_show");
        mParam.put("rseat", "close_full_score");
        PlayerPingbackController.getInstance().sendPingback(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onShowMovieRatingEntrance() {
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("t", "21");
        mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        mParam.put("block", "score_show");
        PlayerPingbackController.getInstance().sendPingback(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * hasRate swaps rseat "score" for "scoreagain" on the half-play page.
     */
    public static void onClickMovieRatingEntrance(boolean hasRate) {
        String rSeat = "score";
        if(hasRate) {
            rSeat = "scoreagain";
        }
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("t", "20");
        mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        mParam.put("block", "score_show");
        mParam.put("rseat", rSeat);
        PlayerPingbackController.getInstance().sendPingback(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Portrait submit: rseat "submit", without the ids or score of the recommend variant.
     */
    public static void onClickMovieRatingSubmit() {
        String rSeat = "submit";
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("t", "20");
        mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        mParam.put("block", "score_show");
        mParam.put("rseat", rSeat);
        PlayerPingbackController.getInstance().sendPingback(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Orientation picks both page and rseat: landscape gives full-play with "submit2", portrait
     * half-play with "submit1". It adds ids, the score as decimal text, bstp "3" and a local
     * date-time.
     */
    public static void onClickMovieRatingSubmitRecommend(boolean isLandscape, int score, String cid, String albumid, String tvid) {
        String rpage = LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
        String rSeat = "submit1";
        if(isLandscape) {
            rpage = LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY;
            rSeat = "submit2";
        }

        // The pattern gives a four-digit year, two-digit month and day, 24-hour hour, minutes and
        // seconds, separated by "-", a space and ":", in the default time zone. A formatter made
        // per call is never shared between threads, which matters because SimpleDateFormat is not
        // thread-safe.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        HashMap<String, String> mParam = new HashMap<String, String>();
        mParam.put("t", "20");
        mParam.put("rpage", rpage);
        mParam.put("block", "score_show");
        mParam.put("rseat", rSeat);
        mParam.put("c1", cid);
        mParam.put("qpid", tvid);
        mParam.put("aid", albumid);
        // String.valueOf writes the int score in decimal, so 8 becomes "8" and a negative value
        // keeps its sign.
        mParam.put("r_rate", String.valueOf(score));
        mParam.put("r_datetime", myFmt.format(new Date()));
        mParam.put("bstp", "3");

        PlayerPingbackController.getInstance().sendPingback(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Portrait close of the rating panel: rseat "close" under "score_show".
     */
    public static void onClickMovieRatingClose() {
        String rSeat = "close";
        HashMap<String, String> mParam = new HashMap<String, String>();
        mParam.put("t", "20");
        mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        mParam.put("block", "score_show");
        mParam.put("rseat", rSeat);
        PlayerPingbackController.getInstance().sendPingback(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Settings tap through the LONGYUAN url type with only stime, t, rseat "cast_more" and
     * force_send "true"; no rpage or block.
     */
    public static void onLongyuanCastClickSetting() {
        HashMap<String, String> paramMaps = new HashMap<String, String>();
              paramMaps.put("stime", System.currentTimeMillis() + "");
              paramMaps.put("t", "20");
              paramMaps.put("rseat", "cast_more");
              paramMaps.put("force_send", "true");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMaps);
    }

    public static void onLongyuanCastClickSettingQuit() {
        HashMap<String, String> paramMaps = new HashMap<String, String>();
              paramMaps.put("stime", System.currentTimeMillis() + "");
              paramMaps.put("t", "20");
              paramMaps.put("rseat", "cast_more_off");
              paramMaps.put("force_send", "true");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMaps);
    }

    public static void onLongyuanCastClickRateQuit() {
        HashMap<String, String> paramMaps = new HashMap<String, String>();
              paramMaps.put("stime", System.currentTimeMillis() + "");
              paramMaps.put("t", "20");
              paramMaps.put("rseat", "cast_qxd_off");
              paramMaps.put("force_send", "true");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMaps);
    }

    /**
     * rpage is the half-screen "cast_h_control" whatever the screen mode, with block "dolby_block"
     * and rseat "dolby_on"; the quit helper sends "dolby_off".
     */
    public static void onLongyuanCastStartDolby() {
        HashMap<String, String> paramMaps = new HashMap<String, String>();
              paramMaps.put("stime", System.currentTimeMillis() + "");
              paramMaps.put("t", "20");
              paramMaps.put("rseat", "dolby_on");
              paramMaps.put("block", "dolby_block");
              paramMaps.put("rpage", "cast_h_control");
              paramMaps.put("force_send", "true");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMaps);
    }

    /**
     * Same fields as onLongyuanCastStartDolby without the rseat key.
     */
    public static void onLongyuanCastShowDolby() {
        HashMap<String, String> paramMaps = new HashMap<String, String>();
              paramMaps.put("stime", System.currentTimeMillis() + "");
              paramMaps.put("t", "20");
              paramMaps.put("block", "dolby_block");
              paramMaps.put("rpage", "cast_h_control");
              paramMaps.put("force_send", "true");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMaps);
    }

    public static void onLongyuanCastQuitDolby() {
        HashMap<String, String> paramMaps = new HashMap<String, String>();
              paramMaps.put("stime", System.currentTimeMillis() + "");
              paramMaps.put("t", "20");
              paramMaps.put("rseat", "dolby_off");
              paramMaps.put("block", "dolby_block");
              paramMaps.put("rpage", "cast_h_control");
              paramMaps.put("force_send", "true");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMaps);
    }

    /**
     * rpage comes from the caller's lastRpage, so the record lands on whatever page the caller
     * reports; block "dolby_block" is fixed.
     */
    public static void onStatisticCastDulbyTextClick(String rSeat, String lastRpage){
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "20");
              mParam.put("rpage", lastRpage);
              mParam.put("block", "dolby_block");
              mParam.put("rseat", rSeat);
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onStatisticCastDulbyTextShow(String lastRpage) {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "21");
              mParam.put("rpage", lastRpage);
              mParam.put("block", "dolby_block");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onStatisticCastDeviceListAdClick(boolean isLandscapeMode, int hashcode) {
        if (isLandscapeMode) {
                  PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                          null, "cast_f_control", "", "cast_landerel_ad_click", hashcode);
              } else {
                  PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                          null, "cast_h_control", "", "cast_landerel_ad_click", hashcode);
              }
    }

    /**
     * Back layer show on the caller's rpage with block "hike_back" through the LONGYUAN url type;
     * onClickBackPopLayer adds rseat "hike_clk" and takes its rpage from pageId.
     */
    public static void onShowBackPopLayer(String rpage) {
        HashMap<String, String> paramMaps = new HashMap<String, String>();
              paramMaps.put("t", "21");
              paramMaps.put("rpage", rpage);
              paramMaps.put("block", "hike_back");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMaps);
    }

    public static void onClickBackPopLayer(String pageId) {
        HashMap<String, String> paramMaps = new HashMap<String, String>();
              paramMaps.put("rpage", pageId);
              paramMaps.put("t", "20");
              paramMaps.put("block", "hike_back");
              paramMaps.put("rseat", "hike_clk");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMaps);
    }

    /**
     * Segment-end show: rpage defaults to "detpd" and becomes "fullplaypd" in landscape. It goes
     * in the second argument with null in the third, block "bofangqi_over" and an empty rseat,
     * type 21.
     */
    public static void onSegmentVideoEndShow(boolean isLandscape, int hashcode) {
        String rpage = "detpd";
              if (isLandscape) {
                  rpage = "fullplaypd";
              }

              PlayerPingbackController.getInstance().sendLongyuanAltPingback(21,
                      rpage, null, "bofangqi_over", "", hashcode);
    }

    /**
     * Pass-through click with the caller's rpage in the third slot, unlike the segment-end show,
     * which uses the second.
     */
    public static void onSegmentVideoClick(int hashCode, String rpage, String block, String rseat) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(
                20, null, rpage, block, rseat, hashCode);
    }

    /*
     * Player UI events that report no more than where they happened: t "20" with an rseat for a
     * click, t "21" with no rseat for a block show. Landscape goes to the full-play page, portrait
     * to the half-play page, with the block given.
     */
    private static void sendPlayerUiPingback(String t, boolean isLand, String block, String rseat) {
        // Worked example: t "20", isLand false, block "bofangqi1" and rseat "next_tip" give a map
        // with the half-play rpage, block "bofangqi1" and rseat "half_ply_next_tip".
        HashMap<String, String> params = new HashMap<>();
        params.put("t", t);
        params.put("rpage", isLand ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", block);
        // A null rseat leaves the key out, which is how the t "21" shows below send none; an empty
        // string would still get the prefix and go out as "full_ply_" or "half_ply_".
        if (rseat != null) {
            params.put("rseat", (isLand ? "full_ply_" : "half_ply_") + rseat);
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Landscape brightness slide up, reached from onStatisticSlipScreenUpBrightVideoPlay; the
     * seven helpers below pair landscape and portrait the same way.
     */
    public static void onLongyuanSlippingUpLand() {
        sendPlayerUiPingback("20", true, "bofangqi2", "slip_up_brightness");
    }

    public static void onLongyuanSlippingUp() {
        sendPlayerUiPingback("20", false, "bofangqi1", "slip_up_brightness");
    }

    public static void onLongyuanSlippingDownLand() {
        sendPlayerUiPingback("20", true, "bofangqi2", "slip_down_brightness");
    }

    public static void onLongyuanSlippingDown() {
        sendPlayerUiPingback("20", false, "bofangqi1", "slip_down_brightness");
    }

    public static void onLongyuanSlippingUpVolLand() {
        sendPlayerUiPingback("20", true, "bofangqi2", "slip_up_volume");
    }

    public static void onLongyuanSlippingUpVol() {
        sendPlayerUiPingback("20", false, "bofangqi1", "slip_up_volume");
    }

    public static void onLongyuanSlippingDownVolLand() {
        sendPlayerUiPingback("20", true, "bofangqi2", "slip_down_volume");
    }

    public static void onLongyuanSlippingDownVol() {
        sendPlayerUiPingback("20", false, "bofangqi1", "slip_down_volume");
    }

    /**
     * Portrait backward slide; its landscape partner is onLongyuanSlippingLeftLand, which keeps
     * its own map and rseat "full_ply_pmwhhd".
     */
    public static void onLongyuanSlippingLeft() {
        sendPlayerUiPingback("20", false, "bofangqi1", "slip_left");
    }

    /**
     * Portrait play/pause click, with the video's channel, id and album id like
     * onLongyuanSlippingForward.
     */
    public static void onLongyuanPauseOrPlayClick(String cid, String albumId, String tvId) {
        // It also carries c1, qpid and aid, which sendPlayerUiPingback cannot add, so it builds
        // its own map; onLongyuanClickPlayOrPause calls it for portrait fromSource 0.
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "bofangqi1");
        params.put("rseat", "half_ply_play_pause");
        params.put("c1", cid);
        params.put("qpid", tvId);
        params.put("aid", albumId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Seek-bar drag helpers, called from onLongyuanDragSeekBarForwardVideoPlay and
     * onLongyuanDragSeekBarBackwardVideoPlay.
     */
    public static void onLongyuanLandDragProgressRight() {
        sendPlayerUiPingback("20", true, "bofangqi2", "drag_progress_right");
    }

    public static void onLongyuanDragProgressRight() {
        sendPlayerUiPingback("20", false, "bofangqi1", "drag_progress_right");
    }

    public static void onLongyuanLandDragProgressLeft(int hashCode) {
        sendPlayerUiPingback("20", true, "bofangqi2", "drag_progress_left");
    }

    public static void onLongyuanDragProgressLeft(int hashCode) {
        sendPlayerUiPingback("20", false, "bofangqi1", "drag_progress_left");
    }

    /**
     * Sent with isLand false because the tap happens in portrait, giving the half-play page and
     * rseat "half_ply_change_to_land".
     */
    public static void onLongyuanChangetoLand() {
        sendPlayerUiPingback("20", false, "bofangqi1", "change_to_land");
    }

    public static void onLongyuanClickLandMore() {
        sendPlayerUiPingback("20", true, "bofangqi2", "more");
    }

    /**
     * Show reports pass a null rseat, so only t "21", the full-play page and the block go out; the
     * landscape panel shows differ by block alone.
     */
    public static void onLongyuanLandMoreShow() {
        sendPlayerUiPingback("21", true, "more2", null);
    }

    public static void onLongyuanLandEpisodeShow() {
        sendPlayerUiPingback("21", true, "episode2", null);
    }

    public static void onLongyuanLandBitstreamUiShow() {
        sendPlayerUiPingback("21", true, "bitstream2", null);
    }

    public static void onStatisticLandRatePanelHdrShow() {
        sendPlayerUiPingback("21", true, "bitstream2_hdr", null);
    }

    public static void onLongyuanLandAudioTrackUiShow() {
        sendPlayerUiPingback("21", true, "audiotrack2", null);
    }

    public static void onLongyuanLockButtonClick() {
        sendPlayerUiPingback("20", true, "bofangqi2", "lock");
    }

    public static void onLongyuanLandPauseOrPlayClick() {
        sendPlayerUiPingback("20", true, "bofangqi2", "play_pause");
    }

    public static void onLongyuanNextButtonClick() {
        sendPlayerUiPingback("20", true, "bofangqi2", "next");
    }

    /**
     * full chooses the block as well as the page: true gives "bofangqi2" and "full_ply_next_tip",
     * false gives "bofangqi1" and "half_ply_next_tip".
     */
    public static void onLongyuanNextTipButtonClick(boolean full) {
        sendPlayerUiPingback("20", full, full ? "bofangqi2" : "bofangqi1", "next_tip");
    }

    public static void onLongyuanLocalButtonClick() {
        sendPlayerUiPingback("20", true, "bofangqi2", "local");
    }

    public static void onLongyuanRateButtonClick() {
        sendPlayerUiPingback("20", true, "bofangqi2", "rate");
    }

    public static void onLongyuanLandEpisodeButtonClick() {
        sendPlayerUiPingback("20", true, "bofangqi2", "episode");
    }

    /**
     * Settings size options other than 50 go under block "more2" with rseat "full_ply_size_" plus
     * the option; size 50 has its own map with extra fields.
     */
    public static void onLongyuanLandSettingPlayerSizeFullClick() {
        sendPlayerUiPingback("20", true, "more2", "size_full");
    }

    public static void onLongyuanLandSettingPlayerSize100Click() {
        sendPlayerUiPingback("20", true, "more2", "size_100");
    }

    public static void onLongyuanLandSettingPlayerSize75Click() {
        sendPlayerUiPingback("20", true, "more2", "size_75");
    }

    /**
     * Same page and block choice as onLongyuanNextTipButtonClick, with rseat "close_next_tip"
     * after the prefix.
     */
    public static void onLongyuanClickCloseNextText(boolean full) {
        sendPlayerUiPingback("20", full, full ? "bofangqi2" : "bofangqi1", "close_next_tip");
    }

    /**
     * Rate tip close, rseat "full_ply_close_rate_tip" or "half_ply_close_rate_tip" depending on
     * full.
     */
    public static void onLongyuanClickRateTipClose(boolean full) {
        sendPlayerUiPingback("20", full, full ? "bofangqi2" : "bofangqi1", "close_rate_tip");
    }
}
