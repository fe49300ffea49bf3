package org.teldetix.video.statistic;
import android.text.TextUtils;
import java.util.HashMap;
import java.util.Random;

import org.teldetix.video.constants.LongyuanPingbackConstants;

/**
 * Static helpers that each report one player UI event. Every call builds a fresh parameter map, so
 * nothing carries over between events. In this class, clicks send t "20", block shows send t "21"
 * and page shows send t "22".
 */
class StatisticOnPlayer
{
  public static void onLongyuanLandSettingPlayerSize50Click()
  {
    HashMap<String, String> paramMap = new HashMap<>();
    paramMap.put("t", "20");
    paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
    paramMap.put("rseat", "full_ply_wushi");
    paramMap.put("block", "more2");
    paramMap.put("stime", System.currentTimeMillis() + "");
    paramMap.put("bstp", "0");
    // nextInt(1000000) gives 0 to 999999, sent as plain decimal with no padding, e.g. "4217". A
    // new Random is made on each call.
    paramMap.put("rn", new Random().nextInt(1000000) + "");
    PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
  }
  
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
   * Unlike the two settings clicks above, this one sends no stime, bstp or rn.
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
   * stime is set first here, but map insertion order has no effect on a HashMap.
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
  
  public static void onLongyuanLandSpitslotEmoticonsClick()
  {
    HashMap<String, String> paramMap = new HashMap<>();
    paramMap.put("t", "20");
    paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
    paramMap.put("rseat", "danmu_biaoqing_click");
    paramMap.put("block", "danmu_panel");
    PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
  }
  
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
   * The show event carries the Dolby state in block. The matching click event carries it in rseat
   * under the fixed block "p_download_dolby".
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
   * A time of exactly "0" skips its pingback, so zero, one or two pingbacks can be sent. A null
   * time is not "0", so it is still sent, with a null rtime.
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
    // This send must run before the off branch changes rpage and rtime. Both sends share one map,
    // so moving it below would report the on time as dm_timer_off.
    if (!"0".equals(onTime))
    {
      paramMap.put("rtime", onTime);
      PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }
    // When both times are set, the two pingbacks share the same rn, stime, c1 and bstp and differ
    // only in rpage and rtime. Example: onTime "120" and offTime "30" send dm_timer_on with rtime
    // "120", then dm_timer_off with rtime "30".
    if (!"0".equals(offTime))
    {
      paramMap.put("rpage", "dm_timer_off");
      paramMap.put("rtime", offTime);
      PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }
  }
  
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
   * All three keys come from the caller unchecked. The caller must supply values in the same form
   * as the fixed ones used elsewhere in this class.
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
   * Only t and rpage are sent for this page show, with no rseat or block.
   */
  public static void onStatisticCaptureViewShow()
  {
    HashMap<String, String> paramMap = new HashMap<>();
    paramMap.put("t", "22");
    paramMap.put("rpage", "jietu");
    PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
  }
  
  /**
   * This uses the same rseat "JP-done" as the preview closes, but under rpage "jietu" and block
   * "JP".
   */
  public static void onStatisticCaptureViewClickCancel()
  {
    HashMap<String, String> paramMap = new HashMap<>();
    paramMap.put("t", "20");
    paramMap.put("rpage", "jietu");
    paramMap.put("rseat", "JP-done");
    paramMap.put("block", "JP");
    PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
  }
  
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
   * The GIF and video preview close clicks share rseat "JP-done" and differ only in block,
   * "JP-GIF" versus "JP-shipin". The same split applies to the save and tab clicks below.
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
  
  public static void onStatisticCaptureVideoResultPageShow()
  {
    HashMap<String, String> paramMap = new HashMap<>();
    paramMap.put("t", "22");
    paramMap.put("rpage", "luping");
    PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
  }
  
  /**
   * fc is sent as given, including null, under the half-play rpage.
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
   * isToast picks block "lltx-2" over "lltx". isOrientation true means full_ply, false means
   * half_ply.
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
   * The continue-play click always reports block "lltx", even when the show event used "lltx-2".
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
   * block is passed through unchanged, so null reaches the map as a null value. isLand maps true
   * to full_ply and false to half_ply.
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
   * flag picks both fields together. true sends block "more2" with rseat "clock_on_num". false
   * sends a null block with rseat "clock_timeoff_hand".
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
    
    // The second argument is null in every timer pingback here. hashCode is passed through as
    // given.
    PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, block, rseat, hashCode);
  }
  
  public static void onStatisticTimerCloseVideoEndPad(int hashCode)
  {
    PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "more2", "clock_over", hashCode);
  }
  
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
   * The timer-finished dialog reports under rpage "clock_ply" with a null block, unlike the
   * countdown choices above, which use the full-play rpage and "more2".
   */
  public static void onStatisticTimerFinishDialogClosePlayerClickPad(int hashCode)
  {
    PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, "clock_ply", null, "clock_trunoff", hashCode);
  }
  
  public static void onStatisticTimerFinishDialogContinuePlayClickPad(int hashCode)
  {
    PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, "clock_ply", null, "clock_continue", hashCode);
  }
  
  public static void onStatisticTimerFinishDialogShowPad(int hashCode)
  {
    // The dialog show uses type 22 with no block and no rseat. Its button clicks use type 20 with
    // an rseat.
    PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, "clock_ply", null, null, hashCode);
  }
  
  /**
   * The show, layer show and two click methods below share block names "zkTA_button" or
   * "zkTA_layer". Only the click methods add an rseat.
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
  
  /**
   * "" + rseat turns a null rseat into the text "null" rather than a null value. tvid is put as
   * given, so a null tvid is stored as a null qpid.
   */
  public static void onstatisticOnlyYouLayerItemClickPingback(String tvid, String rseat)
  {
    HashMap<String, String> paramMap = new HashMap<>();
    paramMap.put("t", "20");
    paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
    paramMap.put("rseat", "" + rseat);
    paramMap.put("block", "zkTA_layer");
    paramMap.put("qpid", tvid);
    PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
  }
  
  /**
   * Identical to onRedPacketClick except that t is "22" here and "20" there. Keep the two in step
   * when adding keys.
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
   * feedid is left out entirely when it is null or empty, so receivers must allow the key to be
   * absent.
   */
  public static void onStatisticPortraitClickPKCard(String feedid)
  {
    HashMap<String, String> paramMap = new HashMap<>();
    paramMap.put("t", "20");
    paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
    paramMap.put("rseat", "click_fedvot");
    if (!TextUtils.isEmpty(feedid)) {
      paramMap.put("feedid", feedid);
    }
    PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
  }
  
  /**
   * isClose only chooses the last string, "half_datax" versus "half_data". This path uses
   * sendLongyuanAltPingback, not sendLongyuanPingback as the timer methods do.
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
}
