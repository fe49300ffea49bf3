package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Sign-in SDK stand-in: told the profile a password login ended with, before it is stored.
 */
public interface PwdLoginCallback {

    void onSuccess(UserInfo.LoginResponse response);
}
