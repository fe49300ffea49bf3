package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.PBUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import org.velreren.video.module.icommunication.Callback;

/**
 * Sign-in SDK stand-in: this signed-in app signs another device in by the QR code it shows: the
 * scan is reported (the device is noted), then confirmed; a TV box is bound the same way.
 */
public class ScanOpt {

    private static Map<String, String> params(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        params.put("token", token);
        return params;
    }

    /**
     * Reports the scan. The callback's onSuccess gets "" when the code may be confirmed, or the
     * service's message when it refused.
     */
    public static void doOptLoginReal(String token, final Callback<String> callback) {
        PassportCall.send("qrcode/scan", params(token), new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                if (PassportCall.CODE_OK.equals(reply.optString("code"))) {
                    MdeviceCache.get().setScannedTerminal(ScannerParser.parse(reply.optJSONObject("data")));
                    callback.onSuccess("");
                } else {
                    callback.onSuccess(reply.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Confirms the login of the device that showed the code.
     */
    public static void doOPTLoginDirect(String token, final Callback callback) {
        PassportCall.send("qrcode/confirm", params(token), new ICallback<JSONObject>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(JSONObject reply) {
                if (PassportCall.CODE_OK.equals(reply.optString("code"))) {
                    callback.onSuccess(null);
                } else {
                    callback.onFail(reply.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Binds a TV box that showed the code to the signed-in account.
     */
    public static void ott_token_bind(String token, RequestCallback callback) {
        PassportCall.send("ott/token_bind", params(token), callback);
    }
}
