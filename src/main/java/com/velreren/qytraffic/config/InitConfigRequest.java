/*
 * Fetches the init configuration and stores its "operators", "partner" and "resource" objects as
 * JSON text in shared preferences. The HTTP callback hands the response to the logic thread, where
 * saveInitConfig parses and writes it. Operators saved over a mobile network take priority: on a
 * non-mobile connection the stored operators are replaced only if none are stored or the stored
 * copy is marked as coming from wifi. When the stored operators text changes, traffic data is
 * re-initialised, and the server's operators text is always kept under its own key.
 */
package com.velreren.qytraffic.config;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.QyTraffic;
import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.QyContextHelper;
import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.net.SimpleHttp;
import com.velreren.qytraffic.net.callback.IStringHttpCallback;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.NetWorkTypeUtilsWrapper;
import com.velreren.qytraffic.utils.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InitConfigRequest extends ITag {
    private static final String TAG = "SettingFlow_InitConfigRequest";

    public static void requestInitConfig(final Context context) {
        // With no context the method returns after logging, and no request is sent.
        if (context == null) {
            DebugLog.log(TAG, "context is null");
            return;
        }
        final String url = QyContextHelper.appendCommonParams(new StringBuffer(
                "https://api.example/carrier/2.0/init")).toString();
        DebugLog.log(TAG, "requestInitConfig url:" + url);

        final String recTag = "%request% requestInitConfig#" + System.currentTimeMillis() + ": ";
        
        SimpleHttp.getInstance().getIqiyiString(url, new IStringHttpCallback() {

            @Override
            public void onSuccess(final String response) {
                DebugLog.log(TAG, "requestInitConfig onSuccess:" + response);
                // Parsing and preference writes run on the logic thread instead of the callback's
                // thread.
                ThreadUtils.postOnLogicThread(new Runnable() {

                    @Override
                    public void run() {
                    	RecLog.addLogFile(recTag + url, recTag + response);
                        saveInitConfig(context, response);
                    }
                });
            }

            @Override
            public void onFailure(Throwable error, int errorCode, String defaultResponse) {
                // Failure only logs; the stored configuration stays as it was.
                ExceptionUtils.printStackTrace(error);
                String log = "errCode: " + errorCode + " ; " + defaultResponse;
                DebugLog.log(TAG, "requestInitConfig onFailure:" + log);
                RecLog.addLogFile(recTag + url, recTag + log);
            }
        });
    }

    private static void saveInitConfig(Context context, String response) {
        // An empty response returns before any preference is written.
        if (TextUtils.isEmpty(response))
            return;
        try {
            JSONObject rootObj = new JSONObject(response);
            JSONObject operatorMapObj = rootObj.optJSONObject("operators");
            // A missing node stores an empty string, clearing the earlier value; a response
            // without "partner" stores "" under both partner keys.
            String operatorsStr = "";
            if (operatorMapObj != null) {
                operatorsStr = operatorMapObj.toString();
            }

            JSONObject partnerObj = rootObj.optJSONObject("partner");
            String partnerStr = "";
            if (partnerObj != null) {
                partnerStr = partnerObj.toString();
            }

            JSONObject resourceObj = rootObj.optJSONObject("resource");
            String resourceStr = "";
            if (resourceObj != null) {
                resourceStr = resourceObj.toString();
            }

            // Stays false when the wifi branch skips writing.
            boolean operatorsUpdated = false;
            
            SharedPreferencesFactory.set(context, "SP_TRAFFIC_BASELINE_PARTNER", partnerStr,
                    true);
            // The partner text is written a second time, under the flow promotion key.
            SharedPreferencesFactory.set(context, "SP_TRAFFIC_BASELINE_FLOW_PROMOTION",
            		partnerStr, true);
            SharedPreferencesFactory.set(context, "SP_TRAFFIC_BASELINE_RESOURCE",
                    resourceStr, true);

            // Any non-mobile connection is recorded as "wifi" here.
            if (!NetWorkTypeUtilsWrapper.isMobileNetwork(context)) {
                String savedOperatorsJson = SharedPreferencesFactory.get(context,
                        "SP_TRAFFIC_BASELINE_OPERATORS", "");
                String operatorsNet = SharedPreferencesFactory.get(context,
                        "SP_TRAFFIC_BASELINE_OPERATORS_NET", "");
                DebugLog.log(TAG, "wifi savedOperators: " + savedOperatorsJson + " ; savedNet: "
                        + operatorsNet + " ; operatorsStr: " + operatorsStr);
                // wifi下仅在未保存或已保存的信息来自wifi时更新，mobile下获取的运营商信息优先
                if (TextUtils.isEmpty(savedOperatorsJson)
                        || "wifi".equals(operatorsNet)) {
                    SharedPreferencesFactory.set(context,
                            "SP_TRAFFIC_BASELINE_OPERATORS_NET",
                            "wifi", true);
                    SharedPreferencesFactory.set(context,
                            "SP_TRAFFIC_BASELINE_OPERATORS", operatorsStr, true);
                    // Example: nothing saved gives true; saved text equal to the new text gives
                    // false.
                    operatorsUpdated = TextUtils.isEmpty(savedOperatorsJson)
                            || !savedOperatorsJson.equals(operatorsStr);
                }
            } else {
                String savedOperatorsJson = SharedPreferencesFactory.get(context,
                        "SP_TRAFFIC_BASELINE_OPERATORS", "");
                // The mobile branch always overwrites and marks the source "mobile", so later
                // non-mobile responses leave these operators alone.
                SharedPreferencesFactory.set(context, "SP_TRAFFIC_BASELINE_OPERATORS",
                        operatorsStr, true);
                SharedPreferencesFactory.set(context,
                        "SP_TRAFFIC_BASELINE_OPERATORS_NET",
                        "mobile", true);

                DebugLog.log(TAG, "mobile savedOperators: " + savedOperatorsJson
                        + " ; operatorsStr: " + operatorsStr);
                operatorsUpdated = TextUtils.isEmpty(savedOperatorsJson)
                        || !savedOperatorsJson.equals(operatorsStr);
            }

            DebugLog.log(TAG, "traffic operators node is changed? " + operatorsUpdated);
            if (operatorsUpdated) {
                // Runs only when the stored operators text actually changed.
                QyTraffic.TrafficAction.initTrafficData();
            }

            // Written in every branch, so it can differ from the stored operators when the wifi
            // branch kept a mobile copy.
            SharedPreferencesFactory.set(context,
                    "SP_TRAFFIC_BASELINE_OPERATORS_SERVER", operatorsStr, true);
        } catch (JSONException e) {
            // Only the root parse can throw here, and it comes before any write, so a malformed
            // response changes nothing.
            ExceptionUtils.printStackTrace(e);
        }
    }
}
