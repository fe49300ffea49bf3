package org.teldetix.video.statistic;
import java.util.HashMap;

import org.teldetix.video.constants.LongyuanPingbackConstants;

/**
 * Static helper methods that send player statistics (pingbacks) for casting, subtitles, language, Dolby, timers,
 * VIP purchase panels, and landscape gestures and controls.
 */
class StatisticOnPlayer {

    /**
     * This sends the resume event on the cast control page. rpage and rseat switch together on the
     * full-screen flag, so a "cast_f_" value is never paired with a "cast_h_" one.
     */
    public static void onStatisticQimoPlayClick(boolean isFullScreenPlayer, final int hashCode) {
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

    /**
     * This is the pause counterpart of the resume handler. It makes the same rpage choice and
     * sends rseat "cast_f_pause" or "cast_h_pause".
     */
    public static void onStatisticQimoPauseClick(boolean isFullScreenPlayer, final int hashCode) {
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
        // There is no half-screen branch, so the full-screen cast control rpage is always used.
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
        // This passes null for block where the next-episode handler passes an empty string. The
        // two reach the controller as different arguments, so don't merge them without checking.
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
        if (isFullScreenPlayer) {
            // Unlike the control clicks in this class, this event uses type 21 with the name in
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
        // rpage follows the screen mode and rseat follows the new switch state, so the four
        // combinations give four distinct pairs.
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
        // rpage is always the half-screen play page, not a cast control page, because this switch
        // starts from half screen.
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
        // This goes through sendLongyuanPingback, not the Alt variant used by the cast handlers
        // above.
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
        // Both rpage and rseat change with isLand. rpage here is the general play page constant
        // rather than "cast_f_control" or "cast_h_control".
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
        // This follows the same layout as the seek swipe, with only the rseat names changed.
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
        String rpage;
        if (isLand) {
            rpage = LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY;
        } else {
            rpage = LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
        }
        // Only an operator of exactly 1 maps to "507013_4". Every other value, including 0 and
        // negatives, is reported as "BFQ-qxsc".
        String rseat = operator == 1 ? "507013_4" : "BFQ-qxsc";
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, rpage, null, rseat, hashCode);
    }

    /**
     * 计时关闭提示浮层消失时点击打点
     *
     * @param hashCode
     */
    public static void onStatisticTimerCloseTipDismiss(final int hashCode) {
        // The timer tip events always report the full-screen rpage, with no orientation flag.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "alarm_disp", hashCode);
    }

    /**
     * 下载落版页成功的提示展示时发送打点
     *
     * @param hashCode
     */
    public static void onStatisticAppstoreDownloadSuccessTipShow(final int hashCode) {
        // This uses type 21 with the name in block and a null rseat, matching the device list
        // panel show rather than the type 20 tip click that follows.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "601291_dwldtipshw", null, hashCode);
    }

    /**
     * 下载落版页成功的提示点击
     *
     * @param hashCode
     */
    public static void onStatisticAppstoreDownloadSuccessTipClick(final int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "601291_dwldtipclk", hashCode);
    }

    /**
     * 更换dolby音效为“购买VIP”时发送该打点
     *
     * @param isFullScreenPlayer
     * @param hashCode
     */
    public static void onStatisticChangeDolbyBuyVipClick(boolean isFullScreenPlayer, int hashCode) {
        // rpage is chosen inline by the screen flag. Apart from that, every argument is fixed.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                isFullScreenPlayer ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                null, "Dolby_buy", hashCode);
    }

    /**
     * The map is built directly instead of going through sendLongyuanPingback, so no hash code is
     * sent. A fresh HashMap is made on every call, so no entries carry over between sends.
     */
    public static void onStatisticChangeDolbyCloseClick(boolean isFullScreenPlayer) {
        HashMap<String, String> paramMap = new HashMap<>();
        // stime is the wall-clock time in milliseconds turned into decimal text, so a value of
        // 1234567890123 becomes "1234567890123".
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
        // This map matches the Dolby close handler with only block changed. Keep the key names
        // identical across the three close handlers.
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
        // This is the third of the hand-built close handlers. The rseat "shut_down" is shared by
        // all three, and block alone tells the layers apart.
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
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "alarm_turnon", hashCode);
    }

    /**
     * 计时关闭提示点击关闭计时关闭的统计
     *
     * @param hashCode
     */
    public static void onStatisticTimerCloseTipClickClose(final int hashCode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "alarm_turnoff", hashCode);
    }

    /**
     * 非vip标签点击“立即开通”按钮的统计
     *
     * @param isLand 标识是否是横屏
     * @param hashCode
     */
    public static void onStatisticTrySeeBuyVipClick(boolean isLand, final int hashCode) {
        if (isLand) {
            // The rpage values here are literal strings rather than the LongyuanPingbackConstants
            // values the neighbouring handlers use.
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
        // rpage, block and rseat are forwarded exactly as the caller gives them, with no null
        // check here.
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
        // Block is always null. rpage and rseat come straight from the caller.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, rpage, null, rseat, hashCode);
    }

    public static void onStatisticVipPanelShow(boolean isFullScreenPlayer, final int hashcode, String block) {
        // Type 22 appears only here in this class. rpage still switches on the screen mode, like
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
        // This goes through sendLongyuanPingbackNew. The sublink buy-VIP click below sends the
        // same rseat through the same method.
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
        // "BFQ-5ygmbp" is also sent by the sublink video click, but that one goes through
        // sendLongyuanPingback rather than the New variant. Only the controller method used
        // differs between the two.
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
        // This uses the same rseat and method as the panel's own buy-VIP click. The int argument
        // is forwarded unchanged as the last parameter.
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
        // Each tap sends two events. The first rseat tells open from close. The second,
        // "full_ply_tgptw", is also sent unchanged by the close handler, so it counts every press
        // on the panel whatever the choice.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                null,
                "BFQ-gd-tpt-tq",
                hashcode);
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
        // This mirrors the open handler. "BFQ-gd-tpt-gb" marks the close choice, and the following
        // "full_ply_tgptw" is shared with the open path, so changing the second event in only one
        // handler makes the shared count uneven.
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
        // isOpen true sends "clock_on_num" and false sends "clock_timeoff_hand", both under block
        // "more2".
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
        // Live playback gets the literal "live_full_ply" rpage, and anything else gets the
        // full-screen constant. rSeat is passed through exactly as given.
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
        // Each drag sends two events. "BFQ-gd-ld" is also sent by the left-side handler, so it
        // totals brightness drags from both sides, while "full_ply_wqtdld" keeps this side apart.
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
        // Unlike the hashCode overload, this builds the parameter map by hand and sends no stime
        // and no hash code. Block is "more2" here, while the overload passes null for block.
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
        // This uses the same two-event pattern as the right-side handler, with "full_ply_whtdld"
        // as the side-specific rseat and "BFQ-gd-ld" as the shared one.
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
        // This is the same hand-built map as the right-side variant, differing only in rseat. No
        // stime is put, whereas the Dolby, subtitle and language close handlers do put one.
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
        // The timer events all share block "more2" and differ only in rseat.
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
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY,
                "more2",
                "clock_90",
                hashcode);
    }

}
