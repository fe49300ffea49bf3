/*
 * Adapts the player SDK's passport interface to the app. User id, login type, VIP validity and
 * auth cookie come from PassportUtil, login state and user info come from QiyiLoginManager, and
 * silver VIP is reported as false.
 */
package com.telledex.tvguophoneapp.tool;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;

public class MyPassportAdapter implements IPassportAdapter {
    @Override
    public String getUserId() {
        return PassportUtil.getUserId();
    }

    @Override
    public int getLoginType() {
        return PassportUtil.getLoginType();
    }

    @Override
    public boolean isVip() {
        return PassportUtil.isVipValid();
    }

    @Override
    public boolean isSilverVip() {
        return false;
    }

    @Override
    public boolean isLogin() {
        return QiyiLoginManager.getInstance().isLogin();
    }

    @Override
    public String getAuthCookie() {
        return PassportUtil.getAuthcookie();
    }

    @Override
    public UserInfo getUserInfo() {
        return QiyiLoginManager.getInstance().getUserInfo();
    }
}
