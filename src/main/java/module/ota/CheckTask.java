/*
 * Checks a server for an OTA update package and passes the result to UpdateOTAService. Each intent
 * runs on the IntentService worker thread: onHandleIntent reads the device extras, startCheck arms
 * a 10-second timeout on a separate HandlerThread, updateOta queries the server and fills mDetail,
 * and startCheck turns the outcome into a state code before starting UpdateOTAService. The worker
 * thread and DelayHandler share mlock, isTimeout, mDetail and mOtaUpdateState. If the timeout
 * fires while the query is still running, the handler reports it and the worker then skips the
 * handoff.
 */
package module.ota;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvabex.qtp.Response;

import common.manager.ApiServiceManager;
import common.manager.HttpQTP;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.ResponseBody;

/**
 * OTA 更新检测服务
 */
public class CheckTask extends IntentService {

    /**
     * Looper and handler of the HandlerThread made in onCreate. It runs only the timeout message
     * 84, away from the worker thread, which blocks in network calls while the timer counts.
     */
    private volatile Looper mDelayLooper;
    private volatile DelayHandler mDelayHandler;
    /**
     * Result of the current check: updateOta replaces it with a new object, updateOtaSuccess fills
     * it, resetOtaFail sets it to null, and startCheck may swap in the cached detail.
     */
    private UpdatedDetail mDetail;
    private boolean isMySelfUpdate = true;
    /**
     * Not reset per intent; when isMySelfUpdate is false it keeps the earlier value, but
     * startUpdateOTA then leaves it out.
     */
    private int mOtaUpdateState;
    private static final String TAG = "CheckTask";
    /**
     * Written by the handler thread and read by the worker thread, hence volatile.
     */
    private volatile boolean isTimeout = false;
    /**
     * Held by either the worker thread (startCheck) or the handler thread (timeout), so at most
     * one of them acts on a finished check.
     */
    private ReentrantLock mlock = new ReentrantLock();
    private boolean isAutoUpdate;
    private String deviceVersion;
    private String deviceSN;
    private int deviceType;
    /**
     * Counts failed response parses for the life of this service instance; nothing here resets it.
     */
    private int mDownloadfailCount = 0;
    public String mBaseUpdateUrl = "https://store.ota-vendor.example/otaupdate/update";


    public CheckTask() {
        super("CheckTask");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.startForegroundForO(this);
        HandlerThread handlerThread = new HandlerThread("CheckTask");
        handlerThread.start();
        mDelayLooper = handlerThread.getLooper();
        mDelayHandler = new DelayHandler(mDelayLooper);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.d(TAG, "check ota task  start");
        Utils.startForegroundForO(this);
        // Without an intent there are no device extras, so no check is made.
        if (null == intent) {
            return;
        }
        isMySelfUpdate = intent.getBooleanExtra("isUpdateMyself", true);
        isAutoUpdate = intent.getBooleanExtra("checkAutoUpdateKey", true);
        deviceVersion = intent.getStringExtra("otaversion");
        deviceSN = intent.getStringExtra("otasn");
        deviceType = intent.getIntExtra("otadevice", 0);
        // Cleared so a timeout left over from an earlier intent does not cancel this check.
        isTimeout = false;
        Utils.stopForegroundForO(this);
        startCheck();
    }

    private void startCheck() {
        // The timeout is armed before the blocking query and removed right after it, so only a
        // query that runs past 10 seconds lets DelayHandler act.
        sendDelayMsg();
        updateOta(true);
        // 84: check timeout message
        mDelayHandler.removeMessages(84);
        try {
            // If the handler thread holds the lock it is reporting a timeout, so this check ends
            // without starting UpdateOTAService. The finally block then skips unlock because this
            // thread never took the lock.
            if (mlock.isLocked()) {
                return;
            }
            mlock.lock();
            // The timeout already fired during the query and was reported, so no result is handed
            // on.
            if (isTimeout) {
                return;
            }
            if (isMySelfUpdate) {
                // A complete server answer is compared with the cache by UpdateOTACacheFile. With
                // no answer the state becomes 75 and the cache directories are deleted.
                if (isHasUpdateInfo()) {
                    UpdateOTACacheFile mUpdateOTACacheFile = UpdateOTACacheFile.getmInstance();
                    mOtaUpdateState = mUpdateOTACacheFile.checkFileForUpdate(mDetail, this);
                } else {
                    mOtaUpdateState = 75;
                    UpdateOTACacheFile.getmInstance().deleteCacheRootDirs(this);
                }
                // For state 74 the detail that is sent comes from the cache, not from the server
                // answer.
                if (mOtaUpdateState == 74) {
                    mDetail = UpdateOTACacheFile.getmInstance().getmCacheUpdateDetail();
                }
                // A running system download overrides every earlier state with 76.
                if (OTADownLoadManager.isDownloading()) {
                    mOtaUpdateState = 76;
                }
            }
            LogUtil.d(TAG, "check  update  state :  " + mOtaUpdateState + "   detailInfo : " + mDetail);
            startUpdateOTA();
        } catch (Exception e) {
            LogUtil.e(TAG, "sendpost success   lock  crash  :" + e.getMessage());
        } finally {
            if (mlock.isHeldByCurrentThread()) {
                try {
                    mlock.unlock();
                } catch (IllegalMonitorStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendDelayMsg() {
        mDelayHandler.removeMessages(84);
        mDelayHandler.sendEmptyMessageDelayed(84, 10000);
    }

    /**
     * 启动后台服务进行检测
     */
    public void startUpdateOTA() {
        // The detail is sent even when it is null; the state extra is added only for a self
        // update.
        Intent intent = new Intent(this, UpdateOTAService.class);
        intent.putExtra("checkAutoUpdateKey", isAutoUpdate);
        intent.putExtra("updateDetailInfo", mDetail);
        if (isMySelfUpdate) {
            intent.putExtra("checkUpdateState", mOtaUpdateState);
        }
        intent.putExtra("isUpdateMyself", isMySelfUpdate);
        try {
            // From API 26, a service started while the app is in the background must be started as
            // a foreground service.
            if (Utils.isBackground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogUtil.e("CheckTask.... startForegroundService start time:" + System.currentTimeMillis());
                startForegroundService(intent);
            } else {
                LogUtil.e("CheckTask.... startService start time:" + System.currentTimeMillis());
                startService(intent);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * Reports the timeout only for a self update: it sets state 83 and sends a local broadcast
     * limited to this app's package.
     */
    private void sendTimeOutNotify(String appPackageName) {
        LogUtil.e(TAG, " Send Error notify for broadcast   isMySelfUpdate : " + isMySelfUpdate + " isAutoUpdate:  " + isAutoUpdate);
        if (isMySelfUpdate) {
            mOtaUpdateState = 83;
            Intent intent = new Intent("tv.landerel.check.ota.error");
            intent.putExtra("checkAutoUpdateKey", isAutoUpdate);
            intent.putExtra("isUpdateMyself", isMySelfUpdate);
            intent.setPackage(Utils.getAppContext().getPackageName());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private boolean isHasUpdateInfo() {
        // True only when the server answer filled type, version and zip URL; a detail that
        // updateOta created but no request filled has only type and hardwareType.
        return mDetail != null && mDetail.type != null && mDetail.version != null && mDetail.zipurl != null;
    }

    private void updateOta(boolean bQtp) {
        // Defaults, used unless the app channel splits on "-" into at least three parts with
        // non-empty second and third parts; for example "x-B1-C2" gives softId "B1" and
        // hardwareType "C2".
        String softId = "A0";
        String hardwareType = "A0300300";
        String defaultChannel = Utils.getChannelApp();
        String[] temArray = defaultChannel.split("-");
        if (temArray != null && temArray.length >= 3
                && !Utils.isEmptyOrNull(temArray[1]) && !Utils.isEmptyOrNull(temArray[2])) {
            softId = temArray[1];
            hardwareType = temArray[2];
        }
        LogUtil.i("ota", "otaPlat:" + softId + " otaHardware:" + hardwareType);

        String magictype;
        // A self update takes its version type from preferences; otherwise UpdateOTAControl
        // supplies it.
        if (isMySelfUpdate) {
            magictype = PreferenceUtil.getmInstance().getVersionType();
        } else {
            magictype = UpdateOTAControl.getmInstance().getmTvGuorVersionType();
        }
        String versionTypeCode = "" + UpdateOTAControl.converOtaVersionToInt(magictype);
        String currentSoftVersion = deviceVersion;
        // For another device, both IDs come from deviceType and replace the channel values.
        if (!isMySelfUpdate) {
            softId = getSoftIdOrHardwareType(deviceType, true);
        }
        if (!isMySelfUpdate) {
            hardwareType = getSoftIdOrHardwareType(deviceType, false);
        }
        mDetail = new UpdatedDetail();
        mDetail.type = magictype;
        mDetail.hardwareType = hardwareType;

        // First try: a GET through HttpQTP. A null, failed or empty response, or any exception,
        // retries once through the plain request with bQtp false. A parsed answer without an
        // update clears the result.
        if (bQtp) {
            LogUtil.i("update ota httpQTP don't init...");
            String newOtaUrl = ApiServiceManager.getmInstance().getBaseLandeRelApiUrl()
                    + "ota/o/update?versionType=%s&hardwareType=%s&currentSoftVersion=%s&softId=%s";
            try {
                Response resp = HttpQTP.Companion.getInstance().sendGetUrl(String.format(newOtaUrl, versionTypeCode, hardwareType, currentSoftVersion, softId));
                if (resp == null || !resp.isSuccessful() || resp.body() == null) {
                    // fall back to the plain http request
                    updateOta(false);
                    return;
                }
                boolean bRet = updateOtaSuccess(resp.body().string());
                if (bRet) {
                    return;
                }
            } catch (Exception e) {
                updateOta(false);
                return;
            }
            resetOtaFail();
            return;
        }
        // Second path: the request through ApiServiceManager. A missing or failed response returns
        // at once, leaving mDetail without a zip URL, so startCheck later sets state 75.
        retrofit2.Response<ResponseBody> response = ApiServiceManager.getmInstance().otaUpdate(softId, hardwareType, currentSoftVersion, versionTypeCode);
        if (response == null || !response.isSuccessful() || response.body() == null) {
            return;
        }
        try {
            boolean bRet = updateOtaSuccess(response.body().string());
            if (bRet) {
                return;
            }
        } catch (Exception e) {
            updateOtaFail(e, bQtp);
            if (isHasUpdateInfo()) {
                return;
            }
        }
        resetOtaFail();
    }

    /**
     * Fills mDetail, which updateOta must have created already. It returns true only when the JSON
     * code equals "NDSG00000" and data holds "url". Each value is joined with "", so a missing key
     * becomes the text "null".
     */
    private boolean updateOtaSuccess(String body) {
        if (!Utils.isEmptyOrNull(body)) {
            LogUtil.i("ota", "Ota response: " + body);
            Map mRespData = Utils.jsonStrToMap(body);
            if (null != mRespData && mRespData.containsKey("code") && "NDSG00000".equals(mRespData.get("code"))) {
                Map data = (Map) mRespData.get("data");
                if (null != data && data.containsKey("url")) {
                    mDetail.filesize = data.get("packageSize") + "";
                    mDetail.zipurl = data.get("url") + "";
                    mDetail.msg = data.get("message") + "";
                    mDetail.md5 = data.get("packageMd5") + "";
                    String tmpVersion = data.get("softVersion") + "";
                    mDetail.originVersion = tmpVersion;
                    // A version that already has a dot is kept as is; any other version is
                    // reformatted by Utils.makeVersion, and originVersion keeps the raw text.
                    if (tmpVersion == null || tmpVersion.contains(".")) {
                        mDetail.version = tmpVersion;
                    } else {
                        mDetail.version = Utils.makeVersion(tmpVersion);
                    }
                    mDetail.orgfmt_version = data.get("softId") + "";
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Retries the same request path while fewer than four failures have been counted. The count
     * rises to 1, 2 and 3 with a retry each time, so at 4 no retry is made; the count carries over
     * to later intents.
     */
    private void updateOtaFail(Exception e, boolean bQtp) {
        LogUtil.e(e.getMessage(), e);
        mDownloadfailCount++;
        LogUtil.d(TAG, "respeat number" + mDownloadfailCount + "check error :" + e.fillInStackTrace());
        if (mDownloadfailCount < 4) {
            updateOta(bQtp);
        }
    }

    /**
     * State 75 is also what startCheck uses when no update info exists.
     */
    private void resetOtaFail() {
        mDetail = null;
        mOtaUpdateState = 75;
    }

    @Override
    public void onDestroy() {
        LogUtil.e(TAG, "Check Task Service  onDestroy");
        // Stops the HandlerThread so its thread does not outlive the service.
        if (mDelayLooper != null) mDelayLooper.quit();
        super.onDestroy();
    }

    private final class DelayHandler extends Handler {
        public DelayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // When the timeout fires during an automatic check the service only stops itself. For
            // a manual check the timeout is reported, unless the worker thread holds the lock
            // because it is already handing on a result.
            if (msg.what == 84) {
                if (isAutoUpdate) { // if  ota auto update  destroy
                    LogUtil.e(TAG, "auto update  check timeout stop check service");
                    stopSelf();
                    return;
                }
                try {
                    if (mlock.isLocked()) return;
                    mlock.lock();
                    isTimeout = true;
                    sendTimeOutNotify("time out");
                } catch (Exception e) {
                    LogUtil.e(TAG, "delay Handler  lock  crash  :" + e.getMessage());
                } finally {
                    // The check thread may hold the lock, and then this thread never took it.
                    if (mlock.isHeldByCurrentThread()) mlock.unlock();
                }
            }
        }
    }

    /**
     * Maps a device type to its IDs. Defaults are "05" and "03000000"; for example, 3 gives "03"
     * and "03000000", 6 gives "05" and "05020000", and an unlisted type such as 7 gives "03" and
     * "03000000".
     */
    private String getSoftIdOrHardwareType(int deviceType, boolean isUseSoftId) {
        String softId = "05";
        String hardwareType = "03000000";
        switch (deviceType) {
            case 2:
                softId = "02";
                hardwareType = "02000000";
                break;
            case 3:
                softId = "03";
                break;
            case 4:
                softId = "04";
                hardwareType = "04010000";
                break;
            case 5:
                softId = "04";
                hardwareType = "04000000";
                break;
            case 6:
                hardwareType = "05020000";
                break;
            case 8:
                hardwareType = "05000000";
                break;
            default:
                softId = "03";
                break;
        }
        return isUseSoftId ? softId : hardwareType;
    }
}
