// Part of the replacement for the carrier video channel's HTTP client helper: a GET whose
// parameters go into the query, as given (callers encode them).
package com.unicom.wotv.custom.http.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    protected Request buildRequest() {
        if (!params.isEmpty()) {
            StringBuilder query = new StringBuilder(url);
            query.append(url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?");
            boolean first = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(first ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
                first = false;
            }
            url = query.toString();
        }
        return requestBuilder().get().build();
    }
}
