package com.iqiyi.passportsdk;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.inspection.InspectSendSmsCallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.iface.PBAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: the passport calls of the account screens (account checks, QR login,
 * profile edits, bind info, verification by an SMS the user sends). Each one is a request to the
 * passport service, answered by its stand-in, whose reply is handed to the callback.
 */
public class PassportApi {

    private static Map<String, String> withAuth() {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        return params;
    }

    public static void checkAccount(String areaCode, String phone, ICallback<Boolean> callback) {
        PBAPI.checkAccount(areaCode, phone, callback);
    }

    /**
     * The phone, email and password state of the signed-in account.
     */
    public static void getBindInfo(final ICallback<UserBindInfo> callback) {
        PassportCall.sendForData("user/get_bind_info", withAuth(), new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                UserBindInfo info = new UserBindInfo();
                info.bind_type = data.optString("bind_type");
                info.phone = data.optString("phone");
                info.area_code = data.optString("area_code");
                info.email = data.optString("email");
                callback.onSuccess(info);
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    /**
     * How many accounts are linked to the signed-in one, and whether the account manager is open.
     */
    public static void requestAccountNum(ICallback<JSONObject> callback) {
        PassportCall.send("user/account_num", withAuth(), callback);
    }

    public static void checkSecurityPhoneEnvironment(String phone, String requestType, final ICallback<CheckEnvResult> callback) {
        Map<String, String> params = withAuth();
        params.put("cellphoneNumber", phone);
        params.put("requestType", requestType);
        PassportCall.sendForData("phone/check_env", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                CheckEnvResult result = new CheckEnvResult();
                result.setLevel(data.optInt("level"));
                result.setToken(data.optString("token"));
                result.setAuth_type(data.optInt("auth_type"));
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    // ---- switching between the accounts signed in on this device ----

    /**
     * Exchanges the switch token kept for an account (got when it was signed out) for a session;
     * onSuccess gets its authcookie.
     */
    public static void loginBySwitchToken(String optKey, final INetReqCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt_key", optKey);
        PassportCall.send("interflow/opt_login", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                String code = reply.optString("code");
                JSONObject data = reply.optJSONObject("data");
                if (PassportCall.CODE_OK.equals(code) && data != null) {
                    callback.onSuccess(data.optString("authcookie"));
                } else {
                    callback.onFailed(code, reply.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onNetworkError(error instanceof Throwable ? (Throwable) error : null);
            }
        });
    }

    /**
     * Drops a switch token that is no longer kept.
     */
    public static void deleteSwitchToken(String optKey) {
        Map<String, String> params = new HashMap<>();
        params.put("opt_key", optKey);
        PassportCall.send("interflow/delete_opt", params, (RequestCallback) null);
    }

    // ---- QR code login: another, signed-in device scans the code ----

    public static void genQrloginToken(String isVerifyPhone, String phone, String extra, final ICallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("verifyPhone", isVerifyPhone);
        params.put("cellphoneNumber", phone);
        PassportCall.sendForData("qrcode/gen_login_token", params, tokenOf(callback));
    }

    public static void genQrloginToken(int newDeviceAuth, String phone, ICallback<String> callback) {
        genQrloginToken(String.valueOf(newDeviceAuth), phone, "", callback);
    }

    /**
     * Succeeds with the authcookie once the code was scanned and confirmed; until then fails with
     * the service's code (P01006: scanned, not yet confirmed).
     */
    public static void isQrTokenLogin(String token, final ICallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        PassportCall.sendForData("qrcode/is_token_login", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(data.optString("authcookie"));
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    // ---- profile ----

    public static void modify_icon(String icon, final ICallback<Void> callback) {
        Map<String, String> params = withAuth();
        params.put("icon", icon);
        PassportCall.sendForData("user/update_info", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    /**
     * Saves the profile; the callback gets "success", or the service's message.
     */
    public static void updatePersonalInfo(String nickname, String realName, String gender, String birthday,
                                          String province, String city, String work, String edu,
                                          String industry, String selfIntro, String email,
                                          final ICallback<String> callback) {
        Map<String, String> params = withAuth();
        params.put("nickname", nickname);
        params.put("real_name", realName);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("province", province);
        params.put("city", city);
        params.put("work", work);
        params.put("edu", edu);
        params.put("industry", industry);
        params.put("self_intro", selfIntro);
        params.put("email", email);
        PassportCall.send("user/update_info", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                callback.onSuccess(PassportCall.CODE_OK.equals(reply.optString("code")) ? "success" : reply.optString("msg"));
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    public static void sendVerifyEmail(String email, final ICallback<Void> callback) {
        Map<String, String> params = withAuth();
        params.put("email", email);
        PassportCall.sendForData("user/send_verify_email", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    // ---- verification by an SMS the user sends ----

    public static void verifyCenterInit(String phone, String areaCode, final ICallback<VerifyCenterInitResult> callback) {
        Map<String, String> params = withAuth();
        params.put("cellphoneNumber", phone);
        params.put("area_code", areaCode);
        PassportCall.send("verifycenter/init", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                JSONObject data = reply.optJSONObject("data");
                data = data != null ? data : new JSONObject();
                callback.onSuccess(new VerifyCenterInitResult(reply.optString("code"), data.optString("token"),
                        data.optString("secondToken"), data.optString("serviceNum"), data.optString("content")));
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    public static void verifyCenterVerify(String token, RequestCallback callback) {
        Map<String, String> params = withAuth();
        params.put("token", token);
        PassportCall.send("verifycenter/verify", params, callback);
    }

    public static void verifyCenterSendSmsV2(String phone, String token, String helpToken, String areaCode,
                                             final InspectSendSmsCallback callback) {
        Map<String, String> params = withAuth();
        params.put("cellphoneNumber", phone);
        params.put("token", token);
        params.put("help_token", helpToken);
        params.put("area_code", areaCode);
        PassportCall.send("verifycenter/send_sms", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                String code = reply.optString("code");
                if (PassportCall.CODE_OK.equals(code)) {
                    callback.onSuccess();
                } else if ("P00174".equals(code)) {
                    callback.onVerifyUpSMS(code, reply.optString("msg"));
                } else {
                    callback.onFailed(code, reply.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onNetworkError();
            }
        });
    }

    public static void getUpSmsInfo(int requestType, String phone, String areaCode, ICallback<JSONObject> callback) {
        getUpSmsInfo(requestType, phone, areaCode, "", callback);
    }

    /**
     * The number and text the user is asked to send to verify the phone.
     */
    public static void getUpSmsInfo(int requestType, String phone, String areaCode, String uidEnc,
                                    ICallback<JSONObject> callback) {
        Map<String, String> params = withAuth();
        params.put("requestType", String.valueOf(requestType));
        params.put("cellphoneNumber", phone);
        params.put("area_code", areaCode);
        params.put("uid_enc", uidEnc);
        PassportCall.send("upsms/get_info", params, callback);
    }

    /**
     * Succeeds with the code got from the user's SMS once the service received it.
     */
    public static void checkUpSmsStatus(String requestType, String phone, String areaCode, String serviceId,
                                        String upToken, final ICallback<String> callback) {
        Map<String, String> params = withAuth();
        params.put("requestType", requestType);
        params.put("cellphoneNumber", phone);
        params.put("area_code", areaCode);
        params.put("serviceId", serviceId);
        params.put("token", upToken);
        PassportCall.sendForData("upsms/check_status", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(data.optString("authCode"));
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        });
    }

    private static ICallback<JSONObject> tokenOf(final ICallback<String> callback) {
        return new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(data.optString("token"));
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        };
    }
}
