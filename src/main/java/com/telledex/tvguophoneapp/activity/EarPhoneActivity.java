/*
 * Drives the phone-side "quiet mode" screen, where audio from a chosen landerel device is played
 * on the phone through the Earphone receiver. A tap on the mode switch either stops the session
 * with this device, asks before taking over a session another phone holds, or starts the local
 * receiver and then registers the phone's IP and ports with the device. Device, network and
 * receiver callbacks are turned into messages on the main-thread handler, which refreshes the
 * cached device fields and redraws the switch. Calls that talk to the device or stop the receiver
 * run on a private HandlerThread through StartEarphoneHandler. The cached fields (currentDevice,
 * earphone_state, earphone_ip, dongle_ver, play_type, play_state, currentLanderelIP) are shared by
 * both handlers and the click path.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerel.audiophonetest.Earphone;
import com.landerel.audiophonetest.EarphoneRecevierCallback;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

public class EarPhoneActivity extends BaseActivity implements View.OnClickListener, EarphoneRecevierCallback {
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivEarphoneMode;
    private ImageView ivLoading;
    private TextView tvEarphoneNotice;
    private TextView tvSyncEarphone;
    private LinearLayout llBottomView;
    private LinearLayout llMainView;
    private LinearLayout llNoWifiView;
    /**
     * Device this screen controls; taken from the launching intent and replaced by newer copies
     * from onResume, onReceiveResultInfo and onMsgResult.
     */
    private Device currentDevice;
    /**
     * Background thread whose looper backs startEarphoneHandler, so setAudioClient and
     * earphone.stop run off the main thread.
     */
    private HandlerThread handlerThread;
    private StartEarphoneHandler startEarphoneHandler;
    private ImageView ivTopEarphone;
    /**
     * Stays empty when no device extra is passed, so no UUID comparison in the callbacks can
     * match.
     */
    private String currentUUID = "";
    private String localPhoneIp;
    private final String TAG_THREAD_ACTION = "com.telledex.tvguophoneapp.activity.earphone";
    /**
     * what codes for startEarphoneHandler (start, stop) and for the main handler (connected,
     * disconnected); they differ from the numeric device action codes 35, 97 and 98 also used
     * below.
     */
    private final int TAG_START_EARPHONE = 1001;
    private final int TAG_STOP_EARPHONE = 1002;
    private final int TAG_CONNECTED_SUCCESS = 1003;
    private final int TAG_DISCONNECTED_SUCCESS = 1004;

    private String earphone_state = "0";// 1：表示有人打开，0表示没有人打开
    private String earphone_ip;
    /**
     * IP of the controlled device, compared with the receiver's remote IP to decide whether an
     * open session belongs to this device.
     */
    private String currentLanderelIP = "";
    /**
     * Shared receiver instance; this activity becomes its callback in onResume and clears it in
     * onDestroy.
     */
    private Earphone earphone = Earphone.getInstance();
    private String dongle_ver;
    /**
     * Minimum value dongle_ver must reach, compared as integers, before the switch may be used.
     */
    private final String DONGLE_VERSION = "109056";
    private int play_state;
    private int play_type;
    /**
     * Sent as seat "1" when true or "2" when false in the earphone_open pingback; defaults to true
     * when the intent has no such extra.
     */
    public boolean isFromCard = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_earphone);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivEarphoneMode = (ImageView) findViewById(R.id.ivEarphoneMode);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        tvEarphoneNotice = (TextView) findViewById(R.id.tvEarphoneNotice);
        tvSyncEarphone = (TextView) findViewById(R.id.tvSyncEarphone);
        llBottomView = (LinearLayout) findViewById(R.id.llBottomView);
        llMainView = (LinearLayout) findViewById(R.id.llMainView);
        llNoWifiView = (LinearLayout) findViewById(R.id.llNoWifiView);
        ivTopEarphone = (ImageView) findViewById(R.id.ivTopEarphone);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.quiet_mode));
        Utils.adjustImageView(ivTopEarphone, R.drawable.bg_earphone_top);
        localPhoneIp = Utils.getWIFILocalIpAdress();
        Intent intent = getIntent();
        if (intent.hasExtra("currentDevice") && intent.getParcelableExtra("currentDevice") != null) {
            currentDevice = intent.getParcelableExtra("currentDevice");
            currentUUID = currentDevice.getUUID();
        }

        if (intent.hasExtra("isFromCard")) {
            isFromCard = intent.getBooleanExtra("isFromCard", true);
        }
        // Thread is started before getLooper is called, so the looper exists when
        // StartEarphoneHandler is built.
        handlerThread = new HandlerThread(TAG_THREAD_ACTION);
        handlerThread.start();
        startEarphoneHandler = new StartEarphoneHandler(handlerThread.getLooper());
        checkDeviceExist();
    }

    /**
     * Closes the page with a "<name> disconnected" toast unless the manager's current list holds a
     * device with the same UUID; with no device in the intent the notice is empty and no entry can
     * match, so the page also closes.
     */
    private void checkDeviceExist() {
        List<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
        String notice = currentDevice == null ? "" : currentDevice.getFriendlyName() + getResources().getString(R.string.disconnect);
        if (deviceList == null || deviceList.size() == 0) {
            Utils.showDefaultToast(notice);
            finishPage();
        } else {
            boolean isExist = false;
            for (Device device : deviceList) {
                if (device != null && currentDevice != null && device.getUUID().equals(currentDevice.getUUID())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                Utils.showDefaultToast(notice);
                finishPage();
            }
        }

    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivEarphoneMode.setOnClickListener(this);
        tvEarphoneNotice.setOnClickListener(this);
        tvSyncEarphone.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG, "OnResume()------------------------------");
        earphone.setCallback(this);
        if (currentDevice != null) {
            // Falls back to the cached device when the manager no longer knows this UUID.
            Device d = ControlPointManager.getmInstance().getDeviceInfoForUUID(currentUUID);
            if (d != null) {
                currentDevice = d;
            }
            updateDeviceParam();
            // The switch is drawn as on only when the receiver is connected to this device's IP,
            // the same test the click handler uses.
            if (!(earphone.isConnected() && currentLanderelIP.equals(earphone.getRemoteIP()))) {
                showQuietMode(false);
            } else {
                showQuietMode(true);
            }
            LogUtil.e(TAG, "dongle_ver=============" + dongle_ver);
            // Only the first four characters are passed on; for example a dongle_ver of "123456"
            // gives 1234, while a value of four characters or fewer is ignored.
            if (!Utils.isEmptyOrNull(dongle_ver) && dongle_ver.length() > 4) {
                String dealDongleVer = dongle_ver.substring(0, 4);
                LogUtil.e(TAG, "dealDongleVer=============" + dealDongleVer);
                earphone.setLanderelVersion(Integer.parseInt(dealDongleVer));
            }
        }
    }

    /**
     * Copies the state fields from the device's latest info only when both the info and its value
     * exist, but refreshes currentLanderelIP in every case.
     */
    private void updateDeviceParam() {
        if (currentDevice != null) {
            ResultInfo resultInfo = currentDevice.getInfo();
            if (resultInfo != null && resultInfo.value != null) {
                earphone_state = resultInfo.value.earphone_state;
                earphone_ip = resultInfo.value.earphone_ip;
                dongle_ver = resultInfo.value.dongle_ver;
                play_type = resultInfo.value.player_type;
                play_state = resultInfo.value.player_state;
            }
            currentLanderelIP = currentDevice.getDeviceIp();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivEarphoneMode:
                LogUtil.e(TAG, "real_dongle_ver==" + dongle_ver + "  play_type=="
                        + play_type + "  play_state==" + play_state);
                // dongle_ver is compared as a whole integer against DONGLE_VERSION, while onResume
                // only uses its first four digits; an empty or null version skips this check.
                if (!Utils.isEmptyOrNull(dongle_ver) && Integer.parseInt(dongle_ver) < Integer.parseInt(DONGLE_VERSION)) {
                    Utils.showDefaultToast(getString(R.string.low_version_hint));
                } else {
                    // Swaps the switch for a spinning loader until a later result or callback
                    // calls showQuietMode.
                    ivEarphoneMode.setVisibility(View.GONE);
                    ivLoading.setVisibility(View.VISIBLE);
                    Utils.startAnim(ivLoading);
                    // Quiet mode counts as ours only when the receiver is connected and its remote
                    // IP is this landerel's IP. A connection to another device falls through to the
                    // start path.
                    if (earphone.isConnected() && currentLanderelIP.equals(earphone.getRemoteIP())) {
                        LogUtil.e(TAG, "自己打开的，主动关闭------------------------------");
                        // Action code 98 comes back in onMsgResult, and on success the receiver is
                        // stopped on the background thread.
                        controlPointManager.stopAudioClient(currentUUID, 98);
                    } else {
                        // Another phone holds the session when earphone_state is "1" and
                        // earphone_ip is not this phone's Wi-Fi address; the dialog then lets the
                        // user take it over.
                        if ("1".equals(earphone_state) && !localPhoneIp.equals(earphone_ip)) {
                            LogUtil.e(TAG, "别人打开的，弹框------------------------------");
                            CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.notice_twenty_two), 2,
                                    getString(R.string.cancel), getString(R.string.start_use), new DialogListener());
                        } else {
                            LogUtil.e(TAG, "未打开，去开启------------------------------");
                            // With play_type 2 and play_state 1, 2 or 5 the device is registered
                            // at once, skipping earphone.start and its ReceiverStarted callback.
                            if (play_type == 2 && (play_state == 1 || play_state == 2 || play_state == 5)) {
                                if (startEarphoneHandler != null) {
                                    startEarphoneHandler.sendEmptyMessage(TAG_START_EARPHONE);
                                }
                            } else {
                                // Starts the local receiver; its ReceiverStarted callback then
                                // posts TAG_START_EARPHONE to register with the device.
                                earphone.start(getApplicationContext());
                            }
                        }
                    }
                }
                break;
            case R.id.tvSyncEarphone:
                // The toast appears only when notifyForceSync returns true, but the sync pingback
                // is sent either way.
                if (earphone.notifyForceSync()) {
                    Utils.showDefaultToast(getString(R.string.notice_twenty_one));
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_sync");
                break;
            case R.id.tvEarphoneNotice:
                Intent intent = new Intent(this, ForumActivity.class);
                intent.putExtra("forumUrl", "http://static.example/help/lessstop.html");
                startMyActivity(intent);
                break;
        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        if (device != null && device.getUUID().equals(currentUUID)) {
            LogUtil.e(TAG, "状态变化了===========" + device.getInfo());
            currentDevice = device;
            if (handler != null) {
                handler.sendEmptyMessage(13);
            }
        }
    }

    @Override
    public void onMsgResult(Device device, String msgResult, boolean isSuccess, int action) {
        super.onMsgResult(device, msgResult, isSuccess, action);
        if (device.getUUID().equals(currentUUID)) {
            currentDevice = device;
            if (handler != null) {
                if (isSuccess) {
                    if (action == 35) {
                        LogUtil.e(TAG, "-------get play state--------" + msgResult);
                        handler.sendEmptyMessage(35);
                    } else if (action == 97) {
                        LogUtil.e(TAG, "-------open earphone--------" + msgResult);
                        handler.sendMessage(handler.obtainMessage(97, msgResult));
                    } else if (action == 98) {
                        LogUtil.e(TAG, "-------close earphone--------" + msgResult);
                        handler.sendMessage(handler.obtainMessage(98, msgResult));

                    }
                } else {
                    if (action == 97) {
                        LogUtil.e(TAG, "-------open earphone--------111");
                        handler.sendMessage(handler.obtainMessage(97, null));
                    } else if (action == 98) {
                        LogUtil.e(TAG, "-------close earphone-------111-" + msgResult);
                        handler.sendMessage(handler.obtainMessage(98, null));
                    }
                }
            }

        }
    }

    /**
     * Ends any loading state and sets the switch image; the bottom view is shown only while quiet
     * mode is on.
     */
    private void showQuietMode(boolean isOpen) {
        ivLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();
        ivEarphoneMode.setVisibility(View.VISIBLE);
        if (isOpen) {
            llBottomView.setVisibility(View.VISIBLE);
            ivEarphoneMode.setImageResource(R.drawable.ic_switch_on);
        } else {
            llBottomView.setVisibility(View.GONE);
            ivEarphoneMode.setImageResource(R.drawable.ic_switch_off);
        }
    }

    /**
     * 监听到设备下线
     */
    @Override
    public void onDeviceRemoved(Device device) {
        // Message 17 closes the page only when the removed device is the one this screen controls.
        super.onDeviceRemoved(device);
        if (currentUUID.equals(device.getUUID())) {
            if (handler != null) {
                handler.sendEmptyMessage(17);
            }
        }
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        if (handler != null) {
            if (state == NetworkInfo.DetailedState.CONNECTED) {
                handler.sendEmptyMessage(900);
            } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                handler.sendEmptyMessage(901);
            } else if (state == NetworkInfo.DetailedState.FAILED) {
                handler.sendEmptyMessage(902);
            }
        }
    }

    /**
     * Shows exactly one of the main view or the no-Wi-Fi view.
     */
    private void showChangeStateView(boolean isAdd) {
        if (isAdd) {
            llNoWifiView.setVisibility(View.GONE);
            llMainView.setVisibility(View.VISIBLE);
        } else {
            llMainView.setVisibility(View.GONE);
            llNoWifiView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    /**
     * Built without a looper on the thread that creates the activity, so every UI change coming
     * from a callback is applied here; it is set to null in onDestroy, which makes later callbacks
     * skip posting.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Both codes only refresh the cached fields; the switch is not redrawn here.
                case 35:
                case 13:
                    updateDeviceParam();
                    break;
                case 97:
                    String startMsg = (String) msg.obj;
                    // On success the switch stays loading until the receiver's Connected callback
                    // posts TAG_CONNECTED_SUCCESS; on failure it goes back to off.
                    if (Utils.isOperateSuccess(startMsg, 1)) {
                        LogUtil.e(TAG, "currentTvguoIP======" + currentLanderelIP);
                        earphone.startAudioTiming(currentLanderelIP);

                        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                        if (isFromCard) {
                            behaviorPingBackInfo.setSeat("1");
                        } else {
                            behaviorPingBackInfo.setSeat("2");
                        }

                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_open",
                                behaviorPingBackInfo);
                    } else {
                        showQuietMode(false);
                    }
                    break;
                case 98:
                    String stopMsg = (String) msg.obj;
                    // On a failed stop the switch goes back to on, since the session is still
                    // running.
                    if (Utils.isOperateSuccess(stopMsg) && startEarphoneHandler != null) {
                        startEarphoneHandler.sendEmptyMessage(TAG_STOP_EARPHONE);
                    } else {
                        showQuietMode(true);
                    }
                    break;
                case 17:
                    finishPage();
                    break;
                case 900:
                    showChangeStateView(true);
                    break;
                case 901:
                    showChangeStateView(false);
                    break;
                case TAG_CONNECTED_SUCCESS:
                    showQuietMode(true);
                    break;

                case TAG_DISCONNECTED_SUCCESS:
                    showQuietMode(false);
                    break;

            }
        }
    };


    /**
     * Handles the take-over dialog: OK starts the receiver as on a normal start, and Cancel
     * restores the switch to off.
     */
    class DialogListener implements DialogOnClickInterface {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvOk) {
                LogUtil.e(TAG, "别人打开的，OK------------------------------");
                earphone.start(getApplicationContext());
            } else if (v.getId() == R.id.tvCancel) {
                LogUtil.e(TAG, "别人打开的，Cancel------------------------------");
                showQuietMode(false);
            }
        }
    }

    /**
     * Runs on handlerThread's looper; start registers this phone's IP and the receiver's audio,
     * timing and control ports with the device under action 97, and stop sends the close pingback
     * and stops the receiver.
     */
    class StartEarphoneHandler extends Handler {

        public StartEarphoneHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TAG_START_EARPHONE) {
                LogUtil.e(TAG, "start  earphone-----------------");
                controlPointManager.setAudioClient(currentUUID, localPhoneIp, earphone.getAudioDataPort(),
                        earphone.getTimingPhonePort(), earphone.getControlPort(), 97);
            } else if (msg.what == TAG_STOP_EARPHONE) {
                LogUtil.e(TAG, "stop  earphone-----------------");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_close");
                earphone.stop();
            }

        }
    }

    @Override
    public void ReceiverStarted() {
        LogUtil.e(TAG, "ReceiverStarted()------------------------------");
        if (startEarphoneHandler != null) {
            startEarphoneHandler.sendEmptyMessage(TAG_START_EARPHONE);
        }
    }

    @Override
    public void Connected(String remote_ip) {
        LogUtil.e(TAG, "Connected()------------------------------");
        LogUtil.e(TAG, "Connected=====deviceIp====================" + remote_ip);
        if (handler != null) {
            handler.sendEmptyMessage(TAG_CONNECTED_SUCCESS);
        }
    }

    @Override
    public void Disconnected(String remote_ip) {
        LogUtil.e(TAG, "Disconnected()------------------------------");
        LogUtil.e(TAG, "Disconnected=====deviceIp====================" + remote_ip);
        // Disconnects from other IPs are ignored, so they do not turn this device's switch off.
        if (remote_ip != null && remote_ip.equals(currentLanderelIP)) {
            if (handler != null) {
                handler.sendEmptyMessage(TAG_DISCONNECTED_SUCCESS);
            }
        }

    }

    @Override
    public void UnderRun(int flag) {
        LogUtil.e(TAG, "UnderRun====================" + flag);
        if (flag == 0) {
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            // Integer division by 1000 cuts off milliseconds; a stored start of 10000 ms and a
            // current time of 25500 ms give "15".
            behaviorPingBackInfo.setTm((System.currentTimeMillis() - PreferenceUtil.getmInstance().getStartUnderrunTime()) / 1000 + "");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_underrun_1", behaviorPingBackInfo);
        } else if (flag == 1) {
            PreferenceUtil.getmInstance().setStartUnderrunTime(System.currentTimeMillis());
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_underrun_0");
        }
    }

    @Override
    public void AudioFocusChanged(int flag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        currentDevice = null;
        if (earphone != null) {
            earphone.setCallback(null);
        }
        // Quitting the looper ends handlerThread; messages for startEarphoneHandler that have not
        // yet run are dropped.
        if (handlerThread != null && handlerThread.getLooper() != null) {
            handlerThread.getLooper().quit();
            handlerThread = null;
        }
        if (startEarphoneHandler != null && startEarphoneHandler.getLooper() != null) {
            startEarphoneHandler.removeCallbacksAndMessages(null);
            startEarphoneHandler.getLooper().quit();
            startEarphoneHandler = null;
        }
    }
}
