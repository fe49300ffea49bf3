/*
 * Adapts the IRequestListener callbacks into a string-based success callback. onResponse reads the
 * whole response body as text, stores it in mContent and passes it to the abstract onSuccess.
 * Unreadable or missing bodies are routed to onFailure as a service exception. The other lifecycle
 * callbacks are empty, so subclasses override only the ones they need.
 */
package com.iqiyi.homeai.sdk.cloud.upload.listener;

import com.iqiyi.homeai.sdk.cloud.upload.http.consts.HttpErrorType;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.RequestParams;
import com.iqiyi.homeai.sdk.cloud.upload.util.LogUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * Used to intercept the OkHttp request, download string
 * from the body of a response.
 * Override onSuccess(code, headers, content, params) callback method to receive response data(string content)
 */
public abstract class StringResponseHandler implements IRequestListener {
    /**
     * Holds the body of the latest response handled and is overwritten on each onResponse call.
     */
    protected String mContent;

    public StringResponseHandler() {
    }

    /**
     * return response content string
     *
     * @param content
     */
    public abstract void onSuccess(int code, Headers headers, String content, RequestParams params);

    // route message method
    @Override
    public void onResponse(int code, Headers headers, final Response response, RequestParams params) {
        if (response != null && response.body() != null) {
            try {
                // OkHttp's ResponseBody.string() reads the whole body into memory and can be
                // consumed only once, so the text is kept in mContent for reuse.
                mContent = response.body().string();
                LogUtils.logd("response body: " + mContent);
                onSuccess(code, headers, mContent, params);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.logd("Request Failed!!!, could not open response entity!!!");
                onFailure(e, HttpErrorType.ERROR_SERVICE_EXCEPTION, params);
            }
        } else {
            LogUtils.logd("Request Failed!!!,  response entity == null !!!");
            // No throwable exists in this case, so onFailure receives null as the error.
            onFailure(null, HttpErrorType.ERROR_SERVICE_EXCEPTION, params);
        }
    }

    @Override
    public void onStart(RequestParams params) {
    }

    @Override
    public void onFailure(Throwable error, HttpErrorType errorType, RequestParams params) {
    }

    @Override
    public void onCanceled(RequestParams params) {
    }

    @Override
    public void onFinish(RequestParams params) {
    }
}
