package com.iqiyi.passportsdk.iface;

import com.iqiyi.passportsdk.external.http.ICallback;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: turns a passport reply into a result-less callback: code A00000 is a
 * success, another code fails with the reply's message (or its code when it has none).
 */
public class PCallback implements ICallback<JSONObject> {

    private final ICallback<Void> callback;

    public PCallback(ICallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        if (callback == null) {
            return;
        }
        String code = reply.optString("code");
        if ("A00000".equals(code)) {
            callback.onSuccess(null);
        } else {
            String msg = reply.optString("msg");
            callback.onFailed(msg.isEmpty() ? code : msg);
        }
    }

    @Override
    public void onFailed(Object error) {
        if (callback != null) {
            callback.onFailed(error);
        }
    }
}
