/*
 * Runs the screen that sends the target access point to a device over Bluetooth, using the device
 * name as the carrier, while a smart config server and device discovery wait for the device to
 * report back. A single Handler drives the flow set up in initData: animations start at 100 ms,
 * the Bluetooth broadcast at 300 ms, a second hint screen appears at 20 s and a forced failure
 * fires at 90 s. Success from either report path goes through smartConfigComplete, which posts the
 * success message. goConfigure and configureFail share the isFinish flag so that only one outcome
 * navigates. When the app is in the background the outcome is kept in configureResultTag and
 * replayed by onRestart, and onStop restores the original Bluetooth name.
 */
package module.config.activity;

import android.content.Intent;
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
import common.manager.AppGlobalManager;
import common.manager.BlueToothManager;
import common.manager.CommonDialogManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.WifiUtils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import module.config.model.AccessPoint;
import module.home.activity.MineActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class ConfigHotBTAnimActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvConfigureState;
    private TextView tvConfigureInfo;
    private ImageView ivEarth;
    private ImageView ivSatellite;
    private LinearLayout llConfigOne;
    private LinearLayout llErrorCode1;
    private LinearLayout llErrorCode3;
    private TextView tvNotice1;
    private TextView tvNotice2;
    private TextView tvNotice3;
    private ImageView ivArrow1;
    private ImageView ivArrow2;

    /**
     * Wall-clock start of this attempt, set once in initData. The elapsed time tm and the
     * acceptance check in onDeviceAdded are both measured from it.
     */
    private long startConfigTime;
    /**
     * Written by smartConfigComplete before it posts the success message, and read by goConfigure
     * when that message runs.
     */
    private String currentUUID;
    private String landerelName;
    /**
     * Comes from the "target_ap" intent extra. Its IP, netmask, SSID, password and secure type
     * build the Bluetooth name, and its SSID and password are saved on success.
     */
    private AccessPoint mConfigTargetAP;
    private BlueToothManager blueToothManager;

    /**
     * Registered with SmartConfig in initData and unregistered in onDestroy.
     */
    private ISmartConfigListener smartConfigListener = null;

    /**
     * Message codes for the handler below. The only requirement is that they differ from each
     * other.
     */
    private final int TAG_START_BT_CONFIGURE = 1000;
    private final int TAG_STEP_ONE = 1001;
    private final int TAG_CONFIGUE_FAILED = 1002;
    private final int TAG_CONFIGUE_SUCCESS = 1003;
    private final int TAG_START_ANIM = 1005;

    /**
     * Seconds from start to success, kept as a string. For example, 42750 ms becomes "42". It is
     * saved under the device UUID when the screen navigates.
     */
    private String tm;
    /**
     * Set once an outcome is handled, so the success message and the 90 s failure cannot both
     * navigate. onRestart clears it to replay a stored outcome, and onDestroy sets it to block
     * late calls.
     */
    private boolean isFinish = false;
    /**
     * -1 means no outcome yet, 1 means success and 0 means failure. onRestart reads it.
     */
    private int configureResultTag = -1;
    private String[] blueToothName;
    /**
     * Counts retries of a failed Bluetooth name broadcast. It is never reset, so restarts share
     * the same retry budget.
     */
    private int count = 0;

    /**
     * Every timed step of the flow runs through this handler, one message code per step.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case TAG_START_BT_CONFIGURE:
                    setBlueToothName();
                    break;
                case TAG_STEP_ONE:
                    changeToSecondState();
                    break;
                case TAG_CONFIGUE_FAILED:
                    configureFail();
                    break;
                case TAG_CONFIGUE_SUCCESS:
                    goConfigure();
                    break;
                case TAG_START_ANIM:
                    // Loads the satellite and earth images as animated PNGs from assets, and
                    // starts an extra motion animation on the satellite only.
                    Utils.loadReApng(ivSatellite, 356, 356, "assets://apng/ic_satellite.png", 0, false);
                    Utils.startAnimOne(ivSatellite);
                    Utils.loadReApng(ivEarth, 410, 410, "assets://apng/ic_earth.png", 0, false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_hot_anim);
        // Views must be bound first, because initData writes the title and initAction sets the
        // listeners.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvConfigureState = findViewById(R.id.tvConfigureState);
        tvConfigureInfo = findViewById(R.id.tvConfigureInfo);
        ivEarth = findViewById(R.id.ivEarth);
        ivSatellite = findViewById(R.id.ivSatellite);
        llConfigOne = findViewById(R.id.llConfigOne);
        llErrorCode1 = findViewById(R.id.llErrorCode1);
        llErrorCode3 = findViewById(R.id.llErrorCode3);
        tvNotice1 = findViewById(R.id.tvNotice1);
        tvNotice2 = findViewById(R.id.tvNotice2);
        tvNotice3 = findViewById(R.id.tvNotice3);
        ivArrow1 = findViewById(R.id.ivArrow1);
        ivArrow2 = findViewById(R.id.ivArrow2);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.hot_spot_hint_01));
        // Resets the global IP, id and config name before this attempt begins.
        AppGlobalManager.tvgIp = "";
        AppGlobalManager.tvgYbid = "";
        AppGlobalManager.configName = "";
        startConfigTime = System.currentTimeMillis();
        // The start time is also persisted as a string through saveTimeClick.
        PreferenceUtil.getmInstance().saveTimeClick(startConfigTime + "");
        blueToothManager = BlueToothManager.getInstance();

        smartConfigListener = new SmartConfigListener();
        // The callback is registered before the server starts, so a report that arrives as soon as
        // the server runs already has a listener.
        SmartConfig.getInstance().registerCallback(smartConfigListener);
        SmartConfig.getInstance().startServer();
        mConfigTargetAP = getIntent().getParcelableExtra("target_ap");
        handler.sendEmptyMessageDelayed(TAG_START_ANIM, 100);
        // The 90 s failure message stays queued after a success. If success happened in the
        // background, isFinish blocks that message; otherwise finish leads to onDestroy, which
        // removes it.
        handler.sendEmptyMessageDelayed(TAG_START_BT_CONFIGURE, 300L);
        handler.sendEmptyMessageDelayed(TAG_STEP_ONE, 20000L);
        handler.sendEmptyMessageDelayed(TAG_CONFIGUE_FAILED, 90000L);

        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setMode("1");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("setwifi_loading", info);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        llErrorCode1.setOnClickListener(this);
        llErrorCode3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Runs for every click, including a view that matches no case below.
        MyApplicationLike.getmInstance().appInfo.setClearPwd(true);
        switch (view.getId()) {
            case R.id.ivBack:
                goConfirmDialog();
                break;
            case R.id.llErrorCode3:
                // Leaves for the login hotspot screen and finishes this one, and onDestroy then
                // stops the server.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bt_connecting_bt");
                Intent go2 = new Intent(this, ConfigLoginHotActivity.class);
                startActivity(go2);
                finish();
                break;
        }
    }

    /**
     * Runs at 20 s. It swaps the status text, hides the info line and both arrows, recolors the
     * third notice green and shows the llConfigOne panel with three new hints.
     */
    private void changeToSecondState() {
        tvConfigureState.setText(getString(R.string.hot_spot_hint_08));
        tvConfigureInfo.setVisibility(View.GONE);
        ivArrow1.setVisibility(View.GONE);
        ivArrow2.setVisibility(View.GONE);
        tvNotice3.setTextColor(getResources().getColor(R.color.green_one));
        tvNotice1.setText(getResources().getString(R.string.hot_spot_hint_12));
        tvNotice2.setText(getResources().getString(R.string.hot_spot_hint_13));
        tvNotice3.setText(getResources().getString(R.string.hot_spot_hint_14));
        llConfigOne.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("---------------onRestart()-------------------");
        // Clears isFinish so a result stored while in the background can navigate now. With no
        // result yet, it re-broadcasts the Bluetooth name, because onStop restored the original
        // one.
        isFinish = false;
        if (configureResultTag == 1) {
            goConfigure();
        } else if (configureResultTag == 0) {
            configureFail();
        } else {
            handler.sendEmptyMessageDelayed(TAG_START_BT_CONFIGURE, 100L);
        }
    }

    private void setBlueToothName() {
        // The AP's client IP and netmask are narrowed to int before encoding.
        String dealIp = Utils.getDealIp((int) mConfigTargetAP.clientIP, (int) mConfigTargetAP.netmask);
        String dealSSID = Utils.getDealSSID(mConfigTargetAP.ssid);
        LogUtil.e("电视果APP正通过蓝牙个人热点方式配置电视果...");
        blueToothName = Utils.generateDeviceName(dealIp, dealSSID, false, mConfigTargetAP.password, false, Integer.MAX_VALUE, mConfigTargetAP.secureType, 0, false);
        // Only the first generated name is broadcast.
        boolean isOk = blueToothManager.broadcastBtName(blueToothName[0]);
        LogUtil.e("bluetooth====00==" + blueToothName[0]);
        // A failed broadcast retries every 1 s while count is at most 10, giving up to 11 retries
        // after the first try. After that it stops silently and the 90 s failure decides the
        // outcome.
        if (!isOk) {
            if (count <= 10) {
                count++;
                handler.sendEmptyMessageDelayed(TAG_START_BT_CONFIGURE, 1000L);
            }
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        LogUtil.e("Add设备uuid:  " + device.getUUID());
        LogUtil.e("Add设备name:  " + device.getFriendlyName());
        long linkIpTime = device.getmLinkedIpTime();
        long useTime = System.currentTimeMillis() - startConfigTime;
        // The device is accepted only when its linked-IP time is positive and smaller than the
        // time elapsed since start. For example, linkIpTime 12000 with useTime 30000 passes, while
        // linkIpTime 0 is rejected.
        boolean isTime = useTime > linkIpTime ? true : false;
        LogUtil.e("linkIpTime： " + linkIpTime);
        LogUtil.e("useTime： " + useTime);
        LogUtil.e("isTime:" + isTime);
        if (isTime && linkIpTime > 0) {
            LogUtil.e("hot-----add连接成功了----------uuid:  " + device.getUUID() + "  name:  " + device.getFriendlyName());
            // s1 "2" tags a success found by device discovery; the smart config listener passes
            // "1".
            smartConfigComplete(device.getUUID(), device.getFriendlyName(), "2");
            DeviceUtil.bindDevice(device, true);
        }

    }

    /**
     * Synchronized on the activity, so two reports cannot interleave their writes to tm, the name
     * and the UUID. An empty uuid or name is ignored and no success is posted.
     */
    private synchronized void smartConfigComplete(String uuid, String name, String s1) {
        if (Utils.isEmpty(uuid) || Utils.isEmpty(name)) {
            return;
        }


        long configureTime = System.currentTimeMillis();
        tm = (int) ((configureTime - startConfigTime) / 1000) + "";
        LogUtil.d("KPI", "smart_config_time_" + (configureTime - startConfigTime));
        landerelName = name;
        currentUUID = uuid;
        handler.sendEmptyMessage(TAG_CONFIGUE_SUCCESS);
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setTm(tm);
        info.setS1(s1);
        info.setMode("1");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_suc", info);

    }

    private void goConfigure() {
        try {
            // The UUID and the SSID/password JSON are saved on every success message, even when
            // isFinish already blocks navigation.
            PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ssid", mConfigTargetAP.ssid);
            jsonObject.put("password", mConfigTargetAP.password);
            PreferenceUtil.getmInstance().saveStrData("saveHotInfo", jsonObject.toString());
            if (!isFinish) {
                isFinish = true;
                configureResultTag = 1;
                AppGlobalManager.configUuid = currentUUID;
                AppGlobalManager.configName = landerelName;
                // In the background, isFinish and the tag are set but nothing navigates. onRestart
                // later clears isFinish and calls this method again.
                if (!Utils.isBackground()) {
                    Intent goNext;
                    // Hotel mode under Wi-Fi config goes to ConfigGoSetActivity; every other case
                    // goes to ConfigSuccessActivity.
                    if (WifiUtils.isWifiConfig()) {
                        if (AppGlobalManager.isHotelMode) {
                            goNext = new Intent(this, ConfigGoSetActivity.class);
                        } else {
                            goNext = new Intent(this, ConfigSuccessActivity.class);
                        }
                    } else {
                        goNext = new Intent(this, ConfigSuccessActivity.class);
                    }
                    startActivity(goNext);
                    finish();
                    // These two values are saved only when navigation actually happens.
                    PreferenceUtil.getmInstance().saveStrData("config_success_uuid", currentUUID);
                    PreferenceUtil.getmInstance().saveStrData(currentUUID, tm);
                }
            }
        } catch (JSONException e) {
            LogUtil.e("e====" + e.toString());
        }
    }


    private void configureFail() {
        // Uses the same guard as goConfigure, so a failure arriving after success does nothing. A
        // failure in the background is replayed by onRestart.
        if (!isFinish) {
            isFinish = true;
            configureResultTag = 0;
            if (!Utils.isBackground()) {
                Intent go2Next = new Intent(this, ConfigFailNewActivity.class);
                startActivity(go2Next);
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("H-----------恢复蓝牙名称------------");
        // onRestart sends a new one, so a queued rename cannot follow the restore.
        handler.removeMessages(TAG_START_BT_CONFIGURE);
        // Runs on every stop, including moving to the background, so the device's own Bluetooth
        // name is restored.
        blueToothManager.setOriginBlueToothName();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Shows the quit dialog instead of calling super, so the back key never closes the
            // screen directly.
            goConfirmDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isRemoveResultListener() {
        return false;
    }

    private void goConfirmDialog() {
        CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.hot_spot_hint_15),
                getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View view) {
                        // The confirm button goes to MineActivity, reports "connect_quit" and
                        // finishes this screen.
                        startActivity(new Intent(ConfigHotBTAnimActivity.this, MineActivity.class));
                        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                        info.setMode("1");
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_quit", info);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LogUtil.e("----------------onDestroy()-----------------");
            // Marks the screen finished and clears the stored outcome, so any late callback cannot
            // navigate.
            isFinish = true;
            configureResultTag = -1;
            smartConfigListener = null;
            // Stops the server, drops the callback and clears every pending message, including the
            // 90 s failure.
            SmartConfig.getInstance().stopServer();
            SmartConfig.getInstance().registerCallback(null);
            handler.removeCallbacksAndMessages(null);
            // The null checks and nulling let the images be cleared and recycled only once.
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
            // Dismisses the quit dialog, if shown, so it does not outlive the activity. Any
            // exception during cleanup is only printed.
            CommonDialogManager.getInstance().dismissNoTitledialog();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    /**
     * Reports a smart config success with s1 "1" and saves the uuid as "bind_uuid", even when
     * smartConfigComplete ignores an empty uuid.
     */
    private class SmartConfigListener implements ISmartConfigListener {

        @Override
        public void onDongleAPConfig(String uuid, String name, String param) {
            LogUtil.e("hot-----smart config连接成功了----------uuid:  " + uuid + "  name:  " + name);
            smartConfigComplete(uuid, name, "1");
            PreferenceUtil.getmInstance().saveStrData("bind_uuid", uuid);
        }
    }

}
