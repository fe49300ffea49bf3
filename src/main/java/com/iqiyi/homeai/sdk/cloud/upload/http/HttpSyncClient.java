/*
 * Sends a request synchronously and returns the response body as a string, or null on failure,
 * keeping the HttpErrorType for getErroType. sendRequest resets the shared result fields and calls
 * the inherited sendSyncRequest with an IRequestListener whose callbacks write those fields. It
 * then reads them back once the call returns.
 */
package com.iqiyi.homeai.sdk.cloud.upload.http;

import com.iqiyi.homeai.sdk.cloud.upload.http.consts.HttpErrorType;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.RequestParams;
import com.iqiyi.homeai.sdk.cloud.upload.listener.IRequestListener;
import com.iqiyi.homeai.sdk.cloud.upload.util.LogUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * 接口同步请求封装类
 */
public class HttpSyncClient extends HttpBaseClient {

	/**
	 * Written by the listener callbacks; stays null after any failure.
	 */
	private String mResult = null;

	private HttpErrorType errorType = null;

	private IRequestListener mRequestListener = new IRequestListener() {

		@Override
		public void onCanceled(RequestParams requestParams) {

		}

		@Override
		public void onFailure(Throwable e, HttpErrorType error, RequestParams requestParams) {
			mResult = onSyncRequestFailed(e, error);
		}

		@Override
		public void onFinish(RequestParams requestParams) {
		}

		@Override
		public void onResponse(int statusCode, Headers head, Response response, RequestParams requestParams) {

			try {
				// A body read error also counts as a failure, so the caller gets null rather than
				// a partial string.
				mResult = response.body().string();

				LogUtils.logd("response body: " + mResult);
			} catch (IOException e) {
				e.printStackTrace();

				mResult = onSyncRequestFailed(e, HttpErrorType.ERROR_DEFAULT_NET_FAILED);
			}
		}

		@Override
		public void onStart(RequestParams requestParams) {
		}
	};

	// get errorType
	public HttpErrorType getErroType() {
		return errorType;
	}

	/**
	 * 同步请求 如果请求失败，记录错误类型
	 */
	public String onSyncRequestFailed(Throwable e, HttpErrorType error) {
		LogUtils.logd("errorType = " + error);

		if (e != null) {
			LogUtils.loge(e.toString());
		}

		errorType = error;

		return null;
	}

	/**
	 * 同步请求
	 */

	public String sendRequest(RequestParams params) {

		// check params
		params.checkParams();

		// Both fields are reset so a previous call's result or error cannot carry into this one;
		// checkParams above may already have thrown IllegalArgumentException.
		mResult = null;
		errorType = null;
		try {
			sendSyncRequest(params, mRequestListener);
		} catch (IOException e) {
			e.printStackTrace();

			LogUtils.logd("send sync request IOExcepiton");

			// An IOException from sending is recorded as ERROR_SERVICE_EXCEPTION.
			mRequestListener.onFailure(e, HttpErrorType.ERROR_SERVICE_EXCEPTION, params);
		}

		// Relies on sendSyncRequest having invoked the listener before it returns.
		return mResult;
	}
}
