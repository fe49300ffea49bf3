// Replacement for the statistics SDK's cipher for stored reports: DES with the SDK's fixed key,
// the cipher text as Base64. A text that can't be decrypted is handed back unchanged.
package com.iqiyi.qystatistics.netinfo;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
    private static final byte[] DEFAULT_KEY = "qystat01".getBytes(StandardCharsets.US_ASCII);

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DEFAULT_KEY)));
        return cipher;
    }

    public static String encryptWithDefaultKey(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            StatLogger.logError(e);
            return text;
        }
    }

    public static String decryptWithDefaultKey(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            StatLogger.logError(e);
            return text;
        }
    }
}
