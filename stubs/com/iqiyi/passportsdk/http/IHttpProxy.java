package com.iqiyi.passportsdk.http;

/**
 * Sign-in SDK stand-in: the older request sender interface, for requests built with
 * {@link HttpRequest}.
 */
public interface IHttpProxy {

    <T> void request(HttpRequest httpRequest);
}
