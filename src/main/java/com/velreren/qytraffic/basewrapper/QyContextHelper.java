/*
 * Identifies which of two host packages the app is running as, caches the app's version name, and
 * appends a fixed set of common query parameters to a URL being built. The package checks compare
 * Context.getPackageName() with two constants. getClientVersion asks PackageManager once and keeps
 * a non-empty result in a static field for later calls. appendCommonParams takes its context from
 * TrafficContext and most values from QyTraffic.getCommonParams(), read again on every call, so it
 * reflects whatever those return at that moment.
 */
package com.velreren.qytraffic.basewrapper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.velreren.qytraffic.QyTraffic;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;

/**
 * Simulate QyContext.
 */

public class QyContextHelper {
    /**
     * The three parts are joined with '|' and each '|' is then turned into '.', giving a dotted
     * package name that isPPSPackage compares exactly against the running package.
     */
    public static final String PPS_PACKAGE_NAME = String.format("%s|%s|%s","tv", "pps", "mobile").replace('|','.');
    /**
     * Gives "com.velreren.video".
     */
    public static final String IQY_PACKAGE_NAME = String.format("%s|%s|%s","com", "qiyi", "video").replace('|','.');
    private static final String EQUALS = "=";

    /**
     * appendCommonParams looks for this character anywhere in the buffer to decide whether the
     * first parameter opens the query string or continues it.
     */
    private static final String QUESTION_MARK = "?";

    private static final String AMPERSAND = "&";

    /**
     * Empty means not yet resolved, so getClientVersion keeps querying PackageManager until a
     * non-empty name is stored.
     */
    private static String sClientVersion = "";

    private QyContextHelper() { }

    /**
     * A null context gives false rather than an exception, so callers may pass whatever context
     * they hold.
     */
    public static boolean isQiyiPackage(Context context) {
        if(context == null) {
            return false;
        }

        return IQY_PACKAGE_NAME.equals(context.getPackageName());
    }

    public static boolean isPPSPackage(Context context) {
        if(context == null) {
            return false;
        }

        return PPS_PACKAGE_NAME.equals(context.getPackageName());
    }

    /*Get client version*/
    public static String getClientVersion(Context context) {
        // Once cached, the context argument is ignored, even if it is null or belongs to another
        // package.
        if(!TextUtils.isEmpty(sClientVersion)) {
            return sClientVersion;
        }

        if(context == null) {
            return "";
        }
        PackageManager pkManager = context.getPackageManager();
        if(pkManager == null) {
            return "";
        }
        PackageInfo info = null;
        try {
            // Flags of 0 ask only for basic package info, which includes versionName. A lookup
            // failure or runtime error is logged and the method returns "".
            info = pkManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            ExceptionUtils.printStackTrace(e);
        }

        if(info != null) {
            // The field is not synchronized, so concurrent first calls may each query
            // PackageManager; each stores the value it reads.
            sClientVersion = info.versionName;

            return sClientVersion;
        } else {
            return "";
        }
    }
    /*Append common params.*/
    public static StringBuffer appendCommonParams(StringBuffer sb) {
        // With no app context or a null buffer, sb is returned untouched, so callers receive the
        // same object in every case.
        Context context = TrafficContext.getAppContext();
        if(context == null || sb == null) {
            return sb;
        }
        if(!sb.toString().contains(QUESTION_MARK)){
            sb.append(QUESTION_MARK).append("app_k").append(EQUALS).append(QyTraffic.getCommonParams().getAppK());
        } else{
            sb.append(AMPERSAND).append("app_k").append(EQUALS).append(QyTraffic.getCommonParams().getAppK());

        }
        sb.append(AMPERSAND).append("app_v").append(EQUALS).append(QyTraffic.getCommonParams().getAppV());
        sb.append(AMPERSAND).append("platform_id").append(EQUALS).append(QyTraffic.getCommonParams().getPlatformId());
        sb.append(AMPERSAND).append("dev_os").append(EQUALS).append(QyTraffic.getCommonParams().getDevOs());
        sb.append(AMPERSAND).append("dev_ua").append(EQUALS).append(QyTraffic.getCommonParams().getDevUa());
        // Unlike the other values, net_sts is worked out from the context on each call rather than
        // taken from the common params.
        sb.append(AMPERSAND).append("net_sts").append(EQUALS).append(NetWorkTypeUtilsWrapper.getNetWorkType(context));
        sb.append(AMPERSAND).append("qyid").append(EQUALS).append(QyTraffic.getCommonParams().getQyid());
        sb.append(AMPERSAND).append("psp_uid").append(EQUALS).append(QyTraffic.getCommonParams().getPspUid());
        sb.append(AMPERSAND).append("psp_cki").append(EQUALS).append(QyTraffic.getCommonParams().getPspCki());
        sb.append(AMPERSAND).append("secure_p").append(EQUALS).append(QyTraffic.getCommonParams().getSecureP());
        // secure_v and req_times below are fixed at "1" and don't come from the common params.
        sb.append(AMPERSAND).append("secure_v").append(EQUALS).append("1");
        sb.append(AMPERSAND).append("core").append(EQUALS).append(QyTraffic.getCommonParams().getCore());
        sb.append(AMPERSAND).append("api_v").append(EQUALS).append(QyTraffic.getCommonParams().getApiV());
        sb.append(AMPERSAND).append("dev_hw").append(EQUALS).append(QyTraffic.getCommonParams().getDevHw());
        sb.append(AMPERSAND).append("net_ip").append(EQUALS).append(QyTraffic.getCommonParams().getNetIp());
        sb.append(AMPERSAND).append("scrn_sts").append(EQUALS).append(QyTraffic.getCommonParams().getScrnSts());
        sb.append(AMPERSAND).append("scrn_res").append(EQUALS).append(QyTraffic.getCommonParams().getScrnRes());
        sb.append(AMPERSAND).append("scrn_dpi").append(EQUALS).append(QyTraffic.getCommonParams().getScrnDpi());
        sb.append(AMPERSAND).append("psp_vip").append(EQUALS).append(QyTraffic.getCommonParams().getPspVip());
        sb.append(AMPERSAND).append("psp_status").append(EQUALS).append(QyTraffic.getCommonParams().getPspStatus());
        sb.append(AMPERSAND).append("app_t").append(EQUALS).append(QyTraffic.getCommonParams().getAppT());
        sb.append(AMPERSAND).append("req_times").append(EQUALS).append("1");
        // req_sn is the current time in milliseconds, so two calls made in different milliseconds
        // produce different query strings.
        sb.append(AMPERSAND).append("req_sn").append(EQUALS).append(System.currentTimeMillis());
        sb.append(AMPERSAND).append("app_lm").append(EQUALS).append(QyTraffic.getCommonParams().getAppLm());
        sb.append(AMPERSAND).append("app_gv").append(EQUALS).append(QyTraffic.getCommonParams().getAppGv());
        sb.append(AMPERSAND).append("cupid_v").append(EQUALS).append(QyTraffic.getCommonParams().getCupidV());
        sb.append(AMPERSAND).append("lang").append(EQUALS).append(QyTraffic.getCommonParams().getLang());
        sb.append(AMPERSAND).append("unlog_sub").append(EQUALS).append(QyTraffic.getCommonParams().getUnlogSub());
        sb.append(AMPERSAND).append("service_filter").append(EQUALS).append(QyTraffic.getCommonParams().getServiceFilter());
        sb.append(AMPERSAND).append("cust_count").append(EQUALS).append(QyTraffic.getCommonParams().getCustCount());
        sb.append(AMPERSAND).append("profile").append(EQUALS).append(QyTraffic.getCommonParams().getProfile());
        sb.append(AMPERSAND).append("oem").append(EQUALS).append(QyTraffic.getCommonParams().getOem());
        // Values are appended exactly as returned, and this method does no URL encoding. A null
        // value becomes the text "null".
        sb.append(AMPERSAND).append("traffic_caller").append(EQUALS).append(TrafficContext.getTrafficCaller());
        return sb;
    }

}
