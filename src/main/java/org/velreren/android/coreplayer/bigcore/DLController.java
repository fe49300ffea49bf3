/*
 * Process-wide singleton that picks the player kernel type and the native libraries to load for
 * it. init creates LibsVerManager and calls initKernelConfig. That asks the manager for the
 * current kernel id and library vector, then fills mPlayerCoreRuntimeStatus with the kernel type
 * and a flat list of library paths. loadLib then loads the big-core libraries for types "1" and
 * "5" or falls back to "4", and applyPlayCore broadcasts the chosen type and saves the version
 * string. Server config updates that arrive before init are parked in mPendingTask and posted once
 * init finishes, and a counter of open players blocks applyPlayCore while any player is running.
 */
package org.velreren.android.coreplayer.bigcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.norvabex.cupid.Cupid;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.update.DLDownloadManager;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;
import org.velreren.android.coreplayer.bigcore.update.LibraryPersistenceOperator;
import org.velreren.android.coreplayer.bigcore.update.LibraryVector;
import org.velreren.android.coreplayer.bigcore.update.LibsVerManager;
import org.velreren.android.coreplayer.update.CodecRuntimeStatus;
import org.velreren.basecore.io.multiprocess.ConsistencyDataUtils;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;

/**
 * Dynamic library Controller, use to handle the output resource from the server, and use it to load DL.
 */
public class DLController {
    /**
     * Single key for parked config updates, so a second update that arrives before init replaces
     * the first in mPendingTask and only the latest one is posted.
     */
    private static final String UPDATE_LIB_TASK_TAG = "update_dynamic_core_config";
    private static final String TAG  = "DLController";
    /**
     * Preference keys under which setDownloadSoPath stores the resolved library paths.
     */
    public static final String PATH_LIBHCDNCLIENTNET = "PATH_LIBHCDNCLIENTNET";
    public static final String PATH_LIBCURL = "PATH_LIBCURL";
    public static final String PATH_LIBHCDNDOWNLOADER = "PATH_LIBHCDNDOWNLOADER";
    public static final String PATH_CUPID = "PATH_CUPID";
    /**
     * Key used by savePlayKernelAndHCDNSoVersion to store the version string through
     * ConsistencyDataUtils.
     */
    public static final String KERNEL_AND_HCDNVERSION = "com.velreren.video.KERNEL_AND_HCDNVERSION";
    /**
     * Context
     */
    private Context mContext;
    /**
     * lib version's manager
     */
    private LibsVerManager mDLLibVersionManager;
    /**
     * count the num of native player
     */
    private final AtomicInteger mNativePlayerCount = new AtomicInteger();
    /**
     * current status of player core, each process will have one single instance;
     */
    private final PlayerCoreRuntimeStatus mPlayerCoreRuntimeStatus = new PlayerCoreRuntimeStatus();
    /**
     * current status of codec info
     */
    private final CodecRuntimeStatus mCodecRuntimeStatus = new CodecRuntimeStatus();
    /**
     * pending task
     */
    private final ConcurrentMap<String, Runnable> mPendingTask = new ConcurrentHashMap<>();
    /**
     * Guards both the setting of mHasInit and the choice between running or parking an update. A
     * parked task is therefore stored before init sets the flag and is seen by handlePendingTask.
     */
    private final Object mInitLock = new Object();
    /**
     * do the init config
     */
    private boolean isInitKernelConfigSuccess = false;
    /**
     * 标记是否已经执行过加载so操作
     */
    private boolean mHasloadLibExecuted;
    /**
     * 大内核加载失败原因
     */
    private String mLoadBigCoreFailReason;
    /**
     * Volatile so that threads reading hasInit outside mInitLock still see the value init wrote.
     */
    private volatile boolean mHasInit = false;
    private volatile boolean mHasDownloadFinished;

    // ======================public method=================================
    public boolean isHardwareCodec(int codec) {
        // Codec values 3, 4 and 5 count as hardware; any other value, including 1, does not.
        return codec == 4
                || codec == 3
                || codec == 5;
    }

    /**
     * Builds a string such as "core:4,reason:null" for type "4" with no reason set, since string
     * concatenation turns null into "null".
     */
    public String getPlayerCoreInfo() {
        String info = "core:" + mPlayerCoreRuntimeStatus.mCurrentKernelType;
        if(checkIsSystemCore()) {
            info = info + ",reason:" + mLoadBigCoreFailReason;
        } else {
            // Calls into the native player; unlike getPlayKernelAndHCDNSoVersion, no link error is
            // caught here.
            info = info + ",kernel:" + PumaPlayer.GetMctoPlayerVersion();
        }

        return info;
    }

    public void setReason(String reson) {
        mLoadBigCoreFailReason = reson;
    }

    public void removeDownloadCallback(@NonNull DLDownloadManager.IPlayCoreDownloadCallback downloadCallback) {
        mDLLibVersionManager.removeDownloadCallback(downloadCallback);
    }

    public int isSupportH265(Context context) {
        // Returns -1 when the "spt_h265" preference has never been written.
        return SharedPreferencesFactory.get(context, "spt_h265", -1);
    }

    public LibsVerManager getLibVerManager() {
        // Null until init has run.
        return mDLLibVersionManager;
    }

    public static DLController getInstance() {
        // Holder idiom: the JVM creates the instance the first time Holder is loaded, which makes
        // creation lazy and thread-safe without locking.
        return Holder.CONTROLLER;
    }

    private DLController() {

    }

    private static class Holder {
        /**
         * The singleton keeps a Context for the life of the process; init stores the application
         * context there.
         */
        @SuppressLint("StaticFieldLeak")
        private static final DLController CONTROLLER = new DLController();
    }

    /**
     * 初始化
     * @param context 上下文
     */
    @WorkerThread
    public synchronized void init(@NonNull Context context, boolean isPlugin) {
        synchronized (mInitLock) {
            // The first call builds the manager, and every call with isPlugin true builds a fresh
            // one, while later non-plugin calls keep the existing manager.
            if (!hasInit() || isPlugin) {
                this.mContext = context.getApplicationContext();
                mDLLibVersionManager = new LibsVerManager(mContext, isPlugin);
                mHasInit = true;
            }
            //无论如何再检测一下依赖库正常否
            initKernelConfig(context, true);
        }
        // Runs outside mInitLock, and each parked task is posted through JobManagerUtils with its
        // key rather than run on this thread.
        handlePendingTask();
    }

    private boolean hasInit() {
        return mHasInit;
    }

    private void handlePendingTask() {
        // The ConcurrentHashMap key set is weakly consistent, so removing entries while iterating
        // over it does not throw.
        Set<String> keySet = mPendingTask.keySet();  
        for (String key : keySet) {  
            JobManagerUtils.postPriority(mPendingTask.get(key), 500, key);
            mPendingTask.remove(key);
        }
        
    }

    @NonNull
    public PlayerCoreRuntimeStatus getPlayCoreStatus() {
        return mPlayerCoreRuntimeStatus;
    }
    @NonNull
    public CodecRuntimeStatus getCodecRuntimeStatus() {
        return mCodecRuntimeStatus;
    }

    public boolean hasLoadSuccess() {
        // Becomes true once loadLib reaches its end, even when it fell back to "4", so it reports
        // that loading ran rather than that it succeeded.
        return mHasloadLibExecuted;
    }

    public void switchToSystemCore() {
        // Clearing mLoadCupidLibSuccess makes applyPlayCore take its early-return branch.
        mPlayerCoreRuntimeStatus.mCurrentKernelType = "4";
        mPlayerCoreRuntimeStatus.mLoadCupidLibSuccess = false;
    }
    /**
     * 更新动态库控制中心动态库的配置信息,DLLoader总控制中心的相关信息
     */
    public void updateKernelInfoFromServer(String kernel_id, List<LibraryItem> libSoList, boolean isOnlyWifiAllow) {
        // A config built this way never starts a download, because startDownload is passed as
        // false.
        PlayerCoreConfigFromServer config = new PlayerCoreConfigFromServer(kernel_id, libSoList);
        updateKernelInfoFromServer(config, false, isOnlyWifiAllow);
    }

    /**
     * 更新动态库控制中心动态库的配置信息,DLLoader总控制中心的相关信息
     * @param resObj 更新的内核配置
     * @param startDownload 是否开启内核的下载
     */
    public void updateKernelInfoFromServer(JSONObject resObj, boolean startDownload, boolean isOnlyWifiAllow) {
        PlayerCoreConfigFromServer config = new PlayerCoreConfigFromServer(resObj);
        updateKernelInfoFromServer(config, startDownload, isOnlyWifiAllow);
    }

    /**
     * 更新动态库控制中心动态库的配置信息,DLLoader总控制中心的相关信息
     * @param config 更新的内核配置
     * @param startDownload 是否开启内核的下载
     */
    private void updateKernelInfoFromServer(final PlayerCoreConfigFromServer config, final boolean startDownload,
                                            final boolean isOnlyWifiAllow) {
        if(config == null) {
            if (DebugLog.isDebug()) DebugLog.d(TAG, TAG, "updateKernelInfoFromServer with invalidate config is null");
            return;
        }

        // An invalid config is only logged and dropped; nothing is parked or applied.
        if(!config.isValidate()) {
            if (DebugLog.isDebug()) DebugLog.d(TAG, TAG,
                    "updateKernelInfoFromServer with invalidate params[kernel_id: " + config.mKernelIdFromServer
                        + ", libSoList: " + config.mLibSoListFromServer
                        + "]");
        } else {
            // Captures config, startDownload and isOnlyWifiAllow, so a parked task later applies
            // the values from this call; it passes a null download callback.
            Runnable replaceTask =new Runnable() {
                @Override
                public void run() {
                    mDLLibVersionManager.replaceUpdatableKernelConfig(
                            mContext,
                            config.mKernelIdFromServer,
                            config.mLibSoListFromServer,
                            startDownload,
                            null,
                            isOnlyWifiAllow
                    );
                }
            };
            boolean runNow;
            synchronized (mInitLock) {
                // Deciding under the lock keeps this check from interleaving with init, which sets
                // mHasInit under the same lock.
                runNow = hasInit();
                if (!runNow) {
                    // 否则存储任务，等待初始化完毕后异步执行
                    mPendingTask.put(UPDATE_LIB_TASK_TAG, replaceTask);
                }
            }
            // Runs synchronously on the caller's thread, unlike parked tasks, which are posted.
            if (runNow) {
                // 如果初始化完毕后就直接执行
                replaceTask.run();
            }
        }
    }

    /**
     * 检查并且更新动态库
     * @param requestCallBack 请求回调，拿到的是服务器请求回来的数据。
     * @param downloadCallback 下载回调，下载进度等回调。
     * @param isOnlyWifiAllow 用户配置的是否仅在WiFi下下载内核.
     */
    public void checkAndUpdateLibs(IPlayerRequestCallBack requestCallBack,
                                   DLDownloadManager.IPlayCoreDownloadCallback downloadCallback,
                                   boolean isOnlyWifiAllow) {
        // Requires init to have run, because mDLLibVersionManager is used without a null check.
        mDLLibVersionManager.checkAndUpdateLibs(mContext, requestCallBack, downloadCallback, isOnlyWifiAllow);
    }

    /**
     *
     * @param isOnlyWifiAllow 用户配置的是否仅在WiFi下下载内核.
     */
    public void tryToDownloadDLUpdate(boolean isOnlyWifiAllow) {
        // Does nothing before init, when there is no manager yet.
        if (mDLLibVersionManager != null) {
            mDLLibVersionManager.tryToDownloadDLUpdate(mContext, isOnlyWifiAllow);
        }
    }
    /**
     * 开始加载动态库,DLLoader动态的加载client端已有依赖库
     */
    public void loadLib() {
        DebugLog.i(TAG, "loadLib start");
        // Reset first so that hasLoadSuccess reads false while loading is in progress.
        this.mHasloadLibExecuted = false;
        // 1. 有获取到且正确的SO配置($isInitKernelConfigSuccess)，且加载库列表不为空
        if (!isInitKernelConfigSuccess
                || StringUtils.isEmptyArray(mPlayerCoreRuntimeStatus.mCurrentLoadLib)) {
            DebugLog.d("qiyippsplay",  "loadLib fail use system_core");
            switchToSystemCore();
        } else {
            DebugLog.d("qiyippsplay",  "loadLib begin");
            // 开始加载
            if("1".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType)
                    || "5".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType)) {
                BigCoreLibLoader.loadBigCoreSo(mContext, mPlayerCoreRuntimeStatus, mCodecRuntimeStatus);
            }
        }
        this.mHasloadLibExecuted = true;
        DebugLog.i(TAG, "loadLib end");
    }

    /**
     * 应用当前内核类型并发送内核变更广播
     * @return 大内核且解码类型为1时切换到系统内核，返回true
     */
    public boolean applyPlayCore() {
        DebugLog.i(TAG, "applyPlayCore start");
        // Returns false without changing the type if loadLib has not run, a player is open, Cupid
        // did not load or no type is set. The version is still saved.
        if(!mHasloadLibExecuted
                || isPlayerRunning()
                || !mPlayerCoreRuntimeStatus.mLoadCupidLibSuccess
                || mPlayerCoreRuntimeStatus.mCurrentKernelType == null) {
            DebugLog.d("qiyippsplay",  "applyPlayCore","Ignore;also use coreType = ", mPlayerCoreRuntimeStatus.mCurrentKernelType);
            DebugLog.i(TAG, "applyPlayCore end");
            savePlayKernelAndHCDNSoVersion();
            return false;
        }

        // For type "1" or "5" with codec type 1, switches to "4", broadcasts the change and
        // returns true, which is the only path that returns true.
        if(("1".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType) || "5".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType))
                && mPlayerCoreRuntimeStatus.mCodecType == 1) {
            DebugLog.d("qiyippsplay",  "applyPlayCore", "coreType=SYSTEM_CORE");
            mPlayerCoreRuntimeStatus.mCurrentKernelType = "4";
            sendCoreChangeBroadcast(this.mContext);
            savePlayKernelAndHCDNSoVersion();
            return true;
        }

        DebugLog.d("qiyippsplay",  "applyPlayCore", "mCurrentKernelType = ", mPlayerCoreRuntimeStatus.mCurrentKernelType);
        // Broadcasts the current type unchanged.
        sendCoreChangeBroadcast(this.mContext);
        DebugLog.d("qiyippsplay",  "applyPlayCore","Ignore;also use coreType = ", mPlayerCoreRuntimeStatus.mCurrentKernelType);
        DebugLog.i(TAG, "applyPlayCore end");

        savePlayKernelAndHCDNSoVersion();
        return false;
    }

    public void sendCoreChangeBroadcast(@NonNull Context context) {
        Intent intent = new Intent();
        // Receivers read the type from the "mCurrentPlayCore" extra of the "qy.player.core.type"
        // action.
        intent.putExtra("mCurrentPlayCore", mPlayerCoreRuntimeStatus.mCurrentKernelType);
        intent.setAction("qy.player.core.type");
        context.sendBroadcast(intent);
    }

    /**
     * 初始化内核配置
     * @param context 实例
     * @param checkExistNativeLibsOfAPK true-检查内核是否被集成到APK中 false-不检查
     */
    @WorkerThread
    void initKernelConfig(@NonNull Context context, boolean checkExistNativeLibsOfAPK) {
        DebugLog.i(TAG, "initKernelConfig start");
        // Starts as true and is set to false only by the two failure branches below.
        this.isInitKernelConfigSuccess = true;
        String lastKernelId;
        // 动态库配置Map，key是onLine的zipID，V是其对应的 so
        Map<String, String[]> result = new LinkedHashMap<>(8);
        // 初始化kernel config
        Pair<String, LibraryVector> libsPairs = mDLLibVersionManager.tryToSwitchLib(context);
        lastKernelId = libsPairs.first;
        LibraryVector libsVector = libsPairs.second;

        // 这次更新最终验证通过的库
        List<LibraryItem> validateLibObjs = new ArrayList<>(8);
        // 如果最新的库可靠
        if(libsVector.isValidate()) {
            // DL库列表(本次更新对应的最新库列表)
            List<LibsVerManager.LibraryObjectHolder> libraryItems = mDLLibVersionManager.getLibraryHolderFromVector(libsVector);
            // 生成library map
            for (LibsVerManager.LibraryObjectHolder holder : libraryItems) {
                // 动态库Map，key是zipID
                String dir = org.velreren.android.coreplayer.bigcore.update.Tools.zipPath2ZipDir(holder.mZipPath);
                result.put(holder.mLib.zipId,
                        LibraryPersistenceOperator.getLibsArrayFullPathByZipId(holder.mLib.zipId, dir));
                validateLibObjs.add(holder.mLib);
            }
        }

        // 当Map为空的时候,以内核类型5进行配置
        if(StringUtils.isEmptyMap(result)) {
            lastKernelId = "5";
            result.put("_KERNEL_ID", new String[] { lastKernelId });
        }

        DebugLog.log(TAG, " [initKernelConfig]", "当前DL库验证通过的部分" + "lastKernelId: "
                + lastKernelId + ", " + validateLibObjs);
        
        // 初始化当前内核类型 
        mPlayerCoreRuntimeStatus.mCurrentKernelType = lastKernelId;
        // Returns the native library names for this kernel id and map; the log calls them the part
        // still missing.
        String[] array = LibraryPersistenceOperator.getNeedLoadNativeLibsNameListByKernelId(lastKernelId, result);
        DebugLog.log("updatelib", TAG + " [initKernelConfig]", "当前DL库的缺少的部分: " + Arrays.toString(array));
        if(!StringUtils.isEmptyArray(array)) {
            if(checkExistNativeLibsOfAPK) {
                boolean checkSuccess = org.velreren.android.coreplayer.bigcore.update.Tools.checkExistNativeLibsOfAPK(context, array);
                //检测是否被集成
                DebugLog.log("updatelib", TAG + " [initKernelConfig]", "Tools.checkExistNativeLibsOfAPK:" + checkSuccess);
                // If the APK check fails, the downloaded paths are discarded and the flag is set
                // to false, so loadLib falls back to "4". The "_NATIVE_LIBS" names are still added
                // below.
                if(!checkSuccess) {
                    result.clear();
                    DebugLog.log("updatelib", TAG + " [initKernelConfig]", "部分库在APK中，但是验证不通过：" + Arrays.toString(array));
                    // 如果不通过直接回到系统内核
                    isInitKernelConfigSuccess = false;
                    
                }
            }
            // 将要下载的部分内核放入
            result.put("_NATIVE_LIBS", array);
        } else if (TextUtils.equals(lastKernelId, "5")) {
            // 如果内核类型为5且拿不到配置信息
            DebugLog.log("updatelib", TAG + " [initKernelConfig]", "系统内核，且拿不到配置信息！");
            // 如果不通过直接回到系统内核
            isInitKernelConfigSuccess = false;
        }
        // Removed before flattening so the placeholder id is not treated as a library path.
        result.remove("_KERNEL_ID");
        // Cleared and then rebuilt. LinkedHashMap keeps insertion order, so zip libraries come
        // first and "_NATIVE_LIBS" names last.
        mPlayerCoreRuntimeStatus.mCurrentLoadLib.clear();
        // 动态库列表
        for (String[] temp : result.values()) {
            // Entries are appended to mCurrentLoadLib, which this method empties first.
            Collections.addAll(mPlayerCoreRuntimeStatus.mCurrentLoadLib, temp);
        }

        DebugLog.log("updatelib", TAG + " [initKernelConfig]",
                "完成所有需要库的检查，并检查通过，更新kernel type和各个库的path,lastKernelId: "
                + lastKernelId + " mCurrentLoadLib: " + mPlayerCoreRuntimeStatus.mCurrentLoadLib);
        DebugLog.i(TAG, "initKernelConfig end");
    }

    /**
     * 判断是否为大内核
     * @return 当前是否为大内核
     */
    public boolean checkIsBigCore() {
        // True only for type "1"; type "5" is tested separately by checkIsSimplifiedBigCore.
        return "1".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType);
        
    }

    public boolean checkIsSimplifiedBigCore() {
        return "5".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType);
        
    }

    /**
     * 判断是否为系统内核
     * @return result 当前是否为系统内核，
     */
    public boolean checkIsSystemCore() {
        return "4".equals(mPlayerCoreRuntimeStatus.mCurrentKernelType);
        
    }

    /**
     * 寻找指定动态库的路径
     * @param soName 需要寻找的动态库名称
     * @return 寻找到的动态库文件名称
     */
    public String getLibPathBySoName(String soName) {
        // Uses substring matching and returns the first hit in load-list order, e.g. "libcupid.so"
        // matches "/x/libcupid.so". An empty name instead returns the big-core JSON as text, or
        // null.
        if (!TextUtils.isEmpty(soName)) {
            for (String temp : mPlayerCoreRuntimeStatus.mCurrentLoadLib) {
                if (!TextUtils.isEmpty(temp)) {
                    if (temp.contains(soName)) {
                        return temp;
                    }
                }
            }
        } else {
            return mPlayerCoreRuntimeStatus.mBigCoreJson != null ? mPlayerCoreRuntimeStatus.mBigCoreJson.toString() : null;
        }
        return null;
    }

    public String getSoPathFromBigCoreJson(String soName) {
        // Returns "" for an empty name, so callers never get the JSON text that getLibPathBySoName
        // returns in that case.
        return TextUtils.isEmpty(soName) ? "" : getLibPathBySoName(soName);
    }

    public String getPlayKernelAndHCDNSoVersion() {
        // Only types "1" and "5" query the native libraries. Link or member errors are logged and
        // give null, as does any other type.
        if (checkIsBigCore() || checkIsSimplifiedBigCore()) {
            try {
                return PumaPlayer.GetMctoPlayerVersion() + " " + Cupid.getSdkVersion();
            } catch (UnsatisfiedLinkError e) {
                DebugLog.d("qiyippsplay",  "getPlayKernelAndHCDNSoVersion", e.getMessage());
            } catch (NoSuchFieldError | NoSuchMethodError e) {
                DebugLog.w("qiyippsplay",  "getPlayKernelAndHCDNSoVersion", e.getMessage());
            }
        }
        return null;
    }

    public void setDownloadSoPath(){
        // Uses getInstance, which is this same object, and needs both a big-core type and a
        // successful Cupid load.
        boolean isLoadLibSuccess = (DLController.getInstance().checkIsSimplifiedBigCore()
                || DLController.getInstance().checkIsBigCore())
                && DLController.getInstance().getPlayCoreStatus().mLoadCupidLibSuccess;
        DebugLog.d("qiyippsplay",  "setDownloadSoPath() = ", isLoadLibSuccess);
        if (isLoadLibSuccess) {
            final String libHCDNClientNetSoPath =
                    DLController.getInstance().getSoPathFromBigCoreJson("libHCDNClientNet.so");
            final String libMctoCurlSoPath = DLController.getInstance().getSoPathFromBigCoreJson("libmctocurl.so");
            final String libCubeSoPath = DLController.getInstance().getSoPathFromBigCoreJson("libCube.so");
            final String libCupidSoPath = DLController.getInstance().getSoPathFromBigCoreJson("libcupid.so");
            // A missing library stores null as its path, because getSoPathFromBigCoreJson returns
            // null when nothing matches.
            SharedPreferencesFactory.set(mContext, PATH_LIBHCDNCLIENTNET, libHCDNClientNetSoPath,
                    "song_download", true);
            SharedPreferencesFactory.set(mContext, PATH_LIBCURL, libMctoCurlSoPath,
                    "song_download", true);
            SharedPreferencesFactory.set(mContext, PATH_LIBHCDNDOWNLOADER, libCubeSoPath,
                    "song_download", true);
            SharedPreferencesFactory.set(mContext, PATH_CUPID, libCupidSoPath,
                    "song_download", true);
            DebugLog.d("qiyippsplay",  "HCDNClient = ", libHCDNClientNetSoPath);
            DebugLog.d("qiyippsplay",  "curl = ", libMctoCurlSoPath);
            DebugLog.d("qiyippsplay",  "libCube = ", libCubeSoPath);
            DebugLog.d("qiyippsplay",  "libcupid = ", libCupidSoPath);
        }
    }

    /**
     * 是否用硬解内核
     */
    public boolean isHardwareCodec() {
        return isHardwareCodec(mPlayerCoreRuntimeStatus.mCodecType);
    }

    public boolean isSupportHardwareCodec() {
        // False for type "4" regardless of what the native decode flag says.
        return !checkIsSystemCore() && mPlayerCoreRuntimeStatus.isSupportHWDecodeUseNative;
    }

    public String getSupportedRates() {
        return mCodecRuntimeStatus.mDownloadRate;
    }

    public boolean isPlayerRunning() {
        // Any positive count of entered but not yet quit players counts as running.
        return mNativePlayerCount.get() > 0;
    }

    public boolean isLivepartLoadSoSuccess() {
        return mPlayerCoreRuntimeStatus.mLivepartLoadSoSuccess;
    }

    public void onEnterPlayer() {
        DebugLog.d("qiyippsplay",  "onEnterPlayer");
        // Paired with onQuitPlayer; applyPlayCore is skipped while the count is above zero.
        mNativePlayerCount.getAndIncrement();
    }

    public void onQuitPlayer() {
        DebugLog.d("qiyippsplay",  "onQuitPlayer");
        mNativePlayerCount.getAndDecrement();
    }

    public String getLog() {
        String log = "";
        // Returns an empty string for other types or when the native call fails.
        if (checkIsBigCore() || checkIsSimplifiedBigCore()) {
            try {
                log = PumaPlayer.GetMctoPlayerLog();
            } catch (UnsatisfiedLinkError e) {
                DebugLog.d("qiyippsplay",  "getLog", e.getMessage());
            } catch (NoSuchFieldError | NoSuchMethodError e) {
                DebugLog.w("qiyippsplay",  "getLog", e.getMessage());
            }
        }
        return log;
    }

    public boolean hasDownloadFinish() {
        return mHasDownloadFinished;
    }

    public void setDownloadFinish(boolean downloadFinish) {
        this.mHasDownloadFinished = downloadFinish;
    }

    private void savePlayKernelAndHCDNSoVersion() {
        // Stores null when the type is neither "1" nor "5" or when the native version query
        // failed.
        ConsistencyDataUtils.setValue(mContext, KERNEL_AND_HCDNVERSION, DLController.getInstance()
                .getPlayKernelAndHCDNSoVersion());
    }
}
