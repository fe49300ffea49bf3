/*
 * Reads cached baseline configuration strings from shared preferences for the traffic module and
 * checks the app's language mode in the common parameters. The partner and operators readers let a
 * non-empty test value from DataMockManager replace the stored one. The other readers return the
 * stored value, or an empty string when nothing is stored. getTrafficOperatorsServer joins two
 * stored values into one labelled string.
 */
package com.velreren.qytraffic.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.QyTraffic;
import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;

public class ExternalTrafficHelper {
    public static final String TAG = "SettingFlow_externalModule";
    
    private static final String APP_LM_TW = "tw";

    private static final String APP_LM_CN = "cn";

    private ExternalTrafficHelper() {
    }

    /**
     * True only when getAppLm() equals "tw"; the result is logged before it is returned.
     */
    public static boolean isTaiwanMode() {
        boolean result = APP_LM_TW.equals(QyTraffic.getCommonParams().getAppLm());
        DebugLog.log(TAG, "isTaiwanMode:",result);
        return result;
    }
    
    public static String parseFlowPromotionNode(Context context) {
    	return SharedPreferencesFactory.get(context, "SP_TRAFFIC_BASELINE_FLOW_PROMOTION", "");
    }
    
    public static String parseTrafficPartnerNode(Context context) {
    	String result = SharedPreferencesFactory.get(context, "SP_TRAFFIC_BASELINE_PARTNER", "");
    	String testYy = DataMockManager.getTestPartnerNode();
    	// A non-empty mock value wins over the stored one.
    	return TextUtils.isEmpty(testYy) ? result : testYy;
    }
    
    public static String parseTrafficOperatorsNode(Context context) {
    	String result = SharedPreferencesFactory.get(context, "SP_TRAFFIC_BASELINE_OPERATORS", "");
    	String testOper = DataMockManager.getTestOperatorsNode();
    	return TextUtils.isEmpty(testOper) ? result : testOper;
    }
    
    public static String parseTrafficResourceNode(Context context) {
    	return SharedPreferencesFactory.get(context, "SP_TRAFFIC_BASELINE_RESOURCE", "");
    }
    
    public static String getTrafficOperatorsServer(Context context) {
    	String content = SharedPreferencesFactory.get(context, "SP_TRAFFIC_BASELINE_OPERATORS_SERVER", "");
    	String net = SharedPreferencesFactory.get(context, "SP_TRAFFIC_BASELINE_OPERATORS_NET", "");
    	
    	// Example: stored content "x" and net "mobile" give
    	// "operator-server-content:x;operator-saved-net:mobile".
    	return "operator-server-content:" + content + ";operator-saved-net:" + net;
    }
}
