/*
 * Runs the phone-to-TV screen-mirroring page: the user picks a quick or high-quality preset, a
 * target device is chosen or taken from the current control device, screen-capture consent is
 * obtained, and the mirror is started through the AirplayClientInterface singleton. Control-point
 * replies and mirror callbacks, whatever thread delivers them, are posted to the main-thread
 * handler, which drives the request chain of mirror type (tag 158), then port (tag 136), then
 * start. The port request and the actual StartMirror call run on a dedicated HandlerThread,
 * sharing currentDevice, currentUUID and the projection result fields with the main thread. UI
 * state moves between the idle choice panel, a dotted "pushing" text and the mirroring state; a
 * guide ViewPager advances itself every five seconds while the page is visible.
 */
package module.pushscreen.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telledex.androidmirror.AirPlayClientCallback;
import com.telledex.androidmirror.AirplayClientInterface;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PermissionUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.DeviceListChooseView;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.Map;

import javax.jmdns.ServiceInfo;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.pushscreen.CaptureService;
import module.pushscreen.control.MirrorGuideAdapter;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;
import module.setting.activity.WifiDisplaySetActivity;
import module.web.activity.ForumActivity;

import org.jetbrains.annotations.NotNull;

import tv.landerel.androidphone.R;

/**
 * Every AirPlayClientCallback and device callback here only logs or forwards a message to the main
 * handler, so all view and state changes happen on the main looper.
 */
public class ScreenMirrorActivity extends BaseActivity implements View.OnClickListener, AirPlayClientCallback {
    private ImageView ivBack;
    private TextView tvTitle, tvPushState, tvMirrorNotice;
    private RadioGroup rgModeView, rgDefinitin, rgRateView, rgShowRate;
    private LinearLayout llDebugView, llHelpMsg;
    private ViewPager viewPager;
    private MirrorGuideAdapter guideAdapter;

    private DeviceListChooseView deviceChooseView;//选择设备的的dialog
    private ArrayList<Device> deviceList;//保存当前的设备
    private Device currentDevice;

    private LinearLayout llChooseType, llPushScreen, llHighScreen, llQuickScreen;

    private HandlerThread handlerThread;
    private StartMirrorHandler startMirrorHandler;
    /**
     * Bound to the handlerThread looper, so the port request and StartMirror never block the UI;
     * it is only fed TAG_GET_PORT and TAG_START_MIRROR.
     */
    class StartMirrorHandler extends Handler {
        public StartMirrorHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TAG_GET_PORT) {
                LogUtil.d("get mirror port");
                // The reply comes back through onMsgResult with tag 136, whose handler case queues
                // TAG_START_MIRROR on this same handler.
                controlPointManager.getMirrorPort(currentUUID, 136);
            } else if (msg.what == TAG_START_MIRROR) {
                LogUtil.e(TAG, "---------------start mirror－－－－－");
                // Read later by onReceiveResultInfo to compute how long the TV took to begin
                // playing the mirror.
                startMirrorTime = System.currentTimeMillis();
                LogUtil.e(TAG, "startMirrorTime=====" + startMirrorTime);
                // Shares the class lock with exitMirrorSuccess and onDestroy, which null
                // currentDevice, so the device cannot be cleared between the null check and the
                // getDeviceIp call.
                synchronized (ScreenMirrorActivity.class) {
                    if (currentDevice != null) {
                        AirplayClientInterface.getInstance()
                                .StartMirror(getApplicationContext(), mScreenDensity, mResultCode, mResultData, currentUUID,
                                        currentDevice.getDeviceIp());
                    }
                }
            }
        }
    }

    /**
     * Filled from the default display's DisplayMetrics in initData and passed to StartMirror.
     */
    private int mScreenDensity; //每英寸像素
    private int mResultCode; //媒体投影 enabling intent 返回码
    private Intent mResultData; //媒体投影 enabling intent 返回 intent 包含创建 MediaProjectionManager 的结果数据

    /**
     * Matched in onActivityResult; results for any other request code are ignored there.
     */
    private static final int REQUEST_CODE_START_CAPTURE = 1;
    /**
     * These what-values must differ from the raw control-point tags (16, 17, 103, 104, 136, 158,
     * 901, 902) because the main handler switches on both kinds.
     */
    private final int TAG_MIRROR_SUCCESS = 1001;
    private final int TAG_MIRROR_COMPLETED = 1004;
    private final int TAG_START_MIRROR = 1005;
    private final int TAG_GET_PORT = 1006;
    private final int TAG_AUTO_SWITCH = 1007;
    private final int TAG_UPDATE_DOT = 1008;

    /**
     * Set true only by goMirrorSuccess and false by exitMirrorSuccess; pushScreen does nothing
     * while it is true, and device removal stops the mirror only when it is true.
     */
    private boolean isInMirrorState = false;//是否是镜像状态
    /**
     * UUID of the device being mirrored; assigned when the start chain begins or a running mirror
     * is restored, and reset to "" whenever mirroring ends or the page is destroyed.
     */
    private String currentUUID ="";
    /**
     * Name of the background thread that hosts StartMirrorHandler.
     */
    private final String MIRROR_HANDLE_THREAD = "com.tvguoapp.mirror.thread";

    /**
     * Created on the main thread, so every message posted here is handled on the UI thread; it is
     * set to null in onDestroy after its queue is cleared.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 16: // 设备添加
                    updateMirrorDeviceList();
                    break;
                case 17: // 设备移除
                    Device removeDevice = (Device) msg.obj;
                    String tempUUID = "";
                    if (null != AirplayClientInterface.getInstance()) {
                        tempUUID = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();
                    }
                    LogUtil.e(TAG, "remove device name---------------------" + removeDevice.getFriendlyName());
                    LogUtil.e(TAG, "removeDevice.getUUID()---------------------" + removeDevice.getUUID());
                    LogUtil.e(TAG, "isInMirrorState---------------------" + isInMirrorState);
                    LogUtil.e(TAG, "tempUUID---------------------" + tempUUID);
                    // Only the device currently being mirrored, and only while a mirror is active,
                    // causes a stop; the stop completes asynchronously through
                    // onStopMirrorCompleted.
                    if (removeDevice != null && tempUUID != null && tempUUID.equals(removeDevice.getUUID())) {
                        if (isInMirrorState) {
                            LogUtil.e(TAG, "---------------remove device and stop mirror－－－－－");
                            CommonDialogManager.getInstance().dismissDeviceChooseView();
                            StopPushMirror();
                        }
                    }
                    // The chooser list is refreshed on every removal, whether or not a mirror was
                    // stopped.
                    updateMirrorDeviceList();
                    break;
                case TAG_MIRROR_SUCCESS:
                    goMirrorSuccess();
                    break;
                case 103: // 开启帧率显示
                    // The reply payload, not the transport success flag, decides whether the
                    // frame-rate overlay change took effect and which radio button is checked.
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        ((RadioButton) rgShowRate.getChildAt(0)).setChecked(true);
                        Utils.showDefaultToast(R.string.rate_show_success_tip);
                    } else {
                        Utils.showDefaultToast(R.string.rate_show_fail_tip);
                    }
                    break;
                case 104: // 隐藏帧率显示
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        ((RadioButton) rgShowRate.getChildAt(1)).setChecked(true);
                        Utils.showDefaultToast(R.string.rate_hide_success_tip);
                    } else {
                        Utils.showDefaultToast(R.string.rate_hide_fail_tip);
                    }
                    break;
                case 136:// 获取mirror端口号
                    // With a reply whose mirror_port is "-1" the client keeps its current port;
                    // any other value is parsed as an integer and handed to the client before
                    // starting.
                    String mirrorPort = Utils.getResultValue((String) msg.obj, "mirror_port");
                    if ("-1".equals(mirrorPort)) {// 老电视果／获取mirror端口号失败
                        LogUtil.e(TAG, "获取mirror端口号失败或者是老电视果=====");
                    } else {
                        LogUtil.e(TAG, "新电视果mirrorPort=======" + mirrorPort);
                        AirplayClientInterface.getInstance().setMirrorPort(Integer.parseInt(mirrorPort));
                    }
                    // Removing before sending keeps at most one start request queued, even if
                    // several port replies arrive.
                    startMirrorHandler.removeMessages(TAG_START_MIRROR);
                    startMirrorHandler.sendEmptyMessage(TAG_START_MIRROR);
                    break;
                case TAG_MIRROR_COMPLETED:
                    exitMirrorSuccess();
                    break;
                case 901: // 网络断开
                    changeNoWifiState();
                    break;
                case 902: // 网络连接失败
                    if (isActivityRunning) {
                        Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
                    }
                    changeNoWifiState();
                    break;
                case 158://设置推屏模式回调
                    // Tag 158 is the reply to the mirror-type request sent by setMirrorType;
                    // success moves on to the port request.
                    startPushMirror();
                    break;
                case TAG_UPDATE_DOT:
                    updateDotView();
                    break;
                case TAG_AUTO_SWITCH:
                    // Moving the pager fires onPageSelected, which re-syncs currentPosition and
                    // schedules the next switch, so the pages keep cycling every five seconds.
                    currentPosition ++;
                    viewPager.setCurrentItem(currentPosition);
                    break;
            }
        }
    };

    /**
     * Kept in step with the pager by onPageSelected and advanced by TAG_AUTO_SWITCH.
     */
    private int currentPosition = 0; //引导图现在当前位置
    /**
     * startMirrorTime is written on the background thread and endMirrorTime on device result
     * callbacks; their difference is reported as mirror start-up time.
     */
    private long startMirrorTime;
    private long endMirrorTime;
    /**
     * Zero means the dot animation is off; 1, 2 and 3 are the dot counts to show on the next tick.
     */
    private int dot_flag = 0;// dot显示标量
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_mirror);
        // Views must be found before initData uses them, and initData runs before initAction so
        // the debug defaults it checks do not trigger the radio-group listeners and their toasts.
        initView();
        initData();
        initAction();
    }

    /**
     * Shows the Wi-Fi display suggestion at most once per install, because the preference flag is
     * saved before the dialog appears; the right button opens WifiDisplaySetActivity.
     */
    private void popTipDialog() {
        if (!PreferenceUtil.getmInstance().getBooleanData("screen_mirror_wifi_display_key")) {
            PreferenceUtil.getmInstance().saveBooleanData("screen_mirror_wifi_display_key", true);
            CommonDialogManager.getInstance().showHasTitleDialog(this, StringUtil.getString(R.string.screen_try_wifi_display_title)
                    , StringUtil.getString(R.string.screen_try_wifi_display_content)
                    , 2
                    , StringUtil.getString(R.string.dialog_left_text)
                    , StringUtil.getString(R.string.dialog_right_text)
                    , new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View view) {
                            WifiDisplaySetActivity.launchMe(view.getContext());
                        }

                        @Override
                        public void onLeftClick(View view) {
                        }
                    });
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMirrorNotice = (TextView) findViewById(R.id.tvMirrorNotice);
        rgModeView = (RadioGroup) findViewById(R.id.rgModeView);
        rgDefinitin = (RadioGroup) findViewById(R.id.rgDefinitin);
        rgRateView = (RadioGroup) findViewById(R.id.rgRateView);
        llDebugView = (LinearLayout) findViewById(R.id.llDebugView);
        rgShowRate = (RadioGroup) findViewById(R.id.rgShowRate);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        llChooseType = (LinearLayout) findViewById(R.id.llChooseType);
        llPushScreen = (LinearLayout) findViewById(R.id.llPushScreen);
        llHighScreen = (LinearLayout) findViewById(R.id.llHighScreen);
        llQuickScreen = (LinearLayout) findViewById(R.id.llQuickScreen);
        tvPushState = (TextView) findViewById(R.id.tvPushState);
        llHelpMsg = (LinearLayout) findViewById(R.id.llHelpMsg);
    }

    private void initData() {
        // MediaProjection needs Lollipop or later, so older systems get a notice and the page
        // finishes.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            Utils.showDefaultToast(getResources().getString(R.string.mirror_notice));
            finish();
        }

        tvTitle.setText(R.string.push_mirror);
        viewPager.setOffscreenPageLimit(2);
        guideAdapter = new MirrorGuideAdapter(this, viewPager);
        viewPager.setAdapter(guideAdapter);

        // The thread must be started before getLooper can return its looper for
        // StartMirrorHandler; onDestroy quits it.
        handlerThread = new HandlerThread(MIRROR_HANDLE_THREAD);
        handlerThread.start();
        startMirrorHandler = new StartMirrorHandler(handlerThread.getLooper());

        // Registration is paired with UnregisterCallback in onDestroy.
        AirplayClientInterface.getInstance().RegisterCallback(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;

        // A non-empty mirror UUID means a mirror is still running from an earlier visit, so the
        // saved projection result and device are restored and the page opens in the mirroring
        // state; otherwise it is reset to idle.
        String tempUUID = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();
        if (!Utils.isEmptyOrNull(tempUUID)) {
            mResultCode = MyApplicationLike.getmInstance().appInfo.getmResultCode();
            mResultData = MyApplicationLike.getmInstance().appInfo.getmResultData();
            currentUUID = tempUUID;
            currentDevice = controlPointManager.getDeviceInfoForUUID(tempUUID);
            goMirrorSuccess();
        } else {
            exitMirrorSuccess();
        }

        // Debug mode reveals the tuning panel and resets the client to mode 0, 720 resolution and
        // bitrate 2, matching the radio buttons checked below, and asks the device to show its
        // frame rate (reply tag 103).
        if (PreferenceUtil.getmInstance().isDebugMode()) {
            llDebugView.setVisibility(View.VISIBLE);
            // 默认模式，默认分辩率，默认帧率
            AirplayClientInterface.getInstance().setMirrorMode(0);
            AirplayClientInterface.getInstance().setResolution(720);
            AirplayClientInterface.getInstance().setBitrate(2);
            controlPointManager.showHideMode(currentUUID, 103, true);
            ((RadioButton) rgModeView.getChildAt(0)).setChecked(true);// 默认模式
            ((RadioButton) rgDefinitin.getChildAt(1)).setChecked(true);// 默认分辩率
            ((RadioButton) rgRateView.getChildAt(0)).setChecked(true);// 默认帧率
            ((RadioButton) rgShowRate.getChildAt(0)).setChecked(true);// 默认显示帧率
        } else {
            llDebugView.setVisibility(View.GONE);
        }
    }

    /**
     * Click handling for the presets, stop button, help links and the debug-only tuning radio
     * groups, plus the guide pager's auto-advance.
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        llHighScreen.setOnClickListener(this);
        llQuickScreen.setOnClickListener(this);
        llPushScreen.setOnClickListener(this);
        tvMirrorNotice.setOnClickListener(this);
        llHelpMsg.setOnClickListener(this);

        final String switchStr = StringUtil.getString(R.string.switch_to_tip);
        // Mode 0 is fluent and mode 1 is HD; these debug choices change the client directly and
        // are overridden by the next preset tap, which sets its own mode, resolution and bitrate.
        rgModeView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtnFluentMode) {// 流畅模式
                    AirplayClientInterface.getInstance().setMirrorMode(0);
                    Utils.showDefaultToast(R.string.switch_smooth_tip);
                } else if (checkedId == R.id.rbtnHDMode) {// 高清模式
                    AirplayClientInterface.getInstance().setMirrorMode(1);
                    Utils.showDefaultToast(R.string.switch_high_tip);
                }
            }
        });
        rgDefinitin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn480p) {
                    AirplayClientInterface.getInstance().setResolution(480);
                    Utils.showDefaultToast(switchStr + "480p");
                } else if (checkedId == R.id.rbtn720p) {
                    AirplayClientInterface.getInstance().setResolution(720);
                    Utils.showDefaultToast(switchStr + "720p");
                } else if (checkedId == R.id.rbtn1080p) {
                    AirplayClientInterface.getInstance().setResolution(1080);
                    Utils.showDefaultToast(switchStr + "1080p");
                }
            }

        });
        rgRateView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtnRateOne) {
                    AirplayClientInterface.getInstance().setBitrate(2);
                    Utils.showDefaultToast(switchStr + "2Mb/s");
                } else if (checkedId == R.id.rbtnRateTwo) {
                    AirplayClientInterface.getInstance().setBitrate(4);
                    Utils.showDefaultToast(switchStr + "4Mb/s");
                } else if (checkedId == R.id.rbtnRateThree) {
                    AirplayClientInterface.getInstance().setBitrate(6);
                    Utils.showDefaultToast(switchStr + "6Mb/s");
                } else if (checkedId == R.id.rbtnRateFour) {
                    AirplayClientInterface.getInstance().setBitrate(8);
                    Utils.showDefaultToast(switchStr + "8Mb/s");
                }
            }
        });

        // The frame-rate overlay request is sent with tag 103 or 104, whose replies are handled in
        // the main handler.
        rgShowRate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtnOpenRate) {
                    controlPointManager.showHideMode(currentUUID, 103, true);
                } else if (checkedId == R.id.rbtnCloseRate) {
                    controlPointManager.showHideMode(currentUUID, 104, false);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Clears only the pending TAG_AUTO_SWITCH message on the main handler.
                handler.removeMessages(TAG_AUTO_SWITCH);
                // Once onStop has set isStop, the next page selection does not reschedule, so
                // auto-advance stops while the page is hidden.
                if (handler != null && !isStop) {
                    handler.sendEmptyMessageDelayed(TAG_AUTO_SWITCH, 5000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        LanderelTrackApi.trackCommon(LanderelTrackApi.getPageTrackMap(LanderelTrackContants.Rpage.PAGE_MIRROR).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isStop and posting a delayed switch restarts the auto-advance chain each time
        // the page becomes visible.
        isStop = false;
        // Makes this activity the receiver of control-point replies, which arrive in onMsgResult.
        controlPointManager.setOnResultListener(this);//注册设备回调
        if (handler != null) {
            handler.sendEmptyMessageDelayed(TAG_AUTO_SWITCH, 5000);
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onDeviceAdded(Device d) {
        super.onDeviceAdded(d);
        handler.sendMessage(handler.obtainMessage(16, d));
    }

    @Override
    public void onDeviceRemoved(Device d) {
        super.onDeviceRemoved(d);
        handler.sendMessage(handler.obtainMessage(17, d));
    }

    /**
     * 设备播放状态回调，镜像开始播放时上报镜像耗时
     */
    @Override
    public void onReceiveResultInfo(Device d) {
        super.onReceiveResultInfo(d);

        // Replies from any device other than the current mirror target are ignored.
        endMirrorTime = System.currentTimeMillis();
        String tempUUID = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();
        if (d == null || !d.getUUID().equals(tempUUID)) {
            return;
        }

        ResultInfo info = d.getInfo();
        // "player_state": 1 播放动作  "player_type": 4   镜像状态
        if (info != null && info.value != null && info.value.player_type == 4) {
            if (info.value.player_state == 1) {
                LogUtil.e(TAG, "endMirrorTime=====" + endMirrorTime);
                // Milliseconds become seconds with three decimals; for example a start at 10000 ms
                // and a play report at 12345 ms gives "2.345".
                String mirrorUseTime = String.format("%.3f", (endMirrorTime - startMirrorTime)/1000f);
                LogUtil.e(TAG, "mirror use time=====" + mirrorUseTime);
                BehaviorPingBackInfo info2 = new BehaviorPingBackInfo();
                info2.setMirrorTime(mirrorUseTime);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_on_tm", info2); // 镜像播放状态
            }
        }
    }

    @Override
    public void onMsgResult(Device device, String result, boolean success, int tag) {
        super.onMsgResult(device, result, success, tag);
        LogUtil.d("on msg result " + result + ", " + tag + ", " + success);
        if (success) {
            // Only successful replies are forwarded, with the request's tag as msg.what. Cases
            // 103/104 check the reply payload for the result.
            handler.sendMessage(handler.obtainMessage(tag, result));
        } else if (tag == 136 || tag == 158) {
            // A failed port or quality request ends the push as a failed mirror start does.
            handler.sendEmptyMessage(TAG_MIRROR_COMPLETED);
        }
    }

    @Override
    public void onClick(View view) {
        // llPushScreen acts as the stop button, because it is only visible and enabled after a
        // mirror has started.
        switch (view.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.llPushScreen:
                StopPushMirror();
                break;
            case R.id.llQuickScreen:
                // mirrortype is set before the push because setMirrorType reads it later to choose
                // the device-side mirror type.
                mirrortype = "low";
                // Quick preset: mode 0, 720 resolution, bitrate 2; the high preset below uses mode
                // 1, 1080 resolution, bitrate 6.
                showDialogAndPush(false, 0, 720, 2);
                break;
            case R.id.llHighScreen:
                mirrortype = "high";
                showDialogAndPush(false, 1, 1080, 6);
                break;
            case R.id.tvMirrorNotice: {
                Intent intent = new Intent(this, ForumActivity.class);
                intent.putExtra("forumUrl", "https://static.example/help/lessstopan/lessstop.html");
                startMyActivity(intent);
                break;
            }
            case R.id.llHelpMsg: {
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.PAGE_MIRROR
                        , ""
                        , "page_mirror_banner"
                        , ""
                        , ""
                        , "").build());
                WifiDisplaySetActivity.launchMe(this);
            }
            break;
        }
    }

    /**
     * Shows a one-button dialog about sound handling whose button opens WifiDisplaySetActivity.
     */
    private void showHelpDialog() {
        CommonDialogManager.getInstance().showHasTitleAlignmentDialog(this
                , StringUtil.getString(R.string.screen_sound_way_dialog_text)
                , StringUtil.getString(R.string.screen_step_title)
                , 1
                , ""
                , StringUtil.getString(R.string.go_wifi_display_title)
                , true, new BaseDialog.DialogCallback(){
                    @Override
                    public void onSingleClick(View view) {
                        super.onSingleClick(view);
                        WifiDisplaySetActivity.launchMe(ScreenMirrorActivity.this);
                    }
                });

    }

    /**
     * Either "low" or "high"; also reported in the mirror_on pingback.
     */
    private String mirrortype = "low";
    /**
     * Without a control device this opens the device chooser and the push resumes from its item
     * click; with one, non-LAN devices are refused with a toast and LAN devices get the preset
     * settings pushed into the client before pushScreen.
     */
    private void showDialogAndPush(boolean isEnterFromOnline, final int mode, final int res, final int bitrate){
        currentDevice = Utils.getControlDevice();
        if (currentDevice == null) {
            deviceChooseView = CommonDialogManager.getInstance().showMirrorDialog(this
                    , deviceList
                    , currentUUID
                    , new BaseDialog.DialogCallback<Device>() {
                @Override
                public void onItemClick(Device item) {
                    if (Utils.isFastClick()) {
                        return;
                    }
                    if (item != null) {
                        // The chosen device is also remembered as the casted device UUID before
                        // the push continues.
                        currentDevice = item;
                        if (currentDevice != null) {
                            PreferenceUtil.getmInstance().setCastedDeviceUUID(currentDevice.getUUID());
                            if (dragDotManager != null) {
                                onDeviceItemClick(currentDevice);
                            }
                            //直接执行投屏
                            showDialogAndPush(false, mode, res, bitrate);
                            CommonDialogManager.getInstance().dismissDeviceChooseView();
                        }
                    }
                }

                @Override
                public void onSingleClick(View view) {
                    if (Utils.isFastClick()) {
                        return;
                    }
                    // Closing the chooser cancels the attempt and puts the page back on the choice
                    // panel.
                    stopPushAnim(true);
                    CommonDialogManager.getInstance().dismissDeviceChooseView();
                }

                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && deviceChooseView != null && deviceChooseView.isShowing()) {
                        stopPushAnim(true);
                        CommonDialogManager.getInstance().dismissDeviceChooseView();
                    }
                    // Returning true consumes every key while the chooser is shown, not only back.
                    return true;
                }
            });
        }else{
            if (!DeviceUtil.isLanDevice(currentDevice)) {
                Utils.showDefaultToast(R.string.func_not_available_not_lan);
            }else{
                AirplayClientInterface.getInstance().setMirrorMode(mode);
                AirplayClientInterface.getInstance().setResolution(res);
                AirplayClientInterface.getInstance().setBitrate(bitrate);
                AirplayClientInterface.getInstance().setServiceClass(CaptureService.class);
                pushScreen();
            }
        }
    }

    @SuppressLint("NewApi")
    private void pushScreen() {
        boolean needPopDialog = Utils.needPopNoticeDialog();
        if (needPopDialog) {
            CommonDialogManager.getInstance().showSituationView(ScreenMirrorActivity.this);
        } else {
            mResultCode = MyApplicationLike.getmInstance().appInfo.getmResultCode();
            mResultData = MyApplicationLike.getmInstance().appInfo.getmResultData();
            if (!isInMirrorState) {
                if (mResultCode != 0 && mResultData != null) {
                    setMirrorType();
                } else {
                    // On Android 10 and later the audio permission is requested first (reply code
                    // 101), and the push stops here until onRequestPermissionsResult resumes it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        final String permission = Manifest.permission.RECORD_AUDIO;
                        if (!PermissionUtil.Companion.checkPermission(ScreenMirrorActivity.this, permission)) {
                            PermissionUtil.Companion.requestPermissionWithCode(ScreenMirrorActivity.this, permission, 101
                                    , "开启应用的录音权限", "用于镜像投屏的声音同步");
                            return;
                        }
                    }
                    // Android 10 and later need a running foreground service during media
                    // projection, so CaptureService is started before the capture prompt.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(ScreenMirrorActivity.this, CaptureService.class);
                        startForegroundService(intent);
                    }
                    MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getApplicationContext()
                            .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    startActivityForResult(
                            mediaProjectionManager.createScreenCaptureIntent(),
                            REQUEST_CODE_START_CAPTURE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_START_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK) {
            mResultCode = resultCode;
            mResultData = data;
            setMirrorType();
        } else {
            stopPushAnim(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (101 == requestCode) {
                if (PermissionUtil.Companion.permissionGranted(grantResults)) {
                    Intent intent = new Intent(ScreenMirrorActivity.this, CaptureService.class);
                    startForegroundService(intent);
                    MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    startActivityForResult(
                            mediaProjectionManager.createScreenCaptureIntent(),
                            REQUEST_CODE_START_CAPTURE);
                } else {
                    stopPushAnim(true);
                    PermissionUtil.Companion.onRequestPermissionsResult(ScreenMirrorActivity.this, requestCode,
                            permissions,
                            grantResults);
                }

            }
        }
    }

    /**
     * 更新设备列表
     */
    private void updateMirrorDeviceList() {
        // deviceList stays null until the first add or remove event; the open chooser is refreshed
        // with the current selection.
        deviceList = controlPointManager.getDeviceList();
        if (deviceChooseView != null) {
            deviceChooseView.updateMirrorDeviceList(deviceList, currentUUID);
        }
    }


    /**
     * 根据类型设置推屏
     */
    private void setMirrorType() {
        // "high" maps to type "1"; every other value, including the default "low", maps to "2".
        // The request uses tag 158, whose reply starts the port lookup.
        String mirrorType = "2";
        if ("high".equals(mirrortype)) {
            mirrorType = "1";
        }
        if (currentDevice != null) {
            LogUtil.d("set mirror type to" + mirrorType);
            controlPointManager.setMirrorType(currentDevice.getUUID(), mirrorType, 158);
        }
        // The dot animation begins as soon as the consent step is done and runs until a success,
        // failure or cancel calls stopPushAnim.
        startPushAnim();
    }
    /**
     * 投屏
     *
     */
    private void startPushMirror() {
        LogUtil.d("startPushMirror");
        CommonDialogManager.getInstance().dismissDeviceChooseView();
        if (currentDevice != null) {
            currentUUID = currentDevice.getUUID();
            startMirrorHandler.removeMessages(TAG_GET_PORT);
            startMirrorHandler.sendEmptyMessage(TAG_GET_PORT);
        }
    }


    @Override
    public void onAirplayServiceResolved(Map<String, ServiceInfo> deviceMap) {
    }

    /**
     * Completion is reported asynchronously through onStopMirrorCompleted, which resets the page.
     */
    private void StopPushMirror() {
        LogUtil.e(TAG, "------------------StopPushMirror()--------------------");
        AirplayClientInterface.getInstance().StopMirror();
    }

    /* mirror回调函数 */
    @Override
    public void onRequireMirrorFailed() {
        LogUtil.e(TAG, "设备onRequireMirrorFailed----------------------------");
        handler.sendEmptyMessage(TAG_MIRROR_COMPLETED);
    }

    @Override
    public void onRequireMirrorSuccess() {
        LogUtil.e(TAG, "设备onRequireMirrorSuccess----------------------------");
        handler.sendEmptyMessage(TAG_MIRROR_SUCCESS);
    }

    @Override
    public void onMirrorDisconnected() {
        LogUtil.e(TAG, "设备onMirrorDisconnected----------------------------");
    }

    @Override
    public void onStopMirrorCompleted() {
        LogUtil.e(TAG, "设备onStopMirrorCompleted()---------------------------");
        handler.sendEmptyMessage(TAG_MIRROR_COMPLETED);
    }

    /**
     * Used for Wi-Fi loss or failure: any open chooser is closed and the page is reset to idle.
     */
    private void changeNoWifiState() {
        if (null != deviceChooseView) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }
        exitMirrorSuccess();
    }

    /**
     * Enters the mirroring state: stopPushAnim(false) ends the dots but leaves llPushScreen
     * visible and enabled as the stop control.
     */
    private void goMirrorSuccess() {
        LogUtil.e(TAG, "-------------------------goMirrorSuccess--------------------------");
        if (PreferenceUtil.getmInstance().isDebugMode()) {// 开启帧率显示
            controlPointManager.showHideMode(currentUUID, 103, true);
        }
        isInMirrorState = true;
        stopPushAnim(false);
        tvPushState.setText(getResources().getString(R.string.exit_push_screen));
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setMirrortype(mirrortype);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_on", info); // 镜像播放状态
        //保存推屏的状态
        MyApplicationLike.getmInstance().appInfo.setmResultCode(mResultCode);
        MyApplicationLike.getmInstance().appInfo.setmResultData(mResultData);
    }

    /**
     * Resets to idle; it runs at page open when no mirror is active, so the mirror_off_app
     * pingback is sent then as well.
     */
    private void exitMirrorSuccess() {
        LogUtil.e(TAG, "-------------------------exitMirrorSuccess--------------------------");
        isInMirrorState = false;
        synchronized (ScreenMirrorActivity.class) {
            currentDevice = null;
        }
        currentUUID = "";
        stopPushAnim(true);
        tvPushState.setText(getResources().getString(R.string.push_screen));

        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_off_app");
    }

    /**
     * 开启动画
     */
    private void startPushAnim(){
        llPushScreen.setVisibility(View.VISIBLE);
        llChooseType.setVisibility(View.GONE);
        llPushScreen.setEnabled(false);

        dot_flag = 1;
        updateDotView();
    }

    /**
     * 关闭动画
     * @param isCancel : 立即停止动画
     */
    private void stopPushAnim(boolean isCancel){
        if (isCancel){
            llPushScreen.setVisibility(View.GONE);
            llChooseType.setVisibility(View.VISIBLE);
        }else{
            llPushScreen.setVisibility(View.VISIBLE);
            llChooseType.setVisibility(View.GONE);
        }

        llPushScreen.setEnabled(true);
        dot_flag = 0;
        handler.removeMessages(TAG_UPDATE_DOT);
    }

    /**
     * 更新动画图标
     */
    private void updateDotView(){
        String screenTip = StringUtil.getString(R.string.pushing_screen_tip);
        if (dot_flag == 1){
            tvPushState.setText(screenTip +".");
            dot_flag = 2;
        }else if(dot_flag == 2){
            tvPushState.setText(screenTip +"..");
            dot_flag = 3;
        }else if(dot_flag == 3){
            tvPushState.setText(screenTip +"...");
            dot_flag = 1;
        }
        if (dot_flag == 1 || dot_flag == 2 || dot_flag == 3){
            handler.removeMessages(TAG_UPDATE_DOT);
            handler.sendEmptyMessageDelayed(TAG_UPDATE_DOT,200);
        }
    }

    @Override
    public void onNetChange(int netCode, NetworkInfo.DetailedState detailedState) {
        if (netCode != ConnectivityManager.TYPE_WIFI) {
            return;
        }
        super.onNetChange(netCode, detailedState);
        if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(900);
        } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(901);
        } else if (detailedState == NetworkInfo.DetailedState.FAILED) {
            handler.sendEmptyMessage(902);
        }
    }
    /**
     * True between onStop and the next onResume; read by the pager listener to stop rescheduling.
     */
    private boolean isStop;
    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void onDestroy() {
        AirplayClientInterface.getInstance().UnregisterCallback(ScreenMirrorActivity.this);
        CommonDialogManager.getInstance().dismissDeviceChooseView();
        CommonDialogManager.getInstance().dismissNoTitledialog();
        if (handlerThread != null && handlerThread.getLooper() != null) {
            handlerThread.getLooper().quit();
            handlerThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        synchronized (ScreenMirrorActivity.class) {
            currentDevice = null;
        }
        currentUUID = "";
        super.onDestroy();
    }
}
