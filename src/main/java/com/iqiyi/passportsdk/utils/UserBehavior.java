/*
 * Reads the last-login-way string kept by PBUserBehavior as a number and answers questions about
 * third-party login from it. Each method parses getLastLoginWay() and returns false, or -1, when
 * that value is empty or not numeric, so bad stored data never throws. The codes 1, 2, 4 and 29
 * form the third-party set. The lite variant accepts only 4 and 29, and only if the SDK client
 * reports that provider enabled and available. The class also keeps the password-visibility flag
 * in the default preference store.
 */
package com.iqiyi.passportsdk.utils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;

/**
 * 用户行为统计类， 判断上次登录的方式是否为第三方登录。
 */
public class UserBehavior extends PBUserBehavior {

    private static final String WORD_INPUT_SHOW = "WORD_INPUT_SHOW";


    public static boolean isReThirdLoginLast() {


        String loginWay = getLastLoginWay();
        if (PsdkUtils.isNotEmpty(loginWay)) {
            try {
                int last = Integer.parseInt(loginWay);
                // For example, "29" gives true and "3" gives false.
                return 1 == last || 4 == last || 2 == last || 29 == last;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }


    public static boolean isLiteReThirdLoginLast() {
        String loginWay = getLastLoginWay();
        if (PsdkUtils.isNotEmpty(loginWay)) {
            try {
                int last = Integer.parseInt(loginWay);
                // The client is looked up only after the stored value parses; any other code
                // returns false without consulting it.
                IClient.ISdkLogin sdkLogin = PL.client().sdkLogin();
                if (4 == last) { //qq
                    return sdkLogin.isQQLoginEnable() && sdkLogin.isQQSdkEnable(PB.app());
                } else if (29 == last) { //微信
                    return sdkLogin.isWxLoginEnable() && PBUtils.isWechatInstalled(PB.app());
                } else {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static boolean isNotReThirdLoginLast() {
        String loginWay = getLastLoginWay();
        if (PsdkUtils.isNotEmpty(loginWay)) {
            try {
                int last = Integer.parseInt(loginWay);
                //不是上面的，就是返回true
                return last != 0 && 1 != last && 4 != last && 2 != last && 29 != last;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }
    //三方登录的   ，返回-1 没有第三方上次登录

    public static int getLastThirdLogin() {

        // The parent's isThirdLoginLast decides whether to parse; -1 covers both that check
        // failing and an unparsable value.
        if (isThirdLoginLast()) {
            String loginWay = getLastLoginWay();
            if (PsdkUtils.isNotEmpty(loginWay)) {
                try {
                    return Integer.parseInt(loginWay);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public static boolean isPasswordShow() {
        // Returns false when the flag was never saved.
        return PBSP.getValue(WORD_INPUT_SHOW, false, "default_sharePreference");
    }

    public static void setPasswordShow(boolean isPasswordShow) {
        PBSP.saveKeyValue(WORD_INPUT_SHOW, isPasswordShow, "default_sharePreference");
    }
}
