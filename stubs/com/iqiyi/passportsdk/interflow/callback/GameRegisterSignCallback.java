package com.iqiyi.passportsdk.interflow.callback;

/**
 * Sign-in SDK stand-in: result of registering a game app's signature with the service.
 */
public interface GameRegisterSignCallback {

    void onSuccess();

    void onFail(String msg);
}
