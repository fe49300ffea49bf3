package org.teldetix.video.statistic;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;

import org.teldetix.video.constants.LongyuanPingbackConstants;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.PlayerDataCenter;
import org.velreren.context.utils.ApkInfoUtil;

/**
 * Static helpers that build and send Longyuan pingback events for landscape rate
 * choices, share, offline replay, ugc subscription, view points and casting.
 */
class StatisticOnPlayer {

    // landscape rate Chaoqing 720P
    public static void onLongyuanClickLandscapeRateChaoqing720P(boolean isLandscape, int hashcode) {
        // Only landscape clicks are reported; in portrait the method sends nothing.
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
        // Unlike the other rate methods, 1080P, 2K and 4K take no orientation flag and always
        // send.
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
        if (isLandscape) {
            HashMap<String, String> param = new HashMap<String, String>();
            // stime is the device clock in epoch milliseconds, sent as its decimal string.
            param.put("stime", System.currentTimeMillis() + "");
            param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
            param.put("block", "bokonglan2");
            param.put("rseat", "full_ply_bendi");
            param.put("t", "20");
            // A fresh Random on every call gives rn a value from 0 to 999999 inclusive, so two
            // rapid clicks still carry different rn values.
            param.put("rn", new Random().nextInt(1000000) + "");
            param.put("bstp", "0");
            // Unlike the other rate choices, this one goes to the LONGYUAN URL type under block
            // bokonglan2 and also carries stime, rn and bstp.
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, param);
        }
    }

    // share click
    public static void onLongyuanClickShareButton(boolean isLandscape, int hashCode) {
        if (isLandscape) {
            // Each orientation branches again on whether the current video is live, giving four
            // payloads. Live uses the live_* page and block names; on-demand uses the shared
            // full/half play page constants.
            if (PlayerDataCenter.getInstance(hashCode).isLIVE()) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("t", "20");
                param.put("rpage", "live_full_ply");
                param.put("rseat", "share_click");
                param.put("block", "live_bofangqi2");
                // All four share payloads read cid, tvId and album id from the PlayerDataCenter
                // registered under hashCode, so that instance must exist before a share click is
                // reported.
                param.put("c1",
                        String.valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoCid()));
                param.put("qpid",
                        String.valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoTvId()));
                param.put("aid", String
                        .valueOf(PlayerDataCenter.getInstance(hashCode).getCurrentPlayVideoAlbumId()));
                // purl is filled from the album id, the same value as aid.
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
     * Always reported against the half-play page, and without the video ids the player share
     * button attaches.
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

    public static void onLongyuanClickSpitslotButton(boolean isLandscape, int hashcode) {
        if (isLandscape) {
            // Only landscape clicks are reported here; portrait sends nothing.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "live_dm", hashcode);
        }
    }

    public static void onLongyuanShowOfflineReplay(final boolean isLandscape, final int hashCode) {
        if (isLandscape) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("stime", System.currentTimeMillis() + "");
            param.put("rpage", "offline_ending");
            // t is 22 for this show event, where the matching click methods below send 20.
            param.put("t", "22");
            // All three offline-ending events set force_send to "true"; the replay and return
            // clicks differ only in rseat.
            param.put("force_send", "true");
            PlayerPingbackController.getInstance()
                    .sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, param);
        }
    }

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

    public static void onLongyuanClickUgcSubscribeHead(boolean isLandscape, int hashcode) {
        // The subscription and panel methods report in both orientations; only the rpage constant
        // changes.
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "live_dy_rk", hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "live_dy_rk", hashcode);
        }
    }

    public static void onLongyuanClickUgcSubscribeButton(boolean isLandscape, int hashcode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "live_dy", hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "live_dy", hashcode);
        }
    }

    public static void onLongyuanClickUgcCancelSubscribeButton(boolean isLandscape, int hashcode) {
        if (isLandscape) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "live_qxdy", hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null,
                    LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "live_qxdy", hashcode);
        }
    }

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
     * This variant takes a ctype instead of a player hashcode, so it does not depend on a
     * PlayerDataCenter instance.
     */
    public static void onStatisticsShowTicketNotice(int ctype) {
        PlayerPingbackController.getInstance().sendLongyuanPingbackNew(22, null,
                "dianboquan_notice", null, null, ctype);
    }

    public static void onStatisticsClickUseTicket(int ctype) {
        PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20, null, null,
                null, "dianboquan_usenow", ctype);
    }

    public static void onStatisticsClickFlowOrder(boolean island, int hashcode) {
        // Starts from the half-play page; island set to true switches it to full-play.
        String rpage = LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
        if (island) {
            rpage = LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY;
        }
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(20, rpage, null, null,
                "order_vplay", hashcode);
    }

    public static void onLongyuanShowSimpleCoreNotPlayUgc(int hashcode) {
        // Uses the fixed live_half_ply page whatever the current orientation.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, "live_half_ply",
                "live_ply_error",
                null, hashcode);
    }

    public static void onLongyuanViewPointShow(int hashcode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, "player_hqtsk",
                null, null, hashcode);
    }

    /**
     * Both orientations send the same event; only rpage differs.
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

    public static void onLongyuanViewPointBottomAdTipShow(int hashcode) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, "player_ayguanggao",
                null, null, hashcode);
    }

    /**
     * Both orientations send the same event; only rpage differs.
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
     * The caller's block is forwarded as given, with no default applied.
     */
    public static void onLongyuanCastButtonShow(int hashcode, String block) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(21, null, null, block, null,
                hashcode);
    }

    public static void onLongyuanCastEarphoneShow(int hashcode, String block,
            boolean isHorizon) {
        // isHorizon true selects the cast_f_control value, otherwise cast_h_control; the caller's
        // block is passed through unchanged.
        if (isHorizon) {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(21, null,
                    "cast_f_control", block, null, hashcode);
        } else {
            PlayerPingbackController.getInstance().sendLongyuanAltPingback(21, null,
                    "cast_h_control", block, null, hashcode);
        }
    }

    public static void onLongyuanCastPopShow(int hashcode) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(21, null, null,
                "cast_control_show", null, hashcode);
    }

    public static void onLongyuanCastPageShow(int hashcode, String rpage) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(22, null, rpage, null, null,
                hashcode);
    }

    /**
     * Sends the same fields as onLongyuanCastPageShow, so only the caller's rpage tells the two
     * events apart.
     */
    public static void onLongyuanCastFirstGuideShow(int hashcode, String rpage) {
        PlayerPingbackController.getInstance().sendLongyuanAltPingback(22, null, rpage, null, null,
                hashcode);
    }

    /**
     * The cast click methods that follow all forward the caller's rpage, block and rseat unchanged
     * with t 20. Only the method name differs, so callers must pass distinct values.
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
     * This one is a show event, so it sends t 21 where the cast click methods send 20.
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

    public static void onLongyuanVIPLuchShow(boolean isFull, int hashcode, String type) {
        // rpage defaults to the full-play page and switches to half-play only when isFull is
        // false.
        String rpage = LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY;
        if (!isFull) {
            rpage = LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
        }

        String ext = "";
        // The platform value depends only on whether the running package is the qiyi package.
        String platform = ApkInfoUtil.isQiyiPackage(
                PlayerGlobalStatus.playerGlobalContext) ? "2_22_222" : "202_22_222";

        // For type "abc" and the first platform value, ext becomes "platform=2_22_222&fv=abc"
        // before encoding. A null type is appended as the text "null".
        ext = ext + "platform=" + platform;
        ext = ext + "&fv=" + type;

        try {
            // The whole ext string is encoded as a single value, so '=' and '&' turn into %3D and
            // %26. The example becomes "platform%3D2_22_222%26fv%3Dabc", with underscores
            // unchanged.
            ext = URLEncoder.encode(ext, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        PlayerPingbackController.getInstance()
                .sendLongyuanPingback(22, rpage, 56, ext, hashcode);
    }
}
