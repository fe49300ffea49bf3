/*
 * Shows the configuration success screen with an animated APNG from assets and the configured
 * device name filled into a template string. Back, Done and the hardware back key all open
 * MainFragmentActivity and close this page, while the quick-course link opens the first guide
 * page. When the page is restarted, it swaps llSuccessView out for frSuccessView.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.sahasbhop.apngview.ApngImageLoader;
import com.telledex.tvguophoneapp.tool.Constants;

import tv.landerel.androidphone.R;

/**
 * 配置成功页面（带动画）
 */
public class ConfigureSuccess1Activity extends BaseActivity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private ImageView ivBack;

    /**
     * 标题栏
     */
    private TextView tvTitle;

    /**
     * 完成按钮
     */
    private Button btnDone;

    /**
     * 连接状态文字
     */
    private TextView tvConnectState;


    /**
     * 快速教程
     */
    private TextView tvQuickCourse;

    private ImageView ivSuccess;


    private LinearLayout llSuccessView;

    private FrameLayout frSuccessView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView so the views can be found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config1_success);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnDone = (Button) findViewById(R.id.btnDone);
        tvConnectState = (TextView) findViewById(R.id.tvConnectState);
        tvQuickCourse = (TextView) findViewById(R.id.tvQuickCourse);
        ivSuccess = (ImageView) findViewById(R.id.ivSuccess);
        llSuccessView = (LinearLayout) findViewById(R.id.llSuccessView);
        frSuccessView = (FrameLayout) findViewById(R.id.frSuccessView);
    }

    private void initData() {
        tvTitle.setText(R.string.add_device);
        ApngImageLoader.getInstance().displayApng("assets://apng/config_success_anim.png", ivSuccess,
                new ApngImageLoader.ApngConfig(1, true,true));
        // Each "XX" in the string is replaced by CONFIG_NAME; for example "XX ready" with
        // CONFIG_NAME "Room" gives "Room ready". A null CONFIG_NAME makes String.replace throw
        // NullPointerException.
        String connectState = getString(R.string.already_configure_success).replace("XX", Constants.CONFIG_NAME);
        tvConnectState.setText(connectState);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        tvQuickCourse.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        llSuccessView.setVisibility(View.GONE);
        frSuccessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
            // Back and Done share one route to the main screen.
            case R.id.btnDone:
                startActivity(new Intent(this, MainFragmentActivity.class));
                finish();
                break;
            case R.id.tvQuickCourse:
                // 快速教程
                startActivity(new Intent(this, CourseGuideOneActivity.class));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 监听点击手机的返回按钮
                startActivity(new Intent(this, MainFragmentActivity.class));
                // The key still goes on to super.onKeyDown after this.
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
