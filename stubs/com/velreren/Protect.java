// Plain stand-in for the base library's com.velreren.Protect, whose work is done by a native
// library that can't load on the JVM. It signs with an MD5 of the input in place of the native
// signature, hands payloads back as they came (it decodes nothing), and checks for a su binary
// in the usual places for the root check.
package com.velreren;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;

public class Protect {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su"};

    private Protect() {
    }

    /** The signature of the query text. */
    public static String getQdsc(Context context, String text) {
        return md5(text == null ? "" : text);
    }

    /** The payload as given: the native decoding is not reproduced. */
    public static byte[] getQddc(Context context, byte[] data) {
        return data == null ? new byte[0] : data;
    }

    /** 0 when a su binary is found (the device is rooted), 1 otherwise. */
    public static int getRemoteRootSuResult() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 0;
            }
        }
        return 1;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
