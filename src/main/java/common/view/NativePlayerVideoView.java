/*
 * Binds the native player screen's views from the hosting activity, plays video through
 * QYVideoPlayerSimple inside videoArea, and switches the overlays between local playback, ads,
 * casting to a device, trial-watch prompts and network or error layers. Player, cast and network
 * callbacks come in as public methods. Delayed work such as auto-hide, tip timers, progress
 * refresh, cast position polling, play-time reports and timeouts is posted to playerUIHandler by
 * message id, usually after removing the same id so only one stays pending. Shared flags such as
 * isCasted, isADPlaying, isFullScreen and the tip flags decide which layers each show or hide call
 * touches. The view fields stay null until initView binds them.
 */
package common.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.google.gson.Gson;
import com.iqiyi.passportsdk.PassportUtil;
import com.landerel.audiophonetest.Earphone;
import module.qimo.aidl.Device;
import module.web.activity.ForumActivity;
import module.web.activity.VideoNativeDetailActivity;
import module.web.control.NativePlayerListener;
import entry.MyApplicationLike;
import support.fresco.FrescoUtils;
import common.utils.handler.PlayerUIHandler;
import common.interfaces.DialogOnClickInterface;
import common.interfaces.IConsumeTicketListener;
import common.interfaces.IContentBuyListener;
import common.interfaces.IResolutionChooseListener;
import common.interfaces.IUserInfoListener;
import common.interfaces.IVideoInfoListener;
import common.interfaces.IVideoViewClickListener;
import support.iqiyi.login.QiyiLoginManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigAppListManager;
import common.manager.ControlPointManager;
import common.manager.EarphoneManager;
import common.manager.NativeVideoDataManager;
import module.web.model.IqiyiAlbumInfo;
import module.qimo.model.QimoInfo;
import module.home.model.RecommendAppInfo;
import module.qimo.model.ResultInfo;
import module.web.model.SwitchResListInfo;
import module.ota.UpdateOTAControl;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import common.utils.tool.LogUtil;
import common.utils.tool.MyPassportAdapter;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.VideoInfoRequest;
import com.video.qiyi.sdk.v2.player.QYVideoPlayerSimple;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.basecore.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.landerel.androidphone.R;

/**
 * 手机端横屏播放时的view
 *
 * Holds the views of the native player screen: half-screen, fullscreen, cast, ad, network-error
 * and ticket/login overlays. This object is the single click listener for nearly all of them, so
 * one onClick must tell them apart by view.
 * Drives the native player's overlay views: half- and full-screen controller bars, trial-watching
 * tips, the resolution-switch tip, the loading layer, ad controls and the casting device picker.
 * Handles clicks for the local player, the cast controls, the ads and the login or ticket prompts.
 * Several view ids from the half-screen and full-screen layouts share one branch.
 */
public class NativePlayerVideoView implements View.OnClickListener
{
    /**
     * View fields bound by initView; the comments on several of them name the view they hold.
     * Fields grouped together below belong to the same overlay (fullscreen bars, cast controls, ad
     * controls, error layers, trial-watch prompts).
     */
    private ImageView ivFullscreenBack;
    private ImageView ivFullscreenPause;//全屏暂停播放键
    private ImageView ivFullscreenNext;//全屏下一集键
    private TextView durationTime;
    private TextView currentTime;
    private RelativeLayout rlPlayControlLayout;

    private RelativeLayout popTotalViewEpisode;
    private RelativeLayout popRightViewEpisode;
    private TextView tvFullscreenChooseEpisode;

    private RelativeLayout popTotalResolution;
    private RelativeLayout popRightResolution;
    private TextView tvFullscreenChangeCode;

    private RelativeLayout rlCastHalfControlLayout;
    private ImageView ivCast;
    private TextView tvCastStatus;
    private TextView tvCastErrorClick;

    /**
     * Created in initView with the listener from nativePlayerListener; its video view is added at
     * index 0 of videoArea, so every overlay in that container draws above the picture.
     */
    private QYVideoPlayerSimple qyVideoPlayer;//视频播放器

    private RelativeLayout rlFullScreenBottomLayout;
    private RelativeLayout rlFullScreenTopLayout;
    private RelativeLayout rlThirdPartLayout;//id 第三方站点展示布局

    private ImageView ivVolumeDown;
    private ImageView ivVolumeUp;
    private TextView tvChangeResolutionCast;
    private TextView tvChangeLanderelCast;
    private TextView tvExitCast;

    private TextView currentTimeFullscreen;
    private TextView durationFullscreen;
    private SeekBar playProgressFullscreen;

    private RelativeLayout adControlLayout;
    private TextView tvAdMute;
    private TextView tvAdPause;//广告播放/暂停键
    private TextView tvAdLanspace;
    private ImageView ivAdCast;

    private TextView tvCurrentTimeCast;
    private TextView tvDurationCast;
    private ImageView ivLandspaceCast;
    /** 投屏播放进度条 **/
    private SeekBar seekBarCast;

    /**
     * Shared by the half-screen cast layer, the fullscreen cast layer and the play-control layer;
     * its constructor also creates the gestureDetector field, so getGestureDetector returns null
     * until initView has run.
     */
    private GestureOnTouchListener gestureOnTouchListener;

    private View rlHalfScreenBottomLayout;
    private View rlHalfScreenTopLayout;

    private SimpleDraweeView ivThirdPartBg;//id 背景图

    private View playLoadingView;
    private TextView btnPause;//播放暂停键
    private ImageView btnToLandscape;
    private SeekBar playProgress;//进度条

    private ImageView ivFullScreenCast;

    private ImageView ivThirdPartCast;//id 投屏键
    private ImageView ivThirdPartPlay;
    private TextView tvCastName;
    private ImageView ivCastMore;

    private ImageView ivCastGuide; // 投屏引导图标
    private ImageView ivGestureGuide;

    private RelativeLayout rlGestureLayout;
    private RelativeLayout rlLoadingLayout;
    private ImageView ivLoading;

    private SeekBar sbSpeedbar;
    private RelativeLayout rlSpeedLayout;
    private RelativeLayout rlPlayInfoTip;//id 无干扰播放提示

    private ImageView ivSpeedProgressRight;

    private RelativeLayout rlNoNetLayout;//id 无网布局
    private RelativeLayout rlNoWifiLayout;//id 无wifi布局
    private RelativeLayout rlPlayErrorLayout;

    private ImageView ivNoWifiPlay;
    private ImageView ivNoNetExtend;
    private ImageView ivNoNetRefresh;
    private ImageView ivNoWifiExtend;

    private RelativeLayout rlNativePlayerInit;//id 初始化layout 用于广告和loading

    private LinearLayout llRes;
    private LinearLayout llResChangeSuccess;
    private RelativeLayout rlVideoTipLayout;
    private LinearLayout llTryWatchNeedLogin;
    private LinearLayout llTryWatchNeedBuyVip;
    private RelativeLayout rlLoginNow;

    private RelativeLayout rlUseNow;
    private LinearLayout llLoginNeedTicket;
    private LinearLayout llNoLoginNeedTicket;
    private LinearLayout llNeedBuy;

    private ImageView ivUseTicketBtn;
    private ImageView ivLoginBtn;
    private ImageView ivUseTicketExpend;
    private ImageView ivLoginExtend;
    private ImageView ivLoginNoTicketExtend;
    private ImageView ivNormalMemExtend;

    private RelativeLayout rlNativeCanUseTicket;
    private RelativeLayout rlNativeNeedLogin;
    private RelativeLayout rlLoginNoTicket;
    private RelativeLayout rlNormalMem;

    /**
     * -------------全屏投影控制相关view
     */
    private RelativeLayout rlCastFullscreenLayout;
    private TextView tvCastFSName;
    private TextView tvCastFSStatus;
    private TextView tvCastFullscreenErrorClick;
    private TextView tvCastFSChangeLanderel;
    private TextView tvCastFSExit;

    private TextView tvCastFSChangeResolution;
    private ImageView ivCastFullscreenEarphone;
    private ImageView ivCastFullscreenVolumeUp;
    private ImageView ivCastFullscreenVolumeDown;

    private ImageView ivCastFullscreenBack;
    private ImageView ivCastFullscreenPause;//全屏投放暂停播放键
    private ImageView ivCastFullscreenNext;//全屏投放下一集键
    private TextView tvCastFullscreenTitle;//全屏投放标题
    private TextView tvCastFSCurrentTime;
    private TextView tvCastFSDuration;
    private SeekBar sbCastFS;
    private TextView tvCastFSChooseEpisode;
    private TextView tvCastFSResolutionRight;

    private RelativeLayout rlVolumeLayoutHalf;
    private RelativeLayout rlVolumeLayoutFullScreen;
    private RelativeLayout rlVolumeLayout;
    private ImageView ivVolume;

    private Activity mActivity;
    /**
     * True while the screen is in full-screen mode; set only by initViewForFullScreen. It picks
     * which bars, volume area and width or height are used everywhere below.
     */
    private boolean isFullScreen = false;

    /**
     * Static, so the cast state is shared by every instance of this class. pushVideoUiRefresh,
     * castDeviceAdd, checkNeedLocate and the Wi-Fi branch of showNetLayout set it; castPlayFinish,
     * castDeviceRemove, the no-network branch of showNetLayout and videoOnDestroy clear it.
     */
    public static boolean isCasted = false;
    private PlayerUIHandler playerUIHandler;
    private NativePlayerListener nativePlayerListener;
    /**
     * Set by onAdStart and cleared by onAdFinish. While true, showPanel returns early,
     * initViewForFullScreen goes to initCastView, and the ad control layer consumes every touch.
     */
    private boolean isADPlaying = false;
    private TextView tvHalfScreenBack;
    private RelativeLayout videoArea;
    private TextView tvTicketsLeftTryEnd;
    private TextView tvLoginNow, tvUseNow, tvLoginVip, tvUseTicket;
    private TextView tvNormalMem;
    private TextView tvNeedLoginVip;
    /**
     * Set through setChannel. A film skips the episode chooser, disables the next-episode buttons
     * and is the only case where initVRSRequest asks for ticket and purchase data.
     */
    private boolean isFilm = false;
    private String aid;
    /**
     * Video id of what is loaded or cast now; it keys the stored progress read through
     * Utils.readProgressIqiyiVideo and is compared with the device's video id to follow episode
     * changes made on the device.
     */
    private String tvid;//播放对象
    private BuyInfo buyInfo;
    private IVideoViewClickListener iVideoViewClickListener;

    /**
     * Resolution in use: id and display name. initCurrentRate fills it from the player,
     * syncCastViewState from the device, and CodeRateChangeImp from the user's choice; the
     * resolution tips and cast labels read its name.
     */
    private SwitchResListInfo localRes = new SwitchResListInfo();
    private TextView tvSpeedDuration;
    private TextView tvSpeedCurrentTime;

    /**
     * Start of the current play-time window. Every play-time report sends the whole seconds since
     * this moment, and each report stage resets it.
     */
    private long playTimeSincePlay = System.currentTimeMillis();
    /**
     * Marks that the 15 s play-time report went out; playVideo clears it for a new video so the
     * staged reports start over.
     */
    private boolean isFifteenSend = false;//记录15S控制
    /**
     * Marks that the 60 s report went out; after it only the 120 s repeating report is scheduled.
     * playVideo clears it too.
     */
    private boolean isSixtySend = false;//记录60S控制
    /**
     * True from onTryWatchingStart, when a trial tip type applies, until hideLeftTip hands over to
     * the right-hand tip. shouldUserShowTip re-shows the left tip first while this holds.
     */
    private boolean isLeftTipShowing = false;
    /**
     * Set by hideLeftTip and cleared by hideRightTip; while set, shouldUserShowTip re-shows the
     * login or use-ticket button tip after panels and resolution tips go away.
     */
    private boolean isRightTipShowing = false;
    private TrialWatchingData trialWatchingData;
    private VideoInfoRequest videoInfoRequest;
    private TextView tvRes, tvSuccessfulRes, tvNeedPay;
    /**
     * Set when refreshVideo is asked for during casting; castPlayFinish then stops the player
     * before restarting local playback and clears the flag.
     */
    private boolean needRefreshVideo = false;
    private boolean isWifiConnected;//记录网络状态
    /**
     * True from a local resolution change until hideResTip; while set, hiddenPanel in full screen
     * shows the "switching" tip through shouldShowRes.
     */
    private boolean isSwitchingRes = false;
    private String fc;
    private String siteId;
    /**
     * Episode number handed in by playVideoFromOutside; presentNextIcon compares it with the
     * episode count and onCompletion with the 1-based result of getCurrentEpisode, so it is
     * 1-based as well.
     */
    private int epsiode;//是第几集
    private boolean isLoading = false;
    private boolean isGprsConnected;//记录网络状态
    private boolean isNeedTicket = false;
    /**
     * Holds the time a loading stall began; sendLoadingPingBack turns it into the stall length in
     * milliseconds and resets it to 0.
     */
    private long tm1;
    private DeviceListChooseView wholeWebCastChooseView;
    private List<Device> deviceList;
    private Device currentDevice;
    /**
     * Time the resume-position tip was shown. hiddenPanel keeps that tip visible for 3000 ms from
     * this moment, and onTryWatchingStart sets it to 0 to drop the tip.
     */
    private long timeContinuePlayTip;
    /**
     * Used by the fullscreen device list in the right-hand panel, which reports a list position
     * that is passed to deviceItemClick unchanged.
     */
    private LanderelChooseView.DeviceOnItemClickListener deviceOnItemClickListenerVideoView = new LanderelChooseView.DeviceOnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            deviceItemClick(position);
        }
    };
    /**
     * Used by the device dialog, which reports a Device; indexOf maps it back to its position in
     * deviceList for deviceItemClick.
     */
    private BaseDialog.DialogCallback<Device> deviceOnItemClickListener = new BaseDialog.DialogCallback<Device>() {
        @Override
        public void onItemClick(Device device) {
            deviceItemClick(deviceList.indexOf(device));
        }
    };
    private TextView tvPauseCast;
    /**
     * True once the device confirms play or pause through syncCastViewState, false after a cast
     * error or purchase stop. While casting, horizontal swipes preview and seek only when it is
     * set.
     */
    private boolean isGestureAvailable = false;//记录手势滑动是否可用
    private LanderelChooseView landerelChooseView;
    /**
     * True while the user drags either cast seek bar. getPlayPosition and castChangeSeekbar skip
     * their work then, so polled positions do not pull the thumb away from the finger.
     */
    private boolean isDrag = false;
    /**
     * True while the device is known to be playing. getPlayPosition keeps polling only while it
     * holds; castPause, castPlayError, castPlayPurchase and castPlayFinish clear it.
     */
    private boolean isNeedGetPosition = false;

    /**
     * ---------------投影相关参数
     */
    private boolean isSelected = false;// 判断当前是否是需要弹框判断
    private String docId;
    /**
     * Video id the cast device reports as playing, copied by setCastedTvid; checkIsCastedVideo and
     * playVideoFromOutside compare it with the episode list and with the new video.
     */
    private String castedTvid;
    /**
     * Web URL and video id from the device's last transition report; castPlayFinish clears both.
     */
    private String castedUrl = "";
    private String videoId = "";
    private String url;
    private String title;//视频标题

    //获取当前视频集数
    private List<IqiyiAlbumInfo.IqiyiVideoInfo> iqiyiVideoInfos;
    private String channel;
    private String titleTemp;
    /**
     * Remaining ticket count as text, from the user info or content buy callbacks. getIntLeftCount
     * parses it, and the use-ticket dialog shows it.
     */
    private String leftTicket;
    private String vodTicketCount;
    private RelativeLayout resolutionView;
    private TextView tvNoNetTip;
    private List<PlayerRate> playerRates = new ArrayList<>();

    /**
     * Set when the user picks local play from the third-party layer while on mobile data, so the
     * next playVideoFromOutside still plays without Wi-Fi; the mobile-data branch of showNetLayout
     * clears it.
     */
    private boolean isPlayWhileNoWifi = false;
    private TextView tvTitleFullscreen;//标题
    /**
     * Makes the "locate the cast episode" path in playVideoFromOutside run only once; after it,
     * later calls treat the new tvid as a normal switch.
     */
    private boolean isLocated = false;//记录是否定位播放
    private String imageUrl;//海报
    private TextView tvUseGprs;//id 使用其它网络
    private TextView tvJumpThirdPart;//id 跳转三方

    //播放提示
    private TextView tvNoDisturb;
    private long tm1ForStart = System.currentTimeMillis();
    /**
     * Purchase type sent as isPur in play reports; playVideoFromOutside resets it to "0" and the
     * video info and content buy callbacks overwrite it.
     */
    private String videoType = "0";//视频播放类型
    /**
     * True when the stored progress for the new video is above 0, so the play reports mark the
     * session as resumed.
     */
    private boolean isContinue = false;//是否断点播放
    private boolean isFromNetError = false;
    private boolean isVip;//是否为vip
    private GestureDetector gestureDetector;
    /**
     * Screen size in pixels from getScreenMetrics. getCurrentWith and getCurrentHeight swap them
     * in full screen, and changeToFullScreen sizes the video view from height.
     */
    private int width;
    private int height;
    protected Dialog mProgressDialog;
    private ImageView mDialogVolumeImageView;
    private ProgressBar mDialogVolumeProgressBar;
    private TextView mDialogVolumeTextView;
    protected Dialog mVolumeDialog;
    private ProgressBar mDialogBrightnessProgressBar;
    private TextView mDialogBrightnessTextView;
    protected Dialog mBrightnessDialog;
    private SwitchResListInfo localResForPingback = new SwitchResListInfo();
    /**
     * Looked up by getRate with a bit-rate id; a key with no entry makes the unboxing throw, which
     * getRate catches.
     */
    private Map<Integer, Integer> rateMap = new HashMap<Integer, Integer>();
    private boolean isOnResume = false;
    /**
     * Gesture state for one touch sequence: the down point, which of the three gesture kinds was
     * chosen, and the volume, brightness and position values at the moment it was chosen.
     */
    protected float mGestureDownBrightness;
    protected float mDownX;
    protected float mDownY;
    protected boolean mChangeVolume;
    protected boolean mChangePosition;
    protected boolean mChangeBrightness;
    protected int mGestureDownVolume;
    protected int mGestureDownPosition;
    protected int mSeekTimePosition;
    private AudioManager mAudioManager;
    /**
     * Previous progress of any seek bar drag; comparing the new progress with it picks the forward
     * or backward arrow in the speed layout.
     */
    private int lastPosition = 0;


    /**
     * Must run before anything else that touches a view field. Looks up every view through
     * mActivity.findViewById, so the activity's layout must already be set, then wires clicks,
     * seek bars, touch listeners and the player.
     */
    private void initView(RelativeLayout videoArea)
    {
        btnPause = (TextView) mActivity.findViewById(R.id.btn_pause);
        ivCast = (ImageView) mActivity.findViewById(R.id.ivCast);
        btnToLandscape = (ImageView) mActivity.findViewById(R.id.btn_tolandscape);
        popTotalViewEpisode = (RelativeLayout) mActivity.findViewById(R.id.popViewEpisode);
        popRightViewEpisode = (RelativeLayout) mActivity.findViewById(R.id.rightPopViewEpisode);
        popTotalResolution = (RelativeLayout) mActivity.findViewById(R.id.popViewResolution);
        popRightResolution = (RelativeLayout) mActivity.findViewById(R.id.rightPopViewResolution);
        tvFullscreenChooseEpisode = (TextView) mActivity.findViewById(R.id.tv_choose_episode);
        rlCastHalfControlLayout = (RelativeLayout) mActivity.findViewById(R.id.castControlLayout);
        tvCastStatus = (TextView) mActivity.findViewById(R.id.tvCastStatus);
        tvCastErrorClick = (TextView) mActivity.findViewById(R.id.tvCastErrorClick);
        tvFullscreenChangeCode = (TextView) mActivity.findViewById(R.id.tv_change_resolution);
        tvTitleFullscreen = (TextView) mActivity.findViewById(R.id.tvTitleFullscreen);
        ivFullscreenPause = (ImageView) mActivity.findViewById(R.id.iv_pause_fullscreen);
        ivFullscreenNext = (ImageView) mActivity.findViewById(R.id.iv_next_fullscreen);
        ivFullscreenBack = (ImageView) mActivity.findViewById(R.id.ivFullScreenBack);
        currentTimeFullscreen = (TextView) mActivity.findViewById(R.id.tv_current_time_fullscreen);
        durationFullscreen = (TextView) mActivity.findViewById(R.id.tv_duration_time_fullscreen);
        playProgressFullscreen = (SeekBar) mActivity.findViewById(R.id.play_progress_fullscreen);
        rlFullScreenBottomLayout = (RelativeLayout) mActivity.findViewById(R.id.rlFullScreenBottomLayout);
        rlFullScreenTopLayout = (RelativeLayout) mActivity.findViewById(R.id.rlFullScreenTopLayout);
        rlThirdPartLayout = (RelativeLayout) mActivity.findViewById(R.id.rlThirdPartPlay);
        tvExitCast = (TextView) mActivity.findViewById(R.id.exit);
        tvChangeLanderelCast = (TextView) mActivity.findViewById(R.id.changeLanderel);
        tvChangeResolutionCast = (TextView) mActivity.findViewById(R.id.tvChangeResolutionCast);
        ivVolumeDown = (ImageView) mActivity.findViewById(R.id.ivVolumeDown);
        ivVolumeUp = (ImageView) mActivity.findViewById(R.id.ivVolumeUp);
        tvCurrentTimeCast = (TextView) mActivity.findViewById(R.id.currentTimeCast);
        tvDurationCast = (TextView) mActivity.findViewById(R.id.durationTimeCast);
        tvPauseCast = (TextView) mActivity.findViewById(R.id.btn_pause_cast);
        ivLandspaceCast = (ImageView) mActivity.findViewById(R.id.btn_tolandscape_cast);
        seekBarCast = (SeekBar) mActivity.findViewById(R.id.play_progress_cast);
        tvAdPause = (TextView) mActivity.findViewById(R.id.btn_ad_play);
        tvAdMute = (TextView) mActivity.findViewById(R.id.btn_ad_mute);
        tvAdLanspace = (TextView) mActivity.findViewById(R.id.btn_ad_tolandscape);
        adControlLayout = (RelativeLayout) mActivity.findViewById(R.id.adControlLayout);
        ivAdCast = (ImageView) mActivity.findViewById(R.id.btn_ad_cast);
        rlHalfScreenTopLayout = mActivity.findViewById(R.id.rlHalfScreenTopLayout);
        ivFullScreenCast = (ImageView) mActivity.findViewById(R.id.ivCastFullScreen);
        ivThirdPartCast = (ImageView) mActivity.findViewById(R.id.ivThirdPartCast);
        ivThirdPartPlay = (ImageView) mActivity.findViewById(R.id.ivThirdPartPlay);
        ivCastMore = (ImageView) mActivity.findViewById(R.id.ivCastMore);
        tvHalfScreenBack = (TextView) mActivity.findViewById(R.id.tvHalfScreenBack);
        tvCastName = (TextView) mActivity.findViewById(R.id.tvCastLanderelName);
        tvJumpThirdPart = (TextView) mActivity.findViewById(R.id.tvJumpThirdPart);
        ivThirdPartBg = (SimpleDraweeView) mActivity.findViewById(R.id.ivThirdPartBg);
        ivCastGuide = (ImageView) mActivity.findViewById(R.id.ivCastGuide);
        ivGestureGuide = (ImageView) mActivity.findViewById(R.id.ivGestureGuide);
        rlGestureLayout = (RelativeLayout) mActivity.findViewById(R.id.rlGestureLayout);
        rlLoadingLayout = (RelativeLayout) mActivity.findViewById(R.id.rlLoadingLayout);
        ivLoading = (ImageView) mActivity.findViewById(R.id.ivLoading);
        tvNoDisturb = (TextView) mActivity.findViewById(R.id.tvNoDisturb);
        rlPlayInfoTip = (RelativeLayout) mActivity.findViewById(R.id.rlPlayInfoTip);
        // Plays the animated loading image from the app's assets into ivLoading, shown while the
        // loading layer is up.
        ApngImageLoader.getInstance()
                .displayApng("assets://apng/loading.png", ivLoading, new ApngImageLoader.ApngConfig(0, true, true));
        ivSpeedProgressRight = (ImageView) mActivity.findViewById(R.id.speed_progress_right);
        tvSpeedCurrentTime = (TextView) mActivity.findViewById(R.id.speed_current_time);
        tvSpeedDuration = (TextView) mActivity.findViewById(R.id.speed_duration);
        sbSpeedbar = (SeekBar) mActivity.findViewById(R.id.speed_progress);
        rlSpeedLayout = (RelativeLayout) mActivity.findViewById(R.id.speed_progress_layout);
        rlNoNetLayout = (RelativeLayout) mActivity.findViewById(R.id.rlNoNetLayout);
        rlNoWifiLayout = (RelativeLayout) mActivity.findViewById(R.id.rlNoWifiLayout);
        rlPlayErrorLayout = (RelativeLayout) mActivity.findViewById(R.id.rlPlayErrorLayout);
        tvNoNetTip = (TextView) mActivity.findViewById(R.id.tvNoNetTip);
        tvUseGprs = (TextView) mActivity.findViewById(R.id.tvUseGprs);
        ivNoWifiPlay = (ImageView) mActivity.findViewById(R.id.ivNoWifiPlay);
        ivNoNetExtend = (ImageView) mActivity.findViewById(R.id.ivNoNetExtend);
        ivNoWifiExtend = (ImageView) mActivity.findViewById(R.id.ivNoWifiExtend);
        ivNoNetRefresh = (ImageView) mActivity.findViewById(R.id.ivNoNetRefresh);
        rlNativePlayerInit = (RelativeLayout) mActivity.findViewById(R.id.nativeInitBg);
        rlPlayControlLayout = (RelativeLayout) mActivity.findViewById(R.id.playControlVideoLayout);
        llRes = (LinearLayout) mActivity.findViewById(R.id.llRes);
        llResChangeSuccess = (LinearLayout) mActivity.findViewById(R.id.llResChangeSuccess);
        tvRes = (TextView) mActivity.findViewById(R.id.tvRes);
        tvSuccessfulRes = (TextView) mActivity.findViewById(R.id.tvSuccessfulRes);
        rlVideoTipLayout = (RelativeLayout) mActivity.findViewById(R.id.rlVideoTipLayout);
        llTryWatchNeedLogin = (LinearLayout) mActivity.findViewById(R.id.llTryWatchNeedLogin);
        llTryWatchNeedBuyVip = (LinearLayout) mActivity.findViewById(R.id.llTryWatchNeedBuyVip);
        rlLoginNow = (RelativeLayout) mActivity.findViewById(R.id.rlLoginNow);
        rlUseNow = (RelativeLayout) mActivity.findViewById(R.id.rlUseNow);
        llLoginNeedTicket = (LinearLayout) mActivity.findViewById(R.id.llLoginNeedTicket);
        llNoLoginNeedTicket = (LinearLayout) mActivity.findViewById(R.id.llNoLoginNeedTicket);
        llNeedBuy = (LinearLayout) mActivity.findViewById(R.id.llNeedBuy);
        tvLoginNow = (TextView) mActivity.findViewById(R.id.tvLoginNow);
        tvUseNow = (TextView) mActivity.findViewById(R.id.tvUseNow);
        tvLoginVip = (TextView) mActivity.findViewById(R.id.tvLoginVip);
        tvUseTicket = (TextView) mActivity.findViewById(R.id.tvUseTicket);
        tvTicketsLeftTryEnd = (TextView) mActivity.findViewById(R.id.tvTicketsLeftTryEnd);
        rlCastFullscreenLayout = (RelativeLayout) mActivity.findViewById(R.id.castFullscreenControlLayout);
        tvCastFSName = (TextView) mActivity.findViewById(R.id.tvCastFullscreenLanderelName);
        tvCastFSStatus = (TextView) mActivity.findViewById(R.id.tvCastFullscreenStatus);
        tvCastFullscreenErrorClick = (TextView) mActivity.findViewById(R.id.tvCastFullscreenErrorClick);
        tvCastFSChangeLanderel = (TextView) mActivity.findViewById(R.id.changeFullscreenLanderel);
        tvCastFSExit = (TextView) mActivity.findViewById(R.id.castFSExit);
        tvCastFSChangeResolution = (TextView) mActivity.findViewById(R.id.tvCastFSChangeResolution);
        ivCastFullscreenEarphone = (ImageView) mActivity.findViewById(R.id.ivCastFullscreenEarphone);
        ivCastFullscreenVolumeUp = (ImageView) mActivity.findViewById(R.id.ivVolumeUpFullscreen);
        ivCastFullscreenVolumeDown = (ImageView) mActivity.findViewById(R.id.ivVolumeDownFullscreen);
        ivCastFullscreenBack = (ImageView) mActivity.findViewById(R.id.ivCastFullScreenBack);
        tvCastFullscreenTitle = (TextView) mActivity.findViewById(R.id.tvCastTitleFullscreen);
        ivCastFullscreenPause = (ImageView) mActivity.findViewById(R.id.iv_cast_pause_fullscreen);
        ivCastFullscreenNext = (ImageView) mActivity.findViewById(R.id.iv_cast_next_fullscreen);
        tvCastFSCurrentTime = (TextView) mActivity.findViewById(R.id.tv_cast_current_time_fullscreen);
        tvCastFSDuration = (TextView) mActivity.findViewById(R.id.tv_cast_duration_time_fullscreen);
        tvCastFSChooseEpisode = (TextView) mActivity.findViewById(R.id.tv_cast_choose_episode);
        tvCastFSResolutionRight = (TextView) mActivity.findViewById(R.id.tv_cast_change_resolution);
        sbCastFS = (SeekBar) mActivity.findViewById(R.id.play_cast_fullscreen_progress_fullscreen);
        rlNativeCanUseTicket = (RelativeLayout) mActivity.findViewById(R.id.rlNativeCanUseTicket);
        rlNativeNeedLogin = (RelativeLayout) mActivity.findViewById(R.id.rlNativeNeedLogin);
        rlLoginNoTicket = (RelativeLayout) mActivity.findViewById(R.id.rlNativeLoginNoTicket);
        rlNormalMem = (RelativeLayout) mActivity.findViewById(R.id.rlNativeNormalMem);
        ivUseTicketBtn = (ImageView) mActivity.findViewById(R.id.ivUseTicketBtn);
        ivLoginBtn = (ImageView) mActivity.findViewById(R.id.ivLoginBtn);
        tvNeedLoginVip = (TextView) mActivity.findViewById(R.id.tvNeedLoginVip);
        tvNormalMem = (TextView) mActivity.findViewById(R.id.tvNormalMem);
        tvNeedPay = (TextView) mActivity.findViewById(R.id.tvNeedPay);
        ivUseTicketExpend = (ImageView) mActivity.findViewById(R.id.ivUseTicketExpend);
        ivLoginExtend = (ImageView) mActivity.findViewById(R.id.ivLoginExtend);
        ivLoginNoTicketExtend = (ImageView) mActivity.findViewById(R.id.ivLoginNoTicketExtend);
        ivNormalMemExtend = (ImageView) mActivity.findViewById(R.id.ivNormalMemExtend);
        rlVolumeLayoutHalf = (RelativeLayout) mActivity.findViewById(R.id.rlVolumeLayoutHalf);
        rlVolumeLayoutFullScreen = (RelativeLayout) mActivity.findViewById(R.id.rlVolumeLayoutFullScreen);
        rlVolumeLayout = (RelativeLayout) mActivity.findViewById(R.id.rlVolumeLayout);
        ivVolume = (ImageView) mActivity.findViewById(R.id.ivVolume);

        // Every one of these views reports to the single onClick of this object, which tells them
        // apart by view id; an id with no case there falls to default and does nothing.
        ivNoNetRefresh.setOnClickListener(this);
        tvCastErrorClick.setOnClickListener(this);
        tvCastFullscreenErrorClick.setOnClickListener(this);
        tvLoginNow.setOnClickListener(this);
        tvUseNow.setOnClickListener(this);
        tvLoginVip.setOnClickListener(this);
        tvUseTicket.setOnClickListener(this);
        ivUseTicketBtn.setOnClickListener(this);
        ivLoginBtn.setOnClickListener(this);
        ivNoNetExtend.setOnClickListener(this);
        ivNoWifiExtend.setOnClickListener(this);
        ivNoWifiPlay.setOnClickListener(this);
        ivCastFullscreenNext.setOnClickListener(this);
        tvCastFSResolutionRight.setOnClickListener(this);
        tvCastFSChooseEpisode.setOnClickListener(this);
        ivCastFullscreenPause.setOnClickListener(this);
        ivCastFullscreenBack.setOnClickListener(this);
        ivCastFullscreenVolumeDown.setOnClickListener(this);
        ivCastFullscreenVolumeUp.setOnClickListener(this);
        ivCastFullscreenEarphone.setOnClickListener(this);
        tvCastFSChangeResolution.setOnClickListener(this);
        tvCastFSExit.setOnClickListener(this);
        tvCastFSChangeLanderel.setOnClickListener(this);
        tvHalfScreenBack.setOnClickListener(this);
        ivCastMore.setOnClickListener(this);
        ivThirdPartPlay.setOnClickListener(this);
        ivThirdPartCast.setOnClickListener(this);
        ivFullScreenCast.setOnClickListener(this);
        ivAdCast.setOnClickListener(this);
        tvAdLanspace.setOnClickListener(this);
        tvAdMute.setOnClickListener(this);
        tvAdPause.setOnClickListener(this);
        ivLandspaceCast.setOnClickListener(this);
        tvPauseCast.setOnClickListener(this);
        ivVolumeUp.setOnClickListener(this);
        ivVolumeDown.setOnClickListener(this);
        tvChangeResolutionCast.setOnClickListener(this);
        tvChangeLanderelCast.setOnClickListener(this);
        tvExitCast.setOnClickListener(this);
        tvFullscreenChooseEpisode.setOnClickListener(this);
        tvFullscreenChangeCode.setOnClickListener(this);
        ivFullscreenPause.setOnClickListener(this);
        ivFullscreenNext.setOnClickListener(this);
        ivFullscreenBack.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnToLandscape.setOnClickListener(this);
        popTotalViewEpisode.setOnClickListener(this);
        popRightViewEpisode.setOnClickListener(this);
        ivCast.setOnClickListener(this);
        popTotalResolution.setOnClickListener(this);
        ivCastGuide.setOnClickListener(this);
        rlGestureLayout.setOnClickListener(this);
        ivUseTicketExpend.setOnClickListener(this);
        ivLoginExtend.setOnClickListener(this);
        ivLoginNoTicketExtend.setOnClickListener(this);
        ivNormalMemExtend.setOnClickListener(this);

        // Bound after the click wiring; sendHideControllerDelayed checks this field for null, so
        // it does nothing until this line has run.
        rlHalfScreenBottomLayout = mActivity.findViewById(R.id.rlHalfScreenBottomLayout);

        playLoadingView = mActivity.findViewById(R.id.playLoadingView);

        currentTime = (TextView) mActivity.findViewById(R.id.currentTime);
        durationTime = (TextView) mActivity.findViewById(R.id.durationTime);

        playProgress = (SeekBar) mActivity.findViewById(R.id.play_progress);
        // Each local bar gets its own listener object, but the listeners keep no state of their
        // own and share lastPosition with the cast listeners.
        playProgress.setOnSeekBarChangeListener(new MySeekBarListener());
        playProgressFullscreen.setOnSeekBarChangeListener(new MySeekBarListener());
        seekBarCast.setOnSeekBarChangeListener(new MyCastSeekBarListener());
        sbCastFS.setOnSeekBarChangeListener(new MyCastSeekBarListener());

        // nativePlayerListener must already be set when initView runs, since the player is built
        // with its listener instance.
        qyVideoPlayer = new QYVideoPlayerSimple(mActivity, nativePlayerListener.getListenerInstance(),
                videoArea);
        // Index 0 puts the video surface behind every other child of videoArea.
        videoArea.addView(qyVideoPlayer.getVideoView(), 0);

        rlVideoTipLayout.setVisibility(View.GONE);
        // The ad layer starts visible only if onAdStart already ran before the views were bound.
        adControlLayout.setVisibility(isADPlaying ? View.VISIBLE : View.GONE);

        // The same listener and its single GestureDetector serve the three layers below, so
        // gesture state fields are shared across them.
        gestureOnTouchListener = new GestureOnTouchListener(mActivity);
        rlCastHalfControlLayout.setOnTouchListener(gestureOnTouchListener);
        rlCastFullscreenLayout.setOnTouchListener(gestureOnTouchListener);
        rlPlayControlLayout.setOnTouchListener(gestureOnTouchListener);
        // Overlay layers consume touches so they do not reach the player controls below
        adControlLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Consumes touches only while an ad plays; once the ad ends the layer lets them
                // fall through to the controls.
                return isADPlaying;
            }
        });
        rlNoNetLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The no-network layer swallows every touch while it is visible, so taps never
                // reach the controls beneath.
                return true;
            }
        });
        rlNoWifiLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The no-Wi-Fi layer blocks touches only while Wi-Fi is down; after Wi-Fi returns
                // they pass through even if the layer is still drawn.
                return !isWifiConnected;
            }
        });
        rlThirdPartLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The third-party layer always consumes touches; only its own buttons, which have
                // click listeners, react.
                return true;
            }
        });
        rlVolumeLayoutHalf.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The volume areas consume touches so taps near the volume buttons do not start a
                // swipe gesture on the layer below.
                return true;
            }
        });
        rlVolumeLayoutFullScreen.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
        rlNativeCanUseTicket.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Each trial-watch prompt consumes every touch, so the player cannot be toggled
                // while it is shown; its buttons still take clicks.
                return true;
            }
        });
        rlNativeNeedLogin.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
        rlLoginNoTicket.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
        rlNormalMem.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        // Show the cast guide only once, hiding it again after five seconds
        if (!PreferenceUtil.getmInstance().getCasted())
        {
            // The flag is saved before the guide shows, so even if the page closes within the five
            // seconds the guide never shows again.
            PreferenceUtil.getmInstance().setCasted(true);
            ivCastGuide.setVisibility(View.VISIBLE);
            ivCastGuide.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // The click on ivCastGuide or a cast button hides the guide sooner; this hide
                    // then has no visible effect.
                    ivCastGuide.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * Stores the remaining ticket count from the user info request as text, for the use-ticket
     * buttons and dialog.
     */
    private class IUserInfoListenerImpl implements IUserInfoListener {
        @Override
        public void userInfoCallback(int left_ticket_num) {
            LogUtil.e("MyVersion50", "user info callback<<-------------" + left_ticket_num);
            leftTicket = Integer.toString(left_ticket_num);
        }
    }

    private class IVideoInfoListenerImpl implements IVideoInfoListener {

        @Override
        public void videoInfoCallback(String videoType) {
            // Takes the purchase type from the video info response as is; the content buy callback
            // below may change it again.
            NativePlayerVideoView.this.videoType = videoType;
        }
    }

    private class IContentBuyListenerImpl implements IContentBuyListener {

        @Override
        public void contentBuyInfoCallback(String leftCoupon, String vodCouponCount, int contentBuyCategory) {

            // Both coupon values are stored before videoType is mapped from the content category.
            leftTicket = leftCoupon;
            vodTicketCount = vodCouponCount;
            // Category 1 gives "3" only while the type is still "0", so a type already set by the
            // video info survives; category 2 gives "1", category 3 gives "3", any other value
            // keeps the current type. Example: type "1" with category 1 stays "1".
            if (contentBuyCategory == 1 && "0".equals(videoType)) {
                videoType = "3";
            } else if (contentBuyCategory == 2) {
                videoType = "1";
            } else if (contentBuyCategory == 3) {
                videoType = "3";
            }
        }
    }

    /**
     * Toggles the window's FLAG_FULLSCREEN, which hides or shows the status bar; it does not
     * resize any view. hiddenPanel sets it in full screen, showPanel clears it whenever not
     * casting.
     */
    private void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mActivity.getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = mActivity.getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mActivity.getWindow().setAttributes(attr);
        }
    }

    private int getVideoViewHeight() {

        // Full screen takes getCurrentHeight, which is the stored width in that mode; half screen
        // uses a 16:9 box on the current width. Example: width 1080 gives 1080 * 9 / 16 = 607 with
        // integer division.
        int height = 0;
        if (isFullScreen) {

            height = getCurrentHeight();
        } else {
            // 半屏模式下，视频田控件的高度通过当前视频控件的宽度所计算得到
            int width = getCurrentWith();
            height = width * 9 / 16;

        }
        return height;
    }

    private void setVideoHeightFullscreen() {
        // The cast requires videoArea's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoArea.getLayoutParams();
        layoutParams.height = getVideoViewHeight();
        videoArea.setLayoutParams(layoutParams);
    }

    /**
     * Activity控制是否为电影还是电视剧
     *
     * @param isFilm 是否为电影，true表示为电影，false表示为电视剧
     */
    public void setChannel(boolean isFilm) {
        // Must be set before playVideoFromOutside, which returns early for a non-film without an
        // episode list.
        this.isFilm = isFilm;
    }

    /**
     * 控制Video主界面进入全屏或半屏模式
     *
     */
    public void initViewForFullScreen(boolean isFullScreen) {
        // The flag is stored first because the ping back, the height calculation and showPanel all
        // read it.
        this.isFullScreen = isFullScreen;//true为全屏，false为半屏
        sendActionPingBack(11, isFullScreen ? 1 : 0);
        setVideoHeightFullscreen();

        // During an ad or casting only the cast layers are rearranged; the normal bars are left as
        // onAdStart or the cast code set them, and the method returns.
        if (isADPlaying || isCasted) {
            initCastView();
            return;
        } else {
            showPanel();
        }
        if (isFullScreen) {
            // 进入全屏模式
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
            CommonDialogManager.getInstance().dismissUseTicketDialog();
            CommonDialogManager.getInstance().dismissNoAvailableDeviceView();
            ivCastGuide.setVisibility(View.GONE);
            rlHalfScreenBottomLayout.setVisibility(View.GONE);
            rlHalfScreenTopLayout.setVisibility(View.GONE);
            
            // The fullscreen bars stay hidden while a trial tip or the resume tip is showing, so
            // they don't cover it.
            if (!isRightTipShowing && !isLeftTipShowing && rlPlayInfoTip.getVisibility() == View.GONE) {
                rlFullScreenBottomLayout.setVisibility(View.VISIBLE);
                rlFullScreenTopLayout.setVisibility(View.VISIBLE);
            }
            // The back button hides in full screen only when no error, prompt or init layer is
            // visible; with one of them up it stays so the user can leave.
            if (shouldBackBtnHide()) { // 可以隐藏返回键
                tvHalfScreenBack.setVisibility(View.GONE);
            }

            // Films have a single video, so the episode chooser is hidden for them.
            tvFullscreenChooseEpisode.setVisibility(isFilm ? View.GONE : View.VISIBLE);
        } else {
            // 进入半屏模式
            CommonDialogManager.getInstance().dismissNoAvailableDeviceFullScreen();
            // Same rule as in full screen: the half-screen bottom bar waits while a tip is
            // showing.
            if (!isRightTipShowing && !isLeftTipShowing && rlPlayInfoTip.getVisibility() == View.GONE) {
                rlHalfScreenBottomLayout.setVisibility(View.VISIBLE);
            }
            if (!isCasted) {
                rlHalfScreenTopLayout.setVisibility(View.VISIBLE);
            }
            rlFullScreenBottomLayout.setVisibility(View.GONE);
            rlFullScreenTopLayout.setVisibility(View.GONE);

            // The right-hand episode and resolution panels belong to full screen and are closed on
            // the way back to half screen.
            popTotalViewEpisode.setVisibility(View.GONE);
            popTotalResolution.setVisibility(View.GONE);

        }
    }

    /**
     * 得到播放器的实例，用以控制播放相关
     *
     * @return QYVideoPlayerSimple
     */
    public QYVideoPlayerSimple getNativeVideoPlayer() {
        return qyVideoPlayer;
    }

    private void netErrorLayoutHide() {
        // Hides all three error layers together; onPrepared and onAdStart call it once playback or
        // an ad really starts.
        rlPlayErrorLayout.setVisibility(View.GONE);
        rlNoWifiLayout.setVisibility(View.GONE);
        rlNoNetLayout.setVisibility(View.GONE);
    }

    /**
     * 刷新耳机按钮的显示状态
     *
     */

    /**
     * The box set (true) or cleared its episode timer. The timer is drawn by the cast options,
     * which redraw on the box's report, so the box is asked for its timer state again.
     */
    public void resetTimerIcon(boolean isTimerSet) {
        LogUtil.d("MyVersion50", "timer episode set: " + isTimerSet);
        if (currentDevice != null) {
            // Nothing is asked when no device is chosen; the answer arrives through the device
            // callbacks.
            ControlPointManager.getmInstance().getTimerStateMsg(currentDevice.getUUID(), 178);
        }
    }

    public void refreshEarPhoneUi(int flag) {
        // Flag 1 shows the pressed earphone icon; any other value shows the normal one.
        if (flag == 1) {
            ivCastFullscreenEarphone.setBackgroundResource(R.drawable.cast_fullscreen_earphone_pressed);
        } else {
            ivCastFullscreenEarphone.setBackgroundResource(R.drawable.cast_fullscreen_earphone);
        }
    }

    /**
     * 播放器开始进行初始化播放
     */

    public void onPrepared() {
        // Reports a successful start with the time since playVideo; the report goes out only for
        // isIqiyi sites played natively and not cast.
        sendPlayStartPingBack(true, "");
        // Dropping NET_ERROR before setup and re-posting HIDE_LOADING after removing it keeps at
        // most one of each pending.
        playerUIHandler.removeMessages(PlayerUIHandler.NET_ERROR);
        // Asks for ticket and purchase data, but only films get a request.
        initVRSRequest();
        //Play_rel 1
        sendPlayRelatePingBack("1", "0");
        sendPingBackDelayedFifteen();
        // Stored progress is in seconds and the player works in milliseconds. Example: a stored 95
        // becomes 95000.
        int lastposition =  (int) Utils.readProgressIqiyiVideo(tvid)*1000;
        LogUtil.e("MyVersion50", "read progress from sql onPrepared: "+lastposition+" tvid: "+tvid);
        // The resume tip appears only when a position was saved for this tvid, and
        // presentContinueTip also skips it near the trial end.
        if(lastposition>0){
            presentContinueTip(lastposition);
        }
        // Writes the current position as history as soon as the video is ready.
        updateIqiyiHistory();
        showPanel();
        netErrorLayoutHide();
        initCurrentRate();
        playerUIHandler.removeMessages(PlayerUIHandler.HIDE_LOADING);
        playerUIHandler.sendEmptyMessage(PlayerUIHandler.HIDE_LOADING);
        // Kept for the trial-end prompts, which read the remaining coupon count from it.
        buyInfo = qyVideoPlayer.getBuyInfo();
        // 整个显示初始化
        rlNativePlayerInit.setVisibility(View.GONE);
        // 进度条初始化
        playProgress.setMax(qyVideoPlayer.getDuration());
        // All five bars share the player's duration as max, so any of their progress values can be
        // passed straight to seekTo.
        playProgressFullscreen.setMax(qyVideoPlayer.getDuration());
        seekBarCast.setMax(qyVideoPlayer.getDuration());
        sbCastFS.setMax(qyVideoPlayer.getDuration());
        sbSpeedbar.setMax(qyVideoPlayer.getDuration());
        tvSpeedDuration.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
        durationTime.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
        durationFullscreen.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
        //自动循环
        qyVideoPlayer.setAutoReplay(true);
        qyVideoPlayer.setMute(false);
        // Starts the one-second progress refresh loop.
        sendProgressUpdateDelayed();
        showCodeRate();
        // false means playing: the play buttons show the pause icon.
        updatePausePlayView(false);
        if (iVideoViewClickListener != null) {
            // Tells the page the video is ready so it can update its own state.
            iVideoViewClickListener.onVideoPrepare();
        }
        if (mActivity instanceof VideoNativeDetailActivity) {
            ((VideoNativeDetailActivity) mActivity).setIsVideoPrepared(true);
        }

    }

    private void sendProgressUpdateDelayed() {
        // Removing first keeps one refresh pending; updateProgress ends by calling this method
        // again, so the refresh repeats every second while not casting.
        if (playerUIHandler != null) {
            playerUIHandler.removeMessages(PlayerUIHandler.EVENT_PROGRESS_UPDATE);
            //1秒更新一次进度条
            playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.EVENT_PROGRESS_UPDATE, 1000);
        }
    }

    /**
     * 开始播放时，延迟15秒报第一次播放时长PingBack
     */


    private void sendPingBackDelayedFifteen() {
        // Play-time reporting steps through three stages that share playTimeSincePlay and the
        // flags: a 15 s delay (FIFTEEN_SECOND_SEND), then 60 s (SIXTY_SECOND_SEND), then every
        // 120 s (HUNDRED_SECOND_SEND).
        // Nothing here resets isFifteenSend or isSixtySend, so a later onPrepared resumes at the
        // stage already reached instead of re-sending the 15 s report.
        clearMessage();
        // The report window starts over on each call, so a stall or pause does not count towards
        // the next report.
        playTimeSincePlay = System.currentTimeMillis();
        //3种情况，一次、二次、T
        //一次
        if(!isFifteenSend){
        	// First stage: only the 15 s report timer is armed; the report itself is sent by
        	// sendPingBackDelayedSixty when that stage moves on.
        	playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.FIFTEEN_SECOND_SEND,
                    15 * 1000);
        }else{
        	// 15 s already reported, so go straight to the next stage.
        	sendPingBackDelayedSixty();
        }
       
    }

    /**
     * 报15秒的播放时长PingBack，并延迟60秒进行第二次报PingBack
     */


    public void sendPingBackDelayedSixty() {
        // Removes all report timers before arming the next one, so only one stage is pending.
        clearMessage();
        //二次
        if(!isFifteenSend){
            sendPlayRelatePingBack("2", "15");
            isFifteenSend = true;
            playTimeSincePlay = System.currentTimeMillis();
             playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.SIXTY_SECOND_SEND,
                            60 * 1000);
        }
        else if (!isSixtySend) {
            playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.SIXTY_SECOND_SEND,
                    60 * 1000);
        } else {
            // Both early reports sent, so only the repeating 120 s stage remains.
            sendPingBackDelayedHundred();
        }
    }

    /**
     * 报60秒的播放时长PingBack，之后每隔120秒循环报T的PingBack
     */

    public void sendPingBackDelayedHundred() {
        clearMessage();
        // The 60 s report goes out once; later calls only re-arm the 120 s timer.
        if(!isSixtySend) {
            isSixtySend = true;
            playTimeSincePlay = System.currentTimeMillis();
            //T
            sendPlayRelatePingBack("2", "60");
        }
        // Armed every time, so each call keeps exactly one repeating timer pending.
        playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.HUNDRED_SECOND_SEND,
                        120 * 1000);

    }

    public void sendPingBackCirculate(){

        // Sends the "120" report, restarts the window, and goes through
        // sendPingBackDelayedHundred, which now only re-arms the timer because isSixtySend is set.
        clearMessage();
        playTimeSincePlay = System.currentTimeMillis();
        //T
        sendPlayRelatePingBack("2", "120");
        sendPingBackDelayedHundred();
        
    }

    private void clearMessage(){

        // Removes only the three play-time report timers; progress, hide and timeout messages are
        // left alone.
        playerUIHandler.removeMessages(PlayerUIHandler.FIFTEEN_SECOND_SEND);
        playerUIHandler.removeMessages(PlayerUIHandler.SIXTY_SECOND_SEND);
        playerUIHandler.removeMessages(PlayerUIHandler.HUNDRED_SECOND_SEND);
        
    }

    /**
     * 通过VRS接口获取VIP信息等初始化
     */

    private void initVRSRequest() {

        // New listener objects per call; each writes its result straight into leftTicket or
        // videoType when the response comes.
        IUserInfoListenerImpl userInfoListenerImpl = new IUserInfoListenerImpl();
        IVideoInfoListenerImpl videoInfoListenerImpl = new IVideoInfoListenerImpl();
        // Only films request ticket and video info; series skip it.
        if (isFilm) {
            // The request object is created once and kept; later calls only point it at the new
            // aid.
            if (videoInfoRequest == null) {
                videoInfoRequest = new VideoInfoRequest(playerUIHandler, mActivity.getString(R.string.use_ticket_failed), aid, new IContentBuyListenerImpl());
                videoInfoRequest.requestUserInfo(userInfoListenerImpl);
                videoInfoRequest.requestVideoInfo(videoInfoListenerImpl, tvid, aid);
            } else {
                videoInfoRequest.setAid(aid);
                videoInfoRequest.requestUserInfo(userInfoListenerImpl);
                videoInfoRequest.requestVideoInfo(videoInfoListenerImpl, tvid, aid);
            }

        }
    }

   private void showCodeRate() {
    }

    private void initCurrentRate() {
        try {

            // Leaves localRes unchanged when the player has no rate info yet.
            if (qyVideoPlayer.getCurrentCodeRateInfo() != null) {
                PlayerRate currentRate = qyVideoPlayer.getCurrentCodeRateInfo().getCurrentBitRate();
                localRes.mResId = currentRate.getRate();
                localRes.mResName = currentRate.getDescription();
                // The label is set through runOnUiThread, so it is applied on the UI thread
                // whichever thread calls this.
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        tvFullscreenChangeCode.setText(localRes.mResName);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from the player is printed and swallowed; localRes may keep an older
            // value.
            e.printStackTrace();
        }

    }

    /**
     * 试看结束后的显示
     */

    public void trySeeCompleted(BuyInfo buyInfo) {
        // Kept so trySeeUiDisplay can show the remaining coupon count.
        this.buyInfo = buyInfo;
        // Saves the trial end point as history, or 0 when no trial data was received.
        updateIqiyiHistoryTo(trialWatchingData!=null?trialWatchingData.trysee_endtime:0);
        // The back button must show, since the prompt covers the player and the bars.
        tvHalfScreenBack.setVisibility(View.VISIBLE); // 半屏显示返回键
        // Result codes for TRY_SEE_UI_HANDLE, read by trySeeUiDisplay: 6 means content category
        // 1; 1 means not logged in; 2 means a valid coupon; 5 means vipType 0; 3 means any other
        // logged-in user. arg2 = 101 marks category 3 for the coupon-specific texts.
        Message messageTryEnd = playerUIHandler.obtainMessage(PlayerUIHandler.TRY_SEE_UI_HANDLE);
        // Playback stops before the prompt is chosen, so the trial cannot run on behind it.
        videoOnStop();
        // Content category 1 is checked first and wins over login state.
        if (buyInfo.contentCategory == 1) {
            messageTryEnd.arg1 = 6;
            playerUIHandler.sendMessage(messageTryEnd);
        }
        else {
            // 用户未登录
            if (!QiyiLoginManager.getInstance().isLogin()) {
                messageTryEnd.arg1 = 1;
                if (buyInfo.contentCategory == 3) {
                    messageTryEnd.arg2 = 101;
                }
                playerUIHandler.sendMessage(messageTryEnd);

            }
            // 用户已登录
            else {// 有优惠券
                // A logged-in user with a valid coupon gets the use-ticket prompt whatever the VIP
                // type.
                if (buyInfo.hasValidCoupon) {
                    messageTryEnd.arg1 = 2;
                    playerUIHandler.sendMessage(messageTryEnd);
                }
                // 没有优惠券
                else {

                    if (buyInfo.vipType == 0) {
                        messageTryEnd.arg1 = 5;
                        if (buyInfo.contentCategory == 3) {
                            messageTryEnd.arg2 = 101;
                        }
                        playerUIHandler.sendMessage(messageTryEnd);

                    } else {
                        messageTryEnd.arg1 = 3;
                        playerUIHandler.sendMessage(messageTryEnd);
                    }
                }

            }
        }
    }

    public void trySeeUiDisplay(int uiType, int moreArg) {
        // Hides the bars and all four prompts first, so at most one prompt is left visible; an
        // unknown type, such as 4, leaves none.
        hiddenPanel();
        hideAllTrySeeLayout();
        switch (uiType) {
            // 未登录
            case 1:
                // arg2 of 101 marks a content-category-3 video and switches to the coupon texts.
                if (moreArg == 101) {
                    tvNeedLoginVip.setText(mActivity.getString(R.string.not_login_use_ticket_video));
                } else {
                    tvNeedLoginVip.setText(mActivity.getString(R.string.not_login_vip_video));
                }
                rlNativeNeedLogin.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Uses the coupon count from buyInfo; when buyInfo is null a fixed fallback text
                // is shown.
                tvTicketsLeftTryEnd.setText(String.format(mActivity.getString(R.string.ticket_left), buyInfo == null ? "4"
                        : buyInfo.leftCoupon));
                rlNativeCanUseTicket.setVisibility(View.VISIBLE);
                //已登录，有优惠券
                break;
            case 3:
                // Logged in without coupons: the prompt and a dialog saying no ticket is left are
                // both shown.
                rlLoginNoTicket.setVisibility(View.VISIBLE);
                //登录，无优惠券
                showNoTicketDialog();

                break;
            case 5:
                if (moreArg == 101) {
                    tvNormalMem.setText(mActivity.getString(R.string.login_use_ticket_video));
                } else {
                    tvNormalMem.setText(mActivity.getString(R.string.login_vip_video));
                }
                rlNormalMem.setVisibility(View.VISIBLE);
                break;
            case 6:
                // Content category 1 reuses the normal-member prompt with the need-to-pay text.
                tvNormalMem.setText(mActivity.getString(R.string.need_pay_try_end));
                rlNormalMem.setVisibility(View.VISIBLE);

                break;
        }

    }

    private void showNoTicketDialog() {
        // Single-button dialog; its click only logs, the prompt behind it stays.
        CommonDialogManager.getInstance().showNoTitleDialog(mActivity, mActivity.getString(R.string.no_ticket),
                "", mActivity.getString(R.string.video_chooser_know_text), new BaseDialog.DialogCallback() {

                    @Override
                    public void onSingleClick(View v) {
                        LogUtil.e("MyVersion50", "no ticket click.");

                    }
                }, 1);
    }

    private void hideAllTrySeeLayout() {
        // Hides the four trial-end prompts; the bottom trial tips are a separate set handled by
        // hideAllBottomTip.
        rlNativeNeedLogin.setVisibility(View.GONE);
        this.rlNativeCanUseTicket.setVisibility(View.GONE);
        this.rlLoginNoTicket.setVisibility(View.GONE);
        this.rlNormalMem.setVisibility(View.GONE);
    }

    public void updateProgress() {
        // During casting the device position drives the bars through castChangeSeekbar and
        // setCurrentTotalTime instead.
        if (!isCasted) {
            try {
                if (qyVideoPlayer != null) {

                    // Every bar and label is refreshed from the player, so half-screen,
                    // full-screen and seek-preview views show the same time.
                    sbSpeedbar.setProgress(qyVideoPlayer.getCurrentPosition());
                    tvSpeedDuration.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
                    tvSpeedCurrentTime.setText(StringUtils.stringForTime(qyVideoPlayer.getCurrentPosition()));

                    playProgress.setProgress(qyVideoPlayer.getCurrentPosition());
                    playProgressFullscreen.setProgress(qyVideoPlayer.getCurrentPosition());
                    currentTime.setText(StringUtils.stringForTime(qyVideoPlayer.getCurrentPosition()));
                    currentTimeFullscreen.setText(StringUtils.stringForTime(qyVideoPlayer.getCurrentPosition()));
                    durationTime.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
                    durationFullscreen.setText(StringUtils.stringForTime(qyVideoPlayer.getDuration()));
                    // Re-arms the one-second refresh; an exception before this line skips it, and
                    // the refresh stops until onPrepared or a seek bar release starts it again.
                    sendProgressUpdateDelayed();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    private void hideAllControllerBar(){
        // Hides the bottom bars and the fullscreen top bar; the half-screen top bar stays.
        rlHalfScreenBottomLayout.setVisibility(View.GONE);
        rlFullScreenBottomLayout.setVisibility(View.GONE);
        rlFullScreenTopLayout.setVisibility(View.GONE);
    }

    public void hiddenPanel() {
        // While the local player is paused and nothing is cast, the controls are kept; only the
        // half-screen bottom bar goes when a tip needs the space.
        if(!getNativePlayerState() && !isCasted) {
            LogUtil.e("MyVersion50","hide blocked <<<<<<<<<<<");
            if(rlVideoTipLayout.getVisibility() == View.VISIBLE || rlPlayInfoTip.getVisibility() == View.VISIBLE){
                rlHalfScreenBottomLayout.setVisibility(View.GONE);
            }
        } else {
            // Back button rule: hidden only in full screen with no error, prompt or init layer
            // showing.
            if(isFullScreen && shouldBackBtnHide()){
                tvHalfScreenBack.setVisibility(View.GONE);
            }else {
                tvHalfScreenBack.setVisibility(View.VISIBLE);
            }
            // The local picture is hidden while casting and shown otherwise.
            if(isCasted && qyVideoPlayer!=null){
                qyVideoPlayer.getVideoView().setVisibility(View.GONE);
            }else if (qyVideoPlayer != null){
                qyVideoPlayer.getVideoView().setVisibility(View.VISIBLE);
            }
            if (isCasted) {
                rlHalfScreenTopLayout.setVisibility(View.GONE);
            }
            // No play bars during an ad or cast; the ad and cast layers have their own controls.
            if (isADPlaying || isCasted) {
                rlFullScreenTopLayout.setVisibility(View.GONE);
                rlFullScreenBottomLayout.setVisibility(View.GONE);
                rlHalfScreenBottomLayout.setVisibility(View.GONE);

            }

            // Re-shows the resume tip if it was shown less than 3 s ago. Example: shown at t,
            // hiddenPanel at t + 2000 shows it again; at t + 3500 it stays hidden.
            if(System.currentTimeMillis() - timeContinuePlayTip < 3000){
                rlPlayInfoTip.setVisibility(View.VISIBLE);
            }
            // With no right-hand panel open, a pending trial tip is shown again and the bars are
            // hidden for it.
            if(popTotalResolution.getVisibility() != View.VISIBLE && popTotalViewEpisode.getVisibility() != View.VISIBLE){
                if(shouldUserShowTip()){
                    hideAllControllerBar();
                }
            }

            // Half screen hides only its bottom bar; the top bar with the back and cast buttons
            // stays.
            if (!isFullScreen) {
                LogUtil.e("MyVersion50","hide half view.");
                rlHalfScreenBottomLayout.setVisibility(View.GONE);
            } else {
                if (!isCasted) {
                    // In full screen and not casting, the switching tip may show and the status
                    // bar is hidden.
                    shouldShowRes();
                    setFullScreen(true);
                }
                rlFullScreenBottomLayout.setVisibility(View.GONE);
                rlFullScreenTopLayout.setVisibility(View.GONE);
            }
        }
    }

    public void showPanel() {
        // Resolution tips are removed because the bars take their place.
        llRes.setVisibility(View.GONE);
        llResChangeSuccess.setVisibility(View.GONE);
        // While casting the local picture is hidden and the back button follows the full-screen
        // rule.
        if (isCasted && qyVideoPlayer != null){
            qyVideoPlayer.getVideoView().setVisibility(View.GONE);
            if(isFullScreen && shouldBackBtnHide()){
                tvHalfScreenBack.setVisibility(View.GONE);
            }else {
                tvHalfScreenBack.setVisibility(View.VISIBLE);
            }
        }else if (qyVideoPlayer != null){
            qyVideoPlayer.getVideoView().setVisibility(View.VISIBLE);
        }
        if(!isCasted){
            // Shows the status bar again together with the controls, except during casting.
            setFullScreen(false);
        }
        // During an ad only the ad controls apply.
        if(isADPlaying){
            return;
        }else if(rlVideoTipLayout.getVisibility() == View.VISIBLE || rlPlayInfoTip.getVisibility() == View.VISIBLE){
                LogUtil.e("MyVersion50", "show disturbed.");
                if (!isCasted && !isFullScreen) {
                    rlHalfScreenTopLayout.setVisibility(View.VISIBLE);
                } else {
                    rlHalfScreenTopLayout.setVisibility(View.GONE);
                }
                hiddenPanel();
            }else {
            LogUtil.e("MyVersion50", "showing.");
            // Half screen shows back button and both bars; full screen shows its two bars and
            // hides the back button when nothing needs it.
            if (!isFullScreen) {
                tvHalfScreenBack.setVisibility(View.VISIBLE);
                rlHalfScreenBottomLayout.setVisibility(View.VISIBLE);
                rlHalfScreenTopLayout.setVisibility(View.VISIBLE);
            } else {
                if(shouldBackBtnHide()){
                    tvHalfScreenBack.setVisibility(View.GONE);
                }
                rlFullScreenBottomLayout.setVisibility(View.VISIBLE);
                rlFullScreenTopLayout.setVisibility(View.VISIBLE);
            }
            // Removing HIDE_CONTROLER before re-sending restarts the 5 s auto-hide, so repeated
            // calls leave only one hide pending.
            sendHideControllerDelayed();
        }
    }

    private void sendHideControllerDelayed(){
        // Skips the timer until initView has bound the half-screen bottom bar.
        if(rlHalfScreenBottomLayout != null){
            playerUIHandler.removeMessages(PlayerUIHandler.HIDE_CONTROLER);
            // The bars auto-hide 5 s after the last showPanel or play tap.
            playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.HIDE_CONTROLER, 5000);
        }

    }

    private boolean shouldShowRes(){
        boolean result = false;
        // Returns false and shows nothing when no local resolution change is in progress.
        if(isSwitchingRes){
            // Bars and trial tips are cleared so the switching tip is the only thing at the
            // bottom.
            hideAllControllerBar();
            hideAllBottomTip();
            // While HIDE_RES_TIP is pending, the resolution tip is neither re-shown nor re-timed.
            // It stays up for 3 s from the first call.
            if(!playerUIHandler.hasMessages(PlayerUIHandler.HIDE_RES_TIP)){
                rlVideoTipLayout.setVisibility(View.GONE);
                tvRes.setText(localRes.mResName);
                llRes.setVisibility(View.VISIBLE);
                // The handler's HIDE_RES_TIP ends the tip; hideResTip clears the flag.
                playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.HIDE_RES_TIP, 3000);
            }
            result = true;
        }
        return result;
    }

    public void hideResTip(){
        // Clearing the flag first stops hiddenPanel from showing the tip again.
        isSwitchingRes = false;
        llRes.setVisibility(View.GONE);
        // Puts back any trial tip that the resolution tip displaced.
        shouldUserShowTip();
    }

    public void showLoadingLayout() {
        // isLoading gates the lag report in sendLoadingPingBack, which runs when loading ends or
        // the page pauses.
        isLoading = true;
        // Play-time timers stop during a stall; hideLoadingLayout starts the stages again.
        clearMessage();
        // LOADING_ERROR fires 120 s after loading starts unless hideLoadingLayout or onError
        // removes it first.
        playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.LOADING_ERROR, 120000);
        // Reports play time up to the stall. Example: the window began 42.7 s ago, so "42" is
        // sent.
        sendPlayRelatePingBack("2",
                Long.toString((System.currentTimeMillis() - playTimeSincePlay) / 1000));
        // Stall start, turned into its length by sendLoadingPingBack.
        tm1 = System.currentTimeMillis();
        rlLoadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        // Must run before isLoading is cleared, since the lag report is only sent while it is
        // true.
        sendLoadingPingBack();
        isLoading = false;
        // Restarts the play-time window after the stall.
        sendPingBackDelayedFifteen();
        // Loading ended in time, so the 120 s loading error must not fire.
        playerUIHandler.removeMessages(PlayerUIHandler.LOADING_ERROR);
        rlLoadingLayout.setVisibility(View.GONE);
    }

    private boolean shouldUserShowTip(){
        LogUtil.e("MyVersion50","in shouldUserShowTip: isLeftTipShowing " + isLeftTipShowing + " isRightTipShowing: " + isRightTipShowing +" isNeedTicket: " + isNeedTicket);
        boolean result = false;
        // The left tip wins over the right one; returns true when either was shown, and callers
        // then keep the bars hidden.
        if(isLeftTipShowing){
            presentBottomLeftTip();
            result = true;
        }else if(isRightTipShowing){
            presentBottomRightTip();
            result = true;
        }
        return  result;
    }

    private boolean trySeeTimeLessThanRecorder(){
        // trysee_endtime is divided by 1000 and compared with the stored progress in seconds, with
        // a 10 s margin. Example: end 360000 gives 350; a stored 355 returns true.
        if(trialWatchingData != null && (trialWatchingData.trysee_endtime/1000 -10  < (int)Utils.readProgressIqiyiVideo(tvid))){
            return true;
        }

        return false;
    }

    public void onTryWatchingStart(TrialWatchingData tryData) {
        this.trialWatchingData = tryData;
        // When the saved position is at or near the trial end, the resume tip is dropped so it
        // does not offer a point inside the paid part.
        if(trySeeTimeLessThanRecorder()){
            timeContinuePlayTip = 0;
            rlPlayInfoTip.setVisibility(View.GONE);
        }
        // The left tip flag is set only when some tip type applies; type -1 leaves it clear.
        if(getTrySeeType() >= 0){
            isLeftTipShowing = true;
        }
        // Shows the tip at once; the timer below hands over to the right tip.
        presentBottomLeftTip();
        // Starts or restarts the 5 s timer for HIDE_LEFT_TIP.
        hideLeftTipDelayed();
    }

    private void presentBottomLeftTip(){
        // Does nothing while the resume tip or the resolution panel is up; shouldUserShowTip
        // brings the tip back later.
        if(rlPlayInfoTip.getVisibility() == View.VISIBLE || popTotalResolution.getVisibility() == View.VISIBLE){
            return;
        }
        // Clears every tip line first so only the one for the current type shows.
        hideAllBottomTip();
        rlVideoTipLayout.setVisibility(View.VISIBLE);
        switch (getTrySeeType()){
            case 0:
                llTryWatchNeedLogin.setVisibility(View.VISIBLE);
                break;
            case 1:
            // Types 1, 4 and 6 all show the need-to-buy line; 2 and 7 share the login-with-ticket
            // line.
            case 4:
            case 6:
                tvNeedPay.setText(mActivity.getString(R.string.need_buy_video));
                llNeedBuy.setVisibility(View.VISIBLE);
                break;
            case 2:
                llLoginNeedTicket.setVisibility(View.VISIBLE);
                break;
            case 3:
                llTryWatchNeedBuyVip.setVisibility(View.VISIBLE);
                break;
            case 5:
                llNoLoginNeedTicket.setVisibility(View.VISIBLE);
                break;
            case 7:
                llLoginNeedTicket.setVisibility(View.VISIBLE);
                break;
            case -1:
                break;
        }
    }

    // Combines login state, VIP state and the trial tip type into one code; -1 when nothing applies
    private int getTrySeeType(){
        // -1 when no trial data arrived or the tip type has no mapping for the user's state.
        int returnValue = -1;
        if(trialWatchingData != null){
            // Not logged in maps tip types 1, 2, 3 to 0, 1, 2; logged in without valid VIP maps
            // them to 3, 4, 5; valid VIP maps 2 and 3 to 6 and 7, and type 1 stays -1. Example: a
            // logged-in non-VIP user with tip type 3 gets 5, which shows llNoLoginNeedTicket.
            if(!QiyiLoginManager.getInstance().isLogin()){
                if(trialWatchingData.getTipType() == 1){
                    returnValue = 0;
                }else if(trialWatchingData.getTipType() == 2){
                    returnValue = 1;
                }else if(trialWatchingData.getTipType() == 3){
                    returnValue = 2;
                }
            }else if((!PassportUtil.isVipValid())){
                if(trialWatchingData.getTipType() == 1){
                    returnValue  = 3;
                }else if(trialWatchingData.getTipType() == 2){
                    returnValue =  4;
                }else if(trialWatchingData.getTipType() == 3){
                    returnValue =  5;
                }
            }else{
                if(trialWatchingData.getTipType() == 2){
                    returnValue =  6;
                }else if(trialWatchingData.getTipType() == 3){
                    returnValue =  7;
                }
            }
        }
        return returnValue;
    }

    private void presentBottomRightTip(){
        // Same guards as the left tip: nothing while the resume tip or resolution panel is up.
        if(rlPlayInfoTip.getVisibility() == View.VISIBLE || popTotalResolution.getVisibility() == View.VISIBLE){
            return;
        }
        hideAllBottomTip();
        rlVideoTipLayout.setVisibility(View.VISIBLE);
        switch (getTrySeeType()){
            // Types 0 and 2 get the login button tip, 5 and 7 the use-now button tip; other types
            // leave only the empty container visible.
            case 0:
            case 2:
                hideAllControllerBar();
                // The bars are hidden either way, but a visible resolution tip keeps the button
                // from showing over it.
                if(llRes.getVisibility() == View.VISIBLE || llResChangeSuccess.getVisibility() == View.VISIBLE){
                    return;
                }
                rlLoginNow.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 7:
                hideAllControllerBar();
                if(llRes.getVisibility() == View.VISIBLE || llResChangeSuccess.getVisibility() == View.VISIBLE){
                    return;
                }
                rlUseNow.setVisibility(View.VISIBLE);
                break;
            case -1:
            case 1:
            case 3:
            case 4:
            case 6:
                break;
        }
    }

    private void hideLeftTipDelayed(){
        // Removing first restarts the timer when trial data arrives again.
        playerUIHandler.removeMessages(PlayerUIHandler.HIDE_LEFT_TIP);
        Message msg = playerUIHandler.obtainMessage(PlayerUIHandler.HIDE_LEFT_TIP);
        playerUIHandler.sendMessageDelayed(msg, 5000);
    }

    public void hideLeftTip(){
        // Switches the left tip off and the right tip on before drawing, so shouldUserShowTip
        // later re-shows the right one.
        isLeftTipShowing = false;
        isRightTipShowing = true;
        rlVideoTipLayout.setVisibility(View.GONE);
        presentBottomRightTip();
    }

    public void hideRightTip(){
        LogUtil.e("MyVersion50","in hide right tip.");
        // After this no trial tip is re-shown until onTryWatchingStart sets a flag again.
        rlVideoTipLayout.setVisibility(View.GONE);
        isRightTipShowing = false;
    }

    private void hideAllBottomTip(){
        llTryWatchNeedBuyVip.setVisibility(View.GONE);
        llTryWatchNeedLogin.setVisibility(View.GONE);
        rlLoginNow.setVisibility(View.GONE);
        rlUseNow.setVisibility(View.GONE);
        llLoginNeedTicket.setVisibility(View.GONE);
        llNoLoginNeedTicket.setVisibility(View.GONE);
        llNeedBuy.setVisibility(View.GONE);
    }

    public void forceHideTip(){
        // Hides the tip lines and their container; the left and right flags keep their values, so
        // shouldUserShowTip can bring a tip back.
        hideAllBottomTip();
        rlVideoTipLayout.setVisibility(View.GONE);
    }

    public boolean shouldBackBtnHide(){
        // True only when all eight blocking layers are gone; any one of them visible keeps the
        // back button in full screen.
        return (rlNoNetLayout.getVisibility() == View.GONE
                && rlNoWifiLayout.getVisibility() == View.GONE
                && rlPlayErrorLayout.getVisibility() == View.GONE
                && rlNormalMem.getVisibility() == View.GONE
                && rlNativeNeedLogin.getVisibility() == View.GONE
                && rlLoginNoTicket.getVisibility() == View.GONE
                && rlNativeCanUseTicket.getVisibility() == View.GONE
                && rlNativePlayerInit.getVisibility() == View.GONE);

    }

    public void onRequestShowOrHiddenLoadingBeforePlay(boolean isShow) {
        // Toggles the small loading view used before playback starts, apart from the stall loading
        // layer.
        playLoadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    public void showOrHiddenVipLayer(boolean isShow, int titleRsourceId) {
        qyVideoPlayer.showOrHiddenVipLayer(false, titleRsourceId, videoArea);
    }

    public void onBufferingUpdate(int percent) {
    }

    public void onCompletion() {
        // Reports completion as type "13" before moving on.
        sendPlayRelatePingBack("13", "0");
        // NET_ERROR is also cleared on error.
        playerUIHandler.removeMessages(PlayerUIHandler.NET_ERROR);
        // A film or the episode that was asked for shows the poster background; getCurrentEpisode
        // and epsiode are both 1-based.
        if(isFilm || getCurrentEpisode() == epsiode){
            setIqiyiVideoBg();
        }

        // The listener always decides what plays next, even after a film.
        iVideoViewClickListener.nextEpisodeClick();

    }

    public void onRateChangeSuccess() {
        // The bars and any tip give way to the success tip.
        hiddenPanel();
        llRes.setVisibility(View.GONE);
        tvSuccessfulRes.setText(localRes.mResName);
        llResChangeSuccess.setVisibility(View.VISIBLE);
        rlVideoTipLayout.setVisibility(View.GONE);
        // The success tip stays 1 s, then any trial tip comes back.
        llRes.postDelayed(new Runnable() {
            @Override
            public void run() {
                llResChangeSuccess.setVisibility(View.GONE);
                shouldUserShowTip();

            }
        }, 1000);
    }

    public void onError(int what, int extra) {
        // A pending NET_ERROR means playback start has not been reported, so the error is sent as
        // a failed start as well.
        if(playerUIHandler.hasMessages(PlayerUIHandler.NET_ERROR)){
            // what and extra are joined with "_", e.g. what 1 and extra -1004 give "1_-1004".
            sendPlayStartPingBack(false, what + "_" + extra);
        }
        sendPlayErrorPingBack(Integer.toString(what) + "_" + Integer.toString(extra));

        // With neither Wi-Fi nor mobile data the error layer is not shown here.
        if (isWifiConnected || isGprsConnected) {
            rlPlayErrorLayout.setVisibility(View.VISIBLE);
        }

        // Both timeouts are removed so they cannot put up their own layers after the error.
        playerUIHandler.removeMessages(PlayerUIHandler.LOADING_ERROR);
        playerUIHandler.removeMessages(PlayerUIHandler.NET_ERROR);
        playerStopPlayBack();
    }

    private void playerStopPlayBack() {
        if (qyVideoPlayer != null) {
            qyVideoPlayer.stopPlayback(true);
        }
    }

    private void sendPlayErrorPingBack(String ecCode) {
        // Error report with the code, fc, site id and tvid.
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setEc(ecCode);
        behaviorPingBackInfo.setFc(fc);
        behaviorPingBackInfo.setS2_1(siteId);
        behaviorPingBackInfo.setTvid(tvid);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_play_ec", behaviorPingBackInfo);
    }

    public void onAdStart() {
        // Set first because showPanel and the touch listener read it.
        isADPlaying = true;
        netErrorLayoutHide();
        rlNativePlayerInit.setVisibility(View.GONE);
        adControlLayout.setVisibility(View.VISIBLE);
        rlFullScreenBottomLayout.setVisibility(View.GONE);
        rlFullScreenTopLayout.setVisibility(View.GONE);
        rlHalfScreenBottomLayout.setVisibility(View.GONE);
        rlHalfScreenTopLayout.setVisibility(View.GONE);
        // false means the ad is playing, so the ad button shows the pause icon.
        updateADPausePlayView(false);
    }

    public void onAdFinish() {
        isADPlaying = false;
        adControlLayout.setVisibility(View.GONE);
        // showPanel brings the normal bars back now that isADPlaying is false.
        showPanel();
    }

    public void refreshVideo(){
        try {
            // While casting the reload waits until castPlayFinish sees this flag.
            if(isCasted){
                needRefreshVideo = true;
            }else{
                hideAllBottomTip();
                hideAllTryWatchView();
                playerStopPlayBack();
                LogUtil.e("mytest50","in refresh video with vid: " + tvid + " progress: " + Utils.readProgressIqiyiVideo(tvid));
                // Restarts local play from the stored position in milliseconds; stored 95 s gives
                // 95000.
                playVideoByProgress((int)Utils.readProgressIqiyiVideo(tvid) * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void hideAllTryWatchView(){
        rlNormalMem.setVisibility(View.GONE);
        rlNativeNeedLogin.setVisibility(View.GONE);
        rlNativeCanUseTicket.setVisibility(View.GONE);
        rlLoginNoTicket.setVisibility(View.GONE);
    }

    private void showDevicesList() {
        // Reads the current list and the chosen device each time the picker opens.
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        currentDevice = Utils.getControlDevice();

        // An empty or null list shows a no-device view that matches the screen mode.
        if (deviceList == null || deviceList.size() < 1) {
            if(!isFullScreen){
                CommonDialogManager.getInstance().showNoAvailableDeviceView(mActivity);
            }else{
                CommonDialogManager.getInstance().showNoAvailableFullScreenDeviceView(mActivity);
            }

        } else {

            // The dialog marks the current device by UUID, or nothing when none is chosen.
            wholeWebCastChooseView = CommonDialogManager.getInstance().showMirrorDialog(mActivity, deviceList,
                    currentDevice == null ? "" : currentDevice.getUUID(), deviceOnItemClickListener);
        }
    }

    public void dismissDeviceChooseView() {
        popTotalResolution.setVisibility(View.GONE);

    }

    private void deviceItemClick(int position) {
        // History is saved before the device changes so the push below reads a fresh position.
        updateIqiyiHistory();
        sendActionPingBack(8, 0);
        CommonDialogManager.getInstance().dismissDeviceChooseView();
        if (currentDevice != null) {
            String UUID = currentDevice.getUUID();
            // The old device's player is closed before switching, even if the chosen position then
            // proves out of range.
            ControlPointManager.getmInstance().exitPlayer(UUID, 94);
        }
        // A position past the end of the list stops here after the old player was closed.
        if (deviceList == null || deviceList.size() <= position) {
            return;
        }
        // Stops the position poll of the old device.
        playerUIHandler.removeMessages(PlayerUIHandler.CAST_GET_POSITION);
        // Remembers the chosen device by UUID for later sessions.
        PreferenceUtil.getmInstance().setCastedDeviceUUID(deviceList.get(position).getUUID());
        currentDevice = deviceList.get(position);
        changeActivityCurrentDevice();
        pushVideo();
    }

    private void changeActivityCurrentDevice(){
        // The detail page reads the control device itself (Utils.getControlDevice) on each
        // device report, so nothing is handed over here.
    }

    public Device getCurrentDevice(){
        return currentDevice;
    }

    /**
     * 更新镜像投影设备列表
     */
    public void updateMirrorDeviceList() {
        // The control device is read again, so a device that disappeared clears currentDevice.
        currentDevice = Utils.getControlDevice();
        changeActivityCurrentDevice();
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        // Refreshes any open device dialog and the fullscreen device list in place.
        if (wholeWebCastChooseView != null){
            wholeWebCastChooseView.updateMirrorDeviceList(deviceList,currentDevice == null ? "":currentDevice.getUUID());
        }
        if (deviceList == null || deviceList.size() == 0){
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }
        if (landerelChooseView != null){
            landerelChooseView.updateLandeRelNames(deviceList, currentDevice == null ? "" : currentDevice.getUUID());
        }
    }

    private void pushVideo(){
        // Marks that a push was made.
        isSelected = true;
        // Switches the UI to cast mode at once through the handler; the device confirms later.
        playerUIHandler.sendEmptyMessage(PlayerUIHandler.PUSH_VIDEO_UI_REFRESH);
        QiyiLoginManager.getInstance().getUserInfo();


        // Stored seconds become milliseconds as text. Example: 95 becomes "95000".
        String progress = Long.toString(Utils.readProgressIqiyiVideo(tvid) * 1000L);

        LogUtil.e("MyVersion50", "push video with aid: " + aid + " vid: " + tvid + " docId: " + docId + " progress: " + progress);
        // The push goes to the current device's UUID, or "" when none is chosen.
        ControlPointManager.getmInstance().pushPlay(currentDevice == null ? "" : currentDevice.getUUID(), 99, buildQimoJson(aid, tvid, progress,
                title, docId, "1", null, null, PassportUtil.getAuthcookie(), "", Utils.getMAC(), fc, url));
        // PUSH_TIMEOUT_UI_REFRESH fires after 15000 ms unless pushCommandReceived removes it first.
        playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.PUSH_TIMEOUT_UI_REFRESH, 15000L);
        // History is saved again after the push.
        updateIqiyiHistory();
    }

    /**
     * True only when a device and a connected earphone both exist, the device IP is non-null and
     * the box reports its earphone on.
     */
    private boolean isEarphoneOn() {
        return !(currentDevice == null || Earphone.getInstance() == null || !Earphone.getInstance().isConnected()
                || currentDevice.getDeviceIp() == null || !MyApplicationLike.getmInstance().appInfo.isEarphoneOn());
    }

    private void initCastView() {
        // While casting this runs hiddenPanel first, which hides the local picture and the play
        // bars.
        setVideoViewVisibility();
        tvCastFSChooseEpisode.setVisibility(isFilm ? View.GONE : View.VISIBLE);
        tvHalfScreenBack.setVisibility(isFullScreen && shouldBackBtnHide() ? View.GONE : View.VISIBLE);
        // Three cases: casting in full screen shows the fullscreen cast layer; not casting hides
        // both cast layers and returns; casting in half screen shows the half cast layer.
        if (isCasted && isFullScreen) {
            CommonDialogManager.getInstance().dismissCastOptionDialog();
            // The earphone icon shows pressed only when isEarphoneOn holds.
            ivCastFullscreenEarphone.setBackgroundResource(isEarphoneOn() ? R.drawable.cast_fullscreen_earphone_pressed : R.drawable.cast_fullscreen_earphone);
            if (mActivity instanceof VideoNativeDetailActivity){
                ((VideoNativeDetailActivity)mActivity).setIsVideoPrepared(true);
            }
            tvCastFullscreenTitle.setText(title);
            rlCastFullscreenLayout.setVisibility(View.VISIBLE);
            rlCastHalfControlLayout.setVisibility(View.GONE);
            tvCastFSChangeResolution.setText(localRes.mResName);
            tvCastFSResolutionRight.setText(localRes.mResName);
        } else if (!isCasted) {
            rlCastFullscreenLayout.setVisibility(View.GONE);
            rlCastHalfControlLayout.setVisibility(View.GONE);
            return;
        } else {
            if (mActivity instanceof VideoNativeDetailActivity){
                ((VideoNativeDetailActivity)mActivity).setIsVideoPrepared(true);
            }
            // The right-hand panels and the init layer are closed so the half cast layer is not
            // covered.
            popTotalViewEpisode.setVisibility(View.GONE);
            popTotalResolution.setVisibility(View.GONE);
            rlCastFullscreenLayout.setVisibility(View.GONE);
            rlNativePlayerInit.setVisibility(View.GONE);
            rlCastHalfControlLayout.setVisibility(View.VISIBLE);
        }

        // The device name is shown only in the two casting cases; the not-casting case returned
        // earlier.
        if (currentDevice != null) {
            tvCastFSName.setText(currentDevice.getFriendlyName());
            tvCastName.setText(currentDevice.getFriendlyName());
        }
    }

    private void setVideoViewVisibility() {
        if (isCasted){
            hiddenPanel();
        }
    }

    public void pushVideoUiRefresh(){
        // Set before initCastView so it shows the cast layer instead of hiding it.
        isCasted = true;
        adControlLayout.setVisibility(View.GONE);
        // The local player is paused through its activity-pause call while the video plays on the
        // device.
        pauseNativePlayer();

        initCastView();
        tvCastStatus.setText(mActivity.getResources().getString(R.string.init_cast_action));
        // Play or pause and the resolution controls stay disabled until the device confirms;
        // syncCastViewState enables them.
        tvPauseCast.setEnabled(false);
        setControllerResBtnStatus(false);
        hiddenPanel();
    }

    private void setControllerResBtnStatus(boolean canSelect){
        // Disables or enables both cast seek bars, the fullscreen pause and all resolution labels
        // together.
        seekBarCast.setEnabled(canSelect);
        sbCastFS.setEnabled(canSelect);
        ivCastFullscreenPause.setEnabled(canSelect);
        tvChangeResolutionCast.setEnabled(canSelect);
        tvCastFSResolutionRight.setEnabled(canSelect);
        tvCastFSChangeResolution.setEnabled(canSelect);
        if(canSelect){
            tvChangeResolutionCast.setTextColor(mActivity.getResources().getColor(R.color.white));
            tvCastFSResolutionRight.setTextColor(mActivity.getResources().getColor(R.color.white));
            tvCastFSChangeResolution.setTextColor(mActivity.getResources().getColor(R.color.white));
        }else{
            // When disabling, two labels get the generic resolution text; tvCastFSResolutionRight
            // keeps its text and is only greyed.
            tvCastFSChangeResolution.setText(mActivity.getString(R.string.play_definition));
            tvChangeResolutionCast.setText(mActivity.getString(R.string.play_definition));
            tvChangeResolutionCast.setTextColor(mActivity.getResources().getColor(R.color.light_gray_two));
            tvCastFSResolutionRight.setTextColor(mActivity.getResources().getColor(R.color.light_gray_two));
            tvCastFSChangeResolution.setTextColor(mActivity.getResources().getColor(R.color.light_gray_two));
        }

    }

    private void setChooseDeviceBtnStatus(){
        // Switching needs at least two devices. Example: one device disables both buttons and
        // greys them.
        boolean canSelectDevice = (deviceList != null && deviceList.size() > 1);
        tvChangeLanderelCast.setEnabled(canSelectDevice);
        tvCastFSChangeLanderel.setEnabled(canSelectDevice);
        if(canSelectDevice){
            tvChangeLanderelCast.setTextColor(mActivity.getResources().getColor(R.color.white));
            tvCastFSChangeLanderel.setTextColor(mActivity.getResources().getColor(R.color.white));
        }else{
            tvChangeLanderelCast.setTextColor(mActivity.getResources().getColor(R.color.light_gray_two));
            tvCastFSChangeLanderel.setTextColor(mActivity.getResources().getColor(R.color.light_gray_two));
        }
    }

    public void pushInitFailedUiRefresh(){
        // The local player resumes; isCasted is not changed here, so initCastView follows whatever
        // it holds.
        resumeNativePlayer();
        initCastView();
        // Cast controls stay disabled after a failed push.
        setControllerResBtnStatus(false);
    }

    public void pushCommandReceived(){
        initCastView();
        // Reads the control device again after the device accepted the push.
        currentDevice = Utils.getControlDevice();
        changeActivityCurrentDevice();
        // The gesture guide shows on the first cast only; the flag is saved before showing it.
        if(!PreferenceUtil.getmInstance().getGestureShown()){// 首次投屏出现手势引导视频。
            PreferenceUtil.getmInstance().setGestureShown(true);
            rlGestureLayout.setVisibility(View.VISIBLE);
            rlGestureLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlGestureLayout.setVisibility(View.GONE);

                }
            }, 5000L);
        }
        // The third-party layer is removed only for isIqiyi sites.
        if (isIqiyi(siteId)) { //非第三方源
            rlThirdPartLayout.setVisibility(View.GONE);
        }
        tvCastErrorClick.setVisibility(View.GONE);
        tvCastFullscreenErrorClick.setVisibility(View.GONE);
        // Cancelling the timeout keeps PUSH_TIMEOUT_UI_REFRESH from reporting a failure after
        // success.
        playerUIHandler.removeMessages(PlayerUIHandler.PUSH_TIMEOUT_UI_REFRESH);//取消push失败计时。
        tvCastStatus.setText(mActivity.getResources().getString(R.string.playing));
        tvCastFSStatus.setText(mActivity.getResources().getString(R.string.playing));
    }

    public void castPlay(Device device){
        // Set before getPlayPosition, which polls only while this flag holds.
        isNeedGetPosition = true;
        currentDevice = device;
        tvCastErrorClick.setVisibility(View.GONE);
        tvCastFullscreenErrorClick.setVisibility(View.GONE);
        // true means the device is playing, so the cast buttons show the playing state.
        updateCastPausePlayView(true);
        getPlayPosition();
        syncCastViewState();
    }

    public void castPause(){
        // Clearing the flag and removing CAST_GET_POSITION together stop the position poll.
        isNeedGetPosition = false;
        // Reads the control device again so the paused state belongs to it.
        currentDevice = Utils.getControlDevice();
        changeActivityCurrentDevice();
        updateCastPausePlayView(false);
        syncCastViewState();
        playerUIHandler.removeMessages(PlayerUIHandler.CAST_GET_POSITION);
    }

    public void castPlayError(){
        // Stops polling and swipe seeking, disables the pause button, and shows the error state
        // with a retry link.
        isNeedGetPosition = false;
        isGestureAvailable = false;
        tvPauseCast.setEnabled(false);
        currentDevice = Utils.getControlDevice();
        changeActivityCurrentDevice();
        tvCastStatus.setText(mActivity.getResources().getString(R.string.error));
        tvCastFSStatus.setText(mActivity.getResources().getString(R.string.error));
        tvCastErrorClick.setVisibility(View.VISIBLE);
        tvCastFullscreenErrorClick.setVisibility(View.VISIBLE);
        // Saves history so a later push or local play resumes near the failure point.
        updateIqiyiHistory();
        setControllerResBtnStatus(false);
    }

    public void castPlayPurchase(){
        currentDevice = Utils.getControlDevice();
        changeActivityCurrentDevice();
        // Same stop as an error, but the status says the trial ended.
        isNeedGetPosition = false;
        isGestureAvailable = false;
        tvPauseCast.setEnabled(false);
        tvCastStatus.setText(mActivity.getResources().getString(R.string.try_watch_end));
        tvCastFSStatus.setText(mActivity.getResources().getString(R.string.try_watch_end));
        setControllerResBtnStatus(false);
        // The device may have moved to another episode, so the episode view is checked again.
        if (isCasted) {
            checkNeedRefreshEpisodeView();//重新检查刷新剧集
        }
        tvChangeResolutionCast.setEnabled(false);
    }

    public void castPlayFinish(){
        isNeedGetPosition = false;
        castedTvid = "";
        castedUrl = "";
        videoId = "";
        // Stops polling before local play resumes.
        playerUIHandler.removeMessages(PlayerUIHandler.CAST_GET_POSITION);
        // isCasted is still true here; local play restarts at the cast seek bar position, which
        // held the device's last position.
        if(isCasted && qyVideoPlayer != null && seekBarCast != null) {
            try {
                if(needRefreshVideo) {
                    needRefreshVideo = false;
                    qyVideoPlayer.stopPlayback();
                    playVideoByProgress(seekBarCast.getProgress());
                }else {
                    playVideoByProgress(seekBarCast.getProgress());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared only after the restart above.
        isCasted = false;
        // An ad that was playing when casting began gets its controls back.
        if(isADPlaying){
            adControlLayout.setVisibility(View.VISIBLE);
        }
        initCastView();
    }

    private void syncCastViewState(){
        LogUtil.e("mytest50", "in play or pause notify.");
        // Remembers which video the device reports.
        setCastedTvid();
        isGestureAvailable = true;
        tvPauseCast.setEnabled(true);
        // Resolution id from the device, -1 when it reports none; the name is looked up for that
        // id.
        localRes.mResId = getResFromDevice();
        localRes.mResName = Utils.getResNameForIqiyi(getResFromDevice());
        tvChangeResolutionCast.setText(Utils.getResNameForIqiyi(getResFromDevice()));
        tvCastFSChangeResolution.setText(localRes.mResName);
        tvCastFSResolutionRight.setText(localRes.mResName);
        tvCastStatus.setText(mActivity.getResources().getString(R.string.notification_state_screening));
        tvCastFSStatus.setText(mActivity.getResources().getString(R.string.notification_state_screening));

        LogUtil.e("mytest50", "castTvid:" + castedTvid + " this.tvid: " + tvid);
        // When the device plays another video, this screen follows it.
        if (isCasted) {
            checkNeedRefreshEpisodeView();//重新检查刷新剧集
        }
        initTitle();
        setChooseDeviceBtnStatus();
        setControllerResBtnStatus(true);
        // Copies position and duration from the device into the cast bars.
        setCurrentTotalTime(currentDevice);
    }

    public void castChangeSeekbar(long position){
        // Ignored while the user drags a cast bar or when not casting.
        if (!isDrag && isCasted){
            LogUtil.d("MyVersion50", "cast seek bar update progress: " + position);
            tvCurrentTimeCast.setText(StringUtils.stringForTime((int) position));
            tvCastFSCurrentTime.setText(StringUtils.stringForTime((int) position));
            // Also moves the local bar, so castDeviceRemove can restart local play at the device's
            // last position.
            playProgress.setProgress((int) position);
            seekBarCast.setProgress((int) position);
            sbCastFS.setProgress((int) position);
        }

    }

    public void castDeviceRemove(){
        // Only reacts when this screen was casting.
        if(isCasted) {
            isCasted = false;
            deviceList = ControlPointManager.getmInstance().getDeviceList();
            setChooseDeviceBtnStatus();

            // Local play resumes from the last polled position, or the poster shows when native
            // play is not allowed.
            if (isNativePlay()){
                playVideoByProgress(playProgress.getProgress());
            }else {
                setIqiyiVideoBg();
            }
            initCastView();
        }
    }

    public void castDeviceAdd(){
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        setChooseDeviceBtnStatus();
        // If the device is playing a video from this album pushed by this phone, the screen enters
        // cast mode and pauses the local player.
        if (checkIsCastedVideo()){
            isCasted = true;
            pauseVideo();
        }
        initCastView();
    }

    private void setCastedTvid() {
        // Keeps the old value when the device has no player info.
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
            ResultInfo.ResultValue value = currentDevice.getInfo().value;
            castedTvid = value.video_id;
        }
    }

    private void checkNeedLocate(String locateTvid){
        // Needs device player info and an episode list; otherwise nothing changes.
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null && iqiyiVideoInfos != null) {
            ResultInfo.ResultValue value = currentDevice.getInfo().value;
            isCasted = true;
            tvHalfScreenBack.setVisibility(View.VISIBLE);
            rlNativePlayerInit.setVisibility(View.GONE);
            // Adopts the device's video as the current one: album, title, tvid and web url.
            aid = value.album_id;
            title = value.title;
            tvid = value.video_id;
            url = value.web_url;
            initCastView();
            pauseVideo();
            // 重新开始轮询播放进度
            playerUIHandler.removeMessages(PlayerUIHandler.CAST_GET_POSITION);
            // Starts polling the device position at once, after removing any poll already queued.
            playerUIHandler.sendEmptyMessage(PlayerUIHandler.CAST_GET_POSITION);
            // Tells the page to select the episode the device plays.
            iVideoViewClickListener.episodeLocate(title, locateTvid);
        }
    }

    private void checkNeedRefreshEpisodeView(){
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
            ResultInfo.ResultValue value = currentDevice.getInfo().value;
            // A null tvid or a different video id means the device moved to another episode.
            if (tvid == null || !tvid.equals(value.video_id)) {
                title = value.title;
                tvid = value.video_id;
                url = value.web_url;
                iVideoViewClickListener.episodeLocate(title, tvid);
                initTitle();
            }
        }
    }

    public void castTransition(Device device){
        // Stores where the device's video came from; castPlayFinish clears it again.
        if (device != null && device.getInfo() != null && device.getInfo().value != null){
            castedUrl = device.getInfo().value.web_url;
            videoId = device.getInfo().value.video_id;
        }
    }

    /**
     * -----------------------------------------------------------------------
     * / ## 全屏、半屏下播放端pause play相关
     * -----------------------------------------------------------------------
     */

    /**
     * 获取position
     */
    public void getPlayPosition() {
        // Polls only with a device, no drag in progress and the device known to be playing.
        if (currentDevice != null && !isDrag && isNeedGetPosition) {
            LogUtil.e("get_position", "播放情况下请求-----------------------------position");
            ControlPointManager.getmInstance().getPosition(currentDevice.getUUID(), 22);
            // Re-arms the one-second poll; the handler's CAST_GET_POSITION leads back to this
            // method.
            playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.CAST_GET_POSITION, 1000L);  // 1s 轮询
            // The local player must not play alongside the device, so it is paused here.
            if(isCasted && getNativePlayerState()) {
                pauseVideo();
            }
        }
    }

    private boolean getNativePlayerState(){
        // false when the player is null or throws, so callers treat it as not playing.
        boolean isPlaying = false;
        try {
            isPlaying = qyVideoPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPlaying;
    }

    private void setCurrentTotalTime(Device device){
        // Only while casting and with device info; the device's own position and duration fill the
        // cast bars and labels.
        if (device!= null && device.getInfo() != null && isCasted) {
            ResultInfo resultInfo = device.getInfo();
            if (resultInfo != null && resultInfo.value!= null) {
                tvCurrentTimeCast.setText(StringUtils.stringForTime((int) resultInfo.value.play_position));
                tvCastFSCurrentTime.setText(StringUtils.stringForTime((int) resultInfo.value.play_position));
                tvSpeedCurrentTime.setText(StringUtils.stringForTime((int) resultInfo.value.play_position));

                tvCastFSDuration.setText(StringUtils.stringForTime((int) resultInfo.value.play_duration));
                tvDurationCast.setText(StringUtils.stringForTime((int) resultInfo.value.play_duration));
                tvSpeedDuration.setText(StringUtils.stringForTime((int) resultInfo.value.play_duration));
                durationTime.setText(StringUtils.stringForTime((int) resultInfo.value.play_duration));
                durationFullscreen.setText(StringUtils.stringForTime((int) resultInfo.value.play_duration));
                sbCastFS.setProgress((int)resultInfo.value.play_position);
                seekBarCast.setProgress((int)resultInfo.value.play_position);
                // The local bar's max follows the device duration too, so its progress stays in
                // range for castChangeSeekbar.
                playProgress.setMax((int)resultInfo.value.play_duration);
                seekBarCast.setMax((int)resultInfo.value.play_duration);
                sbCastFS.setMax((int)resultInfo.value.play_duration);
                sbSpeedbar.setMax((int)resultInfo.value.play_duration);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the third-party cast case sets this before falling through to the play case.
        boolean isPush = false;
        switch (v.getId()) {
            case R.id.tvCastErrorClick:
            case R.id.tvCastFullscreenErrorClick: {
                // 请求推送接口
                pushVideo();
            }
            break;
            // cast
            case R.id.exit:
            case R.id.castFSExit: {
                // Sends the exit command to the device, saving history first; without a device
                // only the report goes out.
                sendActionPingBack(7, 0);
                if (null != currentDevice) {
                    updateIqiyiHistory();
                    ControlPointManager.getmInstance().exitPlayer(
                            currentDevice.getUUID(), 94);
                }
            }
            break;

            case R.id.tvChangeResolutionCast:
            case R.id.tvCastFSChangeResolution:
            case R.id.tv_cast_change_resolution: {
                // The resolution chooser opens only for devices that support it; otherwise the tap
                // does nothing.
                if (Utils.isSupportDongleAutoPlay(currentDevice)) {
                    changeResForCastedLanderel();
                }
            }
            break;
            case R.id.iv_pause_fullscreen:
            case R.id.btn_pause: {
                // Playing: stop the report timers, report the play time so far, pause and show the
                // play icon. Paused: restart the hide timer and reports, then start.
                if (getNativePlayerState()) {
                    clearMessage();
                    sendPlayRelatePingBack("2",
                            Long.toString((
                                    System.currentTimeMillis() - playTimeSincePlay) / 1000));
                    sendActionPingBack(3, 0);
                    pauseVideo();
                    updatePausePlayView(true);
                } else {
                    sendHideControllerDelayed();
                    sendPingBackDelayedFifteen();
                    sendActionPingBack(5, 0);
                    startVideo();

                    // The player is set to software decoding after every resume from this button.
                    qyVideoPlayer.setForceSoftWare();
                    updatePausePlayView(false);
                }
            }
            break;
            case R.id.ivFullScreenBack:
            case R.id.btn_ad_tolandscape:
            case R.id.btn_tolandscape_cast:
            case R.id.btn_tolandscape: {
                // Four ids share one action: changeToFullScreen switches between portrait and
                // landscape.
                changeToFullScreen();
            }
            break;
            case R.id.tv_cast_choose_episode:
            case R.id.tv_choose_episode: {
                // The bars are hidden so the episode panel is the only control shown.
                hiddenPanel();
                popTotalViewEpisode.setVisibility(View.VISIBLE);
                popRightViewEpisode.removeAllViews();
                // Top padding of 30 dp for 50 or fewer episodes, 15 dp otherwise, the same in both
                // modes. Example: a 40-episode list gets 30 dp.
                int padding = 0;
                if (null != iqiyiVideoInfos && iqiyiVideoInfos.size() <= 50) {
                    if (isFullScreen) {
                        padding = 30;
                    } else {
                        padding = 30;
                    }
                } else {
                    if (isFullScreen) {
                        padding = 15;
                    } else {
                        padding = 15;
                    }
                }
                popRightViewEpisode.setPadding(0, Utils.dip2px(padding), 0, 0);
                // The listener fills the panel, with the 1-based current episode.
                iVideoViewClickListener.episodeOnclick(popRightViewEpisode, getCurrentEpisode());
            }
            break;
            case R.id.tv_change_resolution: {
                hiddenPanel();
                // The bars and trial tips are hidden so the resolution panel stands alone.
                hideAllBottomTip();
                playerRates = qyVideoPlayer.getCurrentCodeRates();
                ArrayList<SwitchResListInfo> switchResList = new ArrayList<>();
                // The panel opens only when the player has at least one rate; otherwise the tap
                // only hides the bars.
                if (null != playerRates && playerRates.size() >= 1) {
                    for (PlayerRate playerRate : playerRates) {
                        SwitchResListInfo tmpSwitchData = new SwitchResListInfo();
                        tmpSwitchData.mResId = playerRate.rt;
                        tmpSwitchData.mResName = playerRate.desc;
                        switchResList.add(tmpSwitchData);
                    }
                    resolutionView = new ResolutionSwitchView(mActivity, switchResList, false,
                            null, new CodeRateChangeImp(), localRes.mResId).getResolutionLayout();
                    popTotalResolution.setVisibility(View.VISIBLE);
                    popRightResolution.setVisibility(View.VISIBLE);
                    popRightResolution.removeAllViews();
                    popRightResolution.addView(resolutionView);
                }
            }
            break;
            case R.id.popViewEpisode: {
                // Tapping outside the episode list closes it and brings the bars back.
                showPanel();
                popTotalViewEpisode.setVisibility(View.GONE);
                iVideoViewClickListener.rightLayoutHideClick(popRightViewEpisode);
            }
            break;
            case R.id.popViewResolution: {
                // The same panel also holds the earphone and device views, so closing it releases
                // the earphone data.
                shouldUserShowTip();
                popTotalResolution.setVisibility(View.GONE);
                EarphoneManager.getmInstance().releaseData();
                showPanel();
            }
            break;
            case R.id.ivCastGuide: {
                ivCastGuide.setVisibility(View.GONE);
            }
            break;
            // 头部的back.
            case R.id.tvHalfScreenBack:
            case R.id.ivCastFullScreenBack:
            case R.id.back: {
                goBack();
            }
            break;
            case R.id.iv_next_fullscreen:
            case R.id.iv_cast_next_fullscreen: {
                sendActionPingBack(6, 0);
                playProgress.setProgress(0);
                iVideoViewClickListener.nextEpisodeClick();
            }
            break;
            case R.id.iv_cast_pause_fullscreen: {
                // The tag holds the icon last shown. A null tag falls to the else branch. The icon
                // flips before the device answers; the command toggles the device.
                if (ivCastFullscreenPause.getTag() != null &&
                        !ivCastFullscreenPause.getTag().equals(R.drawable.qiyi_sdk_play_landscape_btn_pause)) {
                    sendActionPingBack(3, 0);
                    ivCastFullscreenPause.setBackgroundResource(R.drawable.qiyi_sdk_play_landscape_btn_pause);
                    ivCastFullscreenPause.setTag(R.drawable.qiyi_sdk_play_landscape_btn_pause);
                } else {
                    sendActionPingBack(5, 0);
                    ivCastFullscreenPause.setBackgroundResource(R.drawable.qiyi_sdk_play_landscape_btn_player);
                    ivCastFullscreenPause.setTag(R.drawable.qiyi_sdk_play_landscape_btn_player);
                }
                if (null != currentDevice) {
                    ControlPointManager.getmInstance().playOrPasue(currentDevice.getUUID(), 34);
                }
            }
            break;
            // volume操作
            case R.id.ivVolumeDownFullscreen:
            case R.id.ivVolumeDown: {
                // Volume buttons work only with a device; a negative value shows the volume-down
                // icon.
                if (null != currentDevice) {
                    showVolumeView(-1);
                    sendActionPingBack(2, 0);
                    ControlPointManager.getmInstance().downVolume(currentDevice.getUUID(), 28);
                }
            }
            break;
            case R.id.ivVolumeUpFullscreen:
            case R.id.ivVolumeUp: {
                if (null != currentDevice) {
                    showVolumeView(1);
                    sendActionPingBack(2, 0);
                    ControlPointManager.getmInstance().upVolume(currentDevice.getUUID(), 27);
                }
            }
            break;
            case R.id.ivCastFullscreenEarphone: {
                // The earphone view is placed in the resolution panel, replacing whatever was
                // there.
                popTotalResolution.setVisibility(View.VISIBLE);
                popRightResolution.removeAllViews();
                ViewEarphoneFullVideo earPhoneFull = new ViewEarphoneFullVideo(mActivity);
                popRightResolution.addView(earPhoneFull.getView());
            }
            break;
            case R.id.changeLanderel: {
               // Half screen lists devices in a dialog.
               showDevicesList();
            }
            break;
            case R.id.changeFullscreenLanderel: {
                // Full screen lists devices in the right-hand panel; a pick goes through
                // deviceOnItemClickListenerVideoView.
                deviceList = ControlPointManager.getmInstance().getDeviceList();
                currentDevice = Utils.getControlDevice();
                changeActivityCurrentDevice();
                popTotalResolution.setVisibility(View.VISIBLE);
                popRightResolution.removeAllViews();
                landerelChooseView = new LanderelChooseView(mActivity, deviceOnItemClickListenerVideoView,
                        ControlPointManager.getmInstance().getDeviceList(),
                        currentDevice == null ? "" : currentDevice.getUUID());
                popRightResolution.addView(landerelChooseView.getDeviceChooseLayout());
            }
            break;
            case R.id.ivCastMore: {
                if (null != currentDevice) {
                    // The options dialog sends the chosen episode count to the device as a timer.
                    CommonDialogManager.getInstance().showCastOptionDialog(mActivity, false, 0, 0, episode -> ControlPointManager.getmInstance()
                            .sendMsgTimerEpisode(currentDevice.getUUID(), episode + "", 177), null, CastOptionDialog.VIEW_DETAIL_TYPE);
                }
            }
            break;
            case R.id.btn_pause_cast:{
                // Same tag toggle as the fullscreen cast pause, with the portrait icons.
                if (tvPauseCast.getTag() != null &&
                        !tvPauseCast.getTag().equals(R.drawable.qiyi_sdk_play_portrait_btn_pause)) {
                    sendActionPingBack(3, 0);
                    tvPauseCast.setBackgroundResource(R.drawable.qiyi_sdk_play_portrait_btn_pause);
                    tvPauseCast.setTag(R.drawable.qiyi_sdk_play_portrait_btn_pause);

                } else {
                    sendActionPingBack(5, 0);
                    tvPauseCast.setBackgroundResource(R.drawable.qiyi_sdk_play_portrait_btn_player);
                    tvPauseCast.setTag(R.drawable.qiyi_sdk_play_portrait_btn_player);
                }
                if (null != currentDevice) {
                    ControlPointManager.getmInstance().playOrPasue(currentDevice.getUUID(), 34);
                }
            }
            break;
            case R.id.ivCast:
            case R.id.ivCastFullScreen:
            case R.id.btn_ad_cast:{
               // History is saved and a click report with Wi-Fi and device presence goes out
               // before anything else.
               updateIqiyiHistory();
                BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                info.setIswifi(isWifiConnected ? "1" : "0");
                if (null == deviceList || deviceList.size() < 1) {
                    info.setIsdevice("0");
                } else {
                    info.setIsdevice("1");
                }
                info.setFc(fc);
                info.setS2_1(siteId);
                info.setChannel(channel);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                        "native_push_click", info);

                // 手动点击后隐藏引导
                ivCastGuide.setVisibility(View.GONE);
                // Casting needs Wi-Fi; without it only a toast shows.
                if (!isWifiConnected) {
                    Utils.showLongToast(mActivity.getString(R.string.need_wifi));
                } else {
                    currentDevice = Utils.getControlDevice();
                    changeActivityCurrentDevice();
                    // No chosen device opens the picker; a chosen device gets the push directly.
                    if (null == currentDevice) {
                        showDevicesList();
                    } else {
                        pushVideo();
                    }
                }
            }
            break;
            case R.id.ivThirdPartCast:
                if (!isWifiConnected) {
                    Utils.showLongToast(mActivity.getString(R.string.need_wifi));
                    break;
                }
                // For isIqiyi sites the picker opens when no device is chosen, and the push
                // follows in both cases.
                if (isIqiyi(siteId)) {
                    currentDevice = Utils.getControlDevice();
                    changeActivityCurrentDevice();
                    if (null == currentDevice) {
                        showDevicesList();
                    }
                    pushVideo();
                    break;
                }
                // Other sites fall through to the play case with isPush set, so the web page opens
                // in push mode.
                isPush = true;
                // 非爱奇艺片源继续走下面的播放逻辑
            case R.id.ivThirdPartPlay: {
                if (isIqiyi(siteId)) {
                    // isIqiyi sites play locally when native play is allowed, even without Wi-Fi,
                    // and the flag keeps later calls playing; otherwise the web player opens.
                    if (isNativePlay()) {
                        isPlayWhileNoWifi = true;
                        rlThirdPartLayout.setVisibility(View.GONE);
                        playerUIHandler.removeMessages(PlayerUIHandler.CAST_PROGRESS_UPDATE);
                        // 无Wi-Fi时继续本地播放
                        playVideo((int) Utils.readProgressIqiyiVideo(tvid) * 1000);
                    } else {
                        jumpToIqiyiH5();
                    }
                } else {
                    // Other sites open the web video page of the detail activity with the stored
                    // url, title and episode.
                    if (mActivity instanceof VideoNativeDetailActivity) {
                        ((VideoNativeDetailActivity) mActivity).startWebVideoActivity(
                                 url, titleTemp, siteId, isPush, epsiode, true);
                    }
                }
            }
            break;
            case R.id.ivLoginBtn:
            case R.id.tvLoginVip:
            case R.id.tvLoginNow: {
                // 首先进行登陆.
                QiyiLoginManager.getInstance().startLoginActivity(mActivity);
            }
            break;
            case R.id.ivUseTicketBtn:
            case R.id.tvUseNow:
            case R.id.tvUseTicket: {
                    // Logged in with at least one ticket asks for confirmation; zero or unparsable
                    // counts show the no-ticket dialog; logged out goes to login.
                    if (QiyiLoginManager.getInstance().isLogin()) {
                        if (getIntLeftCount(leftTicket) > 0){
                            showNoteDialog();
                        }else{
                            showNoTicketDialog();
                        }
                    } else {
                        QiyiLoginManager.getInstance().startLoginActivity(mActivity);
                    }
            }
            break;

            case R.id.ivLoginExtend:
            case R.id.ivNoNetExtend:
            case R.id.ivLoginNoTicketExtend:
            case R.id.ivUseTicketExpend:
            case R.id.ivNormalMemExtend:
            case R.id.ivNoWifiExtend: {
                // The expand buttons of the error and prompt layers also switch orientation.
                changeToFullScreen();
            }
            break;
            case R.id.ivNoNetRefresh: {
                // Retry works only after a network or loading error; with the no-network text the
                // tap does nothing. Example: after presentLoadingErrorLayout the tip is
                // loading_error, so play restarts from stored progress.
                if (null != tvNoNetTip.getText()) {
                    if (tvNoNetTip.getText().toString().equals(mActivity.getString(R.string.net_error)) ||
                            tvNoNetTip.getText().toString().equals(mActivity.getString(R.string.loading_error))) {
                        // 按tvid读取已保存的播放进度.
                        playVideoByProgress((int) Utils.readProgressIqiyiVideo(tvid) * 1000);
                    }
                }
            }
            break;
            case R.id.rlGestureLayout: {
                rlGestureLayout.setVisibility(View.GONE);
            }
            break;
            case R.id.ivNoWifiPlay: {
                // The user accepts mobile data: the prompt hides and the player resumes.
                rlNoWifiLayout.setVisibility(View.GONE);
                videoOnResume();
            }
            break;
            case R.id.btn_ad_mute: {
                // A null tag counts as unmuted, so the first tap mutes.
                if (null == tvAdMute.getTag() ||
                        tvAdMute.getTag().equals(R.drawable.qiyi_sdk_player_btn_volume)) {
                    qyVideoPlayer.setMute(true);
                    tvAdMute.setBackgroundResource(R.drawable.qiyi_sdk_player_btn_mute);
                    tvAdMute.setTag(R.drawable.qiyi_sdk_player_btn_mute);
                } else {
                    qyVideoPlayer.setMute(false);
                    tvAdMute.setBackgroundResource(R.drawable.qiyi_sdk_player_btn_volume);
                    tvAdMute.setTag(R.drawable.qiyi_sdk_player_btn_volume);
                }
            }
            break;
            default:
                break;
        }
    }

    private int getResFromDevice() {
        // -1 when the device reports no info or an empty resolution; parseInt throws on a
        // non-numeric value.
        int res = -1;
        if (null != currentDevice && null != currentDevice.getInfo()
                && null != currentDevice.getInfo().value) {
            String backPlayRes = currentDevice.getInfo().value.res;
            if (!Utils.isEmptyOrNull(backPlayRes)) {
                res = Integer.parseInt(backPlayRes);
            }
        }
        return res;
    }

    private void changeResForCastedLanderel() {
        if (null != currentDevice && null != currentDevice.getInfo()
                && null != currentDevice.getInfo().value) {
            // The device's resolution ids and session are read from its last report.
            String[] resList = currentDevice.getInfo().value.res_list;
            final String session = currentDevice.getInfo().value.session;
            ArrayList<SwitchResListInfo> switchResList = new ArrayList<>();
            if (null != resList && resList.length > 0) {
                for (int i = 0; i < resList.length ; i++) {
                    SwitchResListInfo resInfo = new SwitchResListInfo();
                    // Each id is parsed as an int; a non-numeric entry throws
                    // NumberFormatException.
                    int resId = Integer.parseInt(resList[i]);
                    resInfo.mResId = resId;
                    resInfo.mResName = Utils.getResNameForIqiyi(resId);
                    switchResList.add(resInfo);
                }
            }

            int currentRes = getResFromDevice();
            String resStr = Utils.getResNameForIqiyi(currentRes);
            if (null != mActivity) {
                // Full screen uses the right-hand panel, which reports through CodeRateChangeImp
                // with an empty session; half screen uses a dialog that sends the device's
                // session.
                if (isFullScreen) {
                    resolutionView = new ResolutionSwitchView(mActivity, switchResList, false,
                            null, new CodeRateChangeImp(), currentRes).getResolutionLayout();
                    popTotalResolution.setVisibility(View.VISIBLE);
                    popRightResolution.setVisibility(View.VISIBLE);
                    popRightResolution.removeAllViews();
                    popRightResolution.addView(resolutionView);
                } else {
                    CommonDialogManager.getInstance().ShowSourceChooseView(mActivity, switchResList,
                            resStr, new ShowSourceChooseView.SelectSourceListener() {
                                @Override
                                public void onSourceClicked(String resId, String res) {
                                    ControlPointManager.getmInstance().changeRes(currentDevice.getUUID()
                                            , 41, resId, session);
                                }
                            }, 4, Utils.isSupportDongleAutoPlay(currentDevice),
                            Utils.isSupportDongleBaiduAutoPlay(currentDevice), false);
                }
            }

        }
    }

    private void showNoteDialog() {
        // The dialog shows the title and ticket count; only its OK button is handled, by
        // DialogListener.
        CommonDialogManager.getInstance().showUseTicketDialog(mActivity, title, leftTicket, null, new DialogListener());
    }

    private int getIntLeftCount(String leftTicket) {
        // null or non-numeric text gives 0, which leads to the no-ticket dialog.
        int result = 0;
        try{
            result = Integer.parseInt(leftTicket);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private int getCurrentEpisode() {
        // Returns the 1-based position of tvid in the episode list, or 1 when the list is empty or
        // tvid is missing. Example: a match at index 4 returns 5.
        if (null != iqiyiVideoInfos && iqiyiVideoInfos.size() >= 1) {
            for (int i = 0; i < iqiyiVideoInfos.size(); i++) {
                String tmpTvid = iqiyiVideoInfos.get(i).tv_id;
                if (null != tmpTvid) {
                    if (tmpTvid.equals(tvid)) {
                        return ++i;
                    }
                }
            }
        }
        return 1;
    }

    private String buildQimoJson(String aid, String tvid, String history, String title, String collection_id,
                                 String channel_id, String program_id, String boss, String auth, String session, String key, String fc, String weburl) {
        // Builds the push message; the device reads these fields to play the video.
        QimoInfo list = new QimoInfo();
        list.type = "control";
        list.control = "pushvideo";
        list.appversion = Utils.getVersionCode();
        list.value.platform = "02023241030000000000";
        list.value.source = "tvguoapp";
        list.value.aid = Utils.checkNull(aid);
        list.value.tvid = Utils.checkNull(tvid);
        list.value.session = session;
        list.value.key = key;
        // docId is set first and replaced by collection_id when that argument is not empty.
        list.value.collection_id = docId;
        // Empty arguments are left out, so the fields keep the defaults of QimoInfo's value.
        if (!Utils.isEmptyOrNull(fc)) {
            list.value.fc = fc;
        }
        if (!Utils.isEmpty(history)) {
            list.value.history = history;
        }
        list.value.title = Utils.checkNull(title);
        if (!Utils.isEmpty(collection_id)) {
            list.value.collection_id = collection_id;
        }
        if (!Utils.isEmpty(channel_id)) {
            list.value.channel_id = channel_id;
        }
        if (!Utils.isEmpty(program_id)) {
            list.value.program_id = program_id;
        }
        if (!Utils.isEmpty(boss)) {
        }
        if (!Utils.isEmpty(auth)) {
            list.value.auth = auth;
        }
        if (!Utils.isEmptyOrNull(weburl)) {
            list.value.weburl = weburl;
        }
        // Gson serializes the whole QimoInfo tree to the JSON string that pushPlay sends.
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }

    //更改播放或暂停图标
    private void updatePausePlayView(boolean isPlay){
        // true means paused: both local buttons show the play icon. The tag records the drawable
        // id shown.
        ivFullscreenPause.setBackgroundResource(isPlay? R.drawable.qiyi_sdk_play_landscape_btn_player : R.drawable.qiyi_sdk_play_landscape_btn_pause);
        btnPause.setBackgroundResource(isPlay ? R.drawable.qiyi_sdk_play_portrait_btn_player : R.drawable.qiyi_sdk_play_portrait_btn_pause);

        ivFullscreenPause.setTag(isPlay ? R.drawable.qiyi_sdk_play_landscape_btn_player : R.drawable.qiyi_sdk_play_landscape_btn_pause);
        btnPause.setTag(isPlay ? R.drawable.qiyi_sdk_play_portrait_btn_player : R.drawable.qiyi_sdk_play_portrait_btn_pause);
    }

    //更新投屏图标
    public void updateCastPausePlayView(boolean isPlay){
        // Cast buttons use the same meaning; the cast pause clicks read the tag to decide which
        // action to report.
        ivCastFullscreenPause.setBackgroundResource(isPlay ? R.drawable.qiyi_sdk_play_landscape_btn_player : R.drawable.qiyi_sdk_play_landscape_btn_pause);
        ivCastFullscreenPause.setTag(isPlay ? R.drawable.qiyi_sdk_play_landscape_btn_player : R.drawable.qiyi_sdk_play_landscape_btn_pause);
        tvPauseCast.setBackgroundResource(isPlay ? R.drawable.qiyi_sdk_play_portrait_btn_player : R.drawable.qiyi_sdk_play_portrait_btn_pause);
        tvPauseCast.setTag(isPlay ? R.drawable.qiyi_sdk_play_portrait_btn_player : R.drawable.qiyi_sdk_play_portrait_btn_pause);
    }

    //更改广告播放或暂停图标
    private void updateADPausePlayView(boolean isPlay){
        // true means the ad is paused, so the button shows the play icon.
        tvAdPause.setBackgroundResource(isPlay ? R.drawable.qiyi_sdk_play_ads_player : R.drawable.qiyi_sdk_play_ads_pause);
        tvAdPause.setTag(isPlay ? R.drawable.qiyi_sdk_play_ads_player : R.drawable.qiyi_sdk_play_ads_pause);
    }

    //返回
    private void goBack() {
        // In landscape, back first returns to portrait; in portrait it closes the page.
        int orientation = mActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//当前横屏
            changeToFullScreen();
        } else {
            mActivity.finish();
        }
    }

    private List<IqiyiAlbumInfo.IqiyiVideoInfo> getIqiyiVideoInfos(){
        // Only the detail activity has an album list; any other host gets null.
        return   (mActivity instanceof VideoNativeDetailActivity) ? NativeVideoDataManager.getmInstance().getAllVideoInfo() : null;
    }

    public void playVideoFromOutside(String title, String tvid,String url, String channel, String fc, String siteId,String aid,String imageUrl,String docId,int epsiode,boolean isVip){
        // Entry point from the page: stores the video's data, sets the third-party layer, and
        // plays, pushes or locates when tvid differs from the current one.
        LogUtil.e("MyVersion50","res in aid: " + aid + " tvid: " + tvid + " docId: " + docId+" siteId: "+siteId);
        iqiyiVideoInfos = getIqiyiVideoInfos();
        // A series without an episode list cannot be handled and returns before any state changes.
        if (iqiyiVideoInfos == null && !isFilm){
            return;
        }
        this.imageUrl = imageUrl;
        this.channel = channel;
        this.siteId = siteId;
        titleTemp = title;
        this.docId = docId;
        this.epsiode = epsiode;
        this.url = url;
        this.isVip = isVip;
        hideAllTrySeeLayout();

        // Sites other than isIqiyi get the third-party layer with a jump text; push is enabled
        // only when an app entry for the site is found.
        if (!isIqiyi(siteId)){
            checkoutThirdPartView();
            rlThirdPartLayout.setVisibility(View.VISIBLE);
            String formatStr = mActivity.getResources().getString(R.string.jump_third_app);
            // Two site ids are mapped to different keywords before the lookup; every other id is
            // used as is.
            String appName = "qq".equals(siteId) ? "tencent" : ("imgo".equals(siteId) ? "mgtv" : siteId);
            RecommendAppInfo.AppDetailInfo appinfo = ConfigAppListManager.getInstance().getNetVideoInfoForKeyword(appName);
            tvJumpThirdPart.setText(appinfo == null ? mActivity.getResources().getString(R.string.site_not_support_push) : String.format(formatStr, appinfo.name));
            ivThirdPartCast.setEnabled(appinfo == null ? false : true);
            FrescoUtils.loadImage(ivThirdPartBg, imageUrl, 0, 0);
        }else {
            // isIqiyi sites hide the third-party layer when native play is allowed and Wi-Fi or
            // cast gestures are available.
            if (isNativePlay()&&(isWifiConnected || isGestureAvailable)){
                rlThirdPartLayout.setVisibility(View.GONE);
            }
        }
        popTotalViewEpisode.setVisibility(View.GONE);
        //播放对象不同时，更换视频播放
        if (tvid!=null&&!tvid.equals(this.tvid)){
            // Switching from one video to another sends the episode-change report; the first video
            // does not.
            if (!Utils.isEmptyOrNull(this.tvid)){
                sendActionPingBack(10, 0);
            }
             LogUtil.e("mytest50","this.tvid: "+this.tvid+" tvid: "+tvid);
            //从搜索结果进入且不是当前投屏的视频时，直接推送新视频
            if (checkIsCastedVideo()&&VideoNativeDetailActivity.isFromSearchResult&&!tvid.equals(castedTvid)){
                isLocated = true;
                VideoNativeDetailActivity.isFromSearchResult = false;
                setVideoSource(title, tvid, url, fc, siteId,aid);
                presentNextIcon();
                pushVideo();
                return;
            }
            //判断当前是否正在播放视频被投屏
            if (checkIsCastedVideo()&&!isLocated){
                isLocated = true;
                checkNeedLocate(castedTvid);
                setVideoSource(title, tvid, url, fc, siteId,aid);
                return;
            }
            setVideoSource(title, tvid, url, fc, siteId,aid);
            presentNextIcon();
            // While casting a new video is pushed rather than played locally.
            if (isCasted){
                pushVideo();
            }else {
                //读取历史进度播放视频
                int progress = (int)Utils.readProgressIqiyiVideo(tvid) * 1000;
                if (progress > 0 ){
                    isContinue = true;
                }else {
                    isContinue = false;
                }
                videoType = "0";
                LogUtil.e("MyVersion50", "read progress from sql: " + progress + " tvid: " + tvid);
                // Local play needs native play allowed and Wi-Fi or the user's choice to use
                // mobile data; otherwise the poster and third-party layer show.
                if (isNativePlay()&&(isWifiConnected || isPlayWhileNoWifi)){
                    playVideo(progress);
                }else{
                    LogUtil.e("MyVersion50","isNativePlay: "+false);
                    setIqiyiVideoBg();
                }
            }
        }
    }

    private void setIqiyiVideoBg(){
        // The poster loads in any case; the layer shows only when siteId is not empty.
        FrescoUtils.loadImage(ivThirdPartBg, imageUrl, 0, 0);//设置背景图片
        checkoutThirdPartView();
        if (!Utils.isEmptyOrNull(siteId)){
            rlThirdPartLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 确认弹框
     */
    private void popConfirmDialog(){
        // Both buttons end in onRightClick; OK locates the cast episode, the other button plays
        // locally from stored progress.
        CommonDialogManager.getInstance().showNoTitleDialog(mActivity, "去投屏的集数", "取消", "确定", new BaseDialog.DialogCallback() {
            @Override
            public void onLeftClick(View v) {
                onRightClick(v);
            }

            @Override
            public void onRightClick(View v) {
                isSelected = true;
                 if (v.getId()==R.id.tvOk){
                     checkNeedLocate(castedTvid);
                 }else {
                     int progress = (int)Utils.readProgressIqiyiVideo(tvid) * 1000;
                     LogUtil.e("MyVersion50", "read progress from sql: " + progress + " tvid: " + tvid);
                     playVideo(progress);
                 }
            }
        });

    }

    /**
     * 判断当前视频是否被投屏
     */
    private boolean checkIsCastedVideo() {
        // Returns false for any missing piece: no cast tvid, no episode list, no device info or no
        // key.
        if (Utils.isEmptyOrNull(castedTvid) || iqiyiVideoInfos == null||currentDevice == null||currentDevice.getInfo() == null||currentDevice.getInfo().value == null||currentDevice.getInfo().value.key == null){
            return false;
        }
        // The device's key must equal this phone's MAC, so only videos pushed from this phone
        // count.
        boolean isNotDisturbPlay = currentDevice != null&&currentDevice.getInfo() != null&&currentDevice.getInfo().value != null&&currentDevice.getInfo().value.key != null&&currentDevice.getInfo().value.key.equals(Utils.getMAC());
        if(isNotDisturbPlay) {
            // The cast video must also belong to the current episode list.
            for (IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo:iqiyiVideoInfos){
                if (castedTvid.equals(iqiyiVideoInfo.tv_id)){
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isIqiyi(String siteId){
        // Compares the site id by equals, so a null siteId gives false.
        if ("iqiyi".equals(siteId)){
            return true;
        }else {
            return false;
        }
    }

    //设置无干扰播放提醒
    private void presentContinueTip(final int progress){
        // No resume tip when the saved position lies within 10 s of the trial end or beyond.
        if (trySeeTimeLessThanRecorder()){
            return;
        }
        // The tip work runs on the UI thread, so onPrepared may call this from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hiddenPanel();//控制面板
                hideAllBottomTip();
                tvNoDisturb.setText(String.format(mActivity.getString(R.string.no_disturb_play), StringUtils.stringForTime(progress)));
                rlPlayInfoTip.setVisibility(View.VISIBLE);
                timeContinuePlayTip = System.currentTimeMillis();
                // The tip hides after 3 s through HIDE_NO_DISTURB_PLAY, which replaces any earlier
                // timer.
                playerUIHandler.removeMessages(PlayerUIHandler.HIDE_NO_DISTURB_PLAY);
                playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.HIDE_NO_DISTURB_PLAY, 3000);
            }
        });
    }

    //隐藏无干扰播放提醒
    public void hideNoDisturbPlay(){
        // The bars return when the resume tip goes.
        rlPlayInfoTip.setVisibility(View.GONE);
        showPanel();//控制面板
    }

    //设置视频源
    private void setVideoSource(String title, String tvid,String url, String fc, String siteId,String aid){
        this.title = title;
        this.tvid = tvid;
        // An empty or null aid falls back to tvid.
        this.aid = !Utils.isEmptyOrNull(aid) ?aid:tvid;
        this.url = url;
        this.fc = fc;
        this.siteId = siteId;
    }

    //播放视频
    private void playVideo(int progress){
        // A stored bit rate of -1 means none was chosen; the request then uses the default rate
        // set below.
        int rate = PreferenceUtil.getmInstance().getBitRate();
        // A new video starts the staged play-time reports and trial data from scratch.
        isFifteenSend = false;
        isSixtySend = false;
        trialWatchingData = null;
        // NET_ERROR fires after 20 s unless onPrepared, onCompletion or onError removes it first;
        // clearMessage below does not touch it.
        playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.NET_ERROR,20000);
        clearMessage();
        try {
            // With an earphone connected and a device chosen, a play/pause toggle is sent to the
            // device first.
            if (Earphone.getInstance().isConnected()&&currentDevice!=null){
                ControlPointManager.getmInstance().playOrPasue(currentDevice.getUUID(),34);
            }
            PlayData.Builder playDataBuilder = new PlayData.Builder(aid, tvid);
            playDataBuilder.title(title);
            playDataBuilder.bitRate(rate==-1?8:rate);
            playDataBuilder.playTime(progress);
            playDataBuilder._pc(0);
            playDataBuilder.ctype(0);

            int from_type = 0, from_sub_type = 0;

            if(qyVideoPlayer!=null){
            	// The init layer covers the picture until onPrepared or onAdStart hides it.
            	rlNativePlayerInit.setVisibility(View.VISIBLE);
                // Start time for the start-success report.
                tm1ForStart = System.currentTimeMillis();
                LogUtil.e("mytest50","play video ======== >>>>>> aid: "+aid+" tvid: "+tvid+" progress: "+progress);
                qyVideoPlayer.setEnableSkipTitles(true);
                qyVideoPlayer.setPassportAdapter(new MyPassportAdapter());
                qyVideoPlayer.doPlay(playDataBuilder.build(), from_type, Integer.valueOf(from_sub_type));
            }

            initTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示网络异常布局
     */
    public void presentNetErrorLayout(){
        // Shows the network error text with the no-network layer; the retry button then replays
        // from stored progress.
        sendPlayErrorPingBack("timeout1");
        tvNoNetTip.setText(R.string.net_error);
        rlNoNetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载异常
     */
    public void presentLoadingErrorLayout(){
        // Loading took too long: same layer with the loading error text, which the retry button
        // also accepts.
        sendPlayErrorPingBack("timeout1");
        tvNoNetTip.setText(R.string.loading_error);
        rlNoNetLayout.setVisibility(View.VISIBLE);
    }

    //设置下一集可见或不可见
    private void presentNextIcon(){
        // The next buttons turn off for films and for the last episode. Example: 24 episodes with
        // epsiode 24 disables them.
        if (isFilm || (iqiyiVideoInfos != null && iqiyiVideoInfos.size() == epsiode)){
            ivFullscreenNext.setEnabled(false);
            ivCastFullscreenNext.setEnabled(false);
        }else {
            ivFullscreenNext.setEnabled(true);
            ivCastFullscreenNext.setEnabled(true);
        }

    }

    //更新历史记录
    private void updateIqiyiHistory(){
        // Only the detail activity keeps history; the position is sent in seconds. Example:
        // progress 95400 gives 95.
        if (mActivity instanceof  VideoNativeDetailActivity){
            ((VideoNativeDetailActivity)mActivity).updateIqiyiHistoryTo(getVideoCurrentPosition() / 1000);
        }
    }

    private void updateIqiyiHistoryTo(int progress){
        // Sends the value unchanged, without conversion.
        if (mActivity instanceof  VideoNativeDetailActivity){
            ((VideoNativeDetailActivity)mActivity).updateIqiyiHistoryTo(progress);
        }
    }

    /**
     * 按进度播放
     */
    private void playVideoByProgress(int progress){
        // Plays only when native play is allowed; otherwise shows the poster and third-party
        // layer.
        if (isNativePlay()) {
            playVideo(progress);
        }else {
            setIqiyiVideoBg();
        }
    }

    //根据进度seek视频
    private void seekToProgress(int progress){
        try {
            // Exceptions from the player, including a null player, are printed and ignored.
            qyVideoPlayer.seekTo(progress);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //初始化title
    private void initTitle() {
        // Sets the title in both fullscreen title views, local and cast.
        tvCastFullscreenTitle.setText(title);
        tvTitleFullscreen.setText(title);
    }

    //网络状态改变
    public void onNetChanged(int netState){
        // 0 is Wi-Fi, 1 is mobile data, 2 is none; any other value keeps the flags but still goes
        // to showNetLayout.
        switch (netState){
            case 0:
                isWifiConnected = true;
                isGprsConnected = false;
                break;

            case 1:
                isGprsConnected = true;
                isWifiConnected = false;
                break;

            case 2:
                isWifiConnected = false;
                isGprsConnected = false;
                break;
        }
        showNetLayout(netState);
    }

    //显示网络不同状态提示框
    //0，有wifi；1，有移动网络；2，无网
    public void showNetLayout(int netState){
        switch (netState){
            case 0://WIFI状态
                rlNoNetLayout.setVisibility(View.GONE);
                rlNoWifiLayout.setVisibility(View.GONE);
                // Back on Wi-Fi while the device plays this phone's video from this album: enter
                // cast mode, start polling and stop here.
                if (checkIsCastedVideo()){
                    isCasted = true;
                    initCastView();
                    getPlayPosition();//获取播放进度
                    return;
                }
                // A net error seen before is reported once when the network returns.
                if (isFromNetError){
                    sendPlayErrorPingBack("timeout1");
                    isFromNetError = false;
                }
                if (isNativePlay()) {
                    rlThirdPartLayout.setVisibility(View.GONE);
                }
                showPanel();
                checkoutThirdPartView();
                // Resumes loading that the no-network branch stopped.
                startLoadVideo();
                break;

            case 1://移动网络状态
                // Mobile data clears the choice to play without Wi-Fi, so the user must choose
                // again.
                isPlayWhileNoWifi = false;
                // The third-party layer is used as the mobile-data prompt and the player pauses
                // behind it.
                rlThirdPartLayout.setVisibility(View.VISIBLE);
                rlNoNetLayout.setVisibility(View.GONE);
                checkoutThirdPartView();
                pauseVideo();
                if (isFromNetError){
                    sendPlayErrorPingBack("timeout1");
                }
                isFromNetError = false;

                    break;

            case 2://无网络状态
                // No network: casting is dropped, history is saved, the no-network layer shows,
                // and playback and loading stop.
                isCasted = false;
                initCastView();
                updateIqiyiHistory();
                isFromNetError = true;
                tvNoNetTip.setText(R.string.not_net_tip);
                rlNoNetLayout.setVisibility(View.VISIBLE);
                rlNoWifiLayout.setVisibility(View.GONE);
                pauseVideo();
                stopLoadVideo();
                break;

        }
    }

    //设置站内非站内状态，播放，投屏，跳转
    private void checkoutThirdPartView(){
        // The jump link shows only for sites other than isIqiyi; an empty siteId hides both it and
        // the mobile-data line.
        if (isIqiyi(siteId)){
            tvJumpThirdPart.setVisibility(View.GONE);
        }else {
            tvJumpThirdPart.setVisibility(View.VISIBLE);
        }
        if (Utils.isEmpty(siteId)){
            tvUseGprs.setVisibility(View.GONE);
            tvJumpThirdPart.setVisibility(View.GONE);
        }else if (isNativePlay()){
           if (isWifiConnected){
               tvUseGprs.setVisibility(View.GONE);
           }else if (isGprsConnected){
               tvUseGprs.setText(mActivity.getString(R.string.no_wifi));
               tvUseGprs.setVisibility(View.VISIBLE);
           }
        }else {
           if (isWifiConnected){
               tvUseGprs.setVisibility(View.GONE);
           }else if (isGprsConnected){
               tvUseGprs.setText(mActivity.getString(R.string.jump_h5));
               tvUseGprs.setVisibility(View.VISIBLE);
           }
        }
    }

    //控制面板暂停
    private void pauseVideo(){
        try {
            // The play icon shows first and history is saved before the player pauses.
            updatePausePlayView(true);
            updateIqiyiHistory();
            if (qyVideoPlayer!=null){
                qyVideoPlayer.pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //控制面板播放
    private void startVideo(){
        try {
            // Restarts the play-time reports together with playback.
            updatePausePlayView(false);
            sendPingBackDelayedFifteen();
            // With less than one stored second, history is written now so the video gets an entry.
            if (Utils.readProgressIqiyiVideo(tvid) < 1){
                updateIqiyiHistory();
            }
            if (qyVideoPlayer!=null){
                qyVideoPlayer.start();
            }
        }catch (Exception e){
            // If starting fails, playback is rebuilt from the bar's position.
            playVideoByProgress(playProgress.getProgress());
            e.printStackTrace();
        }
    }

	private void startLoadVideo() {
		try {
			// Resumes loading; the no-network branch stops it and the Wi-Fi branch starts it
			// again.
			if (qyVideoPlayer != null) {
				qyVideoPlayer.startLoad();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopLoadVideo() {
		try {
			if (qyVideoPlayer != null) {
				qyVideoPlayer.stopLoad();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void changeToFullScreen() {
        if (qyVideoPlayer != null) {
            // Toggles the requested orientation: landscape, in either direction, goes to portrait,
            // anything else to landscape.
            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // In landscape the video view is height wide and 16:9 tall. Example: height 1920
                // gives 1920 by 1080.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height, (int) (height * 9.0 / 16));
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                qyVideoPlayer.getVideoView().setLayoutParams(layoutParams);
            }
            // The listener gets the orientation read from the current configuration after the
            // request.
            iVideoViewClickListener.toLandscapeClick(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    public void setOrientation() {
        // Hands orientation back to the sensor.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void videoOnResume() {
        LogUtil.e("mytest50", "in on resume<<<<<<<<<<<");
        // Marks the page as resumed.
        isOnResume = true;
        // Any trial tip comes back on return.
        shouldUserShowTip();
        // Wi-Fi state is read again because it may have changed while away.
        isWifiConnected = Utils.isConnectWifi();
        // Reports restart only if the player is already playing.
        if (getNativePlayerState())
            sendPingBackDelayedFifteen();
        // While casting the local player stays paused.
        if (!isCasted)
            resumeNativePlayer();
    }

    public void videoOnPause() {
        LogUtil.e("mytest50", "on pause<<<<<<<<<<<<");
        isOnResume = false;
        // A stall in progress is reported before the player pauses.
        sendLoadingPingBack();
        pauseNativePlayer();
        clearMessage();
        // History is written only when playback got past 0.
        if (playProgress != null&& playProgress.getProgress() > 0) {
            updateIqiyiHistory();
        }
        // Sends "0" when the player is no longer playing after the pause, otherwise the seconds
        // since the window began.
        sendPlayRelatePingBack("2", !getNativePlayerState() ? "0" : Long.toString((System.currentTimeMillis() - playTimeSincePlay) / 1000));
    }

    public void videoOnStop() {
        stopNativePlayer();
    }

    public void videoOnDestroy() {
        // The static cast flag is cleared so another instance does not start in cast mode.
        isCasted = false;
        destroyNativePlayer();
        sendActionPingBack(12, 0);
    }

    private void destroyNativePlayer() {
        try {
            // These lifecycle wrappers print and ignore any exception, including a null player.
            qyVideoPlayer.onActivityDestroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseNativePlayer() {
        try {
            qyVideoPlayer.onActivityPaused();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopNativePlayer() {
        try {
            qyVideoPlayer.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resumeNativePlayer() {
        try {
            qyVideoPlayer.onActivityResumed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getScreenMetrics(Activity _activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17 the real size, which includes system bars, is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            _activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            _activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        width = dm.widthPixels;

        height = dm.heightPixels;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    public int getCurrentTime() {
        // While casting the position comes from the cast bar, otherwise from the local bar.
        return isCasted ? seekBarCast.getProgress() : playProgress.getProgress();
    }

    public int getDuration() {
        int result = 0;
        try {
            // The duration follows the same rule; a failure returns 0.
            result = isCasted ? seekBarCast.getMax() : playProgress.getMax();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getCurrentWith() {
        // In full screen the stored height is used as the width, and the stored width as the
        // height below.
        return isFullScreen ? height : width;
    }

    public int getCurrentHeight() {
        // In half screen the height is videoArea's measured height.
        return isFullScreen ? width : videoArea.getHeight();
    }

    private boolean checkoutIsInVolumeLayout(MotionEvent e) {
        // Double taps inside the volume area of the current mode are ignored.
        return !isFullScreen ? isInView(e.getX(), e.getY(), rlVolumeLayoutHalf) : isInView(e.getX(), e.getY(), rlVolumeLayoutFullScreen);
    }

    private boolean isInView(float x, float y, View view) {
        // Strict bounds: a point on an edge counts as outside.
        return x > view.getX() && x < view.getX() + view.getWidth() && y > view.getY() && y < view.getY() + view.getHeight();
    }

    private String getRate() {
        // Starts at "2"; each lookup replaces it, and a lookup that throws keeps the last value.
        String tmpRa = "2";
        try {
            tmpRa = Integer.toString(rateMap.get(PreferenceUtil.getmInstance().getBitRate()));
            tmpRa = Integer.toString(rateMap.get(localRes.mResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpRa;
    }

    private void sendLoadingPingBack() {
        // Sends nothing unless a stall is in progress.
        if (isLoading) {
            String tmpRa = getRate();
            if (tm1 > 0) {
                // tm1 becomes the stall length in milliseconds and is then reset. Example: a stall
                // that began 2300 ms ago sends "2300".
                tm1 = System.currentTimeMillis() - tm1;
            }
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            behaviorPingBackInfo.setS2_1(siteId);
            behaviorPingBackInfo.setTm1(Long.toString(tm1));
            tm1 = 0;
            behaviorPingBackInfo.setRa(tmpRa);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_play_lag",behaviorPingBackInfo);
        }
    }

    public void sendActionPingBack(int type, int style) {
        LogUtil.e("MyVersion50", "pingback type: " + type + " style: " + style);
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        // Maps the action type to a name; type 4 and unknown types send no action name.
        switch (type) {
            case 0:
                behaviorPingBackInfo.setAction("seek");
                // Seek style 1 is a swipe and sends "1", style 0 is a seek bar and sends "2";
                // other values send no style.
                if (1 == style)
                    behaviorPingBackInfo.setStyle("1");
                else if (style == 0)
                    behaviorPingBackInfo.setStyle("2");
                break;
            case 1:
                behaviorPingBackInfo.setAction("brightness");
                break;
            case 2:
                behaviorPingBackInfo.setAction("volume");
                behaviorPingBackInfo.setStyle(style == 0 ? "0" : "1");
                break;
            case 3:
                behaviorPingBackInfo.setAction("pause");
                behaviorPingBackInfo.setStyle(style == 0 ? "0" : "1");
                break;
            case 5:
                behaviorPingBackInfo.setAction("resume");
                behaviorPingBackInfo.setStyle(style == 0 ? "0" : "1");
                break;
            case 6:
                behaviorPingBackInfo.setAction("next");
                break;
            case 7:
                behaviorPingBackInfo.setAction("exit");
                break;
            case 8:
                behaviorPingBackInfo.setAction("change");
                break;
            case 9:
                behaviorPingBackInfo.setAction("ra");
                try {
                    behaviorPingBackInfo.setFrom(Integer.toString(localResForPingback.mResId));
                    behaviorPingBackInfo.setTo(Integer.toString(localRes.mResId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                behaviorPingBackInfo.setAction("episode");
                break;
            case 11:
                behaviorPingBackInfo.setAction(style == 1 ? "full" : "half");
                break;
            case 12:
                behaviorPingBackInfo.setAction("back");
                break;
        }
        // Every report says whether the screen is in half screen.
        behaviorPingBackInfo.setIsHalf(isFullScreen ? "0" : "1");
        // The event name depends on whether the action happened while casting.
        if (isCasted) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_nativepush",behaviorPingBackInfo);
        } else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_nativeplay",behaviorPingBackInfo);
        }
    }

    private void sendPlayRelatePingBack(String type, String time) {
        // Sent only for isIqiyi sites played natively and not cast.
        if (isIqiyi(siteId) && isNativePlay() && !isCasted) {
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            behaviorPingBackInfo.setNativeT(type);
            behaviorPingBackInfo.setIsVip(PassportUtil.isVipValid() ? "1" : "0");
            behaviorPingBackInfo.setIsCon(isContinue ? "1" : "0");
            behaviorPingBackInfo.setIsPush(getIsDevicePlaying() ? "1" : "0");
            behaviorPingBackInfo.setFc(fc);
            behaviorPingBackInfo.setChannel(channel);
            behaviorPingBackInfo.setIsPur(videoType);
            // Only type "2" reports carry a play time.
            if ("2".equals(type)) {
                behaviorPingBackInfo.setTm(time);
            }
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_play",behaviorPingBackInfo);
        }
    }

    private void sendPlayStartPingBack(boolean isSuccess, String ec) {
        // Same gate as the play reports.
        if (isIqiyi(siteId) && isNativePlay() && !isCasted) {
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            behaviorPingBackInfo.setIssuc(isSuccess ? "1" : "0");
            if (!isSuccess) {
                behaviorPingBackInfo.setEc(ec);
            } else {
                // Success reports the time since playVideo began.
                behaviorPingBackInfo.setTm1("" + (System.currentTimeMillis() - tm1ForStart));
            }
            behaviorPingBackInfo.setS2_1(siteId);
            behaviorPingBackInfo.setRa(getRate());
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_start",behaviorPingBackInfo);
        }
    }

    // Only the first device with player info decides whether the TV is playing.
    private boolean getIsDevicePlaying() {
        boolean isTvPlaying = false;
        if (deviceList != null) {
            for (Device d : deviceList) {
                if (d != null && d.getInfo() != null && d.getInfo().value != null) {
                    isTvPlaying = (d.getInfo().value.player_state == 1) ? true : false;
                    break;
                }
            }
        }
        return isTvPlaying;
    }

    private void showProgressDialog(float deltaX, String seekTime, int seekTimePosition,
                                    String totalTime, int totalTimeDuration) {
        LogUtil.e("MyVersion50", "current time: " + seekTime + " duration: " + totalTime);
        // Shows the seek preview while a swipe drags the position.
        rlSpeedLayout.setVisibility(View.VISIBLE);
        // Removing before posting keeps at most one HIDE_SPEED_LAYOUT pending. Each update moves
        // the hide 500 ms past the latest drag.
        playerUIHandler.removeMessages(PlayerUIHandler.HIDE_SPEED_LAYOUT);
        playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.HIDE_SPEED_LAYOUT, 500);

        tvSpeedCurrentTime.setText(seekTime);
        tvSpeedDuration.setText(totalTime);
        sbSpeedbar.setProgress(seekTimePosition);

        // Forward swipes show the right arrow; zero or negative show the left one.
        if (deltaX > 0) {
            ivSpeedProgressRight.setBackgroundResource(R.drawable.progress_right);
        } else {
            ivSpeedProgressRight.setBackgroundResource(R.drawable.progress_left);
        }
    }

    public void hideSpeedLayout() {
        rlSpeedLayout.setVisibility(View.GONE);
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }

    private void showVolumeView(int volumePercent) {
        // Only the sign matters here: above 0 shows the up icon, otherwise the down icon.
        rlVolumeLayout.setVisibility(View.VISIBLE);
        if (volumePercent > 0) {
            ivVolume.setBackgroundResource(R.drawable.volume_up);
        } else {
            ivVolume.setBackgroundResource(R.drawable.volume_down);
        }
        // Same debounce as the seek layout: HIDE_VOLUME fires 500 ms after the last volume change.
        playerUIHandler.removeMessages(PlayerUIHandler.HIDE_VOLUME);
        playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.HIDE_VOLUME, 500);
    }

    public void hideVolumeLayout() {
        rlVolumeLayout.setVisibility(View.GONE);
    }

    private void showVolumeDialog(float deltaY,int volumePercent) {

        // The dialog is inflated once and reused.
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(mActivity).inflate(R.layout.native_player_volume_layout, null);
            this.mDialogVolumeImageView = ((ImageView) localView.findViewById(R.id.volume_image_tip));
            this.mDialogVolumeTextView = ((TextView) localView.findViewById(R.id.tv_volume));
            this.mDialogVolumeProgressBar = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
            mVolumeDialog = createDialogWithView(localView);
        }
        mDialogVolumeProgressBar.setVisibility(View.VISIBLE);
        mDialogVolumeTextView.setVisibility(View.VISIBLE);
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        // The icon is picked before clamping. Example: 130 shows the add icon and "100%".
        if (volumePercent <= 0) {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.native_player_close_volume);
        } else {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.native_player_add_volume);
        }
        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }

        mDialogVolumeTextView.setText(volumePercent + "%");
        mDialogVolumeProgressBar.setProgress(volumePercent);
    }

    public void dismissVolumeDialog() {

        if (mVolumeDialog != null)
            mVolumeDialog.dismiss();

    }

    private void showBrightnessDialog(int brightnessPercent) {

        // Built once and reused like the volume dialog.
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(mActivity).inflate(R.layout.native_player_dialog_brightness, null);
            this.mDialogBrightnessTextView = ((TextView) localView.findViewById(R.id.tv_brightness));
            this.mDialogBrightnessProgressBar = ((ProgressBar) localView.findViewById(R.id.brightness_progressbar));
            mBrightnessDialog = createDialogWithView(localView);
        }

        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }

        // The percent is clamped to 0 to 100 before showing.
        if (brightnessPercent > 100) {
            brightnessPercent = 100;
        } else if (brightnessPercent < 0) {
            brightnessPercent = 0;
        }

        mDialogBrightnessTextView.setText(brightnessPercent + "%");
        mDialogBrightnessProgressBar.setProgress(brightnessPercent);
    }

    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null)
            mBrightnessDialog.dismiss();

    }

    private Dialog createDialogWithView(View localView) {
        Dialog dialog = new Dialog(mActivity, R.style.native_player_style_dialog_progress);
        dialog.setContentView(localView);
        Window window = dialog.getWindow();
        // These flags let touches pass through the dialog, so the swipe keeps reaching the player
        // layer.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //设置窗口大小
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(localLayoutParams);
        return dialog;
    }

    public int getVideoDuration() {
        int result = 0;
        try {
            // Read from the local bar, so it is in the player's time unit.
            result = playProgress.getMax();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    public int getVideoCurrentPosition() {
        int result = 0;
        try {
            LogUtil.e("MyVersion50","write current history progress: " + playProgress.getProgress() + " tvid" + tvid);
            // The local bar's progress, which also follows the device while casting.
            result = playProgress.getProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // -1 always allows native play, 0 never; otherwise it is a number of days since a device was added.
    private boolean isNativePlay() {
        boolean isNative = false;
        // Read from the update control on each call, so a changed value applies at once.
        long nativePlay = UpdateOTAControl.getmInstance().IQIYI_NATIVE_PLAY;
        LogUtil.d("MyVersion50", "isNativePlay siteId:" + siteId + " type:" + nativePlay);
        if (isIqiyi(siteId)) {
            // The device list is refreshed here as a side effect.
            deviceList = ControlPointManager.getmInstance().getDeviceList();
            if (nativePlay == -1) {
                isNative = true;
            } else if (nativePlay != 0) {
                // Window length in milliseconds. Example: 7 days gives 604800000.
                long t1 = 24 * nativePlay * 60 * 60 * 1000;
                long t2 = System.currentTimeMillis() - PreferenceUtil.getmInstance().getLongData("deviceAddTimeStamp");
                LogUtil.d("MyVersion50", "isNativePlay t1:" + t1 + " t2:" + t2);
                // Any known device allows native play; without one it is allowed only within the
                // window since deviceAddTimeStamp.
                if (deviceList != null && deviceList.size() > 0) {
                    isNative = true;
                } else if (t2 <= t1) {
                    isNative = true;
                }
            }
        }

        return isNative;
    }

    private void jumpToIqiyiH5() {
        // Opens the video's web page in ForumActivity in video mode.
        Intent intent = new Intent(mActivity, ForumActivity.class);
        intent.putExtra("forumUrl", url);
        intent.putExtra("fcName", title);
        intent.putExtra("iqiyiH5", true);
        intent.putExtra("isVideo", true);
        mActivity.startActivity(intent);

    }

    /**
     * One detector serves all three layers, so a gesture's state lives in the outer fields.
     */
    private class GestureOnTouchListener implements View.OnTouchListener {

        private GestureOnTouchListener(Activity mActivity) {

            // Assigns the outer field, so getGestureDetector works once this listener exists.
            gestureDetector = new GestureDetector(mActivity,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            // Returning true on down lets the detector receive the rest of the
                            // touch, which a double tap needs.
                            return true;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            // Double taps in the volume area are ignored.
                            if (checkoutIsInVolumeLayout(e)) {
                                return true;
                            }
                            currentDevice = Utils.getControlDevice();
                            // The reports and icons are set from the state before the toggle;
                            // while casting, isNeedGetPosition stands for the device playing.
                            if (getNativePlayerState()) {
                                clearMessage();
                                sendPlayRelatePingBack("2", Long
                                        .toString((System.currentTimeMillis() - playTimeSincePlay) / 1000));
                                sendActionPingBack(3, 1);
                                updatePausePlayView(true);
                            } else {
                                if (!isCasted) {
                                    sendPingBackDelayedFifteen();
                                    sendActionPingBack(5, 1);
                                    updatePausePlayView(false);
                                } else if (isCasted && isNeedGetPosition) {
                                    sendActionPingBack(3, 1);
                                    updateCastPausePlayView(true);
                                } else if (isCasted && !isNeedGetPosition) {
                                    sendActionPingBack(5, 1);
                                    updateCastPausePlayView(false);
                                }
                            }

                            // Toggles the device; the local player is left alone while casting.
                            if (currentDevice != null && isCasted) {
                                ControlPointManager.getmInstance().playOrPasue(
                                        currentDevice.getUUID(), 34);
                            }

                            // Not casting: the local player pauses or starts to match the report
                            // sent above.
                            if (!isCasted && getNativePlayerState()) {
                                pauseVideo();
                            } else if (!isCasted) {
                                startVideo();
                            }
                            return true;
                        }

                    });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Coordinates are relative to the touched view.
            float mOldX = event.getX();
            float mOldY = event.getY();
            v.getId();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = mOldX;
                    mDownY = mOldY;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mChangeBrightness = false;
                    // While casting, a down skips the panel toggle and goes only to the detector.
                    if (isCasted) {
                        return gestureDetector.onTouchEvent(event);
                    }

                    // A tap with visible bars hides them; otherwise they show after 300 ms unless
                    // a swipe starts.
                    if (rlFullScreenBottomLayout.getVisibility() == View.VISIBLE
                            || rlHalfScreenBottomLayout.getVisibility() == View.VISIBLE) {
                        hiddenPanel();
                    } else {
                        rlPlayInfoTip.setVisibility(View.GONE);
                        playerUIHandler.removeMessages(PlayerUIHandler.SHOW_CONTROLER);
                        // SHOW_CONTROLER is removed again once a swipe gesture is recognised, so
                        // a drag that is recognised within 300 ms cancels it.
                        playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.SHOW_CONTROLER, 300);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Deltas are measured from the down point; the cast volume branch moves that
                    // point.
                    float deltaX = mOldX - mDownX;
                    float deltaY = mOldY - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);

                    // 尚未确定手势类型
                    if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        // 当手势滑动大于 80 像素时
                        if (absDeltaX > 80 || absDeltaY > 80) {
                            // Horizontal wins once it reaches 80, even if vertical is larger.
                            // Example: dx 90 and dy 120 give a seek. Otherwise the left half
                            // adjusts brightness and the right half volume, for the rest of the
                            // touch.
                            if (absDeltaX >= 80) {
                                mChangePosition = true;
                                mGestureDownPosition = getCurrentTime();
                            } else {
                                // 左半部分（1/2）为亮度调节
                                if (mDownX < getCurrentWith() * 0.5f) {
                                    // 调节系统亮度窗口
                                    mChangeBrightness = true;
                                    WindowManager.LayoutParams lp = mActivity.getWindow()
                                            .getAttributes();
                                    // 判断系统当前的亮度信息，是否是默认亮度
                                    if (lp.screenBrightness < 0) {
                                        try {
                                            mGestureDownBrightness = Settings.System.getInt(
                                                    mActivity.getContentResolver(),
                                                    Settings.System.SCREEN_BRIGHTNESS);
                                            Log.i("MyVersion50", "current system brightness: "
                                                    + mGestureDownBrightness);
                                        } catch (Settings.SettingNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        mGestureDownBrightness = lp.screenBrightness * 255;
                                        Log.i("MyVersion50", "current activity brightness: "
                                                + mGestureDownBrightness);
                                    }
                                } else {
                                    mChangeVolume = true;
                                    mGestureDownVolume = mAudioManager
                                            .getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }
                        }
                    }

                    // 移动超过 80 像素后，进行不同手势操作
                    if (mChangePosition) {
                        playerUIHandler.removeMessages(PlayerUIHandler.SHOW_CONTROLER);
                        int totalTimeDuration = getDuration();
                        // A full-width swipe moves one tenth of the duration. Example: duration
                        // 3600000, width 1920, deltaX 192 gives +36000, then clamped to 0 to
                        // duration.
                        mSeekTimePosition = (int) (mGestureDownPosition + deltaX / 10
                                * totalTimeDuration / getCurrentWith());
                        Log.e("MyVersion50", "mGestureDownPosition: " + mGestureDownPosition
                                + " deltaX: " + deltaX + " totalTimeDuration: "
                                + totalTimeDuration + " getCurrentWith: "
                                + getCurrentWith() + "mSeekTimePosition: "
                                + mSeekTimePosition);
                        if (mSeekTimePosition > totalTimeDuration) {
                            mSeekTimePosition = totalTimeDuration;
                        } else if (mSeekTimePosition < 0) {
                            mSeekTimePosition = 0;
                        }
                        String seekTime = StringUtils.stringForTime(mSeekTimePosition);
                        String totalTime = StringUtils.stringForTime(totalTimeDuration);
                        // While casting the preview shows only when the device allows seeking.
                        if (!isCasted || isGestureAvailable) {
                            showProgressDialog(deltaX, seekTime,
                                    mSeekTimePosition, totalTime, totalTimeDuration);
                        }
                    }
                    if (mChangeVolume) {
                        playerUIHandler.removeMessages(PlayerUIHandler.SHOW_CONTROLER);
                        // Up swipes give a negative deltaY, so the sign is flipped to mean louder.
                        deltaY = -deltaY;
                        int max = mAudioManager
                                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // One screen height spans the whole volume range. Example: max 15, height
                        // 1080, a 216-pixel swipe up gives 3 steps.
                        int deltaV = (int) (max * deltaY / getCurrentHeight());
                        if (!isCasted) {
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                    mGestureDownVolume + deltaV, 0);
                        } else {// 如果投射视频，那么使用遥控器来调节音量（声音不在本地放）
                            // deltaV is measured from the down point; the steps sent are then
                            // moved from the offset to the start volume, so each step is sent once.
                            for (int i = 0; i < Math.abs(deltaV); i++) {
                                Utils.adjustVoice(deltaV > 0);
                            }
                            // The pixels already sent are taken off deltaY and mDownY. Example: 3
                            // steps at height 1080 and max 15 move the down point by 216.
                            float sentY = deltaV * getCurrentHeight() / (float) max;
                            mGestureDownVolume += deltaV;
                            deltaY -= sentY;
                            mDownY -= sentY;
                        }
                        Log.e("MyVersion50", "mGestureDownPosition: " + mGestureDownVolume
                                + " max: " + max + " deltaY: " + deltaY
                                + " getCurrentHeight: "
                                + getCurrentHeight());
                        // The percent adds the start volume to the rest of the swipe. Example:
                        // start 6 of 15 gives 40, plus deltaY * 100 / height.
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY
                                * 100 / getCurrentHeight());
                        if (!isCasted) {
                            showVolumeDialog(-deltaY, volumePercent);
                        } else {
                            showVolumeView(volumePercent);
                        }
                    }
                    if (mChangeBrightness) {
                        if (isCasted) {
                            // 如果投射视频，不执行下列调节亮度代码
                            break;
                        }
                        playerUIHandler.removeMessages(PlayerUIHandler.SHOW_CONTROLER);
                        deltaY = -deltaY;
                        // One screen height spans the whole 0 to 255 brightness range.
                        int deltaV = (int) (255 * deltaY / getCurrentHeight());
                        WindowManager.LayoutParams params = mActivity.getWindow()
                                .getAttributes();
                        // The window value is clamped, with 0.01 as the lowest value set.
                        if (((mGestureDownBrightness + deltaV) / 255) >= 1) {// 这和声音有区别，必须自己过滤一下负值
                            params.screenBrightness = 1;
                        } else if (((mGestureDownBrightness + deltaV) / 255) <= 0) {
                            params.screenBrightness = 0.01f;
                        } else {
                            params.screenBrightness = (mGestureDownBrightness + deltaV) / 255;
                        }
                        mActivity.getWindow().setAttributes(params);
                        Log.e("MyVersion50", "mGestureDownPosition: " + mGestureDownVolume
                                + " deltaY: " + deltaY + " getCurrentHeight: "
                                + getCurrentHeight());
                        // The percent shown uses the same formula and is clamped by the dialog.
                        int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY
                                * 100 / getCurrentHeight());
                        if(isCasted&&!isNeedGetPosition){
                            break;
                        }
                        showBrightnessDialog(brightnessPercent);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Ends any gesture dialog 300 ms after release.
                    playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.TIP_DIALOG_DISMISS, 300);
                    if (mChangePosition) {// 如果是快进或快退了
                        // Local seeks apply on release and playback starts; while casting a seek
                        // command goes to the device only when it allows seeking.
                        if (!isCasted) {
                            // 非投屏状态下执行下列代码：
                            seekToProgress(mSeekTimePosition);
                            startVideo();
                        } else {
                            if (isGestureAvailable) {
                                Log.e("MyVersion50", "set cast position: " + mSeekTimePosition);
                                updateIqiyiHistory();
                                if (currentDevice != null) {
                                    ControlPointManager.getmInstance().seek(
                                            currentDevice.getUUID(),
                                            String.valueOf(mSeekTimePosition),
                                            23);
                                }
                            }
                        }
                    }
                    // While casting the detector result is returned here, so the hide timer and
                    // gesture reports below are skipped.
                    if (isCasted) {
                        return gestureDetector.onTouchEvent(event);
                    }
                    // A visible half-screen bar gets a fresh 5 s hide timer after each touch.
                    if (playerUIHandler != null
                            && rlHalfScreenBottomLayout.getVisibility() == View.VISIBLE) {
                        playerUIHandler.removeMessages(PlayerUIHandler.HIDE_CONTROLER);
                        playerUIHandler.sendEmptyMessageDelayed(PlayerUIHandler.HIDE_CONTROLER, 5000);
                    }
                    // One report per gesture kind: seek by swipe, brightness or volume.
                    if (mChangePosition) {// 如果是快进或快退了
                        sendActionPingBack(0, 1);
                    } else if (mChangeBrightness) {// 如果是亮度变了
                        sendActionPingBack(1, 0);
                    } else if (mChangeVolume) {// 如果是音量变了
                        sendActionPingBack(2, 1);
                    }
                    break;
                default:
                    break;
            }
            // Every event reaches the detector so double taps are recognised on any layer.
            return gestureDetector.onTouchEvent(event);
        }

    }

    /** 加速拖动进度条的滑动过程监听方法 **/
    private class MySeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Only user drags sync the three local bars and labels; progress set by updateProgress
            // is ignored.
            if (fromUser) {
                playProgress.setProgress(progress);
                playProgressFullscreen.setProgress(progress);
                sbSpeedbar.setProgress(progress);
                currentTime.setText(StringUtils.stringForTime(progress));
                currentTimeFullscreen.setText(StringUtils
                        .stringForTime(progress));
                tvSpeedCurrentTime.setText(StringUtils.stringForTime(progress));
                // The bars stay up during the drag; the release restarts the hide timer.
                playerUIHandler.removeMessages(PlayerUIHandler.HIDE_CONTROLER);
                // Moving forward or staying shows the right arrow, going back the left one.
                if (progress >= lastPosition) {
                    ivSpeedProgressRight
                            .setBackgroundResource(R.drawable.progress_right);
                } else {
                    ivSpeedProgressRight
                            .setBackgroundResource(R.drawable.progress_left);
                }
                lastPosition = progress;
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Shows the seek preview and stops the one-second refresh so it cannot pull the thumb
            // back.
            rlSpeedLayout.setVisibility(View.VISIBLE);
            sendActionPingBack(0, 0);
            if (playerUIHandler != null) {
                playerUIHandler.removeMessages(PlayerUIHandler.EVENT_PROGRESS_UPDATE);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 恢复获取进度条进度的定时方法
            sendProgressUpdateDelayed();
            rlSpeedLayout.setVisibility(View.GONE);
            int progress = seekBar.getProgress();
            seekToProgress(progress);
            updateIqiyiHistory();
            startVideo();
            sendHideControllerDelayed();
        }

    }

    /** 投屏进度条的滑动过程监听方法 **/
    private class MyCastSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            if (fromUser) {
                // Only user drags sync both cast bars and the preview; device positions come
                // through castChangeSeekbar.
                tvCurrentTimeCast.setText(StringUtils.stringForTime(progress));
                tvCastFSCurrentTime
                        .setText(StringUtils.stringForTime(progress));
                sbCastFS.setProgress(seekBar.getProgress());
                seekBarCast.setProgress(seekBar.getProgress());
                sbSpeedbar.setProgress(seekBar.getProgress());
                tvSpeedCurrentTime.setText(StringUtils.stringForTime(progress));
                if (progress >= lastPosition) {
                    ivSpeedProgressRight
                            .setBackgroundResource(R.drawable.progress_right);
                } else {
                    ivSpeedProgressRight
                            .setBackgroundResource(R.drawable.progress_left);
                }
                lastPosition = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            rlSpeedLayout.setVisibility(View.VISIBLE);
            // isDrag stops position polling and device updates while the finger is down.
            isDrag = true;

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            rlSpeedLayout.setVisibility(View.GONE);
            isDrag = false;
            sendActionPingBack(0, 0);
            // The seek goes to the device only when one is chosen.
            if(currentDevice != null){
                ControlPointManager.getmInstance().seek(currentDevice.getUUID(), String.valueOf(seekBar.getProgress()),
                        23);
            }
            // Removing before sending leaves only one CAST_GET_POSITION queued after each cast
            // seek.
            playerUIHandler.removeMessages(PlayerUIHandler.CAST_GET_POSITION);
            playerUIHandler.sendEmptyMessage(PlayerUIHandler.CAST_GET_POSITION);
        }

    }

    private class CodeRateChangeImp implements IResolutionChooseListener {
        @Override
        public void rateChanged(final SwitchResListInfo switchResListInfo) {
            // Applied on the UI thread because the chooser may call back from any thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The old resolution is kept for the report's "from" value before localRes is
                    // replaced.
                    localResForPingback.mResId = localRes.mResId;
                    localResForPingback.mResName = localRes.mResName;
                    localRes = switchResListInfo;
                    // The choice is saved as the preferred bit rate for later videos.
                    PreferenceUtil.getmInstance().setBitRate(localRes.mResId);
                    sendActionPingBack(9, 0);
                    popTotalResolution.setVisibility(View.GONE);

                    // Casting sends the new resolution to the device with an empty session and
                    // updates the cast labels; locally the switching tip shows and the player
                    // changes code rate.
                    if (isCasted) { // if casted
                        if (currentDevice != null) {
                            ControlPointManager.getmInstance().changeRes(currentDevice.getUUID(), 41, switchResListInfo.mResId + "", "");
                        }
                        tvChangeResolutionCast.setText(switchResListInfo.mResName);
                        tvCastFSChangeResolution.setText(switchResListInfo.mResName);
                        tvCastFSResolutionRight.setText(switchResListInfo.mResName);
                    } else {
                        isSwitchingRes = true;
                        shouldShowRes();
                        qyVideoPlayer.doChangeCodeRate(switchResListInfo.mResId);
                        tvFullscreenChangeCode.setText(switchResListInfo.mResName);
                    }
                }
            });
        }
    }

    private class DialogListener extends BaseDialog.DialogCallback {
        @Override
        public void onRightClick(View v) {
            // Only the OK button reacts; other buttons close the dialog without action.
            switch (v.getId()) {
                case R.id.tvOk:
                    LogUtil.e("MyVersion50", "use ticket.");
                    // The request object exists only after initVRSRequest ran for a film.
                    if (videoInfoRequest != null) {
                        LogUtil.d("MyVersion50", "in use ticket request. cookies: " + PassportUtil.getAuthcookie());
                        videoInfoRequest.consumeTicket(aid, PassportUtil.getAuthcookie(), new IConsumeTicketListener() {
                            @Override
                            public void consumeSuccess() {
                                // The request posts success through its handler; the toast, the
                                // hidden tips and the reload still go through the UI thread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showLongToast(mActivity.getString(R.string.use_ticket_success));
                                        // On success both trial tips hide and the video reloads
                                        // through refreshVideo.
                                        hideLeftTip();
                                        hideRightTip();
                                        refreshVideo();
                                    }
                                });
                            }
                        });
                    }
                    break;
            }
        }

    }
}
