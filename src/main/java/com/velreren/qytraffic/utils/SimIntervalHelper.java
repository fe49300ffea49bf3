/*
 * Stores and reads back, per operator, the time of the last saveLastTimeSim call as epoch
 * milliseconds in the qy_traffic_plugin_sp preference file. Both methods depend on the application
 * context from TrafficContext and fall back to doing nothing, or to -1, without it.
 */
package com.velreren.qytraffic.utils;

import android.content.Context;

import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.TrafficContext;

public class SimIntervalHelper {
    /**
     * Operator codes for both methods. CMCC is 1 and CTCC is 3 here, the reverse of
     * RequestPolicy's numbering.
     */
    public static final int CMCC = 1;
    public static final int CUCC = 2;
    public static final int CTCC = 3;

    private static final String KEY_LAST_TIME_SIM_CMCC = "KEY_LAST_TIME_SIM_CMCC";
    private static final String KEY_LAST_TIME_SIM_CUCC = "KEY_LAST_TIME_SIM_CUCC";
    private static final String KEY_LAST_TIME_SIM_CTCC = "KEY_LAST_TIME_SIM_CTCC";

    private static final String TAG = "SettingFlow_SimIntervalHelper";

    public static void saveLastTimeSim(int oper) {
        Context context = TrafficContext.getAppContext();
        if (context == null) {
            return;
        }
        long currentTimeMs = System.currentTimeMillis();
        DebugLog.log(TAG, "saveLastTimeSim, oper: " + oper + ";" + currentTimeMs);

        // An operator code other than the three constants is logged but stores nothing.
        switch (oper) {
            case CTCC: {
                SharedPreferencesFactory.set(context, KEY_LAST_TIME_SIM_CTCC, currentTimeMs, "qy_traffic_plugin_sp");
                break;
            }
            case CUCC: {
                SharedPreferencesFactory.set(context, KEY_LAST_TIME_SIM_CUCC, currentTimeMs, "qy_traffic_plugin_sp");
                break;
            }
            case CMCC: {
                SharedPreferencesFactory.set(context, KEY_LAST_TIME_SIM_CMCC, currentTimeMs, "qy_traffic_plugin_sp");
                break;
            }
        }
    }

    /**
     * Returns -1 when the context is missing, the code is unknown or no time was ever saved, so
     * callers must treat -1 as "never" before subtracting it from the current time.
     */
    public static long getLastTimeSim(int oper) {
        Context context = TrafficContext.getAppContext();
        if (context == null) {
            return -1;
        }

        long returnVal = -1;

        switch (oper) {
            case CTCC: {
                returnVal = SharedPreferencesFactory.get(context, KEY_LAST_TIME_SIM_CTCC, -1L, "qy_traffic_plugin_sp");
                break;
            }
            case CUCC: {
                returnVal = SharedPreferencesFactory.get(context, KEY_LAST_TIME_SIM_CUCC, -1L, "qy_traffic_plugin_sp");
                break;
            }
            case CMCC: {
                returnVal = SharedPreferencesFactory.get(context, KEY_LAST_TIME_SIM_CMCC, -1L, "qy_traffic_plugin_sp");
                break;
            }
        }

        DebugLog.log(TAG, "getLastTimeSim, oper: " + oper + ";" + returnVal);
        return returnVal;
    }
}
