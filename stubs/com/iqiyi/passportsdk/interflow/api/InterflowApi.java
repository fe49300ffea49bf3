package com.iqiyi.passportsdk.interflow.api;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.login.PBLoginMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: signs in with a one-time token (opt_key) that another app of the service
 * made for its signed-in account: the token is exchanged for a session, which is then signed in.
 */
public class InterflowApi {

    public static void optLogin(String token, RequestCallback callback) {
        optLogin(false, token, "", callback);
    }

    public static void opt_login(String token, RequestCallback callback) {
        optLogin(false, token, "", callback);
    }

    /**
     * @param isSwitchAccount true when the current user is replaced by the token's account
     * @param areaCode        the phone area of the account, when known
     */
    public static void optLogin(final boolean isSwitchAccount, String token, final String areaCode,
                                final RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt_key", token);
        PassportCall.send("interflow/opt_login", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                String code = reply.optString("code");
                JSONObject data = reply.optJSONObject("data");
                if (PassportCall.CODE_OK.equals(code) && data != null) {
                    PBLoginMgr.getInstance().loginByAuth(data.optString("authcookie"), isSwitchAccount, areaCode,
                            false, callback);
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
}
