package com.iqiyi.passportsdk.http;

/**
 * Sign-in SDK stand-in: the older name of the request callback, same contract as
 * {@link com.iqiyi.passportsdk.external.http.ICallback}.
 */
public interface ICallback<T> extends com.iqiyi.passportsdk.external.http.ICallback<T> {
}
