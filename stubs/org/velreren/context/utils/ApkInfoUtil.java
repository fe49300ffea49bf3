// Replacement for the base library's org.velreren.context.utils.ApkInfoUtil (the library is not
// available): which app this is (by package name) and whether the maker's main app is installed.
// The package-name constants are placeholders for the maker's apps; this app is none of them.
package org.velreren.context.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class ApkInfoUtil {

    public static final String QIYI_PACKAGE_NAME = "com.velreren.video";
    public static final String PPS_PACKAGE_NAME = "com.velreren.player";
    public static final String QIYI_CARTOON_PACKAGE_NAME = "com.velreren.cartoon";

    private ApkInfoUtil() {
    }

    /** The app's id, which is its package name. */
    public static String getAppId(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppid(Context context) {
        return getAppId(context);
    }

    public static boolean isQiyiPackage(Context context) {
        return QIYI_PACKAGE_NAME.equals(getAppId(context));
    }

    public static boolean isPpsPackage(Context context) {
        return PPS_PACKAGE_NAME.equals(getAppId(context));
    }

    /** The agent type that play requests report: the platform code of this client. */
    public static String getAgentType(Context context) {
        return PlatformUtil.getPlatformCode(context);
    }

    public static boolean hasQiyiAppInstalled(Context context) {
        return getQiyiAppVersionCode(context) >= 0;
    }

    /** The installed main app's version code, or -1 when it is not installed. */
    public static int getQiyiAppVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(QIYI_PACKAGE_NAME, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
