package org.teldetix.video.statistic;
import java.util.HashMap;

import org.teldetix.video.constants.LongyuanPingbackConstants;

/**
 * Static helpers that each send one pingback with fixed values. Click reports carry t = 20 and
 * show reports carry t = 21. sendLongyuanPingback takes that value as an int, while the map-based
 * reports carry it as the string "20" or "21".
 */
class StatisticOnPlayer {
    /**
     * The branches differ only in rpage: landscape gets VALUE_RPAGE_FULL_PLAY and portrait gets
     * VALUE_RPAGE_HALF_PLAY. The next three methods repeat this split, so a change to the rpage
     * rule belongs in all four.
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

    public static void onLongyuanClickLiveCancelReserveButton(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                    "live_ply", "ply_unbook", hashCode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                    "live_ply", "ply_unbook", hashCode);
        }
    }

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
     * Show reports pass null in the rseat position that click reports fill. Here "live_per_vip"
     * appears only as the block, while the click method above uses it as both block and rseat.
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
        // The three click reports on "dolby_block" differ only in the last string: "dolby_on",
        // "dolby_off" or "dolby_nclick". rpage is always full-play; none of them has a portrait
        // variant.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "dolby_block",
                "dolby_on", hashCode);
    }

    public static void onStatisticDolbyOffClick(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "dolby_block",
                "dolby_off", hashCode);
    }

    public static void onStatisticInvalidDolbyClick(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "dolby_block",
                "dolby_nclick", hashCode);
    }

    /**
     * Show report for the same block, so rseat is null like the other t = 21 calls.
     */
    public static void onStatisticDolbyButtonShow(int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                "dolby_block", null, hashCode);
    }

    /**
     * This is sent as LONGYUAN, not LONGYUAN_ALT like most map-based reports here, and no hashCode
     * is sent. "Dolby_on_auto" is capitalised differently from "dolby_on", so the two are distinct
     * rseat values.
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
     * rpage is the literal "full_ply", not VALUE_RPAGE_FULL_PLAY, so a change to that constant
     * does not reach this report. block and s4 are passed through as given. HashMap stores null
     * values, so a null argument is forwarded here rather than dropped.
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
     * This builds the same map as onStatisticLandVrClick, and onStatisticGyroClick matches
     * onStatisticVrClick. Only the rseat the caller passes tells the gyro and VR reports apart.
     */
    public static void onStatisticGyroClick1(String rseat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", "full_ply");
        params.put("rseat", rseat);
        params.put("block", "bokonglan2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Portrait counterpart of onStatisticGyroClick1: "half_ply" with "bokonglan1" instead of
     * "full_ply" with "bokonglan2".
     */
    public static void onStatisticGyroClick(String rseat) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", "half_ply");
        params.put("rseat", rseat);
        params.put("block", "bokonglan1");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * These two use the "bofangqi" blocks with fixed rseats, unlike the gyro and VR reports, which
     * take rseat from the caller.
     */
    public static void onStatisticGestureClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", "half_ply");
        params.put("rseat", "VR_half_hand");
        params.put("block", "bofangqi1");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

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
     * All nine arguments are Strings and are forwarded to pingback4CastFailed in the same order.
     * Swapping two at a call site still compiles, so check the order against that method when
     * editing.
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
     * rpage and block are switched together. A live video uses "live_half_ply" with
     * "live_bofangqi1"; otherwise VALUE_RPAGE_HALF_PLAY with "bofangqi1". Changing one without the
     * other would pair a live rpage with a non-live block.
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
        // The tvid argument is sent under the key "qpid", as in every method here that takes tvid.
        params.put("qpid", tvid);
        params.put("aid", aid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Landscape counterpart of onLongyuanShowVideo with the same live switch, but it sends no c1,
     * qpid or aid.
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
     * The portrait show reports for control, ad and tip send c1, qpid and aid. Their landscape
     * counterparts send only t, rpage and block.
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
     * rpage is always full-play here; this report has no portrait variant.
     */
    public static void onLongyuanSaveVIPPreAdTimeTipsShow() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "ad_tips");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLongyuanTipShowPortrait(String c1, String tvid, String aid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "21");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // "lianbo_bottom_layer" is shared by the portrait and landscape tip reports, so only rpage
        // separates them.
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
     * The four onLandyuanTipShow methods differ only in block. isLand picks VALUE_RPAGE_FULL_PLAY
     * when true and VALUE_RPAGE_HALF_PLAY when false.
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
     * The fixed rseats that follow start with "half_ply_" on the half-play rpage with "bofangqi1".
     * Their full-play counterparts start with "full_ply_" and use "bofangqi2".
     */
    public static void onLongyuanBack() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "bofangqi1");
        params.put("rseat", "half_ply_fanhui");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLongyuanDoubleClikcVideo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "bofangqi1");
        params.put("rseat", "half_ply_shuangjibfzt");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLongyuanDoubleClikcVideoLand() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "bofangqi2");
        params.put("rseat", "full_ply_shuangjibfzt");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    public static void onLongyuanSlippingRightLand() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        params.put("block", "bofangqi2");
        params.put("rseat", "full_ply_pmwqhd");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * mcnt is turned into its decimal string, so 3 becomes "3" and -1 becomes "-1". No range check
     * is made.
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
        params.put("mcnt", mcnt + "");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * This uses the same rseat "video_forward" as onLongyuanSlippingForwardLand. Only the block,
     * "bokonglan2" versus "bofangqi2", separates the two reports.
     */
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
     * Backward counterpart of onLongyuanSlippingControlForwardLand, identical except for the rseat
     * "video_backward".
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

    public static void onLongyuanSlippingRight() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "20");
        params.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        params.put("block", "bofangqi1");
        params.put("rseat", "half_ply_pmwqtd");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Portrait counterpart of onLongyuanSlippingForwardLand, with the same rseat and extra fields
     * but VALUE_RPAGE_HALF_PLAY and "bofangqi1".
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
}
