/*
 * Builds click and page pingback events for the home page, channel tabs, cast list and ad screens,
 * and hands each finished map to LanderelTrackApi.trackCommon. Most click methods get a builder
 * from getSeartTrackMap with an rpage, block, rseat, video id, source and next rpage, then add
 * fields such as title, content and action. The private helpers getBlock, getRseat and
 * getNextRpage choose those values by the runtime type of the item. getVaultRpage,
 * getVaultTabRpage and getVaultAllRpage turn a tab title into an rpage by comparing it with
 * localized string resources. The class keeps no state and every method is static.
 */
package module.pingback.track;

import android.util.Pair;

import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.HashMap;

import module.history.model.CastVideoData;
import module.home.model.HotRecommendInfo;
import module.home.model.PushAppInfo;
import module.home.model.VideoData;
import module.pingback.PingBackUtils;
import module.web.model.AlbumInfo;
import module.web.model.HotVideoInfo;

import support.ad.TVGAdController;

import tv.landerel.androidphone.R;

/**
 * 首页打点收集类
 *
 */
public class LanderelHomePageUtils {

    //################################### 首页的打点start ##################################
    /**
     * 首页播放打点
     * @param itemInfo
     * @param playRseat 为空时使用点击动作
     */
    public static void startVideoPingBack(HotRecommendInfo.ResourcePlaceItemInfo itemInfo, String playRseat, boolean... isDisLike){
        // An empty or null playRseat falls back to the click action; the caller's value goes into
        // the action field, not into rseat.
        String tmpAction = (Utils.isEmptyOrNull(playRseat) ? LanderelTrackContants.Action.CLICK : playRseat);

        // The varargs flag is optional: with no argument the event is a normal play, and only a
        // first element of true switches the rseat to dislike; any further elements are ignored.
        boolean isDislikePage = isDisLike != null && isDisLike.length != 0;
        if (isDislikePage){
            isDislikePage = isDisLike[0];
        }

        // The rpage is always the recommend tab here, whichever tab the item came from, while next
        // rpage depends on the item's content type through getNextRpage.
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(
                getRpage(),
                getBlock(itemInfo),
                isDislikePage?"dislike":getRseat(itemInfo, 0),
                itemInfo.qipuId,
                itemInfo.source,
                getNextRpage(itemInfo));
        map.put("title", itemInfo.title);
        map.put("content", itemInfo.contentType);
        map.put("action", tmpAction);
        // getBlock is resolved a second time here; items in the focus block also carry auto_ad set
        // to 0.
        if (getBlock(itemInfo).equals(LanderelTrackContants.Block.TAB_RECOM_FOCUS)){
            map.put("auto_ad", "0");
        }
        if (map!=null){
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    /**
     * Same event as startVideoPingBack, but the rpage follows the tab code (the all-page when the
     * filter activity is on top) and the item's docId is added; the action still defaults to click
     * when empty.
     */
    public static void startVideoDetailPingBack(String tabCode, HotRecommendInfo.ResourcePlaceItemInfo mData, String action){
        String tmpAction = (Utils.isEmptyOrNull(action) ? LanderelTrackContants.Action.CLICK : action);

        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(
                getVaultRpage(tabCode),
                getBlock(mData),
                getRseat(mData, 0),
                mData.qipuId,
                mData.source,
                getNextRpage(mData));
        map.put("title", mData.title);
        map.put("content", mData.contentType);
        map.put("action", tmpAction);
        map.put("docid", mData.docId);
        if (getBlock(mData).equals(LanderelTrackContants.Block.TAB_RECOM_FOCUS)){
            map.put("auto_ad", "0");
        }
        if (map!=null){
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    /**
     * Click on a non-video cell. Example: item type 2 with resource place type 20009 sends the
     * ALL_ZHUIJU constant as rseat, other type 2 items send more, type 3 sends shift and any other
     * type r_0. No video id or source is sent, and next rpage is the all-page of the item's
     * channel.
     */
    public static void startOtherPingBack(VideoData mVideoData){
        boolean isZhuiju = "20009".equals(mVideoData.getResourcePlaceType());
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(
                getRpage(),
                getBlock(mVideoData),
                mVideoData.getItemType() == 2
                        ? (isZhuiju ? LanderelTrackContants.Rpage.ALL_ZHUIJU : "more")
                        : ((mVideoData.getItemType() == 3) ? "shift" : "r_0"),
                "",
                "",
                getVaultAllRpage(mVideoData.getChannel()));
        map.put("action", LanderelTrackContants.Action.CLICK);
        if (map!=null){
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    /**
     * History click: rseat is r_ plus the given position, next rpage is play_native, and r_source
     * tells recommended entries (machinerec) from the rest (zhuiju).
     */
    public static void startHistoryPingBack(CastVideoData castVideoData, int position){
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(getRpage(),
                getBlock(castVideoData),
                getRseat(castVideoData, position),
                castVideoData.tvId,
                castVideoData.siteId,
                getNextRpage(castVideoData));
        map.put("action", LanderelTrackContants.Action.CLICK);
        map.put("r_source", castVideoData.isRecommendData ? "machinerec":"zhuiju");
        if (map!=null){
            LanderelTrackApi.trackCommon(map.build());
        }
    }
    /**
     * 推送应用打点
     * @param appItemInfo
     */
    public static void startPushAppPingBack(PushAppInfo.AppItemInfo appItemInfo, int position){
        // rseat is all_app for the item whose code is allApp, otherwise r_ plus position; next
        // rpage is set only for the zhibo and baiduyun codes.
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(
                getRpage(),
                getBlock(appItemInfo),
                getRseat(appItemInfo, position),
                "",
                "",
                getNextRpage(appItemInfo));
        map.put("action", LanderelTrackContants.Action.CLICK);
        if (map!=null){
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    /**
     * Tab点击切换的打点
     * @param fromTabCode  从哪个tabCode
     * @param toTabCode    跳转到哪个tabCode
     */
    public static void startSwitchTabPingBack(String fromTabCode, String toTabCode){
        // Both ends go through getVaultRpage, so an unknown tab title maps to the recommend tab,
        // or to an empty all-page value when the filter activity is on top.
        String rpage = LanderelHomePageUtils.getVaultRpage(fromTabCode);
        String block = LanderelTrackContants.Block.BAR_TAB;
        String nextRpage = LanderelHomePageUtils.getVaultRpage(toTabCode);
        // Logs the resolved source and destination rpages at error level on every tab switch.
        LogUtil.e("rpage===" + rpage + "  nextRpage==" + nextRpage);
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(
                rpage,
                block,
                "bar_tab",
                "",
                "",
                nextRpage);
        map.put("action", LanderelTrackContants.Action.CLICK);
        if (map!=null){
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    /**
     * Fixed rpage for home recommend events; the tab-aware methods use getVaultRpage instead.
     */
    private static String getRpage(){
        return LanderelTrackContants.Rpage.TAB_RECOM;
    }

    /**
     * A non-empty pingBackId on the item always wins; otherwise each type has its own fallback.
     * ResourcePlaceItemInfo and VideoData fall back to getBlockValue on the resource place id,
     * push app objects and CastVideoData get fixed blocks, and AlbumDocInfo falls back to list. A
     * ResourcePlaceInfo without a pingBackId, like a null or any other object, yields an empty
     * string.
     */
    public static String getBlock(Object object){
        if (object instanceof HotRecommendInfo.ResourcePlaceItemInfo){
            HotRecommendInfo.ResourcePlaceItemInfo itemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) object;
            if (!Utils.isEmptyOrNull(itemInfo.pingBackId)){
                return itemInfo.pingBackId;
            }else{
                return getBlockValue(itemInfo.resourcePlaceId);
            }
        }else if (object instanceof VideoData){
            VideoData mVideoData = (VideoData) object;
            if (!Utils.isEmptyOrNull(mVideoData.getPingBackId())){
                return mVideoData.getPingBackId();
            }else{
                return getBlockValue(mVideoData.getResourcePlaceId());
            }
        }else if ((object instanceof PushAppInfo) || (object instanceof PushAppInfo.AppItemInfo)){
            return LanderelTrackContants.Block.TAB_RECOM_APP;
        }else if (object instanceof CastVideoData){
            return LanderelTrackContants.Block.TAB_RECOM_ZHUIJU;
        }else if (object instanceof AlbumInfo.AlbumDocInfo){
            AlbumInfo.AlbumDocInfo mAlbumDocInfo = (AlbumInfo.AlbumDocInfo) object;
            if (!Utils.isEmptyOrNull(mAlbumDocInfo.pingBackId)){
                return mAlbumDocInfo.pingBackId;
            }else{
                return "list";
            }
        } else if (object instanceof HotRecommendInfo.ResourcePlaceInfo) {
            HotRecommendInfo.ResourcePlaceInfo mResourcePlaceInfo = (HotRecommendInfo.ResourcePlaceInfo) object;
            if (!Utils.isEmptyOrNull(mResourcePlaceInfo.pingBackId)) {
                return mResourcePlaceInfo.pingBackId;
            }
        }
        return "";
    }

    /**
     * Maps a known resource place id string to its block constant, for example 127 to
     * TAB_RECOM_HOTREC; null or any unlisted id gives an empty block.
     */
    private static String getBlockValue(String code){
        if ("124".equals(code)){
            return LanderelTrackContants.Block.TAB_RECOM_FOCUS;
        }else if ("127".equals(code)){
            return LanderelTrackContants.Block.TAB_RECOM_HOTREC;
        }else if ("130".equals(code)){
            return LanderelTrackContants.Block.TAB_RECOM_DRAMA;
        }else if ("131".equals(code)){
            return LanderelTrackContants.Block.TAB_RECOM_TAG;
        }else if ("129".equals(code)){
            return LanderelTrackContants.Block.TAB_RECOM_MOVIE;
        }else if ("135".equals(code)){
            return LanderelTrackContants.Block.TAB_RECOM_BILLBOARD;
        }else if ("133".equals(code)){
            return LanderelTrackContants.Block.TAB_RECOM_SHAOER;
        }else if ("132".equals(code)){
            return LanderelTrackContants.Block.TAB_RECOM_ZONGYI;
        }else if ("134".equals(code)){
            return LanderelTrackContants.Block.TAB_RECOM_DONGMAN;
        }else if ("138".equals(code)){
            return LanderelTrackContants.Block.TAB_RECOM_MACHINEREC;
        }
        return "";
    }

    /**
     * 首页位置一级打点，递增
     */
    private static String getRseat(Object object, int index){
        // ResourcePlaceItemInfo uses its own position field and ignores index; push apps and cast
        // items use index, and any other object gets r_0.
        if (object instanceof HotRecommendInfo.ResourcePlaceItemInfo){
            HotRecommendInfo.ResourcePlaceItemInfo itemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) object;
            return "r_" + itemInfo.position;
        }else if (object instanceof PushAppInfo.AppItemInfo) {
            PushAppInfo.AppItemInfo appItemInfo = (PushAppInfo.AppItemInfo) object;
            if ("allApp".equals(appItemInfo.code)) {
                return "all_app";
            }
            return "r_" + index;
        } else if (object instanceof CastVideoData) {
            return "r_" + index;
        }
        return "r_0";
    }

    /**
     * 专题返回专题页，推送应用返回对应播放页（未知应用为空），其余都是 play_native
     */
    private static String getNextRpage(Object object){
        // The contentTopic check runs first. Example: an item with contentType collection goes to
        // the topic list page, and so does any item with resourcePlaceType 20014 unless its
        // contentType is contentTopic; everything else plays natively.
        if (object instanceof HotRecommendInfo.ResourcePlaceItemInfo){
            HotRecommendInfo.ResourcePlaceItemInfo itemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) object;
            if ("contentTopic".equals(itemInfo.contentType)) {
                return LanderelTrackContants.Rpage.TOPIC_EDITOR;
            } else if ("collection".equals(itemInfo.contentType) || "20014".equals(itemInfo.resourcePlaceType)) {
                return LanderelTrackContants.Rpage.TOPIC_LIST;
            } else {
                return LanderelTrackContants.Rpage.PLAY_NATIVE;
            }
        }else if (object instanceof PushAppInfo.AppItemInfo){
            PushAppInfo.AppItemInfo appItemInfo = (PushAppInfo.AppItemInfo) object;
            if ("zhibo".equals(appItemInfo.code)) {
                return LanderelTrackContants.Rpage.PLAY_ZHIBO;
            } else if ("baiduyun".equals(appItemInfo.code)) {
                return LanderelTrackContants.Rpage.PLAY_BAIDUYUN;
            }
            // Push apps other than zhibo and baiduyun send an empty next rpage rather than
            // play_native.
            return "";
        }else if (object instanceof CastVideoData) {
            return LanderelTrackContants.Rpage.PLAY_NATIVE;
        }
        return LanderelTrackContants.Rpage.PLAY_NATIVE;
    }

    /**
     * 影视频道打点
     * @param block
     * @param rSeat
     */
    public static void startChannelPingBack(AlbumInfo.AlbumDocInfo mAlbumDocInfo, String tabCode, String block, String rSeat){
        // A null album returns without sending anything.
        if (mAlbumDocInfo == null){
            return;
        }
        String tvId = mAlbumDocInfo.qipu_id;
        String source = mAlbumDocInfo.siteId;
        // Next rpage defaults to play_native; only the all_tag seat points to the tab's all-page,
        // which is empty for titles getVaultAllRpage does not match.
        String nextRpage = LanderelTrackContants.Rpage.PLAY_NATIVE;
        String title = mAlbumDocInfo.albumTitle;
        String content = getContentType(mAlbumDocInfo);
        if ("all_tag".equals(rSeat)){
            nextRpage = getVaultAllRpage(tabCode);
        }

        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(
                getVaultRpage(tabCode),
                block,
                rSeat,
                tvId,
                source,
                nextRpage);

        map.put("title", title);
        map.put("content", content);
        map.put("action", LanderelTrackContants.Action.CLICK);
        if (map!=null){
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    public static void channelBarPingBack(String tabName,String block,String rSeat){
        // Unlike startChannelPingBack, the default next rpage here is empty, and only the all_tag
        // seat fills it.
        String nextRpage = "";
        if ("all_tag".equals(rSeat)){
            nextRpage = getVaultAllRpage(tabName);
        }
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(
                getVaultRpage(tabName),
                block,
                rSeat,
                "",
                "",
                nextRpage);
        map.put("action", LanderelTrackContants.Action.CLICK);
        if (map!=null){
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    private static String getVaultRpage(String tabName){
        // indexOf greater than 0 needs VideoFilterActivity to appear after at least one character,
        // as in a package-qualified name; a name that starts with it gives 0 and takes the tab
        // rpage.
        if(Utils.getTopActivityName().indexOf("VideoFilterActivity") > 0){
            return getVaultAllRpage(tabName);
        } else {
            return getVaultTabRpage(tabName);
        }
    }

    /**
     * 影视频道有三种contentType：teleplay:电视剧；film:电影；varietyShow:综艺，其他类型为空
     */
    private static String getContentType(AlbumInfo.AlbumDocInfo mAlbumDocInfo){
        // Example: docType 1 with series false gives film; series true with album_type 1 gives
        // varietyShow; series true with album_type other than 0 or 1 and at most one videoinfo
        // gives film; otherwise it stays teleplay. Types 2 and 3 give film, 6 and 8 give
        // varietyShow, and any other type gives an empty string.
        int doc_type = mAlbumDocInfo.videoDocType;
        String contentType = "teleplay";
        if (doc_type == 1) {
            if (!mAlbumDocInfo.series) {
                contentType = "film";
            } else if (mAlbumDocInfo.album_type == 1) {
                contentType = "varietyShow";
            } else if (mAlbumDocInfo.album_type != 0 && (mAlbumDocInfo.videoinfos == null || mAlbumDocInfo.videoinfos.size() <= 1)){
                contentType = "film";
            }
        }  else if (doc_type == 2 || doc_type == 3){
            contentType = "film";
        }else if (doc_type == 6 || doc_type == 8){
            contentType = "varietyShow";
        }else{
            contentType = "";
        }
        return contentType;
    }

    public static String getVaultTabRpage(String tabName){
        String rPage;
        // Each branch loads a localized title through StringUtil.getString, so tabName must be the
        // displayed title in the current locale; a null or unmatched name falls back to the
        // recommend tab.
        if (StringUtil.getString(R.string.filter_22).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.TAB_DRAMA;
        }else if (StringUtil.getString(R.string.movie).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.TAB_MOVIE;
        }else if (StringUtil.getString(R.string.variety).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.TAB_ZONGYI;
        }else if (StringUtil.getString(R.string.channel_15_tip).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.TAB_SHAOER;
        }else if (StringUtil.getString(R.string.channel_4_tip).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.TAB_DONGMAN;
        }else if (StringUtil.getString(R.string.channel_8_tip).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.TAB_GAME;
        }else if (StringUtil.getString(R.string.channel_4K).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.TAB_4K;
        }else if (StringUtil.getString(R.string.documentary_film).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.TAB_DOCUM;
        }else if (StringUtil.getString(R.string.knowledge).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.TAB_ZHISHI;
        }else if (StringUtil.getString(R.string.channel_12_tip).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.TAB_JIAOYU;
        }else{
            rPage = LanderelTrackContants.Rpage.TAB_RECOM;
        }
        return rPage;
    }

    public static String getVaultAllRpage(String tabName){
        String rPage;
        // Same title matching as getVaultTabRpage but mapped to all-pages; the knowledge and
        // channel_12_tip titles have no all-page here and, like unknown or null names, return an
        // empty string.
        if (StringUtil.getString(R.string.filter_22).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.ALL_DRAMA;
        }else if (StringUtil.getString(R.string.movie).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.ALL_MOVIE;
        }else if (StringUtil.getString(R.string.variety).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.ALL_ZONGYI;
        }else if (StringUtil.getString(R.string.channel_15_tip).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.ALL_SHAOER;
        }else if (StringUtil.getString(R.string.channel_4_tip).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.ALL_DONGMAN;
        }else if (StringUtil.getString(R.string.channel_8_tip).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.ALL_GAME;
        }else if (StringUtil.getString(R.string.channel_4K).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.ALL_4K;
        }else if (StringUtil.getString(R.string.documentary_film).equals(tabName)){
            rPage = LanderelTrackContants.Rpage.ALL_DOCUM;
        }else{
            rPage = "";
        }
        return rPage;
    }

    //################################### 首页的打点end ##################################

    public static void startJumpPingBack(String rPage, String block, String rSeat, String nextRpage){
        // Generic click with caller-supplied rpage, block, rseat and next rpage, and an empty
        // video id and source.
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(rPage, block, rSeat, "", "", nextRpage);
        map.put("action", LanderelTrackContants.Action.CLICK);
        if (map!=null){
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    public static void startJumpPingBack(String rPage, String block, String rSeat, String nextRpage, HashMap<String,String> params){
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(rPage, block, rSeat, "", "", nextRpage);
        map.put("action", LanderelTrackContants.Action.CLICK);
        // A null params map sends the same event as the four-argument overload; otherwise each
        // entry is added after the action field.
        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        if (map!=null){
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    /**
     * 投屏列表操作时，点击选择视频打点
     * @param object
     * @param action
     */
    public static void startActionPingBack(Object object, String tabCode, String action) {
        // If the object is none of the three handled types, block stays list, rseat and the other
        // fields stay empty, and the event is still sent with the given action.
        String contentType = "";
        String block = "list";
        String rseat = "";
        String tvId = "";
        String source = "";
        String title = "";
        String position = "";
        String rSource = null;
        if (object instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
            HotRecommendInfo.ResourcePlaceItemInfo itemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) object;
            tvId = itemInfo.qipuId;
            source = itemInfo.source;
            block = getBlock(itemInfo);
            title = itemInfo.title;
            contentType = itemInfo.contentType;
            position = itemInfo.position;
            rseat = "cast";
        } else if (object instanceof AlbumInfo.AlbumDocInfo) {
            AlbumInfo.AlbumDocInfo mAlbumDocInfo = (AlbumInfo.AlbumDocInfo) object;
            tvId = mAlbumDocInfo.qipu_id;
            source = mAlbumDocInfo.siteId;
            block = getBlock(mAlbumDocInfo);
            title = mAlbumDocInfo.albumTitle;
            contentType = getContentType(mAlbumDocInfo);
            position = mAlbumDocInfo.position;
            rseat = "cast";
        } else if (object instanceof CastVideoData) {
            CastVideoData castVideoData = (CastVideoData) object;
            tvId = castVideoData.tvId;
            source = castVideoData.siteId;
            block = getBlock(castVideoData);
            title = castVideoData.title;
            // Cast items take their content type from the channel id through PingBackUtils rather
            // than from getContentType.
            contentType = PingBackUtils.getContentType(castVideoData.channelId);
            position = castVideoData.position;
            rseat = "cast";
        }
        // Next rpage is empty for these cast-list actions, and rpage follows the tab code through
        // getVaultRpage.
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(getVaultRpage(tabCode), block, rseat, tvId, source, "");
        map.put("action", action);
        map.put("title", title);
        map.put("content", contentType);
        // Records the online device count reported by Utils at the moment the event is built.
        map.put("device_num", String.valueOf(Utils.getOnlineDeviceNum()));
        map.put("ordernum", position);

        // r_source is added only for CastVideoData, with the same machinerec or zhuiju split as
        // startHistoryPingBack.
        if (object instanceof CastVideoData) {
            rSource = ((CastVideoData)object).isRecommendData? "machinerec":"zhuiju";
            map.put("r_source", rSource);
        }

        if (map != null) {
            LanderelTrackApi.trackCommon(map.build());
        }
    }


    /**
     * Adds type-specific fields to a generic event with no video id or source. A HotVideoItem adds
     * tvid only when its qipu id is non-empty, plus its order and source. LanderelTrackParams
     * fields are each skipped when they equal -1, and any other object sends the bare event.
     */
    public static void commonActionPingBack(Object object, String rpage, String block, String rseat, String next_rpage) {
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap(rpage, block, rseat, "", "", next_rpage);

        if (object instanceof HotVideoInfo.HotVideoItem) {
            HotVideoInfo.HotVideoItem mHotVideoItem = (HotVideoInfo.HotVideoItem) object;
            if (mHotVideoItem.getQipuId().length() > 0)
                map.put("tvid", mHotVideoItem.getQipuId());
            map.put("ordernum", mHotVideoItem.getOrder());
            map.put("yb_src", mHotVideoItem.getSource());
        } else if (object instanceof LanderelTrackParams) {
            LanderelTrackParams trackParams = (LanderelTrackParams) object;
            // Example: drgfr 1200 with drgto -1 adds only drgfr=1200.
            long drgfr = trackParams.getDrgfr();
            if (drgfr != -1) {
                map.put("drgfr", String.valueOf(drgfr));
            }

            long drgto = trackParams.getDrgto();
            if (drgto != -1) {
                map.put("drgto", String.valueOf(drgto));
            }

            // speed is a float compared with -1, so only exactly -1.0f is skipped; a speed of 1.5
            // is sent as 1.5.
            float speed = trackParams.getSpeed();
            if (speed != -1) {
                map.put("speed", String.valueOf(speed));
            }

            int isdm = trackParams.getIsdm();
            if (isdm != -1) {
                map.put("isdm", String.valueOf(isdm));
            }
        }


        if (map != null) {
            LanderelTrackApi.trackCommon(map.build());
        }
    }


    /**
     * 统计页面
     *
     * @param eventId
     */
    public static void startPagePingBack(String eventId) {
        // Page events use getPageTrackMap; only the opening_advertising page adds rseat, set to
        // the auto-ad block constant.
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getPageTrackMap(eventId);
        if ("opening_advertising".equals(eventId)) {
            map.put("rseat", LanderelTrackContants.Block.AUTO_AD);
        }
        if (map != null) {
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    /**
     *  广告图打点
     * @param eventId
     * @param type
     */
    public static void startPagePingBackForAd(String eventId, int type) {
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getPageTrackMap(eventId);
        // The SSP is looked up by ad type from the TVGAdController singleton and sent together
        // with the auto-ad rseat.
        String ssp = TVGAdController.getInstance().getAdSSP(type);

        map.put("rseat", LanderelTrackContants.Block.AUTO_AD).put("ssp", ssp);

        if (map != null) {
            LanderelTrackApi.trackCommon(map.build());
        }
    }


    /**
     * 投屏列表页面打点
     * @param paras 可变参数
     */
    public static void sendPushQueueRpage(Pair<String, String> ... paras) {
        // Pairs are added in order, and t=21 is put only when at least one pair is given; with no
        // pairs the page event goes out without this method setting t.
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getPageTrackMap("cast_list");
        if(map != null) {
            if (paras != null && paras.length>0) {
                for (Pair<String, String> para : paras) {
                    map.put(para.first, para.second);
                }
                map.put("t", "21");
            }

            LanderelTrackApi.trackCommon(map.build());
        }
    }

    /**
     * 推送队列中点击第几位
     * @param rSeat
     * @param ybSrc
     * @param paras
     */
    public static void sendPushQueueClickPingback (String block, String rSeat, String ybSrc, Pair<String, String> ... paras) {
        // Uses cast_list as rpage and puts ybSrc in the source slot, with an empty video id and
        // next rpage; the extra pairs are added afterwards.
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getSeartTrackMap("cast_list", block, rSeat, "", ybSrc, "");
        if (map != null) {
            if (paras != null && paras.length > 0) {
                for (Pair<String, String> para: paras) {
                    map.put(para.first, para.second);
                }
            }
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    /**
     * 用于点击事件的pingback
     * @param rpage
     * @param block
     * @param rSeat
     * @param yb_src
     * @param paras
     */
    public static void sendPushQueueClickRpage (String rpage, String block, String rSeat, String yb_src, Pair<String, String>... paras) {
        // Builds the click map by hand from getCommonTrackMap instead of getSeartTrackMap, putting
        // rpage, t=20, block, rseat and yb_src before the extra pairs.
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getCommonTrackMap(rpage).put("rpage",rpage).put("t","20")
                .put("block",block).put("rseat",rSeat).put("yb_src",yb_src);
        if (map!=null){
            if(paras!=null && paras.length>0) {
                for(Pair<String,String> para :paras) {
                    map.put(para.first,para.second);
                }
            }
            LanderelTrackApi.trackCommon(map.build());
        }
    }

    /**
     * 用于banner打点
     *
     * @param rpage
     * @param block
     * @param paras
     */
    public static void sendBannerTimePingback (String rpage, String block, Pair<String, String>... paras) {
        // Block-level event with an empty third argument; the extra pairs carry whatever fields
        // the caller supplies.
        LanderelTrackApi.MapBuilder map = LanderelTrackApi.getBlockTrackMap(rpage, block, "");
        if (map != null) {
            if(paras != null && paras.length > 0) {
                for(Pair<String,String> para :paras) {
                    map.put(para.first,para.second);
                }
            }
            LanderelTrackApi.trackCommon(map.build());
        }
    }
}
