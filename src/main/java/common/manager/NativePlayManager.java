/*
 * Runs an embedded video player for a short-video list, and hands playback off to a cast device
 * when one is chosen. The constructor binds the views and creates the player, the UI handler, the
 * gesture listener and the cast view manager. Playback goes prepareVideoClick → startVideo, which
 * waits for the surface and then prepares and starts the movie. Player callbacks (onPrepared,
 * onStart, onPlayerStateChanged, onError) are turned into UIHandler messages or main-thread
 * reposts. Shared state such as playerState, isPrepared, isPlayError, currentListIndex, mData and
 * qiyiPushBuilder ties playback, casting and ping backs together. The host should forward
 * onActivityResume, onActivityPause, onActivityStop and finally onReleaseData.
 */
package common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.videoplayer.IPlayHandleCallback;
import base.videoplayer.LogUtil;
import base.videoplayer.PlayerHandler;
import base.videoplayer.PumaPlayerImpl;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.CupidPageType;
import com.norvabex.cupid.constant.CupidPlaybackScene;
import com.norvabex.cupid.model.CupidEpisodeParam;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerSettings;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import common.base.activity.BaseActivity;
import common.base.control.CastViewHandler;
import common.base.push.QiyiVideoPush;
import common.interfaces.DeviceChooseInterface;
import common.interfaces.ICastContactInterface;
import common.interfaces.IControlResultListener;
import common.interfaces.IGetCastEpisodeView;
import common.interfaces.IGetOrientationInfo;
import common.interfaces.IResolutionChooseListener;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.CastHalfScreenView;
import common.view.ResolutionSwitchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.QimoInfo;
import module.qimo.model.ResultInfo;
import module.queue.control.PushQueueController;
import module.queue.model.QueueParamsItem;
import module.web.activity.ShortVideoListActivity;
import module.web.model.SwitchResListInfo;

import support.apng.TvgApngImageLoader;
import support.fresco.FrescoUtils;
import support.iqiyi.traffic.QiyiTrafficManager;

import tv.landerel.androidphone.R;

/**
 * 原生播放器播放类
 */
public class NativePlayManager
        implements IPlayHandleCallback, SurfaceHolder.Callback, IControlResultListener, ICastContactInterface {
    /**
     * Key added to end-of-play reports: newPlayPingBack puts it with "1" for VIDEO_END, and
     * killPlayerPingBack puts it with "3" when the manager is released.
     */
    private static final String END_TYPE = "endtp";
    /**
     * Substituted as the decoder_type value into every entry of both decoder JSON strings built in
     * prepareVideoClick, so changing it changes all of them at once.
     */
    private final int codec_type = 4;

    /**
     * Milliseconds to wait before a queued HIDE_CONTROLLER_BAR hides the overlays.
     * showOrHideControllerBar, the SHOW_CONTROLLER_BAR case, switchToLandscape and the re-queue
     * while seeking all use it.
     */
    private static final int TIME_TO_HIDE_CONTROLLER_BAR = 5000;
    private static final String TAG = "NativePlayManager:PlayVideo";
    /**
     * Pixels a finger must travel from its down point before onTouch commits to a seek, brightness
     * or volume gesture. A move of exactly 80 on both axes still does nothing.
     */
    private static final int THRESHOLD = 80;

    /**
     * Report type codes sent as the native type and as "t". VIDEO_START is also always passed as
     * the first argument of getPlayBuilder in newPlayPingBack, whatever the report type.
     */
    private static final String VIDEO_START = "1";
    private static final String VIDEO_TIMER = "2";
    private static final String VIDEO_END = "13"; // 结束
    private static final String VIDEO_INTERUPT = "8"; //退出

    /**
     * Values are seconds, multiplied by 1000L when scheduled and also sent as the "tm" value. The
     * report chain waits 5 s, then 20 s, then repeats 30 s.
     */
    private static final int TIMER_FIFTEEN = 5;
    private static final int TIMER_SIXTY = 20;
    private static final int TIMER_HUNDRED = 30;

    /**
     * Replaced by a new instance on every prepareVideoClick, so code must always read this field
     * and never keep an older instance.
     */
    private PumaPlayerImpl pumaPlayer;
    /**
     * Created once in initPlayer and set as appInfo.handler on each new player in
     * prepareVideoClick, so callbacks from every player instance reach this manager.
     */
    private IMctoPlayerHandler playerHandler;
    private MctoPlayerSettings settings;
    private CastViewManager castViewManager;
    private Activity activity;
    /**
     * True from the start of a seek bar drag until its release. While it is set, the 100 ms timer
     * tick skips updating progress, and hide requests are re-queued instead of applied.
     */
    private boolean isSeeking;
    /**
     * SeekBar progress values at drag start and drag end, reported as drgfr and drgto in the DRAG
     * ping back.
     */
    private int startPos;
    private int endPos;
    private UIHandler uiHandler;
    /**
     * Set only by onReleaseData and exposed through isFinished() for the cast interface.
     */
    private boolean isFinished;

    /**
     * 播放数据bean
     */
    private NativePlayData mData;
    /**
     * Low 16 bits of the last state given to onPlayerStateChanged. State 16 starts the progress
     * timer, 32 moves to the next video and 128 sends an end report. resumePlayClicked and
     * WIFI_CONNECTED also check for 16.
     */
    private int playerState;
    /**
     * Guarded by the class-level lock, both where it is cancelled and where it is replaced,
     * whenever state 16 arrives or the player is re-prepared or released.
     */
    private Timer timer;
    /**
     * Refreshed on each 100 ms tick from the player's current time. A horizontal gesture starts
     * its seek calculation from this value.
     */
    private int playCurrent;
    private int playDuration;
    private boolean isLandscape;
    /**
     * Same value as NativePlayManager.class.hashCode(), which other reposts use directly. The
     * single removeMsg in onReleaseData therefore clears every main-thread action this class
     * queued.
     */
    private final int MSG_CODE = NativePlayManager.class.hashCode();

    /**
     * Rebuilt by updateResolutionView from the player's streams, sorted by descending mResId, and
     * handed to ResolutionSwitchView when the resolution button is tapped.
     */
    private ArrayList<SwitchResListInfo> resList = new ArrayList<>();
    /**
     * Position of the current item in the host's list; -1 until data arrives. It is incremented on
     * state 32 before playNext, which then works from index - 1, the item that just ended.
     */
    private int currentListIndex = -1;
    /**
     * Bitstream id to label for the resolution button. An id missing from the map yields null, and
     * TextView.setText(null) shows an empty label.
     */
    private SparseArray<String> resolutionMap = new SparseArray<>();
    /**
     * Bitstream id to the rate code in ping backs. getPingBackRate falls back to "2" when the
     * current stream is unknown or missing from this map.
     */
    private SparseArray<Integer> resForPingBack = new SparseArray<>();
    @BindView(R.id.svVideo)
    SurfaceView svVideo;                          // 播放流屏幕
    @BindView(R.id.ivHalfBack)
    ImageView ivHalfBack;                         // 半屏模式下返回按钮
    @BindView(R.id.ivHalfCast)
    ImageView ivHalfCast;                         // 半屏模式下推送按钮
    @BindView(R.id.ivHalfPause)
    ImageView ivHalfPause;                        // 半屏模式下播放暂停按钮
    @BindView(R.id.sbHalfProgress)
    SeekBar sbHalfProgress;                       // 半屏模式下进度条
    @BindView(R.id.sbFullProgressBar)
    SeekBar sbFullProgressBar;                    // 全屏模式下进度条
    @BindView(R.id.tvHalfCurrent)
    TextView tvHalfCurrent;                       // 半屏模式下视频当前位置
    @BindView(R.id.tvHalfDuration)
    TextView tvHalfDuration;                      // 半屏模式下视频总时长
    @BindView(R.id.ivHalfLandScape)
    ImageView ivHalfLandScape;                    // 半屏模式下横竖屏转换按钮
    @BindView(R.id.tvFullCurrent)
    TextView tvFullCurrent;                       // 全屏模式下视频当前位置
    @BindView(R.id.tvFullDuration)
    TextView tvFullDuration;                      // 全屏模式下视频总时长
    @BindView(R.id.ivFullPause)
    ImageView ivFullPause;                        // 全屏模式下播放暂停按钮
    @BindView(R.id.tvTitleFull)
    TextView tvFullTitle;                         // 全屏模式下视频标题
    @BindView(R.id.ivFullCast)
    ImageView ivFullCast;                         // 全屏模式下推送按钮
    @BindView(R.id.ivFullNext)
    ImageView ivFullNext;                         // 全屏模式下下一个按钮
    @BindView(R.id.rlNativePlayHalfTop)
    RelativeLayout rlNativePlayHalfTop;           // 半屏模式下顶端控制叠加层
    @BindView(R.id.rlNativePlayHalfBottom)
    RelativeLayout rlNativePlayHalfBottom;        // 半屏模式下底端控制叠加层
    @BindView(R.id.rlNativePlayFullTop)
    RelativeLayout rlNativePlayFullTop;           // 全屏模式下顶端控制叠加层
    @BindView(R.id.rlNativePlayFullBottom)
    RelativeLayout rlNativePlayFullBottom;        // 全屏模式下底端控制叠加层
    @BindView(R.id.flCastPopRight)
    FrameLayout flCastPopRight;                   // 右侧叠加层弹出内容
    @BindView(R.id.rlCastPop)
    RelativeLayout rlCastPop;                     // 叠加层弹出容器
    @BindView(R.id.flContainer)
    FrameLayout flContainer;                      // 播放流界面父容器
    /**
     * Created lazily by initMidTipView with id mid_tip_view. The seek, volume and brightness tips
     * share it, each replacing its children.
     */
    private RelativeLayout rlMidTip;              // 调整播放进度进度条面板
    @BindView(R.id.tvFullResolution)
    TextView tvFullResolution;                    // 全屏模式下清晰度按钮
    @BindView(R.id.ivHalfFreeFlowIcon)
    ImageView ivHalfFreeFlowIcon;                         // 半屏模式下免流图标
    @BindView(R.id.ivFullFreeFlowIcon)
    ImageView ivFullFreeFlowIcon;                         // 全屏模式下免流图标
    @BindView(R.id.ivFullBack)
    ImageView ivFullBack;                         // 全屏模式下返回按钮
    @BindView(R.id.tvFullEpisode)
    TextView tvFullEpisode;                       // 全屏模式下选集按钮
    /**
     * Inflated once by showLoading, then detached and re-added on each later show, so only one
     * loading view is ever attached.
     */
    ViewGroup loadView;                           // 加载ui容器
    /**
     * Set in updateResolutionView to the stream whose bitstream equals currentRes. The resolution
     * popup rewrites its bitstream and passes it to switchStream.
     */
    private MctoPlayerVideostream currentVideoStream; // 当前清晰度数据
    /**
     * Built in startVideo and reused by setNextVideo and by updateResolutionView's stream lookup.
     */
    private MctoPlayerAudioTrackLanguage audioTrack; // 音轨数据
    /**
     * Bitstream id of the stream being played, refreshed from the player in updateResolutionView
     * and onNotifyStreamState.
     */
    private int currentRes;                       // 当前清晰度id
    private GestureDetector gestureDetector;      // 播放界面手势管理
    private AudioManager audioManager;            // 音频管理
    /**
     * On a 0–255 scale: either the system setting or the window brightness times 255, captured
     * when a left-side vertical gesture commits.
     */
    private float mGestureDownBrightness;         // 手势设置时的亮度
    private int mGestureDownVolume;               // 手势设置时的音量
    private boolean mChangeBrightness;            // 当前是否改变了亮度
    private boolean mChangePosition;              // 当前是否改变了播放位置
    private boolean mChangeVolume;                // 当前是否改变了音量
    /**
     * Seek target computed on each move of a horizontal gesture and applied with seekTo only on
     * ACTION_UP.
     */
    private int mSeekTimePosition;
    /**
     * playCurrent at the moment a horizontal gesture commits; the seek offset is added to it.
     */
    private int mGestureDownPosition;             // 手势展示的时间长度
    private float mDownY;                         // 手指y初始滑动点
    private float mDownX;                         // 手指x初始滑动点
    /**
     * Captured once in initScreenParams and used as the container width when returning to
     * portrait, so it reflects the orientation at construction time.
     */
    private int screenWidth;                      // 屏幕宽度
    private int screenHeight;                     // 屏幕高度
    /**
     * Bitstream ids that key both resolution maps and appear as the bid values in the decoder
     * JSON.
     */
    private final int QUALITY_ID_LEVEL0 = 200;
    private final int QUALITY_ID_LEVEL1 = 300;
    private final int QUALITY_ID_LEVEL2 = 400;
    private final int QUALITY_ID_LEVEL3 = 500;
    private final int QUALITY_ID_LEVEL4 = 600;
    private final int QUALITY_ID_LEVEL5 = 700;
    private final int QUALITY_ID_LEVEL6 = 800;
    private QiyiVideoPush qiyiVideoPush;
    /**
     * Created lazily by initQiyiPushBuilder when data is first set. Until then the channel, aid
     * and unique code fields of ping backs fall back to empty values.
     */
    private QiyiVideoPush.Builder qiyiPushBuilder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. startVideo keeps polling every 500 ms
     * while it is false.
     */
    private boolean isSurfaceCreate;
    /**
     * Captured in onActivityPause before pausing, so onActivityResume resumes only a video that
     * was playing.
     */
    private boolean isPlayingBeforePause;         // 之前的播放状态
    /**
     * Static, so it is shared by every instance for as long as the class stays loaded. After one
     * "play on mobile" tap, later playFromOutside calls skip the mobile prompt.
     */
    private static Boolean playUnderMobile = false;
    /**
     * Report-chain flags set as each timed report goes out. sendPlayTimerPingBack uses them to
     * pick the next delay, and clearPingBackFlag resets them for a new video.
     */
    private boolean isFifteenSend;
    private boolean isSixtySend;
    private boolean isHundredSend;
    /**
     * Millisecond timestamp of the last timed report or chain restart.
     * sendTimerPingBackImmediately reports the whole seconds elapsed since then.
     */
    private long prevTime;                        // 距离上次统计的时间差
    private ViewGroup finishView;
    /**
     * Set by onError and by a failed initialize. While true, resumeVideo rebuilds the player
     * through prepareVideoClick instead of resuming.
     */
    private boolean isPlayError;
    /**
     * Set by onPrepared and cleared by prepareVideoClick. It keeps onWaiting and playFromOutside
     * from sending elapsed-time reports before a video is ready.
     */
    private boolean isPrepared;
    /**
     * Supplies the list and next-item lookups. It is cleared in onReleaseData; after that, next,
     * last and playlist logic returns early or reports false.
     */
    private IVideoInfoCallback videoInfoListener;  // 短视频数据回调
    private PingBackWrapManager pingBackWrapManager;  // 短视频pingback
    private ViewGroup errorView;

    /**
     * @param root    播放界面容器
     */
    public NativePlayManager(Activity context, ViewGroup root) {
        // Binding must come first: every @BindView field is null until here, and initVideoView,
        // initSeekBar, initGesture and initCastViewManager all touch those views.
        ButterKnife.bind(this, root);
        // Set before initResMap because getString reads resources through activity.
        activity = new WeakReference<>(context).get();
        // Created before anything can post messages. It is a plain Handler, so its messages run on
        // the thread that constructs the manager.
        uiHandler = new UIHandler(this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initResMap();
        initResMapForPingBack();
        // The player exists before initVideoView registers the surface callback, because
        // surfaceCreated and surfaceChanged call into pumaPlayer.
        initPlayer();
        initVideoView();
        initSeekBar();
        initScreenParams();
        registerResultListener();
        // Creates castViewManager and mHandler, which checkCastView, the result callbacks and
        // qiyiPush all rely on.
        initCastViewManager();
        initGesture();
    }

    private void initGesture() {
        // Constructing the listener also creates gestureDetector, so taps and swipes on the
        // container are handled from here on.
        flContainer.setOnTouchListener(new GestureOnTouchListener(activity));
    }

    // 清晰度切换UI点评map
    private void initResMap() {
        // Maps each bitstream id to its label. For example, currentRes 400 makes
        // updateCurrentResView show the res_full_400 text.
        resolutionMap.put(QUALITY_ID_LEVEL0, getString(R.string.res_full_100));
        resolutionMap.put(QUALITY_ID_LEVEL1, getString(R.string.res_full_300));
        resolutionMap.put(QUALITY_ID_LEVEL2, getString(R.string.res_full_400));
        resolutionMap.put(QUALITY_ID_LEVEL3, getString(R.string.res_full_500));
        resolutionMap.put(QUALITY_ID_LEVEL4, getString(R.string.res_full_600));
        resolutionMap.put(QUALITY_ID_LEVEL5, getString(R.string.res_full_700));
        resolutionMap.put(QUALITY_ID_LEVEL6, getString(R.string.res_full_800));
    }

    // 清晰度ping back map
    private void initResMapForPingBack() {
        // Rate codes are not contiguous: 700 and 800 map to 9 and 10. For example, playing
        // bitstream 700 makes getPingBackRate return "9".
        resForPingBack.put(QUALITY_ID_LEVEL0, 1);
        resForPingBack.put(QUALITY_ID_LEVEL1, 2);
        resForPingBack.put(QUALITY_ID_LEVEL2, 3);
        resForPingBack.put(QUALITY_ID_LEVEL3, 4);
        resForPingBack.put(QUALITY_ID_LEVEL4, 5);
        resForPingBack.put(QUALITY_ID_LEVEL5, 9);
        resForPingBack.put(QUALITY_ID_LEVEL6, 10);
    }

    private String getString(int res) {
        // Needs activity set; it is first called during construction from initResMap.
        return activity.getResources().getString(res);
    }

    private void initCastViewManager() {
        castViewManager =
                new CastViewManager(activity, flContainer, new DeviceChooseInterface() {
                    @Override
                    public void onItemClick(Device device, boolean isOnline, boolean... isChangeUI) {
                        // Pushes only when at least one flag is passed and the first is true; a
                        // call with no flags does nothing. The builder carries castPosition as its
                        // progress before qiyiPush builds the push.
                        if (isChangeUI.length >= 1 && isChangeUI[0]) {
                            if (qiyiPushBuilder != null) {
                                qiyiPushBuilder.setProgress(castPosition + "");
                            }
                            CastHalfScreenView.isClickPush = true;
                            qiyiPush();
                        }
                    }
                });
        // Handler for cast-view messages such as CAST_INIT, CAST_TIME_OUT and CAST_STATUS_UPDATE,
        // posted from the result callbacks below.
        mHandler = new CastViewHandler(this);
    }

    public void registerResultListener() {
        // Makes this manager receive onReceiveResultInfo, onMsgResult and the device add/remove
        // callbacks. onActivityResume registers again and onActivityStop unregisters.
        ControlPointManager.getmInstance().setOnResultListener(this);
    }

    public void unRegisterResultListener() {
        ControlPointManager.getmInstance().removeOnResultListener(this);
    }

    /**
     * Builder for a user-action report. type is sent as "fa", and from/to are added only for DRAG.
     * For example, a drag from 1000 to 5000 sends fa=3, drgfr=1000, drgto=5000.
     */
    private static class ActionContent {
        private static final int PAUSE = 1;
        private static final int RESUME = 2;
        private static final int DRAG = 3;
        private static final int RES_SWITCH = 4;
        private static final int ENTER_FULL = 5;
        private static final int EXIT_FULL = 6;
        private static final int FORWARD = 9;
        private static final int BACK = 10;
        private static final int NEXT = 11;
        private static final int LIGHT = 19;
        public int type; // 操作类型
        public String from;
        public String to;

        public int getType() {
            return type;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public ActionContent setType(int type) {
            this.type = type;
            return this;
        }

        public ActionContent setFrom(String from) {
            this.from = from;
            return this;
        }

        public ActionContent setTo(String to) {
            this.to = to;
            return this;
        }
    }

    private void checkCastView() {
        // Device callbacks may arrive off the main thread. The method then reposts itself through
        // MainHandleUtil under MSG_CODE and returns, so view switching always happens on the main
        // thread.
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(MSG_CODE, new Action1<Integer>() {
                @Override
                public void invoke(Integer param) {
                    checkCastView();
                }
            });
            return;
        }
        // The cast view appears only when the current device is casting and the video matches. It
        // then unmutes the earphone and requests play state with code 35; otherwise the local view
        // is restored.
        if (DeviceUtil.isCurrentDeviceCasted() && Utils.checkIsCastedVideo(getTvid(), getTvid())) {
            setEarphoneMute(false);
            castViewManager.switchCastView(true);
            ControlPointManager.getmInstance()
                    .getPlayStateMsg(DeviceUtil.getUUID(), 35);
        } else {
            castViewManager.switchCastView(false);
        }
    }

    public IVideoInfoCallback getVideoInfoListener() {
        return videoInfoListener;
    }

    public void setVideoInfoListener(IVideoInfoCallback videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        // Results are ignored unless they come from the current device, carry an info value, and
        // that value's key equals Utils.getQiyiId().
        if (device == null || !DeviceUtil.isCurrentDevice(device)) {
            return;
        }
        ResultInfo resultInfo = device.getInfo();
        if (resultInfo == null || resultInfo.value == null) {
            return;
        }
        if (device.getInfo() == null || device.getInfo().value == null
                || !Utils.getQiyiId()
                .equals(device.getInfo().value.key)) {
            return;
        }
        // Local variable that shadows the playerState field; it holds the device's state, not the
        // local player's.
        int playerState = resultInfo.value.player_state;
        // State 3 while the cast view is shown: the cast position is saved, the status bar is
        // restored and the cast UI updated. RE_PLAY then shows the finish view or re-prepares
        // local play, as isCastFinish decides.
        if (playerState == 3 && castViewManager.isCast()) {
            castPosition = castViewManager.getPosition();
            uiHandler.sendEmptyMessage(UIHandler.INIT_STATUS_BAR);
            Message msg = mHandler.obtainMessage(CastViewHandler.CAST_STATUS_UPDATE);
            msg.arg1 = playerState;
            mHandler.sendMessage(msg);
            uiHandler.sendEmptyMessage(UIHandler.RE_PLAY);
            return;
        }
        // For the video being cast, local playback is paused and the cast UI is initialised the
        // first time, when the view is not yet in cast mode. Every later result still forwards the
        // device state to the cast view.
        if (Utils.checkIsCastedVideo(getTvid(), getTvid())) {
            if (castViewManager != null && !castViewManager.isCast()) {
                uiHandler.sendEmptyMessage(UIHandler.PAUSE_VIDEO);
                mHandler.sendEmptyMessage(CastViewHandler.CAST_INIT);
            }
            Message msg = mHandler.obtainMessage(CastViewHandler.CAST_STATUS_UPDATE);
            msg.arg1 = playerState;
            mHandler.sendMessage(msg);
        }
        // In the list activity, if the list no longer pushes a video to this device while the
        // device still reports pushing and the cast view shows, the code takes the same path as
        // state 3 with a forced value of 3.
        if (activity instanceof ShortVideoListActivity) {
            boolean isVideoCasting =
                    ((ShortVideoListActivity) activity).hasVideoForPushingInShortList(device);
            LogUtil.d("NativePlayManager:PlayVideo", "hasVideoForPushingInShortList..." + isVideoCasting);
            if (!isVideoCasting && DeviceUtil.isPushingForDevice(device) && castViewManager.isCast()) {
                uiHandler.sendEmptyMessage(UIHandler.INIT_STATUS_BAR);
                Message msg = mHandler.obtainMessage(CastViewHandler.CAST_STATUS_UPDATE);
                msg.arg1 = 3;
                mHandler.sendMessage(msg);
                uiHandler.sendEmptyMessage(UIHandler.RE_PLAY);
            }
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        checkCastView();
    }

    @Override
    public void onDeviceUpdated(Device device) {

    }

    @Override
    public void onDeviceRemoved(Device device) {
        checkCastView();
    }

    public boolean isVideoPlaying() {
        // Bits 16–30 of the state must equal 1. For example, 0x00010010 gives (0x00010000 >> 16)
        // == 1, so it counts as playing.
        return (pumaPlayer.getState() & 0x7fff0000) >> 16 == 1;
    }

    public boolean isPhonePlaying() {
        // True when there is no cast manager or it is not in cast mode, meaning playback is on the
        // phone.
        if (null == castViewManager || !castViewManager.isCast()) {
            return true;
        }

        return false;
    }

    public void onDeviceItemClick(Device device) {
        checkCastView();
    }

    @Override
    public void onMsgResult(Device device, String result, boolean isPost, int type) {
        if (device != null) {
            LogUtil.e("myVersion518device msg: " + device.toString());
        }
        // Type 99 replies settle the 15 s CAST_TIME_OUT queued by initCastUI. Success cancels it,
        // sends CAST_COMMAND_RECEIVED and pushes the playlist; failure sends CAST_TIME_OUT at once.
        if (type == 99) {
            if (Utils.isOperateSuccess(result)) {
                mHandler.removeMessages(CastViewHandler.CAST_TIME_OUT);
                mHandler.sendEmptyMessage(CastViewHandler.CAST_COMMAND_RECEIVED);
                // The playlist goes out only after the device acknowledges the push.
                pushShortVideoList();
            } else {
                mHandler.removeMessages(CastViewHandler.CAST_TIME_OUT);
                mHandler.sendEmptyMessage(CastViewHandler.CAST_TIME_OUT);
            }
        } else if (type == 22 && isPost) {
            // Progress results from other devices are dropped here, before the cast view sees
            // them.
            if (!Utils.isCurrentDevice(device)) {
                return;
            }
            // Any pending CAST_PROGRESS_UPDATE is dropped, so only the latest result for the current
            // device is handled.
            Message msg = mHandler.obtainMessage(CastViewHandler.CAST_PROGRESS_UPDATE, result);
            mHandler.removeMessages(msg.what);
            mHandler.sendMessage(msg);
        } else if (DeviceUtil.isShowToastTag(type)) {
            if (castViewManager != null) {
                castViewManager.onMsgResult(type, result);
            }
        }
        if (castViewManager != null) {
            castViewManager.toOnMsgResult(isPost, result, type);
        }
    }

    private void pushShortVideoList() {
        if (null == videoInfoListener) {
            return;
        }
        // The host decides which items to send, starting from currentListIndex. A null or empty
        // list sends nothing.
        List<QimoInfo.QimoListItem> videoList = videoInfoListener.getSeriesVideos(currentListIndex);
        if (null == videoList || videoList.size() <= 0) {
            return;
        }
        CmdMapWrap.INSTANCE.sendPlayList(DeviceUtil.getUUID(), videoList);
    }

    private void initScreenParams() {
        // Pixels read once. switchToLandscape later uses screenWidth for the portrait container
        // width.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    private void initVideoView() {
        LogUtil.d("myVersion519", "add surface view callback.");
        svVideo.getHolder().addCallback(this);
        // Container height is 16:9 of the screen width, with integer division first. For example,
        // width 1080 gives 1080 / 16 = 67, then 67 * 9 = 603 rather than 607.
        int height = (activity.getResources().getDisplayMetrics().widthPixels / 16) * 9;
        ViewGroup.LayoutParams lp = flContainer.getLayoutParams();
        lp.height = height;
        flContainer.setLayoutParams(lp);
    }

    /**
     * 初始化播放器SDK
     */
    private void initPlayer() {
        // The lambda shows the loading tip toast and asks LandeRelSoLoadManager to check loading
        // again. prepareVideoClick builds each later player the same way.
        pumaPlayer = new PumaPlayerImpl(new WeakReference<Context>(activity).get(), () -> {
            Utils.showDefaultToast(R.string.loading_play_so_tip);
            LandeRelSoLoadManager.getInstance().checkSoLoad(null);
        });
        // Wraps this manager as IPlayHandleCallback; prepareVideoClick installs it on every new
        // player through appInfo.handler.
        playerHandler = new PlayerHandler(this);
    }

    /**
     * 初始化seek bar数据
     */
    private void initSeekBar() {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags rewrite the time labels here; timer ticks set progress with
                // fromUser false and update the labels themselves.
                if (fromUser) {
                    String time = Utils.formatPlayTime(progress);
                    tvHalfCurrent.setText(time);
                    tvFullCurrent.setText(time);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
                // Drag start position, kept for the DRAG report sent on release.
                startPos = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // isSeeking is cleared before seekTo, so the next 100 ms tick resumes updating
                // progress. The seek itself happens only on release, not while dragging.
                isSeeking = false;
                endPos = seekBar.getProgress();
                int type = ActionContent.DRAG;
                userActionPingBack(new ActionContent().setType(type)
                        .setFrom(startPos + "").setTo(endPos + ""));
                pumaPlayer.seekTo(seekBar.getProgress());
            }
        };
        sbHalfProgress.setOnSeekBarChangeListener(listener);
        sbFullProgressBar.setOnSeekBarChangeListener(listener);
    }

    public void initStatusBar() {
        // Fullscreen is set when the controller is hidden or in portrait, and cleared only in
        // landscape with the controller visible. setFullScreen still refuses fullscreen while
        // casting.
        if (!isControllerVisible() || !isLandscape) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }
    }

    private void detachView(ViewGroup view) {
        // Removes the view from its current parent, so re-adding it to flContainer does not fail
        // for a child that already has a parent.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
    }

    private void addFinishView() {
        // Inflated once and reused; later calls detach it first so it can be added again.
        if (null == finishView) {
            finishView = (ViewGroup) LayoutInflater.from(activity)
                    .inflate(R.layout.native_play_finish_view, flContainer, false);
        } else {
            detachView(finishView);
        }
        SimpleDraweeView ivBg = (SimpleDraweeView) finishView.findViewById(R.id.ivFinishViewBg);
        FrameLayout repaleContainer = (FrameLayout) finishView.findViewById(R.id.flFinishRePlay);
        TextView tvBack = finishView.findViewById(R.id.tvNoWifiBack);
        // Replay removes this view, rebuilds the player and shows the traffic toast.
        repaleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFinishView();
                prepareVideoClick();
                QiyiTrafficManager.INSTANCE.showUseingTrafficFlowToast();
            }
        });

        // Without data the view is not attached, although its replay listener has already been
        // set.
        if (null == mData) return;

        // The background comes from the item's image URL at the "_480_270" size passed to
        // getImagePath.
        FrescoUtils.loadImage(ivBg, Utils.getImagePath(mData.imgUrl, "_480_270"), -1, -1);
        flContainer.addView(finishView);

        setBackClickListener(tvBack);
    }

    private void removeFinishView() {
        if (null != finishView) {
            flContainer.removeView(finishView);
        }
    }

    private void setExtendClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles orientation: landscape goes to portrait, portrait to landscape.
                if (isLandscape) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }

    private void setBackClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In landscape, back only returns to portrait; in portrait it finishes the
                // activity.
                if (isLandscape) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private ViewGroup mobileNetView;

    private void wifiConnected() {
        // The mobile prompt is removed if it was ever created. Otherwise the error view is removed
        // unless it shows loading_error, so a playback error stays up after Wi-Fi returns.
        if (mobileNetView != null) {
            removeMobileNetView();
        } else if (errorView != null) {
            TextView tvTips = (TextView) errorView.findViewById(R.id.tvNoNetTip);
            if (!tvTips.getText().equals(getString(R.string.loading_error))) {
                removeErrorView();
            }
        }
    }

    private void resumePlayClicked() {
        // Resumes in place only when the player still holds the same tvid and the last state was
        // 16; anything else rebuilds the player.
        boolean isSameVideo = false;
        MctoPlayerVideoInfo playerInfo = pumaPlayer.getVideoInfo();
        if (playerInfo != null && playerInfo.tvid != null) {
            isSameVideo = playerInfo.tvid.equals(mData.getTvid());
        }
        if (isSameVideo && playerState == 16) {
            resumeVideo();
        } else {
            prepareVideoClick();
        }
    }

    private void addMobileNetView() {
        // The error view is removed first, so the mobile prompt and the error view are never both
        // shown.
        removeErrorView();
        if (mobileNetView == null) {
            mobileNetView = (ViewGroup) LayoutInflater.from(activity)
                    .inflate(R.layout.native_player_no_wifi, flContainer, false);
        } else {
            detachView(mobileNetView);
        }
        TextView tvBack = mobileNetView.findViewById(R.id.tvNoWifiBack);
        TextView tvPlay = mobileNetView.findViewById(R.id.tvNoWifiPlay);
        ImageView ivExpend = mobileNetView.findViewById(R.id.ivNoWifiExtend);
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeMobileNetView();
                resumePlayClicked();
                // From here on, playFromOutside starts later videos on mobile data without
                // prompting.
                playUnderMobile = true;
            }
        });

        setExtendClickListener(ivExpend);
        setBackClickListener(tvBack);
        flContainer.addView(mobileNetView);
    }

    private void removeMobileNetView() {
        if (mobileNetView != null) {
            flContainer.removeView(mobileNetView);
        }
    }

    private void addErrorView(int type) {
        LogUtil.d("myVersion519 error view present with type: " + type);
        if (null == errorView) {
            errorView = (ViewGroup) LayoutInflater.from(activity)
                    .inflate(R.layout.native_player_no_net, flContainer, false);
        } else {
            detachView(errorView);
        }
        TextView tipView = errorView.findViewById(R.id.tvNoNetTip);
        ImageView ivRefresh = errorView.findViewById(R.id.ivNoNetRefresh);
        ImageView ivExpend = errorView.findViewById(R.id.ivNoNetExtend);
        TextView tvBack = errorView.findViewById(R.id.tvErrorBack);
        // Type 0 (SHOW_PLAY_ERROR_VIEW) shows loading_error; any other type (NET_ERROR passes 1)
        // shows not_net_tip.
        if (type == 0) {
            tipView.setText(getString(R.string.loading_error));
        } else {
            tipView.setText(getString(R.string.not_net_tip));
        }

        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh does nothing while offline, and the error view stays.
                if (!Utils.isConnectNetWork()) {
                    return;
                }
                removeErrorView();
                resumePlayClicked();
            }
        });

        setExtendClickListener(ivExpend);
        setBackClickListener(tvBack);
        flContainer.addView(errorView);
    }

    private void removeErrorView() {
        if (errorView != null) {
            flContainer.removeView(errorView);
        }
    }

    /**
     * 更新surface宽高
     */
    private void updateSurfaceView() {
        updateSurfaceViewRect();
    }

    public void onActivityResume() {
        // Only a video that was playing before onActivityPause is resumed, and its report chain
        // restarts. The result listener is re-registered either way.
        if (isPlayingBeforePause) {
            sendPlayTimerPingBack();
            resumeVideo();
        }
        registerResultListener();
    }

    public void onActivityStop() {
        unRegisterResultListener();
    }

    public void onActivityPause() {
        // Read before pauseVideo changes the player's state, so it records whether the video was
        // playing.
        isPlayingBeforePause = isVideoPlaying();
        pauseVideo();
        // A timer report goes out only if the player was playing before the pause call.
        if (isPlayingBeforePause) {
            sendTimerPingBackImmediately();
        }
    }

    /**
     * 原生播放器所有按钮点击事件回调
     *
     * @param view 点击的view
     */
    @OnClick({
            R.id.ivFullBack, R.id.ivHalfBack, R.id.ivFullCast, R.id.ivHalfLandScape,
            R.id.ivFullPause, R.id.ivFullNext, R.id.ivHalfPause, R.id.flCastPopRight,
            R.id.tvFullResolution, R.id.tvFullEpisode, R.id.rlCastPop, R.id.ivHalfFreeFlowIcon,
            R.id.ivHalfCast, R.id.ivFullFreeFlowIcon
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivFullBack:
                // Full-screen back only requests portrait and reports EXIT_FULL; it does not leave
                // the page.
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                int type = ActionContent.EXIT_FULL;
                userActionPingBack(new ActionContent().setType(type));
                break;
            case R.id.ivHalfBack:
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).finishPage();
                }
                break;
            case R.id.ivFullCast:
            case R.id.ivHalfCast:
                // With the control device offline, the push is queued and the method returns
                // without pausing, reporting or pushing.
                if (DeviceUtil.isOfflineIm(Utils.getControlDevice())) {
                    //设备离线时添加到推送队列
                    QueueParamsItem paramsItem = QueueParamsItem.Companion.create(qiyiPushBuilder);
                    PushQueueController.getInstance().addQueueItem(paramsItem);
                    return;
                }
                CastHalfScreenView.isClickPush = true;
                if (activity instanceof ShortVideoListActivity) {
                    ((ShortVideoListActivity) activity).sendPingbackForPush(currentListIndex);
                    ((ShortVideoListActivity) activity).setOrientationPortrait();
                }
                pushClickPingBack();
                // Local playback is paused before the push starts, so the phone and the device do
                // not both play.
                pauseVideo();
                qiyiPush();
                break;
            case R.id.ivHalfLandScape:
                if (activity == null) {
                    return;
                }
                // Marks the rotation as user-requested on activities that track orientation, then
                // reports ENTER_FULL and requests landscape.
                if (activity instanceof IGetOrientationInfo) {
                    ((IGetOrientationInfo) activity).getOrientation().setExtendClick(true);
                }
                type = ActionContent.ENTER_FULL;
                userActionPingBack(new ActionContent().setType(type));
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.ivFullNext:
                if (videoInfoListener != null) {
                    // The host is asked for the item after currentListIndex; a NEXT report is sent
                    // even without a listener.
                    videoInfoListener.playNextVideo(currentListIndex);
                }
                type = ActionContent.NEXT;
                userActionPingBack(new ActionContent().setType(type));
                break;
            case R.id.ivHalfPause:
            case R.id.ivFullPause:
                playOrPauseVideo();
                break;
            case R.id.flCastPopRight:
            case R.id.rlCastPop:
                rlCastPop.setVisibility(View.GONE);
                break;
            case R.id.tvFullResolution:
                // The popup is rebuilt from resList on each tap. Choosing a rate saves it as the
                // default, switches the stream and re-registers the next movie so it also uses the
                // new bitstream.
                flCastPopRight.removeAllViews();
                type = ActionContent.RES_SWITCH;
                userActionPingBack(new ActionContent().setType(type));
                ViewGroup res =
                        new ResolutionSwitchView(activity, resList, false, null,
                                new IResolutionChooseListener() {
                                    @Override
                                    public void rateChanged(SwitchResListInfo qualityInfo) {
                                        rlCastPop.setVisibility(View.GONE);
                                        currentVideoStream.bitstream = qualityInfo.mResId;
                                        PreferenceUtil.getmInstance()
                                                .setDefaultShortVideoRes(qualityInfo.mResId);
                                        pumaPlayer.switchStream(currentVideoStream, null);
                                        setNextVideo();
                                    }
                                }, currentRes).getResolutionLayout();
                // MATCH_PARENT is replaced by a 200 dp width just below, and the popup is centred
                // vertically.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.width = Utils.dip2px(200);
                res.setLayoutParams(params);
                flCastPopRight.addView(res);
                rlCastPop.setVisibility(View.VISIBLE);
                break;
            case R.id.tvFullEpisode:
                // The episode button only shows a not-available toast.
                Utils.showDefaultToast(R.string.func_not_available);
                break;
            case R.id.ivFullFreeFlowIcon:
            case R.id.ivHalfFreeFlowIcon:
                // Both free-flow icons just show the traffic toast.
                QiyiTrafficManager.INSTANCE.showUseingTrafficFlowToast();
                break;
            default:
                break;
        }
    }

    // 推送点击处理pingback
    private void pushClickPingBack() {
        // With no push data there is no aid or title to report, so nothing is sent.
        if (qiyiPushBuilder == null) {
            return;
        }
        LanderelTrackApi.trackCommon(LanderelTrackApi
                .getSeartTrackMap(LanderelTrackContants.Rpage.PLAY_SHORTV,
                        LanderelTrackContants.Block.PLAYER, "cast", qiyiPushBuilder.getAid(),
                        "iqiyi", "")
                .put("title", qiyiPushBuilder.getTitle())
                .put("action", "click")
                .put("device_num", "" + Utils.getOnlineDeviceNum())
                .build());
    }

    // 播放计时ping
    private void sendPlayTimerPingBack() {
        // Restarts the chain where the flags left off, resetting prevTime first. Nothing sent yet
        // means wait 5 s; only the first sent means 20 s; both sent means 30 s.
        prevTime = System.currentTimeMillis();
        removePingBackMsg();
        if (isFifteenSend) {
            if (isSixtySend) {
                uiHandler.sendEmptyMessageDelayed(UIHandler.PING_BACK_TIMER_HUNDRED, TIMER_HUNDRED * 1000L);
            } else {
                uiHandler.sendEmptyMessageDelayed(UIHandler.PING_BACK_TIMER_SIXTY, TIMER_SIXTY * 1000L);
            }
        } else {
            uiHandler.sendEmptyMessageDelayed(UIHandler.PING_BACK_TIMER_FIFTEEN, TIMER_FIFTEEN * 1000L);
        }
    }

    private void sendFifteenPingBack() {
        // First timed report; it sends tm "5" and queues the 20 s step.
        isFifteenSend = true;
        prevTime = System.currentTimeMillis();
        sendPlayRelatePingBack(VIDEO_TIMER,
                TIMER_FIFTEEN + "");

        removePingBackMsg();
        uiHandler.sendEmptyMessageDelayed(
                UIHandler.PING_BACK_TIMER_SIXTY,
                TIMER_SIXTY * 1000L);
    }

    private void sendSixtyPingBack() {
        // Second timed report; it sends tm "20" and queues the first 30 s step.
        isSixtySend = true;
        prevTime = System.currentTimeMillis();
        sendPlayRelatePingBack(VIDEO_TIMER, TIMER_SIXTY + "");
        removePingBackMsg();
        uiHandler.sendEmptyMessageDelayed(
                UIHandler.PING_BACK_TIMER_HUNDRED,
                TIMER_HUNDRED * 1000L);
    }

    private void sendHundredPingBack() {
        // Requeues itself, so from here a tm "30" report goes out every 30 s until
        // removePingBackMsg or clearPingBackFlag stops it.
        isHundredSend = true;
        prevTime = System.currentTimeMillis();
        sendPlayRelatePingBack(VIDEO_TIMER, TIMER_HUNDRED + "");
        removePingBackMsg();
        uiHandler.sendEmptyMessageDelayed(
                UIHandler.PING_BACK_TIMER_HUNDRED, TIMER_HUNDRED * 1000L);
    }

    /**
     * isScreen is "1" while the current device is casting. tm is attached only to timer reports,
     * and every call also sends the newer report through newPlayPingBack.
     */
    private void sendPlayRelatePingBack(String type, String tm) {
        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        pingBackInfo.setNativeT(type);
        pingBackInfo.setIsScreen(DeviceUtil.isCurrentDeviceCasted() ? "1" : "0");
        if (VIDEO_TIMER.equals(type)) {
            pingBackInfo.setTm(tm);
        }
        PingBackManager.getInstance()
                .sendUserBehaviorPingBackInfo("shortvideo_play", pingBackInfo);

        newPlayPingBack(type, tm);
    }

    private void userActionPingBack(ActionContent content) {
        if (null == content) {
            return;
        }
        // The player's current time is divided by 1000 with the remainder dropped; without a
        // player the start time is 0.
        int startTime = pumaPlayer != null ? (int) (pumaPlayer.getCurrentTime() / 1000) : 0;
        LanderelTrackApi.MapBuilder builderPingBack = LanderelTrackApi
                .getPlayBuilder("5", getStrChannel(), getQipuId(), getPingBackRate(),
                        getPingBackUniqueCode(), startTime);
        // Action code as text; for example, PAUSE sends fa "1" and LIGHT sends "19".
        builderPingBack.put("fa", content.type + "");

        if (content.type == ActionContent.DRAG) {
            builderPingBack.put("drgfr", content.from).put("drgto", content.to);
        }

        LanderelTrackApi.trackCommon(builderPingBack.build());
    }

    // 新的ping back埋点
    private void newPlayPingBack(String type, String tm) {
        String channel = "";
        String albumId = "";

        if (qiyiPushBuilder != null) {
            channel = qiyiPushBuilder.getChannel();
            albumId = qiyiPushBuilder.getAid();
        }

        String rate = getPingBackRate();
        int startTime = pumaPlayer != null ? (int) (pumaPlayer.getCurrentTime() / 1000) : 0;
        // The builder always gets VIDEO_START as its first argument. The switch then adds "t" for
        // end, timer and interrupt reports; a start report adds no "t".
        LanderelTrackApi.MapBuilder builderPingBack = LanderelTrackApi
                .getPlayBuilder(VIDEO_START, channel, albumId, rate, getPingBackUniqueCode(),
                        startTime);
        switch (type) {
            case VIDEO_END:
                builderPingBack.put("t", VIDEO_END).put(END_TYPE, "1");
                break;
            case VIDEO_TIMER:
                builderPingBack.put("t", VIDEO_TIMER).put("tm", tm);
                break;
            case VIDEO_INTERUPT:
                builderPingBack.put("t", VIDEO_INTERUPT);
                break;
            default:
                break;
        }

        LanderelTrackApi.trackCommon(builderPingBack.build());
    }

    // 退出时当前状态ping back
    private void killPlayerPingBack() {
        // Exit report sent on release, with the end type "3".
        int startTime = pumaPlayer != null ? (int) (pumaPlayer.getCurrentTime() / 1000) : 0;
        LanderelTrackApi.trackCommon(LanderelTrackApi
                .getPlayBuilder(VIDEO_END, getStrChannel(), getQipuId(), getPingBackRate(),
                        getPingBackUniqueCode(),
                        startTime)
                .put(END_TYPE, "3")
                .build());
    }

    private String getPingBackRate() {
        String rate;
        // Uses the rate code of the current stream when known. For example, bitstream 500 gives
        // "4"; an unknown stream or a null currentVideoStream gives "2".
        if (currentVideoStream != null &&
                resForPingBack.get(currentVideoStream.bitstream) != null) {
            rate = resForPingBack.get(currentVideoStream.bitstream) + "";
        } else {
            rate = 2 + "";
        }
        return rate;
    }

    // 获取唯一标示ping back使用
    private String getPingBackUniqueCode() {
        // Derived from the aid's hashCode, so reports for the same aid share one code.
        return getQipuId().hashCode() + "";
    }

    private String getQipuId() {
        return qiyiPushBuilder == null ? "" : qiyiPushBuilder.getAid();
    }

    private String getStrChannel() {
        return qiyiPushBuilder == null ? "" : qiyiPushBuilder.getChannel();
    }

    private void addEpisodeView() {
        // Added only when the activity can supply an episode view, which is then widened to 300
        // dp.
        if (activity instanceof IGetCastEpisodeView) {
            ViewGroup viewGroup = ((IGetCastEpisodeView) activity).getEpisodeView();
            flCastPopRight.addView(viewGroup);
            ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
            params.width = Utils.dip2px(300);
            viewGroup.setLayoutParams(params);
        }
    }

    /**
     * 横竖屏切换
     */
    public void switchToLandscape(boolean isLandscape) {
        // Half-screen overlays show only in portrait and full-screen overlays only in landscape.
        rlNativePlayHalfTop.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        rlNativePlayHalfBottom.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        rlNativePlayFullTop.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        rlNativePlayFullBottom.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams lp = flContainer.getLayoutParams();
        this.isLandscape = isLandscape;
        if (isLandscape) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // In landscape the next button is recoloured to show whether a next item exists.
            updateNextIcon();
        } else {
            // Portrait clears fullscreen and sizes the container to screenWidth at 16:9. For
            // example, 720 gives (720 * 9) / 16 = 405.
            setFullScreen(false);
            lp.width = screenWidth;
            lp.height = (lp.width * 9) / 16;
            hideFullView();
        }
        // updateSurfaceViewRect posts its work to the main thread, so the surface is resized after
        // this method has set the container's layout.
        updateSurfaceViewRect();
        flContainer.setLayoutParams(lp);
        // The cast view is re-applied for the new layout, based on whether the video is being
        // cast.
        castViewManager.switchCastView(Utils.checkIsCastedVideo(getTvid(), getTvid()));
        uiHandler.removeMessages(UIHandler.HIDE_CONTROLLER_BAR);
        // Any pending hide is replaced, so the overlays shown for the new orientation hide 5 s
        // from now.
        uiHandler.sendEmptyMessageDelayed(UIHandler.HIDE_CONTROLLER_BAR, TIME_TO_HIDE_CONTROLLER_BAR);
        updateHalfFreeFlowIcon();
        updateFullFreeFlowIcon();
    }

    private void hideFullView() {
        if (rlCastPop.getVisibility() == View.VISIBLE) {
            rlCastPop.setVisibility(View.GONE);
        }
    }

    private void updateNextIcon() {
        if (null == videoInfoListener) {
            return;
        }
        NativePlayData nextNativePlayData = videoInfoListener.isNextVideo(currentListIndex);
        // A next item exists when the returned data has an image URL. isNextVideo must not return
        // null, because imgUrl is read directly.
        boolean canPlayNext = null != nextNativePlayData.imgUrl;

        if (canPlayNext) {
            ViewUtil.setColorForView(ivFullNext, Utils.getResources().getColor(com.beizi.fusion.R.color.white));
        } else {
            ViewUtil.setColorForView(ivFullNext, Utils.getResources().getColor(R.color.c_adadad));
        }
    }

    private String getTvid() {
        return mData == null ? "" : mData.getTvid();
    }

    private void playOrPauseVideo() {
        // State is read back from the tag updatePausePlayView stores on ivHalfPause. The portrait
        // _btn_player tag means paused, so play; any other tag, or none (-1), means pause.
        int ves = -1;
        if (ivHalfPause.getTag() != null) {
            ves = (int) ivHalfPause.getTag();
        }
        if (R.drawable.qiyi_sdk_play_portrait_btn_player == ves) {
            // Resuming plays, sends RESUME, restarts the report chain and switches the buttons to
            // the pause icon.
            pumaPlayer.play();
            userActionPingBack(new ActionContent().setType(ActionContent.RESUME));
            sendPlayTimerPingBack();
            updatePausePlayView(false);
        } else {
            // 暂停时强制延迟发送一次
            removePingBackMsg();
            // The elapsed-time report is sent only if the player was really playing, before
            // pauseVideo stops it.
            if (isVideoPlaying()) {
                sendTimerPingBackImmediately();
            }
            pauseVideo();
        }
    }

    private void pauseVideo() {
        // Every call sends a PAUSE report, including pauses from NET_ERROR, NET_MOBILE, casting
        // and activity pause.
        pumaPlayer.pause();
        updatePausePlayView(true);
        userActionPingBack(new ActionContent().setType(ActionContent.PAUSE));
    }

    private void resumeVideo() {
        // After an error, resume rebuilds the player through prepareVideoClick, because the old
        // one cannot simply continue.
        if (isPlayError) {
            prepareVideoClick();
        } else {
            pumaPlayer.resume();
            updatePausePlayView(false);
            userActionPingBack(new ActionContent().setType(ActionContent.RESUME));
        }
    }

    // 距离上次ping back之间的差值
    private void sendTimerPingBackImmediately() {
        // With no earlier timestamp, prevTime becomes now, so the report carries "0".
        if (prevTime == 0) {
            prevTime = System.currentTimeMillis();
        }

        // Whole seconds since the last report or chain start. For example, 12 500 ms elapsed gives
        // "12".
        String time = (System.currentTimeMillis() - prevTime) / 1000 + "";
        sendPlayRelatePingBack(VIDEO_TIMER, time);
        // 清除消息队列
        removePingBackMsg();
    }

    private void clearPingBackFlag() {
        // Resetting the flags makes the next sendPlayTimerPingBack start again at the 5 s step.
        isFifteenSend = false;
        isSixtySend = false;
        isHundredSend = false;
        removePingBackMsg();
    }

    private void removePingBackMsg() {
        // Removes all three steps, so at most the step queued afterwards is pending.
        uiHandler.removeMessages(UIHandler.PING_BACK_TIMER_FIFTEEN);
        uiHandler.removeMessages(UIHandler.PING_BACK_TIMER_SIXTY);
        uiHandler.removeMessages(UIHandler.PING_BACK_TIMER_HUNDRED);
    }

    private void updatePausePlayView(final boolean isPlaying) {
        // Player callbacks can call this off the main thread, so it reposts itself there before
        // touching views.
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(NativePlayManager.class.hashCode(), new Action1<Integer>() {
                @Override
                public void invoke(Integer param) {
                    updatePausePlayView(isPlaying);
                }
            });
            return;
        }
        // true is passed when pausing and selects the _btn_player drawables; false is passed when
        // playing or starting and selects _btn_pause. The tags mirror the drawables for
        // playOrPauseVideo.
        ivFullPause.setBackgroundResource(isPlaying ? R.drawable.qiyi_sdk_play_landscape_btn_player
                : R.drawable.qiyi_sdk_play_landscape_btn_pause);
        ivHalfPause.setBackgroundResource(isPlaying ? R.drawable.qiyi_sdk_play_portrait_btn_player
                : R.drawable.qiyi_sdk_play_portrait_btn_pause);
        ivFullPause.setTag(isPlaying ? R.drawable.qiyi_sdk_play_landscape_btn_player
                : R.drawable.qiyi_sdk_play_landscape_btn_pause);
        ivHalfPause.setTag(isPlaying ? R.drawable.qiyi_sdk_play_portrait_btn_player
                : R.drawable.qiyi_sdk_play_portrait_btn_pause);
    }

    /**
     * 释放资源
     */
    public void onReleaseData() {
        if (pumaPlayer != null) {
            // The player is released first, then the progress timer is stopped under the same lock
            // that setPlayTimerView uses.
            pumaPlayer.release();
        }

        synchronized (NativePlayManager.class) {
            if (timer != null) {
                timer.cancel();
            }
        }
        // Drops every pending UI message, including queued timed reports and hides, so no handler
        // call runs after release.
        uiHandler.removeCallbacksAndMessages(null);
        isFinished = true;
        setEarphoneMute(false);
        // Clears main-thread actions reposted under the class hash code, which is also MSG_CODE.
        MainHandleUtil.getInstance().removeMsg(NativePlayManager.class.hashCode());
        unRegisterResultListener();
        killPlayerPingBack();
        // With the listener cleared, next-item, last-video and playlist logic return early from
        // here on.
        videoInfoListener = null;
    }

    @Override
    public boolean isFinished() {
        return isFinished;
    }

    @Override
    public CastViewManager getCastViewManager() {
        return castViewManager;
    }

    @Override
    public int getChannel() {
        // -1 when there is no data, otherwise the item's channel parsed by Utils.myParseChannel.
        int i = -1;
        if (mData != null) {
            i = Utils.myParseChannel(mData.getChannel());
        }
        return i;
    }

    @Override
    public int getHalfViewTop() {
        return 0;
    }

    @Override
    public void setCastPosition(long position) {
        LogUtil.d("myVersion519 set cast postion: " + position);
        // Stored with the device's duration, so isCastFinish can later compare the two.
        castPosition = position;
        castDuration = DeviceUtil.getDuration();
    }

    private void showLoading(final boolean isShow) {
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(MSG_CODE, new Action1<Integer>() {
                @Override
                public void invoke(Integer param) {
                    showLoading(isShow);
                }
            });
            return;
        }
        // Loading is shown only when not casting; any hide request, or a show during casting,
        // removes the view.
        if (isShow && !isCastVideo()) {

            if (loadView == null && activity != null) {
                loadView = (ViewGroup) LayoutInflater
                        .from(activity)
                        .inflate(R.layout.native_play_laoding, flContainer,
                                false);
            } else {
                detachView(loadView);
            }
            LogUtil.d("myVersion519 add loading view.");
            flContainer.addView(loadView);
            ImageView ivLoading = (ImageView) loadView.findViewById(R.id.ivLoadImg);
            // The loading animation plays in the reused loading view on each show.
            TvgApngImageLoader.getInstance().displayApng("assets://apng/loading.png", ivLoading,
                    new ApngImageLoader.ApngConfig(0, true, true));
        } else {
            flContainer.removeView(loadView);
        }
    }

    private boolean isCastVideo() {
        return castViewManager != null && castViewManager.isCast();
    }

    private boolean isCastFinish() {
        LogUtil.d("myVersion519 castPostion: " + castPosition + " castDuration: " + castDuration);
        // True only on the last item with more than 95% watched. For example, 96 000 of 100 000
        // gives 0.96, so true. castPosition is reset, so a second call in a row returns false.
        boolean isFinish =
                isLastVideo() && ((double) (1.0 * castPosition / castDuration) > 0.95);
        castPosition = 0L;
        return isFinish;
    }

    private boolean isLastVideo() {
        if (videoInfoListener == null) {
            return false;
        }
        // The current item is last when the host returns no image URL for the next one.
        boolean isLastVideo = videoInfoListener.isNextVideo(currentListIndex).imgUrl == null;
        return isLastVideo;
    }

    private void toastMessage(final String toast) {
        // Reposts to the main thread so the toast can be called from any thread.
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(MSG_CODE, new Action1<Integer>() {
                @Override
                public void invoke(Integer param) {
                    toastMessage(toast);
                }
            });
            return;
        }
        Utils.showDefaultToast(toast);
    }

    private long castPosition;
    private long castDuration;
    private CastViewHandler mHandler;

    @Override
    public void videoSizeChanged(int arg0, int arg1, int widht, int height) {
        LogUtil.d("myVersion518 x: " + arg0 + " y: " + arg1 + " width: " + widht + " height: " +
                height);
    }

    @Override
    public void onError(MctoPlayerError mctoPlayerError) {
        // The elapsed time is reported and the error flag set before the null check, so a null
        // error still makes the next resume rebuild the player.
        sendTimerPingBackImmediately();
        isPlayError = true;
        if (null == mctoPlayerError) {
            LogUtil.e("myVersion519 error info null......");
            return;
        }
        // Which view appears depends on connectivity: connected gives the playback-error view,
        // offline pauses and gives the no-network view.
        if (Utils.isConnectNetWork()) {
            uiHandler.sendEmptyMessage(UIHandler.SHOW_PLAY_ERROR_VIEW);
        } else {
            uiHandler.sendEmptyMessage(UIHandler.NET_ERROR);
        }

        LogUtil.e("myVersion518 onError  business: " + mctoPlayerError.business + " type: " +
                mctoPlayerError.type + " details: " +
                mctoPlayerError.details);
        LandeRelSoLoadManager.getInstance().checkSoLoad(null);
    }

    @Override
    public void onStart() {
        LogUtil.d("myVersion518 onStart.");
        // Start hides loading, shows the pause icon, shows the controller (the handler queues its
        // hide), clears the error and finish views, and restarts the report chain.
        showLoading(false);
        updatePausePlayView(false);
        uiHandler.removeMessages(UIHandler.HIDE_CONTROLLER_BAR);
        uiHandler.sendEmptyMessage(UIHandler.SHOW_CONTROLLER_BAR);
        uiHandler.sendEmptyMessage(UIHandler.HIDE_PLAY_ERROR_VIEW);
        uiHandler.sendEmptyMessage(UIHandler.REMOVE_FINISH_VIEW);
        sendPlayTimerPingBack();
    }

    @Override
    public void onPrepared() {
        // isPrepared is set first so onWaiting can report elapsed time. Loading stays until
        // onStart, and the earphone is muted only when its status is 2.
        isPrepared = true;
        LogUtil.d("myVersion518 onPrepared.");
        showLoading(true);
        updateSurfaceViewRect();
        updateResolutionView();
        updateTitleView();
        setProgressEnable(true);
        setEarphoneMute(true);
        updateFullFreeFlowIcon();
        updateHalfFreeFlowIcon();
    }

    @Override
    public void onWaiting(boolean isWaiting) {
        LogUtil.d("myVersion518onWaiting.");
        if (isWaiting) {
            showLoading(true);
            if (isPrepared) {
                sendTimerPingBackImmediately();
            }
        } else {
            showLoading(false);
            sendPlayTimerPingBack();
        }
    }

    @Override
    public void onNotifyStreamState(int type, MctoPlayerMovieSetting movieSetting,
                                    MctoPlayerMovieSetting movieSetting2) {
        // Types 0 and 1 take the new bitstream from the second setting and update only the label.
        // Type -1 re-reads the stream and rebuilds the resolution list.
        if(type == 0 || type == 1){
            if(movieSetting2 != null && movieSetting2.bitstream != null)
            {
                currentRes = movieSetting2.bitstream.bitstream;
                updateCurrentResView();
            }
        }else if(type == -1){
            currentRes = pumaPlayer.getCurrentStream();
            updateResolutionView();
        }
    }

    @Override
    public void onPlayerStateChanged(int state) {
        // Only the low 16 bits are kept. For example, 0x00010010 gives 16, which starts the
        // progress timer.
        playerState = state & 0XFFFF;
        setPlayTimerView(playerState);
    }

    private void setEarphoneMute(boolean mute) {
        // Mute and unmute apply only when the earphone status is 2; otherwise nothing changes.
        if (DeviceUtil.getEarphoneStatus() != 2) {
            return;
        }
        if (mute) {
            EarphoneManager.getmInstance().mute();
        } else {
            EarphoneManager.getmInstance().unMute();
        }
    }

    private void updateTitleView() {
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(MSG_CODE, new Action1<Integer>() {
                @Override
                public void invoke(Integer param) {
                    updateTitleView();
                }
            });
            return;
        }
        // An empty title is shown when there is no data.
        tvFullTitle.setText(mData == null ? "" : mData.getTitle());
    }

    private void updateResolutionView() {
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(MSG_CODE, new Action1<Integer>() {
                @Override
                public void invoke(Integer param) {
                    updateResolutionView();
                }
            });
            return;
        }
        // Streams are looked up for the current audio track. If none come back, the first track
        // the player reports is tried instead.
        MctoPlayerVideostream[] streams = pumaPlayer.getVideoStreams(audioTrack);
        currentRes = pumaPlayer.getCurrentStream();

        if (CollectionUtils.isNullOrEmpty(streams)) {
            MctoPlayerAudioTrackLanguage[] audios = pumaPlayer.getAudioTracks();
            if (audios != null && audios.length > 0) {
                streams = pumaPlayer.getVideoStreams(audios[0]);
            }
        }
        // The label refreshes even when no streams are found; the list is left unchanged in that
        // case.
        updateCurrentResView();
        if (null == streams) {
            return;
        }
        resList.clear();
        for (MctoPlayerVideostream stream : streams) {
            SwitchResListInfo info = new SwitchResListInfo();
            info.mResId = stream.bitstream;
            info.mResName = resolutionMap.get(stream.bitstream);
            if (stream.bitstream == currentRes) {
                currentVideoStream = stream;
            }
            resList.add(info);
        }
        // Sorted by descending id, for example 800, 600, 400, 200, so the highest quality comes
        // first in the popup.
        Collections.sort(resList, new Comparator<SwitchResListInfo>() {
            @Override
            public int compare(SwitchResListInfo o1, SwitchResListInfo o2) {
                return o2.mResId.compareTo(o1.mResId);
            }
        });
    }

    private void presentControllerBar(boolean isPresent) {
        LogUtil.d("myVersion519", " is present controller bar: " + isPresent);
        // While seeking, a hide request queues another one 5 s later; the hide below is skipped.
        if (!isPresent && isSeeking) {
            // Hiding is deferred another 5 s while a drag is in progress.
            uiHandler.sendEmptyMessageDelayed(UIHandler.HIDE_CONTROLLER_BAR, TIME_TO_HIDE_CONTROLLER_BAR);
            return;
        }
        // In landscape, hiding removes both full bars and enters fullscreen, and showing does the
        // reverse. In portrait, fullscreen is always cleared, hiding removes only the bottom bar,
        // and showing restores both.
        if (isLandscape) {
            if (rlNativePlayFullTop.getVisibility() == View.VISIBLE) {
                if (!isPresent) {
                    setFullScreen(true);
                    rlNativePlayFullTop.setVisibility(View.GONE);
                    rlNativePlayFullBottom.setVisibility(View.GONE);
                }
            } else {
                if (isPresent) {
                    setFullScreen(false);
                    rlNativePlayFullTop.setVisibility(View.VISIBLE);
                    rlNativePlayFullBottom.setVisibility(View.VISIBLE);
                    updateFullFreeFlowIcon();
                }
            }
        } else {
            setFullScreen(false);
            if (rlNativePlayHalfBottom.getVisibility() == View.VISIBLE) {
                if (!isPresent) {
                    rlNativePlayHalfBottom.setVisibility(View.GONE);
                }
            } else {
                if (isPresent) {
                    rlNativePlayHalfTop.setVisibility(View.VISIBLE);
                    rlNativePlayHalfBottom.setVisibility(View.VISIBLE);
                    updateHalfFreeFlowIcon();
                }
            }
        }
    }

    private void updateHalfFreeFlowIcon() {
        if (ivHalfFreeFlowIcon != null) {
            ivHalfFreeFlowIcon.setImageDrawable(ViewUtil.getFreeFlowDrawable());
            // Icons are visible only while direct flow is valid, otherwise invisible. The drawable
            // is refreshed each time.
            ivHalfFreeFlowIcon.setVisibility(QiyiTrafficManager.INSTANCE.isDirectFlowValid() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void updateFullFreeFlowIcon() {
        if (ivFullFreeFlowIcon != null) {
            ivFullFreeFlowIcon.setImageDrawable(ViewUtil.getFreeFlowDrawable());
            ivFullFreeFlowIcon.setVisibility(QiyiTrafficManager.INSTANCE.isDirectFlowValid() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setFullScreen(boolean isFullScreen) {
        if (activity == null) {
            return;
        }
        // Fullscreen is refused while casting, so the status bar stays over the cast view.
        if (isFullScreen && !castViewManager.isCast()) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(params);
        }
    }

    private void showOrHideControllerBar() {
        LogUtil.d("myVersion519in show or hide controller bar.");
        // Toggles the overlays. Showing them queues a hide 5 s later after dropping any older
        // hide.
        if (isControllerVisible()) {
            presentControllerBar(false);
        } else {
            presentControllerBar(true);
            uiHandler.removeMessages(UIHandler.HIDE_CONTROLLER_BAR);
            uiHandler.sendEmptyMessageDelayed(UIHandler.HIDE_CONTROLLER_BAR, TIME_TO_HIDE_CONTROLLER_BAR);
        }
    }

    private boolean isControllerVisible() {
        // Either bottom bar being visible counts as the controller being shown.
        return rlNativePlayFullBottom.getVisibility() == View.VISIBLE || rlNativePlayHalfBottom.getVisibility() == View.VISIBLE;
    }

    private void updateCurrentResView() {
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(MSG_CODE, new Action1<Integer>() {
                @Override
                public void invoke(Integer param) {
                    updateCurrentResView();
                }
            });
            return;
        }
        // Ids missing from resolutionMap leave the label empty.
        tvFullResolution.setText(resolutionMap.get(currentRes));
    }

    private void updateSurfaceViewRect() {
        // Video info is read now, but layout happens in the posted action; without info the
        // surface keeps its size.
        final MctoPlayerVideoInfo videoInfo = pumaPlayer.getVideoInfo();

        MainHandleUtil.getInstance().send(NativePlayManager.class.hashCode(), new Action1<Integer>() {
            @Override
            public void invoke(Integer param) {
                if (videoInfo == null) {
                    LogUtil.e("myVersion518", "video info is null.");
                    return;
                }
                int height = videoInfo.height;
                int width = videoInfo.width;
                // screenW is the short side and screenH the long side, whatever the current
                // orientation.
                int screenW = Math.min(Utils.getScreenWidth(), Utils.getScreenHeight());
                int screenH = Math.max(Utils.getScreenWidth(), Utils.getScreenHeight());

                ViewGroup.LayoutParams videoParams = svVideo.getLayoutParams();
                if (isLandscape) {
                    if (height == 0 || width == 0) {
                        videoParams.width = screenH;
                        videoParams.height = screenW;
                    } else {
                        // Compares aspect ratios without division. For example, 1920x1080 on a
                        // 1080x2340 screen: sw = 2 073 600 < sh = 2 527 200, so width = 2 073 600
                        // / 1080 = 1920 and height = 1080, with bars at the sides.
                        int sw = width * screenW;
                        int sh = height * screenH;
                        if (sw > sh) {
                            videoParams.width = screenH;
                            videoParams.height = sh / width;
                        } else {
                            videoParams.width = sw / height;
                            videoParams.height = screenW;
                        }
                    }
                } else {
                    // Portrait always uses 16:9 of the short side, ignoring the video's own size.
                    videoParams.width = screenW;
                    videoParams.height = (screenW * 9) / 16;
                }
                svVideo.setLayoutParams(videoParams);
            }
        });

    }

    public int getHeight() {
        // Used as the divisor for vertical gestures: the screen height in landscape, the container
        // height in portrait.
        return isLandscape ? getScreenHeight() : flContainer.getHeight();
    }

    public int getWidth() {
        return getScreenWidth();
    }

    private int getScreenWidth() {
        if (activity == null) {
            return Utils.getScreenWidth();
        } else {
            return activity.getResources().getDisplayMetrics().widthPixels;
        }
    }

    private int getScreenHeight() {
        if (activity == null) {
            return Utils.getScreenHeight();
        } else {
            return activity.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * 计时器设置播放信息
     */
    private void setPlayTimerView(int playerState) {
        // State 16 registers the next movie, replaces the timer, records the duration, sends a
        // start report and posts progress updates to the main thread every 100 ms.
        if (16 == playerState) {
            setNextVideo();
            synchronized (NativePlayManager.class) {
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                playDuration = (int) pumaPlayer.getDuration();
                sendPlayRelatePingBack(VIDEO_START, "");
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        MainHandleUtil.getInstance().send(NativePlayManager.class.hashCode(), new Action1<Integer>() {
                            @Override
                            public void invoke(Integer param) {
                                // Skipped while dragging, so the user's thumb position is not
                                // overwritten.
                                if (isSeeking) {
                                    return;
                                }
                                playCurrent = (int) pumaPlayer.getCurrentTime();
                                sbHalfProgress.setMax(playDuration);
                                sbHalfProgress.setProgress(playCurrent);
                                sbFullProgressBar.setMax(playDuration);
                                sbFullProgressBar.setProgress(playCurrent);
                                String playCurrentStr = Utils.formatPlayTime(playCurrent);
                                String playDurationStr = Utils.formatPlayTime(playDuration);
                                tvHalfCurrent.setText(playCurrentStr);
                                tvHalfDuration.setText(playDurationStr);
                                tvFullCurrent.setText(playCurrentStr);
                                tvFullDuration.setText(playDurationStr);
                            }
                        });

                    }
                }, 0, 100);
            }
        } else if (32 == playerState) {
            // The index moves on first, so playNext asks for index - 1. For example, 3 becomes 4,
            // and then isNextVideo(3) and playNextVideo(3) are called.
            currentListIndex++;
            playNext();
            // 统计终点
            sendPlayRelatePingBack(VIDEO_END, "");
        } else if (128 == playerState) {
            // 统计退出
            sendPlayRelatePingBack(VIDEO_END, "");
        }
    }

    private void setNextVideo() {
        if (videoInfoListener == null) {
            return;
        }
        // Builds the same movie parameters as startVideo for the host's next item, with the saved
        // default bitstream. Nothing is registered when that item has no tvid.
        NativePlayData nativePlayData = videoInfoListener.isNextVideo(currentListIndex);
        MctoPlayerMovieParams params = new MctoPlayerMovieParams();
        params.type = 1;
        params.tvid = nativePlayData.getTvid();
        params.vid = "";
        params.is_charge = nativePlayData.payMark == 0 ? false : true;
        params.filename = nativePlayData.getTitle();

        MctoPlayerVideostream videoStream = new MctoPlayerVideostream();
        videoStream.bitstream = PreferenceUtil.getmInstance().getDefaultShortVideoRes();
        videoStream.hdr_type = 0;
        videoStream.extend_info = "{}";

        MctoPlayerMovieSetting setting = new MctoPlayerMovieSetting();
        setting.bitstream = videoStream;
        setting.audiotrack_lang = audioTrack;

        params.player_movie_setting = setting;

        if (!Utils.isEmptyOrNull(params.tvid)) {
            // The next movie always starts from 0.
            params.start_time = 0;
            CupidEpisodeParam cupidEpisodeParam = new CupidEpisodeParam(
                    CupidPageType.PAGE_TYPE_PLAY.value(),
                    CupidPlaybackScene.PLAYBACK_SCENE_CONTINUED.value(),
                    (short) 0,
                    false, false,
                    params.tvid,
                    0L,
                    2,
                    0, 0L);
            params.cupid_vvid = Cupid.initCupidEpisode(cupidEpisodeParam);
            pumaPlayer.setNextMovie(params);
        }
    }

    private void playNext() {
        // Reached from player callbacks, so it reposts to the main thread first.
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(MSG_CODE, new Action1<Integer>() {
                @Override
                public void invoke(Integer param) {
                    playNext();
                }
            });
            return;
        }
        if (videoInfoListener != null) {
            LogUtil.d("myVersion519 current index: " + currentListIndex);
            NativePlayData data = videoInfoListener.isNextVideo(currentListIndex - 1);
            if (null != data.imgUrl) {
                LogUtil.d("myVersion519in next video.");
                videoInfoListener.playNextVideo(currentListIndex - 1);
                // Progress is disabled until the next onPrepared, and the report flags are reset
                // so the new video's chain starts at 5 s.
                setProgressEnable(false);
                clearPingBackFlag();
                showLoading(true);
            } else {
                // When no next item exists, the finish view with replay is shown.
                uiHandler.sendEmptyMessage(UIHandler.NO_VIDEO_TO_PLAY);
            }
        }
    }

    private void setProgressEnable(final boolean enable) {
        if (!Utils.checkRuningMainThread()) {
            MainHandleUtil.getInstance().send(MSG_CODE, new Action1<Integer>() {
                @Override
                public void invoke(Integer param) {
                    setProgressEnable(enable);
                }
            });
            return;
        }
        sbHalfProgress.setEnabled(enable);
        sbFullProgressBar.setEnabled(enable);
    }

    private void updateData(NativePlayData data, int curIndex) {
        if (data == null) {
            return;
        }
        LogUtil.d("myVersion519 update data title: " + data.getTitle() + " tvid: " + data.getTvid());
        // Sets the index without starting playback, unlike playFromOutside.
        currentListIndex = curIndex;
        updateDataWithoutIndex(data);
    }

    private void updateDataWithoutIndex(NativePlayData data) {
        // Replacing the data also rebuilds the push builder, which resets progress to "0".
        mData = data;
        initQiyiPushBuilder();
    }

    public void playFromOutside(NativePlayData data, int curIndex) {
        LogUtil.d("myVersion519in play from outside curIndex: " + currentListIndex + " newIndex: " + curIndex);
        // The old video's elapsed time is flushed and the chain reset only while something is
        // actually playing, before the data is replaced.
        if (isPrepared && isVideoPlaying()) {
            clearPingBackFlag();
            sendTimerPingBackImmediately();
        }
        // Data is replaced before the short-video ping back runs, so it and the push builder
        // carry the new tvid.
        updateDataWithoutIndex(data);
        if (null == pingBackWrapManager) {
            pingBackWrapManager = new PingBackWrapManager();
        }
        // The list-position ping back uses curIndex + 1, so the first item reports "1"; it is sent
        // even when the index is unchanged.
        pingBackWrapManager.sendShortVideoPingBack(mData.getTvid(), mData.getAid(), (curIndex + 1) + "");

        // Re-selecting the current index stops here and does not restart playback or pushing.
        if (curIndex == currentListIndex) {
            return;
        }
        currentListIndex = curIndex;

        // While casting, the new item is pushed. If the device already plays this album, it is
        // attached to. Otherwise local play starts, unless a mobile prompt is due: on mobile data,
        // not yet allowed, and without direct flow.
        if (castViewManager.isCast()) {
            qiyiPush();
        } else if (isCastedShortVideo(data)) {
            LogUtil.d("myVersion519 same short cast album.");
            processSameShortVideoAlbum();
        } else {
            uiHandler.sendEmptyMessage(UIHandler.UPDATE_NEXT_ICON);
            if (Utils.isConnectNetWork() && !Utils.isConnectWifi() && !playUnderMobile && !QiyiTrafficManager.INSTANCE.isDirectFlowValid()) {
                uiHandler.sendEmptyMessage(UIHandler.NET_MOBILE);
            } else {
                prepareVideoClick();
                QiyiTrafficManager.INSTANCE.showUseingTrafficFlowToast();
            }
        }
    }

    private void processSameShortVideoAlbum() {
        String tvid = DeviceUtil.getDeviceTvid();
        String currentTvid = mData.getTvid();
        // If the device already plays this tvid, the cast UI is attached and state is requested
        // with code 35; otherwise the item is pushed.
        if (!Utils.isEmptyOrNull(tvid) && !Utils.isEmptyOrNull(currentTvid) && currentTvid.equals(tvid)) {
            showLoading(false);
            castViewManager.castInit();
            ControlPointManager.getmInstance().getPlayStateMsg(DeviceUtil.getUUID(), 35);
        } else {
            qiyiPush();
        }
        setEarphoneMute(false);
    }

    private boolean isCastedShortVideo(NativePlayData nextData) {
        String deviceDocId = DeviceUtil.getDeviceDocId();
        String nextDocId = nextData.getDocId();
        String deviceSession = DeviceUtil.getDeviceSession();
        // Matches when both doc ids are non-empty and equal and the device session contains the
        // same marker string that getPushSessionMarker returns here. A list activity that is
        // pushing also counts.
        boolean hasSameDocId = !Utils.isEmptyOrNull(deviceDocId) && !Utils.isEmptyOrNull(nextDocId)
                && nextDocId.equals(deviceDocId) && !Utils.isEmptyOrNull(deviceSession) &&
                deviceSession.contains("tvguoapp_short#");
        boolean pushingShortVideoList = false;
        if (activity instanceof ShortVideoListActivity) {
            pushingShortVideoList = ((ShortVideoListActivity) activity).isPushingShortVideo();
        }
        return hasSameDocId || pushingShortVideoList;
    }

    public void onNetChange(int networkType, NetworkInfo.DetailedState state) {
        LogUtil.d("myVersion519netState changed netwrokType: " + networkType + " state: " +
                state);

        // Disconnect pauses and shows the no-network view; Wi-Fi resumes or re-prepares; mobile
        // may pause behind the mobile prompt.
        if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            uiHandler.sendEmptyMessage(UIHandler.NET_ERROR);
        } else if (networkType == ConnectivityManager.TYPE_WIFI && state == NetworkInfo
                .DetailedState.CONNECTED) {
            uiHandler.sendEmptyMessage(UIHandler.WIFI_CONNECTED);
        } else if (networkType == ConnectivityManager.TYPE_MOBILE && state == NetworkInfo
                .DetailedState.CONNECTED) {
            uiHandler.sendEmptyMessage(UIHandler.NET_MOBILE);
        }
    }

    public void updateDataFromOutside(NativePlayData data, int curIndex) {
        updateData(data, curIndex);
    }

    public void onItemClickForListView() {
        uiHandler.sendEmptyMessage(UIHandler.HIDE_POP_VIEW);
    }

    private void qiyiPush() {
        // qiyiPushBuilder must be set, which happens once data has been given. The cast UI starts
        // only if the push succeeds, while the earphone is unmuted in every case.
        qiyiVideoPush = qiyiPushBuilder.build(activity);
        if (qiyiVideoPush != null && qiyiVideoPush.push()) {
            initCastUI();
        }
        setEarphoneMute(false);
    }

    @Override
    public void onTrialWatching() {
    }

    public void setCastFailedView() {
        mHandler.sendEmptyMessage(CastViewHandler.CAST_FAILED);
    }

    public void castFinish() {
        // RE_PLAY restores local playback or the finish view, and CAST_TIME_OUT clears the cast
        // view.
        uiHandler.sendEmptyMessage(UIHandler.RE_PLAY);
        mHandler.sendEmptyMessage(CastViewHandler.CAST_TIME_OUT);
    }

    private void initCastUI() {
        if (isLandscape) {
            // Leaves fullscreen so the cast UI shows with the status bar.
            setFullScreen(false);
        }
        showLoading(false);
        mHandler.sendEmptyMessage(CastViewHandler.CAST_INIT);
        // CAST_TIME_OUT fires after 15 s unless onMsgResult for type 99 removes it first.
        mHandler.sendEmptyMessageDelayed(CastViewHandler.CAST_TIME_OUT, 15000L);
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Single tap toggles the overlays and double tap toggles play and pause. onDown
            // returns true so the detector keeps receiving the gesture.
            showOrHideControllerBar();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            playOrPauseVideo();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    };

    /**
     * Item data passed in by the host; it reuses the builder's fields and adds image URL and pay
     * mark. build returns null, so this class is never used to push.
     */
    public static class NativePlayData extends QiyiVideoPush.Builder {
        private String imgUrl; //视频图片的URL
        private int payMark;  //付费标识

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPayMark(int payMark) {
            this.payMark = payMark;
        }

        public int getPayMark() {
            return payMark;
        }

        @Override
        public QiyiVideoPush build(Context context) {
            return null;
        }
    }

    private void initQiyiPushBuilder() {
        // Created once and overwritten field by field on each new item.
        if (qiyiPushBuilder == null) qiyiPushBuilder = new QiyiVideoPush.Builder();
        qiyiPushBuilder.setAid(mData.getAid());
        qiyiPushBuilder.setChannel(mData.getChannel());
        qiyiPushBuilder.setTvid(mData.getTvid());
        qiyiPushBuilder.setProgress("0");
        qiyiPushBuilder.setTitle(mData.getTitle());
        qiyiPushBuilder.setDocId(mData.getDocId());
        qiyiPushBuilder.setBoss(mData.getBoss());
        qiyiPushBuilder.setSiteId("iqiyi");
        // The session combines tvid, entity id and marker, which isCastedShortVideo later checks
        // in the device session.
        qiyiPushBuilder.setSession(Utils.createSessionForPush(mData.getTvid(), mData.getEntityId(), getPushSessionMarker()));
    }

    /**
     * The marker that starts the session of a push, by which the device's report is known as this
     * player's.
     */
    protected String getPushSessionMarker() {
        // Overridable marker passed into the push session.
        return "tvguoapp_short#";
    }

    /**
     * 启动播放前的初始化工作
     */
    private void prepareVideoClick() {
        // Stops progress ticks and releases the old player before creating a new one, so only one
        // player holds the surface.
        isPlayError = false;
        if (pumaPlayer != null) {
            synchronized (NativePlayManager.class) {
                if (timer != null) {
                    timer.cancel();
                }
            }
            pumaPlayer.release();
        }
        isPrepared = false;
        pumaPlayer = new PumaPlayerImpl(new WeakReference<Context>(activity).get(), () -> {
            Utils.showDefaultToast(R.string.loading_play_so_tip);
            LandeRelSoLoadManager.getInstance().checkSoLoad(null);
        });
        settings = new MctoPlayerSettings();

        // Titles and trailers are not skipped, and adaptive bitstream is off, so the chosen
        // bitstream stays fixed.
        settings.skip_titles = false;
        settings.skip_trailer = false;
        settings.adaptive_bitstream = false;
        settings.scale = 1;
        settings.subtitle_render = 2;

        // Sixteen video entries, bids 100 to 800 for encoder_type 0 and again for 1, plus two
        // audio entries, all with codec_type as decoder type.
        settings.decoder_type =
                "{\"video_decoder\": [" +
                        "{\"bid\":100,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":200,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":300,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":400,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":500,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":600,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":700,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":800,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +

                        "{\"bid\":100,\"encoder_type\":1,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":200,\"encoder_type\":1,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":300,\"encoder_type\":1,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":400,\"encoder_type\":1,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":500,\"encoder_type\":1,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":600,\"encoder_type\":1,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":700,\"encoder_type\":1,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}," +
                        "{\"bid\":800,\"encoder_type\":1,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0,\"pano_type\":1}" +
                        "],\"audio_decoder\":[{\"aac_decoder_type\":0,\"a_flag\":0}," +
                        "{\"ac3_decoder_type\":" + codec_type +
                        ",\"a_flag\":1}]}";

        MctoPlayerAppInfo appInfo = new MctoPlayerAppInfo();
        appInfo.handler = playerHandler;
        appInfo.settings = settings;
        // A failed initialize shows the error view and stops. With a null activity initialize is
        // skipped, as the following comment notes.
        if (null != activity) {
            boolean ret = pumaPlayer.initialize(appInfo, activity.getApplicationContext());
            // If initialize fails, the error view is shown and the method returns before
            // startVideo. With a null activity, initialize is skipped and startup continues.
            if (!ret) {
                isPlayError = true;
                uiHandler.sendEmptyMessage(UIHandler.SHOW_PLAY_ERROR_VIEW);
                return;
            }
        }
        MctoPlayerVideoInfo videoInfo = pumaPlayer.getVideoInfo();
        if (videoInfo != null) {
            LogUtil.d("PumaPlayerLanderel",
                    String.format("VideoInfo---%s", videoInfo.albumid));
        }

        // Six source-type entries, each carrying codec_type as decoder type.
        pumaPlayer.invokeMctoPlayerCommand(11,
                "[{\"player_source_type\":4,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0},"
                        +
                        "{\"player_source_type\":5,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0},"
                        +
                        "{\"player_source_type\":6,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0},"
                        +
                        "{\"player_source_type\":7,\"encoder_type\":0,\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0},"
                        + "{\"player_source_type\":9,\"encoder_type\":0," +
                        "\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0},"
                        + "{\"player_source_type\":11,\"encoder_type\":0," +
                        "\"decoder_type\":" + codec_type
                        +
                        ",\"v_flag\":0}]");

        // startVideo may defer itself in 500 ms steps; command 2011 is sent at once after this
        // call returns, even if startVideo deferred.
        startVideo(false);
        pumaPlayer.invokeMctoPlayerCommand(
                2011,
                "{\"video_delay\":0}");
    }

    private void startVideo(final boolean needAc3) {
        // Keeps the surface visible and retries every 500 ms until surfaceCreated sets the flag.
        if (!isSurfaceCreate) {
            svVideo.setVisibility(View.VISIBLE);
            svVideo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startVideo(needAc3);
                }
            }, 500);
        } else {
            MctoPlayerMovieParams params = new MctoPlayerMovieParams();
            // An empty or missing tvid starts nothing and only logs.
            if (mData != null && !Utils.isEmptyOrNull(mData.getTvid())) {
                params.type = 1;
                params.tvid = mData.getTvid();
                params.vid = "";
                params.filename = mData.getTitle();
                params.is_charge = mData.payMark == 0 ? false : true;

                // A new track is built on each start and kept for setNextVideo and stream lookups.
                audioTrack = new MctoPlayerAudioTrackLanguage();
                audioTrack.lang = 1;
                audioTrack.type = 0;
                audioTrack.channel_type = 1;
                audioTrack.extend_info = "{}";

                MctoPlayerVideostream videoStream = new MctoPlayerVideostream();
                // The saved default bitstream, which the resolution popup updates.
                videoStream.bitstream = PreferenceUtil.getmInstance().getDefaultShortVideoRes();
                videoStream.hdr_type = 0;
                videoStream.extend_info = "{}";

                MctoPlayerMovieSetting setting = new MctoPlayerMovieSetting();
                setting.bitstream = videoStream;
                setting.audiotrack_lang = audioTrack;

                params.player_movie_setting = setting;

                CupidEpisodeParam cupidEpisodeParam = new CupidEpisodeParam(
                        CupidPageType.PAGE_TYPE_PLAY.value(),
                        CupidPlaybackScene.PLAYBACK_SCENE_CONTINUED.value(),
                        (short) 0,
                        false, false,
                        params.tvid,
                        0L,
                        2,
                        0, 0L);
                params.cupid_vvid = Cupid.initCupidEpisode(cupidEpisodeParam);
                Cupid.setSdkStatus("{\"network\":1}");

                LogUtil.d("myVersion519", "start video with tvid: " + params.tvid);
                // The movie is prepared, the window attached, traffic marked, then started;
                // onPrepared and onStart follow through the player handler.
                pumaPlayer.prepareMovie(params);
                pumaPlayer.setWindow(svVideo.getHolder(), 2);
                QiyiTrafficManager.INSTANCE.setPlayTrafficFlow();
                pumaPlayer.start();
            } else {
                LogUtil.e("myVersion519video info error with tvid empty.");
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.d(TAG, "surfaceCreated...");
        // The flag is set before setWindow so a pending startVideo retry can proceed.
        isSurfaceCreate = true;
        holder.setFormat(PixelFormat.RGBA_8888);
        pumaPlayer.setWindow(holder, 2);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.d(TAG, " width: " + width + " height: " + height);
        // Wakes the player on every change and queues a surface resize; surfaceDestroyed puts it
        // to sleep.
        pumaPlayer.wakeUp();
        uiHandler.sendEmptyMessage(UIHandler.SURFACE_CHANGE);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.d(TAG, "surfaceDestroyed...");
        isSurfaceCreate = false;
        pumaPlayer.sleep();
    }

    /**
     * Routes work onto the thread that built the manager. Player, network and cast callbacks only
     * post codes here, and each code calls one manager method.
     */
    private static class UIHandler extends Handler {
        // 隐藏播放原生播放器控制条
        private static final int HIDE_CONTROLLER_BAR = 0;
        // 显示或隐藏控制栏
        private static final int SHOW_OR_HIDE_CONTROLLER_BAR = 1;
        // 显示控制栏
        private static final int SHOW_CONTROLLER_BAR = 2;
        // surface view变化
        private static final int SURFACE_CHANGE = 3;
        // 状态栏初始化
        private static final int INIT_STATUS_BAR = 4;
        // 展示播放失败ui
        private static final int SHOW_PLAY_ERROR_VIEW = 5;
        // 隐藏播放失败ui
        private static final int HIDE_PLAY_ERROR_VIEW = 6;
        // 隐藏叠加层pop界面
        private static final int HIDE_POP_VIEW = 7;
        // re-play
        private static final int RE_PLAY = 8;
        // 暂停
        private static final int PAUSE_VIDEO = 9;
        // 关闭tip
        private static final int TIP_DISMISS = 10;
        // 网络异常
        private static final int NET_ERROR = 11;
        // 播放结束
        private static final int NO_VIDEO_TO_PLAY = 12;
        // 移除完成界面
        private static final int REMOVE_FINISH_VIEW = 13;
        /**
         * Codes are not in order, and the timer codes 14–16 come after 17–20 in the source.
         */
        private static final int NET_MOBILE = 17;
        private static final int NET_MOBILE_REMOVE = 18;
        private static final int WIFI_CONNECTED = 19;
        private static final int UPDATE_NEXT_ICON = 20;
        // 播放计时ping back
        private static final int PING_BACK_TIMER_FIFTEEN = 14;
        private static final int PING_BACK_TIMER_SIXTY = 15;
        private static final int PING_BACK_TIMER_HUNDRED = 16;

        private NativePlayManager nativePlayManager;

        public UIHandler(NativePlayManager playManager) {
            nativePlayManager = new WeakReference<>(playManager).get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_CONTROLLER_BAR:
                    nativePlayManager.presentControllerBar(false);
                    break;
                case SHOW_CONTROLLER_BAR:
                    nativePlayManager.presentControllerBar(true);
                    // Shows the overlays and queues their hide 5 s later.
                    sendEmptyMessageDelayed(HIDE_CONTROLLER_BAR, TIME_TO_HIDE_CONTROLLER_BAR);
                    break;
                case SURFACE_CHANGE:
                    nativePlayManager.updateSurfaceView();
                    break;
                case INIT_STATUS_BAR:
                    nativePlayManager.initStatusBar();
                    break;
                case SHOW_OR_HIDE_CONTROLLER_BAR:
                    nativePlayManager.showOrHideControllerBar();
                    break;
                case SHOW_PLAY_ERROR_VIEW:
                    nativePlayManager.addErrorView(0);
                    break;
                case NET_ERROR:
                    nativePlayManager.pauseVideo();
                    nativePlayManager.addErrorView(1);
                    break;
                case HIDE_PLAY_ERROR_VIEW:
                    nativePlayManager.removeErrorView();
                    break;
                case HIDE_POP_VIEW:
                    nativePlayManager.rlCastPop.setVisibility(View.GONE);
                    break;
                case RE_PLAY:
                    // isCastFinish decides between the finish view and re-preparing local
                    // playback.
                    if (nativePlayManager.isCastFinish()) {
                        sendEmptyMessage(NO_VIDEO_TO_PLAY);
                    } else {
                        nativePlayManager.prepareVideoClick();
                    }
                    break;
                case PAUSE_VIDEO:
                    nativePlayManager.pauseVideo();
                    break;
                case TIP_DISMISS:
                    nativePlayManager.dismissTipView();
                    break;
                case NO_VIDEO_TO_PLAY:
                    nativePlayManager.addFinishView();
                    break;
                case REMOVE_FINISH_VIEW:
                    nativePlayManager.removeFinishView();
                    break;
                case NET_MOBILE:
                    // Ignored while direct flow is valid, so playback continues.
                    if (!QiyiTrafficManager.INSTANCE.isDirectFlowValid()) {
                        nativePlayManager.pauseVideo();
                        nativePlayManager.addMobileNetView();
                    }
                    break;
                case UPDATE_NEXT_ICON:
                    nativePlayManager.updateNextIcon();
                    break;
                case NET_MOBILE_REMOVE:
                    nativePlayManager.removeMobileNetView();
                    break;
                case WIFI_CONNECTED:
                    // Resumes in place when the last state was 16, otherwise rebuilds the player;
                    // the prompts are removed afterwards.
                    if (nativePlayManager.playerState == 16) {
                        nativePlayManager.resumeVideo();
                    } else {
                        nativePlayManager.prepareVideoClick();
                    }
                    nativePlayManager.wifiConnected();
                    break;
                case PING_BACK_TIMER_FIFTEEN:
                    nativePlayManager.sendFifteenPingBack();
                    break;
                case PING_BACK_TIMER_SIXTY:
                    nativePlayManager.sendSixtyPingBack();
                    break;
                case PING_BACK_TIMER_HUNDRED:
                    nativePlayManager.sendHundredPingBack();
                    break;
                default:
                    break;
            }
        }
    }

    private void dismissTipView() {
        // Removed by id, so the tip is only removed if it is attached to flContainer.
        if (rlMidTip != null) {
            flContainer.removeView(flContainer.findViewById(R.id.mid_tip_view));
        }
    }

    /**
     * 展示或修改拖动进度条时的快进时间或快退时间
     */
    private void showProgressDialog(float seekTimeOffset, int currentTime,
                                    int totalTime) {
        // The content is rebuilt on every move event, while the container is added only when not
        // already attached.
        initMidTipView();
        rlMidTip.removeAllViews();
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.progress_view_ui, rlMidTip, false);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                Utils.dip2px(180), Utils.dip2px(90));
        root.setLayoutParams(lp);
        rlMidTip.addView(root);

        TextView currentTimeText = (TextView) root.findViewById(R.id.speed_current_time);
        TextView totalTimeText = (TextView) root.findViewById(R.id.speed_duration);
        ImageView imageView = (ImageView) root.findViewById(R.id.speed_progress_right);
        currentTimeText.setText(Utils.formatPlayTime(currentTime));
        totalTimeText.setText(Utils.formatPlayTime(totalTime));
        imageView.setBackgroundResource(seekTimeOffset > 0 ? R.drawable.progress_right : R.drawable.progress_left);
        if (isTipVisible()) {
            return;
        }
        flContainer.addView(rlMidTip);
    }

    private void showVolumeView(int val) {
        initMidTipView();
        rlMidTip.removeAllViews();
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.volume_view_ui, rlMidTip, false);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                Utils.dip2px(155), Utils.dip2px(120));
        root.setLayoutParams(lp);
        rlMidTip.addView(root);

        ImageView volumeImg = (ImageView) root.findViewById(R.id.volume_image_tip);
        TextView textView = (TextView) root.findViewById(R.id.tv_volume);
        ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.volume_progressbar);
        // The muted icon is chosen from the raw value, before clamping.
        if (val <= 0) {
            volumeImg.setBackgroundResource(R.drawable.native_player_close_volume);
        } else {
            volumeImg.setBackgroundResource(R.drawable.native_player_add_volume);
        }
        // Clamped to 0–100 for text and bar; for example, 130 shows "100%".
        if (val > 100) {
            val = 100;
        } else if (val < 0) {
            val = 0;
        }
        textView.setText(val + "%");
        progressBar.setProgress(val);
        if (isTipVisible()) {
            return;
        }
        flContainer.addView(rlMidTip);
    }

    private void showBrightnessView(int brightness) {
        initMidTipView();
        rlMidTip.removeAllViews();
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.brightness_view_ui, rlMidTip, false);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                Utils.dip2px(155), Utils.dip2px(120));
        root.setLayoutParams(lp);
        rlMidTip.addView(root);

        TextView textView = (TextView) root.findViewById(R.id.tv_brightness);
        ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.brightness_progressbar);
        // Clamped to 0–100; for example, -5 shows "0%".
        if (brightness > 100) {
            brightness = 100;
        } else if (brightness < 0) {
            brightness = 0;
        }
        textView.setText(brightness + "%");
        progressBar.setProgress(brightness);
        if (isTipVisible()) {
            return;
        }
        flContainer.addView(rlMidTip);
    }

    private void initMidTipView() {
        // Built once and centred in the container.
        if (rlMidTip != null) {
            return;
        }
        rlMidTip = new RelativeLayout(activity);
        rlMidTip.setId(R.id.mid_tip_view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        rlMidTip.setLayoutParams(lp);
    }

    private boolean isTipVisible() {
        return rlMidTip != null && rlMidTip.getParent() != null
                && rlMidTip.getVisibility() == View.VISIBLE;
    }

    private class GestureOnTouchListener implements View.OnTouchListener {
        private GestureOnTouchListener(Activity activity) {
            // Also sets the outer gestureDetector that onTouch passes every event to.
            gestureDetector = new GestureDetector(activity, gestureListener);

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float mOldX = event.getX(), mOldY = event.getY();
            int mEvent = event.getAction();
            switch (mEvent) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch records its start point and clears all three modes.
                    mDownX = mOldX;
                    mDownY = mOldY;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mChangeBrightness = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = mOldX - mDownX;
                    float deltaY = mOldY - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // A mode is chosen once per touch, the first time either axis passes the
                    // threshold.
                    if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                            // Horizontal wins whenever it reaches the threshold; vertical is used
                            // only when it alone does.
                            if (absDeltaX >= THRESHOLD) {
                                mChangePosition = true;
                                mGestureDownPosition = playCurrent;
                            } else {
                                //如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
                                if (mDownX < getWidth() * 0.5f) {//左侧改变亮度
                                    mChangeBrightness = true;

                                    // A negative window brightness means the window follows the
                                    // system, so the 0–255 system value is read; otherwise the
                                    // window value is scaled by 255.
                                    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                                    if (attrs.screenBrightness < 0) {
                                        try {
                                            mGestureDownBrightness = Settings.System.getInt(activity.getContentResolver(),
                                                    Settings.System.SCREEN_BRIGHTNESS);
                                            LogUtil.i("myVersion519current system brightness: " + mGestureDownBrightness);
                                        } catch (Settings.SettingNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        mGestureDownBrightness = attrs.screenBrightness * 255;
                                        LogUtil.i("myVersion519current activity brightness: " + mGestureDownBrightness);
                                    }
                                } else {//右侧改变声音
                                    mChangeVolume = true;
                                    // Starting volume for the music stream, on its own 0–max
                                    // scale.
                                    mGestureDownVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }
                        }
                    }
                    if (mChangePosition) {
                        final int duration = playDuration;
                        // For example, start 30 000, deltaX +270 on width 1080 and duration 120
                        // 000 give 30 000 + 0.25 * 120 000 = 60 000, clamped to 0..duration.
                        mSeekTimePosition = (int) (mGestureDownPosition + (deltaX * 1.0 / getWidth()) * duration);
                        if (mSeekTimePosition > duration) {
                            mSeekTimePosition = duration;
                        } else if (mSeekTimePosition < 0) {
                            mSeekTimePosition = 0;
                        }
                        showProgressDialog(deltaX, mSeekTimePosition, duration);
                    }
                    if (mChangeVolume) {
                        // Moving up gives a negative deltaY, so it is flipped to make up mean
                        // louder.
                        deltaY = -deltaY;
                        final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // For example, max 15, up 300 on height 600 gives 15 * 300 / 600 = 7 steps
                        // added to the start volume.
                        final int deltaVolume = (int) (max * deltaY / getHeight());
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0);
                        LogUtil.d("myVersion519mGestureDownPosition: " + mGestureDownVolume + " max: " + max + " deltaY: " + deltaY +
                                " getCurrentHeight: " + getHeight());
                        // Percentage for the tip. For example, start 5 of 15 gives 33.3, plus 300
                        // * 100 / 600 = 50, so 83.
                        int mGestureVolume = (int) (mGestureDownVolume * 100.0 / max + deltaY * 100.0 / getHeight());
                        showVolumeView(mGestureVolume);
                    }
                    if (mChangeBrightness) {
                        deltaY = -deltaY;
                        // For example, up 300 on height 600 gives 255 * 300 / 600 = 127 added on
                        // the 0–255 scale.
                        int deltaBrightness = (int) (255 * deltaY / getHeight());
                        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
                        // Upper results are capped at full brightness. Zero or below becomes 0.01
                        // rather than 0.
                        if ((mGestureDownBrightness + deltaBrightness) / 255f >= 1) {//这和声音有区别，必须自己过滤一下负值
                            attr.screenBrightness = 1f;
                        } else if ((mGestureDownBrightness + deltaBrightness) / 255f <= 0) {
                            attr.screenBrightness = 0.01f;
                        } else {
                            attr.screenBrightness = (mGestureDownBrightness + deltaBrightness) / 255f;
                        }
                        activity.getWindow().setAttributes(attr);
                        //dialog中显示百分比
                        LogUtil.d("myVersion519mGestureDownPosition: " + mGestureDownVolume + " deltaY: " + deltaY +
                                " getCurrentHeight: " + getHeight());
                        // Percentage for the tip, from the start brightness plus the vertical
                        // share of the height.
                        int mGestureBrightness = (int) (mGestureDownBrightness * 100 / 255f + deltaY * 100 / getHeight());
                        showBrightnessView(mGestureBrightness);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The tip is removed 300 ms after the finger lifts; a new lift resets the
                    // delay.
                    uiHandler.removeMessages(UIHandler.TIP_DISMISS);
                    uiHandler.sendEmptyMessageDelayed(UIHandler.TIP_DISMISS, 300);
                    if (mChangePosition) {
                        // The seek happens only on lift. The direction from the start point picks
                        // FORWARD or BACK, and a brightness gesture reports LIGHT.
                        pumaPlayer.seekTo(mSeekTimePosition);
                        if (mOldX - mDownX > 0) {
                            int type = ActionContent.FORWARD;
                            userActionPingBack(new ActionContent().setType(type));
                        } else {
                            int type = ActionContent.BACK;
                            userActionPingBack(new ActionContent().setType(type));
                        }
                    } else if (mChangeBrightness) {
                        int type = ActionContent.LIGHT;
                        userActionPingBack(new ActionContent().setType(type));
                    }
                    break;
            }
            // Every event also goes to the detector, which handles taps and double taps and
            // supplies the return value.
            return gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Implemented by the host to supply list data and move playback along the list.
     */
    public interface IVideoInfoCallback {
        /**
         * Returns the items to push as a playlist, given the current index.
         */
        List<QimoInfo.QimoListItem> getSeriesVideos(int position);

        /**
         * Returns the item after index and must not return null. A null imgUrl in the result means
         * there is no next item.
         */
        NativePlayData isNextVideo(int index);

        /**
         * Asks the host to play the item after index; the host then calls playFromOutside with it.
         */
        void playNextVideo(int index);
    }
}
