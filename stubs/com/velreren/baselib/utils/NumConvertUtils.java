// Replacement for the base library's com.velreren.baselib.utils.NumConvertUtils (the library is not
// available): number parsing with defaults. The project's com.iqiyi.datastorage.utils.NumConvertUtils
// does the same conversions and this class hands over to it.
package com.velreren.baselib.utils;

public class NumConvertUtils {

    private NumConvertUtils() {
    }

    public static int toInt(Object obj, int defaultValue) {
        return com.iqiyi.datastorage.utils.NumConvertUtils.toInt(obj, defaultValue);
    }

    public static int parseInt(Object obj, int defaultValue) {
        return toInt(obj, defaultValue);
    }

    /** 0 when the text is no int. */
    public static int parseInt(String str) {
        return toInt(str, 0);
    }

    public static long parseLong(String str, long defaultValue) {
        return com.iqiyi.datastorage.utils.NumConvertUtils.toLong(str, defaultValue);
    }
}
