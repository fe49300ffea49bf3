/*
 * Shows the failure screen after a device network configuration times out, picking one of three
 * layouts from shared static state in Constants (LANDEREL_IP, IS_HOTEL_MODE, CONFIG_MODE) and
 * sending timeout pingbacks. When the "connected_ap" extra holds an access point and CONFIG_MODE
 * is 0, it first reconnects the phone to that access point. Each layout wires only its own
 * buttons, and onClick routes them to retry, device reset, reconfiguration, help or a hotel-mode
 * confirmation dialog. Every click through onClick sets the global isClearPwd flag before anything
 * else runs.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.BlueToothManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.WifiToolManager;
import com.telledex.tvguophoneapp.model.AccessPoint;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * 新配置页面--配置失败提示页面
 */
public class ConfigureNewFailedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private ImageView ivBack;

    /**
     * 标题栏
     */
    private TextView tvTitle;

    /**
     * 咨询客服
     */
    private TextView tvAskService;

    /**
     * 内容主体
     */
    private LinearLayout llConfigOne;

    /**
     * Shown only when Constants.LANDEREL_IP is non-empty.
     */
    private LinearLayout llConfigTwo;

    /**
     * Shown only when LANDEREL_IP is empty and IS_HOTEL_MODE is true.
     */
    private RelativeLayout llConfigThree;

    /**
     * 错误1按钮布局
     */
    private LinearLayout llErrorCode1;

    /**
     * 错误2按钮布局
     */
    private LinearLayout llErrorCode2;

    /**
     * 错误3按钮布局
     */
    private LinearLayout llErrorCode3;

    /**
     * Texts of the three error rows in llConfigOne; their wording and colour depend on CONFIG_MODE
     * in initData.
     */
    private TextView tvNotice1;

    private TextView tvNotice2;

    private TextView tvNotice3;

    /**
     * An arrow stays visible only on a row that initData gives a click listener: rows 1 and 3 in
     * Bluetooth mode, row 3 only in Wi-Fi mode.
     */
    private ImageView ivArrow1;

    private ImageView ivArrow2;

    private ImageView ivArrow3;

    /**
     * 配置结果提示
     */
    private TextView tvConfigResult;

    /**
     * 进入酒店模式按钮
     */
    private Button btnHotelMode;

    /**
     * 重新尝试按钮
     */
    private TextView tvTryAgain;

    /**
     * WIFI工具，用于重新连接WIFI
     */
    private WifiToolManager wifiToolManager;


    /**
     * 当前待配置的网络
     */
    private AccessPoint mConfigTargetAP;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById would find nothing without
        // it.
        setContentView(R.layout.activity_config_new_failed);
        // initData and initAction use the view fields, so initView must run first.
        initView();
        initData();
        initAction();
    }

    /**
     * Each cast must match the widget type in the layout, or it throws ClassCastException at
     * startup.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAskService = (TextView) findViewById(R.id.tvAskService);

        llConfigOne = (LinearLayout) findViewById(R.id.llConfigOne);
        llConfigTwo = (LinearLayout) findViewById(R.id.llConfigTwo);
        llConfigThree = (RelativeLayout) findViewById(R.id.llConfigThree);

        llErrorCode1 = (LinearLayout) findViewById(R.id.llErrorCode1);
        llErrorCode2 = (LinearLayout) findViewById(R.id.llErrorCode2);
        llErrorCode3 = (LinearLayout) findViewById(R.id.llErrorCode3);

        tvNotice1 = (TextView) findViewById(R.id.tvNotice1);
        tvNotice2 = (TextView) findViewById(R.id.tvNotice2);
        tvNotice3 = (TextView) findViewById(R.id.tvNotice3);

        ivArrow1 = (ImageView) findViewById(R.id.ivArrow1);
        ivArrow2 = (ImageView) findViewById(R.id.ivArrow2);
        ivArrow3 = (ImageView) findViewById(R.id.ivArrow3);

        btnHotelMode = (Button) findViewById(R.id.btnHotelMode);
        tvTryAgain = (TextView) findViewById(R.id.tvTryAgain);

        tvConfigResult = (TextView) findViewById(R.id.tvConfigResult);
    }

    private void initData() {
        tvTitle.setText(R.string.add_device);
        Intent intent = getIntent();
        // Without the extra, mConfigTargetAP stays null and no reconnect is tried.
        if (intent.hasExtra("connected_ap")) {
            mConfigTargetAP = intent.getParcelableExtra("connected_ap");
            // 配置目标AP不为空，而且用户是WIFI模式时，需要重新连接WIFI。
            if (mConfigTargetAP != null && Constants.CONFIG_MODE == 0) {
                // wifiToolManager is assigned only on this path and stays null otherwise.
                wifiToolManager = WifiToolManager.getInstance(this);
                wifiToolManager.connectAP(mConfigTargetAP);
            }
        }

        // Exactly one of llConfigOne, llConfigTwo or llConfigThree is made visible here. An empty
        // LANDEREL_IP picks between the hotel and normal failure layouts, and a known LANDEREL_IP shows
        // the hotel-mode offer.
        if (Utils.isEmptyOrNull(Constants.LANDEREL_IP)) {
            // 不包含TVGUO的网络地址
            if (Constants.IS_HOTEL_MODE) {
                llConfigThree.setVisibility(View.VISIBLE);
                // tvTryAgain gets a listener only in this hotel layout.
                tvTryAgain.setOnClickListener(this);
                ImageSpan imgSpan = new ImageSpan(this, R.drawable.ic_wifi_gray_bg);
                SpannableString spanString = new SpannableString(getString(R.string.config_notice_11));
                // The span covers one character, index 15 inclusive to 16 exclusive, and draws the
                // grey Wi-Fi icon there. config_notice_11 must have at least 16 characters in
                // every locale, or setSpan throws IndexOutOfBoundsException.
                spanString.setSpan(imgSpan, 15, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvConfigResult.setText(spanString);
            } else {
                llConfigOne.setVisibility(View.VISIBLE);
                tvConfigResult.setText(getString(R.string.configure_failed));
                // CONFIG_MODE 1 is the Bluetooth path; any other value takes the Wi-Fi texts in
                // the else branch.
                if (Constants.CONFIG_MODE == 1) {
                    // 蓝牙配网超时
                    tvNotice1.setTextColor(getResources().getColor(R.color.green_one));
                    ivArrow2.setVisibility(View.GONE);
                    tvNotice3.setTextColor(getResources().getColor(R.color.green_one));

                    tvNotice1.setText(getResources().getString(R.string.config_notice_03));
                    tvNotice2.setText(getResources().getString(R.string.config_notice_04));
                    tvNotice3.setText(getResources().getString(R.string.config_notice_05));
                    // Row 1 leads to the reset-device page and row 3 to ConfigureActivity; row 2
                    // stays informational.
                    llErrorCode1.setOnClickListener(this);
                    llErrorCode3.setOnClickListener(this);
                } else {
                    // WIFI配网超时
                    ivArrow1.setVisibility(View.GONE);
                    ivArrow2.setVisibility(View.GONE);
                    tvNotice3.setTextColor(getResources().getColor(R.color.green_one));

                    tvNotice1.setText(getResources().getString(R.string.config_notice_06));
                    tvNotice2.setText(getResources().getString(R.string.config_notice_04));
                    tvNotice3.setText(getResources().getString(R.string.config_notice_05));
                    llErrorCode3.setOnClickListener(this);
                }
            }
        } else {
            // 包含TVGUO地址
            tvConfigResult.setText(getString(R.string.config_notice_10));
            llConfigTwo.setVisibility(View.VISIBLE);
            // btnHotelMode is wired only when LANDEREL_IP is known, which is the only case where
            // llConfigTwo is shown.
            btnHotelMode.setOnClickListener(this);
        }

        // In hotel mode both hotel_timeout and connect_timeout are sent.
        if (Constants.IS_HOTEL_MODE) {
            // 酒店模式下需要发送pingback
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hotel_timeout");
        }

        // Mode maps CONFIG_MODE 0 to "2" and any other value to "1"; for example CONFIG_MODE 1
        // reports "1".
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        if (Constants.CONFIG_MODE == 0) {
            behaviorPingBackInfo.setMode("2");
        } else {
            behaviorPingBackInfo.setMode("1");
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_timeout", behaviorPingBackInfo);


    }

    /**
     * These two views are wired in every layout, unlike the buttons set up in initData.
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        tvAskService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Set even when the click only opens the hotel-mode dialog and the user then cancels it.
        MyApplicationLike.getmInstance().appGlobalManager.isClearPwd = true;
        switch (v.getId()) {
            // Back and try-again both return to AddLanderelActivity and close this screen.
            case R.id.ivBack:
            case R.id.tvTryAgain:
                // 退出当前配置界面，进入选择配置列表
                startActivity(new Intent(this, AddLanderelActivity.class));
                finish();
                break;
            case R.id.tvAskService:
                // 点击咨询客服
                Utils.JumpAskService(this);
                // Same CONFIG_MODE to mode mapping as the connect_timeout pingback in initData.
                BehaviorPingBackInfo helpInfo = new BehaviorPingBackInfo();
                if (Constants.CONFIG_MODE == 0) {
                    helpInfo.setMode("2");
                } else {
                    helpInfo.setMode("1");
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_timeout_help", helpInfo);
                break;
            case R.id.llErrorCode1:
                // 跳转到重置设备提示页
                Intent toPureEDID = new Intent(this, NotifyResetDeviceActivity.class);
                toPureEDID.putExtra("isFromBT", false);
                startActivity(toPureEDID);
                finish();
                break;
            case R.id.llErrorCode3:
                // Starts ConfigureActivity with no extras.
                startActivity(new Intent(this, ConfigureActivity.class));
                finish();
                break;
            case R.id.btnHotelMode:
                // 进入酒店模式，这个需要确认框
                goConfirmDialog();
                break;

        }
    }

    /**
     * 弹出二次提醒的dialog
     */
    private void goConfirmDialog() {
        // Only the tvOk button acts in the callback; any other button leads to nothing here.
        CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.config_notice_20), 2, getString(R.string.cancel),
                getString(R.string.ok), new DialogOnClickInterface() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tvOk) {
                            // This static flag persists, so a later failure shown by this activity
                            // would take the hotel layouts.
                            Constants.IS_HOTEL_MODE = true;
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("apdisconnect_hotel");
                            Intent toHotelModel;
                            // With Bluetooth on, CONFIG_MODE is forced to 1 and configuration
                            // restarts directly. Otherwise it opens BlueToothActivity and leaves
                            // CONFIG_MODE unchanged.
                            if (BlueToothManager.getInstance().isBluetoothEnabled()) {
                                Constants.CONFIG_MODE = 1;
                                toHotelModel = new Intent(ConfigureNewFailedActivity.this, ConfigureActivity.class);
                            } else {
                                toHotelModel = new Intent(ConfigureNewFailedActivity.this, BlueToothActivity.class);
                            }
                            startActivity(toHotelModel);
                            finish();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The event still passes to super.onKeyDown after this navigation.
            case KeyEvent.KEYCODE_BACK:
                // 退出当前配置界面，进入选择配置列表
                startActivity(new Intent(this, AddLanderelActivity.class));
                finish();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }
}
