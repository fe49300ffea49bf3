/*
 * Shows the failure screen for a Wi-Fi configuration attempt and picks its content from global
 * AppGlobalManager state rather than from one state code. initData chooses a single layout: hotel
 * mode, no device IP, device already configured, a fallback offering hotel mode, or hotspot hints
 * when configKind is not 0. It wires listeners only on the rows that layout shows, may reconnect
 * the phone to the target network, and sends pingbacks. Clicks set the clear-password flag and
 * route to reset, login, scan, Bluetooth or help screens, some through confirmation dialogs that
 * onDestroy dismisses. Device updates for configUuid either open the success screen or redraw a
 * layout by state.
 */
package module.config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.manager.BlueToothManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.WifiToolManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import module.config.model.AccessPoint;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.setting.activity.ServiceHelpActivity;

import support.iqiyi.scan.QiyiScanController;
import support.iqiyi.scan.ScanType;

import tv.landerel.androidphone.R;

public class ConfigFailNewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack, ivArrow1, ivArrow2;
    private TextView tvTitle, tvTryAgain, tvConfigResult, tvAskService, tvNotice1, tvNotice2, tvNotice3;
    private LinearLayout llConfigOne, llConfigTwo, llErrorCode1, llErrorCode3;
    private RelativeLayout llConfigThree, llConfigFour;
    /**
     * mConfigDeviceAP comes from the "landerel_ap" extra and is forwarded to
     * ConfigLoginNewActivity. mConfigTargetAP comes from "target_ap", and its password becomes
     * mPassword.
     */
    private AccessPoint mConfigDeviceAP, mConfigTargetAP;
    /**
     * Assigned only when initData decides the phone must reconnect to the target access point.
     */
    private WifiToolManager wifiToolManager;
    private Button btnRetry, btnHotelMode, btnHotelModeRetry;
    /**
     * Handed to the reset and retry screens; it stays null when there was no target AP or
     * configKind is not 0.
     */
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_new_failed);
        // initView must run first, since initData and initAction work on the views it looks up.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAskService = (TextView) findViewById(R.id.tvAskService);
        llConfigOne = (LinearLayout) findViewById(R.id.llConfigOne);
        llConfigTwo = (LinearLayout) findViewById(R.id.llConfigTwo);
        llConfigThree = (RelativeLayout) findViewById(R.id.llConfigThree);
        llConfigFour = (RelativeLayout) findViewById(R.id.llConfigFour);
        llErrorCode1 = (LinearLayout) findViewById(R.id.llErrorCode1);
        llErrorCode3 = (LinearLayout) findViewById(R.id.llErrorCode3);
        tvNotice1 = (TextView) findViewById(R.id.tvNotice1);
        tvNotice2 = (TextView) findViewById(R.id.tvNotice2);
        tvNotice3 = (TextView) findViewById(R.id.tvNotice3);
        ivArrow1 = (ImageView) findViewById(R.id.ivArrow1);
        ivArrow2 = (ImageView) findViewById(R.id.ivArrow2);
        btnHotelMode = (Button) findViewById(R.id.btnHotelMode);
        tvTryAgain = (TextView) findViewById(R.id.tvTryAgain);
        tvConfigResult = (TextView) findViewById(R.id.tvConfigResult);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        btnHotelModeRetry = (Button) findViewById(R.id.btnHotelModeRetry);
    }

    private void initData() {
        // A configKind of 0 goes through the full branch chain and sends pingbacks. Any other
        // value shows only the hotspot hint layout and sends none.
        if (AppGlobalManager.configKind == 0){
            tvTitle.setText(R.string.add_tvg);
            Intent intent = getIntent();
            mConfigDeviceAP = intent.getParcelableExtra("landerel_ap");
            mConfigTargetAP = intent.getParcelableExtra("target_ap");
            if (mConfigTargetAP != null) {
                mPassword = mConfigTargetAP.password;
                // In configMode 0 the phone is switched back to the target network when its
                // current SSID differs. For example, if the phone is still on another network,
                // connectAP is called with mConfigTargetAP.
                if (AppGlobalManager.configMode == 0 && !Utils.getWifiSSID().equals(mConfigTargetAP.ssid)) {
                    wifiToolManager = WifiToolManager.getInstance();
                    wifiToolManager.connectAP(mConfigTargetAP);
                }
            }
            // Branches are tested in order, so hotel mode wins even when tvgIp is empty; exactly
            // one of the four containers becomes visible.
            if (AppGlobalManager.isHotelMode) {
                //酒店模式
                llConfigThree.setVisibility(View.VISIBLE);
                tvTryAgain.setOnClickListener(this);
                ImageSpan imageSpan = new ImageSpan(this, R.drawable.ic_wifi_gray_bg);
                SpannableString spannableString = new SpannableString(getString(R.string.config_notice_11));
                // The character at index 15 is drawn as the Wi-Fi drawable. The string must be at
                // least 16 characters long, or setSpan throws IndexOutOfBoundsException.
                spannableString.setSpan(imageSpan, 15, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvConfigResult.setText(spannableString);
            } else if (Utils.isEmptyOrNull(AppGlobalManager.tvgIp) && AppGlobalManager.configMode != 2) {
                //未获取到设备IP
                llConfigOne.setVisibility(View.VISIBLE);
                tvConfigResult.setText(getString(R.string.configure_failed));
                // Mode 1 keeps the first arrow, highlights notices 1 and 3 and makes both error
                // rows clickable. Other modes hide both arrows, and only error row 3 responds.
                if (AppGlobalManager.configMode == 1) {
                    tvNotice1.setTextColor(getResources().getColor(R.color.green_one));
                    ivArrow2.setVisibility(View.GONE);
                    tvNotice3.setTextColor(getResources().getColor(R.color.green_one));
                    tvNotice1.setText(getResources().getString(R.string.config_notice_03));
                    tvNotice2.setText(getResources().getString(R.string.config_notice_04));
                    tvNotice3.setText(getResources().getString(R.string.config_notice_05));
                    llErrorCode1.setOnClickListener(this);
                    llErrorCode3.setOnClickListener(this);
                } else {
                    ivArrow1.setVisibility(View.GONE);
                    ivArrow2.setVisibility(View.GONE);
                    tvNotice3.setTextColor(getResources().getColor(R.color.green_one));
                    tvNotice1.setText(getResources().getString(R.string.config_notice_06));
                    tvNotice2.setText(getResources().getString(R.string.config_notice_04));
                    tvNotice3.setText(getResources().getString(R.string.config_notice_05));
                    llErrorCode3.setOnClickListener(this);
                }
            } else if ((AppGlobalManager.tvgVersion == 6 || AppGlobalManager.tvgVersion == 16 || AppGlobalManager.tvgVersion == 12 || AppGlobalManager.tvgVersion == 13) && AppGlobalManager.configMode == 2) {
                //设备已配网成功
                String name = Utils.isEmptyOrNull(AppGlobalManager.configName) ? getString(R.string.landerel) : AppGlobalManager.configName;
                // This branch is reached only with configMode 2 and a tvgVersion of 6, 12, 13 or
                // 16; an empty tvgIp does not block it in mode 2. The name falls back to the
                // landerel string when configName is empty.
                String temp = String.format(getString(R.string.already_configure_success), name);
                tvConfigResult.setText(temp);
                llConfigFour.setVisibility(View.VISIBLE);
                btnRetry.setOnClickListener(this);
                btnHotelModeRetry.setOnClickListener(this);
            } else {
                //配网失败，提供酒店模式
                tvConfigResult.setText(getString(R.string.config_notice_10));
                // Any remaining combination ends here, for example configMode 2 with a tvgVersion
                // of 7.
                llConfigTwo.setVisibility(View.VISIBLE);
                btnHotelMode.setOnClickListener(this);
            }
            // In hotel mode, hotel_timeout is sent in addition to connect_timeout.
            if (AppGlobalManager.isHotelMode) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hotel_timeout");
            }
            BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
            // configMode 0 is reported as mode "2" and every other mode as "1"; the help pingback
            // in onClick uses the same mapping.
            if (AppGlobalManager.configMode == 0) {
                pingBackInfo.setMode("2");
            } else {
                pingBackInfo.setMode("1");
            }
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_timeout", pingBackInfo);
        } else {
            tvTitle.setText(R.string.hot_spot_hint_01);
            llConfigOne.setVisibility(View.VISIBLE);
            tvConfigResult.setText(getString(R.string.hot_spot_hint_09));
            ivArrow1.setVisibility(View.GONE);
            ivArrow2.setVisibility(View.GONE);
            tvNotice3.setTextColor(getResources().getColor(R.color.green_one));
            tvNotice1.setText(getResources().getString(R.string.hot_spot_hint_12));
            tvNotice2.setText(getResources().getString(R.string.hot_spot_hint_13));
            tvNotice3.setText(getResources().getString(R.string.hot_spot_hint_14));
            llErrorCode3.setOnClickListener(this);
        }
        // Runs for both configKind paths, after the layout is chosen.
        DeviceUtil.bindDevice(AppGlobalManager.configUuid, true);
    }

    /**
     * Back and help are always wired. The other rows get listeners only from initData or
     * onDeviceUpdated, so a row stays unclickable until one of them wires it.
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        tvAskService.setOnClickListener(this);
    }

    /**
     * The clear-password flag is set before routing, on every click.
     */
    @Override
    public void onClick(View v) {
        //清空配网文件中保存的密码
        MyApplicationLike.getmInstance().appInfo.setClearPwd(true);
        switch (v.getId()) {
            case R.id.ivBack:
            // The back arrow and hotel-mode "try again" both close ConfigLoginNewActivity through
            // killPage before finishing this screen.
            case R.id.tvTryAgain:
                killPage();
                finish();
                break;

            case R.id.tvAskService:
                startActivity(new Intent(this, ServiceHelpActivity.class));
                //发送求助的pingback，带mode
                BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
                if (AppGlobalManager.configMode == 0) {
                    pingBackInfo.setMode("2");
                } else {
                    pingBackInfo.setMode("1");
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_timeout_help", pingBackInfo);
                break;

            case R.id.llErrorCode1:
                // Opens the reset screen with isFromBT false and mPassword, which may be null.
                Intent intent = new Intent(this, NotifyResetSPActivity.class);
                intent.putExtra("isFromBT", false);
                intent.putExtra("mPassword", mPassword);
                startActivity(intent);
                finish();
                break;

            case R.id.llErrorCode3:
                // configKind is read again at click time. A value of 0 goes to
                // ConfigLoginNewActivity with the device AP; any other value goes to the hotspot
                // login.
                if (AppGlobalManager.configKind == 0){
                    intent = new Intent(this, ConfigLoginNewActivity.class);
                    intent.putExtra("landerel_ap", mConfigDeviceAP);
                } else {
                    intent = new Intent(this, ConfigLoginHotActivity.class);
                }
                startActivity(intent);
                finish();
                break;

            case R.id.btnHotelMode:
                goConfirmDialog();
                break;

            case R.id.btnHotelModeRetry:
                // On confirm, hotel mode is switched on and Wi-Fi is ignored for the global
                // configDevice, which must be non-null then. The Bluetooth animation flow then
                // restarts with the target AP and a "config_delay" of 1000.
                CommonDialogManager.getInstance().showHasTitleDialog(this, getString(R.string.config_notice_retry_hotel_title),
                        getString(R.string.config_notice_retry_hotel_msg),2, getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {
                            @Override
                            public void onRightClick(View view) {
                                super.onRightClick(view);
                                AppGlobalManager.isHotelMode = true;
                                ControlPointManager.getmInstance().ignoreWifi(AppGlobalManager.configDevice.getUUID());
                                Intent intent = new Intent(ConfigFailNewActivity.this, ConfigBleAnimActivity.class);
                                intent.putExtra("target_ap",mConfigTargetAP);
                                intent.putExtra("config_delay",1000);
                                startActivity(intent);
                                finish();
                            }
                        });
                break;

            case R.id.btnRetry:
                // This row is only wired in the already-configured branch. It relies on
                // configDevice being set there; mPassword stays null without a target AP.
                ControlPointManager.getmInstance().ignoreWifi(AppGlobalManager.configDevice.getUUID());
                Intent retryIntent = new Intent(this, ConfigLoginNewActivity.class);
                retryIntent.putExtra("mPassword", mPassword);
                startActivity(retryIntent);
                finish();
                break;
        }
    }

    /**
     * On confirm, hotel mode is set and apdisconnect_hotel is sent. configMode 0 opens the scanner
     * with ScanType.CONFIG. Other modes open ConfigLoginNewActivity when Bluetooth is on,
     * otherwise ConfigStartBTActivity. The screen finishes in both cases; cancel leaves it open.
     */
    private void goConfirmDialog() {
        CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.config_notice_20), getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {
            @Override
            public void onRightClick(View view) {
                AppGlobalManager.isHotelMode = true;
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("apdisconnect_hotel");
                if (AppGlobalManager.configMode == 0) {
                    QiyiScanController.INSTANCE.startScan(ConfigFailNewActivity.this, ScanType.CONFIG);
                } else {
                    Intent intent;
                    if (BlueToothManager.getInstance().isBluetoothEnabled()) {
                        intent = new Intent(ConfigFailNewActivity.this, ConfigLoginNewActivity.class);
                        intent.putExtra("landerel_ap", mConfigDeviceAP);
                    } else {
                        intent = new Intent(ConfigFailNewActivity.this, ConfigStartBTActivity.class);
                    }
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    /**
     * Asks the shared app info to finish ConfigLoginNewActivity, keyed by its class hashCode. Any
     * exception is logged and swallowed, so the caller still goes on to finish.
     */
    private void killPage() {
        try {
            MyApplicationLike.getmInstance().appInfo.finishActivity(ConfigLoginNewActivity.class.hashCode());
        } catch (Exception e) {
            LogUtil.e("e===" + e.toString());
        }
    }

    /**
     * The hardware back key does the same as the back arrow, then passes the event to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                killPage();
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    /**
     * Dismisses both dialog kinds so neither outlives this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonDialogManager.getInstance().dismissNoTitledialog();
        CommonDialogManager.getInstance().dismissHasTitleDialog();
    }

    @Override
    public void onDeviceUpdated(Device device) {
        super.onDeviceUpdated(device);

        final String configUuid = AppGlobalManager.configUuid;
        // configUuid is dereferenced, so it must be set; updates for other devices are ignored.
        if(configUuid.equals(device.getUUID())){
            final String ip = device.getmLinkedIp();
            final String deviceIp = Utils.getWIFILocalIpAdress();
            runOnUiThread(() -> {
                // Matching IPs (ignoring case) plus a Wi-Fi link count as success, whatever the
                // state.
                if (deviceIp.equalsIgnoreCase(ip) && device.hasWifiLink()) {
                    goConfigure(configUuid);
                } else {
                    int state = device.getBleState();
                    LogUtil.d("state = "+ state);
                    // The raw state is used with no remapping. States 4, 5 and 6 redraw, 7 goes to
                    // success, and any other value leaves the screen unchanged.
                    switch (state) {
                        case 4:
                            // State 4 repeats initData's no-IP layout for modes other than 1.
                            // Nothing is hidden here, so any container made visible earlier stays
                            // visible.
                            llConfigOne.setVisibility(View.VISIBLE);
                            tvConfigResult.setText(getString(R.string.configure_failed));
                            ivArrow1.setVisibility(View.GONE);
                            ivArrow2.setVisibility(View.GONE);
                            tvNotice3.setTextColor(getResources().getColor(R.color.green_one));
                            tvNotice1.setText(getResources().getString(R.string.config_notice_06));
                            tvNotice2.setText(getResources().getString(R.string.config_notice_04));
                            tvNotice3.setText(getResources().getString(R.string.config_notice_05));
                            // Inside the lambda, this is the activity, so the row reports to the
                            // activity's onClick.
                            llErrorCode3.setOnClickListener(this);
                            break;
                        case 5:
                            // State 5 repeats the mode 1 layout with both error rows clickable.
                            llConfigOne.setVisibility(View.VISIBLE);
                            tvConfigResult.setText(getString(R.string.configure_failed));
                            tvNotice1.setTextColor(getResources().getColor(R.color.green_one));
                            ivArrow2.setVisibility(View.GONE);
                            tvNotice3.setTextColor(getResources().getColor(R.color.green_one));
                            tvNotice1.setText(getResources().getString(R.string.config_notice_03));
                            tvNotice2.setText(getResources().getString(R.string.config_notice_04));
                            tvNotice3.setText(getResources().getString(R.string.config_notice_05));
                            llErrorCode1.setOnClickListener(this);
                            llErrorCode3.setOnClickListener(this);
                            break;
                        case 7:
                            goConfigure(configUuid);
                            break;
                        case 6:
                            // State 6 shows the same hotel-mode offer as initData's fallback
                            // branch.
                            tvConfigResult.setText(getString(R.string.config_notice_10));
                            llConfigTwo.setVisibility(View.VISIBLE);
                            btnHotelMode.setOnClickListener(this);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Saves the UUID as the cast device in every case. It opens the success screen and finishes
     * only when the app is not in the background.
     */
    private void goConfigure(String configUuid) {
        PreferenceUtil.getmInstance().setCastedDeviceUUID(configUuid);
        if (!Utils.isBackground()) {
            startActivity(new Intent(this, ConfigSuccessActivity.class));
            finish();
        }
    }
}
