package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carrier one-tap login stand-in (China Mobile). The carrier's gateway cannot be reached, so every
 * request answers, a moment later on the main thread, as for a phone that is not on this
 * carrier's data network: {"resultCode": "200027", "desc": ...}.
 */
public class AuthnHelper {

    public static final String RESULT_NOT_THIS_CARRIER = "200027";

    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answer(listener);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(listener);
    }

    private static void answer(final TokenListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("resultCode", RESULT_NOT_THIS_CARRIER);
                    result.put("desc", "not a China Mobile data network");
                } catch (JSONException e) {
                    result = null;
                }
                listener.onGetTokenComplete(result);
            }
        });
    }
}
