/*
 * Tells which vendor ROM the device runs by reading system properties, and pulls version strings
 * or a numeric version out of them. getSystemProperty is the single access point, reaching
 * android.os.SystemProperties through reflection. When the lookup fails it prints the stack trace
 * and returns the caller's default. Each is-check reads one property and treats any non-empty
 * value as a match. Nothing is cached, so every call reads the properties afresh.
 */
package com.iqiyi.pushsdk.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.pushsdk.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ROMUtils {
    private static final String TAG = "ROMUtils";

    /**
     * Each key below marks one ROM: a non-empty value for it is taken as proof of that ROM.
     */
    public static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    public static final String KEY_VERSION_VIVO = "ro.vivo.os.version";
    public static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    public static final String KEY_VERSION_OPPO = "ro.build.version.opporom";

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_VERSION_EMUI, ""));
    }

    /**
     * 判断是否为高版本荣耀手机（EMUI属性为MagicUI_开头或为空），仅对荣耀手机生效
     */
    public static boolean isHightHonor() {
        // The manufacturer test comes first and is case-insensitive, because the value is
        // lowercased before contains is checked. On a matching device, a property with the prefix
        // checked below returns true, an empty property also returns true, and any other value
        // returns false. For example, "EmotionUI_10.0" gives false, while "" gives true.
        String emui_version = getSystemProperty(KEY_VERSION_EMUI, "");
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.toLowerCase().contains("honor")) {
            return false;
        }
        if (emui_version.startsWith("MagicUI_")) {
            return true;
        }
        if (StringUtils.isEmpty(emui_version)) {
            return true;
        }
        return false;
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_VERSION_MIUI, ""));
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_VERSION_VIVO, ""));
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_VERSION_OPPO, ""));
    }

    public static String getRomVersion() {
        // The order vivo, EMUI, MIUI, OPPO decides the winner when several properties are set;
        // when none is set the result is "".
        if (isVivo()) {
            return getSystemProperty(KEY_VERSION_VIVO, "");
        }
        if (isEmui()) {
            return getSystemProperty(KEY_VERSION_EMUI, "");
        }
        if (isMiui()) {
            return getSystemProperty(KEY_VERSION_MIUI, "");
        }
        if (isOppo()) {
            return getSystemProperty(KEY_VERSION_OPPO, "");
        }
        return "";
    }

    public static float getEmuiVersion() {
        // Stays -1 when the property is empty or when no number can be taken from it.
        float emuiVersion = -1;
        try {
            String version = getSystemProperty("ro.build.version.emui", "");
            Log.d(TAG, "get EMUI version is:" + version);
            if (!TextUtils.isEmpty(version)) {
                // Sets 0, but this is overwritten below whenever the stripped string yields a
                // number. A bare "EmotionUI" strips to "" and keeps 0, while "EmotionUI_8.0.0"
                // strips to "8.0.0" and ends as 8.0.
                if (version.contains("EmotionUI")) {
                    emuiVersion = 0;
                }
                // 只保留数字和点，取主次版本号
                String a = version.replaceAll("[^.\\d]", "");

                if (a != null && a.length() > 0) {
                    // Only the first two dot-separated parts are joined and parsed. "10.1.0"
                    // becomes 10.1, and "9" becomes 9.0.
                    String[] aArray = a.split("\\.");
                    if (aArray != null && aArray.length > 0) {
                        if (aArray.length == 1) {
                            emuiVersion = Float.parseFloat(aArray[0]);
                        } else {
                            emuiVersion = Float.parseFloat(aArray[0] + "." + aArray[1]);
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            Log.d(TAG, " getEmuiVersion wrong, NullPointerException");
        } catch (NumberFormatException e) {
            Log.d(TAG, " getEmuiVersion wrong, NumberFormatException");
        } catch (Exception e) {
            Log.d(TAG, " getEmuiVersion wrong");
        }
        return emuiVersion;
    }

    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String property, String defaultValue) {
        try {
            // Reflection is used because SystemProperties is not part of the public SDK. The
            // static method ignores the receiver passed to invoke.
            Class clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(clz, property, defaultValue);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException | SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so a failed lookup looks the same as an absent
        // property.
        return defaultValue;
    }

}
