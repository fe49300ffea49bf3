/*
 * Fetches four feature switches from a remote config endpoint and caches them as booleans, so the
 * getters can answer without a network call. requestSwitch sends a request with method 0, and only
 * when the reply code is A00000 and its value field parses as a JSON object does it save each
 * switch under one shared preference name. The four getters read the same keys from that name,
 * returning false until a successful fetch has saved a value. A failed request or an unparseable
 * value leaves earlier saved flags untouched.
 */
package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.http.HttpRequest;
import com.iqiyi.passportsdk.http.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于请求 kestrel 配置接口，主要用于获取主设备、账户保护、换绑手机和申诉入口等配置开关
 */
public class SwitchApi {

    /**
     * Preference keys shared by the saves in requestSwitch and the getters; if a save and its
     * getter used different keys, that getter would only ever see its default false.
     */
    private static final String OPEN_MASTER_DEVICE = "OPEN_MASTER_DEVICE";
    private static final String OPEN_ACCOUNT_PROTECT = "OPEN_ACCOUNT_PROTECT";
    private static final String OPEN_EDIT_PHONE = "OPEN_EDIT_PHONE";
    private static final String OPEN_APPEAL_SYS = "OPEN_APPEAL_SYS";

    public static void requestSwitch() {

        HttpRequest.create(JSONObject.class)
                .method(0)
                .url("https://puma-api.example/kestrel/fetch?key=passport-{switch-[all]}")
                .request(new ICallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        String code = jsonObject.optString("code");
                        if ("A00000".equals(code)) {
                            // The switches arrive as a JSON string inside the value field, so they
                            // need a second parse into valueObj.
                            String value = jsonObject.optString("value");
                            JSONObject valueObj = null;
                            try {
                                valueObj = new JSONObject(value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (valueObj != null) {
                                // optInt gives 0 for a missing or non-numeric field, and only
                                // exactly 1 turns a switch on, so 0, 2 or an absent field all save
                                // false.
                                int master_dev = valueObj.optInt("master_dev");
                                int dev_admin = valueObj.optInt("dev_admin");
                                int mod_phone_num = valueObj.optInt("mod_phone_num");
                                int appeal_sys = valueObj.optInt("appeal_sys");
                                Passport.basecore().saveKeyValue(OPEN_MASTER_DEVICE, master_dev == 1, "com.iqiyi.passportsdk.SharedPreferences");
                                Passport.basecore().saveKeyValue(OPEN_ACCOUNT_PROTECT, dev_admin==1, "com.iqiyi.passportsdk.SharedPreferences");
                                Passport.basecore().saveKeyValue(OPEN_EDIT_PHONE, mod_phone_num==1, "com.iqiyi.passportsdk.SharedPreferences");
                                Passport.basecore().saveKeyValue(OPEN_APPEAL_SYS, appeal_sys==1, "com.iqiyi.passportsdk.SharedPreferences");
                            }
                        }
                    }

                    // Failures are ignored, so whatever flags were saved earlier stay in effect.
                    @Override
                    public void onFailed(Object o) {
                    }

                });
    }

    public static boolean isOpenMasterDevice() {
        return Passport.basecore().getValue(OPEN_MASTER_DEVICE, false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isOpenAccountProtect() {
        return Passport.basecore().getValue(OPEN_ACCOUNT_PROTECT, false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isOpenEditPhone() {
         return Passport.basecore().getValue(OPEN_EDIT_PHONE, false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isOpenAppealSys() {
        return Passport.basecore().getValue(OPEN_APPEAL_SYS, false, "com.iqiyi.passportsdk.SharedPreferences");
    }
}
