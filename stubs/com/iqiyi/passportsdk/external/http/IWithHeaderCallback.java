package com.iqiyi.passportsdk.external.http;

/**
 * Sign-in SDK stand-in: a request callback that also receives the response headers; the request
 * sender calls onSuccess(result, headers).
 */
public interface IWithHeaderCallback<T, H> extends ICallback<T> {

    void onSuccess(T result, H headers);

    /**
     * Not called by the request sender, which always passes the headers.
     */
    @Override
    default void onSuccess(T result) {
        onSuccess(result, null);
    }
}
