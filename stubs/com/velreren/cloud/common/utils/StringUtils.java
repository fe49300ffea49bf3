// Replacement for the base library's com.velreren.cloud.common.utils.StringUtils (the library is
// not available): null-safe string equality.
package com.velreren.cloud.common.utils;

public class StringUtils {

    private StringUtils() {
    }

    /** True when both are null or both hold the same text. */
    public static boolean stringsEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
