/*
 * Hashes the UTF-8 bytes of the text with MD5; MD5 upper-cases the result of string2MD5.
 */
package com.unicom.common.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 hex digits: MD5 in upper case, string2MD5 in lower case.
 */
public class MD5Util {

    public static String MD5(String text) {
        return string2MD5(text).toUpperCase();
    }

    public static String string2MD5(String text) {
        try {
            // String.valueOf turns a null text into "null", so null hashes as that four-letter
            // string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte positive, so -1 becomes 255 and is
                // written as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both methods then return an empty string.
            return "";
        }
    }
}
