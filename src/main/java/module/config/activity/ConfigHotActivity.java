/*
 * Asks the user to turn on the phone's hotspot, then moves on to ConfigLoginHotActivity. Three
 * paths lead to goNextPage: onResume when the hotspot is already on, the next button when it is
 * on, and HotSpotReceiver when the hotspot-state broadcast reports enabled. When the next button
 * finds the hotspot off, it opens the hotspot settings through WifiUtils instead. The receiver is
 * registered in init and unregistered in onDestroy.
 */
package module.config.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.utils.tool.WifiUtils;

import tv.landerel.androidphone.R;

/**
 * 设置热点页面(hot_spot)
 */
public class ConfigHotActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The broadcast action and the state codes that HotSpotReceiver compares against the
     * "wifi_state" extra. Only ENABLED, DISABLED and FAILED are checked.
     */
    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    public static int WIFI_AP_STATE_ENABLING = 12;
    public static int WIFI_AP_STATE_ENABLED = 13;
    public static int WIFI_AP_STATE_DISABLING = 10;
    public static int WIFI_AP_STATE_DISABLED = 11;
    public static int WIFI_AP_STATE_FAILED = 14;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnNext)
    Button btnNext;

    private HotSpotReceiver hotSpotReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_spot);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Covers the return from the settings page with the hotspot on, including the case where
        // the receiver ignored the broadcast because the app was in the background.
        if (WifiUtils.isHotSpotOn()) {
            goNextPage();
        }
    }

    private void init() {
        // Must run before the @BindView fields below are used, or they are still null.
        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.hot_spot_hint_01));
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        hotSpotReceiver = new HotSpotReceiver();
        //注册热点开关的广播接收器
        this.registerReceiver(hotSpotReceiver, new IntentFilter(WIFI_AP_STATE_CHANGED_ACTION));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.btnNext:
                if (WifiUtils.isHotSpotOn()) {
                    goNextPage();
                } else {
                    WifiUtils.jumpHotSpotPage();
                }
                break;
        }
    }

    private void goNextPage() {
        startActivity(new Intent(this, ConfigLoginHotActivity.class));
        // Finishing removes this page from the back stack, so pressing back on the login page does
        // not return here.
        this.finish();
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset make sure unregisterReceiver runs at most once.
        if (hotSpotReceiver != null) {
            unregisterReceiver(hotSpotReceiver);
            hotSpotReceiver = null;
        }
    }

    public class HotSpotReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the app is in the background are dropped, and the
            // onResume check picks up the state instead.
            if (Utils.isBackground()) {
                return;
            }
            if (WIFI_AP_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra yields -1, which matches no state, so nothing happens.
                int wifiApState = intent.getIntExtra("wifi_state", -1);
                if (wifiApState == WIFI_AP_STATE_ENABLED) {
                    LogUtil.e("start hotspot success---------");
                    goNextPage();
                }
                // A failure is only logged, and the user stays on this page to try again.
                if (wifiApState == WIFI_AP_STATE_DISABLED || wifiApState == WIFI_AP_STATE_FAILED) {
                    LogUtil.e("start hotspot fail---------");
                }
            }
        }
    }
}
