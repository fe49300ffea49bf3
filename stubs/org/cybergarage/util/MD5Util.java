/*
 * Replacement for the UPnP stack's MD5 helper: the lower-case hex MD5 of the first len bytes.
 */
package org.cybergarage.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {
    private MD5Util() {
    }

    public static String getMd5(byte[] data, int len) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data, 0, Math.min(len, data.length));
            return StringUtil.toHexString(digest.digest()).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
