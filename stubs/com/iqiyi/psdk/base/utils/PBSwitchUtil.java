package com.iqiyi.psdk.base.utils;

import android.content.Context;

import com.iqiyi.psdk.base.db.PBSP;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: keeps the SDK switches of the service's configuration reply, which
 * PBSpUtil's switch getters read. A switch the reply leaves out is off.
 */
public class PBSwitchUtil {

    static final String KEY_SWITCH_INFO = "PSDK_SWITCH_INFO";

    public static void parseSwitchInfo(Context context, JSONObject data) {
        if (data == null) {
            return;
        }
        PBSP.saveKeyValue(KEY_SWITCH_INFO, data.toString(), "com.iqiyi.passportsdk.SharedPreferences");
    }
}
