package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.iface.PCallback;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.parser.MdeviceInfoParser;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.psdk.base.utils.PBModules;

import org.json.JSONObject;

public class MdeviceApi {

    /**
     * Each method returns the request URL after handing the request to the proxy. The result
     * arrives later through the callback.
     */
    public static String getMdeviceInfo(ICallback<MdeviceInfo> callback) {
        HttpRequest<MdeviceInfo> httpRequest = PL.getHttpApi(IMdeviceApi.class)
                .getMdeviceInfo(PassportUtil.getAuthcookie());
        httpRequest.parser(new MdeviceInfoParser()).callback(callback);

        PL.getHttpProxy().request(httpRequest);
        return httpRequest.getUrl();
    }

    public static String setOrChangeMDevice(String authCode, String areaCode, String phoneNumber,
                                    ICallback<Void> callback) {
        // requestType is 25 when getSetMdeviceType() is "1", otherwise 24, with serviceId fixed at
        // 1.
        HttpRequest<JSONObject> httpRequest = PL.getHttpApi(IMdeviceApi.class)
                .setMdevice(PassportUtil.getAuthcookie(),
                "1".equals(RegisterManager.getInstance().getSetMdeviceType()) ? 25 : 24, 1,
                authCode, areaCode, phoneNumber, PBModules.getEnvinfo());
        // maxRetry(1) caps retries for this request.
        httpRequest.maxRetry(1).callback(new PCallback(callback));

        PL.getHttpProxy().request(httpRequest);
        return httpRequest.getUrl();
    }

    public static String getDeviceProtectStatus(final ICallback<String> iCallback) {
        HttpRequest<JSONObject> httpRequest = PL.getHttpApi(IMdeviceApi.class)
                .getDeviceProtectStatus(PassportUtil.getAuthcookie());
        httpRequest.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {
                // Only code "A00000" with a data object reaches onSuccess. A missing status there
                // yields an empty string, and failures pass "msg", which is null when absent.
                if ("A00000".equals(o.optString("code"))) {
                    JSONObject jsonObject = o.optJSONObject("data");
                    if (jsonObject != null) {
                        iCallback.onSuccess(jsonObject.optString("status"));
                    } else {
                        iCallback.onFailed(o.opt("msg"));
                    }
                } else {
                    iCallback.onFailed(o.opt("msg"));
                }
            }

            @Override
            public void onFailed(Object o) {
                iCallback.onFailed(o);
            }
        });
        PL.getHttpProxy().request(httpRequest);
        return httpRequest.getUrl();
    }
}
