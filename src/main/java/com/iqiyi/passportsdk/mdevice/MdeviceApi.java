/*
 * Turns IMdeviceApi calls into one-shot requests for the account's primary, trusted and online
 * devices and for login protection. Each public method builds a request with the current auth
 * cookie, attaches a callback, hands it to PL.getHttpProxy() and returns the request's URL.
 * Replies reach callers in three ways: PCallback wraps ICallback<Void> callers, toRequestCallback
 * maps a JSONObject onto RequestCallback by code A00000, and the device getters either set a
 * parser or re-issue the request through requestAs. The class keeps no state of its own.
 */
package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.iface.PCallback;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;
import com.iqiyi.passportsdk.mdevice.parser.MdeviceInfoParser;
import com.iqiyi.passportsdk.mdevice.parser.OnlineDeviceInfoParser;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONObject;

public class MdeviceApi {

    public static String getMdeviceInfo(ICallback<MdeviceInfo> callback) {
        HttpRequest<MdeviceInfo> httpRequest = PL.getHttpApi(IMdeviceApi.class)
                .getMdeviceInfo(PassportUtil.getAuthcookie());
        httpRequest.parser(new MdeviceInfoParser()).callback(callback);

        PL.getHttpProxy().request(httpRequest);
        // Only the URL is returned; the result itself arrives through the callback.
        return httpRequest.getUrl();
    }

    public static String setOrChangeMDevice(String authCode, String areaCode, String phoneNumber,
                                    ICallback<Void> callback) {
        // requestType is 25 when RegisterManager's set-mdevice type is "1", and 24 for any other
        // value, null included. serviceId is always 1.
        HttpRequest<JSONObject> httpRequest = PL.getHttpApi(IMdeviceApi.class)
                .setMdevice(PassportUtil.getAuthcookie(),
                "1".equals(RegisterManager.getInstance().getSetMdeviceType()) ? 25 : 24, 1,
                authCode, areaCode, phoneNumber, PBModules.getEnvinfo());
        // Among this class's requests, only this one sets maxRetry(1).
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
                // Success needs code A00000 and a data object. Data without a status still
                // succeeds, with "", since optString defaults to empty. Otherwise onFailed gets
                // msg, which is null when the reply has none.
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
                // Transport errors pass through unchanged.
                iCallback.onFailed(o);
            }
        });
        PL.getHttpProxy().request(httpRequest);
        return httpRequest.getUrl();
    }

    /**
     * The account's online devices, read into OnlineDeviceInfo (null when the reply is not a
     * success).
     */
    public static String getOnlineDeviceInfo(ICallback<OnlineDeviceInfo> callback) {
        // The declared request supplies only the method, URL and params; requestAs sends a copy
        // typed OnlineDeviceInfo.
        return requestAs(PL.getHttpApi(IMdeviceApi.class).getOnlineDevice(PassportUtil.getAuthcookie()),
                OnlineDeviceInfo.class, new OnlineDeviceInfoParser(), callback);
    }

    /**
     * The account's trusted devices, read into OnlineDeviceInfo like the online devices.
     */
    public static String getTrustDevice(ICallback<OnlineDeviceInfo> callback) {
        return requestAs(PL.getHttpApi(IMdeviceApi.class).getTrustDeviceNew(PassportUtil.getAuthcookie()),
                OnlineDeviceInfo.class, new OnlineDeviceInfoParser(), callback);
    }

    /**
     * Logs a device out of the account. The phone and SMS code are those of a verification, empty
     * without one; serviceId and requestType are numbers as text.
     */
    public static String offlineDevice(RequestCallback callback, OnlineDeviceInfo.Device device, String phone,
                                       String authCode, String serviceId, String requestType) {
        // A null device still sends the request, with kick_qyid "" and kick_agenttype 0.
        // serviceId, requestType and agenttype arrive as text and go through PBUtils.parseInt. The
        // area code comes from PassportUtil.getUserPhoneAreaCode().
        HttpRequest<JSONObject> httpRequest = PL.getHttpApi(IMdeviceApi.class)
                .kickDevice(PBUtils.parseInt(serviceId), PBUtils.parseInt(requestType),
                        PassportUtil.getAuthcookie(), device != null ? device.deviceId : "",
                        device != null ? PBUtils.parseInt(device.agenttype) : 0,
                        PassportUtil.getUserPhoneAreaCode(), phone, authCode);
        httpRequest.callback(toRequestCallback(callback));
        PL.getHttpProxy().request(httpRequest);
        return httpRequest.getUrl();
    }

    /**
     * Removes a device from the trusted devices; the arguments are as for offlineDevice.
     */
    public static String deleteDevice(RequestCallback callback, OnlineDeviceInfo.Device device, String phone,
                                      String authCode, String serviceId, String requestType) {
        // Works like offlineDevice but with no agent type; a null device sends del_qyid "".
        HttpRequest<JSONObject> httpRequest = PL.getHttpApi(IMdeviceApi.class)
                .deleteDeviceNew(PBUtils.parseInt(serviceId), PBUtils.parseInt(requestType),
                        PassportUtil.getAuthcookie(), device != null ? device.deviceId : "",
                        PassportUtil.getUserPhoneAreaCode(), phone, authCode);
        httpRequest.callback(toRequestCallback(callback));
        PL.getHttpProxy().request(httpRequest);
        return httpRequest.getUrl();
    }

    public static String openLoginProtect(ICallback<Void> callback) {
        // This method and the later request(...) callers share one path: PCallback wraps the
        // caller's callback and no parser is set.
        return request(PL.getHttpApi(IMdeviceApi.class).openDeviceProtect(PassportUtil.getAuthcookie()), callback);
    }

    public static String closeDeviceProtect(ICallback<Void> callback) {
        return request(PL.getHttpApi(IMdeviceApi.class).closeDeviceProtectNew(PassportUtil.getAuthcookie()),
                callback);
    }

    /**
     * On failure the callback gets the service's message, or the error of a failed request.
     */
    public static String canSetMdevice(String type, ICallback<Void> callback) {
        return request(PL.getHttpApi(IMdeviceApi.class).canSetMdevice(PassportUtil.getAuthcookie(), type),
                callback);
    }

    public static String noticeMdevice(ICallback<Void> callback) {
        return request(PL.getHttpApi(IMdeviceApi.class).noticeMdevice(PassportUtil.getAuthcookie()), callback);
    }

    public static String unBindMdevice(ICallback<Void> callback) {
        return request(PL.getHttpApi(IMdeviceApi.class).unbindMdevice(PassportUtil.getAuthcookie()), callback);
    }

    public static String undoModifyMdevice(ICallback<Void> callback) {
        return request(PL.getHttpApi(IMdeviceApi.class).undoModifyMdevice(PassportUtil.getAuthcookie()),
                callback);
    }

    /**
     * Shared by the Void-result calls; unlike setOrChangeMDevice, no maxRetry is set.
     */
    private static String request(HttpRequest<JSONObject> httpRequest, ICallback<Void> callback) {
        httpRequest.callback(new PCallback(callback));
        PL.getHttpProxy().request(httpRequest);
        return httpRequest.getUrl();
    }

    /**
     * Sends the same request as the given one, with its result read by another parser.
     */
    private static <T> String requestAs(HttpRequest<?> same, Class<T> type, AbsParser<T> parser,
                                        ICallback<T> callback) {
        // Only the method, URL and params are copied; other settings on the template are not, and
        // the template itself is not sent here. For example, getTrustDevice sends the
        // trusted-device URL with the auth cookie, and OnlineDeviceInfoParser builds the reply
        // into OnlineDeviceInfo.
        HttpRequest<T> httpRequest = HttpRequest.create(type).method(same.getMethod()).url(same.getUrl())
                .params(same.getParams()).parser(parser).callback(callback);
        PL.getHttpProxy().request(httpRequest);
        return httpRequest.getUrl();
    }

    /**
     * Code A00000 is a success; another code fails with the code and the service's message.
     */
    private static ICallback<JSONObject> toRequestCallback(final RequestCallback callback) {
        return new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {
                // A null RequestCallback is allowed; replies and errors are then dropped.
                if (callback == null) {
                    return;
                }
                if ("A00000".equals(o.optString("code"))) {
                    callback.onSuccess();
                } else {
                    // For example, {"code":"X1","msg":"bad"} gives onFailed("X1", "bad"), and a
                    // reply without code gives onFailed("", msg), since optString returns empty.
                    callback.onFailed(o.optString("code"), o.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object o) {
                if (callback != null) {
                    // Transport failures become onNetworkError, and the error object is discarded.
                    callback.onNetworkError();
                }
            }
        };
    }
}
