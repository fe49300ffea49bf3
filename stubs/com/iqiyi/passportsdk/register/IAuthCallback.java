package com.iqiyi.passportsdk.register;

/**
 * Sign-in SDK stand-in: result of authorizing another app or device: the result, the service's
 * refusal, or no answer.
 */
public interface IAuthCallback<T> {

    void onSuccess(T result);

    void onFailed(String code, String msg);

    void onNetworkError();
}
