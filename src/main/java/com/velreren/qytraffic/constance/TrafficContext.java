package com.velreren.qytraffic.constance;

import android.content.Context;

import com.velreren.qytraffic.module.left.TrafficLeftData;

import java.util.HashMap;
import java.util.Map;

/**
 * The traffic SDK's process-wide state: the app context, the caller, the carriers' user ids,
 * the last left-traffic notification and the tf-status switches per carrier ("cmcc", "cucc",
 * "ctcc").
 */
public class TrafficContext {

    private static Context sAppContext;
    private static String sTrafficCaller = "";
    private static String sCmccPackageUserId = "";
    private static String sCtccUserId = "";
    private static String sUnicomUserId = "";
    private static String sUnicomCardPhoneNumber = "";
    private static int sLastOperationId = -1;
    private static TrafficLeftData sTrafficLeftData;
    private static final Map<String, Boolean> sTfStatusSwitchers = new HashMap<>();

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void setAppContext(Context context) {
        sAppContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getTrafficCaller() {
        return sTrafficCaller;
    }

    public static void setTrafficCaller(String trafficCaller) {
        sTrafficCaller = trafficCaller;
    }

    public static String getCmccPackageUserId() {
        return sCmccPackageUserId;
    }

    public static void setCmccPackageUserId(String userId) {
        sCmccPackageUserId = userId;
    }

    public static String getCtccUserId() {
        return sCtccUserId;
    }

    public static void setCtccUserId(String userId) {
        sCtccUserId = userId;
    }

    public static String getUnicomUserId() {
        return sUnicomUserId;
    }

    public static void setUnicomUserId(String userId) {
        sUnicomUserId = userId;
    }

    public static String getUnicomCardPhoneNumber() {
        return sUnicomCardPhoneNumber;
    }

    public static void setUnicomCardPhoneNumber(String phoneNumber) {
        sUnicomCardPhoneNumber = phoneNumber;
    }

    /**
     * The carrier id the address service last named (-1 before it answered).
     */
    public static int getLastOperationId() {
        return sLastOperationId;
    }

    public static void setLastOperationId(int operationId) {
        sLastOperationId = operationId;
    }

    public static TrafficLeftData getTrafficLeftData() {
        return sTrafficLeftData;
    }

    public static void setTrafficLeftData(TrafficLeftData trafficLeftData) {
        sTrafficLeftData = trafficLeftData;
    }

    /**
     * False only when the last notification was for this carrier and said nothing is left.
     */
    public static boolean hasTrafficLeft(String operator) {
        TrafficLeftData data = sTrafficLeftData;
        if (data == null || operator == null || !operator.equals(data.getOperator())) {
            return true;
        }
        return data.isLeft();
    }

    public static boolean isTfStatusSwitcher(String operator) {
        Boolean on = sTfStatusSwitchers.get(operator);
        return on != null && on;
    }

    public static void setTfStatusSwitcher(String operator, boolean on) {
        sTfStatusSwitchers.put(operator, on);
    }

    /**
     * The mini program a page (from) opens to order; none is configured, so "".
     */
    public static String getLittleProgramId(String from) {
        return "";
    }
}
