/*
 * Gets the device's phone number result through UniAccountHelper and returns it as JSON.
 * getMobilePhone initializes the helper once, using the first context passed, the app id and
 * secret from the constants bean, and SDK logging enabled only when PBLog is in debug mode. It
 * then runs the login request on the main thread with a fixed timeout. The result string is parsed
 * in callbackFromPlugin. If login throws, an empty string is passed on, so the callback receives
 * null.
 */
package com.iqiyi.pui.login.mobile;

import android.content.Context;
import android.os.Looper;

import com.iqiyi.psdk.base.PsdkBaseController;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * 联通登录
 */
public class CUCCLogin {

    private final static String TAG = "CUCCLogin";

    /**
     * The timeout handed to UniAccountHelper.login for each request.
     */
    private static final int DEFAULT_TIME_OUT = 5000;

    private static boolean isInit;

    private static String getAppId() {
        return PsdkBaseController.getInstance().getContantsBean().psdkCuccAppID;
    }

    private static String getAppSecret() {
        return PsdkBaseController.getInstance().getContantsBean().psdkCuccAppKey;
    }

    public static final String APPID_IQIYI = "YOUR_CUCC_APP_ID_IQIYI";

    public static final String APPSECRET_IQIYI = "YOUR_CUCC_APP_SECRET_IQIYI";

    public static final String APPID_PPS = "YOUR_CUCC_APP_ID_PPS";

    public static final String APPSECRET_PPS = "YOUR_CUCC_APP_SECRET_PPS";

    /**
     * Only the first call's context reaches init; contexts from later calls are used just for the
     * request.
     */
    private static void initCucc(Context context) {
        if (!isInit) {
            UniAccountHelper helper = UniAccountHelper.getInstance();
            helper.init(context, getAppId(), getAppSecret());
            helper.setLogEnable(PBLog.isDebug());
            isInit = true;
        }
    }

    static void getMobilePhone(final Context context, final Callback<JSONObject> callback) {
        initCucc(context);
        // Runs directly on the main thread, otherwise posts to it, so login is always started from
        // the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getPhoneMainThead(context, callback);
        } else {
            PBUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getPhoneMainThead(context, callback);
                }
            });
        }
    }

    private static void getPhoneMainThead(Context context, final Callback<JSONObject> callback) {
        try {
            // The listener gets the final number-fetch result as a string, which is forwarded
            // unparsed.
            UniAccountHelper.getInstance().login(DEFAULT_TIME_OUT, new ResultListener() {
                @Override
                public void onResult(String result) {
                    // 最终返回的是取号结果
                    callbackFromPlugin(callback, result);
                }
            });
        } catch (Exception e) {
            // Any exception from starting login is logged by its message and turned into a null
            // result for the caller.
            PBLog.d(TAG, "getMobilePhone:%s", e.getMessage());
            callbackFromPlugin(callback, "");
        }
    }

    /**
     * Parsing failures are logged and delivered as null. onSuccess is the only path the callback
     * sees.
     */
    private static void callbackFromPlugin(Callback<JSONObject> callback, String result) {
        PBLog.d(TAG, result);
        if (callback != null) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
            }
            callback.onSuccess(jsonObject);
        }
    }
}
