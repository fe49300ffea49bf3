/*
 * Builds search-result cards that cast a chosen video to a TV device, or open it in another app or
 * an H5 player. Card JSON is stored in mJsonData, and initPushData flattens it into pushData.
 * readFromHistory then overlays a matching cast-history record. pushVideo either sends a play
 * command to the device for iqiyi items or hands off to JumpThirdAppDetailManager for other sites,
 * and both paths record cast history. mJsonData must be set before any parse, and context must be
 * set through initData or initCardForVideoView before an iqiyi push, which passes it to
 * ApiServiceManager.
 */
package module.web.card;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velreren.baselib.utils.StringUtils;

import common.base.push.QiyiVideoPush;
import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IControlResultListener;
import common.interfaces.ISearchPush;
import common.interfaces.IVideoListItemClick;
import common.interfaces.IWriteHistory;
import common.manager.ApiServiceManager;
import common.manager.CacheChooseViewManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigPushAppManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.manager.JumpThirdAppDetailManager;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.CollectionUtils;
import common.utils.tool.Constants;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import entry.MyApplicationLike;

import java.util.List;

import module.history.model.CastVideoData;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.queue.control.PushQueueController;
import module.queue.model.QueueParamsItem;
import module.web.activity.H5PlayerActivity;
import module.web.control.ListContainerAdapter;
import module.web.model.AlbumInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import support.fresco.FrescoUtils;
import support.iqiyi.login.QiyiPassportUtils;

import tv.landerel.androidphone.R;

/**
 * Abstract base for search-result card view managers; subclasses supply the cast button views and
 * call the protected helpers and tracking methods.
 */
public abstract class SearchPushBase implements IWriteHistory, ISearchPush, IControlResultListener{
    protected JumpThirdAppDetailManager jumpThirdAppDetailManager;
    /**
     * Raw card JSON read by initPushData; push also stores its hashCode as the cast card key.
     */
    private JSONObject mJsonData;
    private Context context;
    /**
     * UUID of the target device, filled from the device-picker callback (empty when it returns no
     * device) or from DeviceUtil.getUUID().
     */
    public String uuid="";
    private CacheChooseViewManager cacheChooseViewManager;
    /**
     * Text built by checkHistory from the first matching history record; it keeps its old value
     * when nothing matches.
     */
    public String presentTip;
    public boolean isNotified=false;
    protected boolean isLongClick=false;
    /**
     * Cast button states handled by checkoutCastBtnStatus, which also stores the state as the tag
     * of rlCastBtn.
     */
    public final int CAST=0;
    public final int CASTING=1;
    public final int CASTED=2;
    public final int CONTINUE=3;
    /**
     * Subclasses must assign these views before checkoutCastBtnStatus runs, because it
     * dereferences them without null checks.
     */
    public RelativeLayout rlCastBtn;
    public TextView tvCastStatus,tvCastTip;
    private FromSiteWriteHistory fromSiteWriteHistory;
    /**
     * Remembered by setCacheViewVisible; a tag on this view makes initCardForVideoView show a
     * toast instead of the cache chooser.
     */
    private TextView tvCacheVideo;
    /**
     * Card position sent as the block value by phoneClikcPingBack and jumpDetailClickPingBack.
     */
    private int order;
    /**
     * Flat, string-only copy of the card fields needed for pushing, history and jumps; boss holds
     * "1" for paid content and "0" otherwise.
     */
    public class PushData{
        public String albumQipuId;
        public String albumLink;
        public String channel;
        public String playOrder;
        public String title;
        public String progress;
        public String qipuId;
        public String tvid;
        public String docId;
        public String siteId;
        public String albumTitle;
        public String itemLink;
        public String boss = "0";
        public String imageUrl;
        public String subTitle;
        public String vid;
        public String releaseDate;
        public String totalEpisode;
        public String albumId;
    }
    /**
     * Created eagerly, and also recreated by initPushData and readFromHistory if it is null, so
     * readers seldom see null.
     */
    PushData pushData = new PushData();
    /**
     * Stores the context that pushVideo later passes to requestPushVideoInfo; the siteId and tvId
     * arguments change nothing.
     */
    public void initData(Context context, String siteId, String tvId){
        this.context = context;
        if ("iqiyi".equals(siteId)){
        }
    }

    public void setmJsonData(JSONObject mJsonData) {
        this.mJsonData = mJsonData;
    }

    /**
     * Returns true only when the video was pushed right away. It returns false when the push is
     * refused, queued for an offline device, or deferred until the user picks a device.
     */
    protected boolean pushVideoWrap(final Activity activity, JSONObject jsonObject){
        mJsonData = jsonObject;
        // Only blocks when mobile data is connected without Wi-Fi or a hotspot; with no network at
        // all the check passes and the push continues.
        if (!Utils.isConnectWifiOrHotSpot() && Utils.isConnectNetWork()) {
            Utils.showDefaultToast(getString(R.string.need_wifi), new int[0]);
            return false;
        }

        // When no valid device is available a dialog is shown and this method returns false; the
        // callback later parses the card and pushes to whichever device the user picked.
        if (!DeviceUtil.checkHasValidDevicesAndShowDialog(activity, new Action1<Device>() {
            @Override
            public void invoke(Device device) {
                uuid = device == null ? "" : device.getUUID();
                try {
                    initPushData();
                } catch (Exception e){
                    e.printStackTrace();
                }
                pushVideo(activity);
            }
        }, null)) {
            return false;
        }
        uuid = DeviceUtil.getUUID();
        if (mJsonData == null)
            return false;
        try {
            initPushData();
        } catch (Exception e){
            e.printStackTrace();
        }
        // An offline device gets the push queued instead of played, and the caller is told nothing
        // was pushed.
        if (DeviceUtil.isOfflineIm(ControlPointManager.getmInstance().getDeviceInfoForUUID(uuid))) {
            QueueParamsItem qpi = QueueParamsItem.Companion.create(pushData);
            PushQueueController.getInstance().addQueueItem(qpi,true);
            return false;
        }

        pushVideo(activity);
        return true;
    }

    /**
     * Parses the given card, then writes history; a parse failure is logged and whatever pushData
     * already holds is still written.
     */
    public void writeCastHistory(JSONObject jsonObject,String siteId){
        this.mJsonData = jsonObject;
        try {
            initPushData();
        } catch (Exception e){
            LogUtil.e("myVersion520" + e.toString());
        }
        writeCastHistory(siteId);
    }

    /**
     * Long-press push event; isdevice is "1" when at least one device is known, else "0".
     */
    void pingBack(){
        BehaviorPingBackInfo activityPingBackInfo = new BehaviorPingBackInfo();
        activityPingBackInfo.setIsdevice(CollectionUtils.isNullOrEmpty(ControlPointManager.getmInstance().getDeviceList()) ? "0" : "1");
        activityPingBackInfo.setFc("srch_result");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("cover_long_click_push",activityPingBackInfo);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Maps search site aliases to the names used in history: "qq" becomes "tencent", "imgo"
     * becomes "mgtv", "cntv" becomes "cbox", and others pass through.
     */
    private void writeCastHistory(String siteId){
        HistoryUpdateManager.HistoryParamsBuilder builder  = new HistoryUpdateManager.HistoryParamsBuilder();
        if ("qq".equals(siteId)){
            siteId = "tencent";
        } else if ("imgo".equals(siteId)){
            siteId = "mgtv";
        }else if ("cntv".equals(siteId)){
            siteId = "cbox";
        }
        // Album id comes from albumQipuId and tv id from qipuId. An empty playOrder is written as
        // 1, so "" gives 1 and "5" gives 5.
        builder.setAlbumId(pushData.albumQipuId)
                .setSiteId(siteId).setTitle(pushData.title)
                .setAlbumTitle(pushData.albumTitle).setTvId(pushData.qipuId)
                .setDocId(pushData.docId).setChannelId(pushData.channel)
                .setImageUrl(pushData.imageUrl).setSubTitle(pushData.subTitle)
                .setVideoUrl(pushData.albumLink)
                .setPlayOrder(Utils.isEmptyOrNull(pushData.playOrder) ? 1 : Utils.myParseInt(pushData.playOrder))
                .setYear(pushData.releaseDate);
        Utils.writeCastHistory(builder);
    }

    @Override
    public void writeHistory(String fromPage) {
        if (pushData != null)
            writeCastHistory(pushData.siteId);
    }

    /**
     * Shows the cache button only for sites that Utils.getPingBackSiteId maps to iqiyi, acfun or
     * bilibili, and hides it for every other site.
     */
    void setCacheViewVisible(String siteId, TextView tvCacheVideo){
        if (tvCacheVideo == null) return;
        this.tvCacheVideo = tvCacheVideo;
        String site = Utils.getPingBackSiteId(siteId);
        if ("iqiyi".equals(site) || "acfun".equals(site)|| "bilibili".equals(site)){
            tvCacheVideo.setVisibility(View.VISIBLE);
            tvCacheVideo.setTextColor(ViewUtil.getColor(R.color.c_666666));
            tvCacheVideo.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.tv_cache,0,0);
        } else
            tvCacheVideo.setVisibility(View.GONE);
    }

    void setCacheStatus(int status, TextView tvCacheVideo,View disableCacheBg){
        // Cache status is always checked against the iqiyi site; the disabled overlay is shown
        // whenever the manager reports caching as not allowed.
        boolean isEnableCache = CacheChooseViewManager.setDisenableCacheStatus("iqiyi",status,tvCacheVideo,R.drawable.tv_cache,R.color.c_bbbbbb,48);
        disableCacheBg.setVisibility(isEnableCache ? View.GONE: View.VISIBLE);
    }

    /**
     * Opens the cache chooser for an album, unless the cache view carries a tag: 3 and 2 show a
     * matching toast, and any tag value returns early.
     */
    public void initCardForVideoView(Context context,int requestCode, String channel, AlbumInfo.AlbumDocInfo albumDocInfo){
        this.context = context;
        if (tvCacheVideo != null && tvCacheVideo.getTag() != null){
            int opreate = (int) tvCacheVideo.getTag();
            if (opreate == 3){
                Utils.showDefaultToast(getString(R.string.pay_no_cache), new int[0]);
            }  else if (opreate == 2){
                Utils.showDefaultToast(getString(R.string.coupons_no_cache), new int[0]);
            }
            return;
        }
        String[] strs = null;
        try{
            if (channel != null){
                // A comma-separated channel keeps its second part, so "x,2" becomes "2" and parses
                // to 2; a channel without a comma is used as is.
                strs = channel.split(",");
            }
            if (strs != null && strs.length > 1){
                channel = strs[1];
            }
            int channelInt = Utils.myParseInt(channel);
            if (cacheChooseViewManager == null){
                // Created lazily once per card and keyed by the class hashCode; clearCacheData
                // releases it.
                cacheChooseViewManager = new CacheChooseViewManager(SearchPushBase.class.hashCode(),context);
            }
            CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(), 202);
            // Copies doc_id and the normalized channel into the nested album info before it is
            // passed to the chooser.
            albumDocInfo.getAlbumDocInfo().doc_id = albumDocInfo.doc_id;
            albumDocInfo.channel = channel;
            albumDocInfo.getAlbumDocInfo().channel = channel;
            cacheChooseViewManager.initCacheChooseView(requestCode, channelInt, albumDocInfo.getAlbumDocInfo());
        } catch (Exception e){
            LogUtil.e(e.toString());
        }
    }

    /**
     * Requires mJsonData; without it nothing happens. It does not parse the card, so pushData must
     * already hold data from an earlier parse.
     */
    @Override
    public void push(Activity activity) {
        if (mJsonData != null){
            PreferenceUtil.getmInstance().setCastCardKey(mJsonData.hashCode());
        } else {
            return;
        }
        // Registers this card for device results, clears isNotified and shows CASTING before the
        // push starts.
        ControlPointManager.getmInstance().setOnResultListener(this);
        isNotified=false;
        checkoutCastBtnStatus(CASTING);
        pushVideo(activity);
        CommonDialogManager.getInstance().dismissBubbleDialogEx();
    }

    /**
     * Calls made off the main thread are reposted through MainHandleUtil so that the views are
     * only touched on the main thread.
     */
    protected void checkoutCastBtnStatus(final int status){
        if (!Utils.checkRuningMainThread()){
            MainHandleUtil.getInstance().send(0, new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    checkoutCastBtnStatus(status);
                }
            });
            return;
        }
        rlCastBtn.setTag(status);
        // CAST and CONTINUE make the button clickable with the cast icon, while CASTING and CASTED
        // disable it on a half-transparent background. Any other value only sets the tag.
        switch (status){
            case CAST:
                rlCastBtn.setClickable(true);
                tvCastStatus.setCompoundDrawablePadding(Utils.dip2px(3));
                Drawable drawable = Utils.getDrawable(R.drawable.iv_cast);
                drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvCastStatus.setCompoundDrawables(drawable,null,null,null);
                tvCastStatus.setText(StringUtil.getString(R.string.cast_immediately));
                rlCastBtn.setBackgroundResource(R.drawable.cast_btn_conner_background);
                break;
            case CASTING:
                rlCastBtn.setClickable(false);
                tvCastStatus.setCompoundDrawables(null,null,null,null);
                tvCastStatus.setText(StringUtil.getString(R.string.pushing_video));
                rlCastBtn.setBackgroundResource(R.drawable.cast_btn_half_transparent_conner_background);
                break;
            case CASTED:
                rlCastBtn.setClickable(false);
                tvCastStatus.setCompoundDrawables(null,null,null,null);
                tvCastStatus.setText(StringUtil.getString(R.string.tv_play));
                rlCastBtn.setBackgroundResource(R.drawable.cast_btn_half_transparent_conner_background);
                break;
            case CONTINUE:
                rlCastBtn.setClickable(true);
                tvCastStatus.setCompoundDrawablePadding(Utils.dip2px(3));
                Drawable drawable1 = Utils.getDrawable(R.drawable.iv_cast);
                drawable1.setBounds(0, 0,drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tvCastStatus.setCompoundDrawables(drawable1,null,null,null);
                tvCastStatus.setText(StringUtil.getString(R.string.go_on_push));
                rlCastBtn.setBackgroundResource(R.drawable.cast_btn_conner_background);
                break;
        }
    }

    /**
     * Cast-button event with block "cast"; action is "longpush" or "click", and device_num is the
     * current online device count.
     */
    protected void pushClickPingBack(boolean isLongClick,String srcRerank,String sessionId,String title){
        LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.SRCHRESULT,LanderelTrackContants.Block.SRCH_BLOCK_RESULT,"cast"
                ,sessionId,srcRerank,"")
                .put("action",isLongClick ? "longpush" : "click").put("device_num",Utils.getOnlineDeviceNum()+"")
                .put("title",title)
                .build());
    }

    protected void phoneClikcPingBack(String srcRerank,String sessionId,String title){
        LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.SRCHRESULT,LanderelTrackContants.Block.SRCH_BLOCK_RESULT,getOrder()+""
                ,sessionId,srcRerank,"").put("action","phoneplay")
                .put("title",title)
                .build());
    }

    /**
     * The block is "series" for series cards and the card order otherwise; the target page is the
     * native play page.
     */
    protected void jumpDetailClickPingBack(String srcRerank,String sessionId,String title,boolean isSeries){
        LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.SRCHRESULT,LanderelTrackContants.Block.SRCH_BLOCK_RESULT,(isSeries ? "series" : getOrder()+"") ,
                sessionId,srcRerank,LanderelTrackContants.Rpage.PLAY_NATIVE).put("action","click")
                .put("title",title)
                .build());
    }

    /**
     * Overlays cast history first, so a previously watched item resumes with its stored episode
     * and progress. Non-iqiyi items are routed to the third-party detail jump.
     */
    private void pushVideo(Activity activity) {
        try {
            readFromHistory();
            if (pushData==null) return;
         if (!"iqiyi".equals(pushData.siteId)){
             startVideoDetailActivity(activity);
             return;
         }
        LogUtil.d("myVersion510: push video tvid: " + pushData.tvid + " qipuId" + pushData.qipuId);
            String playId;
        // Channels "6" and "1" play the episode qipuId; other channels play the album. Empty ids
        // fall back to albumId, then albumQipuId, then qipuId. For example, channel "2" with an
        // empty albumQipuId and albumId "123" gives playId "123".
        if ("6".equals(pushData.channel) || "1".equals(pushData.channel))
            playId = pushData.qipuId;
        else
            playId = pushData.albumQipuId;
        if (Utils.isEmptyOrNull(playId)){
            if (Utils.isEmptyOrNull(pushData.albumId))
                playId = pushData.albumQipuId;
            else
                playId = pushData.albumId;
        }

        if (Utils.isEmptyOrNull(playId))
            playId=pushData.qipuId;
        // Ids ending in "02" also request push video info, using the stored context.
        if (playId!=null && playId.endsWith("02")){
            QiyiVideoPush.Builder builder  = new QiyiVideoPush.Builder();
            builder.setAid(playId).setProgress(pushData.progress)
                    .setTitle(pushData.title).setUrl(pushData.albumLink)
                    .setSiteId(pushData.siteId).setChannel(pushData.channel);
            ApiServiceManager.getmInstance().requestPushVideoInfo(context,builder,null);
        }
            // Progress held in seconds gets "000" appended, so "90" is sent as "90000"; a null
            // progress is sent as "0".
            String body = Utils.buildQimoJson(null, playId,pushData.qipuId,
                    pushData.progress == null ? "0" : pushData.progress + "000", pushData.title, pushData.docId, pushData.channel
                    , null, pushData.boss, QiyiPassportUtils.getAuthcookie() ,
                    Constants.Push.SEARCH_RESULT_SESSION,Utils.getQiyiId(), LanderelTrackApi.getFcForPingBack(), pushData.albumLink,getEpisode());

            // The play command targets DeviceUtil.getUUID(), not the uuid field set above.
            ControlPointManager.getmInstance().pushPlay(DeviceUtil.getUUID(), 999, body);
            ApiServiceManager.getmInstance().requestPushVideoList(pushData.qipuId);
            writeCastHistory(pushData.siteId);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns "-1" only for channel "6" with no episode qipuId; every other case gives an empty
     * string.
     */
    private String getEpisode(){
        if ("6".equals(pushData.channel)){
            if (Utils.isEmptyOrNull(pushData.qipuId))
                return "-1";
        }
        return "";
    }

    /**
     * Reuses one JumpThirdAppDetailManager and refreshes its data on later calls, then records
     * cast history after starting the jump.
     */
    private void startVideoDetailActivity(Activity activity){
        try {
            if (jumpThirdAppDetailManager == null){
                jumpThirdAppDetailManager = new JumpThirdAppDetailManager(activity,pushData.docId,pushData.siteId,pushData.albumTitle,pushData,pushData.itemLink,this,fromSiteWriteHistory);
            } else {
                jumpThirdAppDetailManager.updateData(pushData.docId,pushData.siteId,pushData.albumTitle,pushData,pushData.itemLink);
            }
            jumpThirdAppDetailManager.startJump();
            writeCastHistory(pushData.siteId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws when doc_id, albumDocInfo, videoinfos or its first entry is missing, and fields set
     * before the throw stay in pushData. Only the first video entry is read.
     */
    private void initPushData() throws Exception {
        if (pushData == null)
            pushData = new PushData();
        pushData.docId = mJsonData.getString("doc_id");
        pushData.channel = "";
        pushData.albumLink = "";
        JSONObject albumDocInfos = mJsonData.getJSONObject("albumDocInfo");
        pushData.albumQipuId = "" + Utils.getStrValue(albumDocInfos, "qipu_id");
        pushData.siteId = Utils.getStrValue(albumDocInfos, "siteId");
        String payStatus = Utils.getStrValue(albumDocInfos,"paymark");
        // paymark of 1 or more marks the item as paid: "2" gives "1", "0" gives "0", and a
        // non-numeric value such as "abc" gives "0".
        if (Utils.isNumeric(payStatus)){
            pushData.boss = Integer.parseInt(payStatus) >= 1 ? "1" : "0";
        } else {
            pushData.boss = "0";
        }
        pushData.albumLink = Utils.getStrValue(albumDocInfos,"albumLink");
        pushData.albumTitle = Utils.getStrValue(albumDocInfos,"albumTitle");
        if (albumDocInfos.has("channel")) {
            pushData.channel = albumDocInfos.getString("channel");
            if (pushData.channel != null) {
                // Same channel normalization as the cache chooser: "x,6" becomes "6".
                String[] channelStrs = pushData.channel.split(",");
                if (channelStrs.length > 1)
                    pushData.channel = channelStrs[1];
            }
        }
        pushData.albumId = Utils.getStrValue(albumDocInfos,"albumId");
        pushData.tvid = Utils.getStrValue(albumDocInfos.getJSONArray("videoinfos").getJSONObject(0),"tvId");
        pushData.qipuId = Utils.getStrValue(albumDocInfos.getJSONArray("videoinfos").getJSONObject(0),"qipu_id");
        pushData.itemLink = Utils.getStrValue(albumDocInfos.getJSONArray("videoinfos").getJSONObject(0),"itemLink");
        pushData.subTitle = Utils.getStrValue(albumDocInfos.getJSONArray("videoinfos").getJSONObject(0),"subTitle");
        pushData.vid = Utils.getStrValue(albumDocInfos.getJSONArray("videoinfos").getJSONObject(0),"vid");
        // Title is cleared first, so it is empty if reading itemTitle below throws.
        pushData.title = "";
        pushData.imageUrl = Utils.getStrValue(albumDocInfos,"albumHImage");
        pushData.releaseDate = Utils.getStrValue(albumDocInfos.getJSONArray("videoinfos").getJSONObject(0),"year");
        if (mJsonData.getJSONObject("albumDocInfo").getJSONArray("videoinfos").getJSONObject(0)!=null)
            pushData.title = mJsonData.getJSONObject("albumDocInfo").getJSONArray("videoinfos").getJSONObject(0).getString("itemTitle");
    }

    /**
     * Progress is reset to "0" on every call, so an item with no matching history starts from the
     * beginning.
     */
    private void readFromHistory() {
        if (pushData == null)
            pushData = new PushData();
        pushData.progress = "0";
            Cursor cursor = Utils.readCastHistory(100, 0);
            if (cursor == null) {
                return;
            }
            CastVideoData data = null;
            // The first record with contentType 1 that matches by albumId, by tvId against tvid or
            // qipuId, or by album title wins, and the loop stops there.
            while (cursor.moveToNext()) {
                data = HistoryUpdateManager.getInstance().getDataFromDatabase(cursor);
        LogUtil.d("myVersion510: out history match with tvid: " + pushData.tvid);
        if (data != null)
        LogUtil.d("myVersion510: history title " +data.albumTitle + " tvid: " + data.tvId);

                if (data == null || data.contentType != 1)
                    continue;
                if ((!Utils.isEmptyOrNull(data.albumId) && data.albumId.equals(pushData.albumId))
                        || (!Utils.isEmptyOrNull(data.tvId) && data.tvId.equals(pushData.tvid))
                        || (!Utils.isEmptyOrNull(data.tvId) && data.tvId.equals(pushData.qipuId)) ||
                        (!Utils.isEmptyOrNull(data.albumTitle) && data.albumTitle.equals(pushData.albumTitle))) {
                    pushData.playOrder = data.playOrder;
                    pushData.releaseDate = data.releaseDate;
                    // Ids are only overwritten when the record has them, so empty history ids keep
                    // the values parsed from the card.
                    if (!Utils.isEmptyOrNull(data.albumId))
                        pushData.albumQipuId = data.albumId;
                    if (!Utils.isEmptyOrNull(data.tvId)) {
                        pushData.qipuId = data.tvId;
                        pushData.tvid=data.tvId;
                    }
                    pushData.title = data.title;
                    pushData.progress = data.progress;
                    // The history video URL replaces both the album link and the item link.
                    pushData.albumLink = data.videoUrl;
                    pushData.albumTitle = data.albumTitle;
                    pushData.itemLink = data.videoUrl;
                    pushData.subTitle = data.subTitle;
                    // Applies the same paid rule as initPushData to the history boss value.
                    if (Utils.isNumeric(data.boss)){
                        pushData.boss = Integer.parseInt(data.boss) >= 1 ? "1" : "0";
                    } else {
                        pushData.boss = "0";
                    }
                    break;
                }
            }
            cursor.close();
    }

    int getColor(int id){
        return MyApplicationLike.getInstance().getResources().getColor(id);
    }

    /**
     * True only for iqiyi on devices at or below the SDK level checked by
     * Utils.isLowerOrEqualMSdk.
     */
    boolean isNeedJumpIqiyi(String siteId){
        return "iqiyi".equals(siteId) && Utils.isLowerOrEqualMSdk();
    }

    String getString(int id){
       return MyApplicationLike.getInstance().getString(id);
    }

    /**
     * Parses the card, overlays history, then opens the iqiyi app when isNeedJumpIqiyi holds and
     * the context is an Activity, or the H5 player otherwise.
     */
    public void jumpToH5(Context context,JSONObject jsonObject){
        try {
            this.mJsonData = jsonObject;
            initPushData();
            readFromHistory();
            AlbumInfo.AlbumDocInfo albumDocInfo = null;
            albumDocInfo = ListContainerAdapter.gsonTool.fromJson(mJsonData.toString(), AlbumInfo.AlbumDocInfo.class);
            if (isNeedJumpIqiyi(pushData.siteId) && context instanceof Activity) {
                Utils.jumpIqiyiApp((Activity)context,pushData.albumQipuId, pushData.tvid);
            } else {
                if (pushData==null) {
                    LogUtil.e("myVersion510: pushData is null.");
                    return;
                }
                int episode = Utils.myParseInt(pushData.playOrder);
                // Episode numbers below 1 are raised to 1.
                episode = episode < 1 ? 1 : episode;
                H5PlayerActivity.startH5PlayerActivity(new H5PlayerActivity.ConnectedParam().setAlbum(pushData.albumQipuId)
                        .setContext(context).setFc("srch_result").setNoNativePage(true)
                        .setUrl(pushData.itemLink).setQipuId(pushData.qipuId)
                        .setTitle(pushData.title).setTvid(pushData.tvid)
                        .setEpisode(episode).setDocInfo(albumDocInfo).setCurrentChannel(Utils.myParseInt(pushData.channel)).
                                setVid(pushData.vid));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True when any cluster site, converted with changeSiteIdToKeyword, ends with the code of a
     * configured app. A null or empty array, no match, or a parse error all give false.
     */
    public boolean isInAppList(JSONArray jsonArray){
        if (jsonArray == null || jsonArray.length() < 1) {
            LogUtil.d("myVersion515 clusterInfos is null.");
            return false;
        }
        try {
            List<PushAppInfo.AppItemInfo> list = ConfigPushAppManager.getInstance().getAllAppList();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("siteId");
                String siteCode = Utils.changeSiteIdToKeyword(name);
                for (PushAppInfo.AppItemInfo item : list) {
                    if (!Utils.isEmptyOrNull(siteCode) && siteCode.endsWith(item.code))
                        return true;
                }
            }
            return false;
        } catch (Exception e){
            LogUtil.e("myVersion515 " + e.toString());
        }
        return false;
    }

    /**
     * 展开资源列表页面，跳转到对应页面
     * @param siteId 当前点击的siteId
     */
    void sourceListClick(AlbumInfo.AlbumDocInfo docInfo, String siteId, Context context, JSONArray clusterInfos, final IVideoListItemClick iVideoListItemClick, FromSiteWriteHistory fW) {
        JSONArray targetArray = new JSONArray();
        this.fromSiteWriteHistory = fW;
        String playLink = "";
        try {
            if (!Utils.isEmptyOrNull(siteId)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("siteId", siteId);
                targetArray.put(jsonObject);
            } else {
                LogUtil.e("myVersion514： siteId error.");
            }

            for (int i = 0; i < clusterInfos.length(); i++) {
                JSONObject jsonObject = clusterInfos.getJSONObject(i);
                String name = jsonObject.getString("siteId");
                List<PushAppInfo.AppItemInfo> list = ConfigPushAppManager.getInstance().getAllAppList();
                for (PushAppInfo.AppItemInfo item : list) {
                    if (Utils.isEmptyOrNull(name))
                        continue;
                    name = Utils.changeSiteIdToKeyword(name);
                    if (!Utils.isEmptyOrNull(name) && name.equals(item.code)) {
                        targetArray.put(jsonObject);
                        break;
                    }
                }
            }
            // The link is the first video item of the album; it stays empty if anything above
            // throws.
            playLink = docInfo.getAlbumDocInfo().videoinfos.get(0).itemLink;
        }catch (Exception e){
            LogUtil.e(e.toString());
            playLink = "";
        }
        // A new manager is created on every call, replacing any earlier one together with its
        // data.
        jumpThirdAppDetailManager = new JumpThirdAppDetailManager(context, docInfo.doc_id, siteId, docInfo.albumTitle, docInfo,playLink,this,fW);
        jumpThirdAppDetailManager.startJump();
    }

    /**
     * Adds site icons for the first three cluster entries (indices 0 to 2) that have a known icon.
     * A fourth entry adds one disabled grey text view and stops, so five entries give at most
     * three icons and one text view.
     */
    void setClusterInfos(JSONArray clusterInfos, LinearLayout container){
        if (clusterInfos == null || container == null || clusterInfos.length() <= 0){
                // Logs which input was missing: the first flag is for clusterInfos and the second
                // for container.
                LogUtil.e("myVersion514 " + (clusterInfos == null ? "true" : "false") + (container != null ? "false" : "true"));
                return;
        }

        for (int i = 0; i < clusterInfos.length(); i++) {
            try {
                if (i > 2){
                    TextView textView = new TextView(container.getContext());
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    textView.setClickable(false);
                    textView.setEnabled(false);
                    textView.setTextColor(getColor(R.color.c_999999));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    container.addView(textView);
                    break;
                }
                String siteId = Utils.getStrValue(clusterInfos.getJSONObject(i),"siteId");
                if (Utils.getSiteIconId(siteId) > 0){
                    SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
                    container.addView(imageView);
                    imageView.setPadding(0,0, Utils.dip2px(6),0);
                    FrescoUtils.loadResourceImage(imageView,Utils.getSiteIconId(siteId),Utils.dip2px(18),Utils.dip2px(18));
                }
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
    }

    /**
     * Starts from the history prefix, then adds the release date for variety cards or the episode
     * number for teleplay cards, and finally the progress time.
     */
    private String assembleHistoryTip(String releaseDate,String playOrder,String progress){
        String tip = MyApplicationLike.getInstance().getResources().getString(R.string.pre_history);
        if (this instanceof VarietyViewManager && !Utils.isEmptyOrNull(releaseDate))
            tip += releaseDate;
        else if (this instanceof TelePlayViewManager && !Utils.isEmptyOrNull(playOrder))
            tip += String.format(MyApplicationLike.getInstance().getResources().
                    getString(R.string.episode_n),playOrder);
        tip += " " + StringUtils.stringForTime(Utils.myParseInt(progress));
        return tip;
    }

    /**
     * Returns true when a history record's album id equals qipuId or its album title equals
     * albumTitle, and sets presentTip from that record. The progress gets "000" appended first, so
     * "90" becomes "90000".
     */
    public boolean checkHistory(String qipuId,String albumTitle) {
        Cursor cursor = Utils.readCastHistory(100, 0);
        if (cursor == null) {
            return false;
        }
        CastVideoData data = null;
        boolean checkTitle = false;
        while (cursor.moveToNext()) {
            data = HistoryUpdateManager.getInstance().getDataFromDatabase(cursor);
            LogUtil.d("myVersion: out compare history.");
            if (data == null)
                continue;
            boolean checkById = !Utils.isEmptyOrNull(qipuId) && qipuId.equals(data.albumId);
            if (!Utils.isEmptyOrNull(albumTitle) && albumTitle.equals(data.albumTitle))
                checkTitle = true;
            if (checkById || checkTitle) {
                presentTip = assembleHistoryTip(data.releaseDate,data.playOrder,data.progress + "000");
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Releases the helper managers; either may still be null when this is called.
     */
    public void clearCacheData(){
        if (cacheChooseViewManager != null)
            cacheChooseViewManager.releaseData();
        if (jumpThirdAppDetailManager != null){
            jumpThirdAppDetailManager.releaseData();
        }
    }

    /**
     * These listener callbacks have empty bodies, so device events received after push registers
     * this card have no effect here.
     */
    @Override
    public void onReceiveResultInfo(Device device) {

    }

    @Override
    public void onDeviceAdded(Device device) {

    }

    @Override
    public void onDeviceRemoved(Device device) {

    }

    @Override
    public void onDeviceUpdated(Device device) {

    }

    @Override
    public void onMsgResult(Device tv, String type, boolean success, int result) {

    }
}
