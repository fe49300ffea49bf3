/*
 * Builds the query strings for phone verification-code and phone login requests, with the phone
 * number RSA-encrypted and each string carrying a qd_sc signature from Protect.getQdsc. The class
 * is a lazily created singleton whose init must run first, because mContext is handed to
 * Protect.getQdsc on every build. createParams signs the unencoded string from createQdc and then
 * emits the same keys URL-encoded and sorted. It caches the last non-empty phone and code in
 * static fields, so a later call may pass an empty phone and reuse the earlier one.
 * createLoginParams signs a sorted plain string, then re-encodes two values and joins the keys in
 * HashMap order.
 */
package module.login.control;

import android.content.Context;

import com.velreren.Protect;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class OnLineLoginPart {

    /**
     * Decimal modulus of the RSA public key; encryptionPhone pairs it with exponent 65537.
     */
    public static final String PUBLIC_KEY_RSA = "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037";
    public static final String URL_GET_CODE = "https://passport.iqiyi.com/apis/register/vcode.action?";
    /**
     * Format template whose two %s slots take the phone number and the auth code, in that order.
     */
    public static final String URL_LOGIN = "https://passport.iqiyi.com/apis/phone/tvfruit_phone_login.action?requestType=20&cellphoneNumber=%s&authCode=%s&serviceId=1";
    public static final String URL_LOGIN_IQIYI = "https://passport.iqiyi.com/apis/reglogin/cellphone_authcode_login.action?";
    public static final String URL_GET_NEW_PHONECODE = "https://passport.iqiyi.com/apis/phone/secure_send_cellphone_authcode.action?";
    private static final String TAG = "OnLineLoginPart";
    /**
     * Set on the first getmInstance call and returned by every later call.
     */
    private static OnLineLoginPart mInstance;
    private Context mContext;
    /**
     * Static, so the last non-empty phone survives across calls and is shared by every instance.
     */
    private static String mPhone;
    private static String mCode;

    public static OnLineLoginPart getmInstance() {
        if (mInstance == null) {
            mInstance = new OnLineLoginPart();
        }
        return mInstance;
    }

    private OnLineLoginPart() {

    }

    /**
     * Call before createParams or createLoginParams; until then mContext is null when passed to
     * Protect.getQdsc.
     */
    public void init(Context context){
        this.mContext = context;
    }

    /**
     * 生成带 qd_sc 签名、参数已编码的请求串
     */
    public String createParams(String vCode, String phone , Boolean isNewPhone) {

        // Only non-empty arguments overwrite the cached values, so a null or "" argument keeps the
        // one from an earlier call.
        if (!Utils.isEmptyOrNull(vCode)) {
            mCode = vCode;
        }
        if (!Utils.isEmptyOrNull(phone)) {
            mPhone = phone;
        }
        // The phone is always taken from the cache, but vCode is not, so an empty vCode still
        // leaves the vcode key out below.
        phone = mPhone;
        Map<String, String> paramMap = new HashMap();

        // The signature is computed over createQdc's unencoded string, which must hold the same
        // keys and raw values as this map minus qd_sc; change both methods together.
        paramMap.put("qd_sc", Protect.getQdsc(mContext, createQdc(vCode, phone , isNewPhone)));
        // A true isNewPhone gives "20" and false gives "22"; a null Boolean throws
        // NullPointerException on unboxing.
        paramMap.put("requestType", urlencode(isNewPhone?"20":"22"));
        paramMap.put("cellphoneNumber", urlencode(encryptionPhone(phone)));
        paramMap.put("serviceId", urlencode("1"));
        paramMap.put("agenttype", urlencode("187"));
        // The decimal hashCode of the MAC string, which can be negative, for example "-42".
        paramMap.put("QC005",urlencode(Utils.getMAC().hashCode() + ""));
        paramMap.put("fromSDK", "21");

        if (!Utils.isEmptyOrNull(vCode)) {
            paramMap.put("vcode", urlencode(vCode));
        }
        paramMap.put("ptid", urlencode("02023241030000000000"));

        // TreeMap orders keys by String natural order, where uppercase sorts first: QC005,
        // agenttype, cellphoneNumber, fromSDK, ptid, qd_sc, requestType, serviceId, vcode.
        SortedMap<String, String> keyInfoMap = new TreeMap<>(paramMap);
        StringBuilder sbQueryMap = new StringBuilder();
        Set<String> sets = keyInfoMap.keySet();
        for (String key : sets) {
            String value = keyInfoMap.get(key);
            sbQueryMap.append(key).append("=").append(value).append("&");
        }
        // Drops the trailing '&'. The map always holds entries, so the builder is never empty
        // here.
        StringBuilder queryMap = sbQueryMap.deleteCharAt(sbQueryMap.length() - 1);
        LogUtil.d(TAG, queryMap.toString());
        return queryMap.toString();
    }

    /**
     * Encodes with URLEncoder form rules, so a space becomes '+'. If the charset is unsupported
     * the exception is printed and null is returned.
     */
    private String urlencode(String src) {
        String res = null;
        try {
            res = URLEncoder.encode(src, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 生成用于计算 qd_sc 的原始参数串
     */
    private String createQdc(String vCode, String phone, Boolean isNewPhone){
        // Holds the same keys and raw values that createParams sends encoded, so this is the exact
        // text that gets signed.
        Map<String, String> paramMap = new HashMap();
        paramMap.put("requestType", isNewPhone?"20":"22");
        paramMap.put("cellphoneNumber", encryptionPhone(phone));
        paramMap.put("serviceId", "1");
        paramMap.put("agenttype", "187");
        paramMap.put("QC005", Utils.getMAC().hashCode() + "");
        paramMap.put("fromSDK", "21");
        if(!Utils.isEmptyOrNull(vCode)){
            paramMap.put("vcode", vCode);
        }
        paramMap.put("ptid", "02023241030000000000");

        SortedMap<String, String> keyInfoMap = new TreeMap<>(paramMap);
        StringBuilder sbQueryMap = new StringBuilder();
        Set<String> sets = keyInfoMap.keySet();
        for (String key : sets) {
            String value = keyInfoMap.get(key);
            sbQueryMap.append(key).append("=").append(value).append("&");
        }
        StringBuilder queryMap = sbQueryMap.deleteCharAt(sbQueryMap.length() - 1);
        LogUtil.d(TAG, queryMap.toString());
        return queryMap.toString();
    }


    /**
     * 用 RSA 公钥加密电话号码
     */
    private String encryptionPhone(String phone) {
        // Exponent 65537 with the decimal modulus above; the output format is whatever
        // Utils.encryptData returns.
        BigInteger euler = new BigInteger("65537");
        BigInteger modulus = new BigInteger(PUBLIC_KEY_RSA);
        return Utils.encryptData(phone, modulus, euler);
    }


    /**
     * Unlike createParams, the phone is sent as given rather than encrypted, requestType is fixed
     * at "22", and the MAC hash fills both QC005 and device_id.
     */
    public String createLoginParams(String phone, String authCode) {
        String mac = Utils.getMAC().hashCode() + "";
        Map<String, String> paramMap = new HashMap();
        paramMap.put("requestType","22");
        paramMap.put("cellphoneNumber", phone);
        paramMap.put("area_code", "86");
        paramMap.put("serviceId", "1");
        paramMap.put("agenttype", "187");
        paramMap.put("QC005", mac);
        paramMap.put("device_id",  mac);
        paramMap.put("authCode", authCode);
        paramMap.put("ptid", "02023241030000000000");
        paramMap.put("fromSDK", "21");

        // The signed text is this alphabetically sorted, unencoded join of every parameter except
        // qd_sc.
        SortedMap<String, String> keyInfoMap = new TreeMap<>(paramMap);
        StringBuilder sbQueryMap = new StringBuilder();
        Set<String> sets = keyInfoMap.keySet();
        for (String key : sets) {
            String value = keyInfoMap.get(key);
            sbQueryMap.append(key).append("=").append(value).append("&");
        }
        StringBuilder queryMap = sbQueryMap.deleteCharAt(sbQueryMap.length() - 1);

        // qd_sc is added only after signing. Then QC005 and device_id are overwritten with encoded
        // copies, while phone and authCode stay unencoded.
        paramMap.put("qd_sc", Protect.getQdsc(mContext, queryMap.toString()));
        paramMap.put("QC005",urlencode(mac));
        paramMap.put("device_id", urlencode(mac));

        // Iterates the HashMap directly, so the sent keys follow HashMap iteration order, not the
        // sorted order that was signed.
        StringBuilder sbSendMap = new StringBuilder();
        Set<String> sendMap = paramMap.keySet();
        for (String key : sendMap) {
            String value = paramMap.get(key);
            sbSendMap.append(key).append("=").append(value).append("&");
        }
        StringBuilder queryAfter = sbSendMap.deleteCharAt(sbSendMap.length() - 1);

        return queryAfter.toString();
    }
}
