package com.iqiyi.passportsdk.external.http;

/**
 * Sign-in SDK stand-in: result callback of one passport request. onSuccess gets the parsed result,
 * onFailed the error (an exception or a message) when the request could not be answered.
 */
public interface ICallback<T> {

    void onSuccess(T result);

    void onFailed(Object error);
}
