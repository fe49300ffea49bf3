// Replacement for the base library's org.velreren.basecore.algorithm.Base64 (the library is not
// available): Base64 with the same flags as android.util.Base64, which does the work.
package org.velreren.basecore.algorithm;

public class Base64 {

    private Base64() {
    }

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
