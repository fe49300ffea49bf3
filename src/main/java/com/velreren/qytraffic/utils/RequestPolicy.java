/*
 * Keeps a per-operator daily request budget and a configurable network-change interval. For each
 * of three operator types, a request count and the time of the last counted request are stored in
 * the qy_traffic_plugin_sp preference file. isOverMaxReq reads the limit from TrafficSwitchModule,
 * compares it with today's count and records the new request in the same call. The private getters
 * and setters only pick the preference key for the type; an unknown type writes nothing and reads
 * zero.
 */
package com.velreren.qytraffic.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.module.TrafficSwitchModule;

public class RequestPolicy {
    /**
     * Used when the configured interval is missing or not positive, and when the context is null:
     * ten minutes in milliseconds, 600000.
     */
    private static final long DEFAULT_NET_CHANGE_INTERVAL = 10 * 60 * 1000L;//defaut 10 min

    private static final String KEY_TELECOM_TODAY_REQ_TIMES = "key_telecom_today_req_times";
    private static final String KEY_UNICOM_TODAY_REQ_TIMES = "key_unicom_today_req_times";
    private static final String KEY_CMCC_TODAY_REQ_TIMES = "key_cmcc_today_req_times";
    private static final String KEY_TELECOM_TODAY_REQ_TIMESTAMP = "key_telecom_today_req_timestamp";
    private static final String KEY_UNICOM_TODAY_REQ_TIMESTAMP = "key_unicom_today_req_timestamp";
    private static final String KEY_CMCC_TODAY_REQ_TIMESTAMP = "key_cmcc_today_req_timestamp";


    /**
     * Selects which count, timestamp and limit apply; these values differ from SimIntervalHelper's
     * operator constants, where 1 and 3 are swapped.
     */
    public static final int TYPE_CTCC = 1;
    public static final int TYPE_CUCC = 2;
    public static final int TYPE_CMCC = 3;

    private static void saveTodayReqTimes(Context context, int type, int val) {
        if (context == null)
            return;

        switch (type) {
            case TYPE_CTCC: {
                SharedPreferencesFactory.set(context, KEY_TELECOM_TODAY_REQ_TIMES, val, "qy_traffic_plugin_sp");
                break;
            }


            case TYPE_CUCC: {
                SharedPreferencesFactory.set(context, KEY_UNICOM_TODAY_REQ_TIMES, val, "qy_traffic_plugin_sp");
                break;
            }

            case TYPE_CMCC: {
                SharedPreferencesFactory.set(context, KEY_CMCC_TODAY_REQ_TIMES, val, "qy_traffic_plugin_sp");
                break;
            }
        }
    }

    private static int getTodayReqTimes(Context context, int type) {
        if (context == null)
            return 0;

        int todayReqTimes = 0;

        switch (type) {
            case TYPE_CTCC: {
                todayReqTimes = SharedPreferencesFactory.get(context, KEY_TELECOM_TODAY_REQ_TIMES, 0, "qy_traffic_plugin_sp");
                break;
            }
            case TYPE_CUCC: {
                todayReqTimes = SharedPreferencesFactory.get(context, KEY_UNICOM_TODAY_REQ_TIMES, 0, "qy_traffic_plugin_sp");
                break;
            }
            case TYPE_CMCC: {
                todayReqTimes = SharedPreferencesFactory.get(context, KEY_CMCC_TODAY_REQ_TIMES, 0, "qy_traffic_plugin_sp");
                break;
            }
        }

        return todayReqTimes;
    }


    private static void saveTodayReqTimeStamps(Context context, int type) {
        if (context == null)
            return;

        // The stored time is always the current time, so it marks the latest counted request
        // rather than the first one of the day.
        switch (type) {
            case TYPE_CTCC: {
                SharedPreferencesFactory.set(context, KEY_TELECOM_TODAY_REQ_TIMESTAMP, System.currentTimeMillis(), "qy_traffic_plugin_sp");
                break;
            }
            case TYPE_CUCC: {
                SharedPreferencesFactory.set(context, KEY_UNICOM_TODAY_REQ_TIMESTAMP, System.currentTimeMillis(), "qy_traffic_plugin_sp");
                break;
            }
            case TYPE_CMCC: {
                SharedPreferencesFactory.set(context, KEY_CMCC_TODAY_REQ_TIMESTAMP, System.currentTimeMillis(), "qy_traffic_plugin_sp");
                break;
            }
        }
    }

    private static long getTodayReqTimeStamps(Context context, int type) {
        if (context == null)
            return 0L;

        long todayReqTimeStamp = 0;

        switch (type) {
            case TYPE_CTCC: {
                todayReqTimeStamp = SharedPreferencesFactory.get(context, KEY_TELECOM_TODAY_REQ_TIMESTAMP, 0L, "qy_traffic_plugin_sp");
                break;
            }
            case TYPE_CUCC: {
                todayReqTimeStamp = SharedPreferencesFactory.get(context, KEY_UNICOM_TODAY_REQ_TIMESTAMP, 0L, "qy_traffic_plugin_sp");
                break;
            }
            case TYPE_CMCC: {
                todayReqTimeStamp = SharedPreferencesFactory.get(context, KEY_CMCC_TODAY_REQ_TIMESTAMP, 0L, "qy_traffic_plugin_sp");
                break;
            }
        }

        return todayReqTimeStamp;
    }

    /**
     * Checks and consumes in one step: each false result has already counted one request against
     * today's budget.
     */
    public static boolean isOverMaxReq(Context context, int type, int requestFrom) {
        int maxReq = 0;

        switch (type) {
            case TYPE_CTCC: {
                maxReq = TrafficSwitchModule.getMaxReqCtcc(context);
                break;
            }

            case TYPE_CUCC: {
                maxReq = TrafficSwitchModule.getMaxReqCucc(context);
                break;
            }

            case TYPE_CMCC: {
                maxReq = TrafficSwitchModule.getMaxReqCmcc(context);
                break;
            }
        }

        // A limit of zero or less, which includes any unknown type, disables the cap, and nothing
        // is counted.
        if (maxReq <= 0) {
            DebugLog.log("SettingFlow", "isOverMaxReq:false, maxReq=" + maxReq + ";type=" + type + ";requestFrom=" + requestFrom);
            return false;
        }

        long todayReqTimeStamp = getTodayReqTimeStamps(context, type);
        int todayReqTimes = getTodayReqTimes(context, type);

        boolean isOverMaxRequest = false;
        // Worked example with maxReq 3: a stored count of 2 from today gives false and stores 3.
        // The next call finds 3 >= 3, returns true and leaves the count unchanged.
        if (DateUtils.isToday(todayReqTimeStamp)) {
            isOverMaxRequest = todayReqTimes >= maxReq;
            if (!isOverMaxRequest) {
                saveTodayReqTimes(context, type, todayReqTimes + 1);
                saveTodayReqTimeStamps(context, type);
            }
        } else {
            // A timestamp from an earlier day, or the default 0 on first use, starts a new day at
            // a count of 1 without comparing against the limit.
            saveTodayReqTimes(context, type, 1);
            saveTodayReqTimeStamps(context, type);
        }
        DebugLog.log("SettingFlow", "isOverMaxReq:" + isOverMaxRequest + ", maxReq=" + maxReq + ";type=" + type + ";requestFrom=" + requestFrom);
        return isOverMaxRequest;
    }

    public static long getNetChangeInterval(Context context) {
        if (context == null)
            return DEFAULT_NET_CHANGE_INTERVAL;

        // The configured value is in minutes, so 5 becomes 300000 ms. The product is computed in
        // long so large values do not overflow int arithmetic.
        int returnVal = TrafficSwitchModule.getNetChangeInterval(context);
        long netChangeInterval = DEFAULT_NET_CHANGE_INTERVAL;
        if(returnVal > 0)
            netChangeInterval = returnVal * 60L * 1000L;

        DebugLog.log("SettingFlow", "getNetChangeInterval:"+netChangeInterval);
        return netChangeInterval;
    }
}
