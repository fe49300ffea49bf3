/*
 * Signs request parameters and RSA-encrypts strings. Signing first builds qd_sg from
 * PBUtils.getQyId(), the app version, the current time and the user id. It then joins the
 * parameters as key=value pairs with '&' and computes qd_sc through PsdkProtectUtils over a
 * key-sorted copy. The GET form and appendEncrypParamsForPost also compute qd_sf over the joined
 * string with qd_sc appended. The GET form returns a rewritten URL, while the POST forms change
 * the caller's map in place. encrypt is separate: it applies raw RSA with a modulus from
 * PB.getter() and exponent 65537, and returns Base64 text.
 */
package com.iqiyi.psdk.base.internal;

import android.text.TextUtils;
import android.util.Base64;

import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.PsdkProtectUtils;
import com.velreren.baselib.security.MD5Algorithm;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Holds no state, so every call works only on its arguments and on values read from PB and PBUtils
 * at call time.
 */
public class PBEncrypt {
    public static final String TAG = "PBEncrypt--->";

    /**
     * Joins four parts with hyphens: the qyId, the version name, System.currentTimeMillis() and
     * the logged-in user id, or an empty last part when there is no login response. For example,
     * parts Q, V and T with no user give "Q-V-T-". Because the time changes between calls, signing
     * the same parameters twice gives different qd_sg values.
     */
    private static String getQdSg() {
        String signString = String.format("%s-%s-%s-%s"
                , PBUtils.getQyId(), PBUtils.getVersionName(PB.app()), System.currentTimeMillis() + "",
                PB.user().getLoginResponse() != null ? PB.user().getLoginResponse().getUserId() : "");
        return signString;
    }
    public static String md5(String secString) {
        return MD5Algorithm.md5(secString);
    }
    /**
     * Same as the two-argument form with qd_sg included.
     */
    public static String appendEncrypParamsForGet(String url) {
        return appendEncrypParamsForGet(url, true);
    }
    /**
     * Splits url at its first '?' and keeps everything up to and including it as urlhead. It then
     * rebuilds the query as the parsed pairs followed by qd_sc and qd_sf; for example,
     * "h/p?b=2&a=1" keeps "h/p?" and parses b=2 and a=1. With no '?', index is -1, so urlhead is
     * empty and the whole url is treated as the query. Pairs without '=' are dropped, and a
     * repeated key keeps its last value.
     */
    public static String appendEncrypParamsForGet(String url, boolean appendSG) {
        String qdsg = getQdSg();
        // Only qd_sg goes through PBUtils.encoding; the parsed url values are put back as they
        // appear. getQdScBySortParams later applies PBUtils.decoding to every value alike.
        qdsg = PBUtils.encoding(qdsg);
        int index = url.indexOf('?');
        String urlhead = url.substring(0, index + 1);
        String body = url.substring(index + 1);
        Map<String, String> map = new HashMap<>();
        String params[] = body.split("&");
        for (int i = 0; i < params.length; i++) {
            int m = params[i].indexOf("=");
            int n = params[i].length();
            // A found m is always below n, so the second test always holds and "a=" is kept with
            // an empty value.
            if (m != -1 && m + 1 <= n) {
                map.put(params[i].substring(0, m), params[i].substring(m + 1, n));
            }
        }
        if (appendSG) {
            map.put("qd_sg", qdsg);
        }
        // HashMap iteration order is unspecified, so pair order in the rebuilt url can differ from
        // the input. qd_sc does not depend on this order because it uses a sorted copy, but qd_sf
        // is computed over exactly this order.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("&");
        }
        // Drops the trailing '&'. If appendSG is false and the query yields no pairs, sb is empty
        // and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length() - 1);
        String signString = sb.toString();
        // qd_sc is appended before getQdsf runs, so qd_sf covers it; qd_sf itself is appended last
        // and covers nothing after it.
        signString = signString + "&qd_sc=" + getQdScBySortParams(signString);
        PBLog.d(TAG,"appendEncrypParamsForGet: " + signString);
        String qdsf = getQdsf(signString);
        sb.setLength(0);
        sb.append(urlhead).append(signString).append("&qd_sf=").append(qdsf);
        return sb.toString();
    }
    /**
     * Re-parses the joined pairs into a TreeMap so they are ordered by key, passes each value
     * through PBUtils.decoding, rejoins them and returns getQdSc of that text. For example,
     * "b=2&a=1" is signed as "a=1&b=2". Input that PBUtils.isEmpty reports as empty is returned
     * unchanged without calling PsdkProtectUtils.
     */
    private static String getQdScBySortParams(String sortParams) {
        if (PBUtils.isEmpty(sortParams)) return sortParams;
        TreeMap<String, String> sortMap = new TreeMap<>();
        String[] params = sortParams.split("&");
        for (int j = 0; j < params.length; j++) {
            int i = params[j].indexOf("=");
            int n = params[j].length();
            if (i != -1 && i + 1 <= n) {
                String decodeValue = params[j].substring(i + 1, n);
                sortMap.put(params[j].substring(0, i), PBUtils.decoding(decodeValue));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sortMap.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            sb.append(key).append("=").append(val).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        PBLog.d(TAG,"getQdScBySortParams: " + sb.toString());
        String qdsc = getQdSc(sb.toString(), false);
        return qdsc;
    }
    /**
     * With needEncode true, the input first goes through PBUtils.decoding; both callers here pass
     * false, so PsdkProtectUtils.getQdsc gets the string unchanged. An empty result is still
     * returned, after a pingback click with code "sc_np".
     */
    private static String getQdSc(String parmStr, boolean needEncode) {
        String stringForQdsc = parmStr;
        if (needEncode) {
            stringForQdsc = PBUtils.decoding(stringForQdsc);
        }
        String qdsc = PsdkProtectUtils.getQdsc(stringForQdsc);
        if (PBUtils.isEmpty(qdsc)) {
            PBPingback.click("", "sc_np");
        }
        return qdsc;
    }
    private static String getQdsf(String signString) {
        return PsdkProtectUtils.getQdSf(signString);
    }
    /**
     * Signs form fields in place by adding an encoded qd_sg and joining all pairs in the map's own
     * iteration order. It then appends qd_sc from the sorted copy and computes qd_sf over the
     * result. The map must be mutable, and a null value is joined as the text "null".
     */
    public static void appendEncrypParamsForPost(Map<String, String> map) {
        String qdsg = getQdSg();
        qdsg = PBUtils.encoding(qdsg);
        map.put("qd_sg", qdsg);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("&");
        }
        // The map always holds at least qd_sg here, so there is always a trailing '&' to remove.
        sb.deleteCharAt(sb.length() - 1);
        String signString = sb.toString();
        signString = signString + "&qd_sc=" + getQdScBySortParams(signString);
        PBLog.d(TAG, "sigString is : " + signString);
        String qdsf = getQdsf(signString);
        // On return the map holds only qd_sf and encrypt_str, with every original field carried
        // inside encrypt_str, so callers cannot read their fields back by key.
        map.clear();
        map.put("qd_sf", qdsf);
        map.put("encrypt_str", signString);
    }

    /**
     * Keeps every field in the map and only adds qd_sg and qd_sc; qd_sg is not passed through
     * PBUtils.encoding and no qd_sf is made. A TreeMap iterates in key order, so the joined string
     * is already sorted and goes straight to getQdSc without a decoding step.
     */
    public static void appendEncrypParamsForPostQdsc(TreeMap<String, String> map) {
        String qdsg = getQdSg();
        map.put("qd_sg", qdsg);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Values PBUtils.isEmpty reports as empty are signed as "" but stay unchanged in the
            // map.
            if (PBUtils.isEmpty(value)) {
                value = "";
            }
            sb.append(key).append("=").append(value).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        String signString = sb.toString();
        String qdsc = getQdSc(signString, false);
        // A qd_sc key already in the map was part of the signed string before being overwritten
        // here.
        map.put("qd_sc", qdsc);

    }
    /**
     * Returns "" for empty input or when encryptData yields null or empty, so callers never get
     * null back. getRSAModulus must return decimal digits: new BigInteger throws
     * NumberFormatException on other text, and this method does not catch it.
     */
    public static String encrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        BigInteger RSA_CONSTANT_MULTIPLIER = new BigInteger("65537");
        BigInteger modulus = new BigInteger(PB.getter().getRSAModulus());
        String encryptedStr = encryptData(data, modulus, RSA_CONSTANT_MULTIPLIER);
        if (TextUtils.isEmpty(encryptedStr)) {
            return "";
        } else {
            return encryptedStr;
        }
    }
    /**
     * Builds an RSA key from modulus and exponent and encrypts the UTF-8 bytes with
     * RSA/ECB/NoPadding. The ciphertext is Base64-encoded with NO_WRAP, so the text has no line
     * breaks. No random padding is added, so the same input and modulus always give the same
     * output. Each caught exception is logged and leads to null.
     */
    private static String encryptData(String clearTextContent, BigInteger modulus, BigInteger exponent) {
        try {
            byte[] nameBytes = clearTextContent.getBytes("UTF-8");
            RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(modulus, exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey key = keyFactory.generatePrivate(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptedBytes = cipher.doFinal(nameBytes);
            return new String(Base64.encode(encryptedBytes, android.util.Base64.NO_WRAP), "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            PBLog.d(TAG, e.getMessage());
        } catch (InvalidKeyException e) {
            PBLog.d(TAG, e.getMessage());
        } catch (NoSuchPaddingException e) {
            PBLog.d(TAG, e.getMessage());
        } catch (BadPaddingException e) {
            PBLog.d(TAG, e.getMessage());
        } catch (UnsupportedEncodingException e) {
            PBLog.d(TAG, e.getMessage());
        } catch (InvalidKeySpecException e) {
            PBLog.d(TAG, e.getMessage());
        } catch (IllegalBlockSizeException e) {
            PBLog.d(TAG, e.getMessage());
        } catch (ArrayIndexOutOfBoundsException e) {
            PBLog.d(TAG, e.getMessage());
        }
        return null;
    }

}
