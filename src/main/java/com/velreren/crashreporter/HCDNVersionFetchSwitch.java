/*
 * Decides from a remote JSON switch whether a fetch is enabled, turning it off only on Android M
 * and only when the switch is true.
 */
package com.velreren.crashreporter;

import android.os.Build;

import org.json.JSONObject;

public class HCDNVersionFetchSwitch {
    /*开关：dis_hcd_ver_dlv_on_crash_os_m true: 在 Android M 上禁用 false: 解禁*/
    private static final boolean IS_MARSHMALLOW = Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    private static boolean disableOnMarshmallow;

    public static void handleSwitch(JSONObject switchObject) {
        // Each call overwrites the flag; optBoolean gives false when the key is absent, so a
        // payload without it re-enables the fetch.
        disableOnMarshmallow = switchObject.optBoolean("dis_hcd_ver_dlv_on_crash_os_m");
    }

    public static boolean isEnabled() {
        return !IS_MARSHMALLOW || !disableOnMarshmallow;
    }
}
