// The voice engine's own user profile, written from its callers: what the app tells the gateway
// about its user.
package com.iqiyi.valrovia.core;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
    public String nickname;
    public int gender;
    public int age = -1;
    public boolean vip;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("nickname", nickname == null ? "" : nickname);
            json.put("gender", gender);
            json.put("age", age);
            json.put("vip", vip);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
