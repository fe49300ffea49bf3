package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: reads the membership service's reply into the membership part of a
 * LoginResponse; null unless its code is A00000.
 */
public class VipResponseParser extends AbsParser<UserInfo.LoginResponse> {

    @Override
    public UserInfo.LoginResponse parse(JSONObject json) {
        if (!"A00000".equals(readString(json, "code"))) {
            return null;
        }
        JSONObject data = readObj(json, "data");
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.vip = new UserInfo.Vip();
        response.tennisVip = new UserInfo.TennisVip();
        response.funVip = new UserInfo.FunVip();
        response.sportVip = new UserInfo.SportVip();
        LoginResponseParser.readVip(readObj(data, "main_vip"), response.vip);
        LoginResponseParser.readVip(readObj(data, "tennis_vip"), response.tennisVip);
        LoginResponseParser.readVip(readObj(data, "fun_vip"), response.funVip);
        LoginResponseParser.readVip(readObj(data, "sport_vip"), response.sportVip);
        response.mVipList = readVipList(readArr(data, "vip_list"));
        return response;
    }

    static List<UserInfo.VipListBean> readVipList(JSONArray array) {
        List<UserInfo.VipListBean> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            UserInfo.VipListBean bean = new UserInfo.VipListBean();
            bean.code = obj.optString("code");
            bean.msg = obj.optString("msg");
            bean.autoRenew = obj.optString("autoRenew");
            bean.level = obj.optString("level");
            bean.paidSign = obj.optString("paidSign");
            bean.v_type = obj.optString("vipType");
            bean.pay_type = obj.optString("payType");
            bean.status = obj.optString("status");
            bean.type = obj.optString("type");
            bean.surplus = obj.optString("surplus");
            bean.yearExpire = obj.optString("yearExpire");
            bean.deadline = obj.optString("deadline");
            bean.superScript = obj.optString("superScript");
            list.add(bean);
        }
        return list;
    }
}
