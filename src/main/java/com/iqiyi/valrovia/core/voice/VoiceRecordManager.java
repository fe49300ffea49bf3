/*
 * Queues recorded audio files for cloud upload and posts their metadata afterwards. Work runs on a
 * dedicated HandlerThread. Each UploadNextTask uploads one file, the upload helper reports back
 * through the observer callbacks, onFinishUpload posts the metadata, and its success listener
 * schedules the next task, so files go up one at a time. A token is fetched on demand, and a
 * directory scan rebuilds the pending list and converts leftover PCM files. Call release to stop
 * the request queue and the thread.
 */
package com.iqiyi.valrovia.core.voice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valrovia.addon.sdk.cloud.upload.api.common.CommonUploadHelper;
import com.valrovia.addon.sdk.cloud.upload.api.common.entity.UploadData;
import com.valrovia.addon.sdk.cloud.upload.api.observer.UploadStateObservable;
import com.valrovia.addon.sdk.cloud.upload.api.observer.UploadStateObserver;
import com.iqiyi.valrovia.core.internal.InternalConfig;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecordManager implements UploadStateObserver<UploadData> {
	/**
	 * Shared by every instance; disableUpload clears it statically, and enableUpload sets it and
	 * starts the chain.
	 */
	static volatile boolean uploadEnabled;

	/**
	 * When empty or null, UploadNextTask must request a token before uploading.
	 */
	String accessToken;

	private final String appName;

	private Context context;

	private final HandlerThread cleanupThread;

	private final Handler handler;

	private final RequestQueue requestQueue;

	final InternalConfig config;

	/**
	 * Set while an upload waits for a token; the token response clears it and reschedules.
	 */
	boolean tokenPending;

	private final String tokenUrl;

	private final String metaUrl;

	/**
	 * Filled by RecordFileFilter during scans and consumed from the front by UploadNextTask;
	 * removeInvalidRecords clears it first.
	 */
	List<File> pendingRecords;

	public VoiceRecordManager(Context context, String appName, InternalConfig config) {
		pendingRecords = new ArrayList<File>();
		this.context = context.getApplicationContext();
		this.appName = appName;
		this.config = config;
		cleanupThread = new HandlerThread("VoiceRecordManager");
		cleanupThread.start();
		// getLooper needs the thread started above and waits until its looper exists; every task
		// posted later runs in order on that thread.
		handler = new Handler(cleanupThread.getLooper());
		requestQueue = Volley.newRequestQueue(context);
		tokenUrl = (new StringBuilder()).append(config.getBaseUrl()).append("/apis/public/token").toString();
		metaUrl = (new StringBuilder()).append(config.getBaseUrl()).append("/apis/public/audio/meta").toString();
		// Registers for all upload state events, so the callbacks filter by the appName_ key
		// prefix.
		UploadStateObservable.getInstance().registerAllObserver(this);
	}

	/**
	 * Returns null only when the files dir is unavailable; otherwise creates _valrovia_files if it
	 * is missing.
	 */
	public static File getRecordDir(Context context) {
		File dir = context.getFilesDir();
		if (dir == null)
			return null;
		File ret = new File(dir, "_valrovia_files");
		if (!ret.exists())
			ret.mkdirs();
		return ret;
	}

	final void requestToken(String uid, String authcookie) {
		String url = tokenUrl;
		// Both values are added as uid and authcookie query parameters only when each is
		// non-empty; otherwise the bare URL is used. The log line below prints the bare URL.
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(authcookie)) {
			url = (new StringBuilder()).append(url).append("?").append("uid")
					.append("=").append(uid).append("&").append("authcookie")
					.append("=").append(authcookie).toString();
		}
		LogUtils2.logDebug("VoiceRecordManager", (new StringBuilder())
				.append("Request token: ").append(tokenUrl).toString());
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
				new TokenResponseListener(this), new TokenErrorListener(this));
		requestQueue.add(req);
	}

	/**
	 * Hands one recording to the shared upload helper; the results arrive through the observer
	 * callbacks below.
	 */
	final void uploadRecord(File file) {
		UploadData uploadData = new UploadData();
		uploadData.setLocalfilePath(file.getAbsolutePath());
		// The key is appName_fileName, such as app_rec_123_abc.m4a, and onFinishUpload parses it
		// back.
		uploadData.setObserverKey((new StringBuilder()).append(appName)
				.append("_").append(file.getName()).toString());
		uploadData.setFileType("m4a");
		uploadData.setRole("valrovia");
		uploadData.setAuth_token(config.getClientId());
		uploadData.setAccessToken(accessToken);
		LogUtils2.logDebug("VoiceRecordManager",
				(new StringBuilder()).append("upload:")
						.append(uploadData.getObserverKey()).toString());
		try {
			CommonUploadHelper.getInstance().addTask(context, uploadData);
		} catch (Throwable e) {
			LogUtils2.logThrowable("VoiceRecordManager", "upload failed: ", e);
			// A file that cannot be queued is deleted rather than retried, and no next upload is
			// scheduled here.
			try {
				file.delete();
			} catch (Throwable e2) {
			}
		}
	}

	public static void disableUpload() {
		uploadEnabled = false;
	}

	/**
	 * True only for a connected active network of type Wi-Fi or Ethernet; no active network gives
	 * false.
	 */
	final boolean isWifiConnected() {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		return (networkInfo != null) && (networkInfo.isConnected())
				&& (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo
						.getType() == ConnectivityManager.TYPE_ETHERNET);
	}

	/**
	 * Rebuilds pendingRecords from the record directory. The filter queues recordings and starts
	 * PCM conversions, and every name it accepts is deleted below. Files converted during this
	 * scan appear only in a later scan.
	 */
	final void removeInvalidRecords() {
		pendingRecords.clear();
		File recorddir = getRecordDir(context);
		if (recorddir == null)
			return;
		File files[] = recorddir.listFiles(new RecordFileFilter(this));
		// listFiles returns null on an I/O error or when the path is not a directory.
		if (files == null)
			return;
		File file;
		int i = files.length;
		for (int j = 0; j < i; j++) {
			file = files[j];
			LogUtils2.logDebug("VoiceRecordManager",
					(new StringBuilder()).append("remove invalid rec: ")
							.append(file.getName()).toString());
			try {
				file.delete();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Posting keeps every upload step on the handler thread, one at a time.
	 */
	final void scheduleUpload() {
		handler.post(new UploadNextTask(this));
	}

	@Override
	public void onDeleteUpload(UploadData uploadData) {
	}

	@Override
	public void onErrorUpload(UploadData uploadData, int errorCode) {
		LogUtils2.logDebug("VoiceRecordManager",
				(new StringBuilder()).append("upload err ").append(errorCode)
						.append(": ").append(uploadData.getObserverKey())
						.toString());
	}

	@Override
	public void onFinishUpload(UploadData uploadData)
	{
		// Events whose keys belong to other apps are ignored.
		if (!uploadData.getObserverKey().startsWith(
				(new StringBuilder()).append(appName).append("_").toString()))
			return;
		LogUtils2.logDebug(
				"VoiceRecordManager",
				(new StringBuilder()).append("upload finished: ")
						.append(uploadData.getObserverKey()).append("|")
						.append(appName).toString());
		// Worked example for key app_rec_123_abc.m4a: tmp becomes rec_123_abc.m4a, the extension
		// is cut, and the rec_ branch gives timestamp 123, msg_id abc and empty content. For
		// app_wkrec_123_hi.m4a, the wkrec_ branch gives timestamp 123, content hi and an empty
		// msg_id.
		String tmp = uploadData.getObserverKey().substring(
				appName.length() + 1);
		byte invalidTimestamp = -1;
		int i = tmp.lastIndexOf(".");
		if (i > 0) {
			tmp = tmp.substring(0, i);
		}
		String timestampText;
		String msgId;
		if (tmp.startsWith("rec_")) {
			tmp = tmp.substring(4);
			// Only the first underscore splits the name, so msg_id may itself contain underscores.
			int j = tmp.indexOf("_");
			if (j < 0) {
				LogUtils2.logDebug("VoiceRecordManager",
						"uploaded file name is not valid");
				return;
			}
			if (TextUtils.isEmpty(uploadData.getCloudFilePath())) {
				LogUtils2.logDebug("VoiceRecordManager",
						"cloud file path is empty");
				return;
			}
			timestampText = tmp.substring(0, j);
			msgId = tmp.substring(j + 1);
			tmp = "";
		} else if (tmp.startsWith("wkrec_")) {
			tmp = tmp.substring(6);
			int j = tmp.indexOf("_");
			if (j < 0) {
				LogUtils2.logDebug("VoiceRecordManager",
						"uploaded file name is not valid");
				return;
			}
			if (TextUtils.isEmpty(uploadData.getCloudFilePath())) {
				LogUtils2.logDebug("VoiceRecordManager",
						"cloud file path is empty");
				return;
			}
			timestampText = tmp.substring(0, j);
			tmp = tmp.substring(j + 1);
			msgId = "";
		} else {
			LogUtils2.logDebug("VoiceRecordManager",
					"uploaded file name is not valid");
			return;
		}

		// A timestamp that is not a number is sent as -1.
		long timestamp = invalidTimestamp;
		try {
			timestamp = Long.parseLong(timestampText);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// A JSONException here only prints its trace; the request is still sent with whatever
		// fields were set.
		JSONObject meta = new JSONObject();
		try {
			meta.put("uid", config.getClientSecret());
			meta
					.put("device_id", config.getLocation(context));
			meta.put("timestamp", timestamp);
			meta.put("msg_id", msgId);
			meta.put("content", tmp);
			meta.put("file_location", uploadData.getCloudFilePath());
			meta.put("app", appName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The success listener deletes the local file and schedules the next upload.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, metaUrl,
				meta, new UploadMetaResponseListener(this, uploadData),
				new UploadMetaErrorListener(this));
		requestQueue.add(request);
	}

	@Override
	public void onPauseUpload(UploadData uploadData) {
	}

	@Override
	public void onPrepareUpload(UploadData uploadData) {

	}

	@Override
	public void onStartUpload(UploadData uploadData) {
		// Only logs, and only for keys that begin with appName.
		if (uploadData.getObserverKey().startsWith(appName))
			LogUtils2.logDebug(
					"VoiceRecordManager",
					(new StringBuilder()).append("upload start: ")
							.append(uploadData.getObserverKey())
							.append("|").append(appName).toString());
	}

	@Override
	public void onUploadingProgress(UploadData uploadData) {
	}

	public void convertPcm(File file) {
		handler.post(new PcmConvertTask(this, file));
	}

	/**
	 * Sets the shared flag and immediately posts the first upload step.
	 */
	public void enableUpload() {
		uploadEnabled = true;
		scheduleUpload();
	}

	public void postCleanup() {
		handler.post(new UploadCleanupTask(this));
	}

	/**
	 * Stops the request queue, then posts a final scan ahead of quitSafely. quitSafely still runs
	 * messages that are already due, so the scan runs before the looper ends.
	 */
	public void release() {
		pendingRecords.clear();
		requestQueue.stop();
		postCleanup();
		handler.getLooper().quitSafely();
	}
}
