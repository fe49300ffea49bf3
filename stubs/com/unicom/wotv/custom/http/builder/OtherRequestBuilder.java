// Part of the replacement for the carrier video channel's HTTP client helper: a request of another
// method (PUT) with a text body.
package com.unicom.wotv.custom.http.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;
    private String content = "";

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content == null ? "" : content);
        return requestBuilder().method(method, body).build();
    }
}
