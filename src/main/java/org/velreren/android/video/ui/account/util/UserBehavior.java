/*
 * Persists login-screen preferences as key-value pairs in the "default_sharePreference" store
 * reached through Passport.basecore(). These are the last login way, password visibility, and the
 * last phone region code and name. The last login way is saved as a string page tag and parsed
 * back later to decide whether the previous login was third-party. Every getter and setter here
 * uses that same store.
 */
package org.velreren.android.video.ui.account.util;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.utils.PsdkUtils;

public class UserBehavior {
    private static final String LAST_LOGIN_WAY = "LAST_LOGIN_WAY";
    private final static String PWD_INPUT_SHOW = "PWD_INPUT_SHOW";

    private static final String LAST_REGION_CODE = "LAST_REGION_CODE";
    private static final String LAST_REGION_NAME = "LAST_REGION_NAME";

    public static String getLastLoginWay() {
        // Returns "" when nothing has been saved yet.
        return Passport.basecore().getValue(LAST_LOGIN_WAY, "", "default_sharePreference");
    }

    public static void setLastLoginWay(String pageTag) {
        Passport.basecore().saveKeyValue(LAST_LOGIN_WAY, pageTag, "default_sharePreference");
    }

    /**
     * 查看用户最近使用的是否是第三方登录
     */
    public static boolean isThirdLoginLast() {
        // A missing or non-numeric tag gives false because the parse exception is swallowed. For
        // example, XiaomiHandler saves "30", which is in the set below, so this returns true after
        // that login.
        String lastLoginWay = getLastLoginWay();
        if (PsdkUtils.isNotEmpty(lastLoginWay)) {
            try {
                int pageTag = Integer.parseInt(lastLoginWay);
                // 第三方登录方式的类型值
                if (1 == pageTag
                        || 4 == pageTag
                        || 2 == pageTag
                        || 29 == pageTag
                        || 30 == pageTag
                        || 5 == pageTag
                        || 22 == pageTag
                        || 28 == pageTag
                        || 32 == pageTag
                        || 3 == pageTag) {
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Returns the stored tag as an int only when isThirdLoginLast accepts it, otherwise -1. The
     * value is read from the store and parsed a second time here.
     */
    public static int getLastThirdLogin() {
        int lastLoginWay = -1;
        if (isThirdLoginLast()) {
            String pageTag = getLastLoginWay();
            if (PsdkUtils.isNotEmpty(pageTag)) {
                try {
                    lastLoginWay = Integer.parseInt(pageTag);
                } catch (Exception e) {

                }
            }
        }
        return lastLoginWay;
    }

    /**
     * 判断是否显示密码
     * true => 显示密码 false => 不显示密码
     */
    public static boolean isPasswordShow() {
        // Defaults to true, so the password is shown until setPasswordShow(false) has been saved.
        return Passport.basecore().getValue(PWD_INPUT_SHOW, true, "default_sharePreference");
    }

    /**
     * 设置是否显示密码
     */
    public static void setPasswordShow(boolean isShow) {
        Passport.basecore().saveKeyValue(PWD_INPUT_SHOW, isShow, "default_sharePreference");
    }
    /**
     * 获取用户最后一次登录手机区号
     */
    public static String getLastRegionCode(){
        // Returns an empty string when no region code has been stored. The code and the region
        // name are stored under separate keys by separate setters.
        return Passport.basecore().getValue(LAST_REGION_CODE,"","default_sharePreference");
    }

    /**
     * 设置用户最后一次登录手机区号
     */
    public static void setLastRegionCode(String regionCode){
        Passport.basecore().saveKeyValue(LAST_REGION_CODE,regionCode,"default_sharePreference");
    }

    /**
     * 获取用户最后一次登录手机区号对应的地区名称
     */
    public static String getLastRegionName(){
        return Passport.basecore().getValue(LAST_REGION_NAME,"","default_sharePreference");
    }

    /**
     * 设置用户最后一次登录手机区号对应的地区名称
     */
    public static void setLastRegionName(String regionName){
        Passport.basecore().saveKeyValue(LAST_REGION_NAME,regionName,"default_sharePreference");
    }

}
