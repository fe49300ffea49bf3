/*
 * Replacement for the BLE library's hex helper, used to log the bytes on the link.
 */
package com.iqiyi.libble.utils;

public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /**
     * Lower-case hex, two digits a byte; null gives "".
     */
    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }
}
