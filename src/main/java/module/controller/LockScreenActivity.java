/*
 * Shows a remote-control panel for the current control device on top of the system lock screen and
 * closes it when the user slides it away. onCreate sets the window flags, then builds the panel
 * through ControllerViewManager only if a device exists, no call is active and the device state
 * allows it; otherwise it finishes at once. Device callbacks from BaseActivity are passed to the
 * manager only when the device UUID matches curDevie. The keyguard is disabled and a call-state
 * listener is registered on creation, and both are undone in onDestroy, while every finish() also
 * runs releaseData.
 */
package module.controller;

import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.interfaces.IClosable;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.ScreenUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import tv.landerel.androidphone.R;

public class LockScreenActivity extends BaseActivity implements IClosable {

    /**
     * Device the panel controls. It is refreshed by updateDevice and onDeviceAdded, and when it is
     * null onCreate and onNewIntent finish the activity.
     */
    private Device						curDevie;
    private View						rootView;
    /**
     * True from the start to the end of the exit animation, so the stream of MOVE events from one
     * swipe starts the animation only once.
     */
    private volatile boolean	mIsStartAnim			= false;
    /**
     * Never null after updateDevice, because it falls back to an empty ResultValue, so onCreate
     * can read web_url and title without a null check.
     */
    private ResultInfo.ResultValue deviceValue;

    @BindView(R.id.lock_screen_layout_id)
    RelativeLayout rlLockLayout;
    /**
     * Stays null when onCreate finishes early, which is why every later use is guarded.
     */
    private ControllerViewManager CViewManager;
    private MainHandleUtil mainUtil;
    private View guideView;
    /**
     * Last "flag" extra read by checkLockScreenRun.
     */
    private int runState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate and setContentView, so the window is already
        // set to show over the keyguard when the content is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (ScreenUtil.checkHasNavigationBar(this)) {
            hideNavigationBar();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen_layout);
        ButterKnife.bind(this);
        // Must run before the check below, since it fills curDevie and deviceValue.
        updateDevice();
        if (curDevie != null && !isTelephonyCalling() && isShowLockScreenForDeviceState()) {
            Window window = getWindow();
            CViewManager = new ControllerViewManager(window,this, curDevie, deviceValue.web_url, deviceValue.title,-1,2);
            rootView = CViewManager.getControllerView();
            rlLockLayout.addView(rootView);
            mainUtil = MainHandleUtil.create();
            initEvent();
            showGuide();
            disableKeyguard();
            // This can still finish the activity if ControlPointManager reports the lock screen
            // state as false.
            checkLockScreenRun(getIntent());
            // Runs after the manager exists, because it reads the manager's seekLayout widget.
            updateViewLocation();
            LanderelTrackApi.trackShowRemoteControl(4);
            setTopPadding();
        } else {
            // The overridden finish() also calls releaseData; with CViewManager null, that only
            // hides the guide and dismisses the device chooser.
            finish();
            LogUtil.d(TAG, "Lock screen onCreate curdevice is null");
        }
    }

    private void setTopPadding(){
        // Notch and all-screen devices get 30dp of top padding, and other devices get 15dp.
        if(ScreenUtil.isNotchPhone() || ScreenUtil.isAllScreenDevice()){
            rlLockLayout.setPadding(0, Utils.dip2px(30), 0, 0);
        }else{
            rlLockLayout.setPadding(0, Utils.dip2px(15), 0, 0);
        }
    }

    /**
     * 调整滑动栏位置,下边距减少10dp
     */
    private void updateViewLocation(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) CViewManager.getWidgets().seekLayout.getLayoutParams();
        if (layoutParams != null){
            // If the dimen is 40dp, the bottom margin becomes 30dp. If the dimen is under 10dp,
            // the offset is negative and the margin is left as laid out.
            float bottomOffset = getResources().getDimension(R.dimen.controller_view_speed_bottom) - Utils.dip2px(10);
            if (bottomOffset >= 0) {
                layoutParams.setMargins(0,0,0, (int) bottomOffset);
                CViewManager.getWidgets().seekLayout.setLayoutParams(layoutParams);
            }
        }
    }

    // 隐藏虚拟按键
    private void hideNavigationBar() {
        // On API 12 to 18 this replaces the visibility flags with HIDE_NAVIGATION. Otherwise it
        // ORs HIDE_NAVIGATION into the current flags so the others stay set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower
                                                                         // api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
        }
    }

    /**
     * 检查锁屏的运行状态
     * @param intent
     */
    private void checkLockScreenRun(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra gives 0, which matches neither 62 nor 60, so only the resume check below
        // applies.
        runState = intent.getIntExtra("flag", 0);
        boolean isOnResume = ControlPointManager.getmInstance().getLockScreenState();
        if (!isOnResume) {
            finish();
        } else if (runState == 62) {
            if(CViewManager != null) {
                CViewManager.setNeedGetPosition(true);
                CViewManager.sendMsgGetPosition();
            }
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
        } else if (runState == 60) {
            if(CViewManager != null)
                CViewManager.setNeedGetPosition(false);
        }
    }

    /**
     * 更新设备信息
     */

    private void updateDevice() {
        curDevie = Utils.getControlDevice();
        deviceValue = DeviceUtil.checkDeviceValue(curDevie);
        if(deviceValue == null) {
            deviceValue = new ResultInfo.ResultValue();
        }
    }

    /**
     * Returns false when there is no device or no result value. Otherwise it returns true when
     * player_state is neither 3 nor 4, or when Wi-Fi display is on; for example, state 3 with
     * Wi-Fi display off gives false, and onCreate finishes.
     */
    private boolean isShowLockScreenForDeviceState() {
        if (curDevie == null) {
            return false;
        }
        ResultInfo.ResultValue resultValue = DeviceUtil.checkDeviceValue(curDevie);
        if (resultValue == null) {
            return false;
        } else {
            boolean isShowByPlayState = resultValue.player_state != 3
                    && resultValue.player_state != 4;
            boolean isShowByWifiDisplaying = DeviceUtil.isOpenWifiDisplaying(curDevie);
            if (isShowByPlayState || isShowByWifiDisplaying) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void initEvent() {
        // Registered here and unregistered in onDestroy, so a ringing call closes the panel while
        // it is up.
        mTelephoneyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        mPhoneStateListener = new MyLockPhoneStateListener();
        mPhoneStateListener.setmActivity(this);
        mTelephoneyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        CViewManager.getWidgets().slideTextLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN falls to default but still returns true, so the view keeps getting the rest
                // of the gesture, and the first MOVE, UP or CANCEL starts the exit.
                int actionId = event.getAction();
                switch (actionId) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                        if (!mIsStartAnim) {
                            finishAni();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    private void showGuide() {
        // The guide shows until hideGuide stores true under this key.
        boolean isShowGuided = PreferenceUtil.getmInstance().getBooleanData(
                "lock_screen_guide_key");
        LogUtil.i("[LockGuide] isShowGuided:" + isShowGuided);
        if (!isShowGuided) {
            guideView = getLayoutInflater().inflate(R.layout.lock_screen_guide_layout, null);
            guideView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideGuide();
                }
            });
            // The two -1 values are MATCH_PARENT for width and height, so the guide covers the
            // whole layout and catches the tap that hides it.
            rlLockLayout.addView(guideView, -1, -1);
            final LinearLayout slideView = CViewManager.getWidgets().slideTextLayout;
            // Posted so the measurement runs after layout, when the global rects hold real
            // positions.
            slideView.post(new Runnable() {
                @Override
                public void run() {
                    final Rect sliedeRect = new Rect();
                    slideView.getGlobalVisibleRect(sliedeRect);
                    Rect rootRect = new Rect();
                    rlLockLayout.getGlobalVisibleRect(rootRect);
                    // For example, a root 1920 px tall with the slide area's top at 1700 gives 220
                    // px of bottom padding, which leaves the slide area uncovered by the guide
                    // content.
                    final int bottomPadding = rootRect.height() - sliedeRect.top;
                    LogUtil.i("[LockGuide] sliedeRect:" + sliedeRect + " rootRect:" + rootRect);
                    if (guideView == null) {
                        return ;
                    }
                    guideView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (guideView != null) {
                                guideView.setPadding(0, 0, 0, bottomPadding);
                            }
                        }

                    });
                }
            });
        }
    }

    /**
     * Also runs from releaseData on every finish, so the guide is marked as seen even when it was
     * never tapped.
     */
    private void hideGuide() {
        if (guideView != null) {
            LogUtil.i("[LockGuide] hide guide for lockscreen");
            PreferenceUtil.getmInstance().saveBooleanData("lock_screen_guide_key", true);
            // The removal is posted, so it runs on a later main-loop pass rather than inside the
            // click or finish call.
            rlLockLayout.post(new Runnable() {

                @Override
                public void run() {
                    rlLockLayout.removeView(guideView);
                }
            });
        }
    }

    private void finishAni() {
        // fillAfter keeps the panel at its slid-out position until finish() takes effect, so it
        // does not snap back.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_from_right);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsStartAnim = true;
                // The background turns transparent as the slide begins, so only the panel moves
                // away.
                rlLockLayout.setBackgroundColor(ViewUtil.getColor(com.velreren.qyreact.R.color.transparent));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsStartAnim = false;
                rootView.setVisibility(View.INVISIBLE);
                finish();
            }
        });
        rootView.startAnimation(animation);
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        // Updates for other devices are ignored, compared by UUID.
        if (device != null && curDevie != null && curDevie.getUUID().equals(device.getUUID())) {
            updateDevice();
            if(CViewManager != null) {
                CViewManager.onReceiveResultInfo(device);
            }
        }
    }

    @Override
    public void onMsgResult(Device device, String cmd, boolean isSuccess, int msgFlag) {
        super.onMsgResult(device, cmd, isSuccess, msgFlag);
        if (device != null && curDevie != null && curDevie.getUUID().equals(device.getUUID())) {
            // For msgFlag 22 the device data is not reloaded, but the message is still forwarded.
            if (msgFlag != 22) {
                updateDevice();
            }
            if(CViewManager != null) {
                CViewManager.onMsgResult(device, cmd, isSuccess, msgFlag);
            }
        }
    }

    /**
     * Static, so it holds the activity only through the field set here, which onDestroy clears
     * after unregistering.
     */
    static class MyLockPhoneStateListener extends PhoneStateListener {
        private LockScreenActivity	mActivity;

        public void setmActivity(LockScreenActivity activity) {
            mActivity = activity;
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            LogUtil.d("phone state :" + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                // Only RINGING closes the panel. OFFHOOK is checked instead by isTelephonyCalling
                // before the panel is shown.
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
            }
        }

    };

    private MyLockPhoneStateListener	mPhoneStateListener;
    private TelephonyManager				mTelephoneyManager;

    // Kept so that onDestroy can turn the system lock screen back on.
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * If a SecurityException is thrown, mKeyguardLock stays null and onDestroy has no lock to
     * re-enable.
     */
    private void disableKeyguard() {
        try {
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock keyguardLock = mKeyguardManager.newKeyguardLock("unLock");
            keyguardLock.disableKeyguard(); // 解锁
            mKeyguardLock = keyguardLock;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Re-enables the keyguard lock taken in disableKeyguard, then drops it so this runs at
        // most once.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        if (mTelephoneyManager != null && mPhoneStateListener != null) {
            mTelephoneyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener.setmActivity(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDeviceRemoved(Device dev) {
        super.onDeviceRemoved(dev);
        // Removing the controlled device closes the panel; removing any other device only
        // refreshes the device list.
        if (dev != null && curDevie != null && curDevie.getUUID().equals(dev.getUUID())) {
            finish();
        } else {
            updateList();
        }
    }

    private void updateList() {
        // mainUtil is created only in the successful onCreate path, so otherwise this does
        // nothing. The action checks CViewManager again because it runs later through mainUtil.
        if (mainUtil != null)
            mainUtil.send(0, new Action1<Integer>() {
                @Override
                public void invoke(Integer objParam) {
                    if (null != CViewManager) {
                        CViewManager.updateShowDeviceListArrow(ControlPointManager.getmInstance().getDeviceList());
                        CViewManager.updateShowDeviceListDialog();
                    }
                }
            });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike onCreate, this does not re-check the device play state.
        if (curDevie != null && !isTelephonyCalling()) {
            LogUtil.i("lock screen onNewIntent");
            checkLockScreenRun(intent);
            if(CViewManager != null)
                CViewManager.initManager();
        } else {
            finish();
            LogUtil.d(TAG, "Lock screen onNewIntent curdevice is null");
        }

    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        // Only the device is refreshed here, and deviceValue keeps its previous value until the
        // next updateDevice.
        curDevie = Utils.getControlDevice();;
        updateList();
    }

    @Override
    public void finish() {
        super.finish();
        releaseData();
    }

    @Override
    public void releaseData() {
        if(CViewManager != null)
            CViewManager.releaseData();
        hideGuide();
        CommonDialogManager.getInstance().dismissDeviceChooseView();
    }

    /**
     * 当前是否有电话 返回：true，有电话；false，无电话
     *
     * @return
     */
    private boolean isTelephonyCalling(){
        // True while a call is ringing or in progress.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        LogUtil.d(TAG, "telephoney state:" + tm.getCallState());
        return TelephonyManager.CALL_STATE_OFFHOOK == tm.getCallState()
                || TelephonyManager.CALL_STATE_RINGING == tm.getCallState();
    }

    /**
     * The status bar uses a fixed dark color with light mode off, and the bottom controller bar is
     * turned off for this screen.
     */
    @Override
    public int getStatusBarColor() {
        return R.color.c_151617;
    }

    @Override
    public boolean isLightMode() {
        return false;
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
