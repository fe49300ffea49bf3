package module.web.activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import common.base.activity.BaseActivity;
import common.base.control.CastBaseController;
import common.base.push.IPushBack;
import common.base.push.QiyiVideoPush;
import common.interfaces.DeviceChooseInterface;
import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IGetOrientationInfo;
import common.interfaces.INotifySelectEpisodeListener;
import common.interfaces.IOnlyHeDataCallback;
import common.interfaces.IScreenRotate;
import common.listener.NativeOrientationListener;
import common.manager.ApiServiceManager;
import common.manager.CastViewManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigHomeManager;
import common.manager.ConfigPushAppManager;
import common.manager.EarphoneManager;
import common.manager.HistoryUpdateManager;
import common.manager.JumpThirdAppDetailManager;
import common.manager.NativeVideoDataManager;
import common.manager.NativeVideoWebManager;
import common.manager.PingBackWrapManager;
import common.manager.ShakeDetectorManager;
import common.utils.tool.LogUtil;
import common.utils.tool.ScreenUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.CastHalfScreenView;
import common.view.ShakeScreenProjectionDialog;
import java.util.ArrayList;
import java.util.List;

import module.home.control.AdDataCallbackInfo;
import module.home.control.ScrollableLayout;
import module.home.model.HomeConfigInfo;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.pushscreen.model.DocInfo;
import module.qimo.aidl.Device;
import module.rewardVideoTask.card.VideoDetailRewardActivityCard;
import module.videodetail.DetailDataManager;
import module.videodetail.card.CacheListAndGridDetailViewCardBase;
import module.videodetail.card.ListAndGridDetailViewCard;
import module.videodetail.card.VideoDetailADCard;
import module.videodetail.card.VideoDetailIntrolCard;
import module.videodetail.card.VideoDetailLoginCard;
import module.videodetail.card.VideoDetailTitleCard;
import module.videodetail.card.VideoDetailVideosCard;
import module.videodetail.card.VideoIntroView;
import module.videodetail.detailinterface.IDetailItemNotify;
import module.web.control.ShortVideoRecyclerViewCard;
import module.web.control.VideoPopContainerHelper;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.ShortVideoInfo;

import retrofit2.Call;
import retrofit2.Response;
import support.iqiyi.login.PassportCallbackImpl;
import tv.landerel.androidphone.R;

/**
 * Native detail page for one album. It loads doc info, shows the episode, intro and short-video
 * cards, and handles casting to a device and an optional interstitial ad when the page is opened
 * from a scan.
 */
public class VideoNativeDetailActivity extends BaseActivity
        implements INotifySelectEpisodeListener, IDetailItemNotify, IScreenRotate, IGetOrientationInfo, IPushBack, CastBaseController.IEpisodeRelative,
        EarphoneManager.IEarphoneCallback, IOnlyHeDataCallback, NativeVideoWebManager.IAppUrlCallback, CacheListAndGridDetailViewCardBase.ICacheInfoInterface, FromSiteWriteHistory {

    public static final String TAG = "DetailVideoTag";
    public static final int VIDEO_NATIVE_CLICK_TIME = 1;
    protected VideoDetailLoginCard mLoginCard;
    VideoDetailIntrolCard mIntroCard;
    VideoDetailVideosCard mVideosCard;
    @BindView(R.id.videoDetailId)
    LinearLayout mDetailRView;
    @BindView(R.id.videoViewId)
    RelativeLayout mVideoView;
    @BindView(R.id.slHeadView)
    RelativeLayout slHeadView;
    @BindView(R.id.btnThirdPartH5)
    TextView btnThirdPartH5;
    @BindView(R.id.tvShortTitle)
    TextView tvShortTitle;
    @BindView(R.id.vShortLineId)
    View vShortLine;
    @BindView(R.id.llShortLayout)
    LinearLayout llShortLayout;
    @BindView(R.id.rlThirdPartPlayLayout)
    RelativeLayout rlPlayLayout;
    @BindView(R.id.rlNativePageLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.flDialogEp)
    FrameLayout mFlDialogEp;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivThirdPartBg)
    SimpleDraweeView ivBgImg;
    @BindView(R.id.ivThirdPartCast)
    FrameLayout ivCast;
    @BindView(R.id.reTopTitleView)
    RelativeLayout reTopTitleLayout;
    @BindView(R.id.llTitleLayout)
    LinearLayout reTopTitleView;
    VideoIntroView mIntrolView;
    @BindView(R.id.rRecyclerView)
    RecyclerView rlvRecycler;
    @BindView(R.id.tvCacheText)
    TextView tvCache;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private VideoDetailADCard mDetailADCard;
    private VideoDetailTitleCard mTitleCard;
    private ListAndGridDetailViewCard mPopGridCard;
    private ListAndGridDetailViewCard mPopListCard;
    private NativeVideoWebManager mWebManager = null;
    private int mCurrentChannel = 6;
    private int mEpsiode = 1;
    private String mLoadWebUrl = null;
    private boolean isNetConnected = false;
    private boolean isFront = true;
    private boolean noWifiUpdateDetail = false;
    private boolean isDestroy = false;
    private boolean isPingbackNavi = false;
    private boolean isPushPreShortVideo = false;
    private boolean isStartingShake = false;
    private int clickTime = 0;
    private boolean isShaking = false;
    private boolean isBakSSP = false;
    private boolean isAdTop = false;
    private boolean isAutoRotateOn = false;
    private boolean isEpisodeChooseClick = false;
    private boolean isVideoPrepared = false;
    private boolean isScrollable = false;
    private LoginRequestCallback requestCallback;
    private int sysUiFlag = 0;
    private UIHandler uiHandler;
    private String mDocId;

    // 视频相关数据参数
    private volatile AlbumInfo.AlbumDocInfo mAlbumInfo;
    private IqiyiAlbumInfo.IqiyiVideoInfo mCurrentInfo;
    private List<ShortVideoInfo> shortListData;
    private List<DocInfo.ClusterInfos> clusterInfoList;

    // 短视频卡片
    private VideoDetailRewardActivityCard activityCard;
    private ShortVideoRecyclerViewCard mShortCard;
    private ShakeScreenProjectionDialog shakeScreenProjectionDialog;
    private ShakeDetectorManager mShakeDetector;
    private EarphoneManager earphoneManager;
    private VideoPopContainerHelper mPopUpHelper;
    private JumpThirdAppDetailManager jumpThirdAppDetailManager;

    private CastViewManager castViewManager;


    /**
     * 爱奇艺推送到电视参数
     */
    private QiyiVideoPush.Builder qiyiPushBuilder;
    private QiyiVideoPush qiyiVideoPush;
    private Device currentDevice;
    private NativeOrientationListener mOrientationListener;
    private View mNoWifiLayout;
    private boolean hasNoNet = false;
    private boolean isRequestData;
    private LanderelTrackForActivity trackActivityApi;
    /**
     * @Desc: 业务相关数据
     */
    public static int JOINT_CAST_NUM = 39;
    public static boolean isFromSearchResult = false;
    // 扫一扫
    public static BuilderParam mParam;
    private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;
    private PingBackWrapManager pingBackWrapManager;
    private TTFullScreenVideoAd ttAd;
    private UnifiedInterstitialAD iad;
    /**
     * Static and shared by every instance. It is reset on each onCreate.
     */
    private static boolean isJumped = false;
    private ConfigPushAppManager mAppManager;
    private long castPosition;
    private AdDataCallbackInfo adInfo;
    private String posId;
    private String mSchemeUrl;

    /**
     * A load error ends the ad flow through adFailed.
     */
    private final TTAdNative.FullScreenVideoAdListener ttFullScreenVideoAdListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            LogUtil.e("load ttad fail: " + message);
            adFailed();
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            // The ad is only stored here. It is shown later, from the cached callback.
            ttAd = ttFullScreenVideoAd;
            ttAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdVideoBarClick() {
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onSkippedVideo() {
                }
            });
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            // The show runs on the UI thread and clears ttAd afterwards, so a repeated cache
            // callback cannot show the same ad twice.
            runOnUiThread(() -> {
                if (ttAd != null) {
                    ttAd.showFullScreenVideoAd(VideoNativeDetailActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
                    ttAd = null;
                }
            });
            // Loading is reported at once, before the posted show has run.
            adLoaded();
        }

        @Override
        public void onFullScreenVideoCached() {

        }
    };
    private final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener ttFullScreenVideoAInteractionListener =
            new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    adDisplayed();
                }

                @Override
                public void onAdVideoBarClick() {
                    adClicked();
                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }
            };
    private final UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {
            LogUtil.i("AD for scan push", "onADReceive");
            // A received interstitial is shown immediately. Both onNoAD and onRenderFail count as
            // failure, and exposure counts as display.
            showAD();
            adLoaded();
        }

        @Override
        public void onVideoCached() {
            LogUtil.i("AD for scan push", "onVideoCached");
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtil.i("AD for scan push", "onNoAD " + adError.getErrorMsg());
            adFailed();
        }

        @Override
        public void onADOpened() {
            LogUtil.i("AD for scan push", "onADOpened");
        }

        @Override
        public void onADExposure() {
            LogUtil.i("AD for scan push", "onADExposure");
            adDisplayed();
        }

        @Override
        public void onADClicked() {
            LogUtil.i("AD for scan push", "onADClicked");
            adClicked();
        }

        @Override
        public void onADLeftApplication() {
            LogUtil.i("AD for scan push", "onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            LogUtil.i("AD for scan push", "onADClosed");
        }

        @Override
        public void onRenderSuccess() {
            LogUtil.i("AD for scan push", "onRenderSuccess");
        }

        @Override
        public void onRenderFail() {
            LogUtil.i("AD for scan push", "onRenderFail");
            adFailed();
        }

    };


    public void setCastPosition(long currentPosition) {
        // Zero or negative positions are ignored, so the last real playback position is kept for
        // the next cast.
        if (currentPosition > 0) {
            this.castPosition = currentPosition;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These shared singletons are cleared before this page registers with DetailDataManager,
        // so data left by an earlier detail page is never read.
        NativeVideoDataManager.getmInstance().releaseData();
        DetailDataManager.Companion.getInstance().releaseData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_native_detail);
        trackActivityApi = LanderelTrackForActivity.Companion.create(this);
        DetailDataManager.Companion.getInstance().reqisterNotify(this);
        // Binding must come before CastViewManager and initView, which use the bound views such as
        // rlPlayLayout and scrollableLayout.
        ButterKnife.bind(this);
        ScreenUtil.setImmersiveModeForVideoActivity(getWindow());
        isJumped = false;
        // Captured after immersive mode is applied, so the saved flags already include it.
        sysUiFlag = getWindow().getDecorView().getSystemUiVisibility();
        castViewManager = new CastViewManager(this, rlPlayLayout, new DeviceChooseInterface() {
            @Override
            public void onItemClick(Device device, boolean isSuccess, boolean... isIqiyi) {
                // The varargs flag may be absent. Only an explicit true first flag triggers the
                // iQiyi push.
                if (isIqiyi.length >= 1) {
                    if (isIqiyi[0]) {
                        // castPosition is in milliseconds. History takes seconds, while the push
                        // builder gets the raw milliseconds, e.g. 125000 gives 125 and "125000".
                        long time = castPosition / 1000;
                        updateIqiyiHistoryTo((int) time);
                        if (qiyiPushBuilder != null) {
                            qiyiPushBuilder.setProgress(castPosition + "");
                        }
                        CastHalfScreenView.isClickPush = true;

                        qiyiPush(true);
                    }
                }
            }
        });
        castViewManager.setScrollableLayout(scrollableLayout);

        CommonDialogManager.getInstance().showLoadNewDialog(this);
        uiHandler = new UIHandler(this);

        /**************爱奇艺推送到电视相关**************************************************/
        qiyiPushBuilder = new QiyiVideoPush.Builder();
        isNetConnected = Utils.isConnectNetWork();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /**************end**************************************************/
        mHistoryBuilder = new HistoryUpdateManager.HistoryParamsBuilder();

        mAppManager = ConfigPushAppManager.getInstance();

        earphoneManager = EarphoneManager.getmInstance();
        earphoneManager.init(this, this);
        initView();
        initOrientation();
        initIntentData();
        // The flag is true only during this startup call, so onNetChange can tell the first check
        // apart from a real network change.
        noWifiUpdateDetail = true;
        onNetChange(Utils.getNetworkState(this), Utils.isConnectNetWork() ?
                NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED);
        noWifiUpdateDetail = false;
        currentDevice = Utils.getControlDevice();
        // disposeData runs only when transformData returns false.
        if (!transformData()) {
            disposeData();
        }
        PassportCallbackImpl.addAction(VideoNativeDetailActivity.class.hashCode(), obj -> runOnUiThread(() -> {
        }));
        sendShowAllPingBack();

        // The H5 button is hidden in review mode.
        btnThirdPartH5.setVisibility(ConfigHomeManager.getInstance().isReviewMode() ? View.GONE : View.VISIBLE);

        trackActivityApi.sendShowTrack(scrollableLayout, LanderelTrackContants.Rpage.PLAY_NATIVE);
        trackActivityApi.sendShowTrack(slHeadView, LanderelTrackContants.Rpage.PLAY_NATIVE, LanderelTrackContants.Block.PLAYER, "");

        // 根据广告配置，设置播放页广告是否展示
        boolean hideAd = true;
        HomeConfigInfo.ItemInfo adItem = ConfigHomeManager.getInstance().getPlayNativePopupAd();
        hideAd = adItem == null || adItem.extra == null ? hideAd : isHideAd(adItem.extra.ruleConfig);

        // The ad is requested only for scan entries. A false hideAd already implies that adItem
        // and adItem.extra are non-null.
        if (mParam != null && mParam.fc != null && mParam.fc.contains("scan") && !hideAd) {
            adInfo = new AdDataCallbackInfo(adItem.extra.ruleConfig);
            getIAD();
        }
    }

    public void changeVideoDetailText() {
        // mAlbumInfo must be set before this is called. The collection check runs first, so the
        // live styling applies only to non-collections.
        String albsType = mAlbumInfo.albsType;
        if (isCollection()) {
            TextView tvEpisode = findViewById(R.id.tvEpisodeTitle);
            if (tvEpisode != null) {
                tvEpisode.setText(mAlbumInfo.albumTitle);
            }
        } else if ("live".equals(albsType)) {
            TextView btnThirdPartBack = findViewById(R.id.btnThirdPartH5);
            Drawable drawableRight = ViewUtil.setColorDrawableFilter(StringUtil.getDrawable(R.drawable.video_play_phone_icon),
                    Utils.getResources().getColor(R.color.c_cccccc));
            // setCompoundDrawables draws nothing unless the bounds are set first.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            btnThirdPartBack.setCompoundDrawables(null, null, drawableRight, null);
            btnThirdPartBack.setTextColor(ViewUtil.getColor(R.color.c_cccccc));
        }
    }

    private void sendShowAllPingBack() {
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        // Without entry params, empty strings are sent instead.
        info.setFc(mParam == null ? "" : mParam.fc);
        info.setTitle(mParam == null ? "" : mParam.title);
        info.setS2_1(mParam != null ? mParam.siteId : "");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("show_all", info);
    }

    private void disposeData() {
        // tmpChannel is filled from channel only once and is not overwritten later.
        if (mAlbumInfo != null && mAlbumInfo.tmpChannel == null) {
            mAlbumInfo.tmpChannel = mAlbumInfo.channel;
        }

        // Offline, or with no album, nothing is requested and the loading dialog from onCreate is
        // dismissed here.
        if (mAlbumInfo != null && Utils.isConnectNetWork()) {
            // When the album starts beyond page 1 and no tvId was passed in, the first video of
            // the loaded page becomes the target episode.
            if (mAlbumInfo.startPageNo > 1 && mAlbumInfo.videoinfos != null && !mAlbumInfo.videoinfos.isEmpty()) {
                if (mParam != null && Utils.isEmptyOrNull(mParam.tvId) && mAlbumInfo.videoinfos.get(0) != null) {
                    mParam.tvId = mAlbumInfo.videoinfos.get(0).tvId;
                }
            }
            DetailDataManager.Companion.getInstance().setDocInfo(mAlbumInfo);
            requestDocInfo(mAlbumInfo.doc_id);
        } else {
            CommonDialogManager.getInstance().dismissLoadNewDialog();
        }
    }

    /**
     * Requests doc info for the album. On success, clusterInfoList is rebuilt with the doc itself
     * first, then its clusters. A null body yields an empty list with a null doc. A failure passes
     * null for both.
     */
    private void requestDocInfo(String docId) {
        ApiServiceManager.getmInstance().requestDocinfo(docId, "", new retrofit2.Callback<DocInfo>() {
            @Override
            public void onResponse(@NonNull Call<DocInfo> call, @NonNull Response<DocInfo> response) {
                DocInfo docInfo = response.body();
                clusterInfoList = new ArrayList<>();
                if (response.body() != null) {
                    DocInfo.ClusterInfos clusterInfos = new DocInfo.ClusterInfos();
                    // Missing title, image and site id fall back to the album's values. This
                    // requires mAlbumInfo to still be set when the response arrives.
                    docInfo.albumTitle = docInfo.albumTitle != null ? docInfo.albumTitle : mAlbumInfo.albumTitle;
                    docInfo.albumImg = docInfo.albumImg != null ? docInfo.albumImg : mAlbumInfo.albumImg;
                    docInfo.siteId = docInfo.siteId != null ? docInfo.siteId : mAlbumInfo.siteId;
                    ConfigPushAppManager configPushAppManager = ConfigPushAppManager.getInstance();
                    // The lookup uses the site id after the fallback has been applied.
                    PushAppInfo.AppItemInfo configInfo = configPushAppManager.getNetVideoInfoForKeyword(docInfo.siteId);
                    // The site name is taken from the doc, then the album, then the push-app
                    // config name, and otherwise is empty.
                    docInfo.siteName = docInfo.siteName != null ? docInfo.siteName :
                            mAlbumInfo.siteName != null ? mAlbumInfo.siteName :
                                    configInfo != null && configInfo.extra != null && configInfo.extra.name != null ? configInfo.extra.name : "";
                    clusterInfos.siteId = docInfo.siteId;
                    clusterInfos.docid = docInfo.docId;
                    clusterInfoList.add(clusterInfos);
                    if (docInfo.clusterinfos != null) {
                        clusterInfoList.addAll(docInfo.clusterinfos);
                    }

                }
                changeToUiThread(docInfo, clusterInfoList);
            }

            @Override
            public void onFailure(@NonNull Call<DocInfo> call, @NonNull Throwable t) {
                LogUtil.d(TAG, t.getMessage());
                changeToUiThread(null, null);
            }
        });
    }
}
