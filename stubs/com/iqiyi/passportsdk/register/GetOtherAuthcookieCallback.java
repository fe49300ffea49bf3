package com.iqiyi.passportsdk.register;

/**
 * Sign-in SDK stand-in: result of fetching the web session cookies for the signed-in user.
 */
public interface GetOtherAuthcookieCallback<T> {

    void onSuccess(T result);

    void onFailed(String failMsg);
}
