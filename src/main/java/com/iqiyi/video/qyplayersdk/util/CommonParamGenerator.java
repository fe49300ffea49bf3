/*
 * Gathers request parameters describing the user, device, client build, screen, player core,
 * region and enabled services. User identity comes from the injected IPassportAdapter; most other
 * values are passed through from QyContext, DeviceUtil, ScreenTool, NetWorkTypeUtils or shared
 * preferences. Platform id, app type, core type, province id and the service filter are derived
 * here from several sources, and each getter is independent of the others.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;

import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.corejar.utils.PlayerVideoLib;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.FileUtils;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;
import org.velreren.context.constants.player.PlayerConstants;

public final class CommonParamGenerator {
    
    /**
     * All user identity getters delegate here without a null check, so a non-null adapter is
     * required.
     */
    private final IPassportAdapter passportAdapter;
    
    public CommonParamGenerator(IPassportAdapter passportAdapter) {
        this.passportAdapter = passportAdapter;
    }
    
    /**
     * User Identity param
     *
     */
    public String getUserId() {
        return passportAdapter.getUserId();
    }

    public String getUserCookie() {
        return passportAdapter.getAuthCookie();
    }

    public boolean isVip() {
        return passportAdapter.isVip();
    }

    public boolean isTennisVip() {
        return passportAdapter.isTennisVip();
    }

    public String getClientVersion(Context context) {
        return QyContext.getClientVersion(context);
    }

    /**
     * A pad gives "11" in both branches; a phone gives "5" only when not a third partner and the
     * app id equals the PPS package name, otherwise "10".
     */
    public String getPlatformId(Context context) {
        String plat = "";
        boolean isThirdPartner = PlayerStrategy.getInstance().isThirdPartner();
        if(!isThirdPartner) {
            if(QYProperties.isClientPad()) {
                plat = "11";
            } else if (QYContextUtil.PPS_PACKAGE_NAME.equals(QYContextUtil.getAppId(context))) {
                plat = "5";
            } else {
                plat = "10";
            }
        } else {
            if(QYProperties.isClientPad()) {
                plat = "11";
            } else {
                plat = "10";
            }
        }
        return plat;
    }

    public String getDeviceId(Context context) {
        return QyContext.getIMEI(context);
    }

    public String getCupidVersion() {
        return DLController.getInstance().getPlayCoreStatus().mAdVersion;
    }

    public String getOSVersion() {
        return DeviceUtil.getOSVersionInfo();
    }

    public String getMobileModel() {
        return DeviceUtil.getMobileModel();
    }

    public String getNetWorkType(Context context) {
        return NetWorkTypeUtils.getNetWorkType(context);
    }

    public String getQYId(Context context) {
        return QyContext.getQiyiId(context);
    }

    public String getAndroidId(Context context) {
        return QyContext.getAndroidId(context);
    }

    public String getMacAddress(Context context) {
        return QyContext.getMacAddress(context);
    }

    /**
     * Screen parameters
     *
     */
    public String getScreenScale(Context context) {
        return String.valueOf(ScreenTool.getScreenScale(context));
    }

    public String getPlatformType() {
        return Utility.getPlatFormType();
    }

    // core type
    public String getCoreParams() {
        String core = "";
        // Checks run in order and the first true one wins; if none is true the result is "".
        if(DLController.getInstance().checkIsBigCore()) {  // full kernel
            core = "1";
        } else if(DLController.getInstance().checkIsSimplifiedBigCore()) { // simplified bigcore
            core = "5";
        } else if(DLController.getInstance().checkIsSystemCore()) { // system core
            core = "4";
        }
        return  core;
    }

    public String getProfile(Context context) {
        return SharedPreferencesFactory.get(context, "profile", "");
    }

    public boolean isUnlogSub(Context context) {
        return SharedPreferencesFactory.get(context, "KEY_MERGE", false);
    }

    public String getCustCount(Context context) {
        return SharedPreferencesFactory.get(context, "cust_count", "");
    }

    public String getDevHW() {
        String dev_hw = QYContextUtil.getDevHdInfo();
        return dev_hw;
    }

    public String getCupid() {
        String cupid = PlayerVideoLib.getCupId();
        return cupid;
    }

    public String getNetIP(Context context) {
        return SharedPreferencesFactory.get(context, "PPS_IP_MESSAGE", "");
    }

    public int getScrnSts() {
        // Always the ordinal of SCREEN_DEFAULT; no actual screen state is read.
        int scrn_sts = PlayerConstants.SCREEN_STATUS.SCREEN_DEFAULT.ordinal();
        return scrn_sts;
    }

    public String getScreenRes(Context context) {
        return ScreenTool.getResolution(context, ",");
    }

    public int getScreenDpi(Context context) {
        return ScreenTool.getScreenDpi(context);
    }

    public String getAppT(Context context) {
        // A third partner gives "2" regardless of package; otherwise the PPS package gives "1" and
        // anything else "0".
        String appType = "";
        boolean isThirdPartner = PlayerStrategy.getInstance().isThirdPartner();
        if(!isThirdPartner) {
            if(QYContextUtil.PPS_PACKAGE_NAME.equals(QYContextUtil.getAppId(context))) {
                appType = "1";
            } else {
                appType = "0";
            }
        } else {
            appType = "2";
        }
        return appType;
    }

    public String getProvinceId(Context context) {
        // 1023 is both the default and the value tested, so a missing key and a stored 1023 both
        // fall through: e.g. current 1023 and local_site 5 give "5", and both 1023 give "2007".
        int provinceId = SharedPreferencesFactory.get(context, "current_local_site", 1023);
        if(provinceId == 1023) {
            provinceId = SharedPreferencesFactory.get(context, "local_site", 1023);
        }
        if(provinceId == 1023) {
            provinceId = 2007;
        }
        return String.valueOf(provinceId);
    }

    public String getSkinId() {
        String skinId = "0";
        return skinId;
    }

    /**
     * The last three are preference keys read as booleans, each enabling one service in
     * getServiceFilter.
     */
    private static final String KEY_SETTING_CUSTOM_SERVICE = "KEY_SETTING_CUSTOM_SERVICE";
    private static final String SERVER_MANAGER_CUSTOM_ORDER = "SERVER_MANAGER_CUSTOM_ORDER";
    private static final String KEY_FINGER = "1016";
    private static final String KEY_GAMECENTER = "8005";
    private static final String KEY_APPSTORE = "8003";

    // Third party integrated service interface
    public String getServiceFilter() {
        // Each enabled service appends its name and a comma, then the trailing comma is cut: e.g.
        // finger and appstore enabled gives "biz_qishow,biz_appstore"; with custom service off the
        // result is "".
        String ret = "";
        if(isUsingCustomService() && SharedPreferencesFactory.get(QyContext.sAppContext, KEY_FINGER, false)){
            ret = ret + "biz_qishow,";
        }
        if(isUsingCustomService() && SharedPreferencesFactory.get(QyContext.sAppContext, KEY_GAMECENTER, false)){
            ret = ret + "biz_gamecenter,";
        }
        if(isUsingCustomService() && SharedPreferencesFactory.get(QyContext.sAppContext, KEY_APPSTORE, false)){
            ret = ret + "biz_appstore,";
        }
        if(ret.endsWith(",")) {
            ret = ret.substring(0,ret.length()-1);
        }
        return ret;
    }

    public String getServiceSort() {
        // Reads the saved custom service order file from the content_cache area as one string.
        return FileUtils.file2String(FileUtils.getFile(QyContext.sAppContext,"content_cache",SERVER_MANAGER_CUSTOM_ORDER),null);
    }

    private boolean isUsingCustomService(){
        // Only a stored "1" counts as enabled; the default "-1" means off.
        return SharedPreferencesFactory.get(QyContext.sAppContext, KEY_SETTING_CUSTOM_SERVICE, "-1").equals("1");
    }
}
