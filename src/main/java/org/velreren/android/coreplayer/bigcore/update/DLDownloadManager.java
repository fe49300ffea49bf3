/*
 * Downloads the library zip files of the player core through one shared manager. downloadLib
 * starts one UniversalDownloadImpl per item, and all of them share a single DownloadCallback. That
 * callback tracks each URL's status and byte count and reports to the manager. The manager posts
 * messages to a main-looper Handler, so listener callbacks run on the main thread. Once every task
 * has finished, one final result goes to each registered callback, the list is cleared and the
 * downloading flag drops. Progress updates are throttled.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

/**
 * 管理内核下载相关类
 */
public class DLDownloadManager {
    private static final String TAG = "LibsVerManager";

    /**
     * Volatile because it is set by downloadLib and cleared on the main thread when the final
     * result is dispatched.
     */
    private volatile boolean mIsDownloading = false;
    private IDLFileVerifier mFileVerifier = new DefaultLibsVerifier();
    /**
     * Vector synchronizes each add and remove, which may come from different threads. The list is
     * emptied after each final result.
     */
    private Vector<IPlayCoreDownloadCallback> mPlayCoreDownloadCallback = new Vector<>(3);
    private Vector<LibraryItem> mCurrentDownloadingLibs = new Vector<>(8);

    /**
     * Throttling state for progress messages; downloadLib resets it for each batch.
     */
    private volatile long mPreNotifyProgressUpdateTime = 0;  //上次更新进度的时间
    private volatile float mPreProgress = 0; //上次的进度

    private static final int DOWNLOAD_MAX_RETRY_TIMES = 10;       // 最大重试次数

    //消息定义
    private static final int MSG_DOWNLOAD_DONE = 10001;
    private static final int MSG_PART_DOWNLOAD_DONE = 10002;
    private static final int MSG_PART_DOWNLOAD_FAIL = 10003;
    private static final int MSG_DOWNLOAD_REMOVE_CALLBACK = 10004;
    private static final int MSG_DOWNLOAD_PROGRESS_CHANGE = 10005;


    /**
     * current download task status callback
     * 下载状态单个回调, 只用在内部
     */
    public interface IDLDownloadCallback {

        /**
         * @param url  the source url of downloading file
         * @param filePath  the download store path
         */
        void onDownloadSuccess(String url, String filePath);

        /**
         * @param url  the source url of downloading file
         * @param filePath  the download store path
         * @param errorCode  the error code of download
         */
        void onDownloadFail(String url, String filePath, String errorCode);

        /**
         * @param url  the source url of downloading file
         * @param downloadedSize  current has downloaded and saved to file size
         */
        void onDownloadSizeChange(String url, long downloadedSize);
    }

    /**
     * 下载状态全局回调
     */
    public interface IPlayCoreDownloadCallback {

        /**
         * 下载整个内核成功
         */
        void downloadCoreSuccess();

        /**
         * 下载整个内核失败
         */
        void downloadCoreFailure();

        /**
         * 其中部分so库下载结束
         * @param lib
         */
        void onPartCoreDownloadSuccess(LibraryItem lib);

        void onDownloadProgressChange(float percent);
    }
    /**
     * 内部单个下载回调维护单元, 汇总各下载任务的状态
     */
    private static class DownloadCallback implements IDLDownloadCallback {

        /**
         * Per-URL status codes; checkFinalResult returns the same values, plus 0 while any task is
         * pending.
         */
        private static final int DOWNLOAD_ORIGIN = 0;
        private static final int DOWNLOAD_SUCCESS = 1;
        private static final int DOWNLOAD_FAIL = -1;

        private Map<String, Integer> mTaskStatus = new HashMap<>();
        private Map<String, Long> mTaskDownloadedSize = new HashMap<>();
        private Map<String, LibraryItem> mLibObjs = new HashMap<>();
        private IPlayCoreDownloadCallback mTobeRemoveCallback;
        /**
         * Sum of fileSize over the tracked items; it is the denominator of the progress fraction.
         */
        private long mTotalSize;
        private DLDownloadManager mDownloadManager;

        DownloadCallback(@NonNull DLDownloadManager downloadManager, @NonNull List<LibraryItem> libObjs, IPlayCoreDownloadCallback callback) {
            if (!StringUtils.isEmpty(libObjs)) {
                this.mDownloadManager = downloadManager;
                this.mTobeRemoveCallback = callback;

                for (LibraryItem item : libObjs) {
                    // Items with a null or empty URL are not tracked, so they add nothing to the
                    // total and never block the final result.
                    if (item != null && !TextUtils.isEmpty(item.downloadUrl)) {
                        mLibObjs.put(item.downloadUrl, item);
                        mTotalSize += item.fileSize;
                        mTaskStatus.put(item.downloadUrl, DOWNLOAD_ORIGIN);
                        mTaskDownloadedSize.put(item.downloadUrl, 0L);
                    }
                }
            }
        }

        @Override
        public void onDownloadSuccess(String url, String filePath) {
            // Unknown URLs are ignored. The part message is posted before the status changes, so
            // it reaches the handler ahead of any final result.
            if (this.mTaskStatus.containsKey(url)) {

                LibraryItem item = this.mLibObjs.get(url);
                if (item != null) {
                    mDownloadManager.updatePartDownloadStatus(true, item);
                }

                this.mTaskStatus.put(url, DOWNLOAD_SUCCESS);
                // The final success is reported only when no task is pending and none failed.
                if (checkFinalResult() == DOWNLOAD_SUCCESS) {
                    mDownloadManager.updateDownloadResult(true, mTobeRemoveCallback);
                }
            }
        }

        @Override
        public void onDownloadFail(String url, String filePath, String errorCode) {
            if (this.mTaskStatus.containsKey(url)) {

                LibraryItem item = this.mLibObjs.get(url);
                if (item != null) {
                    mDownloadManager.updatePartDownloadStatus(false, item);
                }

                this.mTaskStatus.put(url, DOWNLOAD_FAIL);

                // A failure is reported only after the last pending task ends. With three tasks
                // where the first fails, checkFinalResult returns 0 until the other two finish,
                // and then -1.
                if (checkFinalResult() == DOWNLOAD_FAIL) {
                    mDownloadManager.updateDownloadResult(false, mTobeRemoveCallback);
                }
            }
        }

        @Override
        public void onDownloadSizeChange(String url, long downloadedSize) {
            if (this.mTaskDownloadedSize.containsKey(url)) {
                this.mTaskDownloadedSize.put(url, downloadedSize);

                // Sums the latest byte count of each URL. For example, 1000 of 4000 and 3000 of
                // 6000 give 4000 of 10000, a progress of 0.4.
                long currentTotalDownloadedSize = 0;
                for (long single : this.mTaskDownloadedSize.values()) {
                    currentTotalDownloadedSize += single;
                }

                mDownloadManager.updateDownloadProgressChange(currentTotalDownloadedSize, mTotalSize);
            }
        }

        /**
         * Breaks at the first pending task, so a failure is only counted once all tasks have
         * finished.
         */
        private int checkFinalResult() {
            int finalResult = 0;
            boolean hasFinishAllTasks = true;
            boolean hasFailureTask = false;


            for (int status : this.mTaskStatus.values()) {
                if (status == DOWNLOAD_ORIGIN) {
                    hasFinishAllTasks = false;
                    break;
                } else if (status == DOWNLOAD_FAIL) {
                    hasFailureTask = true;
                }
            }

            if (!hasFinishAllTasks) {
                finalResult = 0;
            } else {
                if (hasFailureTask) {
                    finalResult = -1;
                } else {
                    finalResult = 1;
                }
            }

            return finalResult;
        }
    }

    private DLDownloadManager() {

    }

    /**
     * The JVM initializes this holder on the first getInstance call, which makes creation lazy and
     * thread-safe.
     */
    private static class Holder {
        private static final DLDownloadManager sDLController = new DLDownloadManager();
    }

    public static DLDownloadManager getInstance() {
        return Holder.sDLController;
    }

    public  interface IDownloadConfig {
        int getRetryCount();
    }

    /**
     * download all so of librarys
     */
    public void downloadLib(@NonNull Context context, List<LibraryItem> needDownloadLibSoList, boolean isOnlyWifiAllow, IPlayCoreDownloadCallback callback) {

        // A null or empty list does nothing: the callback is not registered and no result is ever
        // delivered.
        if (!StringUtils.isEmpty(needDownloadLibSoList)) {
            if (callback != null) {
                mPlayCoreDownloadCallback.add(callback);
            }

            // Marks the batch as running and resets throttling, so the first progress update of a
            // new batch is always sent.
            mIsDownloading = true;
            mPreNotifyProgressUpdateTime = 0;
            mPreProgress = 0;

            DownloadCallback dwnCbk = new DownloadCallback(this, needDownloadLibSoList, callback);
            for (LibraryItem item : needDownloadLibSoList) {
                String storePath = LibraryPersistenceOperator.getZipFileSavePath(context, item);

                DebugLog.w(TAG, "UniversalDownloadImpl download: " + item.generateUniqueKey());
                UniversalDownloadImpl download = new UniversalDownloadImpl(context, storePath,
                        item, isOnlyWifiAllow, this.mFileVerifier, new IDownloadConfig() {
                    @Override
                    public int getRetryCount() {
                        return DOWNLOAD_MAX_RETRY_TIMES;
                    }
                }, dwnCbk);
                download.downloadLib();
            }
            // The items are recorded after all downloads have started; the handler removes each
            // one as its part message arrives.
            mCurrentDownloadingLibs.addAll(needDownloadLibSoList);
        }
    }

    /**
     * 获取当前是否正在下载
     *
     * @return 是否正在下载 布尔值
     */
    public boolean isDownloading() {
        return mIsDownloading;
    }


    private void updateDownloadProgressChange(long currentTotalDownloadedSize, long mTotalSize) {

        // The fraction of total bytes downloaded, for example 2500 / 10000 = 0.25.
        float progress = (float) currentTotalDownloadedSize / mTotalSize;
        DebugLog.v(TAG, "updateDownloadProgressChange origin: " + progress);

        // 进度差大于0.5%，或距上次通知超过300ms，或已下载完成时通知
        if (progress - mPreProgress > 0.005f || (System.currentTimeMillis() - mPreNotifyProgressUpdateTime) > 300 || progress >= 1.0f) {
            DebugLog.v(TAG, "updateDownloadProgressChange: " + progress);
            mMainHandler.removeMessages(MSG_DOWNLOAD_PROGRESS_CHANGE);
            Message callCallback = mMainHandler.obtainMessage(MSG_DOWNLOAD_PROGRESS_CHANGE);
            callCallback.obj = progress;
            mPreProgress = progress;
            mPreNotifyProgressUpdateTime = System.currentTimeMillis();
            mMainHandler.sendMessage(callCallback);
        }
    }

    /**
     * Runs on the download thread and hands the item to the main thread.
     */
    private void updatePartDownloadStatus(boolean status, @NonNull LibraryItem item) {

        Message callCallback;
        if (status) {
            callCallback = mMainHandler.obtainMessage(MSG_PART_DOWNLOAD_DONE);
        }else {
            callCallback = mMainHandler.obtainMessage(MSG_PART_DOWNLOAD_FAIL);
        }

        callCallback.obj = item;
        mMainHandler.sendMessage(callCallback);
    }

    /**
     * The result message is queued before the removal message, so the Handler delivers the result
     * to the callback first.
     */
    private void updateDownloadResult(boolean isSuccess, IPlayCoreDownloadCallback callback) {
        Message callCallback = mMainHandler.obtainMessage(MSG_DOWNLOAD_DONE);
        callCallback.obj = isSuccess;
        mMainHandler.sendMessage(callCallback);

        if (callback != null) {
            Message removeCallback = mMainHandler.obtainMessage(MSG_DOWNLOAD_REMOVE_CALLBACK);
            removeCallback.obj = callback;
            mMainHandler.sendMessage(removeCallback);
        }
    }


    /**
     * Bound to the main looper, so every IPlayCoreDownloadCallback method runs on the main thread.
     * It is created together with the singleton.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_DOWNLOAD_DONE: {
                    DebugLog.i(TAG, "MSG_DOWNLOAD_DONE");
                    boolean result = (boolean) msg.obj;
                    callCallbackForFinalResult(result);
                }
                break;
                case MSG_PART_DOWNLOAD_DONE: {
                    DebugLog.i(TAG, "MSG_PART_DOWNLOAD_DONE");
                    LibraryItem lib = (LibraryItem) msg.obj;
                    callCallbackForPartDownloadStatus(true, lib);
                }
                break;
                case MSG_PART_DOWNLOAD_FAIL: {
                    DebugLog.i(TAG, "MSG_PART_DOWNLOAD_FAIL");
                    LibraryItem libF = (LibraryItem) msg.obj;
                    callCallbackForPartDownloadStatus(false, libF);
                }
                break;
                case MSG_DOWNLOAD_REMOVE_CALLBACK: {
                    DebugLog.i(TAG, "MSG_DOWNLOAD_REMOVE_CALLBACK");
                    mPlayCoreDownloadCallback.remove(msg.obj);
                }
                break;
                case MSG_DOWNLOAD_PROGRESS_CHANGE: {

                    float progress = (float) msg.obj;
                    DebugLog.i(TAG, "MSG_DOWNLOAD_PROGRESS_CHANGE " + progress);
                    callCallbackForProgressChange(progress);
                }
                break;
            }
        }
    };

    /**
     * Notifies every registered callback once, then clears the list and the flag; a caller must
     * register again for the next batch.
     */
    private void callCallbackForFinalResult(boolean result) {
        DebugLog.v("qiyippsplay", "finish downloadlibs: " + result);

        for (IPlayCoreDownloadCallback callback : mPlayCoreDownloadCallback) {

            if (result) {
                callback.downloadCoreSuccess();
            } else {
                callback.downloadCoreFailure();
            }
        }
        mPlayCoreDownloadCallback.clear();
        mIsDownloading = false;
    }

    private void callCallbackForPartDownloadStatus(boolean status, @NonNull LibraryItem item) {
        // The item is removed from the in-progress list by equals.
        mCurrentDownloadingLibs.remove(item);
        for (IPlayCoreDownloadCallback callback : mPlayCoreDownloadCallback) {
            if(item != null){
                callback.onPartCoreDownloadSuccess(item);
            }
        }
    }

    private void callCallbackForProgressChange(float progress) {
        for (IPlayCoreDownloadCallback callback : mPlayCoreDownloadCallback) {
            callback.onDownloadProgressChange(progress);
        }
    }


    /**
     * Vector allows duplicates, so a callback added twice is notified twice.
     */
    public void addPlayerCoreDownloadCallback(@NonNull IPlayCoreDownloadCallback callback) {
        mPlayCoreDownloadCallback.add(callback);
    }

    /**
     * Returns whether the callback was registered.
     */
    public boolean removePlayerCoreDownloadCallback(@NonNull IPlayCoreDownloadCallback callback) {
        return mPlayCoreDownloadCallback.remove(callback);
    }

}
