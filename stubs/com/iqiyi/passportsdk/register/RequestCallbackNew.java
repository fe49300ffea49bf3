package com.iqiyi.passportsdk.register;

/**
 * Sign-in SDK stand-in: result of a passport call that returns data: the data, the service's code
 * and message when it refused, or the error when it did not answer.
 */
public interface RequestCallbackNew<T> {

    void onSuccess(T data);

    void onFailed(String code, String msg);

    void onNetworkError(Object error);
}
