package com.iqiyi.psdk.base.wrapper;

import com.iqiyi.psdk.base.internal.PBEncrypt;

/**
 * Sign-in SDK stand-in: request signatures. The service's native signing library cannot be had
 * and the stand-in service checks no signature, so each signature is the MD5 digest of the signed
 * text.
 */
public class PsdkProtectUtils {

    public static String getQdsc(String text) {
        return text == null ? "" : PBEncrypt.md5(text);
    }

    public static String getQdSf(String text) {
        return text == null ? "" : PBEncrypt.md5("sf:" + text);
    }
}
