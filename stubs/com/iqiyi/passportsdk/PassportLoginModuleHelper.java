package com.iqiyi.passportsdk;

import android.os.Bundle;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * Sign-in SDK stand-in: the third-party steps the profile and login pages ask for: authorizing
 * with QQ (through the host's QQ login) or WeChat, importing the nickname and icon of a bound
 * QQ or WeChat account (from the passport service), and the user's avatar frame.
 */
public class PassportLoginModuleHelper {

    private static final int SOURCE_QQ = 4;
    private static final int SOURCE_WECHAT = 29;

    /**
     * Authorizes with QQ; onSuccess gets {"uid", "access_token", "expires_in"}.
     */
    public static void obtainQqAuthInfo(final Callback<String> callback) {
        PB.client().sdkLogin().doQQSDKLogin(PB.app(), new ICallback<Bundle>() {
            @Override
            public void onSuccess(Bundle values) {
                JSONObject json = new JSONObject();
                try {
                    json.put("uid", values.getString("openid", ""));
                    json.put("access_token", values.getString("access_token", ""));
                    json.put("expires_in", values.getString("expires_in", ""));
                } catch (JSONException e) {
                    callback.onFail(null);
                    return;
                }
                callback.onSuccess(json.toString());
            }

            @Override
            public void onFailed(Object error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Authorizes with WeChat. WeChat's authorization service cannot be had here, so it fails at
     * once (telling whether WeChat is installed).
     */
    public static void obtainWxAuthInfo(Callback<String> callback) {
        callback.onFail(PBUtils.isWechatInstalled(PB.app()) ? "WeChat authorization is not available"
                : "WeChat is not installed");
    }

    public static void getInfoFromWx(Callback<String> callback) {
        importInfo(SOURCE_WECHAT, callback);
    }

    public static void getInfoFromQQ(Callback<String> callback) {
        importInfo(SOURCE_QQ, callback);
    }

    /**
     * The nickname and icon of the user's bound account of the source; onSuccess gets {"nickname",
     * "icon"}, onFail the service's message.
     */
    private static void importInfo(int source, final Callback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        params.put("source", String.valueOf(source));
        PassportCall.send("thirdparty/import_info", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                JSONObject data = reply.optJSONObject("data");
                if (PassportCall.CODE_OK.equals(reply.optString("code")) && data != null) {
                    callback.onSuccess(data.toString());
                } else {
                    callback.onFail(reply.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onFail(null);
            }
        });
    }

    /**
     * The image of the user's avatar frame ({"url"} in the profile's pendant); "" when none.
     */
    public static String getUserPendantIconUrl() {
        UserInfo.LoginResponse response = PB.user().getLoginResponse();
        if (response == null || PBUtils.isEmpty(response.pendantInfo)) {
            return "";
        }
        try {
            return new JSONObject(response.pendantInfo).optString("url", "");
        } catch (JSONException e) {
            return "";
        }
    }
}
