// Replacement for the base library's com.velreren.net.adapter.HttpRequest (the library is not
// available): a request described independently of the network stack; sendRequest() hands it to
// the INetworkOperator that NetworkManager was given.
package com.velreren.net.adapter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest<T> {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public static class Builder<T> {
        private String url;
        private Class<T> genericType;
        private int method = METHOD_GET;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        /** The type the reply is parsed into (String, JSONObject, ... or a Gson-readable class). */
        public Builder<T> genericType(Class<T> genericType) {
            this.genericType = genericType;
            return this;
        }

        public Builder<T> method(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> addParam(String key, String value) {
            if (key != null) {
                params.put(key, value == null ? "" : value);
            }
            return this;
        }

        public Builder<T> addHeader(String key, String value) {
            if (key != null && value != null) {
                headers.put(key, value);
            }
            return this;
        }

        public HttpRequest<T> build() {
            return new HttpRequest<T>(this);
        }
    }

    private final String mUrl;
    private final Class<T> mGenericType;
    private final int mMethod;
    private final Map<String, String> mParams;
    private final Map<String, String> mHeaders;

    private HttpRequest(Builder<T> builder) {
        mUrl = builder.url;
        mGenericType = builder.genericType;
        mMethod = builder.method;
        mParams = Collections.unmodifiableMap(new LinkedHashMap<>(builder.params));
        mHeaders = Collections.unmodifiableMap(new LinkedHashMap<>(builder.headers));
    }

    public String getUrl() {
        return mUrl;
    }

    public Class<T> getGenericType() {
        return mGenericType;
    }

    /** METHOD_GET or METHOD_POST. */
    public int getMethod() {
        return mMethod;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void sendRequest(INetworkCallback<T> callback) {
        INetworkOperator operator = NetworkManager.getInstance().getNetworkOperator();
        if (operator == null) {
            if (callback != null) {
                callback.onErrorResponse(new HttpAdapterException("no network operator set", null, 0, -1, null));
            }
            return;
        }
        operator.sendRequest(this, callback);
    }

    @Override
    public String toString() {
        return "HttpRequest{" + (mMethod == METHOD_POST ? "POST " : "GET ") + mUrl + "}";
    }
}
