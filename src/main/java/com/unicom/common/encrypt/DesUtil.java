/*
 * Builds a fresh DES cipher for each call from a text key; encode encrypts UTF-8 text and returns
 * Base64, decode reverses both steps.
 */
package com.unicom.common.encrypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with a text key, the result in Base64.
 */
public class DesUtil {

    public static String encode(String data, String key) throws Exception {
        return Base64.encodeBase64String(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decode(String data, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decodeBase64(data)), StandardCharsets.UTF_8);
    }

    static Cipher cipher(int mode, String key) throws Exception {
        // The key's UTF-8 bytes fill 8 bytes: a shorter key is padded with zero bytes, a longer
        // one is cut after its first 8 bytes.
        byte[] keyBytes = new byte[8];
        byte[] given = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, keyBytes.length));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec needs at least 8 bytes, which the fixed array always gives.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
        return cipher;
    }
}
