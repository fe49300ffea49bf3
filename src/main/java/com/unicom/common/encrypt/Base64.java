/*
 * Wraps android.util.Base64 with NO_WRAP so encoded text has no line breaks.
 */
package com.unicom.common.encrypt;

/**
 * Standard Base64 on one line.
 */
public class Base64 {

    public static String encodeBase64String(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }
}
