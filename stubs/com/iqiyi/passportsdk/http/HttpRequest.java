package com.iqiyi.passportsdk.http;

import com.iqiyi.passportsdk.Passport;

/**
 * Sign-in SDK stand-in: the older request builder; same request as
 * {@link com.iqiyi.passportsdk.external.http.HttpRequest}, sent with {@link #request}.
 */
public class HttpRequest<T> extends com.iqiyi.passportsdk.external.http.HttpRequest<T> {

    public static <T> HttpRequest<T> create(Class<T> clazz) {
        HttpRequest<T> request = new HttpRequest<>();
        request.setGenericType(clazz);
        return request;
    }

    @Override
    public HttpRequest<T> url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public HttpRequest<T> method(int method) {
        super.method(method);
        return this;
    }

    @Override
    public HttpRequest<T> parser(AbsParser<T> parser) {
        super.parser(parser);
        return this;
    }

    @Override
    public HttpRequest<T> disableAddOtherParams() {
        super.disableAddOtherParams();
        return this;
    }

    /**
     * Sets the callback and sends the request through the SDK's request sender.
     */
    public void request(com.iqiyi.passportsdk.external.http.ICallback<T> callback) {
        callback(callback);
        Passport.getHttpProxy().request(this);
    }
}
