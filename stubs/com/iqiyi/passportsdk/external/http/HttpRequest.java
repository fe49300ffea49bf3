package com.iqiyi.passportsdk.external.http;

import com.iqiyi.passportsdk.http.AbsParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sign-in SDK stand-in: one passport request as the SDK builds it (url, method, parameters,
 * headers, parser, callback). It is sent through an IHttpProxy; the result type is the class the
 * request was created for. Method 0 is GET, 1 is POST.
 */
public class HttpRequest<T> {

    private String url;
    private int method = 0;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Map<String, String> headers;
    private Map<String, Object> fileParams;
    private AbsParser<T> parser;
    private ICallback<T> callback;
    private int maxRetry;
    private int timeout;
    private boolean disableAddOtherParams;
    private boolean callBackOnWorkThread;
    private Class<T> genericType;

    protected HttpRequest() {
    }

    public static <T> HttpRequest<T> create(Class<T> clazz) {
        HttpRequest<T> request = new HttpRequest<>();
        request.setGenericType(clazz);
        return request;
    }

    /**
     * Used by the request builder of the SDK's HTTP API interfaces, whose result type may be
     * generic (a map or a list).
     */
    public static <T> HttpRequest<T> create(Type type) {
        HttpRequest<T> request = new HttpRequest<>();
        request.setGenericType(type);
        return request;
    }

    public HttpRequest<T> url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest<T> method(int method) {
        this.method = method;
        return this;
    }

    public HttpRequest<T> parser(AbsParser<T> parser) {
        this.parser = parser;
        return this;
    }

    public HttpRequest<T> callback(ICallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public HttpRequest<T> maxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }

    public HttpRequest<T> timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpRequest<T> addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public HttpRequest<T> params(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public HttpRequest<T> headers(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                addHeader(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * Files sent with the request (multipart upload), by form field name.
     */
    public HttpRequest<T> setFileParams(Map<String, Object> files) {
        fileParams = files;
        return this;
    }

    public HttpRequest<T> addHeader(String key, String value) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    public HttpRequest<T> disableAddOtherParams() {
        disableAddOtherParams = true;
        return this;
    }

    /**
     * The callback then runs on a worker thread instead of the main thread.
     */
    public HttpRequest<T> callBackOnWorkThread() {
        callBackOnWorkThread = true;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public AbsParser<T> getParser() {
        return parser;
    }

    public ICallback<T> getCallback() {
        return callback;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isDisableAddOtherParams() {
        return disableAddOtherParams;
    }

    public boolean isCallBackOnWorkThread() {
        return callBackOnWorkThread;
    }

    /**
     * The result's class; a generic type (a map of lists) counts as its raw class.
     */
    @SuppressWarnings("unchecked")
    protected void setGenericType(Type type) {
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        genericType = type instanceof Class ? (Class<T>) type : (Class<T>) Object.class;
    }

    public Class<T> getGenericType() {
        return genericType;
    }

    @Override
    public String toString() {
        return "url= " + url + "\nmethod= " + method + "\nparams= " + params;
    }
}
