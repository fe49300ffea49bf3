package com.iqiyi.passportsdk.register;

/**
 * Sign-in SDK stand-in: result of signing in (or up) with a phone number and SMS code: the new
 * session's authcookie and whether the account is new, the service's refusal, or no answer.
 */
public interface LoginOrRegisterCallback {

    void onSuccess(String authcookie, boolean isNewUser);

    void onFailed(String code, String msg);

    void onNetworkError();
}
