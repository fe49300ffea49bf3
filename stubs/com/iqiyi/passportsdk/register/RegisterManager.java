package com.iqiyi.passportsdk.register;

import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBModules;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: the phone and password flows of the account screens: SMS codes, signing
 * in after a phone check (new device, risky account, account switch or bind, registration through
 * a third party), binding or replacing the account's phone, and setting the password. Each is a
 * call to the passport service; one that gives a session signs it in, one that changes the
 * signed-in account refreshes the user. The tokens of a security check in progress are kept here.
 */
public class RegisterManager {

    private static final RegisterManager INSTANCE = new RegisterManager();

    private String sessionId;
    private String inspectToken1;
    private String inspectToken2;
    private VerifyCenterInitResult verifyInitResult;
    private int verifyPhone;
    private String loginFingerResult;

    public static RegisterManager getInstance() {
        return INSTANCE;
    }

    // ---- state of the check in progress ----

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getInspectToken1() {
        return inspectToken1;
    }

    public void setInspectToken1(String token) {
        inspectToken1 = token;
    }

    public String getInspectToken2() {
        return inspectToken2;
    }

    public void setInspectToken2(String token) {
        inspectToken2 = token;
    }

    public String getInspectHelpToken() {
        return PBLoginMgr.getInstance().getInspectHelpToken();
    }

    public void setInspectHelpToken(String token) {
        PBLoginMgr.getInstance().setInspectHelpToken(token);
    }

    public void setVerifyInitResult(VerifyCenterInitResult result) {
        verifyInitResult = result;
    }

    /**
     * What the phone check in progress is for (for example 4: the account's unsafe login).
     */
    public int getVerifyPhone() {
        return verifyPhone;
    }

    public void setVerifyPhone(int verifyPhone) {
        this.verifyPhone = verifyPhone;
    }

    /**
     * The service's answer to a fingerprint login, kept for its confirmation.
     */
    public String getLoginFingerResult() {
        return loginFingerResult;
    }

    public ModifyPwdCall getModifyPwdCall() {
        return MdeviceCache.get().getModifyPwdCall();
    }

    public void setModifyPwdCall(ModifyPwdCall call) {
        MdeviceCache.get().setModifyPwdCall(call);
    }

    public String getSetMdeviceType() {
        return MdeviceCache.get().getSetMdeviceType();
    }

    // ---- SMS codes ----

    public void getSmsCode(int requestType, String phone, String areaCode, GetSmsCodeCallback callback) {
        PBLoginMgr.getInstance().getSmsCode(requestType, phone, areaCode, callback);
    }

    public void getSmsCodeWithSlideToken(int requestType, String phone, String areaCode, String slideToken,
                                         GetSmsCodeCallback callback) {
        PBLoginMgr.getInstance().getSmsCodeWithSlideToken(requestType, phone, areaCode, slideToken, callback);
    }

    /**
     * @param vcode the image code the user typed, when the service asked for one
     */
    public void getSmsCodeWithVcode(int requestType, String phone, String areaCode, String vcode, String slideToken,
                                    GetSmsCodeCallback callback) {
        PBLoginMgr.getInstance().getSmsCodeWithVcode(requestType, phone, areaCode, vcode, slideToken, callback);
    }

    public void verifySmsCode(String areaCode, String authCode, String phone, int requestType, RequestCallback callback) {
        PBLoginMgr.getInstance().verifySmsCode(authCode, "", phone, requestType, callback);
    }

    // ---- sign-in after a phone check ----

    public void verifyAccount(String areaCode, String phone, String authCode, RequestCallback callback) {
        loginByPhone("verify_account", areaCode, phone, authCode, callback);
    }

    public void switchLogin(String areaCode, String phone, String authCode, RequestCallback callback) {
        loginByPhone("switch_login", areaCode, phone, authCode, callback);
    }

    public void bindLogin(String areaCode, String phone, String authCode, RequestCallback callback) {
        loginByPhone("bind_login", areaCode, phone, authCode, callback);
    }

    public void thirdpartyReg(String areaCode, String phone, String authCode, RequestCallback callback) {
        loginByPhone("thirdparty_reg", areaCode, phone, authCode, callback);
    }

    public void verifyDeviceAndLogin(String areaCode, String phone, String authCode, RequestCallback callback) {
        loginByPhone("verify_device", areaCode, phone, authCode, callback);
    }

    /**
     * @param securePhone the masked number the service showed
     * @param token       the token of the security check
     */
    public void verifyAccountNew(String areaCode, String phone, String securePhone, String token, boolean isOld,
                                 RequestCallback callback) {
        loginByPhone("verify_account", areaCode, phone, token, callback);
    }

    public void switchLoginNew(String areaCode, String phone, String securePhone, String token,
                               boolean useNonEnvToken, RequestCallback callback) {
        loginByPhone("switch_login", areaCode, phone, token, callback);
    }

    public void bindLoginNew(String areaCode, String phone, String securePhone, String token, boolean isOld,
                             boolean useNonEnvToken, RequestCallback callback) {
        loginByPhone("bind_login", areaCode, phone, token, callback);
    }

    public void thirdpartyRegNew(String areaCode, String phone, String securePhone, String token,
                                 boolean useNonEnvToken, RequestCallback callback) {
        loginByPhone("thirdparty_reg", areaCode, phone, token, callback);
    }

    /**
     * Confirms a registration the service held back for a check.
     */
    public void userRegisterConfirm(String confirmToken, String inspectToken, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", confirmToken);
        params.put("inspect_token", inspectToken);
        loginWith("reglogin/register_confirm", params, callback);
    }

    /**
     * Renews the token of a security check.
     */
    public void envCheckRefreshToken(String token, int requestType, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("requestType", String.valueOf(requestType));
        PassportCall.send("phone/env_refresh_token", params, callback);
    }

    /**
     * Checks that the number the user typed is the masked one the service showed.
     */
    public void verifyUserPhoneNew(String token, String securePhone, String areaCode, String phone,
                                   RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("secure_phone", securePhone);
        params.put("area_code", areaCode);
        params.put("cellphoneNumber", phone);
        PassportCall.send("phone/verify_user_phone", params, callback);
    }

    // ---- the signed-in account's phone and password ----

    /**
     * @param isVerification true when the bind also verifies the account
     * @param extra          the service's token of the flow, when there is one
     */
    public void bindPhone(boolean isVerification, String areaCode, String phone, String authCode, String extra,
                          RequestCallback callback) {
        changePhone(areaCode, phone, authCode, callback);
    }

    public void bindPhoneNew(boolean isNeedUpActivity, String areaCode, String phone, String securePhone,
                             String authCode, String extra, boolean isOld, RequestCallback callback) {
        changePhone(areaCode, phone, authCode, callback);
    }

    public void replacePhone(boolean isMdeviceChangePhone, String authCode, String areaCode, String phone,
                             SlideRequestCallback callback) {
        changePhone(areaCode, phone, authCode, callback);
    }

    public void replacePhoneByCaptcha(String areaCode, String phone, String captchaToken, RequestCallback callback) {
        changePhone(areaCode, phone, captchaToken, callback);
    }

    /**
     * Binds or replaces the account's phone after a security check.
     *
     * @param inspectToken the token of the security check
     * @param authCode     the SMS code, or the carrier's token of a one-tap bind
     * @param sessionId    the security check's session
     */
    public void setOrChangePhoneNum(String inspectToken, String authCode, String phone, String areaCode,
                                    String sessionId, int requestType, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        params.put("token", inspectToken);
        params.put("session_id", sessionId);
        params.put("requestType", String.valueOf(requestType));
        params.put("area_code", areaCode);
        params.put("cellphoneNumber", phone);
        params.put("authCode", authCode);
        changeAccount("phone/bind_phone", params, callback);
    }

    public void setPassword(String password, boolean isVerification, RequestCallback callback) {
        savePassword(password, callback);
    }

    public void savePwd(String password, SlideRequestCallback callback) {
        savePassword(password, callback);
    }

    public void modifyPwdByCaptcha(String password, String captchaToken, RequestCallback callback) {
        savePassword(password, callback);
    }

    /**
     * Whether the user has set up fingerprint login; onSuccess when yes.
     */
    public void checkIfSetFinger(RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        PassportCall.send("finger/check", params, callback);
    }

    // ---- helpers ----

    private void loginByPhone(String scene, String areaCode, String phone, String authCode, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        params.put("area_code", areaCode);
        params.put("cellphoneNumber", phone);
        params.put("authCode", authCode);
        params.put("envinfo", PBModules.getEnvinfo());
        loginWith("reglogin/cellphone_authcode_login", params, callback);
    }

    /**
     * Sends the call; the session it gives is signed in before the callback is told.
     */
    private void loginWith(String path, Map<String, String> params, final RequestCallback callback) {
        PassportCall.send(path, params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                String code = reply.optString("code");
                JSONObject data = reply.optJSONObject("data");
                if (PassportCall.CODE_OK.equals(code) && data != null) {
                    PBLoginMgr.getInstance().loginByAuth(data.optString("authcookie"), callback);
                } else if (callback != null) {
                    callback.onFailed(code, reply.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
    }

    private void changePhone(String areaCode, String phone, String authCode, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        params.put("area_code", areaCode);
        params.put("cellphoneNumber", phone);
        params.put("authCode", authCode);
        changeAccount("phone/bind_phone", params, callback);
    }

    private void savePassword(String password, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        params.put("newpass", password);
        changeAccount("user/set_password", params, callback);
    }

    /**
     * Sends a change of the signed-in account; once done, the user's profile is fetched again.
     */
    private void changeAccount(String path, Map<String, String> params, final RequestCallback callback) {
        PassportCall.send(path, params, new RequestCallback() {
            @Override
            public void onSuccess() {
                PBLoginMgr.getInstance().loginByAuth(PBUtil.getAuthcookie(), true, callback);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
    }
}
