/*
 * Receives the passport SDK's login, logout and user-info-change notifications.
 * QiyiLoginClient.initPassport registers it, and all three handlers do nothing.
 */
package com.telledex.tvguophoneapp.login;

import com.iqiyi.passportsdk.external.PassportCallback;

public class PassportCallbackImpl implements PassportCallback {

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onLoginUserInfoChanged() {
    }

}
