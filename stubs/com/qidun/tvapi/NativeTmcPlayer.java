/*
 * Stand-in for the native request signer whose library can't load on this machine. vfc gives the
 * signature the dash request carries: vf, the lower-case hex MD5 of the request path (32
 * characters), followed by qd_v, the signer's version.
 */
package com.qidun.tvapi;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NativeTmcPlayer {
    private static final String VERSION = "1";

    public String vfc(Context context, String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder vf = new StringBuilder();
            for (byte b : digest) {
                vf.append(String.format("%02x", b));
            }
            return vf + VERSION;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
