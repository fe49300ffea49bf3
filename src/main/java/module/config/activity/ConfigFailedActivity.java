/*
 * Shows the screen reached after a device connection timeout, which switches between a main scroll
 * view and a no-Wi-Fi panel to match the phone's Wi-Fi state. On creation it binds the views,
 * sends a "connect_timeout" behavior event and wires the click listeners. onResume sets the panel
 * from Utils.isConnectWifi(). Later Wi-Fi changes arrive through onNetChange, which posts codes to
 * the handler, and the handler calls showChangeStateView. Every click and the back key set the
 * application's clear-password flag before doing anything else.
 */
package module.config.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.setting.activity.ServiceHelpActivity;

import tv.landerel.androidphone.R;

/**
 * 配置失败源页面
 */
public class ConfigFailedActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private Button btnConfigureAgain;
    private ScrollView svMainView;
    private LinearLayout llNoWifiView;
    private Button btnAskService;

    /**
     * Runs on the looper of the thread that built the activity. Code 900 shows the main view and
     * 901 shows the no-Wi-Fi panel. Any other code, such as 902 posted by onNetChange, matches no
     * case and leaves the views as they are.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 900:
                    showChangeStateView(true);
                    break;
                case 901:
                    showChangeStateView(false);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or every findViewById call would return null.
        setContentView(R.layout.activity_config_old_failed);

        // Order matters because initData and initAction both use the fields that initView assigns.
        initView();
        initData();
        initAction();
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnConfigureAgain = (Button) findViewById(R.id.btnConfigureAgain);
        svMainView = (ScrollView) findViewById(R.id.svMainView);
        llNoWifiView = (LinearLayout) findViewById(R.id.llNoWifiView);
        btnAskService = (Button) findViewById(R.id.btnAskService);

    }

    private void initData() {
        tvTitle.setText(R.string.add_tvg);
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        // Every behavior event this screen sends carries mode "3", including the two sent from
        // onClick.
        info.setMode("3");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_timeout", info);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        btnConfigureAgain.setOnClickListener(this);
        btnAskService.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks Wi-Fi each time the screen comes to the front, so the visible view matches the
        // current connection before any onNetChange callback arrives.
        showChangeStateView(Utils.isConnectWifi());
    }

    @Override
    public void onClick(View view) {
        // Set before the switch, so the flag is raised for any clicked view, including the help
        // button, which leaves this screen open.
        MyApplicationLike.getmInstance().appInfo.setClearPwd(true);
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnConfigureAgain:
                BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                info.setMode("3");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("timeout_again", info);
                // Back and configure-again both just close the screen; they differ only in the
                // event sent.
                finish();
                break;
            case R.id.btnAskService:
                startActivity(new Intent(this, ServiceHelpActivity.class));
                BehaviorPingBackInfo info2 = new BehaviorPingBackInfo();
                info2.setMode("3");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_timeout_help", info2);
                break;
        }
    }

    @Override
    public void onNetChange(int type, NetworkInfo.DetailedState detail) {
        // Non-Wi-Fi changes return before super is called, so the base implementation only ever
        // sees Wi-Fi changes.
        if (type != ConnectivityManager.TYPE_WIFI) return;
        super.onNetChange(type, detail);
        // Intermediate states such as CONNECTING post nothing and keep the current view.
        if (detail == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(900);
        } else if (detail == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(901);
        } else if (detail == NetworkInfo.DetailedState.FAILED) {
            handler.sendEmptyMessage(902);
        }
    }

    /**
     * true: svMainView 为可见
     * false: llNoWifiView 为可见
     */
    private void showChangeStateView(boolean b) {
        // Exactly one of the two containers is visible afterwards; passing true hides the no-Wi-Fi
        // panel.
        if (b) {
            llNoWifiView.setVisibility(View.GONE);
            svMainView.setVisibility(View.VISIBLE);
        } else {
            svMainView.setVisibility(View.GONE);
            llNoWifiView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The activity finishes here, but super.onKeyDown still runs and its result is
                // returned for every key.
                MyApplicationLike.getmInstance().appInfo.setClearPwd(true);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending 900/901 messages so showChangeStateView cannot touch views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isAddOnResultListener() {
        return false;
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveResultListener() {
        return false;
    }
}
