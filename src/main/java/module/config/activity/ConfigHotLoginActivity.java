/*
 * Collects the phone hotspot's name and password and starts Bluetooth-based device configuration
 * with them. onResume fills both fields from the live hotspot info, falls back to texts cached in
 * onPause, and shows a placeholder when a hotspot name exists without a password. Connect
 * validates the fields and asks for confirmation on an empty password. It then either proceeds at
 * once or turns Bluetooth on and lets the broadcast receiver proceed on STATE_ON. goNextPage
 * stores a start time and an MD5 of name plus password, writes both into the current access point
 * and hands it to ConfigHotBTAnimActivity.
 */
package module.config.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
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
import common.interfaces.DialogOnClickInterface;
import common.manager.APManager;
import common.manager.BlueToothManager;
import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.WifiUtils;

import module.config.model.AccessPoint;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import org.cybergarage.util.MD5Util;

import tv.landerel.androidphone.R;

/**
 * 热点配网
 */
public class ConfigHotLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack, ivPwdShow, ivDeleteSSID, ivDeletePWD;
    private TextView tvTitle, tvHotSpot;
    private EditText edtSsid, edtPwd;
    private Button btnConnect;

    /**
     * Whether the password shows as plain text. It starts true to match the open-eye icon set in
     * initView and the HideReturns transformation set in initData.
     */
    private boolean isVisible = true;
    private AccessPoint mConfigTargetAP = null;
    /**
     * Request code for the system enable-Bluetooth prompt started in configureDeviceByBlueTooth.
     * Moving on after the user accepts relies on the STATE_ON broadcast.
     */
    private final int REQUEST_ENABLE_BT = 1001;
    private MyBlueToothBroadcastReceiver mBluetoothReceiver;
    /**
     * True once connect has asked for Bluetooth to be turned on; only then does STATE_ON proceed.
     */
    private boolean isWaitingBluetooth = false;
    /**
     * Field texts saved in onPause. onResume uses them only when the live hotspot info has no name
     * or no password; they start empty and last only as long as this instance.
     */
    private String tmpSSID = "", tmpPWD = "";
    /**
     * Filled from hotspot info in onResume and overwritten from the fields on connect. goNextPage
     * reads them, so they must hold the validated values before it runs.
     */
    private String hotSSID, hotPWD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_config);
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
        ivPwdShow.setImageResource(isVisible ? R.drawable.ic_open_eye : R.drawable.ic_close_eye);
        tvHotSpot = (TextView) findViewById(R.id.tvHotSpot);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.hot_spot_hint_01));

        mBluetoothReceiver = new MyBlueToothBroadcastReceiver();
        // Registered here and unregistered only in onDestroy, so a Bluetooth STATE_ON that connect
        // asked for still calls goNextPage while this activity is paused.
        registerReceiver(mBluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        //获取蓝牙名称
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without Bluetooth; the stored name is then
        // left unchanged.
        if (bluetoothAdapter != null) {
            String blueToothName = bluetoothAdapter.getName();
            PreferenceUtil.getmInstance().setBlueToothName(blueToothName);
        }

        edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
        edtPwd.setTypeface(Typeface.SERIF);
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
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String wifiSSID = edtSsid.getText().toString();
                // The name's clear icon shows only while the field is non-empty and enabled.
                if (wifiSSID.length() > 0 && edtSsid.isEnabled()) {
                    ivDeleteSSID.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteSSID.setVisibility(View.GONE);
                }
            }
        });

        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String wifiPWD = edtPwd.getText().toString();
                // The password's clear icon also stays hidden while the field shows the
                // no-password placeholder hot_spot_hint_21.
                if (wifiPWD.length() > 0 && edtPwd.isEnabled() && !getString(R.string.hot_spot_hint_21).equals(wifiPWD)) {
                    ivDeletePWD.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePWD.setVisibility(View.GONE);
                }
            }
        });

        // The focus listeners repeat the text checks on gaining focus and hide the icon on losing
        // it, so only the focused field can show its clear icon.
        edtSsid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    String wifiSSID = edtSsid.getText().toString();
                    if (wifiSSID.length() > 0 && edtSsid.isEnabled()) {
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
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    String wifiPWD = edtPwd.getText().toString();
                    if (wifiPWD.length() > 0 && edtPwd.isEnabled() && !getString(R.string.hot_spot_hint_21).equals(wifiPWD)) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // getHotSpotInfo is read as a two-element array, name at index 0 and password at 1. It is
        // re-read on every resume, so hotspot changes made away from this screen appear on return.
        String[] hotSpotInfo = WifiUtils.getHotSpotInfo();
        hotSSID = hotSpotInfo[0];
        hotPWD = hotSpotInfo[1];
        // Name priority is the live hotspot name, then the cached tmpSSID, then empty. For
        // example, no live name with tmpSSID "Home" gives "Home".
        if (!Utils.isEmptyOrNull(hotSSID)) {
            edtSsid.setText(hotSSID);
            ivDeleteSSID.setVisibility(View.GONE);
        } else if (!Utils.isEmptyOrNull(tmpSSID)) {//缓存
            edtSsid.setText(tmpSSID);
            ivDeleteSSID.setVisibility(View.GONE);
        } else {
            edtSsid.setText("");
        }
        // Password priority is the live password, then the cached tmpPWD, then the placeholder
        // when a live name exists, then empty. For example, name "Home" with no password and an
        // empty cache shows the placeholder.
        if (!Utils.isEmptyOrNull(hotPWD)) {
            edtPwd.setText(hotPWD);
            ivDeletePWD.setVisibility(View.GONE);
        } else if (!Utils.isEmptyOrNull(tmpPWD)) {//缓存
            edtPwd.setText(tmpPWD);
            ivDeletePWD.setVisibility(View.GONE);
        } else if (!Utils.isEmptyOrNull(hotSSID)) {//无密码需手动输入（icon--hotspot_unknown）
            edtPwd.setText(getString(R.string.hot_spot_hint_21));
        } else {
            edtPwd.setText("");
        }
        // Moves each cursor to the end of the restored text.
        edtSsid.setSelection(edtSsid.getText().length());
        edtPwd.setSelection(edtPwd.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.tvHotSpot:
                WifiUtils.jumpHotSpotPage();
                break;
            case R.id.ivPwdShow:
                // While the password field holds the placeholder text, the eye toggle does nothing.
                if (!getString(R.string.hot_spot_hint_21).equals(edtPwd.getText().toString())) {
                    isVisible = !isVisible;
                    if (isVisible) {//真 密码可见
                        edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                        ivPwdShow.setImageResource(R.drawable.ic_open_eye);
                    } else {//假 密码不可见
                        edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                        ivPwdShow.setImageResource(R.drawable.ic_close_eye);
                    }
                    if (edtSsid.isFocused()) {
                        ivDeletePWD.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btnConnect:// 以蓝牙模式配网
                hotSSID = edtSsid.getText().toString() + "";//以热点名称和密码为准
                // Checks run in order: empty name, then hotspot off, then password. Each failure
                // shows a toast and returns before Bluetooth is touched.
                if (Utils.isEmptyOrNull(hotSSID)) {
                    Utils.showDefaultToast(getResources().getString(R.string.hot_spot_hint_05),
                            new int[]{});
                    return;
                } else if (!WifiUtils.isHotSpotOn()) {
                    Utils.showDefaultToast(getResources().getString(R.string.hot_spot_hint_22),
                            new int[]{});
                    return;
                } else {
                    hotPWD = edtPwd.getText().toString() + "";
                    // The placeholder text counts as an empty password.
                    if (getString(R.string.hot_spot_hint_21).equals(hotPWD)) {
                        hotPWD = "";
                    }
                    // An empty password proceeds only after the user confirms the dialog.
                    if (Utils.isEmpty(hotPWD)) {//热点密码为空，需要弹出对话框提示
                        CommonDialogManager.getInstance().showNoTitleDialog(ConfigHotLoginActivity.this,
                                getString(R.string.hot_spot_hint_19), 2,
                                getString(com.unicom.common.R.string.cancel),
                                getString(com.unicom.common.R.string.ok),
                                new DialogOnClickInterface() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.tvOk) {//开启蓝牙配置
                                            configureDeviceByBlueTooth();
                                        }
                                    }
                                });
                    } else {
                        // A non-empty password needs at least 8 characters. For example, "1234567"
                        // (7) is rejected with a toast and "12345678" proceeds.
                        if (hotPWD.length() < 8) {
                            Utils.showDefaultToast(getResources().getString(R.string.hot_spot_hint_16),
                                    new int[]{});
                            return;
                        } else {
                            configureDeviceByBlueTooth();
                        }
                    }
                }
                break;
            case R.id.ivDeleteSSID:
                edtSsid.setText("");
                break;
            case R.id.ivDeletePWD:
                edtPwd.setText("");
                break;
        }
    }

    /**
     * If Bluetooth is already on, this goes straight to goNextPage. Otherwise isWaitingBluetooth
     * is set before enabling, so the receiver proceeds on STATE_ON. When startBluetooth returns
     * false, the system enable prompt is shown instead.
     */
    private void configureDeviceByBlueTooth() {
        BlueToothManager blueToothManager = BlueToothManager.getInstance();
        if (blueToothManager.isBluetoothEnabled()) {//蓝牙已打开
            goNextPage();
        } else {//启动蓝牙
            isWaitingBluetooth = true;
            if (!blueToothManager.startBluetooth()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    /**
     * Acts only on STATE_ON while a request is pending and clears the flag first, so a later
     * Bluetooth toggle cannot open the next page a second time.
     */
    public class MyBlueToothBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing state extra reads as ERROR and is ignored.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                if (blueState == BluetoothAdapter.STATE_ON && isWaitingBluetooth) {
                    isWaitingBluetooth = false;
                    LogUtil.e(TAG, "bluetooth is start successs");
                    goNextPage();
                }
            }
        }
    }

    /**
     * 进入下个页面
     */
    private void goNextPage() {
        // On the connect path hotPWD is never null: it is the field text plus "", possibly empty.
        if (hotPWD != null) {
            // PingBack打点，开始配置时间
            long startConfigTime = System.currentTimeMillis();
            // The start time is stored as a decimal string of epoch milliseconds.
            PreferenceUtil.getmInstance().saveTimeClick(startConfigTime + "");
            //存SSID和PWD组成的MD5值
            String pskStr = hotSSID + hotPWD;
            String md5Str = MD5Util.getMd5(pskStr.getBytes(), pskStr.getBytes().length);
            PreferenceUtil.getmInstance().saveSSIDPskMD5(md5Str);
            //立即转到蓝牙动画
            mConfigTargetAP = APManager.getInstance().getCurrentAccessPoint();
            mConfigTargetAP.password = hotPWD;
            mConfigTargetAP.ssid = hotSSID;
            Intent intent = new Intent(ConfigHotLoginActivity.this, ConfigHotBTAnimActivity.class);
            intent.putExtra("connected_ap", mConfigTargetAP);
            startActivity(intent);
            // finish only schedules the activity's end, so the pingback below still runs.
            finish();
            LogUtil.d("KPI", "start smart config");

            //配网过程中的Pingback打点
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            // Only the password length is reported, as a decimal string: "8" for an
            // eight-character password, "0" for none.
            behaviorPingBackInfo.setWifipw(hotPWD.length() + "");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("next_click", behaviorPingBackInfo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Caches the current field texts, the placeholder included, for the next onResume.
        tmpSSID = edtSsid.getText().toString();
        tmpPWD = edtPwd.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open confirmation dialog and unregisters the receiver registered in initData.
        // Nulling the field marks the receiver as released.
        CommonDialogManager.getInstance().dismissNoTitledialog();
        if (mBluetoothReceiver != null) {
            unregisterReceiver(mBluetoothReceiver);
            mBluetoothReceiver = null;
        }
    }
}
