package module.web.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import common.base.activity.BaseActivity;
import common.base.control.CastBaseController;
import common.base.push.IPushBack;
import common.base.push.QiyiVideoPush;
import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IGetOrientationInfo;
import common.interfaces.INotifySelectEpisodeListener;
import common.interfaces.IOnlyHeDataCallback;
import common.interfaces.IScreenRotate;
import common.listener.NativeOrientationListener;
import common.manager.CommonDialogManager;
import common.manager.ConfigPushAppManager;
import common.manager.DeviceVersionManager;
import common.manager.EarphoneManager;
import common.manager.NativeVideoDataManager;
import common.manager.NativeVideoWebManager;
import common.manager.PingBackWrapManager;
import common.manager.ShakeDetectorManager;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.CastHalfScreenView;
import java.util.ArrayList;
import java.util.List;
import module.home.control.ScrollableLayout;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.QimoInfo;
import module.queue.control.PushQueueController;
import module.queue.model.QueueParamsItem;
import module.videodetail.DetailDataManager;
import module.videodetail.card.CacheListAndGridDetailViewCardBase;
import module.videodetail.card.VideoDetailTitleCard;
import module.videodetail.card.VideoDetailVideosCard;
import module.videodetail.detailinterface.IDetailItemNotify;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.ShortVideoInfo;
import tv.landerel.androidphone.R;

public class VideoNativeDetailActivity extends BaseActivity implements INotifySelectEpisodeListener, IDetailItemNotify, IScreenRotate, IGetOrientationInfo,
        IPushBack, CastBaseController.IEpisodeRelative, EarphoneManager.IEarphoneCallback,
        IOnlyHeDataCallback, NativeVideoWebManager.IAppUrlCallback,
        CacheListAndGridDetailViewCardBase.ICacheInfoInterface, FromSiteWriteHistory {

    public static int JOINT_CAST_NUM = 39;
    /**
     * Static, so it is shared by every instance of this page. Readers check it for null.
     */
    public static BuilderParam mParam = null;

    @BindView(R.id.btnThirdPartH5)                  TextView        btnThirdPartH5;
    @BindView(R.id.videoViewId)                     RelativeLayout  mVideoView;
    @BindView(R.id.tvCacheText)                     TextView        tvCache;
    @BindView(R.id.ivThirdPartCast)                 FrameLayout ivCast;

    private boolean isPingbackNavi = false;

    private volatile AlbumInfo.AlbumDocInfo             mAlbumInfo; //专辑信息

    private VideoDetailTitleCard mTitleCard;
    VideoDetailVideosCard                   mVideosCard;

    private LanderelTrackForActivity       trackActivityApi;
    private Device                      currentDevice;

    private IqiyiAlbumInfo.IqiyiVideoInfo                 mCurrentInfo;//起播的视频 可以为空

    private PingBackWrapManager         pingBackWrapManager;

    private UIHandler uiHandler;

    private QiyiVideoPush.Builder qiyiPushBuilder;
    private QiyiVideoPush qiyiVideoPush;

    private NativeOrientationListener mOrientationListener;

    private ShakeDetectorManager      mShakeDetector;

    private boolean                   isAutoRotateOn    = false;

    private boolean                   isStartingShake   = false;
    private boolean                   isShaking         = false;
    private void initOrientation(){
        // ACCELEROMETER_ROTATION is 1 when system auto-rotate is on. It defaults to 0 if unset.
        // The custom orientation listener stays disabled while the system rotates.
        isAutoRotateOn = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
        mOrientationListener = new NativeOrientationListener(this,VideoNativeDetailActivity.this);
        if (isAutoRotateOn) {
            mOrientationListener.disable();
        }
    }

    private void startShakeDetector() {
        // A non-null detector blocks a second start even when start() returned false. Only
        // stopShakeDetector clears both guards.
        if (isStartingShake || mShakeDetector != null){
            return;
        }
        mShakeDetector = new ShakeDetectorManager();
        isStartingShake = mShakeDetector.start((SensorManager) getSystemService(Context.SENSOR_SERVICE),
                () -> runOnUiThread(() -> {
                    // Shakes are ignored while casting. isShaking tells the click handler to track
                    // this cast as "shake" instead of "click", and it is cleared there.
                    if (!isCasting()) {
                        isShaking = true;
                        onViewClick(ivCast);
                    }
                }));
    }

    private void stopShakeDetector(){
        if (mShakeDetector != null) mShakeDetector.stop();
        mShakeDetector = null;
        isStartingShake = false;
    }

    private void checkVideoViewLocation(final ScrollableLayout.DIRECTION direction){
        final int[] location = new int[2];
        mVideoView.getLocationInWindow(location);
        // The window location is taken now, but the height is read after the post so it reflects
        // the latest layout.
        mVideoView.post(new Runnable() {
            @Override
            public void run() {
                int y = mVideoView.getHeight() + location[1];
                if (mTitleCard != null){
                    // y is the video's bottom edge in the window. The title bar shows once that
                    // edge rises above 85dp.
                    boolean isvisible = y<Utils.dip2px(85);
                    mTitleCard.setVisibleStatus(isvisible);
                    if (isvisible){
                        // Sends the navi show track once each time the bar becomes visible. Hiding
                        // it re-arms the track.
                        if (!isPingbackNavi) {
                            isPingbackNavi = true;
                            trackActivityApi.sendShowTrack(mTitleCard.getTitleView(),
                                    LanderelTrackContants.Rpage.PLAY_NATIVE, LanderelTrackContants.Block.BAR_NAVI,"");
                        }
                    } else {
                        isPingbackNavi = false;
                    }
                }
            }
        });
    }

    private boolean isIqiyi(){
        // A missing album counts as not iqiyi, so every caller takes the third-party branch.
        return "iqiyi".equals(mAlbumInfo != null ? mAlbumInfo.siteId : "");
    }

    private void pushClick(boolean sendPingBack){//原生详情页Push点击
        LogUtil.i("push click start....");
        if (Utils.needPopNoticeDialog()) {           //需要弹框
            LogUtil.i("push click need pop notice dialog");
            CommonDialogManager.getInstance().showSituationView(this);
        } else if (isIqiyi()) {
            LogUtil.i("push click need pop notice push qiyi video");
            // An offline device cannot take a direct push, so the video is put into the push queue
            // instead.
            if (DeviceUtil.isOfflineIm(currentDevice)){//如果是离线设备，则将走投队列
                QueueParamsItem item = QueueParamsItem.Companion.create(qiyiPushBuilder);
                PushQueueController.getInstance().addQueueItem(item, true);
            } else {//直接投放
                qiyiPush(sendPingBack);
            }
        } else {//第三方推送
            startWebActivityWrap(true);
            LogUtil.i("push click startWebActivityWrap end....");
        }
    }

    @OnClick({R.id.ivTitleLeft,R.id.ivThirdPartCast, R.id.llAddQueue, R.id.btnThirdPartH5, R.id.tvCacheText})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishPage();
                break;
            case R.id.ivThirdPartCast://投放操作
                sendNativePushClickPingBack(false);
                CastHalfScreenView.isClickPush = true;
                if (isIqiyi()) {
                    if (isShaking) {
                        isShaking = false;
                        // isIqiyi() returned true, so mAlbumInfo is non-null here.
                        trackRseat("cast", LanderelTrackContants.Block.PLAYER, "shake", mAlbumInfo.siteId);
                    } else {
                        trackRseat("cast", LanderelTrackContants.Block.PLAYER, "click", mAlbumInfo.siteId);
                    }
                }
                pushClick(true);
                // Clears the force-location flag after every cast click, whichever push path was
                // taken.
                DetailDataManager.Companion.getInstance().setForceLocationFlag(false);
                break;
            case R.id.llAddQueue://加入追播
                // Only iqiyi content can be queued. Other sites fall back to a normal push.
                if (!isIqiyi()) {
                    pushClick(true);
                    return;
                }

                QueueParamsItem item = QueueParamsItem.Companion.create(qiyiPushBuilder);
                PushQueueController.getInstance().addQueueItem(item);
                LanderelHomePageUtils.sendPushQueueClickRpage("play_native",
                        "player", "add_list",
                        "iqiyi",
                        new Pair[]{
                                Pair.create("r", item.getKey()),
                                Pair.create("title", item.getTitle()),
                                Pair.create("ordernum", mCurrentInfo != null
                                        ? mCurrentInfo.play_order : "")});
                break;
            case R.id.btnThirdPartH5://直接浏览,可爱奇艺APP直接播放
                trackRseat("phoneplay", LanderelTrackContants.Block.PLAYER, "click", mAlbumInfo.siteId);
                // For iqiyi, when isLowerOrEqualMSdk holds, the iqiyi app is opened directly
                // instead of the in-app web page.
                if (isIqiyi() && Utils.isLowerOrEqualMSdk()){
                    Utils.jumpIqiyiApp(this, getAlbumId(), getQipuId());
                } else {
                    startWebActivityWrap(false);
                }
                break;
            case R.id.tvCacheText:
                if (pingBackWrapManager == null){
                    pingBackWrapManager = new PingBackWrapManager();
                }

                if (null != mAlbumInfo){
                    pingBackWrapManager.sendCacheClick("video_details", mAlbumInfo.siteId, mAlbumInfo.paymark);
                }

                // The retry action re-enters this click, so the cache click pingback is sent again
                // on retry.
                if (!DeviceVersionManager.isCacheAvailable(this, new Action0() {
                    @Override
                    public void invoke() {
                        onViewClick(tvCache);
                    }
                })){
                    return;
                }
                cacheVideoClick();
                break;
        }
    }

    public void trackRseat(String block, String part,String action,String source){
        String qiPuId = "";
        String title = "";
        // The current episode's id and title take precedence over the album's. With neither, both
        // are sent empty.
        if (mCurrentInfo != null){
            qiPuId = mCurrentInfo.qipu_id;
            title = mCurrentInfo.title;
        } else if (mAlbumInfo != null){
            qiPuId = mAlbumInfo.qipu_id;
            title = mAlbumInfo.albumTitle;
        }
        String onlineDeviceStr = "";
        // device_num is filled only for the cast block or a longpush action. Otherwise it is sent
        // empty.
        if ("cast".equals(block)||"longpush".equals(action)) {
            int onlineDeviceNum = Utils.getOnlineDeviceNum();
            onlineDeviceStr = onlineDeviceNum + "";
        }

        String contentStr = mAlbumInfo != null ? mAlbumInfo.albsType : "";
        LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.PLAY_NATIVE,
                part, block, qiPuId, source,null)
                .put("action", action).put("content", contentStr)
                .put("title", title).put("device_num", onlineDeviceStr).build());
    }

    private void trackShortRseat(ShortVideoInfo item,String block, String action,String extra){
        if (item != null) {
            String onlineDeviceStr = "";
            // Here the online device count depends on the block being "longpush", not on the
            // action. A null item sends nothing.
            if ("longpush".equals(block)) {
                int onlineDeviceNum = Utils.getOnlineDeviceNum();
                onlineDeviceStr = onlineDeviceNum + "";
            }

            String contentStr = mAlbumInfo != null ? mAlbumInfo.albsType : "";
            LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.PLAY_NATIVE,
                    LanderelTrackContants.Block.SHORTVIDEO, block, item.id + "", mAlbumInfo.siteId,extra)
                    .put("action", action).put("content", contentStr)
                    .put("device_num",onlineDeviceStr)
                    .put("title", item.title).build());
        }
    }

    private void cacheVideoClick(){
        // Any non-null tag stops here. Tag 3 and tag 2 show their toasts, and other tags return
        // silently. Only a null tag goes on to the cache view and data request.
        if (tvCache.getTag()!=null){
            int tag = (int)tvCache.getTag();
            if (tag == 3){
                Utils.showDefaultToast(StringUtil.getString(R.string.pay_no_cache),new int[0]);
                return;
            } else if (tag == 2){
                Utils.showDefaultToast(StringUtil.getString(R.string.coupons_no_cache),new int[0]);
                return;
            }
            if (mAlbumInfo != null){
                "iqiyi".equals(mAlbumInfo.siteId);
            }
            return;
        } else if (mVideosCard != null) {
            // An already visible cache view is not requested again.
            if (mVideosCard.isShow() && mVideosCard.isViewCache()) {
                return;
            }
            mVideosCard.setCacheView(true);
            mVideosCard.showCacheView();
        }

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("cache_show");
        CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(),202);
    }

    private void updateAddQueueStatus(){
        // Only non-iqiyi content gets the greyed-out add-queue button. The change is posted to the
        // UI thread so callers on other threads can use it.
        if (!isIqiyi()) {
            runOnUiThread(() -> {
                View ll = findViewById(R.id.llAddQueue);
                TextView tv = (TextView) findViewById(R.id.tvAddQueue);
                ll.setBackgroundResource(R.drawable.native_phone_bg_disable_shape);
                Drawable draw = StringUtil.getDrawable(R.drawable.ic_addqueue_green);
                Drawable tintdraw = ViewUtil.setColorDrawableFilter(draw, Utils.getResources().getColor(R.color.white));
                // setCompoundDrawables does not size the drawable, so its bounds must be set first
                // or it will not show.
                tintdraw.setBounds(0, 0, tintdraw.getMinimumWidth(), tintdraw.getMinimumHeight());
                tv.setCompoundDrawables(tintdraw, null, null, null);
                tv.setTextColor(ViewUtil.getColor(R.color.white));
            });
        }
    }

    private void qiyiPush(boolean updateHistory){//奇艺推送
        if (!Utils.isHasVideoQiyiForHistory(qiyiPushBuilder.getTvid())) {
            // The builder progress is in milliseconds and history stores seconds. For example,
            // "90000" is saved as 90. A non-numeric progress is saved as 0.
            updateIqiyiHistoryTo(Utils.isNumeric(qiyiPushBuilder.getProgress()) ? Integer.parseInt(qiyiPushBuilder.getProgress()) / 1000: 0);
        } else {
            // When history already exists, the stored seconds win and go back to milliseconds. For
            // example, 90 becomes "90000".
            qiyiPushBuilder.setProgress(Long.toString(Utils.readProgressIqiyiVideo(qiyiPushBuilder.getTvid())*1000L));
        }
        // This runs after the history step, so history still gets the real progress while the push
        // itself starts from 0.
        if (!updateHistory){
            qiyiPushBuilder.setProgress("0");
        }
        qiyiPushBuilder.setSession(Utils.createSessionForPush(qiyiPushBuilder.getTvid(),qiyiPushBuilder.getEntityId(),"iqiyi"));

        if (mParam != null) {
            qiyiPushBuilder.setIs4K(mParam.is4K);
        }

        qiyiPushBuilder.setFc(LanderelTrackApi.getFcForPingBack());
        // build may return null. In that case nothing is pushed and the cast UI is left alone.
        qiyiVideoPush = qiyiPushBuilder.build(VideoNativeDetailActivity.this);
        LogUtil.i("qiyi push progress:"+qiyiPushBuilder.getProgress());
        if (qiyiVideoPush!=null){
            if (qiyiVideoPush.push()){
                initCastUI();
                RelativeLayout mPlayControlLayout = (RelativeLayout) findViewById(R.id.rlCastedScreenBottomLayout);
                if (mPlayControlLayout != null){
                    mPlayControlLayout.setPadding(40,0,0,Utils.dip2px(12));
                }
                // The push has already succeeded here, so a joint cast failure is only logged and
                // does not undo the cast UI.
                try {
                    pushJoincastForIqiyi();//投放成功并且联投
                } catch (Exception e) {
                    LogUtil.e(e.getMessage(),e);
                }
            }
        }
    }

    private void pushJoincastForIqiyi() {//奇艺联投
        if (mVideosCard != null) {
            String qiPuId = getQipuId();
            // Joint cast needs a qipu id. Without one, only the single video is cast.
            if (Utils.isEmptyOrNull(qiPuId)){
                return;
            }

            // Final so the nested callbacks can fill it. Episodes are added before
            // createQimoListAndPush, so they always come ahead of short videos in the play list.
            final List<IqiyiAlbumInfo.IqiyiVideoInfo> tmpList = new ArrayList<>();
            mVideosCard.requestJoincastVideoForQiyi(qiPuId, new Action1<List<IqiyiAlbumInfo.IqiyiVideoInfo>>() {
                @Override
                public void invoke(final List<IqiyiAlbumInfo.IqiyiVideoInfo> list) {
                    int size = list == null ? 0 : list.size();
                    // Joint cast aims for JOINT_CAST_NUM items in total, and short videos fill
                    // whatever the episode list leaves. For example, 39 - 30 episodes = 9 short
                    // videos wanted; 39 or more episodes gives zero or less, and no short list is
                    // requested.
                    final int needList = JOINT_CAST_NUM - size;
                    // Short videos are requested only when there is a shortfall and the album has
                    // video_lib_meta.
                    if (needList > 0 && mAlbumInfo != null && mAlbumInfo.video_lib_meta != null) {
                        String entityId = getEntityId();
                        NativeVideoDataManager.getmInstance().requestShortVideoList(entityId, new Action1<List<ShortVideoInfo>>() {
                            @Override
                            public void invoke(List<ShortVideoInfo> list2) {
                                // Cuts the short list to the shortfall. For example, 20 returned
                                // with needList 9 keeps only the first 9, so episodes plus shorts
                                // stay at JOINT_CAST_NUM.
                                if (list2 != null && needList<list2.size()){
                                    list2 = list2.subList(0,needList);
                                }
                                if (list != null) {
                                    tmpList.addAll(list);
                                }

                                createQimoListAndPush(tmpList, list2);
                            }
                        });
                    } else {
                        if (list != null) {
                            tmpList.addAll(list);
                        }

                        createQimoListAndPush(tmpList, null);
                    }
                }
            },true);
        }
    }

    private void createQimoListAndPush(List<IqiyiAlbumInfo.IqiyiVideoInfo> tmpList, List<ShortVideoInfo> shortList) {
        List<QimoInfo.QimoListItem> jointcastList = new ArrayList<>();

        String collection_id = "";
        if (mAlbumInfo != null) {
            collection_id = mAlbumInfo.doc_id;
        }

        try {
            // A non-empty playlist id replaces each episode's album_id as aid. An exception here
            // drops the remaining episodes, but short videos are still sent.
            String aid = getPlayListId();

            if (tmpList != null && !tmpList.isEmpty()) {
                for (IqiyiAlbumInfo.IqiyiVideoInfo album : tmpList) {
                    // Episodes without a tv_id cannot be played and are skipped.
                    if (album != null && !Utils.isEmptyOrNull(album.tv_id)) {
                        jointcastList.add(createListItem(album.title, (Utils.isEmptyOrNull(aid) ? album.album_id : aid),
                                album.tv_id, getTypeVideo() + "", album.is_vip ? "1" : "0", collection_id,album.play_url,null));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }

        if (shortList != null && !shortList.isEmpty()) {
            for (ShortVideoInfo shortItem : shortList) {
                // Ads are skipped. payMark 0 maps to boss "0", and any other value maps to "1".
                // The short video id serves as both aid and tvid.
                if (shortItem != null && !shortItem.isAd) {
                    QimoInfo.QimoListItem shortListItem = createListItem(shortItem.title, shortItem.id + "", shortItem.id + "", shortItem.channelId,
                            shortItem.payMark == 0 ? "0" : "1", collection_id, null, "1");
                    shortListItem.weburl += "tvguoapp_short#" + getEntityId();
                    jointcastList.add(shortListItem);
                }
            }
        }

        LogUtil.i("push list:" + (tmpList != null ? tmpList.size() : 0) + " short list:" + (shortList != null ? shortList.size() : 0));
        CmdMapWrap.INSTANCE.sendPlayList(DeviceUtil.getUUID(), jointcastList);
    }

    private QimoInfo.QimoListItem createListItem(String title,String aid,String tvid,String channel_id,String boss,String collection_id,String weburl,String short_video){
        QimoInfo.QimoListItem item = new QimoInfo.QimoListItem();
        item.title = title;
        item.weburl = weburl;
        item.aid = aid;
        item.tvid = tvid;
        item.collection_id = collection_id;
        item.boss = boss;
        item.channel_id = channel_id;
        // Every list item is sent with history "0" and source "iqiyi", short videos included.
        item.history = "0";
        item.source = "iqiyi";
        item.short_video = short_video;
        return item;
    }

    private void initCastUI(){
        // Each call queues a new pair of messages. pushBack and a successful push can both call
        // this, and earlier delayed messages are not removed.
        uiHandler.sendEmptyMessage(0);
        // second message arrives after 15 s
        uiHandler.sendEmptyMessageDelayed(1, 15000L);
    }

    @Override
    public void pushBack() {
        // Refreshes the controlled device before the cast UI is drawn.
        currentDevice = Utils.getControlDevice();
        initCastUI();
    }

    private void startWebActivityWrap(boolean isPushRemove) {
        if (mAlbumInfo != null )
        {
            PushAppInfo.AppItemInfo appItemInfo =
                    ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(mAlbumInfo.siteId);
            String url;
            String siteId = mAlbumInfo.siteId;
            String title;
            // The URL comes from the current episode first, then the album's first video, then the
            // album link.
            if (mCurrentInfo != null) {
                LogUtil.d("myVersion518 mCurrentInfo is null.");
                title = mCurrentInfo.title;
                url = mCurrentInfo.play_url;
            } else if (mAlbumInfo != null && mAlbumInfo.videoinfos != null && !mAlbumInfo.videoinfos.isEmpty()) {
                url = mAlbumInfo.videoinfos.get(0).itemLink;
                title = mAlbumInfo.videoinfos.get(0).itemTitle;
            } else {
                url = mAlbumInfo.albumLink;
                title = mAlbumInfo.albumTitle;
            }

            // Live content stops here with a toast, before the URL is checked.
            if ("live".equals(mAlbumInfo.albsType)){
                Utils.showDefaultToast(getString(R.string.live_play_tip),new int[0]);
                return;
            }

            if(Utils.isEmptyOrNull(url)){
                LogUtil.e("myVersion518url is empty....");
                return;
            }


            // The last flag tells the web page whether a push app is configured for this site.
            startWebVideoActivity(url,title,siteId,isPushRemove,getCurrentEpisode(),
                    appItemInfo != null);
        }
    }

    private void sendNativePushClickPingBack(boolean b){
        if (mAlbumInfo != null) {
            PingBackWrapManager manager = new PingBackWrapManager();
            String pageId = mParam == null ? "" : mParam.fc;
            // When b is true, any fc except "push" is reported as "playpage". For example,
            // "search" becomes "playpage" while "push" stays "push". The cast click passes false,
            // so fc is kept.
            pageId = b && !"push".equals(pageId)
                    ? "playpage" : pageId;
            // actualChannel is preferred, and channel is used only when it is empty.
            String channel = mAlbumInfo.actualChannel;
            if (Utils.isEmptyOrNull(channel)) {
                channel = mAlbumInfo.channel;
            }
            manager.sendNativePushClick(pageId, mAlbumInfo.siteId, channel,mAlbumInfo.albsType);
        }
    }
}
