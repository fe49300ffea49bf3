/*
 * Posts a third-party account's id, name, token, expiry and optional icon to save an auth token,
 * and parses the reply into a LoginResponse holding code and msg. getUrl gives the fixed endpoint,
 * and getNameValue builds the form body, which CommonParams.appendParamsForPost finishes. parse
 * logs the result code to PBLoginRecord. Depending on the code, it then writes one of two things
 * into shared singletons such as LoginFlow: the full login result, or the data needed for device,
 * must-verify, register-confirm, sport-merge or security verification.
 */
package com.iqiyi.passportsdk.thirdparty.iface;

import android.text.TextUtils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.http.CommonParams;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PbSportMergeHelper;
import com.iqiyi.psdk.base.utils.PBLoginRecord;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IfaceSaveAuthTokenTask extends AbsParser<UserInfo.LoginResponse> {
    public IfaceSaveAuthTokenTask() {
    }

    public String getUrl() {
        return "https://passport.iqiyi.com/apis/thirdparty/save_auth_token.action";
    }

    /**
     * uidType is sent as its decimal text under source, so 2 gives source="2". The name and token
     * go under ouname and atoken. icon is added only when it is non-empty, while every other value
     * is put as given.
     */
    public Map<String, String> getNameValue(int uidType, String pid, String name, String token, String expire, String icon) {
        Map<String, String> params = new HashMap<>();
        params.put("source", uidType + "");
        params.put("ouid", pid);
        params.put("atoken", token);
        params.put("ouname", name);
        params.put("expire", expire);
        params.put("verifyPhone", "1");
        params.put("union_app", PL.getter().getUnionApp());

        if (!TextUtils.isEmpty(icon)) {
            params.put("icon", icon);
        }

        params.put("envinfo", PBModules.getEnvinfo());
        params.put("sports_account_merge", "1");

        // Called after all fields are set, with the map itself as the argument; its return value
        // is not used, and the same map is returned.
        CommonParams.appendParamsForPost(params);

        return params;
    }

    @Override
    public UserInfo.LoginResponse parse(JSONObject obj) {
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        String code = readString(obj, "code");
        String msg = readString(obj, "msg");
        response.code = code;
        response.msg = msg;
        // Recorded before any branch, so failure codes are logged under save_auth_token as well as
        // success.
        PBLoginRecord.getInstance().setResultMsg(code, msg, "save_auth_token");
        JSONObject data = readObj(obj, "data");

        switch (code) {
            case "A00000":
                // On success the user fields come from data.userinfo and the authcookie from data
                // itself. The guid fields are copied only when guid exists and otherwise stay
                // unset.
                JSONObject userInfo = readObj(data, "userinfo");
                JSONObject guid = readObj(data, "guid");

                UserInfo.LoginResponse resp = new UserInfo.LoginResponse();
                resp.setUserId(readString(userInfo, "uid"));
                resp.cookie_qencry = readString(data, "authcookie");
                resp.uname = readString(userInfo, "uname");
                resp.phone = readString(userInfo, "phone");
                if (guid != null) {
                    resp.privilege_content = readString(guid, "privilege_content");
                    resp.choose_content = readString(guid, "choose_content");
                    resp.accept_notice = readString(guid, "accept_notice");
                    resp.bind_type = readString(guid, "bind_type");
                }

                // The returned response carries only code and msg; the filled-in result reaches
                // later steps only through LoginFlow.
                LoginFlow.get().setThirdLoginResponse(resp);
                break;
            case "P00801":
                if (data != null) {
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
            case "P02040":
                // P02040 hands data to the sport-merge helper with two empty strings; the request
                // asked for this with sports_account_merge=1.
                PbSportMergeHelper.parseSportMergeMsg(data, "", "");
                break;
            // Both P00950 and P00951 reach the security-verification manager with their own code,
            // so it can tell them apart.
            case "P00950":
            case "P00951":
                PsdkLoginSecVerifyManager.INSTANCE.parseData(code, data);
                break;
            default:
                break;
        }
        return response;
    }
}
