/*
 * Answers account queries for the player by passing each call unchanged to the static method of
 * the same name in PlayerPassportUtils. It holds no state, so each result reflects what that
 * utility reports at call time. A login or VIP change therefore shows up on the next call.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.coreplayer.utils.PlayerPassportUtils;

/**
 * 用户账号相关接口
 */
public class PassportAdapter implements IPassportAdapter {

    @Override
    public String getUserId() {
        return PlayerPassportUtils.getUserId();
    }

    @Override
    public int getLoginType() {
        return PlayerPassportUtils.getLoginType();
    }

    @Override
    public boolean isVip() {
        return PlayerPassportUtils.isVip();
    }

    @Override
    public boolean isValidVip() {
        return PlayerPassportUtils.isValidVip();
    }

    @Override
    public boolean isTennisVip() {
        return PlayerPassportUtils.isTennisVip();
    }

    @Override
    public boolean isSilverVip() {
        return PlayerPassportUtils.isSilverVip();
    }

    @Override
    public boolean isLogin() {
        return PlayerPassportUtils.isLogin();
    }

    @Override
    public String getAuthCookie() {
        return PlayerPassportUtils.getAuthCookie();
    }

    @Override
    public UserInfo getUserInfo() {
        return PlayerPassportUtils.getUserInfo();
    }

}
