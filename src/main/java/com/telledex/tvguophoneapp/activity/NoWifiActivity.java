/*
 * Shown while there is no Wi-Fi. It hides the back arrow and closes itself once Wi-Fi returns,
 * either when it is checked on resume or when a network change arrives while it runs. The back key
 * is routed to DoubleExitApp instead of closing the page.
 */
package com.telledex.tvguophoneapp.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.receiver.NetWorkReceiver;
import com.telledex.tvguophoneapp.tool.DoubleExitApp;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class NoWifiActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView ivBack;


    private DoubleExitApp doubleExitApp;//再次退出类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nowifi);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack.setVisibility(View.GONE);
    }

    @Override
    protected boolean isIgnoreJustNoWifiActivity() {
        return true;
    }

    private void initData() {
        tvTitle.setText(getString(R.string.unconnect_landerel));
        doubleExitApp = new DoubleExitApp(this);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checking on resume catches a connection made while the page was paused. It also
        // records state 1 in the receiver's static field.
        if (Utils.isConnectWifi(this)) {
            NetWorkReceiver.nowWifiState = 1;
            Utils.finsihPage(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                Utils.finsihPage(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetChange() {
        super.onNetChange();
        // Closes only when the receiver's state is 1, the value set above when Wi-Fi is connected,
        // and the inherited isActivityRunning flag is true.
        if (NetWorkReceiver.nowWifiState == 1 && isActivityRunning) {
            Utils.finsihPage(this);
        }
    }


    /**
     * 点击返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            // DoubleExitApp decides the back key's result, so the base handling never runs for
            // that key.
            return doubleExitApp.onKeyDown(keyCode, event);

        }
        return super.onKeyDown(keyCode, event);
    }
}
