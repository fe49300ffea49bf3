/*
 * Loads and initializes the native playback core and its ad library at startup, recording the
 * outcome on a shared PlayerCoreRuntimeStatus. loadBigCoreSo is the entry point: it builds the
 * library-path JSON with initBigCoreJson, then loads and configures the Cupid libraries through
 * loadAndInitCup and initCupidClient. Only after that does it initialize the player through
 * BigCoreModuleManager and, on success, the live controller with values copied from the player
 * parameters. The runtime status carries state between steps: mBigCoreJson accumulates library
 * paths that later calls read back by file name, and mCurrentKernelType selects which branches
 * run. Failures are reported through reportBigCoreFailure or caught and logged, so startup goes on
 * with the status flags left false.
 */
package org.velreren.android.coreplayer.bigcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.path.DownloadPathManager;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.Client;
import com.norvabex.cupid.constant.CupidClientType;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.cupid.model.CupidMemberParam;
import com.norvabex.player.livecontroller.MctoLiveControllerParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.teldetix.video.mode.PlayerRate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.corejar.utils.PlayerExceptionTools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.codecInfo.MediaCodecInfoCollection;
import org.velreren.android.coreplayer.update.CodecRuntimeStatus;
import org.velreren.android.coreplayer.update.VideoCodecInfoCtl;
import org.velreren.android.coreplayer.utils.CupidAdTool;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.InteractTool;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;

/**
 * Holds only static helpers and keeps no instance state; each method works on the Context, JSON
 * and runtime status passed in.
 */
public class BigCoreLibLoader {
    /**
     * Preference key whose cached integer becomes rtStatus.mCodecType after a successful player
     * init; the read defaults to 0 when nothing has been stored.
     */
    private static final String KEY_V_CODEC_TYPE = "KEY_V_CODEC_TYPE";
    private static final String TAG = "BigCoreLibLoader";

    /**
     * 加载BigCore
     *
     * @param mContext 需提供全局Context
     */
    public static void loadBigCoreSo(@NonNull Context mContext,
                                     @NonNull PlayerCoreRuntimeStatus rtStatus,
                                     CodecRuntimeStatus codecRuntimeStatus) {
        // Below API 15 the native core is skipped entirely: codec type is forced to 1, the
        // ad-library flag to false, and nothing else is loaded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            DebugLog.d("qiyippsplay", "loadBigCoreSo", "SDK_INT<15 use system_core");
            rtStatus.mCodecType = 1;
            rtStatus.mLoadCupidLibSuccess = false;
        } else {
            // Starts false, so any path that throws or skips the Cupid load leaves
            // mLoadCupidLibSuccess false at the end.
            boolean loadCupidLibSuccess = false;
            try {
                MctoPlayerParams param = new MctoPlayerParams();
                // The full init runs only while the player is not yet initialized; on a repeat
                // call only the net-doctor and ad-path steps below run, and the debug dump then
                // prints the defaults of a fresh MctoPlayerParams.
                if (!rtStatus.isInitializeIQiyiPlayer) {
                    // Must run before setOuterSo and loadAndInitCup, since both read the library
                    // entries it writes into rtStatus.mBigCoreJson.
                    param.module_path_json = initBigCoreJson(mContext, rtStatus);
                    DebugLog.i("qiyippsplay", "loadBigCoreSo  sopath:" + param.module_path_json);
                    // For kernel type "5", entries from the strategy map are merged over the JSON;
                    // an empty result (no map entries, or a JSON error) keeps the JSON from
                    // initBigCoreJson.
                    if ("5".equals(rtStatus.mCurrentKernelType)) {
                        String jsonForxiuchang = setOuterSo(rtStatus.mBigCoreJson);
                        if (!StringUtils.isEmpty(jsonForxiuchang)) {
                            param.module_path_json = jsonForxiuchang;
                        }
                    }
                    // Platform 7 for the GPad platform type, 6 otherwise; getP1ID makes the same
                    // split.
                    param.platform = "GPad".equals(Utility.getPlatFormType()) ? 7 : 6;
                    param.platform_code = Utility.A71_LANDEREL;
                    rtStatus.mCurrentCoreAreaMode = ModeContext.getAreaMode().ordinal();
                    param.print_in_console = true;
                    param.device_id = QyContext.getQiyiId();
                    param.app_version = QyContext.getClientVersion(mContext);
                    param.extend_info = getMod();
                    // The same directory serves as log location, config root, data root and cube
                    // cache path. The log name is appended without a separator, so puma.log lands
                    // inside the directory only if the returned path ends with one.
                    String mPumaPath = DownloadPathManager.getPlayerExternalFilesDir(mContext, "puma");
                    param.log_path_file = mPumaPath + "puma.log";
                    param.config_root_directory = mPumaPath;
                    param.data_root_directory = mPumaPath;
                    param.p1_id = getP1ID();
                    param.p2_id = getP2ID();
                    // The player is initialized only after the Cupid libraries load and member
                    // status is accepted; otherwise isInitializeIQiyiPlayer stays false, so a
                    // later call to this method runs the full init again.
                    loadCupidLibSuccess = loadAndInitCup(mContext, rtStatus.mBigCoreJson);
                    if (loadCupidLibSuccess) {
                        rtStatus.isInitializeIQiyiPlayer = BigCoreModuleManager.getInstance().initializeIQiyiPlayer(param, mContext);

                        if (rtStatus.isInitializeIQiyiPlayer) {
                            // Restores the last stored codec type, 0 when the key is absent.
                            int codecTypeLocalCache = SharedPreferencesFactory.get(mContext, KEY_V_CODEC_TYPE, 0);
                            rtStatus.mCodecType = codecTypeLocalCache;
                            DebugLog.d("qiyippsplay", " application init codec type local cache = " + codecTypeLocalCache);
                            BigCoreModuleManager.getInstance().initPumaSuccess(getLiveControllerParams(param), mContext);
                        } else {
                            // A failed player init after a good Cupid load still marks the whole
                            // load as failed and switches the kernel type to "4", so later readers
                            // of mCurrentKernelType take that branch.
                            loadCupidLibSuccess = false;
                            reportBigCoreFailure("BigCore Failure: isInitializeIQiyiPlayer=false");
                            rtStatus.mCurrentKernelType = "4";
                        }
                    }

                    // Runs whether or not the player initialized, as does the cube-cache state
                    // call below.
                    VideoCodecInfoCtl videoCodecInfoCtl = new VideoCodecInfoCtl();
                    videoCodecInfoCtl.getVideoCodecInfo();

                    // JSONObject.put can throw JSONException, which the outer catch handles;
                    // setMctoAdPath sends this same cache path again right afterwards.
                    JSONObject obj = new JSONObject();
                    obj.put("set_cube_cache_path", mPumaPath);
                    DebugLog.d("qiyippsplay", "loadBigCoreSo SetMctoPlayerState-set_cube_cache_path = ", mPumaPath);
                    PumaPlayer.SetMctoPlayerState(obj.toString());

                    // Codec capability collection happens only after a successful player init;
                    // collectMediaCodecInfo also skips the work when its stored marker equals 4.
                    if (rtStatus.isInitializeIQiyiPlayer)
                        collectMediaCodecInfo(mContext);
                }
                //初始化全局的netdoctor.so
                initNetDoctor(mContext, StringUtils.readString(rtStatus.mBigCoreJson, "libnetdoc.so"), rtStatus);
                //配置mcto ad 路径
                setMctoAdPath(mContext);
                if (DebugLog.isDebug()) {
                    DebugLog.d(TAG, "MctoPlayerParams{"
                            + "platform=" + param.platform
                            + ", platform_code='" + param.platform_code + '\''
                            + ", print_in_console=" + param.print_in_console
                            + ", log_path_file='" + param.log_path_file + '\''
                            + ", config_root_directory='" + param.config_root_directory + '\''
                            + ", data_root_directory='" + param.data_root_directory + '\''
                            + ", module_path_json='" + param.module_path_json + '\''
                            + ", global_domain='" + param.global_domain + '\''
                            + ", max_memory_size=" + param.max_memory_size
                            + ", app_version='" + param.app_version + '\''
                            + ", device_id='" + param.device_id + '\''
                            + ", p1_id=" + param.p1_id
                            + ", p2_id=" + param.p2_id
                            + ", extend_info='" + param.extend_info + '\''
                            + '}');
                }
            } catch (UnsatisfiedLinkError | Exception e) {
                // Any exception or UnsatisfiedLinkError resets both flags so a partial init is not
                // treated as usable. NoSuchFieldError and NoSuchMethodError need their own catch
                // because they are neither Exceptions nor UnsatisfiedLinkError.
                loadCupidLibSuccess = false;
                rtStatus.isInitializeIQiyiPlayer = false;
                DebugLog.w("qiyippsplay", "loadBigCoreSo" + e.getMessage());
            } catch (NoSuchFieldError | NoSuchMethodError e) {
                loadCupidLibSuccess = false;
                rtStatus.isInitializeIQiyiPlayer = false;
                DebugLog.w("qiyippsplay", "loadBigCoreSo " + e.getMessage());
            }
            // Written after both the normal path and the catches, since neither catch returns.
            rtStatus.mLoadCupidLibSuccess = loadCupidLibSuccess;
        }

    }

    /**
     * Init Json For BigCore
     *
     * @param mContext   需提供全局Context
     * @param rtStatus   本地配置的核心信息
     */
    public static String initBigCoreJson(@NonNull Context mContext,
                                         @NonNull PlayerCoreRuntimeStatus rtStatus) {
        // Builds a map from library file name to absolute path inside rtStatus.mBigCoreJson and
        // returns it serialized, or null on a JSON error.
        try {
            // Kernel type "1": a bare name such as "foo" becomes key "libfoo.so" with path
            // nativeLibraryDir + "/libfoo.so"; an entry already containing ".so", such as
            // "/x/y/libbar.so", is keyed by its last segment "libbar.so" with the entry itself as
            // the path.
            if ("1".equals(rtStatus.mCurrentKernelType)) {
                for (String so_name : rtStatus.mCurrentLoadLib) {
                    DebugLog.d("qiyippsplay", "initBigCoreJson:" + so_name);
                    if (!so_name.contains(".so")) {
                        String current_loadlib = "lib" + so_name + ".so";
                        rtStatus.mBigCoreJson.put(current_loadlib, mContext.getApplicationInfo().nativeLibraryDir + "/" + current_loadlib);
                    } else {
                        // lastIndexOf returns -1 when there is no slash, so start_index + 1 is 0
                        // and the whole name becomes the key.
                        int start_index = so_name.lastIndexOf("/");
                        String current_loadlib = so_name.substring(start_index + 1);
                        rtStatus.mBigCoreJson.put(current_loadlib, so_name);
                    }
                }
            } else if ("5".equals(rtStatus.mCurrentKernelType)) {
                // Kernel type "5" adds only bare names; entries that already contain ".so" are
                // ignored here.
                for (String so_name : rtStatus.mCurrentLoadLib) {
                    DebugLog.d("qiyippsplay", "initBigCoreJson:" + so_name);
                    if (!so_name.contains(".so")) {
                        String current_loadlib = "lib" + so_name + ".so";
                        rtStatus.mBigCoreJson.put(current_loadlib, mContext.getApplicationInfo().nativeLibraryDir + "/" + current_loadlib);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // For any other kernel type nothing is added, and the JSON is returned with whatever
        // entries it already held.
        return rtStatus.mBigCoreJson.toString();
    }

    /**
     * 第一次初始化全局的netdoctor
     */
    private static boolean initNetDoctor(@NonNull Context mContext,
                                         @NonNull String soPath,
                                         @NonNull PlayerCoreRuntimeStatus rtStatus) {
        // Starts the net doctor only for kernel type "1" with a non-empty path; returns whether
        // init finished without a link error, a result loadBigCoreSo does not use.
        boolean initialized = false;
        if ("1".equals(rtStatus.mCurrentKernelType) && !StringUtils.isEmpty(soPath)) {
            try {
                NetDoctorManager.getInstance().initNetDoctor(soPath, mContext);
                initialized = true;
            } catch (UnsatisfiedLinkError e) {
                DebugLog.d("qiyippsplay", "initNetDoctor " + e.getMessage());
            } catch (NoSuchFieldError | NoSuchMethodError e) {
                DebugLog.w("qiyippsplay", "initNetDoctor " + e.getMessage());
            }
        }
        return initialized;
    }

    /**
     * 加载并且初始化Cup
     */
    public static boolean loadAndInitCup(@NonNull Context mContext, @NonNull JSONObject bigCoreJson) {
        // Returns true only when both libraries load, the Cupid client is created and member
        // status is accepted.
        boolean success = false;
        try {
            // Both library paths come from bigCoreJson keyed by file name, and both loads are
            // attempted even if the curl one fails, so the failure report can show both results.
            DebugLog.d("qiyippsplay", "loadAndInitCup", "libmctocurl.so path:" + StringUtils.readString(bigCoreJson, "libmctocurl.so"));
            boolean isLoadCurlSuccess = Cupid.loadLibCurl(StringUtils.readString(bigCoreJson, "libmctocurl.so"));
            DebugLog.d("qiyippsplay", "loadAndInitCup", "isLoadCurlSuccess: " + isLoadCurlSuccess);
            DebugLog.d("qiyippsplay", "loadAndInitCup", "libcupid.so path " + StringUtils.readString(bigCoreJson, "libcupid.so"));
            boolean isLoadCupidSuccess = Cupid.loadLibCupid(StringUtils.readString(bigCoreJson, "libcupid.so"));
            DebugLog.d("qiyippsplay", "loadAndInitCup", "isLoadCupidSuccess:" + isLoadCupidSuccess);
            // Client setup and member status run only when both libraries loaded.
            if (isLoadCupidSuccess && isLoadCurlSuccess) {
                DebugLog.d("qiyippsplay", "loadAndInitCup", " Start");
                initCupidClient(mContext.getApplicationContext());
                DebugLog.w("qiyippsplay", "loadAndInitCup", " End");

                boolean isSetMemberStatus = setMemberStatus();
                if (!isSetMemberStatus) {
                    reportBigCoreFailure("BigCore Failure:Cupid:isSetMemberStatus= false");
                } else {
                    // Passes the orientation at load time to the ad tool: 2 in landscape, 0
                    // otherwise.
                    CupidAdTool.setCupidSdkStatus(ScreenTool.isLandScape(mContext) ? 2 : 0);
                    success = true;
                }
            } else {
                reportBigCoreFailure("BigCore Failure: load cupid so:isLoadCupidSuccess=" + isLoadCupidSuccess + " isLoadCurlSuccess=" + isLoadCurlSuccess + " isLoadCupidSuccess=" + isLoadCupidSuccess);
            }
        } catch (UnsatisfiedLinkError e) {
            // The message is copied into a final local so the anonymous IGetLog can capture it for
            // the exception report.
            final String mes = e.getMessage();
            InteractTool.randomReportException(new DebugLog.IGetLog() {
                @Override
                public String getLog() {
                    return mes;
                }
            });
            DebugLog.w("qiyippsplay", "loadAndInitCup:" + e.getMessage());
        } catch (NoSuchFieldError e) {
            DebugLog.w("qiyippsplay", "loadAndInitCup:" + e.getMessage());
        } catch (NoSuchMethodError e) {
            DebugLog.w("qiyippsplay", "loadAndInitCup:" + e.getMessage());
        } catch (Exception e) {
            DebugLog.w("qiyippsplay", "loadAndInitCup:" + e.getMessage());
        }
        // Every error branch only logs, leaving success false so loadBigCoreSo skips player init;
        // UnsatisfiedLinkError is also passed to the exception reporter.
        return success;
    }

    @SuppressLint("SdCardPath")
    private static void initCupidClient(@NonNull Context mContext) {
        // Cupid.initialise runs first, then the parameters are gathered, and createCupid is called
        // last with them.
        Cupid.initialise(mContext);
        int client = getClient(mContext);
        DebugLog.log(TAG, "initCupidClient() ### getClient " + client);
        int clientType = getClientType(mContext);
        DebugLog.log(TAG, "initCupidClient() ### getClientType " + clientType);
        String cupidUserId = getCupidUserId(mContext);
        DebugLog.log(TAG, "initCupidClient() ### getCupidUserId " + cupidUserId);
        String uaaUserId = QyContext.getQiyiId();
        DebugLog.log(TAG, "initCupidClient() ### QYVideoLib.getQiyiId " + uaaUserId);
        // Fallback used only if deriving the path from getFilesDir throws; normally it is the
        // databases folder beside the files directory.
        String dbPath = "/data/data/com.velreren.video/databases/";
        try {
            dbPath = mContext.getFilesDir().getParent() + "/databases/";
        } catch (Exception e) {
            // 失败时使用默认路径
        }
        DebugLog.log(TAG, "dbPath: " + dbPath);
        String appVersion = QyContext.getClientVersion(mContext);
        int screenHeight = ScreenTool.getHeight(mContext);
        int screenWidth = ScreenTool.getWidth(mContext);
        int dpi = ScreenTool.getScreenDpi(mContext);
        String osVersion = DeviceUtil.getOSVersionInfo();
        String mobileKey = AppConstants.param_mkey_phone;
        String userAgent = DeviceUtil.getMobileModel();
        // No TV domain suffix is passed, and the last constructor argument is null as well.
        String tvDomainSuffix = null;

        DebugLog.i(TAG, "AdsCupidClient{"
                + "appVersion='" + appVersion + '\''
                + ", client=" + client
                + ", clientType=" + clientType
                + ", cupidUserId='" + cupidUserId + '\''
                + ", dbPath='" + dbPath + '\''
                + ", dpi=" + dpi
                + ", mobileKey='" + mobileKey + '\''
                + ", osVersion='" + osVersion + '\''
                + ", screenHeight=" + screenHeight
                + ", screenWidth=" + screenWidth
                + ", uaaUserId='" + uaaUserId + '\''
                + ", userAgent='" + userAgent + '\''
                + '}');

        // Screen width is passed before height here, following the constructor's parameter order.
        CupidInitParam initParam = new CupidInitParam(client, clientType, cupidUserId, uaaUserId, dbPath, appVersion, screenWidth, screenHeight, dpi, osVersion, mobileKey, userAgent, tvDomainSuffix, null);

        Cupid.createCupid(initParam);
    }

    public static void setMctoAdPath(@NonNull Context mContext) {
        // Sends the same cube cache path that loadBigCoreSo sends, and also runs on repeat calls
        // where player init was skipped. A JSONException is only printed, and the object is then
        // sent without the key.
        String base_ad_path = DownloadPathManager.getPlayerExternalFilesDir(mContext, "puma");
        JSONObject obj = new JSONObject();
        try {
            obj.put("set_cube_cache_path", base_ad_path);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (DebugLog.isDebug()) {
            DebugLog.d(TAG, "SetMctoPlayerState{"
                    + "set_cube_cache_path=" + base_ad_path);
        }
        PumaPlayer.SetMctoPlayerState(obj.toString());
    }

    /**
     * Empty passport values become null, and a missing cookie also clears the user id, so the
     * member param never carries an id without a cookie. The boolean from Cupid decides whether
     * loadAndInitCup reports success.
     */
    private static boolean setMemberStatus() {
        short vip = getVipInfo();
        String passport_id = PlayerPassportUtils.getUserId();
        if (TextUtils.isEmpty(passport_id)) {
            passport_id = null;
        }
        String passport_cookie = PlayerPassportUtils.getAuthCookie();
        if (TextUtils.isEmpty(passport_cookie)) {
            passport_cookie = null;
        }
        // 没有cookie时同时清空用户id
        if (passport_cookie == null) {
            passport_id = null;
        }
        DebugLog.i(TAG, "setMemberStatus() ###  vip =" + vip + " passport id = " + passport_id + " passport cookie =" + (passport_cookie != null ? "***" : null));
        CupidMemberParam cupidMemberParam = new CupidMemberParam(vip, passport_id, passport_cookie);

        return Cupid.setMemberStatus(cupidMemberParam);
    }

    /**
     * Copies every entry of the strategy map into bigCoreJson, replacing keys of the same name,
     * and returns the serialized result. Returns null when the map is null or empty, when
     * bigCoreJson is null, or when a put fails; entries written before a failing put stay in
     * bigCoreJson.
     */
    private static String setOuterSo(JSONObject bigCoreJson) {
        String mJson = null;
        if (null != PlayerStrategy.getInstance().mHasMap && PlayerStrategy.getInstance().mHasMap.size() > 0) {
            if (null != bigCoreJson) {
                Set<String> keys = PlayerStrategy.getInstance().mHasMap.keySet();
                for (String key : keys) {
                    try {
                        bigCoreJson.put(key, PlayerStrategy.getInstance().mHasMap.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                mJson = bigCoreJson.toString();
                return mJson;
            }
        }
        return mJson;
    }

    /**
     * Copies the shared identity fields from the player params, so the live controller reports the
     * same platform and ids as the player; os is fixed to "Android".
     */
    private static MctoLiveControllerParams getLiveControllerParams(MctoPlayerParams param) {
        MctoLiveControllerParams liveControllerParams = new MctoLiveControllerParams();
        liveControllerParams.app_version = param.app_version;
        liveControllerParams.device_id = param.device_id;
        liveControllerParams.extend_info = param.extend_info;
        liveControllerParams.global_domain = param.global_domain;
        liveControllerParams.p1_id = param.p1_id;
        liveControllerParams.p2_id = param.p2_id;
        liveControllerParams.platform = param.platform;
        liveControllerParams.platform_code = param.platform_code;
        liveControllerParams.os = "Android";
        return liveControllerParams;
    }

    /**
     * Any of the three top tiers gives 2, silver gives 1, otherwise 0; the top tiers are checked
     * first, so a user matching both gets 2.
     */
    private static short getVipInfo() {
        short vipInfo = 0;
        if (PlayerPassportUtils.isVip() || PlayerPassportUtils.isTennisVip() || PlayerPassportUtils.isPlatinumVip()) {
            vipInfo = 2;
        } else if (PlayerPassportUtils.isSilverVip()) {
            vipInfo = 1;
        }

        return vipInfo;
    }

    /**
     * 用户id依次取：imei、android id、mac地址
     */
    private static String getCupidUserId(@NonNull Context mContext) {
        // Falls back to the Android id only when IMEI is null, and to the MAC only when both are
        // null; an empty string counts as present. Each chosen getter is called a second time to
        // fetch the value.
        String cupidUserId;
        if (QyContext.getIMEI(mContext) != null) {
            cupidUserId = QyContext.getIMEI(mContext);
        } else if (QyContext.getAndroidId(mContext) != null) {
            cupidUserId = QyContext.getAndroidId(mContext);
        } else {
            cupidUserId = QyContext.getMacAddress(mContext);
        }
        return cupidUserId;
    }

    /**
     * 根据不同的client生成不一样的client type
     */
    private static int getClientType(@NonNull Context mContext) {
        // Defaults to phone type, so a platform code in neither group keeps it; only the four pad
        // codes switch to pad.
        int clientType = CupidClientType.CLIENT_TYPE_GPHONE.value();
        String platformCode = Utility.getPlatformCode(mContext);

        if (platformCode.equals(Utility.ZH_PHONE_QIYI_MODE) || platformCode.equals(Utility.TW_PHONE_QIYI_MODE) || platformCode.equals(Utility.ZH_PHONE_PPS_MODE) || platformCode.equals(Utility.TW_PHONE_PPS_MODE)) {
            clientType = CupidClientType.CLIENT_TYPE_GPHONE.value();
        } else if (platformCode.equals(Utility.ZH_PAD_QIYI_MODE) || platformCode.equals(Utility.TW_PAD_QIYI_MODE) || platformCode.equals(Utility.ZH_PAD_PPS_MODE) || platformCode.equals(Utility.TW_PAD_PPS_MODE)) {
            clientType = CupidClientType.CLIENT_TYPE_GPAD.value();
        }

        return clientType;
    }

    private static int getClient(Context mContext) {
        // The platform code first picks between the two client values; a matching client type from
        // PlayerStrategy then overrides it. For example, a pad PPS code with client type
        // CLIENT_DONGHUAWU yields CLIENT_A71_CARTOON.
        int client = Client.CLIENT_PPS.value();
        String platformCode = Utility.getPlatformCode(mContext);
        if (platformCode.equals(Utility.ZH_PHONE_QIYI_MODE) || platformCode.equals(Utility.TW_PHONE_QIYI_MODE) || platformCode.equals(Utility.ZH_PAD_QIYI_MODE) || platformCode.equals(Utility.TW_PAD_QIYI_MODE)) {
            client = Client.CLIENT_A71.value();
        } else if (platformCode.equals(Utility.ZH_PHONE_PPS_MODE) || platformCode.equals(Utility.TW_PHONE_PPS_MODE) || platformCode.equals(Utility.ZH_PAD_PPS_MODE) || platformCode.equals(Utility.TW_PAD_PPS_MODE)) {
            client = Client.CLIENT_PPS.value();
        }
        if (PlayerStrategy.getInstance().getIQIYIClientType() == IQIYIClientType.CLIENT_TOUTIAO) {
            client = Client.CLIENT_A71_HEADLINES.value();
        } else if (PlayerStrategy.getInstance().getIQIYIClientType() == IQIYIClientType.CLIENT_DONGHUAWU) {
            client = Client.CLIENT_A71_CARTOON.value();
        } else if (PlayerStrategy.getInstance().getIQIYIClientType() == IQIYIClientType.CLIENT_A71_LANDEREL) {
            client = Client.CLIENT_A71_LANDEREL.value();
        }

        return client;
    }

    /**
     * 对轮询的码率列表进行重新排序
     */
    private static void sortRateList(HashMap<Integer, PlayerRate> rateMap, List<PlayerRate> rateList) {
        // Rebuilds rateList in the fixed key order 2048, 1024, 512, 16, 8, 4, 128, skipping keys
        // absent from the map and dropping keys outside that set; a null or empty map leaves the
        // list untouched.
        if (rateMap == null || rateMap.size() == 0) {
            return;
        }
        if (rateList != null && rateList.size() > 0) {
            rateList.clear();
        }

        if (rateMap.containsKey(2048)) {
            rateList.add(rateMap.get(2048));
        }
        if (rateMap.containsKey(1024)) {
            rateList.add(rateMap.get(1024));
        }

        if (rateMap.containsKey(512)) {
            rateList.add(rateMap.get(512));
        }

        if (rateMap.containsKey(16)) {
            rateList.add(rateMap.get(16));
        }
        if (rateMap.containsKey(8)) {
            rateList.add(rateMap.get(8));
        }
        if (rateMap.containsKey(4)) {
            rateList.add(rateMap.get(4));
        }
        if (rateMap.containsKey(128)) {
            rateList.add(rateMap.get(128));
        }
    }


    private static String getMod() {
        try {
            JSONObject extendInfo = new JSONObject();
            // Builds one key whose value joins a region prefix and a script letter: Taiwan mode
            // with the CN language gives "tw_s", mainland mode with any other language gives
            // "cn_t". Any failure returns an empty string.
            extendInfo.put("longyuan_mod", (ModeContext.isTaiwanMode() ? "tw_" : "cn_") + (ModeContext.getSysLang().ordinal() == AreaMode.Lang.CN
                    .ordinal() ? "s" : "t"));
            return extendInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    private static HashMap<Integer, PlayerRate> getResMap(JSONArray resArray, int[] defaultResArray) {
        // Keys each PlayerRate by its rt value, taken from the JSON array when it is non-empty and
        // from the defaults otherwise; a duplicate value keeps the last entry. A JSON error stops
        // the loop and returns the entries read so far.
        HashMap<Integer, PlayerRate> resMap = new HashMap<>();
        try {
            if (resArray != null && resArray.length() >
                    0) {
                for (int i = 0; i < resArray.length(); i++) {
                    PlayerRate mR = new PlayerRate();
                    mR.rt = resArray.getInt(i);
                    resMap.put(mR.rt, mR);
                }
            } else {
                for (int aDefaultResArray : defaultResArray) {
                    PlayerRate mR = new PlayerRate();
                    mR.rt = aDefaultResArray;
                    resMap.put(mR.rt, mR);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resMap;
    }

    /**
     * Fixed value passed as p2_id to both the player and the live controller.
     */
    private static int getP2ID() {
        return 3000;
    }

    /**
     * 212 on GPad, 222 otherwise, using the same platform test as the player platform field.
     */
    private static int getP1ID() {
        return "GPad".equals(Utility.getPlatFormType()) ? 212 : 222;
    }

    private static void reportBigCoreFailure(String reason) {
        // Records the reason on DLController, then reports it through PlayerExceptionTools with
        // the fixed arguments 0 and "2".
        DLController.getInstance().setReason(reason);
        PlayerExceptionTools.report(0, "2", reason);
    }

    private static void collectMediaCodecInfo(Context mContext) {
        // Collection repeats on each successful player init while the stored marker differs from
        // 4; this method only reads the marker.
        int collectedMediaCodecInfo = SharedPreferencesFactory.get(mContext, "collected_media_codec_info_update", 0);
        DebugLog.d(TAG, "Collected media codec info = " + collectedMediaCodecInfo);
        if (collectedMediaCodecInfo != 4) {
            MediaCodecInfoCollection codecInfoCollection = new MediaCodecInfoCollection();
            codecInfoCollection.collectMediaCodecInfo(mContext);
        }
    }
}
