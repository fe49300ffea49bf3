package com.iqiyi.passportsdk.register;

/**
 * Sign-in SDK stand-in: result of asking for an SMS code. Besides sent, refused and not answered,
 * the service may ask for an image code, a slide check, or for the user to send an SMS himself.
 * Each has a no-op default; the older screens take the forms without arguments, to which the
 * forms with arguments hand over.
 */
public interface GetSmsCodeCallback {

    default void onSuccess() {
    }

    default void onFailed(String code, String msg) {
    }

    default void onNeedVcode(String token) {
    }

    default void onSlideVerification() {
    }

    default void onVerifyUpSMS() {
    }

    default void onVerifyUpSMS(String code, String msg) {
        onVerifyUpSMS();
    }

    default void onNetworkError() {
    }

    default void onNetworkError(Object error) {
        onNetworkError();
    }
}
