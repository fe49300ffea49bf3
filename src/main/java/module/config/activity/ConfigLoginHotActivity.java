/*
 * Collects the SSID and password of the phone's own hotspot and passes them to a
 * device-configuration flow. onResume fills the two fields from the live hotspot info first, then
 * from the values kept in onPause, then from the JSON saved under saveHotInfo. The connect button
 * validates the pair and calls configureDeviceByBlueTooth, which either reaches goNextPage at once
 * or waits for a Bluetooth STATE_ON broadcast. goNextPage stores the pair in the current
 * AccessPoint and either opens ConfigHotBTAnimActivity directly or first asks ControlPointManager
 * for a BLE link to AppGlobalManager.configDevice, with a 5 second timeout feeding the same
 * failure dialog as the BLE callback.
 */
package module.config.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import common.utils.tool.WifiUtils;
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

public class ConfigLoginHotActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText edtSsid;
    private EditText edtPwd;
    private Button btnConnect;
    private ImageView ivPwdShow;
    private ImageView ivDeleteSSID, ivDeletePWD;
    private TextView tvHotSpot;
    private TextView tvConnectNotice;
    /**
     * Shared by onResume, onClick and goNextPage; onClick overwrites both from the fields before
     * goNextPage reads them.
     */
    private String hotSSID, hotPWD;
    /**
     * Starts true to match initData, which shows the password as plain text, and the open-eye icon
     * set in initView.
     */
    private boolean isVisible = true;
    private MyBlueToothBroadcastReceiver mBluetoothReceiver;
    /**
     * True once connect has asked for Bluetooth to be turned on; only then does STATE_ON proceed.
     */
    private boolean isWaitingBluetooth = false;
    /**
     * Receives the typed SSID and password in goNextPage before either branch, so the direct page
     * and the BLE success callback both get the same object as the "target_ap" extra.
     */
    private AccessPoint mConfigTargetAP = null;
    private final int TAG_CONNECT_BLE = 1000;
    /**
     * Request code passed to startActivityForResult; no result handler reads it, so the Bluetooth
     * receiver drives the flow instead.
     */
    private final int REQUEST_ENABLE_BT = 1001;
    private final int TAG_CONNECT_BLE_TIMEOUT = 1002;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the activity; the BLE callback posts here instead of showing the dialog itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_CONNECT_BLE:
                    // Cancels the pending timeout so a failure that arrives first does not show
                    // the dialog a second time when the 5 seconds run out.
                    removeMessages(TAG_CONNECT_BLE_TIMEOUT);
                    CommonDialogManager.getInstance().dismissLoadingView();
                    showBleDialog();
                    break;
                // Only the loading view is replaced here; the BLE request is not cancelled, so a
                // later success callback still opens the next page.
                case TAG_CONNECT_BLE_TIMEOUT:
                    CommonDialogManager.getInstance().dismissLoadingView();
                    showBleDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_login_hot);

        // Order matters: initData and initAction use the views that initView looks up.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edtSsid = (EditText) findViewById(R.id.edtSsid);
        edtPwd = (EditText) findViewById(R.id.edtPwd);
        ivPwdShow = (ImageView) findViewById(R.id.ivPwdShow);
        btnConnect = (Button) findViewById(R.id.btnConnect);
        ivDeleteSSID = (ImageView) findViewById(R.id.ivDeleteSSID);
        ivDeletePWD = (ImageView) findViewById(R.id.ivDeletePWD);
        ivPwdShow.setImageResource(R.drawable.ic_open_eye);
        tvHotSpot = (TextView) findViewById(R.id.tvHotSpot);
        tvConnectNotice = (TextView) findViewById(R.id.tvConnectNotice);
    }

    private void initData() {
        // Adds this page to the application's activity list.
        MyApplicationLike.getmInstance().appInfo.addActivity(ConfigLoginHotActivity.this);
        tvTitle.setText(getString(R.string.hot_spot_hint_01));
        mBluetoothReceiver = new MyBlueToothBroadcastReceiver();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the page.
        registerReceiver(mBluetoothReceiver, filter);

        // Plain-text display to start with, in step with isVisible and the open-eye icon.
        edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // INVISIBLE, not GONE, keeps the notice's space in the layout when the 2.4 GHz-only flag
        // is off.
        tvConnectNotice.setVisibility(AppGlobalManager.isOnly2G ? View.VISIBLE : View.INVISIBLE);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivPwdShow.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        ivDeleteSSID.setOnClickListener(this);
        ivDeletePWD.setOnClickListener(this);
        tvHotSpot.setOnClickListener(this);

        edtSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon appears only for a non-empty, enabled field; an empty field has
                // nothing to clear.
                if (edtSsid.getText().toString().length() > 0 && edtSsid.isEnabled()) {
                    ivDeleteSSID.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteSSID.setVisibility(View.GONE);
                }
            }
        });
        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = edtPwd.getText().toString();
                // The placeholder text from hot_spot_hint_21 counts as no password, so it never
                // gets a clear icon.
                if (pwd.length() > 0 && edtPwd.isEnabled() && !getString(R.string.hot_spot_hint_21).equals(pwd)) {
                    ivDeletePWD.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePWD.setVisibility(View.GONE);
                }
            }
        });

        edtSsid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clear icons show only on the focused field; losing focus always hides them,
                // whatever the text.
                if (hasFocus) {
                    if (edtSsid.getText().toString().length() > 0 && edtSsid.isEnabled()) {
                        ivDeleteSSID.setVisibility(View.VISIBLE);
                    } else {
                        ivDeleteSSID.setVisibility(View.GONE);
                    }
                } else {
                    ivDeleteSSID.setVisibility(View.GONE);
                }
            }
        });
        edtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String pwd = edtPwd.getText().toString();
                    if (pwd.length() > 0 && edtPwd.isEnabled() && !getString(R.string.hot_spot_hint_21).equals(pwd)) {
                        ivDeletePWD.setVisibility(View.VISIBLE);
                    } else {
                        ivDeletePWD.setVisibility(View.GONE);
                    }
                } else {
                    ivDeletePWD.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Copies of the field text kept by onPause, used in onResume when the hotspot info gives no
     * value, so a trip to the hotspot settings page does not lose what was typed.
     */
    private String tmpSSID = "";
    private String tmpPWD = "";

    @Override
    protected void onResume() {
        super.onResume();
        String saveSSID = "";
        String savePWD = "";
        try {
            // Index 0 is read as the SSID and index 1 as the password.
            String hotSpotInfo[] = WifiUtils.getHotSpotInfo();
            hotSSID = hotSpotInfo[0];
            hotPWD = hotSpotInfo[1];

            // optString returns an empty string for a missing key, so a saved object without
            // "password" fills an empty field.
            String saveHotData = PreferenceUtil.getmInstance().getStrData("saveHotInfo");
            if (!Utils.isEmptyOrNull(saveHotData)) {
                JSONObject saveHotObj = new JSONObject(saveHotData);
                saveSSID = saveHotObj.optString("ssid");
                savePWD = saveHotObj.optString("password");
            }

            // SSID precedence is hotspot info, then tmpSSID, then saved JSON, then empty; e.g. no
            // hotspot SSID, tmpSSID "Cafe" and saved SSID "Home" gives "Cafe".
            if (!Utils.isEmptyOrNull(hotSSID)) {
                edtSsid.setText(hotSSID);
                ivDeleteSSID.setVisibility(View.GONE);
            } else {
                if (!Utils.isEmptyOrNull(tmpSSID)) {
                    edtSsid.setText(tmpSSID);
                    ivDeleteSSID.setVisibility(View.GONE);
                } else {
                    if (!Utils.isEmptyOrNull(saveHotData)) {
                        edtSsid.setText(saveSSID);
                    } else {
                        edtSsid.setText("");
                    }

                }
            }

            if (!Utils.isEmptyOrNull(hotPWD)) {    //能从wifi连接信息中获取到密码,直接显示出来
                edtPwd.setText(hotPWD);
                ivDeletePWD.setVisibility(View.GONE);
            } else {
                if (!Utils.isEmptyOrNull(tmpPWD)) {
                    edtPwd.setText(tmpPWD);
                    ivDeletePWD.setVisibility(View.GONE);
                } else {
                    if (!Utils.isEmptyOrNull(saveHotData)) {
                        edtPwd.setText(savePWD);
                    } else {
                        // The placeholder appears only when the SSID is known but no password came
                        // from any source; e.g. SSID "Cafe" with all password sources empty shows
                        // hint_21, which the connect button later turns into an empty password.
                        if (!Utils.isEmptyOrNull(hotSSID)) {
                            edtPwd.setText(getString(R.string.hot_spot_hint_21));
                        } else {
                            edtPwd.setText("");
                        }
                    }
                }
            }

            // Moves the cursor to the end of the restored text in both fields.
            edtSsid.setSelection(edtSsid.getText().length());
            edtPwd.setSelection(edtPwd.getText().length());
        } catch (JSONException e) {
            LogUtil.e("e====" + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivDeleteSSID:
                edtSsid.setText("");
                break;
            case R.id.ivDeletePWD:
                edtPwd.setText("");
                break;
            case R.id.tvHotSpot:
                WifiUtils.jumpHotSpotPage();
                break;
            case R.id.ivPwdShow:
                // While the password field holds the placeholder text, the show/hide toggle does nothing.
                if (getString(R.string.hot_spot_hint_21).equals(edtPwd.getText().toString())) {
                    return;
                }
                isVisible = !isVisible;
                if (isVisible) {
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdShow.setImageResource(R.drawable.ic_open_eye);
                } else {
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdShow.setImageResource(R.drawable.ic_close_eye);
                }
                // Hides the password clear icon when focus is on the SSID field, in line with the
                // focus rules in initAction.
                if (edtSsid.isFocused()) {
                    ivDeletePWD.setVisibility(View.GONE);
                }
                break;
            case R.id.btnConnect:
                hotSSID = "" + edtSsid.getText().toString();
                // Checks run in this order: empty SSID, hotspot turned off, then the password;
                // each failure shows a toast and stops.
                if (Utils.isEmptyOrNull(hotSSID)) {
                    Utils.showDefaultToast(getResources().getString(R.string.hot_spot_hint_05));
                } else {
                    if (!WifiUtils.isHotSpotOn()) {
                        Utils.showDefaultToast(getResources().getString(R.string.hot_spot_hint_22));
                        return;
                    }
                    hotPWD = "" + edtPwd.getText().toString();
                    // The placeholder is treated as an empty password, which leads to the
                    // confirmation dialog below instead of the length check.
                    if (getString(R.string.hot_spot_hint_21).equals(hotPWD)) {
                        hotPWD = "";
                    }
                    if (Utils.isEmpty(hotPWD)) {  //密码为空
                        CommonDialogManager.getInstance().showNoTitleDialog(ConfigLoginHotActivity.this, getString(R.string.hot_spot_hint_19), getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {
                            @Override
                            public void onRightClick(View v) {
                                configureDeviceByBlueTooth();
                            }
                        });
                    } else {
                        // A non-empty password needs at least 8 characters: "1234567" (7) is
                        // rejected and "12345678" goes on.
                        if (hotPWD.length() < 8) {
                            Utils.showDefaultToast(getResources().getString(R.string.hot_spot_hint_16));
                            return;
                        }
                        configureDeviceByBlueTooth();
                    }
                }
                break;
        }
    }

    /**
     * With Bluetooth already enabled the flow goes straight on; otherwise isWaitingBluetooth is
     * set so that the receiver's next STATE_ON broadcast calls goNextPage.
     */
    private void configureDeviceByBlueTooth() {
        BlueToothManager bluetoothManager = BlueToothManager.getInstance();
        if (bluetoothManager.isBluetoothEnabled()) {
            goNextPage();
        } else {
            isWaitingBluetooth = true;
            if (bluetoothManager.isSupportBT()) {
            } else {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    /**
     * Runs from the connect button, from the Bluetooth receiver and from the dialog's retry
     * button, so each call saves the click time and MD5 again and starts a fresh attempt.
     */
    private void goNextPage() {
        if (hotPWD == null) {
            return;
        }

        // Saved as the decimal string of the current time in milliseconds.
        long time = System.currentTimeMillis();
        PreferenceUtil.getmInstance().saveTimeClick("" + time);

        //记录ssid+pwd产生的md5
        final String ssid_pwd = hotSSID + hotPWD;
        // The hash covers the SSID and password joined with no separator: "Cafe" and "secret12"
        // hash "Cafesecret12", the same input as "Cafes" with "ecret12".
        String md5 = MD5Util.getMd5(ssid_pwd.getBytes(), ssid_pwd.getBytes().length);
        LogUtil.d("SSID+PCS MD5: " + md5);
        PreferenceUtil.getmInstance().saveSSIDPskMD5(md5);


        // The current access point's ssid and password are replaced with the typed values before
        // the object is passed on.
        mConfigTargetAP = APManager.getInstance().getCurrentAccessPoint();
        mConfigTargetAP.password = hotPWD;
        mConfigTargetAP.ssid = hotSSID;

        // The check on the TV version picks the path: a BLE connection first, or the hot Bluetooth
        // animation page at once.
        if (Utils.isCanUseBleConfigLanderel(AppGlobalManager.tvgVersion)) {
            Device configDevice = AppGlobalManager.configDevice;
            String deviceName = configDevice == null ? StringUtil.getString(R.string.landerel) : configDevice.getFriendlyName();
            String notice = String.format(StringUtil.getString(R.string.config_notice_44), deviceName);
            CommonDialogManager.getInstance().showLoadingView(this, notice);
            // The 5000 ms timeout is queued before connecting; if goConnectBle returns early
            // because the device or its UUID is null, only this timeout ends the loading view and
            // shows the failure dialog.
            handler.sendEmptyMessageDelayed(TAG_CONNECT_BLE_TIMEOUT, 5000);
            goConnectBle();
        } else {
            Intent intent = new Intent(ConfigLoginHotActivity.this, ConfigHotBTAnimActivity.class);
            intent.putExtra("target_ap", mConfigTargetAP);
            startActivity(intent);
            // finish does not return from this method, so the ping-back below is still sent on
            // this path.
            finish();
        }

        LogUtil.d("KPI start smart config");

        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        // Only the password length is reported, e.g. "8" for "12345678", never its text.
        info.setWifipw("" + hotPWD.length());
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("next_click", info);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the current text for onResume, including the placeholder if it is showing.
        tmpSSID = edtSsid.getText().toString();
        tmpPWD = edtPwd.getText().toString();
    }

    /**
     * Nothing happens without a config device that has a UUID; the callback result, not this call,
     * decides the next step.
     */
    private void goConnectBle() {
        Device device = AppGlobalManager.configDevice;
        if (device == null || device.getUUID() == null)
            return;
        ControlPointManager.getmInstance().connectBleForDevice(device.getUUID(), new IAction.Stub() {
            @Override
            public void performAction(String s) {
                try {
                    LogUtil.e("s=====" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    String u = null;
                    if (jsonObject.has("uuid"))
                        u = jsonObject.getString("uuid");
                    // Replies for other devices, or without a "uuid" key (u stays null), are
                    // ignored and leave the timeout running.
                    if (device.getUUID().equals(u)) {
                        // Only a "result" of "success" counts; the timeout is cancelled before
                        // ConfigBleAnimActivity starts so the failure dialog cannot appear over
                        // it.
                        if (jsonObject.has("result") && "success".equals(jsonObject.getString("result"))) {
                            handler.removeMessages(TAG_CONNECT_BLE_TIMEOUT);
                            Intent intent = new Intent(ConfigLoginHotActivity.this, ConfigBleAnimActivity.class);
                            intent.putExtra("target_ap", mConfigTargetAP);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any other result goes through the handler, which cancels the timeout
                            // and shows the failure dialog.
                            handler.sendEmptyMessage(TAG_CONNECT_BLE);
                        }
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is handled as a failed connection.
                    handler.sendEmptyMessage(TAG_CONNECT_BLE);
                }

            }
        });
    }

    /**
     * The left button opens help only when the device has no soft-AP mode and just closes
     * otherwise; the right button retries.
     */
    private void showBleDialog() {
        Device configDevice = AppGlobalManager.configDevice;
        boolean noSoftAPMode = DeviceUtil.isNoSoftAPMode(configDevice);
        String leftText = StringUtil.getString(noSoftAPMode ? R.string.check_help : R.string.close);
        String deviceName = configDevice == null ? StringUtil.getString(R.string.landerel) : configDevice.getFriendlyName();
        String title = String.format(StringUtil.getString(R.string.config_notice_45), deviceName);
        String contentTv = StringUtil.getString(R.string.config_notice_46);
        String cancel = StringUtil.getString(R.string.try_again);
        CommonDialogManager.getInstance().showHasTitleDialog(this, title, contentTv, 2, leftText, cancel, new BaseDialog.DialogCallback() {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                if (noSoftAPMode) {
                    String url = "http://static-s.iqiyi.com/ext/common/landerel/blefail.html";
                    // Devices reporting version 9 get a different help page.
                    if (AppGlobalManager.configDevice.getQiyiDeviceVersion() == 9) {
                        url = "http://static-s.iqiyi.com/touyingyi/touyingyi.html";
                    }
                    ForumActivity.launchMe(ConfigLoginHotActivity.this, url, "");
                }
            }

            @Override
            public void onRightClick(View v) {
                // A retry repeats the whole of goNextPage, including a new loading view and a new
                // 5 second timeout.
                goNextPage();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog or loading view still showing so it does not outlive the page.
        CommonDialogManager.getInstance().dismissNoTitledialog();
        CommonDialogManager.getInstance().dismissLoadingView();
        // The null check and reset make sure the receiver is unregistered at most once.
        if (null != mBluetoothReceiver) {
            unregisterReceiver(mBluetoothReceiver);
            mBluetoothReceiver = null;
        }
    }

    private class MyBlueToothBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            // Turning Bluetooth on after connect asked for it continues the flow through goNextPage.
            // This is what moves the page forward after the enable request, since no activity
            // result is handled here.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // ERROR is the fallback when the extra is missing, so it never matches STATE_ON;
                // the flag is cleared before goNextPage so a repeated STATE_ON broadcast does not
                // start the flow twice.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (blueState == BluetoothAdapter.STATE_ON && isWaitingBluetooth) {
                    isWaitingBluetooth = false;
                    LogUtil.e("bluetooth is start success");
                    goNextPage();
                }
            }
        }
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
