// Replacement for the base library's org.velreren.basecore.utils.ApkUtil (the library is not
// available): the app's version name and code, and whether a package is installed.
package org.velreren.basecore.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class ApkUtil {

    private ApkUtil() {
    }

    private static PackageInfo info(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : info(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : info(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return context != null && packageName != null && info(context, packageName) != null;
    }
}
