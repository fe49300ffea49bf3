/*
 * Shows the plain configuration success screen with the configured device name put into a template
 * string. Back, Done and the hardware back key all go through backMyActivity to
 * MainFragmentActivity, and the quick-course link opens the first guide page and finishes this
 * one.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Constants;

import tv.landerel.androidphone.R;

/**
 * 配置成功页面
 */
public class ConfigureSuccessActivity extends BaseActivity implements View.OnClickListener {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_config_success);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvConnectState = (TextView) findViewById(R.id.tvConnectState);
        btnDone = (Button) findViewById(R.id.btnDone);
        tvQuickCourse = (TextView) findViewById(R.id.tvQuickCourse);
    }

    private void initData() {
        tvTitle.setText(R.string.add_device);
        // Each "XX" is replaced by Constants.CONFIG_NAME; a null name would make replace throw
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
            case R.id.btnDone:
                // No finish() call here, unlike the quick-course branch; any closing is left to
                // backMyActivity.
                backMyActivity(new Intent(this, MainFragmentActivity.class));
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
                backMyActivity(new Intent(this, MainFragmentActivity.class));
                break;
        }
        // The event still goes to super.onKeyDown after backMyActivity.
        return super.onKeyDown(keyCode, event);
    }
}
