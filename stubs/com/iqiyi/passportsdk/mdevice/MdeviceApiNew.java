package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: the newer trusted-device calls: make the chosen devices trusted the first
 * time, or add one more.
 */
public class MdeviceApiNew {

    /**
     * @param deviceIds the chosen devices' ids, comma separated
     */
    public static void initTrustDevice(String deviceIds, ICallback<JSONObject> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IMdeviceApi.class)
                .initTrustDevice(PassportUtil.getAuthcookie(), deviceIds);
        request.callback(callback);
        PL.getHttpProxy().request(request);
    }

    /**
     * @param deviceIds  the chosen devices' ids, comma separated
     * @param agentTypes their agent types, in the same order
     */
    public static void addTrustDevice(String deviceIds, String agentTypes, ICallback<JSONObject> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IMdeviceApi.class)
                .addTrustDevice(PassportUtil.getAuthcookie(), deviceIds, agentTypes);
        request.callback(callback);
        PL.getHttpProxy().request(request);
    }
}
