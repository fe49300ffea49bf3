/*
 * Exchanges a Weixin authorization code for a login by posting it with a fixed type and app flags,
 * then parses the JSON reply. On A00000 it builds a full LoginResponse with user fields, VIP info
 * and guid prompts and stores it in LoginFlow. On the device, must-verify, register-confirm and
 * sport-merge codes it stores the tokens or data those flows need. The returned object itself
 * carries only code and msg.
 */
package com.iqiyi.passportsdk.thirdparty.iface;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.http.CommonParams;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PbSportMergeHelper;
import com.iqiyi.psdk.base.utils.PBModules;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 微信登录接口提供类
 */
public class IfaceWeixinLoginTask extends AbsParser<UserInfo.LoginResponse> {
    public IfaceWeixinLoginTask() {
    }

    public String getUrl() {
        return "https://passport.iqiyi.com/apis/thirdparty/weixin_callback.action";
    }

    /**
     * type is fixed at 29 and isapp at 1. The authorization code goes under the request key code,
     * which is not the same as the result code read back in parse. Common POST parameters are
     * added to the map last.
     */
    public Map<String, String> getNameValue(String wx_authcode) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "29");
        params.put("isapp", "1");
        params.put("verifyPhone", "1");
        params.put("code", wx_authcode);
        params.put("envinfo", PBModules.getEnvinfo());
        params.put("union_app", PL.getter().getUnionApp());
        params.put("sports_account_merge", "1");
        CommonParams.appendParamsForPost(params);

        return params;
    }

    @Override
    public UserInfo.LoginResponse parse(JSONObject obj) {
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        // A null body returns an empty response with a null code before any field is read.
        if (null == obj) {
            return response;
        }
        String code = readString(obj, "code");
        String msg = readString(obj, "msg");
        response.code = code;
        response.msg = msg;

        JSONObject data = readObj(obj, "data");
        switch (code) {
            case "A00000":
                UserInfo.LoginResponse resp2 = new UserInfo.LoginResponse();
                // Here the user fields are read straight from data, not from a nested userinfo
                // object, and the cookie key is cookie_qencry rather than authcookie.
                resp2.setUserId(readString(data, "uid"));
                resp2.uname = readString(data, "uname");
                resp2.cookie_qencry = readString(data, "cookie_qencry");
                resp2.loginState = readString(data, "login_state");
                resp2.icon = readString(data, "icon");
                resp2.accountType = readString(data, "accountType");
                // email is set only when the key is present, so an absent email leaves the field
                // at its default value.
                if (data != null && data.has("email")) {
                    resp2.email = readString(data, "email");
                }
                // A Vip object is always attached and stays empty when qiyi_vip_info is missing.
                // name, deadline, surplus, channel and autoRenew fall back to empty strings, while
                // the other VIP fields use the plain readString form.
                UserInfo.Vip vip = new UserInfo.Vip();
                JSONObject vipInfo = readObj(data, "qiyi_vip_info");
                if (vipInfo != null) {
                    vip.level = readString(vipInfo, "level");
                    vip.status = readString(vipInfo, "status");
                    vip.pay_type = readString(vipInfo, "pay_type");
                    vip.name = readString(vipInfo, "name", "");
                    vip.v_type = readString(vipInfo, "v_type");
                    vip.type = readString(vipInfo, "type");
                    vip.deadline = readString(vipInfo, "deadline", "");
                    vip.surplus = readString(vipInfo, "surplus", "");
                    vip.channel = readString(vipInfo, "channel", "");
                    vip.autoRenew = readString(vipInfo, "autoRenew", "");
                }
                resp2.vip = vip;
                JSONObject guid = readObj(data, "guid");
                resp2.bind_type = readString(guid, "bind_type");
                resp2.privilege_content = readString(guid, "privilege_content");
                resp2.accept_notice = readString(guid, "accept_notice");
                resp2.choose_content = readString(guid, "choose_content");
                // Only this copy holds the login details. It is published to LoginFlow, while the
                // returned response keeps code and msg.
                LoginFlow.get().setThirdLoginResponse(resp2);
                break;
            case "P00801":
                if (data != null) {
                    // For P00801 the token is stored with the flag true, together with the phone
                    // and area code; each becomes an empty string when missing.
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
                    // P00807 stores a must-verify token, and P01118 below stores a
                    // register-confirmation token; both are guarded by a data null check.
                    LoginFlow.get().setMustverify_token(readString(data, "token", ""));
                }
                break;
            case "P01118":
                if (data != null) {
                    LoginFlow.get().setRegisterConfirmToken(readString(data, "token", ""));
                }
                break;
            case "P02040":
                // This parser has no P00950 branch, so such codes fall to default and only code
                // and msg are returned.
                PbSportMergeHelper.parseSportMergeMsg(data, "", "");
                break;
            default:
                break;
        }
        return response;
    }
}
