package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBModules;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: signs in with a third-party account (its type, id, access token) or with
 * a carrier's one-tap token: the passport service gives a session for it, which is signed in.
 */
public class ThirdpartyLogin {

    /**
     * @param loginType the third party: 1 Baidu, 2 Weibo, 4 QQ, 29 WeChat, 30 Xiaomi...
     * @param code      the authorization code, when the third party gave one instead of a token
     * @param extra     more data of the third party
     */
    public static void login(int loginType, String uid, String token, String code, String userName, String extra,
                             final ThirdpartyLoginCallback callback) {
        callback.beforeLogin();
        PBLoginFlow.get().setThirdpartyLogin(true);
        Map<String, String> params = new HashMap<>();
        params.put("source", String.valueOf(loginType));
        params.put("ouid", uid);
        params.put("atoken", token);
        params.put("code", code);
        params.put("ouname", userName);
        params.put("extra", extra);
        params.put("envinfo", PBModules.getEnvinfo());
        PassportCall.send("thirdparty/thirdparty_login", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                String code = reply.optString("code");
                JSONObject data = reply.optJSONObject("data");
                if (!PassportCall.CODE_OK.equals(code) || data == null) {
                    callback.onFailed(code, reply.optString("msg"));
                    return;
                }
                PBLoginMgr.getInstance().loginByAuth(data.optString("authcookie"), new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailed(String failCode, String msg) {
                        callback.onFailed(failCode, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onFailed(null, null);
                    }
                });
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(null, null);
            }
        });
    }

    /**
     * Signs in with the token a carrier's one-tap login gave for the SIM's number.
     */
    public static void getAuthcookieByMobileToken(String token, final RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("envinfo", PBModules.getEnvinfo());
        PassportCall.send("reglogin/mobile_token_login", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                String code = reply.optString("code");
                JSONObject data = reply.optJSONObject("data");
                if (PassportCall.CODE_OK.equals(code) && data != null) {
                    PBLoginMgr.getInstance().loginByAuth(data.optString("authcookie"), callback);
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
}
