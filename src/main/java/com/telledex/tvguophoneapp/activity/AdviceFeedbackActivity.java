/*
 * Feedback page showing the app version, a hotline number that opens the phone dialer, and a link
 * that opens a forum page inside ForumActivity. Clicks are routed through one onClick switch by
 * view id.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * 类描述：意见反馈界面
 *
 */
public class AdviceFeedbackActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle, tvHotNum, tvAppVersion;
    private RelativeLayout reLanderelBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_feedback);

        initView();
        initData();
        initAction();

    }

    @Override
    public boolean isAddWifiChangeListener() {
        // Answers true to the base class's Wi-Fi change listener check for this page.
        return true;
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvHotNum = (TextView) findViewById(R.id.tvHotNum);
        reLanderelBar = (RelativeLayout) findViewById(R.id.reLanderelBar);
        tvAppVersion = (TextView) findViewById(R.id.tvAppVersion);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.advice_feedback));
        Utils.setAppVersion(tvAppVersion);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        tvHotNum.setOnClickListener(this);
        reLanderelBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.tvHotNum:
                // The number dialed is whatever text the hotline view currently shows. ACTION_DIAL
                // only fills in the dialer, so the user still places the call.
                String number = tvHotNum.getText().toString();
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                // FLAG_ACTIVITY_NEW_TASK opens the dialer in its own task. A "phoneclick_about"
                // pingback follows.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("phoneclick_about");
                break;
            case R.id.reLanderelBar:
                Intent intent =new Intent(AdviceFeedbackActivity.this,ForumActivity.class);
                // The forum address goes to ForumActivity through the forumUrl extra.
                intent.putExtra("forumUrl","https://tieba.baidu.com/f?kw=%E7%94%B5%E8%A7%86%E6%9E%9C&fr=wwwt");
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
