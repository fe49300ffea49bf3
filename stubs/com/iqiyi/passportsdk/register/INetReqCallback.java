package com.iqiyi.passportsdk.register;

/**
 * Sign-in SDK stand-in: result of a passport call: the reply's data, the service's code and
 * message when it refused, or the error when it did not answer.
 */
public interface INetReqCallback<T> {

    void onSuccess(T data);

    void onFailed(String code, String msg);

    void onNetworkError(Throwable error);
}
