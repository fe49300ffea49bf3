/*
 * Downloads an update APK with the system DownloadManager and then installs it, with the work
 * driven by integer message codes handled on a background HandlerThread. Code 79 starts the
 * download, 78 installs, and 77 records a delay time. onStartCommand stores the check result from
 * the intent extras and rebroadcasts it locally to a CheckOfResultReceiver, which onCreate
 * registers. The static sendStartDownMsg and UpdateOTAReceiver post to the shared static handler,
 * so they do nothing until onCreate has run. OTADownLoadManager reports back through
 * MyStatusListener, which updates the notification, the UpdateOTAControl state and its listener;
 * on completion it posts 78 so the install follows automatically.
 */
package com.telledex.tvguophoneapp.ota;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.interfaces.IDownloadStatusListener;
import com.telledex.tvguophoneapp.manager.ControlNotifyManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.landerel.androidphone.R;

public class UpdateOTAService extends Service {
	private static final String TAG = "UpdateApk";

	/**
	 * Replaced by each non-init onStartCommand with the serialized extra, and null if that extra
	 * is absent; startDownload, installApk and the listener all read it.
	 */
	private UpdatedDetail mUpateDetailInfo;
	/**
	 * Static so that sendStartDownMsg can test it without an instance; because it is assigned in
	 * onCreate, a non-null value means the service has been created.
	 */
	private static OTADownLoadManager mDownload;

	private static ServiceHandler mHandler;
	private HandlerThread mHandlerThread;

	private String mErrorText;

	private String mSuccessText;

	/**
	 * Stays -1 until the first real start command, and it is forwarded only when isMySelfUpdate is
	 * true.
	 */
	private int mUpdateState = -1;
	private boolean isAutoUpdate;
	/**
	 * The default of true matches the default used when reading the isUpdateMyself extra.
	 */
	private boolean isMySelfUpdate = true;
	@Override
	public void onCreate() {
		super.onCreate();
		// 错误时显示的进度消息框内容
		mErrorText = getString(R.string.ota_error_html_text);
		mSuccessText = getString(R.string.ota_success_html_text);
		// 检查时，删除下载的通知
		ControlNotifyManager.getmInstance().dismissDownloadNotification();

		// Handler messages run on this thread, so the blocking HTTP call in sendOtaAck and the
		// file work in sendRequest stay off the main thread.
		mHandlerThread = new HandlerThread(TAG);
		mHandlerThread.start();
		// 下载请求queuedown
		mDownload = new OTADownLoadManager(UpdateOTAService.this,
				new MyStatusListener());

		// getLooper waits for the thread's looper to be ready, so the handler can only be built
		// after start().
		mHandler = new ServiceHandler(mHandlerThread.getLooper());

		// Paired with unRegisterReceiver in onDestroy.
		registerReceiver();
	}

	/**
	 * @Title: registerReceiver
	 * @Description: 注册本地广播
	 * @return void
	 */
	private UpdateOTAControl.CheckOfResultReceiver mResultReceiver;
	private void registerReceiver(){
		// An inner-class instance bound to the UpdateOTAControl singleton.
		mResultReceiver = UpdateOTAControl.getmInstance().new CheckOfResultReceiver();
		IntentFilter otaResultFilter = new IntentFilter();
		otaResultFilter.addAction("tv.landerel.check.ota.result.isupdate");
		otaResultFilter.addAction("tv.landerel.check.ota.error");
		LocalBroadcastManager.getInstance(UpdateOTAService.this).registerReceiver(
				mResultReceiver, otaResultFilter);
	}

	/**
	 * @Title: sendRequest
	 * @Description: 启动下载
	 * @return void
	 */
	private void sendRequest() {
		try {

			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUpateDetailInfo.zipurl))
					// 下载的请求
					.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
							| DownloadManager.Request.NETWORK_WIFI);

			File apkfile = UpdateOTACacheFile.getmInstance().getmLanderelApk();
			if (apkfile == null) {
				LogUtil.d(TAG, "apk file  is  null  don't get  file path for download");
				// Falls back to the app's external files directory when the cache helper gives no
				// file.
				request.setDestinationInExternalFilesDir(UpdateOTAService.this,
						"tvguor",
						"LandeRelPhoneApp.apk");
			} else {
				// An existing file is removed first because createNewFile returns false when the
				// file is already there.
				if (apkfile.exists()) {
					apkfile.delete();
				}
				boolean isCreateApk= false;
				try {
					//这里会检测 目录是否存在如果不存在则自动创建
					isCreateApk = apkfile.createNewFile();
				} catch (IOException e) {
					LogUtil.e(TAG, e.getMessage());
				} finally {
					// A false return or an IOException (for example a missing parent directory)
					// leads to creating the directory and trying once more; if that retry throws,
					// the outer catch logs it and nothing is enqueued.
					if (!isCreateApk) {
						UpdateOTACacheFile.getmInstance().createApkDir();
						apkfile.createNewFile();
					}
				}
				request.setDestinationUri(Uri.fromFile(apkfile));
			}
			request.setDescription(mUpateDetailInfo.version);
			request.setVisibleInDownloadsUi(false);
			//不显示系统下载通知
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

			request.setTitle(" ");
			// Progress, completion and errors for this request come back through MyStatusListener.
			mDownload.enqueue(request);
		} catch (Exception e) {
			LogUtil.e(TAG, "crash  when send request for download apk : "
					+ e.getMessage());
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		LogUtil.d(TAG, "update  ota service  intent :" + intent);
		// A null intent or the initService flag only brings the service up, with no broadcast; the
		// return value 0 is START_STICKY_COMPATIBILITY.
		if (intent == null
				|| intent.getBooleanExtra("initService",
						false)) {
			return 0;
		}

		mUpdateState = intent.getIntExtra(
				"checkUpdateState",
				0);

		Serializable s = intent
				.getSerializableExtra("updateDetailInfo");

		mUpateDetailInfo = (UpdatedDetail) s;

		isAutoUpdate = intent.getBooleanExtra("checkAutoUpdateKey",
				false);
		isMySelfUpdate = intent.getBooleanExtra("isUpdateMyself", true);
		LogUtil.d(TAG,"update ota  getExtra value "
				+ " detailInfo : " + mUpateDetailInfo
				+ "  isAutoUpdate :" + isAutoUpdate
				+ "  isMySelfUpdate  :" + isMySelfUpdate);
		// Relays the stored values to the receiver registered in onCreate.
		sendNotify();
		return super.onStartCommand(intent, flags, startId);
	}

	private void sendNotify() {
		Intent intent = new Intent("tv.landerel.check.ota.result.isupdate");
		if (isMySelfUpdate) {
			// When the update is not for this app, the broadcast carries no checkUpdateState
			// extra.
			intent.putExtra("checkUpdateState", mUpdateState);
		}
		if (mUpateDetailInfo != null) {
			intent.putExtra("updateDetailInfo", mUpateDetailInfo);
		}
		intent.putExtra("isUpdateMyself", isMySelfUpdate);
		intent.putExtra("checkAutoUpdateKey", isAutoUpdate);
		LocalBroadcastManager.getInstance(UpdateOTAService.this).sendBroadcast(intent);
	}


	private void installApk() {

		String filePath = null;
		if (mUpateDetailInfo != null) {
			filePath = mUpateDetailInfo.mApKFilePath;
		}

		if (filePath != null) {
			// Runs synchronously on the handler thread and can block for up to 10 s to connect
			// plus 10 s to read before the installer is launched.
			sendOtaAck();
			if (UpdateOTAControl.getmInstance().getmDownloadListener() != null) {
				UpdateOTAControl.getmInstance().getmDownloadListener().onDownloadState(855);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required because the activity is started from a Service context rather
			// than an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + filePath),
					"application/vnd.android.package-archive");
			UpdateOTAService.this.startActivity(intent);
			LogUtil.d(TAG, "installed apk ok");
		} else {
			LogUtil.e(TAG,
					" landerel apk  file error may don't exists or null for install Apk");
		}
	}

	private void sendOtaAck(){
		String url = "http://store.example/otaupdate/stat/addins.action?version=%s&device=LandeRelPhone&board=LandeRelPhone&deviceId=%s";
		// Fills the two %s in order: the original-format version first, then the device MAC.
		url = String.format(url, mUpateDetailInfo.orgfmt_version ,Utils.getMAC());
		try {
			URL mUrl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
			connection.setRequestMethod("GET");
			connection.setUseCaches(false);
			connection.setConnectTimeout(10000); //设置连接超时为10秒
			connection.setReadTimeout(10000);
			connection.setDoInput(true);
			// getResponseCode sends the request; only the status code is checked and the body is
			// never read.
			int code = connection.getResponseCode();
			if (code == 200) {
				LogUtil.i(TAG, "send ota ack success");
			} else {
				LogUtil.i(TAG, "send ota ack fail");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, String.format("send ota ack fail error: %s", e.getMessage()));
		}
	}

	/*
	 * 供外部调用 开始下载升级包
	 */
	protected static void sendStartDownMsg() {
		if (mDownload != null) {
			// 删除旧的消息 重新开始下载
			mHandler.removeMessages(79);
			mHandler.sendEmptyMessage(79);
		}
	}

	private void startDownload() {

		// No download is attempted while Utils.getNetworkState reports -1.
		if (Utils.getNetworkState(MyApplicationLike.getInstance()) != -1) {
			// An empty zipurl is treated as "no update".
			if (mUpateDetailInfo == null || mUpateDetailInfo.zipurl.equals("")) {
				LogUtil.d(TAG, "No update!!!");
			} else {
				sendRequest();
			}
		}
	}

	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 延迟更新，记录当前时间
			case 77:
				// Saves the current time in milliseconds as the moment the update was postponed.
				PreferenceUtil.getmInstance().setDelayCheckUpdateTimeZone(
						System.currentTimeMillis());
				break;
			// 下载完成后，直接安装
			case 78:
				installApk();
				break;
			// 升级检查完成后，开始下载升级包
			case 79:
				startDownload();
				break;
			default:
			}
		}
	}

	private class MyStatusListener implements IDownloadStatusListener {

		@Override
		public void onPaused(int id, int errorTag) {
			LogUtil.d(TAG, "paused download");
			// A pause is handled like an error, so the download is removed and the error
			// notification is shown.
			onError(id, errorTag);
		}

		@Override
		public void onWait(int errorCode) {
			LogUtil.d(TAG, "wait download");
		}

		@Override
		public void onProgress(int id, int progress, int allSize) {
			LogUtil.i(TAG, "onProgress #" + id + ": " + progress + "%");
			// Converts bytes to megabytes; for allSize 10485760 and progress 50, size is 10.0 and
			// the text is "50% 5.0M/10.0M".
			float size = (allSize / 1024f) / 1024f;
			String showText = (progress) + "% "
					+ String.format("%.1f", size * progress * 0.01) + "M" + "/"
					+ String.format("%.1f", size) + "M";
			ControlNotifyManager.getmInstance().setNotifyProgress(progress,
					showText);
			if (UpdateOTAControl.getmInstance().getmDownloadListener() != null) {
				UpdateOTAControl.getmInstance().getmDownloadListener()
						.onProgress(progress);
			}
		}

		@Override
		public void onComplete(int id, String fileName) {
			LogUtil.d(TAG, "onComplete  ok file Name : " + fileName);
			// 下载完成后，更新下载成功的通知文本
			UpdateOTACacheFile.getmInstance().setmCanInstallApkFileName(
					fileName);
			if (mUpateDetailInfo != null) {
				mUpateDetailInfo.mApKFilePath = fileName;
			}

			ControlNotifyManager.getmInstance().downloadComplete(mSuccessText,
					UpdateOTAService.this);
			UpdateOTAControl.getmInstance().setmCheckUpdateState(74);

			// 保存下载信息
			UpdateOTACacheFile.getmInstance().writeUpdateInfoToFile(
					mUpateDetailInfo);
			//下载完成后直接安装
			mHandler.removeMessages(78);
			mHandler.sendEmptyMessage(78);
			if (UpdateOTAControl.getmInstance().getmDownloadListener() != null) {
				UpdateOTAControl.getmInstance().getmDownloadListener()
						.onDownloadState(74);
			}
		}

		@Override
		public void onError(int id, int errorTag) {
			LogUtil.e(TAG, "onError #" + id + ", error: " + errorTag);
			// The download is removed before the error notification is shown.
			mDownload.removeDownload();
			ControlNotifyManager.getmInstance().downloadErrorIntent(
					getErrorInfo(errorTag), UpdateOTAService.this);
			UpdateOTAControl.getmInstance().setmCheckUpdateState(83);
			if (UpdateOTAControl.getmInstance().getmDownloadListener() != null) {
				UpdateOTAControl.getmInstance().getmDownloadListener()
						.onDownloadState(83);
			}
		}

		@Override
		public void onStart() {
			LogUtil.d(TAG, "start download");
			UpdateOTAControl.getmInstance().setmCheckUpdateState(76);
			ControlNotifyManager.getmInstance().createDownLoadNotification();
			if (UpdateOTAControl.getmInstance().getmDownloadListener() != null) {
				UpdateOTAControl.getmInstance().getmDownloadListener()
						.onDownloadState(76);
			}
		}

		private String getErrorInfo(int errorCode) {
			// The template's "@" is replaced with a reason text; codes 1 to 4 fall through to the
			// network text, and the three storage-related codes fall through to the storage text.
			String errorText = mErrorText;

			switch (errorCode) {
			case 1:

			case 2:

			case 3:

			case 4:
				errorText = mErrorText.replace("@",
						getString(R.string.ota_net_error_type));
				break;

			case DownloadManager.ERROR_INSUFFICIENT_SPACE:

			case DownloadManager.ERROR_DEVICE_NOT_FOUND:

			case DownloadManager.ERROR_CANNOT_RESUME:
				errorText = mErrorText.replace("@",
						getString(R.string.ota_meory_error_type));

				break;
			// The text is returned unchanged, so "@" stays in it.
			case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
				break;
			default:
				// Any code not listed, such as an HTTP status, gets the generic reason text.
				errorText = mErrorText.replace("@",
						getString(R.string.ota_no_error_type));
			}

			return errorText;
		}
	}

	private void unRegisterReceiver(){
		if (mResultReceiver != null) {
			LocalBroadcastManager.getInstance(UpdateOTAService.this).unregisterReceiver(
					mResultReceiver);
		}
	}
	@Override
	public void onDestroy() {
		unRegisterReceiver();
		if (null != mHandlerThread) {
			// quitSafely lets messages that are already due run before the looper stops.
			mHandlerThread.quitSafely();
		}
		LogUtil.d(TAG, "OTA Service onDestroy");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Being a static nested class, it can be instantiated without a service instance; it ignores
	 * all actions while mHandler is null.
	 */
	public static class UpdateOTAReceiver extends BroadcastReceiver {



		@Override
		public void onReceive(Context context, Intent intent) {
			if (mHandler != null) {

				String action = intent.getAction();
				// The delay action records a timestamp, now.install posts the install, and both
				// now.update and download_error restart the download through sendStartDownMsg.
				if ("tv.landerel.delay.install.update".equals(action)) {
					// 删除旧的消息 记录延迟更新
					mHandler.removeMessages(77);
					mHandler.sendEmptyMessage(77);
				} else if ("tv.landerel.now.install".equals(action)) {
					mHandler.removeMessages(78);
					mHandler.sendEmptyMessage(78);
				} else if ("tv.landerel.now.update".equals(action)) {
					UpdateOTAService.sendStartDownMsg();
				} else if ("tv.landerel.download_error".equals(action)) {
					//下载出错时，重新开始下载
					UpdateOTAService.sendStartDownMsg();
				}

			}

		}
	}
}
