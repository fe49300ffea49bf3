/*
 * Runs a device-network setup screen. On start it advertises an encoded Bluetooth name built from
 * the target access point, and it listens for a SmartConfig callback and for discovered devices
 * that report the phone's own IP. From 20 seconds on it also polls a backend every 2 seconds by
 * router MAC. The first success report leads to a success screen, and failure comes from a
 * 90-second timeout or a failed ping. All timing runs through one main-thread Handler. The
 * `isFinish` and `configureResultTag` fields make sure only one outcome is acted on, and they let
 * a result reached while the app was in the background be replayed in `onRestart`.
 */
package module.config.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledex.smartconfig.ISmartConfigListener;
import com.telledex.smartconfig.SmartConfig;

import common.base.activity.BaseActivity;
import common.manager.ApiServiceManager;
import common.manager.AppGlobalManager;
import common.manager.BlueToothManager;
import common.manager.CommonDialogManager;
import common.manager.WifiToolManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import module.config.model.AccessPoint;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

public class ConfigBTAnimActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llConfigOne, llErrorCode1, llErrorCode3;
    private ISmartConfigListener smartConfigListener = null;
    private AccessPoint mConfigDeviceAP;
    private TextView tvTitle, tvConfigureState, tvConfigureInfo, tvNotice1, tvNotice2, tvNotice3;
    private BlueToothManager blueToothManager;
    /**
     * Name strings from `Utils.generateDeviceName`; only index 0 is broadcast.
     */
    private String[] blueToothName;
    private String currentUUID, routerMac;
    private String mPhoneIp;
    private AccessPoint mConfigTargetAP;
    private ImageView ivEarth, ivSatellite, ivArrow2;
    private ImageView ivBack;
    private String tvgName, tm;
    private long startConfigTime;

    private final int TAG_START_BT_CONFIGURE = 1000;
    private final int TAG_STEP_ONE = 1001;
    private final int TAG_CONFIGURE_FAILED = 1002;
    private final int TAG_CONFIGURE_SUCCESS = 1003;
    private final int TAG_GET_TVG_INFO = 1004;
    private final int TAG_START_ANIM = 1005;

    private boolean isFinish = false;   // Whether it's completed or failed
    /**
     * Stays -1 until an outcome is chosen; `onRestart` reads it to decide whether to replay
     * success, replay failure or restart broadcasting.
     */
    private int configureResultTag = -1;  // 1:Configure Success  0:Configure Failed

    /**
     * Counts failed Bluetooth name broadcasts. It is never reset, so retries across restarts share
     * one budget.
     */
    private int count = 0;

    /**
     * Set once the backend reports the device, which stops `getConfigLanderelInfo` from
     * rescheduling itself.
     */
    private boolean isGetTvgInfo = false;

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    public boolean isRemoveResultListener() {
        return false;
    }

    protected WifiToolManager wifiToolManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_new_anim);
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
        ivArrow2 = (ImageView) findViewById(R.id.ivArrow2);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.add_tvg));
        // Clears global results from an earlier run; `NetPing` pings `tvgIp`, so a stale value
        // here would be pinged.
        AppGlobalManager.tvgIp = "";
        AppGlobalManager.tvgYbid = "";
        AppGlobalManager.configName = "";

        wifiToolManager = WifiToolManager.getInstance();
        routerMac = Utils.getConnectedWifiMacAddress();
        mPhoneIp = Utils.getWIFILocalIpAdress();
        startConfigTime = System.currentTimeMillis();
        // Persists the start time as a string for other screens; the same value also drives `tm`
        // and the `isTime` check in `checkDevice`.
        PreferenceUtil.getmInstance().saveTimeClick(startConfigTime + "");
        blueToothManager = BlueToothManager.getInstance();
        smartConfigListener = new SmartConfigListener();
        // The listener must be registered before the server starts so no early callback is lost;
        // `onDestroy` unregisters it with null.
        SmartConfig.getInstance().registerCallback(smartConfigListener);
        SmartConfig.getInstance().startServer();

        Intent intent = getIntent();
        mConfigTargetAP = intent.getParcelableExtra("target_ap");
        mConfigDeviceAP = intent.getParcelableExtra("landerel_ap");
        if (mConfigTargetAP == null) {
            LogUtil.e("mConfigTargetAP===============null");
            mConfigTargetAP = new AccessPoint();
        }

        LogUtil.e("password empty===============" + Utils.isEmptyOrNull(mConfigTargetAP.password));
        // -1 marks an unset client IP, which is then filled from the phone's current Wi-Fi
        // connection as an int address.
        if (mConfigTargetAP.clientIP == -1) {
            mConfigTargetAP.clientIP = wifiToolManager.getWifiManager().getConnectionInfo().getIpAddress();
        }

        // Schedule: animation at 100 ms, first name broadcast at 300 ms, second UI state plus
        // backend polling at 20 s, and a failure timeout at 90 s. A success path must reach
        // `goConfigure` first, because `isFinish` then makes the later timeout a no-op.
        handler.sendEmptyMessageDelayed(TAG_START_ANIM, 100);
        handler.sendEmptyMessageDelayed(TAG_START_BT_CONFIGURE, 300);
        handler.sendEmptyMessageDelayed(TAG_STEP_ONE, 20000);
        handler.sendEmptyMessageDelayed(TAG_CONFIGURE_FAILED, 90000);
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
        // Runs for every click, including the back icon, before the switch dispatches.
        MyApplicationLike.getmInstance().appInfo.setClearPwd(true);
        switch (v.getId()) {
            case R.id.ivBack:
                goConfirmDialog();
                break;
            case R.id.llErrorCode1:
                Intent intent1 = new Intent(ConfigBTAnimActivity.this, NotifyResetSPActivity.class);
                intent1.putExtra("isFromBT", false);
                intent1.putExtra("mPassword", mConfigTargetAP.password);
                intent1.putExtra("landerel_ap", mConfigDeviceAP);
                startActivity(intent1);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bt_connecting_softap");
                finish();
                break;
            case R.id.llErrorCode3:
                Intent intent1x = new Intent(ConfigBTAnimActivity.this, ConfigLoginNewActivity.class);
                intent1x.putExtra("landerel_ap", mConfigDeviceAP);
                startActivity(intent1x);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bt_connecting_bt");
                finish();
                break;
        }
    }

    private void changeToSecondState() {
        tvConfigureState.setText(getString(R.string.config_notice_08));
        tvConfigureInfo.setVisibility(View.GONE);
        tvNotice1.setTextColor(getResources().getColor(R.color.green_one));
        ivArrow2.setVisibility(View.GONE);
        tvNotice3.setTextColor(getResources().getColor(R.color.green_one));
        tvNotice1.setText(getResources().getString(R.string.config_notice_03));
        tvNotice2.setText(getResources().getString(R.string.config_notice_04));
        tvNotice3.setText(getResources().getString(R.string.config_notice_05));
        llConfigOne.setVisibility(View.VISIBLE);
    }

    /**
     * Polls the backend by router MAC. The router MAC is re-read if it was empty at start. Each
     * call reschedules itself 2 s later until `isGetTvgInfo` is set.
     */
    private void getConfigLanderelInfo() {
        if (Utils.isEmptyOrNull(routerMac)) {
            routerMac = Utils.getConnectedWifiMacAddress();
        }
        LogUtil.e("轮询后台========" + routerMac);
        ApiServiceManager.getmInstance().getConfigTvgInfo(routerMac, AppGlobalManager.tvgRomVersion > 611000, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null && response.body() != null) {
                        if (response.isSuccessful()) {
                            String data = response.body().string();
                            LogUtil.e("data=====" + data);
                            if (Utils.isGetLanderelInfo(data)) {
                                isGetTvgInfo = true;
                                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_found");
                                // Cancels the poll already queued at the end of the call that
                                // produced this response.
                                handler.removeMessages(TAG_GET_TVG_INFO);
                                // In hotel mode success is taken at once; otherwise the device IP
                                // must answer a ping. `NetPing` only reports failure to the
                                // handler, so a reachable ping triggers no navigation by itself.
                                if (AppGlobalManager.isHotelMode) {
                                    goConfigure();
                                } else {
                                    new NetPing().execute();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e("t.getMessage=====" + t.getMessage());
            }
        });
        // Runs right after the request is queued, so `isGetTvgInfo` here reflects earlier
        // responses only. A response that succeeds later removes this follow-up poll at the
        // removeMessages call above.
        handler.removeMessages(TAG_GET_TVG_INFO);
        if (!isGetTvgInfo) {
            handler.sendEmptyMessageDelayed(TAG_GET_TVG_INFO, 2000);
        }
    }


    /**
     * Pings off the main thread. The failure message goes through `handler`, so `configureFail`
     * still runs on the main thread.
     */
    private class NetPing extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            boolean isReachable = Utils.pingIP(AppGlobalManager.tvgIp);
            LogUtil.e("IP==" + AppGlobalManager.tvgIp + "  ping==" + isReachable);
            if (isReachable) {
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
        LogUtil.e("-----------------onRestart()-----------------------");
        // Resets the guard so the stored outcome can be acted on now. A result reached while in
        // the background set `isFinish` but did not navigate.
        isFinish = false;
        if (configureResultTag == 1) {
            goConfigure();
        } else if (configureResultTag == 0) {
            configureFail();
        } else {
            // No outcome yet, so broadcasting resumes; `onStop` had cancelled it and restored the
            // original Bluetooth name.
            handler.sendEmptyMessageDelayed(TAG_START_BT_CONFIGURE, 100);
        }
    }

    private void setBlueToothName() {
        // IP and netmask are narrowed to int before being combined with the SSID into the name.
        String dealIp = Utils.getDealIp((int) mConfigTargetAP.clientIP, (int) mConfigTargetAP.netmask);
        String dealSsid = Utils.getDealSSID(mConfigTargetAP.ssid);

        boolean isCaptive = AppGlobalManager.isHotelMode;
        if (isCaptive) {
            LogUtil.e("电视果APP正将通过蓝牙配置酒店电视果...");
        } else {
            LogUtil.e("电视果APP正将通过蓝牙配置电视果...");
        }

        LogUtil.e("isCaptive===========" + isCaptive);
        LogUtil.e("origin IP===========" + mConfigTargetAP.clientIP);
        LogUtil.e("origin Netmask===========" + mConfigTargetAP.netmask);
        LogUtil.e("ip===========" + dealIp);
        LogUtil.e("ssid===========" + dealSsid);
        blueToothName = Utils.generateDeviceName(dealIp, dealSsid, false, mConfigTargetAP.password,
                false, Integer.MAX_VALUE, mConfigTargetAP.secureType, 0, isCaptive);
        // Broadcasts only the first generated name; the result decides whether to retry.
        boolean isSuccess = blueToothManager.broadcastBtName(blueToothName[0]);
        // 打开系统界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && count == 0) {
            Intent intentx = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            intentx.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(intentx);
        }
        LogUtil.e("bluetooth====00==" + blueToothName[0]);
        // Retries every second while `count` is at most 10. Failures at counts 0 through 10 each
        // reschedule, so up to 12 broadcasts are made in total.
        if (!isSuccess && count <= 10) {
            count++;
            handler.sendEmptyMessageDelayed(TAG_START_BT_CONFIGURE, 1000);
        }
    }

    /**
     * Accepts a discovered device as success only when it matches the expected device, has a Wi-Fi
     * link and reports the phone's IP.
     */
    private void checkDevice(Device device) {
        Device targetDevice = AppGlobalManager.configDevice;
        // Rejects only when a target with a non-empty UUID exists and differs; with no target set,
        // any device passes this check.
        if (targetDevice != null && !Utils.isEmptyOrNull(targetDevice.getUUID()) && !device.getUUID().equals(targetDevice.getUUID())) {
            LogUtil.e("bt-----" + "device add: not target device----------sn: " + device.getUUID() + ", target: " + targetDevice.getUUID());
            return;
        }

        if (!device.hasWifiLink()) {
            LogUtil.d("Not local device");
            return;
        }

        String newIp = device.getmLinkedIp();
        long linkIpTime = device.getmLinkedIpTime();
        long useTime = System.currentTimeMillis() - startConfigTime;
        // `isTime` is true when the time elapsed since setup began exceeds the device's link time
        // value. For example, 30000 ms elapsed against 12000 gives true.
        boolean isTime = useTime > linkIpTime;
        LogUtil.e("Add device uuid:  " + device.getUUID());
        LogUtil.e("Add device name:  " + device.getFriendlyName());
        LogUtil.e("Add device ip" + newIp);
        LogUtil.e("mPhoneIp: " + mPhoneIp);
        LogUtil.e("linkIpTime： " + linkIpTime);
        LogUtil.e("useTime： " + useTime);
        LogUtil.e("isTime " + (isTime));

        // The reported IP may equal the phone IP or the phone IP with a leading dot; both forms
        // are compared without case.
        if ((mPhoneIp.equalsIgnoreCase(newIp) || ("." + mPhoneIp).equalsIgnoreCase(newIp)) && isTime) {
            LogUtil.e("bt-----" + "add 连接成功了----------uuid:  " + device.getUUID() + "  name:  " + device.getFriendlyName());
            // "2" tags success found by device discovery, while the SmartConfig path passes "1".
            smartConfigComplete(device.getDeviceUUID(), device.getFriendlyName(), "2");
            DeviceUtil.bindDevice(device, true);
        }
    }


    /**
     * 发现设备时回调
     */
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
     * Both reporting paths funnel here. It is synchronized so their writes to `tm`, `tvgName` and
     * `currentUUID` cannot interleave.
     */
    private synchronized void smartConfigComplete(String uuid, String devName, String s1) {
        // Empty identity data is ignored, leaving the other paths or the timeout to decide.
        if (Utils.isEmpty(uuid) || Utils.isEmpty(devName)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Whole seconds, truncated: 45700 ms elapsed gives "45".
        tm = (int) ((currentTime - startConfigTime) / 1000) + "";
        LogUtil.d("KPI", "smart_config_time_" + (currentTime - startConfigTime));

        tvgName = devName;
        currentUUID = uuid;
        if (AppGlobalManager.isHotelMode) {
            LogUtil.e("通过蓝牙配置酒店Wifi成功-------------------" + currentUUID);
        } else {
            LogUtil.e("通过蓝牙配置电视果Wifi成功---------------" + currentUUID);
        }
        // Navigation is posted to the handler, so `goConfigure` runs on the main thread whichever
        // thread reported success.
        handler.sendEmptyMessage(TAG_CONFIGURE_SUCCESS);
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setTm(tm);
        behaviorPingBackInfo.setS1(s1);
        behaviorPingBackInfo.setMode("1");
        behaviorPingBackInfo.setBt_packet_num("1");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_suc", behaviorPingBackInfo);
    }

    /**
     * Shutdown this page and skip to the configuration success page
     */
    private void goConfigure() {
        // The UUID is saved even if an outcome was already handled.
        if (!Utils.isEmptyOrNull(currentUUID)) {
            PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
        }

        // Guard so success and failure messages arriving later do nothing once an outcome is
        // chosen.
        if (!isFinish) {
            isFinish = true;
            configureResultTag = 1;
            if (!Utils.isEmptyOrNull(currentUUID)) {
                AppGlobalManager.configUuid = currentUUID;
                AppGlobalManager.configName = tvgName;
            }
            // Save the wifi password corresponding to each wifi (later used to determine if the wifi has been configured)
            PreferenceUtil.getmInstance().saveStrData("saveWifiPassword_" + mConfigTargetAP.ssid, mConfigTargetAP.password);
            // In the background the result is stored but the screen is not changed; `onRestart`
            // calls this again after clearing `isFinish`.
            if (!Utils.isBackground()) {
                if (!Utils.isEmptyOrNull(currentUUID)) {
                    PreferenceUtil.getmInstance().saveStrData("config_success_uuid", currentUUID);
                    PreferenceUtil.getmInstance().saveStrData(currentUUID, tm);
                }
                Intent intent1;
                // Hotel mode continues to a further setup screen instead of the plain success
                // screen.
                if (AppGlobalManager.isHotelMode) {
                    intent1 = new Intent(ConfigBTAnimActivity.this, ConfigGoSetActivity.class);
                } else {
                    intent1 = new Intent(ConfigBTAnimActivity.this, ConfigSuccessActivity.class);
                }
                startActivity(intent1);
                finish();
            }
        }
    }

    /**
     * Shutdown this page and skip to the configuration failure page
     */
    private void configureFail() {
        // Same one-shot guard as `goConfigure`; whichever runs first wins.
        if (!isFinish) {
            isFinish = true;
            configureResultTag = 0;
            if (!Utils.isBackground()) {
                Intent intent = new Intent(ConfigBTAnimActivity.this, ConfigFailNewActivity.class);
                // Passes the target access point on, with mode 1 for this Bluetooth flow.
                intent.putExtra("configureMode", 1);
                intent.putExtra("target_ap", mConfigTargetAP);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("W-----------恢复蓝牙名称------------");
        // onRestart sends a new one, so a queued rename cannot follow the restore.
        handler.removeMessages(TAG_START_BT_CONFIGURE);
        // Undoes the broadcast name whenever the screen leaves the foreground.
        blueToothManager.setOriginBlueToothName();
    }


    private class SmartConfigListener implements ISmartConfigListener {
        @Override
        public void onDongleAPConfig(String s, String s1, String sn) {
            LogUtil.e("bt-----" + "smart config连接成功了----------uuid:  " + s + "  name:  " + s1);
            Device targetDevice = AppGlobalManager.configDevice;
            // An empty `sn`, or no target UUID, lets the callback through; only a non-empty
            // mismatch is rejected.
            if (!Utils.isEmptyOrNull(sn) && targetDevice != null && !Utils.isEmptyOrNull(targetDevice.getUUID()) && !sn.equals(targetDevice.getUUID())) {
                LogUtil.e("bt-----" + "smart config not target device----------sn: " + sn + ", target: " + targetDevice.getUUID());
                return;
            }
            smartConfigComplete(s, s1, "1");
            // Saves the UUID as `bind_uuid` only on this path; the discovery path calls
            // `DeviceUtil.bindDevice` instead.
            PreferenceUtil.getmInstance().saveStrData("bind_uuid", s);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LogUtil.e("----------------onDestroy()-----------------");
            // Blocks any outcome that might still arrive, such as a late network or ping result.
            isFinish = true;
            configureResultTag = -1;
            smartConfigListener = null;
            SmartConfig.getInstance().stopServer();
            SmartConfig.getInstance().registerCallback(null);
            // Drops every pending message, including the 90-second timeout and the polling loop.
            handler.removeCallbacksAndMessages(null);
            if (ivEarth != null) {
                ivEarth.clearAnimation();
                // The views are recycled and nulled after their animations stop.
                PictureUtils.recycleImage(ivEarth);
                ivEarth = null;
            }
            if (ivSatellite != null) {
                ivSatellite.clearAnimation();
                PictureUtils.recycleImage(ivSatellite);
                ivSatellite = null;
            }
            CommonDialogManager.getInstance().dismissNoTitledialog();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goConfirmDialog() {
        // Only the right button acts; cancelling leaves setup running.
        CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.config_notice_19), getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {
            @Override
            public void onRightClick(View view) {
                startActivity(new Intent(ConfigBTAnimActivity.this, AddDeviceNewActivity.class));
                BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                behaviorPingBackInfo.setMode("1");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_quit", behaviorPingBackInfo);
                finish();
            }
        });
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the confirm dialog instead of the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goConfirmDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * UI Refresh
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_START_BT_CONFIGURE:
                    setBlueToothName();
                    break;
                case TAG_CONFIGURE_SUCCESS:
                    goConfigure();
                    break;
                case TAG_CONFIGURE_FAILED:
                    configureFail();
                    break;
                case TAG_STEP_ONE:
                    changeToSecondState();
                    // The UI switches to the second state once, on the first poll; later polls use
                    // `TAG_GET_TVG_INFO` and skip the UI change.
                    getConfigLanderelInfo();
                    break;
                case TAG_GET_TVG_INFO:
                    getConfigLanderelInfo();
                    break;
                case TAG_START_ANIM:
                    // Loads the two animated images from assets and starts the satellite
                    // animation; `onDestroy` clears both.
                    Utils.loadReApng(ivSatellite, 356, 356, "assets://apng/ic_satellite.png", 0, false);
                    Utils.startAnimOne(ivSatellite);
                    Utils.loadReApng(ivEarth, 410, 410, "assets://apng/ic_earth.png", 0, false);
                    break;
            }
        }
    };
}
