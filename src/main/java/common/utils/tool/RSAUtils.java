package common.utils.tool;

import android.util.Base64;

import java.io.File;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with public keys given as Base64 X.509 text: encrypting what goes to the VIP and reward
 * servers, and checking the signature of a downloaded hot-fix patch.
 */
public class RSAUtils {
    private static final String TAG = "RSAUtils";

    /**
     * The VIP server's public key. A placeholder: the server it belongs to is set up per
     * installation.
     */
    public static final String VIP_PUBLIC_KEY = "YOUR_VIP_RSA_PUBLIC_KEY";

    /**
     * The key the patch server signs patches with. A placeholder, like the server's address.
     */
    public static final String PATCH_PUBLIC_KEY = "YOUR_PATCH_RSA_PUBLIC_KEY";

    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    private static PublicKey getPublicKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    /**
     * data encrypted with the key, as Base64 without line breaks. Throws when the key or the
     * data can't be used.
     */
    public static String encrypt(String data, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
        byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * data encrypted with the VIP server's key; "" when that fails.
     */
    public static String encryptToStr(String data) {
        if (data == null) {
            return "";
        }
        try {
            return encrypt(data, VIP_PUBLIC_KEY);
        } catch (Exception e) {
            LogUtil.e(TAG, "encryptToStr " + e);
        }
        return "";
    }

    /**
     * The patch at path is the one the server signed: sign is the Base64 SHA256withRSA signature
     * of the file's md5 (lowercase hex). Without a usable key, no patch is accepted.
     */
    public static boolean isPatchUnmodified(String path, String sign) {
        if (Utils.isEmptyOrNull(path) || Utils.isEmptyOrNull(sign)) {
            return false;
        }
        String md5 = Utils.getMd5ByFile(new File(path));
        if (md5 == null) {
            return false;
        }
        PublicKey key;
        try {
            key = getPublicKey(PATCH_PUBLIC_KEY);
        } catch (Exception e) {
            LogUtil.e(TAG, "isPatchUnmodified " + e);
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(md5.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            LogUtil.e(TAG, "isPatchUnmodified " + e);
        }
        return false;
    }
}
