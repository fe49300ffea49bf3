package com.iqiyi.passportsdk.interflow.callback;

/**
 * Sign-in SDK stand-in: the one-time token with which another app signs in to the signed-in
 * account, or that none could be made.
 */
public interface GetInterflowTokenCallback {

    void onGetInterflowToken(String token);

    void onFail();
}
