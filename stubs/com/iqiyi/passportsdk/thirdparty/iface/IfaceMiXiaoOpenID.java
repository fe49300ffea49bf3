package com.iqiyi.passportsdk.thirdparty.iface;

import com.iqiyi.passportsdk.http.AbsParser;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: asks the phone maker's account service (a placeholder host) for the open
 * id of an access token and reads it from the reply ({"result": "ok", "data": {"openId"}}); null otherwise.
 */
public class IfaceMiXiaoOpenID extends AbsParser<String> {

    public String getUrl(String clientId, String accessToken) {
        return "https://account.vendor.example/user/openidV2?clientId=" + clientId + "&token=" + accessToken;
    }

    @Override
    public String parse(JSONObject json) {
        JSONObject data = readObj(json, "data");
        if (!"ok".equals(readString(json, "result")) || data == null) {
            return null;
        }
        return readString(data, "openId");
    }
}
