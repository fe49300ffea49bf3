package com.iqiyi.psdk.base.db;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: the latest user's record kept in the preferences beside the user table,
 * so that the user is read back without the database: the table's columns as one JSON object.
 */
public class PBUserSpStore {

    private static final String KEY_USER_INFO = "psdk_cache_user_info";

    public static void saveUserInfo(Map<String, String> userInfo) {
        PBSP.saveBigKeyValueSync(KEY_USER_INFO, new JSONObject(userInfo).toString());
    }

    /**
     * The stored record, or null when there is none.
     */
    public static JSONObject getCacheUserInfo() {
        String content = PBSP.getBigValueSync(KEY_USER_INFO, "");
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
    }
}
