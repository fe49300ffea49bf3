/*
 * Runs one file download through an external downloader task that is driven by a polling runnable.
 * onStart builds the inner task from the FileDownloadObject bean, tunes it to the current network,
 * and submits an HCDNFileDownloaderRunnable to the shared download pool. The runnable registers
 * itself as the task's callback and starts the task in onPreExecute. It then polls size and speed
 * in onRepeatExecute, reporting progress to the host until a callback or the size check sets the
 * success or error flag. Pause and abort cancel the runnable and its Future and clear both, so the
 * next onStart builds a fresh task; the post-execute, cancel and pre-execute error paths stop and
 * destroy the inner task.
 */
package com.iqiyi.video.download.filedownload.cube;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.engine.task.XBaseTaskExecutor;
import com.iqiyi.video.download.engine.task.runnable.XInfiniteRetryRunnable;
import com.iqiyi.video.download.filedownload.DownloadCoreManager;
import com.iqiyi.video.download.filedownload.pool.DownloadThreadPool;
import com.iqiyi.video.download.filedownload.utils.DlLog;
import com.iqiyi.video.download.filedownload.utils.FileDownloadHelper;
import com.iqiyi.video.download.recom.db.task.RecomDBController;
import com.velreren.baselib.net.NetWorkTypeUtils;
import com.velreren.baselib.net.NetworkStatus;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.HCDNDownloaderTask;
import com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack;

import java.io.File;
import java.util.concurrent.Future;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class CubeDownloadTask extends XBaseTaskExecutor<FileDownloadObject> {
    /**
     * Network modes taken by setNetModel; only NET_WIFI and NET_MOBILE change any parameter, while
     * NET_OFF falls to the default branch and only logs.
     */
    public static final int NET_MOBILE = 2;
    public static final int NET_OFF = 0;
    public static final int NET_WIFI = 1;
    /**
     * CDN参数键值对key
     *
     * @see CubeDownloadTask#setNetModel(int)
     */
    public static final String CUBE_KEY_CDN_PARAM = "cdn_param";
    /**
     * 是否打开p2p开关参数key
     */
    public static final String CUBE_KEY_OPEN_P2P = "p2p";
    public static final String CUBE_KEY_OPEN_CND = "";
    /**
     * wifi参数键值对key
     *
     * @see CubeDownloadTask#setNetModel(int)
     */
    public static final String CUBE_KEY_WIFI_NAME = "wifi_name";

    private static final String FALLBACK_DIR_NAME = "files";
    private static final String TAG = "CubeDownloadTask";
    /**
     * Shared by every task: the last non-empty error info read from the creator in
     * onPreExecuteError, guarded by the synchronized accessors below.
     */
    private static volatile String cubeErrorInfo;
    private Context mContext;
    /**
     * Log prefix taken from the file name at construction; it keeps that value even if createTask
     * later fills in an empty file name.
     */
    private String mTaskTag;
    /**
     * These fields are set in onStart and cleared by pause, abort and the end callbacks; a null
     * mRunnable is what lets onStart build a new download.
     */
    public volatile HCDNDownloaderTask mInnerTask;
    public volatile HCDNFileDownloaderRunnable mRunnable;
    public volatile Future mFuture;
    public RecomDBController mDbController;

    public static synchronized String getCubeErrorInfo() {
        return cubeErrorInfo;
    }

    public static synchronized void setCubeErrorInfo(String errorInfo) {
        cubeErrorInfo = errorInfo;
    }

    public CubeDownloadTask(Context context, FileDownloadObject bean, RecomDBController dbController) {
        // Starts the executor in whatever status the bean already carries.
        this(context, bean, bean.getStatus(), dbController);
    }

    public CubeDownloadTask(Context context, FileDownloadObject bean, int status, RecomDBController controller) {
        super(bean, status);
        this.mContext = context;
        mDbController = controller;
        mTaskTag = bean.getFileName();
    }

    /**
     * 构建Cube任务
     */
    protected static HCDNDownloaderTask createTask(Context context, FileDownloadObject bean) {
        HCDNDownloaderTask task;
        // With no creator this returns null; the runnable then fails in onPreExecute with code
        // 8007 instead of 8004.
        HCDNDownloaderCreator creator = DownloadCoreManager.getInstance(context).getHCDNDownloadCreator();
        if (creator == null) {
            DebugLog.log(TAG, "创建时传入的HCDNDownloaderCreator为null");
            return null;
        }
        String fileUrl = bean.getDownloadUrl();
        String fid = bean.cubeFid();

        if (TextUtils.isEmpty(fid)) {
            fid = getFileNameFromUrl(fileUrl);
        }
        DebugLog.log(TAG, "fid:", fid);
        // 文件名为空时从url中取，取不到则用fid
        if (TextUtils.isEmpty(bean.getFileName())) {
            String urlFileName = getFileNameFromUrl(fileUrl);
            // Mutates the bean, so the chosen name is also what the runnable later checks for on
            // disk.
            bean.setFileName(TextUtils.isEmpty(urlFileName) ? fid : urlFileName);
        }
        // The downloader writes to saveDir joined with the file name, the same file the runnable's
        // isQsv points at.
        String filePath = new File(bean.getSaveDir(), bean.getFileName()).getAbsolutePath();
        String uuid = CubeModel.getCubeUUID(context);
        String qypId = fid + "_" + PlatformUtil.getPingbackPlatform(QyContext.getAppContext());

        DebugLog.log(TAG, "创建非QSV离线任务");
        DebugLog.d(TAG, "\nfid = ", fid, "\nfilePath = ", filePath, "\nuserUuid = ", uuid, "\nqypid = ", qypId);
        // The expected file size is passed as a decimal string.
        task = creator.CreateTaskByUrl(fileUrl, String.valueOf(bean.getFileSize()), filePath, uuid, qypId, fid);
        if (task == null) {
            DebugLog.log(TAG, "task为空！！");
        } else {
            DebugLog.log(TAG, "taskid= ", task.jtaskptr, " hashcode =", task.hashCode());
        }
        return task;
    }

    private static String getFileNameFromUrl(String url) {
        String result = "";
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        int slashIndex = url.lastIndexOf('/');
        if (slashIndex > 0 && slashIndex != url.length() - 1) {
            result = url.substring(slashIndex + 1);
        }
        return result;
    }

    @Override
    protected boolean onStart() {
        // Returns false without doing anything while a runnable already exists, so repeated starts
        // do not submit a second download.
        DebugLog.log(TAG, mTaskTag, " -- onStart>>HCDN version = ", CubeModel.getCubeVersion());
        checkFilePath();
        if (mRunnable == null) {
            // 1. create task
            mInnerTask = null;
            // createTask may return null; the runnable is still submitted and reports the failure
            // from onPreExecute.
            mInnerTask = createTask(mContext, getBean());
            // 2. set net model
            NetworkStatus netStatus = NetWorkTypeUtils.getNetworkStatus(mContext);
            // When the network is OFF, neither branch runs and no network parameters are set.
            if (netStatus == NetworkStatus.WIFI) {
                setNetModel(CubeDownloadTask.NET_WIFI);
            } else if (netStatus != NetworkStatus.OFF) {
                setNetModel(CubeDownloadTask.NET_MOBILE);
            }
            // 3. start runnable
            mRunnable = new HCDNFileDownloaderRunnable(mContext, this, mDbController);
            // Registering the runnable as the task callback happens here, before submission, so
            // callbacks triggered by Start in onPreExecute reach it.
            mRunnable.setInnerTask(mInnerTask);
            // The Future is kept so pause and abort can interrupt the pool thread.
            mFuture = DownloadThreadPool.DOWNLOAD_POOL.submit(mRunnable);
            return true;
        }
        return false;
    }


    private void checkFilePath(){
    }

    /**
     * Returns false when nothing is running; otherwise it cancels the runnable, then interrupts
     * the Future, and returns true whether or not a SecurityException is caught.
     */
    @Override
    protected boolean onPause() {
        DebugLog.log(TAG, mTaskTag, " -- onPause>>");
        if (mRunnable == null) {
            return false;
        }
        try {
            mRunnable.cancel();
            mRunnable = null;
            if (mFuture != null) {
                mFuture.cancel(true);
                mFuture = null;
            }
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same teardown as pause but through stop(), which only calls cancel(); the inner task is
     * destroyed by the runnable's onCancelled.
     */
    @Override
    protected boolean onAbort() {
        DebugLog.log(TAG, mTaskTag, " -- onAbort>>");
        if (mRunnable == null) {
            return false;
        }
        mRunnable.stop();
        mRunnable = null;
        if (mFuture != null) {
            mFuture.cancel(true);
            mFuture = null;
        }
        return true;
    }

    /**
     * Only the runnable is cleared here; mFuture keeps its value.
     */
    @Override
    protected boolean onEndSuccess() {
        DebugLog.log(TAG, mTaskTag, " onEndSuccess");
        mRunnable = null;
        return true;
    }

    /**
     * The error code is stored on the bean before the runnable reference is dropped.
     */
    @Override
    protected boolean onEndError(String errorCode, boolean isPausedByUser) {
        DebugLog.log(TAG, mTaskTag, " -- onEndError>>");
        getBean().setErrorCode(errorCode);
        mRunnable = null;
        return true;
    }

    @Override
    public long getCompleteSize() {
        return getBean().getCompleteSize();
    }

    /**
     * 为当前任务设置网络模式
     *
     * @param netModel 要设置的网络模式
     */
    public void setNetModel(int netModel) {
        String key = "", hasError = "-1";
        switch (netModel) {
            case NET_WIFI:
                if (mInnerTask != null) {
                    mInnerTask.SetParam(CUBE_KEY_CDN_PARAM, CubeModel.buildJson(key));
                    mInnerTask.SetParam(CUBE_KEY_WIFI_NAME, CubeModel.getWifiName(mContext));
                }
                CubeModel.setCubeParam("tf-status", "-1");
                break;
            case NET_MOBILE:
                if (mInnerTask != null) {
                    // Clearing the wifi name marks the task as no longer on WIFI.
                    mInnerTask.SetParam(CUBE_KEY_WIFI_NAME, "");
                }
                CubeModel.getDirectParam();
                if (mInnerTask != null) {
                    mInnerTask.SetParam(CUBE_KEY_CDN_PARAM, CubeModel.buildJson(key));
                }
                String tfStatus = "";
                if (TextUtils.isEmpty(tfStatus)) {
                    DebugLog.e(TAG, "DownloadTrafficHelperInDownloader.getTfStatus is empty");
                } else {
                    hasError = tfStatus;
                }
                CubeModel.setCubeParam("tf-status", hasError);
                break;
            default:
                break;
        }

        DebugLog.log(TAG, "setNetModel>>net_type = ", netModel, "; tf-status:", hasError);
    }

    public RecomDBController getDbController() {
        return mDbController;
    }

    public void setDbController(RecomDBController dbController) {
        this.mDbController = dbController;
    }

    public HCDNFileDownloaderRunnable getRunnable() {
        return mRunnable;
    }

    public void setRunnable(HCDNFileDownloaderRunnable runnable) {
        this.mRunnable = runnable;
    }

    public Future getFuture() {
        return mFuture;
    }

    public void setFuture(Future future) {
        this.mFuture = future;
    }

    public HCDNDownloaderTask getInnerTask() {
        return mInnerTask;
    }

    public void setInnerTask(HCDNDownloaderTask innerTask) {
        this.mInnerTask = innerTask;
    }

    /**
     * Runs on the download pool: onPreExecute starts the inner task, onRepeatExecute polls it
     * until it returns true, and the end hooks destroy the task; the downloader callbacks only
     * flip the volatile flags that the polling loop reads.
     */
    protected static class HCDNFileDownloaderRunnable extends XInfiniteRetryRunnable<FileDownloadObject>
            implements IHCDNDownloaderTaskCallBack {
        private Context mContext;
        private XBaseTaskExecutor<FileDownloadObject> mHost;
        private HCDNDownloaderTask mInnerTask;
        private RecomDBController mDbController;
        /**
         * Written by the downloader callbacks and by the size check, and read on each poll; error
         * is checked before success.
         */
        private volatile boolean isSuccess;
        private volatile boolean isError;
        /**
         * Target file in the save dir; it must exist before the size check can mark success.
         */
        private File isQsv;
        private String errorCode;
        private String taskTag;

        /**
         * The download path from the bean; it is deleted on forced downloads and passed to unzip
         * on success.
         */
        private File mCompleteFile;

        public HCDNFileDownloaderRunnable(Context context, CubeDownloadTask host, RecomDBController recomDBController) {
            mContext = context;
            mHost = host;
            mDbController = recomDBController;
            // getBean reads through mHost, so mHost must be assigned before these lines.
            isQsv = new File(getBean().getSaveDir(), getBean().getFileName());
            isSuccess = false;
            isError = false;
            taskTag = host.mTaskTag;
            mCompleteFile = new File(getBean().getDownloadPath());
        }

        public void setInnerTask(HCDNDownloaderTask innerTask) {
            mInnerTask = innerTask;
            if (mInnerTask != null) {
                mInnerTask.RegisterTaskCallback(this);
            }
        }

        @Override
        public FileDownloadObject getBean() {
            return mHost.getBean();
        }

        /**
         * Returning false ends the run before polling; errorCode is set first so onPreExecuteError
         * can report it.
         */
        @Override
        public boolean onPreExecute(FileDownloadObject bean) {
            // 1.1 创建任务失败, 停止runnable，直接报错
            if (mInnerTask == null) {
                DebugLog.log(TAG, taskTag, " --任务创建失败");
                if (DownloadCoreManager.getInstance(mContext).getHCDNDownloadCreator() == null) {
                    errorCode = "8007";
                } else {
                    errorCode = "8004";
                }
                return false;
            }

            // 2.检查本地的文件夹情况
            DebugLog.log(TAG, "file save dir:", bean.getSaveDir());
            File saveDir = new File(bean.getSaveDir());
            // A missing save dir only triggers the internal storage lookup and a log; the
            // directory itself is not created here.
            if (!saveDir.exists()) {
                try {
                    StorageCheckor.getInternalStorageFilesDir(mContext, null);
                    DebugLog.log(TAG, saveDir.getAbsolutePath(), ",文件夹不存在，创建文件夹！result:", false);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    DebugLog.log(TAG, saveDir.getAbsolutePath(), "创建失败,原因 = ", e.getMessage());
                }
            }
            boolean saveDirExist = saveDir.exists();
            boolean saveDirCanWrite = saveDir.canWrite();
            DebugLog.log(TAG, saveDir.getAbsolutePath(), " 文件夹exist:", saveDirExist, "  canWrite:", saveDirCanWrite);
            // An existing but unwritable dir is deleted so the downloader can create it anew, as
            // the log text states.
            if (saveDirExist && !saveDirCanWrite) {
                boolean result = saveDir.delete();
                DebugLog.log(TAG, saveDir.getAbsolutePath(), "文件夹存在但不可写，删除文件夹，由底层库创建。删除结果:", result);
            }
            // These checks only log the target file's state and do not affect the outcome.
            try {
                File file = new File(bean.getSaveDir(), bean.getFileName());
                boolean existsFile = file.exists();
                boolean canWriteFile = file.canWrite();
                DebugLog.log(TAG, file.getAbsolutePath(), ",文件Exist:", existsFile, ",CanWrite:", canWriteFile);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            // A forced download deletes the previous completed file so the download starts over.
            if (getBean().forceDownload()) {
                boolean deleted = mCompleteFile.delete();
                DebugLog.log(TAG, taskTag + " delete success:" + deleted);
            }

            // 2. 设置任务参数
            setBizSide();
            setDirectTraffic();
            setUserAgent();

            // 3. 开启任务
            boolean result = mInnerTask.Start();
            DebugLog.log(TAG, taskTag, " >>> start result = ", result);
            DebugLog.log(TAG, taskTag, " >>> startFinish");
            if (!result) {
                errorCode = "8005";
            }
            return result;
        }

        /**
         * If the creator's cube_errorinfo contains "8813", the code becomes 8006; any non-empty
         * info is also stored globally. The host then ends with isPausedByUser true and the task
         * is destroyed.
         */
        @Override
        public void onPreExecuteError(FileDownloadObject bean) {
            // 4. 创建任务失败，捕获并设置错误码
            HCDNDownloaderCreator creator = DownloadCoreManager.getInstance(mContext).getHCDNDownloadCreator();
            if (creator != null) {
                String errorInfo = creator.GetParam("cube_errorinfo");
                if (!TextUtils.isEmpty(errorInfo)) {
                    if (errorInfo.contains("8813")) {
                        DebugLog.log(TAG, taskTag, ">>cube捕获权限不足");
                        errorCode = "8006";
                    }
                    CubeDownloadTask.setCubeErrorInfo(errorInfo);
                }
            }
            // 5. 停止任务
            mHost.endError(errorCode, true);
            destroyTask();
        }

        /**
         * Any non-zero size from the downloader replaces the bean's file size, and any positive
         * processed size replaces the complete size. The speed reading is multiplied by 1024, so
         * 150 becomes 153600, which the log formats as bytes per second.
         */
        public void onRepeatExecuteSafe(FileDownloadObject bean) {
            long cubeFileSize = mInnerTask.GetFileSize();
            if (cubeFileSize != 0 && cubeFileSize != bean.getFileSize()) {
                bean.setFileSize(cubeFileSize);
            }

            long processedSize = mInnerTask.GetDownloadSize();
            if (processedSize > bean.getFileSize()) {
                bean.setCompleteSize(processedSize);
            } else if (processedSize > 0) {
                bean.setCompleteSize(processedSize);
            }
            bean.setSpeed(mInnerTask.GetSpeed(1) * 1024L);
            DebugLog.log(TAG, taskTag, " >>>downloading，进度:", CubeModel.calculatePercent(processedSize, cubeFileSize),
                    "%，速度:", StringUtils.byte2XB(bean.getSpeed()) + "/s");
            mHost.notifyDoing(bean.getCompleteSize());
            // 注意，如果文件大小是0，应该认为是异常情况，不应当下载成功
            if (isQsv.exists() && bean.getCompleteSize() >= bean.getFileSize() && bean.getFileSize() != 0) {
                DebugLog.log(TAG, taskTag, " check qsv exist");
                isSuccess = true;
            }
        }

        /**
         * Catching these exceptions lets the flag checks below still run on a poll whose size
         * reading failed.
         */
        @Override
        public boolean onRepeatExecute(FileDownloadObject bean) {
            try {
                onRepeatExecuteSafe(bean);
            } catch (SecurityException e) {
                ExceptionUtils.printStackTrace(e);
            } catch (NumberFormatException e1){
                ExceptionUtils.printStackTrace(e1);
            }

            // 1.发生错误
            if (isError) {
                DebugLog.log(TAG, taskTag, "download error，", ",errorCode:", errorCode);
                mHost.endError(errorCode, true);
            }

            // 2.成功
            else if (isSuccess) {
                DebugLog.log(TAG, taskTag, " download success");
                // The unzip result is only logged; endSuccess is called either way.
                if (FileDownloadHelper.unzipFile(getBean(), mCompleteFile)) {
                    DlLog.log(TAG, taskTag, " unzip success");
                } else {
                    DlLog.log(TAG, taskTag, " unzip failed");
                }
                mHost.endSuccess();
            }
            // Returning true ends the polling loop; false keeps it running.
            return isError || isSuccess;
        }

        @Override
        public void onPostExecute(FileDownloadObject bean) {
            // 1. 停止任务
            DebugLog.log(TAG, taskTag, " onPostExecute");
            // Both normal completion and cancellation release the inner task through destroyTask.
            destroyTask();
        }

        @Override
        public void onCancelled(FileDownloadObject bean) {
            // 1. 停止任务
            DebugLog.log(TAG, taskTag, " onCancelled");
            destroyTask();
        }

        /**
         * Stop and cancel take the same path.
         */
        public void stop() {
            cancel();
        }

        /**
         * Only the flag is set; the next poll finishes the task.
         */
        @Override
        public void OnComplete(HCDNDownloaderTask CubeTask) {
            DebugLog.log(TAG, taskTag, " cube callback onComplete");
            isSuccess = true;
        }

        /**
         * Turns the callback error into errorCode and sets isError, with two exceptions that
         * return early.
         */
        @Override
        public void OnError(HCDNDownloaderTask CubeTask, int error) {
            DebugLog.log(TAG, taskTag + " cube callback OnError() >>> ,error:" + error);
            // A -1 arriving after completion is ignored, so the finished download is not turned
            // into a failure.
            if (isSuccess && error == -1) {
                DebugLog.log(TAG, "onComplete&&OnError==-1");
                isError = false;
                return;
            }
            // 判断是否为QSV新版本检测失败(CheckQSV错误，错误码为-9202)
            if (error == -9202) {
                DebugLog.log(TAG, "check qsv error 9202");
                getBean().setErrorCode("9202");
                mHost.notifyDoing(-1L);
                return;
            }
            errorCode = String.valueOf(error);

            // This branch only logs.
            if (errorCode.equals("-8528")) {
                DebugLog.log(TAG, "catch cube error -528,send broadcast to my main");
            }
            // errorCode starts as the numeric error, is replaced by CubeErrorMsg when that is
            // non-empty, then gets "__" plus ErrorShowMsg appended: error -100 with show message
            // "X" gives "-100__X".
            String errorMsgTmp = "", errorShowMsg = "";
            if (mInnerTask != null) {
                try {
                    errorMsgTmp = mInnerTask.GetParam("CubeErrorMsg");
                    errorShowMsg = mInnerTask.GetParam("ErrorShowMsg");

                } catch (UnsatisfiedLinkError | NullPointerException e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
            if (!TextUtils.isEmpty(errorMsgTmp)) {
                errorCode = errorMsgTmp;
                DebugLog.log(TAG, "vpsErrorCode:", errorMsgTmp);
            }
            if (!TextUtils.isEmpty(errorShowMsg)) {
                errorCode = errorCode + "__" + errorShowMsg;
                DebugLog.log(TAG, "errorShowMsg:", errorShowMsg);
            }
            DebugLog.log(TAG, "errorCode:", errorCode);
            isError = true;
        }

        /**
         * Only logs; the progress the host sees comes from polling in onRepeatExecuteSafe.
         */
        @Override
        public void OnProcess(HCDNDownloaderTask CubeTask, long totalSize, long completeSize) {
            DebugLog.log(TAG, taskTag, " >>>cube callback OnProcess() >>> completeSize = ",
                    StringUtils.byte2XB(completeSize) + " totalSize = ", StringUtils.byte2XB(totalSize));
        }

        @Override
        public void OnStartTaskSuccess(HCDNDownloaderTask CubeTask) {
            DebugLog.log(TAG, taskTag, " >>>cube callback OnStartTaskSuccess()");
        }

        /**
         * bussiness_side is "downloader_" plus the bizType; priority 0 maps to "low", 10 to
         * "high", any other value, such as 5, to "normal".
         */
        private void setBizSide() {
            if (mInnerTask != null) {
                String biz = "downloader_" + getBean().getBizType();
                DebugLog.log(TAG, "SetParam: bussiness_side:  ", biz);
                mInnerTask.SetParam("bussiness_side", biz);

                int priority = getBean().getPrority();
                switch (priority) {
                    case 0:
                        biz = "low";
                        break;
                    case 10:
                        biz = "high";
                        break;
                    default:
                        biz = "normal";
                        break;
                }
                mInnerTask.SetParam("download_priority", biz);
            }
        }

        /**
         * direct_traffic is set only on a mobile network and only when the parameter is non-empty.
         */
        private void setDirectTraffic() {
            if (mInnerTask != null) {
                if (NetWorkTypeUtils.isMobileNetwork(mContext)) {
                    String trafficParam = CubeModel.getDirectParam();
                    if (!TextUtils.isEmpty(trafficParam)) {
                        DebugLog.log(TAG, "SetParam: direct_traffic: ", trafficParam);
                        mInnerTask.SetParam("direct_traffic", trafficParam);
                    }
                }
            }
        }

        /**
         * user_agent is set only when the bean carries a non-empty one.
         */
        private void setUserAgent() {
            if (mInnerTask != null) {
                String ua = getBean().getUserAgent();
                if (!TextUtils.isEmpty(ua)) {
                    DebugLog.log(TAG, "SetParam: user_agent: ", ua);
                    mInnerTask.SetParam("user_agent", ua);
                }
            }
        }

        /**
         * Stops the task, destroys it through the creator when one exists, then nulls it so later
         * calls from other end paths do nothing.
         */
        private void destroyTask() {
            if (mInnerTask != null) {
                mInnerTask.Stop(0);
                HCDNDownloaderCreator creator = DownloadCoreManager.getInstance(mContext).getHCDNDownloadCreator();
                if (creator != null) {
                    creator.DestroryTask(mInnerTask);
                }
                mInnerTask = null;
            }
        }


        /**
         * Every retry waits 1000 ms, whatever tryTime is.
         */
        @Override
        public long getRetryInterval(long tryTime) {
            return 1000L;
        }
    }
}
