/*
 * Turns a PlayerRequestImpl into a network Request and runs it either synchronously or with a
 * callback; buildRequest is the shared first step. Async results mark the request finished, then
 * go through HttpResponseJob. Successes run that job directly on the response thread, while
 * failures are queued as background jobs. The inherited mWorkThreadCallbackRequests collection
 * tells the job which thread to deliver on, and each finished or cancelled request is removed from
 * it.
 */
package org.teldetix.video.playernetwork.httpManagerAdapter;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.teldetix.video.playernetwork.httpRequest.BaseRequestAdapter;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.teldetix.video.playernetwork.response.HttpResponseJob;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.net.HttpManager;
import org.velreren.net.Request;
import org.velreren.net.Response;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.exception.HttpException;

/**
 * Adapter backed by org.velreren.net: it builds a Request from a PlayerRequestImpl and delivers
 * results through HttpResponseJob.
 */
public class OKHttpRequestAdapter extends BaseRequestAdapter {
	private static final String TAG = "OKHttpRequestAdapter";

	@Override
	public Object execute(Context context, final PlayerRequestImpl mPlayerRequestImpl, Object... params) {
		// Runs on the calling thread; a missing or unsuccessful response both come back as null.
		Request mRequest = buildRequest(context, mPlayerRequestImpl, params);
		Response response = mRequest.execute();
		return response != null && response.isSuccess() ? response : null;

	}

	@Override
	public void sendRequest(Context context, final PlayerRequestImpl playerRequestImpl,
							final IPlayerRequestCallBack callBack, Object... params) {
		sendRequest(context, playerRequestImpl, callBack, null, params);
	}

	@SuppressWarnings({"unchecked"})
	@Override
	public void sendRequest(Context context, final PlayerRequestImpl mPlayerRequestImpl, final IPlayerRequestCallBack callBack,
			final BaseResponseAdapter responseAdapter, Object... params) {
		Request mRequest = buildRequest(context, mPlayerRequestImpl, params);
		mRequest.sendRequest(new IHttpCallback() {
			@Override
			public void onResponse(Object obj) {
				mPlayerRequestImpl.setIsFinish();
				// Membership is read before removeWorkThreadCallback runs below, because removing
				// first would always make this false.
				boolean performCallbackInWorkThread = mWorkThreadCallbackRequests.contains(mPlayerRequestImpl);
				DebugLog.v(TAG, "sendSuccessResultCallback, Thread :", Thread.currentThread().getName(),
						" , playerRequest = ", mPlayerRequestImpl);
				// The status is fixed at 200 because this callback hands over only the result
				// object, not a code.
				sendSuccessResultCallback(200, callBack, obj, responseAdapter, performCallbackInWorkThread);
				removeWorkThreadCallback(mPlayerRequestImpl);
				DebugLog.v(TAG, " workThread callback size :", String.valueOf(mWorkThreadCallbackRequests.size()));
			}

			@Override
			public void onErrorResponse(HttpException e) {
				mPlayerRequestImpl.setIsFinish();
				boolean performCallbackInWorkThread = mWorkThreadCallbackRequests.contains(mPlayerRequestImpl);
				// Without a network response the code passed on is 0 rather than an HTTP status,
				// and only the exception message goes on as data.
				int code = e.getNetworkResponse() == null ? 0 : e.getNetworkResponse().statusCode;
				sendFailResultCallback(code, callBack, e.getMessage(), performCallbackInWorkThread);
				removeWorkThreadCallback(mPlayerRequestImpl);
			}
		});
	}

	private Request buildRequest(Context context, final PlayerRequestImpl mPlayerRequestImpl, Object... params) {
		Request.Builder<Object> requestBuilder = new Request.Builder<>();
		// The extra params reach the request only through buildRequestUrl; they are not added as
		// parameters here.
		requestBuilder.url(mPlayerRequestImpl.buildRequestUrl(context, params));
		// 设置请求类型
		if (mPlayerRequestImpl.getMethod() == 1) {
			// Method code 1 means GET and 2 means POST; any other code leaves the builder's
			// default method.
			requestBuilder.method(Request.Method.GET);
		} else if (mPlayerRequestImpl.getMethod() == 2) {
			requestBuilder.method(Request.Method.POST);
		}
		requestBuilder.connectTimeOut(mPlayerRequestImpl.getConnectionTimeout());
		requestBuilder.maxRetry(mPlayerRequestImpl.getMaxRetries());
		// 设置是否自动添加参数到requestUrl 后面
		if (!mPlayerRequestImpl.getAutoAddParams()) {
			requestBuilder.disableAutoAddParams();
		}
		// 设置是否自动添加加密参数到requestUrl 后面
		if (mPlayerRequestImpl.autoAddNetSecurityParams()) {
			requestBuilder.autoAddNetSecurityParams();
		}
		// 设置请求参数
		List<? extends NameValuePair> pairs = mPlayerRequestImpl.getPostParams();
		// A null list or null entries are skipped; each remaining pair becomes a builder
		// parameter.
		if (pairs != null) {
			for (NameValuePair pair : pairs) {
				if (pair != null) {
					requestBuilder.addParam(pair.getName(), pair.getValue());
					DebugLog.v(TAG, "postmethod key=", pair.getName(), " value=", pair.getValue());
				}
			}
		}
		// 设置request的返回类型
		Request<Object> mRequest = requestBuilder.build(mPlayerRequestImpl.getGenericType());
		// 设置Body类型
		mRequest.setBodyContentType(mPlayerRequestImpl.getBodyContentType());
		// 设置jsonObject
		mRequest.setJsonBody(mPlayerRequestImpl.getJsonBody());
		// 添加header
		Map<String, String> headers = mPlayerRequestImpl.getRequestHeader();
		// Headers go onto the built Request, not the builder; a null or empty map adds none.
		if (headers != null && !headers.isEmpty()) {
			for (Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, String> e = iterator.next();
				mRequest.addHeader(e.getKey(), e.getValue());
				DebugLog.v(TAG, e.getKey(), ":", e.getValue());
			}
		}

		return mRequest;
	}

	/**
	 * 发送成功结果数据
	 *
	 * @param statusCode
	 * @param callback
	 * @param data
	 * @param performCallbackInWorkThread
	 */
	private void sendSuccessResultCallback(final int statusCode, final IPlayerRequestCallBack callback,
			final Object data, BaseResponseAdapter responseAdapter, boolean performCallbackInWorkThread) {
		// With no callback the successful result is dropped without building a job.
		if (callback != null) {
			// The job runs synchronously through onRun on the thread that delivered the response,
			// unlike failures, which are queued. Any throwable is printed and swallowed, so
			// onResponse still goes on to removeWorkThreadCallback.
			HttpResponseJob responseJob = new HttpResponseJob.Builder(1000,
					true, statusCode, data)
					.requestCallback(callback)
					.baseResponseAdapter(responseAdapter)
					.performCallbackThread(performCallbackInWorkThread)
					.build();
			try {
				responseJob.onRun(new Object[]{null});
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		}
	}

	/**
	 * 发送失败结果数据
	 *
	 * @param statusCode
	 * @param callback
	 * @param data
	 * @param performCallbackInWorkThread
	 */
	private void sendFailResultCallback(final int statusCode, final IPlayerRequestCallBack callback,
			final Object data, boolean performCallbackInWorkThread) {
		if (callback != null) {
			DebugLog.v(TAG, "current Thread :", Thread.currentThread().getName());
			HttpResponseJob responseJob = new HttpResponseJob.Builder(1000,
					false, statusCode, data)
					.requestCallback(callback)
					.performCallbackThread(performCallbackInWorkThread)
					.build();
			// Queuing means the failure callback runs later, on the job manager's schedule, rather
			// than inside the network callback.
			JobManagerUtils.addJobInBackground(responseJob);
		}
	}

	@Override
	public void cancelRequest(PlayerRequestImpl playerRequest) {
		// The cancel flag keeps cancellation from repeating; HttpManager cancels by tag, and the
		// request URL is passed as that tag.
		if (playerRequest != null && !playerRequest.isCancel()) {
			playerRequest.setCancel();
			HttpManager.getInstance().cancelRequestByTag(playerRequest.getRequestUrl());
		}
		// Removal runs even for a null or already cancelled request, so the work-thread entry is
		// cleared in every case.
		removeWorkThreadCallback(playerRequest);
	}


}
