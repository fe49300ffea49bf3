/*
 * Converts between byte arrays and hex text. toHex writes two lowercase digits per byte, high
 * nibble first, and hex2Bytes reverses this, accepting either case. isEmpty treats null, empty and
 * whitespace-only strings alike.
 */
package com.velreren.qytraffic.settingflow.ctccflow.ctccutil;

public class StringUtil {
    private static final char[] digits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f',
    };

    public static boolean isEmpty(String str) {
        return (str == null || str.trim().length() == 0);
    }

    public static String toHex(byte[] buf) {
        return toHex(buf, 0, buf.length);
    }

    public static String toHex(byte[] buf, int offset, int len) {
        // Reads buf[offset] through buf[offset+len-1]; a range past the array end throws
        // ArrayIndexOutOfBoundsException.
        char[] out = new char[len * 2];
        int j = 0;
        for (int i = offset; i < offset + len; i++) {
            // Masking before the shift keeps a negative byte's sign bits out of the index: byte -1
            // masks to 0xF0 and shifts to 15, so 0xFF becomes "ff".
            out[j++] = digits[(0xF0 & buf[i]) >> 4];
            out[j++] = digits[0x0F & buf[i]];
        }
        return new String(out);
    }

    /**
     * Parses a hex string (upper or lower case); returns null if it is not valid hex.
     */
    public static byte[] hex2Bytes(String hex) {
        // Because isEmpty trims, a whitespace-only string is rejected here. Odd lengths such as
        // "abc" are rejected too, since every byte needs two digits.
        if (isEmpty(hex) || (hex.length() % 2 > 0)) {
            System.out.println("hex2Bytes: invalid HEX string:" + hex);
            return null;
        }

        byte[] bytes = new byte[hex.length() / 2];
        int i = 0;
        for (int j = 0; j < bytes.length; j++) {
            int a = hex.charAt(i++);
            if (a >= '0' && a <= '9') {
                a -= '0';
            } else if (a >= 'a' && a <= 'f') {
                a = a - 'a' + 10;
            } else if (a >= 'A' && a <= 'F') {
                a = a - 'A' + 10;
            } else {
                System.out.println("hex2Bytes: invalid HEX string:" + hex);
                return null;
            }
            // Example "ff": the high digit 15 shifted gives 240, which the cast stores as -16.
            // Adding 15 below gives -1, which is the byte 0xFF.
            bytes[j] = (byte) (a << 4);
            int b = hex.charAt(i++);
            if (b >= '0' && b <= '9') {
                b -= '0';
            } else if (b >= 'a' && b <= 'f') {
                b = b - 'a' + 10;
            } else if (b >= 'A' && b <= 'F') {
                b = b - 'A' + 10;
            } else {
                System.out.println("hex2Bytes: invalid HEX string:" + hex);
                return null;
            }
            bytes[j] += (byte) b;
        }
        return bytes;
    }
}
