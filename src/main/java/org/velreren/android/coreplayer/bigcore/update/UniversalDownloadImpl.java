/*
 * Downloads a library archive described by a LibraryItem to a local path through the file-download
 * agent, then reports progress, failure or success to the caller's callback. downloadLib makes
 * sure the target directory exists and builds a download object that carries the item's CRC value,
 * a retry count from the config, unzip support and a mobile-network flag, then queues it. Progress
 * and error events go straight to the callback. On completion, handleDownloadFinish either reports
 * success at once when no verifier was given, or runs the verifier in a posted job as a second
 * check. Every input is fixed at construction and read later by the anonymous callbacks.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;
import android.support.annotation.NonNull;

import com.iqiyi.video.download.filedownload.FileDownloadCallback;
import com.iqiyi.video.download.filedownload.extern.FileDownloadAgent;

import java.io.File;
import java.util.HashMap;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;

class UniversalDownloadImpl {
	private final static String TAG = UniversalDownloadImpl.class.getSimpleName();

	/**
	 * Optional second check run after the agent's own verification; when it is null, the download
	 * counts as successful as soon as it completes.
	 */
	private IDLFileVerifier mZipVerifier;

	private DLDownloadManager.IDLDownloadCallback mDownloadCallback;

	private LibraryItem mLibObj;

	private String mFileSavePath;
	private int mErrorCode;

	private DLDownloadManager.IDownloadConfig mConfig;

	private Context mContext;

    /**
     * When true, the download object forbids mobile networks, because allowedInMobile receives the
     * negated value.
     */
    private boolean mIsOnlyWifi;
	
	UniversalDownloadImpl(Context context, String savePath, LibraryItem libObject, boolean isOnlyWifi, IDLFileVerifier verifier,
	        DLDownloadManager.IDownloadConfig config, DLDownloadManager.IDLDownloadCallback callback) {
		mContext = context;
		mLibObj = libObject;
		mFileSavePath = savePath;
		mIsOnlyWifi = isOnlyWifi;
		mZipVerifier = verifier;
		mDownloadCallback = callback;
		mConfig = config;
	}

	void downloadLib() {

		// The save path is the archive file itself, so ensureFileExist creates its parent folders
		// rather than the file.
		File storeFile = new File(mFileSavePath);
		// 保证本地文件夹已经存在
		ensureFileExist(storeFile);
		HashMap<String, Object> header = new HashMap<String, Object>();
		header.put("QiyiAppTag",
		        "Gphone-" + StringUtils.toStr(QyContext.getClientVersion(QyContext.sAppContext), "") + "-"
		                + StringUtils.encoding(QyContext.getIMEI(QyContext.sAppContext)) + "-dlibs");

		// The URL and CRC come from the library item and the retry limit from the config; unzip
		// support is enabled for the downloaded archive.
		FileDownloadObject bean = new FileDownloadObject.Builder().url(mLibObj.downloadUrl).filepath(mFileSavePath)
		        .verify(true, 2, mLibObj.crcValue)
		        .maxRetryTimes(mConfig.getRetryCount())
		        .supportUnzip(true)
		        .bizType(7)
		        .groupName("bigcore").groupPriority(10)
		        .allowedInMobile(!mIsOnlyWifi)
		        .build();

		// onStart and onAbort only log, so an aborted task produces no call on the caller's
		// callback.
		FileDownloadAgent.addFileDownloadTask(QyContext.sAppContext, bean, new FileDownloadCallback() {
			@Override
			public void onStart(FileDownloadObject bean) {
				DebugLog.log(TAG, bean.getFileName() + ">>onStart");
			}

			@Override
			public void onDownloading(FileDownloadObject bean) {
				DebugLog.log(TAG, bean.getFileName() + ">>onDownloading>>" + bean.getDownloadPercent() + "%");
				if (mDownloadCallback != null) {
					// Reports the bytes completed so far, keyed by the agent's download URL.
					mDownloadCallback.onDownloadSizeChange(bean.getDownloadUrl(), bean.getCompleteSize());
				}
			}

			@Override
			public void onComplete(FileDownloadObject bean) {
				DebugLog.log(TAG, bean.getFileName() + ">>onComplete");
				handleDownloadFinish(bean);
			}

			@Override
			public void onError(FileDownloadObject bean) {
				DebugLog.log(TAG, bean.getFileName() + ">>onError");
				if (mDownloadCallback != null) {
					// The agent's own error code is passed through unchanged.
					mDownloadCallback.onDownloadFail(bean.getDownloadUrl(), bean.getDownloadPath(), bean.getErrorCode());
				}
			}

			@Override
			public void onAbort(FileDownloadObject bean) {
				DebugLog.log(TAG, bean.getFileName() + ">>onAbort");
			}
		});
	}

	/**
	 * 1. 下载完成 2. 验证 3. 验证完成
	 */
	private void handleDownloadFinish(@NonNull final FileDownloadObject bean) {

		// Without a verifier, success is reported immediately with the library item's URL and the
		// configured save path, not the bean's values.
		if (mZipVerifier == null) {
			mDownloadCallback.onDownloadSuccess(mLibObj.downloadUrl, mFileSavePath);
			return;
		}
        // Verification runs as a posted job named BigCore_verify rather than inside the agent's
        // completion callback.
        JobManagerUtils.postPriority(new Runnable() {
            @Override
            public void run() {
                // 因为哆啦已经做了一层校验，我们的实际相当于二级校验
                if (mZipVerifier.verify(mFileSavePath, mLibObj, true)) {
                    if (mDownloadCallback != null) {
                        mDownloadCallback.onDownloadSuccess(mLibObj.downloadUrl, mFileSavePath);
                    }
                } else if (mDownloadCallback != null) {
                    // A failed second check reports the bean's URL and path with the fixed message
                    // "Verify failed!" in place of an agent error code.
                    mDownloadCallback.onDownloadFail(bean.getDownloadUrl(), bean.getDownloadPath(),
                            "Verify failed!");
                }
            }
        },1000, "BigCore_verify");
	}

	/**
	 * isDirectory is false both for a file and for a missing path, so for "/a/b/lib.zip" only
	 * "/a/b" is created, while an existing directory just gets mkdirs.
	 */
	static void ensureFileExist(@NonNull File file) {
		if (file != null) {
			if (!file.isDirectory()) {
				File parent = file.getParentFile();
				if (!parent.exists())
					parent.mkdirs();
			} else {
				file.mkdirs();
			}
		}
	}
}
