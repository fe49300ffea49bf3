/*
 * Runs an OTA download through the system DownloadManager and reports its progress to an
 * IDownloadStatusListener. enqueue starts the download, saves its id in preferences and registers
 * a ContentObserver on the downloads provider; each change queries that id and forwards progress,
 * pause, wait or error. The static receiver handles ACTION_DOWNLOAD_COMPLETE: it finds the local
 * file path, records it in UpdateOTACacheFile and calls onComplete. The manager, download id and
 * listener are static, so the latest constructor call and the latest enqueue set what both the
 * observer and the receiver see.
 */
package module.ota;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import common.interfaces.IDownloadStatusListener;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OTADownLoadManager {
	private static final String TAG = "OTADownLoadManager";
	private static DownloadManager mDownloadManager;
	private static int mDownloadId = -1;
	private static IDownloadStatusListener mListener;
	private Context mContext;
	private DownloadObserver mObserver;

	/**
	 * Overwrites the static listener and manager for every instance, including the receiver's.
	 */
	public OTADownLoadManager(Context context, IDownloadStatusListener listener) {
		mContext = context;
		mListener = listener;
		mDownloadManager = (DownloadManager) mContext
				.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public void enqueue(DownloadManager.Request request) {
		if (null != mDownloadManager) {
			if (mListener != null) {
				mListener.onStart();
			}
			// The id is saved to preferences so that isDownloading can find the download without
			// this object.
			mDownloadId = (int) mDownloadManager.enqueue(request);
			PreferenceUtil.getmInstance().setDownloadId(mDownloadId);
			Uri uri = Uri.parse("content://downloads/");
			// Drops any observer from an earlier enqueue before registering a new one, so progress
			// is only reported once per change.
			unregisterContentObserver();
			mObserver = new DownloadObserver();
			// The second argument, true, also covers changes to each download's own child URI.
			mContext.getContentResolver().registerContentObserver(uri, true,
					mObserver);
		}
	}

	class DownloadObserver extends ContentObserver {

		public DownloadObserver() {
			super(null);
		}

		@Override
		public void onChange(boolean selfChange) {
			// Any change under the downloads provider triggers this, so the query is filtered to
			// the current download id.
			DownloadManager.Query query = new DownloadManager.Query().setFilterById(mDownloadId);
			Cursor cursor = mDownloadManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				// 已经下载的字节数
				long currentBytes = cursor.getLong(cursor
						.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				// 总需下载的字节数
				long totalBytes = cursor.getLong(cursor
						.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				// 状态原因
				int reasonStatus = cursor.getInt(cursor
						.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));

				if (mListener != null) {
					// Progress is a whole percentage. For example, 30 of 120 bytes gives 25. It is
					// not reported while the total is still unknown (0 or -1).
					if (totalBytes > 0) {
						mListener.onProgress(mDownloadId, currentBytes * 100
								/ totalBytes, totalBytes);
					}
					// Observation stops once the byte counts match, even before the status reads
					// successful.
					if (totalBytes == currentBytes) {
						unregisterContentObserver();
					}
				}

				switch (cursor.getInt(cursor
						.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
				// Only a failure is reported from here; completion is reported by
				// DownloadManagerReceiver.
				case DownloadManager.STATUS_FAILED:
					unregisterContentObserver();
					if (mListener != null) {
						mListener.onError(mDownloadId, reasonStatus);
					}
					break;
				case DownloadManager.STATUS_PAUSED:
					if (mListener != null) {
						mListener.onPaused(mDownloadId, reasonStatus);
					}
					break;
				case DownloadManager.STATUS_PENDING:
					if (mListener != null) {
						mListener.onWait(mDownloadId);
					}
					break;
				case DownloadManager.STATUS_RUNNING:

					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					unregisterContentObserver();
					break;
				}
			}
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	private void unregisterContentObserver() {
		if (null != mObserver) {
			mContext.getContentResolver().unregisterContentObserver(mObserver);
		}
	}

	/**
	 * Cancels the current download, which DownloadManager also deletes, and stops observing it.
	 */
	public void removeDownload() {
		if (null != mDownloadManager) {
			LogUtil.d(TAG, "Download  remove id: " + mDownloadId);
			mDownloadManager.remove(mDownloadId);
			unregisterContentObserver();
		}
	}

	public static class DownloadManagerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String strFile = null;
			Cursor cursor = null;
			String action = intent.getAction();
			// Nothing was enqueued in this process, so the id is unknown and the broadcast is
			// ignored.
			if (null == mDownloadManager) {
				return;
			}

			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				try {
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(mDownloadId);
					cursor = mDownloadManager.query(query);
					// A failed download also sends ACTION_DOWNLOAD_COMPLETE; only a successful one
					// is reported as complete.
					if (cursor != null && cursor.moveToFirst() && cursor.getInt(cursor
							.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
						// COLUMN_LOCAL_FILENAME is deprecated from API 24, so newer versions read
						// the local URI and turn its path into an absolute file path.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
							String sfile = null;
							sfile = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							if(null != sfile) {
								sfile = new File(Uri.parse(sfile).getPath()).getAbsolutePath();
							}
							strFile = sfile;
						} else {
							strFile = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
						}
						LogUtil.e("DownloadManager.query file:"+strFile);
					}
				} catch (Exception e) {
					LogUtil.e(e.getMessage(), e);
					try {
						// If the query fails, an empty target file is created and the downloaded
						// content is copied into it through openDownloadedFile.
						File file = writeFileApk("");
						if (file != null) {
							// The downloaded bytes are copied; both streams are closed after the copy.
							try (InputStream is = new ParcelFileDescriptor.AutoCloseInputStream(mDownloadManager.openDownloadedFile(mDownloadId));
								 FileOutputStream os = new FileOutputStream(file)) {
								byte[] buffer = new byte[8192];
								int len;
								while ((len = is.read(buffer)) != -1) {
									os.write(buffer, 0, len);
								}
							}
						}
						if (file != null && file.exists()) {
							strFile = file.getAbsolutePath();
						}
						LogUtil.e("ParcelFileDescriptor file:"+strFile);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}finally {
					if (cursor != null) {
						cursor.close();
					}

					// The file is recorded and onComplete is called only when a path was found by
					// either route.
					if (null != strFile) {
						UpdateOTACacheFile.getmInstance()
								.setmCanInstallApkFileName(strFile);
						if (mListener != null) {
							mListener.onComplete(mDownloadId, strFile);
						}
					}
				}
			}
		}
	}

	/**
	 * 传过来的是一个字符串，需要存成Apk。
	 */
	private static File writeFileApk(String apkFileString)   {
		// Returns null when no SD card is available. After an exception the File object is still
		// returned, so callers check exists().
		File file = null;
		FileOutputStream os = null;
		try {
			//存进SD卡
			if (Utils.hasSDCard()) {
				/* 应用文档SD空间路径 */
				String folder= Utils.getAppContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "tvguor";

				file = new File(folder, "LandeRelPhoneApp.apk");
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				//将string类型的apk文件转成byte，存进去。
				os = new FileOutputStream(file);
				os.write(apkFileString.getBytes());
				os.close();
			} else {
				LogUtil.d(TAG, "SD card is not avaiable");
				return null;
			}
		} catch (Exception e) {
			LogUtil.e(e.toString());
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					LogUtil.e(e.toString());
				}
			}
		}
		return file;
	}

	/**
	 * Reads the saved download id (0 counts as none) and returns true only while the system
	 * reports that download as running; pending, paused, a missing row or any exception give
	 * false.
	 */
	public static boolean isDownloading() {
		int downloadId = -1;
		try {
			downloadId = PreferenceUtil.getmInstance().getDownloadId();
			if (downloadId != 0) {
				DownloadManager downloadManager = (DownloadManager) MyApplicationLike.getInstance().
						getSystemService(android.content.Context.DOWNLOAD_SERVICE);
				DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

				Cursor c = downloadManager.query(query);
				if (c != null && c.moveToFirst()) {
					int status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
					if (status == DownloadManager.STATUS_RUNNING) {
						c.close();
						return true;
					}
				}
				if (c != null) {
					c.close();
				}
			}
		} catch (Exception e) {

		}
		return false;
	}
}
