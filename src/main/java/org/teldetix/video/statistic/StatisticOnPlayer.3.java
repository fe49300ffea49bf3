package org.teldetix.video.statistic;

import android.net.Uri;
import android.os.Build;
import java.util.HashMap;
import java.util.Random;

import org.teldetix.video.constants.LongyuanPingbackConstants;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.context.QyContext;

/**
 * Static helpers that each send one Longyuan statistics event through PlayerPingbackController.
 * Every call builds a new parameter map, so no state is kept between calls.
 */
class StatisticOnPlayer
{

    public static void onStatisticTimerClosePlayer()
    {
        // The "t"/"rpage"/"rseat"(/"block") set below is the pattern most handlers here follow;
        // the "t" value is passed as a string, not an int.
        HashMap localHashMap = new HashMap();
        localHashMap.put("t", "20");
        localHashMap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
        localHashMap.put("rseat", "clock_offno");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, localHashMap);
    }

    /**
     * The four playback-speed handlers differ only in "rseat" and share block "more2" on the
     * full-play page.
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
        // The rseat strings are fixed literals that don't follow one pattern from the speed (125
        // gives "bsbf125" but 150 gives "bsbf15"), so keep them as written rather than building
        // them from the speed.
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
     * Unlike the score handlers below, this event sets no "t", "rpage" or "stime"; it reports
     * "from", "view_time" and "tvid" on top of the shared identity fields.
     */
    public static void onStatisticSendPlayerScorePlayTime(String tvid, long timeMin, int type, int vipState)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        // "u", "pu" and "v" are read from QyContext and PlayerPassportUtils at send time, so a
        // login or logout shows up in the next event without any reset.
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        // "rn" is a fresh random value from 0 to 999999 inclusive, drawn from a new Random on each
        // call.
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipState).toString());
        // The device model is URI-encoded, so a model such as "Pixel 7" is sent as "Pixel%207";
        // the other values are put in as they are.
        hashmap.put("ua_model", Uri.encode(Build.MODEL));
        hashmap.put("from", (new StringBuilder()).append("").append(type).toString());
        hashmap.put("view_time", (new StringBuilder()).append("").append(timeMin).toString());
        // Appending a null tvid to a StringBuilder yields the four-character text "null", not an
        // empty value.
        hashmap.put("tvid", (new StringBuilder()).append("").append(tvid).toString());
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

    public static void onStatisticNotloginPlayerScore30minToastShow(int vipstate)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("p1", "2_22_222");
        hashmap.put("u", QyContext.getQiyiIdV2(QyContext.sAppContext));
        hashmap.put("pu", PlayerPassportUtils.getUserId());
        hashmap.put("v", QyContext.getClientVersion(QyContext.sAppContext));
        hashmap.put("rn", (new StringBuilder()).append("").append((new Random()).nextInt(1000000)).toString());
        hashmap.put("hu", (new StringBuilder()).append("").append(vipstate).toString());
        // "stime" is the current wall-clock time in epoch milliseconds at the moment the map is
        // built.
        hashmap.put("stime", (new StringBuilder()).append("").append(System.currentTimeMillis()).toString());
        hashmap.put("t", "rpagev");
        hashmap.put("rpage", "view_logpop2");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
    }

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
     * This and the next handler send the same "rseat" and "rpage"; only "t" ("click" here,
     * "rpagev" there) tells the login click apart from the login view being shown.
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
     * Pairs with the share-panel show event above: same "rpage" "share_logpop", told apart by "t"
     * "click" and the added "rseat".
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
     * The two "TaskHaveDone" events carry no "t" or "rpage"; the "zdy" value alone ("sharedone" or
     * "viewdone") marks which task finished.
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
     * Sources 2 and 3 send the same single full-play event. Sources 1 and 4 send two half-play
     * events and then the anchor statistic. Any other source sends nothing.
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

        case 1:
        case 4:
            // Both half-play events go out before the anchor statistic, so they are sent even if
            // that call throws.
            PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_fanhui", ctye);
            PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "507013_18", ctye);
            StatisticsAnchorTool.onStatisticClickPortraitBack();
            break;

        default:
            break;
        }
    }

    /**
     * Both blocks below check fromSource, but the values they handle (0 and 2 above, 1 below)
     * don't overlap, so one call takes at most one reporting path. Landscape with source 0 reports
     * nothing.
     */
    public static void onLongyuanClickPlayOrPause(boolean isLand, int fromSource, int hashCode, String cid, String albumId, String tvId)
    {
        if (isLand)
        {
            if (fromSource == 2)
            {
                // In landscape only source 2 is reported here. The portrait branch adds source 0
                // as a plain play/pause click.
                onLongyuanDoubleClikcVideoLand();
            }
        } else
        if (fromSource == 0)
        {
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
                // Ad events pair landscape with the full-play page and block "qtgg2", and portrait
                // with the half-play page and block "qtgg1"; the ad detail and ad content handlers
                // keep the same pairing.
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
            HashMap hashmap = new HashMap();
            hashmap.put("t", "20");
            hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY);
            hashmap.put("rseat", "half_ply_ggztbf");
            hashmap.put("block", "qtgg1");
            PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap);
        }
    }

    public static void onLongyuanClickPlayerFullLeftBottomPlayOrPauseButton(boolean isLand, int fromSource, boolean isLiving, int hashCode)
    {
        // Only a live stream in landscape with source 1 is reported. Every other combination
        // returns without sending.
        if (isLiving && isLand)
        {
            switch (fromSource) {
            case 1:
                // This uses sendLongyuanPingback rather than the "New" variant used for the back
                // button, and passes hashCode through as the last argument.
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "507013_31", hashCode);
                break;
            }
        }
    }

    public static void onLongyuanDragSeekBarForwardVideoPlay(boolean isLand, int distime, int hashCode)
    {
        (new HashMap()).put("mcnt", (new StringBuilder()).append("").append(distime).toString());
        // Landscape and portrait forward drags go to separate handlers. Neither is given distime
        // or hashCode.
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

    public static void onLongyuanDragSeekBarBackwardVideoPlay(boolean isLand, int distime, int hashCode)
    {
        (new HashMap()).put("mcnt", (new StringBuilder()).append("").append(distime).toString());
        // Unlike the forward drag, both backward-drag handlers are given hashCode.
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

    public static void onLongyuanClickChangeToLandButton(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_qpan", hashCode);
    }

    /**
     * Landscape sends the full-play page with block "qtgg2" and portrait the half-play page with
     * "qtgg1"; only the rseat prefix ("full_ply_" or "half_ply_") changes with the orientation.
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

    public static void onLongyuanClicLandScapeRateDoor(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_qingxidu", hashCode);
    }

    public static void onLongyuanClickLandScapeEpisodeDoor(int hashCode)
    {
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_xuanjirukou", hashCode);
    }

    /**
     * This is the only "bokonglan2" handler that adds "stime"; the subtitle entry below sends the
     * same block without it.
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
    
    public static void onStatisticShowSubtitlePanel(){
    	 HashMap hashmap = new HashMap();
         // "t" is "21" here, unlike the "20" used by the subtitle click handlers next to it; both
         // use block "dzmcard".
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
     * One handler covers both directions, and the flag alone picks "hdr_open" or "hdr_close" under
     * the same block.
     */
    public static void onStatisticOpenOrCloseHdr(boolean isOpenHdr){
    	HashMap hashmap = new HashMap();
        hashmap.put("t", "20");
        hashmap.put("rpage", LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY);
        hashmap.put("block", "full_ply_hdr");
        hashmap.put("rseat", isOpenHdr ? "hdr_open" : "hdr_close");
        PlayerPingbackController.getInstance().sendPingback(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashmap); 
    }
    
}
