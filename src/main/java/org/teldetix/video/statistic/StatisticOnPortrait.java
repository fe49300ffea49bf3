/*
 * Turns player UI events (card shows, clicks, slides, tab switches, downloads, feed and comment
 * actions) into statistics pingbacks, with each public static method handing its data to the
 * PlayerPingbackController singleton. Some methods only forward their arguments to a controller
 * helper: the sendLongyuanPingback overloads, prepearData, the sendLongyuanNewPingback family or
 * the sendPaopaoLongyuanPingback pair. Others build a fresh HashMap with keys such as t, rpage,
 * block and rseat and pass it to sendPingback along with a PingbackUrlType. The PaoPao-style
 * events go through the private sendPaopaoCommonParm, which drops empty fields and appends
 * identifiers read through the static PlayerGlobalStatus.playerGlobalContext. No state is kept
 * here between calls, so call order does not matter, although a few methods write a key into a map
 * or Bundle that the caller passed in.
 */
package org.teldetix.video.statistic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.teldetix.video.constants.LongyuanPingbackConstants;
import org.teldetix.video.constants.VIDEO_TYPE;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.PlayerDataCenter;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.model.statistics.EventStatistics;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;

/**
 * Holds static methods only, with no fields. Every value a pingback carries comes from the
 * method's arguments, fixed literals, LongyuanPingbackConstants, or lookups made at call time.
 */
class StatisticOnPortrait {

    /**
     * Focus-card show. It calls the same controller method, with the same argument order, as the
     * click method below, so the controller can only tell the two apart by the strings the caller
     * passes.
     */
    public static void onStatisticDetailfocusShow(String mRseat, String mBlock, String mRpage, String mEventId, String tv_id) {
        PlayerPingbackController.getInstance().detailCardFocusPingback(mRseat, mBlock, mRpage, mEventId, tv_id);
    }

    /**
     * Click twin of onStatisticDetailfocusShow. The two bodies are identical, so a change to one
     * usually belongs in both.
     */
    public static void onStatisticDetailfocusClick(String mRseat, String mBlock, String mRpage, String mEventId, String tv_id) {
        PlayerPingbackController.getInstance().detailCardFocusPingback(mRseat, mBlock, mRpage, mEventId, tv_id);
    }

    /**
     * Unlike the focus methods above, the iShow methods take rpage first and rseat second, and
     * they forward in that order. Swapping two String arguments at a call site still compiles but
     * files each value in the wrong slot.
     */
    public static void onStatisticIShowImgClick(String mRpage, String mRseat, String mBlock, String mEventId, String tv_id) {
        PlayerPingbackController.getInstance().pingback4iShowCardClick(mRpage, mRseat, mBlock, mEventId, tv_id);
    }

    /**
     * Show counterpart of the iShow click. It goes to pingback4iShowCardShow with the same
     * five-string layout.
     */
    public static void onStatisticIShowCardShow(String mRpage, String mRseat, String mBlock, String mEventId, String tv_id) {
        PlayerPingbackController.getInstance().pingback4iShowCardShow(mRpage, mRseat, mBlock, mEventId, tv_id);
    }

    /**
     * The free-read click, read-card click and read-card title click all end in
     * pingbackForReadCardClick. Both mRseat and rSeat are forwarded, as the second and fifth
     * arguments, so a caller must fill both.
     */
    public static void onStatisticFreeReadCardClick(String mRpage, String mRseat, String mBlock, String mEventId, String rSeat, String tv_id) {
        PlayerPingbackController.getInstance().pingbackForReadCardClick(mRpage, mRseat, mBlock, mEventId, rSeat, tv_id);
    }

    public static void onStatisticReadCardClick(String mRpage, String mRseat, String mBlock, String mEventId, String rSeat, String tv_id) {
        PlayerPingbackController.getInstance().pingbackForReadCardClick(mRpage, mRseat, mBlock, mEventId, rSeat, tv_id);
    }

    /**
     * Third route into pingbackForReadCardClick. Only the caller's arguments separate a title
     * click from a card click.
     */
    public static void onStatisticReadCradTitleClick(String mRpage, String mRseat, String mBlock, String mEventId, String rSeat, String tv_id) {
        PlayerPingbackController.getInstance().pingbackForReadCardClick(mRpage, mRseat, mBlock, mEventId, rSeat, tv_id);
    }

    /**
     * Show form of the read card. The extra rseat value is named rseatStr here but takes the same
     * fifth slot as rSeat in the click methods.
     */
    public static void onStatisticReadCardShow(String mRpage, String mRseat, String mBlock, String mEventId, String rseatStr, String tv_id) {
        PlayerPingbackController.getInstance().pingbackForReadCardShow(mRpage, mRseat, mBlock, mEventId, rseatStr, tv_id);
    }

    /**
     * mRseat and mRSeat differ only in letter case. Java treats them as two distinct parameters,
     * and they are forwarded as the second and fifth arguments.
     */
    public static void onStatisticSubscribeClick(String mRpage, String mRseat, String mBlock, String mEventId, String mRSeat, String tv_id) {
        PlayerPingbackController.getInstance().pingbackForSubscribeClick(mRpage, mRseat, mBlock, mEventId, mRSeat, tv_id);
    }

    /**
     * Head click on the subscribe card. It shares pingbackForSubscribeClick with the body click
     * above, so only the arguments differ.
     */
    public static void onStatisticSubscribeHeadClick(String mRpage, String mRseat, String mBlock, String mEventId, String mRSeat, String tv_id) {
        PlayerPingbackController.getInstance().pingbackForSubscribeClick(mRpage, mRseat, mBlock, mEventId, mRSeat, tv_id);
    }

    /**
     * The portrait and landscape-right-panel surrounding/recommend show methods call the
     * four-argument prepearData. The list reference is passed through, so whatever prepearData
     * does with it acts on the caller's own list object.
     */
    public static void onStatisticPortraitSurroundingCardShow(List<_B> albumIdList, String fromSource, String aid, int cid) {
        PlayerPingbackController.getInstance().prepearData(albumIdList, fromSource, aid, cid);
    }

    /**
     * Same call as the portrait surrounding show. The landscape right panel is told apart only by
     * fromSource or the other arguments.
     */
    public static void onStatisticLandScapeRightPanelSurroundingCardShow(List<_B> albumIdList, String fromSource, String aid, int cid) {
        PlayerPingbackController.getInstance().prepearData(albumIdList, fromSource, aid, cid);
    }

    /**
     * Recommend-card show. It takes the same four-argument path as the surrounding-card shows.
     */
    public static void onStatisticPortraitRecommendCardShow(List<_B> albumIdList, String fromSource, String aid, int cid) {
        PlayerPingbackController.getInstance().prepearData(albumIdList, fromSource, aid, cid);
    }

    /**
     * Landscape right-panel variant of the recommend show. Its body is identical to the portrait
     * one.
     */
    public static void onStatisticLandScapeRightPanelRecommendCardShow(List<_B> albumIdList, String fromSource, String aid, int cid) {
        PlayerPingbackController.getInstance().prepearData(albumIdList, fromSource, aid, cid);
    }

    /**
     * Float-panel shows also carry tvid, so Java resolves this call to the five-argument
     * prepearData overload.
     */
    public static void onStatisticFloatPanelSurroundModelShow(List<_B> albumIdList, String fromSource, String aid, int cid, String tvid) {
        PlayerPingbackController.getInstance().prepearData(albumIdList, fromSource, aid, cid, tvid);
    }

    /**
     * Recommend twin of the float-panel surround show, using the same five-argument overload.
     */
    public static void onStatisticFloatPanelRecommendModelShow(List<_B> albumIdList, String fromSource, String aid, int cid, String tvid) {
        PlayerPingbackController.getInstance().prepearData(albumIdList, fromSource, aid, cid, tvid);
    }

    /**
     * Older, positional pingback path. The int t and eight strings are passed in declared order to
     * the nine-argument sendLongyuanPingback, so the order at each call site decides which key
     * each value lands under.
     */
    public static void onStatisticDetailCardClickStarAndExtendHidden(int t, String position, String rpage, String block,
                                                              String rseat, String tcid, String purl, String qpid, String s3) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(t, position, rpage, block, rseat, tcid, purl, qpid, s3);
    }

    /**
     * Newer card-model path for the same event. The card arrives as Object and extra fields travel
     * in the Bundle. Which Bundle keys matter is decided inside sendLongyuanNewPingbackClick.
     */
    public static void onStatisticsNewPingbackCardClickStarAndExtendHidden(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    /**
     * Episode click on the older nine-argument path. It is identical in body to the star/extend
     * click above.
     */
    public static void onStatisticEpisodeClick(int t, String position, String rpage, String block,
                                        String rseat, String tcid, String purl, String qpid, String s3) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(t, position, rpage, block, rseat, tcid, purl, qpid, s3);
    }

    /**
     * Out-site episode click. The same positional helper is used, so only the argument values
     * separate it from an in-site episode click.
     */
    public static void onStatisticOutSiteEpisodeClick(int t, String position, String rpage, String block,
                                               String rseat, String tcid, String purl, String qpid, String s3) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(t, position, rpage, block, rseat, tcid, purl, qpid, s3);
    }

    /**
     * New-path twin of onStatisticOutSiteEpisodeClick, sent through the generic click sender.
     */
    public static void onStatisticsNewPingbackOutSiteEpisodeClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    /**
     * Out-site area card click through the nine-argument helper.
     */
    public static void onStatisticOutSiteAreaCardModelClick(int t, String position, String rpage, String block,
                                                     String rseat, String tcid, String purl, String qpid, String s3) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(t, position, rpage, block, rseat, tcid, purl, qpid, s3);
    }

    /**
     * New-path version of the area card click.
     */
    public static void onStatisticsNewPingbackOutSiteAreaCardModelClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    /**
     * The out-site show events on the old path use the same helper as the clicks. A show and a
     * click differ only by the t value the caller passes.
     */
    public static void onStatisticOutSiteFirstPartCardShow(int t, String position, String rpage, String block,
                                                    String rseat, String tcid, String purl, String qpid, String s3) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(t, position, rpage, block, rseat, tcid, purl, qpid, s3);
    }

    /**
     * On the new path, show events take a typed Card and go to sendLongyuanNewPingbackCardShow.
     * Clicks take Object and go to sendLongyuanNewPingbackClick.
     */
    public static void onStatisticsNewPingbackOutSiteFirstPartCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    /**
     * Second-part out-site show, old path. It is identical in body to the first-part show.
     */
    public static void onStatisticOutSiteSecondPartCardShow(int t, String position, String rpage, String block,
                                                     String rseat, String tcid, String purl, String qpid, String s3) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(t, position, rpage, block, rseat, tcid, purl, qpid, s3);
    }

    /**
     * New-path show for the second part, with the same sender as the first part.
     */
    public static void onStatisticsNewPingbackOutSiteSecondPartCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    /**
     * Share click on the out-site card through the positional nine-argument helper.
     */
    public static void onStatisticOutSiteShareClick(int t, String position, String rpage, String block,
                                             String rseat, String tcid, String purl, String qpid, String s3) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(t, position, rpage, block, rseat, tcid, purl, qpid, s3);
    }

    /**
     * Uses the six-argument overload that ends in an int id. Position and block are null, rpage is
     * the half-play constant, and only the fixed rseat code separates dislike from like below.
     */
    public static void onStatisticDislikeVideo(int tvid) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "507013_2", tvid);
    }

    /**
     * Like counterpart of onStatisticDislikeVideo. It has the same t, rpage and null slots and a
     * different rseat code.
     */
    public static void onStatisticLikeVideo(int albumId2Value) {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "507013_1", albumId2Value);
    }

    public static void onStatisticDragSeekbarFinish(boolean maxOrmin, int albumId2Value) {
    }

    public static void onStatisticDownloadVideo(boolean max, VIDEO_TYPE videoType, int albumId2Value) {
        // Worked example: max=true selects VALUE_RPAGE_FULL_PLAY and max=false selects
        // VALUE_RPAGE_HALF_PLAY. The pingback is sent in both cases.
        String pageValue = max ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
        // rseat is set only for VIDEO_TYPE.SURROUND. Any other type, including a null videoType,
        // gives a null rseat. Using == works because each enum constant exists as a single
        // instance.
        String rseat = VIDEO_TYPE.SURROUND == videoType ? "BFQ-lx-zbsp" : null;
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, pageValue, null, rseat, albumId2Value);
    }

    public static void onStatisticCommentModelClick(String position, String rpage, String block,
                                             String rseat, int albumId2Value) {
        // position + "" turns a null position into the four-character text "null" before sending.
        // The sibling click methods below pass position through unchanged.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, position + "", rpage, block, rseat, albumId2Value);
    }

    public static void onStatisticEducationPackageBuyClick(String position, String rpage, String block,
                                                    String rseat, int albumId2Value) {
        // Same six-argument shape as the comment-model click but without the string conversion. t
        // is fixed at 20 for these click helpers.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, position, rpage, block, rseat, albumId2Value);
    }

    public static void onStatisticVipExpirationTimeReminderClick(String position, String rpage, String block,
                                                          String rseat, int albumId2Value) {
        // Body identical to the education-package buy click. The rpage, block and rseat values
        // from the caller are all that tell the events apart.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, position, rpage, block, rseat, albumId2Value);
    }

    public static void onStatisticVipExpirationTimeReminderCardShow(String rpage, String block, int aid) {
        // Show form with t 22. Position and rseat are sent as empty strings rather than null, and
        // block comes from the caller.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, "", rpage, block, "", aid);
    }

    public static void onStatisticPlayVideoClick(String position, String rpage, String block,
                                          String rseat, int albumId2Value) {
        // Play-video click with the same six-argument layout as the other caller-driven click
        // helpers.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, position, rpage, block, rseat, albumId2Value);
    }

    public static void onStatisticCardSeeMoreClick(String position, String rpage, String block,
                                            String rseat, int albumId2Value) {
        // See-more click, structurally the same as onStatisticPlayVideoClick.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, position, rpage, block, rseat, albumId2Value);
    }

    public static void onStatisticPortraitEpisodeScrollDragTag(int albumId2Value) {
        // Fixed rseat with null position and block. onStatisticEpisodePanelScrollDragTag below
        // sends exactly the same values, so the two sources cannot be told apart downstream.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "BFQ-xj-qjtz", albumId2Value);
    }

    public static void onStatisticFocusClick(String position, String rpage, String block,
                                      String rseat, int albumId2Value) {
        // Focus click through the six-argument helper, with every string supplied by the caller.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, position, rpage, block, rseat, albumId2Value);
    }

    public static void onStatisticEducationPanelShow(String rpage, int aid) {
        // Panel show with t 22. Empty strings fill position, block and rseat, and only rpage and
        // the id vary.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, "", rpage, "", "", aid);
    }

    public static void onStatisticEpisodePanelScrollDragTag(int albumId2Value) {
        // Same rseat and slots as onStatisticPortraitEpisodeScrollDragTag.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "BFQ-xj-qjtz", albumId2Value);
    }

    public static void onStatisticEpisodeUserScrollTag(int albumId2Value) {
        // User-scroll variant. It keeps the null position and block of the drag-tag methods and
        // uses its own rseat code.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "BFQ-xj-jstz", albumId2Value);
    }

    public static void onStatisticEpisodeUserClickTagChange(int albumId2Value) {
        // Tag-change click, with the same half-play layout as the scroll methods above.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "BFQ-xj-qjdj", albumId2Value);
    }

    public static void onStatisticDownloadPanelVideo(boolean max, VIDEO_TYPE videoType, int albumId2Value) {
        // Repeats the rpage choice of onStatisticDownloadVideo. Both methods need the same change
        // if that rule moves.
        String pageValue = max ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY;
        // Same SURROUND-only rseat rule as the plain download method: any other video type sends a
        // null rseat.
        String rseat = VIDEO_TYPE.SURROUND == videoType ? "BFQ-lx-zbsp" : null;
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, pageValue, null, rseat, albumId2Value);
    }

    public static void onStatisticShowVVGraph(int albumId2Value) {
        // Fixed rseat for the VV graph display. The half-play rpage is used whatever the
        // orientation.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "BFQ-xsbfl", albumId2Value);
    }

    public static void onStatisticDownloadButtonClick(int albumId2Value) {
        // Download button click with a fixed rseat and half-play rpage. It has no orientation
        // switch, unlike onStatisticDownloadVideo.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "507013_53", albumId2Value);
    }

    public static void onStatisticBottomDetailDownloadButtonClickToShowPanel(String albumId2Value) {
        // Builds the map directly instead of calling the int-id helper. The id string goes under
        // "qpid" exactly as given, with no int conversion.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("qpid", albumId2Value);
        paramMap.put("block", "half_caozuolan");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("rseat", "download_entrance");

        // LONGYUAN_ALT selects which url the controller targets. The map is new on every call, so
        // nothing carries over between events.
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onStatisticBottomDetailDownloadButtonClickToBuyVip() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // rn is a random integer from 0 to 999999 written as decimal text, for example 42731
        // becomes "42731". A new Random is created on each call.
        paramMap.put("rn", new Random().nextInt(1000000) + "");
        // bstp and stime are put only in this download-VIP map. The preceding download-panel click
        // does not carry them.
        paramMap.put("bstp", "0");
        // stime is the wall-clock time in milliseconds, captured when the map is built.
        paramMap.put("stime", String.valueOf(System.currentTimeMillis()));
        paramMap.put("t", "20");
        paramMap.put("block", "download_entrance");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("rseat", "download_entrance_vip");

        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onStatisticDownloadButtomShow(String rpage) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // Uses the LONGYUAN url type, not LONGYUAN_ALT. It carries block and the caller's rpage
        // but no rseat.
        paramMap.put("t", "21");
        paramMap.put("block", "download_entrance");
        paramMap.put("rpage", rpage);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    public static void onStatisticDownloadButtonClickToVip(String rpage) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // Click partner of the button show above: same url type, with the VIP block code and the
        // caller's rpage.
        paramMap.put("t", "20");
        paramMap.put("block", "download_entrance_vip");
        paramMap.put("rpage", rpage);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    public static void onStatisticBuyPropClick() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // The map holds rseat alone. No t, rpage or block key is added here.
        paramMap.put("rseat", "ppbrdcst_buyeqpmnt");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanClickPoatraitPlayNum(boolean max, int albumId2Value) {
        // Sent only when max is false, so a call in full-screen mode produces no pingback at all.
        if (!max) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_boci", albumId2Value);
        }
    }

    public static void onLongyuanClickPortraitDetail(int albumId2Value) {
        // Half-play detail click with a fixed rseat. It has no guard, so it is sent in every
        // state.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_meta", albumId2Value);
    }

    public static void onLongyuanClickPortraitEpisodeSeeMore(boolean isLiving, int albumId2Value) {
        // isLiving gates the pingback: when it is true the method returns without sending. The
        // same guard repeats in the see-more methods below, each with its own rseat code.
        if (!isLiving) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_xjgd", albumId2Value);
        }
    }

    public static void onLongyuanClickPortraitGuessLikeSeeMore(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Guess-like see-more. It uses the same live guard and half-play layout, with a
            // different rseat.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_cnxhgd", albumId2Value);
        }
    }

    public static void onLongyuanClickPortraitOldProgramSeeMore(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Old-program see-more, suppressed while live like the others.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_wqjmgd", albumId2Value);
        }
    }

    public static void onLongyuanClickPortraitSurroundSeeMore(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Surround see-more with the live guard and a fixed rseat.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_zbspgd", albumId2Value);
        }
    }

    public static void onLongyuanClickPortraitSubjectSeeMore(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Subject see-more with the same guard pattern.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_ztlbgd", albumId2Value);
        }
    }

    public static void onLongyuanClickPortraitPlayListSeeMore(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Playlist see-more, the last of the guarded see-more methods.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_bflbgd", albumId2Value);
        }
    }

    public static void onLongyuanSlipUpOldProgramPanel(final String block, boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Guard, then a raw map. The caller's block gets "b" appended, so "P:0200020" becomes
            // "P:0200020b". A null block concatenates to the text "nullb".
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "lyxj2_xh");
            paramMap.put("block", block + "b");
            // stime is the current millisecond time turned into a string by concatenation.
            paramMap.put("stime", System.currentTimeMillis() + "");

            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanSlipDownOldProgramPanel(final String block, boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Mirror of the slide-up method. The rseat code is the only key that differs.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "lyxj2_sh");
            // Same "b" suffix rule as the slide-up method, applied to the caller's block.
            paramMap.put("block", block + "b");
            paramMap.put("stime", System.currentTimeMillis() + "");

            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanSlipLeftOldProgramPanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Delegates to onLongyuanOldShowSlipLeft, which builds the map with block
            // "P:0200020b". The live guard exists only here, so calling the delegate directly
            // skips it.
            onLongyuanOldShowSlipLeft();
        }
    }

    public static void onLongyuanSlipRightOldProgramPanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Delegates to onLongyuanOldShowSlipRight behind the same live guard.
            onLongyuanOldShowSlipRight();
        }
    }

    public static void onLongyuanSlipRightEpisodePanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Episode-panel slides use the fixed block "P:0200010b" and carry no stime, unlike the
            // old-program slides above.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "jjxj2_yh");
            paramMap.put("block", "P:0200010b");

            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanSlipLeftEpisodePanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Left-slide twin of the episode-panel right slide, with a different rseat code.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "jjxj2_zh");
            paramMap.put("block", "P:0200010b");

            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanSlipRightPortraitEpisode(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Sends two pingbacks on each non-live call. The first goes through the int-id helper
            // with the album id. The second is a raw map that repeats the same rseat and adds
            // block "P:0200010" and stime.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_xjxy", albumId2Value);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("stime", System.currentTimeMillis() + "");
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "half_ply_xjxy");
            paramMap.put("block", "P:0200010");

            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanSlipLeftPortraitEpisode(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Same two-pingback pattern as the right slide, with the left-slide rseat code.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_xjxz", albumId2Value);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("stime", System.currentTimeMillis() + "");
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "half_ply_xjxz");
            paramMap.put("block", "P:0200010");

            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanClickPortraitEpisodeTab(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // The tab click also sends the helper pingback and then the raw map. Both use the same
            // rseat.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_xjsztab", albumId2Value);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("stime", System.currentTimeMillis() + "");
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "half_ply_xjsztab");
            paramMap.put("block", "P:0200010");

            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanClickPanelEpisodeTab(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Single raw-map pingback with the panel block "P:0200010b". It has no stime, unlike
            // the old-program tab click below.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "jjxj2_tab_click");
            paramMap.put("block", "P:0200010b");

            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanClickPanelOldProgramTab(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Old-program panel tab click. Its block is "P:0200020b", the same block the
            // old-program slide-left/right methods use, and it includes stime.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "lyxj2_tab_click");
            paramMap.put("block", "P:0200020b");
            paramMap.put("stime", System.currentTimeMillis() + "");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanSlipUpGuessLikePanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Guess-like panel slide-up. It is sent only through the helper, with no raw map.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_cnxhxs", albumId2Value);
        }
    }

    public static void onLongyuanSlipDownGuessLikePanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Slide-down twin of the guess-like slide-up.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_cnxhxx", albumId2Value);
        }
    }

    public static void onLongyuanSlipUpSurrondPanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Surround panel slide-up through the helper only.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_zbspxs", albumId2Value);
        }
    }

    public static void onLongyuanSlipDownSurrondPanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Surround panel slide-down through the helper only.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_zbspxx", albumId2Value);
        }
    }

    public static void onLongyuanSlipUpSubjectPanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Subject-panel slides send the helper pingback and then a raw map with block
            // "P:0200080". That raw map has no stime key.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_ztlbxs", albumId2Value);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "half_ply_ztlbxs");
            paramMap.put("block", "P:0200080");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanSlipDownSubjectPanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Same two-pingback pattern as the subject slide-up, with the slide-down rseat.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_ztlbxx", albumId2Value);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "half_ply_ztlbxx");
            paramMap.put("block", "P:0200080");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);

        }
    }

    public static void onLongyuanSlipUpPlaylistPanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Playlist-panel slides also send both pingbacks, and here the raw map does include
            // stime.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_bflbxs", albumId2Value);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("stime", System.currentTimeMillis() + "");
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "half_ply_bflbxs");
            paramMap.put("block", "P:0200070");

            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanSlipDownPlaylistPanel(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Slide-down twin of the playlist slide-up, again with stime in the raw map.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_bflbxx", albumId2Value);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("stime", System.currentTimeMillis() + "");
            paramMap.put("t", "20");
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            paramMap.put("rseat", "half_ply_bflbxx");
            paramMap.put("block", "P:0200070");

            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
        }
    }

    public static void onLongyuanSlipUpRightLandscapeEpisode(int albumId2Value) {
        // Forwards to onLongyuanSlipUpRightLandscapeEpisodeNew, so both entry points produce the
        // same full-play map with block "xj12".
        onLongyuanSlipUpRightLandscapeEpisodeNew();
    }

    public static void onLongyuanSlipUpRightLandscapeEpisodeNew() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        // Full-play rpage constant and a fixed block. The map has no album or video id key.
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "full_ply_xjxshd");
        paramMap.put("block", "xj12");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanSlipDownRightLandscapeEpisode(int albumId2Value) {
        // Forwards to the New variant, which differs from the slide-up map only in rseat.
        onLongyuanSlipDownRightLandscapeEpisodeNew();
    }

    public static void onLongyuanSlipDownRightLandscapeEpisodeNew() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "full_ply_xjxxhd");
        paramMap.put("block", "xj12");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanSlipDownEpisodePanelNew(String rseat) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Half-play rpage with the same "xj12" block the landscape episode methods use. A null
        // rseat is stored as a null value, which HashMap permits.
        paramMap.put("rseat", rseat);
        paramMap.put("block", "xj12");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanClickYearRightLandscapeEpisode(int albumId2Value) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        // Year tab click in the landscape episode panel, sharing block "xj12" with the slide
        // methods.
        paramMap.put("rseat", "full_ply_xjnianfentab");
        paramMap.put("block", "xj12");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanClickEpisodeNumberRightLandscapeEpisode(int albumId2Value) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        // Episode-number tab click, with the same block and rpage as the year tab.
        paramMap.put("rseat", "full_ply_xjjishutab");
        paramMap.put("block", "xj12");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanClickEpisodeNumber() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        // Episode number click with the same "xj12" block. It has no id parameter.
        paramMap.put("rseat", "full_ply_xjfcbf");
        paramMap.put("block", "xj12");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanClickPortraitLiveSeeMoreTab(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // The live see-more tab click is gated by isLiving like the see-more methods, so it is
            // not sent while isLiving is true.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_kgd", albumId2Value);
        }
    }

    public static void onLongyuanClickPortraitLiveChatRoomTab(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Chat-room tab click with the same guard and layout.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_lts", albumId2Value);
        }
    }

    public static void onLongyuanSlipToPortraitLiveSeeMoreTab(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Slide into the see-more tab, with a slide-specific rseat.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_hhkgd", albumId2Value);
        }
    }

    public static void onLongyuanSlipToPortraitLiveChatRoomTab(boolean isLiving, int albumId2Value) {
        if (!isLiving) {
            // Slide into the chat-room tab under the same guard.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_hhlts", albumId2Value);
        }
    }

    public static void onLongyuanClickPortraitLiveHotRecommendedItem(boolean isLiving, String blocks, int rseats, int albumId2Value) {
        if (!isLiving) {
            // Two pingbacks per call. The first has a fixed rseat. The second uses the item's int
            // position as its rseat text, so 3 becomes "3". Both share the caller's block.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, blocks, "half_ply_jctj", albumId2Value);
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, blocks, rseats + "", albumId2Value);
        }
    }

    public static void onLongyuanClickPortraitUgcLiveTaVideoItem(boolean isLiving, String blocks, int rseats, int albumId2Value) {
        if (!isLiving) {
            // Sends only the position-based pingback, without the fixed-rseat one that the
            // hot-recommend item click adds.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, blocks, rseats + "", albumId2Value);
        }
    }

    public static void onLongyuanClickPortraitLiveHotRecommendedSeeMore(int albumId2Value) {
        // No live guard here, unlike the item clicks above.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_jctjgd", albumId2Value);
    }

    public static void onLongyuanShowPortraitPlaver(int albumId2Value) {
        // Portrait player show is reported twice: once through the helper with t 22 and null block
        // and rseat, then as a raw map with t "22", rpage and stime through LONGYUAN_ALT.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, null, albumId2Value);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("stime", System.currentTimeMillis() + "");
        paramMap.put("t", "22");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);

    }

    public static void onLongyuanShowLandPlaver(int albumId2Value) {
        // The landscape counterpart sends only the helper pingback, with no raw map.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, null, albumId2Value);
    }

    public static void onLongyuanShowPortraitPage(boolean isLive) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "22");
        // Live pages use the literal rpage "live_half_ply". Otherwise the half-play constant is
        // used.
        if (isLive) {
            paramMap.put("rpage", "live_half_ply");
        } else {
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanShowLandPage(boolean isLive) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "22");
        // Landscape version: live gets "live_full_ply", anything else gets the full-play constant.
        if (isLive) {
            paramMap.put("rpage", "live_full_ply");
        } else {
            paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanShowFeedCircle(String aidStr, String qpIdStr, String cn1, String rpage) {
        // Circle show: t "21" with the caller's rpage and a fixed block. aid, qpid and c1 are
        // copied straight from the string arguments, and nulls are stored as null values.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", rpage);
        paramMap.put("block", "O:0208000130");
        paramMap.put("c1", cn1);
        paramMap.put("qpid", qpIdStr);
        paramMap.put("aid", aidStr);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanShowTopicEntranceNew(String aidStr, String qpIdStr, String cn1, String rpage) {
        // Same six keys as onLongyuanShowFeedCircle. Only the block value differs.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", rpage);
        paramMap.put("block", "O:0208000150");
        paramMap.put("c1", cn1);
        paramMap.put("qpid", qpIdStr);
        paramMap.put("aid", aidStr);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanShowRelateCirle(String aidStr, String qpIdStr, String cn1, String rpage) {
        // Related-circle show, again differing from the feed-circle show only in block.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", rpage);
        paramMap.put("block", "O:0208000140");
        paramMap.put("c1", cn1);
        paramMap.put("qpid", qpIdStr);
        paramMap.put("aid", aidStr);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanShowFeedDetailComment(String aidStr, String qpIdStr, String cn1, String rpage) {
        // Detail-comment show. Its block is also used by onLongyuanPingbackForDatailFeedComment
        // for the matching click.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", rpage);
        paramMap.put("block", "O:0208010230");
        paramMap.put("c1", cn1);
        paramMap.put("qpid", qpIdStr);
        paramMap.put("aid", aidStr);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanShowFeedDetailPublish(String aidStr, String qpIdStr, String cn1, String rpage) {
        // Publish-bar show on the detail page, with a text block rather than a coded one.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", rpage);
        paramMap.put("block", "paopao_detail_caozuolan");
        paramMap.put("c1", cn1);
        paramMap.put("qpid", qpIdStr);
        paramMap.put("aid", aidStr);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanShowComment(String aidStr, String qpIdStr, String cn1) {
        // The comment-section show uses the half-play constant instead of a caller rpage.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "P:0200120");
        paramMap.put("c1", cn1);
        paramMap.put("qpid", qpIdStr);
        paramMap.put("aid", aidStr);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanShowCommentPanel(String aidStr, String qpIdStr, String cn1) {
        // Panel variant, with the comment block plus the "b" suffix.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "P:0200120b");
        paramMap.put("c1", cn1);
        paramMap.put("qpid", qpIdStr);
        paramMap.put("aid", aidStr);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanShowTopicEntranceFeed() {
        // Takes no arguments. c1, s1 and s2 are fixed strings, so the event carries no album or
        // video id.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "half_paoevent");
        paramMap.put("c1", "8500");
        paramMap.put("s1", "playpg1");
        paramMap.put("s2", "playpg2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanClickTopicEntranceFeed() {
        // Click twin of the show above: t is "20" and the fixed code goes in rseat instead of
        // block.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("rseat", "half_paoevent");
        paramMap.put("c1", "8500");
        paramMap.put("s1", "playpg1");
        paramMap.put("s2", "playpg2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanClickNewTopicEntranceFeed(String aidStr, String qpIdStr, String cn1, String rpage) {
        // Click form of onLongyuanShowTopicEntranceNew. It uses the same block plus a fixed rseat,
        // and the id keys come from the arguments.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", rpage);
        paramMap.put("rseat", "circle_topic_click");
        paramMap.put("block", "O:0208000150");
        paramMap.put("aid", aidStr);
        paramMap.put("qpid", qpIdStr);
        paramMap.put("c1", cn1);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanShowPortraitUIToFirstShowPlayer(int aid) {
        // The PlayerDataCenter instance is looked up by the album id, and the show pingback is
        // sent only when that instance reports isLIVE(). For non-live content nothing is sent.
        if (PlayerDataCenter.getInstance(aid).isLIVE()) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, null, aid);
        }
    }

    public static void onLongyuanShowLiveHotRecommend(String blocks, int rseats, int albumId2Value) {
        // Show form (t 21) of the hot-recommend item. rseat is the int position as decimal text.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, blocks, rseats + "", albumId2Value);
    }

    public static void onLongyuanShowUgcLiveTaVideo(String blocks, int rseats, int albumId2Value) {
        // Same body as the hot-recommend show. Only the caller's block separates the two.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, blocks, rseats + "", albumId2Value);
    }

    public static void onLongyuanClickDetailAnchorName(String blocks, int albumId2Value) {
        // Anchor-name click with a fixed rseat and the caller's block.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, blocks, "live_zb_name", albumId2Value);
    }

    public static void onLongyuanShowMultiCameraVideo(final String block, final String rseat) {
        // Multi-camera events use the literal rpage "live_half_ply" and take block and rseat from
        // the caller.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("block", block);
        paramMap.put("rseat", rseat);
        paramMap.put("rpage", "live_half_ply");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanClickMultiCameraVideo(final String block, final String rseat) {
        // Click twin of the multi-camera show. t is "20" and the other keys are the same.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("block", block);
        paramMap.put("rseat", rseat);
        paramMap.put("rpage", "live_half_ply");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanClickMultiCameraFoldSwitch(final String block, final boolean unfold) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("block", block);
        // unfold=true reports "switch_down" and unfold=false reports "switch_up".
        if (unfold) {
            paramMap.put("rseat", "switch_down");
        } else {
            paramMap.put("rseat", "switch_up");
        }

        paramMap.put("rpage", "live_half_ply");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    //发布器卡出现时longyuan 打点方法
    public static void onLongyuanShowPublishCard(int albumId2) {
        // t 21, a fixed block and a null rseat through the six-argument helper.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "publish_paopao", null, albumId2);
    }

    //播放器Bar 显示时longyuan打点
    public static void onLongyuanShowPlayerBar(int albumId2) {
        // Same shape as the publish-card show, with a different fixed block.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "ply_bar", null, albumId2);
    }

    //视频详情卡片出现是longyuan 打点方法
    public static void onLongyuanVideoShowCard(String blocks, int albumId2Value) {
        // The block is the caller's and rseat is null, so one helper serves every detail card.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, blocks, null, albumId2Value);
    }

    //feed流刷新longyuan 打点方法
    public static void onLongyuanClickPublishRefresh(int albumId2Value) {
        // Refresh click under the same block as the publish-card show.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "publish_paopao", "refresh_click", albumId2Value);
    }

    //点击feed流发布器longyuan 打点方法
    public static void onLongyuanClickPublishClick(int albumId2Value) {
        // Publish icon click, sharing block "publish_paopao" with the refresh click.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "publish_paopao", "paoicon_click", albumId2Value);
    }

    //点击feed流条目longyuan 打点方法
    public static void onLongyuanClickFeedItem(int albumId2Value) {
        // Feed item click under block "card_paopao". The action is carried by rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "card_paopao", "item_click", albumId2Value);
    }

    public static void onLongyuanClickFeedCard(String aIdStr, String qpIdStr, String cnID, String usrAct, String rPage) {
        // Raw-map version of a feed-card click. block is fixed to "card_paopao", rseat is whatever
        // action string usrAct holds, and ids come from the string arguments.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", rPage);
        param.put("block", "card_paopao");
        param.put("rseat", usrAct);
        param.put("qpid", qpIdStr);
        param.put("aid", aIdStr);
        param.put("c1", cnID);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    //点击feed流name longyuan 打点方法
    public static void onLongyuanClickFeedName(int albumId2Value) {
        // Name click under the same card block, via the int-id helper.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "card_paopao", "name_click", albumId2Value);
    }

    public static void onLongyuanClickFeedMore(String aIdStr, String qpIdStr, String cnID, String blocks, String usrAct, String rPage) {
        // Like onLongyuanClickFeedCard, but the block comes from the caller instead of being
        // fixed.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", rPage);
        param.put("block", blocks);
        param.put("rseat", usrAct);
        param.put("qpid", qpIdStr);
        param.put("aid", aIdStr);
        param.put("c1", cnID);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);

    }

    //点击feed流进入泡泡详情longyuan 打点方法
    public static void onLongyuanClickFeedEnterPaopao(int albumId2Value) {
        // Enter-detail click from the feed card, with a fixed action rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "card_paopao", "into_click", albumId2Value);
    }

    //点击feed流message longyuan 打点方法
    public static void onLongyuanClickFeedMsg(int albumId2Value) {
        // Reply-message click under the card block.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "card_paopao", "replymessage_click", albumId2Value);
    }

    //feed流消息出现时longyuan 打点方法
    public static void onLongyuanShowFeedMsg(int albumId2Value) {
        // Feed message show (t 21). It uses its own block and a null rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "news_paopao", null, albumId2Value);
    }

    //点击详情泡泡META longyuan 打点方法
    public static void onLongyuanClickMetaEnterPaopao(int albumId2Value) {
        // Meta click, still filed under the card block rather than a detail block.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "card_paopao", "meta_click", albumId2Value);
    }

    //点击feed流cancel longyuan 打点方法
    public static void onLongyuanClickFeedCancelAgree(int albumId2Value) {
        // Cancel-like on the feed card. The same rseat text is used under the detail block further
        // down.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "card_paopao", "like_cancel", albumId2Value);
    }

    //点击feed回复longyuan 打点方法
    public static void onLongyuanClickFeedComment(int albumId2Value) {
        // Reply click under the card block.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "card_paopao", "reply_click", albumId2Value);
    }

    //点击feed流视频longyuan 打点方法
    public static void onLongyuanClickFeedVideo(int albumId2Value) {
        // Video click under the card block. The detail page uses the same rseat under its own
        // block.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "card_paopao", "video_click", albumId2Value);
    }

    //点击feed流的投票longyuan 打点方法
    public static void onLongyuanClickFeedVote(int albumId2Value) {
        // Vote click under the card block.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "card_paopao", "vote_click", albumId2Value);
    }

    //详情页关闭longyuan 打点方法
    public static void onLongyuanClickFeedDetailFlayerClose(int albumId2Value) {
        // The detail-page clicks from here on use block "detail_paopao". The rseat distinguishes
        // each action.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "detail_paopao", "shutwindow_click", albumId2Value);
    }

    //详情页更多longyuan 打点方法
    public static void onLongyuanClickFeedDetailMore(int albumId2Value) {
        // More-menu click on the detail page.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "detail_paopao", "more_click", albumId2Value);
    }

    //点击分享longyuan 打点方法
    public static void onLongyuanClickFeedDetailShare(int albumId2Value) {
        // Share click on the detail page, with a fixed rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "detail_paopao", "shar_click", albumId2Value);
    }

    //点击详情页agree longyuan 打点方法
    public static void onLongyuanClickFeedDetailAgree(int albumId2Value) {
        // Like click on the detail page.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "detail_paopao", "like_click", albumId2Value);
    }

    //点击详情页cancel agree longyuan 打点方法
    public static void onLongyuanClickFeedDetailCancelAgree(int albumId2Value) {
        // Cancel-like on the detail page. It shares its rseat with the feed-card cancel and
        // differs only in block.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "detail_paopao", "like_cancel", albumId2Value);
    }

    //详情页图片longyuan 打点方法
    public static void onLongyuanClickFeedDetailPhoto(int albumId2Value) {
        // Picture click on the detail page.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "detail_paopao", "picture_click", albumId2Value);
    }

    //详情页视频longyuan 打点方法
    public static void onLongyuanClickFeedDetailVideo(int albumId2Value) {
        // Video click on the detail page.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "detail_paopao", "video_click", albumId2Value);
    }

    //详情页 举报longyuan 打点方法
    public static void onLongyuanClickFeedDetailReport(int albumId2Value) {
        // Report click on the detail page.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "detail_paopao", "jubao_click", albumId2Value);
    }

    //详情页 cancel longyuan 打点方法
    public static void onLongyuanClickFeedDetailCancel(int albumId2Value) {
        // Cancel click on the detail page.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "detail_paopao", "cancel_click", albumId2Value);
    }

    //点击长按复制
    public static void onLongyuanClickFeedContentLongClickCopy(int albumId2Value) {
        // Long-press copy is filed under the card block, not the detail block.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "card_paopao", "copy_text", albumId2Value);
    }

    //面板出现时longyuan 打点方法
    public static void OnLongyuanShowFeedShare(String block, int albumId2Value) {
        // The panel's block comes from the caller, with t 21 and a null rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, block, null, albumId2Value);
    }

    public static void OnLongyuanFeedShareClick(String block, String rseats, int albumId2Value) {
        // Passes the literal rpage "half_ply" instead of the VALUE_RPAGE_HALF_PLAY constant, so a
        // change to the constant does not reach this event.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, "half_ply", block, rseats, albumId2Value);
    }

    //complex 跳转longyuan 打点方法
    public static void OnLongyuanClickFeedStarCard(String block, String rseats, int albumId2Value) {
        // Block and rseat both come from the caller, with t 20.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, block, rseats, albumId2Value);
    }

    //声量卡点击的 longyuan 打点方法
    public static void OnLongyuanClickFeedSubjectCard(String block, int albumId2Value) {
        // rseat is the fixed text "0", not null.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, block, "0", albumId2Value);
    }

    //声量卡出现的longyuan 打点方法
    public static void OnLongyuanShowFeedSubjectCard(String block, int albumId2Value) {
        // Show form of the subject card, with t 21 and a null rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, block, null, albumId2Value);
    }

    //图片面板点击longyuan打点方法
    public static void onLongyuanPicPanelClick(String rpage) {
        // Takes the caller's rpage and the LONGYUAN url type, while most feed methods use
        // LONGYUAN_ALT.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", rpage);
        paramMap.put("rseat", "picture_click2");
        paramMap.put("block", "detail_paopao");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    //点击进入贴吧longyuan打点方法
    public static void onLongyuanIntoCircleClick(String block) {
        // Only block varies. rpage is the half-play constant and the url type is LONGYUAN.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("rseat", "into_click");
        paramMap.put("block", block);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    //点击@楼层longyuan 打点方法
    public static void onLongyuanClickBackfloor() {
        // Floor-jump click with fixed block and rseat and no id keys.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "card_paopao");
        paramMap.put("rseat", "dingwei_pp");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    //点击话题 longyuan 打点方法
    public static void onLongyuanClickEventWords() {
        // This map carries no block key, only t, rpage and rseat.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("rseat", "eventword_click");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    //刷新longyuan 打点方法
    public static void onLongyuanRefreshDetail() {
        // Detail refresh with a fixed block and rseat.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("rseat", "refurbish");
        paramMap.put("block", "detail_paopao");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    //点击贴吧longyuan打点方法
    public static void onLongyuanClickDetailCircle(String wall_id) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // PAOPAO url type. t holds an underscore code instead of 20/21/22, rpage is the literal
        // "playh", and the wall id is added with fixed s1 and s2.
        paramMap.put("t", "505201_30");
        paramMap.put("rpage", "playh");
        paramMap.put("wallid", wall_id);
        paramMap.put("s1", "playpg1");
        paramMap.put("s2", "playpg2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.PAOPAO, paramMap);
    }

    //点击语音longyuan打点方法
    public static void onLongyuanClickVoiceClick(String feed_id, String wall_id) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // Same keys as onLongyuanClickDetailCircle, with a different t code.
        paramMap.put("t", "505201_39");
        paramMap.put("rpage", "playh");
        paramMap.put("wallid", wall_id);
        paramMap.put("s1", "playpg1");
        paramMap.put("s2", "playpg2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.PAOPAO, paramMap);
    }

    //横屏泡泡icon出现时longyuan打点方法
    public static void onLongyuanShowLandPaopao() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // Landscape icon show: full-play constant and a fixed block, with no rseat.
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("block", "Paopao_icon");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    //横屏iocn点击的 longyuan打点方法
    public static void onLongyuanLandPaopaoIconClick() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // Landscape icon click with no block key.
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "paoicon_click");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    //查看详情入口 longyuan打点方法
    public static void onLongyuanDetailCircleShow(String albumId, String qipuId, String cnId, String block) {
        // Show pingback with the caller's block and the three ids, sent through the LONGYUAN url
        // type.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);

        paramMap.put("block", block);


        paramMap.put("c1", cnId);
        paramMap.put("qpid", qipuId);
        paramMap.put("aid", albumId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    //查看详情入口 longyuan 打点方法
    public static void onLongyuanDetailCircleShow() {
        // No-argument overload with the fixed block "kanpaopao" and no id keys. Java chooses it
        // over the four-argument form by argument count.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);

        paramMap.put("block", "kanpaopao");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    //语音卡longyuan打点方法
    public static void onLongyuanVoiceCardShow(String block) {
        // Voice card show. Only block comes from the caller.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", block);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN, paramMap);
    }

    //focus卡展示longyuan 打点方法
    public static void onLongyuanFoucusDetailShow(Card mCard, String cnid, String qpId, String albumId) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // The block is the card's id with "b" appended, so id "P:0200010" gives "P:0200010b".
        // mCard must be non-null because its id field is read directly.
        paramMap.put("block", mCard.id + "b");

        paramMap.put("c1", cnid);
        paramMap.put("qpid", qpId);
        paramMap.put("aid", albumId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * 横屏播放页挂载视频展示打点
     */
    public static void onLongyuanNewPingbackOutSiteLandPlayShow(HashMap<String, String> pingBackMap) {
        if (pingBackMap != null) {
            // t is written into the caller's own map, so the caller sees the added key afterwards.
            // A null map skips the write but is still passed to sendPingback.
            pingBackMap.put("t", "21");
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingBackMap);
    }

    /**
     * 横屏播放页挂载视频点击打点
     */
    public static void onLongyuanNewPingbackOutSiteLandPlayClick(HashMap<String, String> pingBackMap) {
        if (pingBackMap != null) {
            // Same in-place write as the show method, with t "20".
            pingBackMap.put("t", "20");
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingBackMap);
    }

    //episode卡展示longyuan 打点方法
    public static void onLongyuanEpisodeDetailShow(Card mCard, String cnid, String qpId, String albumId) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Same card-id-plus-"b" block rule as onLongyuanFoucusDetailShow, so mCard must also be
        // non-null here.
        paramMap.put("block", mCard.id + "b");

        paramMap.put("c1", cnid);
        paramMap.put("qpid", qpId);
        paramMap.put("aid", albumId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanLikeScrollUp() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "P:0200070");
        // Uses the same rseat code as onLongyuanSlipUpGuessLikePanel but as a raw map with block
        // "P:0200070". That block also appears in the playlist-panel slides.
        paramMap.put("rseat", "half_ply_cnxhxs");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanLikeScrollDown() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "P:0200070");
        // Scroll-down twin, with the same block and the slide-down rseat code.
        paramMap.put("rseat", "half_ply_cnxhxx");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanSurrondUp(Card mCard) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // mCard must be non-null. Its id plus "b" becomes the block, and the rseat marks the
        // direction.
        paramMap.put("block", mCard.id + "b");
        paramMap.put("rseat", "zbsp2_sh");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanSurrondDown(Card mCard) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Surround slide-down, with the same block rule as the slide-up.
        paramMap.put("block", mCard.id + "b");
        paramMap.put("rseat", "zbsp2_xh");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanSeriesUp(Card mCard) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Series slide-up, with the card-derived block.
        paramMap.put("block", mCard.id + "b");
        paramMap.put("rseat", "xl2_sh");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanSeriesDown(Card mCard) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Series slide-down, which differs only in rseat.
        paramMap.put("block", mCard.id + "b");
        paramMap.put("rseat", "xl2_xh");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanPlaycountClick() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Play-count click as a raw map with a fixed block. onLongyuanClickPoatraitPlayNum sends
        // the same rseat through the helper instead.
        paramMap.put("block", "bofangcishu1");
        paramMap.put("rseat", "half_ply_boci");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanOldShowSlipLeft() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Target of onLongyuanSlipLeftOldProgramPanel. A direct call skips that method's live
        // check.
        paramMap.put("block", "P:0200020b");
        paramMap.put("rseat", "lyxj2_zh");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanOldShowSlipRight() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Target of onLongyuanSlipRightOldProgramPanel. It has the same block as the left slide
        // and a different rseat.
        paramMap.put("block", "P:0200020b");
        paramMap.put("rseat", "lyxj2_yh");

        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanPanelEpisodeClick() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Panel episode click under the episode block "P:0200010".
        paramMap.put("block", "P:0200010");
        paramMap.put("rseat", "half_ply_xj12m");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    //focus 点击的longyuan打点方法
    public static void onLongyuanFoucusMoreClick(Object mCard, Bundle mExInfo) {
        // The focus card's more click goes through the generic new-path click sender.
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExInfo);
    }

    public static void onLongyuanFavorClick() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("block", "bofangqi1");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Favor and cancel-favor share block "bofangqi1". Only rseat separates them.
        paramMap.put("rseat", "507013_4");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanFavorCancelClick() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("block", "bofangqi1");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Cancel-favor, with the same block and rpage as the favor click.
        paramMap.put("rseat", "bfq-qxsc");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);

    }

    public static void onLongyuanFeedShareClick(String c1, String tvid, String aid, String rPage) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("block", "card_paopao");
        paramMap.put("rpage", rPage);
        // Fixed rseat. The tvid argument is stored under the key "qpid".
        paramMap.put("rseat", "share_click");
        paramMap.put("c1", c1);
        paramMap.put("qpid", tvid);
        paramMap.put("aid", aid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanFeedDetailShareClick(String c1, String tvid, String aid, String rPage, String feedid, String wallid) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("block", "detail_paopao");
        paramMap.put("rpage", rPage);
        paramMap.put("rseat", "click_sharepg");
        paramMap.put("c1", c1);
        paramMap.put("qpid", tvid);
        paramMap.put("aid", aid);
        // Extends the share map with p2, feedid and pp_wallid. The wallid argument is stored under
        // "pp_wallid", not "wallid".
        paramMap.put("p2", "8500");
        paramMap.put("feedid", feedid);
        paramMap.put("pp_wallid", wallid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanPingbackForFeed(final String aId, final String qpId, final String cnId, final String usrAct, final String rPage) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("block", "card_paopao");
        paramMap.put("rpage", rPage);
        // The card-block feed click takes its action from usrAct and its rpage from the caller.
        paramMap.put("rseat", usrAct);
        paramMap.put("c1", cnId);
        paramMap.put("qpid", qpId);
        paramMap.put("aid", aId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanPingbackForDatailFeed(String aid, String qpId, String cnid, String usrAct) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("block", "detail_paopao");
        // This four-argument overload fixes rpage to the half-play constant. The five-argument
        // overload below takes rpage from the caller, and Java picks between them by argument
        // count.
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("rseat", usrAct);
        paramMap.put("c1", cnid);
        paramMap.put("qpid", qpId);
        paramMap.put("aid", aid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onLongyuanPingbackForDatailFeed(String aid, String qpId, String cnid, String usrAct, String rpage) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("block", "detail_paopao");
        // Same map as the four-argument overload except that rpage comes from the caller.
        paramMap.put("rpage", rpage);
        paramMap.put("rseat", usrAct);
        paramMap.put("c1", cnid);
        paramMap.put("qpid", qpId);
        paramMap.put("aid", aid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    //longyuan 打点方法
    public static void onLongyuanPingbackForDatailFeedComment(String aid, String qpId, String cnid, String usrAct, String rpage) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        // Detail comment click. Its block matches onLongyuanShowFeedDetailComment.
        paramMap.put("block", "O:0208010230");
        paramMap.put("rpage", rpage);
        paramMap.put("rseat", usrAct);
        paramMap.put("c1", cnid);
        paramMap.put("qpid", qpId);
        paramMap.put("aid", aid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    //rec 点击longyuan 打点方法
    public static void onLongyuanPingbackForDatailFeedRelateCircle(String aid, String qpId, String cnid, String block, String rseat, String rpage) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("block", block);
        paramMap.put("rpage", rpage);
        paramMap.put("rseat", rseat);
        paramMap.put("c1", cnid);
        paramMap.put("qpid", qpId);
        paramMap.put("aid", aid);
        // Adds a fixed p2, which the otherwise identical onLongyuanPingbackForFeedWithAll does
        // not.
        paramMap.put("p2", "8500");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * 信息流点击longyuan 打点方法
     */
    public static void onLongyuanPingbackForFeedWithAll(String aId, String qpId, String cnId, String block, String rseat, String rpage) {
        // Fully caller-driven feed click: block, rseat, rpage and ids all come from arguments, and
        // t is fixed at "20".
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("block", block);
        paramMap.put("rpage", rpage);
        paramMap.put("rseat", rseat);
        paramMap.put("c1", cnId);
        paramMap.put("qpid", qpId);
        paramMap.put("aid", aId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    //展现信息流 在进入详情时发的
    public static void onLongyuanShowFeed() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "21");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "card_paopao");
        // p1 is a fixed string. No id keys are sent.
        paramMap.put("p1", "2_22_222");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    /**
     * 点击longyuan 输入框点击打点
     */
    public static void onLongyuanClickPublishEdit() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        paramMap.put("block", "detail_paopao");
        paramMap.put("rseat", "publish_click");
        // The detail publish click carries the same fixed p1 as onLongyuanShowFeed.
        paramMap.put("p1", "2_22_222");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void OnLongyuanPaoPaoShow(String t, String block,
                                            String eventIdList, String area, String bktList,
                                            String aidList, String itemList, String itemPosList,
                                            String itemSourceList, String cardList, String cardPosList) {
        // t and block come from the caller, the third slot is null and the fourth is fixed to
        // "view". The nine list strings follow in order, so their order must match
        // sendPaopaoLongyuanPingback.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback(t, block, null, "view", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickSmallVideo(String eventIdList, String area, String bktList,
                                                        String aidList, String itemList, String itemPosList,
                                                        String itemSourceList, String cardList, String cardPosList) {
        // These click forms fix t to "20", put a code in the third slot and an action name in the
        // fourth, and leave the block slot null.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("20", null, "505221_65", "click_video", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickAppVideo(String eventIdList, String area, String bktList,
                                                      String aidList, String itemList, String itemPosList,
                                                      String itemSourceList, String cardList, String cardPosList) {
        // App-video click, with the same layout as the small-video click and a different code and
        // action.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("20", null, "505221_55", "click_appvideo", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickAgree(String eventIdList, String area, String bktList,
                                                   String aidList, String itemList, String itemPosList,
                                                   String itemSourceList, String cardList, String cardPosList) {
        // From here on the code goes in the first slot, where show events put t, and the third
        // slot is null.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("505201_5_1", null, null, "click_favor", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickAgreeTopic(String mWallId, String mEventId, String mFeedId, CardStatistics cardStatistics) {
        // Topic variants call sendPaopaoLongyuanPingbackTopic with a code, the fixed string
        // "eventpg", the wall, event and feed ids, and a statistics object.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingbackTopic("505201_5_1", "eventpg", mWallId, mEventId, mFeedId, cardStatistics);
    }

    public static void OnLongyuanPaoPaoClickRecCircleTopic(String mWallId, String mEventId, CardStatistics cardStatistics) {
        // No feed id for this one: that slot is null. OnLongyuanPaoPaoClickRelateCircleTopic uses
        // the same code but passes a feed id.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingbackTopic("505201_30", "eventpg", mWallId, mEventId, null, cardStatistics);
    }

    public static void OnLongyuanPaoPaoClickCircleNameTopic(String mWallId, String mEventId, String mFeedId, EventStatistics eventStatistics) {
        // Takes EventStatistics instead of CardStatistics, so the call resolves to an overload
        // that accepts that type or one of its supertypes.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingbackTopic("505201_70", "eventpg", mWallId, mEventId, mFeedId, eventStatistics);
    }

    public static void OnLongyuanPaoPaoEnterFeedDetailTopic(String mWallId, String mEventId, String mFeedId, CardStatistics cardStatistics) {
        // Feed detail entry on the topic page, with a code distinct from the other topic events.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingbackTopic("505201_4", "eventpg", mWallId, mEventId, mFeedId, cardStatistics);
    }

    public static void OnLongyuanPaoPaoClickPicTopic(String mWallId, String mEventId, String mFeedId, CardStatistics cardStatistics) {
        // Picture click on the topic page.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingbackTopic("505201_40", "eventpg", mWallId, mEventId, mFeedId, cardStatistics);
    }

    public static void OnLongyuanPaoPaoClickFeedShareTopic(String mWallId, String mEventId, String mFeedId, CardStatistics cardStatistics) {
        // Share click on the topic page.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingbackTopic("505201_12", "eventpg", mWallId, mEventId, mFeedId, cardStatistics);
    }

    public static void OnLongyuanPaoPaoVoteNoPicTopic(String mWallId, String mEventId, String mFeedId, CardStatistics cardStatistics) {
        // Vote without picture. It uses a different code from the picture vote below.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingbackTopic("505201_54", "eventpg", mWallId, mEventId, mFeedId, cardStatistics);
    }

    public static void OnLongyuanPaoPaoVotePicTopic(String mWallId, String mEventId, String mFeedId, CardStatistics cardStatistics) {
        // Picture vote on the topic page.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingbackTopic("505201_56", "eventpg", mWallId, mEventId, mFeedId, cardStatistics);
    }

    public static void OnLongyuanPaoPaoClickEventTopic(String mWallId, String mEventId, String mFeedId, CardStatistics cardStatistics) {
        // Event click on the topic page.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingbackTopic("505201_73", "eventpg", mWallId, mEventId, mFeedId, cardStatistics);
    }

    public static void OnLongyuanPaoPaoClickRelateCircleTopic(String mWallId, String mEventId, String mFeedId, CardStatistics cardStatistics) {
        // Shares its code with OnLongyuanPaoPaoClickRecCircleTopic but includes the feed id.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingbackTopic("505201_30", "eventpg", mWallId, mEventId, mFeedId, cardStatistics);
    }

    public static void OnLongyuanPaoPaoClickAgreeCancel(String eventIdList, String area, String bktList,
                                                         String aidList, String itemList, String itemPosList,
                                                         String itemSourceList, String cardList, String cardPosList) {
        // Cancel-favor in the list form, with the code first and the action "delete_favor".
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("505201_72", null, null, "delete_favor", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickCircle(String eventIdList, String area, String bktList,
                                                    String aidList, String itemList, String itemPosList,
                                                    String itemSourceList, String cardList, String cardPosList) {
        // Circle click, with the code first and the block and third slots null.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("505201_70", null, null, "click_circle", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickDetail(String eventIdList, String area, String bktList,
                                                    String aidList, String itemList, String itemPosList,
                                                    String itemSourceList, String cardList, String cardPosList) {
        // Detail-page click through the list form.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("505201_4", null, null, "click_detailpage", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickPhoto(String eventIdList, String area, String bktList,
                                                   String aidList, String itemList, String itemPosList,
                                                   String itemSourceList, String cardList, String cardPosList) {
        // Picture click through the list form.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("505201_40", null, null, "click_picture", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickShare(String eventIdList, String area, String bktList,
                                                   String aidList, String itemList, String itemPosList,
                                                   String itemSourceList, String cardList, String cardPosList) {
        // Share click through the list form.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("505201_12", null, null, "click_share", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickComment(String eventIdList, String area, String bktList,
                                                     String aidList, String itemList, String itemPosList,
                                                     String itemSourceList, String cardList, String cardPosList) {
        // Comment click through the list form.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("505201_71", null, null, "click_comment", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickVote(String eventIdList, String area, String bktList,
                                                  String aidList, String itemList, String itemPosList,
                                                  String itemSourceList, String cardList, String cardPosList) {
        // Vote click. OnLongyuanPaoPaoClickPhotoVote sends the same action name.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("505201_54", null, null, "click_vote", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickPhotoVote(String eventIdList, String area, String bktList,
                                                       String aidList, String itemList, String itemPosList,
                                                       String itemSourceList, String cardList, String cardPosList) {
        // Shares the action "click_vote" with OnLongyuanPaoPaoClickVote. Only the first-slot code
        // separates the two.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("505201_56", null, null, "click_vote", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    public static void OnLongyuanPaoPaoClickSubject(String eventIdList, String area, String bktList,
                                                     String aidList, String itemList, String itemPosList,
                                                     String itemSourceList, String cardList, String cardPosList) {
        // Subject click, sent with the event-card action name.
        PlayerPingbackController.getInstance().sendPaopaoLongyuanPingback("505201_73", null, null, "click_eventcard", eventIdList, area, bktList, aidList, itemList, itemPosList, itemSourceList, cardList, cardPosList);
    }

    //发表回复之后longyuan pingback
    public static void onPaoPaoReplySuccess(boolean isHotTab, String aid) {
        // lsseatString stays null unless isHotTab is true, so for the other tab
        // sendPaopaoCommonParm leaves the usract key out.
        String lsseatString = null;
        if (isHotTab) {
            lsseatString = "click_comt_re";
        }
        // The value goes in the fourth slot, which sendPaopaoCommonParm stores under "usract", not
        // "rseat". Example: isHotTab=true and aid="123" give t, usract and aid, plus the common
        // identifier keys.
        sendPaopaoCommonParm("505201_36", null, null, lsseatString, aid, null);
    }

    //发表评论之后longyuan pingback
    public static void onPaoPaoCommentSuccess() {
        // Only t is set among the optional fields. The rest of the map is the common identifiers.
        sendPaopaoCommonParm("505201_5_2", null, null, null, null, null);
    }

    //点击点赞之后longyuan pingback
    public static void onPaoPaoCommentAgree(boolean isHotTab, String aid, CardStatistics statistics) {
        String lsseatString = null;
        if (isHotTab) {
            lsseatString = "click_comt_favor";
        }
        // Same hot-tab rule as the reply pingback. statistics adds the list fields when it is
        // non-null.
        sendPaopaoCommonParm("505201_55", null, null, lsseatString, aid, statistics);
    }

    //点击禁言longyuan pingback
    public static void onPaoPaoSetShutup(String aid, CardStatistics statistics) {
        // Shut-up action: a code, aid and statistics, with no usract.
        sendPaopaoCommonParm("505201_87", null, null, null, aid, statistics);
    }

    //点击解除禁言longyuan pingback
    public static void onPaoPaoCancelShutup(String aid, CardStatistics statistics) {
        // Reverse of the shut-up pingback, with the same field layout and a different code.
        sendPaopaoCommonParm("505201_88", null, null, null, aid, statistics);
    }

    //点击删除 pingback
    public static void onPaoPaoCommentDelete() {
        // Delete sends only the code and the common identifiers.
        sendPaopaoCommonParm("505201_89", null, null, null, null, null);
    }

    //浮层卡出现
    public static void onPaoPaoBackfloorShow() {
        // Floor-card show, with the code only.
        sendPaopaoCommonParm("505201_90", null, null, null, null, null);
    }

    //点击浮层卡longyuan 打点
    public static void onPaoPaoBackfloorClick() {
        // Floor-card click, with the code only.
        sendPaopaoCommonParm("505201_91", null, null, null, null, null);
    }

    //Influence 卡出现时 pingback
    public static void onStarInfluenceShow(String entityID, CardStatistics statistics) {
        // t is null here and the code goes into block, so the map has a block key and no t key.
        sendPaopaoCommonParm(null, "505318_03", null, null, entityID, statistics);
    }

    //泡泡区域出现时发该打点
    public static void onPaopaoAreaShow() {
        // Area show, with the code only.
        sendPaopaoCommonParm("505231_1", null, null, null, null, null);
    }

    //泡泡 pingback 通用上报方法，空参数不上报
    private static void sendPaopaoCommonParm(String t, String block, String rseat,
                                             String usract, String aid, CardStatistics statistics) {
        // A fresh map on every call. Each optional field is added only when non-empty.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // TextUtils.isEmpty treats both null and "" as empty, so either value skips its key.
        if (!TextUtils.isEmpty(t)) {
            paramMap.put("t", t);
        }
        if (!TextUtils.isEmpty(block)) {
            paramMap.put("block", block);
        }
        if (!TextUtils.isEmpty(rseat)) {
            paramMap.put("rseat", rseat);
        }
        if (!TextUtils.isEmpty(usract)) {
            paramMap.put("usract", usract);
        }
        if (!TextUtils.isEmpty(aid)) {
            paramMap.put("aid", aid);
        }
        // statistics may be null. When present, each of its eight fields maps to a list key, with
        // eventId stored as "eidlist" and bucket as "bktlist".
        if (statistics != null) {
            if (!TextUtils.isEmpty(statistics.eventId)) {
                paramMap.put("eidlist", statistics.eventId);
            }
            if (!TextUtils.isEmpty(statistics.area)) {
                paramMap.put("area", statistics.area);
            }
            if (!TextUtils.isEmpty(statistics.bucket)) {
                paramMap.put("bktlist", statistics.bucket);
            }
            if (!TextUtils.isEmpty(statistics.itemlist)) {
                paramMap.put("itemlist", statistics.itemlist);
            }
            if (!TextUtils.isEmpty(statistics.itemposlist)) {
                paramMap.put("itemposlist", statistics.itemposlist);
            }
            if (!TextUtils.isEmpty(statistics.itemsourcelist)) {
                paramMap.put("itemsourcelist", statistics.itemsourcelist);
            }
            if (!TextUtils.isEmpty(statistics.cardlist)) {
                paramMap.put("cardlist", statistics.cardlist);
            }
            if (!TextUtils.isEmpty(statistics.cardposlist)) {
                paramMap.put("cardposlist", statistics.cardposlist);
            }
        }

        // The context comes from a static field rather than an argument. Whatever that field holds
        // at call time is used for every identifier lookup below.
        Context context = PlayerGlobalStatus.playerGlobalContext;
        // From here on keys are put unconditionally, whatever the looked-up values are, unlike the
        // optional fields above.
        paramMap.put("type", "bubblerec");
        // The id from QyContext passes through StringUtils.encoding before it is stored.
        paramMap.put("uid", StringUtils.encoding(QyContext.getQiyiId(context)));
        //pu 为登录用户的 uid
        paramMap.put("pu", StringUtils.toStr(PlayerPassportUtils.getUserId(), ""));
        paramMap.put("imei", QyContext.getIMEI(context));
        paramMap.put("macid", QyContext.getEncodedMacAddress(context));
        paramMap.put("openudid", QyContext.getOpenUDID(context));
        paramMap.put("popv", QyContext.getClientVersion(context));
        // s1 and s2 are fixed, matching the values used by the detail-circle methods.
        paramMap.put("s1", "playpg1");
        paramMap.put("s2", "playpg2");
        // PAOPAO url type, the same one onLongyuanClickDetailCircle uses.
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.PAOPAO, paramMap);
    }

    public static void onLongyuanClickDlanLongClickPush(boolean isFull, int albumId2Value) {
        // isFull chooses the full-play or half-play rpage. rseat is fixed.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, isFull ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "clock_TV", albumId2Value);
    }

    public static void onLongyuanClickDlanLongClickExit(boolean isFull, int albumId2Value) {
        // Exit twin of the push pingback, with the same rpage switch.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, isFull ? LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY : LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "clock_TV_back", albumId2Value);
    }

    //**************************下载longyuan打点开始*******************************//
    public static void onStatisticsClickDownloadAdd(String rpage, String aId, int albumId2Value) {
        // Five-argument overload: t, rpage, a fixed rseat, the aId string and the int id. There is
        // no position or block.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, rpage, "download_add", aId, albumId2Value);
    }

    public static void onStatisticsClickDownloadAll(String rpage, String aId, int albumId2Value) {
        // Same overload as the add pingback, with the "all" rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, rpage, "download_all", aId, albumId2Value);
    }

    public static void onStatisticFullSignleEpsiodeDownloadAdd() {
        // Raw-map download add for the full-screen single-episode selector. It has no id keys.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("t", "20");
        paramMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        paramMap.put("rseat", "download_add");
        paramMap.put("block", "download_select_dsp");

        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, paramMap);
    }

    public static void onStatisticsClickDownloadAllY(String rpage, String aId, String vCnt, int albumId2Value) {
        // The only download event using sendDownloadALLYLongyuanPingback, which takes vCnt besides
        // the usual arguments.
        PlayerPingbackController.getInstance().sendDownloadALLYLongyuanPingback(20, rpage, "download_all_y", aId, vCnt, albumId2Value);
    }

    public static void onStatisticsClickDownloadAllN(String rpage, String aId, int albumId2Value) {
        // Negative answer to the download-all prompt, through the plain five-argument overload.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, rpage, "download_all_n", aId, albumId2Value);
    }

    public static void onStatisticsClickDownloadCancelPlaying(String rpage, String aId, int albumId2Value) {
        // Cancel while playing, with the same overload and a fixed rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, rpage, "download_cancel_playing", aId, albumId2Value);
    }

    public static void onStatisticsClickDownloadCancel(String rpage, String aId, int albumId2Value) {
        // Plain cancel.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, rpage, "download_cancel", aId, albumId2Value);
    }

    public static void onStatisticsClickDownloadCancelCpt(String rpage, String aId, int albumId2Value) {
        // Cancel on a completed item.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, rpage, "download_cancel_cpt", aId, albumId2Value);
    }

    public static void onStatisticsClickDownloadCancelY(String rpage, String aId, int albumId2Value) {
        // Confirmation of a cancel.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, rpage, "download_cancel_y", aId, albumId2Value);
    }

    public static void onStatisticsClickDownloadCancelN(String rpage, String aId, int albumId2Value) {
        // Rejection of a cancel.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, rpage, "download_cancel_n", aId, albumId2Value);
    }

    public static void onStatisticsClickDownloadAddPlaying(String rpage, String aId, int albumId2Value) {
        // Add while playing.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, rpage, "download_add_playing", aId, albumId2Value);
    }

    //**************************下载longyuan打点结束*******************************//

    public static void onStatisticsClickPortraitVideoTab() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Tab clicks share block "half_tab". rseat names the tab.
        param.put("rseat", "shipintab_click");
        param.put("block", "half_tab");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsClickPortraitPaopaoTab() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // PaoPao tab click, with the same block and rpage as the video tab.
        param.put("rseat", "paopaotab_click");
        param.put("block", "half_tab");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsShowPortraitPaopaoPage(final String tvId, final String aId, final String cnId) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "21");
        // rpage is the literal "paopao_tab", and tvId is stored under "qpid".
        param.put("rpage", "paopao_tab");
        param.put("block", "card_paopao");
        param.put("qpid", tvId);
        param.put("aid", aId);
        param.put("c1", cnId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsShowPortraitFeedDetailPanel(final String tvId, final String aId, final String cnId, final String rpage) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "21");
        // Detail panel show with the caller's rpage and the detail block.
        param.put("rpage", rpage);
        param.put("block", "detail_paopao");
        param.put("qpid", tvId);
        param.put("aid", aId);
        param.put("c1", cnId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsShowPortraitTab(final String tvId, final String aId, final String cnId) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "21");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Tab bar show with the half-play rpage and the three ids.
        param.put("block", "half_tab");
        param.put("qpid", tvId);
        param.put("aid", aId);
        param.put("c1", cnId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsShowCommentInputBottom(final String tvId, final String aId, final String cnId) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "21");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        param.put("block", "half_caozuolan");
        // p2 separates the comment input bar from the PaoPao input bar below. Both share block
        // "half_caozuolan".
        param.put("p2", "pinglun");
        param.put("qpid", tvId);
        param.put("aid", aId);
        param.put("c1", cnId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsShowPaoPaoInputBottom(final String tvId, final String aId, final String cnId) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "21");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        param.put("block", "half_caozuolan");
        // Same as the comment input show except for p2.
        param.put("p2", "paopao");
        param.put("qpid", tvId);
        param.put("aid", aId);
        param.put("c1", cnId);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsClickCommentInputBottom() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        param.put("block", "half_caozuolan");
        // Click on the comment input bar. It has no id keys, unlike the newer variant below.
        param.put("rseat", "pinglun_click");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsClickCommentNewnputBottom(String aid, String tvid, String c1) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        param.put("block", "P:0200120");
        // Newer comment-input click with the comment block "P:0200120" and the ids. tvid is stored
        // as "qpid".
        param.put("rseat", "comment_input_click");
        param.put("qpid", tvid);
        param.put("aid", aid);
        param.put("c1", c1);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsClickFeedWallModel(String aid, String tvid, String c1, String block, String rseat, String rpage) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", rpage);
        param.put("block", block);
        // Feed-wall click where block, rseat and rpage all come from the caller.
        param.put("rseat", rseat);
        param.put("qpid", tvid);
        param.put("aid", aid);
        param.put("c1", c1);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsCommentPanelOperation(String aid, String tvid, String c1, String rseat) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Panel block "P:0200120b", the suffixed form of the comment block. rseat names the
        // operation.
        param.put("block", "P:0200120b");
        param.put("rseat", rseat);
        param.put("qpid", tvid);
        param.put("aid", aid);
        param.put("c1", c1);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsClickPaoPaoInputBottom() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        param.put("block", "half_caozuolan");
        // Click on the PaoPao input bar, sharing its block with the comment input click.
        param.put("rseat", "publish_click");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }


    public static void onStatisticClickDownloadPanelBottomTip(String rpage, String rseat, int albumId2Value) {
        // The caller supplies both rpage and rseat. Position and block are null.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, rpage, null, rseat, albumId2Value);
    }

    public static void onStatisticClickDownloadDolbyButton(String rpage, boolean isDolby) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", rpage);

        // isDolby picks the on or off rseat. The block is fixed.
        if (isDolby) {
            param.put("rseat", "d_click_dolby_on");
        } else {
            param.put("rseat", "d_click_dolby_off");
        }
        param.put("block", "download_dolby");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticClickDownloadDialogBuyVip(String rpage) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        // VIP purchase from the download dialog, with fixed rseat and block and the caller's
        // rpage.
        param.put("rseat", "vip_rightsbutton");
        param.put("block", "vip_rights");
        param.put("rpage", rpage);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticShowDownloadPanelDolbyButton(String rpage, boolean isDolby) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "21");
        param.put("rpage", rpage);
        // The show variant puts the on/off code in rseat and sets no block.
        if (isDolby) {
            param.put("rseat", "download_dolby_on");
        } else {
            param.put("rseat", "download_dolby_off");
        }
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsShowNativeLandPlay(String pcid, String p2, String pid) {
        // Nine-argument helper with a literal rpage. pcid and p2 fill the slots that
        // onStatisticDetailCardClickStarAndExtendHidden calls tcid and purl, null fills qpid, and
        // pid goes last.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, "ex_fullscreen_play", null, null, pcid, p2, null, pid);
    }

    public static void onStatisticsClickNativeEpisodeItem(String pcid, String p2, String pid) {
        // Same slot mapping as the native show, with t 20 and a fixed rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, "ex_fullscreen_play", null, "ex_fullscreen_select", pcid, p2, null, pid);
    }

    public static void onStatisticsOutsiteItemClick(String block, String rpage, String rseat, String albumId, String tvId, String advId, String position) {
        // Arguments are reordered for the nine-argument helper: position, rpage, block, rseat,
        // albumId, tvId, a null, and advId last.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, position, rpage, block, rseat, albumId, tvId, null, advId);
    }

    public static void onStatisticsNewPingbackOutSiteItemClick(Object mCard, Bundle mExtendInfo) {
        // New-path version of the out-site item click.
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void vvForNativePlayer(HashMap<String, String> parms) {
        // This method adds nothing to the caller's map before handing it to the native VV sender.
        PlayerPingbackController.getInstance().sendLongyuanNativeVVPingback(parms);
    }

    public static void onStatisticsRewardCardShow(String block, String rseat, int albumId2Value) {
        // Reward card show on the old path, with t 21 and the caller's block and rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, block, rseat, albumId2Value);
    }

    public static void onStatisticsNewPingbackRewardCardShow(Card mCard, Bundle mExtendInfo) {
        // New-path reward card show.
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticsRewardCardClick(String block, String rseat, int albumId2Value) {
        // Old-path reward click, with the same fields as the show and t 20.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, block, rseat, albumId2Value);
    }

    public static void onStatisticsNewPingbackRewardClick(Object mCard, Bundle mExtendInfo) {
        // New-path reward click through the generic click sender.
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackEducationPanelShow(Page mPage, Bundle mExtendInfo) {
        // Page-level show: it takes a Page rather than a Card and calls
        // sendLongyuanNewPingbackPageShow.
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackPageShow(mPage, mExtendInfo);
    }

    public static void onStatisticNewPingbackLandscapeCommonCardShow(Card mCard, Bundle mExtendInfo) {
        // Card show through the shared new-path sender. It is identical in body to the other card
        // shows that follow.
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitOldProgramCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitEpsoidCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackRankAlbumPageShow(Page mPage, Bundle mExtendInfo) {
        // The second Page-based show in this class, using the same page sender as the education
        // panel.
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackPageShow(mPage, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitDetailCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticsNewPingbackGameSubjectCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitReadCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitRecommendCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitSurroundingCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onstatisticNewPingbackPortraitBigPlayHotCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackClickSeeMorePanelShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticsNewPingbackPortraitVipDeadlineCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitCommentClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticsNewPingbackGameSubjectClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitDetailFocusClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitEducationPlanBuyClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatitsticNewPingbackPortraitFreeReadClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitReadCardClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticsNewPingbackPortraitVipDeadlineClick(Object mCard, Bundle mExtendInfo) {
        // Uses sendLongyuanNewPingbackExterEventClick instead of the plain click sender.
        // onStatisticNewPingbackIPActionClick is the only other method that does.
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackExterEventClick(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitReadCardTitleClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitSubscribeCardClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitSubscribeCardHeadClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticsNewPingbackSubscribeCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onLongyuanNewShowInfluenceCard(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onLongyuanNewShowGameLiveCard(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onLongyuanNewInfluenceCardClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onLongyuanNewImallCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onLongyuanNewImallCardClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onLongyuanNewGameLiveCardClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onLongyuanNewInfluenceMoreClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onLongyuanNewInfluenceRuleClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onLongyuanNewDetailCardClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitServerControllerPlayClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }


    public static void onStatisticNewPingbackCommonCardSeeMoreClick(Object mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    /**
     * Auto-play is reported through the click sender, with the item typed as Object.
     */
    public static void onStatisticNewPingbackAutoPlay(Object bItem, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(bItem, mExtendInfo);
    }

    public static void onStatisticNewPingbackLimitFreeCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackLimitServiceEventToH5Click(Object bItem, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(bItem, mExtendInfo);
    }

    public static void onStatisticNewPingbackLimitFreeCardClick(Object bItem, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(bItem, mExtendInfo);
    }

    public static void onStatisticNewPingbackFocusClick(Object bItem, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(bItem, mExtendInfo);
    }

    public static void onStatisticNewPingbackIPClick(Object bItem, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(bItem, mExtendInfo);
    }

    public static void onStatisticNewPingbackIPActionClick(Object bItem, Bundle mExtendInfo) {
        // The second caller of the exter-event sender, next to the VIP deadline click.
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackExterEventClick(bItem, mExtendInfo);
    }


    public static void onStatisticNewPingbackFocusCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackEventCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackEventCardClick(Card mCard, Bundle mExtendInfo) {
        // Takes a Card but uses the click sender, which accepts Object.
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackIPCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackEpisodeClick(Object bItem, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(bItem, mExtendInfo);
    }

    public static void onStatisticNewPingbackSeriesCardShow(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackCardShow(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPortraitEpisodeMoreClick(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackEpisodeScroll(Card mCard, Bundle mExtendInfo) {
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticNewPingbackPanelFocusScroll(Card mCard, Bundle mExtendInfo) {
        // Writes "block" into the caller's Bundle before sending: the card id when mCard exists,
        // otherwise the text "b". mExtendInfo itself must be non-null.
        mExtendInfo.putString("block", mCard != null ? mCard.id : "b");
        PlayerPingbackController.getInstance().sendLongyuanNewPingbackClick(mCard, mExtendInfo);
    }

    public static void onStatisticClickSubscribeCardAddCircle() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Add-circle click with rseat only and no block key.
        param.put("rseat", "click_addcircle");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticPortraitClickTabAddSubscribe() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Portrait add and cancel differ only in rseat. The landscape pair below repeats the codes
        // with the full-play rpage.
        param.put("rseat", "507013_11");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticPortraitClickTabCancelSubscribe() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        param.put("rseat", "507013_52");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticLandClickTabAddSubscribe() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        // Landscape add-subscribe, with the same rseat code as the portrait one.
        param.put("rseat", "507013_11");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticLandClickTabCancelSubscribe() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        // Landscape cancel-subscribe, with the same rseat code as the portrait one.
        param.put("rseat", "507013_52");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticPortraitClickPlayHostCard() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        // Host card click with rseat only.
        param.put("rseat", "live_portrait");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsClickPortraitChatTab(String cid) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        param.put("rseat", "709191_galiao_tab");
        param.put("block", "galiao");
        // c1 takes the caller's cid string unchanged.
        param.put("c1", cid);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onShowMovieHallEntrance(boolean isFullScreen) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "21");

        // Literal rpage strings, not the LongyuanPingbackConstants values, so the constants do not
        // affect this event.
        param.put("rpage", isFullScreen ? "full_ply" : "half_ply");

        param.put("block", "fyt_entrance");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onClickMovieHallEntrance(boolean isFullScreen) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");

        // Same literal choice as the show method, plus a fixed rseat.
        param.put("rpage", isFullScreen ? "full_ply" : "half_ply");

        param.put("block", "fyt_entrance");
        param.put("rseat", "fyt_entrance_click");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsShowBuyTennisView(String block) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "21");
        // The tennis show methods set only t and block, with no rpage key. The view and tips
        // variants build identical maps, so only the block value tells them apart.
        param.put("block", block);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsShowBuyTennisTips(String block) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "21");
        // Same map as onStatisticsShowBuyTennisView.
        param.put("block", block);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsClickBuyTennisView(String rseat) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        // The click variants set only t and rseat.
        param.put("rseat", rseat);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsClickBuyTennisTips(String rseat) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        // Same map as onStatisticsClickBuyTennisView.
        param.put("rseat", rseat);
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsSendSegmentComment() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        // No rpage key. block and rseat are fixed.
        param.put("block", "comment");
        param.put("rseat", "reply");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }

    public static void onStatisticsSegmentCommentAgreeOrCancel(boolean isAgree) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("t", "20");
        param.put("block", "comment");
        // true gives "praisepd_1" and false gives "praisepd_0", under the same comment block.
        param.put("rseat", isAgree ? "praisepd_1" : "praisepd_0");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, param);
    }
}
