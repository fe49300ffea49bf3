/*
 * Runs a soft-AP network setup: the phone joins the device's own hotspot, sends it the router's
 * SSID, password and a phone IP, then rejoins the router and waits for the device to report in. A
 * main-thread handler drives timed steps: animation at 100 ms, joining the device AP at 300 ms,
 * backend polling from 20 s, and failure at 90 s. A WorkHandler on its own HandlerThread does the
 * blocking Wi-Fi joins and sends. mAPState chooses what onNetChange does on each connect or
 * disconnect. Success can come from the SmartConfig callback, a discovered device whose linked IP
 * matches the phone, or, in hotel mode, backend polling; isFinish lets only the first outcome
 * navigate away.
 */
package module.config.activity;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telledex.smartconfig.ISmartConfigListener;
import com.telledex.smartconfig.SmartConfig;

import common.base.activity.BaseActivity;
import common.manager.APManager;
import common.manager.ApiServiceManager;
import common.manager.AppGlobalManager;
import common.manager.CommonDialogManager;
import common.manager.WifiToolManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.HasTitleDialog;

import entry.MyApplicationLike;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import module.config.model.AccessPoint;
import module.config.model.WifiInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;

import okhttp3.ResponseBody;

import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.CoAP;
import org.eclipse.californium.core.coap.Request;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import tv.landerel.androidphone.R;

public class ConfigAPAnimActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the device AP password only when that AP is secured and isCMQLinkAP is false; see
     * initData.
     */
    private final String DEVICE_AP_PWD = "12345678";

    /**
     * Steps of the soft-AP flow held in mAPState; smartConfigComplete resets it to STATE_INIT so
     * later Wi-Fi events and retries stop.
     */
    private final int STATE_INIT = 0;
    private final int STATE_CONNECT_AP = 1;
    private final int STATE_SEND_INFO = 2;
    private final int STATE_CONNECT_TARGET_WIFI = 3;

    private ImageView ivSatellite,ivEarth;
    private TextView tvConfigureState,tvConfigureInfo,tvNotice1,tvNotice2,tvNotice3,tvTitle;
    private ImageView ivArrow1, ivArrow2, ivBack;
    private LinearLayout llConfigOne,llErrorCode3;

    private Handler workHandler;
    private ISmartConfigListener smartConfigListener = null;

    private WifiToolManager wifiToolManager;
    /**
     * Captured in initData while the phone is still on the router, before it joins the device AP;
     * polling re-reads it if it is empty.
     */
    private String routerMac;
    /** 配网用路由器AP及电视果AP **/
    private AccessPoint mConfigTargetAP, mConfigDeviceAP;
    /**
     * Phone address compared with a device's linked IP in checkDevice and sent in the CoAP
     * payload.
     */
    private String mPhoneIp;
    /**
     * Start time in milliseconds, the base for elapsed-time checks in checkDevice and the seconds
     * value reported by smartConfigComplete.
     */
    private long startConfigTime;

    private int mAPState = STATE_INIT;
    private static final int REQUEST_CODE_SYSTEM_ALERT_WINDOW = 100;


    /**
     * Name of the HandlerThread that runs WorkHandler.
     */
    private final String TAG_HANDLER_ACTION = "module.config.activity.softap";
    /**
     * Codes 1009 to 1011 go to workHandler; the others go to the main-thread handler.
     */
    private final int TAG_START_AP_CONFIGURE = 1001;
    private final int TAG_SWITCH_WIFI_TO_TARGET = 1002;
    private final int TAG_ENSURE_CONNECTION = 1003;
    private final int TAG_STEP_ONE = 1004;
    private final int TAG_CONFIGURE_FAILED = 1007;
    private final int TAG_CONFIGURE_SUCCESS = 1008;
    private final int TAG_SEND_INFO = 1009;
    private final int TAG_CONNECT_TARGET_WIFI = 1010;
    private final int TAG_CONNECT_DEVICE_WIFI = 1011;
    private final int TAG_GET_TVG_INFO = 1012;
    private final int TAG_START_ANIM = 1013;

    /**
     * Outcome of the run: -1 none, 1 success, 0 failure; onRestart replays it when navigation was
     * skipped while the app was in the background.
     */
    private int configureResultTag = -1;
    private String tm, tvgName, currentUUID;
    /**
     * isFinish lets only the first outcome act and stops send retries; isStartCheck keeps the
     * connection polling thread running.
     */
    private boolean isHighVersion = false,isFinish, isStartCheck;
    private HandlerThread mWorkThread;
    /**
     * Set on the work thread by the send methods and read on the main thread by onNetChange when
     * the device AP drops.
     */
    private boolean isSendInfoSuccess = false;
    /**
     * Once true, getConfigLanderelInfo stops rescheduling itself.
     */
    private boolean isGetTvgInfo = false;
    private HasTitleDialog hasTitleDialog = null;

    @Override
    public boolean isAddWifiChangeListener() {
        return false;
    }

    @Override
    public boolean isRemoveResultListener() {
        return false;
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_new_anim);
        initView();
        initAction();

        // Runs 500 ms after creation. Below API 23, or when overlay permission is already granted,
        // setup starts at once. Otherwise a dialog appears: the left and close buttons start setup
        // directly, and the right button opens the overlay settings, after which onActivityResult
        // starts it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //创建一个悬浮的权限提示
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(ConfigAPAnimActivity.this)) {
                    initData();
                } else {
                    hasTitleDialog = new HasTitleDialog(ConfigAPAnimActivity.this, R.style.MyDialog, 2, "开启应用的悬浮窗权限",
                            "用于配网、快捷控制电视果功能", "以后再说", "同意", new BaseDialog.DialogCallback() {

                        @Override
                        public void onLeftClick(View v) {
                            super.onLeftClick(v);
                            initData();
                            if (hasTitleDialog != null) {
                                hasTitleDialog.dismiss();
                            }
                        }

                        @Override
                        public void onRightClick(View v) {
                            super.onRightClick(v);
                            Intent intent2 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent2, REQUEST_CODE_SYSTEM_ALERT_WINDOW);
                            if (hasTitleDialog != null) {
                                hasTitleDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCloseClick(View v) {
                            super.onCloseClick(v);
                            initData();
                            if (hasTitleDialog != null) {
                                hasTitleDialog.dismiss();
                            }
                        }
                    });
                    hasTitleDialog.show();
                }
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //SDK在23以上，从悬浮窗权限页返回后，无论是否开启都开始配网
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || REQUEST_CODE_SYSTEM_ALERT_WINDOW != requestCode) {
                    return;
                }
                initData();
            }
        }, 500);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvConfigureState = findViewById(R.id.tvConfigureState);
        tvConfigureInfo = findViewById(R.id.tvConfigureInfo);
        ivEarth = findViewById(R.id.ivEarth);
        ivSatellite = findViewById(R.id.ivSatellite);

        llConfigOne = findViewById(R.id.llConfigOne);
        llErrorCode3 = findViewById(R.id.llErrorCode3);



        tvNotice1 = findViewById(R.id.tvNotice1);
        tvNotice2 = findViewById(R.id.tvNotice2);
        tvNotice3 = findViewById(R.id.tvNotice3);

        ivArrow1 = findViewById(R.id.ivArrow1);
        ivArrow2 = findViewById(R.id.ivArrow2);


    }

    /**
     * Prepares one setup run: clears the global device IP, id and name, starts the SmartConfig
     * server, reads both access points from the intent, fixes the device AP credentials, resolves
     * the phone IP and starts the work thread before queuing the timed steps.
     */
    private void initData() {
        AppGlobalManager.tvgIp = "";
        AppGlobalManager.tvgYbid = "";
        AppGlobalManager.configName = "";

        wifiToolManager = WifiToolManager.getInstance();
        routerMac = Utils.getConnectedWifiMacAddress();

        tvTitle.setText(getString(R.string.add_tvg));

        smartConfigListener = new SmartConfigListener();
        // Registers the callback and starts the server; onDestroy stops the server and clears the
        // callback.
        SmartConfig.getInstance().registerCallback(smartConfigListener);
        SmartConfig.getInstance().startServer();

        startConfigTime = System.currentTimeMillis();
        PreferenceUtil.getmInstance().saveTimeClick(startConfigTime + "");

        // Chooses which connectivity check is used from API 23 onward, in the polling loop and in
        // TAG_ENSURE_CONNECTION.
        if (Utils.getSDKVersion() >= Build.VERSION_CODES.M) {
            isHighVersion = true;
        } else {
            isHighVersion = false;
        }

        Intent intent = getIntent();
        // Both extras are required; a missing landerel_ap would throw on the next statement.
        mConfigTargetAP = intent.getParcelableExtra("target_ap");
        mConfigDeviceAP = intent.getParcelableExtra("landerel_ap");

        // A secured, non-CMQLink device AP gets the fixed password and secureType 2. Any CMQLink
        // AP, or an open AP, gets an empty password.
        if (mConfigDeviceAP.secureType != 0 && !APManager.getInstance().isCMQLinkAP(mConfigDeviceAP.ssid)) {
            mConfigDeviceAP.password = DEVICE_AP_PWD;
            mConfigDeviceAP.secureType = 2;
        } else {
            mConfigDeviceAP.password = "";
        }

        LogUtil.e("ssid=" + mConfigTargetAP.ssid + " pwd=" + mConfigDeviceAP.password);

        // A clientIP of -1 means unknown, so the IP of the current connection, which is still the
        // router, is used instead.
        if (mConfigTargetAP.clientIP == -1L) {
            mConfigTargetAP.clientIP = wifiToolManager.getWifiManager().getConnectionInfo().getIpAddress();
        }
        mPhoneIp = Utils.getWIFILocalIpAdress();
        // Falls back to the target AP's client IP when the local address cannot be read or does
        // not parse as an IP.
        if (mPhoneIp == null || !Utils.isIp(mPhoneIp)) {
            mPhoneIp = Utils.long2ipv4Str(mConfigTargetAP.clientIP);
        }
        mWorkThread = new HandlerThread(TAG_HANDLER_ACTION);
        mWorkThread.start();
        // Created before the timed messages are queued, because TAG_START_AP_CONFIGURE, 300 ms
        // later, reaches changeAPState, which posts to workHandler.
        workHandler = new WorkHandler(mWorkThread.getLooper());

        // 启动动画
        handler.sendEmptyMessageDelayed(TAG_START_ANIM, 100);
        // 连接到电视果热点
        handler.sendEmptyMessageDelayed(TAG_START_AP_CONFIGURE, 300);
        // 切换到第二步并开始轮询后台
        handler.sendEmptyMessageDelayed(TAG_STEP_ONE, 20000);
        //如果1分30秒之内没成功则失败
        handler.sendEmptyMessageDelayed(TAG_CONFIGURE_FAILED, 90 * 1000);

        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setMode("2");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("setwifi_loading", info);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        llErrorCode3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click, including back, sets the clear-password flag before the switch.
        MyApplicationLike.getmInstance().appInfo.setClearPwd(true);
        switch (v.getId()) {
            case R.id.iv_back:
                goConfirmDialog();
                break;
            // Error entry: opens ConfigLoginNewActivity with the device AP and ends this screen.
            case R.id.llErrorCode3:
                final Intent intent = new Intent(ConfigAPAnimActivity.this, ConfigLoginNewActivity.class);
                intent.putExtra("landerel_ap", mConfigDeviceAP);
                startActivity(intent);

                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("softap_connecting_softap");

                finish();
                break;
        }

    }

    /**
     * Runs when TAG_STEP_ONE fires at 20 s. It hides the arrows, shows the step panel with new
     * notices, and queues an immediate TAG_GET_TVG_INFO.
     */
    private void changeToSecondState(){
        tvConfigureState.setText(StringUtil.getString(R.string.config_notice_08));
        tvConfigureInfo.setVisibility(View.GONE);

        ivArrow1.setVisibility(View.GONE);
        ivArrow2.setVisibility(View.GONE);

        tvNotice3.setTextColor(StringUtil.getColor(R.color.green_one));

        tvNotice1.setText(StringUtil.getString(R.string.config_notice_06));
        tvNotice2.setText(StringUtil.getString(R.string.config_notice_04));
        tvNotice3.setText(StringUtil.getString(R.string.config_notice_05));

        llConfigOne.setVisibility(View.VISIBLE);

        // 开始轮询获取电视果信息
        handler.sendEmptyMessage(TAG_GET_TVG_INFO);
    }

    /**
     * Asks the backend, by router MAC, whether the device has appeared. The version flag is true
     * only when tvgRomVersion exceeds 611000. Each call ends by replacing any queued
     * TAG_GET_TVG_INFO with one 2 s later. For example, at the 20 s step, the message queued by
     * changeToSecondState is removed and only the 22 s poll stays. The response is asynchronous,
     * so a hit also removes the queued poll.
     */
    private void getConfigLanderelInfo() {
        if (Utils.isEmptyOrNull(routerMac)) {
            routerMac = Utils.getConnectedWifiMacAddress();
        }
        LogUtil.e("轮询后台========" + routerMac);
        ApiServiceManager.getmInstance().getConfigTvgInfo(routerMac, AppGlobalManager.tvgRomVersion > 611000, new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        String data = response.body().string();
                        LogUtil.e("data=====" + data);
                        // In hotel mode a hit completes setup directly; otherwise the device IP is
                        // pinged first.
                        if (Utils.isGetLanderelInfo(data)) {
                            isGetTvgInfo = true;
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_found");
                            handler.removeMessages(TAG_GET_TVG_INFO);
                            if (AppGlobalManager.isHotelMode) {
                                goConfigure();
                            } else {
                                new NetPing().execute();
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("e==" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e("t.getMessage=====" + t.getMessage());
            }
        });

        handler.removeMessages(TAG_GET_TVG_INFO);
        if (!isGetTvgInfo) {
            handler.sendEmptyMessageDelayed(TAG_GET_TVG_INFO, 2000);
        }
    }

    /**
     * Pings AppGlobalManager.tvgIp off the main thread. A failed ping triggers failure at once. A
     * successful ping only reports, so completion still depends on the other success paths or the
     * 90 s timeout.
     */
    private class NetPing extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // ping设备
            boolean isConnect = Utils.pingIP(AppGlobalManager.tvgIp);
            LogUtil.e("IP==" + AppGlobalManager.tvgIp + "  ping==" + isConnect);
            if (isConnect) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_ping");
            } else {
                handler.sendEmptyMessage(TAG_CONFIGURE_FAILED);
            }
            return null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("------------------onRestart()-----------------------");
        isFinish = false;
        if (configureResultTag == 1) {
            goConfigure();
        } else if (configureResultTag == 0) {
            configureFail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The soft-AP Wi-Fi listener is added on every resume and removed only in onDestroy.
        controlPointManager.addSoftApWifiChangeListener(this);
    }

    @Override
    public void onNetChange(int netType, NetworkInfo.DetailedState detailState) {
        super.onNetChange(netType, detailState);
        LogUtil.e("状态===========" + mAPState);
        if (detailState == NetworkInfo.DetailedState.CONNECTED) {
            LogUtil.e("--------连上WIFI--------");
            if (STATE_CONNECT_AP == mAPState) {
                if (wifiToolManager.isEqualSSID(mConfigDeviceAP.ssid)) {
                    LogUtil.e("------------连接电视果AP成功----------");
                    // Cancels queued join retries so they do not start another join once the
                    // device AP is reached.
                    workHandler.removeMessages(TAG_CONNECT_DEVICE_WIFI);
                    // 更新即将链接的WIFI
                    isStartCheck = true;
                    checkDeviceConnectionLooper();
                } else {
                    LogUtil.e("------------连接电视果AP失败继续连----------");
                    workHandler.sendEmptyMessage(TAG_CONNECT_DEVICE_WIFI);
                }
            } else if (STATE_CONNECT_TARGET_WIFI == mAPState) {
                if (wifiToolManager.isEqualSSID(mConfigTargetAP.ssid)) {
                    LogUtil.e("------------连接目标AP成功----------");
                    workHandler.removeMessages(TAG_CONNECT_TARGET_WIFI);
                } else {
                    LogUtil.e("------------连接目标AP失败继续连----------");
                    workHandler.sendEmptyMessage(TAG_CONNECT_TARGET_WIFI);
                }
            }

        } else if (detailState == NetworkInfo.DetailedState.DISCONNECTED) {
            if (STATE_CONNECT_AP == mAPState) {
                LogUtil.e("---------连接电视果AP----------");
                workHandler.sendEmptyMessageDelayed(TAG_CONNECT_DEVICE_WIFI, 10000);
            } else if (STATE_CONNECT_TARGET_WIFI == mAPState) {
                LogUtil.e("---------连接目标AP----------");
                workHandler.sendEmptyMessageDelayed(TAG_CONNECT_TARGET_WIFI, 10000);
            } else if (STATE_SEND_INFO == mAPState) {
                // Stops send retries before the state change, so nothing is sent to a hotspot that
                // is gone.
                workHandler.removeMessages(TAG_SEND_INFO);
                if (isSendInfoSuccess) {
                    LogUtil.e("---------发送信息成功切换到目标WIFI----------");
                    changeAPState(STATE_CONNECT_TARGET_WIFI);
                } else {
                    LogUtil.e("---------发送信息失败切换到电视果AP----------");
                    changeAPState(STATE_CONNECT_AP);
                }
            }
        }
    }

    /**
     * 等待连上电视果AP，记录DHCP信息后确认连接
     */
    private void checkDeviceConnectionLooper() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("---------------发送信息给电视果----------------");
                while (isStartCheck) {
                    LogUtil.e("----------准备发送-----------");
                    boolean connected = isHighVersion
                            ? wifiToolManager.isHighWifiConnected(mConfigDeviceAP.ssid)
                            : wifiToolManager.isWifiConnected(mConfigDeviceAP.ssid);
                    if (!connected) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            LogUtil.e("e==" + e.toString());
                            Thread.currentThread().interrupt();
                        }
                        continue;
                    }
                    isStartCheck = false;
                    LogUtil.e("----------发送-----------");
                    DhcpInfo dhcpInfo = ((WifiManager) getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
                    mConfigDeviceAP.clientIP = dhcpInfo.ipAddress;
                    mConfigDeviceAP.serverIP = dhcpInfo.gateway;
                    mConfigDeviceAP.serverPort = 4900;
                    handler.sendEmptyMessageDelayed(TAG_ENSURE_CONNECTION, 200);
                    break;
                }
            }
        }).start();
    }

    /**
     * Created during activity construction, so it runs on the main thread's looper; onDestroy
     * clears its queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_START_AP_CONFIGURE:
                    //先连接到电视果AP
                    if (AppGlobalManager.isHotelMode) {
                        LogUtil.e("电视果APP正将SoftAP配置酒店电视果...");
                    } else {
                        LogUtil.e("电视果APP正将SoftAP配置电视果...");
                    }
                    changeAPState(STATE_CONNECT_AP);
                    break;
                case TAG_SWITCH_WIFI_TO_TARGET:
                    changeAPState(STATE_CONNECT_TARGET_WIFI);
                    break;
                // Checks the connection again on the main thread. A confirmed link moves to
                // sending; a lost one goes back to joining.
                case TAG_ENSURE_CONNECTION:
                    //确认连上电视果了
                    if (isHighVersion) {
                        if (wifiToolManager.isHighWifiConnected(mConfigDeviceAP.ssid)) {
                            changeAPState(STATE_SEND_INFO);
                        } else {
                            workHandler.sendEmptyMessage(TAG_CONNECT_DEVICE_WIFI);
                        }
                    } else {
                        if (wifiToolManager.isWifiConnected(mConfigDeviceAP.ssid)) {
                            changeAPState(STATE_SEND_INFO);
                        } else {
                            workHandler.sendEmptyMessage(TAG_CONNECT_DEVICE_WIFI);
                        }
                    }
                    break;
                case TAG_STEP_ONE:
                    // 切换到第二步，轮询后台以发现电视果已进入局域网
                    changeToSecondState();
                    // The direct call right after changeToSecondState removes the poll that method
                    // just queued and schedules the next one.
                    getConfigLanderelInfo();
                    break;
                // Reached from the 90 s timer or from a failed NetPing.
                case TAG_CONFIGURE_FAILED:
                    configureFail();
                    break;
                case TAG_CONFIGURE_SUCCESS:
                    goConfigure();
                    break;
                case TAG_START_ANIM:
                    Utils.loadReApng(ivSatellite, 356, 356, "assets://apng/ic_satellite.png", 0, false);
                    Utils.startAnimOne(ivSatellite);
                    Utils.loadReApng(ivEarth, 410, 410, "assets://apng/ic_earth.png", 0, false);
                    break;
                case TAG_GET_TVG_INFO:
                    getConfigLanderelInfo();
                    break;
                default:
            }
        }
    };

    /**
     * 切换状态
     *
     * @param state
     */
    private void changeAPState(int state) {
        if (mAPState != state) {
            mAPState = state;
            switch (state) {
                case STATE_CONNECT_AP:
                    LogUtil.e("连电视果AP------------------------");
                    workHandler.sendEmptyMessage(TAG_CONNECT_DEVICE_WIFI);
                    break;
                case STATE_SEND_INFO:
                    LogUtil.e("向电视果发送Wifi信息----------------");
                    workHandler.sendEmptyMessage(TAG_SEND_INFO);
                    break;
                case STATE_CONNECT_TARGET_WIFI:
                    LogUtil.e("回连目标wifi-------------------");
                    workHandler.sendEmptyMessage(TAG_CONNECT_TARGET_WIFI);
                    break;
            }
        }
    }

    /**
     * Runs the blocking join and send work off the main thread. A join that reports success
     * removes duplicate queued joins. A failed join retries every 5 s only while mAPState still
     * matches, so a state change ends the loop.
     */
    class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_CONNECT_TARGET_WIFI:
                    if (wifiToolManager.connectTargetAP(mConfigTargetAP)) {
                        removeMessages(TAG_CONNECT_TARGET_WIFI);
                    } else {
                        if (mAPState == STATE_CONNECT_TARGET_WIFI) {
                            sendEmptyMessageDelayed(TAG_CONNECT_TARGET_WIFI, 5000);
                        }
                    }
                    break;
                case TAG_CONNECT_DEVICE_WIFI:
                    if (wifiToolManager.connectAP(mConfigDeviceAP)) {
                        removeMessages(TAG_CONNECT_DEVICE_WIFI);
                    } else {
                        if (mAPState == STATE_CONNECT_AP) {
                            sendEmptyMessageDelayed(TAG_CONNECT_DEVICE_WIFI, 5000);
                        }
                    }
                    break;
                case TAG_SEND_INFO:
                    // CMQLink APs get JSON over CoAP; other APs get one text line over TCP.
                    if (APManager.getInstance().isCMQLinkAP(mConfigDeviceAP.ssid)) {
                        sendWifiInfoByAndLink();
                    } else {
                        sendWifiInfoBySocket();
                    }
                    break;
                default:
            }
        }
    }

    private void sendWifiInfoBySocket() {
        LogUtil.e("Socket-----start send wifi_info-----");
        isSendInfoSuccess = false;
        String ip = Utils.long2ipv4Str(mConfigDeviceAP.serverIP);
        String phoneIp = Utils.long2ipv4Str(mConfigTargetAP.clientIP);
        int port = mConfigDeviceAP.serverPort;
        LogUtil.e("serverIP=" + mConfigDeviceAP.serverIP + "  port=" + port);
        Socket client = null;
        PrintWriter out = null;
        BufferedReader br = null;
        String sendInfo;
        try {
            client = new Socket();
            client.connect(new InetSocketAddress(InetAddress.getByName(ip), port), 5000);
            out = new PrintWriter(client.getOutputStream());

            // Lengths are byte counts in the platform default charset, not character counts; under
            // UTF-8 a two-character Chinese SSID gives 6.
            int ssidLength = mConfigTargetAP.ssid.getBytes().length;
            int pwdLength = mConfigTargetAP.password.getBytes().length;
            // Unknown security (-1) is inferred from the password: empty means 0, otherwise 2. The
            // inferred value is written back to mConfigTargetAP.
            if (mConfigTargetAP.secureType == -1) {
                mConfigTargetAP.secureType = TextUtils.isEmpty(mConfigTargetAP.password) ? 0 : 2;
            }
            if (AppGlobalManager.isHotelMode) {
                sendInfo = "WifiInfo " + mConfigTargetAP.secureType + " " + ssidLength + " " + pwdLength + " " + mConfigTargetAP.ssid + " " + mConfigTargetAP.password + " " + phoneIp + " Captive";
            } else {
                sendInfo = "WifiInfo " + mConfigTargetAP.secureType + " " + ssidLength + " " + pwdLength + " " + mConfigTargetAP.ssid + " " + mConfigTargetAP.password + " " + phoneIp;
            }

            LogUtil.e("sendInfo============ ssid=" + mConfigTargetAP.ssid + " secureType=" + mConfigTargetAP.secureType);
            out.println(sendInfo);
            out.flush();

            client.setSoTimeout(5000);
            br = new BufferedReader(new InputStreamReader(client.getInputStream()));
            String response = br.readLine();
            LogUtil.e("result====" + response);
            // Only the exact line OK counts as success; the switch to the router is then posted to
            // the main thread.
            if (response != null && response.equals("OK")) {
                isSendInfoSuccess = true;
                workHandler.removeMessages(TAG_SEND_INFO);
                handler.sendEmptyMessage(TAG_SWITCH_WIFI_TO_TARGET);
            }
        } catch (Exception e) {
            LogUtil.e("e====" + e.toString());
        } finally {
            if (client != null) {
                try {
                    client.close();
                } catch (Exception e) {
                    LogUtil.e("e==" + e.toString());
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    LogUtil.e("e==" + e.toString());
                }
            }
            if (out != null) {
                out.close();
            }
        }
        // Resends every 2 s until success or until isFinish is set; mAPState is not checked here.
        if (!isSendInfoSuccess && !isFinish) {
            workHandler.sendEmptyMessageDelayed(TAG_SEND_INFO, 2000);
        }

    }

    /**
     * Serializes a WifiInfo with Gson and POSTs it to port 5683, path /qlink/netinfo, on the
     * device gateway with a 5 s timeout. Only respCode 1 counts as success. A missing respCode
     * reads as 0 through optInt and is treated as failure.
     */
    private void sendWifiInfoByAndLink() {

        try {
            // Drops any queued send so only this attempt is in flight; a failure reschedules one
            // at the end.
            workHandler.removeMessages(TAG_SEND_INFO);
            LogUtil.e("AndLink-----start send wifi_info-----");
            isSendInfoSuccess = false;

            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.setSSID(mConfigTargetAP.ssid);
            wifiInfo.setPassword(mConfigTargetAP.password);
            wifiInfo.setEncrypt(WifiToolManager.getSecureType(mConfigTargetAP.secureType));
            wifiInfo.setChannel("0");

            WifiInfo.ExtraInfo extraInfo = new WifiInfo.ExtraInfo();
            // This path reports mPhoneIp, while the socket path sends the target AP's clientIP.
            extraInfo.setIp(mPhoneIp);
            if (AppGlobalManager.isHotelMode) {
                extraInfo.setCaptive("true");
            } else {
                extraInfo.setCaptive("false");
            }

            extraInfo.setSender("landerel");
            extraInfo.setPlatform("android");

            wifiInfo.setExtra(extraInfo);

            String vcUrl = "coap://" + Utils.long2ipv4Str(mConfigDeviceAP.serverIP) + ":5683/qlink/netinfo";
            LogUtil.e("AndLink-----url============ " + vcUrl);

            CoapClient client = new CoapClient(vcUrl);
            client.setTimeout(5000L);

            Request request = new Request(CoAP.Code.POST);
            Gson gson = new Gson();
            String sendInfo = gson.toJson(wifiInfo);
            LogUtil.e("AndLink-----sendInfo============ ssid=" + mConfigTargetAP.ssid);

            request.setPayload(sendInfo);
            CoapResponse response = client.advanced(request);

            if (response != null && response.getResponseText() != null) {
                String result = response.getResponseText();
                LogUtil.e("AndLink-----response===" + result);

                JSONObject obj = new JSONObject(result);
                int respCode = obj.optInt("respCode");
                if (respCode == 1) {
                    isSendInfoSuccess = true;
                    handler.sendEmptyMessage(TAG_SWITCH_WIFI_TO_TARGET);
                    LogUtil.e("AndLink-------成功了");
                }
            } else {
                LogUtil.e("AndLink-----response===null");
            }
            client.shutdown();
        } catch (Exception e) {
            LogUtil.e("e===" + e.toString());
        }
        // Same 2 s retry rule as the socket path.
        if (!isSendInfoSuccess && !isFinish) {
            workHandler.sendEmptyMessageDelayed(TAG_SEND_INFO, 2000);
        }


    }

    /**
     * A device reported through the SmartConfig server completes setup with source type 1, and its
     * id is saved as bind_uuid.
     */
    private class SmartConfigListener implements ISmartConfigListener {

        @Override
        public void onDongleAPConfig(String deviceId, String deviceName, String deviceType) {
            LogUtil.e("softAp-----smart config连接成功了----------uuid:  " + deviceId + "  name:  " + deviceName);
            smartConfigComplete(deviceId, deviceName, "1");
            PreferenceUtil.getmInstance().saveStrData("bind_uuid", deviceId);
        }
    }

    /**
     * Accepts a discovered device only when all three checks pass. If a target device with a UUID
     * is set, other UUIDs are ignored. The device must have a Wi-Fi link. Its linked IP must equal
     * mPhoneIp, ignoring case, and the elapsed time must exceed its linked-IP time. Example:
     * 30,000 ms elapsed with a linked-IP time of 12,000 passes; 45,000 fails. A match completes
     * with type 2 and binds the device.
     */
    private void checkDevice(Device device) {
        Device targetDevice = AppGlobalManager.configDevice;

        if (targetDevice != null && !Utils.isEmptyOrNull(targetDevice.getUUID())) {
            // 有指定的电视果
            if (!device.getUUID().equals(targetDevice.getUUID())) {
                LogUtil.e("softAp-----device add: not target device----------sn: " + device.getUUID()
                        + ", target: " + targetDevice.getUUID());
                return;
            }
        }

        if (!device.hasWifiLink()) {
            LogUtil.d("Not local device");
            return;
        }

        String linkedIp = device.getmLinkedIp();
        long linkIpTime = device.getmLinkedIpTime();
        long useTime = System.currentTimeMillis() - startConfigTime;
        boolean isTime = useTime > linkIpTime;
        LogUtil.e("Add device uuid:  " + device.getUUID());
        LogUtil.e("Add device name:  " + device.getFriendlyName());
        LogUtil.e("Add device ip" + linkedIp);
        LogUtil.e("mPhoneIp: " + mPhoneIp);
        LogUtil.e("linkIpTime： " + linkIpTime);
        LogUtil.e("useTime： " + useTime);
        LogUtil.e("isTime " + isTime);

        if (mPhoneIp.equalsIgnoreCase(linkedIp) && isTime) {
            LogUtil.e("softAp-----add 连接成功了----------uuid:  " + device.getUUID() + "  name:  " + device.getFriendlyName());
            smartConfigComplete(device.getDeviceUUID(), device.getFriendlyName(), "2");
            DeviceUtil.bindDevice(device, true);
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        LogUtil.d("onDeviceAdded: " + device.getUUID());
        checkDevice(device);
    }

    @Override
    public void onDeviceUpdated(Device device) {
        super.onDeviceUpdated(device);
        LogUtil.d("onDeviceUpdated: " + device.getUUID());
        checkDevice(device);
    }

    /**
     * Ignores reports with an empty uuid or name. Elapsed seconds are truncated, so 47,830 ms
     * gives 47. Setting mAPState to STATE_INIT directly, not through changeAPState, stops
     * onNetChange handling and the join retries, which check the state. Navigation happens on the
     * main thread through TAG_CONFIGURE_SUCCESS.
     */
    private synchronized void smartConfigComplete(final String uuid, final String friendlyName,
                                                  final String type) {
        if (Utils.isEmpty(uuid)) {
            return;
        }

        if (Utils.isEmpty(friendlyName)) {
            return;
        }
        long endTime = System.currentTimeMillis();
        tm = ((int) ((endTime - startConfigTime) / 1000)) + "";
        LogUtil.d("KPI", "smart_config_time_" + (endTime - startConfigTime));

        mAPState = STATE_INIT;
        tvgName = friendlyName;
        currentUUID = uuid;
        handler.sendEmptyMessage(TAG_CONFIGURE_SUCCESS);

        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setTm(tm);
        info.setS1(type);
        info.setMode("2");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_suc", info);

        if (AppGlobalManager.isHotelMode) {
            LogUtil.e("SoftAP配置AP隔离网络成功-------------------------");
        } else {
            LogUtil.e("SoftAP配置电视果网络成功--------------------------");
        }
    }

    /**
     * Saves the cast device UUID on every call, but only the first call records success. That call
     * stores the UUID and name globally and saves the router password under its SSID. It navigates
     * only when the app is in the foreground; otherwise onRestart replays it. Hotel mode leads to
     * ConfigGoSetActivity and normal mode to ConfigSuccessActivity.
     */
    private void goConfigure() {
        if (!Utils.isEmptyOrNull(currentUUID)) {
            PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
        }
        if (!isFinish) {
            isFinish = true;
            configureResultTag = 1;

            if (!Utils.isEmptyOrNull(currentUUID)) {
                AppGlobalManager.configUuid = currentUUID;
                AppGlobalManager.configName = tvgName;
            }

            PreferenceUtil.getmInstance().saveStrData("saveWifiPassword_" + mConfigTargetAP.ssid, mConfigTargetAP.password);

            if (!Utils.isBackground()) {
                if (!Utils.isEmptyOrNull(currentUUID)) {
                    PreferenceUtil.getmInstance().saveStrData("config_success_uuid", currentUUID);
                    PreferenceUtil.getmInstance().saveStrData(currentUUID, tm);
                }

                final Intent intent;
                if (AppGlobalManager.isHotelMode) {
                    intent = new Intent(this, ConfigGoSetActivity.class);
                } else {
                    intent = new Intent(this, ConfigSuccessActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Only the first outcome counts. The failure screen gets both access points so it can retry;
     * in the background, navigation waits for onRestart.
     */
    private void configureFail() {
        if (!isFinish) {
            isFinish = true;
            configureResultTag = 0;
            if (!Utils.isBackground()) {
                final Intent intent = new Intent(this, ConfigFailNewActivity.class);
                intent.putExtra("configureMode", 0);
                intent.putExtra("landerel_ap", mConfigDeviceAP);
                intent.putExtra("target_ap", mConfigTargetAP);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goConfirmDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming quits setup: it closes the login page, returns to AddDeviceNewActivity, reports
     * connect_quit and ends this screen.
     */
    private void goConfirmDialog() {
        CommonDialogManager.getInstance().showNoTitleDialog(ConfigAPAnimActivity.this, getString(R.string.config_notice_19), getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {

            @Override
            public void onRightClick(View v) {
                killPage();
                startActivity(new Intent(ConfigAPAnimActivity.this, AddDeviceNewActivity.class));
                BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                info.setMode("2");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_quit", info);
                finish();
            }
        });
    }

    /**
     * Finishes ConfigLoginNewActivity through the app's activity registry, keyed by the class
     * hashCode; errors are only logged.
     */
    private void killPage() {
        try {
            MyApplicationLike.getmInstance().appInfo.finishActivity(ConfigLoginNewActivity.class.hashCode());
        } catch (Exception e) {
            LogUtil.e("e===" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LogUtil.e("----------------onDestroy()-----------------");
            isFinish = true;
            isStartCheck = false;
            configureResultTag = -1;
            smartConfigListener = null;
            controlPointManager.removeSoftApWifiChangeListener();
            SmartConfig.getInstance().stopServer();
            SmartConfig.getInstance().registerCallback(null);
            if (workHandler != null) {
                workHandler.removeCallbacksAndMessages(null);
            }
            handler.removeCallbacksAndMessages(null);
            if (mWorkThread != null) {
                mWorkThread.quit();
            }

            if (null != ivSatellite) {
                ivSatellite.clearAnimation();
                PictureUtils.recycleImage(ivSatellite);
                ivSatellite = null;
            }

            if (null != ivEarth) {
                ivEarth.clearAnimation();
                PictureUtils.recycleImage(ivEarth);
                ivEarth = null;
            }


            CommonDialogManager.getInstance().dismissNoTitledialog();
            if (null != hasTitleDialog) {
                if (hasTitleDialog.isShowing()) {
                    hasTitleDialog.dismiss();
                }
                hasTitleDialog = null;
            }
        } catch (IllegalArgumentException e) {
            LogUtil.e("e==" + e.toString());
        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
        }
    }
}
