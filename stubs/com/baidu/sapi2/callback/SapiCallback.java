package com.baidu.sapi2.callback;

/**
 * Third-party account SDK stand-in (Baidu): a request's start, result and end.
 */
public interface SapiCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onFailure(T result);

    void onFinish();
}
