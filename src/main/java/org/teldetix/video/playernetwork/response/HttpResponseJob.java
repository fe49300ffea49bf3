/*
 * Delivers a finished HTTP result to a request callback as a job that is never re-run. The Builder
 * sets the outcome, code and raw response, and can add a callback, a parse adapter and the
 * delivery thread. On success, an optional adapter turns a JSONObject or String response into the
 * parsed result. The callback then runs directly on the worker thread or is posted to the UI
 * thread; a failure passes the raw response unparsed.
 */
package org.teldetix.video.playernetwork.response;

import org.teldetix.video.jobmanager.PlayerJob;
import org.teldetix.video.playernetwork.UIThread;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

public class HttpResponseJob extends PlayerJob {

	/**请求结果***/
	private transient Object mResponse;
	private transient IPlayerRequestCallBack mCallBack;
	private transient BaseResponseAdapter mResponseAdapter;
	/**
	 * False by default, so without a builder call the callback goes to the UI thread.
	 */
	private boolean mPerformCallbackInWorkThread;

	private boolean mSuccuess;
	private int mCode;

	private static final String TAG = "HttpResponseJob";

	
	/**
	 * Private, so jobs are made only through Builder, which fills the fields before the job runs.
	 */
	private HttpResponseJob(int priority) {
		super(priority);
	}
	
	@Override
	public Object onRun(Object... args) throws Throwable {
		// With no callback nothing is delivered; mSuccuess alone decides between the success and
		// failure paths.
		if(mCallBack != null){
			if(mSuccuess){
				performSuccessCallback();
			}else{
				performFailCallback();
			}
		}
		return null;
	}

	@Override
	public void onPostExecutor(Object result) {
	}
	
	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		return false;
	}

	@Override
	protected void onCancel() {
		// Clearing the callback stops UI-thread deliveries that are still queued, because those
		// runnables check mCallBack for null before calling it.
		mCallBack = null;
		mResponseAdapter = null;
	}

	private void performFailCallback(){
		if(mPerformCallbackInWorkThread){
			// The worker-thread path calls mCallBack without the null check used in the UI
			// runnable.
			mCallBack.onFail(mCode, mResponse);
		}else{
			UIThread.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if(mCallBack != null){
					mCallBack.onFail(mCode, mResponse);
				}
			}});
		}
	}
	
	private void performSuccessCallback(){
		if(mPerformCallbackInWorkThread){
			DebugLog.i(TAG, "performSuccessCallback Thread :", Thread.currentThread().getName());
			mCallBack.onSuccess(mCode, perfomResponseParse());
		}else{
			// Parsing happens here on the worker thread, so the UI thread only hands over the
			// finished result.
			final Object response = perfomResponseParse();
			UIThread.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				DebugLog.i(TAG, "performSuccessCallback in UI Thread.");
				if(mCallBack != null){
					mCallBack.onSuccess(mCode, response);
				}
			}});
		}
	}
	
	private Object perfomResponseParse(){
		DebugLog.i(TAG, "perfomResponseParse Thread :", Thread.currentThread().getName());
		// With no adapter the raw response is returned; an adapter parses only JSONObject or
		// String values, and any other type passes through unchanged.
		if(mResponseAdapter == null){
			return mResponse;
		}
		if(mResponse instanceof JSONObject){
			return mResponseAdapter.parse((JSONObject)mResponse);
		}else if(mResponse instanceof String){
			return mResponseAdapter.parse((String)mResponse);
		}
		return mResponse;
	}
	
	public static final class Builder{

		private final HttpResponseJob mHttpResponseJob;
		
		/**
		 * @param poriority 线程池策略
		 */
		public Builder(int poriority, boolean success, int code, Object response){
			mHttpResponseJob = new HttpResponseJob(poriority);
			mHttpResponseJob.mSuccuess = success;
			mHttpResponseJob.mCode = code;
			mHttpResponseJob.mResponse = response;
		}
		
		public Builder requestCallback(IPlayerRequestCallBack callBack){
			mHttpResponseJob.mCallBack = callBack;
			return this;
		}
		
		public Builder performCallbackThread(boolean isInWorkThread){
			mHttpResponseJob.mPerformCallbackInWorkThread = isInWorkThread;
			return this;
		}
		
		public Builder baseResponseAdapter(BaseResponseAdapter responseAdapter){
			mHttpResponseJob.mResponseAdapter = responseAdapter;
			return this;
		}
		
		public HttpResponseJob build(){
			return mHttpResponseJob;
		}
	}
}
