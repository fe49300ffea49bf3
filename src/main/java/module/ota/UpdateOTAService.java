/*
 * Downloads an update APK, checks its MD5, acknowledges the update to a server and opens the
 * system package installer. onCreate starts a background HandlerThread, builds the download
 * wrapper with a status listener, and registers a local result receiver. onStartCommand copies the
 * update details from the intent extras into fields and rebroadcasts them locally. The static
 * UpdateOTAReceiver turns broadcast actions into handler messages, so starting downloads,
 * installing and recording the delay all run in turn on the handler thread. The static mHandler
 * and mDownload are shared with that receiver and stay null until onCreate has run.
 */
package module.ota;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.interfaces.IDownloadStatusListener;
import common.manager.ApiServiceManager;
import common.manager.ControlNotifyManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import tv.landerel.androidphone.R;

public class UpdateOTAService extends Service {

    private static final String TAG = "UpdateApk";
    private HandlerThread mHandlerThread;
    /**
     * Static so the static receiver and sendStartDownMsg can post to it; the receiver drops every
     * action while this is still null.
     */
    private static ServiceHandler mHandler;
    /**
     * Message codes dispatched by ServiceHandler.handleMessage; each sender removes pending copies
     * first, so at most one of each code is queued.
     */
    private static final int APK_PARSING = 77;
    private static final int APK_INSTALL = 78;
    private static final int APK_DOWNLOAD_STRAT = 79;
    /**
     * Static for the same reason as mHandler; sendStartDownMsg returns early while it is null.
     */
    private static OTADownLoadManager mDownload;
    /**
     * Holds -1 until the first start command sets it from the "checkUpdateState" extra, which
     * defaults to 0; it is forwarded only for self updates.
     */
    private int mUpdateState = -1;
    private boolean isMySelfUpdate = true;
    private UpdatedDetail mUpateDetailInfo;
    private UpdateOTAControl.CheckOfResultReceiver mResultReceiver;
    private boolean isAutoUpdate;


    private String mErrorText;
    private String mSuccessText;

    private boolean isOAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // onStartCommand calls this again and then calls stopForegroundForO once it has a non-null
        // intent.
        Utils.startForegroundForO(this);

        LogUtil.e("UpdateOTAService... onCreate...");
        mErrorText = getString(R.string.ota_error_html_text);
        mSuccessText = getString(R.string.ota_success_html_text);
        // Clears any download notification left from an earlier run before new work begins.
        ControlNotifyManager.getmInstance().dismissDownloadNotification();
        mHandlerThread = new HandlerThread(TAG);
        // The thread must be started before getLooper is called on it; the handler then runs
        // install work, which hashes files and calls the ack API, off the main thread.
        mHandlerThread.start();
        mDownload = new OTADownLoadManager(this, new MyStatusListener());
        mHandler = new ServiceHandler(mHandlerThread.getLooper());
        registerReceiver();

    }

    private void registerReceiver() {
        // Listens for the same action that sendNotify broadcasts, so each start command loops back
        // into this receiver; onDestroy unregisters it.
        mResultReceiver = new UpdateOTAControl.CheckOfResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tv.landerel.check.ota.result.isupdate");
        intentFilter.addAction("tv.landerel.check.ota.error");
        LocalBroadcastManager.getInstance(this).registerReceiver(mResultReceiver, intentFilter);
    }


    private void sendRequest() {
        try {

            // Lets the download use Wi-Fi or mobile data; a null zipurl or any other failure here
            // lands in the outer catch.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUpateDetailInfo.zipurl)).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            File mApkFile = UpdateOTACacheFile.getmInstance().getmLanderelApk();
            // With no cache file available, the download goes to the app's external files
            // directory instead.
            if (mApkFile == null) {
                LogUtil.d(TAG, "apk file  is  null  don't get  file path for download");
                request.setDestinationInExternalFilesDir(UpdateOTAService.this, "tvguor", "LandeRelPhoneApp.apk");
            } else {
                // Removes a stale file so the new download starts from an empty file.
                if (mApkFile.exists()) {
                    mApkFile.delete();
                }
                boolean isCreated = false;
                try {
                    isCreated = mApkFile.createNewFile();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage());
                } finally {
                    // The cache dir may be missing; recreate it and retry once
                    if (!isCreated) {
                        UpdateOTACacheFile.getmInstance().createApkDir();
                        mApkFile.createNewFile();
                    }
                }
                request.setDestinationUri(android.net.Uri.fromFile(mApkFile));
            }

            request.setDescription(mUpateDetailInfo.version);
            // The system UI is kept out; progress and results are shown through
            // ControlNotifyManager from the listener callbacks.
            request.setVisibleInDownloadsUi(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setTitle(" ");
            // Progress, completion and errors for this request come back through MyStatusListener.
            mDownload.enqueue(request);
        } catch (Exception e) {
            // A failure here is only logged: nothing is enqueued and no listener callback fires.
            LogUtil.e(TAG, "crash  when send request for download apk : " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtil.d(TAG, "update  ota service  intent :" + intent);
        Utils.startForegroundForO(this);
        // A null intent means the system restarted the service; 0 is START_STICKY_COMPATIBILITY
        // and no state is changed.
        if (null == intent) {
            return 0;
        }

        Utils.stopForegroundForO(this);

        // The "initService" extra only makes sure the service is created; the stored update state
        // is left as it is.
        if (intent.getBooleanExtra("initService", false)) {
            return 0;
        }

        // Each start command overwrites all four fields; a missing detail extra sets
        // mUpateDetailInfo to null, which later stops both download and install.
        mUpdateState = intent.getIntExtra("checkUpdateState", 0);
        mUpateDetailInfo = (UpdatedDetail) intent.getSerializableExtra("updateDetailInfo");
        isAutoUpdate = intent.getBooleanExtra("checkAutoUpdateKey", false);
        isMySelfUpdate = intent.getBooleanExtra("isUpdateMyself", true);

        LogUtil.d(TAG, "update ota  getExtra value  detailInfo : " + mUpateDetailInfo + "  isAutoUpdate :" + isAutoUpdate + "  isMySelfUpdate  :" + isMySelfUpdate);
        sendNotify();
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendNotify() {
        Intent internalIntent = new Intent("tv.landerel.check.ota.result.isupdate");
        // The state extra is added only for self updates, so receivers see no "checkUpdateState"
        // otherwise.
        if (isMySelfUpdate) {
            internalIntent.putExtra("checkUpdateState", mUpdateState);
        }
        if (null != mUpateDetailInfo) {
            internalIntent.putExtra("updateDetailInfo", mUpateDetailInfo);
        }
        internalIntent.putExtra("isUpdateMyself", isMySelfUpdate);
        internalIntent.putExtra("checkAutoUpdateKey", isAutoUpdate);

        LogUtil.i("send Notify ....");
        // Limits the broadcast to this app's package.
        internalIntent.setPackage(Utils.getAppContext().getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(internalIntent);
    }

    /**
     * Static so it can be declared as a manifest receiver; it reaches the running service only
     * through the static mHandler and does nothing before onCreate.
     */
    public static class UpdateOTAReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == mHandler) {
                return;
            }
            String action = intent.getAction();
            if ("tv.landerel.delay.install.update".equals(action)) {
                // Removing pending messages before sending collapses repeated broadcasts into one
                // queued message.
                mHandler.removeMessages(APK_PARSING);
                mHandler.sendEmptyMessage(APK_PARSING);
            } else if ("tv.landerel.now.install".equals(action)) {
                mHandler.removeMessages(APK_INSTALL);
                mHandler.sendEmptyMessage(APK_INSTALL);
            } else if ("tv.landerel.now.update".equals(action)) {
                // A request to update now and a download error report both restart the download.
                sendStartDownMsg();
            } else if ("tv.landerel.download_error".equals(action)) {
                sendStartDownMsg();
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
                case APK_PARSING:
                    // Only records the current time as the delayed-check timestamp; no APK is
                    // parsed here.
                    PreferenceUtil.getmInstance().setDelayCheckUpdateTimeZone(System.currentTimeMillis());
                    break;
                case APK_INSTALL:
                    installApk();
                    break;
                case APK_DOWNLOAD_STRAT:
                    startDownload();
                    break;
            }
        }
    }

    private void installApk() {

        // mApKFilePath is filled in by onComplete; until then install logs an error and does
        // nothing.
        String fileName = (mUpateDetailInfo != null) ? mUpateDetailInfo.mApKFilePath : null;
        if (null != fileName) {
            // May return a different APK in the same directory that has the expected MD5, and may
            // delete mismatching APKs.
            fileName = checkInstallMD5(fileName, mUpateDetailInfo.md5);
            if (null == fileName) {
                LogUtil.e("filename is null maybe check md5 fail");
                return;
            }
            // The ack is sent before the installer opens, whatever its result.
            sendOtaAck();
            if (null != UpdateOTAControl.getmInstance().getmDownloadListener()) {
                UpdateOTAControl.getmInstance().getmDownloadListener().onDownloadState(855);
            }
            Intent otaIntent = new Intent(Intent.ACTION_VIEW);
            otaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Builds a provider URI for the file; a null URI stops the install before the ack
            // listener step is undone.
            Uri uri = Utils.getUriForProvider(new File(fileName), this);
            if (uri == null) {
                LogUtil.i("installed apk uri is null");
                return;
            }
            LogUtil.i("installed apk uri : " + uri);
            otaIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                otaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(otaIntent);
            LogUtil.d(TAG, "installed apk ok fileName:" + fileName);
        } else {
            LogUtil.e(TAG, " landerel apk  file error may don't exists or null for install Apk");
        }
    }


    /**
     * Returns install_path when its MD5 equals install_md5. Otherwise it scans the parent
     * directory in listFiles order: any file whose path contains ".apk" is hashed, the first match
     * is returned and each mismatch before it is deleted, including install_path itself. For
     * example, if /d/a.apk mismatches and /d/b.apk matches, the result is "/d/b.apk" and a.apk is
     * deleted if it is listed before b.apk. Files listed after the match are kept. An empty path,
     * a missing file, no match or any exception gives null.
     */
    private String checkInstallMD5(String install_path, String install_md5) {
        LogUtil.d(TAG, "check install path:" + install_path + " md5:" + install_md5);
        try {
            String mapk_md5 = null;
            File file = null;
            if (!Utils.isEmptyOrNull(install_path)) {
                file = new File(install_path);
                if (file != null && file.exists()) {
                    mapk_md5 = Utils.getMd5ByFile(file);
                    // A null or empty computed hash never counts as a match, even when install_md5
                    // is also empty.
                    if (mapk_md5 != null && !Utils.isEmptyOrNull(mapk_md5) &&
                            mapk_md5.equals(install_md5))
                        return install_path;
                    // Look for another apk with the expected md5 in the same dir, deleting mismatches
                    String fileDir = install_path.substring(0, install_path.lastIndexOf("/"));
                    // fileDir is everything before the last "/"; a path with no "/" makes
                    // substring throw, which the catch turns into null.
                    file = new File(fileDir);
                    if (file.exists() && file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files != null) {
                            if (files.length > 0) {
                                for (int i = 0; i < files.length; i++) {
                                    if (files[i] != null && files[i].exists() &&
                                            files[i].getAbsolutePath() != null) {
                                        if (files[i].getAbsolutePath().lastIndexOf(".apk") != -1) {
                                            mapk_md5 = Utils.getMd5ByFile(files[i]);
                                            LogUtil.d(TAG, "check install match path:" + files[i].getAbsolutePath() + " md5:" + mapk_md5);
                                            if (mapk_md5 != null && !Utils.isEmptyOrNull(mapk_md5) &&
                                                    mapk_md5.equals(install_md5)) {
                                                return files[i].getAbsolutePath();
                                            }
                                            // Deleting each mismatch means a later call rescans
                                            // fewer files.
                                            files[i].delete();
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void sendOtaAck() {
        if (null == mUpateDetailInfo) {
            LogUtil.e("when send ota ack but detail info is null");
            return;
        }
        // The update type is converted to an int by UpdateOTAControl and sent as a decimal string,
        // together with both version fields and the hardware type.
        Response<ResponseBody> response = ApiServiceManager.getmInstance().otaAck(mUpateDetailInfo.orgfmt_version, mUpateDetailInfo.originVersion, "" + UpdateOTAControl.converOtaVersionToInt(mUpateDetailInfo.type), mUpateDetailInfo.hardwareType);
        if (null != response && response.isSuccessful() && null != response.body()) {
            try {
                String backDatas = response.body().string();
                if (!Utils.isEmptyOrNull(backDatas)) {
                    Map backMap = Utils.jsonStrToMap(backDatas);
                    // The code value is turned into text with + "", so a null code becomes "null"
                    // and fails the comparison.
                    if (null != backMap && backMap.containsKey("code") && "NDSG00000".equals(backMap.get("code") + "")) {
                        LogUtil.i(TAG, "send ota ack success");
                        return;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
            // Logged when the body is empty or unreadable or the code differs; a failed or null
            // response logs nothing.
            LogUtil.i(TAG, "send ota ack fail");
        }
    }

    protected static void sendStartDownMsg() {
        if (null == mDownload) {
            return;
        }
        mHandler.removeMessages(APK_DOWNLOAD_STRAT);
        mHandler.sendEmptyMessage(APK_DOWNLOAD_STRAT);
    }

    private class MyStatusListener implements IDownloadStatusListener {

        @Override
        public void onPaused(int downloadId, int errorCode) {
            LogUtil.d(TAG, "paused download");
            onError(downloadId, errorCode);
        }

        @Override
        public void onWait(int downloadId) {
            LogUtil.d(TAG, "wait download");
        }

        @Override
        public void onProgress(int downloadId, long progress, long totalBytes) {
            LogUtil.i(TAG, "onProgress #" + downloadId + ": " + progress + "%");
            // progress is a percentage; with totalBytes 10485760 and progress 35, total is 10.0M,
            // current 3.5M and the text is "35% 3.5M/10.0M".
            double currentTotalM = totalBytes / 1024.0 / 1024.0;
            double currentM = currentTotalM * progress * 0.01;
            String progressText = progress + "%" + " " + String.format("%.1f", currentM) + "M" + "/" + String.format("%.1f", currentTotalM) + "M";
            ControlNotifyManager.getmInstance().setNotifyProgress(progress, progressText);

            if (null != UpdateOTAControl.getmInstance().getmDownloadListener()) {
                UpdateOTAControl.getmInstance().getmDownloadListener().onProgress((int) progress);
            }
        }

        /**
         * the download state  If the download is complete,It means that the next step to install the APK.
         * absolutePathName: the path of the downloaded file.
         **/
        @Override
        public void onComplete(int downloadId, String absolutePathName) {
            LogUtil.d(TAG, "onComplete  ok file Name : " + absolutePathName);
            // The path is saved in the cache singleton and in the detail, and the detail is
            // written to file so a later install can find mApKFilePath.
            UpdateOTACacheFile.getmInstance().setmCanInstallApkFileName(absolutePathName);
            if (null != mUpateDetailInfo) {
                mUpateDetailInfo.mApKFilePath = absolutePathName;
            }
            ControlNotifyManager.getmInstance().downloadComplete(mSuccessText, UpdateOTAService.this);
            UpdateOTAControl.getmInstance().setmCheckUpdateState(74);
            UpdateOTACacheFile.getmInstance().writeUpdateInfoToFile(mUpateDetailInfo);
            // Installation is queued right after completion, on the handler thread.
            mHandler.removeMessages(APK_INSTALL);
            mHandler.sendEmptyMessage(APK_INSTALL);
            if (null != UpdateOTAControl.getmInstance().getmDownloadListener()) {
                UpdateOTAControl.getmInstance().getmDownloadListener().onDownloadState(74);
            }

        }

        @Override
        public void onError(int downloadId, int errorCode) {
            LogUtil.e(TAG, "onError #" + downloadId + ", error: " + errorCode);
            // The failed download is removed before the error notification and the state change.
            mDownload.removeDownload();
            ControlNotifyManager.getmInstance().downloadErrorIntent(getErrorInfo(errorCode), UpdateOTAService.this);
            UpdateOTAControl.getmInstance().setmCheckUpdateState(83);
            if (null != UpdateOTAControl.getmInstance().getmDownloadListener()) {
                UpdateOTAControl.getmInstance().getmDownloadListener().onDownloadState(83);
            }
        }

        @Override
        public void onStart() {
            LogUtil.d(TAG, "start download");
            UpdateOTAControl.getmInstance().setmCheckUpdateState(76);
            ControlNotifyManager.getmInstance().createDownLoadNotification();
            if (null != UpdateOTAControl.getmInstance().getmDownloadListener()) {
                UpdateOTAControl.getmInstance().getmDownloadListener().onDownloadState(76);
            }
        }

        /**
         * Fills the "@" placeholder in mErrorText with a network, storage or generic reason.
         * ERROR_FILE_ALREADY_EXISTS returns mErrorText with "@" unchanged.
         */
        private String getErrorInfo(int errorCode) {
            String errorText = mErrorText;
            switch (errorCode) {
                case DownloadManager.PAUSED_WAITING_TO_RETRY:
                case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                case DownloadManager.PAUSED_UNKNOWN:
                    errorText = mErrorText.replace("@", getString(R.string.ota_net_error_type));
                    break;
                case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                case DownloadManager.ERROR_CANNOT_RESUME:
                    errorText = mErrorText.replace("@", getString(R.string.ota_meory_error_type));
                    break;
                case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                    break;
                default:
                    errorText = mErrorText.replace("@", getString(R.string.ota_no_error_type));
                    break;
            }
            return errorText;
        }

    }


    private void startDownload() {
        // A network state of -1 skips the download without any callback or log.
        int netState = Utils.getNetworkState(MyApplicationLike.getInstance());
        if (netState == -1) {
            return;
        }
        // A null detail or an empty URL means there is nothing to download.
        if (null == mUpateDetailInfo || mUpateDetailInfo.zipurl.equals("")) {
            LogUtil.d(TAG, "No update!!!");
            return;
        }
        sendRequest();
    }


    @Override
    public void onDestroy() {
        unRegisterReceiver();
        if (null != mHandlerThread) {
            // quitSafely lets messages that are already due finish before the looper stops.
            mHandlerThread.quitSafely();
        }
        LogUtil.d(TAG, "OTA Service onDestroy");
        super.onDestroy();
    }

    private void unRegisterReceiver() {
        if (null != mResultReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mResultReceiver);
        }
    }
}
