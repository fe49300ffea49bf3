package com.iqiyi.passportsdk.inspection;

/**
 * Sign-in SDK stand-in: result of sending an SMS code during a security check: sent, refused,
 * the user must send an SMS himself, or no answer.
 */
public interface InspectSendSmsCallback {

    void onSuccess();

    void onFailed(String code, String msg);

    void onVerifyUpSMS(String code, String msg);

    void onNetworkError();
}
