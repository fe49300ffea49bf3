/*
 * Stores the mobile carrier's last order-service answer under its own key in the
 * "qy_traffic_plugin_sp" preferences file, and builds a one-line summary for the feedback log. The
 * single instance keeps no fields, so every call reads preferences or CMCCTrafficManager afresh.
 * Any method given a null context stores nothing and returns "".
 */
package com.velreren.qytraffic.feedback;

import android.content.Context;

import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.settingflow.cmccflow.CMCCTrafficManager;

/**
 * What the feedback log tells of the mobile package: the last answer of the order service and
 * the data kept on the phone.
 */
public class CmccFeedBackUtil {

    private static final String KEY_LAST_RESPONSE = "key_cmcc_last_response";
    private static final CmccFeedBackUtil INSTANCE = new CmccFeedBackUtil();

    public static CmccFeedBackUtil getInstance() {
        return INSTANCE;
    }

    public void saveCmccLastResponse(Context context, String response) {
        if (context != null) {
            SharedPreferencesFactory.set(context, KEY_LAST_RESPONSE, response, "qy_traffic_plugin_sp");
        }
    }

    public String getCmccLastResponse(Context context) {
        return context == null ? "" : SharedPreferencesFactory.get(context, KEY_LAST_RESPONSE, "", "qy_traffic_plugin_sp");
    }

    public String getCMCCLocalDataDetail(Context context) {
        if (context == null) {
            return "";
        }
        CMCCTrafficManager manager = CMCCTrafficManager.getInstance();
        // Each part is queried at call time, so the line shows the local data as it is now. An
        // answer that was never saved appears as an empty "last response:" part.
        return "cmcc userid:" + manager.getCMCCUserIdFromLocal(context)
                + "; status valid:" + manager.isCmccStatusValid(context)
                + "; left percent:" + manager.getCmccTrafficLeftInPercentage(context)
                + "; last response:" + getCmccLastResponse(context);
    }
}
