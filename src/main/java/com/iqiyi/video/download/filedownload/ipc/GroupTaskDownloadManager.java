/*
 * Turns the per-file download events of a task list into group-level callbacks.
 * registerGroupCallback builds one GroupInnerTaskCallback for the whole list and registers a
 * forwarding FileDownloadCallback for each task id with MessageCenter, so every task's events
 * reach that one shared object. The inner callback keeps a status and a completed byte count per
 * task id and sums them into one FileDownloadGroupBean. It reports onPending, onDownloading,
 * onComplete or onError to the external IGroupTaskCallback. When the first task asks for group
 * progress, a pool thread fetches each file's real size over HTTP. Progress reports are held back
 * until then, and the final report blocks on a monitor until that fetch signals.
 */
package com.iqiyi.video.download.filedownload.ipc;

import com.iqiyi.video.download.filedownload.bean.FileDownloadGroupBean;
import com.iqiyi.video.download.filedownload.callback.FileDownloadCallback;
import com.iqiyi.video.download.filedownload.callback.IGroupInnerTaskCallback;
import com.iqiyi.video.download.filedownload.callback.IGroupTaskCallback;
import com.iqiyi.video.download.filedownload.http.FileDownloadProxy;
import com.iqiyi.video.download.filedownload.pool.DownloadThreadPool;
import com.iqiyi.video.download.filedownload.utils.DlLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.constant.ApplicationContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * 一组多文件下载管理类
 * 支持外部注册一组下载任务的回调，由本类统计这组任务的整体进度信息。
 */
public class GroupTaskDownloadManager {

    private static final String TAG = "GroupTaskDownloadManager";

    /**
     * The first task's group-progress flag decides for the whole list whether real file sizes are
     * fetched; a null or empty list leaves it false.
     */
    public static void registerGroupCallback(List<FileDownloadObject> taskList, IGroupTaskCallback callback) {
        boolean isGroupProgress = false;
        if (taskList != null && taskList.size() > 0) {
            isGroupProgress = taskList.get(0).isGroupProgress();
        }
        // The inner callback is built even for a null or empty list, but dispatchCallback then
        // registers nothing, so it never receives events.
        dispatchCallback(taskList, new GroupInnerTaskCallback(taskList, callback, isGroupProgress));
    }

    private static void dispatchCallback(List<FileDownloadObject> taskList, IGroupInnerTaskCallback innerCallback) {
        if (taskList == null || taskList.isEmpty()) {
            return;
        }

        // Each task id gets its own anonymous forwarder, but all of them share one innerCallback,
        // so group state is updated from the events of every task in the list.
        for (FileDownloadObject taskItem : taskList) {
            MessageCenter.registerDownloadFileCallback(taskItem.getId(), new FileDownloadCallback() {

                @Override
                public void onStart(FileDownloadObject downloadObject) {
                    if (innerCallback != null) {
                        innerCallback.onStart(downloadObject);
                    }
                }

                @Override
                public void onDownloading(FileDownloadObject downloadObject) {
                    if (innerCallback != null) {
                        innerCallback.onDownloading(downloadObject);
                    }
                }

                @Override
                public void onComplete(FileDownloadObject downloadObject) {
                    if (innerCallback != null) {
                        innerCallback.onComplete(downloadObject);
                    }
                }

                @Override
                public void onError(FileDownloadObject downloadObject) {
                    if (innerCallback != null) {
                        innerCallback.onError(downloadObject);
                    }
                }

                @Override
                public void onAbort(FileDownloadObject downloadObject) {
                    if (innerCallback != null) {
                        innerCallback.onAbort(downloadObject);
                    }
                }
            });
        }
    }

    private static class GroupInnerTaskCallback implements IGroupInnerTaskCallback {

        /**
         * States of the total-size fetch; every wait loop and progress check only tests INIT
         * against any other value.
         */
        private static final int TOTAL_SIZE_STATUS_INIT = -1;
        private static final int TOTAL_SIZE_STATUS_ERROR = 0;
        private static final int TOTAL_SIZE_STATUS_SUCCESS = 1;

        /**
         * Per-task states stored in mStatusMap and read by checkFinalResult.
         */
        private static final int DOWNLOAD_INIT = 0;
        private static final int DOWNLOAD_SUCCESS = 1;
        private static final int DOWNLOAD_FAILED = -1;

        private List<FileDownloadObject> mTaskList;
        private IGroupTaskCallback mGroupCallback;
        /**
         * Copied from the first task's group-progress flag; when true, progress and final reports
         * depend on mTotalSizeStatus leaving INIT.
         */
        private boolean mRequestGroupTotalSize;

        /**
         * volatile so that callback threads see the value written by the pool thread; it is also
         * the condition of the wait loops.
         */
        private volatile int mTotalSizeStatus = TOTAL_SIZE_STATUS_INIT;//是否已完成总大小计算
        /**
         * Starts as the sum of the non-negative task sizes and is replaced by the fetched sizes in
         * requestGroupTaskTotalSize.
         */
        private volatile long mTotalSize;//总大小统计，包含未下载部分
        private FileDownloadGroupBean mFileDownloadGroupBean = new FileDownloadGroupBean();

        /**
         * Seeded with DOWNLOAD_INIT for every task id, so checkFinalResult counts a task as
         * unfinished even before any of its events arrive.
         */
        private HashMap<String, Integer> mStatusMap = new HashMap<>();        //内部维护下载状态，key：downloadid
        /**
         * Holds the last non-negative complete size of each task; the group's complete size is the
         * sum of these values.
         */
        private HashMap<String, Long> mSizeMap = new HashMap<>();               //key：downloadid
        /**
         * Monitor on which onComplete and onError wait and on which the size fetch calls
         * notifyAll.
         */
        private volatile Object object;

        public GroupInnerTaskCallback(List<FileDownloadObject> taskList,
                                      IGroupTaskCallback callback, boolean isNeedTotalSize) {
            mTaskList = taskList;
            mGroupCallback = callback;
            mRequestGroupTotalSize = isNeedTotalSize;
            object = new Object();
            if (taskList != null && taskList.size() > 0) {
                for (FileDownloadObject taskItem : taskList) {
                    // Negative sizes are skipped: tasks with totalSize 100, -1 and 50 give a
                    // starting total of 150.
                    if (taskItem.totalSize >= 0) {
                        mTotalSize += taskItem.totalSize;
                    }
                    mStatusMap.put(taskItem.getId(), DOWNLOAD_INIT);
                    mSizeMap.put(taskItem.getId(), 0L);
                }

                mFileDownloadGroupBean.setCompleteSize(0);
                mFileDownloadGroupBean.setTotalSize(mTotalSize);//先用task的大小之和
                mFileDownloadGroupBean.setGroupName(taskList.get(0).getGroupName());
                mFileDownloadGroupBean.setTotalTasks(taskList.size());
                mFileDownloadGroupBean.setTaskList(mTaskList);
                // The fetch starts only after the maps and bean are filled, because the pool
                // thread reads mTaskList and writes mTotalSize.
                if (isNeedTotalSize) {
                    requestGroupTaskTotalSize();
                }
            }
        }

        @Override
        public void onStart(FileDownloadObject downloadObject) {
            // Starting and aborting a task both report onPending, with the event's object as the
            // current download.
            mFileDownloadGroupBean.setCurDownloadObject(downloadObject);
            if (mGroupCallback != null) {
                mGroupCallback.onPending(mFileDownloadGroupBean);
            }
            DlLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " onStart");
        }

        @Override
        public void onDownloading(FileDownloadObject downloadObject) {
            handleDownloadSizeChanged(downloadObject);
        }

        @Override
        public void onComplete(FileDownloadObject downloadObject) {
            DlLog.log(TAG, downloadObject.getFileName() + " onComplete");
            // The status is set before counting, so the count includes this task; a repeated
            // complete for the same id overwrites its entry and is not counted twice.
            mStatusMap.put(downloadObject.getId(), DOWNLOAD_SUCCESS);

            int successTasksCount = 0;
            for (Map.Entry<String, Integer> item : mStatusMap.entrySet()) {
                if (item.getValue() == DOWNLOAD_SUCCESS) {
                    successTasksCount++;
                }
            }
            mFileDownloadGroupBean.setCompleteTasks(successTasksCount);

            // Runs after setCompleteTasks, so the progress report already carries the new task
            // count.
            handleDownloadSizeChanged(downloadObject);

            // Only the event that leaves every task in DOWNLOAD_SUCCESS reports group completion;
            // earlier completes only update counts and progress.
            if (checkFinalResult() == DOWNLOAD_SUCCESS) {
                if (mRequestGroupTotalSize) {
                    if (mTotalSizeStatus != TOTAL_SIZE_STATUS_INIT) {
                        mFileDownloadGroupBean.setTotalSize(mTotalSize);
                        if (mGroupCallback != null) {
                            mGroupCallback.onComplete(mFileDownloadGroupBean);
                            DlLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " onComplete");
                        }
                    } else {
                        // The size fetch is still running, so this callback thread blocks until
                        // the pool task changes the status and calls notifyAll; the loop checks
                        // the status again after each wakeup.
                        synchronized (object) {
                            try {
                                DebugLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " wait for totalsize onComplete");
                                while (mTotalSizeStatus == TOTAL_SIZE_STATUS_INIT) {
                                    object.wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mFileDownloadGroupBean.setTotalSize(mTotalSize);
                            if (mGroupCallback != null) {
                                mGroupCallback.onComplete(mFileDownloadGroupBean);
                                DlLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " onComplete");
                            }
                        }
                    }
                } else {
                    if (mGroupCallback != null) {
                        mGroupCallback.onComplete(mFileDownloadGroupBean);
                        DlLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " onComplete");
                    }
                }
            }
        }

        @Override
        public void onError(FileDownloadObject downloadObject) {
            DlLog.log(TAG, downloadObject.getFileName() + " onError:" + downloadObject.getErrorCode());
            // A failure overwrites the task's earlier status, even DOWNLOAD_SUCCESS.
            mStatusMap.put(downloadObject.getId(), DOWNLOAD_FAILED);
            mFileDownloadGroupBean.setCurDownloadObject(downloadObject);

            // Once any task is DOWNLOAD_FAILED, checkFinalResult returns DOWNLOAD_FAILED, so every
            // error event from then on reports onError to the group callback.
            if (checkFinalResult() == DOWNLOAD_FAILED) {
                if (mRequestGroupTotalSize) {
                    if (mTotalSizeStatus != TOTAL_SIZE_STATUS_INIT) {
                        mFileDownloadGroupBean.setTotalSize(mTotalSize);
                        if (mGroupCallback != null) {
                            mGroupCallback.onError(mFileDownloadGroupBean);
                            DlLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " onError:" + mFileDownloadGroupBean.getErrorCode());
                        }
                    } else {
                        // Same blocking wait as in onComplete, so the error report carries the
                        // fetched total.
                        synchronized (object) {
                            try {
                                DebugLog.log(TAG, mFileDownloadGroupBean.getGroupName() + "wait for totalsize onError");
                                while (mTotalSizeStatus == TOTAL_SIZE_STATUS_INIT) {
                                    object.wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mFileDownloadGroupBean.setTotalSize(mTotalSize);
                            if (mGroupCallback != null) {
                                mGroupCallback.onError(mFileDownloadGroupBean);
                                DlLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " onError:" + mFileDownloadGroupBean.getErrorCode());
                            }
                        }
                    }
                } else {
                    if (mGroupCallback != null) {
                        mGroupCallback.onError(mFileDownloadGroupBean);
                        DlLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " onError:" + mFileDownloadGroupBean.getErrorCode());
                    }
                }
            }
        }

        @Override
        public void onAbort(FileDownloadObject downloadObject) {
            // An abort does not change mStatusMap, so the task keeps its earlier status for
            // checkFinalResult.
            mFileDownloadGroupBean.setCurDownloadObject(downloadObject);
            if (mGroupCallback != null) {
                mGroupCallback.onPending(mFileDownloadGroupBean);
            }
            DlLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " onAbort");
        }

        //每一个task的完成和进度变化都会通知
        private void handleDownloadSizeChanged(FileDownloadObject downloadObject) {
            // A negative complete size leaves the task's last stored value unchanged.
            if (downloadObject.getCompleteSize() >= 0) {
                mSizeMap.put(downloadObject.getId(), downloadObject.getCompleteSize());
            }
            DlLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " " + downloadObject.getFileName() + " " + downloadObject.getDownloadPercent() + "%");
            if (mGroupCallback != null) {
                long downloadTotalSize = 0;
                // Example: stored sizes 30 and 70 give a group complete size of 100; finished
                // tasks keep their last size in the map and still count.
                for (Map.Entry<String, Long> item : mSizeMap.entrySet()) {
                    downloadTotalSize += item.getValue();
                }

                // The progress logged here is the bean's value from before setCompleteSize below.
                DlLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " groupProgress:" + mFileDownloadGroupBean.getGroupProgress() + "% completeSize = " + downloadTotalSize);

                mFileDownloadGroupBean.setCurDownloadObject(downloadObject);
                mFileDownloadGroupBean.setCompleteSize(downloadTotalSize);
                // While the size fetch runs, the complete size is stored but no progress is sent,
                // so the group never reports progress against the provisional total.
                if (mRequestGroupTotalSize) {
                    if (mTotalSizeStatus != TOTAL_SIZE_STATUS_INIT) {
                        mFileDownloadGroupBean.setTotalSize(mTotalSize);
                        mGroupCallback.onDownloading(mFileDownloadGroupBean);
                    } else {
                        DebugLog.log(TAG, mFileDownloadGroupBean.getGroupName() + " wait for totalsize onDownloading");
                    }
                } else {
                    mGroupCallback.onDownloading(mFileDownloadGroupBean);
                }
            }
        }

        //检查结果：有失败即返回失败，否则有未完成即返回未完成，全部成功返回成功
        private int checkFinalResult() {
            // Example: statuses SUCCESS and INIT give DOWNLOAD_INIT; SUCCESS, INIT and FAILED give
            // DOWNLOAD_FAILED; only SUCCESS entries, or an empty map, give DOWNLOAD_SUCCESS.
            boolean isSuccess = true;
            boolean isError = false;

            // HashMap order is unspecified. When both a failed and an unfinished entry exist,
            // the failed entry decides, whatever the order.
            for (Map.Entry<String, Integer> item : mStatusMap.entrySet()) {
                if (item.getValue() == DOWNLOAD_SUCCESS) {
                    continue;
                } else if (item.getValue() == DOWNLOAD_INIT) {
                    isSuccess = false;
                    isError = false;
                    continue;
                } else if (item.getValue() == DOWNLOAD_FAILED) {
                    isError = true;
                    break;
                }
            }

            if (isError) {
                return DOWNLOAD_FAILED;
            }
            if (isSuccess) {
                return DOWNLOAD_SUCCESS;
            }
            return DOWNLOAD_INIT;
        }

        /**
         * Runs on DownloadThreadPool.DOWNLOAD_POOL, so the blocking HTTP size queries stay off the
         * callback threads.
         */
        private void requestGroupTaskTotalSize() {

            DownloadThreadPool.DOWNLOAD_POOL.submit(new Runnable() {
                @Override
                public void run() {
                    boolean isGroupProgress=false;
                    String mTaskName="";
                    if (mTaskList != null && mTaskList.size() > 0) {
                        // Reads the first task's flag again, the same value the constructor stored
                        // in mRequestGroupTotalSize.
                        isGroupProgress = mTaskList.get(0).isGroupProgress();
                        mTaskName = mTaskList.get(0).getGroupName();
                    }

                    if (isGroupProgress) {
                        // The reset happens on the pool thread; no progress is sent while the sum
                        // is rebuilt, because the status is still INIT until the loop ends.
                        mTotalSize = 0;
                        for (FileDownloadObject taskItem : mTaskList) {
                            // A new FileDownloadProxy is made for each task and queried with its
                            // download URL, one task after another.
                            long taskFileSize = new FileDownloadProxy<>(ApplicationContext.app).getFileSize(taskItem.getDownloadUrl());
                            if (taskFileSize > 0) {
                                // Adds to mTotalSize, which was reset before the loop so the
                                // fetched sizes replace the constructor's sum.
                                mTotalSize += taskFileSize;
                            } else {
                                mTotalSizeStatus = TOTAL_SIZE_STATUS_ERROR;
                            }
                            DlLog.log(TAG, taskItem.getFileName() + " filesize:" + taskFileSize + " KB");
                        }
                        mTotalSizeStatus = TOTAL_SIZE_STATUS_SUCCESS;
                        DebugLog.log(TAG, mTaskName + " mTotalSizeStatus:" + mTotalSizeStatus);
                        DebugLog.log(TAG, mTaskName + " mTotalSize:" + mTotalSize);
                        // The status is set before notifying under the monitor, so a waiter in
                        // onComplete or onError wakes, reads the new status and leaves its loop.
                        synchronized (object) {
                            object.notifyAll();
                        }
                    }
                }
            });
        }
    }
}
