// Replacement for the base library's com.velreren.baselib.utils.device.OSUtils (the library is not
// available): whether the phone runs MIUI, read from the system property that MIUI sets.
package com.velreren.baselib.utils.device;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class OSUtils {

    private OSUtils() {
    }

    static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /** The MIUI version name (e.g. "V12"), or "" when the phone does not run MIUI. */
    public static String getMIUIVersion() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getMIUIVersion());
    }
}
