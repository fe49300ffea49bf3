package com.iqiyi.passportsdk.bean;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: a city of the profile's place picker. sCityMap holds each province's
 * cities by province code (from the same reply as {@link Province}); sCurrentCitys those of the
 * checked province, of which one at a time is checked.
 */
public class City {

    public static final Map<String, List<City>> sCityMap = new HashMap<>();
    public static final List<City> sCurrentCitys = new ArrayList<>();
    public static City sCheckedCity;

    public String code;
    public String name;
    public boolean isChecked;

    public static void prepare(JSONObject reply) {
        sCityMap.clear();
        JSONObject data = reply.optJSONObject("data");
        JSONArray provinces = data != null ? data.optJSONArray("provinces") : null;
        if (provinces == null) {
            return;
        }
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject province = provinces.optJSONObject(i);
            JSONArray cities = province != null ? province.optJSONArray("cities") : null;
            if (cities == null) {
                continue;
            }
            List<City> list = new ArrayList<>();
            for (int j = 0; j < cities.length(); j++) {
                JSONObject obj = cities.optJSONObject(j);
                if (obj == null) {
                    continue;
                }
                City city = new City();
                city.code = obj.optString("code");
                city.name = obj.optString("name");
                list.add(city);
            }
            sCityMap.put(province.optString("code"), list);
        }
    }

    /**
     * Shows the cities of the checked province and checks the user's own city among them.
     */
    public static void resetCheckState() {
        showCitiesOf(Province.sCheckedProvince);
        UserInfo.LoginResponse response = PB.user().getLoginResponse();
        String userCity = response != null ? response.city : null;
        for (City city : sCurrentCitys) {
            city.isChecked = city.code != null && city.code.equals(userCity);
            if (city.isChecked) {
                sCheckedCity = city;
            }
        }
    }

    static void showCitiesOf(Province province) {
        sCurrentCitys.clear();
        sCheckedCity = null;
        if (province != null && sCityMap.get(province.code) != null) {
            for (City city : sCityMap.get(province.code)) {
                city.isChecked = false;
                sCurrentCitys.add(city);
            }
        }
    }

    public static void check(City checked) {
        for (City city : sCurrentCitys) {
            city.isChecked = city == checked;
        }
        sCheckedCity = checked;
    }

    public static int getCheckedPositon() {
        return sCheckedCity == null ? 0 : Math.max(0, sCurrentCitys.indexOf(sCheckedCity));
    }
}
