package com.iqiyi.pui.login;

import android.content.Context;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.psdk.base.utils.PBUtils;

/**
 * Which third-party sign-in and import entries the login and profile pages show. An entry needs
 * its login switched on in the client; where a page has no web login to fall back on (the lite
 * pages, importing a nickname or avatar, binding), WeChat needs its app and QQ and Weibo their
 * SDK. The client can hide the import entries.
 */
public class OtherWayViewUtil {

    /**
     * @param checkInstalled shows the entry only when the WeChat app is installed; without it the
     *                       login itself tells the user that WeChat is missing
     */
    public static boolean showWeixin(Context context, boolean checkInstalled) {
        return PL.client().sdkLogin().isWxLoginEnable()
                && (!checkInstalled || PBUtils.isWechatInstalled(context));
    }

    public static boolean showQQ(Context context) {
        return PL.client().sdkLogin().isQQLoginEnable();
    }

    public static boolean showQQLite(Context context) {
        return PL.client().sdkLogin().isQQLoginEnable() && PL.client().sdkLogin().isQQSdkEnable(context);
    }

    public static boolean showWeibo(Context context) {
        return PL.client().sdkLogin().isWeiboLoginEnable();
    }

    public static boolean showWeiboLite(Context context) {
        return PL.client().sdkLogin().isWeiboLoginEnable() && PL.client().sdkLogin().isWeiboSdkEnable(context);
    }

    public static boolean showWxImportInfo(Context context) {
        return !PL.client().sdkLogin().hideWxImportInfo() && showWeixin(context, true);
    }

    public static boolean showQQImportInfo(Context context) {
        return !PL.client().sdkLogin().hideQQImportInfo() && showQQLite(context);
    }

    public static boolean showWxImportAccount(Context context) {
        return !PL.client().sdkLogin().hideWxImportAccount() && showWeixin(context, true);
    }

    public static boolean showQQImportAccount(Context context) {
        return !PL.client().sdkLogin().hideQQImportAccount() && showQQLite(context);
    }
}
