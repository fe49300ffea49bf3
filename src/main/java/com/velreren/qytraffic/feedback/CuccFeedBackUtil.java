/*
 * Stores the unicom carrier's last order-service answer under its own key in the
 * "qy_traffic_plugin_sp" preferences file, and joins it with local state into one feedback line.
 * The instance keeps no fields. A null context stores nothing and yields "".
 */
package com.velreren.qytraffic.feedback;

import android.content.Context;

import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomPackageManager;

/**
 * What the feedback log tells of the unicom package: the last answer of the order service and
 * the data kept on the phone.
 */
public class CuccFeedBackUtil {

    private static final String KEY_LAST_RESPONSE = "key_cucc_last_response";
    private static final CuccFeedBackUtil INSTANCE = new CuccFeedBackUtil();

    public static CuccFeedBackUtil getInstance() {
        return INSTANCE;
    }

    public void saveCuccLastResponse(Context context, String response) {
        if (context != null) {
            SharedPreferencesFactory.set(context, KEY_LAST_RESPONSE, response, "qy_traffic_plugin_sp");
        }
    }

    public String getCuccLastResponse(Context context) {
        return context == null ? "" : SharedPreferencesFactory.get(context, KEY_LAST_RESPONSE, "", "qy_traffic_plugin_sp");
    }

    public String getCUCCLocalDataDetail(Context context) {
        if (context == null) {
            return "";
        }
        // The user id and card phone number come from TrafficContext, and the package part is
        // UnicomPackageManager's cached status joined by string concatenation, so a null status
        // prints as "null". A missing saved answer leaves the last part empty.
        return "cucc userid:" + TrafficContext.getUnicomUserId()
                + "; card phone:" + TrafficContext.getUnicomCardPhoneNumber()
                + "; package:" + UnicomPackageManager.getInstance().getUnicomPackageStatusFromCache(context)
                + "; last response:" + getCuccLastResponse(context);
    }
}
