// Replacement for the base library's com.velreren.baselib.security.MD5Algorithm (the library is not
// available): the MD5 digest of a text's UTF-8 bytes as lower-case hex.
package com.velreren.baselib.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Algorithm {

    private MD5Algorithm() {
    }

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] hex = "0123456789abcdef".toCharArray();
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(hex[(b >> 4) & 0xf]).append(hex[b & 0xf]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
