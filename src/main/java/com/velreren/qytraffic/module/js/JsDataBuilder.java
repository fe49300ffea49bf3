/*
 * Answers data requests from the H5/JS module with a JSON string built from cached operator state.
 * buildJsModuleData parses the request and routes it. A request holding a "status" key goes
 * through buildOrderStatusForJSModule, which asks getTrafficMealStatus once per meal name. Any
 * other request goes to buildUnicomDataForJSModule, which fills only the unicom fields the request
 * names. No state is written here: values are read from TrafficContext, UnicomData and the
 * operator managers, so results reflect what those caches hold at call time.
 */
package com.velreren.qytraffic.module.js;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.OperatorUtil;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.TrafficSwitchModule;
import com.velreren.qytraffic.module.data.UnicomData;
import com.velreren.qytraffic.settingflow.cmccflow.CMCCTrafficManager;
import com.velreren.qytraffic.settingflow.ctccflow.CTCCTrafficManager;
import com.velreren.qytraffic.settingflow.cuccflow.NewCardStatusBean;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomLnManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomNewCardManager;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.TrafficOperatorUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsDataBuilder extends ITag {

    private static final String TAG = "SettingFlow_js.get";

    /**
     * 构建对js模块的返回值
     *
     * @param data {"status":[...]} 或 {"switchKey":"","status_wo_package":"","phone":"","pseudocode_wo":"","type":""}
     */
    public static String buildJsModuleData(Context context, String data) {
        // Stays empty when the context is null, the data is empty or the request is not valid
        // JSON, so the caller gets "" in each of those cases.
        String dataBack = "";
        if (context != null && !TextUtils.isEmpty(data)) {
            try {
                DebugLog.i(TAG, "js module pass to traffic plugin:" + data);
                JSONObject jsonObject = new JSONObject(data);
                // The mere presence of a "status" key picks the order-status path, whatever its
                // value; e.g. {"status":["a"]} goes there while {"switchKey":"a"} goes to the
                // unicom path.
                if (jsonObject.has("status")) {
                    //请求联通订购关系使用这种
                    //{"status":["1","2","3","4","5","6","7","8"]}
                    dataBack = buildOrderStatusForJSModule(context, jsonObject);
                } else {
                    //联通单点登录 + 自营流量卡+ 包流量支持
                    dataBack = buildUnicomDataForJSModule(context, data);
                }
                DebugLog.i(TAG, "traffic plugin build data for js module:" + dataBack);
            } catch (JSONException e) {
                ExceptionUtils.printStackTrace(e);
            }
            // Logged after the try so a failed parse is also recorded, with an empty result.
            RecLog.addLogFile("%h5% buildJsModuleData to H5: " + dataBack);
        }
        return dataBack;
    }

    /**
     * Maps each requested meal name, in order, to one status object, e.g. {"status":["a","b"]}
     * becomes {"status":[{"switchKey":"a","status":...},{"switchKey":"b","status":...}]}; a
     * missing or non-array "status" gives {"status":[]}, and "" is returned only if building the
     * JSON fails.
     */
    private static String buildOrderStatusForJSModule(Context context, JSONObject oldData) {
        String dataBack = "";
        try {
            JSONArray oldArray = oldData.optJSONArray("status");
            JSONArray dataBackArray = new JSONArray();
            if (oldArray != null) {
                for (int i = 0; i < oldArray.length(); i++) {
                    String meal = oldArray.getString(i);
                    JSONObject mealItem = getTrafficMealStatus(context, meal);
                    dataBackArray.put(mealItem);
                }
            }
            JSONObject objectBack = new JSONObject();
            objectBack.put("status", dataBackArray);
            dataBack = objectBack.toString();
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return dataBack;
    }

    private static String buildUnicomDataForJSModule(Context context, String data) {
        JSONObject jsonData = new JSONObject();
        // Read once up front; the cuccCLN branch blanks it so no pseudocode_wo is returned for
        // that key.
        String unicomId = TrafficContext.getUnicomUserId();
        String switchKey = "";
        try {
            JSONObject input = new JSONObject(data);
            switchKey = input.optString("switchKey");
            String phoneNum = "";
            // Defaults sent back when the switchKey does not match the cached valid unicom meal:
            // status -1, type 0 and an empty phone.
            int status = -1;
            int type = 0;
            HashMap<String, String> mealMap = UnicomData.getCUCCValidMeal(context);
            DebugLog.log(TAG, "buildUnicomDataForJSModule# mealMap:" + mealMap);
            // Only the meal currently cached as valid is reported; any other switchKey, or an
            // empty one, keeps the defaults.
            if (mealMap != null && !TextUtils.isEmpty(switchKey) && switchKey.equals(mealMap.get("KEY_CUCC_MEAL_NAME"))) {
                try {
                    String status_str = mealMap.get("KEY_CUCC_MEAL_STATUS");
                    if (!TextUtils.isEmpty(status_str)) {
                        // A missing or non-numeric stored status leaves status at -1.
                        status = Integer.parseInt(status_str);
                    }
                } catch (NumberFormatException nfe) {
                    ExceptionUtils.printStackTrace(nfe);
                }

                // The new-card product name counts as a key that needs no unicom login, alongside
                // the card switchkey and "cuccCLN".
                NewCardStatusBean cardStatusBean = UnicomNewCardManager.getInstance().getNewCardStatusBean();
                String ncProduct = "";
                if (cardStatusBean != null && cardStatusBean.getParamsModel() != null) {
                    ncProduct = cardStatusBean.getParamsModel().getProduct();
                }
                //非自营卡、辽宁卡、新卡时，未登录联通则状态无效
                if (!switchKey.equals(UnicomCardManager.getInstance().getUnicomCardSwitchkey(context))
                        && !switchKey.equals("cuccCLN")
                        && !switchKey.equals(ncProduct)
                        && TextUtils.isEmpty(TrafficContext.getUnicomUserId())) {
                    // For any other key, an empty unicom user id means the stored status is not
                    // reported and -1 goes back instead.
                    status = -1;
                    DebugLog.log(TAG, "buildUnicomDataForJSModule# unicom package userid is null");
                }

                //卡流量
                if (switchKey.equals(UnicomCardManager.getInstance().getUnicomCardSwitchkey(context))) {
                    // Phone and type are filled only for the card key and for "cuccCLN"; other
                    // matching keys send their status with the default phone and type.
                    phoneNum = TrafficContext.getUnicomCardPhoneNumber();
                    type = TrafficSwitchModule.getUnicomScardType(context);
                    DebugLog.log(TAG, "buildUnicomDataForJSModule# card phoneNumber:" + phoneNum + " ; type:" + type);
                }
                //辽宁卡流量
                if (switchKey.equals("cuccCLN")) {
                    phoneNum = UnicomLnManager.getInstance().getCuccLnPhoneNumber();
                    type = TrafficSwitchModule.getUnicomScardType(context);
                    unicomId = "";
                    DebugLog.log(TAG, "buildUnicomDataForJSModule# ln phoneNumber:" + phoneNum + " ; type:" + type);
                }

            }
            // Always echoed; every other field is added only when the request carries that field
            // with its own name as the value, e.g. {"switchKey":"k","phone":"phone"} returns
            // {"switchKey":"k","phone":...} and nothing else.
            jsonData.put("switchKey", switchKey);
            // The user id is omitted when empty or when it is the literal text "null".
            if (input.optString("pseudocode_wo", "").equals("pseudocode_wo") && !TextUtils.isEmpty(unicomId) && !"null".equals(unicomId)) {
                jsonData.put("pseudocode_wo", unicomId);
            }
            if ("status_wo_package".equals(input.optString("status_wo_package", ""))) {
                jsonData.put("status_wo_package", status);
            }
            if ("type".equals(input.optString("type", ""))) {
                jsonData.put("type", type);
            }
            if ("phone".equals(input.optString("phone", ""))) {
                jsonData.put("phone", phoneNum);
            }
            DebugLog.log(TAG, "build unicom data for js module:" + jsonData.toString());
            return jsonData.toString();
        } catch (JSONException e) {
            // Any JSON failure, including an unparsable request, returns "" rather than a partial
            // object.
            ExceptionUtils.printStackTrace(e);
            return "";
        }
    }

    /**
     * 获取流量套餐状态
     *
     * @param mealName
     */
    public static JSONObject getTrafficMealStatus(Context context, String mealName) {
        // Returns an empty object when the context is null or the meal name empty; otherwise
        // switchKey is always set and status stays "-1" unless the current operator's cached valid
        // meal has the same name.
        JSONObject object = new JSONObject();
        if (context != null && !TextUtils.isEmpty(mealName)) {
            OperatorUtil.OPERATOR operator = TrafficOperatorUtil.getOperatorType(context);
            boolean isCMCC = operator == OperatorUtil.OPERATOR.CHINA_MOBILE;
            boolean isCTCC = operator == OperatorUtil.OPERATOR.CHINA_TELECOM;
            boolean isCUCC = operator == OperatorUtil.OPERATOR.CHINA_UNICOM;
            DebugLog.i(TAG, "getTrafficMealStatus# mealName:" + mealName + " ; operator:" + operator);
            try {
                String status = "-1";
                object.put("switchKey", mealName);
                // The operator is a single value, so at most one of the three lookups below runs,
                // even though the unicom check is a separate if.
                if (isCMCC) {
                    HashMap<String, String> map = CMCCTrafficManager.getInstance().getCmccValidMeal(context);
                    DebugLog.i(TAG, "getTrafficMealStatus# cmcc HashMap:" + map);
                    if (map != null && mealName.equals(map.get("KEY_CMCC_MEAL_NAME"))) {
                        status = map.get("KEY_CMCC_MEAL_STATUS");
                    }
                } else if (isCTCC) {
                    HashMap<String, String> map = CTCCTrafficManager.getInstance().getCtccValidMeal(context);
                    DebugLog.i(TAG, "getTrafficMealStatus# ctcc HashMap:" + map);
                    if (map != null && mealName.equals(map.get("KEY_CTCC_MEAL_NAME"))) {
                        status = map.get("KEY_CTCC_MEAL_STATUS");
                    }
                }

                if (isCUCC) {
                    HashMap<String, String> map = UnicomData.getCUCCValidMeal(context);
                    DebugLog.i(TAG, "getTrafficMealStatus# cucc HashMap:" + map);
                    if (map != null && mealName.equals(map.get("KEY_CUCC_MEAL_NAME"))) {
                        status = map.get("KEY_CUCC_MEAL_STATUS");
                        if (mealName.equals(UnicomCardManager.getInstance().getUnicomCardSwitchkey(context))) {
                            // The card type is added only when the meal is the unicom card
                            // switchkey, so other unicom meals carry switchKey and status alone.
                            object.put("type", TrafficSwitchModule.getUnicomScardType(context));
                        }
                    }
                }
                object.put("status", status);
            } catch (JSONException e) {
                // A failure here leaves the object with whatever fields were already put, e.g.
                // only switchKey.
                ExceptionUtils.printStackTrace(e);
            }
            DebugLog.log(TAG, "getTrafficMealStatus build data:", object.toString());
        }
        return object;
    }

}
