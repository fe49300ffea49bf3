// The voice engine's own app facts for its requests and logs, written from its callers.
package com.iqiyi.valrovia.core.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

public class AppInfo {

    private static volatile AppInfo instance;

    private final String versionName;
    private final int versionCode;
    private final String deviceId;

    private AppInfo(Context context) {
        String name = "";
        int code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = info.versionName == null ? "" : info.versionName;
            code = info.versionCode;
        } catch (Exception ignored) {
        }
        versionName = name;
        versionCode = code;
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = TextUtils.isEmpty(id) ? "" : id;
    }

    public static AppInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getVersionName() {
        return versionName;
    }

    /** Version name and code, e.g. "5.2.0.1234". */
    public String getAppVersion() {
        return versionName + "." + versionCode;
    }

    /** Where the requests come from: this device's id (the reports send it as deviceId). */
    public String getLocation() {
        return deviceId;
    }
}
