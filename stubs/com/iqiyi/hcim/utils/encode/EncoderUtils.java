// Replacement for the IM client's encoding helper: MD5 of a text as lower-case hex.
package com.iqiyi.hcim.utils.encode;

public class EncoderUtils {

    public static String encodeMD5(String text) {
        return com.velreren.baselib.security.MD5Algorithm.md5(text);
    }
}
