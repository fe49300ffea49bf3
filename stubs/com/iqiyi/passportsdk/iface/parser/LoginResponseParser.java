package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: reads the user info reply into a LoginResponse: {"code", "msg", "data":
 * {"userinfo": {...}, "vip_list": [...]}}. The reply's code and message are always kept; the
 * profile only on success. The memberships (vip, tennisVip, funVip, sportVip) are never null.
 */
public class LoginResponseParser extends AbsParser<UserInfo.LoginResponse> {

    /**
     * @param type the profile asked for; 0, the full profile, is the one the service gives
     */
    public LoginResponseParser(int type) {
    }

    @Override
    public UserInfo.LoginResponse parse(JSONObject json) {
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.code = readString(json, "code");
        response.msg = readString(json, "msg");
        response.vip = new UserInfo.Vip();
        response.tennisVip = new UserInfo.TennisVip();
        response.funVip = new UserInfo.FunVip();
        response.sportVip = new UserInfo.SportVip();
        JSONObject data = readObj(json, "data");
        if (!"A00000".equals(response.code) || data == null) {
            return response;
        }
        JSONObject info = readObj(data, "userinfo");
        if (info != null) {
            response.setUserId(readString(info, "uid"));
            response.setEncUid(readString(info, "encrypt_id"));
            response.uname = readString(info, "uname");
            response.icon = readString(info, "icon");
            response.phone = readString(info, "phone");
            response.area_code = readString(info, "area_code");
            response.email = readString(info, "email");
            response.gender = readString(info, "gender");
            response.birthday = readString(info, "birthday");
            response.province = readString(info, "province");
            response.city = readString(info, "city");
            response.self_intro = readString(info, "self_intro");
            response.real_name = readString(info, "real_name");
            response.accountType = readString(info, "accountType");
            response.activated = readString(info, "activated");
            response.bind_type = readString(info, "bind_type");
            response.ptid = readString(info, "ptid");
            response.agenttype = readString(info, "agenttype");
            response.pendantInfo = readString(info, "pendant");
            response.jointime = readLong(info, "jointime");
        }
        readVip(readObj(data, "main_vip"), response.vip);
        readVip(readObj(data, "tennis_vip"), response.tennisVip);
        readVip(readObj(data, "fun_vip"), response.funVip);
        readVip(readObj(data, "sport_vip"), response.sportVip);
        response.mVipList = VipResponseParser.readVipList(readArr(data, "vip_list"));
        return response;
    }

    static void readVip(JSONObject obj, UserInfo.Vip vip) {
        if (obj == null) {
            return;
        }
        vip.code = obj.optString("code");
        vip.name = obj.optString("name");
        vip.level = obj.optString("level");
        vip.v_type = obj.optString("vipType");
        vip.type = obj.optString("type");
        vip.status = obj.optString("status");
        vip.surplus = obj.optString("surplus");
        vip.deadline = obj.optString("deadline");
        vip.autoRenew = obj.optString("autoRenew");
        vip.pay_type = obj.optString("payType");
        vip.channel = obj.optString("channel");
    }
}
