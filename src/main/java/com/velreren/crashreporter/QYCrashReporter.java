/*
 * Wraps the crash-reporting SDK in one lazily created instance: it configures the SDK from
 * settings kept in the "crash_reporter" preferences file, and it supplies app-specific data
 * whenever a crash is captured. initCrashHandler loads the stored policy into fields through
 * getCrashPolicy, builds CrashReportParams, initializes CrashReporter and, in the main process,
 * hooks the block monitor into the looper. The setters persist remotely delivered switches and
 * thresholds, so most of them take effect at the next initCrashHandler. During a crash the SDK
 * calls the callback from createCallback. It collects device, native-library, plugin and ABI
 * details plus registered providers, records backtraces into jbt and nbt, and attributes the crash
 * to a plugin or to PAOPAO_PACKAGE. It then rewrites the shared report params and flushes pending
 * preference writes.
 */
package com.velreren.crashreporter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import com.iqiyi.datastorage.DataStorageManager;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.qystatistics.QyStatistics;
import com.norvabex.cupid.Cupid;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.CpuAbiUtils;
import com.qualafen.crashreporter.CrashReporter;
import com.qualafen.crashreporter.core.CrashInfo;
import com.qualafen.crashreporter.core.block.BlockHandler;
import com.qualafen.crashreporter.core.block.BlockLoopMonitor;
import com.qualafen.crashreporter.core.block.XLog;
import com.qualafen.crashreporter.generic.CrashReportParams;
import com.qualafen.crashreporter.generic.CrashReportParamsBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.io.multiprocess.ConsistencyDataUtils;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.basecore.utils.ConfigurationHelper;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.LooperPrinterManager;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.pluginlibrary.debug.PluginDebugCacheProxy;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;

import xcrash.ICrashCallback;

public final class QYCrashReporter {
    public static final String TAG = "xcrash.QYCrashReporter";

    //日志最大记录大小
    private static final int MAX_PLAYERLOG_SIZE = 60 * 1024;
    private static final int MAX_DANMUKULOG_SIZE = 20 * 1024;
    /**
     * Character cap for each log returned by an IExtLogInfo provider: 20 * 1024 = 20480
     * characters, with only the tail kept when a log is longer.
     */
    private static final int MAX_NLELOG_SIZE = 20 * 1024;
    private static final int MAX_LOG_SIZE = 20 * 1024;

    /**
     * Package a crash is attributed to when setPaopaoActive(true) was called, or when the Java
     * backtrace mentions this package or one of the two other prefixes checked in isPaopaoCrash.
     */
    private static final String PAOPAO_PACKAGE = "com.iqiyi.paopao";
    /**
     * Boolean key in the crash_reporter preferences; when true, initCrashHandler sets isXcrashOff
     * and skips all SDK setup. switchXcrash toggles it.
     */
    private static final String SP_XCRASH_DISABLE = "xcrash_disable";

    /**
     * Created on first use by the synchronized getInstance; the constructor is private, so this is
     * the only instance.
     */
    private static QYCrashReporter instance;
    //最大上传条数
    private int mMaxCount = 50;
    //最大日志条数
    private int mLogSize = 200;
    /**
     * Only the value 1 enables ANR capture in the built params; it is loaded from KEY_ANR_SWITCH
     * by getCrashPolicy.
     */
    private int mAnrSwitch = 0;
    /**
     * Compared with the package name to tell the main process (block sampler registration) from
     * plugin processes (crash attribution).
     */
    private String mProcessName;
    /**
     * Set by setPaopaoActive and read in onCrash, where it takes precedence over backtrace
     * matching but not over plugin attribution.
     */
    private boolean mPaopaoActive = false;
    /**
     * Obtained from BlockHandler only after CrashReporter.init succeeds; it stays null if
     * initialization threw or was skipped, and switchBlockSampler passes it to the looper printer
     * manager as is.
     */
    private BlockLoopMonitor mBlockLoopMonitor;
    /**
     * These three plugin fields are filled by updatePluginInfo from the crash backtrace. They keep
     * their earlier values when a lookup returns null.
     */
    private String mPluginPackageName = "";
    private String mPluginVersion = "";
    private String mPluginGrayVersion = "";
    /**
     * Default block threshold in milliseconds; getCrashPolicy replaces it with the stored
     * KEY_BLOCK_THRESHOLD value. setBlockThresholdMills only writes the preference, so a new value
     * reaches this field at the next getCrashPolicy.
     */
    private int mBlockThresholdMills = 2000;
    /**
     * A value of 1 makes switchBlockSampler register the block monitor; any other value leaves it
     * unregistered.
     */
    private int mBlockSwitch = 0;
    private int mBlockThresholdHigh = 1000;
    /**
     * Default whitelist is JSON with an empty "qyid" array; getCrashPolicy replaces it with the
     * stored string when one exists.
     */
    private String mBlockPostWhitelist = "{\"qyid\": []}";
    private int mBlockMaxcountDay = 100;
    /**
     * Set only when initCrashHandler returns early. It makes sendCrashReport, both
     * randomReportException overloads, reportBizError and the JS report calls return without
     * reaching CrashReporter.
     */
    private boolean isXcrashOff = false;
    /**
     * Cached router-crash switch; isRouterCrashEnabled keeps re-reading the preference while this
     * is not 1.
     */
    private int mRouterCrashSwitch = 0;
    private boolean hookInited = false;
    /**
     * A value greater than zero turns on dumping of other native threads, limited by
     * nativeOtherThreadLimit and filtered by the decoded nativeOtherThreadWl.
     */
    private int nativeOtherThreadFlag = 0;
    private int nativeOtherThreadLimit = 1;
    /**
     * Raw whitelist as stored: Base64 thread names separated by '|'. initCrashHandler decodes it
     * into the array passed to the builder.
     */
    private String nativeOtherThreadWl = null;
    /**
     * Any nonzero value enables map dumping in the built params.
     */
    private int dumpmaps = 0;
    /**
     * Last Java backtrace (or crash message) and last native backtrace recorded by onCrash. Both
     * are handed to every IExtLogInfo provider when extra logs are gathered. nbt changes only on
     * native crashes, so it can hold an older backtrace.
     */
    private String jbt = "";
    private String nbt = "";
    @Nullable
    private OnAnrListener onAnrListener;

    /**
     * Passed to the SDK as the fast ANR callback. The log path and emergency arguments are
     * ignored; it only forwards onMayAnr to the current listener, if any.
     */
    ICrashCallback anrFastCallback = new ICrashCallback() {
        @Override
        public void onCrash(String logPath, String emergency) throws Exception {
            if (onAnrListener != null) {
                onAnrListener.onMayAnr();
            }
        }
    };
    /**
     * Stays null until initCrashHandler runs. Each setter checks it and skips persistence while it
     * is null, so policy delivered before init is lost unless it is set again.
     */
    private Context mContext = null;
    public Context getContext() {
        return mContext;
    }

    /**
     * Class-level lock makes first creation single even when several threads call this at startup.
     */
    public static synchronized QYCrashReporter getInstance() {
        if (instance == null) {
            instance = new QYCrashReporter();
        }
        return instance;
    }

    private QYCrashReporter() {
    }

    /**
     * Flips the persisted disable flag. The running process keeps its current state; the new value
     * is read at the next initCrashHandler. mContext must already be set.
     */
    public void switchXcrash() {
        if (isXcrashDisabled()) {
            SharedPreferencesFactory.set(mContext, SP_XCRASH_DISABLE, false, CrashConst.SP_CRASH_REPORTER);
        } else {
            SharedPreferencesFactory.set(mContext, SP_XCRASH_DISABLE, true, CrashConst.SP_CRASH_REPORTER);
        }
    }

    /**
     * Returns true at once when the cached switch is 1; otherwise re-reads the preference (default
     * 0) and caches the result. A stored 1 therefore sticks for the life of the process.
     */
    public boolean isRouterCrashEnabled() {
        if (mRouterCrashSwitch == 1) {
            return true;
        }

        mRouterCrashSwitch = SharedPreferencesFactory.get(mContext, CrashConst.KEY_ROUTER_CRASH_SWITCH, 0, CrashConst.SP_CRASH_REPORTER);
        return mRouterCrashSwitch == 1;
    }

    /**
     * xcrash调试开关
     *
     * @return true表示xcrash 已禁用
     */
    private boolean isXcrashDisabled() {
        // Defaults to false, so SDK setup runs unless the flag was explicitly stored as true.
        return SharedPreferencesFactory.get(mContext, SP_XCRASH_DISABLE, false, CrashConst.SP_CRASH_REPORTER);
    }

    /**
     * 弱开启第三方 crash 上传
     */
    private boolean isBuglyEnabled() {
        // True only when the stored third-party switch equals 1; a missing key reads as 0.
        int reported = SharedPreferencesFactory.get(mContext, CrashConst.KEY_THIRD_PARTY_SWITCH, 0, CrashConst.SP_CRASH_REPORTER);
        return reported == 1;
    }

    /**
     * 读取 API 灰度 key
     */
    private String getApiGrayKey() {
        // Read from the "launch_sharePreference" file rather than crash_reporter; an empty string
        // is returned when the key is absent.
        return SharedPreferencesFactory.get(mContext, "key_apigraykey", "", "launch_sharePreference");
    }

    /**
     * 初始化 xcrash sdk, 设置参数信息.
     *
     * @param context     上下文
     * @param processName 进程名
     * @param loginfos    附加日志提供者
     */
    public void initCrashHandler(Context context, String processName, IExtLogInfo[] loginfos) {
        // The application context is preferred so the singleton does not hold a caller's
        // shorter-lived context; the given context is used only when it has none.
        Context cx = context.getApplicationContext();
        mContext = cx == null ? context : cx;
        mProcessName = processName;

        // Debug builds and the persisted disable flag both stop here. mContext and mProcessName
        // are already set, so setters still persist values, but no policy is loaded and the SDK is
        // not initialized.
        if (DebugLog.isDebug() || isXcrashDisabled()) {
            DebugLog.w(TAG, "xcrash disabled");
            isXcrashOff = true;
            return;
        }
        DebugLog.w(TAG, "xcrash enabled");
        // Must run before the builder below, because every policy field it loads feeds the params.
        getCrashPolicy();
        DebugLog.setLogSize(mLogSize);
        // Index 0 goes to setPf, index 1 to setP and index 2 to setP1, so the array order is not
        // the builder order.
        String[] pingbackP1s = PlatformUtil.getPingbackP1s(mContext);
        String p = pingbackP1s[0];
        String pr = pingbackP1s[1];
        String p1 = pingbackP1s[2];
        String v = QyContext.getHuiduVersion();
        // The gray version wins when present; otherwise the client version from the passed context
        // is reported.
        v = TextUtils.isEmpty(v) ? QyContext.getClientVersion(context) : v;

        String[] nativeOtherThreadWlArray = null;
        // nativeOtherThreadWlArray 格式写入前校验
        ArrayList<String> nativeOtherThreadWlArrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(nativeOtherThreadWl)) {
            // Example: " A|B||C " trims to "A|B||C" and splits into four items. The empty third
            // item is skipped, and A, B and C are decoded one by one. An item that fails to decode
            // is logged and dropped, and so is one that decodes to an empty string.
            String[] wl = nativeOtherThreadWl.trim().split("\\|"); // 每个白名单线程名用|分割，各项为 Base64 编码，空项跳过
            for (int i = 0; i < wl.length; i++) {
                if (!TextUtils.isEmpty(wl[i])) {
                    try {
                        // The decoded bytes become a String in the platform default charset.
                        String decodeStr = new String(Base64.decode(wl[i].getBytes(), Base64.DEFAULT));
                        if (!TextUtils.isEmpty(decodeStr)) {
                            nativeOtherThreadWlArrayList.add(decodeStr);
                        }
                    } catch (Exception e) {
                        DebugLog.log(TAG, e.toString());
                    }
                }
            }

            // When nothing survives decoding, the array stays null and the builder receives a null
            // whitelist.
            if (nativeOtherThreadWlArrayList.size() > 0) {
                nativeOtherThreadWlArray = nativeOtherThreadWlArrayList.toArray(new String[0]);
                for (int i = 0, len = nativeOtherThreadWlArray.length; i < len; i++) {
                    DebugLog.log(TAG, "nativeOtherThreadWlArray: " + nativeOtherThreadWlArray[i]);
                }
            }
        }

        final boolean isAnrEnabled = mAnrSwitch == 1;
        // Each policy field is copied into the params here. Later setter calls do not change these
        // params; they apply only after a new initCrashHandler. The gray key is read from the
        // "DeviceGrading" preferences.
        CrashReportParams params = new CrashReportParamsBuilder(mContext)
                .setLogSize(mLogSize)
                .setCrashLimit(mMaxCount)
                .setP(pr)
                .setPf(p)
                .setP1(p1)
                .setV(v)
                .setProcessName(mProcessName)
                .setAnrEnable(isAnrEnabled)
                .setRaiseSignal(false)
                .setAutoSendLog(false)
                .setDebug(DebugLog.isDebug())
                .setCallback(createCallback(loginfos))
                .setBv("")
                .setAnrFastCallback(anrFastCallback)
                .setArch(CpuAbiUtils.getPrimaryAbi(QyContext.getAppContext()))
                .setBlockSwitch(mBlockSwitch)
                .setBlockThresholdHigh(mBlockThresholdHigh)
                .setBlockMaxcountDay(mBlockMaxcountDay)
                .setBlockPostWhitelist(mBlockPostWhitelist)
                .setBlockThreshold(mBlockThresholdMills)
                .setDumpMap(dumpmaps != 0)
                .setDumpOtherNativeThreads(nativeOtherThreadFlag > 0)
                .setDumpOtherNativeThreadsLimit(nativeOtherThreadLimit)
                .setDumpOtherNativeThreadsWhitelist(nativeOtherThreadWlArray)
                .setGrayKey(getGradingKey(context))
                .setApiGrayKey(getApiGrayKey())
                .build();

        // Any Throwable from SDK init is swallowed. isXcrashOff stays false, so later reporting
        // calls still go to CrashReporter, and mBlockLoopMonitor may remain null.
        try {
            CrashReporter.getInstance().init(context, params);
            XLog.setIXLog(new XlogImpl());
            mBlockLoopMonitor = BlockHandler.getInstance().getBlockLoopMonitor();
        } catch (Throwable ex) {
            ExceptionUtils.printStackTrace(ex);
        }
        // Only the main process, whose name equals the package name, attaches or detaches the
        // block sampler.
        if (mProcessName != null && mProcessName.equals(mContext.getPackageName())) {
            switchBlockSampler();
        }
    }

    private String getGradingKey(Context context) {
        return SharedPreferencesFactory.get(context, "SP_KEY_DOGS_RESULT_SHA1", "", "DeviceGrading");
    }

    public void setOnAnrListener(@Nullable OnAnrListener listener) {
        onAnrListener = listener;
    }

    /**
     * Builds the SDK callback. getAppData supplies custom JSON and, when not called at crash time,
     * refreshes report params. onCrash records backtraces and attribution. disableUploadCrash
     * returns false, so this callback never blocks an upload.
     */
    private com.qualafen.crashreporter.generic.ICrashCallback createCallback(final IExtLogInfo[] loginfos) {
        return new com.qualafen.crashreporter.generic.ICrashCallback() {
            @Override
            public JSONObject getAppData(String pn, boolean isNativeNowCrash, int crashType) {
                // crashType 2 maps to ANR in the switch below; the listener is told before any
                // data is gathered.
                if (crashType == 2 && onAnrListener != null) {
                    onAnrListener.onAnr();
                }
                JSONObject json = getQYAppData(isNativeNowCrash, crashType);
                // The crash-time branch adds trace buffers and logs to the JSON; the other branch
                // only refreshes identity fields in the shared report params and returns the base
                // JSON.
                if (isNativeNowCrash) {
                    if (json != null) {
                        try {
                            // Each put has its own catch, so a failure in one buffer does not drop
                            // the entries after it.
                            json.put("TraceView", StringUtils.encoding(DebugLog.viewTraceBuffer.toString()));
                        } catch (Throwable th) {
                        }
                        try {
                            json.put("FragTraceView", StringUtils.encoding(DebugLog.fragTraceBuffer.toString()));
                        } catch (Throwable th) {
                        }
                        // Player log and the live plugin log are attached only for native (1) and
                        // ANR (2) crashes.
                        if (crashType == 1 || crashType == 2) {
                            try {
                                String playlog = PumaPlayer.GetMctoPlayerLog();

                                // 对拉取的日志进行保护，数据过长
                                if (!TextUtils.isEmpty(playlog) && playlog.length() > MAX_PLAYERLOG_SIZE) {
                                    playlog = playlog.substring(playlog.length() - MAX_PLAYERLOG_SIZE);
                                }

                                json.put("PlayerLog", StringUtils.encoding(playlog));
                                json.put("livenet6", getPluginSimpleLog("com.velreren.live.base"));
                            } catch (Throwable e) {
                            }
                        }


                        // Extra logs come from the IExtLogInfo array given to initCrashHandler.
                        // The crash code is mapped to CrashType first, and unknown codes fall back
                        // to JAVA.
                        if (loginfos != null && loginfos.length > 0) {
                            CrashType type = CrashType.JAVA;
                            switch (crashType) {
                                case 1:
                                    type = CrashType.NATIVE;
                                    break;
                                case 2:
                                    type = CrashType.ANR;
                                    break;
                                case 3:
                                    type = CrashType.JAVA;
                                    break;
                                case 4:
                                    type = CrashType.ERROR;
                                    break;
                                case 5:
                                    type = CrashType.BLOCK;
                                    break;
                                default:
                                    break;
                            }
                            // crpo and crplg come from the shared params, last written by onCrash
                            // or by the non-crash branch of getAppData; crpo is true only for the
                            // string "1".
                            CrashReportParams params = CrashReporter.getInstance().getReportParams();
                            boolean crpo = params.getCrpo().equals("1");
                            String crplg = params.getCrplg();
                            // Each provider runs in its own try, so one failing provider does not
                            // stop the rest.
                            for (IExtLogInfo log : loginfos) {
                                try {
                                    LogInfo info = log.getLog(type, crpo, crplg, jbt, nbt);
                                    if (info != null && !TextUtils.isEmpty(info.key) && !TextUtils.isEmpty(info.log)) {
                                        // Keys are cut to their first 128 characters and logs keep
                                        // their last 20480. For example, a 25000-character log
                                        // keeps characters 4520 onward. A later provider returning
                                        // the same key replaces the earlier value.
                                        if (info.key.length() > 128) {
                                            info.key = info.key.substring(0, 128);
                                        }
                                        if (info.log.length() > MAX_NLELOG_SIZE) {
                                            info.log = info.log.substring(info.log.length() - MAX_NLELOG_SIZE);
                                        }
                                        json.put(info.key, info.log);
                                    }
                                } catch (Throwable th) {
                                }
                            }
                        }
                    }
                } else {
                    // Outside crash time, crpo is decided only from whether pn names a plugin
                    // process; the plugin name and version params are left as they were.
                    CrashReportParams params = CrashReporter.getInstance().getReportParams();
                    params.setCrpo(QyContext.isPluginProcess(pn, mContext.getPackageName()) ? "1" : "0");
                    params.setMkey(QyContext.getAppChannelKey());
                    params.setU(QyContext.getQiyiId(mContext));
                    params.setQyid(QyContext.getQiyiId(mContext));
                    params.setQyidv2(QyContext.getQiyiIdV2(mContext));
                    params.setPu(getUserId());
                    params.setMod(getMod());
                }
                return json;
            }

            @Override
            public void onCrash(JSONObject json, int crashType, String emergency) {
                DebugLog.log(TAG, "On crash: type ", crashType);

                // Type 4 (ERROR) skips both the statistics time save and the synchronous
                // preference flush at the end.
                if (crashType != 4) {
                    QyStatistics.saveTime(QyContext.getAppContext());
                }

                // For types 3 and 4 the crash message is used as jbt; the other types read the
                // JavaBacktrace field. nbt is refreshed only for native crashes.
                if (crashType == 3 || crashType == 4) {
                    jbt = json.optString("CrashMsg");
                } else {
                    jbt = json.optString("JavaBacktrace");
                }
                if (crashType == 1) {
                    nbt = json.optString("Backtrace");
                }
                // Must run before the attribution check below, because that check reads the plugin
                // fields this call may update.
                updatePluginInfo(jbt);
                boolean crpo;
                String crlpg = "";
                String crlgpv = "";
                String u = QyContext.getQiyiId(mContext);
                String qyid = QyContext.getQiyiId(mContext);
                String qyidv2 = QyContext.getQiyiIdV2(mContext);
                String pu = getUserId();

                // Attribution priority: a plugin process or a known plugin package comes first and
                // reports the gray version when present, else the plugin version. Next comes
                // PAOPAO_PACKAGE, when it is marked active or found in jbt. Otherwise the crash is
                // not attributed to any plugin.
                if (QyContext.isPluginProcess(mProcessName, mContext.getPackageName())
                        || !TextUtils.isEmpty(mPluginPackageName)) {
                    crpo = true;
                    crlpg = mPluginPackageName;
                    // KEY_CRPLGV 优先取灰度版本
                    crlgpv = TextUtils.isEmpty(mPluginGrayVersion) ? mPluginVersion : mPluginGrayVersion;
                } else if (mPaopaoActive || isPaopaoCrash(jbt)) {
                    crpo = true;
                    // 泡泡相关崩溃，主进程赋值为 com.iqiyi.paopao
                    crlpg = PAOPAO_PACKAGE;
                    crlgpv = "";
                } else {
                    crpo = false;
                    crlpg = "";
                    crlgpv = "";
                }

                // These values go into the shared params object that the crash-time branch of
                // getAppData reads back for crpo and crplg.
                CrashReportParams params = CrashReporter.getInstance().getReportParams();
                params.setCrpo(crpo ? "1" : "0");
                params.setCrplg(crlpg);
                params.setCrplgv(crlgpv);
                params.setMkey(QyContext.getAppChannelKey());
                params.setU(u);
                params.setQyid(qyid);
                params.setQyidv2(qyidv2);
                params.setPu(pu);
                params.setMod(getMod());
                // Flushes the configuration, big-string preference files and pending storage
                // commits for every type except ERROR.
                if (crashType != 4) {
                    saveSPDataSync();
                }
            }

            @Override
            public boolean disableUploadCrash() {
                return false;
            }
        };
    }

    /**
     * 按卡顿开关注册/注销卡顿监控
     */
    private void switchBlockSampler() {
        // Unregistering first means repeated calls never register the monitor twice; registration
        // happens only when mBlockSwitch is 1.
        LooperPrinterManager perManager = LooperPrinterManager.getInstance();
        perManager.unregisterPrinter(mBlockLoopMonitor);
        if (mBlockSwitch == 1) {
            perManager.registerPrinter(mBlockLoopMonitor);
        }
    }

    public void enableRaiseSignal(boolean raise) {
    }

    public void setInited(String value) {
        CrashReporter.getInstance().setInited(value);
    }

    public void setFinishLaunchFlag() {
    }

    /**
     * 补发上次未上传的 Crash 日志
     */
    public void sendCrashReport() {
        // No-op once init bailed out; SDK errors while sending stored reports are printed and
        // swallowed.
        if (isXcrashOff) {
            return;
        }
        try {
            CrashReporter.getInstance().sendCrashReport();
        } catch (Throwable e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    public void randomReportException(String message, int times) {
        if (isXcrashOff) {
            return;
        }
        CrashReporter.getInstance().randomReportException(message, times);
    }

    public void reportBizError(Throwable throwable, String message) {
        if (isXcrashOff) {
            return;
        }
        CrashReporter.getInstance().reportBizError(throwable, message);
    }

    /**
     * Same as the two-argument form with times = 1.
     */
    public void randomReportException(String message) {
        if (isXcrashOff) {
            return;
        }
        randomReportException(message, 1);
    }

    /**
     * 清空启动Crash次数
     */
    public void clearLaunchCrashCount() {
        CrashReporter.getInstance().clearLaunchCrashCount();
    }

    public CrashInfo getCrashInfo() {
        return CrashReporter.getInstance().getCrashInfo();
    }

    public void uploadLastCrash(String log) {
    }

    public void uploadLastANR(String log) {
    }

    /**
     * 标记泡泡是否处于活跃状态，崩溃时据此归属到 com.iqiyi.paopao
     */
    public void setPaopaoActive(boolean active) {
        // Only stores the flag; it affects attribution in later onCrash calls.
        DebugLog.log(TAG, "setPaopaoActive:", active);
        mPaopaoActive = active;
    }

    /**
     * 上报 js 异常
     *
     * @param msg       错误信息
     * @param errorUrl  错误文件路径
     * @param errorLine 错误行号
     */
    public void reportJsException(String msg, String errorUrl, String errorLine) {
        // Skipped when crash reporting is off; otherwise passed straight to CrashReporter.
        if (isXcrashOff) {
            return;
        }
        CrashReporter.getInstance().reportJsException(msg, errorUrl, errorLine);
    }

    public void setWebViewURL(String msg) {
    }

    public void reportJsWarning(String msg, String errorUrl, String errorLine, String errorColumn, String errorMessage) {
        if (isXcrashOff) {
            return;
        }
        CrashReporter.getInstance().reportJsWarning(msg, errorUrl, errorLine, errorColumn, errorMessage);
    }

    /**
     * 设置补丁版本
     */
    public void setPatchVersion(String crashVersion) {
        CrashReporter.getInstance().setPatchVersion(crashVersion);
    }

    public String getPatchVersion() {
        return CrashReporter.getInstance().getPatchVersion();
    }

    /**
     * 保存 Crash 上传策略。
     *
     * @param policy           上报方式
     * @param maxCount         最多可上传的 Crash 日志数
     * @param logSize          内存中可缓存的日志数量
     * @param host             Crash 日志上传地址选择
     * @param xcn1to2
     * @param thirdPartySwitch 第三方 crash 上传开关
     * @param dumpMaps         是否 dump maps
     */
    public void setCrashPolicy(int policy, int maxCount, int logSize, int host, int xcn1to2, int thirdPartySwitch, int dumpMaps) {
        // Persists all seven values under the crash_reporter file and does nothing before
        // initCrashHandler has set mContext. Only the limit, log size and dumpmaps keys are read
        // back by getCrashPolicy at the next init.
        if (mContext != null) {
            DebugLog.log(TAG, "setCrashPolicy:policy ", policy, " max_count ", maxCount, " log_size ", logSize, " xcn1to2 ", xcn1to2, " third_party_switch ", thirdPartySwitch, " dumpmaps ", dumpMaps);
            SharedPreferencesFactory.set(mContext, CrashConst.KEY_REPORT_TYPE, policy, CrashConst.SP_CRASH_REPORTER);
            SharedPreferencesFactory.set(mContext, CrashConst.KEY_REPORT_LIMIT, maxCount, CrashConst.SP_CRASH_REPORTER);
            SharedPreferencesFactory.set(mContext, CrashConst.KEY_LOG_SIZE, logSize, CrashConst.SP_CRASH_REPORTER);
            SharedPreferencesFactory.set(mContext, CrashConst.KEY_HOST, host, CrashConst.SP_CRASH_REPORTER);
            SharedPreferencesFactory.set(mContext, "xcn1to2", xcn1to2, CrashConst.SP_CRASH_REPORTER);
            SharedPreferencesFactory.set(mContext, CrashConst.KEY_THIRD_PARTY_SWITCH, thirdPartySwitch, CrashConst.SP_CRASH_REPORTER);
            SharedPreferencesFactory.set(mContext, CrashConst.KEY_DUMP_MAPS, dumpMaps, CrashConst.SP_CRASH_REPORTER);
        }
    }

    public void setAnrSwitch(int anrSwitch) {
        if (mContext != null) {
            // Only persists the switch; mAnrSwitch and the built params keep their current values
            // until the next initCrashHandler.
            SharedPreferencesFactory.set(mContext, CrashConst.KEY_ANR_SWITCH, anrSwitch, CrashConst.SP_CRASH_REPORTER, true);
        }
    }

    /**
     * Unlike the other setters, this one also applies the rate to CrashReporter at once, even when
     * mContext is still null and nothing is stored.
     */
    public void setBizErrorSampleRate(String sampleRate) {
        try {
            if (mContext != null) {
                SharedPreferencesFactory.set(mContext, CrashConst.KEY_BIZ_ERROR_SAMPLE_RATE, sampleRate, CrashConst.SP_CRASH_REPORTER);
            }
            CrashReporter.getInstance().setBizErrorSampleRate(sampleRate);
        } catch (Throwable ex) {
            ExceptionUtils.printStackTrace(ex);
        }
    }

    public void setBlockSwitch(int blockSwitch) {
        // The field changes at once, but the looper registration is not redone here. The monitor
        // follows the new value only when switchBlockSampler runs again during a later init in the
        // main process.
        this.mBlockSwitch = blockSwitch;

        try {
            if (mContext != null) {
                SharedPreferencesFactory.set(mContext, CrashConst.KEY_BLOCK_SWITCH, blockSwitch, CrashConst.SP_CRASH_REPORTER);
            }
        } catch (Throwable ex) {
            ExceptionUtils.printStackTrace(ex);
        }
    }

    public void setRouterCrashSwitch(int routerCrashReportSwitch) {
        // Updates the cache used by isRouterCrashEnabled immediately, so the new value takes
        // effect without re-reading the preference.
        mRouterCrashSwitch = routerCrashReportSwitch;
        DebugLog.d(TAG, "setRouterCrashReport -> isRouterCrashEnabled = " + mRouterCrashSwitch + "; routerCrashReportSwitch =" + routerCrashReportSwitch);

        try {
            if (mContext != null) {
                SharedPreferencesFactory.set(mContext, CrashConst.KEY_ROUTER_CRASH_SWITCH, routerCrashReportSwitch, CrashConst.SP_CRASH_REPORTER);
            }
        } catch (Throwable ex) {
            ExceptionUtils.printStackTrace(ex);
        }
    }

    /**
     * The field updates now, but the params were built at init, so native thread dumping changes
     * only after the next initCrashHandler.
     */
    public void setNativeOtherThreadFlag(int otherthreadFlag) {
        nativeOtherThreadFlag = otherthreadFlag;

        try {
            if (mContext != null) {
                SharedPreferencesFactory.set(mContext, CrashConst.KEY_NATIVE_OTHER_THREAD_FLAG, otherthreadFlag, CrashConst.SP_CRASH_REPORTER);
            }
        } catch (Throwable ex) {
            ExceptionUtils.printStackTrace(ex);
        }
    }

    public void setNativeOtherThreadLimit(int otherthreadLimit) {
        nativeOtherThreadLimit = otherthreadLimit;

        try {
            if (mContext != null) {
                SharedPreferencesFactory.set(mContext, CrashConst.KEY_NATIVE_OTHER_THREAD_LIMIT, otherthreadLimit, CrashConst.SP_CRASH_REPORTER);
            }
        } catch (Throwable ex) {
            ExceptionUtils.printStackTrace(ex);
        }
    }

    public void setNativeOtherThreadWl(String otherthreadWl) {
        // Stores the raw '|'-separated Base64 string; decoding and validation happen only in
        // initCrashHandler.
        nativeOtherThreadWl = otherthreadWl;

        try {
            if (mContext != null) {
                SharedPreferencesFactory.set(mContext, CrashConst.KEY_NATIVE_OTHER_THREAD_WL, otherthreadWl, CrashConst.SP_CRASH_REPORTER);
            }
        } catch (Throwable ex) {
            ExceptionUtils.printStackTrace(ex);
        }
    }

    /**
     * This and the next three setters only write preferences; their fields pick up the values at
     * the next getCrashPolicy.
     */
    public void setBlockThresholdMills(int blockThresholdMills) {
        try {
            if (mContext != null) {
                SharedPreferencesFactory.set(mContext, CrashConst.KEY_BLOCK_THRESHOLD, blockThresholdMills, CrashConst.SP_CRASH_REPORTER);
            }
        } catch (Throwable ex) {
            ExceptionUtils.printStackTrace(ex);
        }
    }

    public void setBlockThresholdHigh(int BlockThresholdHigh) {
        try {
            if (mContext != null) {
                SharedPreferencesFactory.set(mContext, CrashConst.KEY_BLOCK_THRESHOLD_HIGH, BlockThresholdHigh, CrashConst.SP_CRASH_REPORTER);
            }
        } catch (Throwable ex) {
            ExceptionUtils.printStackTrace(ex);
        }
    }

    public void setBlockMaxcountDay(int BlockMaxcountDay) {
        try {
            if (mContext != null) {
                SharedPreferencesFactory.set(mContext, CrashConst.KEY_BLOCK_MAXCOUNT_DAY, BlockMaxcountDay, CrashConst.SP_CRASH_REPORTER);
            }
        } catch (Throwable ex) {
            ExceptionUtils.printStackTrace(ex);
        }
    }

    public void setBlockPostWhitelist(String BlockPostWhitelist) {
        try {
            if (mContext != null) {
                SharedPreferencesFactory.set(mContext, CrashConst.KEY_BLOCK_POST_WHITELIST, BlockPostWhitelist, CrashConst.SP_CRASH_REPORTER);
            }
        } catch (Throwable ex) {
            ExceptionUtils.printStackTrace(ex);
        }
    }

    /**
     * 获取 Crash 上传策略.
     */
    private void getCrashPolicy() {
        // The current field values serve as defaults, so a missing key keeps the built-in default.
        // The biz error sample rate defaults to "0.0" and is pushed to CrashReporter here.
        if (mContext != null) {
            mMaxCount = SharedPreferencesFactory.get(mContext, CrashConst.KEY_REPORT_LIMIT, mMaxCount, CrashConst.SP_CRASH_REPORTER);
            mLogSize = SharedPreferencesFactory.get(mContext, CrashConst.KEY_LOG_SIZE, mLogSize, CrashConst.SP_CRASH_REPORTER);
            dumpmaps = SharedPreferencesFactory.get(mContext, CrashConst.KEY_DUMP_MAPS, dumpmaps, CrashConst.SP_CRASH_REPORTER);
            mAnrSwitch = SharedPreferencesFactory.get(mContext, CrashConst.KEY_ANR_SWITCH, mAnrSwitch, CrashConst.SP_CRASH_REPORTER);
            mRouterCrashSwitch = SharedPreferencesFactory.get(mContext, CrashConst.KEY_ROUTER_CRASH_SWITCH, mRouterCrashSwitch, CrashConst.SP_CRASH_REPORTER);
            mBlockSwitch = SharedPreferencesFactory.get(mContext, CrashConst.KEY_BLOCK_SWITCH, mBlockSwitch, CrashConst.SP_CRASH_REPORTER);
            mBlockMaxcountDay = SharedPreferencesFactory.get(mContext, CrashConst.KEY_BLOCK_MAXCOUNT_DAY, mBlockMaxcountDay, CrashConst.SP_CRASH_REPORTER);
            mBlockPostWhitelist = SharedPreferencesFactory.get(mContext, CrashConst.KEY_BLOCK_POST_WHITELIST, mBlockPostWhitelist, CrashConst.SP_CRASH_REPORTER);
            mBlockThresholdMills = SharedPreferencesFactory.get(mContext, CrashConst.KEY_BLOCK_THRESHOLD, mBlockThresholdMills, CrashConst.SP_CRASH_REPORTER);
            mBlockThresholdHigh = SharedPreferencesFactory.get(mContext, CrashConst.KEY_BLOCK_THRESHOLD_HIGH, mBlockThresholdHigh, CrashConst.SP_CRASH_REPORTER);
            nativeOtherThreadFlag = SharedPreferencesFactory.get(mContext, CrashConst.KEY_NATIVE_OTHER_THREAD_FLAG, nativeOtherThreadFlag, CrashConst.SP_CRASH_REPORTER);
            nativeOtherThreadLimit = SharedPreferencesFactory.get(mContext, CrashConst.KEY_NATIVE_OTHER_THREAD_LIMIT, nativeOtherThreadLimit, CrashConst.SP_CRASH_REPORTER);
            nativeOtherThreadWl = SharedPreferencesFactory.get(mContext, CrashConst.KEY_NATIVE_OTHER_THREAD_WL, nativeOtherThreadWl, CrashConst.SP_CRASH_REPORTER);
            String sampleRate = SharedPreferencesFactory.get(mContext, CrashConst.KEY_BIZ_ERROR_SAMPLE_RATE, "0.0", CrashConst.SP_CRASH_REPORTER);
            CrashReporter.getInstance().setBizErrorSampleRate(sampleRate);
        }
    }

    /**
     * @return pingback 模式
     */
    private static String getMod() {
        return ModeContext.getPingbackMode();
    }

    /**
     * Builds {"Cube", "Player", "Hcdn"} from version JSON kept in multi-process storage plus a
     * stored cube version; missing data leaves empty strings.
     */
    private JSONObject getNativeLibVersion() {
        String kernelAndHcdn = ConsistencyDataUtils.getValueSync(mContext, "com.velreren.video.KERNEL_AND_HCDNVERSION", null);
        // An empty stored value is treated as absent, so no JSON parsing is tried.
        if (TextUtils.isEmpty(kernelAndHcdn)) {
            kernelAndHcdn = null;
        }
        String playerVer = "";
        String cubeVer = "";
        String hcdnVer = "";
        if (kernelAndHcdn != null) {
            try {
                JSONObject jsonObject = new JSONObject(kernelAndHcdn);
                playerVer = jsonObject.optString("puma_version");
                hcdnVer = jsonObject.optString("hcdn_version");
                if (hcdnVer.equals("0.0.0.0")) { // 版本为 0.0.0.0 时加载 hcdn 库重新读取版本
                    String mPath = SharedPreferencesFactory.get(mContext, "PATH_LIBHCDNCLIENTNET", "", "song_download");
                    if (mPath != null && HCDNVersionFetchSwitch.isEnabled()) {
                        try {
                            System.load(mPath);
                            kernelAndHcdn = PumaPlayer.GetMctoPlayerVersion() + " " + Cupid.getSdkVersion();
                            jsonObject = new JSONObject(kernelAndHcdn);
                            hcdnVer = jsonObject.optString("hcdn_version");
                        } catch (Throwable ex) {
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String tmpVer = SharedPreferencesFactory.get(mContext, "cubeVersion", "", "song_download");
        if (tmpVer != null) {
            cubeVer = tmpVer;
        }
        JSONObject nativeVersion = new JSONObject();
        try {
            nativeVersion.put("Cube", cubeVer);
            nativeVersion.put("Player", playerVer);
            nativeVersion.put("Hcdn", hcdnVer);
            // Null is returned only if building this object throws.
            return nativeVersion;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs getprop for a single vendor property and returns its first output line. That is null
     * when the command prints nothing, and "" when starting or reading fails. The reader and
     * process are released in finally.
     */
    private String getVivoVersion() {
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = new ProcessBuilder().command("/system/bin/getprop", "ro.vivo.product.version")
                    .redirectErrorStream(true).start();
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 100);
            return bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Gathers getprop lines containing "cpu.abi" or "product.model", then /proc/cpuinfo lines
     * containing "Hardware", each ending with a newline. Any exception discards the partial text
     * and returns "".
     */
    private String getHardwareInfo() {
        Process process = null; // 用来执行shell命令
        BufferedReader bufferedReader =null;
        BufferedReader hardwareReader =null;
        FileReader  fileReader = null;

        try {
            StringBuilder timeString = new StringBuilder();


            process = Runtime.getRuntime().exec("getprop");

            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            // 将执行结果放在timeString中
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("cpu.abi") || line.contains("product.model")) {
                    timeString.append(line + "\n");
                }
            }
            fileReader = new FileReader("/proc/cpuinfo");
            hardwareReader =  new BufferedReader(fileReader);

            while ((line = hardwareReader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    timeString.append(line + "\n");
                }
            }
            return timeString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Each resource is closed in its own try so one close failure does not skip the
            // others; the child process is destroyed last.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (hardwareReader != null) {
                try {
                    hardwareReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * @return JSONObject, 返回 {key: value} 格式 JSON 对象, 以配置自定义数据.
     */
    private JSONObject getQYAppData(boolean isNativeNowCrash, int crashType) {
        // These three probes run on every call, so each crash report starts a shell command twice
        // and reads /proc/cpuinfo.
        String vivoVersion = getVivoVersion();
        JSONObject nativeLibs = getNativeLibVersion();
        String hardwareInfo = getHardwareInfo();

        if (nativeLibs == null) {
            nativeLibs = new JSONObject();
        }
        try {
            if (!TextUtils.isEmpty(vivoVersion) && nativeLibs != null) {
                nativeLibs.put("VivoVersion", vivoVersion);
            }

            if (!TextUtils.isEmpty(hardwareInfo)) {
                nativeLibs.put("HardwareInfo", hardwareInfo);
            }

            // Plugin details are added only in a plugin process or when a plugin was attributed
            // from the backtrace.
            if (QyContext.isPluginProcess(mProcessName, mContext.getPackageName())
                    || !TextUtils.isEmpty(mPluginPackageName)) {
                List<String> pluginUrls = PluginDebugCacheProxy.getInstance().getPluginRequestUrl(mContext);
                if (pluginUrls != null && !pluginUrls.isEmpty()) {
                    nativeLibs.put("PluginUrl", formatJson(pluginUrls.toString()));
                }

                if (!TextUtils.isEmpty(mPluginPackageName)) {
                    String pluglist = PluginDebugCacheProxy.getInstance().getPluginInfo(mContext, mPluginPackageName);
                    nativeLibs.put("PluginList", formatJson(pluglist));
                    nativeLibs.put("PluginInfo", formatJson(getPluginSimpleLog(mPluginPackageName)));
                }
                PluginInvokeRecords.PluginExceptionInfo exception = PluginInvokeRecords.getLastPluginInfo();
                // The string "null" is stored when there is no last plugin record, so the key is
                // always present in this section.
                nativeLibs.put("LastPluginInfo", exception != null ? formatJson(exception.toJson()) : "null");
            }
            // ABI facts are nested as pretty-printed JSON under "SoEnv"; "is64bit" is stored as
            // "1" or "0".
            JSONObject soEnv = new JSONObject();
            soEnv.put("supp64", CpuAbiUtils.getSupportAbi());
            soEnv.put("prabi", CpuAbiUtils.getPrimaryAbi(QyContext.getAppContext()));
            soEnv.put("scabi", CpuAbiUtils.getSecondaryAbi(QyContext.getAppContext()));
            soEnv.put("instr_set", CpuAbiUtils.getCurrentInstructionSet());
            soEnv.put("is64bit", CpuAbiUtils.is64Bit() ? "1" : "0");
            nativeLibs.put("SoEnv", formatJson(soEnv.toString()));
            nativeLibs.put("ClassLoaders", getClassLoadersAsString(mContext));
            QYExceptionCatchHandlerCallback handler = QYExceptionCatchHandlerCallback.getInstance();
            if (handler != null) {
                nativeLibs.put("CaughtException", handler.dumpAsString());
            }
            nativeLibs.put("antmanid", getLastAntmanId(QyContext.getAppContext()));
            //简单进程级内存统计
            if (isNativeNowCrash && crashType == 3) {
                nativeLibs.put("smaps", topSmaps());
            }
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        } finally {
            try {
                fillByAppDataProviders(isNativeNowCrash, nativeLibs);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return nativeLibs;
    }

    /**
     * Iterates under the list's own lock, the same lock registerAppDataProvider uses. A provider
     * that throws contributes its stack trace as the value; an empty key or value is skipped; a
     * later provider with the same key overwrites an earlier one.
     */
    private void fillByAppDataProviders(boolean isNativeNowCrash, JSONObject dstJSON) throws JSONException {
        synchronized (appDataProviders) {
            for (IAppDataProvider p : appDataProviders) {
                String key = p.onGetAppDataKey();
                String value;
                try {
                    value = p.onGetAppDataValue(isNativeNowCrash);
                } catch (Throwable th) {
                    value = Log.getStackTraceString(th);
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    dstJSON.put(key, value);
                }
            }
        }
    }

    /**
     * Returns the string "null" when the summary throws an Exception.
     */
    private static String topSmaps() {
        try {
            return SmapsSummary.top();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "null";
    }

    /**
     * Reads "last_antman_opid" from default preferences; a null context yields "".
     */
    private static String getLastAntmanId(Context context) {
        if (context == null) {
            return "";
        }
        String lastOpid = SharedPreferencesFactory.get(context, "last_antman_opid", "");
        DebugLog.log(TAG, "lastAntmanOpid:", lastOpid);
        return lastOpid;
    }

    /**
     * Objects and arrays are re-indented with 4 spaces. Any other text is wrapped, so "abc"
     * becomes {"raw": "abc"} pretty-printed. When parsing fails, the trimmed input is returned
     * unchanged.
     */
    private String formatJson(String str) {
        str = str.trim();
        try {
            if (str.startsWith("{")) {
                str = (new JSONObject(str)).toString(4);
            } else if (str.startsWith("[")) {
                str = (new JSONArray(str)).toString(4);
            } else {
                str = (new JSONObject()).put("raw", str).toString(4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Walks from this class's loader up through getParent until null, one loader class name per
     * line, then appends WebView directory details.
     */
    private static String getClassLoadersAsString(Context context) {
        StringBuilder buf = new StringBuilder();
        for (ClassLoader classLoader = QYCrashReporter.class.getClassLoader(); classLoader != null; classLoader = classLoader.getParent()) {
            buf.append(classLoader.getClass().getName());
            buf.append("\n");
        }
        appendWebViewDirInfo(context, buf);
        return buf.toString();
    }

    /**
     * Lists subdirectories of the app data directory (the parent of the files dir) whose names
     * start with "app_webview", then the WebView data directory suffix.
     */
    private static void appendWebViewDirInfo(Context context, StringBuilder buf) {
        buf.append("\nWebViewInfo:\n");
        if (context != null) {
            File dataDir = context.getFilesDir().getParentFile();
            if (dataDir != null) {
                File[] subDirs = dataDir.listFiles();
                if (subDirs != null) {
                    for (File subDir : subDirs) {
                        if (subDir.getName().startsWith("app_webview")) {
                            buf.append("dir:");
                            buf.append(subDir.getName());
                            buf.append('\n');
                        }
                    }
                }
            }
        }
        buf.append("sDataDirectorySuffix:");
        buf.append(getWebViewDataDirectorySuffixSafe());
        buf.append('\n');
    }

    /**
     * Looks up the static field by invoking Class.getDeclaredField reflectively. Any Throwable
     * becomes "Error:" plus its message, so the report line is still written.
     */
    private static String getWebViewDataDirectorySuffixSafe() {
        try {
            Class clazz = Class.forName("android.webkit.WebViewFactory");
            // 通过反射调用 getDeclaredField 读取隐藏字段
            Field field = (Field) Class.class.getDeclaredMethod("getDeclaredField", String.class)
                    .invoke(clazz, "sDataDirectorySuffix");
            field.setAccessible(true);
            return (String)field.get(null);
        } catch (Throwable th) {
            return "Error:" + th.getMessage();
        }
    }

    /**
     * Finds the plugin implicated by the backtrace; a null result leaves the previous plugin
     * fields as they were.
     */
    private void updatePluginInfo(String bt) {
        PluginInvokeRecords.PluginExceptionInfo info = PluginInvokeRecords.getCurrentPluginInfo(bt, QyContext.isPluginProcess(mProcessName, mContext.getPackageName()));
        if (info != null) {
            mPluginPackageName = info.mPackageName;
            mPluginVersion = info.mPluginVersion;
            mPluginGrayVersion = info.mPluginGrayVersion;
        }
    }

    /**
     * Queries the plugin center module for the given package; any non-String reply, including
     * null, yields "".
     */
    private String getPluginSimpleLog(String pkgname) {
        ICommunication<PluginCenterExBean> callback = ModuleManager.getInstance().getPluginCenterModule();
        PluginCenterExBean exTmp = PluginCenterExBean.obtain(152);
        exTmp.packageName = pkgname;
        Object log = callback.getDataFromModule(exTmp);
        if (log instanceof String) {
            return (String)log;
        }
        return "";
    }

    /**
     * Plain substring checks on the backtrace, so any frame or text containing one of these three
     * names matches.
     */
    private boolean isPaopaoCrash(String bt) {
        return bt.contains(PAOPAO_PACKAGE) || bt.contains("com.iqiyi.starwall") || bt.contains("com.iqiyi.plug.papaqi");
    }

    /**
     * 从 passport 模块获取用户 pu 信息
     */
    public static String getUserId() {
        // Asks the passport module for the user id; the cast returns null when the module replies
        // null.
        ICommunication<PassportExBean> callback = ModuleManager.getInstance().getPassportModule();
        String userId = (String) callback.getDataFromModule(PassportExBean.obtain(103));
        return userId;
    }

    /**
     * The three flushes run in order; an Exception in one skips the remaining steps and is only
     * logged.
     */
    public void saveSPDataSync() {
        try {
            ConfigurationHelper.save(false);
            SPBigStringFileFactory.getInstance(mContext).syncFileToData();
            DataStorageManager.finishAllCommit();
        } catch (Exception e) {
            DebugLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Providers add one key/value pair each to every crash JSON through fillByAppDataProviders.
     */
    public interface IAppDataProvider {
        /**
         * 自定义提供附加到异常日志信息中.
         *
         * @param isNativeNowCrash 是否是native崩溃
         * @return 可返回null或空字符串
         */
        String onGetAppDataValue(boolean isNativeNowCrash);

        /**
         * 在异常日志里显示的信息的标题, 即key
         */
        String onGetAppDataKey();
    }

    /**
     * Guarded by its own monitor; registration ignores a provider already present according to
     * equals.
     */
    private final List<IAppDataProvider> appDataProviders = new ArrayList<>();
    public void registerAppDataProvider(IAppDataProvider provider) {
        synchronized (appDataProviders) {
            if (!appDataProviders.contains(provider)) {
                appDataProviders.add(provider);
            }
        }
    }

    /**
     * Crash codes map as 1 NATIVE, 2 ANR, 3 JAVA, 4 ERROR, 5 BLOCK; other codes are treated as
     * JAVA.
     */
    public enum CrashType {
        JAVA,
        NATIVE,
        ANR,
        ERROR,
        BLOCK;
    }

    /**
     * The fields are private, but the enclosing class writes them directly when truncating, which
     * Java allows within the same top-level class.
     */
    public static class LogInfo {
        public LogInfo(String k, String l) {
            this.key = k;
            this.log = l;
        }

        public String getKey() {
            return this.key;
        }

        public String getLog() {
            return this.log;
        }

        private String key;
        private String log;
    }

    /**
     * Receives the crash type, whether the crash is attributed to a plugin, the plugin package,
     * and the last Java and native backtraces; returning null, or an empty key or log, adds
     * nothing.
     */
    public interface IExtLogInfo {
        public LogInfo getLog(CrashType type, boolean crplgd, String crplg, String jbt, String nbt);
    }

    /**
     * Key names for the "crash_reporter" preferences file, shared by the setters and
     * getCrashPolicy; a renamed key would leave previously stored values unread.
     */
    public class CrashConst {
        public static final String SP_CRASH_REPORTER = "crash_reporter";
        public static final String KEY_REPORT_TYPE = "reportType";
        public static final String KEY_REPORT_LIMIT = "reportLimit";
        public static final String KEY_LOG_SIZE = "logSize";
        public static final String KEY_HOST = "host";
        public static final String KEY_THIRD_PARTY_SWITCH = "third_party_switch";
        public static final String KEY_ANR_SWITCH = "anrSwitch";
        public static final String KEY_BIZ_ERROR_SAMPLE_RATE = "biz_error_sr";
        public static final String KEY_BLOCK_SWITCH = "blockSwitch";
        public static final String KEY_BLOCK_THRESHOLD_HIGH = "block_threshold_high";
        public static final String KEY_BLOCK_MAXCOUNT_DAY = "block_maxcount_day";
        public static final String KEY_BLOCK_POST_WHITELIST = "block_post_whitelist";
        public static final String KEY_DUMP_MAPS = "dumpmaps";
        public static final String KEY_NATIVE_OTHER_THREAD_FLAG = "nOthThdFlag";
        public static final String KEY_NATIVE_OTHER_THREAD_LIMIT = "nOthThdLimit";
        public static final String KEY_NATIVE_OTHER_THREAD_WL = "nOthThdWlB64";
        public static final String KEY_BLOCK_THRESHOLD = "block_threshold";
        public static final String KEY_ROUTER_CRASH_SWITCH = "routerCrashSwitch";
    }
}
