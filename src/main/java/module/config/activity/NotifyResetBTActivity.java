/*
 * Shows the reset instructions for a device and decides the next configuration screen. The
 * illustration and the hint animation both depend on whether AppGlobalManager.tvgVersion is 6, 12,
 * 13, 14 or 16. The Next button reads the Bluetooth state, BLE support for that version,
 * AppGlobalManager.configKind, the isFromScan extra and the phone hotspot state. When Bluetooth is
 * on, it also sets AppGlobalManager.configMode to 1 or 2 before opening the chosen activity.
 * configKind is written into the saved state and read back on recreation, and the activity
 * registers with the application's activity list in initData and is removed from it in onDestroy.
 */
package module.config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.manager.BlueToothManager;
import common.manager.CommonDialogManager;
import common.utils.tool.Utils;
import common.utils.tool.WifiUtils;
import common.view.BaseDialog;
import common.view.NoticeWithImageDialogCommon;

import entry.MyApplicationLike;

import tv.landerel.androidphone.R;

/**
 * Bluetooth配网第一步   重置设备
 */

public class NotifyResetBTActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivBack;
    private Button btnNext;
    private ImageView ivNotice;
    private TextView tvShowHint;

    /**
     * Bundle key under which configKind is kept across activity recreation.
     */
    private final String CONFIG_KIND = "config_kind";

    /**
     * Set from the isFromScan intent extra; it only affects routing when BLE configuration is
     * usable and configKind is not 0.
     */
    private boolean isFromScan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_bt);
        if (savedInstanceState != null) {
            // The saved value is used only while the global still holds -1, so a value already set
            // in memory takes precedence.
            if (AppGlobalManager.configKind == -1) {
                AppGlobalManager.configKind = savedInstanceState.getInt(CONFIG_KIND);
            }
        }
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnNext = (Button) findViewById(R.id.btnNext);
        ivNotice = (ImageView) findViewById(R.id.ivNotice);
        tvShowHint = (TextView) findViewById(R.id.tvShowHint);
    }

    private void initData() {
        MyApplicationLike.getmInstance().appInfo.addActivity(NotifyResetBTActivity.this);
        tvTitle.setText(getString(R.string.add_tvg));
        if (AppGlobalManager.tvgVersion == 6 || AppGlobalManager.tvgVersion == 16 || AppGlobalManager.tvgVersion == 12 || AppGlobalManager.tvgVersion == 13 || AppGlobalManager.tvgVersion == 14) {
            ivNotice.setImageResource(R.drawable.top_ble_mode);
        } else {
            ivNotice.setImageResource(R.drawable.top_bt_mode);
        }
        Intent intent = getIntent();
        if (intent.hasExtra("isFromScan")) {
            isFromScan = intent.getBooleanExtra("isFromScan", false);
        }
        BlueToothManager.getInstance().saveBluetoothName();
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvShowHint.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnNext:
                Intent intent;
                // Routing example: Bluetooth on, BLE usable, configKind 1, not from scan and
                // hotspot off leads to ConfigHotActivity with configMode 2; with the hotspot on it
                // would be ConfigScanTvgActivity. With Bluetooth off the next screen is
                // ConfigStartBTActivity and configMode is left unchanged.
                if (BlueToothManager.getInstance().isBluetoothEnabled()) {
                    if (Utils.isCanUseBleConfigLanderel(AppGlobalManager.tvgVersion)) {
                        AppGlobalManager.configMode = 2;
                        if (AppGlobalManager.configKind == 0) {
                            intent = new Intent(this, ConfigScanTvgActivity.class);
                        } else {
                            if (isFromScan) {
                                if (WifiUtils.isHotSpotOn()) {
                                    intent = new Intent(this, ConfigLoginHotActivity.class);
                                } else {
                                    intent = new Intent(this, ConfigHotActivity.class);
                                    // Only this branch forwards isFromScan to the next screen.
                                    intent.putExtra("isFromScan", true);
                                }
                            } else {
                                if (WifiUtils.isHotSpotOn()) {
                                    intent = new Intent(this, ConfigScanTvgActivity.class);
                                } else {
                                    intent = new Intent(this, ConfigHotActivity.class);
                                }
                            }
                        }
                    } else {
                        AppGlobalManager.configMode = 1;
                        // Without BLE support, configKind 1 goes to a hotspot screen chosen by
                        // hotspot state, and any other kind goes to ConfigLoginNewActivity.
                        if (AppGlobalManager.configKind == 1) {
                            if (WifiUtils.isHotSpotOn()) {
                                intent = new Intent(this, ConfigLoginHotActivity.class);
                            } else {
                                intent = new Intent(this, ConfigHotActivity.class);
                            }
                        } else {
                            intent = new Intent(this, ConfigLoginNewActivity.class);
                        }
                    }
                } else { //蓝牙未开启
                    intent = new Intent(this, ConfigStartBTActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.tvShowHint:

                // Only the right button is labelled, and pressing it closes the dialog through the
                // manager.
                NoticeWithImageDialogCommon dialog = CommonDialogManager.getInstance().showNoticeWithImageDialogCommon(NotifyResetBTActivity.this,
                        getString(R.string.switch_to_bt_title),
                        getString(R.string.switch_to_bt_subtitle),
                        "", 0, 1, "", "我知道了", new BaseDialog.DialogCallback() {
                            @Override
                            public void onRightClick(View view) {
                                super.onRightClick(view);
                                CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
                            }
                        });
                // The same version set used for the illustration in initData picks which animation
                // the dialog loads.
                if (AppGlobalManager.tvgVersion == 6 || AppGlobalManager.tvgVersion == 16 || AppGlobalManager.tvgVersion == 12 || AppGlobalManager.tvgVersion == 13 || AppGlobalManager.tvgVersion == 14) {
                    dialog.setApngImage("http://images.example/common/20200116/mode_switch_round_5s.apng.png", 890, 1053);
                } else {
                    dialog.setApngImage("http://images.example/common/20200116/mode_swtich_round.apng.png", 890, 1053);
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putInt(CONFIG_KIND, AppGlobalManager.configKind);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a hint dialog that may still be open, then undoes the addActivity registration
        // made in initData.
        CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
        MyApplicationLike.getmInstance().appInfo.finishActivity(NotifyResetBTActivity.class.hashCode());
    }
}
