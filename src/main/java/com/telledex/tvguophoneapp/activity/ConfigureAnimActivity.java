/*
 * Runs one Wi-Fi provisioning session for a device. A background thread keeps broadcasting the
 * SSID, password and local IP with Cooee, while SmartConfig callbacks and device discovery listen
 * for the device to announce itself. Two delayed handler messages update the hint at 20 s and
 * declare failure at 90 s. The first accepted announcement stores the uuid and name and posts a
 * success message, and the main-thread handler opens the next screen. If the app is in the
 * background at that moment, configureResultTag records the outcome so onRestart can replay it;
 * onDestroy stops the server, the send loop and all pending messages.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.broadcom.cooee.Cooee;
import com.telledex.qimo.aidl.Device;
import com.telledex.smartconfig.ISmartConfigListener;
import com.telledex.smartconfig.SmartConfig;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

import java.util.Arrays;

public class ConfigureAnimActivity extends BaseActivity {

    private String wifiSsid;
    private int mLocalIp;
    private String wifiPassword;
    private long startConfigTime;
    private boolean isFinish;
    private ISmartConfigListener smartConfigListener = null;
    /**
     * Volatile because the send thread reads it in its loop condition while the main thread and
     * smartConfigComplete write it; setting it true ends the broadcast loop.
     */
    private volatile boolean isConfigureDone;
    /**
     * -1 means no outcome yet, 1 success, 0 failure; onRestart reads it to finish a result that
     * arrived while the activity was in the background.
     */
    private int configureResultTag = -1;
    private Thread configThread;
    private String currentUUID;
    private String landerelName;
    private TextView tvConfigureState;
    private TextView tvConfigureInfo;
    private ImageView ivCircleAnim;
    private ImageView ivBack;
    private TextView tvTitle;
    private ScrollView svMainView;
    private LinearLayout llNoWifiView;

    /**
     * Handler message codes; 900 and 901 for Wi-Fi state changes sit outside this range and are
     * used as literals.
     */
    private final int TAG_STEP_ONE = 1001;                       //更新提示信息
    private final int TAG_CONFIGUE_FAILED = TAG_STEP_ONE + 1;    //配网失败
    private final int TAG_CONFIGUE_SUCCESS = TAG_STEP_ONE + 2;   //配网成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_detail);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvConfigureState = findViewById(R.id.tvConfigureState);
        tvConfigureInfo = findViewById(R.id.tvConfigureInfo);
        ivCircleAnim = findViewById(R.id.ivCircleAnim);
        svMainView = findViewById(R.id.svMainView);
        llNoWifiView = findViewById(R.id.llNoWifiView);
    }

    private void initData() {
        Utils.startAnim(ivCircleAnim);
        wifiSsid = Utils.getWifiSSID();
        mLocalIp = Utils.getIPAddress();
        Intent intent = getIntent();
        wifiPassword = intent.getStringExtra("wifiPassword");
        startConfigTime = intent.getLongExtra("startConfigTime", 0);
        smartConfigListener = new SmartConfigListener();
        // The listener is registered before the server starts; onDestroy undoes both in reverse.
        SmartConfig.getInstance().registerCallback(smartConfigListener);// 注册连接电视回调
        SmartConfig.getInstance().startServer();
        tvTitle.setText(R.string.add_device);
        // The hint changes after 20000 ms, and unless configureSuccess removes it, the failure
        // message fires after 90000 ms.
        handler.sendEmptyMessageDelayed(TAG_STEP_ONE, 20000L);
        handler.sendEmptyMessageDelayed(TAG_CONFIGUE_FAILED, 90000L);
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setMode("3");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("setwifi_loading", behaviorPingBackInfo);
        goConfigure();
    }

    /**
     * The loop has no pause and calls Cooee.send back to back until isConfigureDone turns true. It
     * reads wifiSsid and mLocalIp on every pass, so values refreshed by showChangeStateView take
     * effect on the next send.
     */
    private void goConfigure() {
        configThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (!isConfigureDone) {
                    LogUtil.e(TAG, "搜电视果ssid:  " + wifiSsid + "  ip:  " + mLocalIp);
                    Cooee.send(wifiSsid, wifiPassword, mLocalIp);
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
        // A result that arrived while in the background only set the tag, so it is acted on here
        // once the user returns.
        if (configureResultTag == 1) {
            configureSuccess();
        } else if (configureResultTag == 0) {
            configureFail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isFinish lets markFinish accept an announcement again after the activity
        // resumes.
        isFinish = false;
        showChangeStateView(Utils.isConnectWifi());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "onDestroy()============");
        // Drops the pending 20 s and 90 s messages so configureFail cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        CommonDialogManager.getInstance().dismissNoTitledialog();
        SmartConfig.getInstance().stopServer();
        smartConfigListener = null;
        SmartConfig.getInstance().registerCallback(null);
        // Stops the Cooee loop in configThread; nulling the field does not stop the thread by
        // itself.
        isConfigureDone = true;
        isFinish = true;
        configThread = null;
        ivCircleAnim.clearAnimation();
        CommonDialogManager.getInstance().dismissNoTitledialog();
    }

    /**
     * Created during construction on the main thread, so every UI update from callbacks is routed
     * through here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 900://wifi已连接
                    showChangeStateView(true);
                    break;
                case 901:
                    showChangeStateView(false);
                    break;
                case TAG_STEP_ONE:
                    tvConfigureState.setText(getString(R.string.faster_configure_state));
                    tvConfigureInfo.setText(getString(R.string.faster_configure_info));
                    break;
                case TAG_CONFIGUE_FAILED:
                    configureFail();
                    break;
                case TAG_CONFIGUE_SUCCESS:
                    configureSuccess();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Both discovery paths call this after markFinish succeeds; s1 records which one, "1" for the
     * SmartConfig listener and "2" for device discovery. The elapsed time is truncated to whole
     * seconds, for example a start at 1000 ms and a finish at 46500 ms gives tm 45.
     */
    private synchronized void smartConfigComplete(String uuid, String landerelName,String s1) {

        if (Utils.isEmpty(uuid) || Utils.isEmpty(landerelName)) {
            return;
        }

        isConfigureDone = true;
        this.landerelName = landerelName;
        this.currentUUID = uuid;
        // Success is posted to the handler instead of called directly, because this method may run
        // off the main thread.
        handler.sendEmptyMessage(TAG_CONFIGUE_SUCCESS);
        long currentTime = System.currentTimeMillis();
        int tm = (int) ((currentTime - startConfigTime) / 1000);
        LogUtil.d("KPI", "smart_config_time_" + (currentTime - startConfigTime));
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setTm(tm + "");
        behaviorPingBackInfo.setS1(s1);
        behaviorPingBackInfo.setMode("3");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_suc", behaviorPingBackInfo);
    }

    /**
     * 配网成功
     */
    private void configureSuccess() {
        // Cancels the 90 s failure timer so a late failure message cannot override this success.
        handler.removeMessages(TAG_CONFIGUE_FAILED);
        configureResultTag = 1;
        saveSSID();
        // In the background nothing is launched; the tag set above makes onRestart call this
        // again.
        if (!Utils.isBackground()) {
            Constants.CONFIG_UUID = currentUUID;
            Constants.CONFIG_NAME = landerelName;
            // The configured device becomes the cast target only when no device is currently being
            // controlled.
            if (Utils.getControlDevice() == null) {
                PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
            }
            Intent intent;
            // The guide is shown only on the very first successful configuration; the flag is
            // cleared right after.
            if (PreferenceUtil.getmInstance().isFirstConfigure()) {
                intent = new Intent(this, CourseGuideOneActivity.class);
            } else {
                intent = new Intent(this, ConfigureSuccessActivity.class);
            }
            PreferenceUtil.getmInstance().setIsFirstConfigure(false);
            startActivity(intent);
            finish();
        }
    }

    private void saveSSID() {
        // Keeps a comma-separated list. The SSID is appended only when the stored list does not
        // already contain it.
        String ssids = PreferenceUtil.getmInstance().getSSID();
        if (Utils.isEmptyOrNull(ssids)) {
            ssids = wifiSsid;
        } else {
            // For example, with "home,office" stored, "office" leaves the list unchanged, and
            // "cafe" yields "home,office,cafe".
            if (!Arrays.asList(ssids.split(",")).contains(wifiSsid)) {
                ssids = ssids + "," + wifiSsid;
            }
        }
        PreferenceUtil.getmInstance().saveSSID(ssids);
    }

    /**
     * 配网失败
     */
    private void configureFail() {
        // As with success, the tag alone is kept when in the background so onRestart can finish
        // the flow.
        configureResultTag = 0;
        if (!Utils.isBackground()) {
            startActivity(new Intent(this, ConfigureFailedActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // backLastPage finishes the activity, and the key event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backLastPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backLastPage() {
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setMode("3");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_quit", behaviorPingBackInfo);
        finish();
    }

    /**
     * Synchronized check-and-set: among concurrent announcements only the first caller gets true,
     * until onResume clears the flag.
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
    public boolean isRemoveWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveResultListener() {
        return false;
    }

    private class SmartConfigListener implements ISmartConfigListener {

        @Override
        public void onDongleAPConfig(String uuid, String name) {
            LogUtil.e(TAG, "连接成功了uuid:  " + uuid + "  name:  " + name);
            // Only the first announcement passes markFinish, so the SmartConfig path and the
            // discovery path cannot both report success.
            if (markFinish()) {
                smartConfigComplete(uuid, name, "1");
            }
        }

    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(900);
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(901);
        } else if (state == NetworkInfo.DetailedState.FAILED) {
            // The handler has no case for 902, so a failed state changes nothing on screen.
            handler.sendEmptyMessage(902);
        }
    }

    /**
     * On reconnect, the SSID and IP are read again so the broadcast thread uses the current
     * network.
     */
    private void showChangeStateView(boolean isConnectWifi) {
        if (isConnectWifi) {
            wifiSsid = Utils.getWifiSSID();
            mLocalIp = Utils.getIPAddress();
            llNoWifiView.setVisibility(View.GONE);
            svMainView.setVisibility(View.VISIBLE);
        } else {
            svMainView.setVisibility(View.GONE);
            llNoWifiView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        LogUtil.e(TAG, "Add设备uuid:  " + device.getUUID());
        LogUtil.e(TAG, "Add设备name:  " + device.getFriendlyName());
        LogUtil.e(TAG, "Add设备IP" + device.getmLinkedIp());
        LogUtil.e(TAG, "手机当前连网IP" + Utils.getWIFILocalIpAdress());
        LogUtil.e(TAG, "时间" + ((System.currentTimeMillis() - startConfigTime) > device
                .getmLinkedIpTime()));


        /**
         * 设备连接的IP与手机当前IP一致且时间满足时才算配网成功
         */
        boolean b1 = ((System.currentTimeMillis() - startConfigTime) > device.getmLinkedIpTime());
        // A device counts only if its linked IP matches the phone's current Wi-Fi IP, the time
        // check holds, and no earlier announcement has been accepted; markFinish is evaluated last
        // so a rejected device does not consume it.
        if (device.getmLinkedIp() != null &&
                device.getmLinkedIp().equalsIgnoreCase(Utils.getWIFILocalIpAdress())
                && b1
                && markFinish()) {
            smartConfigComplete(device.getUUID(), device.getFriendlyName(), "2");
        }
    }

}
