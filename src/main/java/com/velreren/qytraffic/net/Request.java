/*
 * Holds the settings shared by every request type and the result slot mTarget. The handler calls
 * makeHttpRequest, then calls receive only for statuses below 300, and then calls notifySuccess or
 * notifyFailed on the main thread.
 */
package com.velreren.qytraffic.net;

import com.velreren.qytraffic.net.callback.IHttpCallback;

import java.util.Map;

public abstract class Request<T> {
    
    String mUrl;
    Map<String, String> mQueries;
    Map<String, String> mHeaders;
    boolean mEncode = false;
    RequestPolicy mRequestPolicy;
    IHttpCallback mCallback;
    /**
     * For string and bytes requests, receive fills this; for file requests it is set beforehand as
     * the destination and is passed to onSuccess as is.
     */
    T mTarget;
    
    public Request setUrl(String url) {
        this.mUrl = url;
        return this;
    }
    
    public Request setQueries(Map<String, String> queries) {
        this.mQueries = queries;
        return this;
    }

    public Request setHeaders(Map<String, String> headers) {
        this.mHeaders = headers;
        return this;
    }

    public Request setEncode(boolean encode) {
        this.mEncode = encode;
        return this;
    }
    
    public Request setRequestPolicy(RequestPolicy requestPolicy) {
        this.mRequestPolicy = requestPolicy;
        return this;
    }

    public Request setCallback(IHttpCallback callback) {
        this.mCallback = callback;
        return this;
    }
    
    /**
     * open an HttpConnection, and make it an HttpRequest
     */
    abstract HttpRequest makeHttpRequest();
    
    /**
     * get data from network
     * @param request http request after makeHttpRequest
     */
    abstract void receive(HttpRequest request);
    
    public void notifySuccess() {
        if (mCallback != null) {
            mCallback.onSuccess(mTarget);
        }
    }

    /**
     * With no callback set, the failure is dropped, just as a success is in notifySuccess.
     */
    public void notifyFailed(Throwable throwable, int errorCode, String response) {
        if (mCallback != null) {
            mCallback.onFailure(throwable, errorCode, response);
        }
    }
    
    /**
     * Does nothing here; FileGetRequest overrides it to report progress.
     */
    public void notifyProgress(long current, long total) {
        // ignore
    }
}
