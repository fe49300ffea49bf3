package com.iqiyi.passportsdk.register;

/**
 * Sign-in SDK stand-in: the older form of {@link LoginOrRegisterCallback}; a refusal carries only
 * its message.
 */
public interface LoginOrRegisterBySmsCallback {

    void onSuccess(String authcookie, boolean isNewUser);

    void onFailed(String msg);

    void onNetworkError();
}
