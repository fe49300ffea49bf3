package com.iqiyi.passportsdk.internal;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.iface.IPBAPI;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: sends one passport call by its path ("user/update_info") with its
 * parameters, through the SDK's request sender, and turns the reply into the SDK's callbacks.
 */
public class PassportCall {

    public static final String CODE_OK = "A00000";

    public static void send(String path, Map<String, String> params, ICallback<JSONObject> callback) {
        HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class).method(1).url(IPBAPI.BASE + path + ".action");
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addParam(entry.getKey(), entry.getValue());
            }
        }
        request.callback(callback);
        PB.getHttpProxy().request(request);
    }

    /**
     * A reply with code A00000 is a success, another code a refusal with the reply's message.
     */
    public static void send(String path, Map<String, String> params, final RequestCallback callback) {
        send(path, params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                if (callback == null) {
                    return;
                }
                String code = reply.optString("code");
                if (CODE_OK.equals(code)) {
                    callback.onSuccess();
                } else {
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

    /**
     * The reply's data when its code is A00000; otherwise the reply's code is the failure.
     */
    public static void sendForData(String path, Map<String, String> params, final ICallback<JSONObject> callback) {
        send(path, params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                if (callback == null) {
                    return;
                }
                if (CODE_OK.equals(reply.optString("code"))) {
                    JSONObject data = reply.optJSONObject("data");
                    callback.onSuccess(data != null ? data : new JSONObject());
                } else {
                    callback.onFailed(reply.optString("code"));
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }
}
