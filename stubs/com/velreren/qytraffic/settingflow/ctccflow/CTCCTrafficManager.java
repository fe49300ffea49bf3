// Stand-in for the traffic SDK's telecom free-data manager: the telecom carrier's order, user-id
// and traffic-left services answer only on that carrier's network, so this answers as for a phone
// off it: no telecom user id, no order in force, nothing known of traffic left, and the requests
// have nothing to fetch.
package com.velreren.qytraffic.settingflow.ctccflow;

import android.content.Context;

import com.velreren.qytraffic.settingflow.ParamsModel;
import com.velreren.qytraffic.utils.DebugLog;

import java.util.HashMap;

public class CTCCTrafficManager {

    private static final String TAG = "SettingFlow_CTCC";
    private static final CTCCTrafficManager INSTANCE = new CTCCTrafficManager();
    private static long sLimitRetrieveTrafficLeftInPercentage;

    public static CTCCTrafficManager getInstance() {
        return INSTANCE;
    }

    /**
     * The shortest time (ms) between two requests for the traffic left.
     */
    public static synchronized void setLimitRetrieveTrafficLeftInPercentage(long limit) {
        sLimitRetrieveTrafficLeftInPercentage = limit;
    }

    public static synchronized long getLimitRetrieveTrafficLeftInPercentage() {
        return sLimitRetrieveTrafficLeftInPercentage;
    }

    public void init(Context context) {
        DebugLog.log(TAG, "init: no telecom order on this phone");
    }

    public void initTrafficLeftInPercentage(Context context) {
    }

    public String getCTCCUserId(Context context) {
        return "";
    }

    public ParamsModel getParamsModel() {
        return null;
    }

    public boolean isCtccStatusValid(Context context) {
        return false;
    }

    public boolean isCtccOldStatusValid() {
        return false;
    }

    public boolean isCtccOrderRequestSuccessOnce() {
        return false;
    }

    public boolean isCtccLeftPercentZero(Context context) {
        return false;
    }

    public boolean isCtccLeftPercentLessThan10() {
        return false;
    }

    public CtccLeftModel getCtccLeftModel() {
        return null;
    }

    public int getCtccOldIsdcdu() {
        return 0;
    }

    public int getPayTypeFromOldCache() {
        return 0;
    }

    public String getCtccBidResponse(Context context) {
        return "";
    }

    public HashMap<String, String> getCtccValidMeal(Context context) {
        return new HashMap<>();
    }

    public void requestCTCCOrderStatus(Context context, int requestFrom) {
        DebugLog.log(TAG, "requestCTCCOrderStatus: not on the telecom network, from " + requestFrom);
    }

    public void requestCtccTrafficPercent(Context context) {
        DebugLog.log(TAG, "requestCtccTrafficPercent: not on the telecom network");
    }

    public void clearCTCCAllCache(Context context, String from) {
        DebugLog.log(TAG, "clearCTCCAllCache from " + from);
    }
}
