/*
 * Builds a GET URL that trades an open id and access token for a login, then parses the JSON reply
 * into a LoginResponse that carries only code and msg. Other results go into the shared LoginFlow
 * singleton rather than the returned object. On success the authcookie is stored there as a
 * separate response. On the verification codes, LoginFlow instead receives the tokens, phone, area
 * code or email that the next step needs.
 */
package com.iqiyi.passportsdk.thirdparty.iface;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.http.CommonParams;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;

import org.json.JSONObject;

/**
 * 小米服务凭证登录接口提供类
 */
public class IfaceMi2QiyiAuthcookie extends AbsParser<UserInfo.LoginResponse> {
    public IfaceMi2QiyiAuthcookie() {
    }

    /**
     * Both values are URL-encoded with PsdkUtils.encoding before they are joined, and verifyPhone
     * is fixed at 1. CommonParams.appendParamsForGet then adds the shared query parameters to the
     * end of the built string.
     */
    public String getUrl(String openUid, String openToken) {
        StringBuffer strBuffer = new StringBuffer("https://passport.iqiyi.com/");
        strBuffer.append("apis/thirdparty/xm_sso.action?");
        strBuffer.append("openid=").append(PsdkUtils.encoding(openUid)).append("&");
        strBuffer.append("access_token=").append(PsdkUtils.encoding(openToken)).append("&");
        strBuffer.append("verifyPhone=").append("1").append("&");
        strBuffer.append("&");

        String url = strBuffer.toString();

        url = CommonParams.appendParamsForGet(url);

        return url;
    }

    @Override
    public UserInfo.LoginResponse parse(JSONObject obj) {
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        // A null body yields an empty response whose code is null, so callers see neither success
        // nor any verification code.
        if (null == obj) {
            return response;
        }
        String code = readString(obj, "code", null);
        String msg = readString(obj, "msg", null);
        response.code = code;
        response.msg = msg;

        JSONObject data = readObj(obj, "data");
        // A missing code is mapped to the empty string because a switch on a null String throws;
        // that case falls to default.
        switch (code == null ? "" : code) {
            case "A00000":
                // Only the authcookie is copied, into a fresh LoginResponse handed to LoginFlow;
                // the returned response keeps just code and msg.
                String auth = readString(data, "authcookie", null);

                UserInfo.LoginResponse resp2 = new UserInfo.LoginResponse();
                resp2.cookie_qencry = auth;
                LoginFlow.get().setThirdLoginResponse(resp2);

                break;
            case "P00801":
                if (data != null) {
                    // P00801 and P00803 both store a new-device token with the flag true. This
                    // branch adds the phone and area code, and the P00803 branch adds an email
                    // instead. Missing values become empty strings.
                    LoginFlow.get().setNewdevice_token(readString(data, "token", ""), true);
                    LoginFlow.get().setNewdevice_phone(readString(data, "phone", ""));
                    LoginFlow.get().setNewdevice_areaCode(readString(data, "area_code", ""));
                }
                break;
            case "P00803":
                if (data != null) {
                    LoginFlow.get().setNewdevice_token(readString(data, "token", ""), true);
                    LoginFlow.get().setNewdevice_email(readString(data, "email", ""));
                }
                break;
            case "P00807":
                if (data != null) {
                    LoginFlow.get().setMustverify_token(readString(data, "token", ""));
                }
                break;
            case "P01118":
                if (data != null) {
                    LoginFlow.get().setRegisterConfirmToken(readString(data, "token", ""));
                }
                break;
            case "P00950":
                // P00950 passes the code and the raw data object straight through, so reading them
                // is left to PsdkLoginSecVerifyManager.
                PsdkLoginSecVerifyManager.INSTANCE.parseData(code, data);
                break;
            default:
                break;
        }
        return response;
    }
}
