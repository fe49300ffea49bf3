/*
 * Runs over-the-air update checks for the phone app itself and for a connected dongle, and turns
 * their results into activity callbacks, dialogs and broadcasts. One shared instance holds the
 * current context, the check state, the latest update details and the listeners. A check starts
 * the CheckTask service with intent extras, and its result comes back as a broadcast to
 * CheckOfResultReceiver. Dongle results go straight to the dongle listener. Phone results first
 * wait on an intercept status, which the config request in checkForcedUpgradleApp sets. The check
 * state then picks a callback to the hosting activity or an update dialog, whose buttons send
 * install, update or delay broadcasts or start a new check.
 */
package com.telledex.tvguophoneapp.ota;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.iqiyi.android.dlna.sdk.DeviceName;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.activity.CheckUpdateActivity;
import com.telledex.tvguophoneapp.activity.MainFragmentActivity;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.interfaces.IClosable;
import com.telledex.tvguophoneapp.manager.ApiServiceManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlNotifyManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * releaseData from IClosable only drops the held context. After that, dialogs and activity
 * callbacks do nothing until a new check or setmContext supplies a context again.
 */
public class UpdateOTAControl implements IClosable{
    public static final String TAG = "UpdateOTAControl";
    /**
     * Volatile because the Retrofit callback writes it and a polling worker thread in the receiver
     * reads it. It stays at DEFAULT_FLAE from the start of checkForcedUpgradleApp until the config
     * response or failure resolves it.
     */
    private volatile int mInterceptStatus;//1 拦截 2 不拦截 -1 默认
    private static final int DEFAULT_FLAE = -1;
    private static final int INTERCEPT_FLAE  = 1;
    private static final int NOT_INTERCEPT_FLAE  = 2;
    private static UpdateOTAControl mInstance;
    private Context mContext;
    private String mTvGuorVersionType = "stable";//版本类型
    /**
     * Check state shared by the whole flow. From the code's own comments, 73 means an update was
     * found, 74 means a cached apk can be installed, 76 means a download is running and 83 means a
     * manual check failed. 75 is the starting value and the value written when storage is missing
     * or updates are intercepted. Several paths write this field directly and persist it
     * separately instead of calling setmCheckUpdateState.
     */
    private int mCheckUpdateState = 75;
    /**
     * Set when the check service is stopped, so disposeReceiver ignores any result broadcast that
     * arrives afterwards. startCheckOTATask clears it again for the new run.
     */
    private boolean isAbandonTask;
    /**
     * Used as the default for the "isUpdateMyself" extra when a result intent lacks it. A phone
     * check sets it to true and a dongle check sets it to false.
     */
    private boolean isMySelfUpdate = true; //false 检测遥控器
    private UpdatedDetail mUpdateInfo;//手机更新信息
    private UpdatedDetail mTvGuorServerInfo;//遥控器更新信息
    private OnDownloadResult mDownloadListener;
    /**
     * Kind of the current check. disposeReceiver compares it with the result's
     * "checkAutoUpdateKey" extra to drop results that belong to a check of the other kind.
     */
    public boolean isAutoUpdate;
    private OnCheckOTATaskResult mOnCheckOTATaskListener;
    private String mTvguorVersion;
    private OnAutoCheckResult mAutoCheckListener;
    private static final String CHECK_OTA_SERVICE = "com.telledex.tvguophoneapp.ota.CheckTask";
    /**
     * Filled from the "iqiyi_native_play" entry of the config response in checkForcedUpgradleApp.
     */
    public long IQIYI_NATIVE_PLAY = 0L;
    /**
     * Sent as the "otadevice" extra for phone checks. The two dongle strings below are chosen by
     * deviceVersion in checkTVGuorServerTask.
     */
    private String mDeviceTypePhone = "LandeRelPhone";
    private String mDeviceTypeDongle ="m201_512m";
    private String mDeviceTypeDongle3 = "mt8685_512m";

    private UpdateOTAControl(){
    }
    /**
     * Lazily creates one shared instance under the class lock. Every method that uses
     * getmInstance, including the dialog retry, works on that same state.
     */
    public static UpdateOTAControl getmInstance(){
        if (mInstance == null){
            synchronized (UpdateOTAControl.class){
                if (mInstance == null){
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
        return mContext;
    }
    public UpdatedDetail getmUpdateInfo() {
        return mUpdateInfo;
    }

    public void setmAutoCheckListener(OnAutoCheckResult mAutoCheckListener) {
        this.mAutoCheckListener = mAutoCheckListener;
    }

    public String getmTvGuorVersionType() {
        return mTvGuorVersionType;
    }

    public UpdateOTAControl.OnDownloadResult getmDownloadListener() {
        return mDownloadListener;
    }

    public void setmDownloadListener(UpdateOTAControl.OnDownloadResult mDownloadListener) {
        this.mDownloadListener = mDownloadListener;
    }

    /**
     * 更新检测
     * @param context
     * @param isAutoUpdate  是否自动检测
     */
    public void checkOTATask(final Context context, final boolean isAutoUpdate){
        mContext = context;
        if(isContinueCheckTask(context, isAutoUpdate)){
            isMySelfUpdate = true;
            this.isAutoUpdate = isAutoUpdate;
            // Only an automatic check stops when external storage is not mounted, and it resets
            // the state to 75. A manual check goes ahead, and sendUpdateOrInstalMsg later shows a
            // toast if storage is still missing.
            if (!UpdateOTACacheFile.getmInstance().getEnvironmentState().equals(Environment.MEDIA_MOUNTED) && isAutoUpdate){
                mCheckUpdateState = 75;
                LogUtil.e(TAG,"sdcard don't mounted and auto update  don't update");
                return;
            }

            startCheckOTATask(true,this.isAutoUpdate,Utils.getVersionCode(),mDeviceTypePhone,Utils.getU());
        }
    }

    /**
     * @param context
     * @param isAutoUpdate
     * @return
     */
    private boolean isContinueCheckTask(Context context,boolean isAutoUpdate){
       // Without wifi only automatic checks are blocked. Manual checks may still run over another
       // network.
       if (!Utils.isConnectWifi() && isAutoUpdate){
           LogUtil.d(TAG,"check ota task no wifi");
           return false;
       }
        boolean isShowUpdate;
        long saveDelayTime = PreferenceUtil.getmInstance().getDelayCheckUpdateTimeZone();
        long nowTime = System.currentTimeMillis();
        // Elapsed time since the stored delay timestamp, truncated to whole days by integer
        // division. Example: a delay saved 30 hours ago gives 1 day and allows the check, while
        // one saved 20 hours ago gives 0.
        long overTime = (nowTime - saveDelayTime);
        overTime /= 24*60*60*1000;
        LogUtil.d(TAG,"overTime: "+overTime);
        //时间戳:过一下延迟检查施加时间
        if (saveDelayTime == 0 || overTime > 0){
            isShowUpdate = true;
        }else {
            isShowUpdate = false;
        }
        // The delay only suppresses automatic checks. Manual checks continue below.
        if (!isShowUpdate && isAutoUpdate == true){
           LogUtil.d(TAG,"has  delay  update  may be 24H");
           return false;
       }
       if (isAutoUpdate == false){//用户触发
          //查看用户是否有缓存的更新文件
           UpdatedDetail  detail = UpdateOTACacheFile.getmInstance().readUpdateInfoFromFile();
           // A cached update whose apk file still exists becomes state 74 and is reported without
           // any network request.
           if (detail != null && detail.mApKFilePath != null) {
               File apk = new File(detail.mApKFilePath);
               if (apk.exists()) {
                   mUpdateInfo = detail;
                   mCheckUpdateState = 74;
                   LogUtil.i(TAG,"haved download apk can install  jump to detail update activity");
                   checkAppResultCallback();
                   return false;
               }
           }
           // While a download is in progress, the activity is called back with the current state
           // instead of starting a check, which would also be refused by stopCheckOTATask.
           if(76 ==
                   mCheckUpdateState){//正在下载
               LogUtil.i(TAG,"apk downloading direct jump to update activity");
               checkAppResultCallback();
               return false;
           }
       }
       return true;
    }

    public String getmTvguorVersion() {
        return mTvguorVersion;
    }

    /**
     * 遥控器更新检查
     * @param context
     * @param tvguorVersion  遥控器app的版本
     * @param deviceSN 遥控器sn
     */
    public void checkTVGuorServerTask(Context context,String tvguorVersion,final int deviceVersion,
                                      String versionType, String deviceSN,final OnCheckOTATaskResult listener){
        mContext = context;
        if (!Utils.isConnectWifi()){
            LogUtil.i(TAG,"wifi disconnect");
            return;
        }
         LogUtil.i(TAG,"TVGuor Update start  ");
         mTvGuorVersionType = versionType;

        isMySelfUpdate = false;
        isAutoUpdate = false;
        mOnCheckOTATaskListener = new SoftReference<OnCheckOTATaskResult>(listener).get();
        mTvguorVersion = tvguorVersion;
        startCheckOTATask(false,false,tvguorVersion,
                deviceVersion == 3?mDeviceTypeDongle3:mDeviceTypeDongle,deviceSN);
    }

    /**
     * 用户触发check ota结果
     * @param context
     */
    public void sendUpdateOrInstalMsg(Context context) {
        isAbandonTask = false;
        Intent sendIntent = new Intent();
        if (mCheckUpdateState == 73){//有更新
            if (!UpdateOTACacheFile.getmInstance().getEnvironmentState().equals(Environment.MEDIA_MOUNTED)){
                Utils.showDefaultToast(getText(R.string.sdcard_no_mount));
                return;
            }
            sendIntent.setAction("tv.landerel.now.update");
        }
        else if (mCheckUpdateState == 74){//本地有缓存可以更新
            sendIntent.setAction("tv.landerel.now.install");
        }else {
            sendIntent.setAction("tv.landerel.now.update");
        }
        context.sendBroadcast(sendIntent);
    }

    public int getmCheckUpdateState() {
        return mCheckUpdateState;
    }
    /**
     * Unlike the direct field writes elsewhere, this setter also persists the state through
     * PreferenceUtil.
     */
    public void setmCheckUpdateState(int mCheckUpdateState) {
        LogUtil.d(TAG,"set check update state : "+mCheckUpdateState);
        this.mCheckUpdateState = mCheckUpdateState;
        PreferenceUtil.getmInstance().setCheckApkState(mCheckUpdateState);
    }
    /**
     * Stops any running check first, which marks the old task abandoned, and only then clears
     * isAbandonTask. Reversing these steps would leave the new check's results ignored.
     */
    private void startCheckOTATask(boolean isMyselfUpdate,boolean isAuto,String deviceVersion,String deviceType,String sn){
        if (mContext != null){
            stopCheckOTATask(mContext);
            LogUtil.d(TAG,"  start check ota task   :  is my app update: "+isMyselfUpdate+" is auto update: "+isAuto);
            isAbandonTask = false;
            Intent checkIntentTask = new Intent();
            checkIntentTask.setClassName(mContext.getPackageName(), CHECK_OTA_SERVICE);
            checkIntentTask.putExtra("isUpdateMyself", isMyselfUpdate);
            checkIntentTask.putExtra("checkAutoUpdateKey", isAuto);
            // "otaversion" carries the phone's version code for phone checks and the dongle app
            // version for dongle checks.
            checkIntentTask.putExtra("otaversion",deviceVersion);
            checkIntentTask.putExtra("otadevice",deviceType);
            checkIntentTask.putExtra("otasn",sn);
            if (mContext != null) {
                mContext.startService(checkIntentTask);
            }
        }
    }

    /**
     * Skipped while the state is 76, so a running download is neither stopped nor marked
     * abandoned.
     */
    public void stopCheckOTATask(Context context){
        if(mCheckUpdateState != 76){
            isAbandonTask = true;
            Intent checkIntentTask = new Intent();
            checkIntentTask.setClassName(context.getPackageName(), CHECK_OTA_SERVICE);
            context.stopService(checkIntentTask);
        }
    }
    /**
     * Starts UpdateOTAService with the "initService" flag. What that service does with the flag is
     * handled there.
     */
    public void initService(Context context){
        Intent initUpdateOTA = new Intent();
        initUpdateOTA.setClassName(context.getPackageName(), "com.telledex.tvguophoneapp.ota.UpdateOTAService");
        initUpdateOTA.putExtra("initService",true);
        context.startService(initUpdateOTA);
    }

    /**
     * 检测是否是强制升级版本
     */
    public void checkForcedUpgradleApp(final OnForcedUpgradeResult listener){
        mInterceptStatus = DEFAULT_FLAE;
        final String versionName = Utils.getVersionName();
        ApiServiceManager.getmInstance().getOTAConfig(Utils.getV(), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean isForced = false;
                if (response != null && response.isSuccessful()
                        && response.body() != null) {
                    String responseStr = null;
                    try {
                        responseStr = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.d(TAG, "forced upgrade response: " + responseStr);
                    // Expects a JSON object with "millis" and "data" keys, where "data" is a list
                    // of maps. Each map is checked for the native-play flag, version control and
                    // gray dongle versions.
                    Map<String, Object> responseMap = Utils.jsonStrToMap(responseStr);
                    if (responseMap != null && responseMap.size() > 0) {
                        if (responseMap.containsKey("millis") && responseMap.containsKey("data")) {
                            List<Map<String, Object>> data = (List<Map<String, Object>>) responseMap.get("data");
                            if (data != null && data.size() > 0) {
                                for (int i = 0;i < data.size();i++){
                                    Map<String,Object> oneMap = data.get(i);
                                    if(oneMap != null && oneMap.containsKey("iqiyi_native_play")) {
                                       IQIYI_NATIVE_PLAY =  ((Integer)oneMap.get("iqiyi_native_play")).intValue();
                                        LogUtil.d(TAG,"IQIYI_NATIVE_PLAY:"+IQIYI_NATIVE_PLAY);
                                    }
                                    //强制升级
                                    if (oneMap != null && oneMap.containsKey("android_version_control")) {
                                        // The "latest_size" value is passed along to the listener
                                        // whenever a forced upgrade is reported.
                                        Map<String, Object> versionMap = (Map<String, Object>) oneMap.get("android_version_control");
                                        String latestSize = "";
                                        if (versionMap != null) {
                                            if (versionMap.containsKey("latest_size")) {
                                                latestSize = "" + versionMap.get("latest_size");
                                            }
                                            if (versionMap.containsKey("lowest")) {
                                                Map<String, Object> lowestMap = (Map<String, Object>) versionMap.get("lowest");
                                                if (lowestMap != null) {
                                                    String lowest = "" + lowestMap.get("version");
                                                    String title = "" + lowestMap.get("title");
                                                    String desc = "" + lowestMap.get("desc");
                                                    if (!Utils.isEmptyOrNull(lowest) && !Utils.isEmptyOrNull(versionName)) {
                                                        // Versions are compared as integers after the dots
                                                        // are removed. Example: lowest "2.1.0" becomes 210
                                                        // and current "2.0.5" becomes 205, so 210 > 205
                                                        // reports a forced upgrade.
                                                        int lowestInt = Integer.parseInt(lowest.replace(".", ""));
                                                        int currentInt = Integer.parseInt(versionName.replace(".", ""));
                                                        if (lowestInt > currentInt) {
                                                            if (listener != null) {
                                                                listener.onForcedUpgradeState(true, title, desc, latestSize);
                                                            }
                                                            // Returning here leaves mInterceptStatus at
                                                            // DEFAULT_FLAE.
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                            // Besides the minimum version, any listed "invalid"
                                            // version that exactly equals the current version name
                                            // also forces an upgrade.
                                            if (versionMap.containsKey("invalid")) {
                                                List<Map<String, Object>> ivalids = (List<Map<String, Object>>) versionMap.get("invalid");
                                                if (ivalids != null) {
                                                    for (int j = 0; j < ivalids.size(); j++) {
                                                        Map<String, Object> tmpIvalid = ivalids.get(j);
                                                        if (tmpIvalid != null && tmpIvalid.containsKey("version")) {
                                                            String versionTmp = "" + tmpIvalid.get("version");
                                                            String title = "" + tmpIvalid.get("title");
                                                            String desc = "" + tmpIvalid.get("desc");
                                                            if (versionName != null && versionName.equals(versionTmp)) {
                                                                if (listener != null) {
                                                                    listener.onForcedUpgradeState(true, title, desc, latestSize);
                                                                }
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if(isForced){
                                        mInterceptStatus = NOT_INTERCEPT_FLAE;
                                        return;
                                    }
                                    //看是否拦截更新
                                    if (oneMap != null){
                                        // The gray dongle versions decide interception. If both
                                        // are empty, nothing is intercepted. With no known
                                        // devices, updates are intercepted. Otherwise the status
                                        // becomes not-intercepting as soon as one device matches.
                                        String v2 = "" + oneMap.get("dongle_gray_version_v2");
                                        String v3 = "" +oneMap.get("dongle_gray_version_v3");
                                        if (Utils.isEmptyOrNull(v2) && Utils.isEmptyOrNull(v3)){
                                            mInterceptStatus = NOT_INTERCEPT_FLAE;
                                            return;
                                        }
                                        ArrayList<Device> devices = ControlPointManager.getmInstance().getDeviceList();
                                        if(devices == null || devices.size() == 0){
                                            mInterceptStatus = INTERCEPT_FLAE;
                                            return;
                                        }
                                        for (int m = 0; m < devices.size();m++){
                                            Device itemDevice = devices.get(m);
                                            if (itemDevice != null && itemDevice.getInfo() != null
                                                    && itemDevice.getInfo().value != null){
                                                String dongleVer = itemDevice.getInfo().value.dongle_ver;
                                                // && binds tighter than ||, so a device matches when
                                                // it is a V2 dongle reporting the v2 version or a V3
                                                // dongle reporting the v3 version.
                                                if (itemDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_V2
                                                        && v2.equals(dongleVer)
                                                        ||itemDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_V3
                                                        && v3.equals(dongleVer)){
                                                                mInterceptStatus = NOT_INTERCEPT_FLAE;
                                                                return;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (isForced){
                                    mInterceptStatus = NOT_INTERCEPT_FLAE;
                                    return;
                                }
                            }
                        }
                    }
                }
                // When no entry decided the status, for example when no device matched, updates
                // are not intercepted.
                if (mInterceptStatus == DEFAULT_FLAE){
                    mInterceptStatus = NOT_INTERCEPT_FLAE;
                }
                LogUtil.d(TAG,"InterceptStatus :"+mInterceptStatus);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mInterceptStatus = INTERCEPT_FLAE;
                if (listener != null) {
                    listener.onForcedUpgradeState(false, "", "", "");
                }
            }
        });
    }

    /**
     * Dongle results always pass straight to disposeReceiver. Phone results pass only when not
     * intercepted. While the intercept status is undecided, handling moves to a worker thread that
     * waits for it.
     */
    public class CheckOfResultReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null) {
                boolean isMyself = intent.getBooleanExtra("isUpdateMyself", isMySelfUpdate);
                if (!isMyself){
                    //接受遥控器更新结果
                    disposeReceiver(context, intent);
                }else {
                if (mInterceptStatus == NOT_INTERCEPT_FLAE) {
                    disposeReceiver(context, intent);
                }else if (mInterceptStatus == DEFAULT_FLAE){
                    //等待拦截结果, 超时则拦截
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Polls every 500 ms. Once count passes 10, which is about 5.5
                            // seconds, the status is set to intercept, and the loop ends on its
                            // next test.
                            int count = 0;
                            while (mInterceptStatus == DEFAULT_FLAE) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                count++;
                                if (count > 10) {
                                    mInterceptStatus = INTERCEPT_FLAE;
                                }
                            }
                            // The result is handled on the UI thread only when the held context is
                            // an Activity. Otherwise it is only logged and the result is dropped.
                            if (mContext != null && mContext instanceof Activity) {
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mInterceptStatus == NOT_INTERCEPT_FLAE) {
                                            disposeReceiver(context, intent);
                                        }
                                        // Runs after any dispatch. It acts only when the final
                                        // status is intercept, and then resets the state to 75.
                                        interceptOtaSpecialDispose();
                                    }
                                });
                            } else {
                                LogUtil.d(TAG, "***warning: ota control context is null***");
                            }
                        }

                    }).start();
                }else {
                    interceptOtaSpecialDispose();
                }
                }
            }
        }
    }

    /**
     * Handles one result broadcast. Results from an abandoned task or from a check of the other
     * kind are ignored. Update results set the phone state and details or go to the dongle
     * listener. Errors lead to the retry dialog or the dongle error callback.
     */
    private void disposeReceiver(final Context context,final Intent intent){
        if(intent != null) {
            LogUtil.i(TAG, " check result action :  " + intent.getAction());
            boolean isMyself = intent.getBooleanExtra("isUpdateMyself", isMySelfUpdate);
            boolean isAuto = intent.getBooleanExtra("checkAutoUpdateKey", isAutoUpdate);
            LogUtil.i(TAG, "check result receiver  isMyself : " + isMyself + " isAuto :" + isAuto + " isAbandonTask :  "+isAbandonTask  +" isAutoUdate : "+isAutoUpdate);
            // Example: if a manual check started after an automatic one, isAutoUpdate is false, so
            // a late result marked as automatic is dropped.
            if (!isAbandonTask && isAuto == isAutoUpdate) {
                if ("tv.landerel.check.ota.result.isupdate".equals(intent.getAction())) {//更新
                    UpdatedDetail updateInfo =
                            (UpdatedDetail) intent.getSerializableExtra("updateDetailInfo");
                    if (isMyself) {
                        // The service supplies the new state. A missing extra falls back to 75.
                        mCheckUpdateState = intent.getIntExtra("checkUpdateState",
                                75);
                        PreferenceUtil.getmInstance().setCheckApkState(mCheckUpdateState);//save
                        mUpdateInfo = updateInfo;
                        // A manual check reports to the hosting activity. An automatic check shows
                        // a dialog only when no download is running and the state is not 75, and
                        // it also notifies the auto-check listener.
                        if (!isAutoUpdate) {//不是自动升级
                            checkAppResultCallback();
                        } else if (isAutoUpdate && isMyself && !OTADownLoadManager.isDownloading()
                                &&  mCheckUpdateState != 75) {
                            if (mAutoCheckListener != null){
                                mAutoCheckListener.onResultState(mCheckUpdateState);
                            }
                            showDialogForState(mCheckUpdateState);
                        }
                    } else {
                        mTvGuorServerInfo = updateInfo;
                        if (mOnCheckOTATaskListener != null) {
                            // Details missing a version or type are replaced by null, so the
                            // dongle listener receives null when there is no usable update.
                            if (mTvGuorServerInfo == null ||
                                    mTvGuorServerInfo.version == null || mTvGuorServerInfo.type == null) {
                                mTvGuorServerInfo = null;
                            }
                            mOnCheckOTATaskListener.onResultInfo(mTvGuorServerInfo);
                        }
                    }
                } else if ("tv.landerel.check.ota.error".equals(intent.getAction())) {//error
                    // Manual phone-check errors set state 83 and go to showDialogForState with it.
                    // Other errors go to the dongle listener when one is set.
                    if (isMyself  && !isAuto) {
                        mCheckUpdateState = 83;
                        showDialogForState(83);
                    } else if (mOnCheckOTATaskListener != null){
                        String errorInfo = intent.getStringExtra("checkUpdateError");
                        mOnCheckOTATaskListener.onCheckError(errorInfo);
                    }
                }
            }
        }
    }

    /**
     * When phone updates are intercepted, this resets and persists the state as 75. A manual check
     * also clears the update details and calls back, so the activity sees no update.
     */
    private void interceptOtaSpecialDispose(){
        if (mInterceptStatus == INTERCEPT_FLAE){//拦截升级更新 手机
            mCheckUpdateState = 75;
            PreferenceUtil.getmInstance().setCheckApkState(mCheckUpdateState);
            if (!isAutoUpdate) {//非自动更新
                mUpdateInfo = null;
                checkAppResultCallback();
            }
            return;
        }
    }
    public void showDialogForState(int status){
        // Dialogs appear only on a live Activity. The 73 and 74 branches read
        // mUpdateInfo.version, so mUpdateInfo must be set for those states; 83 offers a retry.
        if(mContext != null && mContext instanceof Activity && !((Activity)mContext).isFinishing()) {
            if (74 == status) {//已下载可安装
                 CommonDialogManager.getInstance().showUpdateDialog(mContext, getText(R.string.find_have_new_apk) + mUpdateInfo.version,
                        getUpdateInfoText(), 2,
                        getText(R.string.later_on_install_apk), getText(R.string.now_install_apk), new DialogListener());
            } else if (73 == status) {//有更新
                    // Any download notification is dismissed before a new update is offered.
                    ControlNotifyManager.getmInstance().dismissDownloadNotification();
                  CommonDialogManager.getInstance().showUpdateDialog(mContext, getText(R.string.find_new_apk) + mUpdateInfo.version,
                                getUpdateInfoText(), 2,
                                getText(R.string.later_on_update_apk), getText(R.string.now_update_apk),
                                new DialogListener());
            } else if (83 == status) {//检测失败，可重试
                CommonDialogManager.getInstance().showUpdateDialog(mContext, getText(R.string.online_request_net_error_text),
                        "", 2, getText(R.string.cancel), getText(R.string.update_again), new DialogListener());
            }
        }
    }


    /**
     * Only CheckUpdateActivity receives the update details and state. On MainFragmentActivity the
     * callback does something only while the forced-upgrade dialog is showing, and then it sends
     * the update or install broadcast at once. Other contexts are ignored.
     */
    private void checkAppResultCallback(){
        if (mContext != null){
            if (mContext instanceof CheckUpdateActivity){
                CheckUpdateActivity checkUpRequest = (CheckUpdateActivity)mContext;
                checkUpRequest.appUpdateInfoCallback(mUpdateInfo,mCheckUpdateState);
            }else if (mContext instanceof MainFragmentActivity){
                if (CommonDialogManager.getInstance().isShowForcedUpgradeDialog()){//弹出强制升级
                    getmInstance().sendUpdateOrInstalMsg(mContext);
                }
            }
        }
    }

    /**
     * Strings come from Utils resources, but only while a context is held. Otherwise the result is
     * "", which gives blank dialog and toast texts.
     */
    private String getText(int id){
        if(mContext != null) {
            return Utils.getResources().getString(id);
        }
       return "";
    }

    /**
     * Handles both dialog buttons based on the state at click time. Cancel sends the delay
     * broadcast, except in state 83 where it only closes. OK sends the install action in state 74
     * and the update action in state 73. In state 83 it starts a new manual check with the held
     * context.
     */
    class DialogListener implements DialogOnClickInterface {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tvCancel){//延迟更新
                if (mCheckUpdateState != 83) {
                    Intent delayIntent = new Intent("tv.landerel.delay.install.update");
                    MyApplicationLike.getInstance().sendBroadcast(delayIntent);
                }
            }else if(view.getId() == R.id.tvOk){//立即更新
                if (mCheckUpdateState == 74){
                  Intent installIntent = new Intent("tv.landerel.now.install");
                    MyApplicationLike.getInstance().sendBroadcast(installIntent);
                }else if (mCheckUpdateState == 73){
                    Intent updateIntent = new Intent("tv.landerel.now.update");
                    MyApplicationLike.getInstance().sendBroadcast(updateIntent);
                } else if (mCheckUpdateState == 83){
                    UpdateOTAControl.getmInstance().checkOTATask(mContext, false);
                }
            }
        }
    }

    /**
     * Receives the state of an automatic phone check when it leads to a dialog.
     */
    public interface OnAutoCheckResult{
        void onResultState(int code);
    }
    /**
     * Receives dongle check results. A null detail means no usable update. Errors carry the
     * service's "checkUpdateError" text.
     */
    public interface OnCheckOTATaskResult{
        void onResultInfo(UpdatedDetail detail);
        void onCheckError(String errorInfo);
    }

    /**
     * Stored and returned here for download progress and state reports.
     */
    public interface OnDownloadResult{
        void onProgress(int progress);
        void onDownloadState(int state);
    }
    /**
     * Reports a forced upgrade with its title, description and latest size. It is also called with
     * false and empty texts when the config request fails.
     */
    public interface OnForcedUpgradeResult{
        void onForcedUpgradeState(boolean isForcedUpgrade,String title,String desc,String latestSize);
    }
    /**
     * Joins the update's message lines with CRLF. For example, ["Fix A", "Fix B"] gives "Fix
     * A\r\nFix B". The result is empty when there are no details or no messages.
     */
    private String getUpdateInfoText() {
        String text = "";
        if (mUpdateInfo != null) {
            String[] info = mUpdateInfo.msg;
            StringBuilder buffer = new StringBuilder();
            if (info != null && info.length > 0) {
                int number = 1;
                for (int i = 0; i < info.length; i++) {
                    if (i != 0) {
                        buffer.append("\r\n");
                    }
                    buffer.append(info[i]);

                    number++;
                }
            }
            try {
                // Encodes with the platform default charset and decodes as UTF-8. On Android the
                // default is UTF-8, so the text stays the same.
                text = new String(buffer.toString().getBytes(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                text = buffer.toString();
            }
        }
        return text;
    }
    @Override
    public void releaseData() {
        mContext = null;
    }
}
