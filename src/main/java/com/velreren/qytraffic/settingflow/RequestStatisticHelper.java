/*
 * Stores and reads the wall-clock time of the last request for operator code 1, 2 or 3, in the
 * shared preference file "qy_traffic_plugin_sp" with one key per code. saveOperRequestTime writes
 * the current time in milliseconds and getOperRequestTime reads it back. A result of -1 means
 * there is no app context, the code is unknown or nothing has been saved yet. getReqDuration turns
 * a millisecond span into whole hours.
 */
package com.velreren.qytraffic.settingflow;

import android.content.Context;

import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.utils.DebugLog;

public class RequestStatisticHelper {
    private static final String TAG = "SettingFlow" + "_RequestStatisticHelper";

    public static final String KEY_LAST_OPER_REQUEST_TIME_CMCC = "KEY_LAST_OPER_REQUEST_TIME_CMCC";
    public static final String KEY_LAST_OPER_REQUEST_TIME_CUCC = "KEY_LAST_OPER_REQUEST_TIME_CUCC";
    public static final String KEY_LAST_OPER_REQUEST_TIME_CTCC = "KEY_LAST_OPER_REQUEST_TIME_CTCC";

    /**
     * Operator codes passed to both methods; each one selects one of the three keys above.
     */
    public static final int CMCC = 1;
    public static final int CUCC = 2;
    public static final int CTCC = 3;

    public static void saveOperRequestTime(int oper) {
        Context context = TrafficContext.getAppContext();
        if (context == null) {
            return;
        }

        long time = System.currentTimeMillis();
        DebugLog.log(TAG, "saveOperRequestTime, oper: " + oper + ";" + time);
        // Codes other than 1, 2 or 3 match no case, so only the log line runs and nothing is
        // written.
        switch (oper) {
            case CMCC:
                SharedPreferencesFactory.set(context, KEY_LAST_OPER_REQUEST_TIME_CMCC, time,
                        "qy_traffic_plugin_sp");
                break;
            case CUCC:
                SharedPreferencesFactory.set(context, KEY_LAST_OPER_REQUEST_TIME_CUCC, time,
                        "qy_traffic_plugin_sp");
                break;
            case CTCC:
                SharedPreferencesFactory.set(context, KEY_LAST_OPER_REQUEST_TIME_CTCC, time,
                        "qy_traffic_plugin_sp");
                break;
        }
    }

    public static long getOperRequestTime(int oper) {
        Context context = TrafficContext.getAppContext();
        if (context == null) {
            return -1;
        }

        // Stays -1 for an unknown code, and -1L is also the default when the key was never
        // written.
        long time = -1;
        switch (oper) {
            case CMCC:
                time = SharedPreferencesFactory.get(context, KEY_LAST_OPER_REQUEST_TIME_CMCC,
                        -1L, "qy_traffic_plugin_sp");
                break;
            case CUCC:
                time = SharedPreferencesFactory.get(context, KEY_LAST_OPER_REQUEST_TIME_CUCC,
                        -1L, "qy_traffic_plugin_sp");
                break;
            case CTCC:
                time = SharedPreferencesFactory.get(context, KEY_LAST_OPER_REQUEST_TIME_CTCC,
                        -1L, "qy_traffic_plugin_sp");
                break;
        }
        DebugLog.log(TAG, "getOperRequestTime, oper: " + oper + ";" + time);
        return time;
    }

    /**
     * Converts a duration in milliseconds to whole hours.
     */
    public static int getReqDuration(long reqSavedTime) {
        // Integer division truncates toward zero: 5,400,000 ms gives 1 hour and 3,599,999 ms gives
        // 0. A -1 "not saved" value passed in also gives 0.
        int hours = (int) (reqSavedTime / (60 * 60 * 1000));
        DebugLog.log(TAG, "getReqDuration, hour:" + hours);
        return hours;
    }
}
