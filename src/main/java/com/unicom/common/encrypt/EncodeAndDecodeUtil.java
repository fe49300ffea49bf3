package com.unicom.common.encrypt;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * encodeContent and decodeContent keep values in the preferences unreadable at a glance;
 * encrypt and decrypt wrap the "code" parameter and the login answer of the channel's server
 * with DES under the client key. Empty text stays empty, and text that does not decode comes
 * back as it is.
 */
public class EncodeAndDecodeUtil {

    public static String encodeBase64(byte[] data) {
        return Base64.encodeBase64String(data);
    }

    public static String encodeContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return encodeBase64(content.getBytes(StandardCharsets.UTF_8));
    }

    public static String decodeContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            return new String(Base64.decodeBase64(content), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return content;
        }
    }

    public static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            return DesUtil.encode(content, EncryptParams.getClientSecret());
        } catch (Exception e) {
            return content;
        }
    }

    public static String decrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            return DesUtil.decode(content, EncryptParams.getClientSecret());
        } catch (Exception e) {
            return content;
        }
    }
}
