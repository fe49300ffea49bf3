/*
 * Loads the native download stack and brings up two services from it: a Cupid instance and an
 * HCDNDownloaderCreator. initCube checks the online switch in CubeModel and resolves library paths
 * on SingleThread. It then hands them to InitCubeRunnable on the UI thread, which settles the
 * final paths, loads curl, qtp and cupid, initializes Cupid, and loads a remote or bundled
 * libCube.so before building the creator. The path fields, mInitLib and isLocalLib are instance
 * state written by earlier steps and read by later ones, so the steps must keep that order.
 * Success goes to LoadCallback, while failures are recorded as load statuses and version strings
 * in CubeModel.
 */
package com.iqiyi.video.download.filedownload.cube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.iqiyi.cable.util.ThreadUtils;
import com.iqiyi.video.download.filedownload.DownloadCoreManager;
import com.iqiyi.video.download.filedownload.utils.FileDownloadHelper;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.Client;
import com.norvabex.cupid.constant.CupidClientType;
import com.norvabex.cupid.model.CupidInitParam;
import com.velreren.baselib.net.NetWorkTypeUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.app.ApkUtil;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.ui.ScreenTool;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.download.exbean.DownloadConstance;

/**
 * 精简版的cube管理类
 */
public class CubeManager {
    private static final String TAG = "CubeManager";
    /**
     * Application context set by initCube; every later step reads it, so initCube must run before
     * anything else here.
     */
    private Context mContext;
    private static CubeManager sInstance;
    /**
     * Creator built by initCubeInterface. It is set back to null on an init failure or a discarded
     * forced attempt, and destroyed by exitCube.
     */
    private HCDNDownloaderCreator mHCDNDownloader;
    /**
     * True only after SystemLoadCube succeeded for the chosen libCube.so; initCubeInterface builds
     * no creator without it unless forced.
     */
    private boolean mInitLib = false;
    /**
     * Set by loadLocalCube and cleared by loadRemoteCube; decides whether a failure is recorded as
     * status -1 (bundled library) or -2 (remote library).
     */
    private boolean isLocalLib = false;
    private String bakCubePath;
    private String libCubePath;
    private String libHcdnClientPath;
    private String libCupidPath;
    private String libCurlPath;
    private String path_libqtpclient;
    /**
     * Database directory from CubeModel, passed to InitCubeCreator as DBPath.
     */
    private String cubeDBPath;

    /**
     * Results of loadCupidLib; Cupid is initialized only when both are true.
     */
    boolean isCurlLoadSuccess = false;
    boolean isCupidLoadSuccess = false;

    /**
     * 远程库地址--curl
     */
    public static final String PATH_LIBCURL = "PATH_LIBCURL";
    /**
     * 远程库地址--cube
     */
    public static final String PATH_LIBHCDNDOWNLOADER = "PATH_LIBHCDNDOWNLOADER";
    /**
     * 远程库地址--hcdn
     */
    public static final String PATH_LIBHCDNCLIENTNET = "PATH_LIBHCDNCLIENTNET";
    /**
     * 远程库地址--cupid
     */
    public static final String PATH_CUPID = "PATH_CUPID";

    /**
     * SharedPreferences file holding the stored app version, the fallback library paths, and the
     * last loaded cube path and version.
     */
    private static String SP_NAME = "song_download";

    //保存应用版本号，用以区分app是否升级
    private static final String DOWNLOAD_SP_KEY_APP_VERSION_NAME = "download.sp.key.app.version_name";
    /**
     * Path map chosen by initRemoteSoPathMap, keyed by the PATH_* constants;
     * updateLibHcdnClientPath writes a new hcdn path back into it.
     */
    private Map<String, String> sRemoteSoPathMap;

    /**
     * Creates the single instance lazily, checking again under the class lock so that two racing
     * callers build only one.
     */
    public static CubeManager getInstance() {
        if (sInstance == null) {
            synchronized (CubeManager.class) {
                if (sInstance == null) {
                    sInstance = new CubeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only the application context is kept. The work is asynchronous, and the callback is invoked
     * at most once, from initCubeInterface on success; it is not called when cube download is
     * disabled or loading already succeeded.
     */
    public void initCube(Context mContext, LoadCallback loadCallback) {
        this.mContext = mContext.getApplicationContext();
        CubeModel.initCubeDownloadConfig();
        if (CubeModel.isCubeDownload()) {
            getEffectiveLibPath(new InitCubeRunnable(loadCallback));
            DebugLog.log(TAG, "online config enable cube download");
        } else {
            DebugLog.log(TAG, "online config not allow cube download");
        }
    }

    /**
     * Runs on later initCube calls after loading succeeded, to hand the running creator a newly
     * resolved hcdn client library. It acts only when a creator exists and the current hcdn path
     * is empty, so a path that was already set is never replaced.
     */
    private void updateLibHcdnClientPath() {
        if (mHCDNDownloader == null) {
            DebugLog.d(TAG, "updateLibHcdnClientPath: mHcdnDownloader is null, do nothing.");
            return;
        }
        if (!TextUtils.isEmpty(this.libHcdnClientPath)) {
            DebugLog.d(TAG, "updateLibHcdnClientPath: libHcdnClientPath is loaded, do nothing.");
            return;
        }
        final String currentLibHcdnClientPath = this.libHcdnClientPath;
        DebugLog.d(TAG, "checking hcdn update");
        final List<String> pathTypeList = new ArrayList<>();
        pathTypeList.add(PATH_LIBHCDNCLIENTNET);
        Map<String, String> pathMap = CubeModel.getEffectiveLibPath(pathTypeList);
        final String remoteLibHcdnClientPath = pathMap.get(PATH_LIBHCDNCLIENTNET);
        // Needs a non-empty remote path that differs from the current one. Because of the early
        // return above, the current value is null or empty here, so for example "" against a
        // resolved path triggers SetParam("hcdn_path", ...).
        if (!TextUtils.isEmpty(remoteLibHcdnClientPath) && !TextUtils.equals(currentLibHcdnClientPath, remoteLibHcdnClientPath)) {
            DebugLog.d(TAG, "current libHcdnClientPath: ", currentLibHcdnClientPath);
            DebugLog.d(TAG, "SetParam: hcdn_path=", remoteLibHcdnClientPath);
            mHCDNDownloader.SetParam("hcdn_path", remoteLibHcdnClientPath);
            this.libHcdnClientPath = remoteLibHcdnClientPath;
            sRemoteSoPathMap.put(PATH_LIBHCDNCLIENTNET, remoteLibHcdnClientPath);
        }
    }

    /**
     * Resolves all four library paths on SingleThread, then posts the filled runnable to the UI
     * thread, where native loading and creator setup take place.
     */
    private void getEffectiveLibPath(final InitCubeRunnable initCubeRunnable) {
        SingleThread.post(new Runnable() {
            @Override
            public void run() {
                // When loading already succeeded, only the hcdn path is refreshed; any Throwable
                // from that is printed and does not propagate out of run.
                if (CubeModel.isCubeLoadSuccess()) {
                    DebugLog.d(TAG, "initCube already");
                    try {
                        updateLibHcdnClientPath();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    return;
                }
                long startTime = System.currentTimeMillis();
                List<String> pathTypeList = new ArrayList<>();
                pathTypeList.add(PATH_LIBCURL);
                pathTypeList.add(PATH_CUPID);
                pathTypeList.add(PATH_LIBHCDNCLIENTNET);
                pathTypeList.add(PATH_LIBHCDNDOWNLOADER);
                // The result may be null or empty; initRemoteSoPathMap handles both cases with
                // fallbacks.
                Map<String, String> remoteSoPathMap = CubeModel.getEffectiveLibPath(pathTypeList);
                DebugLog.d(TAG, "effectiveLibPath:" + remoteSoPathMap);
                initCubeRunnable.setRemoteSoPathMap(remoteSoPathMap);
                DebugLog.d(TAG, System.currentTimeMillis() - startTime + " @getEffectiveLibPath");
                // The map travels in the runnable's field, set before posting, so run reads it on
                // the UI thread.
                ThreadUtils.runOnUiThread(initCubeRunnable);
            }
        });
    }

    /**
     * UI-thread half of initialization, carrying the callback from initCube and the path map from
     * the worker.
     */
    private class InitCubeRunnable implements Runnable {
        private LoadCallback callback;
        private Map<String, String> remoteSoPathMap;

        public InitCubeRunnable(LoadCallback loadCallback) {
            this.callback = loadCallback;
        }

        public void setRemoteSoPathMap(Map<String, String> remoteSoPathMap) {
            this.remoteSoPathMap = remoteSoPathMap;
        }

        @UiThread
        @Override
        public void run() {
            // Checked again because the status may have changed between the worker's check and
            // this run, for example when two initCube calls are queued.
            if (CubeModel.isCubeLoadSuccess()) {
                DebugLog.d(TAG, "initCube already UiThread");
                return;
            }
            // From here on the path fields are fixed, and the later steps read them rather than
            // the map.
            boolean isPathEmpty = initRemoteSoPathMap(remoteSoPathMap);
            if (isPathEmpty) {
                DebugLog.d(TAG, "initCube path empty");
                return;
            }
            // The order matters: Cupid is created only if curl and cupid loaded, and cube init
            // later passes the curl, cupid and qtp paths to the native side.
            loadCupidLib();
            initCupidInterface();
            initCubeLibrary(callback);
        }
    }

    /**
     * Compares the running version name with the stored one and saves the new one when they
     * differ, so it returns true only on the first call after a change. A fresh install, where the
     * stored default is "", also counts as an upgrade.
     */
    private boolean checkAppUpgrade() {
        boolean isUpgrade = false;
        String currentVersionName = ApkUtil.getVersionName(mContext);
        String versionName = SharedPreferencesFactory.get(mContext, DOWNLOAD_SP_KEY_APP_VERSION_NAME, "", SP_NAME);
        if (!TextUtils.equals(currentVersionName, versionName)) {
            DebugLog.i(TAG, "Current version: ", currentVersionName, ", previous version: ", versionName);
            isUpgrade = true;
            SharedPreferencesFactory.set(mContext, DOWNLOAD_SP_KEY_APP_VERSION_NAME, currentVersionName, SP_NAME);
        }
        return isUpgrade;
    }

    /**
     * Picks the final path map and fills libCupidPath, libCurlPath, libHcdnClientPath and
     * libCubePath from it, with bundled-library fallbacks.
     */
    private boolean initRemoteSoPathMap(Map<String, String> remoteSoPathMap) {
        boolean isPathEmpty = false;
        sRemoteSoPathMap = remoteSoPathMap;
        // Called every time, so the stored version is updated even when the resolved map is
        // usable.
        boolean isUpgraded = checkAppUpgrade();
        // With no resolved paths, an upgraded app gets an all-empty map, which forces the bundled
        // libraries below. An unchanged app instead falls back to the paths stored in
        // SharedPreferences under the same keys.
        if (sRemoteSoPathMap == null || sRemoteSoPathMap.isEmpty()) {
            if(isUpgraded) {
                sRemoteSoPathMap = getEmptySoPathMap();
                DebugLog.w(TAG, "getEffectiveLibPath err, ignore local sp when app is upgrading.");
            } else {
                DebugLog.w(TAG, "getEffectiveLibPath err");
                if (sRemoteSoPathMap == null || sRemoteSoPathMap.isEmpty()) {
                    sRemoteSoPathMap = getRemoteSoPathMap();
                    DebugLog.w(TAG, "getRemoteSoPathMap mainProcess err");
                }
            }
        }
        libCupidPath = sRemoteSoPathMap.get(PATH_CUPID);
        libCurlPath = sRemoteSoPathMap.get(PATH_LIBCURL);
        // Curl and cupid are treated as a pair: if either is empty, both switch to the bundled
        // copies. For example, a remote curl path with no cupid path still yields
        // nativeLibraryDir/libmctocurl.so and nativeLibraryDir/libcupid.so.
        if (TextUtils.isEmpty(libCupidPath) || TextUtils.isEmpty(libCurlPath)) {
            //空数据直接用内置inbox的库文件
            libCurlPath = mContext.getApplicationInfo().nativeLibraryDir + "/libmctocurl.so";
            libCupidPath = mContext.getApplicationInfo().nativeLibraryDir + "/libcupid.so";
        }
        // Set to "" when absent, so it can be passed to the creator as SoPath and compared in
        // updateLibHcdnClientPath.
        libHcdnClientPath = sRemoteSoPathMap.get(PATH_LIBHCDNCLIENTNET);
        if (libHcdnClientPath == null) {
            libHcdnClientPath = "";
        }
        // An empty cube path leaves libCubePath empty, which makes checkRemotePath return false
        // and sends initCubeLibrary to the bundled libCube.so.
        libCubePath = sRemoteSoPathMap.get(PATH_LIBHCDNDOWNLOADER);
        if (TextUtils.isEmpty(libCubePath)) {
            //空数据直接用内置inbox的库文件
            bakCubePath = mContext.getApplicationInfo().nativeLibraryDir + "/libCube.so";
            if (bakCubePath == null) {
                bakCubePath = "";
                isPathEmpty = true;
            }
        }
        DebugLog.d(TAG, "initRemoteSoPathMap:", String.valueOf(sRemoteSoPathMap));

        return isPathEmpty;
    }

    /**
     * Reads the four paths from SharedPreferences under SP_NAME, keyed by the PATH_* constants.
     * Each missing entry becomes "", so the map is never empty but may hold only empty paths.
     */
    public static Map<String, String> getRemoteSoPathMap() {
        Map<String, String> remoteSoPathMap = new HashMap<>();
        remoteSoPathMap.put(PATH_LIBCURL, SharedPreferencesFactory.get(QyContext.getAppContext(), PATH_LIBCURL, "", SP_NAME));
        remoteSoPathMap.put(PATH_CUPID, SharedPreferencesFactory.get(QyContext.getAppContext(), PATH_CUPID, "", SP_NAME));
        remoteSoPathMap.put(PATH_LIBHCDNCLIENTNET, SharedPreferencesFactory.get(QyContext.getAppContext(), PATH_LIBHCDNCLIENTNET, "", SP_NAME));
        remoteSoPathMap.put(PATH_LIBHCDNDOWNLOADER, SharedPreferencesFactory.get(QyContext.getAppContext(), PATH_LIBHCDNDOWNLOADER, "", SP_NAME));
        return remoteSoPathMap;
    }

    /**
     * All four keys are present and empty, so every lookup yields "" and each path falls back to
     * the bundled library.
     */
    @NonNull
    private static Map<String, String> getEmptySoPathMap() {
        Map<String, String> remoteSoPathMap = new HashMap<>();
        remoteSoPathMap.put(PATH_LIBCURL, "");
        remoteSoPathMap.put(PATH_CUPID, "");
        remoteSoPathMap.put(PATH_LIBHCDNCLIENTNET, "");
        remoteSoPathMap.put(PATH_LIBHCDNDOWNLOADER, "");
        return remoteSoPathMap;
    }

    /**
     * Destroys Cupid on the calling thread and the creator in a JobManagerUtils job; an
     * UnsatisfiedLinkError from either is printed, not thrown.
     */
    public void exitCube() {
        try {
            Cupid.destroyCupid();
        } catch (UnsatisfiedLinkError t) {
            t.printStackTrace();
        }
        // The field is cleared after DestroyHCDNDownloaderCreator, so a second exitCube finds null
        // and skips the destroy.
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    DebugLog.log(TAG, "destroy hcdndownloader");
                    if (null != mHCDNDownloader) {
                        mHCDNDownloader.DestroyHCDNDownloaderCreator();
                        mHCDNDownloader = null;
                    }
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }
        }, "DestroyHCDNDownloaderCreator");
    }

    /**
     * Loads curl, the bundled qtp client and cupid in that order. Each failure is caught on its
     * own, so one missing library does not stop the others.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    private void loadCupidLib() {
        try {
            System.load(libCurlPath);
            isCurlLoadSuccess = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            isCurlLoadSuccess = false;
        } catch (SecurityException e) {
            isCurlLoadSuccess = false;
        }

        // qtp always comes from the bundled native directory, and its path is later passed to the
        // cube as qtp_path even if this load failed.
        path_libqtpclient = mContext.getApplicationInfo().nativeLibraryDir
                + "/libqtpclient.so";
        try {
            System.load(this.path_libqtpclient);
            // Success writes 2 to the remote cube status; a failure leaves the status unchanged
            // and is only logged.
            CubeModel.setRemoteCubeLoadStatus(2);
            DebugLog.log(TAG, "qtp加载成功");
        } catch (UnsatisfiedLinkError e) {
            DebugLog.log(TAG, "qtp加载失败 = " + CubeModel.getRemoteCubeLoadStatus(), e.getMessage());
        }

        // Unlike curl, a cupid UnsatisfiedLinkError is not printed; only the flag records it.
        try {
            System.load(libCupidPath);
            isCupidLoadSuccess = true;
        } catch (UnsatisfiedLinkError e) {
            isCupidLoadSuccess = false;
        } catch (SecurityException e) {
            isCupidLoadSuccess = false;
        }
        DebugLog.log(TAG, "libCurlPath:", libCurlPath, " status:", isCurlLoadSuccess);
        DebugLog.log(TAG, "libCupidPath:", libCupidPath, " status:", isCupidLoadSuccess);
    }

    /**
     * Builds CupidInitParam from device, screen and app data, creates Cupid and records the
     * outcome with setCupidInited. If either library failed to load, nothing is created and the
     * flag is left as it was.
     */
    private void initCupidInterface() {
        try {
            if (isCurlLoadSuccess && isCupidLoadSuccess) {
                Cupid.initialise(mContext);
                final int clientType = CupidClientType.CLIENT_TYPE_GPHONE.value();
                final String openUdid = CubeModel.getCupidUserId(mContext);
                final String qiyiId = QyContext.getQiyiId(mContext);
                // The client id depends on the package. The client type becomes GPAD on that
                // platform and GPHONE otherwise.
                final int clientId = ApkInfoUtil.isQiyiPackage(mContext) ? Client.CLIENT_A71.value() : Client.CLIENT_PPS.value();
                final int clientType1 = PlatformUtil.isGpadPlatform() ? CupidClientType.CLIENT_TYPE_GPAD.value() : clientType;
                final String version = ApkUtil.getVersionName(mContext);

                final DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                final int screenWidth = displayMetrics.widthPixels;
                final int screenHeight = displayMetrics.heightPixels;
                final int density = ScreenTool.getScreenDpi(mContext);
                final String osVersion = DeviceUtil.getOSVersionInfo();
                final String qifanCode = QyContext.getAppChannelKey();
                final String mobileModel = StringUtils.encoding(DeviceUtil.getMobileModel());
                final String QYID = "";
                String sourceId = "";

                File file = mContext.getFilesDir();

                // sourceId is the databases directory next to the files directory, so
                // /data/data/pkg/files gives /data/data/pkg/databases/; it stays "" when
                // getFilesDir returns null.
                if (file != null) {
                    sourceId = file.getParent() + "/databases/";
                }
                final CupidInitParam initParam = new CupidInitParam(clientId, clientType1, openUdid, qiyiId, sourceId, version, screenWidth, screenHeight, density, osVersion, qifanCode, mobileModel, QYID, null);
                Cupid.setSdkStatus(CubeModel.getCupidLogJson());
                Cupid.createCupid(initParam);

                CubeModel.setCupidInited(true);
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            CubeModel.setCupidInited(false);
        } catch (SecurityException e) {
            e.printStackTrace();
            CubeModel.setCupidInited(false);
        }

        DebugLog.log(TAG, "cupid initialize:", CubeModel.isCupidInited());
    }

    /**
     * Picks which libCube.so to load. A non-empty DownloadConstance.sDebugCubeName selects
     * loadLocalCube, an existing remote cube file with an existing curl file selects
     * loadRemoteCube, and anything else falls back to loadLocalCube.
     */
    private void initCubeLibrary(LoadCallback callback) {
        // Must be set before loading, because initCubeInterface reads cubeDBPath.
        cubeDBPath = CubeModel.getCubeDbDir(mContext);

        boolean isRemoteFileValid = checkRemotePath();
        DebugLog.log(TAG, "isRemoteFileValid:", isRemoteFileValid);

        // 调试路径不为空时，优先加载调试cube
        if(!TextUtils.isEmpty(DownloadConstance.sDebugCubeName)) {
            loadLocalCube(callback);
        } else if (isRemoteFileValid){
            loadRemoteCube(callback);
        } else{
            loadLocalCube(callback);
        }

        DebugLog.log(TAG, "hcdn path:", libHcdnClientPath);
        DebugLog.log(TAG, "curl path:", libCurlPath);
        DebugLog.log(TAG, "cube path:", libCubePath);
        DebugLog.log(TAG, "mInitLib:", mInitLib);
    }

    /**
     * Builds and configures the creator after a cube load. It only records "cube load fail" when a
     * creator already exists, or when force is false and mInitLib is false. With force true, it
     * attempts creation even though mInitLib is false.
     */
    private void initCubeInterface(LoadCallback callback, boolean force) {
        DebugLog.log(TAG, "initCubeInterface force:", force);
        if (mHCDNDownloader != null || !force && !mInitLib) {
            CubeModel.setCubeVersion("cube load fail");
            DebugLog.log(TAG,
                    "mHCDNDownloader is null or mInitLib is false");
        } else {

            mHCDNDownloader = new HCDNDownloaderCreator();

            // Defaults used when the pingback p1 string does not split into at least three parts.
            int platform = 2;
            int mProductId = 22;
            int sdkVersion = 222;
            String DownloadStorage = null;
            String PluginUrl = null;
            String SoPath = libHcdnClientPath;
            String DBPath = this.cubeDBPath;
            boolean result;
            String CurlLibFileName = this.libCurlPath;
            try {
                String platformCode = PlatformUtil.getPlatformCode(mContext);
                String netStatus = NetWorkTypeUtils.getNetworkType(mContext);
                String locale = CubeModel.getLocale(mContext);
                String AdDir = CubeModel.getPlayerExternalFilesDir(mContext, "puma/cube_cache");
                String AdDbDir = CubeModel.getOfflineAdDbDir(mContext);
                String CupidLibFileName = this.libCupidPath;
                //设置平台类型
                HCDNDownloaderCreator.SetCubeParam("platform", platformCode);
                //国际版标志
                HCDNDownloaderCreator.SetCubeParam("International", String.valueOf(PlatformUtil.isGplayPlatform()));
                //缓存目录
                HCDNDownloaderCreator.SetCubeParam("ad_dir", AdDir);
                //离线广告db的目录
                HCDNDownloaderCreator.SetCubeParam("cube_ad_db_dir", AdDbDir);
                //Cupid加载路径
                HCDNDownloaderCreator.SetCubeParam("cupid_path", CupidLibFileName);
                //传给Cube的QTP库路径
                HCDNDownloaderCreator.SetCubeParam("qtp_path", this.path_libqtpclient);
                HCDNDownloaderCreator.SetCubeParam("rs", "1");
                //网络状态
                HCDNDownloaderCreator.SetCubeParam("net_status", NetWorkTypeUtils.getNetWorkType(mContext));
                //语言标志
                HCDNDownloaderCreator.SetCubeParam("locale", locale);
                //cube UUID
                HCDNDownloaderCreator.SetCubeParam("cube_uuid", CubeModel.getCubeUUID(mContext));
                //qiyi id
                HCDNDownloaderCreator.SetCubeParam("qyid", QyContext.getQiyiId(mContext));
                HCDNDownloaderCreator.SetCubeParam("conntype", netStatus);

                // 解析pingback p1，格式不符时使用默认值
                String[] p1 = PlatformUtil.getPingbackP1(mContext).split("_");

                // Only the first three underscore-separated parts are used: "3_10_500" gives
                // platform 3, product 10 and sdk 500, while "3_10" keeps 2, 22 and 222. Each part
                // is parsed with its default passed to StringUtils.toInt.
                if (p1.length >= 3) {
                    platform = StringUtils.toInt(p1[0], 2);
                    mProductId = StringUtils.toInt(p1[1], 22);
                    sdkVersion = StringUtils.toInt(p1[2], 222);
                }

                // DownloadStorage and PluginUrl stay null here, and SoPath is the hcdn client
                // path, which may be "".
                result = mHCDNDownloader.InitCubeCreator(platform, mProductId,
                        sdkVersion, null, DownloadStorage, PluginUrl, SoPath, DBPath,
                        CurlLibFileName);
                DebugLog.log(TAG, "InitCubeCreator:", result);

                // The version is stored even when init failed; on failure it is replaced just
                // below by "initCubeCreator fail".
                String cubeVersion = HCDNDownloaderCreator.GetVersion();
                CubeModel.setCubeVersion(cubeVersion);
                DebugLog.log(TAG, "cube version:", CubeModel.getCubeVersion());

                if (!result) {
                    CubeModel.setCubeVersion("initCubeCreator fail");
                    // isLocalLib selects -1 for the bundled library and -2 for a remote one.
                    if (!isLocalLib) {
                        CubeModel.setCubeLoadStatus(-2);
                    } else {
                        CubeModel.setCubeLoadStatus(-1);
                    }
                    mHCDNDownloader = null;
                    // DownloadCoreManager is handed the same null value, so both references stay
                    // in step.
                    DownloadCoreManager.getInstance(mContext).setHCDNDownloadCreator(mHCDNDownloader);
                } else {
                    HCDNDownloaderCreator.SetCubeParam("appdev_type", CubeModel.getAppDevType());

                    // On success the callback receives the creator; on failure it is not called.
                    if (callback != null) {
                        callback.loadSuccess(mHCDNDownloader);
                    }

                    // The last loaded path and version are saved only when CubeModel holds a
                    // remote cube path, which loadRemoteCube sets before reaching here.
                    String CubePath = CubeModel.getRemoteCubePath();
                    if (!TextUtils.isEmpty(CubePath) && !TextUtils.isEmpty(cubeVersion)) {
                        SharedPreferencesFactory.set(mContext, "last_loaded_cube_path", CubePath, SP_NAME);
                        SharedPreferencesFactory.set(mContext, "last_loaded_cube_version", cubeVersion, SP_NAME);
                    }
                }

                // A forced attempt keeps its creator only when CubeModel.isReloadCube() is true.
                // Otherwise the creator is discarded, even after a successful init and callback.
                if (force && !CubeModel.isReloadCube()) {
                    DebugLog.log(TAG, "force reload cube,reset hcdndownloader");
                    mHCDNDownloader = null;
                    DownloadCoreManager.getInstance(mContext).setHCDNDownloadCreator(mHCDNDownloader);

                }
            } catch (UnsatisfiedLinkError e) {
                // An UnsatisfiedLinkError from any native call above clears the creator, stores
                // the message as the cube version and reports error code 7002.
                mHCDNDownloader = null;
                DownloadCoreManager.getInstance(mContext).setHCDNDownloadCreator(mHCDNDownloader);
                CubeModel.setCubeVersion("cube initialize failed:" + e.getMessage());
                DebugLog.log(TAG, "cube initialize failed:", e.getMessage());

                FileDownloadHelper.deliverException(mContext, "7002", e.getMessage());

                if (!isLocalLib) {
                    CubeModel.setCubeLoadStatus(-2);
                } else {
                    CubeModel.setCubeLoadStatus(-1);
                }
            }
        }
    }

    /**
     * Returns true only when the cube and curl paths are both non-empty and both files exist on
     * disk. The curl path may already be the bundled one set by initRemoteSoPathMap.
     */
    private boolean checkRemotePath() {
        boolean isFileValid = false;
        boolean isPathValid = !TextUtils.isEmpty(this.libCubePath) && !TextUtils.isEmpty(this.libCurlPath);
        DebugLog.log(TAG, "isRemotePathValid:", isPathValid);

        if (isPathValid) {
            DebugLog.log(TAG, "远程库路径存在，check远程库本地文件是否存在");
            DebugLog.log(TAG, "libCubePath:", this.libCubePath);
            DebugLog.log(TAG, "libCurlPath:", this.libCurlPath);
            File cubeFile = new File(this.libCubePath);
            File curlFile = new File(this.libCurlPath);
            if (cubeFile.exists() && curlFile.exists()) {
                isFileValid = true;
                DebugLog.log(TAG, "远程库本地文件存在");
            } else {
                DebugLog.log(TAG, "远程库本地文件不存在");
            }
        } else {
            DebugLog.log(TAG, "cube或curl远程路径为空");
        }
        return isFileValid;
    }

    /**
     * Always loads nativeLibraryDir/libCube.so. On success it records local status 3 and load
     * status 1, then builds the creator normally. On failure it records -1, reports 7001 and still
     * calls initCubeInterface with force true.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    private void loadLocalCube(LoadCallback mLoadListener) {
        String libPath = mContext.getApplicationInfo().nativeLibraryDir
                + "/libCube.so";
        DebugLog.log(TAG, "loadLocalCube path:", libPath);
        DebugLog.log(TAG, "加载包自带的精简cube库");
        // Set before loading so that initCubeInterface records any failure as -1.
        this.isLocalLib = true;
        try {
            HCDNDownloaderCreator.SystemLoadCube(libPath);
            CubeModel.setLocalCubeLoadStatus(3);
            this.mInitLib = true;
            CubeModel.setCubeLoadStatus(1);
            initCubeInterface(mLoadListener, false);

            DebugLog.log(TAG, "本地库加载成功");
        } catch (UnsatisfiedLinkError e) {
            DebugLog.log(TAG, "本地库加载失败:", e.getMessage());
            this.mInitLib = false;
            CubeModel.setCubeLoadStatus(-1);
            FileDownloadHelper.deliverException(mContext, "7001", e.getMessage());
            initCubeInterface(mLoadListener, true);
        }
    }

    /**
     * On success it records remote status 3, load status 2 and the remote path, then builds the
     * creator. On failure it reports 7001, records -2 and falls back to loadLocalCube, which sets
     * isLocalLib to true.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    private void loadRemoteCube(LoadCallback mLoadListener) {
        // 加载远程cube库,若失败则加载本地库
        this.isLocalLib = false;
        try {
            HCDNDownloaderCreator.SystemLoadCube(this.libCubePath);
            CubeModel.setRemoteCubeLoadStatus(3);
            this.mInitLib = true;
            CubeModel.setCubeLoadStatus(2);
            // Must come before initCubeInterface, which saves this path as last_loaded_cube_path
            // after a successful init.
            CubeModel.setRemoteCubePath(libCubePath);
            initCubeInterface(mLoadListener, false);

            DebugLog.log(TAG, "远程库加载成功");
        } catch (UnsatisfiedLinkError e) {
            DebugLog.log(TAG, "远程库加载失败 = ", e.getMessage());
            FileDownloadHelper.deliverException(mContext, "7001", e.getMessage());
            this.mInitLib = false;
            CubeModel.setCubeLoadStatus(-2);
            this.bakCubePath = mContext.getApplicationInfo().nativeLibraryDir
                    + "/libCube.so";
            loadLocalCube(mLoadListener);
        }
    }

}
