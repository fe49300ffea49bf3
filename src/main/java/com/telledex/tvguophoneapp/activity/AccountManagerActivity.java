/*
 * Shows the signed-in account's avatar and name and offers a logout that must be confirmed in a
 * dialog. onResume rebuilds the view from the login manager's state each time the page comes to
 * the front, and closes the page if no one is logged in. Confirming in the dialog runs
 * onLoginButtonPressed. That method either logs out and opens the login screen, or, when no one is
 * logged in, opens the login help page. Either way it finishes this page.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.passportsdk.model.UserInfo;
import com.telledex.tvguophoneapp.fresco.FrescoUtils;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * 类功能：iqiyi账号管理，点击登陆按钮弹出确认对话框
 */
public class AccountManagerActivity extends BaseActivity implements  View.OnClickListener{

    SimpleDraweeView mUserAvatar;
    TextView mUserName;
    Button mLoginButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);

        mUserAvatar = (SimpleDraweeView) findViewById(R.id.user_avatar);
        mUserName = (TextView) findViewById(R.id.user_name);
        mLoginButton = (Button) findViewById(R.id.login_button);
        mLoginButton.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.iqiyi_account));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 更新用户信息
        if (QiyiLoginManager.getInstance().isLogin()) {
            UserInfo userInfo = QiyiLoginManager.getInstance().getUserInfo();
            mUserAvatar.setVisibility(View.VISIBLE);
            // Passing 0 for both size arguments leaves the image sizing to FrescoUtils' own
            // handling of zero values.
            FrescoUtils.loadImage(mUserAvatar, userInfo.getLoginResponse().icon, 0, 0);
            mUserName.setText(userInfo.getLoginResponse().uname);
            mLoginButton.setText(getResources().getString(R.string.exit_login));
        } else {
            mUserAvatar.setVisibility(View.GONE);
            mUserName.setText(getResources().getString(R.string.login_for_vip_video));
            mLoginButton.setText(getResources().getString(R.string.login_iqiyi));
        }
        Utils.setAppVersion((TextView) findViewById(R.id.tvAppVersion));

        // 未登录时关闭界面
        if (!QiyiLoginManager.getInstance().isLogin()) {
            finishPage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                confirmExitDialog();
                break;
            case R.id.ivBack:
                finishPage();
            default:
                break;
        }
    }

    /** 登陆、退出登陆 */
    private void onLoginButtonPressed(){
        if (QiyiLoginManager.getInstance().isLogin()) {
            Utils.deleteFailServiceHistory();
            Utils.deleteIqiyiCastHistory();
            QiyiLoginManager.getInstance().logout();
            QiyiLoginManager.getInstance().startLoginActivity(AccountManagerActivity.this);
            finishPage();
        }else{
            Intent intent = new Intent(AccountManagerActivity.this, LoginHelpActivity.class);
            intent.putExtra("login_type", 1);
            intent.putExtra("from_account_manager", Boolean.TRUE);
            startActivity(intent);
            finishPage();
        }
    }

    /** 退出登陆确认对话框  */
    private void confirmExitDialog() {
        CommonDialogManager.getInstance().showNoTitleDialog(this, getResources().getString(R.string.exit_account_hint), 2, getResources().getString(R.string.exit_login),
                getResources().getString(R.string.cancel), new DialogOnClickInterface() {
                    @Override
                    public void onClick(View view) {
                        // Only a click on the view with id tvCancel acts. It runs the login or
                        // logout flow and then sends the "logoff_click" pingback, and any other
                        // view id is ignored.
                        switch (view.getId()) {
                            case R.id.tvCancel:
                                onLoginButtonPressed();
                                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("logoff_click");
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}
