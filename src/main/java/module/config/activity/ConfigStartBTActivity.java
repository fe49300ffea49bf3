/*
 * Asks the user to turn on Bluetooth, then routes to the next configuration screen. The title and
 * the skip link depend on whether Wi-Fi configuration is active. The button proceeds at once if
 * Bluetooth is already on and may otherwise launch the system enable request. A receiver for
 * adapter state changes moves on whenever Bluetooth reaches STATE_ON. goNextPage sets
 * AppGlobalManager.configMode, chooses the next activity from configKind, tvgVersion and hotspot
 * state, and finishes this screen. The skip link takes the reset path in mode 0.
 */
package module.config.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.manager.BlueToothManager;
import common.utils.tool.Utils;
import common.utils.tool.WifiUtils;

import module.pingback.PingBackManager;

import tv.landerel.androidphone.R;

public class ConfigStartBTActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code sent with the system Bluetooth enable request.
     */
    private final int REQUEST_ENABLE_BT = 1001;
    private ImageView ivBack;
    private TextView tvTitle;
    private Button btnStartBlueTooth;
    private TextView tvStart;
    private BlueToothManager blueToothManager;
    private MyBlueToothBroadcastReceiver mBluetoothReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        initView();
        initData();
        initAction();
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivTitleBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnStartBlueTooth = (Button) findViewById(R.id.btnStartBlueTooth);
        tvStart = (TextView) findViewById(R.id.tvStart);
    }

    private void initData() {
        // Wi-Fi configuration shows the add-device title and the skip link. Otherwise the hotspot
        // title is shown, and the link is hidden but keeps its space.
        if (WifiUtils.isWifiConfig()) {
            tvTitle.setText(getResources().getString(R.string.add_tvg));
            tvStart.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(getResources().getString(R.string.hot_spot_hint_01));
            tvStart.setVisibility(View.INVISIBLE);
        }
        blueToothManager = BlueToothManager.getInstance();
        mBluetoothReceiver = new MyBlueToothBroadcastReceiver();
        // Registered for the whole life of the activity; onDestroy unregisters it.
        registerReceiver(mBluetoothReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Records that this screen was shown.
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bt_open_show");
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        btnStartBlueTooth.setOnClickListener(this);
        tvStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ivTitleBack:
                finish();
                break;
            case R.id.btnStartBlueTooth:
                // Bluetooth already on: moves on at once without waiting for a state broadcast.
                if (blueToothManager.isBluetoothEnabled()) {
                    goNextPage(true);
                } else {
                    if (!blueToothManager.isSupportBT()) {
                        Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(mIntent, REQUEST_ENABLE_BT);
                    }
                }
                break;

            case R.id.tvStart:
                goNextPage(false);
                break;

        }
    }

    /**
     * When Bluetooth is confirmed, mode 2 leads to the device scan if BLE configuration suits
     * tvgVersion; otherwise mode 1 leads to a login screen. configKind 0 goes straight to those
     * choices. Any other kind first needs the hotspot on, or it goes to ConfigHotActivity with
     * configMode left unchanged. For example, kind 1 with the hotspot off opens ConfigHotActivity.
     */
    private void goNextPage(boolean isConfirmBTOpen) {
        Intent intent;
        if (isConfirmBTOpen) {
            if (AppGlobalManager.configKind == 0) {
                if (Utils.isCanUseBleConfigLanderel(AppGlobalManager.tvgVersion)) {
                    AppGlobalManager.configMode = 2;
                    intent = new Intent(ConfigStartBTActivity.this, ConfigScanTvgActivity.class);
                } else {
                    AppGlobalManager.configMode = 1;
                    intent = new Intent(ConfigStartBTActivity.this, ConfigLoginNewActivity.class);
                }
            } else {
                if (WifiUtils.isHotSpotOn()) {
                    if (Utils.isCanUseBleConfigLanderel(AppGlobalManager.tvgVersion)) {
                        AppGlobalManager.configMode = 2;
                        intent = new Intent(ConfigStartBTActivity.this, ConfigScanTvgActivity.class);
                    } else {
                        AppGlobalManager.configMode = 1;
                        intent = new Intent(ConfigStartBTActivity.this, ConfigLoginHotActivity.class);
                    }
                } else {
                    intent = new Intent(ConfigStartBTActivity.this, ConfigHotActivity.class);
                }
            }
        } else {
            // Refusing Bluetooth sets mode 0 and goes to the reset screen, and the refusal is
            // recorded.
            AppGlobalManager.configMode = 0;
            intent = new Intent(ConfigStartBTActivity.this, NotifyResetSPActivity.class);
            intent.putExtra("isFromBT", true);
            PingBackManager.getInstance()
                    .sendUserBehaviorPingBackInfo("bt_open_refuse");
        }
        startActivity(intent);
        // This screen leaves the back stack, and its destruction unregisters the receiver, so a
        // later Bluetooth change no longer navigates.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make the receiver unregister only once.
        if (mBluetoothReceiver != null) {
            unregisterReceiver(mBluetoothReceiver);
            mBluetoothReceiver = null;
        }
    }

    public class MyBlueToothBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing state extra defaults to ERROR, which never matches STATE_ON.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                switch (blueState) {
                    // Only the change to fully on advances; turning-on, turning-off and off states
                    // are ignored.
                    case BluetoothAdapter.STATE_ON:
                        goNextPage(true);
                        break;
                }
            }
        }
    }

}
