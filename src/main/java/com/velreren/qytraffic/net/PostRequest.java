/*
 * Builds POST requests whose body comes from at most one source, then reads the reply into mTarget
 * as a string or as bytes.
 */
package com.velreren.qytraffic.net;

import java.util.Map;

public abstract class PostRequest<T> extends Request<T> {
    Map<String, String> mForms;
    String mEntry;
    MultipartParams mMultipartParams;
    @Override
    HttpRequest makeHttpRequest() {
        // mQueries go to HttpRequest.post along with the URL, separate from the body chosen below.
        HttpRequest request = HttpRequest.post(mUrl, mQueries, mEncode);
        mRequestPolicy.apply(request);
        if (mHeaders != null) {
            request.headers(mHeaders);
        }
        // Forms win over multipart, and multipart wins over the raw entry; if forms and an entry
        // are both set, only the forms are sent.
        if (mForms != null) {
            request.form(mForms);
        }
        else if (mMultipartParams != null) {
            mMultipartParams.apply(request);
        }
        else if (mEntry != null) {
            request.entry(mEntry);
        }
        return request;
    }
    
    /**
     * These setters return PostRequest, so in a chain they must come before the Request setters,
     * which return Request.
     */
    public PostRequest setForms(Map<String, String> forms) {
        this.mForms = forms;
        return this;
    }
    
    public PostRequest setMultipartParams(MultipartParams multipartParams) {
        this.mMultipartParams = multipartParams;
        return this;
    }
    
    public PostRequest setEntry(String entry) {
        this.mEntry = entry;
        return this;
    }
    /**
     * string post request
     *
     */
    public static class StringPostRequest extends PostRequest<String> {
        
        @Override
        void receive(HttpRequest request) {
            mTarget = request.body();
        }
    }
    
    /**
     * bytes post request
     *
     */
    public static class BytesPostRequest extends PostRequest<byte[]> {
        
        @Override
        void receive(HttpRequest request) {
            mTarget = request.bytes();
        }
    }
}
