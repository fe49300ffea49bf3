/*
 * Shows the result screen after a device configuration attempt fails and sends the user on to a
 * retry, reset or help page. onCreate binds the views, then initData picks a panel and wires only
 * the click targets that panel shows, then initAction wires back and help. The panel and its texts
 * depend on WifiUtils.isWifiConfig and on static state shared through Constants (CONFIG_MODE,
 * LANDEREL_IP, IS_HOTEL_MODE). Every click handled by onClick first sets the clear-password flag
 * on the application info. Confirming the hotel-mode dialog rewrites IS_HOTEL_MODE, and possibly
 * CONFIG_MODE, before the next screen opens.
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
import common.interfaces.DialogOnClickInterface;
import common.manager.BlueToothManager;
import common.manager.CommonDialogManager;
import common.manager.WifiToolManager;
import common.utils.tool.Constants;
import common.utils.tool.Utils;
import common.utils.tool.WifiUtils;

import entry.MyApplicationLike;

import module.config.model.AccessPoint;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import tv.landerel.androidphone.R;

/**
 * Failure screen for device configuration. initData shows one of three panels: llConfigOne for a
 * normal failure, llConfigTwo when Constants.LANDEREL_IP is set, and llConfigThree in hotel mode.
 * Hotspot configuration always gets llConfigOne.
 */
public class ConfigABFailedActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle, tvAskService, tvConfigResult, tvNotice1, tvNotice2, tvNotice3, tvTryAgain;
    private LinearLayout llConfigOne, llConfigTwo, llErrorCode1, llErrorCode3;
    private RelativeLayout llConfigThree;
    private Button btnHotelMode;
    private ImageView ivArrow1, ivArrow2;

    /**
     * Set only when a target access point arrives and CONFIG_MODE is 0 (Wi-Fi); in every other
     * case it stays null.
     */
    private WifiToolManager wifiToolManager;
    /**
     * Access point read once from the connected_ap extra in initData; it is used only to ask for a
     * reconnect.
     */
    private AccessPoint mConfigTargetAP = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_new_failed);
        // initView must run first because initData and initAction dereference the view fields it
        // assigns.
        initView();
        initData();
        initAction();
    }

    /**
     * Each cast must match the widget type in activity_config_new_failed, or a ClassCastException
     * is thrown here.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAskService = (TextView) findViewById(R.id.tvAskService);
        llConfigOne = (LinearLayout) findViewById(R.id.llConfigOne);
        llConfigTwo = (LinearLayout) findViewById(R.id.llConfigTwo);
        llConfigThree = (RelativeLayout) findViewById(R.id.llConfigThree);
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
    }

    /**
     * The choice has two branches. Wi-Fi configuration gets the add_landerel title, a panel chosen
     * from LANDEREL_IP and hotel mode, and two pingbacks. Hotspot configuration gets llConfigOne
     * with hotspot texts and only the retry-login row clickable.
     */
    private void initData() {
        if (WifiUtils.isWifiConfig()) {
            tvTitle.setText(R.string.add_landerel);
            Intent intent = getIntent();
            // The phone reconnects to the target AP only when the extra is present, non-null and
            // the mode is Wi-Fi (CONFIG_MODE 0). In Bluetooth mode, or without the extra, nothing
            // is reconnected.
            if (intent.hasExtra("connected_ap")) {
                mConfigTargetAP = intent.getParcelableExtra("connected_ap");
                if (mConfigTargetAP != null) {
                    //重新连接配置目标AP
                    if (Constants.CONFIG_MODE == 0) {
                        wifiToolManager = WifiToolManager.getInstance();
                        wifiToolManager.connectAP(mConfigTargetAP);
                    }
                }
            }
            // An empty or null LANDEREL_IP selects a failure panel. A non-empty one shows
            // llConfigTwo, which offers the switch to hotel mode.
            if (Utils.isEmptyOrNull(Constants.LANDEREL_IP)) {
                if (Constants.IS_HOTEL_MODE) {//酒店模式下
                    llConfigThree.setVisibility(View.VISIBLE);
                    // Only the hotel-mode panel makes tvTryAgain clickable; its click returns to
                    // AddDeviceActivity.
                    tvTryAgain.setOnClickListener(this);
                    ImageSpan imgSpan = new ImageSpan(this, R.drawable.ic_wifi_gray_bg);
                    SpannableString spanString = new SpannableString(this.getString(R.string.config_notice_11));
                    // The drawable replaces the single character from index 15 up to 16, so
                    // config_notice_11 must be at least 16 characters long or setSpan throws an
                    // IndexOutOfBoundsException.
                    spanString.setSpan(imgSpan, 15, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvConfigResult.setText(spanString);
                } else {//普通模式下
                    llConfigOne.setVisibility(View.VISIBLE);
                    tvConfigResult.setText(getString(R.string.configure_failed));
                    // In Bluetooth mode both error rows respond and the first and third notices
                    // turn green. In Wi-Fi mode both arrows are hidden, only the third notice is
                    // green, and only llErrorCode3 responds.
                    if (Constants.CONFIG_MODE == 1) {//蓝牙配置
                        tvNotice1.setTextColor(getResources().getColor(R.color.green_one));
                        ivArrow2.setVisibility(View.GONE);
                        tvNotice3.setTextColor(getResources().getColor(R.color.green_one));
                        tvNotice1.setText(getResources().getString(R.string.config_notice_03));
                        tvNotice2.setText(getResources().getString(R.string.config_notice_04));
                        tvNotice3.setText(getResources().getString(R.string.config_notice_05));
                        llErrorCode1.setOnClickListener(this);
                        llErrorCode3.setOnClickListener(this);
                    } else {//wifi配置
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
                tvConfigResult.setText(this.getString(R.string.config_notice_10));
                llConfigTwo.setVisibility(View.VISIBLE);
                // Only this panel wires btnHotelMode, whose click opens goConfirmDialog.
                btnHotelMode.setOnClickListener(this);
            }

            // hotel_timeout is sent in addition to the connect_timeout event below, not instead of
            // it.
            if (Constants.IS_HOTEL_MODE) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hotel_timeout");
                //发送酒店连接超时
            }
            // The mode field encodes CONFIG_MODE: 0 (Wi-Fi) becomes "2" and any other value
            // becomes "1". For example, CONFIG_MODE 1 sends "1".
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            if (Constants.CONFIG_MODE == 0) {//wifi配网
                behaviorPingBackInfo.setMode("2");
            } else {//蓝牙配网
                behaviorPingBackInfo.setMode("1");
            }
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_timeout", behaviorPingBackInfo);

        } else {
            // Hotspot configuration reconnects no AP and sends no pingback. llErrorCode3 is its
            // only active row and leads back to ConfigHotLoginActivity through onClick.
            tvTitle.setText(R.string.hot_spot_hint_01);
            llConfigOne.setVisibility(View.VISIBLE);
            tvConfigResult.setText(R.string.hot_spot_hint_09);
            ivArrow1.setVisibility(View.GONE);
            ivArrow2.setVisibility(View.GONE);
            tvNotice3.setTextColor(getResources().getColor(R.color.green_one));
            tvNotice1.setText(getResources().getString(R.string.hot_spot_hint_12));
            tvNotice2.setText(getResources().getString(R.string.hot_spot_hint_13));
            tvNotice3.setText(getResources().getString(R.string.hot_spot_hint_14));
            llErrorCode3.setOnClickListener(this);
        }
    }

    /**
     * Back and help are wired for every panel, after initData has wired the panel-specific
     * targets.
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        tvAskService.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // 配置失败后，需要重新输入密码
        MyApplicationLike.getmInstance().appInfo.setClearPwd(true);
        // ivBack and tvTryAgain share one branch. Any other id gets no action beyond the flag set
        // above.
        switch (v.getId()) {
            case R.id.ivBack:
            case R.id.tvTryAgain:
                this.startActivity(new Intent(this, AddDeviceActivity.class));
                this.finish();
                break;
            case R.id.tvAskService:
                // Help does not finish this activity, so leaving the help page returns here. It
                // reports connect_timeout_help with the same mode encoding initData uses.
                Utils.JumpAskService(this);
                BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                if (Constants.CONFIG_MODE == 0) {//wifi配网
                    behaviorPingBackInfo.setMode("2");
                } else {//蓝牙配网
                    behaviorPingBackInfo.setMode("1");
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_timeout_help", behaviorPingBackInfo);

                break;
            case R.id.llErrorCode1:
                // Opens the reset-device screen and closes this one, so back from there does not
                // return here.
                Intent intent = new Intent(ConfigABFailedActivity.this, NotifyResetDeviceActivity.class);
                intent.putExtra("isFromBT", false);
                this.startActivity(intent);
                this.finish();
                break;

            case R.id.llErrorCode3:
                // The login screen is chosen again by isWifiConfig at click time, so it matches
                // the branch initData took: ConfigLoginActivity for Wi-Fi, ConfigHotLoginActivity
                // for hotspot.
                if (WifiUtils.isWifiConfig()) {//wifi配网
                    this.startActivity(new Intent(this, ConfigLoginActivity.class));
                } else {//热点配网
                    this.startActivity(new Intent(this, ConfigHotLoginActivity.class));
                }
                this.finish();
                break;

            case R.id.btnHotelMode:
                goConfirmDialog();
                break;

        }
    }

    /**
     * 弹出确认对话框
     */
    private void goConfirmDialog() {
        // Only the OK button (tvOk) acts; cancel just closes the dialog. OK switches hotel mode on
        // for the whole app before any navigation.
        CommonDialogManager.getInstance().showNoTitleDialog(ConfigABFailedActivity.this,
                getString(R.string.config_notice_20), 2,
                getString(com.unicom.common.R.string.cancel),
                getString(com.unicom.common.R.string.ok),
                new DialogOnClickInterface() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tvOk) {//开启酒店模式
                            //发送离开AP提示阅读后点确定打点
                            Constants.IS_HOTEL_MODE = true;
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("apdisconnect_hotel");
                            Intent intent = null;
                            // If Bluetooth is already on, CONFIG_MODE is forced to 1 and
                            // ConfigLoginActivity opens. Otherwise ConfigStartBTActivity opens
                            // with CONFIG_MODE left as it was.
                            if (BlueToothManager.getInstance().isBluetoothEnabled()) {
                                Constants.CONFIG_MODE = 1;
                                intent = new Intent(ConfigABFailedActivity.this, ConfigLoginActivity.class);
                            } else {
                                intent = new Intent(ConfigABFailedActivity.this, ConfigStartBTActivity.class);
                            }
                            ConfigABFailedActivity.this.startActivity(intent);
                            ConfigABFailedActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to AddDeviceActivity rather than the previous screen. Other keys go straight
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.startActivity(new Intent(this, AddDeviceActivity.class));
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
