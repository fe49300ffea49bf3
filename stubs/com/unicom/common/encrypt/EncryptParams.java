package com.unicom.common.encrypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the carrier video channel's issued parameters: the client ids, keys and tokens
 * that its servers and content partners hand out are not part of this source, so each is empty
 * and no application id is cleared locally (checkConfig is false, the server's auth decides).
 * Only the local database password is set, DES-encrypted like the issued values.
 */
public class EncryptParams {

    private static final String LOCAL_KEY = "localdb!";
    private static final String DB_INFO = "NPH6OvP68KR1XVMcKci3AA==";
    private static final String CONFIGURED_APPLICATION_ID = "";

    public static boolean checkConfig(String applicationId) {
        return !CONFIGURED_APPLICATION_ID.isEmpty() && CONFIGURED_APPLICATION_ID.equals(applicationId);
    }

    /**
     * Decrypts a value encrypted like getDBInfo.
     */
    public static byte[] decryptDes(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(LOCAL_KEY.getBytes(StandardCharsets.UTF_8))));
        return cipher.doFinal(data);
    }

    public static String getDBInfo() {
        return DB_INFO;
    }

    public static String getCPID() {
        return "";
    }

    public static String getCSCPID() {
        return "";
    }

    public static String getClientID() {
        return "";
    }

    public static String getClientSecret() {
        return "";
    }

    public static String getHWInfo() {
        return "";
    }

    public static String getKDInfo() {
        return "";
    }

    public static String getKDCSInfo() {
        return "";
    }

    public static String getKDFreeKey() {
        return "";
    }

    public static String getKDFreeSPID() {
        return "";
    }

    public static String getKDOrientKey() {
        return "";
    }

    public static String getKDOrientSPID() {
        return "";
    }

    public static String getKDPID() {
        return "";
    }

    public static String getKDPortalID() {
        return "";
    }

    public static String getToken() {
        return "";
    }

    public static String getUMID() {
        return "";
    }
}
