/*
 * Builds the form-style parameter strings for phone-number login requests: each method fills a
 * map, sorts it by key and joins it as key=value pairs with '&'. createParams and
 * createLoginParams each get a signature value, qd_sc, from the native qdc call. That call runs
 * over a sorted, unencoded copy of the same parameters, and the result is added to the parameters
 * the method returns. One shared instance is reached through getmInstance. init must give it a
 * Context before either builder runs, since that Context is passed to qdc.
 */
package com.telledex.tvguophoneapp.part;

import android.content.Context;

import com.velreren.tvapi.NativeTmcPlayer;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 创建参数的类
 */
public class OnLineLoginPart {

    private static final String TAG = "OnLineLoginPart";
    /**
     * Holds two %s slots that String.format fills in order: first the phone number, then the auth
     * code.
     */
    public static final String URL_LOGIN = "https://passport.iqiyi.com/apis/phone/tvfruit_phone_login.action?requestType=20&cellphoneNumber=%s&authCode=%s&serviceId=1";
    public static final String URL_LOGIN_IQIYI = "https://passport.iqiyi.com/apis/reglogin/cellphone_authcode_login.action?";
    public static final String URL_GET_NEW_PHONECODE = "https://passport.iqiyi.com/apis/phone/secure_send_cellphone_authcode.action?";
    public static final String URL_GET_CODE = "https://passport.iqiyi.com/apis/register/vcode.action?";
    /**
     * Decimal text of the RSA modulus that encryptionPhone parses into a BigInteger.
     */
    public static final String PUBLIC_KEY_RSA = "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037";
    /**
     * Written by createParams; mPhone is read back there when a caller passes no phone.
     */
    private static String mCode;
    private static String mPhone;
    private static OnLineLoginPart mInstance;
    private Context mContext;

    /**
     * Lazily creates the instance on the first call; later calls return the same object, so init
     * only needs to run once.
     */
    public static OnLineLoginPart getmInstance() {
        if (mInstance == null) {
            mInstance = new OnLineLoginPart();

        }
        return mInstance;
    }

    private OnLineLoginPart() {


    }

    public void init(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 拼接qdc
     *
     * @param vcode    短信验证码
     * @param phone    手机号
     * @param isLandeRel true or false
     * @return 按键名排序后的参数串
     */
    private String createQdc(String vcode, String phone, Boolean isLandeRel) {

        // Values here are raw, not URL-encoded, because this string is only the input to the
        // native qdc signature and not the request body.
        Map<String, String> params = new HashMap();

        params.put("requestType", isLandeRel ? "20" : "22");
        params.put("cellphoneNumber", encryptionPhone(phone));
        params.put("serviceId", "1");
        params.put("agenttype", "187");
        params.put("QC005", Utils.getMAC().hashCode() + "");
        // vcode is left out when null or empty; the other six keys are always present, so the
        // trailing '&' removal below always has a character to delete.
        if (!Utils.isEmptyOrNull(vcode)) {
            params.put("vcode", vcode);
        }
        params.put("ptid", "02023241030000000000");
        // TreeMap orders String keys by char code, so uppercase sorts first: QC005, agenttype,
        // cellphoneNumber, ptid, requestType, serviceId, then vcode if present.
        SortedMap<String, String> paramsMap = new TreeMap<>(params);
        StringBuilder pair = new StringBuilder();
        for (String key : paramsMap.keySet()) {
            String value = paramsMap.get(key);
            pair.append(key).append("=").append(value).append("&");
        }
        pair = pair.deleteCharAt(pair.length() - 1);
        LogUtil.d(TAG, pair.toString());
        return pair.toString();
    }

    /**
     * 上传的数据拼接
     *
     * @param vcode    短信验证码
     * @param phone    手机号
     * @param isLandeRel
     * @return 按键名排序后的参数串
     */
    public String createParams(String vcode, String phone, Boolean isLandeRel) {
        // Only non-empty arguments overwrite the stored values.
        if (!Utils.isEmptyOrNull(vcode)) {
            this.mCode = vcode;
        }
        if (!Utils.isEmptyOrNull(phone)) {
            this.mPhone = phone;
        }
        // From here phone is always the stored number, so a call with a null or empty phone reuses
        // the previous one; vcode is not replaced by the stored code.
        phone = mPhone;
        Map<String, String> params = new HashMap<>();
        NativeTmcPlayer ntp = new NativeTmcPlayer();
        // The signature covers the unencoded string from createQdc, while the values added below
        // are URL-encoded; qd_sc itself is stored exactly as qdc returns it.
        params.put("qd_sc", ntp.qdc(mContext, createQdc(vcode, phone, isLandeRel), "tvguor"));
        params.put("requestType", urlencode(isLandeRel ? "20" : "22"));
        params.put("cellphoneNumber", urlencode(encryptionPhone(phone)));
        params.put("serviceId", urlencode("1"));
        params.put("agenttype", urlencode("187"));
        params.put("QC005", urlencode(Utils.getMAC().hashCode() + ""));
        if (!Utils.isEmptyOrNull(vcode)) {
            params.put("vcode", urlencode(vcode));
        }
        params.put("ptid", urlencode("02023241030000000000"));
        // Same key order as in createQdc, with qd_sc falling between ptid and requestType.
        SortedMap<String, String> paramsMap = new TreeMap<>(params);
        StringBuilder pair = new StringBuilder();
        for (String key : paramsMap.keySet()) {
            String value = paramsMap.get(key);
            pair.append(key).append("=").append(value).append("&");
        }
        pair = pair.deleteCharAt(pair.length() - 1);
        LogUtil.d(TAG, pair.toString());
        return pair.toString();
    }

    /**
     * 登录接口参数拼接
     */
    public String createLoginParams(String phone, String vcode) {

        // A MAC hashCode may be negative, e.g. "-1234"; URLEncoder leaves digits and '-'
        // unchanged, so the encoded copy added later matches. The same value is also sent as
        // device_id.
        String QC005 = "" + Utils.getMAC().hashCode();
        Map<String, String> params = new HashMap<>();
        // Unlike createParams, the phone and code go in unencrypted and unencoded, and requestType
        // is fixed at 22.
        params.put("requestType", "22");
        params.put("cellphoneNumber", phone);
        params.put("area_code", "86");
        params.put("serviceId", "1");
        params.put("agenttype", "187");
        params.put("QC005", QC005);
        params.put("device_id", QC005);
        params.put("authCode", vcode);
        params.put("ptid", "02023241030000000000");
        // This sorted copy is used only as the qdc input; the returned string is built from the
        // unsorted HashMap below.
        SortedMap<String, String> paramsMap = new TreeMap<>(params);
        StringBuilder pair = new StringBuilder();
        for (String key : paramsMap.keySet()) {
            String value = paramsMap.get(key);
            pair.append(key).append("=").append(value).append("&");
        }
        pair = pair.deleteCharAt(pair.length() - 1);
        LogUtil.d(TAG, pair.toString());

        NativeTmcPlayer ntp = new NativeTmcPlayer();
        // qd_sc is added to the original map after signing, so it is not part of the text it
        // signs.
        params.put("qd_sc", ntp.qdc(mContext, pair.toString(), "tvguor"));

        params.put("QC005", urlencode(QC005));
        params.put("device_id", urlencode(QC005));

        StringBuilder pair1 = new StringBuilder();
        // HashMap iteration order is unspecified, so the keys of the returned string are not
        // sorted and their order is not fixed by this code.
        for (String key : params.keySet()) {
            String value = params.get(key);
            pair1.append(key).append("=").append(value).append("&");
        }
        pair1 = pair1.deleteCharAt(pair1.length() - 1);
        LogUtil.d(TAG, pair1.toString());
        return pair1.toString();
    }


    /**
     * Encodes s as application/x-www-form-urlencoded UTF-8, so a space becomes '+'. Every Java
     * platform must support UTF-8, so the catch branch, which would leave the result null, is not
     * expected to run.
     */
    private String urlencode(String s) {
        String result = null;
        try {
            result = URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * @param data 加密  默认是cellNumbner
     * @return RSA加密后的数据
     */
    private String encryptionPhone(String data) {
        // The modulus from PUBLIC_KEY_RSA and the public exponent 65537 are handed to
        // Utils.encryptData, which decides the text form of the result.
        String result = Utils.encryptData(data, new BigInteger(PUBLIC_KEY_RSA), new BigInteger("65537"));
        return result;

    }

}
