/*
 * Drives a phone through a soft-AP setup of a device and shows a progress animation while it
 * works. The main-thread handler runs a timed script: it starts the animation, starts the AP
 * steps, switches to a second screen after 20 s that polls a backend by router MAC, and forces
 * failure after 90 s. A separate state machine joins the device's AP, sends the target network's
 * credentials over a socket, and then rejoins the target network. Wi-Fi changes move it forward,
 * and blocking work runs on a worker HandlerThread. Success arrives from a SmartConfig callback, a
 * device discovery callback or the backend poll, and leads to one success or failure screen
 * guarded by isFinish.
 */
package com.telledex.tvguophoneapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.smartconfig.ISmartConfigListener;
import com.telledex.smartconfig.SmartConfig;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.ApiServiceManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.model.AccessPoint;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * Three threads share the fields below: the main thread (handler, UI, network callbacks), the
 * worker HandlerThread (connect and socket work) and a short-lived polling thread started by
 * checkDeviceConnectionLooper.
 */
public class ConfigureAPAnimActivity extends BaseActivity implements View.OnClickListener {

    //配置时的状态
    private static final int STATE_INIT = 0;
    /**
     * Values for mAPState; changeAPState ignores a change to the state already held, so each
     * state's entry work is queued once per transition.
     */
    private static final int STATE_CONNECT_AP = 1;
    private static final int STATE_SEND_INFO = 2;
    private static final int STATE_CONNECT_TARGET_WIFI = 3;

    /**
     * Milliseconds allowed for the TCP connect in sendInfoToDevice; the reply read then gets its
     * own 5000 ms timeout.
     */
    private static final int SOCKET_CONNECT_TIMEOUT = 3000;
    private static final String DEVICE_AP_PWD = "12345678";

    private ImageView ivBack, ivSatellite, ivEarth, ivArrow1, ivArrow2;
    private LinearLayout llConfigOne, llErrorCode3;
    /**
     * Set to the instance registered with SmartConfig in initData and cleared in onDestroy.
     */
    private ISmartConfigListener smartConfigListener = null;
    private AccessPoint mConfigTargetAP;    // 配置时需要用到的具体数据
    private AccessPoint mConfigDeviceAP;    // 配置时需要用到的具体数据
    /**
     * Set once in initData; the KPI seconds in smartConfigComplete and the age check in
     * onDeviceAdded both measure from it.
     */
    private long startConfigTime;
    private Handler workHandler;
    private HandlerThread mWorkThread;
    /**
     * Read and written from the main thread, the polling thread and smartConfigComplete; resetting
     * it to STATE_INIT stops onNetChange from acting further.
     */
    private int mAPState = STATE_INIT;
    private TextView tvTitle, tvConfigureState, tvConfigureInfo, tvNotice1, tvNotice2, tvNotice3;
    private boolean mInfoHasSent; //向电视果发送数据
    /**
     * Loop flag for checkDeviceConnectionLooper; onDestroy clears it so the polling thread ends.
     */
    private boolean isStartCheck;
    /**
     * isFinish makes goConfigure and configureFail run their navigation at most once per visible
     * session, and also stops the send retry loop. isSendInfoSuccess is set when the device
     * replies OK or when the network drops after data was sent.
     */
    private boolean isFinish, isSendInfoSuccess;
    private String currentUUID, landerelName;
    private String routerMac;
    /**
     * Name of the worker HandlerThread.
     */
    private final String TAG_HANDLER_ACTION = "com.telledex.tvguophoneapp.softap";
    /**
     * Message codes shared by handler and workHandler; each code is only sent to the handler whose
     * switch handles it.
     */
    private final int TAG_START_AP_CONFIGURE = 1001;
    private final int TAG_SWITCH_WIFI_TO_TARGET = 1002;
    private final int TAG_ENSURE_CONNECTION = 1003;
    private final int TAG_STEP_ONE = 1004;
    private final int TAG_CONFIGUE_FAILED = 1007;
    private final int TAG_CONFIGUE_SUCCESS = 1008;
    private final int TAG_SEND_INFO = 1009;
    private final int TAG_CONNECT_TARGET_WIFI = 1010;
    private final int TAG_CONNECT_DEVICE_WIFI = 1011;
    private final int TAG_GET_LANDEREL_INFO = 1012;
    private final int TAG_START_ANIM = 1013;

    /**
     * -1 means no result yet, 1 success, 0 failure; onRestart replays the recorded result if
     * navigation was skipped while in the background.
     */
    private int configureResultTag = -1;
    /**
     * True on API 23 and up, which selects isHighWifiConnected instead of isWifiConnected for
     * every connection check.
     */
    private boolean isHigthVersion = false;
    /**
     * Becomes true only inside the backend callback; it stops getConfigLanderelInfo from
     * rescheduling itself.
     */
    private boolean isGetLanderelInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_new_detail);

        // initView must run first because initData writes to tvTitle.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvConfigureState = (TextView) findViewById(R.id.tvConfigureState);
        tvConfigureInfo = (TextView) findViewById(R.id.tvConfigureInfo);
        ivEarth = (ImageView) findViewById(R.id.ivEarth);
        ivSatellite = (ImageView) findViewById(R.id.ivSatellite);
        llConfigOne = (LinearLayout) findViewById(R.id.llConfigOne);
        llErrorCode3 = (LinearLayout) findViewById(R.id.llErrorCode3);
        tvNotice1 = (TextView) findViewById(R.id.tvNotice1);
        tvNotice2 = (TextView) findViewById(R.id.tvNotice2);
        tvNotice3 = (TextView) findViewById(R.id.tvNotice3);
        ivArrow1 = (ImageView) findViewById(R.id.ivArrow1);
        ivArrow2 = (ImageView) findViewById(R.id.ivArrow2);
    }


    private void initData() {
        // Global config values are reset so that results left from an earlier run cannot be
        // mistaken for this one.
        Constants.LANDEREL_IP = "";
        Constants.LANDEREL_YBID = "";
        Constants.CONFIG_UUID = "";
        Constants.CONFIG_NAME = "";

        // The router MAC is captured while the phone is still on the target network; the phone
        // later moves to the device AP.
        routerMac = Utils.getConnectedWifiMacAddress();
        tvTitle.setText(getString(R.string.add_device));
        smartConfigListener = new SmartConfigListener();
        // The callback is registered before the server starts so that an early onDongleAPConfig is
        // not lost.
        SmartConfig.getInstance().registerCallback(smartConfigListener);
        SmartConfig.getInstance().startServer();
        startConfigTime = System.currentTimeMillis();
        // The start time is stored as a decimal string, e.g. 1700000000000 becomes
        // "1700000000000".
        PreferenceUtil.getmInstance().saveTimeClick(startConfigTime + "");
        if (Utils.getSDKVersion() >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            isHigthVersion = true;
        } else {
            isHigthVersion = false;
        }
        Intent intent = getIntent();
        mConfigTargetAP = intent.getParcelableExtra("connected_ap");
        mConfigDeviceAP = intent.getParcelableExtra("device_ap");

        //手机连接电视果AP时使用默认密码
        mConfigDeviceAP.password = DEVICE_AP_PWD;
        // The device AP always uses the fixed password and secure type 2, whatever the caller
        // passed in.
        mConfigDeviceAP.secureType = 2;

        // A clientIP of -1 means the caller had none, so the phone's current IP is used; it is
        // later sent to the device as clientIp.
        if (mConfigTargetAP.clientIP == -1) {
            // 没有clientIP时从当前连接获取
            mConfigTargetAP.clientIP = wifiToolManager.getWifiManager().getConnectionInfo().getIpAddress();
        }

        // The worker thread is started before any message is posted, because the message at 300 ms
        // leads to workHandler.sendEmptyMessage.
        mWorkThread = new HandlerThread(TAG_HANDLER_ACTION);
        mWorkThread.start();
        workHandler = new WorkHandler(mWorkThread.getLooper());

        // Timeline from launch: animation at 100 ms, AP configuration at 300 ms, second screen and
        // backend polling at 20 s, and forced failure at 90 s unless success has already set
        // isFinish.
        handler.sendEmptyMessageDelayed(TAG_START_ANIM, 100);
        handler.sendEmptyMessageDelayed(TAG_START_AP_CONFIGURE, 300);
        handler.sendEmptyMessageDelayed(TAG_STEP_ONE, 20000);
        handler.sendEmptyMessageDelayed(TAG_CONFIGUE_FAILED, 90000);

        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        // Mode "2" tags this flow's pingbacks; smartConfigComplete and goConfirmDialog use the
        // same mode.
        behaviorPingBackInfo.setMode("2");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("setwifi_loading", behaviorPingBackInfo);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        llErrorCode3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The global flag is set before any branch, so it is raised even for clicks that match no
        // case.
        MyApplicationLike.getmInstance().appGlobalManager.isClearPwd = true;
        switch (v.getId()) {
            case R.id.ivBack:
                goConfirmDialog();
                break;
            case R.id.llErrorCode3:
                // Opens the manual setup screen and closes this one; onDestroy then stops the
                // server and the threads.
                startActivity(new Intent(this, ConfigureActivity.class));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("softap_connecting_softap");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it touches views; green_one marks notice three as the
     * current step.
     */
    private void changeToSecondState() {
        tvConfigureState.setText(getString(R.string.config_notice_08));
        tvConfigureInfo.setVisibility(View.GONE);
        ivArrow1.setVisibility(View.GONE);
        ivArrow2.setVisibility(View.GONE);
        tvNotice3.setTextColor(getResources().getColor(R.color.green_one));
        tvNotice1.setText(getResources().getString(R.string.config_notice_06));
        tvNotice2.setText(getResources().getString(R.string.config_notice_04));
        tvNotice3.setText(getResources().getString(R.string.config_notice_05));

        llConfigOne.setVisibility(View.VISIBLE);

        // This queued poll is removed at once by removeMessages inside the direct call that
        // TAG_STEP_ONE makes next, so only one request goes out first.
        handler.sendEmptyMessage(TAG_GET_LANDEREL_INFO);
    }

    private void getConfigLanderelInfo() {
        // The MAC can be empty if it was read while not connected, so it is read again before each
        // poll.
        if (Utils.isEmptyOrNull(routerMac)) {
            routerMac = Utils.getConnectedWifiMacAddress();
        }
        LogUtil.e(TAG, "轮询后台========" + routerMac);
        // The request is asynchronous, and onResponse runs later on the callback thread Retrofit
        // uses.
        ApiServiceManager.getmInstance().getConfigLanderelInfo(routerMac, new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only a successful response with a body is parsed; failures are only logged,
                    // and the poll simply runs again.
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        String data = response.body().string();
                        LogUtil.e(TAG, "data=====" + data);
                        if (Utils.isGetLanderelInfo(data)) {
                            isGetLanderelInfo = true;
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_found");
                            // Stops the 2 s polling cycle once the backend reports the device.
                            handler.removeMessages(TAG_GET_LANDEREL_INFO);
                            // In hotel mode success is accepted at once; otherwise NetPing first
                            // pings Constants.LANDEREL_IP and reports failure if the ping fails.
                            if (Constants.IS_HOTEL_MODE) {
                                goConfigure();
                            } else {
                                NetPing netPing = new NetPing();
                                netPing.execute();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(TAG, "t.getMessage=====" + t.getMessage());
            }
        });
        // The flag checked here reflects only responses that have already arrived, so one more
        // poll can be queued after a success; the removeMessages in onResponse cancels it.
        handler.removeMessages(TAG_GET_LANDEREL_INFO);
        if (!isGetLanderelInfo) {
            handler.sendEmptyMessageDelayed(TAG_GET_LANDEREL_INFO, 2000);
        }
    }

    /**
     * Created on the main thread during construction, so every message here runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_START_AP_CONFIGURE:
                    if(Constants.IS_HOTEL_MODE) {
                        LogUtil.e(TAG, "电视果APP正将SoftAP配置酒店电视果...");
                    }else {
                        LogUtil.e(TAG, "电视果APP正将SoftAP配置电视果...");
                    }
                    changeAPState(STATE_CONNECT_AP);
                    break;
                case TAG_SWITCH_WIFI_TO_TARGET:
                    changeAPState(STATE_CONNECT_TARGET_WIFI);
                    break;
                // Checked 200 ms after the polling thread saw the AP: if the phone is not on the
                // device SSID, the connect is retried; otherwise the flow moves to sending
                // credentials.
                case TAG_ENSURE_CONNECTION:
                    boolean isConnectd = false;
                    if (isHigthVersion) {
                        isConnectd = !wifiToolManager.isHighWifiConnected(mConfigDeviceAP.ssid);
                    } else {
                        isConnectd = !wifiToolManager.isWifiConnected(mConfigDeviceAP.ssid);
                    }
                    if (isConnectd) {
                        workHandler.sendEmptyMessage(TAG_CONNECT_DEVICE_WIFI);
                    } else {
                        changeAPState(STATE_SEND_INFO);
                    }
                    break;
                case TAG_STEP_ONE:
                    // changeToSecondState runs before the first poll so the status text is already
                    // on screen.
                    changeToSecondState();
                    getConfigLanderelInfo();
                    break;
                case TAG_CONFIGUE_FAILED:
                    // configureFail and goConfigure both return at once if isFinish is set, so
                    // late timers do nothing after a result.
                    configureFail();
                    break;
                case TAG_CONFIGUE_SUCCESS:
                    goConfigure();
                    break;
                case TAG_GET_LANDEREL_INFO:
                    getConfigLanderelInfo();
                    break;
                case TAG_START_ANIM:
                    // Both images are loaded at fixed pixel sizes from assets, and only the
                    // satellite gets the extra animation.
                    Utils.loadReApng(ivSatellite, 356, 356, "assets://apng/ic_satellite.png", 0, false);
                    Utils.startAnimOne(ivSatellite);
                    Utils.loadReApng(ivEarth, 410, 410, "assets://apng/ic_earth.png", 0, false);
                    break;
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e(TAG, "onRestart()-------------------");
        isFinish = false;
        // goConfigure and configureFail set configureResultTag but skip navigation while
        // Utils.isBackground() is true. Clearing isFinish here lets the stored result navigate now
        // that the screen is back.
        if (configureResultTag == 1) {
            goConfigure();
        } else if (configureResultTag == 0) {
            configureFail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for soft-AP Wi-Fi changes, which reach onNetChange.
        controlPointManager.addSoftApWifiChangeListener(this);
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return false;
    }

    /**
     * Example: STATE_CONNECT_AP to STATE_SEND_INFO clears mInfoHasSent and queues TAG_SEND_INFO on
     * the worker; a repeat call with STATE_SEND_INFO returns without queueing anything.
     */
    private void changeAPState(int changeStartus) {
        if (mAPState == changeStartus) {
            return;
        }
        mAPState = changeStartus;
        switch (mAPState) {
            case STATE_CONNECT_AP:
                LogUtil.e(TAG, "连电视果AP------------------------");
                workHandler.sendEmptyMessage(TAG_CONNECT_DEVICE_WIFI);
                break;
            case STATE_SEND_INFO:
                LogUtil.e(TAG, "向电视果发送Wifi信息----------------");
                mInfoHasSent = false;
                workHandler.sendEmptyMessage(TAG_SEND_INFO);
                break;
            case STATE_CONNECT_TARGET_WIFI:
                LogUtil.e(TAG, "回连目标wifi-------------------");
                workHandler.sendEmptyMessage(TAG_CONNECT_TARGET_WIFI);
                break;
        }
    }

    @Override
    public void onNetChange(final NetworkInfo.DetailedState detailedState) {
        super.onNetChange(detailedState);
        LogUtil.e(TAG, "状态===========" + mAPState);
        // Only CONNECTED and DISCONNECTED are acted on, and only in the connect or send states;
        // STATE_INIT ignores all changes.
        if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
            LogUtil.e(TAG, "--------连上WIFI--------");
            if (mAPState == STATE_CONNECT_AP) {
                if (wifiToolManager.isEqualSSID(mConfigDeviceAP.ssid)) {
                    LogUtil.e(TAG, "------------连接电视果AP成功----------");
                    // Pending reconnects are dropped, and the polling thread confirms the link
                    // before credentials are sent.
                    workHandler.removeMessages(TAG_CONNECT_DEVICE_WIFI);
                    isStartCheck = true;
                    checkDeviceConnectionLooper();
                } else {
                    LogUtil.e(TAG, "------------连接电视果AP失败继续连----------");
                    // The phone joined some other network, so connecting to the device AP is tried
                    // again at once.
                    workHandler.sendEmptyMessage(TAG_CONNECT_DEVICE_WIFI);
                }
            } else if (mAPState == STATE_CONNECT_TARGET_WIFI) {
                if (wifiToolManager.isEqualSSID(mConfigTargetAP.ssid)) {
                    LogUtil.e(TAG, "------------连接目标AP成功----------");
                    // Reaching the target network ends the state machine's active work; success
                    // still has to come from a callback or the backend poll.
                    workHandler.removeMessages(TAG_CONNECT_TARGET_WIFI);
                } else {
                    LogUtil.e(TAG, "------------连接目标AP失败继续连----------");
                    workHandler.sendEmptyMessage(TAG_CONNECT_TARGET_WIFI);
                }
            }
        } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
            if (mAPState == STATE_CONNECT_AP) {
                LogUtil.e(TAG, "---------连接电视果AP----------");
                // After a drop, a reconnect is retried after 10 s.
                workHandler.sendEmptyMessageDelayed(TAG_CONNECT_DEVICE_WIFI, 10000);
            } else if (mAPState == STATE_CONNECT_TARGET_WIFI) {
                LogUtil.e(TAG, "---------连接目标AP----------");
                workHandler.sendEmptyMessageDelayed(TAG_CONNECT_TARGET_WIFI, 10000);
            } else if (mAPState == STATE_SEND_INFO) {
                // A drop while sending stops the retry loop. If a line was already written, the
                // device is taken to be switching networks, so the phone rejoins the target;
                // otherwise it goes back to the device AP.
                workHandler.removeMessages(TAG_SEND_INFO);
                if (mInfoHasSent) {
                    isSendInfoSuccess = true;
                    LogUtil.e(TAG, "---------发送信息成功切换到目标WIFI----------");
                    changeAPState(STATE_CONNECT_TARGET_WIFI);
                } else {
                    LogUtil.e(TAG, "---------发送信息失败切换到电视果AP----------");
                    changeAPState(STATE_CONNECT_AP);
                }
            }
        }
    }

    // 一直循环查询是否连接上电视果
    private void checkDeviceConnectionLooper() {
        // A plain thread is used so the 500 ms sleep loop does not block the main or worker
        // handlers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "---------------发送信息给电视果----------------");
                while (isStartCheck) {
                    LogUtil.e(TAG, "----------准备发送-----------");
                    boolean isConn = false;
                    if (isHigthVersion) {
                        isConn = wifiToolManager.isHighWifiConnected(mConfigDeviceAP.ssid);
                    } else {
                        isConn = wifiToolManager.isWifiConnected(mConfigDeviceAP.ssid);
                    }
                    // The first successful check ends the loop; it runs until then or until
                    // onDestroy clears isStartCheck.
                    if (isConn) {
                        isStartCheck = false;
                        LogUtil.e(TAG, "----------发送-----------");
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        DhcpInfo info = wifiManager.getDhcpInfo();
                        // The device's address is the DHCP gateway of the AP network, and the port
                        // is fixed at 4900; sendInfoToDevice connects there.
                        mConfigDeviceAP.clientIP = info.ipAddress;
                        mConfigDeviceAP.serverIP = info.gateway;
                        mConfigDeviceAP.serverPort = 4900;
                        // The 200 ms delay lets the main thread check the connection once more
                        // before sending starts.
                        handler.sendEmptyMessageDelayed(TAG_ENSURE_CONNECTION, 200);
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on mWorkThread, so connectAP and the blocking socket work stay off the UI thread.
     */
    class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_CONNECT_DEVICE_WIFI:
                    wifiToolManager.connectAP(mConfigDeviceAP);
                    break;
                case TAG_SEND_INFO:
                    sendInfoToDevice();
                    break;
                case TAG_CONNECT_TARGET_WIFI:
                    wifiToolManager.connectAP(mConfigTargetAP);
                    break;
            }
        }
    }

    private void sendInfoToDevice() {
        // Cleared on each attempt; the retry decision at the end of this method reads it.
        isSendInfoSuccess = false;
        // serverIP comes from the polling thread's DHCP read, while clientIp is the phone's IP on
        // the target network, which the device receives.
        String serverIp = Utils.long2ipv4Str(mConfigDeviceAP.serverIP);
        String clientIp = Utils.long2ipv4Str(mConfigTargetAP.clientIP);
        int serverPort = mConfigDeviceAP.serverPort;
        Socket socket = new Socket();
        BufferedReader mBufferedReader = null;
        PrintWriter mPrintWriter = null;
        String result = null;
        try {
            InetAddress addr = InetAddress.getByName(serverIp);
            SocketAddress socketAddr = new InetSocketAddress(addr, serverPort);
            // Fails with an exception after 3000 ms, which skips to the retry logic below.
            socket.connect(socketAddr, SOCKET_CONNECT_TIMEOUT);

            mPrintWriter = new PrintWriter(socket.getOutputStream());
            // Lengths are byte counts in the default charset (UTF-8 on Android), so a
            // two-character SSID of CJK characters gives 6.
            int ssidLength = mConfigTargetAP.ssid.getBytes().length;
            int passwordLength = mConfigTargetAP.password.getBytes().length;
            if (mConfigTargetAP.secureType == -1) {
                // An unknown secure type is filled in from the password: empty gives 0, anything
                // else gives 2.
                mConfigTargetAP.secureType = TextUtils.isEmpty(mConfigTargetAP.password) ? 0 : 2;
            }
            int securityType = mConfigTargetAP.secureType;
            String wifiInfo = null;
            if(Constants.IS_HOTEL_MODE) {
                wifiInfo = "WifiInfo " + securityType + " " + ssidLength + " " + passwordLength
                        + " " + mConfigTargetAP.ssid + " " + mConfigTargetAP.password + " " + clientIp + " " + "Captive";
            }else {
                wifiInfo = "WifiInfo " + securityType + " " + ssidLength + " " + passwordLength
                        + " " + mConfigTargetAP.ssid + " " + mConfigTargetAP.password + " " + clientIp;
            }
            LogUtil.e(TAG, "sendwifiInfo============ " + mConfigTargetAP.ssid);
            mPrintWriter.println(wifiInfo);
            mPrintWriter.flush();
            // Set right after the flush, before any reply, so a later network drop counts as
            // delivered in onNetChange.
            mInfoHasSent = true;
            // The reply read waits at most 5000 ms; a timeout throws, and the retry logic runs.
            socket.setSoTimeout(5000);
            mBufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            result = mBufferedReader.readLine();
            LogUtil.e(TAG, "result====" + result);
            // 接收到OK连接超时取消
            if (result != null && result.equals("OK")) {
                isSendInfoSuccess = true;
                workHandler.removeMessages(TAG_SEND_INFO);
                // An OK reply leads straight to rejoining the target network without waiting for a
                // disconnect.
                handler.sendEmptyMessage(TAG_SWITCH_WIFI_TO_TARGET);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "e====" + e.toString());
            e.printStackTrace();
        } finally {
            try {
                // Streams and the socket are closed on every path; a close error is only printed.
                if (mPrintWriter != null) {
                    mPrintWriter.close();
                }
                if (mBufferedReader != null) {
                    mBufferedReader.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without an OK, the send is retried unless the flow has finished or a disconnect already
        // marked success. The delay is 2000 ms after a line was written and 100 ms when the
        // connect itself failed.
        if (result == null || !(result.equals("OK"))) {
            if ((!isSendInfoSuccess) && !isFinish) {
                workHandler.sendEmptyMessageDelayed(TAG_SEND_INFO, mInfoHasSent ? 2000 : 100);
            }
        }
    }

    @Override
    public void onDeviceAdded(final Device device) {
        super.onDeviceAdded(device);
        LogUtil.e(TAG, "Add设备uuid:  " + device.getUUID());
        LogUtil.e(TAG, "Add设备name:  " + device.getFriendlyName());
        LogUtil.e(TAG, "Add设备IP" + device.getmLinkedIp());
        LogUtil.e(TAG, "手机当前连网IP" + Utils.getWIFILocalIpAdress());
        LogUtil.e(TAG, "时间" + ((System.currentTimeMillis() - startConfigTime) > device.getmLinkedIpTime()));

        // Only a device reporting the phone's current local IP counts, and only when the time
        // since start exceeds the device's getmLinkedIpTime value; success is reported with source
        // "2".
        if (device.getmLinkedIp() != null && device.getmLinkedIp().equalsIgnoreCase(Utils.getWIFILocalIpAdress())) {
            if ((System.currentTimeMillis() - startConfigTime) > device.getmLinkedIpTime()) {
                LogUtil.e(TAG, "222连接成功了uuid:  " + device.getUUID() + "  name:  " + device.getFriendlyName());
                smartConfigComplete(device.getUUID(), device.getFriendlyName(), "2");
            }
        }
    }

    /**
     * The SmartConfig server path reports success with source "1".
     */
    private class SmartConfigListener implements ISmartConfigListener {
        @Override
        public void onDongleAPConfig(final String uuid, final String name) {
            LogUtil.e(TAG, "1111连接成功了uuid:  " + uuid + "  name:  " + name);
            smartConfigComplete(uuid, name, "1");
        }

    }

    /**
     * Synchronized so that completions from the SmartConfig callback and from device discovery run
     * one at a time. An empty uuid or name is ignored.
     */
    private synchronized void smartConfigComplete(final String uuid, final String name, String s1) {
        if (Utils.isEmpty(uuid) || Utils.isEmpty(name)) {
            return;
        }
        // Resetting the state stops onNetChange from starting more connects or sends.
        mAPState = STATE_INIT;
        landerelName = name;
        currentUUID = uuid;
        if(Constants.IS_HOTEL_MODE) {
            LogUtil.e(TAG, "SoftAP配置AP隔离网络成功-------------------------");
        }else {
            LogUtil.e(TAG, "SoftAP配置电视果网络成功--------------------------");
        }
        // Navigation is posted to the main thread because this can run on a callback thread.
        handler.sendEmptyMessage(TAG_CONFIGUE_SUCCESS);
        long endSmartConfig = System.currentTimeMillis();
        // Elapsed time is reported in whole seconds, e.g. 45,300 ms gives tm "45".
        int tm = (int) ((endSmartConfig - startConfigTime) / 1000);
        LogUtil.d("KPI", "smart_config_time_" + (endSmartConfig - startConfigTime));
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setTm(tm + "");
        behaviorPingBackInfo.setS1(s1);
        behaviorPingBackInfo.setMode("2");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_suc", behaviorPingBackInfo);
    }

    private void goConfigure() {
        if (isFinish) {
            return;
        }
        isFinish = true;
        Intent intent;
        configureResultTag = 1;
        // The result is published to globals before the background check, so it is set even when
        // navigation waits for onRestart.
        Constants.CONFIG_UUID = currentUUID;
        Constants.CONFIG_NAME = landerelName;
        if (!Utils.isBackground()) {
            if(Constants.IS_HOTEL_MODE) {
                if(!Utils.isEmptyOrNull(currentUUID)) {
                    PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
                }
                intent = new Intent(ConfigureAPAnimActivity.this, ConfigureSuccess2Activity.class);
            }else {
                // The new device becomes the cast target only when no control device exists; in
                // hotel mode it always does when the UUID is non-empty.
                if(Utils.getControlDevice() == null) {//只有初始选中的设备为空时才绑定当前设备
                    PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);//将最新配置的设备设为主设备
                }
                // The first completed setup shows the guide, and the flag is cleared afterwards so
                // later setups show the success screen.
                if (PreferenceUtil.getmInstance().isFirstConfigure()) {
                    intent = new Intent(ConfigureAPAnimActivity.this, CourseGuideOneActivity.class);
                } else {
                    intent = new Intent(ConfigureAPAnimActivity.this, ConfigureSuccess1Activity.class);
                }
                PreferenceUtil.getmInstance().setIsFirstConfigure(false);
            }
            startActivity(intent);
            finish();
        }
    }

    private void configureFail() {
        if (isFinish) {
            return;
        }
        isFinish = true;
        configureResultTag = 0;
        if (!Utils.isBackground()) {
            Intent intent = new Intent(ConfigureAPAnimActivity.this, ConfigureNewFailedActivity.class);
            // The target network is handed to the failure screen, presumably so it can retry;
            // configureMode 0 goes with it.
            intent.putExtra("configureMode", 0);
            intent.putExtra("connected_ap", mConfigTargetAP);
            startActivity(intent);
            finish();
        }
    }

    private class NetPing extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // The ping runs on the AsyncTask background thread; only failure affects the flow, by
            // posting TAG_CONFIGUE_FAILED to the main handler.
            boolean isPing = Utils.pingIP(Constants.LANDEREL_IP);
            LogUtil.e(TAG, "IP==" + Constants.LANDEREL_IP + "  ping==" + isPing);
            if (isPing) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_ping");
            } else {
                handler.sendEmptyMessage(TAG_CONFIGUE_FAILED);
            }
            return null;
        }
    }

    @Override
    public boolean isRemoveResultListener() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goConfirmDialog();
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void goConfirmDialog() {
        CommonDialogManager.getInstance().showNoTitleDialog(ConfigureAPAnimActivity.this, getString(R.string.config_notice_19), 2, getString(R.string.cancel), getString(R.string.ok), new DialogOnClickInterface() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tvOk:
                        // Only the OK button leaves; it opens the add-device screen and closes
                        // this one.
                        startActivity(new Intent(ConfigureAPAnimActivity.this, AddLanderelActivity.class));
                        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                        behaviorPingBackInfo.setMode("2");
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_quit", behaviorPingBackInfo);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LogUtil.e(TAG, "-----------------------------------onDestroy()");
            // Flags are set first so any running polling thread or send retry stops at its next
            // check.
            isFinish = true;
            isStartCheck = false;
            configureResultTag = -1;
            smartConfigListener = null;
            controlPointManager.removeSoftApWifiChangeListener();
            // The server is stopped and the callback cleared so no SmartConfig event reaches this
            // activity after it is gone.
            SmartConfig.getInstance().stopServer();
            SmartConfig.getInstance().registerCallback(null);
            // Pending messages on both handlers are dropped before the worker looper quits, which
            // also cancels the 90 s failure timer.
            workHandler.removeCallbacksAndMessages(null);
            mWorkThread.quit();
            handler.removeCallbacksAndMessages(null);

            // The animated images are cleared and their bitmaps released, and the fields are
            // nulled so the null checks skip them on a second call.
            if (ivSatellite != null) {
                ivSatellite.clearAnimation();
                PictureUtils.recycleImage(ivSatellite);
                ivSatellite = null;
            }
            if (ivEarth != null) {
                ivEarth.clearAnimation();
                PictureUtils.recycleImage(ivEarth);
                ivEarth = null;
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
