package module.web.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import common.base.activity.BaseActivity;
import common.base.control.CastBaseController;
import common.base.push.IPushBack;
import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IGetOrientationInfo;
import common.interfaces.INotifySelectEpisodeListener;
import common.interfaces.IOnlyHeDataCallback;
import common.interfaces.IScreenRotate;
import common.manager.CastViewManager;
import common.manager.ConfigPushAppManager;
import common.manager.EarphoneManager;
import common.manager.JumpThirdAppDetailManager;
import common.manager.NativeVideoWebManager;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.utils.generic.Action1;
import common.utils.generic.Func0;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.ShakeScreenProjectionDialog;
import java.util.List;
import module.home.control.ScrollableHelper;
import module.home.control.ScrollableLayout;
import module.home.model.BillboardInfo;
import module.home.model.HotRecommendInfo;
import module.home.model.PushAppInfo;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import module.videodetail.DetailDataManager;
import module.videodetail.card.CacheListAndGridDetailViewCardBase;
import module.videodetail.card.VideoDetailADCard;
import module.videodetail.detailinterface.IDetailItemNotify;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.ShortVideoInfo;
import tv.landerel.androidphone.R;

public class VideoNativeDetailActivity extends BaseActivity implements INotifySelectEpisodeListener, IDetailItemNotify, IScreenRotate, IGetOrientationInfo, IPushBack, CastBaseController.IEpisodeRelative,
        EarphoneManager.IEarphoneCallback, IOnlyHeDataCallback,NativeVideoWebManager.IAppUrlCallback, CacheListAndGridDetailViewCardBase.ICacheInfoInterface, FromSiteWriteHistory {

    /**
     * qipuId is used as both qipu_id and albumId, and title as both meta title and albumTitle.
     */
    public static AlbumInfo.AlbumDocInfo setParamsForAlbum(String docId, String albumImg, String entityId, String title, String qipuId, String albumLink, String siteId) {
        AlbumInfo.AlbumDocInfo albumDocInfo = new AlbumInfo.AlbumDocInfo();
        albumDocInfo.video_lib_meta = new AlbumInfo.VideoLibMeta();
        albumDocInfo.doc_id = docId;
        albumDocInfo.albumImg = albumImg;
        albumDocInfo.video_lib_meta.entity_id = entityId;
        albumDocInfo.video_lib_meta.title = title;
        albumDocInfo.albumTitle = title;
        albumDocInfo.qipu_id = qipuId;
        albumDocInfo.siteId = siteId;
        albumDocInfo.albumLink = albumLink;
        albumDocInfo.albumId = qipuId;
        return albumDocInfo;
    }

    //需要综合处理逻辑 从什么页面跳转过来 当前从搜索结果页面跳转
    public static boolean isFromSearchResult = false;
    private Device currentDevice;
    private List<ShortVideoInfo> shortListData;
    private boolean isPushPreShortVideo = false;
    private UIHandler uiHandler;
    private ShakeScreenProjectionDialog shakeScreenProjectionDialog;
    private int clickTime = 0;
    private CastViewManager castViewManager;
    private boolean isAdTop = false;

    private VideoDetailADCard mDetailADCard;
    private View mNoWifiLayout;

    @BindView(R.id.llShortLayout)
    LinearLayout llShortLayout;
    @BindView(R.id.reTopTitleView)
    RelativeLayout reTopTitleLayout;
    @BindView(R.id.rRecyclerView)
    RecyclerView rlvRecycler;
    @BindView(R.id.rlNativePageLayout)
    ScrollableLayout scrollableLayout;

    @Override
    public void onReceiveResultInfo(Device currentDevice) {
        super.onReceiveResultInfo(currentDevice);
        // The stored device is replaced by the current control device on every report, before it
        // is compared with the reporting device.
        this.currentDevice = Utils.getControlDevice();
        if (currentDevice == null || this.currentDevice == null) {
            LogUtil.e("myVersion518currentDevice or device is null");
        }
        LogUtil.e("myVersion518currentDevice: " + (this.currentDevice == null ? "" : this.currentDevice.toString()) + "\n device: " + (currentDevice != null ? currentDevice.toString() : ""));
        // The same device reporting under a different key posts message 1 but still goes through
        // the checks below.
        if (isSameDeviceDifferentKey(currentDevice, this.currentDevice)) {
            LogUtil.e("myVersion518same device different key");
            uiHandler.sendEmptyMessage(1);
        }

        if (currentDevice == null || this.currentDevice == null || !currentDevice.getUUID().equals(this.currentDevice.getUUID())) {
            if (this.currentDevice == null) {
                if (isCasting()) {
                    Message message = uiHandler.obtainMessage(2);
                    message.arg1 = 3;
                    uiHandler.sendMessage(message);
                }
            }
            return;
        }
        ResultInfo resultInfo = currentDevice.getInfo();
        if (resultInfo == null || resultInfo.value == null) {
            return;
        }

        if (currentDevice.getInfo() == null || currentDevice.getInfo().value == null) {
            return;
        }

        // Reports are acted on only when the device's key equals Utils.getQiyiId(). Reports from a
        // device controlled under another key return here.
        if (!Utils.getQiyiId().equals(currentDevice.getInfo().value.key)) {
            return;
        }

        this.currentDevice = currentDevice;
        int playerState = resultInfo.value.player_state;

        // Player state 3 while casting is forwarded as is and returns before the short-video and
        // same-video checks, so message 5 is not posted for it.
        if (playerState == 3 && isCasting()) {
            scrollableLayout.setDisEnableFlag(false);
            Message message = uiHandler.obtainMessage(2);
            message.arg1 = playerState;
            uiHandler.sendMessage(message);
            return;
        }
        boolean isPush = isPushingShortVideo(currentDevice);
        LogUtil.i("shortLog: isPush" + isPush);
        // Message 5 is posted for every report that gets past the checks above, before the
        // short-video branch decides anything.
        Message message = uiHandler.obtainMessage(5);
        uiHandler.sendMessage(message);
        // A short video on the device counts as "not this album". The flag is remembered and the
        // cast view gets state 3, as for a different video.
        if (isPush) {
            isPushPreShortVideo = true;
            message = uiHandler.obtainMessage(2);
            message.arg1 = 3;
            uiHandler.sendMessage(message);
            return;
        } else {
            String doc_id = getAlbumId();
            String qipu_id = getQipuId();
            // The device counts as playing this page's video when the album/qipu ids match a cast
            // video or the device doc id equals mAlbumInfo.doc_id.
            boolean issame = Utils.checkIsCastedVideo(doc_id, qipu_id) || isSameDocId();
            scrollableLayout.setDisEnableFlag(issame);
            if (issame && (mCurrentInfo != null)) {
                // Device details are forwarded only when the device tvid differs from the episode
                // held in mCurrentInfo.
                if (!DeviceUtil.getDeviceTvid().equals(mCurrentInfo.tv_id)) {
                    DetailDataManager.Companion.getInstance().notifyDeviceMsg(currentDevice);
                }
            }
            if (issame) {
                if (castViewManager != null && !isCasting()) {
                    uiHandler.sendEmptyMessage(0);
                }
                getOnlyHeData();
                message = uiHandler.obtainMessage(2);
                message.arg1 = playerState;
                uiHandler.sendMessage(message);
            } else {
                if (isCasting()) {
                    scrollableLayout.setDisEnableFlag(false);
                    message = uiHandler.obtainMessage(2);
                    message.arg1 = 3;
                    uiHandler.sendMessage(message);
                }
            }

            if (issame) {
                // 当前视频已投屏时关闭摇一摇提示
                if (shakeScreenProjectionDialog != null && shakeScreenProjectionDialog.isShowing()) {
                    shakeScreenProjectionDialog.dismiss();
                    // Auto-dismissing the shake hint counts as a click and is persisted, so the
                    // clickTime < 1 check in initView keeps the hint hidden on later pages.
                    clickTime++;
                    MmkvKt.getMmkv().encode("save_shake_click_time", clickTime);
                }
            }
        }
    }

    /**
     * False when the device doc id or the album is null.
     */
    private boolean isSameDocId() {
        String playerDocid = DeviceUtil.getDeviceDocId();
        if (playerDocid != null && mAlbumInfo != null && playerDocid.equals(mAlbumInfo.doc_id)) {
            return true;
        }
        return false;
    }

    /**
     * Returns "" rather than null when any link of the chain is missing.
     */
    private String getEntityId() {
        if (mAlbumInfo != null && mAlbumInfo.video_lib_meta != null && mAlbumInfo.video_lib_meta.entity_id != null) {
            return mAlbumInfo.video_lib_meta.entity_id;
        } else {
            return "";
        }
    }

    private boolean isPushingShortVideo(Device device) {
        boolean isPush = false;
        isPush = DeviceUtil.isShortVideo(device);
        if (isPush) {
            return isPush;
        }
        if (shortListData != null) {
            String videoId = DeviceUtil.checkDeviceValue(device).video_id;
            if (!Utils.isEmptyOrNull(videoId)) {
                for (int i = 0; i < shortListData.size(); i++) {
                    ShortVideoInfo shortVideoInfo = shortListData.get(i);
                    // The id is turned into a string so it can be compared with the device's
                    // string video_id.
                    if (videoId.equals("" + shortVideoInfo.id)) {
                        return true;
                    }
                }
            }
        }
        return isPush;
    }


    /**
     * False while no cast view manager exists.
     */
    public boolean isCasting() {
        if (castViewManager == null) return false;
        return castViewManager.isCast();
    }

    private void getOnlyHeData() {
        // The extra data is requested only while the device plays the exact episode held in
        // mCurrentInfo.
        if (mCurrentInfo != null && mCurrentInfo.tv_id != null && mCurrentInfo.tv_id.equals(DeviceUtil.getDeviceTvid())) {
            DeviceUtil.getOnlyHeData(VideoNativeDetailActivity.this);
        }
    }

    @Override
    public void onlyHeDataInfo(final OnlyHeRequestInfo onlyHeRequestInfo) {
        // The result is applied on the UI thread, and castViewManager must exist by the time it
        // arrives.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                castViewManager.refreshOnlyHeView(onlyHeRequestInfo);
            }
        });
    }



    private IqiyiAlbumInfo.IqiyiVideoInfo mCurrentInfo;
    public static AlbumInfo.AlbumDocInfo createAlbumInfoParams(Object object) {
        if (object instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
            HotRecommendInfo.ResourcePlaceItemInfo placeItemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) object;
            return setParamsForAlbum(placeItemInfo.docId, placeItemInfo.imghUrl, placeItemInfo.entityId,
                    placeItemInfo.title, placeItemInfo.qipuId, placeItemInfo.webUrl, placeItemInfo.source);
        } else if (object instanceof BillboardInfo.CnfContentInfo) {
            BillboardInfo.CnfContentInfo infoItem = (BillboardInfo.CnfContentInfo) object;
            // Billboard items pass qipuId as the entity id as well as the qipu id.
            return setParamsForAlbum(infoItem.docId, infoItem.imghUrl, infoItem.qipuId,
                    infoItem.title, infoItem.qipuId, infoItem.videoUrl, infoItem.siteId);
        } else {
            // Any other type gets a bare AlbumDocInfo with none of these fields set.
            return new AlbumInfo.AlbumDocInfo();
        }

    }

    private volatile AlbumInfo.AlbumDocInfo mAlbumInfo;
    private boolean isRequestData;

    public static BuilderParam mParam;

    public static void startVideoNativeActivity(BuilderParam param) {
        LogUtil.i("start video native params:" + param.toString());
        AlbumInfo.AlbumDocInfo albumDocInfo = null;
        String qipuId = param.qipuId;
        String title = param.title;
        String docId = null;
        String videoUrl = null;
        String channel = null;
        //是否需要从播放记录读取集数和tvId
        boolean isReadHistory = (!param.isNext && !param.isFromSearch) || (param.isFromSearch && !isFromSearchResult);
        if (isReadHistory) {
            String albumId = "";
            if (param.data instanceof AlbumInfo.AlbumDocInfo) {
                albumId = ((AlbumInfo.AlbumDocInfo) param.data).albumId;
            }

            try {
                int episode = Utils.readEpisodeFromHistory(param.docId, albumId, param.title, param.episode);
                param.setEpisode(episode);
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }

            String tvId = Utils.readTvId(param.docId, param.title);
            if (Utils.isEmptyOrNull(tvId)) {   //通过albumId找到播放历史
                try{
                    tvId = Utils.readTvIdForAid(albumId);
                }catch (Exception e){
                    LogUtil.e(e.getMessage());
                }
            }
            // The tvId from history replaces param.tvId only when the caller asked for it with
            // isReadHistoryTvId.
            if (!Utils.isEmptyOrNull(tvId) && param.isReadHistoryTvId) {
                param.tvId = tvId;
            }
        }

        if ("iqiyi".equals(param.siteId)) {
            Utils.convertIqiyiId(param.tvId, true);
            Utils.convertIqiyiId(param.qipuId, false);
        }
        // Falls back to the history tvId when the caller gave neither tvId nor videoId. The
        // variety flag is set only if one was found.
        if (Utils.isEmptyOrNull(param.tvId) && Utils.isEmptyOrNull(param.videoId) && !isFromSearchResult) {
            String tvId = Utils.readTvId(param.docId, param.title);
            param.tvId = tvId;
            if (!Utils.isEmptyOrNull(tvId)) {
                param.setNeedTvIdForVariety(true);
            }
        }

        // mParam is static and must be set here, before the acfun branch and the qipuId fallback
        // below read fc, tvId and data from it.
        mParam = param;
        if (param.data instanceof AlbumInfo.AlbumDocInfo) {
            albumDocInfo = (AlbumInfo.AlbumDocInfo) param.data;
            Utils.convertIqiyiId(param.data);
            if (!Utils.isEmptyOrNull(albumDocInfo.qipu_id)) {
                qipuId = albumDocInfo.qipu_id;
            }
            if (albumDocInfo != null) {
                // 如果videoInfos大于1 且不是来自搜索 设置videoInfo = null
                if (albumDocInfo.videoinfos != null && albumDocInfo.videoinfos.size() > 1 && !param.isFromSearch) {
                    albumDocInfo.videoinfos = null;
                }
                param.isRequestData = true;
                if (albumDocInfo.video_lib_meta != null && albumDocInfo.video_lib_meta.title != null && Utils.isEmptyOrNull(title)) {
                    title = albumDocInfo.video_lib_meta.title;
                }
                docId = param.docId;
                param.setVideoUrl(albumDocInfo.albumLink);
            } else {
                if (albumDocInfo != null && albumDocInfo.videoinfos != null && albumDocInfo.videoinfos.size() >= param.episode) {
                    AlbumInfo.VideoInfo videoInfo = albumDocInfo.videoinfos.get(param.episode - 1);
                    if (videoInfo != null) {
                        param.setVideoUrl(videoInfo.itemLink);
                    }
                }
            }
        } else if (param.data instanceof BillboardInfo.CnfContentInfo) {
            if (param.data != null)
                title = ((BillboardInfo.CnfContentInfo) param.data).title;
            docId = ((BillboardInfo.CnfContentInfo) param.data).docId;
            if (param.data != null && ((BillboardInfo.CnfContentInfo) param.data).videoUrl != null) {
                param.setVideoUrl(((BillboardInfo.CnfContentInfo) param.data).videoUrl);
            }
            param.isRequestData = true;
        } else if (param.data instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
            qipuId = ((HotRecommendInfo.ResourcePlaceItemInfo) param.data).qipuId;
            title = param.title;
            docId = param.docId;
            param.setVideoUrl(((HotRecommendInfo.ResourcePlaceItemInfo) param.data).webUrl);
            param.isRequestData = true;
        }

        // A positive videoType replaces the album's channel with its number as text.
        if (param.videoType > 0 && albumDocInfo != null) {
            albumDocInfo.channel = "" + param.videoType;
        }

        if (Utils.isEmptyOrNull(param.title) && !Utils.isEmptyOrNull(title)) {
            param.setTitle(title);
        }

        // The album's siteId wins over param.siteId when an album is present.
        String site = albumDocInfo != null ? albumDocInfo.siteId : param.siteId;
        boolean isAcfun = "acfun".equals(site);
        boolean isBigbilibili = "bilibili".equals(site);
        // acfun never opens this activity. With a configured app entry whose extra url is empty
        // and an Activity context it hands off to the third-party app. Otherwise it opens
        // WebVideoPlayActivity.
        if (isAcfun) {
            PushAppInfo.AppItemInfo appItemInfo = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(site);
            if (appItemInfo != null && appItemInfo.extra != null && Utils.isEmptyOrNull(appItemInfo.extra.url)
                    && param.context instanceof Activity) {
                String videoUrlo = mParam != null ? mParam.getVideoUrl() : "";
                JumpThirdAppDetailManager jumpThirdAppDetailManager = new JumpThirdAppDetailManager(param.context, docId, site, albumDocInfo.albumTitle, albumDocInfo, videoUrlo, null, null);
                jumpThirdAppDetailManager.startJump();
                return;
            }
            String albumLink = null;
            if (albumDocInfo != null) {
                channel = albumDocInfo.channel;
            } else {
                channel = "";
            }

            // A channel like "1,6" becomes "6". "1," splits to one element and stays unchanged.
            if (channel != null && channel.contains(",")) {
                String[] split = channel.split(",");
                if (split != null && split.length > 1) {
                    channel = split[1];
                }
            }
            if (albumDocInfo == null) {
                albumLink = param.getVideoUrl();
            } else {
                albumLink = albumDocInfo.albumLink;
            }
            videoUrl = param.videoUrl;
            Intent i = new Intent(param.context, WebVideoPlayActivity.class);
            String fc = mParam != null ? mParam.fc : "";
            i.putExtra("fc", fc);
            // The search-result video URL wins over the album link only when isFromSearchResult is
            // set and the URL is not empty.
            i.putExtra("URL", isFromSearchResult && !Utils.isEmptyOrNull(videoUrl) ? videoUrl : albumLink);
            i.putExtra("VideoName", albumDocInfo == null ? param.title : albumDocInfo.albumTitle);
            i.putExtra("channel", channel);
            param.context.startActivity(i);
            return;
        }

        Intent i = new Intent(param.context, VideoNativeDetailActivity.class);
        i.putExtra("AlbumInfo", albumDocInfo);
        i.putExtra("fc", mParam == null?"":mParam.fc);
        // With isRequestData set, docId comes from the branch above (param.docId or the billboard
        // docId). Otherwise it comes from param.docId.
        i.putExtra("docId", !param.isRequestData ? param.docId : docId);
        i.putExtra("isRequest", param.isRequestData);
        i.putExtra("siteId", param.siteId);
        // CLEAR_TOP reuses an existing instance of this page in the task and closes the activities
        // above it, instead of stacking a second detail page.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (param.isRequestData) {
            i.putExtra("title", title);
            i.putExtra("qipuId", qipuId);
        }

        // Without a qipuId the fallback order is mParam.tvId, then the first video info's qipu_id,
        // then the album's albumId.
        if (Utils.isEmptyOrNull(qipuId)) {
            String id = (mParam != null ? mParam.tvId : "");
            if (Utils.isEmptyOrNull(id)) {
                if (mParam != null && mParam.data instanceof AlbumInfo.AlbumDocInfo) {
                    List<AlbumInfo.VideoInfo> list = ((AlbumInfo.AlbumDocInfo) mParam.data).videoinfos;
                    if (list != null && list.size() > 0) {
                        if (list.get(0) != null) {
                            id = list.get(0).qipu_id;
                        }
                    }
                    if (Utils.isEmptyOrNull(id)) {
                        id = ((AlbumInfo.AlbumDocInfo) mParam.data).albumId;
                    }
                }
            }
            i.putExtra("qipuId", id);
        }
        // An Application context has no task, and Android requires FLAG_ACTIVITY_NEW_TASK to start
        // an activity from it.
        if (param.context instanceof Application) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        param.context.startActivity(i);
    }


    private void initView() {
        reTopTitleLayout.setBackgroundColor(ViewUtil.getColor(R.color.c_424242));
        ImageView backIv = (ImageView) reTopTitleLayout.findViewById(R.id.ivBack);
        backIv.setImageResource(R.drawable.ic_back_white);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();

            }
        });
        // Inflated without a parent, so its root layout params apply only once it is added to a
        // container.
        mNoWifiLayout = LayoutInflater.from(VideoNativeDetailActivity.this).inflate(R.layout.activity_native_detail_no_wifi_layout, null);
        scrollableLayout.getHelper().setCurrentScrollableContainer(new ScrollableHelper.ScrollableContainer() {
            @Override
            public View getScrollableView() {
                return llShortLayout;
            }
        });
        scrollableLayout.setmScrollListener(new Action1<ScrollableLayout.DIRECTION>() {
            @Override
            public void invoke2(ScrollableLayout.DIRECTION direction) {
                LogUtil.e("direction:", "" + direction);
                checkVideoViewLocation(direction);
                if (mDetailADCard == null || mDetailADCard.getAdView() == null) return;

                int[] position = new int[2];
                mDetailADCard.getAdView().getLocationInWindow(position);
                int currentX = position[0];
                int currentY = position[1];
                // The ad counts as scrolled off the top once its window y is above the top by more
                // than its height minus 82dp. Example: height 300px, 82dp = 246px at 3x density,
                // so the limit is y < -54. adShowAdd runs once each time it comes back.
                if (-currentY > mDetailADCard.getAdView().getHeight() - Utils.dip2px(82)) {
                    isAdTop = true;
                } else {
                    if (isAdTop) {
                        mDetailADCard.adShowAdd();
                        isAdTop = false;
                    }
                }
            }
        });

        scrollableLayout.getHelper().setmIsTopFunc(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return ScrollableHelper.isRecyclerViewTop(rlvRecycler);
            }
        });

        scrollableLayout.setmHeadViewExtraHeightFun(new Func0<Integer>() {
            @Override
            public Integer call() {
                // Shrinks the header height the scroll layout works with by 52dp.
                return -Utils.dip2px(52);
            }
        });

        // Scrolling starts disabled.
        scrollableLayout.setEnableScroll(false);
        changeVideoViewHeight();

        // The shake-to-cast hint is built only when this video isn't already on the device. It is
        // shown only while the stored click count is below 1.
        boolean issame = Utils.checkIsCastedVideo(getAlbumId(), getQipuId()) || isSameDocId();
        if (!issame) {
            shakeScreenProjectionDialog = new ShakeScreenProjectionDialog(VideoNativeDetailActivity.this, R.style.MyDialog, R.drawable.shake_icon, "摇一摇立即投屏", R.drawable.btn_iknow_icon, new ShakeScreenProjectionDialog.ListenerClick() {
                @Override
                public void btnClick() {
                    clickTime++;
                    MmkvKt.getMmkv().encode("save_shake_click_time", clickTime);
                    shakeScreenProjectionDialog.dismiss();
                }
            });
            // clickTime is loaded before the dialog shows, so the button handler increments the
            // stored count rather than starting again from 0.
            clickTime = MmkvKt.getMmkv().decodeInt("save_shake_click_time");

            if (clickTime < 1) {
                shakeScreenProjectionDialog.show();
            }
        }
    }

}
