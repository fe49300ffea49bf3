// Replacement for the push SDK's string helper: the base library's string checks and conversions,
// plus URL decoding.
package com.iqiyi.pushsdk;

import java.net.URLDecoder;

public class StringUtils extends org.velreren.basecore.utils.StringUtils {

    /** The URL-decoded text (UTF-8); the text itself when it can't be decoded, "" for null. */
    public static String decoding(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }
}
