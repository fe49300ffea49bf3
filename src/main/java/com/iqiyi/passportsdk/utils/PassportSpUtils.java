/*
 * Typed getters and setters over PBSP for passport preferences, kept in three stores: a per-user
 * store named by getSpNameUserId, the shared "default_sharePreference" store and the passport SDK
 * store. Per-user finger values are written with the no-argument getSpNameUserId(), but they are
 * read back through getSpNameUserId(getLastUserIdWhenLogout()). A value therefore reads back only
 * when both calls resolve to the same store. Every getter supplies a default, so a missing key
 * yields 0, false or an empty string instead of failing.
 */
package com.iqiyi.passportsdk.utils;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.internal.PBAES;
import com.iqiyi.psdk.base.utils.PBSpUtil;

public class PassportSpUtils extends PBSpUtil {

    private static final String SP_KEY_IS_SHOW_BOTTOM_MENU = "is_show_bottom_menu";

    private static final String SP_KEY_LOGIN_QR_SIZE = "login_qr_size"; //手机扫码登录APP二维码尺寸

    private static final String SP_KEY_IS_NEED_SHOW_VIP = "key_new_vip_guide_enable"; //是否需要显示VIP前凑图

    public static void setLastCompleteUserInfoTime(long time) {
        PBSP.saveKeyValue("SP_PSDK_LAST_COMPLETE_USERINFO_TIME", time, getSpNameUserId());
    }

    public static long getLastCompleteUserInfoTime() {
        // Returns 0 when no completion time has been saved for this user.
        return PBSP.getValue("SP_PSDK_LAST_COMPLETE_USERINFO_TIME", 0L, getSpNameUserId());
    }

    public static String getUserPhoneWhenLogout() {
        String userPhone;
        // Logged in: the phone comes from the live account. Logged out: the phone saved in the SDK
        // store is decrypted with PBAES, and an empty string is passed when nothing was saved.
        if (PB.isLogin()) {
            userPhone = PassportUtil.getUserPhone();
        } else {
            userPhone = PBAES.decrypt(PBSP.getValue("KEY_FINGER_PHONE_NUM", "", "com.iqiyi.passportsdk.SharedPreferences"));
        }
        return userPhone;
    }

    /**
     * 获取登出时的 user_id
     */
    public static String getLastUserIdWhenLogout() {
        String userId;
        if (PB.isLogin()) {
            userId = PassportUtil.getUserId();
        } else {
            // Logged out: returns the saved finger user id, or an empty string if none was saved.
            userId = PBSP.getValue("KEY_FINGER_USER_ID", "", "com.iqiyi.passportsdk.SharedPreferences");
        }
        return userId;
    }

    private static final String SP_KEY_USER_FINGER_TYPE = "SP_KEY_USER_FINGER_TYPE";

    public static int getUserRegFingerType() {
        // Read from the store of the id chosen by getLastUserIdWhenLogout, so it works after
        // logout; returns 0 when unset.
        int type = PBSP.getValue(SP_KEY_USER_FINGER_TYPE, 0, getSpNameUserId(getLastUserIdWhenLogout()));
        return type;
    }

    public static void setUserRegFingerType(int type) {
        PBSP.saveKeyValue(SP_KEY_USER_FINGER_TYPE, type, getSpNameUserId());
    }

    public static boolean isNeedGuidVipImg() {
        return PBSP.getValue(SP_KEY_IS_NEED_SHOW_VIP, false, "default_sharePreference");
    }


    /**
     * 设置标识是否需要展示VIP前凑图
     */
    public static void setNeedGuideVipImg(boolean isNeedShow) {
        PBSP.saveKeyValue(SP_KEY_IS_NEED_SHOW_VIP, isNeedShow, "default_sharePreference");
    }


    public static boolean isShowBottomMenu() {
        // Returns a constant true without reading any preference.
        return true;
    }


    //设备锁的一次性验证码
    private static final String SP_KEY_USER_FINGER_CHECK_CODE = "SP_KEY_USER_FINGER_CHECK_CODE";

    public static void setUserFingerCheckCode(String code) {
        PBSP.saveKeyValue(SP_KEY_USER_FINGER_CHECK_CODE, code, getSpNameUserId());
    }

    public static String getUserFingerCheckCode() {
        // Same lookup as getUserRegFingerType; returns an empty string when no code is stored.
        return PBSP.getValue(SP_KEY_USER_FINGER_CHECK_CODE, "", getSpNameUserId(getLastUserIdWhenLogout()));
    }

    public static int getLoginQrSize() {
        // Returns 0 when no QR size has been saved.
        return PBSP.getValue(SP_KEY_LOGIN_QR_SIZE, 0, "default_sharePreference");
    }


    private static final String KEY_FINGER_LAST_INSTALLED_TIME = "PSDK_FINGER_LAST_INSTALLED_TIME";

    public static void setLastCheckPassportPluginInstalledTime(long time) {
        // Kept in the SDK-wide store rather than per user, so every account shares one timestamp.
        PBSP.saveKeyValue(KEY_FINGER_LAST_INSTALLED_TIME, time, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static long getLastCheckPassportPluginTime() {
        return PBSP.getValue(KEY_FINGER_LAST_INSTALLED_TIME, 0L, "com.iqiyi.passportsdk.SharedPreferences");
    }
}
