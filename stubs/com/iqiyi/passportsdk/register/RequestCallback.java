package com.iqiyi.passportsdk.register;

/**
 * Sign-in SDK stand-in: result of a passport call that returns no data: done, refused by the
 * service (its code and message), or not answered.
 */
public interface RequestCallback {

    void onSuccess();

    void onFailed(String code, String msg);

    void onNetworkError();
}
