// Replacement for the base library's org.velreren.context.utils.OperatorUtil (the library is not
// available): the mobile carrier of the SIM, from its MCC+MNC.
package org.velreren.context.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Turns the SIM operator code into a carrier by its leading digits; anything unread or unmatched
 * gives UNKNOWN.
 */
public class OperatorUtil {

    public enum OPERATOR {
        UNKNOWN,
        China_Mobile,
        China_Unicom,
        China_Telecom
    }

    private OperatorUtil() {
    }

    public static OPERATOR getOperatorType(Context context) {
        if (context == null) {
            return OPERATOR.UNKNOWN;
        }
        String op;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            op = tm == null ? null : tm.getSimOperator();
        } catch (Exception e) {
            op = null;
        }
        if (op == null) {
            return OPERATOR.UNKNOWN;
        }
        if (op.startsWith("46000") || op.startsWith("46002") || op.startsWith("46007")) {
            return OPERATOR.China_Mobile;
        }
        if (op.startsWith("46001") || op.startsWith("46006")) {
            return OPERATOR.China_Unicom;
        }
        if (op.startsWith("46003") || op.startsWith("46005") || op.startsWith("46011")) {
            return OPERATOR.China_Telecom;
        }
        return OPERATOR.UNKNOWN;
    }
}
