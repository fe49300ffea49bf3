/*
 * Stores and reads a province string per operator in the "qy_traffic_plugin_sp" preference file.
 * Each of "cmcc", "cucc" and "ctcc" has its own key, so the setter and getter must be given the
 * same operator string. Other operator strings are ignored, and both methods log the operator and
 * value.
 */
package com.velreren.qytraffic.utils;

import android.content.Context;

import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;

public final class LocProvUrl {
    private LocProvUrl() {
    }

    /**
     * A null context returns early without logging; an unknown operator writes nothing but still
     * logs.
     */
    public static void setLocProv(Context context, String operator, String prov) {
        if (context == null) {
            return;
        }
        if ("cmcc".equals(operator)) {
            SharedPreferencesFactory.set(context, "SP_CMCC_LOC_PROV", prov, "qy_traffic_plugin_sp");
        } else if ("cucc".equals(operator)) {
            SharedPreferencesFactory.set(context, "SP_CUCC_LOC_PROV", prov, "qy_traffic_plugin_sp");
        } else if ("ctcc".equals(operator)) {
            SharedPreferencesFactory.set(context, "SP_CTCC_LOC_PROV", prov, "qy_traffic_plugin_sp");
        }
        DebugLog.log("SettingFlow", "setLocProv: operator=",operator,",locProv=",prov);
    }

    /**
     * Returns an empty string for a null context, an unknown operator or a province that was never
     * saved.
     */
    public static String getLocProv(Context context, String operator) {
    	String prov = "";
        if (context == null) {
            return prov;
        }
        if ("cmcc".equals(operator)) {
            prov = SharedPreferencesFactory.get(context, "SP_CMCC_LOC_PROV", "", "qy_traffic_plugin_sp");
        } else if ("cucc".equals(operator)) {
            prov = SharedPreferencesFactory.get(context, "SP_CUCC_LOC_PROV", "", "qy_traffic_plugin_sp");
        } else if ("ctcc".equals(operator)) {
            prov = SharedPreferencesFactory.get(context, "SP_CTCC_LOC_PROV", "", "qy_traffic_plugin_sp");
        }
        DebugLog.log("SettingFlow", "getLocProv: operator=",operator,",prov=",prov);
        return prov;
    }
}
