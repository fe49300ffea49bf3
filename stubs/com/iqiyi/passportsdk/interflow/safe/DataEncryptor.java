package com.iqiyi.passportsdk.interflow.safe;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sign-in SDK stand-in: encrypts the one-time token handed between apps with the numeric key the
 * asking app chose (AES-128-CBC, key and IV from the SHA-256 of the number, Base64 text). A token
 * that does not decrypt reads as "TOKEN_FAILED".
 */
public class DataEncryptor {

    public static final String TOKEN_FAILED = "TOKEN_FAILED";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A fresh positive key.
     */
    public static long generateRequestKey() {
        long key = 0;
        while (key <= 0) {
            key = RANDOM.nextLong() & Long.MAX_VALUE;
        }
        return key;
    }

    public static String encrypt(String token, long key) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(token.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String encrypted, long key) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return TOKEN_FAILED;
        }
    }

    private static Cipher cipher(int mode, long key) throws Exception {
        byte[] material = MessageDigest.getInstance("SHA-256")
                .digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(material, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(material, 16, 32)));
        return cipher;
    }
}
