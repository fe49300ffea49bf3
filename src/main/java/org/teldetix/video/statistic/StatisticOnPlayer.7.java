package org.teldetix.video.statistic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.teldetix.video.constants.LongyuanPingbackConstants;

// Static helpers that build pingback parameter maps for player events (half and full play,
// casting, Dolby, movie rating, back-pop layer and capture video) and send them through
// PlayerPingbackController.
class StatisticOnPlayer {

    /**
     * The first numeric argument follows the pattern of this class: 21 in show helpers and 20 in
     * click helpers. The hashcode is passed on unchanged as the last argument.
     */
    public static void onStatisticsShowFreeNetDataHalfPlay(int hashcode) {
        String block = LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
              String rseat = "half_data";
              String rseatx = "half_datax";
              PlayerPingbackController.getInstance().sendLongyuanAltPingback(
                      21, block, null, rseat, rseatx,
                      hashcode);
    }

    /**
     * Click and close on the animation tip, and its show event further down, all share block
     * "dhwdl". If the block name changes, change all three together.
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
     * Only two string values are supplied here. The other two string slots are null, unlike the
     * half-play variant, which fills three.
     */
    public static void onStatisticsClickFreeNetDataFullPlay(int hashcode) {
        String rpage = LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY;
              String rseatx = "full_data";
              PlayerPingbackController.getInstance().sendLongyuanAltPingback(20,
                      rpage, null, null, rseatx, hashcode);
    }

    /**
     * Orientation changes only the control page string: "cast_f_control" in landscape,
     * "cast_h_control" otherwise. Every other argument is identical.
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
     * The three "share_gift" helpers differ only in rseat and type. The show event further down
     * sends no rseat at all.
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
     * channel_id is an int and is turned into text by concatenation, so 5 becomes "5". tv_id and
     * album_id are stored as given, null included.
     */
    public static void onStatisticAnimationTipsShow(String album_id, String tv_id, int channel_id) {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "21");
              mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
              mParam.put("block", "dhwdl");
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
     * The session id goes in the last argument, the slot where the other helpers pass a hashcode.
     */
    public static void onLongyuanCastPopClicked(int mPlayerSessionId) {
        PlayerPingbackController.getInstance()
                  .sendLongyuanAltPingback(20, null, null,
                          "cast_control_show", "cast_control_click",
                          mPlayerSessionId);
    }

    /**
     * Full-play danmaku button click. rseat and channel_id come from the caller.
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

              // The caller's map is merged after the fixed keys. Any key it shares with them, such
              // as "t" or "rpage", replaces the fixed value. A null map adds nothing.
              if (playerStatisticMap != null) {
                  mParam.putAll(playerStatisticMap);
              }
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    public static void onStatisticDanmakuSettingPanel(String rseat, String channel_id,
                Map<String, String> playerStatisticMap) {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "20");
              mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
              mParam.put("block", "more2");
              mParam.put("rseat", "full_ply_dmsz");
              mParam.put("bstp", "6");
              mParam.put("c1", channel_id);
              // Same merge order as the button click: entries from the caller win over the fixed
              // keys.
              if (playerStatisticMap != null) {
                  mParam.putAll(playerStatisticMap);
              }
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * isFull switches rpage and block together, so full and half play never get mixed. test is
     * sent as given.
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
     * isUnable changes only rseat. Block and page stay the same.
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
     * The capture-video helpers under rpage "luping" each stamp their own stime and rn at the
     * moment of the call.
     */
    public static void onStatisticCaptureVideoClickLoginOK() {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "20");
              mParam.put("rpage", "luping");
              mParam.put("rseat", "denglu");
              mParam.put("block", "denglu");
              // stime is wall-clock milliseconds since the epoch, taken when the map is built.
              mParam.put("stime", "" + System.currentTimeMillis());
              mParam.put("bstp", "0");
              // rn lies in 0 to 999999 and comes from a fresh Random on each call. Two events
              // built in the same millisecond therefore still usually carry different values.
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
     * Creation success and failure both use block "error". Only rseat tells them apart: "create_0"
     * for success, "create_1" for failure.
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

    /**
     * Query failure and risk-user failure reuse the same shape. Only rseat differs.
     */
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
     * The arguments come in the order cid, albumid, tvid. The keys are c1, qpid (from tvid) and
     * aid (from albumid). A call site that swaps the last two arguments compiles and sends without
     * any error.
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
     * Landscape submit uses rseat "submit2", the same value onClickMovieRatingSubmitRecommend
     * sends in landscape.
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

    /**
     * The half-play show event carries no channel, album or tv ids, unlike the landscape entrance
     * show.
     */
    public static void onShowMovieRatingEntrance() {
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("t", "21");
        mParam.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        mParam.put("block", "score_show");
        PlayerPingbackController.getInstance().sendPingback(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * A user who has rated before is reported as "scoreagain" instead of "score".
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
     * isLandscape switches rpage and rseat together. The default is half play with "submit1";
     * landscape gives full play with "submit2".
     */
    public static void onClickMovieRatingSubmitRecommend(boolean isLandscape, int score, String cid, String albumid, String tvid) {
        String rpage = LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
        String rSeat = "submit1";
        if(isLandscape) {
            rpage = LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY;
            rSeat = "submit2";
        }

        // SimpleDateFormat is not thread-safe, so one is built per call instead of shared. It
        // formats in the device's default time zone and locale, as 24-hour time to the second.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        HashMap<String, String> mParam = new HashMap<String, String>();
        mParam.put("t", "20");
        mParam.put("rpage", rpage);
        mParam.put("block", "score_show");
        mParam.put("rseat", rSeat);
        mParam.put("c1", cid);
        mParam.put("qpid", tvid);
        mParam.put("aid", albumid);
        // score is sent as given. No range is enforced here.
        mParam.put("r_rate", String.valueOf(score));
        mParam.put("r_datetime", myFmt.format(new Date()));
        mParam.put("bstp", "3");

        PlayerPingbackController.getInstance().sendPingback(
                AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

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
     * The cast helpers from here on use PingbackUrlType.LONGYUAN rather than LONGYUAN_ALT. Each
     * one adds its own stime and force_send "true". The settings and rate helpers carry no rpage
     * or block.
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
     * The Dolby start, show and quit helpers all use rpage "cast_h_control" and block
     * "dolby_block". Start and quit differ only in rseat.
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
     * This show variant sends no rseat. That is the only field separating it from the start and
     * quit helpers.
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
     * The caller supplies both rpage and rseat, and they are stored unchanged. A null is stored as
     * a null value.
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

    /**
     * The show counterpart of the text click. Only the caller's rpage varies.
     */
    public static void onStatisticCastDulbyTextShow(String lastRpage) {
        HashMap<String, String> mParam = new HashMap<String, String>();
              mParam.put("t", "21");
              mParam.put("rpage", lastRpage);
              mParam.put("block", "dolby_block");
              PlayerPingbackController.getInstance().sendPingback(
                      AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, mParam);
    }

    /**
     * Same orientation rule as the ad-show helper. Here the fixed ad string moves to the last
     * string slot, and the slot before it is empty.
     */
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
     * The back-pop layer goes through PingbackUrlType.LONGYUAN with block "hike_back". Show and
     * click each take the page from the caller under the same key.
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
     * The page defaults to "detpd" and becomes "fullplaypd" only in landscape.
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
     * Forwards the caller's strings unchanged, with null as the second argument and hashCode last.
     */
    public static void onSegmentVideoClick(int hashCode, String rpage, String block, String rseat) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(
                20, null, rpage, block, rseat, hashCode);
    }


}
