/*
 * Static pass-throughs that give player code one place to reach app context helpers. They cover
 * package and app identity, region and language mode, device hardware info, platform type, carrier
 * type and a play address URL. Most methods only forward to the matching helper. isLangCN,
 * isPlatFormGpad and isChinaTelecom compare a helper's result with one constant, and
 * setParamMekyPhone writes two fields.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;

import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.constants.URLConstants;
import org.velreren.context.mode.AreaMode;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.DevHdHelper;
import org.velreren.context.utils.OperatorUtil;

/**
 * 封装各种QyContext方法，如果出现新的Qycontext相关方法，就在对应分区加上去
 */

public class QYContextUtil {
    /**
     * Both package names are copied from ApkInfoUtil when this class is loaded.
     */
    public final static String QIYI_PACKAGE_NAME = ApkInfoUtil.QIYI_PACKAGE_NAME;
    public static final String PPS_PACKAGE_NAME = ApkInfoUtil.PPS_PACKAGE_NAME;
    public final static String KEY_QIYI_CLIENT_VERSION_FOR_HUIDU = "";
    /**
     * Copied once when the class is initialised; setParamMekyPhone updates both AppConstants and
     * this field. CommonParamTool sends this field as app_k.
     */
    public static String param_mkey_phone = AppConstants.param_mkey_phone;

    public static boolean hasQiyiAppInstalled(Context context) {
        return ApkInfoUtil.hasQiyiAppInstalled(context);
    }

    public static int getQiyiAppVersionCode(Context context) {
        return ApkInfoUtil.getQiyiAppVersionCode(context);
    }


    public static String getAppId(Context context) {
        return ApkInfoUtil.getAppId(context);
    }

    public static boolean isQiyiPackage(Context context) {
        return ApkInfoUtil.isQiyiPackage(context);
    }
    /************************************** ModeContext related *******************************************/
    public static boolean isTaiwanMode(){
        return ModeContext.isTaiwanMode();
    }

    public static Enum getSysLang(){
        return ModeContext.getSysLang();
    }

    public static Enum getAreaMode(){
        return ModeContext.getAreaMode();
    }

    public static String getPingbackMode(){
        return ModeContext.getPingbackMode();
    }

    public static boolean isLangCN(){
        // Matches by ordinal: getSysLang returns a plain Enum, so its ordinal is compared with
        // that of AreaMode.Lang.CN.
        return (getSysLang().ordinal() == AreaMode.Lang.CN.ordinal());
    }

    public static void setTSTypeFormatHF(String tsTypeFormatHf) {
        DevHdHelper.setTSTypeFormatHF(tsTypeFormatHf);
    }

    public static void setCpuClock(int cpuClock) {
        DevHdHelper.setCpuClock(cpuClock);
    }

    public static String getDevHdInfo() {
        return DevHdHelper.getDevHdInfo();
    }

    public static int getCpuClock() {
        return DevHdHelper.getCpuClock();
    }

    public static AppConstants.PLATFORM_TYPE getPlatformType() {
        return AppConstants.getPlatformType();
    }

    public static boolean isPlatFormGpad() {
        // True only for the GPAD platform type; every other type gives false.
        return (AppConstants.getPlatformType() == AppConstants.PLATFORM_TYPE.GPAD);
    }

    public static void setParamMekyPhone(String paramMekyPhone) {
        AppConstants.param_mkey_phone = paramMekyPhone;
        param_mkey_phone = paramMekyPhone;
    }

    public static boolean isChinaTelecom() {
        // Reads the operator from QyContext.sAppContext rather than a caller's context, and is
        // true only for the China_Telecom operator type.
        return (OperatorUtil.getOperatorType(QyContext.sAppContext) == OperatorUtil.OPERATOR.China_Telecom);
    }
    public static String getIFACE2_GETPLAYADDR(){
        return URLConstants.getIFACE2_GETPLAYADDR();
    }
}
