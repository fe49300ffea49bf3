package com.iqiyi.passportsdk.external;

/**
 * Sign-in SDK stand-in: told when a user signs in, when the signed-in user's profile changes and
 * when the user signs out.
 */
public interface PassportCallback {

    void onLogin();

    void onLoginUserInfoChanged();

    void onLogout();
}
