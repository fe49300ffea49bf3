/*
 * Runs one asynchronous HTTP request per startRequest call and reports its outcome to an
 * HttpListener, tagged with a DataRequestType. startRequest rejects a null RequestParams or an
 * unavailable network up front. Otherwise it passes a fresh HttpTagJsonParseHandler to HttpTask
 * together with the shared HttpAsyncClient. The handler relays start and transport failures
 * through MainThreadImpl. When a body arrives, it parses the JSON with JsonParse on
 * ThreadExecutor, then posts either success or an integer failure code, chosen by the response's
 * code field.
 */
package com.iqiyi.homeai.sdk.cloud.upload.http;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.homeai.sdk.cloud.upload.api.consts.UploadErrorCode;
import com.iqiyi.homeai.sdk.cloud.upload.http.consts.DataRequestType;
import com.iqiyi.homeai.sdk.cloud.upload.http.consts.HttpErrorType;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.JsonBaseModel;
import com.iqiyi.homeai.sdk.cloud.upload.http.entity.RequestParams;
import com.iqiyi.homeai.sdk.cloud.upload.http.parser.JsonParse;
import com.iqiyi.homeai.sdk.cloud.upload.listener.StringResponseHandler;
import com.iqiyi.homeai.sdk.cloud.upload.service.impl.MainThreadImpl;
import com.iqiyi.homeai.sdk.cloud.upload.service.impl.ThreadExecutor;
import com.iqiyi.homeai.sdk.cloud.upload.util.LogUtils;
import com.iqiyi.homeai.sdk.cloud.upload.util.NetUtils;

import okhttp3.Headers;

import org.json.JSONException;

/**
 * 接口请求类
 */
public class HttpRequest {

	private static final String TAG = HttpRequest.class.getSimpleName();
	/**
	 * Created once in the constructor and reused for every request started by this instance.
	 */
	private HttpAsyncClient mClient;
	/**
	 * Only used for the network check; when null, that check is skipped.
	 */
	private Context mContext;

	public interface HttpListener {
		public void onFailure(DataRequestType dataType, int errorCode);

		public void onStart(DataRequestType dataType);

		public void onSuccess(DataRequestType dataType, Object result);

		public void onSuccessWithJson(DataRequestType dataType, String jsonString, Object result);

	}

	/**
	 * 底层自己处理Json解析
	 */
	private class HttpTagJsonParseHandler extends StringResponseHandler {
		/**
		 * Raw response body, stored before parsing so the success callback can pass the JSON text
		 * along with the parsed data.
		 */
		private String jsonContent;
		protected HttpListener mListener;

		protected DataRequestType mType;

		public HttpTagJsonParseHandler(DataRequestType type, HttpListener listener) {
			mListener = listener;
			mType = type;
		}

		/**
		 * Transport-level failure: the HttpErrorType is converted to an integer code inside the
		 * posted runnable.
		 */
		@Override
		public void onFailure(Throwable e, final HttpErrorType error, RequestParams params) {
			if (mListener != null) {
				MainThreadImpl.getInstance().post(new Runnable() {

					@Override
					public void run() {
						int errorCode = UploadErrorCode.getErrorCode(error);
						mListener.onFailure(mType, errorCode);
					}

				});
			}
		}

		/**
		 * No completion callback reaches the listener.
		 */
		@Override
		public void onFinish(RequestParams params) {
		}

		@Override
		public void onStart(RequestParams params) {
			if (mListener != null) {
				MainThreadImpl.getInstance().post(new Runnable() {

					@Override
					public void run() {
						mListener.onStart(mType);
					}

				});
			}
		}

		@Override
		public void onSuccess(int statusCode, Headers head, final String content, RequestParams params) {
			if (mListener != null) {
				if (!TextUtils.isEmpty(content)) {
					jsonContent = content;
					ThreadExecutor.getInstance().execute(new Runnable() {
						public void run() {
							try {

								JsonBaseModel model = JsonParse.dispatch(mType, content);

								String code = model.getCode();
								Object obj = model.getData();

								// Example: code A00000 with null data fails the first test and
								// ends up as failure 207, as does any code not listed here; Q00401
								// becomes 209 and A00005 becomes 212.
								if (!TextUtils.isEmpty(code) && "A00000".equals(code) && obj != null) {
									runSuccessOnUIThread(obj);
								} else if (!TextUtils.isEmpty(code) && "Q00401".equals(code)) {
									runAuthFailedOnUIThread();
								} else if (!TextUtils.isEmpty(code) && "A00005".equals(code)) {
									runPassportFailedOnUIThread();
								} else {
									runErrorOnUIThread();
								}
							} catch (JSONException e) {
								// A parse error is logged and reported as 207, the same code used
								// for an empty body.
								LogUtils.loge(TAG, "json parse failed!!! = " + e);
								runErrorOnUIThread();
							}
						}
					});

				} else {
					MainThreadImpl.getInstance().post(new Runnable() {
						@Override
						public void run() {
							mListener.onFailure(mType, 207);
						}

					});

				}

			}
		}

		/**
		 * These helpers dereference mListener without a check; they are only reached from
		 * onSuccess after its null guard.
		 */
		protected void runAuthFailedOnUIThread() {
			MainThreadImpl.getInstance().post(new Runnable() {

				@Override
				public void run() {
					mListener.onFailure(mType, 209);
				}

			});
		}

		protected void runErrorOnUIThread() {
			MainThreadImpl.getInstance().post(new Runnable() {

				@Override
				public void run() {
					mListener.onFailure(mType, 207);
				}

			});
		}

		protected void runPassportFailedOnUIThread() {
			MainThreadImpl.getInstance().post(new Runnable() {

				@Override
				public void run() {
					mListener.onFailure(mType, 212);
				}

			});
		}

		protected void runSuccessOnUIThread(final Object obj) {
			MainThreadImpl.getInstance().post(new Runnable() {
				public void run() {
					mListener.onSuccessWithJson(mType, jsonContent, obj);
				}
			});
		}
	}

	public HttpRequest(Context context) {
		this.mContext = context;
		mClient = new HttpAsyncClient();
	}

	/**
	 * Checks run in order: null params gives 102, then, only if a context was given, no network
	 * gives 210. A null listener is allowed, and its failures are simply dropped.
	 */
	public void startRequest(final DataRequestType type, RequestParams param, final HttpListener listener) {

		if (param == null) {
			MainThreadImpl.getInstance().post(new Runnable() {

				@Override
				public void run() {
					if (listener != null) {
						listener.onFailure(type, 102);
					}
				}

			});

		} else if (mContext != null && !NetUtils.isNetworkAvailable(mContext)) {
			MainThreadImpl.getInstance().post(new Runnable() {

				@Override
				public void run() {
					if (listener != null) {
						listener.onFailure(type, 210);
					}
				}

			});
		} else {
			// Each request gets its own handler, so type, listener and JSON text are not shared
			// between requests.
			HttpTask.startAsyncRequest(mClient, param, new HttpTagJsonParseHandler(type, listener));
		}
	}

}
