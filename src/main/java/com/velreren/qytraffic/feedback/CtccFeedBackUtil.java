/*
 * Stores the telecom carrier's last order-service answer under its own key in the
 * "qy_traffic_plugin_sp" preferences file, and joins it with local state into one feedback line.
 * The instance keeps no fields. A null context stores nothing and yields "".
 */
package com.velreren.qytraffic.feedback;

import android.content.Context;

import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.settingflow.ctccflow.CTCCTrafficManager;

/**
 * What the feedback log tells of the telecom package: the last answer of the order service and
 * the data kept on the phone.
 */
public class CtccFeedBackUtil {

    private static final String KEY_LAST_RESPONSE = "key_ctcc_last_response";
    private static final CtccFeedBackUtil INSTANCE = new CtccFeedBackUtil();

    public static CtccFeedBackUtil getInstance() {
        return INSTANCE;
    }

    public void saveCtccLastResponse(Context context, String response) {
        if (context != null) {
            SharedPreferencesFactory.set(context, KEY_LAST_RESPONSE, response, "qy_traffic_plugin_sp");
        }
    }

    public String getCtccLastResponse(Context context) {
        return context == null ? "" : SharedPreferencesFactory.get(context, KEY_LAST_RESPONSE, "", "qy_traffic_plugin_sp");
    }

    public String getCTCCLocalDataDetail(Context context) {
        if (context == null) {
            return "";
        }
        // Unlike the mobile summary, the user id comes from TrafficContext without the context,
        // and there is no left-share part. Only the status check uses the context.
        return "ctcc userid:" + TrafficContext.getCtccUserId()
                + "; status valid:" + CTCCTrafficManager.getInstance().isCtccStatusValid(context)
                + "; last response:" + getCtccLastResponse(context);
    }
}
