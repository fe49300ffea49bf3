/*
 * Starts file downloads through DownloadModuleHelper and passes each finished download to a
 * callback registered for it. A single eagerly created instance keeps a map from url to callback,
 * and downloadFile adds the entry before handing the task over. onComplete, onError and onAbort
 * each remove the entry, but only onComplete passes the finished object to the callback. Files are
 * saved in a private directory named feed under the player's global context.
 */
package org.teldetix.video.utils;

import android.content.Context;

import com.iqiyi.video.download.filedownload.FileDownloadCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * 下载控制类
 */
public class ZipDownloadController {
    private static final String TAG = "ZipDownloadController";
    private static final ZipDownloadController mController = new ZipDownloadController();
    /**
     * Keyed by url, so starting a second download of the same url before the first ends replaces
     * the first callback. Entries are removed by fileDownloadObject.getId(), so a callback is
     * found only when that id equals the url it was stored under.
     */
    private final Map<String, IDownloadStatusCallback> mCallbackList = new HashMap<>();

    private ZipDownloadController() {}

    public static ZipDownloadController get() {
        return mController;
    }

    public void downloadFile(final String url, final String filename, final IDownloadStatusCallback callback) {
        DebugLog.i(TAG, "filename = ", filename, ">>", url);
        mCallbackList.put(url, callback);

        // The target path is the feed directory plus filename; getCachePath ends with a separator,
        // so the two join directly.
        FileDownloadObject bean = new FileDownloadObject(url, filename, getCachePath() + filename);
        FileDownloadObject.DownloadConfig downloadConfig = new FileDownloadObject.DownloadConfig();
        downloadConfig.allowedInMobile = true;
        downloadConfig.type = 6;
        bean.mDownloadConfig = downloadConfig;

        DownloadModuleHelper.addFileDownloadTask(bean, new FileDownloadCallback() {

            @Override
            public void onStart(FileDownloadObject fileDownloadObject) {
                DebugLog.i(TAG, fileDownloadObject.getFileName(), ">>onStart");
            }

            @Override
            public void onDownloading(FileDownloadObject fileDownloadObject) {
                DebugLog.i(TAG, fileDownloadObject.getFileName(), ">>进度:", fileDownloadObject.getDownloadPercent(), "%", "  速度：", StringUtils.byte2XB(fileDownloadObject.speed), "/s");
            }

            @Override
            public void onComplete(FileDownloadObject fileDownloadObject) {
                DebugLog.i(TAG, fileDownloadObject.getFileName(), ">>onComplete");
                // Removing before invoking means a callback runs at most once per registration.
                IDownloadStatusCallback downloadStatusCallback = mCallbackList.remove(fileDownloadObject.getId());
                if (downloadStatusCallback != null) {
                    downloadStatusCallback.onDownloadCompleted(fileDownloadObject);
                }
            }

            @Override
            public void onError(FileDownloadObject fileDownloadObject) {
                // Error and abort are only logged. The registered callback is not invoked and
                // is removed from mCallbackList.
                DebugLog.i(TAG, fileDownloadObject.getFileName(), ">>onError");
                mCallbackList.remove(fileDownloadObject.getId());
            }

            @Override
            public void onAbort(FileDownloadObject fileDownloadObject) {
                DebugLog.i(TAG, fileDownloadObject.getFileName(), ">>onAbort");
                mCallbackList.remove(fileDownloadObject.getId());
            }
        });
    }

    /**
     * getDir creates the directory if it does not exist; PlayerGlobalStatus.playerGlobalContext
     * must be set before any download starts, or this throws a NullPointerException.
     */
    private String getCachePath() {
        return (PlayerGlobalStatus.playerGlobalContext.getDir("feed", Context.MODE_PRIVATE)).getAbsolutePath() + File.separator;
    }

    public interface IDownloadStatusCallback {

        void onDownloadCompleted(FileDownloadObject fileDownloadObject);
    }
}
