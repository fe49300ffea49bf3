/*
 * Static entry point of the traffic library. It holds process-wide common request parameters, a
 * parameter-update listener and the individual-request flag in static fields, and runs startup
 * through init. init needs a non-null Context: it stores the context and caller in TrafficContext,
 * configures debug logging and may start the domain and config requests. It then queues data
 * loading and a delayed user-id delivery on the logic thread. The other helpers read the domain
 * map, toggle online log saving and turn the network status into a short label.
 */
package com.velreren.qytraffic;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.NetworkStatus;
import com.velreren.qytraffic.config.ImageDomainRequest;
import com.velreren.qytraffic.config.InitConfigRequest;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.TrafficInitModule;
import com.velreren.qytraffic.module.action.TrafficModuleAction;
import com.velreren.qytraffic.utils.DataMockManager;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.DeliverHelper;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.ThreadUtils;
import com.velreren.qytraffic.utils.TrafficHelper;

import java.util.Map;

public class QyTraffic {
    /**
     * Null until setCommonParams is called, and getCommonParams substitutes defaults in that case.
     */
    private static CommonParams sCommonParams;
    /**
     * Returned unchanged by getRequestListener, which gives null when no listener was set.
     */
    private static IRequestListener sIRequestListener;
    /**
     * A static boolean, so it is false until setUseIndividualRequest changes it.
     */
    private static boolean sUseIndividualRequest;

    private QyTraffic() {
    }

    /**
     * Public nested name for TrafficModuleAction that adds no members of its own.
     */
    public static class TrafficAction extends TrafficModuleAction {

    }

    /**
     * Mutable holder of request parameters whose setters each return the same instance for
     * chaining. The string fields start empty, except mAppLm, which starts as cn, and the header
     * map starts null.
     */
    public static class CommonParams {
        private String mAppLm = "cn";
        private String mAppK = "";
        private String mPlatformId = "";
        private String mDevOs = "";
        private String mDevUa = "";
        private String mQyid = "";
        private String mPspUid = "";
        private String mPspCki = "";
        private String mSecureP = "";
        private String mCore = "";
        private String mApiV = "";
        private String mDevHw = "";
        private String mNetIp = "";
        private String mScrnSts = "";
        private String mScrnRes = "";
        private String mScrnDpi = "";
        private String mPspVip = "";
        private String mPspStatus = "";
        private String mAppT = "";
        private Map<String, String> mRequestHeaderMap = null;
        private String mAppV = "";
        private String mAppGv = "";
        private String mCupidV = "";
        private String mLang = "";
        private String mUnlogSub = "";
        private String mServiceFilter = "";
        private String mCustCount = "";
        private String mProfile = "";
        private String mOem = "";

        public CommonParams setAppLm(String appLm) {
            // Null or empty input restores cn, so this setter never leaves the field empty.
            mAppLm = (TextUtils.isEmpty(appLm)) ? "cn" : appLm;
            return this;
        }

        public String getAppLm() {
            return mAppLm;
        }

        public String getAppK() {
            return mAppK;
        }

        /**
         * Unlike setAppLm, this setter and the other plain setters store the value as given, so
         * null can replace the empty default.
         */
        public CommonParams setAppK(String appK) {
            mAppK = appK;
            return this;
        }

        public String getPlatformId() {
            return mPlatformId;
        }

        public CommonParams setPlatformId(String platformId) {
            mPlatformId = platformId;
            return this;
        }

        public String getDevOs() {
            return mDevOs;
        }

        public CommonParams setDevOs(String devOs) {
            mDevOs = devOs;
            return this;
        }

        public String getDevUa() {
            return mDevUa;
        }

        public CommonParams setDevUa(String devUa) {
            mDevUa = devUa;
            return this;
        }

        public String getQyid() {
            return mQyid;
        }

        public CommonParams setQyid(String qyid) {
            mQyid = qyid;
            return this;
        }

        public String getPspUid() {
            return mPspUid;
        }

        public CommonParams setPspUid(String pspUid) {
            mPspUid = pspUid;
            return this;
        }

        public String getPspCki() {
            return mPspCki;
        }

        public CommonParams setPspCki(String pspCki) {
            mPspCki = pspCki;
            return this;
        }

        public String getSecureP() {
            return mSecureP;
        }

        public CommonParams setSecureP(String secureP) {
            mSecureP = secureP;
            return this;
        }

        public String getCore() {
            return mCore;
        }

        public CommonParams setCore(String core) {
            mCore = core;
            return this;
        }

        public String getApiV() {
            return mApiV;
        }

        public CommonParams setApiV(String mApiV) {
            this.mApiV = mApiV;
            return this;
        }

        public String getDevHw() {
            return mDevHw;
        }

        public CommonParams setDevHw(String mDevHw) {
            this.mDevHw = mDevHw;
            return this;
        }

        public String getNetIp() {
            return mNetIp;
        }

        public CommonParams setNetIp(String mNetIp) {
            this.mNetIp = mNetIp;
            return this;
        }

        public String getScrnSts() {
            return mScrnSts;
        }

        public CommonParams setScrnSts(String mScrnSts) {
            this.mScrnSts = mScrnSts;
            return this;
        }

        public String getScrnRes() {
            return mScrnRes;
        }

        public CommonParams setScrnRes(String mScrnRes) {
            this.mScrnRes = mScrnRes;
            return this;
        }

        public String getScrnDpi() {
            return mScrnDpi;
        }

        public CommonParams setScrnDpi(String mScrnDpi) {
            this.mScrnDpi = mScrnDpi;
            return this;
        }

        public String getPspVip() {
            return mPspVip;
        }

        public CommonParams setPspVip(String mPspVip) {
            this.mPspVip = mPspVip;
            return this;
        }

        public String getPspStatus() {
            return mPspStatus;
        }

        public CommonParams setPspStatus(String mPspStatus) {
            this.mPspStatus = mPspStatus;
            return this;
        }

        public String getAppT() {
            return mAppT;
        }

        public CommonParams setAppT(String mAppT) {
            this.mAppT = mAppT;
            return this;
        }


        public Map<String, String> getRequestHeaderMap() {
            return mRequestHeaderMap;
        }

        /**
         * Stores the caller's map reference, and getRequestHeaderMap returns that same reference.
         */
        public CommonParams setRequestHeaderMap(Map<String, String> requestHeaderMap) {
            this.mRequestHeaderMap = requestHeaderMap;
            return this;
        }

        public String getAppGv() {
            return mAppGv;
        }

        public CommonParams setAppGv(String mAppGv) {
            this.mAppGv = mAppGv;
            return this;
        }

        public String getCupidV() {
            return mCupidV;
        }

        public CommonParams setCupidV(String cupidV) {
            mCupidV = cupidV;
            return this;
        }

        public String getLang() {
            return mLang;
        }

        public CommonParams setLang(String mLang) {
            this.mLang = mLang;
            return this;
        }

        public String getUnlogSub() {
            return mUnlogSub;
        }

        public CommonParams setUnlogSub(String mUnlogSub) {
            this.mUnlogSub = mUnlogSub;
            return this;
        }

        public String getServiceFilter() {
            return mServiceFilter;
        }

        public CommonParams setServiceFilter(String mServiceFilter) {
            this.mServiceFilter = mServiceFilter;
            return this;
        }

        public String getCustCount() {
            return mCustCount;
        }

        public CommonParams setCustCount(String mCustCount) {
            this.mCustCount = mCustCount;
            return this;
        }

        public String getProfile() {
            return mProfile;
        }

        public CommonParams setProfile(String mProfile) {
            this.mProfile = mProfile;
            return this;
        }

        public String getOem() {
            return mOem;
        }

        public CommonParams setOem(String mOem) {
            this.mOem = mOem;
            return this;
        }

        public String getAppV() {
            return mAppV;
        }

        public CommonParams setAppV(String appV) {
            mAppV = appV;
            return this;
        }

        @Deprecated
        public CommonParams setGps(String gps) {
            return this;
        }

        @Deprecated
        public CommonParams setCupidUid(String gps) {
            return this;
        }

        @Deprecated
        public CommonParams setAid(String gps) {
            return this;
        }

        @Deprecated
        public CommonParams setMac(String gps) {
            return this;
        }

        @Deprecated
        public CommonParams setImeiMd5(String gps) {
            return this;
        }

        @Deprecated
        public CommonParams setAqyid(String gps) {
            return this;
        }
    }

    /**
     * Replaces the process-wide instance; passing null makes getCommonParams fall back to defaults
     * again.
     */
    public static void setCommonParams(CommonParams params) {
        sCommonParams = params;
    }

    /**
     * With nothing set, each call returns a new default instance that is not stored, so setters
     * called on it are lost unless the instance is passed to setCommonParams.
     */
    public static CommonParams getCommonParams() {
        if (sCommonParams == null) {
            return new CommonParams();
        }
        return sCommonParams;
    }

    public static void setRequestListener(IRequestListener listener) {
        sIRequestListener = listener;
    }

    public static IRequestListener getRequestListener() {
        return sIRequestListener;
    }

    /**
     * 是否单独进行域名、开机、优化配置管理 接口请求，默认为false
     */
    public static void setUseIndividualRequest(boolean isSdk) {
        sUseIndividualRequest = isSdk;
    }

    public static boolean isUseIndividualRequest() {
        return sUseIndividualRequest;
    }

    /**
     * Returns before any logging when the context is null; the caller string is stored and also
     * appended to the start log line.
     */
    public static void init(Context context, boolean isDebug, String caller) {
        if (context == null) {
            return;
        }
        String log = "====TrafficApplication onCreate start====" + caller;
        RecLog.addLogBuffer(log);
        DebugLog.log("SettingFlow", log);
        long startTime = System.currentTimeMillis();
        // Stored before any request or posted task, because the runnable below reads it back
        // through TrafficContext.getAppContext.
        TrafficContext.setAppContext(context);
        //设置init流程调用的caller
        TrafficContext.setTrafficCaller(caller);
        // Applied before checkIsOpenDebug, so that check runs with the caller's flag already set.
        DebugLog.setDebug(isDebug);
        //检查是否开启debug模式
        DebugLog.checkIsOpenDebug();

        // The domain and init-config requests start only when TrafficHelper reports the SDK is in
        // use for this context; the rest of init runs either way.
        if(TrafficHelper.isUseTrafficSDK(context)) {
            //请求域名
            ImageDomainRequest.getInstance().requestDomainListIfNeed(context);
            //请求初始化config
            InitConfigRequest.requestInitConfig(context);
        }

        ThreadUtils.postOnLogicThread(new Runnable() {
            @Override
            public void run() {
                // Runs in the same task as initTrafficData, so the mock read always finishes
                // before the data initialisation starts.
                DataMockManager.readTestData();
                TrafficInitModule.initTrafficData(TrafficContext.getAppContext(), "application");
            }
        });

        // User-id delivery is posted with a 10000 ms delay, ten seconds after init reaches this
        // point.
        ThreadUtils.postOnLogicThreadDelay(new Runnable() {
            @Override
            public void run() {
                DeliverHelper.deliverInitUserId();
            }
        }, 10000L);

        long endTime = System.currentTimeMillis();
        // Elapsed wall-clock milliseconds since just before the context was stored; the delayed
        // user-id task is not included.
        long time = endTime - startTime;
        DebugLog.log("SettingFlow", "TrafficApplication init cost time:", time, " ms>>>>>>>>>>");
        RecLog.addLogBuffer("====TrafficApplication onCreate end====" + time);
    }

    /**
     * A null context yields null rather than an empty map; otherwise the map comes straight from
     * the ImageDomainRequest singleton.
     */
    public static Map<String, String> getDomainMap(Context c) {
        if (c == null) {
            return null;
        }
        return ImageDomainRequest.getInstance().getDomainMap(c);
    }

    /**
     * 保存在线日志，用于分析
     *
     * @param isSave
     */
    public static void saveOnlineLog(boolean isSave) {
        RecLog.setSaveLog(isSave);
    }


    /**
     * 网络类型：wifi/2G/3G/4G/5G/none/unknown
     *
     * @param c Context
     */
    public static String getNetworkType(Context c) {
        String nettype = "unknown";
        NetworkStatus networkStatus = NetWorkTypeUtilsWrapper.getNetworkStatusFor4GWithCache(c);
        // Each listed status maps to a fixed label, for example MOBILE_4G to 4G and OFF to none.
        // Any other status falls to the default branch and gives unknown.
        switch (networkStatus) {
            case WIFI: {
                nettype = "wifi";
                break;
            }
            case MOBILE_2G:
                nettype = "2G";
                break;
            case MOBILE_3G:
                nettype = "3G";
                break;
            case MOBILE_4G:
                nettype = "4G";
                break;
            case MOBILE_5G:
                nettype = "5G";
                break;
            case OFF:
                nettype = "none";
                break;
            default:
                nettype = "unknown";
                break;
        }
        return nettype;
    }

    /**
     * Single-method callback that setRequestListener stores and getRequestListener hands back to
     * callers.
     */
    public interface IRequestListener {
        void onUpdateParams();
    }
}
