package com.iqiyi.pui.verification;

/**
 * Result of a phone verification: the verify result, or the service's code and message (an empty
 * code when there was no answer).
 */
public interface IVerifyCallback {

    void onSuccess(String verifyResult);

    void onFailed(String errorCode, String errorInfo);
}
