/*
 * Shows a video detail page with a 16:9 player area on top and, below it, a stack of cards built
 * by ViewFactory: a title card and, depending on the derived channel, an episode list or an
 * episode grid. The static startVideoNativeActivity either sends a BuilderParam to a web player or
 * starts this activity with intent extras. onCreate then plays straight from those extras, or
 * first fetches album data on a worker thread before disposeData builds the player and cards.
 * Cast-device, earphone, login and network callbacks become numbered messages for PlayerUIHandler,
 * which drives NativePlayerVideoView. Episode changes reach every card in mCardList and the
 * player, and HistoryParamsBuilder records what is playing.
 */
package com.telledex.tvguophoneapp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.external.PassportCallback;
import com.landerel.audiophonetest.EarphoneRecevierCallback;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.handler.PlayerUIHandler;
import com.telledex.tvguophoneapp.interfaces.INotifySelectEpisodeListener;
import com.telledex.tvguophoneapp.interfaces.IVideoViewClickListener;
import com.telledex.tvguophoneapp.interfaces.IViewCard;
import com.telledex.tvguophoneapp.manager.ConfigAppListManager;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;
import com.telledex.tvguophoneapp.manager.NativeVideoDataManager;
import com.telledex.tvguophoneapp.manager.SystemBarTintManager;
import com.telledex.tvguophoneapp.manager.ViewFactory;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.model.IqiyiAlbumInfo;
import com.telledex.tvguophoneapp.model.RecommendAppInfo;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.netcard.VideoDetailTitleCard;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.NativePlayerVideoView;
import com.telledex.tvguophoneapp.view.NestedLinearLayout;
import com.video.qiyi.sdk.v2.player.QYVideoPlayerSimple;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * @desc 视频播放页面多列表的实现
 */
public class VideoNativeDetailActivity extends BaseActivity implements INotifySelectEpisodeListener, EarphoneRecevierCallback {

    /**
     * Passed to ViewFactory as the card type: this value for the episode cards that pop out beside
     * the full-screen player (initCartForVideoView), FLAG_DETAIL_EPISODE_TAG for the list or grid
     * under the details (createSubView).
     */
    public static int FLAG_FULL_RIGHT_EPISODE_TAG = 3; //全屏弹出上剧集content Type
    public static int FLAG_DETAIL_EPISODE_TAG = 4; //详情页分集
    /**
     * Static, written only through BuilderParam.setEpisodeChooseFlag, so its value carries over to
     * every later launch until it is set again.
     */
    public static boolean isFromSearchResult = false;
    /**
     * Static hand-off from startVideoNativeActivity to the instance it starts, read for the
     * episode number and the fc value. Whichever instance is destroyed first sets it back to null
     * for all of them.
     */
    public static BuilderParam mParam;
    private NestedLinearLayout mDetailRView;
    /**
     * Starts at 6 until checkVideoType derives it from mAlbumInfo. In createSubView, 6 gives a
     * list card, 1 gives no episode card, and any other value gives a grid card.
     */
    private int mCurrentChannel = 6;
    /**
     * Holds every card that must follow the playing episode. notifySelectEpisode, playNextEpisode
     * and locationEpisodeForTvid walk it in insertion order.
     */
    private ArrayList<IViewCard> mCardList;
    private AlbumInfo.AlbumDocInfo mAlbumInfo;
    /**
     * Set to true by both passport callbacks and cleared in onPause or by resetLoginOutFlag. While
     * it is true, both updateIqiyiHistory methods skip writing history.
     */
    private boolean isLoginOut = false;
    /**
     * Copied from the "isRequest" extra. When it is true, transformData must fetch the album
     * before any view is built.
     */
    private boolean isRequestData;
    private IViewCard<AlbumInfo.AlbumDocInfo> mDetailCard;
    private IViewCard<AlbumInfo.AlbumDocInfo> mListCard;
    private IViewCard<AlbumInfo.AlbumDocInfo> mGridCard;
    private String mDocId;
    /**
     * Set when a freshly built pop-out episode card is placed into the player's panel, and cleared
     * when that panel is hidden. While it is set, selections flagged as coming from a new window
     * update the cards but do not switch the video.
     */
    private boolean isEpisodeChooseClick = false;
    private IViewCard<AlbumInfo.AlbumDocInfo> mPopListCard;
    private IViewCard<AlbumInfo.AlbumDocInfo> mPopGridCard;
    private PlayerUIHandler playerUIHandler;
    private QYVideoPlayerSimple qyVideoPlayer;
    private NativePlayerVideoView playerViewController;
    private RelativeLayout mVideoView;
    /**
     * A single builder is reused for every history write. Each play path overwrites its fields
     * before Utils.writeCastHistory persists it, so values a path does not set stay from the
     * previous play.
     */
    private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;
    /**
     * The cast target. Taken from Utils.getControlDevice in onCreate and onDeviceUpdated, and
     * replaced in onReceiveResultInfo when a result from the same UUID carries this phone's MAC as
     * its key.
     */
    private Device currentDevice;
    private static PowerManager.WakeLock wakeLock;
    private MyOrientationListener myOrientationListener;
    private int width;
    private int height;

    private boolean isLandscapeClicked = false; // 此处用来判断是否点击了切换成全屏的按钮
    /**
     * MyOrientationListener only clears isLandscapeClicked after more than 300 ms have passed
     * since this timestamp.
     */
    private long orientationChangeTime = 0;   // 点击横屏按钮时，横竖屏转换的时间
    private View mNoWifiLayout;
    private NetWorkChangeBroadcastReceiver netWorkChangeBroadcastReceiver;
    /**
     * Gates MyOrientationListener: the sensor changes nothing until the player reports through
     * setIsVideoPrepared.
     */
    private boolean isVideoPrepared = false;
    /**
     * The last episode that was actually played. startWebVideoActivity prefers its image and play
     * URL over the album-level ones.
     */
    private IqiyiAlbumInfo.IqiyiVideoInfo mCurrentInfo;
    private String mEpsiode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pixel format is set before super.onCreate and setContentView, so the window takes it
        // before any content is attached.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_native_detail);
        // Together with the fullscreen layout flag on API 16 and up, this lets the layout extend
        // under the status bar, which initStatusBarColor tints transparent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Clears the static jump guard, so a later jumpToWebActivity call (for example after a
        // failed fetch in transformData) can start a web page again.
        isJumped = false;
        // Every page starts locked to portrait. Only MyOrientationListener or the player's
        // full-screen button changes this later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mHistoryBuilder = new HistoryUpdateManager.HistoryParamsBuilder();
        // Order matters: initView supplies mVideoView and initPlayerUiHandler supplies the
        // handler, and NativePlayerVideoView receives both in its constructor. initIntentData must
        // run before transformData reads isRequestData.
        initView();
        initIntentData();
        initPlayerUiHandler();
        currentDevice = Utils.getControlDevice();
        playerViewController = new NativePlayerVideoView(this, mVideoView, playerUIHandler, new VideoViewClickListenerImpl());
        playerUIHandler.setPlayerUiController(playerViewController);
        qyVideoPlayer = playerViewController.getNativeVideoPlayer();
        // transformData returns true only when it has started an asynchronous fetch; disposeData
        // then runs later on the UI thread. Otherwise the page is built right away from the album
        // in the intent.
        if (!transformData()) {
            disposeData();
        }
        /** 设置横竖屏转换 */
        myOrientationListener = new MyOrientationListener(this);
        // The sensor listener is enabled only if system auto-rotate is on (setting value 1) when
        // the page is created. A later change to that setting is not picked up here.
        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            myOrientationListener.enable();
        }
    }

    /**
     * initPlayerController must come first because its checkVideoType sets mCurrentChannel, which
     * createSubView uses to choose the card types. This method can run again after network
     * recovery; createSubView reuses existing cards instead of duplicating them.
     */
    private void disposeData() {
        initPlayerController();
        createSubView();
        getScreenMetrics(this);
        Passport.setCallback(new VideoPassportCallbackImpl());
    }

    /**
     * Runs only in request mode with an intent present. It reads title, qipuId and docId on the UI
     * thread, then queues the network conversion on Utils' single-thread executor and returns true
     * before the result arrives.
     */
    private boolean transformData() {
        boolean isTransformDataSucc = false;
        if (isRequestData && getIntent() != null) {
            final String title = getIntent().getStringExtra("title");
            final String qipuId = getIntent().getStringExtra("qipuId");
            isTransformDataSucc = true;
            final String docId = getIntent().getStringExtra("docId");
            Utils.getExecutorSevice(1).execute(new Runnable() {
                @Override
                public void run() {
                    // Blocking request on the worker thread. The nested albumDocInfo becomes the
                    // page's album, and the outer doc_id is copied onto it because the nested
                    // object is used on its own from then on.
                    final AlbumInfo.AlbumDocInfo info = Utils.requestConvertData(title, qipuId, docId);
                    if (info != null) {
                        mAlbumInfo = info.albumDocInfo;
                        mAlbumInfo.doc_id = info.doc_id;
                        // mAlbumInfo is written on the worker thread, but the views are built only
                        // after this post to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disposeData();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //如果mParam != null 且有video url， 根据参数进如h5页面
                                if (mParam != null && !Utils.isEmptyOrNull(mParam.videoUrl)) {
                                    jumpToWebActivity(mParam);
                                }
                                finish();
                            }
                        });
                    }
                }
            });
        }
        return isTransformDataSucc;
    }

    @Override
    public void initStatusBarColor() {
        try {
            SystemBarTintManager sbtm = new SystemBarTintManager(this);
            sbtm.setStatusBarTintEnabled(true);
            sbtm.setStatusBarTintResource(R.color.transparent);
        } catch (Exception e) {
            LogUtil.e(TAG, "SystemBarTintManager: " + e.getMessage());
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
    }


    /**
     * Lets other classes turn history writing back on without waiting for onPause.
     */
    public void resetLoginOutFlag() {
        isLoginOut = false;
    }

    /**
     * The lock is static, so all instances share one. It is acquired in onResume and held until
     * onPause or onDestroy releases it.
     */
    public static void keepScreenOn(Context context, boolean on) {
        if (on) {
            // 已持有的锁不再重复申请，避免旧锁无法释放
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) context
                        .getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                | PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
                wakeLock.acquire();
            }
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    public NestedLinearLayout getmDetailRView() {
        return mDetailRView;
    }

    @Override
    protected void onResume() {
        // The player is resumed before the base class. The login view of the title card is
        // refreshed because login state may have changed while the page was in the background.
        LogUtil.e(TAG, "in on resume <<<< isLoginOut: " + isLoginOut);
        if (playerViewController != null) {
            playerViewController.videoOnResume();
        }
        super.onResume();
        if (mDetailCard != null) {
            mDetailCard.updateLoginView();
        }
        keepScreenOn(this, true);
        // The filter is rebuilt on every resume but used only when no receiver is registered. The
        // null check pairs with the unregister and null in onStop, so each resume/stop cycle
        // registers exactly once.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (netWorkChangeBroadcastReceiver == null) {
            netWorkChangeBroadcastReceiver = new NetWorkChangeBroadcastReceiver();
            // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current
            // network state at once and the no-wifi overlay is refreshed on every resume.
            registerReceiver(netWorkChangeBroadcastReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        Log.e("mytest50", "on activity onpause<<<<<<<<<");
        if (playerViewController != null) {
            playerViewController.videoOnPause();
        }
        // Clearing the flag here means a login change made while the page was in front stops
        // history writes only until the page is next paused.
        isLoginOut = false;
        keepScreenOn(this, false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.e("mytest50", "on activity onpause<<<<<<<<<");
        // Unregistered in onStop instead of onPause, so network changes are still handled while
        // the page is paused but visible.
        if (netWorkChangeBroadcastReceiver != null) {
            unregisterReceiver(netWorkChangeBroadcastReceiver);
            netWorkChangeBroadcastReceiver = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releasing the lock again here is harmless because keepScreenOn checks for null; it
        // covers paths where onPause did not run first.
        keepScreenOn(this, false);
        // The listener is always created in onCreate, so disabling it here stops sensor callbacks
        // whether or not it was enabled.
        myOrientationListener.disable();
        if (playerViewController != null) {
            playerViewController.videoOnDestroy();
        }
        if (playerUIHandler != null) {
            // A null token removes every pending message and callback, so no queued player update
            // reaches a destroyed player.
            playerUIHandler.removeCallbacksAndMessages(null);
        }
        if (mVideoView != null) {
            mVideoView.setVisibility(View.GONE);
        }
        NativeVideoDataManager.getmInstance().releaseData();
        // Clears the static hand-off so a later launch cannot pick up this page's param.
        mParam = null;
        super.onDestroy();
    }

    /**
     * 手机端播放器rootView做了动态的适配，横屏的时候设置成全屏，设置视频View的宽高
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig
    ) {
        Log.e("Mytest502", "newConfig.orientation: " + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
        // The two tests differ: the player counts any orientation other than portrait as full
        // screen, but the detail area and drag dot hide only in landscape. An undefined
        // orientation would therefore keep the details visible while the player goes full screen.
        showFloatDragDot(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
        if (qyVideoPlayer != null) {
            qyVideoPlayer.onConfigurationChanged(newConfig.orientation != Configuration.ORIENTATION_PORTRAIT);
        }
        if (playerViewController != null) {
            playerViewController.initViewForFullScreen(newConfig.orientation != Configuration.ORIENTATION_PORTRAIT);
        }
        isShowHideDetailView(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }


    @Override
    public void onDeviceAdded(Device paramDevice) {
        super.onDeviceAdded(paramDevice);
        if (playerUIHandler != null) {
            // Every device add, remove or update posts message 15. An add or remove whose UUID
            // matches the current cast device also posts 62 or 61 respectively.
            playerUIHandler.sendEmptyMessage(15);
        }
        // Every reference used in the UUID comparison is null-checked first, so a device without a
        // UUID only triggers message 15.
        if (playerViewController != null && playerUIHandler != null && paramDevice != null && currentDevice != null && currentDevice.getUUID() != null) {
            if (currentDevice.getUUID().equals(paramDevice.getUUID())) {
                playerUIHandler.sendEmptyMessage(62);
            }
        }
    }

    @Override
    public void onDeviceRemoved(Device paramDevice) {
        super.onDeviceRemoved(paramDevice);
        if (playerUIHandler != null) {
            playerUIHandler.sendEmptyMessage(15);
        }
        if (playerViewController != null && playerUIHandler != null && paramDevice != null && currentDevice != null && currentDevice.getUUID() != null) {
            if (currentDevice.getUUID().equals(paramDevice.getUUID())) {
                playerUIHandler.sendEmptyMessage(61);
            }
        }
    }

    @Override
    public void onDeviceUpdated(Device paramDevice) {
        super.onDeviceUpdated(paramDevice);
        // The cast device is refreshed from Utils before the handler is told, so the handler sees
        // the updated device.
        currentDevice = Utils.getControlDevice();
        if (playerUIHandler != null) {
            playerUIHandler.sendEmptyMessage(15);
        }
    }

    @Override
    public void Disconnected(String reason) {
        // Earphone callbacks share message 68: arg1 is 1 for a disconnect and 0 for a connect.
        Message message = playerUIHandler.obtainMessage(68);
        message.arg1 = 1;
        playerUIHandler.sendMessage(message);
    }

    @Override
    public void Connected(String reason) {
        Message message = playerUIHandler.obtainMessage(68);
        message.arg1 = 0;
        playerUIHandler.sendMessage(message);
    }

    /**
     * The remaining earphone callbacks have no effect on this page.
     */
    @Override
    public void ReceiverStarted() {

    }

    @Override
    public void UnderRun(int duration) {

    }

    @Override
    public void AudioFocusChanged(int state) {

    }


    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
        super.onMsgResult(device, msg, isSucceed, tag);
        if (playerUIHandler != null) {
            // Tag 99 always ends in one of two messages: 17 when Utils.isOperateSuccess accepts
            // the reply text, otherwise 19.
            if (tag == 99 && Utils.isOperateSuccess(msg)) { //投屏并寻址
                playerUIHandler.sendEmptyMessage(17);
            } else if (tag == 99) {
                playerUIHandler.sendEmptyMessage(19);
            }
            if (isSucceed && tag == 22) { //投屏上的播放进度
                // Progress replies (tag 22) carry the raw reply as obj. Any older queued progress
                // message is removed first, so only the newest position waits in the queue.
                Message msgJson = playerUIHandler.obtainMessage(21, msg);
                playerUIHandler.removeMessages(msgJson.what);
                playerUIHandler.sendMessage(msgJson);
            }
        }
    }

    /**
     * True only when both devices and their info values exist, the incoming key is non-null, the
     * UUIDs match and the keys differ. Example: same UUID with keys "a" and "b" gives true; "a"
     * against a null current key also gives true, because equals(null) is false.
     */
    private boolean isSameDeviceDifferentKey(Device tmpDevice, Device currentDevice) {
        ResultInfo tmpInfo = null;
        ResultInfo currentInfo = null;
        boolean isSameDeviceDifferentKey = false;
        if (tmpDevice != null && currentDevice != null && tmpDevice.getInfo() != null && currentDevice.getInfo() != null) {
            tmpInfo = tmpDevice.getInfo();
            currentInfo = currentDevice.getInfo();
            if (tmpInfo.value != null && currentInfo.value != null && tmpInfo.value.key != null) {  // 满足条件的情况下判断key是否相同
                if (tmpDevice.getUUID() != null && tmpDevice.getUUID().equals(currentDevice.getUUID())) {
                    LogUtil.e("mytest50", "Device1 key: " + tmpInfo.value.key + " Device2 key: " + currentInfo.value.key);
                    isSameDeviceDifferentKey = !tmpInfo.value.key.equals(currentInfo.value.key);
                }
            }
        }
        return isSameDeviceDifferentKey;
    }

    /**
     * A result counts as this phone's own cast when its info key equals the MAC that Utils.getMAC
     * returns. Any missing link in the chain gives false.
     */
    private boolean isOwnCastedDevice(Device tmpDevice) {
        if (tmpDevice != null && tmpDevice.getInfo() != null && tmpDevice.getInfo().value != null &&
                Utils.getMAC() != null && Utils.getMAC().equals(tmpDevice.getInfo().value.key)) {
            return true;
        }
        return false;
    }

    public void changeCurrentDevice(Device device) {
        currentDevice = device;
    }

    @Override
    public void onReceiveResultInfo(Device tmpDevice) {
        super.onReceiveResultInfo(tmpDevice);
        // 非本机投屏且同一设备key不同时，按投屏失败处理
        if (!isOwnCastedDevice(tmpDevice) && isSameDeviceDifferentKey(tmpDevice, currentDevice)) {
            LogUtil.e("mytest50", "same device different key");
            playerUIHandler.sendEmptyMessage(19);
        }

        // Only results from the current device's UUID that carry this phone's MAC are used. The
        // device is adopted as current so its fresh key is used in later comparisons.
        if (tmpDevice != null && currentDevice != null && tmpDevice.getUUID().equals(currentDevice.getUUID())) {
            ResultInfo info = tmpDevice.getInfo();
            if (info != null && info.value != null && tmpDevice.getInfo() != null && tmpDevice.getInfo().value != null && Utils.getMAC() != null && Utils.getMAC().equals(tmpDevice.getInfo().value.key)) {
                currentDevice = tmpDevice;
                // Each player_state maps to one handler message: 7 to 18, 3 to 19, 1 to 22, 2 to
                // 23, 6 to 26 and 5 to 27. States 1 and 5 also pass the device as obj. Any other
                // state sends nothing.
                int play_state = info.value.player_state;
                if (playerUIHandler != null) {
                    if (play_state == 7) {
                        playerUIHandler.sendEmptyMessage(18);
                    } else if (play_state == 3) {
                        playerUIHandler.sendEmptyMessage(19);
                    } else if (play_state == 1) {
                        Message message = playerUIHandler.obtainMessage(22, tmpDevice);
                        playerUIHandler.sendMessage(message);
                    } else if (play_state == 2) {
                        playerUIHandler.sendEmptyMessage(23);
                    } else if (play_state == 6) {
                        playerUIHandler.sendEmptyMessage(26);
                    } else if (play_state == 5) {
                        Message message = playerUIHandler.obtainMessage(27, tmpDevice);
                        playerUIHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * 获取屏幕参数
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getScreenMetrics(Activity _activity) {
        // On API 17 and up, getRealMetrics reports the full panel including system bars; older
        // devices fall back to getMetrics, which leaves out decorations.
        DisplayMetrics dm = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            _activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            _activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /**
     * 准备阶段，显示或者隐藏详情页面
     *
     * @param isShow
     */
    private void isShowHideDetailView(boolean isShow) {
        // The no-wifi overlay can stay visible only if it already was. Hiding the details always
        // hides it, and showing the details never brings back a hidden overlay, which only
        // showNowifiLayout does.
        mDetailRView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (mNoWifiLayout != null) {
            mNoWifiLayout.setVisibility(isShow && mNoWifiLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Intentionally empty: an intent delivered to an existing instance is dropped and the page
     * keeps its current album.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    /**
     * 静态启动本画面的方法
     *
     * @param param
     */
    public static void startVideoNativeActivity(BuilderParam param) {
        // The stored episode for this doc id and title, as returned by Utils.readEpisodeForDocId,
        // replaces the caller's episode before anything else reads it.
        param.setEpisode(Utils.readEpisodeForDocId(param.docId, param.title, param.episode));
        if ("iqiyi".equals(param.siteId)) {
            Utils.convertIqiyiId(param.tvId, true);
            Utils.convertIqiyiId(param.qipuId, false);
        }
        // Stored statically before any branch, so both the new activity and the web fallbacks can
        // read it.
        mParam = param;
        AlbumInfo.AlbumDocInfo tmpInfo = null;
        String tmpTitle = param.title;
        String tmpDocId = null;
        String tmpQipuId = param.qipuId;
        // For album data: a video list longer than one entry is dropped before it goes into the
        // intent, and request mode is chosen exactly when the caller gave no doc id. In that case
        // the intent carries no album and the new page fetches one.
        if (param.data instanceof AlbumInfo.AlbumDocInfo) {
            tmpInfo = (AlbumInfo.AlbumDocInfo) param.data;
            Utils.convertIqiyiId(param.data);
            if (tmpInfo != null) {
                if (tmpInfo.videoinfos != null && tmpInfo.videoinfos.size() > 1) {
                    tmpInfo.videoinfos = null;
                }
                param.setRequestData(param.docId == null);
                if (tmpInfo.video_lib_meta != null && tmpInfo.video_lib_meta.title != null) {
                    tmpTitle = tmpInfo.video_lib_meta.title;
                }
                tmpDocId = param.docId;
                tmpInfo = param.docId == null ? null : tmpInfo;
            } else if (tmpInfo != null && tmpInfo.videoinfos != null && tmpInfo.videoinfos.size() >= param.episode) {
                AlbumInfo.VideoInfo item = tmpInfo.videoinfos.get(param.episode - 1);
                if (item != null) {
                    param.setVideoUrl(item.itemLink);
                }
            }

        } else if (param.data instanceof BillboardInfo) {
            // For billboard data the title comes from its metadata (or "" when there is none), the
            // doc id comes from the entry, the metadata link becomes the fallback URL, and a fetch
            // is always requested.
            tmpTitle = ((BillboardInfo) param.data).video_lib_meta != null ? ((BillboardInfo) param.data).video_lib_meta.title : "";
            tmpDocId = ((BillboardInfo) param.data).doc_id;
            if (((BillboardInfo) param.data).video_lib_meta != null && ((BillboardInfo) param.data).video_lib_meta.link != null)
                param.setVideoUrl(((BillboardInfo) param.data).video_lib_meta.link);
            param.setRequestData(true);
        }
        // A positive caller video type is written onto the album's channel as a string, for
        // example 3 becomes "3".
        if (param.videoType > 0 && tmpInfo != null) {
            tmpInfo.channel = param.videoType + "";
        }

        // The caller's title always wins; the derived title fills in only a missing or empty one.
        if (Utils.isEmptyOrNull(param.title) && !Utils.isEmptyOrNull(tmpTitle)) {
            param.setTitle(tmpTitle);
        }

        // 搜狐、PPTV直接进入网页播放；B站或AcFun进入网页播放页
        if (jumptoPS(param)) {
            // 已跳转到网页播放
        } else if ((tmpInfo != null && "acfun".equals(tmpInfo.siteId)) || (tmpInfo != null && "bilibili".equals(tmpInfo.siteId))
                || "bilibili".equals(param.siteId) || "acfun".equals(param.siteId)) {
            // The channel may be a comma list, and then its second element is used. Example:
            // "3,15" becomes "15", while "3" is passed through unchanged.
            String channel = tmpInfo != null ? tmpInfo.channel : "";
            if (channel.contains(",")) {
                String[] tmpChannel = channel.split(",");
                if (tmpChannel != null && tmpChannel.length > 1) {
                    channel = tmpChannel[1];
                }
            }
            Intent mIntent = new Intent(param.context, WebVideoPlayActivity.class);
            mIntent.putExtra("fc", mParam == null ? "" : mParam.fc);
            // With album data, its album link and title are used; otherwise the caller's URL and
            // title are.
            mIntent.putExtra("URL", tmpInfo == null ? param.videoUrl : tmpInfo.albumLink);
            mIntent.putExtra("VideoName", tmpInfo == null ? param.title : tmpInfo.albumTitle);
            mIntent.putExtra("channel", channel);
            param.context.startActivity(mIntent);
        } else {
            Intent intent = new Intent(param.context, VideoNativeDetailActivity.class);
            intent.putExtra("AlbumInfo", tmpInfo);
            intent.putExtra("fc", mParam == null ? "" : mParam.fc);
            // In request mode the doc id derived above is sent, otherwise the caller's. The title
            // and qipuId extras are added only for request mode, where transformData needs them.
            intent.putExtra("docId", param.isRequestData ? tmpDocId : param.docId);
            intent.putExtra("isRequest", param.isRequestData);
            if (param.isRequestData) {
                intent.putExtra("title", tmpTitle);
                intent.putExtra("qipuId", tmpQipuId);
            }
            // An activity started from an Application context must be given
            // FLAG_ACTIVITY_NEW_TASK, because there is no calling task to join.
            if (param.context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            param.context.startActivity(intent);
        }
    }

    private void initView() {
        mVideoView = (RelativeLayout) findViewById(R.id.videoViewId);
        mDetailRView = (NestedLinearLayout) findViewById(R.id.videoDetailId);
        // Inflated without a parent: showNowifiLayout attaches it to the decor view only while it
        // must be shown.
        mNoWifiLayout = LayoutInflater.from(this).inflate(R.layout.activity_native_detail_no_wifi_layout, null);
        changeVideoViewHeight();
    }

    private void changeVideoViewHeight() {
        // Posted so the view has been laid out and has a real width. Height is width*9/16 with
        // integer division, for example 1080 gives 607. The overlay's top margin equals that
        // height, so it covers only the area below the player.
        mVideoView.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    LinearLayout.LayoutParams videoViewParams = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
                    videoViewParams.height = (mVideoView.getWidth() * 9 / 16);
                    mVideoView.setLayoutParams(videoViewParams);
                    // FrameLayout params are used because the overlay is added to the window's
                    // decor view, which is a FrameLayout.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mNoWifiLayout.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    layoutParams.setMargins(0, videoViewParams.height, 0, 0);
                    mNoWifiLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Starts playback itself only for channel 1; for any other channel it starts nothing. Without
     * a param, episode 1 and an empty fc are used.
     */
    private void initPlayerController() {
        checkVideoType();

        //-----当前播放集数------//
        int episodeValue = mParam == null ? 1 : mParam.episode;
        String fc = mParam == null ? "" : mParam.fc;

        playerViewController.setChannel(mCurrentChannel == 1);
        // Channel 1 with videos plays the first video; without videos it plays the album itself
        // with album-level ids and VIP set to false. In both cases the history builder is filled
        // first with the same values.
        if (mCurrentChannel == 1 && mAlbumInfo != null && mAlbumInfo.videoinfos != null && mAlbumInfo.videoinfos.size() > 0) {
            AlbumInfo.VideoInfo tmpVideo = mAlbumInfo.videoinfos.get(0);
            if (tmpVideo != null) {
                mHistoryBuilder.setTitle(tmpVideo.itemTitle).setTvId(tmpVideo.tvId).setVideoUrl(tmpVideo.itemLink).setSiteId(mAlbumInfo.siteId).setImageUrl(tmpVideo.itemHImage).setDocId(mAlbumInfo.doc_id)
                        .setPlayOrder(episodeValue).setAlbumId(Utils.isEmptyOrNull(mAlbumInfo.albumId) ? "0" : mAlbumInfo.albumId).setAlbumTitle(mAlbumInfo.albumTitle);
                playerViewController.playVideoFromOutside(tmpVideo.itemTitle, tmpVideo.tvId, tmpVideo.itemLink, mAlbumInfo.channel, fc, mAlbumInfo.siteId, tmpVideo.albumId, tmpVideo.itemHImage, mAlbumInfo.doc_id, episodeValue, tmpVideo.is_vip);
            }
        } else if (mCurrentChannel == 1 && mAlbumInfo != null) {
            mHistoryBuilder.setTitle(mAlbumInfo.albumTitle).setTvId(mAlbumInfo.qipu_id).setVideoUrl(mAlbumInfo.albumLink).setSiteId(mAlbumInfo.siteId).setImageUrl(mAlbumInfo.albumHImage).setDocId(mAlbumInfo.doc_id)
                    .setPlayOrder(episodeValue).setAlbumId(Utils.isEmptyOrNull(mAlbumInfo.albumId) ? "0" : mAlbumInfo.albumId).setAlbumTitle(mAlbumInfo.albumTitle);
            playerViewController.playVideoFromOutside(mAlbumInfo.albumTitle, mAlbumInfo.qipu_id, mAlbumInfo.albumLink, mAlbumInfo.channel, fc, mAlbumInfo.siteId, mAlbumInfo.albumId, mAlbumInfo.albumHImage, mAlbumInfo.doc_id, episodeValue, false);
        }
    }

    private void initPlayerUiHandler() {
        if (playerUIHandler == null) {
            playerUIHandler = new PlayerUIHandler();
        }
    }

    /**
     * Writes only for the "iqiyi" site id and when no login change is pending. The next URL is
     * marked "default" when later items exist: total 20 with playOrder 5 gives "default", while
     * playOrder 20 or 0 gives null. Milliseconds become whole seconds, for example 125400 gives
     * "125".
     */
    public void updateIqiyiHistory() {
        if (mHistoryBuilder != null && "iqiyi".equals(mHistoryBuilder.siteId) && !isLoginOut) {
            if (playerViewController != null) {
                int itemTotalNumber = NativeVideoDataManager.getmInstance().getmItemTotalNumber();
                mHistoryBuilder.setVideoNextUrl((itemTotalNumber > mHistoryBuilder.playOrder && mHistoryBuilder.playOrder > 0) ? "default" : null);
                mHistoryBuilder.setTimeLength(playerViewController.getVideoDuration() / 1000 + "").setProcess(playerViewController.getVideoCurrentPosition() / 1000 + "");
                LogUtil.e("mytest50", "write history by: " + playerViewController.getVideoCurrentPosition());
            }
            Utils.writeCastHistory(mHistoryBuilder);
        }
    }

    /**
     * Same as updateIqiyiHistory, but the stored position is the given time in milliseconds
     * instead of the player's current position.
     */
    public void updateIqiyiHistoryTo(int time) {
        if (mHistoryBuilder != null && "iqiyi".equals(mHistoryBuilder.siteId) && !isLoginOut) {
            if (playerViewController != null) {
                int itemTotalNumber = NativeVideoDataManager.getmInstance().getmItemTotalNumber();
                mHistoryBuilder.setVideoNextUrl((itemTotalNumber > mHistoryBuilder.playOrder && mHistoryBuilder.playOrder > 0) ? "default" : null);
                mHistoryBuilder.setTimeLength(playerViewController.getVideoDuration() / 1000 + "").setProcess(time / 1000 + "");
                LogUtil.e("mytest50", "write history to: " + time);
            }
            Utils.writeCastHistory(mHistoryBuilder);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the player's gesture detector consumes an event, every action except down and up
        // becomes CANCEL. Children such as the episode lists then stop tracking the gesture, but
        // the event is still dispatched.
        if (playerViewController != null && playerViewController.getGestureDetector() != null && playerViewController.getGestureDetector().onTouchEvent(ev)) {
            if (ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_DOWN) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initIntentData() {
        if (getIntent() != null) {
            isRequestData = getIntent().getBooleanExtra("isRequest", false);
            mAlbumInfo = getIntent().getParcelableExtra("AlbumInfo");
            // A page with neither an album nor a pending fetch has nothing to show and finishes.
            if (mAlbumInfo == null && !isRequestData) {
                finishPage();
                return;
            }
            mDocId = getIntent().getStringExtra("docId");
            // A non-empty docId extra replaces the album's own doc_id.
            if (!Utils.isEmptyOrNull(mDocId) && mAlbumInfo != null) {
                mAlbumInfo.doc_id = mDocId;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Derives the channel: doc type 1 gives 6 for album type 1, 2 for album type 0 and 1
     * otherwise; types 2 and 3 give 1; types 6 and 8 give 6. Any other type keeps the current
     * value (6 by default). The result is written back as a string, for example "2".
     */
    private void checkVideoType() {
        if (mAlbumInfo != null) {
            if (mAlbumInfo.videoDocType == 1) {
                if (mAlbumInfo.album_type == 1) {
                    mCurrentChannel = 6;
                } else if (mAlbumInfo.album_type == 0) {
                    mCurrentChannel = 2;
                } else {
                    mCurrentChannel = 1;
                }
            } else if (mAlbumInfo.videoDocType == 2) {
                mCurrentChannel = 1;
            } else if (mAlbumInfo.videoDocType == 3) {
                mCurrentChannel = 1;
            } else if (mAlbumInfo.videoDocType == 6 || mAlbumInfo.videoDocType == 8) {
                mCurrentChannel = 6;
            }
            mAlbumInfo.channel = mCurrentChannel + "";
        }
    }

    /**
     * 创建子View
     */
    private void createSubView() {
        //-----当前播放集数------//
        int episodeNum = mParam == null ? 1 : mParam.episode;
        // Each card is created once and reused on later calls. The remove-then-add on both the
        // layout and the list keeps each card present once and moves it to the end.
        if (mCardList == null) {
            mCardList = new ArrayList<IViewCard>();
        }
        /** 1) 创建详情布局 */
        if (mDetailCard == null) {
            mDetailCard = ViewFactory.getmInstance().createVideoDetailTitleView(this, episodeNum);
        }
        // The title card is built and updated even when mAlbumInfo is still null.
        mDetailCard.updateData(mAlbumInfo);
        mDetailRView.removeView(mDetailCard.getView());
        mDetailRView.addView(mDetailCard.getView());
        mCardList.remove(mDetailCard);
        mCardList.add(mDetailCard);
        /** 2） 创建弹出的右侧剧集列表布局 */
        initCartForVideoView(null, episodeNum);

        /** 3） 创建详情布局下面的剧集列表 */
        if (mAlbumInfo != null) {
            // Channel 6 uses the list card, channel 1 adds no episode card, and any other channel
            // uses the grid card.
            if (mCurrentChannel == 6) { //列表样式
                if (mListCard == null) {
                    mListCard = ViewFactory.getmInstance().createVideoEpisodeListView(this, FLAG_DETAIL_EPISODE_TAG, episodeNum, true);
                }
                mListCard.updateData(mAlbumInfo);
                mDetailRView.removeView(mListCard.getView());
                mDetailRView.addView(mListCard.getView());
                mCardList.remove(mListCard);
                mCardList.add(mListCard);
            } else if (mCurrentChannel != 1) {  //剧集
                if (mGridCard == null) {
                    mGridCard = ViewFactory.getmInstance().createVideoEpisodeGridView(this, FLAG_DETAIL_EPISODE_TAG, episodeNum, true);
                }
                mGridCard.updateData(mAlbumInfo);
                mDetailRView.removeView(mGridCard.getView());
                mDetailRView.addView(mGridCard.getView());
                mCardList.remove(mGridCard);
                mCardList.add(mGridCard);
            }
        }
    }

    /**
     * Called with a null item from createSubView to build the pop-out card without attaching it.
     * When the player passes its panel (which must be a RelativeLayout) through episodeOnclick,
     * the existing card is moved into that panel. Any exception, including a failed cast, is
     * printed and swallowed.
     */
    private void initCartForVideoView(View item, int episode) {
        try {
            if (mAlbumInfo != null) {
                if (mCurrentChannel == 6) {
                    if (mPopListCard != null && item != null) {
                        ((RelativeLayout) item).removeAllViews();
                        ((RelativeLayout) item).addView(mPopListCard.getView());
                    } else {
                        // The starting episode is the given one when it is above 1, else the
                        // param's, else 1. Example: 0 with mParam.episode 4 gives 4.
                        mPopListCard = ViewFactory.getmInstance().createVideoEpisodeListView(this, FLAG_FULL_RIGHT_EPISODE_TAG, episode > 1 ? episode : mParam == null ? 1 : mParam.episode, false);
                        mPopListCard.updateData(mAlbumInfo);
                        if (item != null) {
                            // The flag is set only on this path, where a new card goes straight
                            // into a panel. Reusing an existing card leaves it unchanged.
                            isEpisodeChooseClick = true;
                            ((RelativeLayout) item).removeAllViews();
                            ((RelativeLayout) item).addView(mPopListCard.getView());
                        }
                        mCardList.add(mPopListCard);
                    }
                } else if (mCurrentChannel != 1) {
                    if (mPopGridCard != null && item != null) {
                        ((RelativeLayout) item).removeAllViews();
                        ((RelativeLayout) item).addView(mPopGridCard.getView());
                    } else {
                        mPopGridCard = ViewFactory.getmInstance().createVideoEpisodeGridView(this, FLAG_FULL_RIGHT_EPISODE_TAG, episode > 1 ? episode : mParam == null ? 1 : mParam.episode, false);
                        mPopGridCard.updateData(mAlbumInfo);
                        if (item != null) {
                            isEpisodeChooseClick = true;
                            ((RelativeLayout) item).removeAllViews();
                            ((RelativeLayout) item).addView(mPopGridCard.getView());
                        }
                        mCardList.remove(mPopGridCard);
                        mCardList.add(mPopGridCard);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back returns to portrait and is consumed instead of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (playerViewController != null) {
                // A pingback is sent for every volume key. Without a cast the key goes to the
                // system; while casting, Utils.adjustVoice handles it and its result decides
                // whether the key is consumed.
                playerViewController.sendActionPingBack(2, 0);
            }
            if (!NativePlayerVideoView.isCasted) {
                return super.onKeyDown(keyCode, event);
            }
            return keyCode == KeyEvent.KEYCODE_VOLUME_UP ? Utils.adjustVoice(true) : Utils.adjustVoice(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setIsVideoPrepared(boolean isVideoPrepared) {
        this.isVideoPrepared = isVideoPrepared;
    }

    /**
     * Registered through Passport.setCallback in disposeData. Login and logout are handled the
     * same way: history writes stop and message 51 is sent.
     */
    private class VideoPassportCallbackImpl implements PassportCallback {

        @Override
        public void onLoginUserInfoChanged() {
        }

        @Override
        public void onLogin() {
            LogUtil.e("mytest50", "user login <<<<<<<");
            isLoginOut = true;
            playerUIHandler.sendEmptyMessage(51);
        }

        @Override
        public void onLogout() {
            LogUtil.e("mytest50", "user logout <<<<<<<");
            isLoginOut = true;
            playerUIHandler.sendEmptyMessage(51);
        }
    }

    //---------------------------------------------------//
    public static class BuilderParam {
        /**
         * The fields are public and read directly by startVideoNativeActivity and the web jump;
         * the setters only assign and return this for chaining.
         */
        public String title;
        public Object data;
        public String docId;
        public String videoUrl;
        public boolean isNext;
        public String fc;
        public String qipuId;
        public String siteId;
        public String tvId;
        /**
         * Default 0. The launcher replaces it with the value from Utils.readEpisodeForDocId.
         */
        public int episode = 0;
        /**
         * The launcher sets this itself in the data branches, overriding any value the caller
         * gave.
         */
        public boolean isRequestData = false;
        public String progress = "0"; // 默认为0
        public Context context;
        public int videoType;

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

        public BuilderParam setContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        public BuilderParam setEpisode(int num) {
            this.episode = num;
            return this;
        }

        /**
         * Writes the outer static flag, not a field of this param, so it affects every later
         * launch.
         */
        public BuilderParam setEpisodeChooseFlag(boolean isChoose) {
            isFromSearchResult = isChoose;
            return this;
        }

        public BuilderParam setQipuId(String qipuId) {
            this.qipuId = qipuId;
            return this;
        }

        public BuilderParam setRequestData(boolean requestData) {
            isRequestData = requestData;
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

        public BuilderParam setTvId(String mTvId) {
            this.tvId = mTvId;
            return this;
        }

        public BuilderParam setNext(boolean isNext) {
            this.isNext = isNext;
            return this;
        }
    }

    /**
     * 播放器,右侧弹出控制剧集的View 封装Listener的监听
     */
    private class VideoViewClickListenerImpl implements IVideoViewClickListener {

        @Override
        public void episodeOnclick(View view, int episode) {
            // The player passes its right-side panel. The pop-out episode card is built or moved
            // into it.
            initCartForVideoView(view, episode);
        }

        @Override
        public void rightLayoutHideClick(View view) {
            // Closing the panel lets new-window episode selections switch the video again.
            isEpisodeChooseClick = false;
        }

        @Override
        public void toLandscapeClick(boolean isFull) {
            // The timestamp opens the 300 ms window during which the sensor listener does not
            // override the button's orientation.
            isLandscapeClicked = true;
            orientationChangeTime = System.currentTimeMillis();
        }

        @Override
        public void nextEpisodeClick() {
            playNextEpisode();
        }

        @Override
        public void episodeLocate(String tvid) {
            locationEpisodeForTvid(tvid);
        }

        @Override
        public void onVideoPrepare() {
            // Once the player is prepared, the no-wifi overlay is hidden.
            showNowifiLayout(false);
        }
    }

    /**
     * 切换剧集,刷新data
     */
    @Override
    public void notifySelectEpisode(int episode, IqiyiAlbumInfo.IqiyiVideoInfo iqiyiInfo, boolean isNewWindow, String siteId, String docId) {
        // Every card is moved to the new episode first; the player switches only afterwards and
        // only under the condition below. Playback reads mAlbumInfo and iqiyiInfo without null
        // checks, so both must be set.
        if (mCardList != null && mCardList.size() > 0) { // 刷新Data
            for (int i = 0; i < mCardList.size(); i++) {
                IViewCard card = mCardList.get(i);
                if (card != null) {
                    card.selectEpisode(episode, iqiyiInfo);
                }
            }
            if (playerViewController != null) {
                // Plays when the selection does not come from a new window, or comes from one
                // while no panel card is flagged. A new-window selection with the flag set updates
                // the cards only.
                if (!isNewWindow || !isEpisodeChooseClick && isNewWindow) {
                    mCurrentInfo = iqiyiInfo;
                    mDocId = docId;
                    mEpsiode = episode + "";
                    mHistoryBuilder.setTitle(iqiyiInfo.title).setTvId(iqiyiInfo.tv_id).setVideoUrl(iqiyiInfo.play_url).setSiteId(siteId).setImageUrl(iqiyiInfo.image_url).setDocId(docId)
                            .setPlayOrder(episode).setAlbumId(Utils.isEmptyOrNull(mAlbumInfo.albumId) ? "0" : mAlbumInfo.albumId).setAlbumTitle(mAlbumInfo.albumTitle);
                    playerViewController.playVideoFromOutside(iqiyiInfo.title, iqiyiInfo.tv_id, iqiyiInfo.play_url, mAlbumInfo.channel, mParam == null ? "" : mParam.fc, siteId, iqiyiInfo.album_id, iqiyiInfo.image_url, docId, episode, iqiyiInfo.is_vip);
                }
            }
        }
    }

    /**
     * 播放下一集
     */
    public void playNextEpisode() {
        // Only the first card that is not the title card and reports isRequest advances; the
        // return stops after one. The pop-out card sits before the detail list or grid in
        // mCardList, so it is asked first.
        if (mCardList != null && mCardList.size() > 0) {
            for (int i = 0; i < mCardList.size(); i++) {
                IViewCard card = mCardList.get(i);
                if (card != null && !(card instanceof VideoDetailTitleCard) && card.isRequest()) {
                    card.nextEpisode();
                    return;
                }
            }
        }
    }

    /**
     * Every card gets the tv id, so the pop-out card and the inline card highlight the same
     * episode.
     */
    public void locationEpisodeForTvid(String tvid) {
        if (mCardList != null && mCardList.size() > 0) {
            for (int i = 0; i < mCardList.size(); i++) {
                IViewCard card = mCardList.get(i);
                if (card != null) {
                    card.locationEpisodeForTvid(tvid);
                }
            }
        }
    }

    /**
     * Priority is grid card, then list card, then title card (only when the album has videos). The
     * film list is built only before createSubView has created the title card.
     */
    public List<IqiyiAlbumInfo.IqiyiVideoInfo> getIqiyiList() {
        List<IqiyiAlbumInfo.IqiyiVideoInfo> infos = null;
        if (mGridCard != null) {
            infos = mGridCard.getIqiyiInfoList();
        } else if (mListCard != null) {
            infos = mListCard.getIqiyiInfoList();
        } else if (mDetailCard != null) {
            infos = (mAlbumInfo != null && mAlbumInfo.videoinfos != null && mAlbumInfo.videoinfos.size() > 0) ? mDetailCard.getIqiyiInfoList() : null;
        } else {
            infos = getFilmVideoList();
        }
        return infos;
    }

    /**
     * 将专辑的videoinfos转换为IqiyiVideoInfo列表
     */
    private List<IqiyiAlbumInfo.IqiyiVideoInfo> getFilmVideoList() {
        // A null or empty video list gives null. A null entry still adds an empty item, so
        // positions match the source list. tvId fills both tv_id and qipu_id, and numbers are
        // turned into strings.
        List<AlbumInfo.VideoInfo> filmVideoList = mAlbumInfo.videoinfos;
        List<IqiyiAlbumInfo.IqiyiVideoInfo> infoList = null;
        if (filmVideoList != null && filmVideoList.size() != 0) {
            infoList = new ArrayList<>();
            for (int i = 0; i < filmVideoList.size(); i++) {
                IqiyiAlbumInfo.IqiyiVideoInfo iqiyiVideoInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
                AlbumInfo.VideoInfo videoInfo = filmVideoList.get(i);
                if (videoInfo != null) {
                    iqiyiVideoInfo.title = videoInfo.itemTitle;
                    iqiyiVideoInfo.year = videoInfo.year + "";
                    iqiyiVideoInfo.album_id = videoInfo.albumId;
                    iqiyiVideoInfo.image_url = videoInfo.itemHImage;
                    iqiyiVideoInfo.sub_name = videoInfo.subTitle;
                    iqiyiVideoInfo.play_url = videoInfo.itemLink;
                    iqiyiVideoInfo.play_order = videoInfo.playedNumber + "";
                    iqiyiVideoInfo.is_vip = videoInfo.is_vip;
                    iqiyiVideoInfo.tv_id = videoInfo.tvId;
                    iqiyiVideoInfo.qipu_id = videoInfo.tvId;
                    iqiyiVideoInfo.album_id = videoInfo.albumId;
                }
                infoList.add(iqiyiVideoInfo);
            }
        }
        return infoList;
    }

    public void startWebVideoActivity(String url, String videoName, String siteId, boolean isTutorial, int episode) {
        LogUtil.d(TAG, "startWebVideoActivity: url:" + url + " videoName:" + videoName + " siteId:" + siteId + " isPush:" + isTutorial);
        // The image and page URL of the last played episode are preferred; otherwise the album's
        // image and link are used.
        String imgUrl = mCurrentInfo != null && !Utils.isEmptyOrNull(mCurrentInfo.image_url) ? mCurrentInfo.image_url : mAlbumInfo.albumImg;
        String pageUrl = mCurrentInfo == null ? mAlbumInfo.albumLink : mCurrentInfo.play_url;
        // Two short site ids are renamed to the keys used for pingbacks, history and the app list
        // lookup; any other id passes through unchanged.
        String tmpSiteId = "";
        if ("qq".equals(siteId)) {
            tmpSiteId = "tencent";
        } else if ("imgo".equals(siteId)) {
            tmpSiteId = "mgtv";
        } else {
            tmpSiteId = siteId;
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("H5_play",
                new BehaviorPingBackInfo().setS2_1(tmpSiteId).setFc(mParam == null ? "" : mParam.fc));
        if (mHistoryBuilder != null) {
            // The joined-title flag is set only for that site when a grid card exists and is never
            // cleared here, so it stays on the shared builder for later writes.
            if ("letv".equals(siteId) && mGridCard != null) {
                mHistoryBuilder.setNeedJointTitle(true);
            }
            mHistoryBuilder.setTitle(videoName).setVideoUrl(pageUrl).setImageUrl(imgUrl).setSiteId(tmpSiteId).setDocId(mAlbumInfo.doc_id)
                    .setPlayOrder(episode).setAlbumTitle(mAlbumInfo.albumTitle).setTvId(mAlbumInfo.doc_id);
            if (mHistoryBuilder.isNeedJointTitle) {
                // The album title is put directly in front of the episode title, for example
                // "Show" and "Ep 3" give "ShowEp 3".
                mHistoryBuilder.setTitle(mHistoryBuilder.albumTitle + mHistoryBuilder.title);
            }
            Utils.writeCastHistory(mHistoryBuilder);
        }
        // Not a tutorial: the URL opens in the forum page. Otherwise the site's app scheme
        // template is filled in below.
        if (!isTutorial) {
            Intent intent = new Intent(this, ForumActivity.class);
            intent.putExtra("forumUrl", url);
            intent.putExtra("fcName", videoName);
            intent.putExtra("isVideo", true);
            startActivity(intent);
        } else {
            PackageManager mPackageManager = MyApplicationLike.getInstance().getPackageManager();
            ConfigAppListManager configAppListManager = ConfigAppListManager.getInstance();
            RecommendAppInfo.AppDetailInfo appinfo = configAppListManager.getNetVideoInfoForKeyword(tmpSiteId);
            // The app info's jump scheme is a template whose <cid> and <vid> placeholders are
            // filled per site below. A site that does not match a pattern keeps the placeholders.
            String templetUrl = appinfo.jumpScheme + "";
            if ("tencent".equals(tmpSiteId)) {
                // For this site both ids come from Utils. When both exist and differ, both are
                // filled; when only the video id exists, the cover-id parameter is removed from
                // the template.
                if (url != null && (url.contains("m.v.qq.com") || url.contains("v.qq.com"))) {
                    String cid = Utils.getQQCid(url);
                    String vid = Utils.getQQVid(url);
                    if (cid != null && vid != null && !cid.equals(vid)) {
                        templetUrl = templetUrl.replace("<cid>", cid).replace("<vid>", vid);
                    } else if (vid != null) {
                        templetUrl = templetUrl.replace("&cover_id=<cid>", "").replace("<vid>", vid);
                    }
                }
            } else if ("youku".equals(tmpSiteId)) {
                if (url != null && url.contains("/id_")) {
                    // The video id is the text after "/id_" up to the first dot, for example
                    // ".../id_XABC.html" gives "XABC". With no dot the rest of the string is used.
                    // A URL that splits into anything other than exactly two parts is left alone.
                    String[] temps = url.split("/id_");
                    if (temps != null && temps.length == 2) {
                        int dotIndex = temps[1].indexOf(".");
                        String tmpVid = dotIndex >= 0 ? temps[1].substring(0, dotIndex) : temps[1];
                        if (tmpVid != null) {
                            templetUrl = templetUrl.replace("<vid>", tmpVid);
                        }
                    }
                }
            } else if ("letv".equals(tmpSiteId)) {
                if (url != null && (url.contains("m.le.com") || url.contains("www.le.com"))) {
                    // The video id is the last path segment without its extension and without a
                    // "vplay_" prefix, for example ".../vplay_123.html" gives "123".
                    String vid = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                    if (vid != null && vid.contains("vplay_")) {
                        vid = vid.replace("vplay_", "");
                    }
                    if (vid != null) {
                        templetUrl = templetUrl.replace("<vid>", vid);
                    }
                }
            } else if ("mgtv".equals(tmpSiteId)) {
                if (url != null && (url.contains("m.mgtv.com") || url.contains("www.hunantv.com")
                        || url.contains("www.mgtv.com"))) {
                    // The video id is the last segment minus ".html". The category id is the
                    // second-to-last segment, or the third-to-last when that one is not numeric.
                    // Example: ".../123/456.html" gives 123 and 456; ".../123/x/456.html" gives
                    // 123 and 456.
                    String[] temps = url.split("/");
                    String vid = temps[temps.length - 1];
                    if (vid != null && vid.contains(".html")) {
                        vid = vid.substring(0, vid.indexOf(".html"));
                    }
                    String cid = temps[temps.length - 2];
                    if (cid != null && !Utils.isNumeric(cid)) {
                        cid = temps[temps.length - 3];
                    }

                    if (cid != null && vid != null) {
                        templetUrl = templetUrl.replace("<cid>", cid).replace("<vid>", vid);
                    }
                }
            } else {
                // Sites without an app template play in the web player. The return skips the
                // tutorial dialog.
                Intent intent = new Intent(this, WebVideoPlayActivity.class);
                intent.putExtra("channel", mAlbumInfo != null ? mAlbumInfo.channel : "");
                if (mParam != null) {
                    intent.putExtra("fc", mParam.fc);
                }
                intent.putExtra("URL", url);
                intent.putExtra("VideoName", videoName);
                startActivity(intent);
                return;
            }

            LogUtil.d(TAG, "startWebVideoActivity: appUrl:" + templetUrl);
            Utils.startPushTutorialDialog(this, mPackageManager, appinfo, templetUrl, mParam == null ? "" : mParam.fc, tmpSiteId, true, mAlbumInfo != null ? mAlbumInfo.channel : "");
        }
    }

    public void changeNetUI(int netStatus) {
        // The status is boxed as obj: this class sends 0 for wifi, 1 for mobile, 3 for other
        // connected types and 2 when the network is lost.
        Message message = playerUIHandler.obtainMessage(30, netStatus);
        playerUIHandler.sendMessage(message);
    }

    public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
        /**
         * Set on the first loss of connectivity and never cleared. Only then may a later reconnect
         * retry loading a page whose album never arrived.
         */
        private boolean hasNowWifi = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                LogUtil.d(TAG, "onReceive action:" + intent.getAction());
            }

            // Wifi on/off and wifi link changes are only logged; only the connectivity broadcast
            // changes the UI.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) { //wifi连接上与否
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.e("mytest50", "wifiState:" + wifiState);
                switch (wifiState) {
                    default:
                        break;
                }
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) { //网络发生变化
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    Log.e("mytest50", "isConnected:" + isConnected);
                }
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    LogUtil.d(TAG, networkInfo.toString());
                    // A connected, available network hides the overlay, may retry loading, then
                    // reports its type. Any other state reports 2 and shows the overlay.
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                        LogUtil.d(TAG, "Network is ok");
                        showNowifiLayout(false);
                        // The fetch path is tried first. disposeData runs directly only when
                        // transformData does not start a fetch.
                        if (hasNowWifi && mAlbumInfo == null && !transformData()) {
                            disposeData();
                        }
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            changeNetUI(0);
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            changeNetUI(1);
                        } else {
                            changeNetUI(3);
                        }
                    } else {
                        LogUtil.d(TAG, "Network is fail");
                        hasNowWifi = true;
                        changeNetUI(2);
                        showNowifiLayout(true);
                    }
                }
            }
        }
    }

    private void showNowifiLayout(boolean show) {
        LogUtil.d(TAG, "showNowifiLayout isShow:" + show);
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        // The overlay is removed before every change, so it is never added twice. Removing a view
        // that is not a child does nothing.
        rootView.removeView(mNoWifiLayout);
        if (mNoWifiLayout != null) {
            mNoWifiLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            rootView.addView(mNoWifiLayout);
        }
    }

    /**
     * Only two site ids with a non-null URL go straight to the web player. The static guard is
     * cleared first, so an earlier jump cannot block this one.
     */
    private static boolean jumptoPS(BuilderParam params) {
        boolean isNeedJumpToPageSwitch = false;
        if (params.videoUrl != null && ("sohu".equals(params.siteId) || "pptv".equals(params.siteId))) {
            // 直接跳转到网页播放
            isJumped = false;
            jumpToWebActivity(params);
            isNeedJumpToPageSwitch = true;
        }
        return isNeedJumpToPageSwitch;
    }

    /**
     * Static guard shared by every launch path and instance; onCreate and jumptoPS reset it.
     */
    private static boolean isJumped = false;

    public static void jumpToWebActivity(BuilderParam params) {
        Intent mIntent = new Intent(params.context, WebVideoPlayActivity.class);
        if (params != null && !Utils.isEmptyOrNull(params.videoUrl)) {
            mIntent.putExtra("fc", params.fc);
            mIntent.putExtra("URL", params.videoUrl);
            mIntent.putExtra("VideoName", params.title);
            if (params.context instanceof Application) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The static guard allows at most one web page start until onCreate or a direct
            // sohu/pptv launch resets it. An empty URL starts nothing.
            if (params.context != null && !isJumped) {
                isJumped = true;
                params.context.startActivity(mIntent);
            }
        }
    }

    /**
     * 根据设备的方向切换横竖屏
     */
    private class MyOrientationListener extends OrientationEventListener {

        public MyOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Sensor angles are in degrees. Bands: [0,45) or above 315 counts as upright,
            // (225,315) as landscape, (45,135) as reverse landscape. Other angles, such as 180,
            // the exact edges and -1 for a flat device, change nothing.
            if (isVideoPrepared) { // 视频加载完成之后
                Log.d("Mytest502", "orention" + orientation);
                int screenOrientation = getResources().getConfiguration().orientation;
                if ((orientation >= 0 && orientation < 45) || orientation > 315) {
                    // The button flag is cleared only when more than 300 ms have passed since the
                    // button and the screen already shows the orientation this band checks.
                    // Example: button at t=0 and an upright reading at t=100 ms leaves the flag
                    // set, so portrait is not requested.
                    if ((System.currentTimeMillis() - orientationChangeTime) > 300 && screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        isLandscapeClicked = false;
                    }
                    if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != 9) {
                        Log.d(TAG, "设置竖屏");
                        if (!isLandscapeClicked) { // 没有切换成横屏才设置竖屏的方向
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                } else if ((orientation > 225 && orientation < 315)) { // 右边是正方向
                    Log.d(TAG, "设置横屏");
                    if ((System.currentTimeMillis() - orientationChangeTime) > 300 && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        isLandscapeClicked = false;
                    }
                    // A new landscape request is made only when the button flag is clear, so the
                    // sensor never overrides a recent button press.
                    if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !isLandscapeClicked) { // 没有切换成竖屏才设置横竖屏的方向
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else if ((orientation > 45 && orientation < 135)) { // 左边是正方向
                    Log.d(TAG, "反向横屏");
                    if ((System.currentTimeMillis() - orientationChangeTime) > 300 && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        isLandscapeClicked = false;
                    }
                    // Reverse landscape uses the same button guard as the landscape band.
                    if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && !isLandscapeClicked) { // 没有切换成竖屏才设置横竖屏的方向
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }
        }

    }
}
