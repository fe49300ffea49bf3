/*
 * Shows the failure screen after a Bluetooth-driven configuration attempt and keeps watching the
 * device being configured. launchMe packs a state code and a target access point into the intent.
 * initData reads them back, shows the matching error panel and binds the device named by the
 * shared AppGlobalManager.configUuid. onDeviceUpdated filters updates to that UUID. It either
 * moves on to the success screen or redraws the panel for the new state. Every click first sets
 * the app-wide clear-password flag, then routes to retry, login or help screens.
 */
package module.config.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import javax.annotation.Nullable;

import module.config.model.AccessPoint;
import module.qimo.aidl.Device;
import module.setting.activity.ServiceHelpActivity;

import tv.landerel.androidphone.R;

public class ConfigFailBleActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle, tvConfigResult, tvAskService, tvNotice1;
    private LinearLayout llErrorCode1, llErrorCode2, llErrorCode3;
    private View vLine1, vLine2, vLine3, vLine4;
    /**
     * Access point from the "target_ap" extra. It may be null: the notice then shows the literal
     * "WiFi", and a retry passes a null extra on.
     */
    private AccessPoint mConfigTargetAP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_ble_failed);
        // Order matters here. initData calls updateView, which touches the views looked up by
        // initView, and initAction registers listeners on those same views.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvConfigResult = (TextView) findViewById(R.id.tvConfigResult);
        llErrorCode1 = (LinearLayout) findViewById(R.id.llErrorCode1);
        llErrorCode2 = (LinearLayout) findViewById(R.id.llErrorCode2);
        llErrorCode3 = (LinearLayout) findViewById(R.id.llErrorCode3);
        vLine1 = findViewById(R.id.vLine1);
        vLine2 = findViewById(R.id.vLine2);
        vLine3 = findViewById(R.id.vLine3);
        vLine4 = findViewById(R.id.vLine4);
        tvAskService = (TextView) findViewById(R.id.tvAskService);
        tvNotice1 = (TextView) findViewById(R.id.tvNotice1);
    }

    /**
     * Stores the state under "bleState" and the access point under "target_ap", the same keys
     * initData reads back.
     */
    public static void launchMe(Context context, @Nullable int state, @Nullable AccessPoint accessPoint) {
        Intent intent = new Intent(context, ConfigFailBleActivity.class);
        intent.putExtra("bleState", state);
        intent.putExtra("target_ap", accessPoint);
        context.startActivity(intent);
    }

    private void initData() {
        tvTitle.setText(R.string.add_tvg);
        Intent intent = getIntent();
        // With no "bleState" extra the state defaults to 4, which updateView handles in its
        // fallback branch.
        int state = intent.getIntExtra("bleState", 4);
        mConfigTargetAP = intent.getParcelableExtra("target_ap");
        updateView(state);
        // Binds the device identified by the shared configUuid; onDeviceUpdated later accepts
        // updates only for this same UUID.
        DeviceUtil.bindDevice(AppGlobalManager.configUuid, true);
    }

    private void updateView(int bleState) {
        // Each state turns on its own error panel and the two divider lines around it.
        // All panels and lines are hidden first, so only the panel for the latest state is visible.
        llErrorCode1.setVisibility(View.GONE);
        llErrorCode2.setVisibility(View.GONE);
        llErrorCode3.setVisibility(View.GONE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.GONE);
        vLine3.setVisibility(View.GONE);
        vLine4.setVisibility(View.GONE);
        if (bleState == 6) {
            llErrorCode2.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.VISIBLE);
            vLine3.setVisibility(View.VISIBLE);
            tvConfigResult.setText(getResources().getString(R.string.config_notice_54));
        } else if (bleState == 5) {
            llErrorCode3.setVisibility(View.VISIBLE);
            vLine3.setVisibility(View.VISIBLE);
            vLine4.setVisibility(View.VISIBLE);
            tvConfigResult.setText(getResources().getString(R.string.config_notice_53));
        } else {
            // The device name falls back to the landerel string resource when the global
            // configDevice is not set.
            String deviceName = AppGlobalManager.configDevice == null?
                    StringUtil.getString(R.string.landerel) : AppGlobalManager.configDevice.getFriendlyName();
            String apName = mConfigTargetAP == null? "WiFi": mConfigTargetAP.ssid;
            llErrorCode1.setVisibility(View.VISIBLE);
            vLine1.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.VISIBLE);
            tvConfigResult.setText(getResources().getString(R.string.config_notice_52));
            // config_notice_63 is a format string that takes the device name first and the network
            // name second.
            tvNotice1.setText(String.format(StringUtil.getString(R.string.config_notice_63), deviceName, apName));
        }

    }

    /**
     * Only panels 1 and 3 get listeners, so while panel 2 is shown only back and help respond.
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        llErrorCode1.setOnClickListener(this);
        llErrorCode3.setOnClickListener(this);
        tvAskService.setOnClickListener(this);
    }

    /**
     * The clear-password flag is set on every click before the switch, even for a view with no
     * matching case.
     */
    @Override
    public void onClick(View v) {
        //清空配网文件中保存的密码
        MyApplicationLike.getmInstance().appInfo.setClearPwd(true);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvAskService:
                startActivity(new Intent(this, ServiceHelpActivity.class));
                break;

            case R.id.llErrorCode1:
                // Restarts the Bluetooth animation flow with the same target AP, then finishes so
                // this failure screen does not stay in the back stack.
                Intent intent = new Intent(this, ConfigBleAnimActivity.class);
                intent.putExtra("target_ap", mConfigTargetAP);
                startActivity(intent);
                finish();
                break;

            case R.id.llErrorCode3:
                // A configKind of 0 selects ConfigLoginNewActivity; any other value selects
                // ConfigLoginHotActivity.
                if (AppGlobalManager.configKind == 0){
                    startActivity(new Intent(this, ConfigLoginNewActivity.class));
                } else {
                    startActivity(new Intent(this, ConfigLoginHotActivity.class));
                }

                finish();
                break;
        }
    }

    /**
     * Back finishes the activity and still hands the event on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    public void onDeviceUpdated(Device device) {
        super.onDeviceUpdated(device);

        final String configUuid = AppGlobalManager.configUuid;
        // configUuid is dereferenced here, so it must be set before updates arrive; updates for
        // other devices are ignored.
        if(configUuid.equals(device.getUUID())){
            final String ip = device.getmLinkedIp();
            final String deviceIp = Utils.getWIFILocalIpAdress();
            // The IPs are read on the calling thread, while view changes and activity starts are
            // posted to the UI thread.
            runOnUiThread(() -> {
                // Success is detected in two ways. Either the device's linked IP equals this
                // phone's Wi-Fi IP (compared ignoring case) and it reports a Wi-Fi link, or its
                // state is 7.
                if (deviceIp.equalsIgnoreCase(ip) && device.hasWifiLink()) {
                    goConfigure(configUuid);
                } else {
                    int state = device.getBleState();
                    //状态3按状态4显示
                    int viewState = state;
                    if (state == 3){
                        viewState = 4;
                    }
                    LogUtil.d("bleState = "+ viewState);
                    // Only states 4, 5 and 6 redraw the panels and 7 moves on to success. The
                    // switch tests the mapped state, so 3 is shown as 4 and any other value
                    // leaves the screen as it is.
                    switch (viewState) {
                        case 4:
                        case 5:
                        case 6:
                            updateView(viewState); break;
                        case 7:
                            goConfigure(configUuid);
                            break;
                    }
                }
            });
        }
    }

    /**
     * The UUID is always saved as the cast device. The success screen opens, and this one
     * finishes, only when the app is not in the background; a background update records the device
     * but leaves this screen open.
     */
    private void goConfigure(String configUuid) {
        PreferenceUtil.getmInstance().setCastedDeviceUUID(configUuid);
        if (!Utils.isBackground()) {
            startActivity(new Intent(this, ConfigSuccessActivity.class));
            finish();
        }
    }

}
