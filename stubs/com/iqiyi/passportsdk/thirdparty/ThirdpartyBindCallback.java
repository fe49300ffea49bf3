package com.iqiyi.passportsdk.thirdparty;

/**
 * Sign-in SDK stand-in: result of binding a third-party account to the signed-in one.
 */
public interface ThirdpartyBindCallback {

    void onBefore();

    void onSuccess();

    void onFailed();
}
