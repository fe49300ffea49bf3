// Replacement for the base library's com.velreren.baselib.utils.app.ApkUtil (the library is not
// available): the app's version name from the package manager.
package com.velreren.baselib.utils.app;

import android.content.Context;

public class ApkUtil {

    private ApkUtil() {
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
