package com.iqiyi.psdk.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.internal.PBAES;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: the SDK's named settings and remembered values. Device-wide values live in
 * the SDK's preferences file, values of one user in that user's file (getSpNameUserId). The
 * switches that the service's configuration reply sets are off until a reply turns them on.
 */
public class PBSpUtil {

    protected static final String SP_PSDK = "com.iqiyi.passportsdk.SharedPreferences";

    private static final String KEY_MOBILE_CONFIG = "PSDK_MOBILE_LOGIN_CONFIG";
    private static final String KEY_BAIDU_LOGIN_TYPE = "PSDK_BAIDU_LOGIN_TYPE";
    private static final String KEY_OPEN_ACCOUNT_MANAGE = "PSDK_OPEN_ACCOUNT_MANAGE";
    private static final String KEY_EDIT_INFO_DES = "PSDK_EDIT_INFO_DES";
    private static final String KEY_WHITE_URL_LIST = "PSDK_WHITE_URL_LIST";
    private static final String KEY_SYNC_COOKIE = "PSDK_SYNC_COOKIE_RESULT";
    private static final String KEY_NEW_REG_USER = "PSDK_NEW_REG_USER";
    private static final String KEY_DEVICE_TYPE = "PSDK_USER_DEVICE_TYPE";
    private static final String KEY_LOGIN_STATUS = "PSDK_USER_LOGIN_STATUS";
    private static final String KEY_UID_WHEN_LOGOUT = "PSDK_UID_WHEN_LOGOUT";
    private static final String KEY_FINGER_AVAILABLE = "KEY_FINGER_LOGIN_AVAILABLE";
    private static final String KEY_FINGER_USER_ID = "KEY_FINGER_USER_ID";
    private static final String KEY_FINGER_PHONE_NUM = "KEY_FINGER_PHONE_NUM";
    private static final String KEY_LAST_LOGIN_VIP = "PSDK_LAST_LOGIN_VIP";
    private static final String KEY_LATEST_USER_ID = "PSDK_LATEST_USER_ID";
    private static final String KEY_CHECK_AUTH_TIME = "PSDK_LAST_CHECK_AUTHCOOKIE_TIME";
    private static final String KEY_MODIFY_TIME = "PSDK_MODIFY_INFO_TIME";
    private static final String KEY_RE_LOGIN_TYPE = "PSDK_CUR_RE_LOGIN_TYPE";
    private static final String KEY_AREA_CODE_MSG = "PSDK_AREA_CODE_MSG";
    private static final String KEY_AREA_CODE_TIME = "PSDK_AREA_CODE_RECORD_TIME";
    private static final String KEY_AUTH_AGENT_TYPE = "PSDK_AUTH_AGENT_TYPE_";
    private static final String KEY_ICON_AUDITING = "PSDK_ICON_AUDITING";
    private static final String KEY_YOUTH_MODEL = "PSDK_YOUTH_MODEL";
    private static final String KEY_NEED_PREFIX = "PSDK_NEED_";
    private static final String KEY_CURRENT_AREA_CODE = "SUCCESS_LOGIN_USER_AREA_CODE";
    private static final String KEY_USER_PHONE = "SUCCESS_LOGIN_USER_PHONE";
    private static final String KEY_USER_EMAIL = "SUCCESS_LOGIN_USER_EMAIL";

    /**
     * Times a profile item may be changed, and minutes between auth cookie checks.
     */
    private static final int MODIFY_LIMIT_TIMES = 5;
    private static final int AUTH_CHECK_MINUTES = 60;

    // ---- per-user store ----

    public static String getSpNameUserId() {
        return getSpNameUserId(PBUtil.getUserId());
    }

    public static String getSpNameUserId(String uid) {
        return "com.iqiyi.passportsdk.SharedPreferences_" + (uid == null ? "" : uid);
    }

    // ---- service configuration ----

    public static void saveMobileAppKeyInfo(String config) {
        PBSP.saveKeyValue(KEY_MOBILE_CONFIG, config == null ? "" : config, SP_PSDK);
    }

    /**
     * The one-tap (carrier) login settings.
     */
    private static JSONObject mobileConfig() {
        return readJson(PBSP.getValue(KEY_MOBILE_CONFIG, "", SP_PSDK));
    }

    /**
     * The SDK switches of the configuration reply (saved by PBSwitchUtil).
     */
    static JSONObject switchConfig() {
        return readJson(PBSP.getValue(PBSwitchUtil.KEY_SWITCH_INFO, "", SP_PSDK));
    }

    private static JSONObject readJson(String config) {
        if (TextUtils.isEmpty(config)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(config);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean isOpenMobileLogin(Context context) {
        return mobileConfig().optInt("mobile_login", 0) == 1;
    }

    public static boolean isOpenMobileLoginCMCC(Context context) {
        return mobileConfig().optInt("cmcc_login", 0) == 1;
    }

    public static boolean isOpenMobileLoginCUCC(Context context) {
        return mobileConfig().optInt("cucc_login", 0) == 1;
    }

    public static boolean isOpenMobileLoginCTCC(Context context) {
        return mobileConfig().optInt("ctcc_login", 0) == 1;
    }

    public static boolean isOpenCmccMobileVerify() {
        return mobileConfig().optInt("cmcc_verify", 0) == 1;
    }

    public static boolean isOpenCuccMobileVerify() {
        return mobileConfig().optInt("cucc_verify", 0) == 1;
    }

    public static boolean isOpenCtccMobileVerify() {
        return mobileConfig().optInt("ctcc_verify", 0) == 1;
    }

    public static int getMobileLoginAPILEVEL(Context context) {
        return mobileConfig().optInt("api_level", 0);
    }

    public static boolean getMobileLoginDATA(Context context) {
        return mobileConfig().optInt("need_data", 0) == 1;
    }

    public static boolean getMobileLoginOPPO(Context context) {
        return mobileConfig().optInt("oppo", 0) == 1;
    }

    public static String getThirdLoginMsg() {
        return switchConfig().optString("third_login_msg", "");
    }

    public static boolean isShowAppleLogin() {
        return switchConfig().optInt("apple_login", 0) == 1;
    }

    public static boolean isOpenStrictPhoneCheck() {
        return switchConfig().optInt("strict_phone_check", 0) == 1;
    }

    public static String getPhoneRegixExpression() {
        return switchConfig().optString("phone_regix", "");
    }

    public static boolean isCloseAutoFill() {
        return switchConfig().optInt("close_auto_fill", 0) == 1;
    }

    public static boolean showSecurityEnter() {
        return switchConfig().optInt("security_enter", 0) == 1;
    }

    public static String getSecurityTitle() {
        return switchConfig().optString("security_title", "");
    }

    public static String getDefaultVipLevelIcon() {
        return switchConfig().optString("default_vip_level_icon", "");
    }

    public static int getIosSwitchDuration() {
        return switchConfig().optInt("auth_check_minutes", AUTH_CHECK_MINUTES);
    }

    public static void saveBaiduLoginType(String type) {
        PBSP.saveKeyValue(KEY_BAIDU_LOGIN_TYPE, type == null ? "" : type, SP_PSDK);
    }

    public static boolean isBaiduH5Login() {
        return "1".equals(PBSP.getValue(KEY_BAIDU_LOGIN_TYPE, "", SP_PSDK));
    }

    public static void setOpenAccountManage(boolean open) {
        PBSP.saveKeyValue(KEY_OPEN_ACCOUNT_MANAGE, open, SP_PSDK);
    }

    public static boolean isOpenAccountManage() {
        return PBSP.getValue(KEY_OPEN_ACCOUNT_MANAGE, false, SP_PSDK);
    }

    public static void setEditInfoDes(String des) {
        PBSP.saveKeyValue(KEY_EDIT_INFO_DES, des == null ? "" : des, SP_PSDK);
    }

    public static void saveWhiteUrlList(String list) {
        PBSP.saveKeyValue(KEY_WHITE_URL_LIST, list == null ? "" : list, SP_PSDK);
    }

    public static String getWhiteUrlList() {
        return PBSP.getValue(KEY_WHITE_URL_LIST, "", SP_PSDK);
    }

    // ---- session bookkeeping ----

    public static void setSyncCookieResult(boolean result) {
        PBSP.saveKeyValue(KEY_SYNC_COOKIE, result, SP_PSDK);
    }

    public static boolean getSyncCookieResult() {
        return PBSP.getValue(KEY_SYNC_COOKIE, false, SP_PSDK);
    }

    public static void setNewRegUser(boolean isNew) {
        PBSP.saveKeyValue(KEY_NEW_REG_USER, isNew, SP_PSDK);
    }

    public static void saveUserDeviceType(String deviceType) {
        PBSP.saveKeyValue(KEY_DEVICE_TYPE, deviceType == null ? "" : deviceType, SP_PSDK);
    }

    public static String getUserLastDeviceType() {
        return PBSP.getValue(KEY_DEVICE_TYPE, "", SP_PSDK);
    }

    public static void setUserLoginStatus(boolean isLogin) {
        PBSP.saveKeyValue(KEY_LOGIN_STATUS, isLogin, SP_PSDK);
    }

    public static void saveUidWhenLogout(String uid) {
        PBSP.saveKeyValue(KEY_UID_WHEN_LOGOUT, uid == null ? "" : uid, SP_PSDK);
    }

    public static boolean getFingerLoginAvailableSign() {
        return PBSP.getValue(KEY_FINGER_AVAILABLE, false, SP_PSDK);
    }

    public static void setLastUserIdWhenLogout(String uid) {
        PBSP.saveKeyValue(KEY_FINGER_USER_ID, uid == null ? "" : uid, SP_PSDK);
    }

    /**
     * Kept encrypted, as the reader decrypts it.
     */
    public static void setLastUserPhoneWhenLogout(String phone) {
        PBSP.saveKeyValue(KEY_FINGER_PHONE_NUM, PBAES.encrypt(phone), SP_PSDK);
    }

    public static void setLastLoginVip(boolean isVip) {
        PBSP.saveKeyValue(KEY_LAST_LOGIN_VIP, isVip, SP_PSDK);
    }

    public static void saveLatestUserId(String uid) {
        PBSP.saveKeyValue(KEY_LATEST_USER_ID, uid == null ? "" : uid, SP_PSDK);
    }

    public static String getLatestUserId() {
        return PBSP.getValue(KEY_LATEST_USER_ID, "", SP_PSDK);
    }

    public static void setLastCheckAuthcookieTime(long time) {
        PBSP.saveKeyValue(KEY_CHECK_AUTH_TIME, time, SP_PSDK);
    }

    public static long getLastCheckAuthcookieTime() {
        return PBSP.getValue(KEY_CHECK_AUTH_TIME, 0L, SP_PSDK);
    }

    public static void setCurReLoginType(String type) {
        PBSP.saveKeyValue(KEY_RE_LOGIN_TYPE, type == null ? "" : type, SP_PSDK);
    }

    public static String getCurReLoginType() {
        return PBSP.getValue(KEY_RE_LOGIN_TYPE, "", SP_PSDK);
    }

    public static String getAreaCodeMsg() {
        return PBSP.getValue(KEY_AREA_CODE_MSG, "", SP_PSDK);
    }

    public static long getAreaCodeRecordTime() {
        return PBSP.getValue(KEY_AREA_CODE_TIME, 0L, SP_PSDK);
    }

    /**
     * Agent types of the apps the user let sign in with this account, comma separated; type 1 for
     * apps authorized here, 2 for apps that signed this app in.
     */
    public static void saveAuthAgentType(String agentType, int type) {
        if (TextUtils.isEmpty(agentType)) {
            return;
        }
        String saved = getAuthAgentType(type);
        for (String item : saved.split(",")) {
            if (agentType.equals(item)) {
                return;
            }
        }
        PBSP.saveKeyValue(KEY_AUTH_AGENT_TYPE + type, TextUtils.isEmpty(saved) ? agentType : saved + "," + agentType, SP_PSDK);
    }

    public static String getAuthAgentType(int type) {
        return PBSP.getValue(KEY_AUTH_AGENT_TYPE + type, "", SP_PSDK);
    }

    public static boolean isYouthModel() {
        return PBSP.getValue(KEY_YOUTH_MODEL, false, SP_PSDK);
    }

    public static void savePhoneAndEmailByUid(String uid) {
        PBSP.saveKeyValue(KEY_USER_PHONE, PBAES.encrypt(PBUtil.getUserPhone()), getSpNameUserId(uid));
        PBSP.saveKeyValue(KEY_USER_EMAIL, PBAES.encrypt(PBUtil.getUserEmail()), getSpNameUserId(uid));
    }

    public static void saveCurrentAreaCode(String uid, String areaCode) {
        PBSP.saveKeyValue(KEY_CURRENT_AREA_CODE, areaCode == null ? "" : areaCode, getSpNameUserId(uid));
    }

    // ---- profile items the user still has to fill, and edit limits ----

    private static boolean isNeed(String item) {
        return PBSP.getValue(KEY_NEED_PREFIX + item, false, getSpNameUserId());
    }

    private static void setNeed(String item, boolean need) {
        PBSP.saveKeyValue(KEY_NEED_PREFIX + item, need, getSpNameUserId());
    }

    public static boolean isNeedIcon() {
        return isNeed("icon");
    }

    public static void setNeedIcon(boolean need) {
        setNeed("icon", need);
    }

    public static boolean isNeedNickname() {
        return isNeed("nickname");
    }

    public static void setNeedNickname(boolean need) {
        setNeed("nickname", need);
    }

    public static boolean isNeedNickAndIcon() {
        return isNeedIcon() && isNeedNickname();
    }

    public static boolean isNeedSelfIntro() {
        return isNeed("self_intro");
    }

    public static void setNeedSelfIntro(boolean need) {
        setNeed("self_intro", need);
    }

    public static boolean isNeedGender() {
        return isNeed("gender");
    }

    public static void setNeedGender(boolean need) {
        setNeed("gender", need);
    }

    public static boolean isNeedBirth() {
        return isNeed("birthday");
    }

    public static void setNeedBirth(boolean need) {
        setNeed("birthday", need);
    }

    public static boolean isNeedCity() {
        return isNeed("city");
    }

    public static void setNeedCity(boolean need) {
        setNeed("city", need);
    }

    public static boolean isNeedProvince() {
        return isNeed("province");
    }

    public static void setNeedProvince(boolean need) {
        setNeed("province", need);
    }

    public static boolean isIconAuditing() {
        return PBSP.getValue(KEY_ICON_AUDITING, false, getSpNameUserId());
    }

    public static void setIconAuditing(boolean auditing) {
        PBSP.saveKeyValue(KEY_ICON_AUDITING, auditing, getSpNameUserId());
    }

    /**
     * Times the icon (type 1) or nickname (type 2) may still be changed; 0 for the whole profile.
     */
    public static int getUpdateInfoLimit(int type) {
        return PBSP.getValue("PSDK_UPDATE_INFO_LIMIT_" + type, MODIFY_LIMIT_TIMES, getSpNameUserId());
    }

    /**
     * When the icon (type 1) or nickname (type 2) may next be changed; 0 when it may now.
     */
    public static long getIconNickNextTime(int type) {
        return PBSP.getValue("PSDK_ICON_NICK_NEXT_TIME_" + type, 0L, getSpNameUserId());
    }

    /**
     * When the user was last guided to the profile page.
     */
    public static void saveModifyTimeAndTimes(long time) {
        PBSP.saveKeyValue(KEY_MODIFY_TIME, time, getSpNameUserId());
    }

    public static Long getModifyTimeAndTimes() {
        return PBSP.getValue(KEY_MODIFY_TIME, 0L, getSpNameUserId());
    }

    /**
     * Days between two guides to the profile page; 0 (the default) turns the guide off.
     */
    public static int getModifyLimitTimes() {
        return switchConfig().optInt("modify_guide_days", 0);
    }
}
