/*
 * Builds GET requests and reads their responses in one of three forms: a string, raw bytes, or a
 * file on disk. makeHttpRequest creates the request, applies the policy and headers, and then
 * hands it to postMakeHttpRequest, which the file variant uses to add a range header when
 * resuming. receive then stores the result in mTarget. In the file variant, mTarget is set
 * beforehand as the destination, and its resume test matches the one used when building the
 * request.
 */
package com.velreren.qytraffic.net;

import com.velreren.qytraffic.net.callback.IFileHttpCallback;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Get 请求
 * 
 */
public abstract class GetRequest<T> extends Request<T>{

    @Override
    HttpRequest makeHttpRequest() {
        HttpRequest request = null;
        request = HttpRequest.get(mUrl, mQueries, mEncode);
        // mRequestPolicy must be set before this runs, since timeouts and cache use come from it.
        mRequestPolicy.apply(request);
        if (mHeaders != null) {
            request.headers(mHeaders);
        }
        return postMakeHttpRequest(request);
    }
    
    /**
     * Hook that runs last, after the policy and headers are applied; it returns the request
     * unchanged unless a subclass overrides it.
     */
    public HttpRequest postMakeHttpRequest(HttpRequest request) {
        return request;
    }
    
    /**
     * string get request
     *
     */
    public static class StringGetRequest extends GetRequest<String> {

        @Override
        void receive(HttpRequest request) {
            mTarget = request.body();
        }
        
    }
    
    /**
     * bytes get request
     *
     */
    public static class BytesGetRequest extends GetRequest<byte[]> {

        @Override
        void receive(HttpRequest request) {
            mTarget = request.bytes();
        }
    }
    /**
     * file get request
     *
     */
    public static class FileGetRequest extends GetRequest<File> {
        boolean isResume;
        
        public FileGetRequest setFile(File file) {
            this.mTarget = file;
            return this;
        }
        
        public FileGetRequest setResume(boolean resume) {
            this.isResume = resume;
            return this;
        }
        
        @Override
        public HttpRequest postMakeHttpRequest(HttpRequest request) {
            if (isResume && mTarget != null && mTarget.isFile()) {
                long range = mTarget.length();
                if (range > 0) {
                    // Asks only for the bytes after those already on disk; for example, a
                    // 1024-byte file gives "bytes=1024-".
                    request.header("RANGE", "bytes=" + range + "-");
                }
            }
            return request;
        }

        @Override
        void receive(HttpRequest request) {
            // Mirrors the resume test in postMakeHttpRequest, using the two-argument receive only
            // for a partly downloaded file that the server answered with a partial response.
            if (isResume && (mTarget != null) && mTarget.isFile() && (mTarget.length() > 0)
                    && request.code() == HttpURLConnection.HTTP_PARTIAL) {
                request.receive(mTarget, true);
            }
            else {
                request.receive(mTarget);
            }
        }
        
        @Override
        public void notifyProgress(long current, long total) {
            // Progress reaches the callback only when it is an IFileHttpCallback; other callbacks
            // get nothing.
            if (mCallback instanceof IFileHttpCallback) {
                ((IFileHttpCallback) mCallback).onProgress(current, total);
            }
        }
        
    }
}
