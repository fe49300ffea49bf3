/*
 * Plays a video page in a WebView and lets the user cast that video to a remote device, switching
 * between the page's own player and a cast control view. Device events, push replies and
 * playback-state reports come in through BaseActivity callbacks. They are filtered against the
 * current control device and the static ConnectedParam, then mostly turned into MyHandler messages
 * so the cast view changes on the main thread. startH5PlayerActivity must store mParam before the
 * activity starts, and the static isCasted flag records whether this page's video is treated as
 * playing on the device. Injected JavaScript pauses, seeks, hides or shows the page's controls,
 * and a sensor listener rotates the screen while a video is shown. resRecycle marks the activity
 * finished and drops the handler, which most WebView callbacks and the device add, remove and
 * update callbacks test before acting.
 */
package module.web.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import common.base.activity.BaseActivity;
import common.base.control.CastBaseController;
import common.interfaces.DeviceChooseInterface;
import common.interfaces.ICallbaclPlay;
import common.interfaces.IOnlyHeDataCallback;
import common.manager.ApiServiceManager;
import common.manager.CastViewManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.manager.NativeVideoDataManager;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.CastFullScreenView;
import common.view.CastHalfScreenView;
import common.view.DeviceListChooseView;
import common.view.H5PlayerWebView;
import common.view.H5RelativeLayout;
import common.view.MyFrameLayout;

import entry.MyApplicationLike;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import module.videodetail.DetailDataManager;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;

import support.iqiyi.login.PassportCallbackImpl;
import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;

import tv.landerel.androidphone.R;

/**
 * Besides the activity lifecycle, it answers OnlyHe data replies, episode and album queries
 * forwarded to the detail activity held in mParam, and exitCastPlay requests that end casting from
 * outside.
 */
public class H5PlayerActivity extends BaseActivity implements IOnlyHeDataCallback, CastBaseController.IEpisodeRelative, ICallbaclPlay {

    /**
     * Hides every page control except the video; onMsgResult compares it with the last injected
     * script so a steady stream of progress reports does not inject it again and again.
     */
    private static final String JS_WINDOW_HIDE_ALL = "window.hideAll();";
    /**
     * Private code posted 5000 ms after each push; a successful push reply removes it first,
     * otherwise MyHandler clears isCasted and switches back to the page's player.
     */
    private static final int CAST_MSG_TIMEOUT = 3;
    /**
     * Message codes handled by MyHandler; VIDEO_POSITION_RECEIVED carries the video's top offset
     * in arg1 and its height in arg2, and the handler is also passed to H5PlayerWebView so it can
     * post here.
     */
    public static final int VIDEO_POSITION_RECEIVED = 0;
    public static final int RESET_CAST_VIEW_HEIGHT = 1;
    public static final int CAST_INIT = 2;
    public static final int CAST_MSG_RECEIVED = 4;
    public static final int CAST_FINISH = 5;
    public static final int CAST_PLAY = 6;
    public static final int CAST_PAUSE = 7;
    public static final int CAST_ERROR = 8;
    public static final int CAST_PURCHASE = 9;
    public static final int CAST_TRANSITION = 10;
    public static final int CAST_MSG_PROGRESS = 11;
    public static final int REFRESH_CAST_VIEW = 12;
    public static final int VIDEO_VIEW_PRESENT = 13;
    public static final int CAST_VIDEO = 14;
    public static final int TIP_DISMISS = 15;
    public static final int RELOAD = 16;
    public static final int CAST_TIMER_TIP = 17;
    public static final int CAST_FAILED = 18;
    /**
     * Static, so it is shared by every instance and visible to other classes; onCreate resets it,
     * CAST_INIT and push replies set it, CAST_FINISH, CAST_FAILED and the timeout clear it.
     */
    public static boolean isCasted;
    /**
     * Read by most cast paths, which treat null as nothing to push or compare; it is set by
     * startH5PlayerActivity before launch and cleared by timeInfoCallback once the activity has
     * finished.
     */
    public static ConnectedParam mParam;//跳转参数 需要拿vid、url、fc等
    /**
     * When true, the next change to portrait in onConfigurationChanged reloads the page URL and
     * clears the flag.
     */
    public static boolean isEpisodeChanged;
    /**
     * Captured once in onCreate from the system auto-rotate setting; only when it is on does
     * onCreate enable the sensor listener and resRecycle disable and drop it.
     */
    public boolean autoRotateOn;
    @BindView(R.id.titleProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvWebTitle)
    TextView tvWebTitle;
    @BindView(R.id.tvWebUrl)
    TextView tvWebUrl;
    @BindView(R.id.vVerLine)
    View vVerLine;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    private H5RelativeLayout rlMainLayout;
    private RelativeLayout rlH5TitleBar;
    private H5PlayerWebView commonWebView;
    private DeviceListChooseView deviceChooseView;
    private DeviceChooseCallBack deviceChooseCallBack;
    private MyOrientationListener myOrientationListener;
    private WebView mWebView;//WebView主体ui
    private Device currentDevice;//当前投屏设备
    /**
     * Written by VIDEO_POSITION_RECEIVED together with videoHeight and used by
     * RESET_CAST_VIEW_HEIGHT to size the half-screen cast view over the video.
     */
    private int videoTop;//视频距离顶部的距离
    private int videoHeight;//视频高度
    /**
     * Set only by resRecycle; the WebView callbacks, the orientation listener and
     * onConfigurationChanged do nothing once it is true, because resRecycle has already released
     * the objects they use.
     */
    private boolean isFinished = false;//是否finish
    /**
     * Horizontal swipe distance, in touch pixels, that a move must exceed before myTouchFunc
     * treats the gesture as a seek.
     */
    public static final int THRESHOLD = 80;
    protected int mGestureDownPosition;
    protected float mDownX;
    protected float mDownY;
    protected boolean mChangePosition;
    /**
     * Stored in seconds, from the device's reported time divided by 1000, and handed to the page's
     * playBySetTime so local playback resumes where the device stopped.
     */
    private long playPosition = 0;//播放历时
    CastViewManager castViewManager;
    MyFrameLayout fullVideoLayout;
    private Unbinder unbinder;
    /**
     * Built during construction, which the platform runs on the main thread, so every posted
     * message is handled there; resRecycle sets it to null.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Page loads below this percentage still show the bar at this value, so a just-started load is
     * visible.
     */
    private final int MIN_PROGRESS = 10;//显示进度的最小进度

    private String strWebUrl;
    /**
     * Set by the login callback before it forces portrait, so onConfigurationChanged skips that
     * one rotation and clears the flag; while true the sensor listener also leaves the orientation
     * alone.
     */
    private boolean isDuringLogin = false;
    /**
     * Maps a host fragment to a display name; initTitleBar matches keys by substring, and
     * resRecycle sets the map to null.
     */
    private Map<String, String> siteNameHostMap;

    /**
     * While true, progress reports stop overwriting playPosition, so the position from before the
     * device left the video is kept for playByHistory.
     */
    private boolean isExitPlayer = false;//是否退出播放(设备返回state为3, 即退出视频)

    /**
     * Injected after a rotation and after a push times out or fails, to bring the page's bottom
     * controls back.
     */
    public final String SHOW_BOTTOM_BAR = "window.showBottomBar()";
    private boolean isExtendClicked = false;//检查用户是否点击了全屏或者半屏
    /**
     * Time of the last custom-view show or hide; the orientation listener keeps isExtendClicked
     * set for 300 ms after it so the sensor does not undo a manual full-screen or half-screen
     * switch at once.
     */
    private long orientationChangeTime = 0;//全屏或者半屏时间

    /**
     * 构造函数
     */
    public H5PlayerActivity() {
    }

    /**
     * Setup order matters: the site map must exist before initTitleBar reads it, ButterKnife must
     * bind before the title views are used, and the WebView must be added before fullVideoLayout
     * so the full-screen container, added later, is drawn above it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_player_main);
        // Keys are matched with String.contains against the URL host, so subdomains map to the
        // same name; two pairs of hosts share one display name each.
        siteNameHostMap = new HashMap<>();
        siteNameHostMap.put("iqiyi.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_iqiyi));
        siteNameHostMap.put("youku.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_youku));
        siteNameHostMap.put("qq.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_qq));
        siteNameHostMap.put("acfun.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_acfun));
        siteNameHostMap.put("bilibili.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_bilibili));
        siteNameHostMap.put("sohu.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_sohu));
        siteNameHostMap.put("le.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_letv));//乐视
        siteNameHostMap.put("letv.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_letv));
        siteNameHostMap.put("mgtv.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_mgtv));
        siteNameHostMap.put("hunantv.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_mgtv));
        siteNameHostMap.put("pptv.com", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_pptv));
        siteNameHostMap.put("cntv.cn", MyApplicationLike.getInstance().getResources().getString(R.string.site_name_cntv));

        // Binds the @BindView title-bar fields and the @OnClick handler; the returned Unbinder is
        // released in resRecycle.
        unbinder = ButterKnife.bind(new WeakReference<>(this).get());

        rlMainLayout = (H5RelativeLayout) findViewById(R.id.rlH5PlayerMain);

        // This extra only feeds the title bar text; the page that actually loads is built from
        // mParam in loadUrl.
        strWebUrl = getIntent().getStringExtra("URL");
        myOrientationListener = new MyOrientationListener(this);
        // A missing setting falls back to 0, which is read as auto-rotate off.
        autoRotateOn = (Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);

        // Existing comment says the flag is reset; it is cleared before any device report can
        // arrive for this page.
        DetailDataManager.Companion.getInstance().setForceLocationFlag(false);//重置该标志位

        if (autoRotateOn) {
            myOrientationListener.enable();
        }

        // Both flags are reset because isCasted is static and may still hold the state an earlier
        // instance left behind.
        isCasted = false;
        isExtendClicked = false;

        rlH5TitleBar = rlMainLayout.findViewById(R.id.rlH5TitleBar);

        initWebView();
        initFullVideoLayout();
        initCastView();
        initTitleBar();
        initTipLayout();
        initGesture();

        // History is fetched when the page opens, independent of casting.
        HistoryUpdateManager.getInstance().downloadIqiyiHistory();
        sendWebPlayPingBack();
    }


    //用户进入一个浏览器播放页面
    private void sendWebPlayPingBack() {
        // Every flag is sent as the string "1" or "0"; isdevice is "1" when at least one device is
        // known, and channel and fc fall back to empty strings when mParam is null.
        List<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setChannel(mParam == null ? "" : "" + mParam.getCurrentChannel());
        behaviorPingBackInfo.setFc(mParam == null ? "" : mParam.fc);
        behaviorPingBackInfo.setS2_1("iqiyi");
        behaviorPingBackInfo.setIsVip(QiyiPassportUtils.isVipValid() ? "1" : "0");
        behaviorPingBackInfo.setIsPur("0");
        behaviorPingBackInfo.setNativeT("2");//手机原生
        behaviorPingBackInfo.setIsCon("0");
        behaviorPingBackInfo.setIsPush(DeviceUtil.getIsDevicePlaying() ? "1" : "0");
        behaviorPingBackInfo.setIsdevice(deviceList == null || deviceList.size() <= 0 ? "0" : "1");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("web_play", behaviorPingBackInfo);
    }

    /**
     * 退出投屏播放
     */
    @Override
    public void exitCastPlay() {
        // isCasted is set to true first so the CAST_FINISH handler takes its restore branch
        // (resume locally, reload, show the page again) before it clears the flag.
        if (handler != null) {
            isCasted = true;
            handler.sendEmptyMessage(CAST_FINISH);
        }
    }

    /**
     * Asks the detail activity to jump to the episode the device is playing when the device plays
     * this album, or the channel is 6, but a different video; for example aid "A" with device
     * album "A", qipuId "1" and device tvid "2" calls locationEpisodeForTvid("2", "A"), while an
     * empty qipuId or device tvid does nothing.
     */
    private void checkLocationEp() {
        if (mParam != null) {
            String qipuId = mParam.qipuId;
            String aid = mParam.aid;
            String deviceTvid = DeviceUtil.getDeviceTvid();
            String deviceAlbumId = DeviceUtil.getDeviceAlbumId();
            if (((!Utils.isEmptyOrNull(aid) && aid.equals(deviceAlbumId))//设备播放的是当前专辑
                    || mParam.currentChannel == 6)
                    && !Utils.isEmptyOrNull(qipuId) && !Utils.isEmptyOrNull(deviceTvid) && !deviceTvid.equals(qipuId))//设备播放的视频与当前视频不一致
            {
                VideoNativeDetailActivity.locationEpisodeForTvid(deviceTvid, deviceAlbumId);
            }
        }
    }

    /**
     * Creates the WebView wrapper with this activity's callback bridge and handler, adds its
     * WebView to the root layout and starts the first load; the BELOW rule keeps the page under
     * the title bar.
     */
    private void addWebView() {
        commonWebView = new H5PlayerWebView(this, new WebViewCallBackImpl(this), handler);
        mWebView = commonWebView.getWebView();
        rlMainLayout.addView(mWebView);
        loadUrl();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rlH5TitleBar);
        mWebView.setLayoutParams(layoutParams);
    }

    /**
     * The login callback is registered with this class's hash code as its key, the same key
     * resRecycle uses to remove it.
     */
    private void initWebView() {
        addWebView();
        PassportCallbackImpl.addAction(H5PlayerActivity.class.hashCode(), new Action1<Boolean>() {
            @Override
            public void invoke(Boolean aBoolean) {
                // Runs the work through runOnUiThread so the WebView is touched on the main
                // thread, whichever thread reports the login.
                H5PlayerActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            commonWebView.setLoginNeedRefresh(false);
                                                            // isDuringLogin is set before portrait is forced, so
                                                            // the rotation it causes is treated as part of the
                                                            // login rather than a user switch; loadUrl(true)
                                                            // then reloads even if the URL is unchanged.
                                                            isDuringLogin = true;
                                                            commonWebView.initWebView(mWebView);
                                                            LogUtil.d("myVersion511 in login callback.");
                                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                            loadUrl(true);
                                                        }
                                                    }
                );
            }
        });
    }

    /**
     * 根据投屏进度恢复本地播放
     */
    private void playByHistory() {
        // Seeks the page's player to playPosition and starts it; CAST_FINISH, CAST_FAILED and push
        // result 94 in landscape use it so local playback continues from the device's last
        // reported time.
        LogUtil.d("myVersion58", "playByHistory: " + playPosition);
        commonWebView.injectJS("window.openApi.playBySetTime(" + playPosition + ");");//设置播放时间
        //播放本地视频
        commonWebView.injectJS("$('video')[0].play();");
    }

    /**
     * Does nothing when mParam is null. With no argument or false, the load is skipped when the
     * wrapper or its WebView is missing or already shows the same URL; passing true, as the login
     * callback and onRestart do, forces a reload.
     */
    private void loadUrl(boolean... flag) {
        if (mParam != null) {
            // An empty vid is reset to null before the query string is built.
            if ("".equals(mParam.vid)) {
                mParam.vid = null;
            }
            // The query carries vid, aid and tvId from mParam plus fixed options that turn
            // autoplay off and full screen, recommendations and continuous play on.
            final String url = "https://m.iqiyi.com/shareplay.html?&vid=" + mParam.vid + "&aid=" + mParam.aid + "&tvId=" + mParam.tvid + "&cid=qc_100001_101076&coop=coop_337_dsg&autoplay=0&fullscreen=1&isRecommend=1&isContinuousPlay=1";
            // true 不判断相等
            if (flag.length <= 0 || !flag[0]) {
                if (commonWebView == null || commonWebView.getWebView() == null || url.equals(commonWebView.getWebView().getUrl())) {
                    return;
                }
            }
            commonWebView.loadUrl(url);
        }
    }

    /**
     * Holds the page's custom full-screen video view; it stays hidden and empty until
     * onShowCustomView fills it and onHideCustomView empties it.
     */
    private void initFullVideoLayout() {
        fullVideoLayout = new MyFrameLayout(this);
        rlMainLayout.addView(fullVideoLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        fullVideoLayout.setLayoutParams(layoutParams);
        fullVideoLayout.setVisibility(View.GONE);
    }


    /**
     * 初始化半屏/全屏投屏视图
     */
    private void initCastView() {
        // The DeviceChooseCallBack is also kept in a field so resRecycle can drop it.
        castViewManager = new CastViewManager(this, rlMainLayout, this.deviceChooseCallBack = new DeviceChooseCallBack(this));
    }


    /**
     * Posted to the main thread because it touches views; the open chooser is refreshed with the
     * control device's UUID marked, or an empty string when there is none, and then the cast view
     * refreshes its own list.
     */
    private void updateDeviceList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (deviceChooseView != null)//刷新设备列表
                {
                    deviceChooseView.updateMirrorDeviceList(ControlPointManager.getmInstance().getDeviceList(), Utils.getControlDevice() != null ? Utils.getControlDevice().getUUID() : "");
                }
                castViewManager.updateDeviceList();
            }
        });
    }

    private void updateCastView() {
        castViewManager.updateCastView();
    }

    /**
     * True only when both devices exist and the control device's UUID is non-null and equal to the
     * given device's UUID.
     */
    private boolean isSameDevice(Device device) {
        return device != null
                && Utils.getControlDevice() != null
                && Utils.getControlDevice().getUUID() != null
                && Utils.getControlDevice().getUUID().equals(device.getUUID());
    }

    //设备主动添加刷新设备列表
    @Override
    public void onDeviceAdded(Device device) {
        // Losing the control device ends casting. For the control device itself, a missing state
        // or state 3 (exit) ends casting; otherwise, when it plays this page's video, the cast
        // view is resized and shown, and it is refreshed in either case. The list refresh runs on
        // every path past the null-handler check.
        super.onDeviceAdded(device);
        if (handler == null) {
            return;
        }
        if (Utils.getControlDevice() == null)//没设备或控制设备丢了停止投屏
        {
            handler.sendEmptyMessage(CAST_FINISH);
        } else if (isSameDevice(device)) {
            if (device.getInfo() == null || device.getInfo().value == null || device.getInfo().value.player_state == 3) {
                handler.sendEmptyMessage(CAST_FINISH);
            } else {
                if (castViewManager != null && checkIsCastedVideo()) {
                    isCasted = true;
                    handler.sendEmptyMessage(RESET_CAST_VIEW_HEIGHT);
                    castViewManager.switchCastView(isCasted);
                }
                handler.sendEmptyMessage(REFRESH_CAST_VIEW);
            }
        }
        // 稳定性处理
        updateDeviceList();
    }

    //设备主动退出刷新设备列表
    @Override
    public void onDeviceRemoved(Device device) {
        // Casting ends when no control device is left or the removed device is the control device;
        // otherwise only the list is refreshed.
        super.onDeviceRemoved(device);
        if (handler == null) {
            return;
        }
        if (Utils.getControlDevice() == null)//没设备或控制设备丢了停止投屏
        {
            handler.sendEmptyMessage(CAST_FINISH);
        } else if (isSameDevice(device)) {
            handler.sendEmptyMessage(CAST_FINISH);
        }
        // 稳定性处理
        updateDeviceList();
    }

    //设备更新刷新设备列表
    @Override
    public void onDeviceUpdated(Device device) {
        // The two checks are independent: the cast view is refreshed when the control device plays
        // this video, and casting ends when that device is offline or reachable only over
        // Bluetooth without Wi-Fi.
        super.onDeviceUpdated(device);
        if (handler == null) {
            return;
        }
        if (isSameDevice(device) && checkIsCastedVideo())//更新投屏视图
        {
            handler.sendEmptyMessage(REFRESH_CAST_VIEW);
        }
        //设备离线或只连蓝牙时退出投屏
        if (isSameDevice(device)) {
            boolean isOfflineIm = DeviceUtil.isOfflineIm(device);
            boolean isPureBleDevice = DeviceUtil.isPureBleDevice(device) && !DeviceUtil.isDeviceConnectWifi(device);
            if (isOfflineIm || isPureBleDevice) {
                handler.sendEmptyMessage(CAST_FINISH);
            }
        }
        // 稳定性处理
        updateDeviceList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A reload is forced only when the wrapper flagged that a login needs it; the flag is
        // cleared first so it reloads once.
        if (commonWebView != null && commonWebView.isLoginNeedRefresh()) {
            LogUtil.i("login web need refresh");
            commonWebView.setLoginNeedRefresh(false);
            loadUrl(true);
        }

    }

    //点击播放返回
    @Override
    public void onMsgResult(Device device, String postName, final boolean isSuccess, int what) {
        // The what code picks the case: 99 is the reply to pushVideo's play command, 94 marks that
        // the device left the player, toast tags go to the cast view, and 22 carries time info;
        // castViewManager always sees the raw result as well.
        super.onMsgResult(device, postName, isSuccess, what);
        if (handler == null) {
            return;
        }
        // On success, isExitPlayer is cleared so progress reports update playPosition again, and
        // removing CAST_MSG_TIMEOUT stops the 5 s fallback before CAST_MSG_RECEIVED is handled.
        if (what == 99 && Utils.isOperateSuccess(postName))//设置页面已经被投屏
        {
            H5PlayerActivity.isCasted = true;
            isExitPlayer = false;
            commonWebView.injectJS("javascript: window.hideAll();");
            handler.removeMessages(CAST_MSG_TIMEOUT);
            handler.sendEmptyMessage(CAST_MSG_RECEIVED);
        } else if (what == 99) {
            handler.sendEmptyMessage(CAST_FAILED);
        } else if (what == 94) {
            isExitPlayer = true;
            // Only in landscape does the page resume locally and reload; in portrait the flag is
            // just recorded.
            if (Utils.getConfiguration() == Configuration.ORIENTATION_LANDSCAPE) {
                playByHistory();
                handler.sendEmptyMessage(RELOAD);
            }
        } else if (DeviceUtil.isShowToastTag(what)) {//出现某些提示
            if (castViewManager != null) {
                castViewManager.onMsgResult(what, postName);
            }
        }
        if (castViewManager != null) {
            castViewManager.toOnMsgResult(isSuccess, postName, what);
        }
        // Only reports from the control device are parsed; Utils.isCurrentDevice is checked as a
        // second filter before anything is posted.
        if (isSuccess && what == 22 && isSameDevice(device))//解析时间戳信息
        {
            if (!Utils.isCurrentDevice(device)) {
                return;
            }
            // The message is obtained before removeMessages runs, and it is not yet queued, so the
            // removal only drops older progress messages and the newest reading is the one
            // applied.
            Message msg = handler.obtainMessage(CAST_MSG_PROGRESS, postName);
            handler.removeMessages(CAST_MSG_PROGRESS);
            handler.sendMessage(msg);
            if (!isExitPlayer) {
                // For example a device time of 95000 becomes a playPosition of 95.
                playPosition = (long) DeviceUtil.getCurrentTime() / 1000;
            }
            // The hide script is re-sent only when something else was injected since, keeping page
            // controls hidden during casting.
            if (isCasted && commonWebView != null && !JS_WINDOW_HIDE_ALL.equals(commonWebView.getLastJs())) {
                commonWebView.injectJS(JS_WINDOW_HIDE_ALL);//视频隐藏所有的ui 除了视频本身
            }
        }
        // A push reply clears the search page's one-time guide flag and saves both guide
        // preferences as true.
        if (what == 99 && WebVideoNativeSearchResultActivity.isNeedDanceGuide) {
            WebVideoNativeSearchResultActivity.isNeedDanceGuide = false;
            PreferenceUtil.getmInstance().saveBooleanData("show_dance_speed_guide", true);
            PreferenceUtil.getmInstance().saveBooleanData("show_dance_more_guide", true);
        }
    }

    /**
     * 设备item点击(此时还没有收到设备回传)
     *
     * @param device
     */
    @Override
    public void onDeviceItemClick(Device device) {
        super.onDeviceItemClick(device);
        // VIDEO_VIEW_PRESENT checks whether the chosen device already plays this video and, if so,
        // marks the page as cast and shows the cast view.
        handler.sendEmptyMessage(VIDEO_VIEW_PRESENT);//更新view显示
    }

    //设备回传信息 设备状态监听
    @Override
    public void onReceiveResultInfo(Device device) {
        // Reports pass several filters before the state is read: the same device under a different
        // key ends casting, then only the control device's report with a value whose key equals
        // Utils.getQiyiId() goes on.
        super.onReceiveResultInfo(device);
        if (handler == null) {
            return;
        }
        currentDevice = Utils.getControlDevice();
        if (device == null || currentDevice == null) {
            LogUtil.e("mytest52", "currentDevice or device is null");
        }
        LogUtil.e("mytest54", "currentDevice: " + (currentDevice == null ? "" : currentDevice.toString()) + "\n device: " + (device == null ? "" : device.toString()));
        if (DeviceUtil.isSameDeviceDifferentKey(device, currentDevice)) {
            LogUtil.e("mytest54", "same device different key");
            handler.sendEmptyMessage(CAST_FINISH);
        }
        if (device == null || currentDevice == null || !device.getUUID().equals(currentDevice.getUUID())) {
            return;
        }
        ResultInfo resultInfo = device.getInfo();
        if (resultInfo == null || resultInfo.value == null
                || device.getInfo() == null
                || device.getInfo().value == null
                || !Utils.getQiyiId().equals(device.getInfo().value.key))
        {
            return;
        }
        // currentDevice is replaced by the reporting device object so later code sees its newest
        // info.
        currentDevice = device;
        int curPlayState = resultInfo.value.player_state;
        // While the device has not left the video (states 3 and 4 are excluded), a device playing
        // this album but a different episode than qipuId is reported to DetailDataManager.
        if (mParam != null && curPlayState != 3 && curPlayState != 4) {
            boolean isSameContent = Utils.checkIsCastedVideo(mParam.aid, mParam.qipuId);
            String deviceTvid = DeviceUtil.getDeviceTvid();
            if (isSameContent && deviceTvid != null && !deviceTvid.equals(mParam.qipuId)) {
                DetailDataManager.Companion.getInstance().notifyDeviceMsg(device);
            }
        }

        // The existing per-state comments name each case; states not listed here change nothing,
        // and only the playing state forces portrait.
        if (curPlayState == 7)//播放出错
        {
            getOnlyHeData();
            handler.sendEmptyMessage(CAST_ERROR);
        } else if (curPlayState == 3) {//退出视频播放即为退出投屏状态
            isExitPlayer = true;
            // The sensor listener is re-enabled because casting had disabled it through
            // setOrientationPortrait.
            setOrientationEnable();
            handler.sendEmptyMessage(CAST_FINISH);
        } else if (curPlayState == 1) //正在播
        {
            setOrientationPortrait();
            getOnlyHeData();
            Message msg = handler.obtainMessage(CAST_PLAY, device);
            handler.sendMessage(msg);
        } else if (curPlayState == 2) //暂停
        {
            getOnlyHeData();
            handler.sendEmptyMessage(CAST_PAUSE);
        } else if (curPlayState == 6) //需要付费
        {
            handler.sendEmptyMessage(CAST_PURCHASE);
            getOnlyHeData();
        } else if (curPlayState == 5)//选集操作中
        {
            Message msg = handler.obtainMessage(CAST_TRANSITION, device);
            handler.sendMessage(msg);
        }


    }

    /**
     * OnlyHe回传信息修改切换集数时播放按钮状态
     *
     * @param info
     */
    @Override
    public void onlyHeDataInfo(final OnlyHeRequestInfo info) {
        // The cast view is refreshed on the main thread, since the reply may arrive from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                castViewManager.refreshOnlyHeView(info);
            }
        });
    }

    /**
     * 从投屏回传收到OnlyHe信息
     */
    private void getOnlyHeData() {
        // Data is only requested while casting; this activity is passed as the IOnlyHeDataCallback
        // that receives the reply in onlyHeDataInfo.
        if (!isCasted) {
            return;
        }
        DeviceUtil.getOnlyHeData(this);
    }

    /**
     * 检查该设备是否播放当前视频
     *
     * @return
     */
    private boolean checkIsCastedVideo() {
        // Refreshes currentDevice as a side effect. The device counts as playing this video when
        // its key matches, its session contains qipuId or its album_id equals aid or qipuId, and
        // its state is neither 3 nor 4; for example session "x123y" with qipuId "123" and state 1
        // gives true.
        currentDevice = Utils.getControlDevice();
        return currentDevice != null && mParam != null//包含key播放的是同一个视频,未退出播放
                && currentDevice.getInfo() != null
                && currentDevice.getInfo().value != null
                && currentDevice.getInfo().value.key != null
                && currentDevice.getInfo().value.key.equals(Utils.getQiyiId())
                && ((currentDevice.getInfo().value.session != null && mParam.qipuId != null && currentDevice.getInfo().value.session.contains(mParam.qipuId))
                || (currentDevice.getInfo().value.album_id != null && (currentDevice.getInfo().value.album_id.equals(mParam.aid) || currentDevice.getInfo().value.album_id.equals(mParam.qipuId))
        )) && currentDevice.getInfo().value.player_state != 3 && currentDevice.getInfo().value.player_state != 4;
    }

    /**
     * 投屏播放
     */
    private void pushVideo() {
        // Forces portrait, pauses the page's video and shows the cast view before the command is
        // sent, then waits up to 5 s for the reply in onMsgResult; it returns early when mParam is
        // null.
        currentDevice = Utils.getControlDevice();
        if (mParam == null) {
            return;
        }
        setOrientationPortrait();//暂停回传 本地初始化投屏视图
        commonWebView.injectJS("var v = document.getElementsByTagName('video'); v[0].pause();");
        handler.sendEmptyMessage(CAST_INIT);
        int[] flag = new int[1];

        String videoProgress = Utils.readProgressIqiyiVideo(mParam.tvid) + "";
        String videoDuration = Utils.readDurationIqiyiVideo(mParam.tvid) + "";
        // The stored progress is multiplied by 1000, so a saved value of 120 is sent as "120000".
        String progress = Long.toString(1000 * Long.parseLong(videoProgress));
        LogUtil.e("myVersion525" + "push video with aid: " + mParam.aid + " vid: " + mParam.tvid + " progress: " + progress);
        Utils.getPercentByArg(videoProgress, videoDuration, new int[][]{flag});
        // When getPercentByArg writes 3 into flag[0] the push starts from "0" instead of the saved
        // progress.
        progress = flag[0] == 3 ? "0" : progress;
        // Channel 6 sends tvid as the album id, and an empty album id also falls back to tvid.
        String qimoAid = mParam.currentChannel == 6 ? mParam.tvid : mParam.aid;
        qimoAid = Utils.isEmptyOrNull(qimoAid) ? mParam.tvid : qimoAid;//理论上不能为空

        // Sent with what code 99, which onMsgResult recognises as this push's reply; with no
        // control device the UUID is an empty string.
        ControlPointManager.getmInstance().pushPlay(currentDevice == null ? "" : currentDevice.getUUID(),
                99,
                Utils.buildQimoJson(null, qimoAid, mParam.tvid, progress, mParam.title, mParam.docInfo != null ? mParam.docInfo.doc_id : null, mParam.currentChannel + "", null, "0", QiyiPassportUtils.getAuthcookie(), mParam.qipuId, Utils.getQiyiId(), LanderelTrackApi.getFcForPingBack(), mParam.url));
        ApiServiceManager.getmInstance().requestPushVideoList(mParam.tvid);

        handler.sendEmptyMessageDelayed(CAST_MSG_TIMEOUT, 5000);//5s后超时

    }

    /**
     * 设置屏幕方式为垂直,一般用于当前需要投屏的状态.
     */
    public void setOrientationPortrait() {
        // Calls from other threads re-post this method to the main thread. The sensor listener is
        // disabled so it cannot rotate the screen back while casting; setOrientationEnable turns
        // it on again.
        if (Utils.checkRuningMainThread()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (myOrientationListener != null) {
                myOrientationListener.disable();
            }
        } else {
            runOnUiThread(() -> {
                setOrientationPortrait();
            });

        }
    }

    /**
     * 设定为传感器根据的横屏/竖屏动态设置
     */
    private void setOrientationEnable() {
        if (myOrientationListener != null) {
            myOrientationListener.enable();
        }
    }

    /**
     * Extracts the host from strWebUrl and shows the first matching site name beside the URL; a
     * malformed or null URL is caught, leaves the name empty, hides the site name and shows only
     * the raw URL. HashMap order is unspecified, so if two keys matched one host, either could
     * win.
     */
    private void initTitleBar() {
        String siteName = "";
        try {
            URL url = new URL(strWebUrl);
            String host = url.getHost();
            if (!Utils.isEmptyOrNull(host)) {
                for (Map.Entry<String, String> entry : siteNameHostMap.entrySet()) {
                    if (host.contains(entry.getKey())) {
                        siteName = entry.getValue();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Utils.isEmptyOrNull(siteName)) {
            hideSiteNameView(true);
            tvWebUrl.setText(strWebUrl);
        } else {
            hideSiteNameView(false);
            tvWebTitle.setText(siteName);
            tvWebUrl.setText(strWebUrl);
        }
    }

    /**
     * 初始化2倍速播放提示框
     */
    RelativeLayout rlSpeedTipLayout;
    ImageView ivSpeedIcon;

    /**
     * The tip layout is shown by showProgressDialog and hidden again by TIP_DISMISS.
     */
    private void initTipLayout() {
        rlSpeedTipLayout = rlMainLayout.findViewById(R.id.rlPlaySpeedLayout);
        ivSpeedIcon = rlSpeedTipLayout.findViewById(R.id.ivPlaySpeedTip);
    }

    /**
     * The separator line is hidden with the title so no stray divider remains when only the URL
     * shows.
     */
    private void hideSiteNameView(boolean isHide) {
        tvWebTitle.setVisibility(isHide ? View.GONE : View.VISIBLE);
        vVerLine.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Skipped while finished or during a login rotation, which only clears isDuringLogin.
        // Otherwise it restores the bottom bar, reports full or half screen, tells the wrapper the
        // orientation, reloads after an episode change in portrait, and switches the cast view by
        // checkIsCastedVideo.
        super.onConfigurationChanged(newConfig);
        if (!isFinished && !isDuringLogin) {
            commonWebView.injectJS(SHOW_BOTTOM_BAR);
            LogUtil.e("myVersion54", "newConfig.orientation: " + newConfig.orientation);
            BehaviorPingBackInfo b = new BehaviorPingBackInfo();
            b.setAction(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "full" : "half");
            b.setIsHalf(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "0" : "1");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_webpush", b);
            commonWebView.initOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && isEpisodeChanged) {
                isEpisodeChanged = false;
                loadUrl();
            }
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                commonWebView.injectJS("window.reLayoutLogin();");
            }
            castViewManager.switchCastView(checkIsCastedVideo());
            // The native title bar shows only in portrait; in landscape the controller view is
            // dismissed and the page's login icon shows only for a logged-out user.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                commonWebView.injectJS("$('#tvguoLoginIcon').hide();");
                rlH5TitleBar.setVisibility(View.VISIBLE);
            } else {
                rlH5TitleBar.setVisibility(View.GONE);
                CommonDialogManager.getInstance().dismissControllerViewDeeply();//横屏情况dismiss 控制view
                if (QiyiLoginManager.getInstance().isLogin()) {
                    commonWebView.injectJS("$('#tvguoLoginIcon').hide();");
                } else {
                    commonWebView.injectJS("$('#tvguoLoginIcon').show();");
                }
            }
        } else {//登录引起的方向改变 只重置标志
            isDuringLogin = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Queued messages are cleared before the WebView is destroyed so no handler work touches
        // it afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (myOrientationListener != null) {
            myOrientationListener.disable();
        }
        if (commonWebView != null) {
            commonWebView.webViewDestroy();
        }
        super.onDestroy();
    }

    /**
     * Fixed answers to BaseActivity hooks: no bottom controller bar, back-navigation tracking on,
     * and the phone is reported as playing and syncing login info.
     */
    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    public boolean isUpdateTrackFromSourceForBack() {
        return true;
    }

    @Override
    public boolean isPhonePlaying() {
        return true;
    }

    @Override
    public boolean isSyncLoginInfo() {
        return true;
    }

    @Override
    protected void onPause() {
        // The video is paused and the page is asked for its time info through the QYQD bridge, so
        // progress can be saved when the activity leaves the screen.
        super.onPause();
        if (commonWebView != null) {
            commonWebView.injectJS("$('video')[0].pause();");
            commonWebView.injectJS("var timeInfo = window.openApi.getTimeInfo(); " +
                    "if('QYQD' != 'undefined') QYQD.videoTimeCallback(JSON.stringify(timeInfo));");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back only returns to portrait and consumes the key; in portrait it
        // releases resources and closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Utils.getConfiguration() == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            resRecycle();
            finishPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }


    @OnClick({R.id.ivBack, R.id.ivClose, R.id.ivMore})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
            case R.id.ivClose:
                resRecycle();
                finishPage();
                break;
            case R.id.ivMore:
                // The share title comes from the WebView's page title, falling back to the title
                // bar text when that is empty.
                String title = mWebView != null && !Utils.isEmptyOrNull(mWebView.getTitle()) ? mWebView.getTitle() : tvWebTitle.getText().toString();
                CommonDialogManager.getInstance().showWebviewShareDialog(this, mWebView, title);
                break;
        }
    }

    //回收webview/解绑/移除回调与对象
    private void resRecycle() {
        // isFinished is set first so callbacks arriving during teardown are ignored. The WebView
        // is paused, not destroyed: the time-info script injected here is answered in
        // timeInfoCallback, which destroys it, and onDestroy also destroys it.
        isFinished = true;
        if (commonWebView != null) {
            commonWebView.injectJS("var timeInfo = window.openApi.getTimeInfo(); " +
                    "if('QYQD' != 'undefined') QYQD.videoTimeCallback(JSON.stringify(timeInfo));");
            commonWebView.getWebView().onPause();
        }
        siteNameHostMap = null;
        deviceChooseCallBack = null;
        dialogCallback = null;
        if (deviceChooseView != null) {
            deviceChooseView.releaseData();
            deviceChooseView = null;
        }

        if (castViewManager != null) {
            castViewManager.releaseData();
        }

        // Only the listener that onCreate enabled is disabled and dropped here; onDestroy disables
        // it in any case.
        if (autoRotateOn) {
            if (myOrientationListener != null) {
                myOrientationListener.disable();
                myOrientationListener = null;
            }
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // From here on handler is null. exitCastPlay, onReceiveResultInfo, onMsgResult and the
        // device callbacks check for that before posting.
        handler = null;
        if (unbinder != null)
            unbinder.unbind();
        unbinder = null;
        // The login action is removed with the same class hash key initWebView used.
        PassportCallbackImpl.removeAction(H5PlayerActivity.class.hashCode());
        //Activity 退出时,把全屏按钮状态取消
        NativeVideoDataManager.getmInstance().unRegisterNotifySelect(CastFullScreenView.class.hashCode());
    }

    /**
     * Runs on the main thread and does nothing once the wrapper is gone; isTeleVip keeps the title
     * and dashboard visible even when the page asks to hide them.
     */
    public void showHideTitle(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("myVersion510: in show/hide title.");
                if (commonWebView == null) {
                    return;
                }
                if (isShow || isTeleVip()) {
                    LogUtil.d("myVersion510: in show bottom bar.");
                    rlH5TitleBar.setVisibility(View.VISIBLE);
                    commonWebView.injectJS("$('.m-video-dashboard').show();$('.m-video-title').show();window.updateLoginLabel();");
                } else {
                    LogUtil.d("myVersion510: in hide bottom bar.");
                    rlH5TitleBar.setVisibility(View.GONE);
                    commonWebView.injectJS("$('.m-video-dashboard').hide();$('.m-video-title').hide();window.updateLoginLabel();");

                }
            }
        });
    }

    /**
     * True for channel 2 when the parameters mark the video as VIP and the user is not logged in.
     */
    private boolean isTeleVip() {
        return mParam != null && mParam.currentChannel == 2 && (mParam.isVip && !QiyiPassportUtils.isLogin());
    }

    /**
     * OR sets the full-screen bit and AND with its complement clears it, leaving the other window
     * flags as they were.
     */
    private void setFullScreen(boolean on) {
        if (on) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        }

    }

    /**
     * Bridges H5PlayerWebView events to the activity; most handlers return early once isFinished
     * is set.
     */
    class WebViewCallBackImpl implements H5PlayerWebView.IWebViewCallBackInterface {

        private final H5PlayerActivity mActivity;

        public WebViewCallBackImpl(H5PlayerActivity mActivity) {
            this.mActivity = new WeakReference<H5PlayerActivity>(mActivity).get();
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // For example progress 5 shows the bar at 10, progress 60 shows 60, and progress 100
            // sets 100 and hides the bar.
            if (mActivity != null && !mActivity.isFinished) {
                if (progress < mActivity.MIN_PROGRESS) {
                    if (mActivity.progressBar.getVisibility() == View.GONE)
                        mActivity.progressBar.setVisibility(View.VISIBLE);
                    mActivity.progressBar.setProgress(mActivity.MIN_PROGRESS);
                } else if (progress >= 100) {
                    mActivity.progressBar.setProgress(progress);
                    mActivity.progressBar.setVisibility(View.GONE);
                } else {
                    if (mActivity.progressBar.getVisibility() == View.GONE)
                        mActivity.progressBar.setVisibility(View.VISIBLE);
                    mActivity.progressBar.setProgress(progress);
                }
            }
        }

        @Override
        public void shouldOverrideUrlLoading(WebView view, String url) {
            if (mActivity != null && !mActivity.isFinished) {
                // The title bar follows each navigation to a new URL.
                mActivity.strWebUrl = url;
                mActivity.initTitleBar();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // The title is rebuilt only when the WebView's URL differs from the stored one, not on
            // every loaded resource.
            if (mActivity != null && !mActivity.isFinished && view != null && !Utils.isStringEqual(view.getUrl(), mActivity.strWebUrl)) {
                mActivity.strWebUrl = view.getUrl();
                mActivity.initTitleBar();
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Moves the page's full-screen view into fullVideoLayout, forces landscape if the
            // screen is portrait, hides the floating dot and sets the window full screen;
            // isExtendClicked and the timestamp keep the sensor from undoing this.
            if (mActivity != null && !mActivity.isFinished) {
                if (Utils.isActivityFinished(mActivity)) {
                    return;
                }
                mActivity.isExtendClicked = true;
                mActivity.orientationChangeTime = System.currentTimeMillis();
                mActivity.fullVideoLayout.removeAllViews();
                mActivity.fullVideoLayout.setVisibility(View.VISIBLE);
                mActivity.fullVideoLayout.addView(view);

                LogUtil.e("myVersion54", "onShowCustomView: " + (Utils.getConfiguration() == Configuration.ORIENTATION_PORTRAIT));
                if (Utils.getConfiguration() == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                mActivity.showFloatDragDot(false);
                mActivity.setFullScreen(true);

            }
        }

        @Override
        public void onHideCustomView() {
            // Mirrors onShowCustomView: empties the container, returns to portrait if needed,
            // shows the floating dot again and clears full screen.
            if (mActivity != null && !mActivity.isFinished) {
                if (Utils.isActivityFinished(mActivity)) {
                    return;
                }
                mActivity.isExtendClicked = true;
                mActivity.orientationChangeTime = System.currentTimeMillis();
                mActivity.fullVideoLayout.setVisibility(View.GONE);
                mActivity.fullVideoLayout.removeAllViews();

                LogUtil.e("myVersion54", "onHideCustomView: " + (Utils.getConfiguration() == Configuration.ORIENTATION_PORTRAIT));
                if (Utils.getConfiguration() != Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                mActivity.showFloatDragDot(true);
                mActivity.setFullScreen(false);
            }
        }

        @Override
        public void castIconClick() {
            // After the pingback, a pending notice dialog takes priority and ends the click; with
            // no control device the chooser opens, otherwise the video is pushed at once.
            if (mActivity != null && !mActivity.isFinished) {
                mActivity.sendPingBackWebPushClick();

                if (Utils.needPopNoticeDialog()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonDialogManager.getInstance().showSituationView(WebViewCallBackImpl.this.mActivity);

                        }
                    });
                    return;
                }

                mActivity.currentDevice = Utils.getControlDevice();
                if (mActivity.currentDevice == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.showDevicesList();
                        }
                    });
                } else {
                    CastHalfScreenView.isClickPush = true;
                    mActivity.pushVideo();
                }
            }
        }

        @Override
        public void hideShowTitle(boolean isShow) {
            if (mActivity != null && !mActivity.isFinished) {
                mActivity.showHideTitle(isShow);
            } else {
                LogUtil.d("myVersion57", "myVersion510 out show/hide func: activity finished");
            }
        }

        @Override
        public void onReceivedError() {
            if (mActivity != null && !mActivity.isFinished) {
                // Posted to the handler so the reset runs on the main thread; a load error drops
                // casting and shows the page again.
                mActivity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isCasted = false;
                        mActivity.castViewManager.switchCastView(isCasted);
                    }
                });
            }
        }

        @Override
        public void timeInfoCallback(int currentTime, int duration) {
            LogUtil.e("myVersion58", "timeInfoCallback: " + currentTime);
            // Only times above 30 s are written to history, so 31 is recorded and 30 is not; the
            // duration is kept in mParam as a string.
            if (currentTime > 30) {//超过30s才可以记录历史
                mActivity.commonWebView.setCurrentTime(currentTime);
                mActivity.commonWebView.updateHistory();
                mParam.duration = duration + "";
            }
            // When the reply arrives after resRecycle, the WebView is destroyed here and the
            // static mParam is cleared on the main thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null && mActivity.isFinished) {
                        if (mActivity.commonWebView != null) {
                            mActivity.commonWebView.webViewDestroy();
                            mActivity.commonWebView = null;
                        }
                        mParam = null;
                    }
                }
            });
        }

    }

    /**
     * Holds the activity weakly and, while a video is shown and no login is in progress, maps
     * sensor angles to orientations unless a recent manual switch is still in effect.
     */
    private static class MyOrientationListener extends OrientationEventListener {
        private final WeakReference<H5PlayerActivity> mActivity;

        public MyOrientationListener(H5PlayerActivity mActivity) {
            super(new WeakReference<H5PlayerActivity>(mActivity).get());
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (mActivity.get() == null || mActivity.get().isFinished) {
                return;
            }
            if (H5PlayerWebView.isVideoShow && !mActivity.get().isDuringLogin) {
                LogUtil.d("myVersion54", "orention" + orientation);
                int cfg = Utils.getConfiguration();
                // Angles from 0 to under 45 or above 315 mean portrait, 225 to 315 exclusive
                // landscape, 45 to 135 exclusive reverse landscape; for example 20 or 330 gives
                // portrait, 270 landscape and 90 reverse landscape, while 45, 180 and 315 match no
                // branch.
                if (orientation >= 0 && orientation < 45 || orientation > 315) {//设置竖屏
                    // isExtendClicked is cleared only when more than 300 ms have passed and the
                    // screen already matches the sensor, so a manual switch holds until the user
                    // turns the phone to agree with it.
                    if (System.currentTimeMillis() - mActivity.get().orientationChangeTime > 300 && cfg == Configuration.ORIENTATION_PORTRAIT) {
                        mActivity.get().isExtendClicked = false;
                    }
                    if (cfg != Configuration.ORIENTATION_PORTRAIT && orientation != 9) {
                        LogUtil.d("设置竖屏");
                        if (!mActivity.get().isExtendClicked) {
                            mActivity.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                } else if (orientation > 225 && orientation < 315) {//设置横屏
                    LogUtil.d("设置横屏");
                    if (System.currentTimeMillis() - mActivity.get().orientationChangeTime > 300 && cfg == Configuration.ORIENTATION_LANDSCAPE) {
                        mActivity.get().isExtendClicked = false;
                    }
                    if (cfg != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !mActivity.get().isExtendClicked) {

                        mActivity.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else if (orientation > 45 && orientation < 135) {//反向横屏
                    LogUtil.d("反向横屏");
                    if (System.currentTimeMillis() - mActivity.get().orientationChangeTime > 300 && cfg == Configuration.ORIENTATION_LANDSCAPE) {
                        mActivity.get().isExtendClicked = false;
                    }
                    if (cfg != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && !mActivity.get().isExtendClicked) {
                        mActivity.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }
        }
    }

    /**
     * Records the chosen device and acts only while casting: the current tab reloads the page in
     * portrait and refreshes the cast view, another tab pushes the video to the new device.
     */
    private static class DeviceChooseCallBack implements DeviceChooseInterface {
        private final WeakReference<H5PlayerActivity> mActivity;

        public DeviceChooseCallBack(H5PlayerActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onItemClick(Device device, boolean isCurrentTab, boolean... isHistory) {
            if (device == null) {
                LogUtil.e("myVersion56", "device is null...");
                return;
            }
            if (device.getInfo() != null && device.getInfo().value != null) {
                LogUtil.e("myVersion56", "cur title: " + device.getInfo().value.title);
            }
            mActivity.get().currentDevice = device;
            if (!isCasted) {
                return;
            }
            if (isCurrentTab) {
                if (Utils.getConfiguration() == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.get().loadUrl();
                        }
                    });
                }
                mActivity.get().handler.sendEmptyMessage(REFRESH_CAST_VIEW);
            } else {
                //投放
                CastHalfScreenView.isClickPush = true;
                mActivity.get().pushVideo();
            }
        }
    }

    /**
     * Runs every cast view change posted by the activity, its callbacks and the WebView wrapper on
     * the main thread.
     */
    private static class MyHandler extends Handler {
        private final H5PlayerActivity mActivity;

        public MyHandler(H5PlayerActivity mActivity) {
            this.mActivity = new WeakReference<H5PlayerActivity>(mActivity).get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VIDEO_POSITION_RECEIVED:
                    // Stores the video's geometry, then re-posts RESET_CAST_VIEW_HEIGHT so
                    // resizing shares one path with onDeviceAdded.
                    mActivity.videoTop = msg.arg1;//视频距离顶部距离
                    mActivity.videoHeight = msg.arg2;//视频高度
                    sendEmptyMessage(RESET_CAST_VIEW_HEIGHT);
                    break;
                case RESET_CAST_VIEW_HEIGHT:
                    if (mActivity.castViewManager != null) {
                        mActivity.castViewManager.setCastHalfViewHeight(mActivity.videoTop, mActivity.videoHeight);
                    }
                    break;
                case CAST_INIT://设置页面已经被投屏
                    // The channel is passed as -1 when no parameters are set.
                    isCasted = true;
                    mActivity.castViewManager.setChannel(mParam != null ? mParam.currentChannel : -1);
                    mActivity.castViewManager.switchCastView(isCasted);
                    mActivity.castViewManager.castInit();
                    break;
                case CAST_MSG_TIMEOUT:
                    isCasted = false;
                    mActivity.commonWebView.injectJS(mActivity.SHOW_BOTTOM_BAR);
                    mActivity.castViewManager.switchCastView(isCasted);
                    break;
                case CAST_MSG_RECEIVED:
                    mActivity.castViewManager.pushCommandReceived();
                    break;
                case CAST_FINISH://退出投屏
                    // The local restore runs only if casting was active; the page's controls and
                    // login prompts are shown again in every case.
                    if (isCasted) {
                        mActivity.playByHistory();
                        mActivity.loadUrl();
                        mActivity.castViewManager.switchCastView(false);
                    }
                    isCasted = false;
                    initWebInjectView();
                    break;
                case VIDEO_VIEW_PRESENT:
                    // Ignored once resRecycle has cleared the activity's handler.
                    if (mActivity != null && mActivity.handler != null) {
                        if (mActivity.checkIsCastedVideo()) {
                            isCasted = true;
                            mActivity.commonWebView.injectJS(JS_WINDOW_HIDE_ALL);
                            mActivity.handler.sendEmptyMessage(RESET_CAST_VIEW_HEIGHT);
                            mActivity.updateCastView();
                        } else {
                            isCasted = false;
                        }
                    } else {
                        return;
                    }
                    break;
                case CAST_PLAY:
                    mActivity.checkLocationEp();
                    mActivity.castViewManager.setChannel(mParam != null ? mParam.currentChannel : -1);
                    mActivity.castViewManager.switchCastView(isCasted);
                    mActivity.castViewManager.castPlay();
                    break;
                case CAST_PAUSE:
                    mActivity.castViewManager.setChannel(mParam != null ? mParam.currentChannel : -1);
                    mActivity.castViewManager.castPause();
                    break;
                case CAST_ERROR:
                    mActivity.castViewManager.castError();
                    break;
                case CAST_PURCHASE:
                    mActivity.castViewManager.castPurchase();
                    break;
                case CAST_TRANSITION:
                    mActivity.castViewManager.castTransition();
                    break;
                case CAST_MSG_PROGRESS:
                    final String info = (String) msg.obj;
                    if (!Utils.isEmptyOrNull(info)) {
                        //不通过进一步处理
                        long seekPos = Utils.getSeekPosition(info);
                        LogUtil.e("mytest54", seekPos + "");
                        if (seekPos != -1) {
                            mActivity.castViewManager.castChangeSeekBar(seekPos);
                        }
                    }
                    break;
                case REFRESH_CAST_VIEW: //刷新cast view
                    mActivity.castViewManager.refreshCastView();
                    break;
                case CAST_VIDEO: //投屏视频
                    mActivity.pushVideo();
                    break;
                case TIP_DISMISS:
                    mActivity.rlSpeedTipLayout.setVisibility(View.GONE);
                    break;
                case CAST_FAILED:
                    // Unlike CAST_FINISH it always resumes locally and restores the bottom bar,
                    // but does not reload the page.
                    isCasted = false;
                    mActivity.playByHistory();
                    mActivity.commonWebView.injectJS(mActivity.SHOW_BOTTOM_BAR);
                    mActivity.castViewManager.switchCastView(false);
                    initWebInjectView();
                    break;
                case RELOAD:
                    mActivity.loadUrl();
                    break;
                default:
                    break;
            }

            //处理投屏交互逻辑
            super.handleMessage(msg);
        }

        /**
         * Shows all page controls, then hides the login prompts for a logged-in user and shows
         * them otherwise.
         */
        private void initWebInjectView() {
            mActivity.commonWebView.injectJS("javascript: window.showAll();");
            if (QiyiLoginManager.getInstance().isLogin()) {
                mActivity.commonWebView.injectJS("javascript: window.hideLoginHalf();window.hideLoginFull();");
            } else {
                mActivity.commonWebView.injectJS("javascript: window.showLoginHalf();window.showLoginFull();");
            }
        }

    }

    /**
     * Static handoff: the parameters are stored in mParam before the activity is started from
     * their context; a null parameter or context starts nothing.
     */
    public static void startH5PlayerActivity(ConnectedParam param) {
        if (param != null && param.context != null) {
            mParam = param;
            Intent intent = new Intent(mParam.context, H5PlayerActivity.class);
            mParam.context.startActivity(intent);

        }
    }

    /***
     * 从VideoNativeDetailActivity获取当前播放集数
     * @return
     */
    @Override
    public int getCurrentEpisode() {
        // Returns -1 unless the page was opened from a VideoNativeDetailActivity, which then
        // answers for the current episode; getTotalEpisode follows the same rule.
        if (mParam != null && mParam.context instanceof VideoNativeDetailActivity) {
            return ((VideoNativeDetailActivity) mParam.context).getCurrentEpisode();
        }
        return -1;
    }

    @Override
    public int getTotalEpisode() {
        if (mParam != null && mParam.context instanceof VideoNativeDetailActivity) {
            return ((VideoNativeDetailActivity) mParam.context).getTotalEpisode();
        }
        return -1;
    }

    @Override
    public AlbumInfo.AlbumDocInfo getAlbumDocInfo() {
        if (mParam != null) {
            return mParam.getAlbumInfo();
        }
        return null;
    }

    //显示进度条
    private void showProgressDialog(float time) {
        // Each call shows the tip and re-schedules its dismissal 500 ms later, so the tip stays
        // while moves keep coming; a positive distance shows the right-pointing icon, zero or
        // negative the left one.
        rlSpeedTipLayout.setVisibility(View.VISIBLE);
        handler.removeMessages(TIP_DISMISS);
        handler.sendEmptyMessageDelayed(TIP_DISMISS, 500);
        if (time > 0) {
            ivSpeedIcon.setBackgroundResource(R.drawable.progress_right);
        } else {
            ivSpeedIcon.setBackgroundResource(R.drawable.progress_left);
        }
    }

    private int getCurrentWith() {
        // The root layout width in pixels is the divisor that turns swipe distance into seconds.
        return rlMainLayout.getWidth();//主布局宽度
    }

    private class GestureOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return myTouchFunc(event);
        }
    }

    /**
     * Down stores the start point, a move of more than 80 px starts a seek and records the page's
     * time, and up applies it. For example a 540 px swipe on a 1080 px wide layout gives 540 * 200
     * / 1080 = 100 s, and at 60 s the seek goes to 165. It returns false so the WebView still
     * receives every touch.
     */
    private boolean myTouchFunc(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN://手指按下屏幕 手势DOWN
                mDownX = x;
                mDownY = y;
                mChangePosition = false;
                break;
            case MotionEvent.ACTION_MOVE://水平位置滑动
                float deltaX = x - mDownX;
                float absDeltaX = Math.abs(deltaX);
                boolean mChangePositionTmp = false;
                if (!mChangePosition && absDeltaX > THRESHOLD && absDeltaX >= THRESHOLD) {//横向滑动改变x轴坐标
                    mChangePositionTmp = true;
                } else {
                    mChangePositionTmp = false;
                }
                if (mChangePositionTmp) {//记录 已进行滑动中
                    mChangePosition = true;
                    // 未进行滑动初始化滑动数据
                    mGestureDownPosition = commonWebView.getCurrentTime();
                }
                if (mChangePosition) {
                    showProgressDialog(deltaX);
                }
                break;
            case MotionEvent.ACTION_UP://抬起手势 还原 滑动方位，
                handler.sendEmptyMessageDelayed(TIP_DISMISS, 300);
                if (mChangePosition) {
                    int seekTime = (int) (((x - mDownX) * 200) / getCurrentWith());//算出滑动像素与屏幕总宽度比 算出当前滑动的具体秒数;
                    seekTime = seekTime + commonWebView.getCurrentTime() + 5;//加5秒 校正; 当前播放时间
                    commonWebView.injectJS("window.__toThirdPartyAPI.progress(" + seekTime + "); ");
                    commonWebView.setCurrentTime(seekTime);
                }
                break;
        }
        return false;
    }

    private void initGesture() {
    }

    /**
     * Carries the video identity and launch context to the activity; each setter returns this so
     * calls can be chained, and the fields are public and read directly.
     */
    public static class ConnectedParam {
        public boolean isNoNativePage;
        public Context context;
        public String aid, tvid, vid, fc, url, qipuId, title;
        public int episode;
        public AlbumInfo.AlbumDocInfo docInfo;
        //channel id
        public int currentChannel;
        public String duration;
        public boolean isVip;
        public String subTitle;

        public AlbumInfo.AlbumDocInfo getAlbumInfo() {
            return docInfo;
        }


        public int getCurrentChannel() {
            return currentChannel;
        }

        public ConnectedParam setNoNativePage(boolean isNoNativePage) {
            this.isNoNativePage = isNoNativePage;
            return this;
        }

        public ConnectedParam setContext(Context context) {
            this.context = context;
            return this;
        }

        public ConnectedParam setAlbum(String aid) {
            this.aid = aid;
            return this;
        }

        public ConnectedParam setTvid(String tvid) {
            this.tvid = tvid;
            return this;
        }

        public ConnectedParam setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public ConnectedParam setFc(String fc) {
            this.fc = fc;
            return this;
        }

        public ConnectedParam setUrl(String url) {
            this.url = url;
            return this;
        }

        public ConnectedParam setQipuId(String QipuId) {
            this.qipuId = QipuId;
            return this;
        }

        public ConnectedParam setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConnectedParam setEpisode(int episode) {
            this.episode = episode;
            return this;
        }

        public ConnectedParam setDocInfo(AlbumInfo.AlbumDocInfo docInfo) {
            this.docInfo = docInfo;
            return this;
        }

        public ConnectedParam setCurrentChannel(int currentChannel) {
            this.currentChannel = currentChannel;
            return this;
        }

        public IqiyiAlbumInfo.IqiyiVideoInfo nextInfo;

        public ConnectedParam setNextInfo(IqiyiAlbumInfo.IqiyiVideoInfo nextInfo) {
            this.nextInfo = nextInfo;
            return this;
        }

        public ConnectedParam setVip(boolean vip) {
            isVip = vip;
            return this;
        }

        public ConnectedParam setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        @Override
        public String toString() {
            return "ConnectedParam{" +
                    "aid='" + aid + '\'' +
                    ", tvid='" + tvid + '\'' +
                    ", vid='" + vid + '\'' +
                    ", fc='" + fc + '\'' +
                    ", url='" + url + '\'' +
                    ", qipuId='" + qipuId + '\'' +
                    ", title='" + title + '\'' +
                    ", context=" + context +
                    ", episode=" + episode +
                    ", docInfo=" + docInfo +
                    ", currentChannel=" + currentChannel +
                    ", duration='" + duration + '\'' +
                    ", isVip=" + isVip +
                    ", nextInfo=" + nextInfo +
                    '}';
        }
    }


    /**
     * Used by the device chooser dialog: picking a device closes the chooser, marks it current and
     * pushes the video, while a single click posts CAST_MSG_TIMEOUT to drop casting and restore
     * the page.
     */
    private BaseDialog.DialogCallback dialogCallback = new BaseDialog.DialogCallback<Device>() {
        @Override
        public void onItemClick(Device device) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
            if (device != null) {
                currentDevice = device;
                onDeviceItemClick(currentDevice);
                CastHalfScreenView.isClickPush = true;
                pushVideo();
            }
        }

        @Override
        public void onSingleClick(View view) {
            handler.sendEmptyMessage(CAST_MSG_TIMEOUT);
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }
    };

    private void sendPingBackWebPushClick() {
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        // isHalf is "1" in portrait and "0" otherwise.
        info.setIsHalf(Utils.getConfiguration() == Configuration.ORIENTATION_PORTRAIT ? "1" : "0");
        info.setFc(mParam == null ? "" : mParam.fc);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("web_push_click", info);
    }

    /**
     * A non-empty device list opens the chooser with the control device's UUID marked; an empty or
     * null list shows the situation view and posts CAST_MSG_TIMEOUT so the page returns to local
     * playback.
     */
    private void showDevicesList() {
        List<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        currentDevice = Utils.getControlDevice();
        if (deviceList != null && deviceList.size() >= 1) {
            deviceChooseView = CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, currentDevice == null ? "" : currentDevice.getUUID(), dialogCallback);
        } else {
            CommonDialogManager.getInstance().showSituationView(this);
            handler.sendEmptyMessage(CAST_MSG_TIMEOUT);
        }
    }

}
