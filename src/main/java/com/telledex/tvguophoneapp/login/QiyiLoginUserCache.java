/*
 * Keeps one passport-SDK user as a single flat JSON string in a private SharedPreferences file and
 * rebuilds it on demand. save writes account fields, the status ordinal and, when a login response
 * exists, its fields and the VIP fields under flat keys such as "vip.level". load reads the same
 * keys back into a new UserInfo, LoginResponse and Vip, so both methods must keep the key names in
 * step. Both go through getSPCache, which needs Passport's application context to be available.
 * load never returns null: a missing or unparsable record yields an empty UserInfo.
 */
package com.telledex.tvguophoneapp.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.external.UserCache;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QiyiLoginUserCache implements UserCache{

    static final String SHARED_PREFERENCES_NAME = "com.iqiyi.passportsdk.SharedPreferences";
    /**
     * The whole user record lives under this one key, and each save replaces it completely.
     */
    static final String CACHED_USER_KEY = "com.iqiyi.passportsdk.CachedUser";

    public QiyiLoginUserCache()
    {
        super();
    }

    /**
     * Opens the preference file on every call through Passport's application context rather than
     * caching the SharedPreferences object.
     */
    public SharedPreferences getSPCache()
    {
        return Passport.getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
    }


    @Override
    public UserInfo load() {

        UserInfo userInfo = null;
        // A null default separates "never saved" from a stored record, so a first launch skips
        // parsing and falls through to an empty UserInfo.
        String strUserInfo = getSPCache().getString(CACHED_USER_KEY, null);
        if(strUserInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject(strUserInfo);

                userInfo = new UserInfo();
                userInfo.setAreaCode(jsonObject.optString("mLastAreaCode"));
                userInfo.setUserAccount(jsonObject.optString("mLastUname"));
                userInfo.setLastIcon(jsonObject.optString("mLastIcon"));
                // Status is stored as the enum ordinal, so reordering USER_STATUS constants would
                // remap saved records; optInt gives 0 for a missing key, which picks the first
                // constant.
                userInfo.setUserStatus(UserInfo.USER_STATUS.values()[jsonObject.optInt("userStatus")]);

                // A LoginResponse is always built, even when save wrote none; optString returns ""
                // for absent keys, so such fields come back as empty strings, not null.
                UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
                loginResponse.uname = jsonObject.optString("uname");
                loginResponse.cookie_qencry = jsonObject.optString("cookie_qencry");
                loginResponse.setUserId(jsonObject.optString("uid"));
                loginResponse.icon = jsonObject.optString("icon");
                loginResponse.activated = jsonObject.optString("activated");
                loginResponse.bind_type = jsonObject.optString("bind_type");
                loginResponse.phone = jsonObject.optString("phone");
                loginResponse.area_code = jsonObject.optString("area_code");

                loginResponse.vip = new UserInfo.Vip();
                // Dotted names are plain flat keys in one JSON object, not nested objects.
                loginResponse.vip.deadline = jsonObject.optString("vip.deadline");
                loginResponse.vip.v_type = jsonObject.optString("vip.v_type");
                loginResponse.vip.status = jsonObject.optString("vip.status");
                loginResponse.vip.level = jsonObject.optString("vip.level");
                loginResponse.vip.surplus = jsonObject.optString("vip.surplus");
                loginResponse.vip.type = jsonObject.optString("vip.type");

                userInfo.setLoginResponse(loginResponse);

                // The auth token is the same cookie_qencry value kept in the login response.
                userInfo.setAuth(loginResponse.cookie_qencry);

            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure drops the partly filled object instead of returning half a user.
                userInfo = null;
            }
        }

        if(userInfo == null) {
            userInfo = new UserInfo();
        }

        return userInfo;
    }

    @Override
    public void save(UserInfo user) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("mLastAreaCode", user.getAreaCode());
            jsObj.put("mLastUname", user.getUserAccount());
            jsObj.put("mLastIcon", user.getLastIcon());
            // Written as an ordinal to mirror the values()[...] lookup in load.
            jsObj.put("userStatus", user.getUserStatus().ordinal());
            // Without a login response only the four account fields are written; load still
            // rebuilds a response whose fields are all empty strings.
            if (user.getLoginResponse() != null) {
                jsObj.put("uname", user.getLoginResponse().uname);
                jsObj.put("cookie_qencry", user.getLoginResponse().cookie_qencry);
                jsObj.put("uid", user.getLoginResponse().getUserId());
                jsObj.put("icon", user.getLoginResponse().icon);
                jsObj.put("activated", user.getLoginResponse().activated);
                jsObj.put("bind_type", user.getLoginResponse().bind_type);
                jsObj.put("phone", user.getLoginResponse().phone);
                jsObj.put("area_code", user.getLoginResponse().area_code);
                jsObj.put("vip.deadline", user.getLoginResponse().vip.deadline);
                jsObj.put("vip.v_type", user.getLoginResponse().vip.v_type);
                jsObj.put("vip.status", user.getLoginResponse().vip.status);
                jsObj.put("vip.level", user.getLoginResponse().vip.level);
                jsObj.put("vip.surplus", user.getLoginResponse().vip.surplus);
                jsObj.put("vip.type", user.getLoginResponse().vip.type);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Runs even after a JSONException, so the fields put before the failure are still stored;
        // apply commits in the background and replaces the previous record.
        getSPCache().edit().putString(CACHED_USER_KEY, jsObj.toString()).apply();

    }
}
