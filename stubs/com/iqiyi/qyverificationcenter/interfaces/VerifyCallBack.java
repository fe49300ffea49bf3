package com.iqiyi.qyverificationcenter.interfaces;

/**
 * Verification SDK stand-in: result of a verification: the captcha shown (as JSON), passed with
 * its token, or failed with a code and message.
 */
public interface VerifyCallBack {

    void onCaptcha(String json);

    void onSuccess(String callbackToken);

    void onFail(String code, String errMsg);
}
