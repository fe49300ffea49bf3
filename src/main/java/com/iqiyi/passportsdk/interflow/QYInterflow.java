/*
 * Handles the handoff of login data between apps and the checks around it. sendInterflowToken
 * launches an activity in the package recorded by LoginUISession and passes the token encrypted
 * with that session's requestKey. generate_opt asks the service for an opt_key and hands it to
 * GetInterflowTokenCallback. verifyGameSign posts a package name and signature digest, signed with
 * an MD5 token, and maps the reply onto RequestCallback. Each request method builds one
 * HttpRequest, attaches a callback and passes it to PB.getHttpProxy(), so results come back only
 * through the callbacks.
 */
package com.iqiyi.passportsdk.interflow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.interflow.api.IInterflowApi;
import com.iqiyi.passportsdk.interflow.callback.GetInterflowTokenCallback;
import com.iqiyi.passportsdk.interflow.core.InterflowObj;
import com.iqiyi.passportsdk.interflow.core.LoginUISession;
import com.iqiyi.passportsdk.interflow.safe.DataEncryptor;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public class QYInterflow {

    public static final String TAG = "QYInterflow: ";

    /**
     * Needs a LoginUISession with a non-empty packageName, otherwise it only logs. An empty or
     * null token still starts the activity, just without the EXTRA_INTERFLOW_OBJ extra.
     */
    public static void sendInterflowToken(Activity activity, String interflowToken) {
        LoginUISession instance = LoginUISession.getInstance();
        if (instance != null && !PBUtils.isEmpty(instance.packageName)) {
            Intent intent = new Intent();
            intent.setPackage(instance.packageName);
            // With no entryName, the target falls back to the fixed activity class below, inside
            // the session's package.
            if (TextUtils.isEmpty(instance.entryName)) {
                intent.setClassName(instance.packageName, "org.velreren.android.video.ui.account.interflow.InterflowActivity");
            } else {
                intent.setClassName(instance.packageName, instance.entryName);
            }
            if (!TextUtils.isEmpty(interflowToken)) {
                InterflowObj interflowObj = new InterflowObj();
                // The token is not sent as given: DataEncryptor.encrypt applies the session's
                // requestKey first.
                interflowObj.interflowToken = DataEncryptor.encrypt(interflowToken, instance.requestKey);
                intent.putExtra("EXTRA_INTERFLOW_OBJ", interflowObj);
            }
            // When PBUtils.checkActivityExists rejects the intent, startActivity is skipped; the
            // log line below runs either way.
            if (PBUtils.checkActivityExists(activity, intent)) {
                activity.startActivity(intent);
            }
            PBLog.d("InterflowSdk: ", "sendInterflowToken entryName:%s", instance.toString());
        } else {
            PBLog.d("InterflowSdk: ", "packName is null ,so return");
        }
    }

    public static void generate_opt(GetInterflowTokenCallback callback) {
        generate_opt(0, callback);
    }

    public static void generate_opt(int pck_id, final GetInterflowTokenCallback callback) {
        // A logged-out caller still makes the request, with an empty authcookie.
        String authCookie = PB.isLogin() ? PBUtil.getAuthcookie() : "";
        HttpRequest<JSONObject> request = PB.getHttpApi(IInterflowApi.class).generate_opt(authCookie, pck_id);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                PassportLog.d(TAG, "generate_opt result is : " + json);
                String code = json.optString("code");
                // Only code A00000 with a data object holding a non-empty opt_key reaches
                // onGetInterflowToken; any other reply falls through to onFail.
                if ("A00000".equals(code)) {
                    JSONObject dataJson = json.optJSONObject("data");
                    if (dataJson != null) {
                        String opt_key = dataJson.optString("opt_key");
                        String expire = dataJson.optString("expire");
                        if (!TextUtils.isEmpty(opt_key)) {
                            callback.onGetInterflowToken(opt_key);
                            return;
                        }
                    }
                }

                callback.onFail();
            }
            @Override
            public void onFailed(Object obj) {
                callback.onFail();
            }
        });
        PB.getHttpProxy().request(request);
    }

    public static void verifyGameSign(String packageName, String packageSign, final RequestCallback requestCallback) {
        // The TreeMap keeps keys sorted, so the signed string's order is fixed as packageMd5,
        // packageName, sign_key, time (M sorts before N).
        Map<String, String> params = new TreeMap<>();

        params.put("packageName", packageName);
        params.put("packageMd5", packageSign);
        // Seconds since the epoch, as a decimal string.
        String currentTimeStamp = System.currentTimeMillis() / 1000 + "";
        params.put("time", currentTimeStamp);
        params.put("sign_key", "YOUR_SIGN_KEY");

        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        // Empty or null values are left out, so a null packageSign drops packageMd5. With digest
        // D, package P, key K and time T the string becomes
        // packageMd5=D&packageName=P&sign_key=K&time=T.
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (TextUtils.isEmpty(value))
                continue;
            sb.append(key).append("=").append(value).append("&");
        }
        // Cuts the trailing '&'. sign_key and time are never empty, so the builder always has text
        // here.
        sb.deleteCharAt(sb.length() - 1);

        String beforeMD5 = sb.toString();
        String md5 = PBUtils.md5(beforeMD5);
        // The MD5 goes out as token, and sign_key is dropped before sending, so the request
        // carries packageMd5, packageName, time and token.
        params.put("token", md5);
        params.remove("sign_key");

        HttpRequest<JSONObject> httpRequest = HttpRequest.create(JSONObject.class)
                .url("https://gameapi.if.iqiyi.com/gameapk/GameApk.GameApkAuth")
                .method(1)
                .disableAddOtherParams()
                .params(params)
                .callback(new ICallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        PBLog.d("verifyGameSign", "json:%s", json.toString());
                        // There are two levels of status. An outer ret other than 200 fails with
                        // ret and msg. With ret 200, data.code 200 is success, another code fails
                        // with that code and data's message, and a missing data object fails with
                        // ret and msg.
                        int ret = json.optInt("ret");
                        if (ret != 200) {
                            requestCallback.onFailed("" + ret, json.optString("msg"));
                            return;
                        }
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            int code = data.optInt("code");
                            if (code == 200) {
                                requestCallback.onSuccess();
                            } else {
                                requestCallback.onFailed("" + code, data.optString("message"));
                            }
                        } else {
                            requestCallback.onFailed("" + ret, json.optString("msg"));
                        }
                    }
                    @Override
                    public void onFailed(Object obj) {
                        PBLog.d("verifyGameSign", "onFailed");
                        // Transport failures map to onNetworkError, not onFailed.
                        requestCallback.onNetworkError();
                    }
                });
        PB.getHttpProxy().request(httpRequest);
    }
}
