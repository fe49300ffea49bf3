/*
 * Keeps the state of one carrier order check: a status code and a phone number held in memory and
 * mirrored to the "qy_traffic_plugin_sp" preferences, plus a ParamsModel built from the last
 * server response. init restores all three at startup. requestUnicomLnOrderStatusFromIqiyi queries
 * the order endpoint with the in-memory phone number, saves the raw body, rebuilds the model and
 * then calls parseUnicomPackageStatus to store data.status as the new status. clear resets the
 * status to -1 and the number to "" and drops the model. A single instance is shared through
 * getInstance.
 */
package com.velreren.qytraffic.settingflow.cuccflow;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.ExceptionUtils;
import com.velreren.qytraffic.basewrapper.QyContextHelper;
import com.velreren.qytraffic.basewrapper.SharedPreferencesFactory;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.module.TrafficSwitchModule;
import com.velreren.qytraffic.net.SimpleHttp;
import com.velreren.qytraffic.net.callback.IStringHttpCallback;
import com.velreren.qytraffic.settingflow.ParamsModel;
import com.velreren.qytraffic.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomLnManager extends ITag {
    private static final String TAG = "SettingFlow_liaoning";

    /**
     * -1 means no known status; it is also what preferences yield when nothing is stored or the
     * context is null.
     */
    private int cuccLnStatus = -1;
    private String cuccLnPhoneNumber = "";
    /**
     * Only ever set to a model that passes ParamsModel.isValid; null when there is no response or
     * after clear.
     */
    private ParamsModel mParamsModel;

    private static final String TEST_HOST_URL = "http://203.0.113.10";

    public static final String CUCC_LN_STATUS = "CUCC_LN_STATUS";
    public static final String CUCC_LN_PHONE_NUMBER = "CUCC_LN_PHONE_NUMBER";
    public static final String CUCC_LN_RESPONSE = "CUCC_LN_RESPONSE";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static UnicomLnManager instance;

    private UnicomLnManager() {
        super();
    }

    public static UnicomLnManager getInstance() {
        if (instance == null) {
            synchronized (UnicomLnManager.class) {
                if (instance == null) {
                    instance = new UnicomLnManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs a non-null context to restore anything, because a null context makes the getters
     * return -1 and "". The cached response is parsed the same way as in onSuccess, but here an
     * invalid model leaves mParamsModel unchanged instead of clearing it.
     */
    public void init(Context context) {
        cuccLnStatus = getCuccLNStatusFromSp(context);
        cuccLnPhoneNumber = getPhoneNumberFromSp(context);
        String response = getCuccLnResponse(context);
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject dataObject = jsonObject.optJSONObject("data");
                // Example: {"data":{"status":1},"params":{...}} stamps status 1 on the model; a
                // body without a "data" object leaves -1.
                int status = -1;
                if (dataObject != null) {
                    status = dataObject.optInt("status", -1);
                }
                ParamsModel model = ParamsModel.generate(jsonObject.optJSONObject("params"));
                if (model != null) {
                    model.setStatus(status);
                }
                if (ParamsModel.isValid(model)) {
                    mParamsModel = model;
                }
            } else {
                mParamsModel = null;
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * A null context returns before the in-memory field is set, so memory and storage stay in
     * step.
     */
    public void saveCuccLNStatus(Context context, int status) {
        if (context == null) {
            return;
        }
        setCuccLnStatus(status);
        SharedPreferencesFactory.set(context, CUCC_LN_STATUS, status, "qy_traffic_plugin_sp");
    }

    public int getCuccLNStatusFromSp(Context context) {
        if (context == null) {
            return -1;
        }
        return SharedPreferencesFactory.get(context, CUCC_LN_STATUS, -1, "qy_traffic_plugin_sp");
    }

    public void savePhoneNumber(Context context, String phoneNumber) {
        if (context == null) {
            return;
        }
        setCuccLnPhoneNumber(phoneNumber);
        SharedPreferencesFactory.set(context, CUCC_LN_PHONE_NUMBER, phoneNumber, "qy_traffic_plugin_sp");
    }

    public String getPhoneNumberFromSp(Context context) {
        if (context == null) {
            return "";
        }
        return SharedPreferencesFactory.get(context, CUCC_LN_PHONE_NUMBER, "", "qy_traffic_plugin_sp");
    }

    /**
     * Goes through the save methods, so with a null context only mParamsModel is dropped. The
     * cached body under CUCC_LN_RESPONSE is left as is, so a later init rebuilds the model from
     * it.
     */
    public void clear(Context context, String from) {
        String msg = "%clear% clear unicom ln from " + from;
        DebugLog.log(TAG, msg);
        saveCuccLNStatus(context, -1);
        savePhoneNumber(context, "");
        RecLog.addLogFile(msg);
        mParamsModel = null;
    }

    /**
     * Reads the in-memory number, so init or savePhoneNumber must run first. An empty number, the
     * literal text "null" or a null context stops the call. So does a closed carrier switch.
     */
    public void requestUnicomLnOrderStatusFromIqiyi(final Context context) {
        final String phoneNumber = getCuccLnPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)
                || "null".equals(phoneNumber)
                || context == null) {
            DebugLog.e(TAG, "requestUnicomLnOrderStatusFromIqiyi phoneNumber:" + phoneNumber);
            return;
        }
        if (!TrafficSwitchModule.isFunctionCuccOpen()) {
            DebugLog.e(TAG, "requestUnicomLnOrderStatusFromIqiyi forbid!");
            return;
        }
        DebugLog.log(TAG, "requestUnicomLnOrderStatusFromIqiyi");
        // The query carries mobile and province; appendCommonParams then adds the shared
        // parameters before the URL is fixed.
        StringBuffer urlBuffer = new StringBuffer("https://iface.carrier.example/carrier/2.0/unicom/mobile/order");
        urlBuffer.append("?mobile=").append(phoneNumber);
        urlBuffer.append("&province=").append(TrafficSwitchModule.getProvince());
        final String url = QyContextHelper.appendCommonParams(urlBuffer).toString();
        DebugLog.log(TAG, "ln order request url:", url);
        // The timestamp in recTag pairs each request entry with its response or error entry in the
        // record log.
        final String recTag = "%request% requestUnicomLn#" + System.currentTimeMillis() + ": ";
        SimpleHttp.getInstance().getIqiyiString(url, new IStringHttpCallback() {
            @Override
            public void onSuccess(String response) {
                DebugLog.log(TAG, "unicom ln response:", response);
                RecLog.addLogFile(recTag + url, recTag + response);
                // The raw body is saved before parsing, even if it is empty or malformed, so the
                // next init parses exactly this text.
                saveCuccLnResponse(context, response);
                try {
                    // An empty body, or a body whose model fails validation, drops the model.
                    if (TextUtils.isEmpty(response)) {
                        mParamsModel = null;
                    } else {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        int status = -1;
                        if (dataObject != null) {
                            status = dataObject.optInt("status", -1);
                        }
                        ParamsModel model = ParamsModel.generate(jsonObject.optJSONObject("params"));
                        if (model != null) {
                            model.setStatus(status);
                        }
                        if (ParamsModel.isValid(model)) {
                            mParamsModel = model;
                        } else {
                            mParamsModel = null;
                        }
                    }
                } catch (JSONException e) {
                    ExceptionUtils.printStackTrace(e);
                }
                // The status update runs after the model update. It parses the body again, so a
                // body without a "data" object keeps the old status.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                DebugLog.log(TAG, "unicom ln response:", response);
                parseUnicomPackageStatus(context, response);
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String msg) {
                String errMsg = errorNo + ";" + msg;
                DebugLog.log(TAG, "unicom ln response exception:", errorNo);
                ExceptionUtils.printStackTrace(throwable);
                RecLog.addLogFile(recTag + url, recTag + errMsg);
            }
        });
    }

    /**
     * Writes the status only when "data" is an object. For example, {"data":{}} saves -1 through
     * the optInt default, and {"code":0} saves nothing.
     */
    public void parseUnicomPackageStatus(Context context, String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                int code = dataObject.optInt("status", -1);
                saveCuccLNStatus(context, code);
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * Stores the text unchanged; a null context skips the write.
     */
    public void saveCuccLnResponse(Context context, String content) {
        if (context == null) {
            return;
        }
        SharedPreferencesFactory.set(context, CUCC_LN_RESPONSE, content, "qy_traffic_plugin_sp");
    }

    /**
     * Returns "" when nothing is stored, which init treats as no response.
     */
    public String getCuccLnResponse(Context context) {
        if (context == null) {
            return "";
        }
        return SharedPreferencesFactory.get(context, CUCC_LN_RESPONSE, "", "qy_traffic_plugin_sp");
    }

    public int getCuccLnStatus() {
        return cuccLnStatus;
    }

    public void setCuccLnStatus(int cuccLnStatus) {
        this.cuccLnStatus = cuccLnStatus;
    }

    public String getCuccLnPhoneNumber() {
        return cuccLnPhoneNumber;
    }

    public void setCuccLnPhoneNumber(String cuccLnPhoneNumber) {
        this.cuccLnPhoneNumber = cuccLnPhoneNumber;
    }

    public ParamsModel getParamsModel() {
        return mParamsModel;
    }
}
