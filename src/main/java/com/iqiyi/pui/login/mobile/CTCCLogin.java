/*
 * Fetches a pre-auth code for the device's phone number through the CtAuth SDK and returns it as
 * JSON. getMobilePhone initializes the SDK once per process, guarded by the static isInit flag. It
 * then issues the request on the main thread, posting it there when called from another thread.
 * The app id and secret come from PsdkBaseController's constants bean on each request. Both the
 * SDK result and a caught IllegalArgumentException end in callbackFromPlugin. That method reports
 * only through onSuccess, with a null JSONObject when the result is missing or not valid JSON.
 */
package com.iqiyi.pui.login.mobile;

import android.content.Context;
import android.os.Looper;

import cn.com.chinatelecom.gateway.lib.CtAuth;
import cn.com.chinatelecom.gateway.lib.PreCodeListener;
import cn.com.chinatelecom.gateway.lib.TraceLogger;

import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.PsdkBaseController;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * 天翼登录
 */
public class CTCCLogin {

    private static final String TAG = "CTCCLogin--->";

    // 请求超时
    private static final int TIME_OUT = 3000;
    /**
     * Passed to CtAuth.init as the third timeout argument, after TIME_OUT is given twice.
     */
    private static final int TOTAL_TIME_OUT = 5000;

    /**
     * Set once and never reset, so CtAuth.init runs at most once per process unless calls race
     * before the flag is set.
     */
    private static boolean isInit = false;

    public static final String APPID_IQIYI = "YOUR_CTCC_APP_ID_IQIYI";
    public static final String APPSECRET_IQIYI = "YOUR_CTCC_APP_SECRET_IQIYI";

    public static final String APPID_PPS = "YOUR_CTCC_APP_ID_PPS";
    public static final String APPSECRET_PPS = "YOUR_CTCC_APP_SECRET_PPS";

    /**
     * The id and secret are read from the constants bean at each request, not from the APPID and
     * APPSECRET constants above.
     */
    private static String getAppId() {
        return PsdkBaseController.getInstance().getContantsBean().psdkCtccAppID;
    }

    private static String getAppSecret() {
        return PsdkBaseController.getInstance().getContantsBean().psdkCtccAppKey;
    }

    private static void initCtcc() {
        if (!isInit) {
            // All five log levels are routed to PassportLog.d as "tag  msg". Throwables passed to
            // warn and error are not logged.
            CtAuth.init(TIME_OUT, TIME_OUT, TOTAL_TIME_OUT, new TraceLogger() {
                @Override
                public void verbose(String tag, String msg) {
                    PassportLog.d(TAG, tag + "  " + msg);
                }

                @Override
                public void debug(String tag, String msg) {
                    PassportLog.d(TAG, tag + "  " + msg);
                }

                @Override
                public void info(String tag, String msg) {
                    PassportLog.d(TAG, tag + "  " + msg);
                }

                @Override
                public void warn(String tag, String msg, Throwable throwable) {
                    PassportLog.d(TAG, tag + "  " + msg);
                }

                @Override
                public void error(String tag, String msg, Throwable throwable) {
                    PassportLog.d(TAG, tag + "  " + msg);
                }
            });
            isInit = true;
        }
    }

    static void getMobilePhone(final Context context, final Callback<JSONObject> callback) {
        initCtcc();
        // Runs directly on the main thread, otherwise posts to it, so the SDK request is always
        // issued from the UI thread.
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
            CtAuth.requestPreAuthCode(context, getAppId(), getAppSecret(), new PreCodeListener() {
                @Override
                public void onResult(String s) {
                    callbackFromPlugin(callback, s);
                }
            });
        } catch (IllegalArgumentException e) {
            // The failure is logged, and the caller still receives an answer through a null
            // result.
            PBExceptionUtils.printStackTrace(TAG, e);
            PassportLog.d(TAG, "getPhoneMainThead failed : " + e);
            callbackFromPlugin(callback, null);
        }
    }

    /**
     * The raw result is logged even when no callback is given. A null result skips parsing, and
     * invalid JSON is logged; both deliver null to onSuccess.
     */
    private static void callbackFromPlugin(Callback<JSONObject> callback, String result) {
        PBLog.d(TAG, result);
        if (callback != null) {
            JSONObject jsonObject = null;
            if (result != null) {
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    PBExceptionUtils.printStackTrace(TAG, e);
                }
            }
            callback.onSuccess(jsonObject);
        }
    }
}
