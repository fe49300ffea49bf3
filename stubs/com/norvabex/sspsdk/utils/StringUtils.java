// Stand-in for the in-house ad platform's string helper.
package com.norvabex.sspsdk.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
