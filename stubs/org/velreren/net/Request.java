// Replacement for the base library's org.velreren.net.Request (the library is not available): one
// HTTP request, built with Request.Builder, that really goes out through OkHttp (HttpManager's
// client). sendRequest() runs it on HttpManager's threads and calls back on the main thread (or
// on the worker, if asked); execute() runs it on the calling thread. The reply is parsed with the
// request's converter, or else into the requested type: String, JSONObject, JSONArray, byte[],
// InputStream (execute only), or any other class through Gson.
package org.velreren.net;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.convert.IResponseConvert;

public class Request<T> {

    public enum Method {
        GET,
        POST,
        PUT,
        DELETE,
        HEAD
    }

    /** Timing and policy marks of one request. */
    public static class PerformanceListener {
        private volatile String mRlmt = "";

        public void setRlmt(String rlmt) {
            mRlmt = rlmt == null ? "" : rlmt;
        }
    }

    public static class Builder<T> {
        String url;
        Method method = Method.GET;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        IResponseConvert<T> parser;
        boolean autoAddParams = true;
        boolean autoAddNetSecurityParams = false;
        int maxRetry = 0;
        int connectTimeout;
        int readTimeout;
        int writeTimeout;
        boolean retryOnSslError = true;
        boolean keepAlive = true;
        boolean callBackOnWorkThread = false;
        String tag;

        public Builder() {
        }

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> method(Method method) {
            if (method != null) {
                this.method = method;
            }
            return this;
        }

        public Builder<T> parser(IResponseConvert<T> parser) {
            this.parser = parser;
            return this;
        }

        /** A parameter: in the query for GET, in the form body for POST. */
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

        /** Leaves out the common parameters that interceptors would add. */
        public Builder<T> disableAutoAddParams() {
            autoAddParams = false;
            return this;
        }

        /** Adds the device identity parameters as headers. */
        public Builder<T> autoAddNetSecurityParams() {
            autoAddNetSecurityParams = true;
            return this;
        }

        /** How many times a failed request is tried again. */
        public Builder<T> maxRetry(int maxRetry) {
            this.maxRetry = Math.max(0, maxRetry);
            return this;
        }

        /** Connect, read and write timeouts in milliseconds; 0 keeps the client's. */
        public Builder<T> timeOut(int connectTimeout, int readTimeout, int writeTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder<T> connectTimeOut(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder<T> readTimeOut(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /** Whether an SSL failure may be tried again (over plain http for an https url). */
        public Builder<T> retryOnSslError(boolean retryOnSslError) {
            this.retryOnSslError = retryOnSslError;
            return this;
        }

        public Builder<T> shouldKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        /** Calls back on the worker thread instead of the main thread. */
        public Builder<T> callBackOnWorkThread() {
            this.callBackOnWorkThread = true;
            return this;
        }

        public Builder<T> tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Request<T> build(Class<T> genericType) {
            return new Request<T>(this, genericType);
        }

        @SuppressWarnings("unchecked")
        public Request<T> build() {
            return new Request<T>(this, (Class<T>) String.class);
        }
    }

    private final String mOriginalUrl;
    private volatile String mUrl;
    final Method mMethod;
    final Map<String, String> mParams;
    final Map<String, String> mHeaders;
    final IResponseConvert<T> mParser;
    final Class<T> mGenericType;
    final boolean mAutoAddParams;
    final boolean mAutoAddNetSecurityParams;
    final int mMaxRetry;
    final int mConnectTimeout;
    final int mReadTimeout;
    final int mWriteTimeout;
    final boolean mRetryOnSslError;
    final boolean mKeepAlive;
    final boolean mCallBackOnWorkThread;
    private final String mTag;
    private String mJsonBody;
    private String mBodyContentType;
    private final List<String> mMarkers = Collections.synchronizedList(new ArrayList<String>());
    private final PerformanceListener mPerformanceListener = new PerformanceListener();

    Request(Builder<T> builder, Class<T> genericType) {
        mOriginalUrl = builder.url == null ? "" : builder.url;
        mUrl = mOriginalUrl;
        mMethod = builder.method;
        mParams = new LinkedHashMap<>(builder.params);
        mHeaders = Collections.synchronizedMap(new LinkedHashMap<>(builder.headers));
        mParser = builder.parser;
        mGenericType = genericType;
        mAutoAddParams = builder.autoAddParams;
        mAutoAddNetSecurityParams = builder.autoAddNetSecurityParams;
        mMaxRetry = builder.maxRetry;
        mConnectTimeout = builder.connectTimeout;
        mReadTimeout = builder.readTimeout;
        mWriteTimeout = builder.writeTimeout;
        mRetryOnSslError = builder.retryOnSslError;
        mKeepAlive = builder.keepAlive;
        mCallBackOnWorkThread = builder.callBackOnWorkThread;
        mTag = TextUtils.isEmpty(builder.tag) ? mOriginalUrl : builder.tag;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Replaces the url the request goes to (interceptors use this to add parameters). */
    public void reBuildUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        }
    }

    public Uri getOriginalUri() {
        return Uri.parse(mOriginalUrl);
    }

    public String getTag() {
        return mTag;
    }

    public Method getMethod() {
        return mMethod;
    }

    /** True unless the builder turned the common parameters off. */
    public boolean autoAddSomeParam() {
        return mAutoAddParams;
    }

    public void addHeader(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
    }

    public void addHeaderIfNotExist(String key, String value) {
        if (key != null && value != null && !mHeaders.containsKey(key)) {
            mHeaders.put(key, value);
        }
    }

    Map<String, String> getHeaders() {
        return mHeaders;
    }

    /** Sends the text as the body; setBodyContentType names its type (JSON by default). */
    public void setJsonBody(String jsonBody) {
        mJsonBody = jsonBody;
    }

    String getJsonBody() {
        return mJsonBody;
    }

    public void setBodyContentType(String contentType) {
        mBodyContentType = contentType;
    }

    String getBodyContentType() {
        return mBodyContentType;
    }

    /** Notes what happened to the request, for its log. */
    public void addMarker(String marker) {
        mMarkers.add(marker);
        HttpLog.v("%s: %s", mOriginalUrl, marker);
    }

    public PerformanceListener getPerformanceListener() {
        return mPerformanceListener;
    }

    /** Sends the request in the background; the callback hears the parsed reply or the error. */
    public void sendRequest(IHttpCallback<T> callback) {
        HttpManager.getInstance().enqueue(this, callback);
    }

    /** Runs the request on this thread and returns its outcome. */
    public Response<T> execute() {
        return HttpManager.getInstance().execute(this);
    }

    /** Stops the request if it is still running; its callback is not called. */
    public void cancel() {
        HttpManager.getInstance().cancelRequestByTag(mTag);
    }

    @Override
    public String toString() {
        return "Request{" + mMethod + " " + mUrl + "}";
    }
}
