package com.iqiyi.psdk.base.internal;

import android.text.TextUtils;
import android.util.Base64;

import com.iqiyi.psdk.base.PB;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sign-in SDK stand-in: encrypts the account names and numbers the SDK stores on the device
 * (AES-128-CBC, key and IV derived from the app's package name, Base64 text). An empty text stays
 * empty; a text that does not decrypt reads as empty.
 */
public class PBAES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] keyIv = keyMaterial();
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(keyIv, 0, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(keyIv, 16, 32)));
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] keyIv = keyMaterial();
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(keyIv, 0, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(keyIv, 16, 32)));
            byte[] out = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] keyMaterial() throws Exception {
        String seed = "psdk-local-store:" + PB.app().getPackageName();
        return MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
    }
}
