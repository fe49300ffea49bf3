// Replacement for the base library's org.velreren.basecore.algorithm.MD5Algorithm (the library is
// not available): the MD5 of a text as hex, lower-case, or upper-case when asked.
package org.velreren.basecore.algorithm;

import java.util.Locale;

public class MD5Algorithm {

    private MD5Algorithm() {
    }

    public static String md5(String text) {
        return com.velreren.baselib.security.MD5Algorithm.md5(text);
    }

    public static String md5(String text, boolean upperCase) {
        String hex = md5(text);
        return upperCase ? hex.toUpperCase(Locale.US) : hex;
    }
}
