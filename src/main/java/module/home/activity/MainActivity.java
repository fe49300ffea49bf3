/*
 * Runs the home screen: it installs the main fragment, drives the top bar (search, profile, voice,
 * scan) and layers floating entries and dialogs over the content. Almost all timed work goes
 * through one message handler: lifecycle methods and device callbacks post tagged messages, and
 * handleMessage runs the matching step, such as refreshing channels, showing the push, locale,
 * popup, contract or reward dialogs, or adding the new-user float. A request for a dongle's
 * activity comes back in onMsgResult with tag 195 and becomes TAG_GET_ACTIVITY or
 * TAG_GET_ACTIVITY_EMPTY. An inline video player may be registered; its view then moves between
 * the list and a full-screen layout on rotation, and a screen wake lock is held while it is set.
 * Flags and timestamps kept in preferences and MMKV decide how often each dialog may come back.
 */
package module.home.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.iqiyi.hotfix.HotFix;
import com.iqiyi.passportsdk.model.UserInfo;

import common.base.activity.BaseFragmentActivity;
import common.base.push.IPushBack;
import common.eventbus.MessageEvent;
import common.interfaces.ICallbaclPlay;
import common.interfaces.IGetOrientationInfo;
import common.interfaces.IScrollNotify;
import common.interfaces.NotifyDataInterface;
import common.listener.NativeOrientationListener;
import common.manager.AppGlobalManager;
import common.manager.BlueToothManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigFilterManager;
import common.manager.ConfigHelpManager;
import common.manager.ConfigHomeManager;
import common.manager.ConfigHotSearchManager;
import common.manager.ConfigJsManager;
import common.manager.ConfigPushAppManager;
import common.manager.ConfigUpdateControl;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.manager.HotNativePlayManager;
import common.manager.PositionManager;
import common.manager.PushMediaManager;
import common.manager.PushVideoManager;
import common.manager.ThreadExecutorManager;
import common.utils.URLEnviroment;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.Constants;
import common.utils.tool.DeviceUtil;
import common.utils.tool.DoubleExitApp;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.PermissionUtil;
import common.utils.tool.PlugInitUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import module.ai.activity.ValroViaActivity;
import module.config.activity.Config4gThirdActivity;
import module.home.control.NewUserManager;
import module.home.control.RewardVideoAnimationManager;
import module.home.fragment.MainFragment;
import module.home.model.HomeConfigInfo;
import module.home.model.PositionInfo;
import module.home.viewmodel.NewUserFloatViewModel;
import module.newuser.NewUserActivity;
import module.ota.UpdateOTAControl;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import module.rewardVideoTask.manager.QiYiRewardVideoManager;
import module.rewardVideoTask.view.ActivityTypeDialog;
import module.web.activity.ForumActivity;
import module.web.activity.WebVideoSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.video.module.event.passport.UserTracker;

import support.fresco.FrescoUtils;
import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiLoginSdkInit;
import support.iqiyi.push.NotifyMsgManager;
import support.iqiyi.rn.RNManager;
import support.iqiyi.scan.QiyiScanController;
import support.iqiyi.traffic.QiyiTrafficManager;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.NewUserFloatLayoutBinding;

/**
 * Description:主页Activity
 */
public class MainActivity extends BaseFragmentActivity
        implements View.OnClickListener, NotifyDataInterface, IScrollNotify, IGetOrientationInfo, ICallbaclPlay, IPushBack {

    /**
     * Where the last push started: -1 a channel poster, -2 a filter result. The channel and filter
     * click listeners leave a value of 2 as it is.
     */
    public static int isClickPushVideoButton;

    /**
     * Bound by ButterKnife.bind in onCreate, right after setContentView; these views are null
     * before that, so any code that touches them must run after the bind.
     */
    @BindView(R.id.llTopBar)
    LinearLayout llTopBar;

    @BindView(R.id.rlSearchLayout)
    RelativeLayout rlSearchLayout;

    @BindView(R.id.abToolBar)
    AppBarLayout abToolBar;

    @BindView(R.id.ivPerson)
    SimpleDraweeView ivPerson;

    @BindView(R.id.ivTag)
    ImageView ivTag;

    @BindView(R.id.ivVoice)
    ImageView ivVoice;

    @BindView(R.id.tvSearch)
    TextView tvSearch;

    @BindView(R.id.llFullScreen)
    LinearLayout fullScreen;

    /**
     * This id comes from another resource package, com.velreren.qyreact.R, and is the same id
     * initMainFragment uses to place the MainFragment.
     */
    @BindView(com.velreren.qyreact.R.id.container)
    FrameLayout container;

    @BindView(R.id.ivScan)
    ImageView ivScan;

    /**
     * Sends show and click tracking for the new-user float; created in initNewUserPingBack during
     * onCreate and released in onDestroy.
     */
    private LanderelTrackForActivity newUserTrack;
    /**
     * Binding of the new-user float; it stays null until addNewUserFloatView inflates it, which is
     * why onRestart and the animation cleanup in onDestroy check it first.
     */
    private NewUserFloatLayoutBinding newUserBinding;
    /**
     * Watches for login changes; built at the end of onCreate and stopped in onDestroy.
     */
    private UserTracker mUserTracker;
    /**
     * Set from outside through setLikeLoginListener; the user tracker calls it only when the
     * previous user had LOGIN status.
     */
    private LikeLoginListener likeLoginListener;

    /**
     * Callback for a user change whose previous user was logged in; it fires only when a listener
     * has been set.
     */
    public interface LikeLoginListener {
        void likeLogin();
    }

    /**
     * What codes for the handler. The literal codes 16, 891 and 900 go through the same handler,
     * so a new tag must avoid those values as well as 1001 to 1013.
     */
    private final int TAG_JUMP_PAGE = 1001;
    private final int TAG_REFRESH_PUSH_APP = 1002;
    private final int TAG_REFRESH_CHANNEL = 1003;
    private final int TAG_SHOW_DIALOG = 1004;
    private final int TAG_GET_ACTIVITY = 1005;
    private final int TAG_CHANGE_LOCALE = 1006;
    private final int TAG_PUSH_DIALOG = 1007;
    private final int TAG_GET_ACTIVITY_EMPTY = 1008;
    private final int TAG_ACTIVITY_DEVICE_ADD = 1009;
    private final int TAG_SHOW_POPUP = 1010;
    private final int TAG_SHOW_CONTRACT_UPDATE = 1011;
    private final int TAG_SHOW_REWARD_ACTIVATE = 1012;
    private final int TAG_REFRESH_LANGUAGE = 1013;
    /**
     * Written in onResume and onNetChange. Message 900 and a background task in requestDataInfo
     * read it, and each sees the value held at the moment it runs.
     */
    private boolean isWifiConnected;
    /**
     * Set when a VIP dialog or the opening popup is shown, or when another dialog already covers
     * the screen; initOpenPop returns early while it is true. showGuideView clears it at the end
     * of every run.
     */
    private boolean isAlreadyShowGuide = false;
    /**
     * Set once the contract update dialog opens and never cleared, so the opening popup stays away
     * for the life of this activity.
     */
    private boolean isAlreadyShowContractUpdate = false;


    /**
     * True while scrollNotify reports state 1 or 2; the push dialog waits until it turns false.
     */
    private boolean isScrolling;

    /**
     * Screen wake lock held while an inline player is registered; it stays null if newWakeLock
     * threw.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * volatile makes the instance written by initMainFragment visible to every thread that reads
     * the field; onDestroy sets it back to null.
     */
    private volatile MainFragment fragment;
    private DoubleExitApp doubleExitApp;
    /**
     * The inline player currently attached. There is at most one, because setNativePlayer pauses
     * and hides a different previous player.
     */
    private HotNativePlayManager mNativePlayer;
    /**
     * Parent of the player's container inside the list, captured in setNativePlayer so
     * onConfigurationChanged can put the container back when the screen returns to portrait.
     */
    private ViewGroup llVideoContainer;

    /**
     * Index into the stored hot queries, kept between 0 and 9 and advanced once per onResume.
     */
    private int circulationSearchKey = 0;
    private String searchKey = "";
    private boolean isLandscape;
    private LanderelTrackForActivity trackActivityApi;
    private CommonDialogManager commonDialogManager;
    /**
     * Created as a field, so it exists before onCreate runs; onDestroy removes all of its pending
     * messages.
     */
    private Handler handler = new UIMyHandler(this);

    /**
     * Reads the activity from ref and drops each message when ref yields null or the activity is
     * finishing, so delayed messages posted earlier do nothing once the screen is closing.
     */
    private class UIMyHandler extends UIHandler<MainActivity> {
        public UIMyHandler(MainActivity mainActivity) {
            super(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity mainActivity = (MainActivity) ref.get();
            if (mainActivity == null) {
                return;
            }
            if (mainActivity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                // Posted by checkForcedUpgrade with version, log and size in the data bundle; a
                // message without data leaves all three texts empty.
                case 891:
                    String title = "";
                    String content = "";
                    String size = "";
                    Bundle data = msg.getData();
                    if (data != null) {
                        title = data.getString("title");
                        content = data.getString("content");
                        size = data.getString("size");
                    }
                    commonDialogManager.showForcedUpgradeDialog(MainActivity.this, title, content, size);
                    break;

                // Posted 100 ms after every onResume.
                case TAG_JUMP_PAGE:
                    NotifyMsgManager.getInstance().jumpPushPage();
                    break;

                // Both refresh tags rebuild the channel view; getMainFragment first creates the
                // fragment if it is null.
                case TAG_REFRESH_PUSH_APP:
                    getMainFragment().initChannelView();
                    break;

                case TAG_REFRESH_CHANNEL:
                    getMainFragment().initChannelView();
                    break;

                // Posted by onDeviceAdded and onReceiveResultInfo with the device in obj; the
                // check dialog is skipped while the forced upgrade dialog is showing.
                case 16:
                    if (!commonDialogManager.isShowForcedUpgradeDialog()) {
                        Device deviceNew = (Device) msg.obj;
                        DeviceUtil.showCheckDialog(MainActivity.this, deviceNew);
                    }
                    break;
                // Posted by onNetChange one second after a connect. The hot query fetch and the
                // history sync need Wi-Fi and no Wi-Fi configuration in progress, but the
                // updateHotVideo event is posted in every case.
                case 900:
                    if (isWifiConnected && !PreferenceUtil.getmInstance().isConfigureWifi()) {
                        ConfigHotSearchManager.getInstance().getHotQueryData();
                        HistoryUpdateManager.getInstance().syncOnceData();
                    }
                    EventBus.getDefault().post(new MessageEvent("", "updateHotVideo"));
                    break;
                // Posted 1000 ms after every onResume.
                case TAG_SHOW_DIALOG:
                    showGuideView();
                    break;
                case TAG_GET_ACTIVITY:
                    // The text is the first activity's "detail", split on "|" into the seconds
                    // cast and the seconds the task asks for (NewUserActivity reads it so). For
                    // example, "300|1800". A text with no "|" is ignored.
                    String msgStr = (String) msg.obj;
                    LogUtil.d("myVersion610 detail " + msgStr);
                    if (msgStr != null) {
                        String[] daysArr = msgStr.split("\\|");
                        if (daysArr.length > 1) {
                            // Each part goes through Utils.myParseInt; for "300|1800", days gets
                            // 300 and minutes gets 1800, and any parts after the second are
                            // ignored.
                            int days = Utils.myParseInt(daysArr[0]);
                            int minutes = Utils.myParseInt(daysArr[1]);
                            NewUserManager.getInstance().initNewUserViewWrap(mainActivity.newUserBinding,
                                    days, minutes);
                        }
                    }
                    break;
                // Posted when notifyDataChanged receives type 4.
                case TAG_CHANGE_LOCALE:
                    showLocaleDialog();
                    break;
                case TAG_PUSH_DIALOG:
                    //滑动播放时不显示弹窗
                    if (isScrolling) {
                        // 1007 equals TAG_PUSH_DIALOG, so while the list scrolls the message
                        // re-queues itself every 1000 ms until scrollNotify reports state 0.
                        MainActivity.this.handler.sendEmptyMessageDelayed(1007, 1000);
                        break;
                    }
                    // isShowPushDialog is evaluated again when the message arrives, so
                    // notifications enabled during the 5000 ms delay stop the dialog. The
                    // timestamp is saved before the dialog is built, so the next wait counts from
                    // this attempt, and isPushDialogShow lets onResume dismiss the dialog later.
                    if (isShowPushDialog()) {
                        PreferenceUtil.getmInstance().saveLongData("mainPushDialogTime", System.currentTimeMillis());
                        //弹出推送弹框
                        isPushDialogShow = true;
                        CommonDialogManager.getInstance().showNoticeWithImageDialogCommon(MainActivity.this, StringUtil.getStringArray(R.array.open_push_tip)[0], "", "http://pic1.example/common/20190805/push_tip.gif", 0, 2, getString(R.string.no_more_hint), getString(R.string.open_push),
                                new BaseDialog.DialogCallback() {
                                    @Override
                                    public void onRightClick(View view) {
                                        Utils.openPushSystemPage(view.getContext());
                                    }

                                    @Override
                                    public void onLeftClick(View view) {
                                        // This stored flag makes isShowPushDialog return false
                                        // from then on.
                                        PreferenceUtil.getmInstance().saveBooleanData("isMainPushDialogNoShow", true);
                                        CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
                                    }
                                });
                    }
                    break;
                // Sent by onMsgResult when the dongle returns an empty activity list; the tip is
                // then updated with 0 and Integer.MAX_VALUE.
                case TAG_GET_ACTIVITY_EMPTY:
                    LogUtil.d("myVersion610empty activity");
                    NewUserManager.getInstance().updateNewUserTip(mainActivity.newUserBinding,
                            0, Integer.MAX_VALUE);
                    break;
                // Posted by onDeviceAdded. Only a new dongle gets the float, attached under the
                // window's content view.
                case TAG_ACTIVITY_DEVICE_ADD: {
                    Object device = msg.obj;
                    if (device instanceof Device && DeviceUtil.isNewDongle((Device) device)) {
                        LogUtil.d("myVersion610 in device add msg.");
                        addNewUserFloatViewWrap((Device) device, mainActivity
                                .getWindow().getDecorView().findViewById(android.R.id.content));
                    }
                }
                break;
                // Posted 2000 ms after onCreate.
                case TAG_SHOW_POPUP:
                    initOpenPop();
                    break;
                // Sent with no delay from initData, yet handled only after onCreate returns,
                // because it still passes through the message queue.
                case TAG_SHOW_CONTRACT_UPDATE:
                    showContractUpdateText();
                    break;
                // Posted 2000 ms after every onResume.
                case TAG_SHOW_REWARD_ACTIVATE:
                    showRewardActivateView();
                    break;
                // Posted 500 ms after onCreate while the MMKV flag firstRefreshLanguage is true or
                // not yet stored.
                case TAG_REFRESH_LANGUAGE:
                    Utils.switchLangConfig();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the system auto-rotate setting into isAutoRotateOn, then creates the orientation
     * listener once and leaves it disabled. onDestroy disables and drops the listener only when
     * auto-rotate was on here.
     */
    private void initOrientation() {
        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            isAutoRotateOn = true;
        } else {
            isAutoRotateOn = false;
        }
        if (null == mOrientationListener) {
            mOrientationListener = new NativeOrientationListener(MainActivity.this, this);
        }
        mOrientationListener.disable();
    }

    /**
     * newWakeLock throws IllegalArgumentException for an unsupported level; mWakeLock then stays
     * null, which acquireWakeLock and releaseWakeLock both check.
     */
    private void initWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        try {
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "landerel:hotvideotag");
            mWakeLock.setReferenceCounted(false);
        } catch (IllegalArgumentException e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * The frequency rule decides: "all" shows every time; "daily" shows when more than 86,400,000
     * ms have passed since the stored time; "once" shows only while no time is stored; any other
     * value hides it. Example: the time is stored at 10:00 and the check runs at 09:00 the next
     * day; 23 hours is below the limit, so the popup stays hidden. The new time is saved before
     * the dialog is built.
     */
    private void initOpenPop() {
        // Either flag means another dialog has already taken the screen in this session.
        if (isAlreadyShowGuide || isAlreadyShowContractUpdate) {
            return;
        }
        HomeConfigInfo.ItemInfo info = ConfigHomeManager.getInstance().getOpeningPopup();
        // Showing needs the item, its extra, and an isShow value of exactly 1.
        boolean isShow = info != null && info.extra != null && info.extra.isShow == 1;
        if (isShow) {
            //once:一次      daily:间隔显示     all:每次
            if ("all".equals(info.extra.frequency)) {
                isShow = true;
            } else if ("daily".equals(info.extra.frequency)) {
                Long lastTime = PreferenceUtil.getmInstance().getLongData("openingPopupTime");
                if (lastTime == 0 || System.currentTimeMillis() - lastTime > 86400 * 1000L) {
                    PreferenceUtil.getmInstance().saveLongData("openingPopupTime", System.currentTimeMillis());
                } else {
                    isShow = false;
                }
            } else if ("once".equals(info.extra.frequency)) {
                Long lastTime = PreferenceUtil.getmInstance().getLongData("openingPopupTime");
                if (lastTime == 0) {
                    PreferenceUtil.getmInstance().saveLongData("openingPopupTime", System.currentTimeMillis());
                } else {
                    isShow = false;
                }
            } else {
                isShow = false;
            }
        }
        if (isShow) {
            //显示弹窗
            CommonDialogManager.getInstance().showNoticeWithImageDialogCommon(this, "", "", info.extra.popupPic, 0, 0, "", "", new BaseDialog.DialogCallback() {
                @Override
                public void onLeftClick(View view) {
                    super.onLeftClick(view);
                    // jumpType 1 opens the url and 2 opens a popup for jumpSite; any other value
                    // only runs the base callback.
                    if (1 == info.extra.jumpType) {
                        Utils.jumpToRelateActivity(info.extra.url);
                    } else if (2 == info.extra.jumpType) {
                        Utils.jumpPopDialog(info.extra.jumpSite, "", info.extra.title, info);
                    }
                }
            });
            // Marks the screen as taken, so a later call of initOpenPop returns early until
            // showGuideView clears the flag.
            isAlreadyShowGuide = true;
        }
    }

    public void acquireWakeLock() {
        // mWakeLock is null when initWakeLock failed, and then no lock is taken.
        if (null != mWakeLock) {
            // The lock is not reference counted, so repeated calls from setNativePlayer hold it
            // once, and one release from removeNativePlayer or onPause frees it.
            mWakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (null != mWakeLock) {
            try {
                // onPause and removeNativePlayer may both release; the lock is not reference
                // counted, so a second release does nothing. The catch keeps any error from crashing.
                mWakeLock.release();
            } catch (Exception e) {
                LogUtil.e("e==" + e.toString());
            }
        }
    }

    /**
     * Registers the inline player unless the screen is in landscape. A different current player is
     * paused and hidden first; registering the same player again only re-reads its parent and
     * acquires the lock again. The parent is stored so the container can be returned to it after
     * full screen.
     */
    public void setNativePlayer(HotNativePlayManager player) {
        if (Utils.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //如果在横屏不允许播放
            return;
        }
        if (mNativePlayer != null && mNativePlayer != player) {
            mNativePlayer.onActivityPause();
            mNativePlayer.hideVideo();
        }
        mNativePlayer = player;
        llVideoContainer = (ViewGroup) mNativePlayer.getContainer().getParent();
        acquireWakeLock();
    }

    public HotNativePlayManager getNativePlayer() {
        return mNativePlayer;
    }

    /**
     * Releases the player's data and the wake lock, then clears the field; with no player set it
     * does nothing, so the call at the end of onDestroy is a no-op after an earlier removal.
     */
    public void removeNativePlayer() {
        if (mNativePlayer != null) {
            mNativePlayer.onReleaseData();
            mNativePlayer = null;
            releaseWakeLock();
        }
    }

    /**
     * Pauses without releasing, unlike removeNativePlayer, so the player stays registered and the
     * wake lock stays held.
     */
    public void pauseNativePlayer() {
        if (mNativePlayer != null) {
            mNativePlayer.onActivityPause();
        }
    }


    /**
     * 返回是否为横屏播放
     */
    public boolean isLandscape() {
        // Mirrors the last orientation that onConfigurationChanged handled while a player was set;
        // without a player the value is not updated.
        return isLandscape;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without a player only the top bar and the full-screen layout are reset. With a player,
        // portrait returns the container to llVideoContainer and landscape moves it into
        // fullScreen and hides the top bar.
        if (mNativePlayer != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                setDragDotAble(true);
                showFloatDragDot(true);
                fullScreen.setVisibility(View.GONE);
                isLandscape = false;
                mNativePlayer.switchToLandscape(false);
                ViewGroup view = mNativePlayer.getContainer();
                llTopBar.setVisibility(View.VISIBLE);
                fullScreen.removeAllViews();
                // removeView detaches the container if it is still inside llVideoContainer;
                // fullScreen.removeAllViews above has already taken it out of the full-screen
                // layout, and addView throws for a view that still has a parent.
                llVideoContainer.removeView(view);
                llVideoContainer.addView(view);
            } else {
                //横屏
                setDragDotAble(false);
                showFloatDragDot(false);
                fullScreen.setVisibility(View.VISIBLE);
                isLandscape = true;
                mNativePlayer.switchToLandscape(true);
                llTopBar.setVisibility(View.GONE);
                // A view can have only one parent, so the container's current parent is emptied
                // before the container goes into fullScreen; this also removes any sibling views
                // held by that parent.
                ViewGroup view = mNativePlayer.getContainer();
                ((ViewGroup) view.getParent()).removeAllViews();
                fullScreen.addView(view);
            }
        } else {
            llTopBar.setVisibility(View.VISIBLE);
            fullScreen.setVisibility(View.GONE);
        }

    }

    /**
     * Ends casting on the inline player when one is set; with no player nothing happens.
     */
    @Override
    public void exitCastPlay() {
        if (mNativePlayer != null) {
            mNativePlayer.castFinish();
        }
    }

    /**
     * Returns true after showing the failed cast view on the player when
     * DeviceUtil.getIsWifiDisplayDongleFive reports true; the device argument is not read.
     */
    @Override
    public boolean checkWifiDisplay(Device device) {
        if (DeviceUtil.getIsWifiDisplayDongleFive()) {
            mNativePlayer.setCastFailedView();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set once the push dialog is shown; onResume then dismisses the dialog if notifications have
     * been enabled in the meantime.
     */
    private boolean isPushDialogShow = false;

    /**
     * True when dialogFirstShowTime falls on the current calendar day; it limits the reward dialog
     * to one display per day.
     */
    private boolean hadShow;
    /**
     * rewardVideoActivationState as last read in showRewardActivateView; the reward dialog's
     * callback reads it later to choose the tracking block, 100 giving the progress block.
     */
    private int state;
    private NativeOrientationListener mOrientationListener = null;
    /**
     * Captured in initOrientation; decides whether onDestroy disables and drops the orientation
     * listener.
     */
    private Boolean isAutoRotateOn = false;
    /**
     * Set to true at the end of onDestroy and reported through getIsFinished.
     */
    private Boolean isFinished = false;
    /**
     * These views come from the reward layout inflated in addRewardVideoFloatView; inflate stays
     * null until then, and the other methods check inflate before touching them.
     */
    private LinearLayout llRewardVideoLayout;
    private SimpleDraweeView ivRewardVideoFloat;
    private ImageView ivClose;
    private ActivityTypeDialog activityTypeDialog;
    private View inflate;
    /**
     * Height of the top bar in pixels, used to fade the toolbar as it scrolls away.
     */
    private int barHeight;

    @Override
    public boolean getIsFinished() {
        return isFinished;
    }

    @Override
    public NativeOrientationListener getOrientation() {
        return mOrientationListener;
    }

    /**
     * Shows or hides the reward layout from the MMKV flag rewardVideoIsClose; before the layout
     * has been inflated it does nothing.
     */
    public void refreshRewardActivateView() {
        boolean isClosed = MmkvKt.getMmkv().decodeBool("rewardVideoIsClose");
        if (inflate != null) {
            if (!isClosed) {
                llRewardVideoLayout.setVisibility(View.VISIBLE);
            } else {
                llRewardVideoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With rewardVideoShow set to "all" or "header", the float shows unless the user closed it;
     * with "all" the reward dialog may also open. The dialog needs no privacy dialog on screen, no
     * display earlier the same day, and a show count of at most 3. Logged-out users, or those with
     * state 400, get the entry dialog; logged-in users with state 100 and at least one completed
     * day get the progress dialog.
     */
    public void showRewardActivateView() {
        String localShow = MmkvKt.getMmkv().decodeString("rewardVideoShow");
        boolean isClosed = MmkvKt.getMmkv().decodeBool("rewardVideoIsClose");
        if ("all".equals(localShow) || "header".equals(localShow)) {
            if (!isClosed) {
                addRewardVideoFloatView(getWindow().getDecorView().findViewById(android.R.id.content));
                LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(LanderelTrackContants.Rpage.TAB_RECOM
                        , LanderelTrackContants.Block.ACTIVITY_ENTRY, "").build()
                );
            } else {
                // A closed float that was already inflated is hidden; one that was never inflated
                // stays absent.
                if (inflate != null) {
                    llRewardVideoLayout.setVisibility(View.GONE);
                }
            }
        }
        if ("all".equals(localShow) && !CommonDialogManager.getInstance().isShowPrivacyDialog()) {
            boolean isSameDay = isSameData(System.currentTimeMillis(), MmkvKt.getMmkv().decodeLong("dialogFirstShowTime"));
            // With no stored time, MMKV returns 0, which falls on a day in 1970 and never matches
            // today, so the dialog may show.
            hadShow = isSameDay;
            state = MmkvKt.getMmkv().decodeInt("rewardVideoActivationState");
            int headDialogShowTimes = MmkvKt.getMmkv().decodeInt("headDialogShowTimes");
            int homePageStateShowTimes = MmkvKt.getMmkv().decodeInt("headDialogStateShowTimes");
            // 获得累计签到有效天数
            long actualCompleteDayNum = QiYiRewardVideoManager.getInstance().getActualCompleteDayNum();
            if (state == 400 || !QiyiLoginManager.getInstance().isLogin()) {
                // Once getRewardVideo has created a dialog, activityTypeDialog is non-null, so
                // later calls skip this step.
                if (activityTypeDialog == null && !hadShow && headDialogShowTimes <= 3) {
                    getRewardVideo();
                    LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(LanderelTrackContants.Rpage.TAB_RECOM
                            , LanderelTrackContants.Block.POPUP_ENTRY, "").build()
                    );
                }
            } else {
                if (state == 100 && actualCompleteDayNum > 0 && activityTypeDialog == null && !hadShow && homePageStateShowTimes <= 3) {
                    getRewardVideo();
                    LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(LanderelTrackContants.Rpage.TAB_RECOM
                            , LanderelTrackContants.Block.POPUP_PROGRESS, "").build()
                    );
                }
            }

        }

    }

    /**
     * Compares two epoch-millisecond times by calendar day in the default time zone. Each value is
     * formatted and parsed back, which drops the milliseconds, and isSameDay then compares era,
     * year and day of year. Example: 23:59:59 and 00:00:01 on the next day differ in day of year,
     * so the result is false. A parse failure is printed and gives false.
     */
    public static boolean isSameData(long currentTime, long dialogShowTime) {
        try {
            Calendar cdNew = Calendar.getInstance();
            Calendar cdOld = Calendar.getInstance();
            SimpleDateFormat sdfNew = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat sdfOld = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            Long timeLong = currentTime;
            Long time2 = dialogShowTime;
            String newtime = sdfNew.format(timeLong);
            String oldtime = sdfOld.format(time2);
            Date date1 = sdfNew.parse(newtime);
            Date date2 = sdfOld.parse(oldtime);
            cdNew.setTime(date1);
            cdOld.setTime(date2);
            return isSameDay(cdNew, cdOld);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null on either side gives false; era, year and day of year together identify one calendar
     * day.
     */
    public static boolean isSameDay(Calendar cdNew, Calendar cdOld) {
        if ((cdNew != null && cdOld != null)
                && (cdNew.get(Calendar.ERA) == cdOld.get(Calendar.ERA))
                && (cdNew.get(Calendar.YEAR) == cdOld.get(Calendar.YEAR))
                && (cdNew.get(Calendar.DAY_OF_YEAR) == cdOld.get(Calendar.DAY_OF_YEAR))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 启动主页
     *
     * @param context           上下文
     * @param isShowDeviceLists 是否显示设备列表
     */
    public static void launchMe(@NotNull Context context, boolean isShowDeviceLists) {
        Intent starter = new Intent(context, MainActivity.class);
        // Read only by showDeviceList during onCreate; an intent that later arrives through
        // onNewIntent does not open the list.
        starter.putExtra("isShowDeviceList",isShowDeviceLists);
        // An application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; from an activity the screen joins the caller's task.
        if (context instanceof Application) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overridden setContentView may already add the new-user float before any view is
        // bound.
        setContentView(R.layout.activity_main);
        // The bind must follow setContentView and come before initView, which uses the bound
        // toolbar and container.
        ButterKnife.bind(this);
        initView();
        initData();
        initAction();
        // Reads the launch intent, so the device chooser opens only for the intent that created
        // this activity.
        showDeviceList();
        refreshNewUserFloatView();
        initNewUserPingBack();
        initOrientation();
        initWakeLock();
        // initLoginPic writes into ivPerson, so it has to run after the bind.
        initLoginPic();
        if (MmkvKt.getMmkv().decodeBool("firstRefreshLanguage", true)) {
            handler.sendEmptyMessageDelayed(TAG_REFRESH_LANGUAGE, 500);
        }

        // TAG_SHOW_CONTRACT_UPDATE, sent at once from initData, is handled well before this 2000
        // ms delay ends, so a contract dialog that opens blocks the popup.
        handler.sendEmptyMessageDelayed(TAG_SHOW_POPUP, 2000);

        // On each user change the avatar is reloaded; a previous LOGOUT status posts
        // logoutRefreshHotVideo, and a previous LOGIN status calls likeLoginListener when one is
        // set.
        mUserTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo prev, UserInfo current) {
                initLoginPic();
                if (prev != null && prev.getUserStatus() == UserInfo.USER_STATUS.LOGOUT) {
                    EventBus.getDefault().post(new MessageEvent("", "logoutRefreshHotVideo"));
                } else if (prev != null && prev.getUserStatus() == UserInfo.USER_STATUS.LOGIN && likeLoginListener != null) {
                    likeLoginListener.likeLogin();
                }
            }
        };
    }

    /**
     * 设置登录监听
     * @param likeLoginListener 登录监听
     */
    public void setLikeLoginListener(LikeLoginListener likeLoginListener) {
        this.likeLoginListener = likeLoginListener;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent from here on.
        setIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sends show tracking again for the float and the search bar when the user comes back;
        // both trackers were created in onCreate.
        if (newUserBinding != null) {
            newUserTrack.sendShowTrack(newUserBinding.ivNewUserFloat,
                    LanderelHomePageUtils.getVaultTabRpage(MainFragment.rPageTitle),
                    LanderelTrackContants.Block.ACTION_ENTRY, "");
        }
        if (trackActivityApi != null) {
            trackActivityApi.sendShowTrack(rlSearchLayout,
                    LanderelHomePageUtils.getVaultTabRpage(MainFragment.rPageTitle),
                    null, "");
        }
        EventBus.getDefault().post(new MessageEvent("", "updateHotVideo"));
    }

    private void initNewUserPingBack() {
        newUserTrack = LanderelTrackForActivity.Companion.create(this);
    }

    /**
     * Creates the fragment, makes the status bar transparent, then pushes the toolbar down and the
     * container's bottom up by the status bar height.
     */
    private void initView() {
        initMainFragment();
        //设置沉浸式
        ImmersionBar.with(this).statusBarAlpha(0.0f).init();
        ViewUtil.setMargins(abToolBar, 0, Utils.getStatusBarHeight(), 0, 0);
        ViewUtil.setMargins(container, 0, 0, 0, Utils.getStatusBarHeight());
        barHeight = (int) getResources().getDimension(R.dimen.top_bar_height);
        // Alpha is (offset + barHeight) / barHeight, with offset running from 0 down to the
        // negative scroll range. With barHeight 120, offset 0 gives 1, -60 gives 0.5 and -120
        // gives 0.
        abToolBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> abToolBar.setAlpha((float) (offset + barHeight) / barHeight));
    }

    /**
     * Logged in with an icon URL, the icon is loaded at 36 dp square through Fresco; logged in
     * without one, the login drawable is used; logged out, the default drawable is shown at
     * wrap-content size.
     */
    private void initLoginPic() {
        if (QiyiLoginManager.getInstance().isLogin()) {
            String userIcon = QiyiLoginManager.getInstance().getUserInfo().getLoginResponse().icon;
            if (Utils.isEmptyOrNull(userIcon)) {
                ivPerson.setImageResource(R.drawable.ic_person_login);
            } else {
                FrescoUtils.loadImage(ivPerson, userIcon, Utils.dip2px(36), Utils.dip2px(36));
            }

        } else {
            ivPerson.setImageResource(R.drawable.ic_person_no_login);
            ViewUtil.setViewLayout(ivPerson, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Both branches inflate the layout; while the float is active, the float is also added
        // once llMainLayout exists, using the current control device.
        if (isNewUserFloatShow()) {
            super.setContentView(layoutResID);
            if (findViewById(R.id.llMainLayout) != null) {
                addNewUserFloatViewWrap(Utils.getControlDevice(),
                        getWindow().getDecorView().findViewById(android.R.id.content));
            }
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * 滚动通知
     * @param newState 通知状态
     */
    @Override
    public void scrollNotify(int newState) {
        LogUtil.d("myVersion610 state: " + newState);
        // State 0 counts as stopped: it shows the hand and the visible reward ball and clears
        // isScrolling. States 1 and 2 hide them and set the flag; other values change nothing.
        switch (newState) {
            case 0:
                NewUserManager.getInstance().showOrHideNewUserHand(newUserBinding, true);
                if (inflate != null) {
                    if (inflate.getVisibility() == View.VISIBLE) {
                        //显示悬浮球
                        RewardVideoAnimationManager.getInstance().showOrHideRewardVideoActivate(inflate, true);
                    }
                }
                isScrolling = false;
                break;
            case 1:
            case 2:
                NewUserManager.getInstance().showOrHideNewUserHand(newUserBinding, false);
                if (inflate != null) {
                    if (inflate.getVisibility() == View.VISIBLE) {
                        //隐藏悬浮球
                        RewardVideoAnimationManager.getInstance().showOrHideRewardVideoActivate(inflate, false);
                    }
                }
                isScrolling = true;
                break;
            default:
        }
    }

    /**
     * Works only while the new-user deadline has not passed. Removing handler message 1 first
     * leaves at most one delayed add pending. When subView lacks the float layout, the add runs
     * after 3000 ms; when the layout is already there, a new dongle only gets a fresh activity
     * request.
     */
    private void addNewUserFloatViewWrap(Device curDevice, View subView) {
        if (!isNewUserFloatShow()) {
            return;
        }

        MainHandleUtil.getInstance().removeMsg(1);
        if (subView == null || subView.findViewById(R.id.rlNewUserLayout) == null) {
            LogUtil.d("myVersion610add float view.");
            MainHandleUtil.getInstance().sendDelayed(1, new Action1<Integer>() {
                @Override
                public void invoke(Integer p) {
                    addNewUserFloatView(subView);
                }
            }, 3000);
        } else {
            LogUtil.d("myVersion610getActivity 2222222");
            if (DeviceUtil.isNewDongle(curDevice)) {
                ControlPointManager.getmInstance().sendGetActivity(DeviceUtil.getUUID());
                LogUtil.d("myVersion521contains new user float already.");
            }
        }
    }

    /**
     * Inflates the float and attaches it to contentLayoutId when subView has one; otherwise
     * subView is placed inside the float root at index 0. It then sets the float's position,
     * tracks the show and requests the dongle's activity.
     */
    private void addNewUserFloatView(View subView) {
        // new user float view
        NewUserManager.getInstance().newUserEntryPresent("suspend", "activityent_view");
        newUserBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.new_user_float_layout, null, false);
        newUserBinding.setViewModel(new NewUserFloatViewModel());
        ViewGroup view = (ViewGroup) newUserBinding.getRoot();
        ViewGroup parent = subView.findViewById(R.id.contentLayoutId);
        if (parent == null) {
            view.addView(subView, 0);
        } else {
            parent.addView(view);
        }
        NewUserManager.getInstance().initAnim(newUserBinding);
        initNewUserFloatPos(); // set float view position following previous controlled view.
        LogUtil.d("myVersion610getActivity 1111111");
        newUserTrack.sendShowTrack(newUserBinding.ivNewUserFloat,
                LanderelHomePageUtils.getVaultTabRpage(MainFragment.rPageTitle),
                LanderelTrackContants.Block.ACTION_ENTRY, "");

        // The reply arrives in onMsgResult with tag 195 and fills the float through
        // TAG_GET_ACTIVITY or TAG_GET_ACTIVITY_EMPTY.
        ControlPointManager.getmInstance().sendGetActivity(DeviceUtil.getUUID());
        newUserBinding.ivNewUserFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NewUserActivity.class);
                startActivity(intent);
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelHomePageUtils.getVaultTabRpage(MainFragment.rPageTitle)
                        , LanderelTrackContants.Block.ACTION_ENTRY, "activity", "", "", "")
                        .put("action", "click").build());
                NewUserManager.getInstance().newUserEntryPresent("suspend", "activityent_click");
            }
        });
    }

    /**
     * Inflates and attaches the reward layout on the first call, the same way as the new-user
     * float; later calls only make the ball visible again. The animation and both click listeners
     * are set on every call, replacing the earlier listeners.
     */
    private void addRewardVideoFloatView(View subView) {
        if (inflate == null) {
            inflate = LayoutInflater.from(this).inflate(R.layout.reward_video_layout, null, false);
            llRewardVideoLayout = inflate.findViewById(R.id.llRewardVideoLayout);
            ivRewardVideoFloat = inflate.findViewById(R.id.ivRewardActivity);
            FrescoUtils.loadAnimImg(ivRewardVideoFloat, R.drawable.reward_video_icon, Utils.dip2px(46), Utils.dip2px(78));
            ivClose = inflate.findViewById(R.id.ivClose);
            ViewGroup rewardVideoView = (ViewGroup) inflate.getRootView();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // A negative bottom margin of 46 dp lets the layout reach below its parent's bottom
            // edge.
            layoutParams.bottomMargin = Utils.dip2px(-46);
            rewardVideoView.setLayoutParams(layoutParams);
            ViewGroup parent = subView.findViewById(R.id.contentLayoutId);
            if (parent == null) {
                rewardVideoView.addView(subView, 0);
            } else {
                parent.addView(rewardVideoView);
            }
        } else {
            ivRewardVideoFloat.setVisibility(View.VISIBLE);
        }
        RewardVideoAnimationManager.getInstance().initAnim(inflate);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRewardVideoLayout.setVisibility(View.GONE);
                // The close is stored in MMKV, so showRewardActivateView and onResume keep the
                // layout hidden in later sessions.
                MmkvKt.getMmkv().encode("rewardVideoIsClose", true);
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.TAB_RECOM
                        , LanderelTrackContants.Block.ACTIVITY_ENTRY, LanderelTrackContants.Seat.CLOSE, "", "", "")
                        .build()
                );
            }
        });
        ivRewardVideoFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumActivity.launchMe(MainActivity.this, URLEnviroment.LANDEREL_REWARD_VIDEO_DRAW, "");
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.TAB_RECOM
                        , LanderelTrackContants.Block.ACTIVITY_ENTRY, LanderelTrackContants.Seat.JOIN, "", "", "")
                        .build()
                );
            }
        });
    }

    /**
     * post runs after the next layout pass, so getHeight returns the measured height. The bottom
     * margin becomes half the screen height minus that height: a 2400 px screen and a 200 px view
     * give 1000 px. Layout params without margins are left alone.
     */
    private void initNewUserFloatPos() {
        newUserBinding.ivNewUserFloat.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = newUserBinding.ivNewUserFloat.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    // get height of controlled view.
                    int viewH = newUserBinding.ivNewUserFloat.getHeight();
                    int marginBotSpace = Utils.getScreenHeight() / 2 - viewH;
                    LogUtil.d("myVersion600 marginBottom: " + marginBotSpace + " viewHeight: " + viewH);
                    ((ViewGroup.MarginLayoutParams) lp).bottomMargin = marginBotSpace;
                    newUserBinding.ivNewUserFloat.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Once the deadline has passed, an existing float is hidden; before that, the view is set up
     * with -1 for the two values that TAG_GET_ACTIVITY otherwise fills from the activity detail.
     */
    private void refreshNewUserFloatView() {
        if (!isNewUserFloatShow() && newUserBinding != null) {
            newUserBinding.rlNewUserLayout.setVisibility(View.GONE);
            return;
        }

        if (!isNewUserFloatShow()) {
            return;
        } else {
            NewUserManager.getInstance().initNewUserViewWrap(newUserBinding, -1, -1);
        }
    }

    private boolean isNewUserFloatShow() {
        return checkShouldPresentNewUserEntry();
    }

    /**
     * Returns true only when notifications are off, the user never chose to hide the dialog, the
     * int isFirstOpen is not 2, and both waits have passed. The waits are 86400 * 60 = 5,184,000
     * ms after the later of isFirstOpenTime and historyPushDialogTime, and 86400 * 420 =
     * 36,288,000 ms after mainPushDialogTime. Example: a main dialog shown 10,000,000 ms ago
     * blocks a new one.
     */
    private boolean isShowPushDialog() {
        boolean hasOpen = Utils.isNotificationEnabled();
        boolean isNotShow = PreferenceUtil.getmInstance().getBooleanData("isMainPushDialogNoShow");
        boolean isShow = false;
        Boolean twoMonth = PreferenceUtil.getmInstance().getIntData("isFirstOpen") != 2;
        Long isFirstOpenTime = PreferenceUtil.getmInstance().getLongData("isFirstOpenTime");
        Long historyPushDialogTime = PreferenceUtil.getmInstance().getLongData("historyPushDialogTime");
        Long mainPushDialogTime = PreferenceUtil.getmInstance().getLongData("mainPushDialogTime");
        Long fistOpenMax = Math.max(isFirstOpenTime, historyPushDialogTime);
        if (!hasOpen && !isNotShow && twoMonth) {
            if (System.currentTimeMillis() - fistOpenMax > 86400 * 60 && System.currentTimeMillis() - mainPushDialogTime > 86400 * 420) {
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * Sends the start-time pingback and clears splashAdStartTime when a start time exists, then
     * queues the contract dialog and, when allowed, the push dialog after 5000 ms. The position,
     * push-app and home config managers get this activity as their listener before requestDataInfo
     * starts the fetches whose results they report through notifyDataChanged.
     */
    private void initData() {
        if (Utils.getStartTime() != 0) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("start_time", new BehaviorPingBackInfo().setTm1(Utils.getStartTime().toString()));
            MmkvKt.getMmkv().remove("splashAdStartTime");
        }
        handler.sendEmptyMessage(TAG_SHOW_CONTRACT_UPDATE);
        if (isShowPushDialog()) {
            handler.sendEmptyMessageDelayed(TAG_PUSH_DIALOG, 5000);
        }

        trackActivityApi = LanderelTrackForActivity.Companion.create(this);
        UpdateOTAControl.getmInstance().initService(this);
        //把 deviceId ，mac 等关键信息保存到文件
        Utils.checkDeviceIdAndMacSaveFile();
        QiyiLoginManager.getInstance().registerListenerForHideRegister();
        QiyiLoginManager.getInstance().registerListenerForToast();
        // Registers the activity with appInfo; onDestroy clears the start flag and finishes the
        // entry by the class hash code.
        MyApplicationLike.getmInstance().appInfo.addActivity(this);
        MyApplicationLike.getmInstance().appInfo.setAPPStart(true);
        commonDialogManager = CommonDialogManager.getInstance();
        doubleExitApp = new DoubleExitApp();
        //爱奇艺登录初始化
        if (!QiyiLoginSdkInit.INSTANCE.isInit()) {
            // Login SDK setup and traffic setup run together, only when the SDK reports it is not
            // yet initialised; prepare below runs every time.
            QiyiLoginSdkInit.INSTANCE.initLogin();
            QiyiTrafficManager.INSTANCE.init(this);
        }
        QiyiLoginManager.getInstance().prepare();

        //配置页面数据变化监听
        PositionManager.getInstance().setNotifyDataListener(this);
        //推送资源通知
        ConfigPushAppManager.getInstance().setNotifyDataListener(this);
        //首页UI配置更新
        ConfigHomeManager.getInstance().setNotifyDataListener(this);
        //请求配置接口获取数据
        requestDataInfo();

        // Returning false removes this idle handler after one run, so the push service starts
        // once, when the main queue first goes idle.
        Looper.myQueue().addIdleHandler(() -> {
            PlugInitUtils.initPushService(MyApplicationLike.getInstance());
            return false;
        });
    }

    /**
     * After the top bar listeners are set, the stored deadline is raised from the known devices
     * before an activity request goes to a current control device that is a new dongle.
     */
    private void initAction() {
        rlSearchLayout.setOnClickListener(this);
        ivPerson.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        // 更新新用户入口展示截止时间
        updateNewUserDisplayTime();

        Device currentDevice = Utils.getControlDevice();
        if (currentDevice != null && DeviceUtil.isNewDongle(currentDevice)) {
            LogUtil.e("myVersion610getActivity 3333333");
            ControlPointManager.getmInstance().sendGetActivity(currentDevice.getUUID());
        }
    }

    /**
     * Opens the device chooser when the launch intent asks for it, marking the current control
     * device. Picking a device stores its UUID as the casted device and passes it to
     * onDeviceItemClick; onMsgResult later compares replies with tag 168 against that stored UUID.
     */
    private void showDeviceList() {
        boolean isShowDeviceList = getIntent().getBooleanExtra("isShowDeviceList", false);
        if (isShowDeviceList) {
            Device currDevice = Utils.getControlDevice();
            CommonDialogManager.getInstance().showMirrorDialog(this,
                    ControlPointManager.getmInstance().getDeviceList(),
                    currDevice == null ? "" : currDevice.getUUID(), new BaseDialog.DialogCallback<Device>() {
                        @Override
                        public void onItemClick(Device device) {
                            CommonDialogManager.getInstance().dismissDeviceChooseView();
                            if (device != null) {
                                PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                                onDeviceItemClick(device);
                            }
                        }

                        @Override
                        public void onSingleClick(View v) {
                            CommonDialogManager.getInstance().dismissDeviceChooseView();
                        }
                    });
        }
    }

    /**
     * 更新新用户展示时间
     */
    private void updateNewUserDisplayTime() {
        // Raises the stored deadline to the latest one among all known devices and never lowers
        // it. Example: stored 1000 and devices giving 800, 1500 and 1200: only 1500 is written.
        long curDead = PreferenceUtil.getmInstance().getNewUserPresentDeadLine();
        List<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        if (deviceList != null) {
            for (Device deviceItem : deviceList) {
                long time = DeviceUtil.getPresentDeadLine(deviceItem);
                if (time > curDead && deviceItem != null) {
                    curDead = time;
                    PreferenceUtil.getmInstance().setNewUserPresentDeadLine(time);
                }
            }
        }
    }

    /**
     * Variant for a single device, used by onDeviceAdded; the stored deadline only moves forward,
     * and it is written only for a non-null device.
     */
    private void updateNewUserDisplayTime(Device device) {
        long curDead = PreferenceUtil.getmInstance().getNewUserPresentDeadLine();
        long time = DeviceUtil.getPresentDeadLine(device);
        LogUtil.d("myVersion610 oldTime: " + curDead + " newTime: " + time);
        if (time > curDead && device != null) {
            PreferenceUtil.getmInstance().setNewUserPresentDeadLine(time);
        }
    }

    /**
     * The entry shows while the current time is before the stored deadline and hides from the
     * deadline on.
     */
    private boolean checkShouldPresentNewUserEntry() {
        long now = System.currentTimeMillis();
        long curDead = PreferenceUtil.getmInstance().getNewUserPresentDeadLine();
        if (now < curDead) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets the global config mode, kind and uuid to -1, -1 and empty, refreshes the Wi-Fi state,
     * shows the next hot query and clears the Wi-Fi configuration flag before queuing the timed
     * checks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ivVoice.setVisibility(Utils.isTWVersion() ? View.GONE : View.VISIBLE);
        AppGlobalManager.configMode = -1;
        AppGlobalManager.configKind = -1;
        AppGlobalManager.configUuid = "";
        isWifiConnected = Utils.isConnectWifiOrHotSpot();
        // The index runs 1 to 9 then 0: 9 + 1 = 10 wraps to 0, and the first resume reads index 1.
        circulationSearchKey += 1;
        if (circulationSearchKey >= 10) {
            circulationSearchKey = 0;
        }
        searchKey = PreferenceUtil.getmInstance().getHotQueryData(circulationSearchKey);
        // An empty stored query leaves the previous hint text in place.
        if (!Utils.isEmptyOrNull(searchKey)) {
            tvSearch.setText(searchKey);
        }
        checkVipDot();
        PreferenceUtil.getmInstance().setConfigureWifi(false);
        // Asks for the play state with tag 35; the reply reaches onMsgResult, which updates the
        // new-user deadline.
        ControlPointManager.getmInstance().getPlayStateMsg(DeviceUtil.getUUID(), 35);
        DeviceUtil.checkDeviceList(this);
        handler.sendEmptyMessageDelayed(TAG_JUMP_PAGE, 100);
        // The guide check runs at 1000 ms and the reward check at 2000 ms; every onResume queues
        // both again, so returning to the screen checks them anew.
        handler.sendEmptyMessageDelayed(TAG_SHOW_DIALOG, 1000);
        //同步历史观看按钮观看记录
        HistoryUpdateManager.getInstance().showMainHistoryDataForIqiyi(100, true);
        // 如果之前的弹窗没用户关闭，现在开启了就自动dismiss
        if (isPushDialogShow && Utils.isNotificationEnabled()) {
            CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
        }

        //展示抽奖弹窗
        handler.sendEmptyMessageDelayed(TAG_SHOW_REWARD_ACTIVATE, 2000);
        // A float the user closed is hidden at once instead of waiting for the 2000 ms message.
        if (MmkvKt.getMmkv().decodeBool("rewardVideoIsClose")) {
            refreshRewardActivateView();
        }
    }

    /**
     * The dialog's other button tracks under the progress block when state is 100 and under the
     * entry block otherwise, then asks the reward manager for the video state and closes the
     * dialog. The show time is stored only when the dialog is really showing, and isSameData
     * compares against it next time.
     */
    private void getRewardVideo() {
        activityTypeDialog = new ActivityTypeDialog(this, R.style.MyDialog, getWindow(), new BaseDialog.DialogCallback() {
            @Override
            public void onOtherClick(View v) {
                super.onOtherClick(v);
                if (state == 100) {
                    LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.TAB_RECOM
                            , LanderelTrackContants.Block.POPUP_PROGRESS, LanderelTrackContants.Seat.AD_VIDEO, "", "", "")
                            .build()
                    );
                } else {
                    LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.TAB_RECOM
                            , LanderelTrackContants.Block.POPUP_ENTRY, LanderelTrackContants.Seat.AD_VIDEO, "", "", "")
                            .build()
                    );
                }
                QiYiRewardVideoManager.getInstance().getRewardVideoState(MainActivity.this, 0);
                activityTypeDialog.dismiss();
            }

            @Override
            public void onAllClick(View v) {
                super.onAllClick(v);
            }

            @Override
            public void onCloseClick(View v) {
                super.onCloseClick(v);
                activityTypeDialog.dismiss();
            }
        });
        activityTypeDialog.show();
        //记录抽奖弹窗展示时间
        if (activityTypeDialog != null && activityTypeDialog.isShowing()) {
            long timestamp = System.currentTimeMillis();
            MmkvKt.getMmkv().encode("dialogFirstShowTime", timestamp);
        }
    }

    /**
     * Pausing stops the inline player and drops the wake lock but keeps the player registered, so
     * setNativePlayer or removeNativePlayer still decide its fate later.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mNativePlayer != null) {
            mNativePlayer.onActivityPause();
            releaseWakeLock();
        }

    }

    /**
     * Shows the privacy dialog when the configured contractUpdateMillis is non-empty and differs
     * from the value stored last time. The left and other buttons only show a toast; only the
     * right button dismisses the dialog and stores the value, so the dialog comes back on later
     * runs until that button is pressed. Any exception is printed and ignored.
     */
    private void showContractUpdateText() {

        if (ConfigHomeManager.getInstance().getContractUpdateText() == null) {
            return;
        }
        final String date = ConfigHomeManager.getInstance().getContractUpdateText().extra.contractUpdateMillis;
        try {
            if (!Utils.isEmptyOrNull(date) && !date.equals(MmkvKt.getMmkv().decodeString("saveContractUpdateTextTime"))) {
                // Set before the dialog opens, which keeps the opening popup away for this
                // activity.
                isAlreadyShowContractUpdate = true;
                CommonDialogManager.getInstance().showPrivacyDialog(MainActivity.this,
                        false,
                        new BaseDialog.DialogCallback() {

                            @Override
                            public void onLeftClick(View v) {
                                Utils.showDefaultToast(getResources().getString(R.string.privacy_notice_01));

                            }

                            @Override
                            public void onRightClick(View v) {
                                CommonDialogManager.getInstance().dismissPrivacyDialog();
                                MmkvKt.getMmkv().encode("saveContractUpdateTextTime", date);
                            }

                            @Override
                            public void onOtherClick(View v) {
                                Utils.showDefaultToast(getResources().getString(R.string.privacy_notice_01));
                            }
                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A controller dialog on screen or a forced upgrade dialog marks the screen as taken;
     * otherwise the VIP check may show its dialog. The flag is cleared at the end of every run.
     */
    private void showGuideView() {
        if (commonDialogManager.getControllerDialog() != null && commonDialogManager.getControllerDialog().isShowing() || commonDialogManager.isShowForcedUpgradeDialog()) {
            isAlreadyShowGuide = true;
        }
        if (!isAlreadyShowGuide && !commonDialogManager.isShowForcedUpgradeDialog()) {
            checkVipDialog();
        }
        isAlreadyShowGuide = false;
    }

    /**
     * Compares the saved locale flag with the reported position. With countryId 48, provinceId 228
     * prompts unless the flag is "TW", and any other province prompts unless it is "CN"; other
     * countries prompt unless it is "US". Missing position data, or no mismatch, shows nothing.
     */
    private void showLocaleDialog() {
        String localeFlag = PreferenceUtil.getmInstance().getStrData("locale_flag");
        PositionInfo positionInfo = PositionManager.getInstance().getPositionInfo();
        if (positionInfo == null || positionInfo.data == null) {
            return;
        }
        final int countryId = positionInfo.data.country_id;
        final int provinceId = positionInfo.data.province_id;
        LogUtil.e("locale:" + localeFlag + " countryId: " + countryId + "  provinceId :" + provinceId);
        String message = null;
        if (countryId == 48) {
            if (provinceId == 228 && !"TW".equals(localeFlag)) {
                message = StringUtil.getString(R.string.locale_to_taiwan);
            } else if (provinceId != 228 && !"CN".equals(localeFlag)) {
                message = StringUtil.getString(R.string.locale_to_mainland);
            }
        } else {
            if (!"US".equals(localeFlag)) {
                message = StringUtil.getString(R.string.locale_to_oversea);
            }
        }
        if (message == null) {
            return;
        }
        CommonDialogManager.getInstance().showNoTitleDialog(this, message, StringUtil.getString(R.string.no_switch), StringUtil.getString(R.string.switch_now), new BaseDialog.DialogCallback() {
            @Override
            public void onRightClick(View v) {
                super.onRightClick(v);
                // On switch, countryId 48 with provinceId 228 writes "TW", with provinceId 95
                // writes "US", and with any other province writes "CN"; other countries write
                // "US". The app then restarts to apply the flag.
                String flag = "CN";
                if (countryId == 48) {
                    if (provinceId == 228) {
                        flag = "TW";
                    } else if (provinceId == 95) {
                        flag = "US";
                    }
                } else {
                    flag = "US";
                }
                PreferenceUtil.getmInstance().saveStrData("locale_flag", flag);
                Utils.restartApp(MainActivity.this);
            }
        });
    }

    /**
     * Shows the VIP dialog for the first device that needs it and has not yet had it, records that
     * device's UUID so each device gets it once, and stops. Constants.isVipTest makes the first
     * device match regardless.
     */
    private void checkVipDialog() {
       ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        if (deviceList != null && deviceList.size() > 0) {
            for (Device deviceItem : deviceList) {
                // 是否需要呈现VIP提示
                boolean isShowPhase1Phase2TipDialog = DeviceUtil.isShowVipDialog(deviceItem);
                // 提示已经呈现过
                boolean isVipDialogShowed = PreferenceUtil.getmInstance().
                        checkStringInArray("key_vip_hint_dialog", deviceItem.getDeviceUUID());
                LogUtil.e("checkVipDialog device: " + deviceItem.getDeviceUUID()
                        + " isShow: " + isShowPhase1Phase2TipDialog + ", hasShown: " + isVipDialogShowed);
                if ((isShowPhase1Phase2TipDialog && !isVipDialogShowed)
                        || Constants.isVipTest) {
                    isAlreadyShowGuide = true;
                    DeviceUtil.showUpdateLanderelVip(this, deviceItem);
                    PreferenceUtil.getmInstance().addStringToArry("key_vip_hint_dialog", deviceItem.getDeviceUUID());
                    return;
                }
            }
        }
    }

    /**
     * A forced result goes through handler message 891, so the dialog is built in handleMessage; a
     * non-forced result does nothing.
     */
    private void checkForcedUpgrade() {
        UpdateOTAControl.getmInstance().checkForcedUpgradleApp(new UpdateOTAControl.OnForcedUpgradeResult() {
            @Override
            public void onForcedUpgradeState(boolean isForced, String version, String upgradeLog, String fileSize) {
                if (isForced) {
                    Message msg = handler.obtainMessage(891);
                    Bundle data = new Bundle();
                    data.putString("title", version);
                    data.putString("content", upgradeLog);
                    data.putString("size", fileSize);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Shows the VIP badge when any device is a VIP or bound VIP device and isVipHasShow is not yet
     * stored; when the badge stays hidden, the update dot is checked instead.
     */
    private void checkVipDot() {
        ivTag.setVisibility(View.GONE);
        ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        boolean isVipHasShow = PreferenceUtil.getmInstance().getBooleanData("isVipHasShow");
        if (!isVipHasShow) {
            if (deviceList != null && deviceList.size() > 0) {
                for (int i = 0; i < deviceList.size(); i++) {
                    Device deviceItem = deviceList.get(i);
                    //判断是否为vip设备
                    if (DeviceUtil.isBindVipDevice(deviceItem) || DeviceUtil.isVipDevice(deviceItem)) {
                        ivTag.setVisibility(View.VISIBLE);
                        ivTag.setImageResource(R.drawable.red_vip);
                        break;
                    }
                }
            }
        }
        if (ivTag.getVisibility() != View.VISIBLE) {
            checkHasNewFunForMy();
        }
    }

    private void checkHasNewFunForMy() {
        int state = PreferenceUtil.getmInstance().getCheckApkState();
        // Check states 73, 74 and 76 count as an update; the dot then shows until
        // isDotUpgradeHasShow is stored.
        boolean isUpdate = state == 73 || state == 74
                || state == 76;
        boolean isShowDot = isUpdate && !PreferenceUtil.getmInstance().getBooleanData("isDotUpgradeHasShow");
        LogUtil.d("state:" + state + " isUpdate:" + isUpdate + " isShowDot:" + isShowDot);
        if (isShowDot) {
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setImageResource(R.drawable.red_dot);
        }
    }

    /**
     * Starts four background tasks: config actions 99 to 103 followed by a config update; the
     * hot-fix update and OTA check; the history sync on Wi-Fi; and the bundle check. Nothing in
     * this method orders them against each other.
     */
    private void requestDataInfo() {
        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            @Override
            public void run() {
                ConfigPushAppManager.getInstance().assemblePushAppInfoByAssert();
                // Action 99 runs checkForcedUpgrade when it fires; actions 100 to 103 carry no
                // callback.
                ConfigUpdateControl.getmInstance().addAction(99, MainActivity.this, new Action0() {
                    @Override
                    public void invoke() {
                        checkForcedUpgrade();
                    }
                });
                ConfigUpdateControl.getmInstance().addAction(100, MainActivity.this, null);
                ConfigUpdateControl.getmInstance().addAction(101, MainActivity.this, null);
                ConfigUpdateControl.getmInstance().addAction(102, MainActivity.this, null);
                ConfigUpdateControl.getmInstance().addAction(103, MainActivity.this, null);
                ConfigUpdateControl.getmInstance().updateConfig(true);
                ConfigFilterManager.getInstance();
            }
        });
        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // On a RuntimeException the hot-fix library is initialised instead; the update
                    // is not retried in this call, and the OTA check runs in both cases.
                    HotFix.getInstance().update(System.currentTimeMillis() + "");
                } catch (RuntimeException e) {
                    LogUtil.e("Call update tinker before init!!");
                    PlugInitUtils.initTinker(MyApplicationLike.getInstance().getApplicationContext());
                }
                UpdateOTAControl.getmInstance().checkOTATask(MainActivity.this, true);
            }
        });
        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isWifiConnected) {
                    //同步观看历史数据
                    HistoryUpdateManager.getInstance().syncOnceData();
                    //删除同步失败的历史数据
                    HistoryUpdateManager.getInstance().deleteFailHistory();
                    //已登录且尚未合并时，合并历史数据
                    if (QiyiLoginManager.getInstance().isLogin() && !PreferenceUtil.getmInstance().getBooleanData("mergeIqiyiHistory")) {
                        // The merge is skipped once the preference flag records it as done, and it
                        // needs a logged-in user.
                        HistoryUpdateManager.getInstance().mergeIqiyiHistory();
                    }
                }

            }
        });

        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            @Override
            public void run() {
                RNManager.INSTANCE.checkBundle(MainActivity.this);
            }
        });
    }

    /**
     * Creates the fragment once and places it in container, tagged with the class name;
     * commitAllowingStateLoss lets the commit go through even after the state has been saved. Any
     * failure is logged, not thrown.
     */
    public void initMainFragment() {
        try {
            if (fragment == null) {
                fragment = new MainFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(com.velreren.qyreact.R.id.container, fragment, MainFragment.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
        }
    }

    /**
     * Creates the fragment on demand, so the channel refreshes in handleMessage get an instance
     * unless creation failed.
     */
    public MainFragment getMainFragment() {
        initMainFragment();
        return fragment;
    }

    @Override
    public boolean isSyncLoginInfo() {
        return true;
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isHideFinishActivityAnim() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSearchLayout:
                LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.TAB_RECOM, LanderelTrackContants.Block.BAR_NAVI, "search", LanderelTrackContants.Rpage.SRCHPAGE);
                Intent intent = new Intent(MainActivity.this, WebVideoSearchActivity.class);
                intent.putExtra("hotQueryStr", searchKey);
                startActivity(intent);
                break;
            case R.id.ivPerson:
                // getTag() + "" turns a null tag into the text "null", which is not empty, so the
                // checks still run. A tag containing "update" or "vip" marks that badge as seen,
                // and checkVipDot then stops showing it.
                String tag = ivPerson.getTag() + "";
                if (!Utils.isEmptyOrNull(tag)) {
                    if (tag.contains("update")) {
                        PreferenceUtil.getmInstance().saveBooleanData("isDotUpgradeHasShow", true);
                    }
                    if (tag.contains("vip")) {
                        PreferenceUtil.getmInstance().saveBooleanData("isVipHasShow", true);
                    }
                }
                LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.TAB_RECOM,
                        LanderelTrackContants.Block.BAR_NAVI, "my", LanderelTrackContants.Rpage.MY_PAGE);
                startActivity(new Intent(this, MineActivity.class));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mine_click");
                break;
            case R.id.ivVoice:
                LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.TAB_RECOM,
                        LanderelTrackContants.Block.BAR_NAVI, "ai_voice", LanderelTrackContants.Rpage.AI_VOICE);
                ValroViaActivity.launchMe(this, "homepage");
                BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                behaviorPingBackInfo.setAI_page("homepage");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("AI_voiceclick", behaviorPingBackInfo);
                break;
            case R.id.ivScan:
                LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.TAB_RECOM,
                        LanderelTrackContants.Block.BAR_NAVI, "scan", LanderelTrackContants.Rpage.SCAN);
                QiyiScanController.INSTANCE.startScan(this);
                break;
            default:
                break;
        }
    }

    /**
     * A connect cancels any pending 900 message and posts a new one 1000 ms later, so connects
     * close together produce one refresh. A disconnect only clears the flag, and other states
     * leave it unchanged.
     */
    @Override
    public void onNetChange(int netType, NetworkInfo.DetailedState detailedState) {
        super.onNetChange(netType, detailedState);
        if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
            isWifiConnected = true;
            handler.removeMessages(900);
            handler.sendEmptyMessageDelayed(900, 1000);
        } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
            isWifiConnected = false;
        }
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSuc, int tag) {
        super.onMsgResult(device, msg, isSuc, tag);
        String uuid = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        // Tag 168 counts only when it succeeded, comes from the device whose UUID was stored as
        // the casted device, and its message reports success; the device is then bound and
        // Config4gThirdActivity opens.
        if (isSuc && uuid.equals(device.getUUID()) && Utils.isOperateSuccess(msg) && tag == 168) {
            DeviceUtil.bindDevice(device, false);
            startActivity(new Intent(this, Config4gThirdActivity.class));
        } else if (tag == 195) {
            // Tag 195 carries the dongle's activity list under value.activity. An empty list and
            // the first entry's detail go to different handler messages; a reply without an
            // activity key sends nothing, and a parse error is only logged.
            if (isSuc) {
                try {
                    JSONObject json = new JSONObject(msg);
                    LogUtil.d("myVersion610msg " + msg);
                    if (DeviceUtil.isNewDongle(device) && json.getJSONObject("value").has("activity")) {
                        JSONArray activityArr = json.getJSONObject("value").getJSONArray("activity");
                        if (activityArr == null || activityArr.length() < 1) {
                            handler.sendEmptyMessage(TAG_GET_ACTIVITY_EMPTY);
                        } else {
                            String detail = activityArr.getJSONObject(0).getString("detail");
                            Message insideMsg = handler.obtainMessage(TAG_GET_ACTIVITY);
                            insideMsg.obj = detail;
                            handler.sendMessage(insideMsg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            } else {
                LogUtil.e("myVersion514: get dongle activity failed msg: " + msg);
            }
        } else if (tag == 35) {
            // Tag 35 answers the play state request from onResume; the new-user deadline is raised
            // from the device list.
            updateNewUserDisplayTime();
            Device currentDevice = Utils.getControlDevice();
            LogUtil.d("myVersion514: current device name "
                    + (currentDevice == null ? "null" : currentDevice.getFriendlyName()));
        }
    }

    /**
     * Raises the deadline from the new device, then posts the check dialog (16) and the float
     * request; both run later on the handler, in that order.
     */
    @Override
    public void onDeviceAdded(Device obj) {
        LogUtil.d("myVersion610 add device name " + obj.getFriendlyName());
        super.onDeviceAdded(obj);
        updateNewUserDisplayTime(obj);
        Message msg = new Message();
        msg.obj = obj;
        msg.what = 16;
        handler.sendMessage(msg);

        Message msgAddDevice = new Message();
        msgAddDevice.obj = obj;
        msgAddDevice.what = TAG_ACTIVITY_DEVICE_ADD;
        handler.sendMessage(msgAddDevice);
    }

    @Override
    public void onDeviceRemoved(Device uuid) {
        super.onDeviceRemoved(uuid);
    }

    /**
     * Posts the check dialog for every result; only the current control device goes on to the
     * player state check.
     */
    @Override
    public void onReceiveResultInfo(Device obj) {
        super.onReceiveResultInfo(obj);
        Message msg = new Message();
        msg.obj = obj;
        msg.what = 16;
        handler.sendMessage(msg);

        if (obj == null) {
            return;
        }

        if (!DeviceUtil.isCurrentDevice(obj)) {
            return;
        }

        ResultInfo info = obj.getInfo();
        int oldState = info.value.player_state;
        int newState = info.value.player_state;
        if (newState == 3 || oldState == 5) {

            EventBus.getDefault().post(new MessageEvent("", "updateHotVideo"));

        }
    }

    /**
     * Types 1 and 2 rebuild the channels through the handler, 3 sets the hint text directly from
     * the current index, and 4 queues the locale check; other values are ignored.
     */
    @Override
    public void notifyDataChanged(Integer type) {
        if (type == 1) {
            // 首页配置更新，需要刷新界面
            handler.sendEmptyMessage(TAG_REFRESH_PUSH_APP);
        } else if (type == 2) {
            // 首页UI更新
            handler.sendEmptyMessage(TAG_REFRESH_CHANNEL);
        } else if (type == 3) {
            // 搜索词
            searchKey = PreferenceUtil.getmInstance().getHotQueryData(circulationSearchKey);
            tvSearch.setText(searchKey);
        } else if (type == 4) {
            // 地区
            handler.sendEmptyMessage(TAG_CHANGE_LOCALE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 104 with the permission granted starts the scan; any other code, or a
        // refusal, goes to the shared permission handler.
        if (104 == requestCode && PermissionUtil.Companion.permissionGranted(grantResults)) {
            QiyiScanController.INSTANCE.startScan(this);
        } else {
            PermissionUtil.Companion.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }

    }

    public DoubleExitApp getDoubleExitApp() {
        return doubleExitApp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only requests portrait and returns false. In portrait it deletes the
        // temporary push media file and lets DoubleExitApp decide, returning false once onDestroy
        // has cleared it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Utils.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏变竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            } else {
                Utils.deleteFile(PushMediaManager.getInstance().mTmpFile);
                if (doubleExitApp != null) {
                    return doubleExitApp.onKeyDown(keyCode, event);
                }
                return false;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // While the inline video plays, the volume keys get the default handling; otherwise
            // Utils.adjustVoice handles them, and its result tells the system whether the key was
            // consumed.
            if (mNativePlayer != null && mNativePlayer.isVideoPlaying()) {
                return super.onKeyDown(keyCode, event);
            }
            return Utils.adjustVoice(true);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mNativePlayer != null && mNativePlayer.isVideoPlaying()) {
                return super.onKeyDown(keyCode, event);
            }
            return Utils.adjustVoice(false);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes all queued handler messages first, so no delayed step runs after this point. It then
     * stops the user tracker, releases the fragment, trackers and managers, and finally removes
     * the player, which also releases the wake lock.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mUserTracker != null) {
            mUserTracker.stopTracking();
        }
        MainHandleUtil.getInstance().removeMsg(1);
        NewUserManager.getInstance().releaseData(newUserBinding);
        if (fragment != null) {
            fragment.releaseData();
            fragment = null;
        }

        // Both trackers are created during onCreate, so they are set by the time this runs.
        newUserTrack.releaseData();
        trackActivityApi.releaseData();
        doubleExitApp = null;

        if (BlueToothManager.getInstance().isBluetoothSupported()
                && BlueToothManager.getInstance().isBluetoothEnabled()) {
            BlueToothManager.getInstance().closeDiscoverableTimeout();
            BlueToothManager.getInstance().releaseData();
        }
        if (null != commonDialogManager) {
            commonDialogManager.releaseData();
        }

        UpdateOTAControl.getmInstance().releaseData();
        // 历史观看
        HistoryUpdateManager.getInstance().releaseData();
        // 搜索词列表
        ConfigHotSearchManager.getInstance().releaseData();
        // 推送资源配置
        ConfigPushAppManager.getInstance().releaseData();
        ConfigJsManager.getInstance().releaseData();
        //配置更新首页UI
        ConfigHomeManager.getInstance().releaseData();
        ConfigHelpManager.getInstance().releaseData();
        MyApplicationLike.getmInstance().appInfo.setAPPStart(false);
        MyApplicationLike.getmInstance().appInfo.finishActivity(MainActivity.class.hashCode());
        PushVideoManager.getInstance().releaseData();
        ConfigFilterManager.getInstance().releaseData();
        MyApplicationLike.getmInstance().appInfo.setActiveApp(false);
        // Clears the float animations and pending callbacks; the float exists only if
        // addNewUserFloatView ran.
        if (newUserBinding != null) {
            newUserBinding.ivNewTip1.clearAnimation();
            newUserBinding.ivNewTip2.clearAnimation();
            newUserBinding.ivNewUserFloat.clearAnimation();
            newUserBinding.ivNewTip1.removeCallbacks(null);
            newUserBinding.ivNewTip2.removeCallbacks(null);
            MainHandleUtil.getInstance().removeMsg(0);
        }
        isFinished = true;
        // The listener is dropped only when auto-rotate was on at start; otherwise it stays as
        // initOrientation left it, already disabled.
        if (isAutoRotateOn && null != mOrientationListener) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        removeNativePlayer();
    }

    @Override
    public void pushBack() {

    }
}
