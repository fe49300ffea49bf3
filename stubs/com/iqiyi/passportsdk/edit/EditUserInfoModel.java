package com.iqiyi.passportsdk.edit;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.psdk.base.PBUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: asks the service for the profile tasks that earn the user points (for
 * example setting an icon or a nickname); the reply's "data" lists them.
 */
public class EditUserInfoModel {

    public void requestTaskList(final INetReqCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        PassportCall.send("user/info_task_list", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                String code = reply.optString("code");
                if (PassportCall.CODE_OK.equals(code)) {
                    callback.onSuccess(reply);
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
}
