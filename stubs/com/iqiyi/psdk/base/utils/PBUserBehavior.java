package com.iqiyi.psdk.base.utils;

import com.iqiyi.psdk.base.db.PBSP;

/**
 * Sign-in SDK stand-in: remembers how the user last signed in (page tag or third-party type), the
 * last phone area, the login way being tried, and the last app that signed this app in. The keys
 * and the store are those of the account screens' own UserBehavior, so both read the same values.
 */
public class PBUserBehavior {

    private static final String SP_NAME = "default_sharePreference";
    private static final String LAST_LOGIN_WAY = "LAST_LOGIN_WAY";
    private static final String INTENT_LOGIN_WAY = "INTENT_LOGIN_WAY";
    private static final String LAST_REGION_CODE = "LAST_REGION_CODE";
    private static final String LAST_REGION_NAME = "LAST_REGION_NAME";
    private static final String LAST_AUTH_LOGIN_APP = "LAST_AUTH_LOGIN_APP";

    public static String getLastLoginWay() {
        return PBSP.getValue(LAST_LOGIN_WAY, "", SP_NAME);
    }

    public static void setLastLoginWay(String pageTag) {
        PBSP.saveKeyValue(LAST_LOGIN_WAY, pageTag, SP_NAME);
    }

    /**
     * The login way the user has started but not finished; it becomes the last way on success.
     */
    public static String getIntentLoginWay() {
        return PBSP.getValue(INTENT_LOGIN_WAY, "", SP_NAME);
    }

    public static void setIntentToLoginWay(String pageTag) {
        PBSP.saveKeyValue(INTENT_LOGIN_WAY, pageTag, SP_NAME);
    }

    /**
     * True when the last way is the number of a third-party login type.
     */
    public static boolean isThirdLoginLast() {
        String lastLoginWay = getLastLoginWay();
        if (PBUtils.isEmpty(lastLoginWay)) {
            return false;
        }
        try {
            int pageTag = Integer.parseInt(lastLoginWay);
            return 1 == pageTag || 2 == pageTag || 3 == pageTag || 4 == pageTag || 5 == pageTag
                    || 22 == pageTag || 28 == pageTag || 29 == pageTag || 30 == pageTag || 32 == pageTag;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String getLastRegionCode() {
        return PBSP.getValue(LAST_REGION_CODE, "", SP_NAME);
    }

    public static void setLastRegionCode(String regionCode) {
        PBSP.saveKeyValue(LAST_REGION_CODE, regionCode, SP_NAME);
    }

    public static String getLastRegionName() {
        return PBSP.getValue(LAST_REGION_NAME, "", SP_NAME);
    }

    public static void setLastRegionName(String regionName) {
        PBSP.saveKeyValue(LAST_REGION_NAME, regionName, SP_NAME);
    }

    public static String getLastAuthLoginApp() {
        return PBSP.getValue(LAST_AUTH_LOGIN_APP, "", SP_NAME);
    }

    public static void setLastAuthLoginApp(String pkgName) {
        PBSP.saveKeyValue(LAST_AUTH_LOGIN_APP, pkgName, SP_NAME);
    }
}
