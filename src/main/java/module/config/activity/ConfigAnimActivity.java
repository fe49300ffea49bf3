/*
 * Runs the wait screen while a device is configured onto the phone's Wi-Fi. initData reads the
 * SSID, the IP and the password from the intent, then registers a SmartConfig callback and starts
 * its server. It also schedules the animation, the hint and a 90 s timeout, and starts a thread
 * that repeats Cooee.send until isConfigureDone is set. Success comes either from the SmartConfig
 * callback or from onDeviceAdded when the device's linked IP equals the phone's, and markFinish
 * admits only the first of them to smartConfigComplete. The result screens open only in the
 * foreground; otherwise configureResultTag holds the outcome for onRestart. onDestroy clears
 * messages, frees images, stops the server and ends the send loop.
 */
package module.config.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.broadcom.cooee.Cooee;
import com.telledex.smartconfig.ISmartConfigListener;
import com.telledex.smartconfig.SmartConfig;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class ConfigAnimActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivEarth;
    private ImageView ivSatellite;
    private TextView tvConfigureState;
    private TextView tvConfigureInfo;

    /**
     * Kept in a field so onDestroy can drop the reference after unregistering.
     */
    private ISmartConfigListener smartConfigListener = null;

    /**
     * Milliseconds from the intent extra, or 0 when the extra is absent; it is used for the
     * elapsed-seconds value tm and for the timing check in onDeviceAdded.
     */
    private long startConfigTime;
    /**
     * -1 means no result yet, 1 success and 0 failure; onRestart reads it to replay a result that
     * was reached while in the background.
     */
    private int configureResultTag = -1;
    /**
     * Volatile because configThread polls it while other threads set it; true ends the send loop
     * and makes smartConfigComplete return early.
     */
    private volatile boolean isConfigureDone;
    /**
     * Guarded by markFinish and reset to false in onResume, so a later completion can pass it
     * again; smartConfigComplete still rejects that completion, because isConfigureDone stays
     * true.
     */
    private boolean isFinish;
    private String wifiPassword;
    private String wifiSsid;
    private int mLocalIp;
    private String tm;
    private String tvgName;
    private String currentUUID;
    private Thread configThread;

    /**
     * Handler codes: step-one hint at 20 s, failure at 90 s, success posted by
     * smartConfigComplete, and animation start at 100 ms.
     */
    private final int TAG_STEP_ONE = 1001;
    private final int TAG_CONFIGURE_FAILED = 1002;
    private final int TAG_CONFIGURE_SUCCESS = 1003;
    private final int TAG_START_ANIM = 1004;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_anim);
        initView();
        initData();
        initAction();
    }
    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivEarth = findViewById(R.id.ivEarth);
        ivSatellite = findViewById(R.id.ivSatellite);
        tvConfigureState = findViewById(R.id.tvConfigureState);
        tvConfigureInfo = findViewById(R.id.tvConfigureInfo);
    }

    private void initData() {
        wifiSsid = Utils.getWifiSSID();
        mLocalIp = Utils.getIPAddress();

        Intent intent = getIntent();
        wifiPassword = intent.getStringExtra("wifiPassword");
        startConfigTime = intent.getLongExtra("startConfigTime", 0);
        smartConfigListener = new SmartConfigListener();
        SmartConfig.getInstance().registerCallback(smartConfigListener);
        SmartConfig.getInstance().startServer();

        tvTitle.setText(R.string.add_tvg);
        // Timers: animation starts at 100 ms, the status text changes at 20 s, and failure fires
        // at 90 s unless success or onDestroy removes it.
        handler.sendEmptyMessageDelayed(TAG_START_ANIM, 100);
        handler.sendEmptyMessageDelayed(TAG_STEP_ONE, 20 * 1000);
        handler.sendEmptyMessageDelayed(TAG_CONFIGURE_FAILED, 90 * 1000);
        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        pingBackInfo.setMode("3");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("setwifi_loading", pingBackInfo);
        // Started last, after the listener is registered and the timers are queued.
        goConfigure();
    }

    private void goConfigure() {
        configThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends back to back with no pause; wifiSsid, wifiPassword and mLocalIp are read
                // on every pass, so values refreshed by showChangeStateView are used on later
                // sends.
                while (!isConfigureDone) {
                    LogUtil.e("搜电视果ssid:  " + wifiSsid + "  ip:  " + mLocalIp);
                    try {
                        Cooee.send(wifiSsid, wifiPassword, mLocalIp);
                    } catch (Error | Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        configThread.start();
    }

    private void initAction() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backLastPage();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Replays the outcome reached while in the background, now that the screen is visible
        // again.
        if (configureResultTag == 1) {
            configureSuccess();
        } else if (configureResultTag == 0) {
            configureFail();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        isFinish = false;
        boolean isConnectWifi = Utils.isConnectWifi();
        showChangeStateView(isConnectWifi);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_CONFIGURE_SUCCESS:
                    configureSuccess();
                    break;
                case TAG_CONFIGURE_FAILED:
                    configureFail();
                    break;
                case TAG_STEP_ONE:
                    tvConfigureState.setText(getString(R.string.faster_configure_state));
                    tvConfigureInfo.setText(getString(R.string.faster_configure_info));
                    break;
                case TAG_START_ANIM:
                    Utils.loadReApng(ivSatellite, 356, 356, "assets://apng/ic_satellite.png", 0, false);
                    Utils.startAnimOne(ivSatellite);
                    Utils.loadReApng(ivEarth, 410, 410, "assets://apng/ic_earth.png", 0, false);
                    break;
                // 900 comes from onNetChange on CONNECTED and refreshes the SSID and IP that the
                // send loop uses.
                case 900:
                    showChangeStateView(true);
                    break;
                case 901:
                    showChangeStateView(false);
                    break;
            }
        }
    };

    private class SmartConfigListener implements ISmartConfigListener {

        @Override
        public void onDongleAPConfig(String result, String name, String dlna) {
            LogUtil.e("连接成功了uuid:  " + result + "  name:  " + name);

            // Both completion paths call markFinish first, so only one of them reaches
            // smartConfigComplete.
            if (markFinish()){
                smartConfigComplete(result, name, "1");
            }
        }
    }

    private synchronized void smartConfigComplete(String uuid, String name, String s1) {
        // A repeated completion or an empty uuid or name leaves every field unchanged and sends no
        // pingback.
        if (isConfigureDone || Utils.isEmpty(uuid) || Utils.isEmpty(name)) {
            return;
        }
        long endConfigTime = System.currentTimeMillis();
        // Integer division truncates: a start of 1,000,000 ms and an end of 1,045,500 ms give
        // 45500 / 1000 = 45, so tm becomes "45".
        int configTime = (int) ((endConfigTime - startConfigTime) / 1000);
        tm = configTime + "";
        LogUtil.d("KPI", "smart_config_time_" + (endConfigTime - startConfigTime));
        // Setting this first ends the send loop and blocks any re-entry before the success message
        // is handled.
        isConfigureDone = true;
        tvgName = name;
        currentUUID = uuid;
        // configureSuccess runs later on the handler's thread instead of on the thread of this
        // callback.
        handler.sendEmptyMessage(TAG_CONFIGURE_SUCCESS);
        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        pingBackInfo.setTm(tm);
        pingBackInfo.setS1(s1);
        pingBackInfo.setMode("3");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_suc", pingBackInfo);
    }

    private void configureSuccess() {
        // Drops the pending 90 s failure so it cannot replace a success.
        handler.removeMessages(TAG_CONFIGURE_FAILED);
        configureResultTag = 1;
        AppGlobalManager.configUuid = currentUUID;
        AppGlobalManager.configName = tvgName;
        PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
        saveSSID();
        // The password is stored under a key that ends with the SSID, so each network keeps its
        // own entry.
        PreferenceUtil.getmInstance().saveStrData("saveWifiPassword_" + wifiSsid, wifiPassword);
        // In the background nothing navigates; configureResultTag 1 makes onRestart call this
        // again, which repeats the saves above and then opens the success screen.
        if (!Utils.isBackground()) {
            Intent notificationIntent = new Intent(this, ConfigSuccessActivity.class);
            startActivity(notificationIntent);
            finish();
            // The UUID is saved as the config_success_uuid entry, and the elapsed seconds are
            // saved under the UUID itself.
            PreferenceUtil.getmInstance().saveStrData("config_success_uuid", currentUUID);
            PreferenceUtil.getmInstance().saveStrData(currentUUID, tm);
        }
    }

    /**
     * Keeps a comma-joined SSID list. Empty plus "A" gives "A", and "A" plus "B" gives "A,B". The
     * check matches whole entries, so "abc" is still appended when "abcd" is listed.
     */
    private void saveSSID() {
        String ssids = PreferenceUtil.getmInstance().getSSID();
        if (Utils.isEmptyOrNull(ssids)) {
            ssids = wifiSsid;
        } else {
            // Wrapping both sides in commas lets the first and last entries match, as well as the
            // middle ones.
            if (!("," + ssids + ",").contains("," + wifiSsid + ",")) {
                ssids = ssids + "," + wifiSsid;
            }
        }
        PreferenceUtil.getmInstance().saveSSID(ssids);
    }

    private void configureFail() {
        configureResultTag = 0;
        // Same background rule as success: tag 0 lets onRestart open the failure screen later.
        if (!Utils.isBackground()) {
            Intent notificationIntent = new Intent(this, ConfigFailedActivity.class);
            startActivity(notificationIntent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The quit pingback is sent and the activity finished before the key also goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backLastPage();
        }
        return super.onKeyDown(keyCode, event);
    }
    private void backLastPage() {
        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        pingBackInfo.setMode("3");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_quit", pingBackInfo);
        finish();
    }

    @Override
    public void onNetChange(int iNetType, NetworkInfo.DetailedState state) {
        super.onNetChange(iNetType, state);
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(900);
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(901);
        } else if (state == NetworkInfo.DetailedState.FAILED) {
            handler.sendEmptyMessage(902);
        }
    }

    /**
     * Only a connection rereads the SSID and IP; false leaves the current values in place.
     */
    private void showChangeStateView(boolean connectSuccess) {
        if (connectSuccess) {
            wifiSsid = Utils.getWifiSSID();
            mLocalIp = Utils.getIPAddress();
        }
    }

    /**
     * Check and set in one step, so only the first of the two completion paths gets through.
     */
    private synchronized boolean markFinish() {
        if (isFinish) {
            return false;
        }
        isFinish = true;
        return true;
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        String phoneIp = Utils.getWIFILocalIpAdress();
        LogUtil.e(TAG, "device=====" + device.toString());
        LogUtil.e(TAG, "Add device uuid:  " + device.getUUID());
        LogUtil.e(TAG, "Add device name:  " + device.getFriendlyName());
        LogUtil.e(TAG, "Add device ip" + device.getmLinkedIp());
        LogUtil.e(TAG, "phone's ip" + phoneIp);
        // A raw numeric comparison: a start of 10,000 ms, a current time of 40,000 ms and a linked
        // time of 25,000 give 30,000 > 25,000, so isTime is true.
        boolean isTime = (System.currentTimeMillis() - startConfigTime) > device.getmLinkedIpTime();
        LogUtil.e(TAG, "isTime " + isTime);
        String linkIp = device.getmLinkedIp();
        LogUtil.e(TAG, "linkIp " + linkIp);
        // Both the IP match and the timing must hold; the source value "2" marks this path in the
        // pingback, and "1" marks the SmartConfig path.
        if (phoneIp.equalsIgnoreCase(linkIp) && isTime) {
            if (markFinish()) {
                smartConfigComplete(device.getUUID(), device.getFriendlyName(), "2");
            }
        }
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return true;
    }

    /**
     * 释放资源，用相关信息判断是否继任务
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A null token removes every pending message, including the 90 s failure and the
            // success message, so no result screen opens after destroy.
            handler.removeCallbacksAndMessages(null);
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
            SmartConfig.getInstance().stopServer();
            smartConfigListener = null;
            // Registering null detaches this activity from SmartConfig callbacks.
            SmartConfig.getInstance().registerCallback(null);
            // isConfigureDone ends the send loop on its next check, and isFinish makes markFinish
            // reject any late completion.
            isConfigureDone = true;
            isFinish = true;
            configThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRemoveResultListener() {
        return false;
    }
    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
