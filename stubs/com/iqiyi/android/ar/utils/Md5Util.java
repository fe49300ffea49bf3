// The AR scanner's own checksum helper, written from its callers.
package com.iqiyi.android.ar.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {

    /** True when the file's MD5, in hex, equals md5 (case aside). */
    public static boolean verifyMd5(String path, String md5) {
        if (path == null || md5 == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return md5.equalsIgnoreCase(hex.toString());
        } catch (Exception e) {
            return false;
        } finally {
            FileUtil.closeQuietly(in);
        }
    }
}
