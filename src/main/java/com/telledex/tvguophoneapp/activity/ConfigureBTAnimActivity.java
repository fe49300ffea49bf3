/*
 * Configures the device onto the phone's current Wi-Fi by broadcasting the network details as the
 * phone's Bluetooth name, while it shows a two-stage progress animation. initData schedules a
 * timeline on the main-thread handler: animation at 100 ms, the Bluetooth broadcast at 300 ms,
 * stage two with backend polling at 20 s, and a failure timeout at 90 s. Success can come from
 * three sources: the SmartConfig listener, onDeviceAdded with a matching IP, or backend polling in
 * hotel mode. These all end in goConfigure, and timeouts and ping failures end in configureFail.
 * Both endings are guarded by isFinish and recorded in configureResultTag, so onRestart can replay
 * a result that arrived while the app was in the background.
 */
package com.telledex.tvguophoneapp.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.telledex.tvguophoneapp.manager.BlueToothManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.model.AccessPoint;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * 通过蓝牙传递信息配置电视果和路由器
 */
public class ConfigureBTAnimActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivEarth, ivBack, ivSatellite;
    private TextView tvTitle;
    private LinearLayout llErrorCode1, llErrorCode3, llConfigOne;
    private AccessPoint mConfigTargetAP;
    private IntentFilter intentFilter;
    private BlueToothChangeReceiver blueToothChangeReceiver;
    private BlueToothManager blueToothManager;
    /**
     * Filled by Utils.generateDeviceName; only element 0 is broadcast as the Bluetooth name.
     */
    private String blueToothName[];
    /**
     * routerMac keys the backend poll; currentUUID and landerelName hold the configured device's
     * identity until goConfigure copies them into Constants.
     */
    private String routerMac, currentUUID, landerelName;
    private TextView tvNotice1, tvNotice2, tvNotice3, tvConfigureState, tvConfigureInfo;
    private ImageView ivArrow1, ivArrow2;
    /**
     * Start of configuration in epoch milliseconds; used for the elapsed time reported on success
     * and for the time check in onDeviceAdded.
     */
    private long startConfigTime;
    private ISmartConfigListener smartConfigListener = null;
    /**
     * Message codes for the handler below; each constant selects one branch of handleMessage.
     */
    private final int TAG_START_BT_CONFIGURE = 1000;
    private final int TAG_STEP_ONE = 1001;
    private final int TAG_CONFIGUE_FAILED = 1002;
    private final int TAG_CONFIGUE_SUCCESS = 1003;
    private final int TAG_GET_LANDEREL_INFO = 1004;
    private final int TAG_START_ANIM = 1005;
    /**
     * Set once a success or failure page has been chosen, so later timeouts or duplicate success
     * signals do nothing; onRestart clears it to allow a replay.
     */
    private boolean isFinish = false;
    /**
     * -1 means no result yet, 1 means success and 0 means failure; onRestart branches on this
     * value.
     */
    private int configureResultTag = -1;
    /**
     * Number of failed Bluetooth rename attempts, compared against 10 in setBlueToothName.
     */
    private int count = 0;
    private final String BLUE_NAME_CHANGED_TAG = "android.bluetooth.adapter.action.LOCAL_NAME_CHANGED";
    /**
     * Becomes true once the backend reports the device, which stops the two-second polling loop.
     */
    private boolean isGetLanderelInfo = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_new_detail);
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
        llErrorCode1 = (LinearLayout) findViewById(R.id.llErrorCode1);
        llErrorCode3 = (LinearLayout) findViewById(R.id.llErrorCode3);
        tvNotice1 = (TextView) findViewById(R.id.tvNotice1);
        tvNotice2 = (TextView) findViewById(R.id.tvNotice2);
        tvNotice3 = (TextView) findViewById(R.id.tvNotice3);
        ivArrow1 = (ImageView) findViewById(R.id.ivArrow1);
        ivArrow2 = (ImageView) findViewById(R.id.ivArrow2);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.add_device));
        // Clears the shared results of any earlier configuration so stale values are not reused.
        Constants.LANDEREL_IP = "";
        Constants.LANDEREL_YBID = "";
        Constants.CONFIG_UUID = "";
        Constants.CONFIG_NAME = "";
        // The router MAC is the key for backend polling. If it is empty here, getConfigLanderelInfo
        // reads it again.
        routerMac = Utils.getConnectedWifiMacAddress();
        intentFilter = new IntentFilter();
        intentFilter.addAction(BLUE_NAME_CHANGED_TAG);
        blueToothChangeReceiver = new BlueToothChangeReceiver();
        // Registered here and unregistered in onDestroy; the receiver only logs the new adapter
        // name.
        registerReceiver(blueToothChangeReceiver, intentFilter);
        startConfigTime = System.currentTimeMillis();
        // The start time is stored as a decimal string, e.g. 1700000000000 becomes
        // "1700000000000".
        PreferenceUtil.getmInstance().saveTimeClick(startConfigTime + "");
        blueToothManager = BlueToothManager.getInstance();
        smartConfigListener = new SmartConfigListener();
        SmartConfig.getInstance().registerCallback(smartConfigListener);
        // The callback is registered before the server starts, so an early onDongleAPConfig is not
        // missed.
        SmartConfig.getInstance().startServer();
        // The Intent must carry "connected_ap"; the next lines dereference it without a null
        // check.
        mConfigTargetAP = getIntent().getParcelableExtra("connected_ap");
        LogUtil.e(TAG, "password===============" + (Utils.isEmpty(mConfigTargetAP.password) ? "empty" : "******"));
        // A clientIP of -1 is replaced by the phone's current Wi-Fi IP, because setBlueToothName
        // needs a real address to build the broadcast name.
        if (mConfigTargetAP.clientIP == -1) mConfigTargetAP.clientIP = wifiToolManager.getWifiManager().getConnectionInfo().getIpAddress();
        // Timeline: animation at 0.1 s, Bluetooth broadcast at 0.3 s, stage two and polling at 20
        // s, failure page at 90 s unless isFinish is already set.
        handler.sendEmptyMessageDelayed(TAG_START_ANIM, 100);
        handler.sendEmptyMessageDelayed(TAG_START_BT_CONFIGURE, 300);
        handler.sendEmptyMessageDelayed(TAG_STEP_ONE, 20 * 1000);
        handler.sendEmptyMessageDelayed(TAG_CONFIGUE_FAILED, 90 * 1000);
        //配网PingBack
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setMode("1");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("setwifi_loading", behaviorPingBackInfo);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        llErrorCode1.setOnClickListener(this);
        llErrorCode3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click in this activity, before the branch on the view id.
        MyApplicationLike.getmInstance().appGlobalManager.isClearPwd = true;
        switch (v.getId()) {
            case R.id.ivBack:
                goConfirmDialog();
                break;
            case R.id.llErrorCode1:
                //重启设备
                Intent intent = new Intent(ConfigureBTAnimActivity.this, NotifyResetDeviceActivity.class);
                // Leaves the Bluetooth flow for the reset-device page and closes this one.
                intent.putExtra("isFromBT", false);
                startActivity(intent);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bt_connecting_softap");
                finish();
                break;
            case R.id.llErrorCode3:
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bt_connecting_bt");
                // Switches to the other configuration page, which this page does not return to
                // because it finishes itself.
                startActivity(new Intent(ConfigureBTAnimActivity.this, ConfigureActivity.class));
                finish();
                break;
        }
    }

    /**
     * Created on the main thread, so it runs on the main looper; NetPing's background thread can
     * therefore post here and the UI work still runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_STEP_ONE:
                    //切换至阶段二
                    changeToSecondState();
                    // The first poll happens here at 20 s; later polls come back through
                    // TAG_GET_LANDEREL_INFO.
                    getConfigLanderelInfo();
                    break;
                case TAG_START_BT_CONFIGURE:
                    //通过蓝牙广播信息给电视果，进行设备和路由器配置
                    setBlueToothName();
                    break;
                case TAG_CONFIGUE_FAILED:
                    //配置失败,跳转失败页
                    configureFail();
                    break;
                case TAG_CONFIGUE_SUCCESS:
                    //配置成功,跳转引导页
                    goConfigure();
                    break;
                case TAG_GET_LANDEREL_INFO:
                    getConfigLanderelInfo();
                    break;
                case TAG_START_ANIM:
                    //第一页动画
                    Utils.loadReApng(ivSatellite, 356, 356, "assets://apng/ic_satellite.png", 0, false);
                    Utils.startAnimOne(ivSatellite);
                    Utils.loadReApng(ivEarth, 410, 410, "assets://apng/ic_earth.png", 0, false);
                    break;
            }
        }
    };

    /**
     * Switches the text, colours and visibility to the second stage; it is only called from the
     * 20-second message.
     */
    private void changeToSecondState() {
        //阶段二
        tvConfigureState.setText(getString(R.string.config_notice_08));
        tvConfigureInfo.setVisibility(View.GONE);
        tvNotice1.setTextColor(getResources().getColor(R.color.green_one));
        tvNotice3.setTextColor(getResources().getColor(R.color.green_one));
        tvNotice1.setText(getResources().getString(R.string.config_notice_03));
        tvNotice2.setText(getResources().getString(R.string.config_notice_04));
        tvNotice3.setText(getResources().getString(R.string.config_notice_05));
        llConfigOne.setVisibility(View.VISIBLE);
        ivArrow2.setVisibility(View.GONE);
    }

    //轮询后台是否已获取到电视果信息
    private void getConfigLanderelInfo() {
        // The MAC read in initData may be empty, so it is read again on each poll until it is
        // available.
        if (Utils.isEmptyOrNull(routerMac)) {
            routerMac = Utils.getConnectedWifiMacAddress();
        }
        LogUtil.e(TAG, "轮询后台========" + routerMac);
        ApiServiceManager.getmInstance().getConfigLanderelInfo(routerMac, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        String data = response.body().string();
                        LogUtil.e(TAG, "data=====" + data);
                        if (Utils.isGetLanderelInfo(data)) {
                            // Stops further polling; the removeMessages call drops any poll
                            // already queued by the code after the request.
                            isGetLanderelInfo = true;
                            //用户行为相关的PingBack
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_found");
                            handler.removeMessages(TAG_GET_LANDEREL_INFO);
                            // In hotel mode a backend hit counts as success; otherwise the device
                            // IP must also answer a ping first.
                            if (Constants.IS_HOTEL_MODE) {
                                goConfigure();
                            } else {
                                new NetPing().execute();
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
        // The request is asynchronous, so this usually runs before onResponse. The removal keeps
        // only one poll pending, and polling continues every 2 s until isGetLanderelInfo is set or
        // onDestroy clears the handler.
        handler.removeMessages(TAG_GET_LANDEREL_INFO);
        if (!isGetLanderelInfo) handler.sendEmptyMessageDelayed(TAG_GET_LANDEREL_INFO, 2 * 1000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e(TAG, "onRestart()-------------------------------------------------------");
        // Allows goConfigure or configureFail to navigate now. A result reached in the background
        // set isFinish without leaving the page, because of the isBackground check.
        isFinish = false;
        if (configureResultTag == 1) {
            goConfigure();
        } else if (configureResultTag == 0) {
            configureFail();
        } else {
            // With no result yet, the broadcast restarts, because onStop removed pending
            // broadcasts and restored the original name.
            handler.sendEmptyMessageDelayed(TAG_START_BT_CONFIGURE, 100);
        }
    }

    private void setBlueToothName() {
        // Encodes the phone's IP with the netmask, and the SSID, into the strings that
        // generateDeviceName packs into the Bluetooth name along with the password and security
        // type.
        String ip = Utils.getDealIp((int) mConfigTargetAP.clientIP, (int) mConfigTargetAP.netmask);
        String ssid = Utils.getDealSSID(mConfigTargetAP.ssid);
        boolean isCaptive = Constants.IS_HOTEL_MODE;
        if (isCaptive) {
            LogUtil.e(TAG, "电视果APP正将通过蓝牙配置酒店电视果...");
        } else {
            LogUtil.e(TAG, "电视果APP正将通过蓝牙配置电视果...");
        }
        LogUtil.e(TAG, "isCaptive===========" + isCaptive);
        LogUtil.e(TAG, "ip===========" + ip);
        LogUtil.e(TAG, "ssid===========" + ssid);
        blueToothName = Utils.generateDeviceName(ip, ssid, false, mConfigTargetAP.password, false,
                Integer.MAX_VALUE, mConfigTargetAP.secureType, 0, isCaptive);
        boolean isReNameSuccess = blueToothManager.broadcastBtName(blueToothName[0]);
        // Retries every second after a failed rename. count is checked before the increment, so
        // there can be up to 11 retries after the first call; count is not reset on onRestart.
        if (!isReNameSuccess && count <= 10) {
            count++;
            handler.sendEmptyMessageDelayed(TAG_START_BT_CONFIGURE, 1000);
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveResultListener() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeMessages(TAG_START_BT_CONFIGURE);
        // Drops any queued rename retry, then restores the adapter's original name so the
        // configuration name is not left behind while the page is hidden.
        blueToothManager.setOriginBlueToothName();
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        LogUtil.e(TAG, "Add设备uuid:  " + device.getUUID());
        LogUtil.e(TAG, "Add设备name:  " + device.getFriendlyName());
        LogUtil.e(TAG, "Add设备IP" + device.getmLinkedIp());
        LogUtil.e(TAG, "手机当前连网IP" + Utils.getWIFILocalIpAdress());
        LogUtil.e(TAG, "时间" + ((System.currentTimeMillis() - startConfigTime) > device.getmLinkedIpTime()));
        // Success needs three things: the device's linked IP equals the phone's Wi-Fi IP
        // (case-insensitive), the IP is non-null, and the time since startConfigTime exceeds the
        // device's getmLinkedIpTime value.
        if (device.getmLinkedIp() != null && device.getmLinkedIp().equalsIgnoreCase(Utils.getWIFILocalIpAdress()) && ((System.currentTimeMillis() - startConfigTime) > device.getmLinkedIpTime())) {
            LogUtil.e(TAG, "-----222连接成功了----------");
            // "2" marks this discovery path in the pingback, while the SmartConfig listener passes
            // "1".
            smartConfigComplete(device.getUUID(), device.getFriendlyName(), "2");
        }
    }

    private class SmartConfigListener implements ISmartConfigListener {

        @Override
        public void onDongleAPConfig(String uuid, String name) {
            LogUtil.e(TAG, "-----111连接成功了----------uuid:  " + uuid + "  name:  " + name);
            smartConfigComplete(uuid, name, "1");
        }
    }

    /**
     * Synchronized because both the SmartConfig listener and onDeviceAdded call it. Empty uuid or
     * name is ignored, and duplicate calls each send a success message, but goConfigure acts only
     * once through isFinish.
     */
    private synchronized void smartConfigComplete(String uuid, String name, String s1Value) {
        if (!Utils.isEmpty(uuid) && !Utils.isEmpty(name)) {
            this.landerelName = name;
            this.currentUUID = uuid;
            if (Constants.IS_HOTEL_MODE) {
                LogUtil.e(TAG, "通过蓝牙配置酒店Wifi成功-------------------");
            } else {
                LogUtil.e(TAG, "通过蓝牙配置电视果Wifi成功---------------");
            }
            // Navigation goes through the handler, so goConfigure always runs on the main thread
            // whatever thread called this method.
            handler.sendEmptyMessage(TAG_CONFIGUE_SUCCESS);
            long endSmartConfig = System.currentTimeMillis();
            // Elapsed whole seconds, truncated; for example 45,300 ms gives tm = 45.
            int tm = (int) ((endSmartConfig - startConfigTime) / 1000);
            LogUtil.d("KPI", "smart_config_time_" + (endSmartConfig - startConfigTime));
            //用户行为相关的PingBack
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            behaviorPingBackInfo.setTm(tm + "");
            behaviorPingBackInfo.setS1(s1Value);
            behaviorPingBackInfo.setMode("1");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_suc", behaviorPingBackInfo);
        }
    }

    //配置成功，跳转引导页或成功页
    private void goConfigure() {
        // The guard makes the first of success, timeout or ping failure win; the 90-second failure
        // message stays queued but does nothing afterwards.
        if (!isFinish) {
            isFinish = true;
            configureResultTag = 1;
            Constants.CONFIG_UUID = currentUUID;
            Constants.CONFIG_NAME = landerelName;
            // In the background the result is only recorded, and onRestart calls this method again
            // to navigate.
            if (!Utils.isBackground()) {
                Intent intent;
                if (Constants.IS_HOTEL_MODE) {
                    if (!Utils.isEmptyOrNull(currentUUID)) {
                        PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
                    }
                    intent = new Intent(this, ConfigureSuccess2Activity.class);
                } else {
                    //如果设备控制中心为空，默认连接新配网的电视果
                    if (Utils.getControlDevice() == null) {
                        PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
                    }
                    if (PreferenceUtil.getmInstance().isFirstConfigure()) {
                        intent = new Intent(this, CourseGuideOneActivity.class);
                    } else {
                        intent = new Intent(this, ConfigureSuccess1Activity.class);
                    }
                    PreferenceUtil.getmInstance().setIsFirstConfigure(false);
                }
                startActivity(intent);
                finish();
            }
        }
    }

    //配置失败
    private void configureFail() {
        if (!isFinish) {
            isFinish = true;
            configureResultTag = 0;
            if (!Utils.isBackground()) {
                Intent intent = new Intent(this, ConfigureNewFailedActivity.class);
                // Passes the same access point back so the failure page can retry with it;
                // configureMode 1 is given as it stands.
                intent.putExtra("configureMode", 1);
                intent.putExtra("connected_ap", mConfigTargetAP);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Pings Constants.LANDEREL_IP off the main thread. A failed ping posts the failure message at
     * once, while a successful ping only sends a pingback and leaves the ending to the other
     * success paths or the 90-second timeout.
     */
    private class NetPing extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            boolean isPingSuccess = Utils.pingIP(Constants.LANDEREL_IP);
            LogUtil.e(TAG, "IP==" + Constants.LANDEREL_IP + "  ping==" + isPingSuccess);
            if (isPingSuccess) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_ping");
            } else {
                handler.sendEmptyMessage(TAG_CONFIGUE_FAILED);
            }
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LogUtil.e(TAG, "-----------------------------------onDestroy()");
            // Marks the page finished so nothing already running can navigate. The handler is then
            // cleared and the SmartConfig server stopped so no callback reaches a destroyed
            // activity.
            isFinish = true;
            configureResultTag = -1;
            smartConfigListener = null;
            SmartConfig.getInstance().stopServer();
            SmartConfig.getInstance().registerCallback(null);
            handler.removeCallbacksAndMessages(null);
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered; the catch below keeps onDestroy from failing.
            unregisterReceiver(blueToothChangeReceiver);
            if (ivEarth != null) {
                ivEarth.clearAnimation();
                PictureUtils.recycleImage(ivEarth);
                ivEarth = null;
            }
            if (ivSatellite != null) {
                ivSatellite.clearAnimation();
                PictureUtils.recycleImage(ivSatellite);
                ivSatellite = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class BlueToothChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The comparison uses two constants, not the received action; the received action is
            // only logged.
            if (BLUE_NAME_CHANGED_TAG.equals(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED)) {
                String blueToothName = BluetoothAdapter.getDefaultAdapter().getName();
                LogUtil.e(TAG, "蓝牙改名广播=====" + action + "   blueToothName==" + blueToothName);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the page directly. It shows the confirm dialog, and only the
        // dialog's OK leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goConfirmDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goConfirmDialog() {
        // The dialog has two buttons, cancel and OK, and the listener below runs for both.
        CommonDialogManager.getInstance().showNoTitleDialog(ConfigureBTAnimActivity.this, getString(R.string.config_notice_19), 2,
                getString(R.string.cancel), getString(R.string.ok), new DialogOnClickInterface() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // Only OK is handled here: it leaves for AddLanderelActivity and closes
                            // this page.
                            case R.id.tvOk:
                                startActivity(new Intent(ConfigureBTAnimActivity.this, AddLanderelActivity.class));
                                //用户行为相关的PingBack
                                BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                                behaviorPingBackInfo.setMode("1");
                                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_quit", behaviorPingBackInfo);
                                finish();
                                break;
                        }
                    }
                });
    }
}
