// Replacement for the push SDK's MD5 helper: the base library's MD5 (lower-case hex).
package com.iqiyi.pushsdk;

public class MD5Algorithm {

    public static String md5(String text) {
        return com.velreren.baselib.security.MD5Algorithm.md5(text);
    }
}
