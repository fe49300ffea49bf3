/*
 * Runs update checks for this app and for another dongle. It starts a separate check service with
 * request extras, then turns that service's result broadcasts into dialogs, a callback to the
 * settings screen, or a one-shot listener. All callers share one lazily built instance. That
 * instance holds the current context, a numeric check state, the auto/self flags of the latest
 * request, and an abandon flag that makes stale results be ignored. checkForcedUpgradleApp reads
 * remote config, may report a forced upgrade, and sets mInterceptStatus, which the receiver waits
 * on before it acts on results for this app. Install or update broadcasts go out only after a
 * storage read permission check.
 */
package module.ota;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import common.interfaces.IClosable;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigHomeManager;
import common.manager.ControlNotifyManager;
import common.manager.ControlPointManager;
import common.manager.ThreadExecutorManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PermissionUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.home.activity.MainActivity;
import module.home.model.HomeConfigInfo;
import module.qimo.aidl.Device;
import module.setting.activity.CheckUpdateActivity;

import tv.landerel.androidphone.R;

/**
 * Every field below is shared by all callers and the receiver. A check started for another dongle
 * overwrites the auto and self flags of a pending check for this app.
 */
public class UpdateOTAControl implements IClosable {
    public static final String TAG = "UpdateOTAControl";
    /**
     * Whether the latest request was an automatic check; disposeReceiver drops results whose
     * checkAutoUpdateKey extra differs from it.
     */
    public boolean isAutoUpdate;
    private static volatile UpdateOTAControl mInstance;
    /**
     * -1 means checkForcedUpgradleApp has not decided yet, 1 means results for this app are
     * dropped, and 2 means they are handled.
     */
    private static final int DEFAULT_FLAE = -1;
    private static final int INTERCEPT_FLAE = 1;
    private static final int NOT_INTERCEPT_FLAE = 2;
    /**
     * Volatile because an executor thread in the receiver polls it while checkForcedUpgradleApp
     * writes it on another thread.
     */
    volatile int mInterceptStatus = DEFAULT_FLAE;

    private OnCheckOTATaskResult mOnCheckOTATaskListener;
    /**
     * Last check result delivered for another dongle; it is set to null when version or type is
     * missing.
     */
    private UpdatedDetail mTvGuorServerInfo;
    /**
     * Result for this app; its version and msg feed the dialog title and body.
     */
    private UpdatedDetail mUpdateInfo;
    private Context mContext;
    private String mTvGuorVersionType = "stable";

    /**
     * Set by stopCheckOTATask and cleared when a new task starts or an update is sent; while it is
     * set, disposeReceiver ignores every result.
     */
    private boolean isAbandonTask;
    private boolean isMySelfUpdate = true;
    /**
     * 75 is the initial state and the fallback when a result carries no state; in the automatic
     * path it shows no dialog.
     */
    private int mCheckUpdateState = 75;
    private OnDownloadResult mDownloadListener;
    /**
     * Set by isNeedRequestPermission and cleared at the end of updateApk, which does nothing
     * unless it is set.
     */
    private boolean isRequestPermission;
    /**
     * Days after a device was added during which videos may play in the app's own player: -1
     * always, 0 never.
     */
    public long IQIYI_NATIVE_PLAY = 0L;

    private UpdateOTAControl() {
    }

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads. After releaseData a new instance with default state is created here.
     */
    public static UpdateOTAControl getmInstance() {
        if (mInstance == null) {
            synchronized (UpdateOTAControl.class) {
                if (mInstance == null) {
                    mInstance = new UpdateOTAControl();
                }
            }
        }
        return mInstance;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public Context getmContext() {
        return this.mContext;
    }

    public String getmTvGuorVersionType() {
        return mTvGuorVersionType;
    }


    public OnDownloadResult getmDownloadListener() {
        return mDownloadListener;
    }

    public void setmDownloadListener(OnDownloadResult mDownloadListener) {
        this.mDownloadListener = mDownloadListener;
    }


    /**
     * "develop" maps to 0, "beta" to 1, and anything else, including the default "stable", to 2; a
     * null argument throws NullPointerException from the string switch.
     */
    public static int converOtaVersionToInt(String version) {
        int versionInt;
        switch (version) {
            case "develop":
                versionInt = 0;
                break;
            case "beta":
                versionInt = 1;
                break;
            default:
                versionInt = 2;
                break;
        }
        return versionInt;
    }

    /**
     * Entry point for checking this app. It stores the context, applies the gating in
     * isContinueCheckTask, and then asks the service to check with the installed version code,
     * device 0 and the phone id.
     */
    public void checkOTATask(Context mContext, boolean isAutoUpdate) {
        this.mContext = mContext;
        if (!isContinueCheckTask(mContext, isAutoUpdate))
            return;
        this.isMySelfUpdate = true;
        this.isAutoUpdate = isAutoUpdate;
        // Only automatic checks are stopped by unmounted storage; a manual check still goes ahead.
        if (!UpdateOTACacheFile.getmInstance().getEnvironmentState().equals(Environment.MEDIA_MOUNTED) && isAutoUpdate) {
            mCheckUpdateState = 75;
            LogUtil.e("sdcard don't mounted and auto update  don't update");
            return;
        }
        startCheckOTATask(true, this.isAutoUpdate, Utils.getVersionCode(), 0, Utils.getPhoneId());
    }

    /*
     * whether a new check task should be started
     */
    private boolean isContinueCheckTask(Context context, boolean isAutoUpdate) {
        // Returns false to stop a new check, either because no network check is needed or because
        // a result was already delivered from cache or from the running download.
        boolean isContinue = true;
        if (!Utils.isConnectNetWork() && isAutoUpdate) {
            LogUtil.d("check ota task no network");
            return false;
        }
        long lastCheckTime = PreferenceUtil.getmInstance().getDelayCheckUpdateTimeZone();
        // overTime counts whole days since the stored delay time. Stored 10 hours ago gives
        // 36,000,000 / 86,400,000 = 0, so an automatic check is skipped; 30 hours ago gives 1 and
        // the check runs. A stored 0 always lets it run.
        long timeGap = System.currentTimeMillis() - lastCheckTime;
        long overTime = timeGap / (1000 * 60 * 60 * 24);
        LogUtil.d("overTime: " + overTime);
        isContinue = lastCheckTime != 0 && overTime <= 0 ? false : true;
        if (!isContinue && isAutoUpdate) {
            LogUtil.d("has  delay  update  may be 24H");
            return false;
        }
        //手动更新，查看是否有已下载apk
        if (!isAutoUpdate) {
            // A cached result counts only if its apk file still exists on disk; otherwise the
            // manual check goes on to the network.
            UpdatedDetail updateInfoFromFile = UpdateOTACacheFile.getmInstance().readUpdateInfoFromFile();
            if (updateInfoFromFile != null && updateInfoFromFile.mApKFilePath != null) {
                File canInstallFile = new File(updateInfoFromFile.mApKFilePath);
                if (canInstallFile.exists()) {
                    mUpdateInfo = updateInfoFromFile;
                    // State is set before the callback so the screen receives the install state,
                    // and returning false starts no new network check.
                    mCheckUpdateState = 74;
                    LogUtil.i("haved download apk can install  jump to detail update activity");
                    checkAppResultCallback();
                    return false;
                }
            }
            // The log treats 76 as a download in progress. stopCheckOTATask also leaves the task
            // running in that state.
            if (76 == mCheckUpdateState) {
                LogUtil.i("apk downloading direct jump to update activity");
                checkAppResultCallback();
                return false;
            }
        }
        return true;
    }

    /*
     *the other dongle check update parm
     */
    public void checkTVGuorServerTask(Context mContext, String version, int device, String versionType, String sn, OnCheckOTATaskResult listener) {
        // Checks on behalf of another dongle. These checks are always manual and never for this
        // app, and they need network even though they are not automatic.
        this.mContext = mContext;
        if (!Utils.isConnectNetWork()) {
            LogUtil.i("network disconnect");
            return;
        }
        LogUtil.i("TVGuor Update start  ");
        this.mTvGuorVersionType = versionType;
        this.isMySelfUpdate = false;
        this.isAutoUpdate = false;
        // The field ends up holding the listener itself. It is cleared after the first result or
        // error reaches it.
        mOnCheckOTATaskListener = new SoftReference<>(listener).get();
        startCheckOTATask(false, false, version, device, sn);
    }

    public void sendUpdateOrInstalMsg(Context context) {
        // Cleared first so that results arriving after this request are not dropped as abandoned.
        isAbandonTask = false;
        Intent intent = new Intent();
        // When a permission request was just started, nothing is sent.
        if (isNeedRequestPermission())
            return;
        // State 74 sends the install action. State 73 sends the update action only if storage is
        // mounted, and any other state sends the update action unconditionally.
        if (mCheckUpdateState == 73) {
            if (!UpdateOTACacheFile.getmInstance().getEnvironmentState().equals(Environment.MEDIA_MOUNTED)) {
                Utils.showDefaultToast(getText(R.string.sdcard_no_mount));
                return;
            }
            intent.setAction("tv.landerel.now.update");
        } else if (mCheckUpdateState == 74) {
            intent.setAction("tv.landerel.now.install");
        } else {
            intent.setAction("tv.landerel.now.update");
        }
        // Setting the package limits the broadcast to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public int getmCheckUpdateState() {
        return mCheckUpdateState;
    }

    public void setmCheckUpdateState(int mCheckUpdateState) {
        // Keeps the state in memory and also persists it through PreferenceUtil.
        LogUtil.d("set check update state : " + mCheckUpdateState);
        this.mCheckUpdateState = mCheckUpdateState;
        PreferenceUtil.getmInstance().setCheckApkState(mCheckUpdateState);
    }


    private void startCheckOTATask(boolean isUpdateMyself, boolean isCheckAutoUpdate, String version, int device, String sn) {
        // Does nothing without a context, so a checkTVGuorServerTask or checkOTATask call must
        // have stored one first.
        if (mContext == null)
            return;
        // Stopping the previous task sets isAbandonTask; it is cleared on the next line so that
        // only results from this new task are accepted.
        stopCheckOTATask(mContext);
        LogUtil.d("  start check ota task   :  is my app update: " + isUpdateMyself + " is auto update: " + isCheckAutoUpdate);
        isAbandonTask = false;
        Intent intent = new Intent();
        // The service is addressed by class name in this app's package; the request travels only
        // in the extras below.
        intent.setClassName(mContext.getPackageName(), "module.ota.CheckTask");
        intent.putExtra("isUpdateMyself", isUpdateMyself);
        intent.putExtra("checkAutoUpdateKey", isCheckAutoUpdate);
        intent.putExtra("otaversion", version);
        intent.putExtra("otadevice", device);
        intent.putExtra("otasn", sn);
        try {
            // On Android 8.0+ a background app must use startForegroundService, and the started
            // service then has to call startForeground promptly.
            if (Utils.isBackground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogUtil.e("updateOtaControl.... startForegroundService start time:" + System.currentTimeMillis());
                mContext.startForegroundService(intent);
            } else {
                LogUtil.e("updateOtaControl.... startService start time:" + System.currentTimeMillis());
                mContext.startService(intent);
            }
        } catch (Exception e) {
            // A start failure is logged and reported as a tracker event instead of propagating to
            // the caller.
            LogUtil.e(e.getMessage(), e);
            ApiServiceManager.getmInstance().uploadTrackerLog("exception", "CheckTaskServiceFail", null, e.getMessage(), true);
        }
    }

    public void stopCheckOTATask(Context context) {
        // While state is 76 this neither stops the service nor sets the abandon flag, so the
        // running task and its results survive.
        if (mCheckUpdateState != 76) {
            isAbandonTask = true;
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), "module.ota.CheckTask");
            try {
                context.stopService(intent);
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
                ApiServiceManager.getmInstance().uploadTrackerLog("exception", "StopCheckTaskServiceFail", null, e.getMessage(), true);
            }
        }
    }

    public void initService(Context context) {
        // Starts UpdateOTAService with an initService extra, using the same background and
        // foreground rule as the check task.
        Intent serciceIntent = new Intent(context, UpdateOTAService.class);
        serciceIntent.putExtra("initService", true);
        try {
            if (Utils.isBackground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serciceIntent);
                LogUtil.e("updateOtaControl.... startForegroundService start time:" + System.currentTimeMillis());
            } else {
                LogUtil.e("updateOtaControl.... startService start time:" + System.currentTimeMillis());
                context.startService(serciceIntent);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            ApiServiceManager.getmInstance().uploadTrackerLog("exception", "OTAServiceStartFailed", null, e.getMessage(), true);
        }
    }

    public void checkForcedUpgradleApp(OnForcedUpgradeResult onForcedUpgradeResult) {
        // Decides forced upgrade and the intercept status in a fixed order: the lowest allowed
        // version, then the list of invalid versions, then the gray dongle versions. The first
        // rule that matches returns.
        HomeConfigInfo.ItemInfo versionControlInfo = ConfigHomeManager.getInstance().getVersionControlInfo();
        LogUtil.i("checkForcedUpgradleApp  vrsionControlInfo:" + ((versionControlInfo == null) ? " null" : versionControlInfo.toString()));
        if (versionControlInfo != null && versionControlInfo.value != null) {
            // Reset only when version config exists, so a receiver that is already waiting keeps
            // polling until one of the branches below decides.
            mInterceptStatus = DEFAULT_FLAE;
            String appVersin = Utils.getVersionName();
            Map<String, Object> controlMap = Utils.jsonStrToMap(versionControlInfo.value);
            if (controlMap != null) {
                String size = "";
                if (controlMap.containsKey("latest_size")) {
                    // "" + value turns the size into text; when the key exists but holds null, the
                    // text becomes "null".
                    size = "" + controlMap.get("latest_size");
                }
                if (controlMap.containsKey("lowest")) {
                    Map lowestversion = (Map) controlMap.get("lowest");
                    if (lowestversion != null) {
                        String version = "" + lowestversion.get("version");
                        String title = "" + lowestversion.get("title");
                        String info = "" + lowestversion.get("desc");
                        // "" + null yields "null", so the raw value is null-checked as well as the
                        // string.
                        if (lowestversion.get("version") != null && !Utils.isEmptyOrNull(version) && !Utils.isEmptyOrNull(appVersin)) {
                            // compareVersion("3.2", "3.1.9") gives 1, so the installed 3.1.9 is
                            // forced to upgrade. Returning here leaves mInterceptStatus at -1, and
                            // a waiting receiver then times out into status 1.
                            if (compareVersion(version, appVersin) > 0) {
                                if (onForcedUpgradeResult != null)
                                    onForcedUpgradeResult.onForcedUpgradeState(true, title, info, size);
                                LogUtil.i("checkForcedUpgradleApp show force upgrade lowest:" + version + " current:" + appVersin);
                                return;
                            }
                        }
                    }
                }
                if (controlMap.containsKey("invalid")) {
                    List invalidList = (List) controlMap.get("invalid");
                    if (invalidList != null) {
                        for (int i = 0; i < invalidList.size(); i++) {
                            Map invalidMap = (Map) invalidList.get(i);
                            if (invalidMap != null) {
                                if (invalidMap.containsKey("version")) {
                                    String version = "" + invalidMap.get("version");
                                    String title = "" + invalidMap.get("title");
                                    String info = "" + invalidMap.get("desc");
                                    // Each entry needs a version key, and only an exact string
                                    // match with the installed version name forces the upgrade.
                                    if (appVersin != null && appVersin.equals(version)) {
                                        if (onForcedUpgradeResult != null)
                                            onForcedUpgradeResult.onForcedUpgradeState(true, title, info, size);
                                        LogUtil.i("checkForcedUpgradleApp show force upgrade invalid version:" + appVersin);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            HomeConfigInfo.ItemInfo grayVersionControlInfo = ConfigHomeManager.getInstance().getDongleGrayVersionInfo();
            LogUtil.i("checkForcedUpgradleApp gray version:" + ((grayVersionControlInfo != null) ? grayVersionControlInfo.toString() : " null"));
            if (grayVersionControlInfo != null && grayVersionControlInfo.value != null) {
                Map<String, Object> grayMap = Utils.jsonStrToMap(grayVersionControlInfo.value);
                // Missing or null keys become "", so each of the three gray versions is always a
                // non-null string.
                String version3 = grayMap != null && grayMap.get("v3") != null ? "" + grayMap.get("v3") : "";
                String version4k = grayMap != null && grayMap.get("v4k") != null ? "" + grayMap.get("v4k") : "";
                String version4g = grayMap != null && grayMap.get("v4g") != null ? "" + grayMap.get("v4g") : "";
                // With no gray version configured, results for this app are handled.
                if (Utils.isEmptyOrNull(version3) && Utils.isEmptyOrNull(version4k) && Utils.isEmptyOrNull(version4g)) {
                    mInterceptStatus = NOT_INTERCEPT_FLAE;
                    LogUtil.i("checkForcedUpgradleApp gray versions is empty interceptStatus:" + mInterceptStatus);
                    return;
                }
                ArrayList<Device> mDeviceList = ControlPointManager.getmInstance().getDeviceList();
                // With a gray config but no known devices, results for this app are intercepted.
                if (mDeviceList == null || mDeviceList.size() == 0) {
                    mInterceptStatus = INTERCEPT_FLAE;
                    LogUtil.i("checkForcedUpgradleApp gray device list is empty interceptStatus:" + mInterceptStatus);
                    return;
                }
                for (int i = 0; i < mDeviceList.size(); i++) {
                    Device device = mDeviceList.get(i);
                    if (device != null && device.getInfo() != null && device.getInfo().value != null) {
                        String grayversion = device.getInfo().value.dongle_ver;
                        // Device generation 4 is compared with v4g, 5 with v4k and 3 with v3. One
                        // device with a matching dongle_ver is enough to allow results.
                        if ((device.getQiyiDeviceVersion() == 4 && version4g.equals(grayversion)) ||
                                (device.getQiyiDeviceVersion() == 5 && version4k.equals(grayversion)) ||
                                (device.getQiyiDeviceVersion() == 3 && version3.equals(grayversion))) {
                            mInterceptStatus = NOT_INTERCEPT_FLAE;
                            LogUtil.i("checkForcedUpgradleApp gray device version match interceptStatus:" + mInterceptStatus);
                            return;
                        }
                    }
                }
                // A gray config exists but no device matched, so results are intercepted.
                mInterceptStatus = INTERCEPT_FLAE;
                return;
            }
        }
        // Reached when version config is missing or has no value; a status set by an earlier run
        // is kept, and only the undecided -1 becomes 2.
        if (mInterceptStatus == DEFAULT_FLAE) {
            mInterceptStatus = NOT_INTERCEPT_FLAE;
        }
        LogUtil.i("checkForcedUpgradleApp gray end interceptStatus:" + mInterceptStatus);
    }

    public static class CheckOfResultReceiver extends BroadcastReceiver {

        UpdateOTAControl control;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Fetched on each broadcast so that it uses the current instance even after
            // releaseData.
            control = UpdateOTAControl.getmInstance();
            LogUtil.i("OTA: onReceive start....");
            if (intent == null) {
                LogUtil.i("OTA: onReceive intent is null return");
                return;
            }
            // When the extra is absent, the flag of the latest request is used.
            boolean isUpdateMyself = intent.getBooleanExtra("isUpdateMyself", control.isMySelfUpdate);
            LogUtil.i("OTA: onReceive isMyself" + isUpdateMyself + " interceptStatus:" + control.mInterceptStatus);
            if (isUpdateMyself) {
                // Results for this app are gated by the intercept status, while results for
                // another dongle are handled at once.
                if (control.mInterceptStatus == NOT_INTERCEPT_FLAE) {
                    control.disposeReceiver(intent);
                } else if (control.mInterceptStatus == DEFAULT_FLAE) {
                    // wait for the gray version check, at most about 5 seconds
                    ThreadExecutorManager.getmInstance().execute(() -> {
                        int retryCount = 0;
                        // Polls every 500 ms. After 11 sleeps (retryCount > 10) it forces status
                        // 1, so the wait ends after about 5.5 s. After an interrupt the flag stays
                        // set, so later sleeps throw at once and the counter ends the loop
                        // quickly.
                        while (control.mInterceptStatus == DEFAULT_FLAE) {
                            try {
                                LogUtil.i("OTA: onReceive wait.. count:" + retryCount);
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                LogUtil.e(e.getMessage(), e);
                                Thread.currentThread().interrupt();
                            }
                            retryCount++;
                            if (retryCount > 10) {
                                control.mInterceptStatus = INTERCEPT_FLAE;
                            }
                        }
                        // Handling runs on the UI thread of the stored Activity because dialogs
                        // and screen callbacks follow; with any other context the result is
                        // dropped.
                        if (control.mContext != null && (control.mContext instanceof Activity)) {
                            ((Activity) control.mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (control.mInterceptStatus == NOT_INTERCEPT_FLAE) {
                                        control.disposeReceiver(intent);
                                    }
                                    // This acts only when the status is 1, so calling it after
                                    // handling a status-2 result changes nothing.
                                    control.interceptOtaSpecialDispose();
                                }
                            });
                        } else {
                            LogUtil.d("***warning: ota control context is null***");
                        }
                    });
                } else {
                    control.interceptOtaSpecialDispose();
                }
            } else {
                control.disposeReceiver(intent);
            }
        }
    }

    /**
     * Filters a result and then branches on its action: a found result or a check error.
     */
    final void disposeReceiver(Intent intent) {
        if (intent == null)
            return;
        LogUtil.i(" check result action :  " + intent.getAction());
        boolean isMyself = intent.getBooleanExtra("isUpdateMyself", this.isMySelfUpdate);
        boolean isAuto = intent.getBooleanExtra("checkAutoUpdateKey", this.isAutoUpdate);
        LogUtil.i("check result receiver  isMyself : " + isMyself + " isAuto :" + isAuto
                + " isAbandonTask :  " + isAbandonTask + " isAutoUdate : " + isAutoUpdate);
        if (isAbandonTask)
            return;
        // A result from an automatic check that arrives after a manual one started, or the other
        // way round, is dropped.
        if (isAuto != isAutoUpdate)
            return;
        // 拿到检测的结果
        if ("tv.landerel.check.ota.result.isupdate".equals(intent.getAction())) {
            UpdatedDetail info = (UpdatedDetail) intent.getSerializableExtra("updateDetailInfo");
            // 检测结果给自己的
            if (isMyself) {
                // The state comes from the result, defaults to 75, and is persisted.
                this.mCheckUpdateState = intent.getIntExtra("checkUpdateState", 75);
                PreferenceUtil.getmInstance().setCheckApkState(mCheckUpdateState);
                mUpdateInfo = info;
                // 手动检测结果回调给设置界面
                if (!isAutoUpdate) {
                    checkAppResultCallback();
                    return;
                }
                // 自动更新时弹出更新对话框
                if (isAutoUpdate && isMyself && !OTADownLoadManager.isDownloading()) {
                    // Automatic checks show a dialog only when no download is running and the
                    // state is not 75.
                    if (mCheckUpdateState != 75) {
                        showDialogForState(mCheckUpdateState);
                    }
                }
                // 检测结果给其他dongle
            } else {
                mTvGuorServerInfo = info;
                if (mOnCheckOTATaskListener != null) {
                    // A result without version or type reaches the listener as null.
                    if (mTvGuorServerInfo == null || null == mTvGuorServerInfo.version || mTvGuorServerInfo.type == null) {
                        mTvGuorServerInfo = null;
                    }
                    mOnCheckOTATaskListener.onResultInfo(mTvGuorServerInfo);
                    mOnCheckOTATaskListener = null;
                }
            }
            // 检测错误
        } else if ("tv.landerel.check.ota.error".equals(intent.getAction())) {
            // 给自己的并且非自动更新并且非其它dongle
            if (isMyself && !isAuto) {
                // State 83 shows the retry dialog; its right button leads back to checkOTATask
                // through updateApk.
                mCheckUpdateState = 83;
                showDialogForState(83);
            } else {
                // Automatic checks for this app also end up here, and they stay silent unless a
                // listener from checkTVGuorServerTask is still pending.
                if (mOnCheckOTATaskListener != null) {
                    String errorMessage = intent.getStringExtra("checkUpdateError");
                    mOnCheckOTATaskListener.onCheckError(errorMessage);
                    mOnCheckOTATaskListener = null;
                }
            }
        }
    }

    final void interceptOtaSpecialDispose() {
        // Applies an interception: with status 1 the state resets to 75, and a manual check gets a
        // null result on the settings screen.
        LogUtil.i("OTA: interceptOtaSpecialDispose interceptStatus:" + mInterceptStatus + " isAutoUpdate" + isAutoUpdate);
        if (mInterceptStatus == INTERCEPT_FLAE) {
            mCheckUpdateState = 75;
            PreferenceUtil.getmInstance().setCheckApkState(mCheckUpdateState);
            if (!isAutoUpdate) {
                mUpdateInfo = null;
                checkAppResultCallback();
            }
        }
    }

    public interface OnForcedUpgradeResult {
        /**
         * In the shown code this is only ever called with isShow true.
         */
        void onForcedUpgradeState(boolean isShow, String title, String info, String size);
    }

    public interface OnCheckOTATaskResult {

        void onResultInfo(UpdatedDetail info);

        void onCheckError(String errorMsg);
    }

    public interface OnAutoCheckResult {
        void onResultState(int state);
    }

    public interface OnDownloadResult {
        void onDownloadState(int downloadState);

        void onProgress(int percent);
    }

    /**
     * Needs a live Activity. State 74 shows the install dialog, 73 dismisses the download
     * notification and shows the update dialog, and 83 shows the network-error retry dialog; other
     * states show nothing. The 74 and 73 titles append mUpdateInfo.version.
     */
    public void showDialogForState(int state) {
        if (mContext == null || !(mContext instanceof Activity))
            return;
        if (((Activity) mContext).isFinishing()) return;
        if (state == 74) {
            CommonDialogManager.getInstance().showUpdateDialog(mContext,
                    getText(R.string.find_have_new_apk) + mUpdateInfo.version,
                    getUpdateInfoText(),
                    2,
                    getText(R.string.later_on_install_apk),
                    getText(R.string.now_install_apk),
                    new IDialogListener());
        } else if (state == 73) {
            ControlNotifyManager.getmInstance().dismissDownloadNotification();
            CommonDialogManager.getInstance().showUpdateDialog(mContext,
                    getText(R.string.find_new_apk) + mUpdateInfo.version,
                    getUpdateInfoText(),
                    2,
                    getText(R.string.later_on_update_apk),
                    getText(R.string.now_update_apk),
                    new IDialogListener());
        } else if (state == 83) {
            CommonDialogManager.getInstance().showUpdateDialog(mContext,
                    getText(R.string.online_request_net_error_text),
                    "",
                    2,
                    getText(R.string.cancel),
                    getText(R.string.update_again),
                    new IDialogListener());
        }
    }

    private void checkAppResultCallback() {
        // CheckUpdateActivity receives the info and state. MainActivity triggers the install or
        // update broadcast only while the forced-upgrade dialog is showing. Any other context gets
        // nothing.
        if (mContext != null) {
            if (mContext instanceof CheckUpdateActivity) {
                ((CheckUpdateActivity) mContext).appUpdateInfoCallback(mUpdateInfo, mCheckUpdateState);
            } else if (mContext instanceof MainActivity && CommonDialogManager.getInstance().isShowForcedUpgradeDialog()) {
                UpdateOTAControl.getmInstance().sendUpdateOrInstalMsg(mContext);
            }
        }
    }

    private String getText(int resId) {
        // The context only gates the lookup; the text comes from the app-wide resources, and "" is
        // returned without a context.
        if (mContext != null) {
            return Utils.getResources().getString(resId);
        }
        return "";
    }

    private String getUpdateInfoText() {
        if (mUpdateInfo != null) {
            return mUpdateInfo.msg;
        }
        return "";
    }

    /**
     * Compares dot-separated parts as integers, with missing parts counted as 0: "1.2" against
     * "1.2.0" gives 0, and "1.10" against "1.9" gives 1. A non-numeric part throws
     * NumberFormatException.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    /**
     * One callback type serves all three dialogs and reads mCheckUpdateState at click time, not
     * when the dialog was shown.
     */
    class IDialogListener extends BaseDialog.DialogCallback {

        @Override
        public void onLeftClick(View view) {
            // 延迟安装或更新
            if (mCheckUpdateState != 83) {
                Intent intent = new Intent("tv.landerel.delay.install.update");
                intent.setPackage(Utils.getAppContext().getPackageName());
                MyApplicationLike.getInstance().sendBroadcast(intent);
            }
        }

        @Override
        public void onRightClick(View view) {
            // isNeedRequestPermission must run first because it sets the flag that updateApk
            // requires.
            if (isNeedRequestPermission())
                return;
            updateApk();
        }
    }

    public void updateApk() {
        // 仅在已经过权限检查后执行
        if (!isRequestPermission)
            return;

        // State 74 broadcasts install, 73 broadcasts update, and 83 retries a manual check, which
        // isContinueCheckTask may still answer from cache; other states send nothing.
        if (mCheckUpdateState == 74) {
            Intent intent = new Intent("tv.landerel.now.install");
            intent.setPackage(Utils.getAppContext().getPackageName());
            MyApplicationLike.getInstance().sendBroadcast(intent);
        } else if (mCheckUpdateState == 73) {
            Intent intent = new Intent("tv.landerel.now.update");
            intent.setPackage(Utils.getAppContext().getPackageName());
            MyApplicationLike.getInstance().sendBroadcast(intent);
        } else if (mCheckUpdateState == 83) { // 点击的是重试
            checkOTATask(mContext, false);
        }
        // Cleared so that every later call needs a new permission check. When a permission request
        // returns early, the flag stays true.
        isRequestPermission = false;
    }

    @Override
    public synchronized void releaseData() {
        // Only the static reference is dropped; holders of the old instance keep it, and the next
        // getmInstance builds a fresh one with state 75 and intercept status -1.
        mContext = null;
        mInstance = null;
    }

    private boolean isNeedRequestPermission() {
        // Returns true only when the context is an Activity that lacks read permission, after
        // starting the request. Non-Activity contexts and exceptions return false, so the caller
        // proceeds.
        isRequestPermission = true;
        try {
            if (mContext instanceof Activity &&
                    !PermissionUtil.Companion.checkPermission((Activity) mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtil.Companion.requestReadPermission(mContext);
                LogUtil.i("UpdateOTAControl need request read and write external storage permission");
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return false;
    }
}
