/*
 * getOperatorType resolves the carrier on each call, and every other method converts its result. A
 * test carrier from DataMockManager wins; otherwise the ready SIM's operator code is mapped.
 * Nothing is cached, so each call asks DataMockManager and TelephonyManager again.
 * getCurrentOperatorFlowAvailable adds TrafficDataModule's package check on top.
 */
package com.velreren.qytraffic.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.OperatorUtil;
import com.velreren.qytraffic.module.TrafficDataModule;

/**
 * The carrier of the phone's SIM card (or the test carrier DataMockManager sets), as the
 * OPERATOR type, as the number the traffic modules use (1 mobile, 2 telecom, 3 unicom, 0 none)
 * or as a name.
 */
public class TrafficOperatorUtil {

    public static OperatorUtil.OPERATOR getOperatorType(Context context) {
        // A non-empty test value that matches none of the three constants falls through to the
        // real SIM lookup rather than returning UNKNOWN.
        String test = DataMockManager.getTestOperator();
        if (!TextUtils.isEmpty(test)) {
            switch (test) {
                case DataMockManager.NETWORK_TYPE_CMCC:
                    return OperatorUtil.OPERATOR.CHINA_MOBILE;
                case DataMockManager.NETWORK_TYPE_CUCC:
                    return OperatorUtil.OPERATOR.CHINA_UNICOM;
                case DataMockManager.NETWORK_TYPE_CTCC:
                    return OperatorUtil.OPERATOR.CHINA_TELECOM;
                default:
                    break;
            }
        }
        // The test carrier is checked before this point, so it applies even with a null context.
        if (context == null) {
            return OperatorUtil.OPERATOR.UNKNOWN;
        }
        String simOperator = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only a SIM in the ready state is read; any other state leaves simOperator null,
            // which gives UNKNOWN. A SecurityException is logged and ends the same way.
            if (manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                simOperator = manager.getSimOperator();
            }
        } catch (SecurityException e) {
            DebugLog.log("TrafficOperatorUtil", "getSimOperator: ", e.getMessage());
        }
        if (TextUtils.isEmpty(simOperator)) {
            return OperatorUtil.OPERATOR.UNKNOWN;
        }
        // getSimOperator gives the mobile country code followed by the network code. Each listed
        // code maps to one carrier, so "46011" gives CHINA_TELECOM, and any other code gives
        // UNKNOWN.
        switch (simOperator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OperatorUtil.OPERATOR.CHINA_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return OperatorUtil.OPERATOR.CHINA_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return OperatorUtil.OPERATOR.CHINA_TELECOM;
            default:
                return OperatorUtil.OPERATOR.UNKNOWN;
        }
    }

    /**
     * For example, a SIM reporting "46001" resolves to CHINA_UNICOM and so returns 3; a test
     * carrier counts the same as a real one.
     */
    public static int getCurrentOperator(Context context) {
        switch (getOperatorType(context)) {
            case CHINA_MOBILE:
                return 1;
            case CHINA_TELECOM:
                return 2;
            case CHINA_UNICOM:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Returns the enum constant's name, such as "CHINA_MOBILE" or "UNKNOWN", not a display name;
     * getOperatorName gives the display name.
     */
    public static String getCurrentOperatorStr(Context context) {
        return getOperatorType(context).name();
    }

    /**
     * The carrier whose free-data package is in force, UNKNOWN when none is.
     */
    public static OperatorUtil.OPERATOR getCurrentOperatorFlowAvailable(Context context) {
        // Gives the SIM's carrier only when TrafficDataModule reports the package valid. Even then
        // it can be UNKNOWN if the SIM lookup fails.
        if (context != null && TrafficDataModule.isDirectFlowValid(context)) {
            return getOperatorType(context);
        }
        return OperatorUtil.OPERATOR.UNKNOWN;
    }

    /**
     * Returns Chinese carrier names for display, and an empty string for UNKNOWN.
     */
    public static String getOperatorName(Context context) {
        switch (getOperatorType(context)) {
            case CHINA_MOBILE:
                return "中国移动";
            case CHINA_TELECOM:
                return "中国电信";
            case CHINA_UNICOM:
                return "中国联通";
            default:
                return "";
        }
    }
}
