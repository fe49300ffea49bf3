/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or "" for null or empty input
 * or an unavailable algorithm.
 */
package com.iqiyi.valrovia.core.log;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util2 {
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] results = md.digest(str.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte d : results) {
                // Masking turns a negative byte non-negative: -1 becomes 255, giving "ff" rather
                // than eight f's.
                int b = d & 0xFF;     //保证不能超过255
                String tmpStr = Integer.toHexString(b);
                // Pads single digits, e.g. byte 0x0A gives "a" then "0a", so each byte takes two
                // characters.
                if (tmpStr.length() == 1) tmpStr = "0" + tmpStr;
                builder.append(tmpStr);
            }
            String value = builder.toString();
            return value;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
