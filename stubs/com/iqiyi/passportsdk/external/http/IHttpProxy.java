package com.iqiyi.passportsdk.external.http;

/**
 * Sign-in SDK stand-in: sends a built request and hands the answer to the request's callback.
 */
public interface IHttpProxy {

    <T> void request(HttpRequest<T> httpRequest);
}
