/*
 * Computes an HMAC-SHA1 of the data under the given key and returns it as lowercase hex from
 * StringUtil.toHex, so a successful call yields 40 characters for the 20-byte digest.
 */
package com.velreren.qytraffic.settingflow.ctccflow.ctccutil;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MACTool {
    private MACTool() {
        // Throwing here stops instantiation even through reflection.
        throw new IllegalAccessError("MACTool class");
    }

    public static String encodeHmacSHA1(byte[] data, byte[] macKey) {
        try {
            SecretKey macKeySpec = new SecretKeySpec(macKey, "HmacSHA1");
            Mac mac = Mac.getInstance(macKeySpec.getAlgorithm());
            mac.init(macKeySpec);
            byte[] result = mac.doFinal(data);
            return StringUtil.toHex(result);
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalStateException e) {
            ExceptionUtils.printStackTrace(e);
        }
        // Reached only after one of the caught exceptions (missing algorithm, rejected key or
        // uninitialised Mac), so callers must treat an empty string as failure.
        return "";
    }
}
