/*
 * Account-and-security screen with a back button and two rows, each opening a fixed web page
 * through ForumActivity: one for account cancellation and one for clearing data. launchMe is the
 * entry point the account manager screen calls.
 */
package module.login.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;

import module.web.activity.ForumActivity;

import tv.landerel.androidphone.R;

/**
 * 功能：账号与安全
 */
public class AccountSafeManagerActivity extends BaseActivity implements View.OnClickListener {

    public static void launchMe(Context ctx) {
        Intent intent = new Intent(ctx, AccountSafeManagerActivity.class);
        // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK because
        // there is no current task to join; an Activity context starts it in its own task.
        if (ctx instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe_manager);

        RelativeLayout rlLogout = findViewById(R.id.rlLogout);
        RelativeLayout rlClearData = findViewById(R.id.rlClearData);

        rlLogout.setOnClickListener(this);
        rlClearData.setOnClickListener(this);
        findViewById(R.id.ivBackPress).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tvBackTitle);
        tvTitle.setText(getResources().getString(R.string.iqiyi_account));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackPress:
                finishPage();
                break;

            // Both rows pass a fixed address and an empty third argument to
            // ForumActivity.launchMe; this screen does no account work itself.
            case R.id.rlLogout:
                ForumActivity.launchMe(this, "https://m.vendor.example/m/security/cancellation?isHideNav=1&fc=baselineios", "");
                break;

            case R.id.rlClearData:
                ForumActivity.launchMe(this, "http://www.tvsite.example/clearData.html", "");
                break;
        }
    }
}
