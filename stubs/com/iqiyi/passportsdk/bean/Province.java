package com.iqiyi.passportsdk.bean;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: a province of the profile's place picker and the picker's province list.
 * The list comes from the place list reply: {"data": {"provinces": [{"code", "name", "cities":
 * [{"code", "name"}]}]}}. One province at a time is checked.
 */
public class Province {

    public static final List<Province> sProvinces = new ArrayList<>();
    public static Province sCheckedProvince;

    public String code;
    public String name;
    public boolean isChecked;

    public static void prepare(JSONObject reply) {
        sProvinces.clear();
        JSONObject data = reply.optJSONObject("data");
        JSONArray provinces = data != null ? data.optJSONArray("provinces") : null;
        if (provinces == null) {
            return;
        }
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject obj = provinces.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            Province province = new Province();
            province.code = obj.optString("code");
            province.name = obj.optString("name");
            sProvinces.add(province);
        }
    }

    /**
     * Checks the user's own province, or none.
     */
    public static void resetCheckState() {
        UserInfo.LoginResponse response = PB.user().getLoginResponse();
        String userProvince = response != null ? response.province : null;
        sCheckedProvince = null;
        for (Province province : sProvinces) {
            province.isChecked = province.code != null && province.code.equals(userProvince);
            if (province.isChecked) {
                sCheckedProvince = province;
            }
        }
    }

    /**
     * Checks the given province; its cities become the picker's cities, none of them checked.
     */
    public static void check(Province checked) {
        for (Province province : sProvinces) {
            province.isChecked = province == checked;
        }
        sCheckedProvince = checked;
        City.showCitiesOf(checked);
    }

    public static int getCheckedPositon() {
        return sCheckedProvince == null ? 0 : Math.max(0, sProvinces.indexOf(sCheckedProvince));
    }
}
