/*
 * Runs a native detail page for one album. It resolves the album from launch parameters or a
 * detail request, builds the title, login, intro, episode, ad and short-video cards, and lets the
 * user cast the chosen episode to a device or play it in a web or H5 player. The static
 * startVideoNativeActivity fills the shared static mParam and starts the page. onCreate reads the
 * intent and either starts transformData's request or goes straight to disposeData; requestDocInfo
 * then merges doc info, and changeToUiThread builds the views. Episode choices arrive through
 * selectItemNotifyIt and notifySelectEpisode, which update mCurrentInfo, the history builder and,
 * through presentBgIcon, the push builder, while device reports become UIHandler messages that
 * drive the cast views.
 */
package module.web.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import org.jetbrains.annotations.NotNull;
import retrofit2.Call;
import retrofit2.Response;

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
import common.interfaces.IViewCard;
import common.listener.NativeOrientationListener;
import common.manager.ApiServiceManager;
import common.manager.CacheChooseViewManager;
import common.manager.CastViewManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigHomeManager;
import common.manager.ConfigPushAppManager;
import common.manager.ControlPointManager;
import common.manager.DeviceVersionManager;
import common.manager.EarphoneManager;
import common.manager.HistoryUpdateManager;
import common.manager.JumpThirdAppDetailManager;
import common.manager.NativeVideoDataManager;
import common.manager.NativeVideoWebManager;
import common.manager.PingBackWrapManager;
import common.manager.PushVideoManager;
import common.manager.ShakeDetectorManager;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.generic.Func0;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.ScreenUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.BaseDialog;
import common.view.CastHalfScreenView;
import common.view.ShakeScreenProjectionDialog;
import module.home.control.AdDataCallbackInfo;
import module.home.control.ScrollableHelper;
import module.home.control.ScrollableLayout;
import module.home.model.BillboardInfo;
import module.home.model.HomeConfigInfo;
import module.home.model.HotRecommendInfo;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.pushscreen.model.DocInfo;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.QimoInfo;
import module.qimo.model.ResultInfo;
import module.queue.control.PushQueueController;
import module.queue.model.QueueParamsItem;
import module.rewardVideoTask.card.VideoDetailRewardActivityCard;
import module.videodetail.DetailDataManager;
import module.videodetail.card.BaseDetailViewCard;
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
import module.web.control.VideoDetailApiProxy;
import module.web.control.VideoPopContainerHelper;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.ShortVideoInfo;
import support.fresco.FrescoUtils;
import support.iqiyi.login.PassportCallbackImpl;
import support.iqiyi.login.QiyiLoginManager;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;

import tv.landerel.androidphone.R;

/**
 * Native detail page for one album. It loads doc info, shows the episode, intro and short-video
 * cards, and handles casting to a device and an optional interstitial ad when the page is opened
 * from a scan. It writes cast history itself and passes notSaveHistory to the web player, so the
 * same play is not written twice.
 */
public class VideoNativeDetailActivity extends BaseActivity
        implements INotifySelectEpisodeListener, IDetailItemNotify, IScreenRotate, IGetOrientationInfo, IPushBack, CastBaseController.IEpisodeRelative,
        EarphoneManager.IEarphoneCallback, IOnlyHeDataCallback, NativeVideoWebManager.IAppUrlCallback, CacheListAndGridDetailViewCardBase.ICacheInfoInterface, FromSiteWriteHistory {
    /**
     * Log tag that requestDocInfo passes to LogUtil when the doc-info call fails.
     */
    public static final String TAG = "DetailVideoTag";
    public static final int VIDEO_NATIVE_CLICK_TIME = 1;
    /**
     * Login card. It is null until createDetailView builds it, and is then refreshed on resume,
     * from the login callback through updateLoginUI, and by UIHandler on each CAST_STATUS_UPDATE.
     */
    protected VideoDetailLoginCard mLoginCard;
    VideoDetailIntrolCard mIntroCard;
    /**
     * Episode card. getTotalEpisode and getCurrentEpisode report 0 while it is null, and
     * jumpToH5Play takes its current episode unless that is -1.
     */
    VideoDetailVideosCard mVideosCard;
    /**
     * Container the cards are stacked in. createDetailView clears it and re-adds the card views on
     * each call, and onConfigurationChanged hides it in landscape.
     */
    @BindView(R.id.videoDetailId)
    LinearLayout mDetailRView; //详情界面的容器
    /**
     * Video header. changeVideoViewHeight and onConfigurationChanged size it, and
     * checkVideoViewLocation uses its bottom edge to decide when the title bar card shows.
     */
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
    /**
     * Hosts the cast views. CastViewManager is built on it, UIHandler passes its top as the
     * half-screen cast height, and presentBgIcon makes it visible.
     */
    @BindView(R.id.rlThirdPartPlayLayout)
    RelativeLayout rlPlayLayout;
    /**
     * Outer scrolling layout. Scrolling stays off until createShortList gets short videos, and is
     * switched off again while a popup shows or in landscape.
     */
    @BindView(R.id.rlNativePageLayout)
    ScrollableLayout scrollableLayout;
    /**
     * Frame that VideoPopContainerHelper uses to show the episode and intro popups over the page.
     */
    @BindView(R.id.flDialogEp)
    FrameLayout mFlDialogEp;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Background image. loadBgImg stores the last loaded URL as a tag under this view's own id, so
     * an equal URL is not loaded a second time.
     */
    @BindView(R.id.ivThirdPartBg)
    SimpleDraweeView ivBgImg;
    /**
     * Cast button. Besides taps, the shake detector and manualOnclickForVodPush reach onViewClick
     * with this view.
     */
    @BindView(R.id.ivThirdPartCast)
    FrameLayout ivCast;
    @BindView(R.id.reTopTitleView)
    RelativeLayout reTopTitleLayout;
    @BindView(R.id.llTitleLayout)
    LinearLayout reTopTitleView;
    /**
     * Intro popup view. Unlike the bound views it is created in createDetailView, and mPopUpHelper
     * shows it when the intro card is tapped.
     */
    VideoIntroView mIntrolView;
    @BindView(R.id.rRecyclerView)
    RecyclerView rlvRecycler;
    /**
     * Cache button. cacheVideoClick reads its Integer tag, where 3 and 2 stop with a toast, and
     * setCacheStatus styles it from site and paymark.
     */
    @BindView(R.id.tvCacheText)
    TextView tvCache;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private VideoDetailADCard mDetailADCard;
    private VideoDetailTitleCard mTitleCard;
    /**
     * Popup episode cards built by initCartForVideoView: the list card for channel 6 and the grid
     * card for other channels except 1. Each is registered with DetailDataManager when it is
     * created.
     */
    private ListAndGridDetailViewCard mPopGridCard;
    private ListAndGridDetailViewCard mPopListCard;
    /**
     * Web helper. onResume creates it only for sites accepted by checkOtherApp whose configured
     * app package is installed, and loadUrlForWeb does nothing while it is null.
     */
    private NativeVideoWebManager mWebManager = null;
    /**
     * Parsed channel. It stays 6 until checkVideoType finds a numeric channel; isFilm treats 1 as
     * film, and 6 picks the list card, episode type 3 and setVariety(true).
     */
    private int mCurrentChannel = 6;
    // 当前选的第几集
    private int mEpsiode = 1;
    /**
     * URL given to the web helper. initPlayerController sets it from the film's first video or
     * album link, and notifySelectEpisode sets it from the chosen episode.
     */
    private String mLoadWebUrl = null;
    // 是否有网络
    private boolean isNetConnected = false;
    /**
     * True between onResume and onStop; read through isFront().
     */
    private boolean isFront = true;
    // 是否需要更新详情
    private boolean noWifiUpdateDetail = false;
    /**
     * Set first thing in onDestroy. UIHandler reads it through getIsFinished and drops messages
     * once it is true.
     */
    private boolean isDestroy = false;
    /**
     * Makes the nav-bar show track fire once each time the title bar becomes visible; it is
     * cleared when the bar hides again.
     */
    private boolean isPingbackNavi = false;
    /**
     * Set when a device report shows a short video being cast. The CAST_SHORT_VIDEO handler clears
     * it and deselects the short list once the device stops playing short videos.
     */
    private boolean isPushPreShortVideo = false;
    /**
     * Together with mShakeDetector, keeps startShakeDetector from registering a second detector;
     * stopShakeDetector clears both.
     */
    private boolean isStartingShake = false;
    /**
     * Number of times the shake hint was closed, stored under "save_shake_click_time". initView
     * shows the hint only while the stored number is below 1.
     */
    private int clickTime = 0;
    /**
     * Set by the shake callback right before it clicks the cast button, so onViewClick tracks that
     * cast with action "shake" and then clears it.
     */
    private boolean isShaking = false;
    /**
     * Makes getIAD and the ad pingbacks read the backup SSP fields. adFailed turns it on at most
     * once, so the backup is tried once.
     */
    private boolean isBakSSP = false;
    /**
     * True while the ad card is scrolled mostly out of view; the scroll listener calls adShowAdd
     * when the card comes back and clears it.
     */
    private boolean isAdTop = false;
    /**
     * Read once from the system auto-rotate setting in initOrientation. It decides whether the
     * orientation listener is disabled at start and in onDestroy.
     */
    private boolean isAutoRotateOn = false;
    private boolean isEpisodeChooseClick = false; //是否是剧集标点击了换集
    private boolean isVideoPrepared = false;
    /**
     * True once createShortList has a non-empty list. onResume, the intro close action and
     * portrait rotation re-enable scrolling from it, and landscape rotation saves the current
     * scroll state into it.
     */
    private boolean isScrollable = false;
    /**登录回调**/
    private LoginRequestCallback requestCallback;
    /**
     * Decor-view UI flags taken in onCreate after immersive mode is applied;
     * hideNavigationBar(false) restores exactly these flags.
     */
    private int sysUiFlag = 0;
    /**
     * Created in onCreate on the main thread, so its messages are handled there; device callbacks
     * post cast updates to it.
     */
    private UIHandler uiHandler;
    /**
     * Doc id from the intent; episode callbacks later replace it with the album's or the caller's
     * doc id.
     */
    private String mDocId;

    // 视频相关数据参数
    private volatile AlbumInfo.AlbumDocInfo mAlbumInfo; //专辑信息
    private IqiyiAlbumInfo.IqiyiVideoInfo mCurrentInfo; //起播的视频 可以为空
    /**
     * Short videos for the album's entity. isPushingShortVideo matches device video ids against
     * it, and getSeriesVideos builds the follow-up queue from it.
     */
    private List<ShortVideoInfo> shortListData;
    /**
     * Built by requestDocInfo: an entry for the doc's own site comes first, then the doc's
     * clusterinfos. The intro card receives it.
     */
    private List<DocInfo.ClusterInfos> clusterInfoList;

    // 短视频卡片
    private VideoDetailRewardActivityCard activityCard;
    /**
     * Short-video list card. It is created the first time createShortList gets data and reused
     * after that.
     */
    private ShortVideoRecyclerViewCard mShortCard;//短视频
    /**
     * Shake hint dialog. initView builds it only when the current video is not already on the
     * device.
     */
    private ShakeScreenProjectionDialog shakeScreenProjectionDialog;
    private ShakeDetectorManager mShakeDetector;
    private EarphoneManager earphoneManager;
    /**
     * Popup helper. It is null until createDetailView runs, so callers such as onResume check it
     * before asking whether a popup is showing.
     */
    private VideoPopContainerHelper mPopUpHelper;
    /**
     * Third-party jump manager. It is created on the first push from startWebVideoActivity,
     * updated with new data later, and released in onDestroy.
     */
    private JumpThirdAppDetailManager jumpThirdAppDetailManager;

    /**
     * Cast view manager from onCreate. UIHandler drops every message while it is null, and finish
     * releases its data.
     */
    private CastViewManager castViewManager;


    /**
     * 爱奇艺推送到电视参数
     */
    private QiyiVideoPush.Builder qiyiPushBuilder;
    /**
     * Last push built by qiyiPush. UIHandler's message 165 uses it, and onDestroy releases it.
     */
    private QiyiVideoPush qiyiVideoPush;
    /**
     * 验证是投放设备，设备被删除或者断线后，删除投放控制界面
     **/
    private Device currentDevice;
    /**
     * Orientation listener; handed out through getOrientation and disabled in onDestroy when
     * auto-rotate was on.
     */
    private NativeOrientationListener mOrientationListener;
    /**
     * No-network view inflated without a parent. showNowifiLayout adds it to the decor view, and
     * changeVideoViewHeight sets its top margin to the video height.
     */
    private View mNoWifiLayout;
    // 是否出现过断网
    private boolean hasNoNet = false;
    /**
     * 判断内容是否有请求数据
     **/
    private boolean isRequestData;
    // landerel-pingback for Activity
    private LanderelTrackForActivity trackActivityApi;
    /**
     * @Desc: 业务相关数据
     */
    public static int JOINT_CAST_NUM = 39;
    //需要综合处理逻辑 从什么页面跳转过来 当前从搜索结果页面跳转
    public static boolean isFromSearchResult = false;
    // 扫一扫
    public static BuilderParam mParam;
    /**
     * Collects the fields of the next history write across initPlayerController, the episode
     * callbacks and startWebVideoActivity. finish sets it to null, and the writers that check for
     * null then skip.
     */
    private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;
    /**
     * Created on first use by the cache click, long presses and short-video clicks.
     */
    private PingBackWrapManager pingBackWrapManager;
    /**
     * 穿山甲广告
     **/
    private TTFullScreenVideoAd ttAd;
    /**
     * 广点通
     **/
    private UnifiedInterstitialAD iad;
    /**
     * Static guard for jumpToWebActivity: the first launch sets it, and later calls start nothing
     * until onCreate clears it.
     */
    private static boolean isJumped = false;
    /**
     * Push-app config; onResume uses it to find the site's app package.
     */
    private ConfigPushAppManager mAppManager;
    /**
     * Last positive device progress in milliseconds. It is divided by 1000 for history seconds
     * when a cast starts from the device chooser or manualOnclickForVodPush.
     */
    private long castPosition;
    /**
     * Set in onCreate only for scan-opened pages with ads enabled. The ad pingback methods read
     * its item without a null check, so they rely on this order.
     */
    private AdDataCallbackInfo adInfo;
    /**
     * SSP id the current interstitial was created with; getIAD builds a new interstitial when the
     * id changes.
     */
    private String posId;
    /**
     * Scheme URL from the web helper's callback; loadUrlForWeb clears it before each load.
     */
    private String mSchemeUrl;

    /**
     * Full-screen ad listener. The load callback keeps the ad and attaches interaction callbacks
     * that turn show and bar click into the display and click pingbacks.
     */
    private final TTAdNative.FullScreenVideoAdListener ttFullScreenVideoAdListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            LogUtil.e("load ttad fail: " + message);
            // A load error goes through adFailed, which retries once with the backup SSP when one
            // is configured.
            adFailed();
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            ttAd = ttFullScreenVideoAd;
            ttAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
            });
        }

        // Shows the kept ad on the UI thread and clears ttAd, so one loaded ad is shown once. The
        // success pingback is sent right after posting, before the show runs.
        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            runOnUiThread(() -> {
                if (ttAd != null) {
                    ttAd.showFullScreenVideoAd(VideoNativeDetailActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
                    ttAd = null;
                }
            });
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
    /**
     * Interstitial listener. A received ad is shown at once, exposure and click send pingbacks,
     * and both no-ad and render failure go through adFailed.
     */
    private final UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {
            LogUtil.i("AD for scan push", "onADReceive");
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


    /**
     * Keeps the last positive progress. A report of 0 or less leaves it unchanged, so 0 arriving
     * after 42000 keeps 42000.
     */
    public void setCastPosition(long currentPosition) {
        if (currentPosition > 0) {
            this.castPosition = currentPosition;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both data managers are cleared before this page registers with DetailDataManager below,
        // so data from an earlier detail page is not reused.
        NativeVideoDataManager.getmInstance().releaseData();
        DetailDataManager.Companion.getInstance().releaseData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_native_detail);
        trackActivityApi = LanderelTrackForActivity.Companion.create(this);
        DetailDataManager.Companion.getInstance().reqisterNotify(this);
        // ButterKnife binds the annotated views here; every step below that touches a bound view
        // must stay after this line.
        ButterKnife.bind(this);
        ScreenUtil.setImmersiveModeForVideoActivity(getWindow());
        // Clears the static jump guard so this page may open the web player once.
        isJumped = false;
        // Taken after immersive mode is set, so leaving landscape restores the immersive flags
        // rather than the defaults.
        sysUiFlag = getWindow().getDecorView().getSystemUiVisibility();
        // Device chooser callback. It acts only when the optional flag array has a first value of
        // true. A castPosition of 125400 ms becomes 125 s of history and progress "125400" before
        // qiyiPush(true).
        castViewManager = new CastViewManager(this, rlPlayLayout, new DeviceChooseInterface() {
            @Override
            public void onItemClick(Device device, boolean isSuccess, boolean... isIqiyi) {
                if (isIqiyi.length >= 1) {
                    if (isIqiyi[0]) {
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

        // Loading dialog. disposeData dismisses it when it cannot load; otherwise changeToUiThread
        // dismisses it after the views are built.
        CommonDialogManager.getInstance().showLoadNewDialog(this);
        uiHandler = new UIHandler(this);

        /**************爱奇艺推送到电视相关**************************************************/
        qiyiPushBuilder = new QiyiVideoPush.Builder();
        // Initial network state; onNetChange keeps it current, and initPlayerController refreshes
        // the cast state only when it is true.
        isNetConnected = Utils.isConnectNetWork();
        // Portrait is forced at start; onKeyDown returns here from landscape when back is pressed.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /**************end**************************************************/
        mHistoryBuilder = new HistoryUpdateManager.HistoryParamsBuilder();

        mAppManager = ConfigPushAppManager.getInstance();

        earphoneManager = EarphoneManager.getmInstance();
        // Registers this page as the earphone callback; finish releases the manager.
        earphoneManager.init(this, this);
        // initView runs before initIntentData, so its already-cast check has no album yet and
        // getAlbumId falls back to the launch parameters.
        initView();
        initOrientation();
        initIntentData();
        // The flag is true only around this call, so a page opened offline shows the no-network
        // view, while later disconnects only remove it.
        noWifiUpdateDetail = true;
        onNetChange(Utils.getNetworkState(this), Utils.isConnectNetWork() ?
                NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED);
        noWifiUpdateDetail = false;
        currentDevice = Utils.getControlDevice();
        // transformData returns true when it started a detail request or redirected to the web
        // player. Otherwise the intent's album info goes straight to disposeData.
        if (!transformData()) {
            disposeData();
        }
        // Registers an empty login action keyed by this class's hash code; finish removes it with
        // the same key.
        PassportCallbackImpl.addAction(VideoNativeDetailActivity.class.hashCode(), obj -> runOnUiThread(() -> {
        }));
        sendShowAllPingBack();

        // The phone-play button is hidden in review mode.
        btnThirdPartH5.setVisibility(ConfigHomeManager.getInstance().isReviewMode() ? View.GONE : View.VISIBLE);

        trackActivityApi.sendShowTrack(scrollableLayout, LanderelTrackContants.Rpage.PLAY_NATIVE);
        trackActivityApi.sendShowTrack(slHeadView, LanderelTrackContants.Rpage.PLAY_NATIVE, LanderelTrackContants.Block.PLAYER, "");

        // 根据广告配置，设置播放页广告是否展示
        boolean hideAd = true;
        HomeConfigInfo.ItemInfo adItem = ConfigHomeManager.getInstance().getPlayNativePopupAd();
        // hideAd stays true when there is no popup-ad item or it has no extra; otherwise isHideAd
        // decides from the item's rule config code.
        hideAd = adItem == null || adItem.extra == null ? hideAd : isHideAd(adItem.extra.ruleConfig);

        // Ads are requested only for pages whose fc contains "scan". adInfo is set before getIAD
        // because the listeners and pingbacks read it.
        if (mParam != null && mParam.fc != null && mParam.fc.contains("scan") && !hideAd) {
            adInfo = new AdDataCallbackInfo(adItem.extra.ruleConfig);
            getIAD();
        }
    }

    /**
     * Runs after a detail request. A collection shows the album title in the episode header, and a
     * live album greys the phone-play button text and its right-hand drawable.
     */
    public void changeVideoDetailText() {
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
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            btnThirdPartBack.setCompoundDrawables(null, null, drawableRight, null);
            btnThirdPartBack.setTextColor(ViewUtil.getColor(R.color.c_cccccc));
        }
    }

    /**
     * Sends the "show_all" pingback with fc, title and site from the static launch parameters, or
     * empty text when there are none.
     */
    private void sendShowAllPingBack() {
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setFc(mParam == null ? "" : mParam.fc);
        info.setTitle(mParam == null ? "" : mParam.title);
        info.setS2_1(mParam != null ? mParam.siteId : "");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("show_all", info);
    }

    /**
     * Copies channel into tmpChannel only when tmpChannel is unset, so getTypeVideo can still
     * compare the original channel later. It needs album info and a network; otherwise only the
     * loading dialog is dismissed and no cards are built.
     */
    private void disposeData() {
        if (mAlbumInfo != null && mAlbumInfo.tmpChannel == null) {
            mAlbumInfo.tmpChannel = mAlbumInfo.channel;
        }

        if (mAlbumInfo != null && Utils.isConnectNetWork()) {
            // A page that starts past the first page and has no tvId takes the first listed
            // video's tvId into the launch parameters.
            if (mAlbumInfo.startPageNo > 1 && mAlbumInfo.videoinfos != null && !mAlbumInfo.videoinfos.isEmpty()) {
                if (mParam != null && Utils.isEmptyOrNull(mParam.tvId) && mAlbumInfo.videoinfos.get(0) != null) {
                    mParam.tvId = mAlbumInfo.videoinfos.get(0).tvId;
                }
            }
            // The album is published to DetailDataManager before the doc-info request, whose
            // result then builds the views.
            DetailDataManager.Companion.getInstance().setDocInfo(mAlbumInfo);
            requestDocInfo(mAlbumInfo.doc_id);
        } else {
            CommonDialogManager.getInstance().dismissLoadNewDialog();
        }
    }

    /**
     * Both callbacks end in changeToUiThread, so the views are built even when the request fails;
     * the failure path passes nulls and the current album is used as it is.
     */
    private void requestDocInfo(String docId) {
        ApiServiceManager.getmInstance().requestDocinfo(docId, "", new retrofit2.Callback<DocInfo>() {
            @Override
            public void onResponse(@NonNull Call<DocInfo> call, @NonNull Response<DocInfo> response) {
                DocInfo docInfo = response.body();
                // A fresh cluster list is made for every response, so an empty body leaves it
                // empty instead of keeping an older list.
                clusterInfoList = new ArrayList<>();
                if (response.body() != null) {
                    DocInfo.ClusterInfos clusterInfos = new DocInfo.ClusterInfos();
                    // Missing title, image and site are filled from the current album before the
                    // cluster entry is made.
                    docInfo.albumTitle = docInfo.albumTitle != null ? docInfo.albumTitle : mAlbumInfo.albumTitle;
                    docInfo.albumImg = docInfo.albumImg != null ? docInfo.albumImg : mAlbumInfo.albumImg;
                    docInfo.siteId = docInfo.siteId != null ? docInfo.siteId : mAlbumInfo.siteId;
                    ConfigPushAppManager configPushAppManager = ConfigPushAppManager.getInstance();
                    PushAppInfo.AppItemInfo configInfo = configPushAppManager.getNetVideoInfoForKeyword(docInfo.siteId);
                    // Site name fallback: the response, then the album, then the configured app's
                    // extra name, then empty text.
                    docInfo.siteName = docInfo.siteName != null ? docInfo.siteName :
                            mAlbumInfo.siteName != null ? mAlbumInfo.siteName :
                                    configInfo != null && configInfo.extra != null && configInfo.extra.name != null ? configInfo.extra.name : "";
                    // The doc's own site goes first in the cluster list, ahead of the doc's
                    // clusterinfos.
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

        /**
         * Copies release date and description into the album. When a cluster has site id "iqiyi",
         * the album switches to that site and takes the doc's qipu id and the first video's tvId
         * and vid. Then the page is built on the UI thread.
         */
        private void changeToUiThread(final DocInfo docInfo, final List<DocInfo.ClusterInfos> clusterInfos) {
                runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                if (docInfo != null) {
                                        /** 将接口里的信息赋给AlbumInfo **/
                                        if(docInfo.releaseDate != null) {
                                                mAlbumInfo.releaseDate = docInfo.releaseDate;
                                        }
                                        if(docInfo.video_lib_meta != null && docInfo.video_lib_meta.description != null) {
                                                mAlbumInfo.video_lib_meta.description = docInfo.video_lib_meta.description;
                                        }
                                        if (clusterInfos != null && clusterInfos.size() > 0) {
                                                for (int i = 0; i < clusterInfos.size(); i++) {
                                                        String siteId = clusterInfos.get(i).siteId;
                                                        if ("iqiyi".equals(siteId)) {
                                                                mAlbumInfo.siteId = siteId;
                                                                if (docInfo.qipu_id != null) {
                                                                        mAlbumInfo.qipu_id = docInfo.qipu_id;
                                                                }
                                                                if (null != mAlbumInfo && null != mAlbumInfo.videoinfos && 0 < mAlbumInfo.videoinfos.size()
                                                                                && null != docInfo.videoinfos && 0 < docInfo.videoinfos.size()) {
                                                                        mAlbumInfo.videoinfos.get(0).tvId = docInfo.videoinfos.get(0).tvId;
                                                                        mAlbumInfo.videoinfos.get(0).vid = docInfo.videoinfos.get(0).vid;
                                                                }
                                                        }
                                                }
                                        }
                                }

                                // initPlayerController must run first: checkVideoType inside it
                                // sets mCurrentChannel, which createDetailView uses to pick cards.
                                initPlayerController();
                                createDetailView();
                                createShortList();
                                getScreenMetrics(VideoNativeDetailActivity.this);
                                CommonDialogManager.getInstance().dismissLoadNewDialog();
                                // Fills the push builder last, from the state set above, without
                                // asking the device for its play state.
                                presentBgIcon(false);
                        }
                });
        }

        @Override
        public AlbumInfo.AlbumDocInfo getAlbumDocInfo() {
                return mAlbumInfo;
        }

        public IqiyiAlbumInfo.IqiyiVideoInfo getCurrentInfo() {
                return mCurrentInfo;
        }

        /**
         * Count and current episode come from the episode card; both report 0 before it exists.
         */
        @Override
        public int getTotalEpisode() {
                if (null == mVideosCard) {
                        return 0;
                }
                return mVideosCard.getTotalEp();
        }

        @Override
        public int getCurrentEpisode() {
                if (null == mVideosCard) {
                        return 0;
                }
                return mVideosCard.getCurEp();
        }

        /**
         * Rotation is needed only while a cast view is active.
         */
        @Override
        public boolean needRotate() {
                if(null == castViewManager) {
                        return false;
                }
                return castViewManager.isCast();
        }

        /**
         * Returns false, so the caller runs disposeData, when no request is wanted (no request
         * launch while Utils.isTWVersion() is false), there is no intent, or there is no network.
         * Otherwise it starts an asynchronous detail request and returns true.
         */
        private boolean transformData() {
                if((!isRequestData && !Utils.isTWVersion()) || getIntent() == null || !Utils.isConnectNetWork()){
                        return false;
                }

                String tmpQipuId = getIntent().getStringExtra("qipuId");

                final String doc_id = getIntent().getStringExtra("docId");
                String title = getIntent().getStringExtra("title");
                final String siteId = Utils.changeKeywordToSiteId(getIntent().getStringExtra("siteId"));
                LogUtil.i("detail transform data params qipuid:"+tmpQipuId+" docid:"+doc_id+" site:"+siteId);

                String tmpSiteId = siteId;
                // An empty site with a qipu id is treated as "iqiyi"; for example site "" and
                // qipuId "123" become site "iqiyi" and the request goes ahead.
                if(Utils.isEmptyOrNull(tmpSiteId) && !Utils.isEmptyOrNull(tmpQipuId)){
                        tmpSiteId = "iqiyi";
                }
                boolean siteIqiyiFlag = "iqiyi".equals(tmpSiteId);
                // Without the id each site needs, a qipu id for "iqiyi" and a doc id for others,
                // the page opens the web player and closes.
                if((Utils.isEmptyOrNull(tmpQipuId)&& siteIqiyiFlag) || (!siteIqiyiFlag && (Utils.isEmptyOrNull(doc_id)))){
                        jumpToWebActivity(mParam);
                        finish();
                        return true;
                }

                // For other sites without a qipu id, the entity id from the launch album data
                // stands in as the qipu id.
                if(!siteIqiyiFlag && Utils.isEmptyOrNull(tmpQipuId) && mParam != null && mParam.data instanceof AlbumInfo.AlbumDocInfo){
                        AlbumInfo.AlbumDocInfo albumDocInfo = (AlbumInfo.AlbumDocInfo) mParam.data;
                        if(albumDocInfo.video_lib_meta != null && !Utils.isEmptyOrNull(albumDocInfo.video_lib_meta.entity_id)){
                                tmpQipuId = albumDocInfo.video_lib_meta.entity_id;
                                LogUtil.i("detail transform data params tmpqipuid:"+tmpQipuId);
                        }
                }
                // Final copies so the callback below can read the resolved ids.
                final String CONST_QIPU_ID = tmpQipuId;
                final String CONST_SITE_ID = tmpSiteId;

                VideoDetailApiProxy.Companion.getInstance().requestVideoDetailProxy(VideoDetailApiProxy.Companion.createRequestDetailParams(tmpQipuId, doc_id, tmpSiteId), tmpSiteId, title, new Action1<AlbumInfo.AlbumDocInfo>() {
                        @Override
                        public void invoke(final AlbumInfo.AlbumDocInfo albumDocInfo) {
                                // The load pingback is named by site and reports issuc 0 when the
                                // request failed, 1 otherwise.
                                sendPingbackDetailForLoadData("iqiyi".equals(CONST_SITE_ID)?"play_detail_qiyi":"play_detail_allsite",
                                                albumDocInfo.elapsedTime,CONST_QIPU_ID,albumDocInfo.requestFail?0:1,null);
                                runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                                // A missing doc id is taken from the current album,
                                                // or without one from the launch parameters.
                                                if(Utils.isEmptyOrNull(albumDocInfo.doc_id)){
                                                        if(mAlbumInfo != null){
                                                                albumDocInfo.doc_id = mAlbumInfo.doc_id;
                                                        }else{
                                                                if(mParam != null){
                                                                        albumDocInfo.doc_id = mParam.docId;
                                                                }
                                                        }
                                                }
                                                mAlbumInfo = albumDocInfo;
                                                // A result without a title sends the user to the web
                                                // player instead of showing an empty page.
                                                if (mAlbumInfo == null||Utils.isEmptyOrNull(mAlbumInfo.albumTitle)) {
                                                        jumpToWebActivity(mParam);
                                                        finish();
                                                        return;
                                                }
                                                // The launch parameters learn whether this is a
                                                // trivia video and its album id; the trivia checks
                                                // read them later.
                                                if(mParam != null){
                                                        mParam.setTriviaVideo(albumDocInfo.isTriviaVideo);
                                                        mParam.setQipuId(albumDocInfo.albumId);
                                                }
                                                disposeData();

                                                changeVideoDetailText();
                                        }
                                });
                        }
                });

                return true;
        }

        /**
         * Remembers the chosen device and, when one is chosen, refreshes the push builder and asks
         * the device for its play state.
         */
        @Override
        public void onDeviceItemClick(Device device) {
                super.onDeviceItemClick(device);
                currentDevice = device;
                if(device == null) return;
                presentBgIcon(true);
        }

        /**
         * 添加特殊设备支持设备类型检查
         * 返回true为不需要执行后续操作
         * */
        @Override
        public boolean checkWifiDisplay(Device device) {
                // Returning true tells the caller to stop. CAST_FAILED is posted to show this device's
                // own handling instead.
                if(DeviceUtil.getIsWifiDisplayDongleFive()){
                        uiHandler.sendEmptyMessage(UIHandler.CAST_FAILED);
                        return true;
                }
                return false;
        }

        /**
         * Static pingback for detail and description loads; fc comes from the static launch
         * parameters.
         */
        public static void sendPingbackDetailForLoadData(String act,String tm,String qipuiId,int issuc,String docid){
                BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
                pingBackInfo
                                .setTm(tm)
                                .setIssuc(""+issuc)
                                .setQipu_id(qipuiId)
                                .setDocid(docid)
                                .setFc(mParam!=null?mParam.fc:"");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(act, pingBackInfo);
        }

        /**
         * Coming back re-scrolls the short list to the playing video, resends show tracks, and
         * restarts the shake detector that onStop stopped.
         */
        @Override
        protected void onRestart() {
                super.onRestart();
                scrollToIndexForVideo();
                trackActivityApi.reSendAllShow();
                startShakeDetector();
        }

        @Override
        protected void onResume() {
                isFront = true;
                // Registers for episode selections keyed by this class's hash code, before the
                // base class resumes.
                NativeVideoDataManager.getmInstance().registerNotifySelect(VideoNativeDetailActivity.class.hashCode(),this);
                super.onResume();

                //在详情页进来的时候需要将底层json数据发送给tvguo
                CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(),202);
                // One login callback is kept and reused; it holds the page through a soft
                // reference.
                if(requestCallback == null) {
                        requestCallback = new LoginRequestCallback(VideoNativeDetailActivity.this);
                }
                try {
                        PBLoginMgr.getInstance().loginByAuth(requestCallback);
                } catch (Exception e) {
                        e.printStackTrace();
                }

                // Login and lock views are refreshed on each resume, since the login state may
                // have changed on another page.
                if(mLoginCard != null){
                        mLoginCard.updateLoginView();
                        mLoginCard.updateLeadLock();
                }
                if(mIntrolView != null){
                        mIntrolView.requsetLockForFilm();
                }
                if(mIntroCard != null) {
                        mIntroCard.requsetLockForFilm();
                }
                PushAppInfo.AppItemInfo appItemInfo = mAppManager.getNetVideoInfoForKeyword(mParam != null ? mParam.siteId : "");
                // The web helper is set up once, only for sites from checkOtherApp whose
                // configured Android package is installed, and then loads the current URL.
                if(checkOtherApp() && appItemInfo!=null && appItemInfo.extra!=null&& Utils.checkApp(appItemInfo.extra.pkg_Android)  && mWebManager == null) {
                        mWebManager = NativeVideoWebManager.getmInstance();
                        mWebManager.initWebView(this,this);
                        loadUrlForWeb();
                }

                // Scrolling is on only when the short list made the page scrollable and no popup
                // is showing; a showing popup keeps it off.
                scrollableLayout.setEnableScroll(!((mPopUpHelper!=null&&mPopUpHelper.isShowing())||!isScrollable));

        }

        /**
         * Posts to the UI thread because LoginRequestCallback calls this from its login results.
         */
        public void updateLoginUI(){
                runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                if(mLoginCard != null){
                                        mLoginCard.updateLoginView();
                                        mLoginCard.updateLeadLock();
                                }
                                if(mIntrolView != null){
                                        mIntrolView.requsetLockForFilm();
                                }
                                if(mIntroCard != null){
                                        mIntroCard.requsetLockForFilm();
                                }
                        }
                });
        }

        /**
         * Marks the page as not in front and stops the shake sensor until onRestart.
         */
        @Override
        protected void onStop() {
                isFront = false;
                super.onStop();
                stopShakeDetector();
        }

        public  boolean isFront()
        { return this.isFront;}

        /**
         * UIHandler drops messages once this returns true.
         */
        @Override
        public boolean getIsFinished(){return this.isDestroy;}

        @Override
        protected void onDestroy() {
                // Set before anything else so handler messages processed during teardown are
                // skipped.
                isDestroy = true;
                // The listener is disabled here only when auto-rotate was on.
                if (isAutoRotateOn) {
                    if (mOrientationListener != null) {
                        mOrientationListener.disable();
                        mOrientationListener = null;
                    }
                }
                if (mVideoView != null) {
                 mVideoView.setVisibility(View.GONE);
                }
                if(qiyiVideoPush != null){
                        qiyiVideoPush.onDestroy();
                }
                if(jumpThirdAppDetailManager != null){
                        jumpThirdAppDetailManager.releaseData();
                }
                CommonDialogManager.getInstance().dismissHasTitleDialog();
                CommonDialogManager.getInstance().dismissLoadNewDialog();
                if(iad != null) {
                        iad.destroy();
                }
                // Clears pending cast messages, including a delayed CAST_TIME_OUT or
                // CAST_JUMP_THIRD.
                uiHandler.removeCallbacksAndMessages(null);
                super.onDestroy();
                if(ttAd != null){
                        ttAd = null;
                }
        }

        @Override
        public NativeOrientationListener getOrientation() {
                return mOrientationListener;
        }

        /**
         * The controlled device is re-read from Utils after each add.
         */
        @Override
        public void onDeviceAdded(Device device) {
                super.onDeviceAdded(device);
                currentDevice = Utils.getControlDevice();
        }

        /**
         * When the removed device is the one under control and the episode card shows its cache
         * view, the popup is closed on the UI thread. The controlled device is re-read in every
         * case.
         */
        @Override
        public void onDeviceRemoved(Device device) {
                super.onDeviceRemoved(device);
                if(device!=null&&device.getUUID() != null) {
                        String UUID = device.getUUID();
                        if(currentDevice != null&&UUID.equals(currentDevice.getUUID())){
                                runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                                if (mVideosCard != null && mVideosCard.isViewCache()) {
                                                        mPopUpHelper.hidePop(null);
                                                }
                                        }
                                });
                        }
                }
                currentDevice = Utils.getControlDevice();
        }

        /**
         * The controlled device is re-read from Utils after each update.
         */
        @Override
        public void onDeviceUpdated(Device device){
                super.onDeviceUpdated(device);
                currentDevice = Utils.getControlDevice();
        }

        /**
         * False when either device, a UUID, or either info or value is missing, or the UUIDs
         * differ. True when a key is missing or the second key is not Utils.getQiyiId(). Otherwise
         * true when the keys differ: key "a" against the own id gives true, equal keys give false.
         */
        private boolean isSameDeviceDifferentKey(Device device1, Device device2){
                if (null == device1 || null == device2 || null == device1.getUUID()
                                || !device1.getUUID().equals(device2.getUUID()) || null == device1.getInfo()
                                || null == device2.getInfo()) {
                        return false;
                }
                ResultInfo result1 = device1.getInfo();
                ResultInfo result2 = device2.getInfo();
                if (result1.value == null || result2.value == null) {
                        return false;
                } else if (result1.value.key == null || result2.value.key == null
                                || !result2.value.key.equals(Utils.getQiyiId())) {
                        return true;
                }
                LogUtil.e("myVersion52", "Device1 key: "+result1.value.key + " Device2 key: "+result2.value.key);
                return !result1.value.key.equals(result2.value.key);
        }

        /**
         * Each result reaches the cast view manager when it exists; then the command type decides
         * which handler message is posted.
         */
        @Override
        public void onMsgResult(Device src, String msg, boolean isSuccess, int cmdSubType) {
                super.onMsgResult(src,msg, isSuccess,cmdSubType);
                if(src!=null) {
                        LogUtil.e("myVersion518device msg: " + msg);
                }
                if( castViewManager != null){
                        castViewManager.toOnMsgResult(isSuccess,msg,cmdSubType);
                }
                // Both outcomes of command 99 first remove any pending CAST_TIME_OUT, so at most one
                // result is queued. Success posts CAST_COMMAND_RECEIVED and failure CAST_TIME_OUT.
                if(cmdSubType == 99&& Utils.isOperateSuccess(msg)) {
                        uiHandler.removeMessages(UIHandler.CAST_TIME_OUT);
                        uiHandler.sendEmptyMessage(UIHandler.CAST_COMMAND_RECEIVED);
                }else if(cmdSubType == 99){
                        uiHandler.removeMessages(UIHandler.CAST_TIME_OUT);
                        uiHandler.sendEmptyMessage(UIHandler.CAST_TIME_OUT);
                }else if(cmdSubType ==22&&isSuccess){
                        if(!Utils.isCurrentDevice(src)){
                            return;
                        }
                        // Only successful command 22 results from the current device are handled. A pending
                        // CAST_PROGRESS_UPDATE is dropped, so the latest payload wins.
                        Message msg1 = uiHandler.obtainMessage(UIHandler.CAST_PROGRESS_UPDATE,msg);
                        uiHandler.removeMessages(msg1.what);
                        uiHandler.sendMessage(msg1);
                    }else if (cmdSubType==165){
                        // Command 165 is forwarded with its payload, and UIHandler picks the push
                        // variant from it.
                        uiHandler.sendMessage(uiHandler.obtainMessage( cmdSubType,msg));
                }else if (DeviceUtil.isShowToastTag(cmdSubType)){
                        if(castViewManager!=null) {
                                castViewManager.onMsgResult(cmdSubType, msg);
                        }
                }
                // A command 99 result clears the search page's guide flag and stores both guide
                // preferences as true.
                if(cmdSubType == 99 && WebVideoNativeSearchResultActivity.isNeedDanceGuide) {
                        WebVideoNativeSearchResultActivity.isNeedDanceGuide = false;
                        PreferenceUtil.getmInstance().saveBooleanData("show_dance_speed_guide",true);
                        PreferenceUtil.getmInstance().saveBooleanData("show_dance_more_guide",true);
                }
        }

    /**
     * The title fills both video_lib_meta.title and albumTitle, and the qipu id fills both qipu_id
     * and albumId.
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

    /**
     * Compares the reporting device with the controlled one and posts cast-state messages to
     * UIHandler.
     */
    @Override
    public void onReceiveResultInfo(Device currentDevice) {
        super.onReceiveResultInfo(currentDevice);
        this.currentDevice = Utils.getControlDevice();
        if (currentDevice == null || this.currentDevice == null) {
            LogUtil.e("myVersion518currentDevice or device is null");
        }
        LogUtil.e("myVersion518currentDevice: " + (this.currentDevice == null ? "" : this.currentDevice.toString()) + "\n device: " + (currentDevice != null ? currentDevice.toString() : ""));
        // The same device reporting under a different key posts CAST_TIME_OUT but still goes
        // through the checks below.
        if (isSameDeviceDifferentKey(currentDevice, this.currentDevice)) {
            LogUtil.e("myVersion518same device different key");
            uiHandler.sendEmptyMessage(UIHandler.CAST_TIME_OUT);
        }

        // A missing or different device ends here; if no device is under control while a cast view
        // is up, arg1 3 makes UIHandler hide it.
        if (currentDevice == null || this.currentDevice == null || !currentDevice.getUUID().equals(this.currentDevice.getUUID())) {
            if (this.currentDevice == null) {
                if (isCasting()) {
                    Message message = uiHandler.obtainMessage(UIHandler.CAST_STATUS_UPDATE);
                    message.arg1 = 3;
                    uiHandler.sendMessage(message);
                }
            }
            return;
        }
        // Reports without info or value are ignored.
        ResultInfo resultInfo = currentDevice.getInfo();
        if (resultInfo == null || resultInfo.value == null) {
            return;
        }

        if (currentDevice.getInfo() == null || currentDevice.getInfo().value == null) {
            return;
        }

        // Reports whose key is not this app's id are ignored.
        if (!Utils.getQiyiId().equals(currentDevice.getInfo().value.key)) {
            return;
        }

        // Keeps the reporting device, which carries the latest info.
        this.currentDevice = currentDevice;
        int playerState = resultInfo.value.player_state;

        // Player state 3 while casting is forwarded as is and returns before the short-video and
        // same-video checks, so CAST_SHORT_VIDEO is not posted for it.
        if (playerState == 3 && isCasting()) {
            scrollableLayout.setDisEnableFlag(false);
            Message message = uiHandler.obtainMessage(UIHandler.CAST_STATUS_UPDATE);
            message.arg1 = playerState;
            uiHandler.sendMessage(message);
            return;
        }
        boolean isPush = isPushingShortVideo(currentDevice);
        LogUtil.i("shortLog: isPush" + isPush);
        // CAST_SHORT_VIDEO is posted for every report that gets past the checks above, before the
        // short-video branch decides anything.
        Message message = uiHandler.obtainMessage(UIHandler.CAST_SHORT_VIDEO);
        uiHandler.sendMessage(message);
        if (isPush) {
            isPushPreShortVideo = true;
            message = uiHandler.obtainMessage(UIHandler.CAST_STATUS_UPDATE);
            message.arg1 = 3;
            uiHandler.sendMessage(message);
            return;
        } else {
            String doc_id = getAlbumId();
            String qipu_id = getQipuId();
            // The video counts as the same when Utils says it was cast, or the device's doc id
            // equals this album's.
            boolean issame = Utils.checkIsCastedVideo(doc_id, qipu_id) || isSameDocId();
            // Scroll locking follows whether the device plays this video.
            scrollableLayout.setDisEnableFlag(issame);
            if (issame && (mCurrentInfo != null)) {
                // When the device plays a tv id other than the selected episode's,
                // DetailDataManager is notified with the device.
                if (!DeviceUtil.getDeviceTvid().equals(mCurrentInfo.tv_id)) {
                    DetailDataManager.Companion.getInstance().notifyDeviceMsg(currentDevice);
                }
            }
            if (issame) {
                // A matching video without a cast view gets CAST_INIT first, then the reported
                // state.
                if (castViewManager != null && !isCasting()) {
                    uiHandler.sendEmptyMessage(UIHandler.CAST_INIT);
                }
                getOnlyHeData();
                message = uiHandler.obtainMessage(UIHandler.CAST_STATUS_UPDATE);
                message.arg1 = playerState;
                uiHandler.sendMessage(message);
            } else {
                // A different video while a cast view is up hides it with arg1 3.
                if (isCasting()) {
                    scrollableLayout.setDisEnableFlag(false);
                    message = uiHandler.obtainMessage(UIHandler.CAST_STATUS_UPDATE);
                    message.arg1 = 3;
                    uiHandler.sendMessage(message);
                }
            }

            if (issame) {
                // 当前视频已投屏时关闭摇一摇提示
                if (shakeScreenProjectionDialog != null && shakeScreenProjectionDialog.isShowing()) {
                    shakeScreenProjectionDialog.dismiss();
                    clickTime++;
                    MmkvKt.getMmkv().encode("save_shake_click_time", clickTime);
                }
            }
        }
    }

    /**
     * True only when the device's doc id equals the album's; false without an album or a device
     * doc id.
     */
    private boolean isSameDocId() {
        String playerDocid = DeviceUtil.getDeviceDocId();
        if (playerDocid != null && mAlbumInfo != null && playerDocid.equals(mAlbumInfo.doc_id)) {
            return true;
        }
        return false;
    }

    /**
     * Returns empty text when the album, its meta or its entity id is missing.
     */
    private String getEntityId() {
        if (mAlbumInfo != null && mAlbumInfo.video_lib_meta != null && mAlbumInfo.video_lib_meta.entity_id != null) {
            return mAlbumInfo.video_lib_meta.entity_id;
        } else {
            return "";
        }
    }

    /**
     * True when DeviceUtil reports a short video, or the device's video id equals one of the
     * loaded short video ids compared as text; id 9876 matches video id "9876".
     */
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
                    if (videoId.equals("" + shortVideoInfo.id)) {
                        return true;
                    }
                }
            }
        }
        return isPush;
    }

    /**
     * False before the cast view manager exists.
     */
    public boolean isCasting() {
        if (castViewManager == null) return false;
        return castViewManager.isCast();
    }

    /**
     * Asks for extra data only when the selected episode's tv_id is what the device plays; the
     * answer arrives in onlyHeDataInfo.
     */
    private void getOnlyHeData() {
        if (mCurrentInfo != null && mCurrentInfo.tv_id != null && mCurrentInfo.tv_id.equals(DeviceUtil.getDeviceTvid())) {
            DeviceUtil.getOnlyHeData(VideoNativeDetailActivity.this);
        }
    }

    @Override
    public void onlyHeDataInfo(final OnlyHeRequestInfo onlyHeRequestInfo) {
        // The answer is shown on the cast view from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                castViewManager.refreshOnlyHeView(onlyHeRequestInfo);
            }
        });
    }

    /**
     * Maps a recommend or billboard item into album info. Billboard items use their qipu id as
     * both entity id and qipu id, and other objects give an empty album.
     */
    public static AlbumInfo.AlbumDocInfo createAlbumInfoParams(Object object) {
        if (object instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
            HotRecommendInfo.ResourcePlaceItemInfo placeItemInfo = (HotRecommendInfo.ResourcePlaceItemInfo) object;
            return setParamsForAlbum(placeItemInfo.docId, placeItemInfo.imghUrl, placeItemInfo.entityId,
                    placeItemInfo.title, placeItemInfo.qipuId, placeItemInfo.webUrl, placeItemInfo.source);
        } else if (object instanceof BillboardInfo.CnfContentInfo) {
            BillboardInfo.CnfContentInfo infoItem = (BillboardInfo.CnfContentInfo) object;
            return setParamsForAlbum(infoItem.docId, infoItem.imghUrl, infoItem.qipuId,
                    infoItem.title, infoItem.qipuId, infoItem.videoUrl, infoItem.siteId);
        } else {
            return new AlbumInfo.AlbumDocInfo();
        }

    }

    /**
     * Static entry point. It fills gaps in the parameters from play history, stores them in the
     * static mParam the new page reads, then starts this page, or for one site a web or
     * third-party page instead.
     */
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
        // History is read unless this is a next-episode launch or a search launch with the
        // search-result flag set; isNext false and isFromSearch false reads it.
        if (isReadHistory) {
            String albumId = "";
            if (param.data instanceof AlbumInfo.AlbumDocInfo) {
                albumId = ((AlbumInfo.AlbumDocInfo) param.data).albumId;
            }

            try {
                // A history read error is logged and the episode stays as given.
                int episode = Utils.readEpisodeFromHistory(param.docId, albumId, param.title, param.episode);
                param.setEpisode(episode);
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }

            // The tvId is looked up by doc id and title, then by album id, and is applied only
            // when isReadHistoryTvId is set.
            String tvId = Utils.readTvId(param.docId, param.title);
            if (Utils.isEmptyOrNull(tvId)) {   //通过albumId找到播放历史
                try{
                    tvId = Utils.readTvIdForAid(albumId);
                }catch (Exception e){
                    LogUtil.e(e.getMessage());
                }
            }
            if (!Utils.isEmptyOrNull(tvId) && param.isReadHistoryTvId) {
                param.tvId = tvId;
            }
        }

        if ("iqiyi".equals(param.siteId)) {
            Utils.convertIqiyiId(param.tvId, true);
            Utils.convertIqiyiId(param.qipuId, false);
        }
        // With no tvId or video id outside search results, a history tvId is used; finding one
        // sets isNeedTvIdForVariety.
        if (Utils.isEmptyOrNull(param.tvId) && Utils.isEmptyOrNull(param.videoId) && !isFromSearchResult) {
            String tvId = Utils.readTvId(param.docId, param.title);
            param.tvId = tvId;
            if (!Utils.isEmptyOrNull(tvId)) {
                param.setNeedTvIdForVariety(true);
            }
        }

        // Stored before the intent is built, because the new page and the static helpers read
        // mParam.
        mParam = param;
        if (param.data instanceof AlbumInfo.AlbumDocInfo) {
            albumDocInfo = (AlbumInfo.AlbumDocInfo) param.data;
            Utils.convertIqiyiId(param.data);
            // Album data with a qipu id overrides the parameter's qipu id.
            if (!Utils.isEmptyOrNull(albumDocInfo.qipu_id)) {
                qipuId = albumDocInfo.qipu_id;
            }
            if (albumDocInfo != null) {
                // 如果videoInfos大于1 且不是来自搜索 设置videoInfo = null
                if (albumDocInfo.videoinfos != null && albumDocInfo.videoinfos.size() > 1 && !param.isFromSearch) {
                    albumDocInfo.videoinfos = null;
                }
                // Album data launches make the page request details, using the parameter's doc id
                // and the album link as video URL.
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
            // Recommend items supply qipu id, doc id and web URL.
            qipuId = ((HotRecommendInfo.ResourcePlaceItemInfo) param.data).qipuId;
            title = param.title;
            docId = param.docId;
            param.setVideoUrl(((HotRecommendInfo.ResourcePlaceItemInfo) param.data).webUrl);
            param.isRequestData = true;
        }

        // A positive video type overrides the album channel, stored as text.
        if (param.videoType > 0 && albumDocInfo != null) {
            albumDocInfo.channel = "" + param.videoType;
        }

        // A title found above fills an empty parameter title.
        if (Utils.isEmptyOrNull(param.title) && !Utils.isEmptyOrNull(title)) {
            param.setTitle(title);
        }

        String site = albumDocInfo != null ? albumDocInfo.siteId : param.siteId;
        boolean isAcfun = "acfun".equals(site);
        boolean isBigbilibili = "bilibili".equals(site);
        // For the site isAcfun checks, the site's app opens when its config has no URL and the
        // context is an activity; otherwise the web player opens. Either way this page is not
        // started.
        if (isAcfun) {
            PushAppInfo.AppItemInfo appItemInfo = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(site);
            if (appItemInfo != null && appItemInfo.extra != null && Utils.isEmptyOrNull(appItemInfo.extra.url)
                    && param.context instanceof Activity) {
                String videoUrlo = mParam != null ? mParam.videoUrl : "";
                JumpThirdAppDetailManager jumpThirdAppDetailManager = new JumpThirdAppDetailManager(param.context, docId, site, albumDocInfo != null ? albumDocInfo.albumTitle : param.title, albumDocInfo, videoUrlo, null, null);
                jumpThirdAppDetailManager.startJump();
                return;
            }
            String albumLink = null;
            if (albumDocInfo != null) {
                channel = albumDocInfo.channel;
            } else {
                channel = "";
            }

            // A comma-separated channel keeps its second part; "1,4" becomes "4".
            if (channel != null && channel.contains(",")) {
                String[] split = channel.split(",");
                if (split != null && split.length > 1) {
                    channel = split[1];
                }
            }
            if (albumDocInfo == null) {
                albumLink = param.videoUrl;
            } else {
                albumLink = albumDocInfo.albumLink;
            }
            videoUrl = param.videoUrl;
            Intent i = new Intent(param.context, WebVideoPlayActivity.class);
            String fc = mParam != null ? mParam.fc : "";
            i.putExtra("fc", fc);
            // The parameter's own URL is used only when coming from search results and it is
            // non-empty; otherwise the album link.
            i.putExtra("URL", isFromSearchResult && !Utils.isEmptyOrNull(videoUrl) ? videoUrl : albumLink);
            i.putExtra("VideoName", albumDocInfo == null ? param.title : albumDocInfo.albumTitle);
            i.putExtra("channel", channel);
            param.context.startActivity(i);
            return;
        }

        // The intent uses CLEAR_TOP; request launches pass the local doc id, title and qipu id.
        Intent i = new Intent(param.context, VideoNativeDetailActivity.class);
        i.putExtra("AlbumInfo", albumDocInfo);
        i.putExtra("fc", mParam == null?"":mParam.fc);
        i.putExtra("docId", !param.isRequestData ? param.docId : docId);
        i.putExtra("isRequest", param.isRequestData);
        i.putExtra("siteId", param.siteId);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (param.isRequestData) {
            i.putExtra("title", title);
            i.putExtra("qipuId", qipuId);
        }

        // Without a qipu id, the fallback is the parameter's tvId, then the first listed video's
        // qipu id, then the album id.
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
        // An application context needs NEW_TASK to start an activity.
        if (param.context instanceof Application) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        param.context.startActivity(i);
    }

    /**
     * Wires the title bar, the scroll behaviour and the shake hint; it runs before the intent data
     * is read.
     */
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
        // Inflated without a parent so showNowifiLayout can add it to and remove it from the decor
        // view.
        mNoWifiLayout = LayoutInflater.from(VideoNativeDetailActivity.this).inflate(R.layout.activity_native_detail_no_wifi_layout, null);
        // Scroll handoff uses the short-video layout as the inner scrollable container.
        scrollableLayout.getHelper().setCurrentScrollableContainer(new ScrollableHelper.ScrollableContainer() {
            @Override
            public View getScrollableView() {
                return llShortLayout;
            }
        });
        // On each scroll the title bar is rechecked, then the ad: it counts as at the top once
        // less than 82 dp of it stays below the window top, and scrolling back calls adShowAdd
        // once. For an ad 300 px tall with 82 dp as 246 px, y below -54 counts.
        scrollableLayout.setmScrollListener(new Action1<ScrollableLayout.DIRECTION>() {
            @Override
            public void invoke(ScrollableLayout.DIRECTION direction) {
                LogUtil.e("direction:", "" + direction);
                checkVideoViewLocation(direction);
                if (mDetailADCard == null || mDetailADCard.getAdView() == null) return;

                int[] position = new int[2];
                mDetailADCard.getAdView().getLocationInWindow(position);
                int currentX = position[0];
                int currentY = position[1];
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

        // The inner content counts as at the top when the short-video recycler is.
        scrollableLayout.getHelper().setmIsTopFunc(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return ScrollableHelper.isRecyclerViewTop(rlvRecycler);
            }
        });

        // The head view's extra height is minus 52 dp.
        scrollableLayout.setmHeadViewExtraHeightFun(new Func0<Integer>() {
            @Override
            public Integer call() {
                return -Utils.dip2px(52);
            }
        });

        // Scrolling starts off; createShortList turns it on.
        scrollableLayout.setEnableScroll(false);
        changeVideoViewHeight();

        // The hint is skipped when the device already plays this video.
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
            // The stored count is read after the dialog is built; the dialog shows only while the
            // count is below 1.
            clickTime = MmkvKt.getMmkv().decodeInt("save_shake_click_time");

            if (clickTime < 1) {
                shakeScreenProjectionDialog.show();
            }
        }
    }

    /**
     * The listener is built in both cases but disabled when system auto-rotate is on.
     */
    private void initOrientation(){
        isAutoRotateOn = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
        mOrientationListener = new NativeOrientationListener(this,VideoNativeDetailActivity.this);
        if (isAutoRotateOn) {
            mOrientationListener.disable();
        }
    }

    /**
     * Registers once. A shake clicks the cast button on the UI thread only when no cast view is
     * up, setting isShaking first so the click is tracked as a shake.
     */
    private void startShakeDetector() {
        if (isStartingShake || mShakeDetector != null){
            return;
        }
        mShakeDetector = new ShakeDetectorManager();
        isStartingShake = mShakeDetector.start((SensorManager) getSystemService(Context.SENSOR_SERVICE),
                () -> runOnUiThread(() -> {
                    if (!isCasting()) {
                        isShaking = true;
                        onViewClick(ivCast);
                    }
                }));
    }

    /**
     * Clears both guards so startShakeDetector can register again later.
     */
    private void stopShakeDetector(){
        if (mShakeDetector != null) mShakeDetector.stop();
        mShakeDetector = null;
        isStartingShake = false;
    }

    /**
     * The window position is read now and the height after layout; the title bar card shows once
     * the video's bottom edge is above 85 dp.
     */
    private void checkVideoViewLocation(final ScrollableLayout.DIRECTION direction){
        final int[] location = new int[2];
        mVideoView.getLocationInWindow(location);
        mVideoView.post(new Runnable() {
            @Override
            public void run() {
                int y = mVideoView.getHeight() + location[1];
                if (mTitleCard != null){
                    boolean isvisible = y<Utils.dip2px(85);
                    mTitleCard.setVisibleStatus(isvisible);
                    if (isvisible){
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

    /**
     * True only when the album's site id is "iqiyi".
     */
    private boolean isIqiyi(){
        return "iqiyi".equals(mAlbumInfo != null ? mAlbumInfo.siteId : "");
    }

    /**
     * Shows a notice when Utils says one is needed. For "iqiyi" albums it queues the push for an
     * offline device or pushes directly; other sites go to startWebActivityWrap in push mode.
     * sendPingBack becomes qiyiPush's history flag.
     */
    private void pushClick(boolean sendPingBack){//原生详情页Push点击
        LogUtil.i("push click start....");
        if (Utils.needPopNoticeDialog()) {           //需要弹框
            LogUtil.i("push click need pop notice dialog");
            CommonDialogManager.getInstance().showSituationView(this);
        } else if (isIqiyi()) {
            LogUtil.i("push click need pop notice push qiyi video");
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

    /**
     * Handles title back, cast, add-to-queue, phone play and cache; the shake detector and the
     * cache retry action call it directly.
     */
    @OnClick({R.id.ivTitleLeft,R.id.ivThirdPartCast, R.id.llAddQueue, R.id.btnThirdPartH5, R.id.tvCacheText})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finishPage();
                break;
            case R.id.ivThirdPartCast://投放操作
                // Passing false keeps the launch fc as the page id.
                sendNativePushClickPingBack(false);
                CastHalfScreenView.isClickPush = true;
                if (isIqiyi()) {
                    if (isShaking) {
                        isShaking = false;
                        trackRseat("cast", LanderelTrackContants.Block.PLAYER, "shake", mAlbumInfo.siteId);
                    } else {
                        trackRseat("cast", LanderelTrackContants.Block.PLAYER, "click", mAlbumInfo.siteId);
                    }
                }
                pushClick(true);
                // The force-location flag is cleared after a manual cast.
                DetailDataManager.Companion.getInstance().setForceLocationFlag(false);
                break;
            case R.id.llAddQueue://加入追播
                // Other sites cannot be queued, so the button casts instead.
                if (!isIqiyi()) {
                    pushClick(true);
                    return;
                }

                // The queue item is built from the push builder, so presentBgIcon must have filled
                // it.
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
                // "iqiyi" on low SDK versions opens the site's app; otherwise the browse path.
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

                // When caching is unavailable, isCacheAvailable gets a retry that calls
                // onViewClick with the cache button again.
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

    /**
     * Ids and title come from the selected episode, else the album. The online device count is
     * added only for the "cast" block or the "longpush" action.
     */
    public void trackRseat(String block, String part,String action,String source){
        String qiPuId = "";
        String title = "";
        if (mCurrentInfo != null){
            qiPuId = mCurrentInfo.qipu_id;
            title = mCurrentInfo.title;
        } else if (mAlbumInfo != null){
            qiPuId = mAlbumInfo.qipu_id;
            title = mAlbumInfo.albumTitle;
        }
        String onlineDeviceStr = "";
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

    /**
     * Skips null items; the device count is added only for the "longpush" block.
     */
    private void trackShortRseat(ShortVideoInfo item,String block, String action,String extra){
        if (item != null) {
            String onlineDeviceStr = "";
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

    /**
     * With a tag, 3 and 2 show their toasts and other tags stop silently. Without a tag, the
     * episode card's cache view opens unless it already shows, and then a pingback and a cache
     * data request follow.
     */
    private void cacheVideoClick(){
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
            if (mVideosCard.isShow() && mVideosCard.isViewCache()) {
                return;
            }
            mVideosCard.setCacheView(true);
            mVideosCard.showCacheView();
        }

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("cache_show");
        CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(),202);
    }

    /**
     * Greys the add-to-queue button for sites other than "iqiyi", on the UI thread.
     */
    private void updateAddQueueStatus(){
        if (!isIqiyi()) {
            runOnUiThread(() -> {
                View ll = findViewById(R.id.llAddQueue);
                TextView tv = (TextView) findViewById(R.id.tvAddQueue);
                ll.setBackgroundResource(R.drawable.native_phone_bg_disable_shape);
                Drawable draw = StringUtil.getDrawable(R.drawable.ic_addqueue_green);
                Drawable tintdraw = ViewUtil.setColorDrawableFilter(draw, Utils.getResources().getColor(R.color.white));
                tintdraw.setBounds(0, 0, tintdraw.getMinimumWidth(), tintdraw.getMinimumHeight());
                tv.setCompoundDrawables(tintdraw, null, null, null);
                tv.setTextColor(ViewUtil.getColor(R.color.white));
            });
        }
    }

    /**
     * With no stored history for the tvid, history is written from the builder's progress in
     * seconds; with history, progress becomes the stored seconds times 1000, so 300 gives
     * "300000". updateHistory false restarts at "0". A successful push opens the cast UI and sends
     * the joint list.
     */
    private void qiyiPush(boolean updateHistory){//奇艺推送
        if (!Utils.isHasVideoQiyiForHistory(qiyiPushBuilder.getTvid())) {
            updateIqiyiHistoryTo(Utils.isNumeric(qiyiPushBuilder.getProgress()) ? Integer.parseInt(qiyiPushBuilder.getProgress()) / 1000: 0);
        } else {
            qiyiPushBuilder.setProgress(Long.toString(Utils.readProgressIqiyiVideo(qiyiPushBuilder.getTvid())*1000L));
        }
        if (!updateHistory){
            qiyiPushBuilder.setProgress("0");
        }
        qiyiPushBuilder.setSession(Utils.createSessionForPush(qiyiPushBuilder.getTvid(),qiyiPushBuilder.getEntityId(),"iqiyi"));

        if (mParam != null) {
            qiyiPushBuilder.setIs4K(mParam.is4K);
        }

        qiyiPushBuilder.setFc(LanderelTrackApi.getFcForPingBack());
        // A new push object is built from the builder on every call.
        qiyiVideoPush = qiyiPushBuilder.build(VideoNativeDetailActivity.this);
        LogUtil.i("qiyi push progress:"+qiyiPushBuilder.getProgress());
        if (qiyiVideoPush!=null){
            if (qiyiVideoPush.push()){
                initCastUI();
                RelativeLayout mPlayControlLayout = (RelativeLayout) findViewById(R.id.rlCastedScreenBottomLayout);
                if (mPlayControlLayout != null){
                    mPlayControlLayout.setPadding(40,0,0,Utils.dip2px(12));
                }
                try {
                    pushJoincastForIqiyi();//投放成功并且联投
                } catch (Exception e) {
                    LogUtil.e(e.getMessage(),e);
                }
            }
        }
    }

    /**
     * Asks the episode card for related videos of the qipu id, then tops the list up with short
     * videos to JOINT_CAST_NUM. 30 videos need 9 more, so a 15-item short list is cut to 9; 39 or
     * more skips the short request.
     */
    private void pushJoincastForIqiyi() {//奇艺联投
        if (mVideosCard != null) {
            String qiPuId = getQipuId();
            if (Utils.isEmptyOrNull(qiPuId)){
                return;
            }

            final List<IqiyiAlbumInfo.IqiyiVideoInfo> tmpList = new ArrayList<>();
            mVideosCard.requestJoincastVideoForQiyi(qiPuId, new Action1<List<IqiyiAlbumInfo.IqiyiVideoInfo>>() {
                @Override
                public void invoke(final List<IqiyiAlbumInfo.IqiyiVideoInfo> list) {
                    int size = list == null ? 0 : list.size();
                    final int needList = JOINT_CAST_NUM - size;
                    if (needList > 0 && mAlbumInfo != null && mAlbumInfo.video_lib_meta != null) {
                        String entityId = getEntityId();
                        NativeVideoDataManager.getmInstance().requestShortVideoList(entityId, new Action1<List<ShortVideoInfo>>() {
                            @Override
                            public void invoke(List<ShortVideoInfo> list2) {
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

    /**
     * Long videos go first and need a tv_id; their aid is the collection's qipu id when there is
     * one, else the video's album id. Short videos skip ads, are flagged "1" and carry the entity
     * id in weburl. The list is sent to the device.
     */
    private void createQimoListAndPush(List<IqiyiAlbumInfo.IqiyiVideoInfo> tmpList, List<ShortVideoInfo> shortList) {
        List<QimoInfo.QimoListItem> jointcastList = new ArrayList<>();

        String collection_id = "";
        if (mAlbumInfo != null) {
            collection_id = mAlbumInfo.doc_id;
        }

        try {
            String aid = getPlayListId();

            if (tmpList != null && !tmpList.isEmpty()) {
                for (IqiyiAlbumInfo.IqiyiVideoInfo album : tmpList) {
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
                if (shortItem != null && !shortItem.isAd) {
                    QimoInfo.QimoListItem shortListItem = createListItem(shortItem.title, shortItem.id + "", shortItem.id + "", shortItem.channelId,
                            shortItem.payMark == 0 ? "0" : "1", collection_id, "", "1");
                    shortListItem.weburl += "tvguoapp_short#" + getEntityId();
                    jointcastList.add(shortListItem);
                }
            }
        }

        LogUtil.i("push list:" + (tmpList != null ? tmpList.size() : 0) + " short list:" + (shortList != null ? shortList.size() : 0));
        CmdMapWrap.INSTANCE.sendPlayList(DeviceUtil.getUUID(), jointcastList);
    }

    /**
     * Each item gets history "0" and source "iqiyi".
     */
    private QimoInfo.QimoListItem createListItem(String title,String aid,String tvid,String channel_id,String boss,String collection_id,String weburl,String short_video){
        QimoInfo.QimoListItem item = new QimoInfo.QimoListItem();
        item.title = title;
        item.weburl = weburl;
        item.aid = aid;
        item.tvid = tvid;
        item.collection_id = collection_id;
        item.boss = boss;
        item.channel_id = channel_id;
        item.history = "0";
        item.source = "iqiyi";
        item.short_video = short_video;
        return item;
    }

    /**
     * CAST_INIT opens the cast view now; a command 99 result removes the delayed CAST_TIME_OUT
     * before it fires.
     */
    private void initCastUI(){
        uiHandler.sendEmptyMessage(UIHandler.CAST_INIT);
        // second message arrives after 15 s
        uiHandler.sendEmptyMessageDelayed(UIHandler.CAST_TIME_OUT, 15000L);
    }

    /**
     * Called after a push made elsewhere: re-reads the device and starts the cast UI and its
     * timeout.
     */
    @Override
    public void pushBack() {
        currentDevice = Utils.getControlDevice();
        initCastUI();
    }

    /**
     * URL and title come from the selected episode, else the first listed video, else the album.
     * Live albums show a toast and an empty URL stops. Push support means the site has a
     * configured app.
     */
    private void startWebActivityWrap(boolean isPushRemove) {
        if (mAlbumInfo != null )
        {
            PushAppInfo.AppItemInfo appItemInfo =
                    ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(mAlbumInfo.siteId);
            String url;
            String siteId = mAlbumInfo.siteId;
            String title;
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

            if ("live".equals(mAlbumInfo.albsType)){
                Utils.showDefaultToast(getString(R.string.live_play_tip),new int[0]);
                return;
            }

            if(Utils.isEmptyOrNull(url)){
                LogUtil.e("myVersion518url is empty....");
                return;
            }


            startWebVideoActivity(url,title,siteId,isPushRemove,getCurrentEpisode(),
                    appItemInfo != null);
        }
    }

    /**
     * The page id becomes "playpage" when b is set and fc is not "push"; the channel prefers
     * actualChannel.
     */
    private void sendNativePushClickPingBack(boolean b){
        if (mAlbumInfo != null) {
            PingBackWrapManager manager = new PingBackWrapManager();
            String pageId = mParam == null ? "" : mParam.fc;
            pageId = b && !"push".equals(pageId)
                    ? "playpage" : pageId;
            String channel = mAlbumInfo.actualChannel;
            if (Utils.isEmptyOrNull(channel)) {
                channel = mAlbumInfo.channel;
            }
            manager.sendNativePushClick(pageId, mAlbumInfo.siteId, channel,mAlbumInfo.albsType);
        }
    }

    /**
     * After layout the header gets 16:9 of its width plus status bar and 50 dp, then
     * checkVideoHeight. Width 1080 gives 607; with a 72 px status bar and 150 px for 50 dp, 829.
     * The no-network view starts below it.
     */
    private void changeVideoViewHeight() {
        mVideoView.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
                    lp.height = checkVideoHeight(mVideoView.getWidth() * 9 / 16 + Utils.getStatusBarHeight() + Utils.dip2px(50));
                    mVideoView.setLayoutParams(lp);
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mNoWifiLayout.getLayoutParams();
                    if (frameLayoutParams == null) {
                        frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    }
                    frameLayoutParams.setMargins(0, lp.height, 0, 0);
                    mNoWifiLayout.setLayoutParams(frameLayoutParams);
                }
            }
        });
    }

    /**
     * Halves heights above two thirds of the screen: with a 1200 px screen, 900 becomes 450 and
     * 700 stays.
     */
    private int checkVideoHeight(int height) {
        return height > Utils.getScreenHeight() * 2 / 3 ? height/2 : height;
    }

    /**
     * Film with listed videos: the first becomes mCurrentInfo if none is set, and fills the URL
     * and history with boss "2" or "0" from is_vip. Film without videos: album-level history with
     * boss from paymark. Other channels only get the cast reset below.
     */
    private void initPlayerController() {
        checkVideoType();
        int episode = mParam == null ? 1 : mParam.episode;
        if (isFilm() && mAlbumInfo != null && mAlbumInfo.videoinfos != null && mAlbumInfo.videoinfos.size() > 0) {
            AlbumInfo.VideoInfo videoInfo = mAlbumInfo.videoinfos.get(0);
            if (mCurrentInfo == null) {
                mCurrentInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
                mCurrentInfo.conversionInfo(videoInfo);
            }
            String albumVImage = videoInfo.albumVImage;
            mLoadWebUrl = videoInfo.itemLink;

            if (mHistoryBuilder != null) {
                mHistoryBuilder.setTitle(videoInfo.itemTitle).setTvId(videoInfo.tvId).setVideoUrl(videoInfo.itemLink)
                        .setSiteId(mAlbumInfo.siteId).setImageUrl(albumVImage).setDocId(mAlbumInfo.doc_id)
                        .setPlayOrder(episode).setAlbumId(Utils.isEmptyOrNull(mAlbumInfo.qipu_id) ? "0" : mAlbumInfo.qipu_id)
                        .setAlbumTitle(mAlbumInfo.albumTitle).setYear(getNewReleaseTime(videoInfo.year + "")).setNextInfo(null)
                        .setAlbumImgUrl(mAlbumInfo.albumImg).setBoss(videoInfo.is_vip ? ("2") : ("0"))
                        .setChannelId(mAlbumInfo.channel);
            }

            // When online, the push builder is filled and the device is asked for its state.
            if (isNetConnected) {
                presentBgIcon(true);
                getOnlyHeData();
            }
        } else if (isFilm() && mAlbumInfo != null) {
            mLoadWebUrl = mAlbumInfo.albumLink;

            if (mHistoryBuilder != null) {
                mHistoryBuilder.setTitle(mAlbumInfo.albumTitle).setTvId(mAlbumInfo.qipu_id).setVideoUrl(mAlbumInfo.albumLink)
                        .setSiteId(mAlbumInfo.siteId).setImageUrl(mAlbumInfo.albumHImage).setDocId(mAlbumInfo.doc_id)
                        .setPlayOrder(episode).setAlbumId(Utils.isEmptyOrNull(mAlbumInfo.qipu_id) ? "0" : mAlbumInfo.qipu_id)
                        .setAlbumTitle(mAlbumInfo.albumTitle).setYear("0").setNextInfo(null)
                        .setChannelId(mAlbumInfo.channel).setAlbumImgUrl(mAlbumInfo.albumImg);
            }

            if (isNetConnected) {
                // A non-numeric paymark is passed as -1.
                boolean variableCost = Utils.isNeedPayForVideo(Utils.isNumeric(mAlbumInfo.paymark) ? Integer.parseInt(mAlbumInfo.paymark) : -1);
                if (mHistoryBuilder != null)
                    mHistoryBuilder.setBoss(variableCost ? "2" : "0");
                presentBgIcon(true);
                getOnlyHeData();
            }
        }

        // an already casted video that is not casting now: reset the player state
        if (Utils.checkIsCastedVideo(getAlbumId(), getQipuId()) && castViewManager != null && !isCasting()) {
            // CAST_INIT is sent before CAST_STATUS_UPDATE, which carries the player state in arg1.
            // Both go to the same handler, so they are handled in that order.
            uiHandler.sendEmptyMessage(UIHandler.CAST_INIT);

            Message msg = uiHandler.obtainMessage(UIHandler.CAST_STATUS_UPDATE);
            msg.arg1 = DeviceUtil.getPlayerState();
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * The first listed video's year wins when positive; otherwise the given text is kept.
     */
    private String getNewReleaseTime(String newReleaseTime) {
        if (mAlbumInfo != null && mAlbumInfo.videoinfos != null && !mAlbumInfo.videoinfos.isEmpty()) {
            AlbumInfo.VideoInfo videoInfo = mAlbumInfo.videoinfos.get(0);
            if (videoInfo != null && videoInfo.year > 0) {
                newReleaseTime = videoInfo.year + "";
            }
        }

        return newReleaseTime;
    }

    /**
     * Position is in seconds. It writes only while the activity runs, the history site is "iqiyi",
     * and the selected episode is not the trivia placeholder.
     */
    public void updateIqiyiHistoryTo(int position) {
        if (!isActivityRunning) {
            LogUtil.d("updateIqiyiHistoryTo isActivityRunning :" + isActivityRunning);
            return;
        }
        if (mHistoryBuilder != null && "iqiyi".equals(mHistoryBuilder.siteId)) {
            if (mCurrentInfo != null && mCurrentInfo.isEmptyObj) {
                return;
            }
            mHistoryBuilder.setProcess(position + "");
            mHistoryBuilder.setUpload(true);
            mHistoryBuilder.setSubTitle(mCurrentInfo != null ? mCurrentInfo.sub_name : "");
            Utils.writeCastHistory(mHistoryBuilder);
        }
    }

    /**
     * Closes the page when there is no album and no request; a non-empty intent doc id overrides
     * the album's.
     */
    private void initIntentData() {
        if (null != getIntent()) {
            isRequestData = getIntent().getBooleanExtra("isRequest", false);
            mAlbumInfo = getIntent().getParcelableExtra("AlbumInfo");
            if (mAlbumInfo == null && !isRequestData) {
                finishPage();
                return;
            }
            mDocId = getIntent().getStringExtra("docId");
            if (!Utils.isEmptyOrNull(mDocId) && mAlbumInfo != null) mAlbumInfo.doc_id = mDocId;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * A missing or non-numeric channel leaves mCurrentChannel as it was.
     */
    private void checkVideoType() {
        if (mAlbumInfo == null) return;
        if (Utils.isNumeric(mAlbumInfo.channel)) {
            mCurrentChannel = Integer.parseInt(mAlbumInfo.channel);
        }
    }

    private boolean isFilm() {
        return mCurrentChannel == 1;
    }

    /**
     * Needs both album and launch parameters. Cards are built once and kept; the container is
     * cleared and refilled in order: reward card when enabled, login, intro, episodes for channels
     * other than 1, then the ad when shown.
     */
    private void createDetailView() {
        if (mHistoryBuilder != null)
            mHistoryBuilder.setVariety(mCurrentChannel == 6);
        if (mAlbumInfo == null || mParam == null) return;
        final int episode = mParam.episode;

        // Builds and registers the popup episode card without attaching it to a view.
        initCartForVideoView(null, episode);

        if (mTitleCard == null) {
            mTitleCard = new VideoDetailTitleCard(this, reTopTitleView, tvTitle, mAlbumInfo);
            mTitleCard.setOnClickListener(new Action1<Boolean>() {
                @Override
                public void invoke(Boolean aBoolean) {
                    onClickTitleEvent(aBoolean);
                }
            });
        }

        if (mIntrolView == null) {
            // The intro view's close action hides the popup and restores scrolling as
            // createShortList left it.
            mIntrolView = new VideoIntroView(mAlbumInfo,this,new Action0(){
                @Override
                public void invoke() {
                    mPopUpHelper.hidePop(null);
                    scrollableLayout.setEnableScroll(isScrollable);
                }
            });
        }

        if (mPopUpHelper == null)
            mPopUpHelper = new VideoPopContainerHelper(this, mFlDialogEp, scrollableLayout, mVideoView);
        if (mLoginCard == null) {
            mLoginCard = new VideoDetailLoginCard(mAlbumInfo, this);
        }
        if (mIntroCard == null) {
            mIntroCard = new VideoDetailIntrolCard(mAlbumInfo, new Action1<AlbumInfo.AlbumDocInfo>() {
                @Override
                public void invoke(AlbumInfo.AlbumDocInfo albumDocInfo) {
                    // The intro card's tap shows the intro popup, locks scrolling, and reports
                    // success when a description exists.
                    mPopUpHelper.addView(mIntrolView.getIntroView());
                    mPopUpHelper.showPop(null);
                    scrollableLayout.setEnableScroll(false);
                    String desSite = !"iqiyi".equals(albumDocInfo.siteId) ? "play_desc_allsite" : "play_desc_qiyi";
                    int sucess = 0;
                    if (albumDocInfo.video_lib_meta != null
                            && !Utils.isEmptyOrNull(albumDocInfo.video_lib_meta.description)) {
                        sucess = 1;
                    } else {
                        sucess = 0;
                    }
                    trackActivityApi.sendShowTrack(mIntroCard.getViewIntrol(), LanderelTrackContants.Rpage.PLAY_NATIVE, LanderelTrackContants.Block.INTRODUCE, "");
                    sendPingbackDetailForLoadData(desSite, albumDocInfo.desElapsedTime, albumDocInfo.qipu_id, sucess, albumDocInfo.doc_id);

                    trackRseat("introduce", LanderelTrackContants.Block.INTRODUCE, "click", mAlbumInfo.siteId);
                }
            }, new Action0() {
                // The intro card's second action casts like the cast button.
                @Override
                public void invoke() {
                    pushClick(true);
                    DetailDataManager.Companion.getInstance().setForceLocationFlag(false);
                }
            }, clusterInfoList,this,this);
        }

        // Episode card type: channel 6 gives 3, channel 1 gives 1, others 2.
        int type = mCurrentChannel == 6 ? 3 : mCurrentChannel != 1 ? 2 : 1;
        if (mVideosCard == null) {
            mVideosCard = new VideoDetailVideosCard(mAlbumInfo, type, episode, mCurrentChannel, this, mParam);
        }
        mVideosCard.setPopHelper(mPopUpHelper);

        if (mDetailADCard == null) {
            mDetailADCard = new VideoDetailADCard(this, mAlbumInfo, new Action1<Boolean>() {
                @Override
                public void invoke(Boolean isShow) {
                    if (isShow) {
                        trackActivityApi.sendShowTrack(mDetailADCard.getAdView(), LanderelTrackContants.Rpage.PLAY_NATIVE, LanderelTrackContants.Block.AUTO_AD, "");
                    }
                    // The divider above the short videos is hidden while the ad shows.
                    vShortLine.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            });
        }
        mDetailRView.removeAllViews();

        // The reward card is added only when the stored flag is "all", and is created and added
        // once.
        if ("all".equals(MmkvKt.getMmkv().decodeString("rewardVideoShow"))) {
            if (activityCard == null) {
                activityCard = new VideoDetailRewardActivityCard(this);
                mDetailRView.addView(activityCard.getViewReward());
            }
            LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(LanderelTrackContants.Rpage.PLAY_NATIVE,
                    LanderelTrackContants.Block.ACTIVITY_ENTRY, "").build());
        }
        mDetailRView.addView(mLoginCard.getViewLogin());
        mDetailRView.addView(mIntroCard.getViewIntrol());
        LogUtil.i("add view .....");
        if (mVideosCard.getVideosView() != null && mCurrentChannel != 1) {
            mDetailRView.addView(mVideosCard.getVideosView());
            trackActivityApi.sendShowTrack(mVideosCard.getVideosView(), LanderelTrackContants.Rpage.PLAY_NATIVE, LanderelTrackContants.Block.SERIES, "");
            LogUtil.i("add view hor card...");
        }
        if (mDetailADCard.isShowAd()) {
            mDetailRView.addView(mDetailADCard.getAdView());
            mDetailADCard.loadAd();
        }
    }

    public ScrollableLayout getScrollableLayout() {
        return scrollableLayout;
    }

    /**
     * For sites other than "iqiyi" the paymark is "1" when isPurchase is 2, else nothing is
     * returned. A numeric paymark becomes a tag drawable sized 30 by 15 dp for the callback.
     */
    public void getCompoundDrawableForTitle(String tvid, final Action1<Drawable> get) {
        if (mAlbumInfo != null) {
            String paymarkStr = mAlbumInfo.paymark;
            if (!"iqiyi".equals(mAlbumInfo.siteId)) {
                if (mAlbumInfo.isPurchase == 2) {
                    paymarkStr = "1";
                } else {
                    paymarkStr = null;
                }
            }

            if (!Utils.isNumeric(paymarkStr)) return;

            PictureUtils.VideoTagBuilder builder = PictureUtils.VideoTagBuilder.create(Integer.parseInt(paymarkStr), 2).setTvid(tvid);
            PictureUtils.requestVideoTagDrawable(builder, new Action1<Drawable>() {
                @Override
                public void invoke(Drawable drawable) {
                    if (drawable != null) {
                        drawable.setBounds(0, 0, Utils.dip2px(30), Utils.dip2px(15));
                    }
                    get.invoke(drawable);
                }
            });
        }
    }

    /**
     * Returns 1 without an album. Returns 4 when the channel's type is 2 and the original
     * tmpChannel's type is 4 or 15; otherwise the channel's type.
     */
    public Integer getTypeVideo() {
        if (mAlbumInfo == null) return 1;
        int videoType = Utils.getVideoType(mAlbumInfo.channel);
        int videoType2 = Utils.getVideoType(mAlbumInfo.tmpChannel);
        return videoType == 2 && (videoType2 == 4 || videoType2 == 15) ? 4 : videoType;
    }

    /**
     * A score is reported only for type 1 with a score above 1; otherwise 0.
     */
    public Float getFilmScoreNum() {
        if (mAlbumInfo == null) return 0.f;
        return (getTypeVideo() == 1 && mAlbumInfo.score > 1) ? mAlbumInfo.score : 0.f;
    }

    /**
     * 点击标题处理事件
     */
    private void onClickTitleEvent(boolean toScrollTop) {
        // True scrolls back to the top; false casts with pingback and tracking.
        if (toScrollTop) {
            scrollableLayout.scrollTo(0, 0);
        } else {
            CastHalfScreenView.isClickPush = true;
            pushClick(true);
            sendNativePushClickPingBack(true);
            trackRseat("cast", LanderelTrackContants.Block.BAR_NAVI, "click", mAlbumInfo.siteId);
        }
    }

    /**
     * 创建短视频列表
     */
    private void createShortList() {
        // The scroll flag is reset until data comes; nothing is requested without an entity id or
        // when Utils.isTWVersion() is true. A non-empty result enables scrolling, builds the card
        // once, fills it, scrolls to the playing video and shows the section.
        isScrollable = false;
        if (mAlbumInfo == null || mAlbumInfo.video_lib_meta == null || mAlbumInfo.video_lib_meta.entity_id == null || Utils.isTWVersion()) {
            LogUtil.i("create short list but entity_id is null or taiwan model");
            return;
        }
        String entityId = getEntityId();
        LogUtil.i("short list entityid:"+entityId);
        NativeVideoDataManager.getmInstance().requestShortVideoList(entityId + "", dataList -> {
                shortListData = dataList;
                if (dataList != null && !dataList.isEmpty()) {
                    scrollableLayout.setEnableScroll(true);
                    isScrollable = true;
                    if (mShortCard == null) {
                        mShortCard = new ShortVideoRecyclerViewCard(rlvRecycler, (integer, item, isPush) -> {
                                if (pingBackWrapManager == null) {
                                    pingBackWrapManager = new PingBackWrapManager();
                                }

                                // A long press casts the short video, then queues the videos after
                                // it.
                                if (isPush) {
                                    trackShortRseat(item, "longpush", "longpush", "");
                                    PushVideoManager.getInstance().startPush(item, mAlbumInfo.doc_id, getEntityId(), () -> {
                                            /* 推送后，把其后的短视频加入播放队列 */
                                            List<QimoInfo.QimoListItem> seriesVideos = getSeriesVideos(integer);
                                            if (seriesVideos != null && seriesVideos.size() > 0) {
                                                CmdMapWrap.INSTANCE.sendPlayList(DeviceUtil.getUUID(), seriesVideos);
                                            }
                                    });
                                    pingBackWrapManager.sendLongClick("playpage");


                                } else {
                                    if (mAlbumInfo != null) {
                                        trackShortRseat(item, "shortvideo", "click", LanderelTrackContants.Rpage.PLAY_SHORTV);
                                        if (mParam != null) {
                                            ShortVideoListActivity.Companion.pingbackForShortVideo(integer, item, "push".equals(mParam.fc) ? "push" : "playpage", false, mAlbumInfo);
                                        }
                                        // When the first card item is an ad, the index drops by
                                        // one so the list page opens the same video; index 3
                                        // becomes 2.
                                        if (mShortCard != null && mShortCard.getData().size() > 0 && mShortCard.getData().get(0).isAd){
                                            ShortVideoListActivity.Companion.launchMe(VideoNativeDetailActivity.this, integer-1, entityId, mAlbumInfo.doc_id);
                                        }else{
                                            ShortVideoListActivity.Companion.launchMe(VideoNativeDetailActivity.this, integer, entityId, mAlbumInfo.doc_id);
                                        }
                                    }
                                }

                        },null);
                    }
                    mShortCard.updateData(dataList);
                    // A double click on the same item is not intercepted, as the function returns
                    // false.
                    mShortCard.setOnDoubleClickSameItemInterceptFun(() -> false);
                        scrollToIndexForVideo();
                    if (llShortLayout != null) {
                        llShortLayout.setVisibility(View.VISIBLE);
                        trackActivityApi.sendShowTrack(llShortLayout, LanderelTrackContants.Rpage.PLAY_NATIVE, LanderelTrackContants.Block.SHORTVIDEO, "");
                    }
                }
        });

    }

    /**
     * Returns the items after the given index: with 10 videos and index 3, indices 4 to 9, six
     * items. The last index or beyond gives an empty list.
     */
    private List<QimoInfo.QimoListItem> getSeriesVideos(int integer) {
        List<QimoInfo.QimoListItem> qimoListItems = new ArrayList<>();
        if (shortListData != null && shortListData.size() > integer) {
            for (ShortVideoInfo videoInfo : shortListData.subList(integer + 1, shortListData.size())) {
                QimoInfo.QimoListItem item = new QimoInfo.QimoListItem();
                item.aid = videoInfo.id + "";
                item.title = videoInfo.title;
                item.tvid = videoInfo.id+"";
                item.collection_id = videoInfo.docid;
                item.channel_id = videoInfo.channelId;
                item.boss = videoInfo.payMark == 0 ? "0" : "1";
                item.short_video = "1";
                qimoListItems.add(item);
            }
        }
        return qimoListItems;
    }

    /**
     * Refreshes device info in the card, then after layout scrolls to the item being cast.
     */
    private void scrollToIndexForVideo() {
        if (rlvRecycler == null || mAlbumInfo == null) {
            return;
        }
        if (mShortCard != null) {
            if (mShortCard != null)
                mShortCard.notifyDataAddUpdateDeviceInfo();
            rlvRecycler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAlbumInfo != null) {
                        kotlin.Pair<Integer, ShortVideoInfo> curPushingIndexAndInfoPair = mShortCard.getCurPushingIndexAndInfoPair();
                        mShortCard.scrollToIndexForPlayingVideo(curPushingIndexAndInfoPair.getFirst(), true);
                    }
                }
            });
        }

    }

    /**
     * Writes history at the last cast position in seconds, then clicks cast.
     */
    public void manualOnclickForVodPush() {
        updateIqiyiHistoryTo((int) (castPosition / 1000));
        onViewClick(ivCast);
    }

    /**
     * Episodes of 1 or less are taken from the launch parameters. With a null view, as from
     * createDetailView, the card is only built and registered; with a view it is attached, and a
     * first creation sets isEpisodeChooseClick. Errors are only printed.
     */
    private void initCartForVideoView(View v, int episodes) {
        try {
            if (episodes <= 1) {
                episodes = mParam == null ? 1 : mParam.episode;
            }
            if (mAlbumInfo != null) {
                if (mCurrentChannel == 6) {
                    if (mPopListCard != null && v != null) {
                        ((RelativeLayout) v).removeAllViews();
                        ((RelativeLayout) v).addView(mPopListCard.getRootView());
                    } else {
                        mPopListCard = new ListAndGridDetailViewCard(new BaseDetailViewCard.Builder().setCtx(this).setDocInfo(mAlbumInfo).setCurEpisode(episodes).setShowTitle(false).setShowHorView(true).setDocInfo(mAlbumInfo)
                                .setItemSelectDrawable(R.drawable.white_trans_selector).setHorDefaultColor(Color.WHITE).setItemDefaultColor(Color.WHITE).builder());
                        if (v != null) {
                            isEpisodeChooseClick = true;
                            ((RelativeLayout) v).removeAllViews();
                            ((RelativeLayout) v).addView(mPopListCard.getRootView());
                        }
                        DetailDataManager.Companion.getInstance().registerCard(mPopListCard);
                    }

                } else if (mCurrentChannel != 1) {
                    if (mPopGridCard != null && v != null) {
                        ((RelativeLayout) v).removeAllViews();
                        ((RelativeLayout) v).addView(mPopGridCard.getRootView());
                    } else {
                        mPopGridCard = new ListAndGridDetailViewCard(new BaseDetailViewCard.Builder().setCtx(this).setDocInfo(mAlbumInfo).setShowTitle(false).setItemDefaultColor(Color.WHITE).setHorDefaultColor(Color.WHITE).
                                setDocInfo(mAlbumInfo).setCurEpisode(episodes).setShowHorView(true).setItemSelectDrawable(R.drawable.video_item_conner_right_background).builder());
                        if (v != null) {
                            isEpisodeChooseClick = true;
                            ((RelativeLayout) v).removeAllViews();
                            ((RelativeLayout) v).addView(mPopGridCard.getRootView());
                        }
                        DetailDataManager.Companion.getInstance().registerCard(mPopGridCard);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back in landscape returns to portrait and consumes the key; volume keys return what
     * Utils.adjustVoice returns.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Utils.getConfiguration() == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
                return Utils.adjustVoice(true);
            }else {
                return Utils.adjustVoice(false);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setIsVideoPrepared(boolean isVideoPrepared) {
        this.isVideoPrepared = isVideoPrepared;
    }

    /**
     * Landscape saves and disables scrolling, scrolls to the top, fills the screen height and
     * hides navigation. Portrait restores both and sets 16:9 plus 62 dp, capped. The cast view is
     * switched unless DeviceUtil.getIsWifiDisplayDongleFive() is true.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.e("Mytest502", "newConfig.orientation: " + newConfig.orientation);
        super.onConfigurationChanged(newConfig);

        ScreenUtil.setImmersiveModeForVideoActivity(getWindow());
        showFloatDragDot(!(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE));
        isShowHideDetailView(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mPopUpHelper != null)
                mPopUpHelper.hidePop(null);
        }
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Saved here so going back to portrait restores the earlier scroll state.
            isScrollable = scrollableLayout.isEnableScroll();
            scrollableLayout.setEnableScroll(false);
            scrollableLayout.scrollTo(0,0);
            layoutParams.height = Utils.getScreenHeight();
            hideNavigationBar(true);
        } else {
            hideNavigationBar(false);
            if (isScrollable) {
                scrollableLayout.setEnableScroll(true);
            }

            layoutParams.height = checkVideoHeight(getWindowManager().getDefaultDisplay().getWidth() * 9 / 16 + Utils.dip2px(62.0F));

        }
        mVideoView.setLayoutParams(layoutParams);
        String qipuId = getQipuId();
        String albumId = getAlbumId();
        if (!DeviceUtil.getIsWifiDisplayDongleFive()) {
            castViewManager.switchCastView(Utils.checkIsCastedVideo(albumId, qipuId));
        }


    }

    /**
     * Hiding adds the hide and sticky immersive flags; showing restores the flags saved in
     * onCreate.
     */
    private void hideNavigationBar(boolean isHidden){
        View decorView = getWindow().getDecorView();
        if(isHidden){
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);//隐藏导航栏
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);//上划后才显示导航栏
            }
        }else{
            decorView.setSystemUiVisibility(sysUiFlag);
        }

    }

    /**
     * Selected episode, then first listed video, then album; empty text without an album.
     */
    private String getQipuId() {
        if (mCurrentInfo != null && !Utils.isEmptyOrNull(mCurrentInfo.qipu_id)) {   //拿选集的qipuId
            return mCurrentInfo.qipu_id;
        } else if (mAlbumInfo != null && mAlbumInfo.videoinfos != null && !mAlbumInfo.videoinfos.isEmpty()) {
            return mAlbumInfo.videoinfos.get(0).qipu_id;  //拿详情第一集的qipuId
        } else if (mAlbumInfo != null) {
            return mAlbumInfo.qipu_id; //拿详情的qipuId
        } else {
            return "";
        }

    }

    /**
     * Selected episode, then album, then launch album data; empty text otherwise.
     */
    private String getAlbumId() {
        if (mCurrentInfo != null && !Utils.isEmptyOrNull(mCurrentInfo.album_id)) {   //拿选集的albumid
            return mCurrentInfo.album_id;
        } else if (mAlbumInfo != null && !Utils.isEmptyOrNull(mAlbumInfo.albumId)) {	//拿详情的albumid
            return mAlbumInfo.albumId;
        } else if (mParam != null && mParam.data instanceof AlbumInfo.AlbumDocInfo) {	//拿启动参数的albumid
            return ((AlbumInfo.AlbumDocInfo) mParam.data).albumId;
        }
        return "";
    }

    @TargetApi(17)
    private void getScreenMetrics(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
    }

    /**
     * The no-network view stays visible only in portrait and only if it already was.
     */
    private void isShowHideDetailView(boolean isPortait) {
        mDetailRView.setVisibility(isPortait ? View.VISIBLE : View.GONE);
        if (mNoWifiLayout != null) {
            mNoWifiLayout.setVisibility(isPortait && mNoWifiLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The collection's qipu id, else null so callers use the episode's album id.
     */
    private String getPlayListId() {
        if (isCollection() && !Utils.isEmptyOrNull(mAlbumInfo.qipu_id)) {
            return mAlbumInfo.qipu_id;
        }
        return null;
    }

    /**
     * Fills the push builder from the selected episode, the first listed video or the album, in
     * that order, then progress from stored history. doGetCmd asks the device for its state. It
     * ends by showing the play layout, restyling add-to-queue and starting the shake detector.
     */
    private void presentBgIcon(boolean doGetCmd) {
        qiyiPushBuilder.setChannel(mAlbumInfo != null ? mAlbumInfo.channel : "");
        qiyiPushBuilder.setDocId(mAlbumInfo != null ? mAlbumInfo.doc_id : "");

        qiyiPushBuilder.setFc(LanderelTrackApi.getFcForPingBack());
        qiyiPushBuilder.setEntityId(getEntityId());
        qiyiPushBuilder.setSiteId(mAlbumInfo != null ? mAlbumInfo.siteId : "iqiyi");
        if (mAlbumInfo != null) {
            loadBgImg(mAlbumInfo.albumImg);
        } else if (mCurrentInfo != null) {
            loadBgImg(mCurrentInfo.image_url);
        }

        if (mCurrentInfo != null) {
            if(mAlbumInfo != null) {
                setCacheStatus(mAlbumInfo.siteId, Utils.myParseInt(mAlbumInfo.paymark), tvCache);
            }
            String playListId = getPlayListId();
            // Boss: VIP gives "1"; a non-VIP film uses getBoss; other non-VIP episodes give "0".
            qiyiPushBuilder.setAid(Utils.isEmptyOrNull(playListId) ? mCurrentInfo.album_id : playListId)
                    .setTvid(mCurrentInfo.tv_id)
                    .setTitle(mCurrentInfo.title)
                    .setBoss(!mCurrentInfo.is_vip ? isFilm() ? getBoss() : "0" : "1")
                    .setUrl(mCurrentInfo.play_url);
        } else if (mAlbumInfo != null && mAlbumInfo.videoinfos != null && !mAlbumInfo.videoinfos.isEmpty()) {
            AlbumInfo.VideoInfo packageItem = mAlbumInfo.videoinfos.get(0);
            setCacheStatus(mAlbumInfo.siteId, Utils.myParseInt(mAlbumInfo.paymark), tvCache);
            qiyiPushBuilder.setAid(mAlbumInfo.qipu_id)
                    .setTvid(packageItem.tvId)
                    .setTitle(packageItem.itemTitle)
                    .setSiteId(mAlbumInfo.siteId)
                    .setBoss(!packageItem.is_vip ?  getBoss() : "1")
                    .setUrl(packageItem.itemLink);
        } else if (mAlbumInfo != null) {
            setCacheStatus(mAlbumInfo.siteId, Utils.myParseInt(mAlbumInfo.paymark), tvCache);
            qiyiPushBuilder.setAid(mAlbumInfo.qipu_id).setTvid(mAlbumInfo.qipu_id)
                    .setTitle(mAlbumInfo.albumTitle)
                    .setSiteId(mAlbumInfo.siteId)
                    .setUrl(mAlbumInfo.albumLink);
            qiyiPushBuilder.setBoss(getBoss());
        } else {
            LogUtil.e("myVersion518", "data empty.");
        }

        // Progress is stored seconds times 1000; 95 gives "95000".
        qiyiPushBuilder.setProgress(Long.toString(Utils.readProgressIqiyiVideo(qiyiPushBuilder.getTvid()) * 1000L));


        if (doGetCmd) {
            ControlPointManager.getmInstance().getPlayStateMsg(DeviceUtil.getUUID(), 35);
        }

        rlPlayLayout.setVisibility(View.VISIBLE);
       updateAddQueueStatus();
        startShakeDetector();
    }

    /**
     * Paymark 1, 2 or 3 gives "1"; other or non-numeric values give "0".
     */
    private String getBoss() {
        int myParseInt = -1;
        if (mAlbumInfo != null && Utils.isNumeric(mAlbumInfo.paymark)) {
            myParseInt = Utils.myParseInt(mAlbumInfo.paymark);
        }
        boolean isPaid = myParseInt == 1 || myParseInt == 2 || myParseInt == 3;
        return isPaid ?  "1" : "0";
    }

    /**
     * When the manager does not disable caching, the button is shown white with the cache icon.
     */
    private void setCacheStatus(String siteId, int paymark, TextView tvCache) {
        if (!CacheChooseViewManager.setDisenableCacheStatus(siteId, paymark, tvCache, R.drawable.ic_video_play_native_cache, R.color.light_gray, 5)) {
            tvCache.setVisibility(android.view.View.VISIBLE);
            tvCache.setTextColor(ViewUtil.getColor(R.color.white));
            tvCache.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getResources().getDrawable(R.drawable.ic_video_play_native_cache), null);
        }

    }

    /**
     * Skipped in review mode. An empty image falls back to the album, then the launch data. The
     * sized URL is compared with the tag so a loaded image is not reloaded, and failures retry
     * with a plain load.
     */
    private void loadBgImg(String albumImg) {
        if (ConfigHomeManager.getInstance().isReviewMode()) {
            return;
        }
        //普通视频：albumInfo?.albumImg
        //试看视频无法获取到albumImg在下面的if语句中
        if (Utils.isEmptyOrNull(albumImg)) {
            if (mAlbumInfo != null && !Utils.isEmptyOrNull(mAlbumInfo.albumImg)) {
                albumImg = mAlbumInfo.albumImg;
            } else {//从albumInfo中获取不到albumImg则从mParam.data中获取，也兼容mAlbumInfo为null的时候
                AlbumInfo.AlbumDocInfo data = getOldAlbumInfo();
                if (data != null && !Utils.isEmptyOrNull(data.albumImg)) {
                    albumImg = data.albumImg;
                }
            }
        }
        final String addedImgUrl = Utils.getImagePath(albumImg, "_480_270");
        // With no tag the comparison text is "null".
        final String tag = ivBgImg.getTag(tv.landerel.androidphone.R.id.ivThirdPartBg) + "";
        if (addedImgUrl != null && addedImgUrl.equals(tag)) {
            LogUtil.d("myVersion518", "no need reload.");
            return;
        }

        FrescoUtils.loadImageWithCallback(ivBgImg, addedImgUrl, 0, 0, new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                if (ivBgImg != null) {
                    // The tag is set only after the final image arrives, so a failed load is tried
                    // again next time.
                    ivBgImg.setTag(tv.landerel.androidphone.R.id.ivThirdPartBg, addedImgUrl);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                FrescoUtils.loadImage(ivBgImg, addedImgUrl, 0, 0);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                FrescoUtils.loadImage(ivBgImg, addedImgUrl, 0, 0);
            }

            @Override
            public void onRelease(String id) {

            }
        }, null, null);

    }

    //从mParam.data中取出传入的albumInfo
    private AlbumInfo.AlbumDocInfo getOldAlbumInfo() {
        // Launch album data, or its nested album doc info when that is present.
        if (mParam != null && mParam.data instanceof AlbumInfo.AlbumDocInfo) {
            AlbumInfo.AlbumDocInfo data = (AlbumInfo.AlbumDocInfo) mParam.data;
            if (data != null) {
                return data.getAlbumDocInfo() != null ? data.getAlbumDocInfo() : data;
            }
        }
        return null;
    }

    //试看视频时处理视频标题以及参数等
    private IqiyiAlbumInfo.IqiyiVideoInfo createTriviaVideoInfo(IqiyiAlbumInfo.IqiyiVideoInfo infoTmp) {
        // For a trivia video it builds a placeholder episode from launch data: the album id falls
        // back to the qipu id and is also the tv id, the link gets the preview marker, and
        // isEmptyObj marks it. Other items pass through.
        AlbumInfo.AlbumDocInfo data = getOldAlbumInfo();
        if (isTriviaVideo(infoTmp) && data != null) {
            //试看视频的，vid需要从albumInfo中获取
            String vid = (data.videoinfos != null && !data.videoinfos.isEmpty() && data.videoinfos.get(0) != null) ? data.videoinfos.get(0).vid : "";
            IqiyiAlbumInfo.IqiyiVideoInfo info = new IqiyiAlbumInfo.IqiyiVideoInfo();
            String albumId = data.albumId == null ? data.qipu_id : data.albumId;
            info.title = data.albumTitle;
            info.album_id = albumId;
            info.tv_id = albumId;
            info.play_url = data.albumLink + "#landerelPrevue";
            info.v_id = vid;
            info.image_url = data.albumVImage;
            //标记为空视频，用于判断是否是试看视频
            info.isEmptyObj = true;
            return info;
        }
        return infoTmp;
    }

    private boolean isTriviaVideo(IqiyiAlbumInfo.IqiyiVideoInfo infoTmp) {
        //有传入的albumInfo、不是点击剧集、且标记为试看的空视频时才是试看视频
        if (getOldAlbumInfo() != null && !DetailDataManager.Companion.getInstance().isOnClickItem()) {
            // Trivia needs launch data, no episode click, the parameter flag and an empty object.
            if (mParam != null && mParam.isTriviaVideo && infoTmp.isEmptyObj) {
                return true;
            }
        }
        return false;

    }

    /**
     * For trivia it returns the launch data with the marker added to the link once; otherwise the
     * current album.
     */
    private AlbumInfo.AlbumDocInfo createTrivaiaVideoAlbumDoc(boolean trivaiaVideo) {
        AlbumInfo.AlbumDocInfo data = getOldAlbumInfo();
        if (trivaiaVideo && data != null) {
            //试看视频加标识
            if (data.albumLink != null && !data.albumLink.contains("#landerelPrevue")) {
                data.albumLink = data.albumLink + "#landerelPrevue";
            }
            return data;
        } else {
            return mAlbumInfo;
        }
    }

    /**
     * On the UI thread it converts a trivia placeholder, may replace mAlbumInfo, sets the episode
     * and history, and refreshes the builder. It stops if the device already plays this episode;
     * otherwise it tracks, updates a collection title and may cast.
     */
    @Override
    public void selectItemNotifyIt(@NotNull IqiyiAlbumInfo.IqiyiVideoInfo infoTmp, IqiyiAlbumInfo.IqiyiVideoInfo nextInfo, final int ep, final boolean isNeedPush, final boolean isLongClick, final boolean isOnClick) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IqiyiAlbumInfo.IqiyiVideoInfo info = createTriviaVideoInfo(infoTmp);
                CommonDialogManager.getInstance().dismissLoadNewDialog();
                // The trivia check runs on the raw item, before conversion.
                mAlbumInfo = createTrivaiaVideoAlbumDoc(isTriviaVideo(infoTmp));
                if (mAlbumInfo != null) {
                    mCurrentInfo = info;
                    mAlbumInfo.albumId = info.album_id;
                    mDocId = mAlbumInfo.doc_id;
                    mEpsiode = ep;

                    String albumImg = Utils.isEmptyOrNull(mAlbumInfo.albumVImage) ? info.image_url : mAlbumInfo.albumVImage;
                    String albumId = Utils.isEmptyOrNull(mAlbumInfo.albumId) ? "0" : mAlbumInfo.albumId;

                    // Channel "1" uses the album's qipu id and vertical image; other channels use
                    // the episode image.
                    if ("1".equals(mAlbumInfo.channel)) {
                        albumId = mAlbumInfo.qipu_id;
                    } else {
                        albumImg = info.image_url;
                    }
                    if (mLoginCard != null) {
                        mLoginCard.updateLeadLock();
                    }
                    if ((mCurrentChannel == 6 || info.isEmptyObj) && info != null) {
                        if (mIntroCard != null) {
                            mIntroCard.updateItemTitle(info);
                        }
                    }

                    if (mHistoryBuilder != null) {
                        mHistoryBuilder
                                .setTitle(info.title)
                                .setTvId(info.tv_id)
                                .setVideoUrl(info.play_url)
                                .setSiteId(mAlbumInfo.siteId)
                                .setImageUrl(albumImg)
                                .setDocId(mAlbumInfo.doc_id)
                                .setPlayOrder(ep)
                                .setAlbumId(albumId)
                                .setAlbumTitle(mAlbumInfo.albumTitle)
                                .setYear(getNewReleaseTime(info.year))
                                .setAlbumImgUrl(mAlbumInfo.albumImg)
                                .setNextInfo(nextInfo)
                                .setBoss(info.is_vip ? "2" : "0") //设置是否是VIP标志
                                .setChannelId(mAlbumInfo.channel);
                    }
                    // The converted placeholder has isEmptyObj set, so a trivia episode asks the
                    // device for its state.
                    presentBgIcon(isTriviaVideo(info));
                    getOnlyHeData();
                    // When the device plays this tv_id the force-location flag is cleared and
                    // nothing is cast.
                    boolean isCurrPlay = !DeviceUtil.isFinishVideoPlay();
                    if (info != null && isCurrPlay && info.tv_id != null && info.tv_id.equals(DeviceUtil.getDeviceTvid())) {
                        LogUtil.i(" push paramse info:" + info.toString());
                        DetailDataManager.Companion.getInstance().setForceLocationFlag(false);
                        return;
                    }
                    boolean isCasting = isCasting();
                    LogUtil.i(" push paramse isCasting:" + isCasting);
                    String albsType = mAlbumInfo.albsType;
                    if (DetailDataManager.Companion.getInstance().isOnClickItem()) {
                        String mvControl = (isCasting) ? "push" : "click";
                        mvControl = isLongClick ? "longpush" : mvControl;//长按点击
                        trackRseat(
                                isCasting ? "cast" : "series",
                                LanderelTrackContants.Block.SERIES,
                                mvControl,
                                mAlbumInfo.siteId);
                    }
                    if (isCollection()) {
                        if (!Utils.isEmpty(mCurrentInfo.title)) {
                            ((TextView) findViewById(tv.landerel.androidphone.R.id.tvTitle)).setText(mCurrentInfo.title);
                        }
                    }
                    // A long press or an active cast casts when needed; a plain click passes
                    // updateHistory false, so progress starts at "0".
                    if ((isLongClick || isCasting) && isNeedPush) {
                        pushClick(!isOnClick);
                    }
                    if (isLongClick) {
                        if (pingBackWrapManager == null) {
                            pingBackWrapManager = new PingBackWrapManager();
                        }
                        pingBackWrapManager.sendLongClick("playpage");
                    }
                }
            }
        });
    }

    private boolean isCollection() {
        if (mAlbumInfo != null) {
            return "collection".equals(mAlbumInfo.albsType);
        }
        return false;
    }

    /**
     * Each registered card selects the episode, and the web URL loads under the class lock. It
     * stops when both isEpisodeClick and isEpisodeChooseClick are set or there is no album;
     * otherwise it updates episode, history and builder, and re-casts from 0 when casting after an
     * episode click.
     */
    @Override
    public void notifySelectEpisode(final int epsiode, IqiyiAlbumInfo.IqiyiVideoInfo
            next, final IqiyiAlbumInfo.IqiyiVideoInfo
                                            info, boolean isEpisodeClick, String siteId, String docId, boolean lastIsEpisodeClick) {
        CommonDialogManager.getInstance().dismissLoadNewDialog();
        NativeVideoDataManager.getmInstance().runCard(new Action1<IViewCard>() {
            @Override
            public void invoke(IViewCard data) {
                data.selectEpisode(epsiode, info);
            }
        }, false);

        synchronized (VideoNativeDetailActivity.class) {
            //更新剧集赋值
            mLoadWebUrl = info.play_url;
            loadUrlForWeb();
        }
        LogUtil.i("notifySelectEpisode isclick" + lastIsEpisodeClick);

        if ((isEpisodeClick && (isEpisodeChooseClick || !isEpisodeClick)) ||
                mAlbumInfo == null)
            return;
        mCurrentInfo = info;
        mAlbumInfo.albumId = info.album_id;
        mDocId = docId;
        mEpsiode = epsiode;
        String albumImg = Utils.isEmptyOrNull(mAlbumInfo.albumVImage) ? info.image_url : mAlbumInfo.albumVImage;
        String albumId1 = Utils.isEmptyOrNull(mAlbumInfo.albumId) ? "0" : mAlbumInfo.albumId;

        if ("1".equals(mAlbumInfo.channel)) {
            albumId1 = mAlbumInfo.qipu_id;
        } else {
            albumImg = info.image_url;
        }
        if (mHistoryBuilder != null) {
            mHistoryBuilder
                    .setTitle(info.title)
                    .setTvId(info.tv_id)
                    .setVideoUrl(info.play_url)
                    .setSiteId(siteId)
                    .setImageUrl(albumImg)
                    .setDocId(docId)
                    .setPlayOrder(epsiode)
                    .setAlbumId(albumId1)
                    .setAlbumTitle(mAlbumInfo.albumTitle)
                    .setYear(getNewReleaseTime(info.year))
                    .setAlbumImgUrl(mAlbumInfo.albumImg)
                    .setNextInfo(next)
                    .setBoss(info.is_vip ? "2" : "0")  //设置是否是VIP标志
                    .setChannelId(mAlbumInfo.channel);
        }
        getOnlyHeData();
        presentBgIcon(false);

        boolean isCasting = isCasting();
        LogUtil.i(" push paramse isClick" + lastIsEpisodeClick + " isCasting:" + isCasting);
        if (isCasting && lastIsEpisodeClick) {
            qiyiPush(false);
        }
    }

    /**
     * Shares the class lock with notifySelectEpisode and clears mSchemeUrl so the next callback
     * sets it fresh.
     */
    private void loadUrlForWeb() {
        synchronized (VideoNativeDetailActivity.class) {
            LogUtil.d("loadUrlForWeb start");
            if (mWebManager != null && mLoadWebUrl != null && mParam != null) {
                mSchemeUrl = null;
                mWebManager.loadJs(mParam.siteId);
                mWebManager.loadUrl(mLoadWebUrl);
                LogUtil.d("loadUrlForWeb url:" + mLoadWebUrl + " site:" + mParam.siteId);
            }
            LogUtil.d("loadUrlForWeb end");
        }
    }

    /**
     * Static: hands the tvid and index to DetailDataManager.
     */
    public static void locationEpisodeForTvid(String tvid, String index) {

        DetailDataManager.Companion.getInstance().locationEpForTvid(tvid, index);
    }

    private List<IqiyiAlbumInfo.IqiyiVideoInfo> getFilmVideoList() {
        if (mAlbumInfo == null) {
            return null;
        }
        List<AlbumInfo.VideoInfo> AlienwareVideoInfoLt = mAlbumInfo.videoinfos;
        if (AlienwareVideoInfoLt == null || AlienwareVideoInfoLt.size() == 0) {
            return null;
        }
        List<IqiyiAlbumInfo.IqiyiVideoInfo> list = new ArrayList<>();
        for (int i = 0; i < AlienwareVideoInfoLt.size(); i++) {
            IqiyiAlbumInfo.IqiyiVideoInfo videoInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
            AlbumInfo.VideoInfo album = AlienwareVideoInfoLt.get(i);
            if (album != null) {
                videoInfo.title = album.itemTitle;
                videoInfo.year = "" + album.year;
                videoInfo.album_id = album.albumId;
                videoInfo.image_url = album.itemHImage;
                videoInfo.sub_name = album.subTitle;
                videoInfo.play_url = album.itemLink;
                videoInfo.play_order = "" + album.playedNumber;
                videoInfo.is_vip = album.is_vip;
                videoInfo.tv_id = album.tvId;
                videoInfo.qipu_id = album.tvId;
                videoInfo.album_id = album.albumId;
            }
            list.add(videoInfo);
        }
        return list;
    }

    /**
     * Needs album info. It writes history first, unless the selected episode is the placeholder,
     * then browses or pushes. Browsing on mobile data asks first, and pushing needs push support.
     */
    public void startWebVideoActivity(String url, String videoName, String siteId, boolean isPush,
                                      int playOrder, boolean isSupportPush) {
        LogUtil.d("startWebVideoActivity: " + "url:" + url + " videoName:" + videoName + " siteId:" + siteId + " isPush:" + isPush);
        // 详情数据为空时不跳转
        if (mAlbumInfo == null) {
            return;
        }
        String albumImg = "";
        if (mAlbumInfo != null && !Utils.isEmptyOrNull(mAlbumInfo.albumImg)) {
            albumImg = mAlbumInfo.albumImg;
        } else if (mCurrentInfo != null && !Utils.isEmptyOrNull(mCurrentInfo.image_url)) {
            albumImg = mCurrentInfo.image_url;
        }

        String videoUrl = mCurrentInfo == null ? mAlbumInfo.albumLink : mCurrentInfo.play_url;
        String from = Utils.changeSiteIdToKeyword(siteId);
        //播放上报
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("H5_play",
                new BehaviorPingBackInfo().setS2_1(from).setFc(mParam == null ? "" : mParam.fc));
        if (mHistoryBuilder != null) {
            // That one site with a grid card gets the album and episode titles joined in history.
            if ("letv".equals(siteId) && mPopGridCard != null) { // letv 跳转H5需要将，title和子title 拼接起来
                mHistoryBuilder.setNeedJointTitle(true);
            }
            if (!"1".equals(mAlbumInfo.channel) && mCurrentInfo != null && mCurrentInfo.play_url != null) {
                videoUrl = mCurrentInfo.play_url;
            }
            mHistoryBuilder.setTitle(videoName)
                    .setVideoUrl(videoUrl)
                    .setImageUrl(albumImg)
                    .setAlbumImgUrl(mAlbumInfo.albumImg)
                    .setSiteId(from)
                    .setDocId(mAlbumInfo.doc_id)
                    .setPlayOrder(playOrder)
                    .setAlbumTitle(mAlbumInfo.albumTitle)
                    .setUpload(true)
                    .setSubTitle(mCurrentInfo != null ? mCurrentInfo.sub_name : "")
                    .setTvId(mCurrentInfo != null ? mCurrentInfo.tv_id : mAlbumInfo.qipu_id);

            // "iqiyi" history takes the stored progress; other sites use the entity id as tv id.
            if ("iqiyi".equals(siteId)) {
                mHistoryBuilder.setProcess(mCurrentInfo != null ? Utils.readProgressIqiyiVideo(mCurrentInfo.tv_id) + ""
                        : Utils.readProgressIqiyiVideo(mAlbumInfo.qipu_id) + "");
            } else {
                if (mAlbumInfo.video_lib_meta != null) {
                    mHistoryBuilder.setTvId(mAlbumInfo.video_lib_meta.entity_id + "");
                }
            }

            if (mHistoryBuilder.isNeedJointTitle) {
                mHistoryBuilder.setTitle(mHistoryBuilder.albumTitle + mHistoryBuilder.title);
            }
            if (mCurrentInfo == null || !mCurrentInfo.isEmptyObj) {  // 空对象不写历史
                Utils.writeCastHistory(mHistoryBuilder);
            }
        }

        if (!isPush) {
            // Mobile data without Wi-Fi asks before playing; the dialog's right button plays.
            if (!Utils.isConnectWifi() && Utils.isConnectNetWork()) {
                CommonDialogManager.getInstance().showHasTitleDialog(this, getString(tv.landerel.androidphone.R.string.no_wifi_network), getString(tv.landerel.androidphone.R.string.no_wifi_con_hint),
                        2, getString(com.velreren.qyreact.R.string.cancel), getString(tv.landerel.androidphone.R.string.go_play), new BaseDialog.DialogCallback() {

                            @Override
                            public void onRightClick(View v) {
                                jumpToWeb(url, siteId);
                                sendPingBackNativePlayClick();
                            }

                            @Override
                            public void onLeftClick(View v) {
                                CommonDialogManager.getInstance().dismissHasTitleDialog();
                            }
                        });
                return;
            }
            sendPingBackNativePlayClick();
            jumpToWeb(url, siteId);
        } else {
            // Sites without push support show a toast instead.
            if (!isSupportPush) {
                Utils.showDefaultToast(getString(tv.landerel.androidphone.R.string.site_not_support_push));
                return;
            }
            // The manager is built once and reused with fresh data later; only the first time is
            // CAST_JUMP_THIRD posted with a 2000 ms delay.
            if (jumpThirdAppDetailManager == null) {
                jumpThirdAppDetailManager = new JumpThirdAppDetailManager(this, mAlbumInfo.doc_id, siteId, mAlbumInfo.albumTitle, mAlbumInfo, url, null, this);
                // 首次创建时延迟跳转
                uiHandler.sendEmptyMessageDelayed(UIHandler.CAST_JUMP_THIRD, 2000L);
            } else {
                jumpThirdAppDetailManager.updateData(mAlbumInfo.doc_id, siteId, mAlbumInfo.albumTitle, mAlbumInfo, url);
                uiHandler.sendEmptyMessage(UIHandler.CAST_JUMP_THIRD);
            }
        }

    }

    /**
     * Sends the native play click pingback with site, fc and channel, or empty text when missing.
     */
    private void sendPingBackNativePlayClick() {
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setS2_1(mParam != null ? mParam.siteId : "")
                .setFc(mParam == null ? "" : mParam.fc)
                .setChannel(mAlbumInfo != null ? mAlbumInfo.channel : "");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_play_click", info);
    }

    /**
     * "iqiyi" goes to the H5 player; other sites open the web player with notSaveHistory set.
     */
    private void jumpToWeb(String url, String siteId) {
        if (mPopUpHelper != null) {
            mPopUpHelper.hidePop(null);
        }
        if ("iqiyi".equals(siteId)) {  // 爱奇艺走H5播放
            jumpToH5Play(url);
        } else {
            if (mAlbumInfo == null)
                return;
            Intent intent = new Intent(this, WebVideoPlayActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("VideoName", mAlbumInfo.albumTitle);
            intent.putExtra("channel", mAlbumInfo.channel);
            intent.putExtra("fc", mParam == null ? "" : mParam.fc);
            intent.putExtra("s2_1", siteId);
            intent.putExtra("isFromVideoDetail", true);
            intent.putExtra("notSaveHistory", true); // 不保存历史，由Detail里面负责保存历史
            startActivity(intent);
        }
    }

    /**
     * Film uses the album's ids, falling back to the first listed video's qipu id when the album's
     * is empty; other channels use the selected episode. The episode comes from the card unless it
     * is -1.
     */
    private void jumpToH5Play(String url) {
        String album = "", xid = "", title = "", tvid = "", vid = "";
        boolean isVip = false;
        if (mCurrentChannel == 1 && mAlbumInfo != null) {
            xid = mAlbumInfo.qipu_id;
            // qipu_id 为空时使用videoinfos里面的第一个视频的qipuid
            if (Utils.isEmptyOrNull("" + mAlbumInfo.qipu_id) && mAlbumInfo.videoinfos != null && mAlbumInfo.videoinfos.size() > 0) {
                AlbumInfo.VideoInfo videoInfo = mAlbumInfo.videoinfos.get(0);
                if (videoInfo != null) {
                    xid = videoInfo.qipu_id;
                }
            }

            album = mAlbumInfo.albumId;
            title = mAlbumInfo.albumTitle;
            isVip = mAlbumInfo.isPurchase == 2;
            tvid = xid;
            if (mAlbumInfo != null && mAlbumInfo.videoinfos != null && mAlbumInfo.videoinfos.size() > 0) {
                vid = mAlbumInfo.videoinfos.get(0).vid;
            }
        } else if (mCurrentInfo != null) {
            album = mCurrentInfo.album_id;
            xid = mCurrentInfo.qipu_id;
            title = mCurrentInfo.title;
            tvid = mCurrentInfo.tv_id;
            vid = mCurrentInfo.v_id;
            isVip = mCurrentInfo.is_vip;
        }

        H5PlayerActivity.ConnectedParam param = new H5PlayerActivity.ConnectedParam().setAlbum(album).setContext(this).setFc(mParam != null ? mParam.fc : "")
                .setUrl(url)
                .setQipuId(xid)
                .setTitle(title).setTvid(tvid)
                .setEpisode(mVideosCard != null && mVideosCard.getCurEp() != -1 ? mVideosCard.getCurEp() : mEpsiode)
                .setDocInfo(mAlbumInfo).setCurrentChannel(mCurrentChannel).setVid(vid)
                .setSubTitle(mCurrentInfo != null ? mCurrentInfo.sub_name : "")
                .setVip(isVip);
        H5PlayerActivity.startH5PlayerActivity(param);
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        if (mParam != null) {
            info.setFc(mParam.fc);
            info.setS2_1(mParam.siteId);
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("H5_play", info);
        LogUtil.d("ConnectedParam:" + param.toString());
    }

    /**
     * A disconnect marks the page offline, showing the no-network view only during onCreate. Wi-Fi
     * clears it, re-runs loading after an earlier drop, and reloads film state; mobile data only
     * clears it.
     */
    @Override
    public void onNetChange(int netType, NetworkInfo.DetailedState state) {
        super.onNetChange(netType, state);
        if (state == NetworkInfo.DetailedState.DISCONNECTED) { // 断网
            hasNoNet = true;
            isNetConnected = false;
            showNowifiLayout(noWifiUpdateDetail);
        } else {  // wifi or mobile
            if (netType == ConnectivityManager.TYPE_WIFI && state == NetworkInfo.DetailedState.CONNECTED) { // wifi
                isNetConnected = true;
                showNowifiLayout(false);

                if (hasNoNet) {
                    // False here means no request was started, so disposeData runs instead.
                    boolean isEmpty = transformData();
                    if (!isEmpty) {
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disposeData();
                            }
                        });
                    }
                }
                if (mCurrentChannel == 1) {
                    initPlayerController();
                }
            } else if (netType == ConnectivityManager.TYPE_MOBILE && state == NetworkInfo.DetailedState.CONNECTED) { // mobile
                isNetConnected = true;
                showNowifiLayout(false);
            }
        }
    }

    /**
     * Removed first so it is not added twice, and not shown again in landscape.
     */
    private void showNowifiLayout(final boolean isShow) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("showNowifiLayout isShow:" + isShow);
                ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                viewGroup.removeView(mNoWifiLayout);
                // 横屏状态下不显示
                if (Utils.getConfiguration() == Configuration.ORIENTATION_LANDSCAPE) {
                    return;
                }

                if (mNoWifiLayout != null) {
                    mNoWifiLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
                if (isShow) {
                    viewGroup.addView(mNoWifiLayout);
                }
            }
        });
    }

    /**
     * True for three site ids only.
     */
    private boolean checkOtherApp() {
        if (mParam == null) {
            return false;
        }
        if ("sohu".equals(mParam.siteId) || "pptv".equals(mParam.siteId) || "letv".equals(mParam.siteId)) {
            return true;
        }
        return false;
    }

    /**
     * Static. It needs a context and a video URL, and starts at most one page until isJumped is
     * cleared.
     */
    public static void jumpToWebActivity(BuilderParam param) {
        if (param == null || param.context == null)
            return;
        Intent intent = new Intent(param.context, WebVideoPlayActivity.class);
        if (!(param == null || Utils.isEmptyOrNull(param.videoUrl))) {
            intent.putExtra("fc", param.fc);
            String url = param.videoUrl;
            intent.putExtra("URL", url);

            intent.putExtra("VideoName", param.title);
            if (param.context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (param.context != null && !isJumped) {
                isJumped = true;
                param.context.startActivity(intent);
            }
        }
    }

    /**
     * Clears references held by the static mParam and the search flag, and releases shared
     * managers; with mHistoryBuilder null, later history writes skip.
     */
    @Override
    public void finish() {
        super.finish();
        // 释放引用
        if (mParam != null) {
            mParam.context = null;
        }
        mHistoryBuilder = null;
        isFromSearchResult = false;
        requestCallback = null;
        LogUtil.d(" invoke finish() and release native data");
        NativeVideoDataManager.getmInstance().releaseData();
        if (castViewManager != null) {
            castViewManager.releaseData();
        }
        PassportCallbackImpl.removeAction(VideoNativeDetailActivity.class.hashCode());
        EarphoneManager.getmInstance().releaseData();
        DetailDataManager.Companion.getInstance().releaseData();

        if (trackActivityApi != null) {
            trackActivityApi.releaseData();
        }

    }

    /**
     * Stores the scheme URL the web helper reports.
     */
    @Override
    public void callback(String iqiyiUrl) {
        mSchemeUrl = iqiyiUrl;
    }

    /**
     * Overwrites doc and site from the caller; progress is the builder's milliseconds divided by
     * 1000, so "125400" gives 125.
     */
    @Override
    public void upDateHistory(String siteId, String docId) {
        LogUtil.d("DetailVideoTag", "upDateHistory: " + siteId + "/" + docId);

        if (mHistoryBuilder == null)
            return;
        String albumImg = "";
        if (mAlbumInfo != null && !Utils.isEmptyOrNull(mAlbumInfo.albumImg)) {
            albumImg = mAlbumInfo.albumImg;
        } else if (mCurrentInfo != null && !Utils.isEmptyOrNull(mCurrentInfo.image_url)) {
            albumImg = mCurrentInfo.image_url;
        }

        String videoUrl = mCurrentInfo == null ? mAlbumInfo.albumLink : mCurrentInfo.play_url;
        mHistoryBuilder.docId = docId;
        mHistoryBuilder.siteId = siteId;
        mHistoryBuilder.albumImgUrl = mAlbumInfo.albumImg;
        mHistoryBuilder.videoUrl = videoUrl;
        mHistoryBuilder.imageUrl = albumImg;
        mHistoryBuilder.tvId = mCurrentInfo != null ? mCurrentInfo.tv_id : mAlbumInfo.qipu_id;

        // 设置历史进度
        int progress = 0;
        if (Utils.isNumeric(qiyiPushBuilder.getProgress())) {
            progress = Integer.parseInt(qiyiPushBuilder.getProgress()) / 1000;
        }
        mHistoryBuilder.setProcess(progress + "");

        mHistoryBuilder.setUpload(true);
        mHistoryBuilder.setSubTitle(mCurrentInfo != null ? mCurrentInfo.sub_name : "");
        Utils.writeCastHistory(mHistoryBuilder);
    }

    /**
     * An empty code hides; an unknown code shows; an item without extra hides; otherwise it hides
     * when the value is "0".
     */
    private boolean isHideAd(String ad) {
        if (!Utils.isEmptyOrNull(ad)) {
            HomeConfigInfo.ItemInfo info = ConfigHomeManager.getInstance().getItemFromCode(ad);
            if (info != null) {
                if (info.extra == null) {
                    return true;
                } else {
                    return info.value.equals("0");
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Requests an interstitial or full-screen ad for the current rule. This does nothing when
     * adInfo or its ad entry is missing, or the rule hides ads. Results come back through the two ad
     * listeners.
     */
    private void getIAD() {
        if (adInfo == null || adInfo.getAdItemInfo() == null) {
            return;
        }
        if (isHideAd(adInfo.getRuleConfig())) {
            return;
        }
        // Reads the primary or backup SSP fields by isBakSSP.
        String ssp = isBakSSP ? adInfo.getAdItemInfo().extra.BAKSSP : adInfo.getAdItemInfo().extra.SSP;
        String sspId = isBakSSP ? adInfo.getAdItemInfo().extra.BAKandroidAdID : adInfo.getAdItemInfo().extra.androidAdID;
        if ("guangdiantong".equals(ssp)) {
            // The interstitial is reused while the id stays the same; a different id closes and
            // destroys the old one first.
            if (iad == null || !posId.equals(sspId)) {
                posId = sspId;
                if (iad != null) {
                    iad.close();
                    iad.destroy();
                    iad = null;
                }
                iad = new UnifiedInterstitialAD(this, sspId, unifiedInterstitialADListener);
            }
            iad.loadAD();
        } else if ("chuanshanjia".equals(ssp)) {
            // Requests one full-screen video ad for the SSP id.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(sspId)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();

            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
            ttAdNative.loadFullScreenVideoAd(adSlot, ttFullScreenVideoAdListener);
        } else {
            // An unknown SSP counts as a failure, so the backup can be tried.
            adFailed();
        }
    }

    /**
     * Shows the interstitial only when it exists and is valid; otherwise it only logs.
     */
    private void showAD() {
        if (iad == null) {
            LogUtil.i("AD for scan push", "iad = null");
            return;
        }
        if (iad.isValid()) {
            iad.show();
        } else {
            LogUtil.i("AD for scan push", "iad is not valid");
        }
    }

    /**
     * Success pingback with the rule code and both SSP names.
     */
    void adLoaded() {
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                "adRequest",
                new BehaviorPingBackInfo().setIssuc("1")
                        .setRuleconfig(adInfo.getAdItemInfo().code)
                        .setSsp(adInfo.getAdItemInfo().extra.SSP)
                        .setBakssp(adInfo.getAdItemInfo().extra.BAKSSP)
                        .setIsbakssp(isBakSSP ? "1" : "0"));
    }

    /**
     * Display pingback naming the SSP in use.
     */
    void adDisplayed() {
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                "adDisplay",
                new BehaviorPingBackInfo().setRuleconfig(adInfo.getAdItemInfo().code)
                        .setIsbakssp(isBakSSP ? "1" : "0")
                        .setSsp(isBakSSP ? adInfo.getAdItemInfo().extra.BAKSSP : adInfo.getAdItemInfo().extra.SSP));
    }

    /**
     * Click pingback naming the SSP in use.
     */
    void adClicked() {
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                "adClick",
                new BehaviorPingBackInfo().setRuleconfig(adInfo.getAdItemInfo().code)
                        .setIsbakssp(isBakSSP ? "1" : "0")
                        .setSsp(isBakSSP ? adInfo.getAdItemInfo().extra.BAKSSP : adInfo.getAdItemInfo().extra.SSP));
    }

    /**
     * The first failure with a backup SSP retries with it; otherwise a failure pingback is sent.
     * Primary fails, backup is tried; backup fails, issuc "0" and isbakssp "1" are reported.
     */
    void adFailed() {
        if (!isBakSSP && !Utils.isEmptyOrNull(adInfo.getAdItemInfo().extra.BAKSSP)) {
            isBakSSP = true;
            getIAD();
        } else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                    "adRequest",
                    new BehaviorPingBackInfo().setIssuc("0")
                            .setRuleconfig(adInfo.getAdItemInfo().code)
                            .setSsp(adInfo.getAdItemInfo().extra.SSP)
                            .setBakssp(adInfo.getAdItemInfo().extra.BAKSSP)
                            .setIsbakssp(isBakSSP ? "1" : "0"));
        }
    }

    @Override
    public void earPhoneState(boolean active) {

    }

    /**
     * Handler built on the main thread in onCreate, so cast view updates from device callbacks run
     * there.
     */
    public static class UIHandler extends Handler {

        /**
         * Message codes 0 to 7; device command 165 is also handled as its own code.
         */
        public static final int CAST_INIT = 0;
        public static final int CAST_TIME_OUT = 1;
        public static final int CAST_STATUS_UPDATE = 2;
        public static final int CAST_COMMAND_RECEIVED = 3;
        public static final int CAST_PROGRESS_UPDATE = 4;
        public static final int CAST_SHORT_VIDEO = 5;
        public static final int CAST_FAILED = 6;
        public static final int CAST_JUMP_THIRD = 7;

        /**
         * The activity whose cast views and cards this handler updates.
         */
        private final VideoNativeDetailActivity mActivity;

        public UIHandler(VideoNativeDetailActivity activity) {
            WeakReference<VideoNativeDetailActivity> weakReference = new WeakReference<>(activity);
            mActivity = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped once the page is being destroyed.
            if (mActivity.getIsFinished()) {
                return;
            }

            CastViewManager castViewMgr = mActivity.castViewManager;
            if (castViewMgr == null) {
                LogUtil.e("myVersion518castViewManager is null.");
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                // Sets the channel and half-screen height, shows the cast view, moves the half
                // control 50 dp above the bottom, and makes the detail background white.
                case CAST_INIT:
                    castViewMgr.setChannel(mActivity.mCurrentChannel);
                    castViewMgr.setCastHalfViewHeight(mActivity.rlPlayLayout.getTop(), -1);
                    castViewMgr.castInit();
                    castViewMgr.switchCastView(true);

                    RelativeLayout rlHalfCastLayout = mActivity.findViewById(R.id.rlHalfCastControlLayout);
                    if (rlHalfCastLayout != null) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rlHalfCastLayout.getLayoutParams());
                        lp.setMargins(0, 0, 0, Utils.dip2px(50));
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rlHalfCastLayout.setLayoutParams(lp);
                        mActivity.findViewById(R.id.videoDetailId).setBackgroundResource(com.beizi.fusion.R.color.white);
                    }
                    break;
                // Hides the cast view and makes the detail background transparent.
                case CAST_TIME_OUT:
                    castViewMgr.switchCastView(false);
                    mActivity.findViewById(R.id.videoDetailId).setBackgroundResource(com.velreren.qyreact.R.color.transparent);
                    break;
                case CAST_STATUS_UPDATE:
                    // Every status update first refreshes the login, lock and title views, then
                    // arg1 picks the cast view state.
                    if (mActivity != null) {
                        if (mActivity.mLoginCard != null) {
                            mActivity.mLoginCard.updateLoginView();
                            // 锁属性更新
                            mActivity.mLoginCard.updateLeadLock();
                        }
                        if (mActivity.mTitleCard != null) {
                            mActivity.mTitleCard.updateTitle();
                        }
                    }
                    switch (msg.arg1) {
                        case 1:
                            castViewMgr.setChannel(mActivity.mCurrentChannel);
                            castViewMgr.castPlay();
                            break;
                        case 2:
                            // For arg1 2 the device is asked for its position with command 22,
                            // which comes back through onMsgResult as CAST_PROGRESS_UPDATE.
                            ControlPointManager.getmInstance().getPosition(DeviceUtil.getUUID(), 22);
                            castViewMgr.setChannel(mActivity.mCurrentChannel);
                            castViewMgr.castPause();
                            break;
                        case 3:
                            castViewMgr.switchCastView(false);
                            mActivity.findViewById(R.id.videoDetailId).setBackgroundResource(com.velreren.qyreact.R.color.transparent);
                            break;
                        case 5:
                            castViewMgr.castTransition();
                            break;
                        case 6:
                            castViewMgr.castPurchase();
                            break;
                        case 7:
                            castViewMgr.castError();
                            break;
                    }
                    break;
                case CAST_COMMAND_RECEIVED:
                    castViewMgr.pushCommandReceived();
                    break;
                case CAST_PROGRESS_UPDATE:
                    // The payload is parsed for a seek position; -1 is ignored, other values move
                    // the seek bar and update castPosition.
                    String xmlPostionInfo = (String) msg.obj;
                    if (!Utils.isEmptyOrNull(xmlPostionInfo)) {
                        long playPosition = Utils.getSeekPosition(xmlPostionInfo);
                        LogUtil.e("myVersion518playPosition: " + playPosition);
                        if (playPosition != -1) {
                            castViewMgr.castChangeSeekBar(playPosition);
                            mActivity.setCastPosition(playPosition);
                        }
                    }
                    break;
                case CAST_SHORT_VIDEO:
                    // Refreshes and re-scrolls the short list when a listed short video is cast,
                    // and deselects it when short playback ended.
                    if (mActivity.mShortCard != null) {
                        if (mActivity.isPushingShortVideo(mActivity.currentDevice)) {
                            mActivity.mShortCard.notifyDataAddUpdateDeviceInfo();
                            mActivity.scrollToIndexForVideo();
                        }
                        if (!DeviceUtil.isPlayingShortVideo() && mActivity.isPushPreShortVideo) {
                            mActivity.isPushPreShortVideo = false;
                            mActivity.mShortCard.setSelect(-1, false);
                        }
                    }
                    break;
                case CAST_FAILED:
                    // Shows the failed state in the half-screen cast view.
                    castViewMgr.setCastFailedView();
                    castViewMgr.setCastHalfViewHeight(mActivity.rlPlayLayout.getTop(), -1);
                    castViewMgr.switchCastView(true);
                    break;
                case CAST_JUMP_THIRD:
                    // Runs the jump posted by startWebVideoActivity.
                    if (mActivity.jumpThirdAppDetailManager != null) {
                        mActivity.jumpThirdAppDetailManager.startJump();
                    }
                    break;
                case 165:
                    // push the video, depending on the "show4k" switch in the message
                    if (mActivity.qiyiVideoPush == null) {
                        return;
                    }
                    if (Utils.isSwitchOn((String) msg.obj, "show4k")) {
                        mActivity.qiyiVideoPush.pushVideoDirectly();
                    } else {
                        mActivity.qiyiVideoPush.pushVideoShow4K();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean isUpdateTrackFromSourceForBack() {
        return true;
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveResultListener() {
        return false;
    }

    @Override
    public boolean isSyncLoginInfo() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return com.velreren.qyreact.R.color.transparent;
    }

    @Override
    public int getStatusBarAlpha() {
        return 0;
    }

    @Override
    public boolean isLightMode() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {

    }

    /**
     * Login callback holding the page through a soft reference; success and failure both refresh
     * the login UI when the page still exists, while network errors only log.
     */
    static class LoginRequestCallback implements RequestCallback {

        private String TAG = LoginRequestCallback.class.getSimpleName();

        SoftReference<VideoNativeDetailActivity> softActivity;

        public LoginRequestCallback(VideoNativeDetailActivity mActivity) {
            this.softActivity = new SoftReference<>(mActivity);
        }

        @Override
        public void onSuccess() {
            // 登录成功
            boolean isLogin = QiyiLoginManager.getInstance().isLogin();
            LogUtil.d(TAG, "login state1: " + isLogin);
            if (softActivity != null && softActivity.get() != null) {
                softActivity.get().updateLoginUI();
            }
        }

        @Override
        public void onFailed(String s, String s1) {
            LogUtil.d(TAG, "authentication failed: " + s + s1);
            if (softActivity != null && softActivity.get() != null) {
                softActivity.get().updateLoginUI();
            }
        }

        @Override
        public void onNetworkError() {
            boolean isLogin = QiyiLoginManager.getInstance().isLogin();
            LogUtil.d(TAG, "login state3: " + isLogin);
        }
    }

    /**
     * Launch options. startVideoNativeActivity stores them in the static mParam that this page
     * reads throughout, and finish clears the context.
     */
    public static class BuilderParam {
        public Object data;
        public String docId;
        public int videoType;
        public String fc;
        public Context context;
        /**
         * Defaults to 0; initCartForVideoView uses it when the episode given is 1 or less.
         */
        public int episode = 0;
        public String qipuId;
        public boolean isRequestData = false;
        public String title;
        public String progress = "0";
        public String siteId;
        public String videoUrl;
        public String tvId;
        public boolean isNext;
        public boolean isFromSearch = false;
        public boolean isTransparent = false;
        public String videoId;
        public boolean is4K;
        public boolean forceSelectEp = false;
        public boolean isNeedTvIdForVariety = false;
        /**
         * Defaults to true, so a history tvId is applied unless turned off.
         */
        public boolean isReadHistoryTvId = true;
        public boolean isTriviaVideo;
        public boolean isChild;

        public BuilderParam setData(Object data) {
            this.data = data;
            return this;
        }

        public BuilderParam setDocId(String docId) {
            this.docId = docId;
            return this;
        }

        public BuilderParam setVideoType(int videoType) {
            this.videoType = videoType;
            return this;
        }

        public BuilderParam setFc(String fc) {
            this.fc = fc;
            return this;
        }

        public BuilderParam setContext(Context context) {
            this.context = context;
            return this;
        }

        public BuilderParam setEpisode(int episode) {
            this.episode = episode;
            return this;
        }

        /**
         * Sets the activity's static search-result flag, not a field of this object; finish resets
         * it.
         */
        public BuilderParam setEpisodeChooseFlag(boolean isFromSearchResult) {
            VideoNativeDetailActivity.isFromSearchResult = isFromSearchResult;
            return this;
        }

        public BuilderParam setQipuId(String qipuId) {
            this.qipuId = qipuId;
            return this;
        }

        public BuilderParam setRequestData(boolean isRequestData) {
            this.isRequestData = isRequestData;
            return this;
        }

        public BuilderParam setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuilderParam setProgress(String progress) {
            this.progress = progress;
            return this;
        }

        public BuilderParam setSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public BuilderParam setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public BuilderParam setTvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        public BuilderParam setNext(boolean isNext) {
            this.isNext = isNext;
            return this;
        }

        public BuilderParam setFromSearch(boolean isFromSearch) {
            this.isFromSearch = isFromSearch;
            return this;
        }

        public BuilderParam setTransparent(boolean isTransparent) {
            this.isTransparent = isTransparent;
            return this;
        }

        public BuilderParam setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public BuilderParam setIs4K(boolean is4K) {
            this.is4K = is4K;
            return this;
        }

        public boolean isForceSelectEp() {
            return forceSelectEp;
        }

        public BuilderParam setForceSelectEp(boolean forceSelectEp) {
            this.forceSelectEp = forceSelectEp;
            return this;
        }

        public boolean isNeedTvIdForVariety() {
            return isNeedTvIdForVariety;
        }

        public BuilderParam setNeedTvIdForVariety(boolean needTvIdForVariety) {
            isNeedTvIdForVariety = needTvIdForVariety;
            return this;
        }

        public boolean isReadHistoryTvId() {
            return isReadHistoryTvId;
        }

        public BuilderParam setReadHistoryTvId(boolean readHistoryTvId) {
            isReadHistoryTvId = readHistoryTvId;
            return this;
        }

        public BuilderParam setTriviaVideo(boolean triviaVideo) {
            isTriviaVideo = triviaVideo;
            return this;
        }

        public BuilderParam setIsChild(boolean isChild) {
            this.isChild = isChild;
            return this;
        }

        /**
         * Used in the launch log; it includes the context's text.
         */
        @Override
        public String toString() {
            return "BuilderParam{" +
                    "data=" + data +
                    ", docId='" + docId + '\'' +
                    ", videoType=" + videoType +
                    ", fc='" + fc + '\'' +
                    ", context=" + context +
                    ", episode=" + episode +
                    ", qipuId='" + qipuId + '\'' +
                    ", isRequestData=" + isRequestData +
                    ", title='" + title + '\'' +
                    ", progress='" + progress + '\'' +
                    ", siteId='" + siteId + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", tvId='" + tvId + '\'' +
                    ", isNext=" + isNext +
                    ", isFromSearch=" + isFromSearch +
                    ", isTransparent=" + isTransparent +
                    ", videoId='" + videoId + '\'' +
                    ", is4K=" + is4K +
                    ", forceSelectEp=" + forceSelectEp +
                    ", isNeedTvIdForVariety=" + isNeedTvIdForVariety +
                    ", isReadHistoryTvId=" + isReadHistoryTvId +
                    ", isTriviaVideo=" + isTriviaVideo +
                    ", isChild=" + isChild +
                    '}';
        }
    }
}
