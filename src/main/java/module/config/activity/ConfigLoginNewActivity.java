/*
 * Collects the home Wi-Fi name and password for a device being set up, then hands them to the next
 * setup step according to the global AppGlobalManager.configMode: 2 connects to the device over
 * BLE, 1 opens the classic Bluetooth animation page, and any other value opens a SoftAP page.
 * Lifecycle calls, the connect button, Wi-Fi state callbacks and the Bluetooth state receiver all
 * funnel into the Handler and into goNextPage. The wifiPWD field stays null until the connect
 * button is pressed, and several paths check it to tell "just prepare" from "the user asked to
 * proceed". A BLE attempt shows a loading view with a five-second timeout; success moves to the
 * BLE animation page, and failure offers a retry, a help page or a SoftAP reset.
 */
package module.config.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.APManager;
import common.manager.AppGlobalManager;
import common.manager.BlueToothManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import module.config.model.AccessPoint;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;
import module.web.activity.ForumActivity;

import org.cybergarage.util.MD5Util;
import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class ConfigLoginNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts true to match the visible transformation set in initView; it also decides whether the
     * password echo view mirrors the typed text.
     */
    private boolean isVisible = true;
    private EditText edtPwd;
    private TextView tvTitle;
    private TextView tvPasswordPopText;
    private ImageView ivPwdShow, ivBack;
    private Button btnConnect;
    /**
     * Empty string means no SSID could be read; on connect it may be replaced by the hand-typed
     * name from etSsid.
     */
    private String wifiSSID;
    /**
     * Null until the connect button passes validation, so goNextPage, the TAG_CONNECT_BLE message
     * and the Bluetooth receiver treat null as "user has not asked to proceed yet".
     */
    private String wifiPWD;
    /**
     * Read from the incoming intent; in non-Bluetooth modes a null value sends the flow to the
     * scan page instead of the SoftAP animation page.
     */
    private AccessPoint mConfigDeviceAP = null;
    /**
     * Filled in goNextPage from the current access point plus the entered SSID and password, then
     * passed as the target_ap extra.
     */
    private AccessPoint mConfigTargetAP = null;
    private TextView tvDeviceName;
    /**
     * what-codes for the shared handler; 900 and 901 are also used there for Wi-Fi connected and
     * disconnected.
     */
    private final int TAG_GET_SSID = 1001;
    private final int REQUEST_ENABLE_BT = 1002;
    private final int TAG_CONNECT_BLE_FAIL = 1003;
    private final int TAG_CONNECT_BLE = 1004;
    private final int TAG_CONNECT_BLE_TIMEOUT = 1005;
    private boolean isConnectedWifi;
    private MyBlueToothBroadcastReceiver mBluetoothReceiver;
    /**
     * Password handed in by the previous page; when present it takes precedence over the password
     * saved for the current SSID.
     */
    private String mPassword;
    private TextView tvConnectNotice;
    /**
     * initWifiInfo stops scheduling SSID re-reads once tryNum exceeds this; onStop resets tryNum
     * so each visible session gets a fresh budget.
     */
    private final int MAX_TRY_TIME = 10;
    private int tryNum = 0;
    /**
     * Set only after a BLE connect attempt reports failure; then a later added or updated event
     * for the same device with a BLE link retries goConnectBle automatically.
     */
    private boolean pendingConnection = false;

    private TextView tvSsid;
    private ImageView ivSwitch;
    private LinearLayout llWifiName, llInputWifiName, llPwdView;
    private LinearLayout llHotelSwitch;
    private EditText etSsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_login);
        initView();
        initData();
        initAction();

        // bluetooth config modes (1: classic, 2: BLE) need bluetooth enabled
        if ( AppGlobalManager.configMode != 0) {
            BlueToothManager bm = BlueToothManager.getInstance();
            // When both checks fail, the system enable-Bluetooth prompt is shown; once the adapter
            // reports STATE_ON, MyBlueToothBroadcastReceiver picks up the flow.
            if (!bm.isBluetoothEnabled() && !bm.isSupportBT()) {
                Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(mIntent, REQUEST_ENABLE_BT);
            } else {
                if (AppGlobalManager.configMode == 2) {
                    //start ble scan
                    ControlPointManager.getmInstance().startBleScan();
                    // At this point wifiPWD is still null, so the delayed message only opens the
                    // BLE link early without leaving the page.
                    handler.sendEmptyMessageDelayed(TAG_CONNECT_BLE, 500);
                }
            }
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(tv.landerel.androidphone.R.id.tvTitle);
        tvSsid = (TextView) findViewById(R.id.tvSsid);
        etSsid = (EditText) findViewById(R.id.edtSsid);
        tvDeviceName = (TextView) findViewById(R.id.tvDeviceName);
        edtPwd = (EditText) findViewById(R.id.edtPwd);
        ivPwdShow = (ImageView) findViewById(R.id.ivPwdShow);
        btnConnect = (Button) findViewById(R.id.btnConnect);
        tvPasswordPopText = (TextView) findViewById(R.id.tvPasswordPop);
        edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        ivPwdShow.setImageResource(R.drawable.ic_open_eye);

        llWifiName = (LinearLayout) findViewById(R.id.llWifiName);
        llInputWifiName = (LinearLayout) findViewById(R.id.llInputWifiName);
        ivSwitch = (ImageView) findViewById(R.id.ivSwitch);
        llPwdView = (LinearLayout) findViewById(R.id.llPwdView);
        llHotelSwitch = (LinearLayout) findViewById(R.id.llHotelSwitch);
        tvConnectNotice = (TextView) findViewById(R.id.tvConnectNotice);

        edtPwd.addTextChangedListener(mPasswordChangeWatcher);

    }

    private void initData() {
        tvTitle.setText(R.string.add_tvg);
        // hotel mode switch only for devices that support hotel mode
        if (!DeviceUtil.isNoHotelMode(AppGlobalManager.configDevice)) {
            llHotelSwitch.setVisibility(View.VISIBLE);
        } else {
            llHotelSwitch.setVisibility(View.INVISIBLE);
        }

        Intent mIntent = getIntent();
        // Same extra key that showSoftApDialog fills when it sends the user to the reset page.
        mPassword = mIntent.getStringExtra("mPassword");
        mConfigDeviceAP = mIntent.getParcelableExtra("landerel_ap");

        //add to the app's activity list
        MyApplicationLike.getmInstance().appInfo.addActivity(this);

        mBluetoothReceiver = new MyBlueToothBroadcastReceiver();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered for the whole page lifetime and unregistered in onDestroy.
        registerReceiver(mBluetoothReceiver, filter);

    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivPwdShow.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        llWifiName.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must be set before showChangeStateView, which reads it to choose between dismissing the
        // dialog and showing the network check.
        isConnectedWifi = Utils.isConnectWifi();
        // Also runs initWifiInfo, so wifiSSID is current before the saved-password key is built
        // below.
        showChangeStateView();

        Utils.checkLocationPermission(this, true, true);

        //如果是清除，需要显示清除
        if (MyApplicationLike.getmInstance().appInfo.isClearPwd()) {
            // Setting empty text fires the watcher, which hides the echo view.
            edtPwd.setText("");
            MyApplicationLike.getmInstance().appInfo.setClearPwd(false);
        }

        updateSwitchStatus();

        //判断密码
        String getPwd;
        if (Utils.isEmptyOrNull(mPassword)) {
            // Password saved per network, e.g. SSID "Home" reads key "saveWifiPassword_Home"; an
            // empty SSID reads the key with nothing appended.
            getPwd = PreferenceUtil.getmInstance().getStrData("saveWifiPassword_" + wifiSSID);
        } else {
            getPwd = mPassword;
        }

        if (!Utils.isEmptyOrNull(getPwd)) {
            edtPwd.setText(getPwd);
            edtPwd.setSelection(getPwd.length());
            // setText above fires the watcher, which shows the echo view while isVisible is true;
            // it is hidden again here so a prefilled password is not echoed.
            tvPasswordPopText.setVisibility(View.GONE);
        }

        Device tmpD = AppGlobalManager.configDevice;
        if (tmpD != null && !Utils.isEmptyOrNull(tmpD.getFriendlyName())) {
            String friendName = tmpD.getFriendlyName();
            String uuid = tmpD.getUUID();
            // Short names get a type tag and the last three UUID characters, e.g. name "TV",
            // version 16, UUID ending "a1b2" gives "TV5K(1b2)".
            if (friendName.length() <= 3 && !Utils.isEmptyOrNull(uuid)) {
                String displayName = friendName + getType() + "(" + uuid.substring(uuid.length() - 3) + ")";
                tvDeviceName.setText(displayName);
            } else {
                tvDeviceName.setText(friendName);
            }
        }
    }

    private String getType() {
        // Version 16 adds the "5K" tag to the display name; every other version adds nothing.
        return AppGlobalManager.tvgVersion == 16 ? "5K" : "";
    }

    private void initWifiInfo() {
        LogUtil.e("tryNum======" + tryNum);
        // tryNum is incremented before the check below, so calls with counts 1 to 10 schedule
        // another read one second later and the eleventh stops.
        tryNum++;
        wifiSSID = Utils.getWifiSSID();
        tvSsid.setText(wifiSSID);
        // No readable SSID: show the manual name input and hide the 5 GHz notice, since the band
        // cannot be judged without a network.
        if ("".equals(wifiSSID)) {
            llInputWifiName.setVisibility(View.VISIBLE);
            llWifiName.setVisibility(View.GONE);
            tvConnectNotice.setVisibility(View.INVISIBLE);
        } else {
            llInputWifiName.setVisibility(View.GONE);
            llWifiName.setVisibility(View.VISIBLE);
            //如果是5G,且用户只支持单品2.4G，就弹相应提示
            if (Utils.is5GWifi() && AppGlobalManager.isOnly2G) {
                tvConnectNotice.setVisibility(View.VISIBLE);
            } else {
                tvConnectNotice.setVisibility(View.INVISIBLE);
            }

        }

        // Keeps polling while the SSID is still empty, for example right after location permission
        // is granted or Wi-Fi reconnects.
        if ("".equals(wifiSSID) && tryNum <= MAX_TRY_TIME) {
            handler.sendEmptyMessageDelayed(TAG_GET_SSID, 1000);
        }
    }

    @Override
    public void onDeviceUpdated(Device mDevice) {
        super.onDeviceUpdated(mDevice);
        // Only reacts while a previous BLE attempt is marked failed, and only for the device being
        // configured.
        if (mDevice.getUUID().equals(AppGlobalManager.configUuid) && pendingConnection) {
            if (mDevice.hasBleLink()) {
                goConnectBle();
            }
        }
    }

    @Override
    public void onDeviceAdded(Device mDevice) {
        super.onDeviceAdded(mDevice);
        if (mDevice.getUUID().equals(AppGlobalManager.configUuid) && pendingConnection) {
            if (mDevice.hasBleLink()) {
                goConnectBle();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.btnConnect:
                // Falls back to the typed name only when no SSID was read automatically; if both
                // are empty the click does nothing.
                if ("".equals(wifiSSID)) {
                    wifiSSID = etSsid.getText().toString();
                }

                if ("".equals(wifiSSID)) {
                    return;
                }

                wifiPWD = edtPwd.getText().toString();

                // When this check returns true the click stops here without a dialog.
                if (Utils.isSetPassword(wifiPWD)) {
                    return;
                }

                // An empty password needs explicit confirmation; OK continues down the same
                // mode-based path as a filled password.
                if (Utils.isEmpty(wifiPWD)) {
                    CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.notice_six), getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok),
                            new BaseDialog.DialogCallback() {
                                @Override
                                public void onRightClick(View v) {
                                    if (AppGlobalManager.configMode == 1
                                            || AppGlobalManager.configMode == 2) {
                                        configureDeviceByBlueTooth();
                                    } else {
                                        goNextPage();
                                    }
                                }
                            });
                    return;
                }

                // Modes 1 and 2 go through the Bluetooth check first; other modes go straight to
                // goNextPage.
                if (AppGlobalManager.configMode == 1
                        || AppGlobalManager.configMode == 2) {
                    configureDeviceByBlueTooth();
                } else {
                    goNextPage();
                }
                break;
            case R.id.ivPwdShow:
                // Toggles between plain and masked text; the echo view is shown only in plain mode
                // and only when there is text.
                isVisible = !isVisible;
                if (isVisible) {
                    //设置EditText文本为可见的
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdShow.setImageResource(R.drawable.ic_open_eye);
                    if (tvPasswordPopText != null) {
                        CharSequence tc = edtPwd.getText();
                        tvPasswordPopText.setText(tc);
                        if (tc != null && tc.length() > 0) {
                            tvPasswordPopText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    //设置EditText文本为隐藏的
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdShow.setImageResource(R.drawable.ic_close_eye);
                    if (tvPasswordPopText != null) {
                        tvPasswordPopText.setVisibility(View.INVISIBLE);
                    }
                }
                // Keeps the cursor at the end after swapping the transformation method.
                edtPwd.setSelection(edtPwd.getText().length());
                break;
            case R.id.llWifiName:
                try {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // Opened as a new task; any failure to open the settings screen is only
                    // logged.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startMyActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ivSwitch:
                // Turning hotel mode off is immediate, while turning it on needs confirmation in a
                // dialog; the value is kept in the global manager.
                if (AppGlobalManager.isHotelMode) {
                    AppGlobalManager.isHotelMode = false;
                    updateSwitchStatus();
                } else {
                    CommonDialogManager.getInstance().showHasTitleDialog(this, getString(R.string.hotel_mode_confirm_title), getString(R.string.hotel_mode_confirm_msg), 2,
                            getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {
                                @Override
                                public void onRightClick(View v) {
                                    super.onRightClick(v);
                                    AppGlobalManager.isHotelMode = true;
                                    updateSwitchStatus();
                                }
                            });
                }
                break;
        }
    }

    private void updateSwitchStatus() {
        if (AppGlobalManager.isHotelMode) {
            ivSwitch.setImageResource(R.drawable.ic_switch_on);
        } else {
            ivSwitch.setImageResource(R.drawable.ic_switch_off);
        }

    }

    private void configureDeviceByBlueTooth() {
        BlueToothManager bm = BlueToothManager.getInstance();
        // Without Bluetooth hardware the flow simply continues, so goNextPage then follows the
        // configured mode.
        if (!bm.isBluetoothSupported()) {
            //start next step
            goNextPage();
            return;
        }

        if (bm.isBluetoothEnabled()) {
            goNextPage();
        } else if (!bm.isSupportBT()) {
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, REQUEST_ENABLE_BT);
        }
    }

    private void goNextPage() {
        // Guards calls made before the connect button was pressed, such as the receiver or the
        // retry dialogs.
        if (wifiPWD == null) {
            return;
        }
        long clickTime = System.currentTimeMillis();
        PreferenceUtil.getmInstance().saveTimeClick(clickTime + "");

        // The stored hash covers SSID and password joined together, e.g. "Home" and "pass123" are
        // hashed as "Homepass123".
        String strText = wifiSSID + wifiPWD;
        byte[] textBytes = strText.getBytes();
        String ssid_pskmd5 = MD5Util.getMd5(textBytes, textBytes.length);
        LogUtil.d("SSID+PCS MD5 saved");
        PreferenceUtil.getmInstance().saveSSIDPskMD5(ssid_pskmd5);

        mConfigTargetAP = APManager.getInstance().getCurrentAccessPoint();
        // Overwrites the current access point's SSID and password with what the user confirmed,
        // which may be a hand-typed SSID.
        mConfigTargetAP.password = wifiPWD;
        mConfigTargetAP.ssid = wifiSSID;

        // BLE mode stays on this page: a loading view is shown and goConnectBle reports back
        // through its callback.
        if (AppGlobalManager.configMode == 2) {
            Device device = AppGlobalManager.configDevice;
            String name;
            if (device == null) {
                name = StringUtil.getString(R.string.landerel);
            } else {
                name = device.getFriendlyName();
            }
            String text = String.format(StringUtil.getString(R.string.config_notice_44), name);
            CommonDialogManager.getInstance().showLoadingView(this, text);
            // Fires after five seconds unless the page finishes first, because onDestroy removes
            // every pending handler message.
            handler.sendEmptyMessageDelayed(TAG_CONNECT_BLE_TIMEOUT, 5000);
            goConnectBle();
        } else if (AppGlobalManager.configMode == 1) {
            // Classic Bluetooth mode passes the device access point only when one was received.
            Intent mIntent = new Intent(this, ConfigBTAnimActivity.class);
            if (mConfigDeviceAP != null) {
                mIntent.putExtra("landerel_ap", mConfigDeviceAP);
            }
            mIntent.putExtra("target_ap", mConfigTargetAP);
            startActivity(mIntent);
            // Closes this page so that back does not return to the password form.
            finish();
        } else {
            if (mConfigDeviceAP != null) {
                Intent mIntent = new Intent(this, ConfigAPAnimActivity.class);
                mIntent.putExtra("landerel_ap", mConfigDeviceAP);
                mIntent.putExtra("target_ap", mConfigTargetAP);
                startActivity(mIntent);
                finish();
            } else {
                //for tv with softap mode
                Intent mIntent = new Intent(this, ConfigScanApActivity.class);
                mIntent.putExtra("target_ap", mConfigTargetAP);
                // Unlike the other branches, this page is not finished, so back from the scan page
                // returns here.
                startActivity(mIntent);
            }
        }

        LogUtil.d("KPI", "start smart config");

        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        // Only the password length is reported, e.g. "pass123" is sent as "7".
        pingBackInfo.setWifipw(wifiPWD.length() + "");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("next_click", pingBackInfo);
    }

    private final TextWatcher mPasswordChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors the password into the echo view; empty text hides it, and non-empty text
            // shows it only while the password is visible.
            if (tvPasswordPopText != null) {
                tvPasswordPopText.setText(s);
                if (s == null || s.length() == 0) {
                    tvPasswordPopText.setVisibility(View.GONE);
                } else {
                    if (isVisible) {
                        tvPasswordPopText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Central dispatcher for network changes, SSID polling, BLE connect triggers, BLE failures and
     * the BLE timeout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 900:// 有网络
                    showChangeStateView();
                    break;
                case 901:// 没有网络
                    showChangeStateView();
                    break;
                case TAG_GET_SSID:
                    initWifiInfo();
                    break;
                case TAG_CONNECT_BLE_FAIL:
                    // The BLE callback posts here instead of setting the flag directly, so the
                    // flag is written on the handler's thread.
                    pendingConnection = true;
                    break;
                case TAG_CONNECT_BLE:
                    // no password entered yet: only connect the BLE link
                    if (wifiPWD == null) {
                        Device dev = AppGlobalManager.configDevice;
                        if (dev == null || dev.getUUID() == null) {
                            return;
                        }
                        ControlPointManager.getmInstance().connectBleForDevice(dev.getUUID(), null);
                        return;
                    }

                    // The user has already confirmed the password, so the full mode-based flow
                    // runs, including the loading view and timeout in mode 2.
                    goNextPage();

                    break;
                case TAG_CONNECT_BLE_TIMEOUT:
                    //更新界面
                    LogUtil.d(" ble timeout");
                    // The timeout fired with no success callback, so scanning restarts before the
                    // user chooses what to do next.
                    CommonDialogManager.getInstance().dismissLoadingView();
                    ControlPointManager.getmInstance().startBleScan();
                    // Devices without SoftAP support can only retry BLE; the others are offered a
                    // SoftAP reset instead.
                    if (DeviceUtil.isNoSoftAPMode(AppGlobalManager.configDevice)) {
                        showBleDialog();
                    } else {
                        showSoftApDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void showChangeStateView() {
        // Connected: close any open titled dialog; disconnected: clear the shown SSID and let the
        // dialog manager check the network.
        if (isConnectedWifi) {
            CommonDialogManager.getInstance().dismissHasTitleDialog();
        } else {
            tvSsid.setText("");
            CommonDialogManager.getInstance().checkNetWork(this);
        }
        //如果网络切换了
        initWifiInfo();
    }

    private void goConnectBle() {
        Device device = AppGlobalManager.configDevice;
        if (device != null && device.getUUID() != null) {
            // Saves the device as the casting target before the connection attempt.
            PreferenceUtil.getmInstance().setCastedDeviceUUID(device);
            ControlPointManager.getmInstance().connectBleForDevice(device.getUUID(), new IAction.Stub() {
                @Override
                public void performAction(String res) {
                    // The callback can arrive after the page closed; without this check it would
                    // start a new page from a finished activity.
                    if (isFinishing()) {
                        LogUtil.d("Activity already finished");
                        return;
                    }
                    try {
                        LogUtil.e(" goConnectBle result =====" + res);
                        JSONObject job = new JSONObject(res);
                        String uuid = null;
                        if (job.has("uuid")) {
                            uuid = job.getString("uuid");
                        }
                        // Results for other devices, or results with no uuid, are ignored.
                        if (!device.getUUID().equals(uuid)) {
                            return;
                        }
                        // Anything other than a "success" result marks the attempt failed, which
                        // enables the automatic retry in onDeviceAdded and onDeviceUpdated.
                        if (job.has("result") && "success".equals(job.getString("result"))) {
                            //连接成功
                            Intent mIntent = new Intent(ConfigLoginNewActivity.this, ConfigBleAnimActivity.class);

                            mIntent.putExtra("target_ap", mConfigTargetAP);

                            startActivity(mIntent);
                            finish();
                        } else {
                            handler.sendEmptyMessage(TAG_CONNECT_BLE_FAIL);
                        }
                    } catch (JSONException e) {
                        LogUtil.e("goConnectBle e==" + e.toString());
                    }
                }
            });
        } else {
            LogUtil.d(" goConnectBle no device");
        }

    }

    private void showBleDialog() {
        Device device = AppGlobalManager.configDevice;
        String tvgName;
        // Falls back to a generic name string when no device is set.
        if (device == null) {
            tvgName = StringUtil.getString(R.string.landerel);
        } else {
            tvgName = device.getFriendlyName();
        }
        //fail的提示
        String content = String.format(StringUtil.getString(R.string.config_notice_45), tvgName);
        CommonDialogManager.getInstance().showHasTitleDialog(this, content, StringUtil.getString(R.string.config_notice_46), 2,
                StringUtil.getString(R.string.check_help), StringUtil.getString(R.string.try_again), new BaseDialog.DialogCallback() {
                    @Override
                    public void onLeftClick(View v) {
                        super.onLeftClick(v);
                        String url;
                        Device helpDevice = AppGlobalManager.configDevice;
                        // Version 9 devices get their own help page; all others get the general
                        // BLE failure page.
                        if (helpDevice != null && helpDevice.getQiyiDeviceVersion() == 9) {
                            url = "http://static-s.example/touyingyi/touyingyi.html";
                        } else {
                            url = "http://static-s.example/ext/common/device/blefail.html";
                        }
                        ForumActivity.launchMe(ConfigLoginNewActivity.this, url, "");
                    }

                    @Override
                    public void onRightClick(View v) {
                        // Try again restarts the whole BLE step, with a new loading view and a new
                        // five-second timeout.
                        goNextPage();
                    }
                });

    }

    private void showSoftApDialog() {
        LogUtil.d(" showSoftApDialog");
        //提示用户软件狗的智能配网不成功，需要用户到设置页面将SoftAp重新设置
        Device dev = AppGlobalManager.configDevice;
        // The entered password is read when the dialog is built and forwarded to the reset page as
        // mPassword.
        String pin = edtPwd.getText().toString();
        if (dev == null) {
            return;
        }
        String content = String.format(StringUtil.getString(R.string.config_notice_58), dev.getFriendlyName());
        CommonDialogManager.getInstance().showNoTitleDialog(this, content, StringUtil.getString(R.string.update_again),
                StringUtil.getString(R.string.config_notice_59), new BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View v) {
                        //go to notify
                        Device d = AppGlobalManager.configDevice;
                        // An unset kind (-1) becomes 0, while an existing kind is kept.
                        if (AppGlobalManager.configKind == -1) {
                            AppGlobalManager.configKind = 0;
                        }
                        // Switches the global flow to the non-Bluetooth mode, so later setup pages
                        // take the SoftAP path.
                        AppGlobalManager.configMode = 0;
                        // Reads the device again at click time; the null check above was made when
                        // the dialog was created.
                        AppGlobalManager.tvgVersion = d.getQiyiDeviceVersion();

                        //跳到重置页面
                        Intent intent = new Intent(ConfigLoginNewActivity.this, NotifyResetSPActivity.class);
                        intent.putExtra("landerel_ap", mConfigDeviceAP);
                        intent.putExtra("mPassword", pin);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onLeftClick(View v) {
                        super.onLeftClick(v);
                        // The other button retries with the current mode, which in mode 2 means
                        // another BLE attempt.
                        goNextPage();
                    }
                }, 2);
    }

    @Override
    public void onNetChange(int type, NetworkInfo.DetailedState state) {
        // Mobile data changes are ignored; only Wi-Fi connect and disconnect update the page
        // state.
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                break;
            case ConnectivityManager.TYPE_WIFI:
                super.onNetChange(type, state);
                // Intermediate Wi-Fi states leave isConnectedWifi unchanged and send no message.
                if (state == NetworkInfo.DetailedState.CONNECTED) {
                    isConnectedWifi = true;
                    LogUtil.e("有网络了==============");
                    // 有网络
                    handler.sendEmptyMessage(900);
                } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                    isConnectedWifi = false;
                    LogUtil.e("没有网络了==============");
                    // 沒有网络
                    handler.sendEmptyMessage(901);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Gives the SSID polling a fresh retry budget the next time the page is shown.
        tryNum = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the global 2.4 GHz-only flag so it does not carry over to a later setup run.
        AppGlobalManager.isOnly2G = false;
        // Drops pending SSID polls, BLE triggers and the BLE timeout so none of them run after the
        // page is gone.
        handler.removeCallbacksAndMessages(null);
        CommonDialogManager.getInstance().dismissHasTitleDialog();
        CommonDialogManager.getInstance().dismissNoTitledialog();
        CommonDialogManager.getInstance().dismissLoadingView();
        if (mBluetoothReceiver != null) {
            // Unregisters the receiver registered in initData.
            unregisterReceiver(mBluetoothReceiver);
            mBluetoothReceiver = null;
        }

        //remove from the app's activity list
        MyApplicationLike.getmInstance().appInfo.finishActivity(ConfigLoginNewActivity.class.hashCode());

    }

    /**
     * Resumes the flow when the adapter turns on, whether after the enable prompt or by the user.
     */
    public class MyBlueToothBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Any state other than STATE_ON is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -Integer.MIN_VALUE);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        LogUtil.e("bluetooth is start success");
                        if (AppGlobalManager.configMode == 2) {
                            ControlPointManager.getmInstance().startBleScan();
                            handler.sendEmptyMessageDelayed(TAG_CONNECT_BLE, 1000);
                        } else if (wifiPWD != null) {
                            goNextPage();
                        }
                        break;
                }
            }
        }
    }
}
