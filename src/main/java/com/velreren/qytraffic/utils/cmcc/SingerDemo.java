/*
 * buildSign and verifySign share content() and decodeKey(), so both sides sign and check the same
 * bytes. A Signature object is created per call. Key, encoding and algorithm problems reach the
 * caller as the declared checked exceptions, while a malformed signature string only makes
 * verifySign return false.
 */
package com.velreren.qytraffic.utils.cmcc;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the mobile carrier's requests: the parameters in key order as "k1=v1&k2=v2", signed
 * with SHA1withDSA and given in Base64. Keys are Base64 PKCS#8 (private) and X.509 (public).
 */
public class SingerDemo {

    private static final String ALGORITHM = "DSA";
    private static final String SIGN_ALGORITHM = "SHA1withDSA";

    public static String buildSign(String privateKey, Map<String, Object> params)
            throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeySpecException,
            InvalidKeyException, SignatureException {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        // The key text is Base64-decoded and read as a PKCS#8 DSA private key. A key that is not
        // valid Base64 surfaces as InvalidKeySpecException from decodeKey.
        signature.initSign(KeyFactory.getInstance(ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(decodeKey(privateKey))));
        signature.update(content(params).getBytes("UTF-8"));
        // NO_WRAP keeps the signature on a single line without newlines, so it can go straight
        // into a request parameter.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    public static boolean verifySign(String sign, String publicKey, Map<String, Object> params)
            throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeySpecException,
            InvalidKeyException, SignatureException {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initVerify(KeyFactory.getInstance(ALGORITHM).generatePublic(new X509EncodedKeySpec(decodeKey(publicKey))));
        signature.update(content(params).getBytes("UTF-8"));
        try {
            // A signature that is not valid Base64 makes decode throw IllegalArgumentException,
            // which is turned into false here instead of reaching the caller.
            return signature.verify(Base64.decode(sign, Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static byte[] decodeKey(String key) throws InvalidKeySpecException {
        try {
            return Base64.decode(key, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Converting the decode error keeps every key problem under the declared
            // InvalidKeySpecException.
            throw new InvalidKeySpecException("The key is not Base64", e);
        }
    }

    private static String content(Map<String, Object> params) {
        StringBuilder content = new StringBuilder();
        // TreeMap sorts by the keys' natural order, so {b=2, a=1} becomes "a=1&b=2" whatever the
        // caller's map order. A null key throws NullPointerException here.
        for (Map.Entry<String, Object> param : new TreeMap<>(params).entrySet()) {
            content.append(content.length() > 0 ? "&" : "").append(param.getKey()).append('=')
                    .append(param.getValue() == null ? "" : param.getValue());
        }
        return content.toString();
    }
}
