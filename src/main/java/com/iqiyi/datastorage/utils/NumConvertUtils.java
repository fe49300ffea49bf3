/*
 * Converts any object to a primitive by parsing its String.valueOf text, handing back the caller's
 * default instead of throwing. The default is returned when the input is null, its text is empty,
 * or parsing fails.
 */
package com.iqiyi.datastorage.utils;

import android.text.TextUtils;

/**
 * 一些常用类型转换的静态方法，可以捕获异常，并返回适当的默认值
 */

public final class NumConvertUtils {


    /**
     * For example, Integer 42 becomes "42" and returns 42, while Double 3.5 becomes "3.5", which
     * parseInt rejects, so the default is returned.
     */
    public static int toInt(Object obj, int defaultValue) {

        if (obj == null) {
            return defaultValue;
        }

        try {
            String objStr = String.valueOf(obj);
            // Empty text skips parsing and falls through to the default below.
            if (!TextUtils.isEmpty(objStr)) {
                return Integer.parseInt(objStr);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return defaultValue;
    }


    public static long toLong(Object obj, long defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            String objStr = String.valueOf(obj);
            // Decimal or exponent text such as "1e3" fails parseLong and yields the default.
            if (!TextUtils.isEmpty(objStr)) {
                return Long.parseLong(objStr);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return defaultValue;
    }


    public static float toFloat(Object obj, float defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {

            String objStr = String.valueOf(obj);
            if (!TextUtils.isEmpty(objStr)) {
                // Unlike the integer parsers, this accepts exponent text, so "1e3" gives 1000.0.
                return Float.parseFloat(objStr);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    public static double toDouble(Object obj, double defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {

            String objStr = String.valueOf(obj);
            if (!TextUtils.isEmpty(objStr)) {
                return Double.parseDouble(objStr);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    public static boolean toBoolean(Object obj, boolean defaultValue) {
        // Only null gives the default; any other value that is not "true" in any letter case, such
        // as "yes" or "1", gives false.
        return obj != null ? Boolean.parseBoolean(String.valueOf(obj)) : defaultValue;
    }
}
