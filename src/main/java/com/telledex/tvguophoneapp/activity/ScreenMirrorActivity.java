/*
 * Runs the screen-mirroring page: the user picks a quality, grants screen-capture permission,
 * chooses a device, and the phone screen is streamed to it through AirplayClientInterface. A tap
 * on a quality button calls pushScreen, then showMirrorDevices, then setMirrorType, which sends
 * the quality request with tag 158. A successful reply runs startPushMirror, which posts
 * TAG_GET_PORT to a background handler; the port reply (tag 136) comes back on the main handler,
 * which posts TAG_START_MIRROR to begin streaming. AirPlay callbacks post TAG_MIRROR_SUCCESS or
 * TAG_MIRROR_COMPLETED to the main handler, which switches the UI between the chooser and the exit
 * panel. currentDevice, currentUUID and the capture result are written on the main thread and read
 * on the background thread.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telledex.androidmirror.AirPlayClientCallback;
import com.telledex.androidmirror.AirplayClientInterface;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.adapter.MirrorGuideAdapter;
import com.telledex.tvguophoneapp.interfaces.DialogClickBackInterface;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.DeviceListChooseView;

import java.util.ArrayList;
import java.util.Map;

import javax.jmdns.ServiceInfo;

import tv.landerel.androidphone.R;

/**
 * Screen-mirroring page that also receives AirPlay client callbacks. Control-point replies and
 * device events arrive through the inherited listener methods and are routed into the main-thread
 * handler by message tag.
 */
public class ScreenMirrorActivity extends BaseActivity implements View.OnClickListener, AirPlayClientCallback {

    private MirrorGuideAdapter guideAdapter;
    private LinearLayout llHighScreen;
    private LinearLayout llQuickScreen;
    private LinearLayout llPushScreen;
    private LinearLayout llChooseType;
    private ImageView ivBack;
    private ViewPager viewPager;
    private TextView tvTitle;
    private TextView tvMirrorNotice;
    private RadioGroup rgModeView;
    //  ----------调试界面--------
    private RadioGroup rgDefinitin;//清晰度
    private RadioGroup rgRateView;//码率
    private LinearLayout llDebugView;
    private RadioGroup rgShowRate;//帧率码率显示与隐藏

    private TextView tvPushState;

    /**
     * Latest device list from controlPointManager. It is refreshed before the dialog is shown and
     * on every add or remove, so list positions in the item click line up with what the dialog
     * shows.
     */
    private ArrayList<Device> deviceList;
    private DeviceListChooseView mirrorChooseView;
    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Screen densityDpi, read once in initData and passed to StartMirror.
     */
    private int mScreenDensity;
    /**
     * Screen-capture permission result. It is saved to the app-wide manager only after a
     * successful mirror, so a later push or reopened page can skip the system permission dialog.
     */
    private int mResultCode;
    private Intent mResultData;
    /**
     * Background looper for startMirrorHandler, so the port request and StartMirror do not run on
     * the UI thread. It is quit in onDestroy.
     */
    private HandlerThread handlerThread;
    private StartMirrorHandler startMirrorHandler;
    /**
     * Device being mirrored or about to be. It is cleared by exitMirrorSuccess and onDestroy,
     * which is why readers null-check it.
     */
    private Device currentDevice;
    /**
     * True between onStop and onResume. onPageSelected reads it to stop re-arming the guide
     * auto-advance while the page is hidden.
     */
    private boolean isStop;
    /**
     * True from goMirrorSuccess until exitMirrorSuccess. pushScreen ignores taps while it is set,
     * and a removed device stops the mirror only when it is set.
     */
    private boolean isInMirrorState = false;
    /**
     * startMirrorTime is stamped when StartMirror is issued, and endMirrorTime on each result
     * report. Their difference is sent as the mirror start-up time.
     */
    private long startMirrorTime, endMirrorTime;

    /**
     * Local message codes. The 1001-1008 range keeps them apart from the numeric reply tags (16,
     * 17, 103, 104, 136, 158, 901, 902) that share the main handler's switch.
     */
    private final int TAG_MIRROR_SUCCESS = 1001;
    private final int TAG_MIRROR_COMPLETED = 1004;
    private final int TAG_START_MIRROR = 1005;
    private final int TAG_GET_PORT = 1006;
    private final int TAG_AUTO_SWITCH = 1007;
    private final int TAG_UPDATE_DOT = 1008;
    private final int REQUEST_MEDIA_PROJECTION = 1;
    /**
     * Empty while nothing is mirrored. It is passed as the target to the debug show/hide requests
     * and to the device dialog.
     */
    private String currentUUID = "";
    private final String MIRROR_HANDLE_THREAD = "com.tvguoapp.mirror.thread";
    /**
     * Guide page index. It is incremented by each TAG_AUTO_SWITCH tick and reset to the user's
     * page in onPageSelected.
     */
    private int currentPosition = 0;
    /**
     * Dot animation phase: 0 means stopped; 1, 2 and 3 select the next text to show, with one, two
     * or three dots.
     */
    private int dot_flag = 0;
    /**
     * "high" or "low". It picks the quality string in setMirrorType and is reported in the
     * mirror_on ping-back.
     */
    private String mirrortype = "low";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_mirror);
        initView();
        // initData runs before initAction, so the radio buttons checked in debug mode have no
        // listeners yet. They neither resend settings nor show toasts on start-up.
        initData();
        initAction();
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
    }

    private void initData() {

        // Screen capture through MediaProjection needs API 21. finish() only schedules the close,
        // so the rest of this method still runs on this pass.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Utils.showDefaultToast(getResources().getString(R.string.mirror_notice));
            finish();
        }

        tvTitle.setText(R.string.push_mirror);

        // Keeps two guide pages on each side of the current one alive, so auto-advance does not
        // rebuild pages.
        viewPager.setOffscreenPageLimit(2);
        guideAdapter = new MirrorGuideAdapter(this, viewPager);
        viewPager.setAdapter(guideAdapter);

        handlerThread = new HandlerThread(MIRROR_HANDLE_THREAD);
        handlerThread.start();
        startMirrorHandler = new StartMirrorHandler(handlerThread.getLooper());

        // Subscribes to mirror success, failure and stop callbacks. The matching unregister is the
        // first step of onDestroy.
        AirplayClientInterface.getInstance().RegisterCallback(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;

        String uuid = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();

        // A non-empty mirror UUID means a mirror session is still running from an earlier visit.
        // The page restores the saved capture result and device, then opens straight into the
        // mirrored state.
        if (!Utils.isEmptyOrNull(uuid)) {//自动判定当前是否在镜像中
            mResultCode = MyApplicationLike.getmInstance().appGlobalManager.mResultCode;
            mResultData = MyApplicationLike.getmInstance().appGlobalManager.mResultData;
            currentUUID = uuid;
            currentDevice = controlPointManager.getDeviceInfoForUUID(uuid);
            goMirrorSuccess();
        } else {
            exitMirrorSuccess();
        }
        // Debug defaults: fluent mode, 720p and 2 Mb/s, with the on-device rate display turned on.
        // The radio buttons are checked to match these values.
        if (PreferenceUtil.getmInstance().isDebugMode()) {//在调试模式下，初始化镜像参数
            llDebugView.setVisibility(View.VISIBLE);
            AirplayClientInterface.getInstance().setMirrorMode(0);//流畅
            AirplayClientInterface.getInstance().setResolution(720);
            AirplayClientInterface.getInstance().setBitrate(2);//720p、2Mb/s

            // currentUUID is still "" here unless the restore branch above has set it.
            controlPointManager.showHideMode(currentUUID, 103, true);//显示码率

            ((RadioButton) rgModeView.getChildAt(0)).setChecked(true);//流畅
            ((RadioButton) rgDefinitin.getChildAt(1)).setChecked(true);//720p
            ((RadioButton) rgRateView.getChildAt(0)).setChecked(true);//2Mbps
            ((RadioButton) rgShowRate.getChildAt(0)).setChecked(true);//开启
        } else {
            llDebugView.setVisibility(View.GONE);
        }
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        llHighScreen.setOnClickListener(this);
        llQuickScreen.setOnClickListener(this);
        llPushScreen.setOnClickListener(this);
        tvMirrorNotice.setOnClickListener(this);
        // Each debug radio group applies its choice at once to the AirPlay client. Unmatched ids
        // are ignored.
        rgModeView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtnFluentMode) {
                    AirplayClientInterface.getInstance().setMirrorMode(0);
                    Utils.showDefaultToast("切换为流畅模式");
                } else if (checkedId == R.id.rbtnHDMode) {
                    AirplayClientInterface.getInstance().setMirrorMode(1);
                    Utils.showDefaultToast("切换为高清模式");
                }
            }
        });

        rgDefinitin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn480p) {
                    AirplayClientInterface.getInstance().setResolution(480);
                    Utils.showDefaultToast("切换480p");
                } else if (checkedId == R.id.rbtn720p) {
                    AirplayClientInterface.getInstance().setResolution(720);
                    Utils.showDefaultToast("切换为720p");
                } else if (checkedId == R.id.rbtn1080p) {
                    AirplayClientInterface.getInstance().setResolution(1080);
                    Utils.showDefaultToast("切换为1080p");
                }
            }
        });

        rgRateView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The four bitrate buttons map to 2, 4, 6 and 8 Mb/s, in button order.
                if (checkedId == R.id.rbtnRateOne) {
                    AirplayClientInterface.getInstance().setBitrate(2);
                    Utils.showDefaultToast("切换为2Mb/s");
                } else if (checkedId == R.id.rbtnRateTwo) {
                    AirplayClientInterface.getInstance().setBitrate(4);
                    Utils.showDefaultToast("切换为4Mb/s");
                } else if (checkedId == R.id.rbtnRateThree) {
                    AirplayClientInterface.getInstance().setBitrate(6);
                    Utils.showDefaultToast("切换为6Mb/s");
                } else if (checkedId == R.id.rbtnRateFour) {
                    AirplayClientInterface.getInstance().setBitrate(8);
                    Utils.showDefaultToast("切换为8Mb/s");
                }
            }
        });

        rgShowRate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shows or hides the frame-rate and bitrate display on the mirrored device. The
                // reply comes back to the main handler under the same tag, 103 or 104, and there
                // re-checks the matching button.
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
                // Takes the user's page, so the next automatic step continues from where they
                // swiped to.
                currentPosition = position;
                // Only the pending auto-switch is cleared before re-arming it for 5 s; device
                // events, replies and dot ticks stay queued.
                handler.removeMessages(TAG_AUTO_SWITCH);
                // Not re-armed after onStop; the chain restarts from onResume.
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
    protected void onResume() {
        super.onResume();
        // Clears the stopped flag so page changes re-arm the guide timer again.
        isStop = false;
        // Routes control-point replies to this activity's onMsgResult while it is in front.
        controlPointManager.setOnResultListener(this);
        if(handler != null) {
            // Starts the auto-advance chain. If a tick is already queued, the next onPageSelected
            // removes every TAG_AUTO_SWITCH before posting one, so the duplicates collapse back to
            // a single timer.
            handler.sendEmptyMessageDelayed(TAG_AUTO_SWITCH, 5000);
        }
    }

    /**
     * Main-thread handler, created on the thread that builds the activity. Every callback and
     * reply is funnelled here so that the views are touched only on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    updateMirrorDeviceList();
                    break;

                // Device removed. The running mirror is stopped only if the removed device's UUID
                // equals the client's current mirror UUID and a mirror is active. In every case
                // the list is refreshed.
                case 17:
                    Device removeDevice = (Device) msg.obj;
                    String tempUUID = "";
                    if (AirplayClientInterface.getInstance() != null) {
                        tempUUID = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();
                    }
                    LogUtil.e(TAG, "remove device name---------------------" + removeDevice.getFriendlyName());
                    LogUtil.e(TAG, "removeDevice.getUUID()---------------------" + removeDevice.getUUID());
                    LogUtil.e(TAG, "isInMirrorState---------------------" + isInMirrorState);
                    LogUtil.e(TAG, "tempUUID---------------------" + tempUUID);

                    if (removeDevice != null && tempUUID != null && tempUUID.equals(removeDevice.getUUID()) && isInMirrorState) {
                        LogUtil.e(TAG, "---------------remove device and stop mirror－－－－－");
                        CommonDialogManager.getInstance().dismissMirrorDialog();
                        StopPushMirror();
                    }
                    updateMirrorDeviceList();
                    break;

                // Port reply. "-1" still starts mirroring, leaving the client's port setting
                // unchanged. Any other value is parsed with Integer.parseInt, which throws on a
                // non-numeric string.
                case 136:
                    String mirrorPort = Utils.getResultValue((String) msg.obj, "mirror_port");
                    if ("-1".equals(mirrorPort)) {
                        LogUtil.e(TAG, "获取mirror端口号失败或者是老电视果=====");
                        // TAG_START_MIRROR goes back to the background handler, so StartMirror
                        // runs off the UI thread.
                        startMirrorHandler.sendEmptyMessage(TAG_START_MIRROR);
                    } else {
                        LogUtil.e(TAG, "新电视果mirrorPort=======" + mirrorPort);
                        AirplayClientInterface.getInstance().setMirrorPort(Integer.parseInt(mirrorPort));
                        startMirrorHandler.sendEmptyMessage(TAG_START_MIRROR);
                    }
                    break;

                case TAG_MIRROR_SUCCESS:
                    goMirrorSuccess();
                    break;

                case TAG_MIRROR_COMPLETED:
                    exitMirrorSuccess();
                    break;

                // The device accepted the quality set in setMirrorType, so the actual push can
                // begin. A failed request ends the push through TAG_MIRROR_COMPLETED instead.
                case 158:
                    startPushMirror();
                    break;

                // Wi-Fi disconnected: the dialog is closed and the UI is reset to the
                // not-mirroring state.
                case 901:
                    changeNoWifiState();
                    break;

                case 902:
                    // The toast is shown only while the activity is running; the state reset
                    // happens either way.
                    if (isActivityRunning) {
                        Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
                    }
                    changeNoWifiState();
                    break;


                case 103:
                    // On a successful show reply, "open" is re-checked so the buttons match the
                    // device.
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        ((RadioButton) rgShowRate.getChildAt(0)).setChecked(true);
                        Utils.showDefaultToast("帧率码率显示成功");
                    } else {
                        Utils.showDefaultToast("帧率码率显示失败");
                    }
                    break;

                case 104:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        ((RadioButton) rgShowRate.getChildAt(1)).setChecked(true);
                        Utils.showDefaultToast("帧率码率隐藏成功");
                    } else {
                        Utils.showDefaultToast("帧率码率隐藏失败");
                    }
                    break;

                // Moves one page forward. The resulting onPageSelected posts the next tick, so the
                // chain continues only while setCurrentItem actually changes the page.
                case TAG_AUTO_SWITCH:
                    currentPosition++;
                    viewPager.setCurrentItem(currentPosition);
                    break;

                case TAG_UPDATE_DOT:
                    updateDotView();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        // Refreshing on the main handler keeps the dialog update on the UI thread.
        handler.sendMessage(handler.obtainMessage(16, device));
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        handler.sendMessage(handler.obtainMessage(17, device));
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        endMirrorTime = System.currentTimeMillis();
        String tempUUID = AirplayClientInterface.getInstance().GetMirrorDeviceUUID();
        if (device != null && device.getUUID().equals(tempUUID)) {
            ResultInfo resultInfo = device.getInfo();
            if (resultInfo != null && resultInfo.value != null && resultInfo.value.player_type == 4 && resultInfo.value.player_state == 1) {
                LogUtil.e(TAG, "endMirrorTime=====" + endMirrorTime);
                // Milliseconds to seconds with three decimals. For example, a start of 10000 ms
                // and an end of 12345 ms give 2345 / 1000 = "2.345".
                String mirrorTime = String.format("%.3f", (float) (endMirrorTime - startMirrorTime) / 1000f);
                LogUtil.e(TAG, "mirror use time=====" + mirrorTime);
                BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                behaviorPingBackInfo.setMirrorTime(mirrorTime);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_on_tm", behaviorPingBackInfo);
            }
        }
    }

    @Override
    public void onMsgResult(Device device, String jsonStr, boolean isSusscess, int TAG) {
        super.onMsgResult(device, jsonStr, isSusscess, TAG);
        if (isSusscess) {
            handler.sendMessage(handler.obtainMessage(TAG, jsonStr));
        } else if (TAG == 136 || TAG == 158) {
            // A failed port or quality request ends the push as a failed mirror start does.
            handler.sendEmptyMessage(TAG_MIRROR_COMPLETED);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;

            // High quality is mode 0 at 1080p and 6 Mb/s. mirrortype also decides the quality
            // string sent to the device.
            case R.id.llHighScreen://高清推屏
                mirrortype = "high";
                AirplayClientInterface.getInstance().setMirrorMode(0);
                AirplayClientInterface.getInstance().setResolution(1080);
                AirplayClientInterface.getInstance().setBitrate(6);
                pushScreen();
                break;

            // Fluent quality is mode 0 at 720p and 2 Mb/s.
            case R.id.llQuickScreen://流畅推屏
                mirrortype = "low";
                AirplayClientInterface.getInstance().setMirrorMode(0);//流畅、720P、2MB
                AirplayClientInterface.getInstance().setResolution(720);
                AirplayClientInterface.getInstance().setBitrate(2);
                pushScreen();
                break;

            // Only asks the client to stop. The UI resets later, when onStopMirrorCompleted posts
            // TAG_MIRROR_COMPLETED.
            case R.id.llPushScreen://退出镜像
                StopPushMirror();
                break;

            case R.id.tvMirrorNotice:
                Intent intent = new Intent(this,ForumActivity.class);
                intent.putExtra("forumUrl","http://static.example/help/lessstop.html");
                startMyActivity(intent);
                break;


            default:
                break;
        }
    }

    /**
     * 推屏入口方法
     */
    private void pushScreen() {
        // Entry for both quality buttons. It requires Wi-Fi, does nothing while already mirroring,
        // and asks for capture permission only when no earlier grant was saved.
        if (!Utils.isConnectWifi()) {
            Utils.showDefaultToast(getString(R.string.need_wifi));
        } else {
            mResultCode = MyApplicationLike.getmInstance().appGlobalManager.mResultCode;
            mResultData = MyApplicationLike.getmInstance().appGlobalManager.mResultData;
            if (!isInMirrorState) {
                // A saved grant has a non-zero code, since RESULT_CANCELED is 0 and RESULT_OK is
                // -1, as well as intent data. Either being missing forces the system prompt again.
                if (mResultCode != 0 && mResultData != null) {
                    showMirrorDevices();
                } else {
                    try {
                        mMediaProjectionManager = (MediaProjectionManager) getSystemService
                                (Context.MEDIA_PROJECTION_SERVICE);
                        // The result returns in onActivityResult under REQUEST_MEDIA_PROJECTION.
                        // If no activity can handle the intent, the failure is only logged and the
                        // screen stays as it is.
                        startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(),
                                REQUEST_MEDIA_PROJECTION);
                    } catch (ActivityNotFoundException e) {
                        LogUtil.e(TAG, e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A granted capture is kept only in the fields until a mirror succeeds. A denial or cancel
        // restores the quality chooser.
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == RESULT_OK) {
                mResultCode = resultCode;
                mResultData = data;
                showMirrorDevices();
            } else {
                stopPushAnim(true);
            }
        }
    }

    /**
     * 更新设备列表
     */
    private void updateMirrorDeviceList() {
        // The open dialog's list is refreshed only if the dialog view was taken from
        // showMirrorDevices.
        deviceList = controlPointManager.getDeviceList();
        if (mirrorChooseView != null) {
            mirrorChooseView.updateMirrorDeviceList(deviceList, currentUUID);
        }
    }

    /**
     * 展示投屏选择框
     */
    private void showMirrorDevices() {
        // Checks run in order: Wi-Fi, then an empty device list, then an existing control device.
        // That device is used directly and skips the picker; otherwise the picker dialog opens.
        deviceList = controlPointManager.getDeviceList();
        if (!Utils.isConnectWifi()) {
            Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
        } else if (deviceList == null || deviceList.size() == 0) {
            CommonDialogManager.getInstance().showNoAvailableDeviceView(this);
        } else if (Utils.getControlDevice() != null) {
            currentDevice = Utils.getControlDevice();
            setMirrorType();//进入镜像
        } else {
            // A device picked in this dialog goes to itenOnItemClickListener. The cancel button
            // and the back key go to the two dialog listeners below.
            CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, currentUUID, itenOnItemClickListener, clickListener, dialogClickBackInterface);
            mirrorChooseView = CommonDialogManager.getInstance().getMirrorChooseView();
        }
    }

    /**
     * 设置当前设备的投屏质量
     */
    private void setMirrorType() {
        // Quality "1" is for high; every other mirrortype, including the default "low", sends "2".
        String quality;
        if ("high".equals(mirrortype)) {
            quality = "1";
        } else {
            quality = "2";
        }
        if (currentDevice != null) {
            // Tag 158 returns the reply to the main handler, which calls startPushMirror. With no
            // current device, no request is sent and nothing follows.
            controlPointManager.setMirrorType(currentDevice.getUUID(), quality, 158);
        }
    }

    /**
     * 点击投屏列表中的item
     */
    private DeviceListChooseView.DeviceOnItemClickListener itenOnItemClickListener = new DeviceListChooseView.DeviceOnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores rapid repeat taps and positions past the end of deviceList, for example when
            // the list shrank after the dialog was drawn.
            if (!Utils.isFastClick() && deviceList != null && deviceList.size() > position) {
                currentDevice = deviceList.get(position);
                if (currentDevice != null) {
                    // Remembers the chosen device UUID in preferences before the quality request.
                    PreferenceUtil.getmInstance().setCastedDeviceUUID(currentDevice.getUUID());
                    setMirrorType();

                    if (dragDotManager != null) {
                        onDeviceItemClick(currentDevice);
                    }
                }
            }
        }
    };

    /**
     * 开始开启投屏
     */
    private void startPushMirror() {
        // Sets currentUUID before posting TAG_GET_PORT, because the background handler reads it to
        // address the port request.
        CommonDialogManager.getInstance().dismissMirrorDialog();
        if (currentDevice != null) {
            startPushAnim();
            currentUUID = currentDevice.getUUID();
            startMirrorHandler.sendEmptyMessage(TAG_GET_PORT);//获取mirror端口,开始推送
        }
    }


    /**
     * 停止镜像投屏连接
     */
    private void StopPushMirror() {
        // The stop request always goes to the client, with no check on whether a mirror is
        // running.
        LogUtil.e(TAG, "------------------StopPushMirror()--------------------");
        AirplayClientInterface.getInstance().StopMirror();
    }

    /**
     * 展示更新断网的状态
     */
    private void changeNoWifiState() {
        // Closes the device dialog only if one was opened from this page, then resets to the
        // not-mirroring state.
        if (mirrorChooseView != null) {//关闭投看dialog
            CommonDialogManager.getInstance().dismissMirrorDialog();
        }
        exitMirrorSuccess();
    }

    /**
     * 取消投屏选择
     */
    private DialogOnClickInterface clickListener = new DialogOnClickInterface() {
        @Override
        public void onClick(View v) {
            // Cancelling the picker brings the quality chooser back and ends any dot animation.
            if (!Utils.isFastClick()) {
                stopPushAnim(true);
                CommonDialogManager.getInstance().dismissMirrorDialog();
            }
        }
    };

    /**
     * 点击返回按钮
     */
    private DialogClickBackInterface dialogClickBackInterface = new DialogClickBackInterface() {
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Only while the picker is showing does back restore the chooser and close it. The
            // method returns true for every key, so each key it receives is reported as handled.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mirrorChooseView = CommonDialogManager.getInstance().getMirrorChooseView();
                if (mirrorChooseView != null && mirrorChooseView.isShowing()) {
                    stopPushAnim(true);
                    CommonDialogManager.getInstance().dismissMirrorDialog();
                }
            }
            return true;
        }
    };


    /**
     * 推送屏幕成功，刷新相关状态
     */
    private void goMirrorSuccess() {
        // Marks the mirror as active and swaps the dots for the exit-push label. The capture grant
        // is saved for later pushes and for reopening this page.
        LogUtil.e(TAG, "-------------------------goMirrorSuccess--------------------------");
        if (PreferenceUtil.getmInstance().isDebugMode()) {
            // The debug rate display is turned on again for the device that just connected.
            controlPointManager.showHideMode(currentUUID, 103, true);//显示码率
        }
        isInMirrorState = true;
        // stopPushAnim removes pending dot ticks before the label is set, so a late tick cannot
        // overwrite the exit text.
        stopPushAnim(false);
        tvPushState.setText(getResources().getString(R.string.exit_push_screen));

        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setMirrortype(mirrortype);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_on", behaviorPingBackInfo);
        // Stored in the app-wide manager, which pushScreen and initData read, so a later push
        // reuses this grant.
        MyApplicationLike.getmInstance().appGlobalManager.mResultData = mResultData;//存储相关的值
        MyApplicationLike.getmInstance().appGlobalManager.mResultCode = mResultCode;
    }

    /**
     * 退出镜像投屏的镜像
     */
    private void exitMirrorSuccess() {
        // Resets to the not-mirroring state: the device and UUID are cleared, the chooser is
        // shown, and the mirror_off_app ping-back is sent. It is also the failure path for a
        // mirror start.
        LogUtil.e(TAG, "-------------------------exitMirrorSuccess--------------------------");
        isInMirrorState = false;
        currentDevice = null;
        currentUUID = "";
        stopPushAnim(true);
        tvPushState.setText(getResources().getString(R.string.push_screen));
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_off_app");
    }

    /**
     * 启动镜像开启投屏线程
     */
    class StartMirrorHandler extends Handler {

        public StartMirrorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == TAG_GET_PORT) {
                // Tag 136 brings the port reply back to the main handler, which posts
                // TAG_START_MIRROR here.
                controlPointManager.getMirrorPort(currentUUID, 136);
            } else if (message.what == TAG_START_MIRROR) {
                LogUtil.e(TAG, "---------------start mirror－－－－－");
                // Stamped before StartMirror so the start-up time reported in onReceiveResultInfo
                // includes the connection setup.
                startMirrorTime = System.currentTimeMillis();
                LogUtil.e(TAG, "startMirrorTime=====" + startMirrorTime);
                // currentDevice may be cleared on the main thread by exitMirrorSuccess or
                // onDestroy between the two steps.
                if (currentDevice != null) {
                    AirplayClientInterface.getInstance().StartMirror(getApplicationContext(), mScreenDensity, mResultCode, mResultData, currentUUID, currentDevice.getDeviceIp());
                }
            }
        }
    }

    /**
     * 开始投屏动画
     */
    private void startPushAnim() {
        // Shows the push panel and disables it while connecting, so it cannot send a stop during
        // setup. Setting the flag to 1 starts the dot cycle.
        llPushScreen.setVisibility(View.VISIBLE);
        llChooseType.setVisibility(View.GONE);
        llPushScreen.setEnabled(false);
        dot_flag = 1;
        updateDotView();
    }

    /**
     * 停止投屏动画
     */
    private void stopPushAnim(boolean stopState) {
        // true brings the quality chooser back; false keeps the push panel for the exit action.
        // Both re-enable the panel and stop the dot cycle.
        if (stopState) {
            llPushScreen.setVisibility(View.GONE);
            llChooseType.setVisibility(View.VISIBLE);
        } else {
            llPushScreen.setVisibility(View.VISIBLE);
            llChooseType.setVisibility(View.GONE);
        }
        llPushScreen.setEnabled(true);
        dot_flag = 0;
        handler.removeMessages(TAG_UPDATE_DOT);
    }

    /**
     * 刷新推屏中文字切换动画
     */
    private void updateDotView() {
        // Each tick shows the text for the current phase, moves to the next phase (1→2→3→1) and
        // re-posts itself after 200 ms. With dot_flag 0 nothing is shown and the loop ends.
        if (dot_flag == 1) {
            tvPushState.setText("投屏幕中.");
            dot_flag = 2;
        } else if (dot_flag == 2) {
            tvPushState.setText("投屏幕中..");
            dot_flag = 3;
        } else if (dot_flag == 3) {
            tvPushState.setText("投屏幕中...");
            dot_flag = 1;
        }
        if (dot_flag == 1 || dot_flag == 2 || dot_flag == 3) {
            handler.sendEmptyMessageDelayed(TAG_UPDATE_DOT, 200);
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState networkState) {
        super.onNetChange(networkState);
        if (networkState == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(900);
        } else if (networkState == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(901);
        } else if (networkState == NetworkInfo.DetailedState.FAILED) {
            handler.sendEmptyMessage(902);
        }
    }

    @Override
    public void onAirplayServiceResolved(Map<String, ServiceInfo> services) {//发现devices触发
    }

    @Override
    public void onMirrorDisconnected() {
        LogUtil.e(TAG, "设备onMirrorDisconnected----------------------------");
    }

    @Override
    public void onRequireMirrorFailed() {
        LogUtil.e(TAG, "设备onRequireMirrorFailed----------------------------");
        // A refused mirror start resets the UI in the same way as a completed stop.
        handler.sendEmptyMessage(TAG_MIRROR_COMPLETED);
    }

    @Override
    public void onRequireMirrorSuccess() {
        LogUtil.e(TAG, "设备onRequireMirrorSuccess----------------------------");
        handler.sendEmptyMessage(TAG_MIRROR_SUCCESS);
    }

    @Override
    public void onStopMirrorCompleted() {
        LogUtil.e(TAG, "设备onStopMirrorCompleted()---------------------------");
        handler.sendEmptyMessage(TAG_MIRROR_COMPLETED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops onPageSelected from re-arming auto-advance. A tick already queued still fires
        // once.
        isStop = true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops AirPlay callbacks from posting to handler after it is set to
        // null below.
        AirplayClientInterface.getInstance().UnregisterCallback(this);
        CommonDialogManager.getInstance().dismissMirrorDialog();
        // Quitting the looper ends the background thread and drops any queued port or start step.
        if (handlerThread != null && handlerThread.getLooper() != null) {
            handlerThread.getLooper().quit();
            handlerThread = null;
        }
        if (handler != null) {
            // Clears pending auto-advance, dot and reply messages before the handler is dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        currentDevice = null;
        currentUUID = "";
        super.onDestroy();
    }
}
