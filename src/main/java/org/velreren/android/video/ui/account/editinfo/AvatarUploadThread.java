/*
 * Uploads an avatar image to a fixed URL and then registers the returned picture address as the
 * user's icon, reporting the outcome to myHandler. send queues myPostFile on a background
 * executor, and myPostFile posts a multipart form. PhotoUploadResponseHandler reads the reply and
 * parsePic pulls the picture URL out of the JSON. modify_icon passes that URL to PassportApi. The
 * result arrives as UPLOADPIC_SUCCESS, with the URL as the message obj, or as UPLOADPIC_FAIL, so
 * myHandler should be set before send is called.
 */
package org.velreren.android.video.ui.account.editinfo;

import android.os.AsyncTask;
import android.os.Handler;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploadThread {
	private final String TAG = getClass().getSimpleName();
	public final static int UPLOADPIC_SUCCESS = 1;
	public final static int UPLOADPIC_FAIL = 2;
	public Handler myHandler = null;

	public void send(final String filePath, final String authcookie) {
		// SERIAL_EXECUTOR runs submitted tasks one at a time in order, so repeated sends queue
		// behind each other instead of uploading in parallel.
		Executor executor = AsyncTask.SERIAL_EXECUTOR;
		executor.execute(new Runnable() {
			public void run() {
				myPostFile(filePath, authcookie);
			}
		});
	}

	/**
	 * Blocks the calling thread until the HTTP exchange and the response handler have finished.
	 */
	public void myPostFile(final String filePath, final String authcookie) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"https://upload.example/passport_headpic_upload");
		MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
		multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		// The form carries the image file as the "icon" part plus text fields for the auth cookie,
		// agent type, ptid and resultType=json, which asks for a JSON reply for parsePic.
		multipartEntity.addPart("icon", new FileBody(new File(filePath)));
		multipartEntity.addTextBody("authcookie", authcookie);
		multipartEntity.addTextBody("agenttype", Passport.getter().getAgentType());
		multipartEntity.addTextBody("ptid", Passport.getter().getPtid());
		multipartEntity.addTextBody("resultType", "json");
		httppost.setEntity(multipartEntity.build());

		try {
			// execute invokes PhotoUploadResponseHandler synchronously with the response, so
			// success and most failure reporting happen inside that call, not here.
			httpclient.execute(httppost, new PhotoUploadResponseHandler());

		} catch (Exception e) {
			// Any exception thrown while executing the request, including from the response
			// handler, is reported as UPLOADPIC_FAIL when a handler is set.
			e.printStackTrace();
			if (myHandler != null) {
				myHandler.sendEmptyMessage(UPLOADPIC_FAIL);
			}
		} finally {
			// Runs in finally so the client's connections are released whether the request
			// succeeded or threw.
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Second step after a successful upload: on success the icon URL becomes the obj of the
	 * UPLOADPIC_SUCCESS message; on failure only UPLOADPIC_FAIL is sent, with no detail.
	 */
	private void modify_icon(final String icon) {
		PassportApi.modify_icon(icon, new ICallback<Void>() {

			@Override
			public void onSuccess(Void t) {
				myHandler.obtainMessage(UPLOADPIC_SUCCESS, icon).sendToTarget();
			}

			@Override
			public void onFailed(Object object) {
				myHandler.sendEmptyMessage(UPLOADPIC_FAIL);
			}
		});
    }

	private class PhotoUploadResponseHandler implements ResponseHandler<String> {

		@Override
		public String handleResponse(HttpResponse response) {
			// Stays null if reading the body throws, which sends the flow to the failure branch
			// below.
			String httpResponse = null;
			HttpEntity r_entity = response.getEntity();
			try {
				httpResponse = EntityUtils.toString(r_entity);
				httpResponse = parsePic(httpResponse);

			} catch (ParseException evt) {
				evt.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

			}
			if (myHandler != null) {
				// A null or empty URL, meaning parsePic rejected the reply, ends in
				// UPLOADPIC_FAIL; any other value goes on to modify_icon.
				if (httpResponse == null || PsdkUtils.isEmpty(httpResponse)) {
					myHandler.sendEmptyMessage(UPLOADPIC_FAIL);
				} else {
					modify_icon(httpResponse);
				}
			}
			// execute returns this value, but myPostFile ignores it.
			return httpResponse;

		}

	}

	/*
	 * "A00000" 上传成功，picurl 为图片地址
	 */
	public String parsePic(String entityresponse) {
		// Returns data.picurl only when code equals "A00000". For example,
		// {"code":"A00000","data":{"picurl":"u"}} yields "u". A different code, a missing data
		// object or malformed JSON yields null.
		String imgUrl = null;
		if (entityresponse == null || PsdkUtils.isEmpty(entityresponse)) {
			return imgUrl;
		}
		JSONObject 	jsnobject = null;
		try {
			jsnobject = new JSONObject(entityresponse);
			String code = null;
			JSONObject data = null;
			if (jsnobject.has("code")) {
				code = jsnobject.optString("code");
				if (code.equals("A00000")) {
					if (jsnobject.has("data")) {
						data = jsnobject.optJSONObject("data");
					}
					if (data != null && data.has("picurl")) {
						imgUrl = data.optString("picurl");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imgUrl;
	}
}
