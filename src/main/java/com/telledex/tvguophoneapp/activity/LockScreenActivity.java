/*
 * Shows a playback control screen over the system lock screen for the device the phone is casting
 * to, or a single exit control while screen mirroring is active. onCreate picks the mode from
 * whether a mirror device UUID exists, binds views, registers call-state, AirPlay and
 * remote-dispatch listeners, starts a background thread that polls the play position once per
 * second, and disables the keyguard. Device updates and command replies arrive through callbacks
 * and are turned into messages for mHandler, which redraws the screen on the main thread. The
 * poller and the UI share the thread's pause flag, the mLockThread monitor, mDuration and
 * mCurrentPosition. onDestroy stops the poller, unregisters the external listeners and re-enables
 * the keyguard.
 */
package com.telledex.tvguophoneapp.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.androidmirror.AirPlayClientCallback;
import com.telledex.androidmirror.AirplayClientInterface;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.interfaces.ICVLongPress;
import com.telledex.tvguophoneapp.manager.CVLongPressManager;
import com.telledex.tvguophoneapp.manager.ConfigJsonPopManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.RemoteDispatchEvent;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MySeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.ServiceInfo;

import tv.landerel.androidphone.R;

/**
 * Besides handling clicks, the activity is the AirPlay callback target and the ICVOperate target
 * that CVLongPressManager drives during long-press seeking.
 */
public class LockScreenActivity extends BaseActivity implements View.OnClickListener, AirPlayClientCallback,
        CVLongPressManager.ICVOperate {

    private static final String TAG = "LockScreenActivity";

    /**
     * Static, so a newer instance's initEvent replaces it; onDestroy unregisters it, clears its
     * activity reference and sets it to null.
     */
    private static MyLockPhoneStateListener mPhoneStateListener;// 来电监听

    private Device mControlDevice;
    private Device mMirrorDevice;

    private TextView mProgressDuration;// 播放总时间
    private TextView mChangeDeviceButton;// 切换设备
    private RelativeLayout mProgressLayout;// 进度条正常播放显示布局
    private RelativeLayout mRootLayout;// 根布局
    private TextView mProgressPosition;// 实时时间
    private MySeekBar mProgressBar;
    private ImageView mQuitIcon;// 退出图标
    private TextView mQuitText;// 退出
    private LinearLayout mQuitLayout;// 退出布局
    private LinearLayout mSlideLayout;// 滑动
    private SeekBarChangeListener mSeekBarChangeListener;
    private TextView mDeviceName;
    private TextView mShowMirrorText;// 镜像时显示的文案
    private ImageView ivUpVoice, ivDownVoice, ivBackOff, ivForward, ivPausePlay;// 控制界面控制图标
    private View mControlView;// 控制界面
    private SendPositionThread mThread;
    /**
     * Both values are in milliseconds: mCurrentPosition comes from tag 22 position replies, and
     * mDuration comes from the device's play_duration.
     */
    private long mCurrentPosition, mDuration;
    private NotifyLockscreenListener mListener;
    // 控制类型
    private final int UPDATE_PLAY_SCREEN = 1;
    /**
     * These are what-codes for mHandler. The numeric tags passed to ControlPointManager calls (22,
     * 23, 94 and others) are a separate space; they come back as the tag argument of onMsgResult.
     */
    private final int UPDATE_POSITION = 2;
    private final int RESET_VIEW = 4;
    private final int MIRROR_BACK = 12;
    private final int DETAIL_STOP_GET_POSITION = 14;
    // 播放器类型
    private int mPlayType = 1;

    /**
     * Read from the launching intent's "flag" extra. 62 lets remote updates refresh the screen. 60
     * keeps the poller parked even when it is not paused.
     */
    private int mLockScreenState;// 此休眠界面运行的状态
    /**
     * mType holds one of these two values; CheckType is the only place that picks
     * MIRROR_VIEW_TYPE.
     */
    private final int MIRROR_VIEW_TYPE = 10;
    private final int PLAY_SCREEN_TYPE = 11;

    // 推送信息 + 日志收集
    private LinearLayout mPopularizeLayout;
    private TextView mScrollTextView;
    private String mPopWebUrl, mPopTitle, mPingBackFC;

    private SimpleDraweeView mPopImg;

    // 水平进度条
    private LinearLayout llSeekPositionView;
    private TextView tvSeekPosition;
    private ImageView ivSeekForward; // 方向图标
    // 假顶栏
    private View mTopLineView;
    private HashMap<String, Object> mCurrentPopmap;
    private ICVLongPress mICVLongPress;
    private static final String JUST_SUFFIX = "tvguor://";
    private TelephonyManager mTelephoneyManager;
    /**
     * Volatile flag, set while the exit animation runs, so that repeated touch events do not start
     * a second animation.
     */
    private volatile boolean mIsStartAnim = false;
    /**
     * compressPictureForOOM increments this before each decode, so the first decode uses 1 and
     * each OutOfMemoryError raises it by one.
     */
    private int inSampleSize; // 压缩数

    /**
     * The steps run in order: CheckType sets mType, which initData's updatePlayScreen reads. Views
     * are bound before listeners are attached. The poller exists before checkLockScreenRun can
     * pause or resume it. The long-press manager is created last, so it receives the control
     * device that updatePlayScreen looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在 setContentView 前调用
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen_layout);
        CheckType();
        bindView();
        initEvent();
        initData();
        checkLockScreenRun(getIntent());
        showViewForType();
        disableKeyguard();
        ConfigJsonPopManager.getmInstance().init();
        initLongPress();
    }

    private void initLongPress() {
        // CVLongPressManager gets this activity as its ICVOperate. Through the methods at the end
        // of the class, it reads the position and duration, toggles the drag/pause flag, and moves
        // the seek bar.
        mICVLongPress = new CVLongPressManager(true, 52);
        mICVLongPress.addLongPressView(ivBackOff, 2);
        mICVLongPress.addLongPressView(ivForward, 1);
        mICVLongPress.setControlView(this);
        mICVLongPress.setDevice(mControlDevice);
    }

    /**
     * A null or empty mirror UUID means no mirroring session exists, so the play screen is used.
     */
    private void CheckType() {
        String uuid = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();
        if (Utils.isEmptyOrNull(uuid)) {
            mType = PLAY_SCREEN_TYPE;
        } else {
            mType = MIRROR_VIEW_TYPE;
        }
    }

    /**
     * 检查是否支持锁屏操作
     *
     * @param intent
     */
    private void checkLockScreenRun(Intent intent) {
        // A null intent leaves mLockScreenState unchanged. Calling finish() only schedules the
        // close, so onCreate still runs its remaining steps.
        if (intent != null) {
            mLockScreenState = intent.getIntExtra("flag", 0);
            if (!ControlPointManager.getmInstance().getLockScreenState()) { // 锁屏未打开直接退出
                finish();
            } else {
                // State 62 redraws the controls at once. State 60 passes 4, which, like any value
                // other than 1, schedules the poller pause 1.5 s later.
                if (mLockScreenState == 62) {
                    updatePlayScreen();
                } else if (mLockScreenState == 60) {
                    controlSendPositionThread(4);
                }
            }
        }
    }

    /**
     * 根据界面类型显示
     */
    private void showViewForType() {
        LogUtil.d(TAG, String.format("Now LockScreen Show Playing %s", (mType == PLAY_SCREEN_TYPE) ? "Screen" : "Mirror"));
        // In mirror mode there is no position to show, so polling stays paused.
        if (mType == MIRROR_VIEW_TYPE && mThread != null) { // 投屏头暂停轮询
            mThread.isPause(true);
        }
        // Mirror mode hides the progress bar and the transport controls and shows the mirror
        // notice text instead. Play mode does the reverse.
        boolean isShowPlayScreen = (mType == MIRROR_VIEW_TYPE) ? false : true;
        mProgressLayout.setVisibility(isShowPlayScreen ? View.VISIBLE : View.GONE);
        mShowMirrorText.setVisibility(isShowPlayScreen ? View.GONE : View.VISIBLE);
        mControlView.setVisibility(isShowPlayScreen ? View.VISIBLE : View.GONE);
        mQuitIcon.setBackgroundResource(isShowPlayScreen ? R.drawable.lockscreen_back_icon
                : R.drawable.lock_mirror_quit_icon);
        mQuitText.setText(R.string.exit_screen);
        mQuitText.setTextColor(Color.WHITE);
        if (!isShowPlayScreen) {
            // The mirror device is looked up by UUID in the control point's list. If the lookup
            // finds nothing, the name text keeps its previous value.
            mMirrorDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(
                    AirplayClientInterface.getInstance().GetMirrorDeviceUUID());
            if (mMirrorDevice != null) {
                mDeviceName.setText(mMirrorDevice.getFriendlyName());
            }
        }
    }

    /**
     * 绑定控件
     */
    private void bindView() {
        mProgressLayout = (RelativeLayout) findViewById(R.id.progress_layout_id);
        mRootLayout = (RelativeLayout) findViewById(R.id.lock_screen_layout_id);
        mProgressDuration = (TextView) findViewById(R.id.time_stamp_id);
        mProgressPosition = (TextView) findViewById(R.id.time_position_id);
        mProgressBar = (MySeekBar) findViewById(R.id.progress_bar_id);
        mChangeDeviceButton = (TextView) findViewById(R.id.lock_screen_change_device_id);
        mSlideLayout = (LinearLayout) findViewById(R.id.slide_layout_id);
        mQuitLayout = (LinearLayout) findViewById(R.id.lock_screen_quit_layout_id);
        mQuitIcon = (ImageView) findViewById(R.id.quit_icon_id);
        mQuitText = (TextView) findViewById(R.id.quit_text_id);
        mDeviceName = (TextView) findViewById(R.id.lock_screen_name_text_id);
        mShowMirrorText = (TextView) findViewById(R.id.lock_screen_mirror_text_id);
        ivUpVoice = (ImageView) findViewById(R.id.lock_control_upvoice_id);
        ivDownVoice = (ImageView) findViewById(R.id.lock_control_downvoice_id);
        ivBackOff = (ImageView) findViewById(R.id.lock_control_rewind_id);
        ivForward = (ImageView) findViewById(R.id.lock_control_forward_id);
        ivPausePlay = (ImageView) findViewById(R.id.lock_control_play_pause_id);
        mControlView = findViewById(R.id.lock_control_view_id);
        mPopImg = (SimpleDraweeView) findViewById(R.id.popImgId);
        mTopLineView = findViewById(R.id.top_line_id);
        mPopularizeLayout = (LinearLayout) findViewById(R.id.popLayoutId);
        mScrollTextView = (TextView) findViewById(R.id.popTextId);
        llSeekPositionView = (LinearLayout) findViewById(R.id.llSeekPositionView);
        tvSeekPosition = (TextView) findViewById(R.id.tvSeekPosition);
        ivSeekForward = (ImageView) findViewById(R.id.ivSeekForward);
        // Passes false to banClick only when Utils.getPM() contains that vendor string, and true
        // on every other device. Dragging is left allowed on all devices.
        if (Utils.getPM().contains("Meizu")) {
            mProgressBar.banClick(false);
        } else {
            mProgressBar.banClick(true);
        }
        mProgressBar.banDrag(false);
        // Reset to 0 because compressPictureForOOM increments first, so the first decode runs with
        // a sample size of 1.
        inSampleSize = 0;
        compressPictureForOOM();

    }

    // 防止OOM 需要图片压缩处理
    private void compressPictureForOOM() {
        try {
            // Each OutOfMemoryError recurses with the next sample size: 1, then 2, then 3, and so
            // on, until a decode and setBackground succeed.
            inSampleSize++;
            LogUtil.d(TAG, "picture too big so oom need compress of  " + inSampleSize);
            Drawable drawable = new BitmapDrawable(getResources(), Utils.compressPictureForOOM(
                    R.drawable.lock_bg_icon,
                    inSampleSize));
            // setBackground exists from API 16 on; older releases need the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mRootLayout.setBackground(drawable);
            } else {
                mRootLayout.setBackgroundDrawable(drawable);
            }
        } catch (OutOfMemoryError e) {
            compressPictureForOOM();
        }

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mTelephoneyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new MyLockPhoneStateListener();
        mPhoneStateListener.setmActivity(this);
        // Only call-state changes are requested. The listener finishes this activity when the
        // phone starts ringing.
        mTelephoneyManager.listen(mPhoneStateListener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
        // This registration is paired with UnregisterCallback in onDestroy. Until then, mirror and
        // device events reach this activity.
        AirplayClientInterface.getInstance().RegisterCallback(this);
        mListener = new MyLockscreenListener(this);
        RemoteDispatchEvent.getmInstance().setLockscreenListener(mListener);
        mSeekBarChangeListener = new SeekBarChangeListener();
        mQuitLayout.setOnClickListener(this);
        mChangeDeviceButton.setOnClickListener(this);
        mProgressBar.setOnBanSeekBarChangeListener(mSeekBarChangeListener);
        ivUpVoice.setOnClickListener(this);
        ivDownVoice.setOnClickListener(this);
        ivBackOff.setOnClickListener(this);
        ivForward.setOnClickListener(this);
        ivPausePlay.setOnClickListener(this);
        mPopularizeLayout.setOnClickListener(this);
        // A move, up or cancel on the slide area starts the exit animation; a down event alone
        // does not. Returning true also for ACTION_DOWN is what makes the later move and up events
        // arrive here.
        mSlideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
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

    /**
     * 初始化数据
     */
    private void initData() {
        // resetView runs first, so the name text and a zeroed seek bar are in place before any
        // device data is applied.
        resetView();
        localPhoneIP = Utils.getWIFILocalIpAdress();
        // The thread starts paused, so it waits on mLockThread until controlSendPositionThread(1)
        // or another isPause(false) call wakes it.
        mThread = new SendPositionThread();
        mThread.isPause(true);
        mThread.start();
        updatePlayScreen();
        if (mControlDevice != null && mControlDevice.getInfo() != null) {
            ResultInfo info = mControlDevice.getInfo();
            if (info.value != null) {
                // Seeds the bar with the last reported position, so the screen is not blank until
                // the first poll reply arrives.
                updateSeekBar(info.value.play_position, info.value.play_duration);
                earPhoneState = info.value.earphone_state;
                earPhoneIp = info.value.earphone_ip;
            }
        }
        showEarphoneMode();
        isShowChangeDeviceText();
    }

    /**
     * showEarphoneMode compares earPhoneState with "1". The two IP strings are only stored.
     */
    private String localPhoneIP, earPhoneState, earPhoneIp;

    /**
     * 更新投屏界面
     */
    private void updatePlayScreen() {
        // Only the play screen is rebuilt here. The volume icons are refreshed by showEarphoneMode
        // in both modes.
        if (mType == PLAY_SCREEN_TYPE) {// 播放截图状态
            mControlDevice = ControlPointManager.getmInstance().getControlDevice();
            // 左快退 右快进 播放默认样式
            int leftDrawable = R.drawable.lock_control_left_selector, playDrawable = R.drawable.lock_control_play_selector, rightDrawable = R.drawable.lock_control_right_selector;
            boolean isEnable = false;
            // Defaults to 3 when there is no info, which disables the seek bar and leads
            // controlSendPositionThread to schedule a pause.
            int playState = 3;
            String source = "";
            if (mControlDevice != null) {
                mDeviceName.setText(mControlDevice.getFriendlyName());
                mQuitIcon.setBackgroundResource(R.drawable.lockscreen_back_icon);
                mQuitText.setText(R.string.exit_screen);
                if (mControlDevice.getInfo() != null) {
                    ResultInfo info = mControlDevice.getInfo();
                    if (info.value != null) {
                        playState = info.value.play_state;
                        mDuration = info.value.play_duration;
                        earPhoneState = info.value.earphone_state;
                        source = info.value.source;
                        earPhoneIp = info.value.earphone_ip;
                        // Player types 2, 3 and 4 grey out all three transport buttons and force
                        // playState to 3. For example, type 3 with play_state 1 becomes 3, so the
                        // bar is zeroed and disabled and polling stops after 1.5 s.
                        if (info.value.player_type == 2 ||
                                info.value.player_type == 3 ||
                                info.value.player_type == 4) {
                            playState = 3;
                            leftDrawable = R.drawable.ic_lock_left_disable;
                            rightDrawable = R.drawable.ic_lock_right_disable;
                            playDrawable = R.drawable.ic_lock_play_disable;
                        } else if (!(playState == 3 || playState == 4)) {
                            leftDrawable = R.drawable.lock_control_left_selector;
                            rightDrawable = R.drawable.lock_control_right_selector;
                            if (playState != 1) {
                                playDrawable = R.drawable.lock_control_pause_selector;
                            } else {
                                playDrawable = R.drawable.lock_control_play_selector;
                            }
                            if (playState == 7) {// 停止状态
                                leftDrawable = R.drawable.ic_lock_left_disable;
                                rightDrawable = R.drawable.ic_lock_right_disable;
                                playDrawable = R.drawable.ic_lock_play_disable;
                            }
                        }
                        mPlayType = info.value.player_type;
                        // Only play states 1, 2 and 5 keep the current bar; all other states zero
                        // it.
                        if (!(playState == 1 || playState == 2 || playState == 5)) {
                            updateSeekBar(0, 0);
                        }
                    }
                    // The seek bar is enabled only in states 1 and 2. A live source greys out the
                    // arrows whatever the state, but keeps the play icon.
                    isEnable = (playState == 1 || playState == 2);
                    if (source != null && source.equals("zhibo")) { // 直播时不让快进快退
                        leftDrawable = R.drawable.ic_lock_left_disable;
                        rightDrawable = R.drawable.ic_lock_right_disable;
                    }
                    mProgressBar.setEnabled(isEnable);
                }
                // Play state 1 resumes polling. Any other state, including the default 3 when the
                // info is missing, pauses it after 1.5 s.
                controlSendPositionThread(playState);
            } else {
                // With no control device, the view is reset and the three icons fall back to the
                // default selectors set above.
                resetView();
            }
            ivBackOff.setImageResource(leftDrawable);
            ivForward.setImageResource(rightDrawable);
            ivPausePlay.setImageResource(playDrawable);
        }
        showEarphoneMode();
    }

    /**
     * The value "1" shows greyed-out volume icons. If loading the selector drawables runs out of
     * memory, PictureUtils loads plain icons instead of the selectors.
     */
    private void showEarphoneMode() {
        boolean isEarphone = (earPhoneState != null && "1".equals(earPhoneState)) ? true : false;
        try {
            ivUpVoice.setImageResource(isEarphone ? R.drawable.ic_lock_top_disable : R.drawable.lock_control_top_selector);
            ivDownVoice.setImageResource(isEarphone ? R.drawable.ic_lock_bottom_disable : R.drawable.lock_control_bottom_selector);
        } catch (OutOfMemoryError e) {
            if (isEarphone) {
                PictureUtils.setImageResource(this, ivUpVoice, R.drawable.ic_lock_top_disable);
                PictureUtils.setImageResource(this, ivDownVoice, R.drawable.ic_lock_bottom_disable);
            } else {
                PictureUtils.setImageResource(this, ivUpVoice, R.drawable.ic_lock_top);
                PictureUtils.setImageResource(this, ivDownVoice, R.drawable.ic_lock_bottom);
            }
        }

    }

    /**
     * 控制线程发送状态
     *
     * @param type
     */
    private void controlSendPositionThread(int type) {
        // This removes every pending message, not only earlier pause requests, so a queued
        // UPDATE_PLAY_SCREEN, RESET_VIEW or MIRROR_BACK is dropped too. A call with type 1 inside
        // the 1.5 s window therefore cancels a pending pause.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mThread != null) {
            switch (type) {
                case 1:
                    if (mThread != null) {
                        // Unpausing also notifies mLockThread, which wakes the poller if it is
                        // waiting.
                        mThread.isPause(false);
                    }
                    break;
                // 除播放以外的状态 
                default:
                    // 1.5s 后暂停位置轮询
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(DETAIL_STOP_GET_POSITION, 1500);
                    }
                    break;
            }
        }
    }

    /**
     * 是否显示切换设备
     */
    private void isShowChangeDeviceText() {
        if (mType == PLAY_SCREEN_TYPE) {
            mControlDevice = ControlPointManager.getmInstance().getControlDevice();
            // The button is shown only when a control device exists and more than one device
            // reports playing. For example, three devices with two playing makes it visible.
            int number = getPlayingDeviceSize();
            boolean isShow = mControlDevice != null && mType == PLAY_SCREEN_TYPE && number > 1 ? true : false;
            mChangeDeviceButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Counts the non-null list entries for which isPlayForDevice returns true. A null or empty
     * list gives 0.
     */
    public int getPlayingDeviceSize() {
        ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        int number = 0;
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                Device item = deviceList.get(i);
                if (item != null) {
                    if (ControlPointManager.getmInstance().isPlayForDevice(item.getUUID())) {
                        number++;
                    }
                }
            }
        }
        return number;
    }

    /**
     * 更新播放时间
     *
     * @param duration
     */
    private void updateSeekBar(long position, long duration) {
        // The bar works in whole seconds, while its inputs are milliseconds. Position 95,000 and
        // duration 600,000 give max 600 and progress 95. A duration of 0 forces the progress and
        // the position text to 0, whatever position is passed.
        mProgressBar.setMax((int) (duration / 1000));
        mProgressBar.setProgress((duration == 0) ? 0 : (int) (position / 1000));
        mProgressPosition.setText(Utils.formatDuration((duration == 0) ? 0 : position));
        mProgressDuration.setText(Utils.formatDuration(duration));
    }

    /**
     * 重置界面 及时间
     */
    private void resetView() {
        LogUtil.d(TAG, "Reset Play Screen View");
        // Order of checks: no Wi-Fi shows the no-Wi-Fi text; Wi-Fi with a null or empty device
        // list shows the no-device text; otherwise the scanning text is shown.
        int strID = R.string.scaning;
        if (Utils.getNetworkState(this) != ConnectivityManager.TYPE_WIFI) {
            strID = R.string.no_wifi_text;
        } else {
            if (ControlPointManager.getmInstance().getDeviceList() == null
                    || ControlPointManager.getmInstance().getDeviceList().size() == 0) {
                strID = R.string.no_device_text;
            }
        }
        mDeviceName.setText(strID);
        mProgressBar.setEnabled(false);
        // Pausing here also makes the handler ignore position replies that are still in flight.
        if (mThread != null) {
            mThread.isPause(true);
        }
        mDuration = 0;
        updateSeekBar(0, 0);
        isShowChangeDeviceText();
    }

    /**
     * 轮询播放位置
     */
    class SendPositionThread extends Thread {
        /**
         * Both flags are volatile, because they are written on the main thread and read by the
         * poller loop.
         */
        private volatile boolean isRunning = true;
        private volatile boolean isPause = false;

        public SendPositionThread() {
            super();
        }

        public void isRunning(boolean isRun) {
            this.isRunning = isRun;
        }

        public boolean isPause() {
            return isPause;
        }

        /**
         * The flag is written before the lock is taken, and run() re-checks it while holding the
         * same lock before calling wait(). An unpause that happens between the loop's first check
         * and its wait() is therefore not lost.
         */
        public void isPause(boolean isPause) {
            this.isPause = isPause;
            if (!isPause) {
                synchronized (mLockThread) {
                    mLockThread.notify();
                }
            }
        }

        @Override
        public void run() {
            while (isRunning) {
                try {
                    // 当状态为暂停时，状态为详情时，或者进入后台后。
                    if (isPause || mLockScreenState == 60) {
                        if (mHandler != null) {
                            // Drops any message with what-code 22 still queued on mHandler before
                            // the thread parks.
                            mHandler.removeMessages(22);
                        }
                        synchronized (mLockThread) {
                            if (isPause || mLockScreenState == 60) {
                                mLockThread.wait();
                            }
                        }

                    } else {
                        // One request per second. The reply comes back through onMsgResult with
                        // tag 22 and is turned into an UPDATE_POSITION message.
                        sleep(1000);
                        mControlDevice = ControlPointManager.getmInstance().getControlDevice();
                        if (mControlDevice != null) {
                            ControlPointManager.getmInstance().getPosition(mControlDevice.getUUID(),
                                    22);
                        }
                        LogUtil.d(TAG, "Lock screen Device" + mControlDevice);
                    }
                } catch (InterruptedException e) {
                    continue;
                }
            }
        }
    }

    /**
     * A zero-length array used only as the monitor for the poller's wait/notify.
     */
    private byte[] mLockThread = new byte[0];

    /**
     * 进度条监听
     */
    class SeekBarChangeListener implements MySeekBar.OnBanSeekBarChangeListener {
        int lastPosition = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Converts seconds back to milliseconds for formatting; for example, progress 95 is
            // formatted as 95,000 ms.
            mProgressPosition.setText(Utils.formatDuration(progress * 1000));
            // 横向处理
            Spanned position = Html.fromHtml("<font color='#57D073'>" + Utils.formatDuration(progress * 1000) +
                    "</font><font color='#FFFFFF'>  /  " + Utils.formatDuration(mDuration) + "</font>");
            tvSeekPosition.setText(position);
            // lastPosition starts at 0 for each listener. Equal or rising progress shows the
            // forward icon, and falling progress shows the back icon.
            if (progress >= lastPosition) {
                ivSeekForward.setImageResource(R.drawable.ic_forward_control_card);
            } else {
                ivSeekForward.setImageResource(R.drawable.ic_back_control_card);
            }
            lastPosition = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing the poller also makes the handler ignore UPDATE_POSITION, so incoming
            // replies do not move the bar under the user's finger.
            if (mThread != null) {
                mThread.isPause(true);
            }
            // 开始拖动，显示隐藏进度条
            llSeekPositionView.setBackgroundColor(getResources().getColor(R.color.ninety_five_white));
            llSeekPositionView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //停止时，隐藏进度条
            llSeekPositionView.setVisibility(View.GONE);
            // The variable holds player_type, which defaults to 1. The seek is sent in
            // milliseconds with tag 23, and that reply resumes polling. With player type 2, no
            // seek is sent, so polling stays paused until another path, such as updatePlayScreen
            // seeing play state 1, unpauses it.
            int playerState = 1;
            if (mControlDevice != null) {
                ResultInfo info = mControlDevice.getInfo();
                if (info != null && info.value != null) {
                    playerState = info.value.player_type;
                }
                if (playerState != 2) {
                    ControlPointManager.getmInstance().seek(mControlDevice.getUUID(),
                            String.valueOf(seekBar.getProgress() * 1000),
                            23);
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                        "seekbar_lock");
            }

        }
    }

    /**
     * Called through RemoteDispatchEvent. false closes the screen, and true asks for a refresh.
     */
    public interface NotifyLockscreenListener {
        void notifyLockscreenUpdateView(boolean isShow);
    }

    /**
     * 监听Handler刷新
     */
    class MyLockscreenListener implements NotifyLockscreenListener {
        private LockScreenActivity mActivity;

        public MyLockscreenListener(LockScreenActivity activity) {
            super();
            this.mActivity = activity;
        }

        public void setmActivity(LockScreenActivity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public void notifyLockscreenUpdateView(boolean isShow) {
            if (!isShow && mActivity != null) {
                mActivity.finish();
            } else {
                if (mLockScreenState == 62) {
                    if (!isQuitMirroring) {
                        if ((mHandler != null)) {
                            mHandler.sendEmptyMessage(UPDATE_PLAY_SCREEN);
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // With no control device, every click is ignored, including quit and the promotion banner.
        // isDontSendMsg becomes true for a live source or player types 2, 3 and 4.
        mControlDevice = ControlPointManager.getmInstance().getControlDevice();
        if (mControlDevice != null) {
            boolean isDontSendMsg = false;
            boolean isZhibo = false;
            ResultInfo info = mControlDevice.getInfo();
            if (info != null && info.value != null) {
                int playerState = info.value.player_type;
                String source = info.value.source;
                if (source != null && source.equals("zhibo")) {
                    isZhibo = true;
                } else {
                    isZhibo = false;
                }
                if (isZhibo || (playerState == 2)
                        || (playerState == 4)
                        || (playerState == 3)) {
                    isDontSendMsg = true;
                }
            }
            // Volume clicks stop here: mode 1 vibrates and shows a toast, while mode 2 returns
            // silently. All other clicks reach the vibrate call below.
            int mode = Utils.getEarphoneState(mControlDevice);
            if (v.getId() == R.id.lock_control_upvoice_id
                    || v.getId() == R.id.lock_control_downvoice_id) {
                if (mode == 1) { // 1为连接上耳机
                    Utils.doVibrate();
                    Utils.showDefaultToast(getString(R.string.notice_twenty));
                    return;
                } else if (mode == 2) { // 2为只支持了轻享模式
                    return;
                }
            }
            Utils.doVibrate();
            String pingBackType = null;
            switch (v.getId()) {
                case R.id.lock_screen_change_device_id:
                    // Moves control to the next device, then redraws with that device's state.
                    ControlPointManager.getmInstance().nextControlDevice();
                    updatePlayScreen();
                    break;
                case R.id.lock_screen_quit_layout_id:
                    if (mType == PLAY_SCREEN_TYPE) {
                        if (mControlDevice != null) {
                            // Player type 1 sends back, and every other type sends exitPlayer.
                            // Both use tag 33.
                            if (mPlayType == 1) {
                                ControlPointManager.getmInstance().back(mControlDevice.getUUID(),
                                        33);
                            } else {
                                ControlPointManager.getmInstance().exitPlayer(mControlDevice.getUUID(),
                                        33);
                            }
                        }
                        if (Utils.isConnectionDevicePingBack()) {
                            pingBackType = "quit_lock";
                        }
                    } else {
                        // isQuitMirroring blocks repeated taps and also UPDATE_PLAY_SCREEN
                        // handling, until the tag 94 reply clears it. The icon and text are dimmed
                        // to semi-transparent white, and MIRROR_BACK fires after 1 s.
                        if (!isQuitMirroring) {
                            isQuitMirroring = true;
                            mQuitIcon.setBackgroundResource(R.drawable.lock_mirror_quit_dark_icon);
                            mQuitText.setTextColor(0x66FFFFFF);
                            if (mHandler != null) {
                                mHandler.removeMessages(MIRROR_BACK);
                                mHandler.sendEmptyMessageDelayed(MIRROR_BACK, 1000);
                            }
                        }
                    }
                    break;
                case R.id.popLayoutId:
                    // Records the click against the item's id, when the current item has one,
                    // before sending the behavior ping-back.
                    if (mCurrentPopmap != null) {
                        if (mCurrentPopmap.containsKey("id")) {
                            String showId =
                                    String.valueOf(mCurrentPopmap.get("id"));
                            ConfigJsonPopManager.getmInstance().updateDataForOnClick(showId);
                        }
                    }

                    BehaviorPingBackInfo bpbinfo = new BehaviorPingBackInfo();
                    bpbinfo.setRseat("r_lock");
                    bpbinfo.setFc(mPingBackFC);
                    PingBackManager.getInstance()
                            .sendUserBehaviorPingBackInfo(
                                    "operation_click",
                                    bpbinfo);
                    /** pingbakc 日志收集 */
                    if (Utils.isEmptyOrNull(mPopWebUrl)) {
                        LogUtil.e(TAG, "Pop url must not null");
                    } else {
                        Intent intent;
                        // A URL that is exactly the scheme prefix opens this app's own launch
                        // intent. A longer URL with that prefix is opened with ACTION_VIEW. Any
                        // other URL goes to the in-app web player with its title and an optional
                        // fc value. The screen then closes.
                        if (mPopWebUrl.startsWith("tvguor://")) {
                            if (mPopWebUrl.equals("tvguor://")) {
                                intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                            } else {
                                Uri uri = Uri.parse(mPopWebUrl);
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                            }
                        } else {
                            intent = new Intent(this, WebVideoPlayActivity.class);
                            intent.putExtra("URL", mPopWebUrl);
                            intent.putExtra("VideoName", mPopTitle);
                            if (mCurrentPopmap != null) {
                                if (mCurrentPopmap.containsKey("fc")) {
                                    intent.putExtra("fc",
                                            (String)
                                            mCurrentPopmap
                                                    .get("fc"));
                                }
                            }
                        }
                        startMyActivity(intent);
                        finish();
                    }
                    break;
                case R.id.lock_control_play_pause_id:
                    // Live streams may still toggle play/pause even though isDontSendMsg is true.
                    // Live on player type 1 sends the command, while a non-live stream on player
                    // type 3 does not.
                    if (!isDontSendMsg || isZhibo) {
                        ControlPointManager.getmInstance().playOrPasue(mControlDevice.getUUID(),
                                34);
                    }
                    pingBackType = "click_lock";
                    break;
                case R.id.lock_control_upvoice_id:
                    ControlPointManager.getmInstance().upVolume(mControlDevice.getUUID(),
                            27);
                    pingBackType = "volume_key_lock";
                    break;
                case R.id.lock_control_downvoice_id:
                    ControlPointManager.getmInstance().downVolume(mControlDevice.getUUID(),
                            28);
                    pingBackType = "volume_key_lock";
                    break;
                case R.id.lock_control_rewind_id:
                    // Seeking with the arrow buttons is blocked for live streams and player types
                    // 2, 3 and 4, but the ping-back is still sent.
                    if (!isDontSendMsg) {
                        ControlPointManager.getmInstance().flingLeft(mControlDevice.getUUID(),
                                29);
                    }
                    pingBackType = "seekbackward_lock";
                    break;
                case R.id.lock_control_forward_id:
                    if (!isDontSendMsg) {
                        ControlPointManager.getmInstance().flingRight(mControlDevice.getUUID(),
                                30);
                    }
                    pingBackType = "seekforward_lock";
                    break;
                default:
                    break;
            }
            // One behavior ping-back per click when a type was set. The banner branch sends its
            // own ping-back above.
            if (null != pingBackType) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(pingBackType);
            }

        }
    }

    private void finishAni() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_from_top);
        // Fill-after keeps the layout at the animation's end position until onAnimationEnd hides
        // it and finishes the activity.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mIsStartAnim = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsStartAnim = false;
                mRootLayout.setVisibility(View.INVISIBLE);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_top);
            }
        });
        mRootLayout.startAnimation(animation);
    }

    /**
     * isQuitMirroring is set by the mirror quit tap and cleared by the tag 94 reply. mType stays
     * PLAY_SCREEN_TYPE until CheckType finds a mirror UUID.
     */
    private boolean isQuitMirroring = false;
    private int mType = PLAY_SCREEN_TYPE;

    /**
     * Handler消息处理
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // A full refresh: re-detect the mode, redraw the controls, update the
                // change-device button, and apply the mode's visibility. It is skipped while a
                // mirror quit is pending.
                case UPDATE_PLAY_SCREEN:
                    if (!isQuitMirroring) {
                        CheckType();
                        updatePlayScreen();
                        isShowChangeDeviceText();
                        showViewForType();
                    }
                    break;
                case UPDATE_POSITION:
                    // obj is the boxed Long posted for tag 22. It is ignored while the poller is
                    // paused, for example during a drag, so the user's position is not
                    // overwritten.
                    long tmp = (Long) msg.obj;
                    if (mThread != null && !mThread.isPause()) {
                        updateSeekBar(tmp, mDuration);
                    }
                    LogUtil.d(TAG, "get Position : tmp " + tmp);
                    break;
                case RESET_VIEW:
                    resetView();
                    break;
                case MIRROR_BACK:
                    // Hands control back from the mirror device, then exits its player with tag
                    // 94. The reply then switches this screen to play mode.
                    ControlPointManager.getmInstance().setMirrorToControlDevice();
                    ControlPointManager.getmInstance().exitPlayer(AirplayClientInterface.getInstance().GetMirrorDeviceUUID(), 94);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_off_lock");
                    break;
                case DETAIL_STOP_GET_POSITION:// 待机/进入后台后
                    if (mThread != null) {
                        mThread.isPause(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 监听推送信息
     */
    @Override
    public void onReceiveResultInfo(Device device) {
        // Updates from the mirror device trigger a refresh unless its player_type is 4, and they
        // update the long-press manager. Every device then goes through sendUpdateViewMsg, which
        // acts only for the control device.
        if (mMirrorDevice != null && device.getUUID().equals(mMirrorDevice.getUUID())) {
            ResultInfo info = device.getInfo();
            if (info != null && info.value != null) {
                if (info.value.player_type != 4 && mHandler != null) {
                    mHandler.sendEmptyMessage(UPDATE_PLAY_SCREEN);
                }
            }
            if (mICVLongPress != null) {
                mICVLongPress.setDevice(device);
            }
        }
        sendUpdateViewMsg(device);
    }

    @Override
    public Device getCurrentDevice() {
        return mControlDevice;
    }

    /**
     * Replaces the cached control device with the newer object that has the same UUID, so
     * updatePlayScreen reads the fresh info.
     */
    private void sendUpdateViewMsg(Device device) {
        if (mControlDevice != null && device.getUUID().equals(mControlDevice.getUUID())) {
            mControlDevice = device;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(UPDATE_PLAY_SCREEN);
            }
        }
    }

    /**
     * 解锁屏后更新数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when the activity is launched again while it is already open. It repeats the mode
        // check, the flag handling, the redraw and the keyguard disable that onCreate performs.
        CheckType();
        checkLockScreenRun(intent);
        updatePlayScreen();
        disableKeyguard();
        showViewForType();
    }

    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * 去掉系统锁屏
     */
    @SuppressWarnings("deprecation")
    private void disableKeyguard() {
        // The KeyguardLock is created once and reused across onNewIntent calls. onDestroy
        // re-enables the keyguard and releases it.
        if (mKeyguardLock == null) {
            KeyguardManager mKm = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            mKeyguardLock = mKm.newKeyguardLock("unLock");
        }
        mKeyguardLock.disableKeyguard();
    }

    @Override
    public void onDeviceAdded(Device paramDevice) {
        // A refresh happens only if the added device has the same UUID as the current control
        // device.
        super.onDeviceAdded(paramDevice);
        sendUpdateViewMsg(paramDevice);
    }

    @Override
    public void onDeviceRemoved(Device paramDevice) {
        super.onDeviceRemoved(paramDevice);
        // 当前退出的设备就是控端设备
        if ((mControlDevice != null && paramDevice.getUUID().equals(mControlDevice.getUUID()))
                && mType == PLAY_SCREEN_TYPE) {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(RESET_VIEW);
                mHandler.sendMessage(msg);
                mHandler.sendEmptyMessageDelayed(UPDATE_PLAY_SCREEN, 3000);
            }
        }
        // Losing the mirror device runs the mirror exit sequence at once, without the 1 s delay
        // used by the quit button.
        if (mType == MIRROR_VIEW_TYPE && mMirrorDevice != null
                && paramDevice.getUUID().equals(mMirrorDevice.getUUID()) && mHandler != null) {
            mHandler.sendEmptyMessage(MIRROR_BACK);
        }
    }

    @Override
    public void onDeviceUpdated(Device paramDevice) {
        sendUpdateViewMsg(paramDevice);
    }

    @Override
    public void onMsgResult(Device device, String msg, boolean isSucceed,
                            int tag) {
        super.onMsgResult(device, msg, isSucceed, tag);
        switch (tag) {
            // Position replies are parsed to milliseconds and kept for getCurrentPosition. The
            // seek bar is moved only through the handler, on the main thread.
            case 22:
                if (isSucceed && !Utils.isEmptyOrNull(msg)) {
                    long tmp = Utils.getSeekPosition(msg);
                    mCurrentPosition = tmp;
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage(UPDATE_POSITION);
                        message.obj = tmp;
                        mHandler.sendMessage(message);
                    }
                }
                break;
            case 23:
                // 滑动后开始线程
                if (mThread == null) {
                    return;
                }
                // The seek reply resumes polling whether or not the seek succeeded.
                mThread.isPause(false);
                break;
            case 94:
                // The mirror exit reply switches back to play mode and clears the quit guard
                // before the refresh.
                mType = PLAY_SCREEN_TYPE;
                isQuitMirroring = false;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(UPDATE_PLAY_SCREEN);
                }
                break;
            default:
                break;
        }
        // Every reply, whatever its tag, is also passed to the long-press manager.
        if (mICVLongPress != null) {
            mICVLongPress.onResultMsg(isSucceed, msg, tag);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mThread != null) {
            // Stopping pauses the poller only in state 60. In any other state this calls
            // isPause(false), which unpauses the poller and notifies it.
            mThread.isPause(mLockScreenState == 60);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are cleared first. The poller is then stopped: it is paused, marked not
        // running, and interrupted out of its wait or sleep. Setting mHandler to null afterwards
        // makes later callbacks skip their posts, since each one checks it for null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mThread != null) {
            mThread.isPause(true);
            mThread.isRunning(false);
            mThread.interrupt();
        }
        if (mTelephoneyManager != null && mPhoneStateListener != null) {
            mTelephoneyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener.setmActivity(null);
        }
        mPhoneStateListener = null;
        mSeekBarChangeListener = null;
        mThread = null;
        mHandler = null;
        mTelephoneyManager = null;
        mListener = null;
        ConfigJsonPopManager.getmInstance().setmListener(null);
        AirplayClientInterface.getInstance().UnregisterCallback(this);
        RemoteDispatchEvent.getmInstance().setLockscreenListener(null);
        if (mICVLongPress != null) {
            mICVLongPress.releaseData();
            mICVLongPress = null;
        }
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDestroy();
    }

    /**
     * Static, so it holds the activity only through mActivity, which onDestroy sets back to null.
     */
    static class MyLockPhoneStateListener extends PhoneStateListener {
        private LockScreenActivity mActivity;

        public MyLockPhoneStateListener() {
            super();
        }

        public void setmActivity(LockScreenActivity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogUtil.d(TAG, "phone state :" + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:// 电话进来
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMirrorDisconnected() {
        // All three mirror callbacks post a refresh, so CheckType re-reads the mirror UUID and the
        // screen switches mode.
        LogUtil.d(TAG, "Mirror Requeset Disconnected");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(UPDATE_PLAY_SCREEN);
        }
    }

    @Override
    public void onRequireMirrorFailed() {
        LogUtil.d(TAG, "Mirror Requeset Failed");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(UPDATE_PLAY_SCREEN);
        }

    }

    @Override
    public void onRequireMirrorSuccess() {
        LogUtil.d(TAG, "Mirror Requeset Success");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(UPDATE_PLAY_SCREEN);
        }
    }

    @Override
    public void onStopMirrorCompleted() {
    }

    @Override
    public void onAirplayServiceResolved(Map<String, ServiceInfo> mDiscoveryServiceMap) {
    }

    // ICVOperate
    @Override
    public boolean isDrag() {
        // Reads the poller's pause flag directly; that flag doubles as the drag flag for the
        // long-press manager.
        return (mThread != null) ? mThread.isPause : false;
    }

    @Override
    public void setDrag(boolean isDrag) {
        if (mThread != null) {
            mThread.isPause(isDrag);
        }
    }

    @Override
    public void changeSeekBarPosition(long position) {
        // Long-press seeking moves the bar against the last known duration, in milliseconds.
        updateSeekBar(position, mDuration);
    }

    @Override
    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public long getAllPlayDuration() {
        return mDuration;
    }
}
