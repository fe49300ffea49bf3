/*
 * Runs carrier phone login for three type codes, first fetching phone-number data and then getting
 * a login token. Both entry points hand their work to PbAsyncUtils.asyncPost and then switch on
 * the type to a per-carrier helper. Results reach the caller through PBUtils.runOnUiThread or
 * straight from a helper callback. For type 1, the helper's JSON is turned into text and parsed
 * back inside CmccCallback to pull out the token. Types 2 and 3 share doCommonMobileLogin, which
 * picks either the caller's access code or one read again from LoginFlow.
 */
package com.iqiyi.pui.login.mobile;

import android.content.Context;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

class PsdkMobileLogin {
    public static final String TAG = "PsdkMobileLogin--->";
    /**
     * Type codes accepted by both switches; any other value takes the default branch.
     */
    public static final int PSDK_CMCC_TYPE = 1;
    public static final int PSDK_CUCC_TYPE = 2;
    private static final int PSDK_CTCC_TYPE = 3;
    /**
     * Key read from the parsed type-1 authority result to get the token handed to the caller.
     */
    private static final String KEY_TOKEN= "token";

    /**
     * Hands prefetchPhoneNum to PbAsyncUtils.asyncPost, so the result comes later through the
     * callback rather than on return.
     */
    void prefetchPhoneNumAsync(final Context context, final int mobileType, final Callback<JSONObject> callback){
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                prefetchPhoneNum(context, mobileType, callback);
            }
        });
    }

    private void prefetchPhoneNum(Context context, int mobileType, Callback<JSONObject> callback) {
        switch (mobileType) {
            case PSDK_CMCC_TYPE: {
                //移动
                prefretchCmccPhoneNum(context, callback);
                break;
            }
            case PSDK_CUCC_TYPE: {
                //联通
                prefretchCuccPhoneNum(context, callback);
                break;
            }
            case PSDK_CTCC_TYPE: {
                //电信
                prefretchCtccPhoneNum(context, callback);
                break;
            }
            // An unknown type is the only case where this method fails on its own, calling
            // onFail(null) when a callback is given.
            default:
                if (callback != null) {
                    callback.onFail(null);
                }
        }
    }

    /**
     * Same hand-off as prefetchPhoneNumAsync; the type-1 branch does not use accessCode.
     */
    void mobileLoginAsync(final Context context, final int simType, final String accessCode, final Callback<String> callback) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                mobileLogin(context, simType, accessCode, callback);
            }
        });
    }

    private void mobileLogin(Context context, int simType, String accessCode, Callback<String> callback) {
        switch (simType) {
            case PSDK_CMCC_TYPE: {
                // Wrapping in CmccCallback turns the raw authority result text into just the token
                // before the caller sees it.
                doCmccLogin(context, new CmccCallback(callback));
                break;
            }
            case PSDK_CUCC_TYPE: {
                doCuccLogin(context, accessCode, callback);
                break;
            }
            case PSDK_CTCC_TYPE: {
                doCtccLogin(context, accessCode, callback);
                break;
            }
            default:
                // Unknown types are only logged; the callback is not called for them.
                PBLog.d(TAG, "none of useful simType");
                break;
        }
    }

    private static void sendMobileAuthResultPingback(JSONObject resultJson){
        /**
         * 运营商授权
         * 运营商授权结果返回
         */
        MobileLoginHelper.sendMobilePingback(resultJson, 1, 3);
    }


    private void doCmccLogin(Context context, Callback<String> callback) {
        CmccHelper.mobileAuthority(context, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback != null) {
                    // If result is null, String.valueOf gives the text "null". CmccCallback then
                    // either finds it empty or fails to parse it, and both routes end in its
                    // onFail.
                    callback.onSuccess(String.valueOf(result));
                }
            }

            @Override
            public void onFail(Object jsonObject) {
                if (callback != null) {
                    // A failed authority request is passed on as success with null, so the caller
                    // gets a null token instead of an onFail call.
                    callback.onSuccess(null);
                }
            }
        });
    }

    private void doCuccLogin(Context context, final String accessCode, final Callback<String> callback) {
        doCommonMobileLogin(context, PSDK_CUCC_TYPE, accessCode, callback);
    }

    /**
     * Shared by types 2 and 3. When checkAccessCodeExpires returns false, the caller's accessCode
     * is returned at once. Otherwise a prefetch runs first and the code is then read from
     * LoginFlow, so the result can differ from the one passed in.
     */
    private void doCommonMobileLogin(Context context, final int mobileType, final String accessCode, final Callback<String> callback) {
        if(!MobileLoginHelper.checkAccessCodeExpires()){
            MobileLoginHelper.sendMobileLoginPingback(mobileType, 3, 0, "0");
            callbackSuccessOnMainThread(accessCode, callback);
            return;
        }
        MobileLoginHelper.sendMobileLoginPingback(mobileType, 3, 1, "");
        // Success and failure both go on to read LoginFlow, so the caller always gets onSuccess
        // with whatever code LoginFlow then holds.
        MobileLoginHelper.prefetchMobilePhone(context, new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                checkAccessCodeAndLogin(callback);
            }

            @Override
            public void onFail(Object object) {
                checkAccessCodeAndLogin(callback);
            }
        });
    }

    private void checkAccessCodeAndLogin(Callback<String> callback) {
        String newAccessCode = LoginFlow.get().getAccessCode();
        callbackSuccessOnMainThread(newAccessCode, callback);
    }

    /**
     * Does nothing without a callback; otherwise it posts the token through PBUtils.runOnUiThread,
     * even when the token is null.
     */
    private void callbackSuccessOnMainThread(final String token, final Callback<String> callback) {
        if (callback == null) {
            return;
        }
        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }


    private void doCtccLogin(Context context, final String accessCode, final Callback<String> callback) {
        doCommonMobileLogin(context, PSDK_CTCC_TYPE, accessCode, callback);
    }

    private void prefretchCmccPhoneNum(Context context, final Callback<JSONObject> callback) {
        final long startTime = System.currentTimeMillis();
        CmccHelper.prefetchMobile(context, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                PBLog.d(TAG, String.valueOf(result));
                int phoneCode = PSDK_CMCC_TYPE;
                prefetchPhoneCallback(45064, result, phoneCode, callback, startTime);
            }
        });
    }

    private void prefretchCuccPhoneNum(Context context, final Callback<JSONObject> callback) {
        final long startTime = System.currentTimeMillis();
        CUCCLogin.getMobilePhone(context, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                PBLog.d(TAG, String.valueOf(result));
                int phoneCode = PSDK_CUCC_TYPE;
                prefetchPhoneCallback(45062, result, phoneCode, callback, startTime);
            }
        });
    }

    private void prefretchCtccPhoneNum(Context context, final Callback<JSONObject> callback) {
        final long startTime = System.currentTimeMillis();
        CTCCLogin.getMobilePhone(context, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                PBLog.d(TAG, String.valueOf(result));
                int phoneCode = PSDK_CTCC_TYPE;
                prefetchPhoneCallback(45073, result, phoneCode, callback, startTime);
            }
        });
    }

    /**
     * Posts resultJson unchanged, null included, to the caller through PBUtils.runOnUiThread; a
     * null callback ends the call early.
     */
    private void prefetchPhoneCallback(int code, final JSONObject resultJson, int phoneCode, final Callback<JSONObject> callback, long startTime) {
        if (callback == null) {
            return;
        }
        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(resultJson);
            }
        });
    }

    /**
     * Adapter for the type-1 login path. It parses the authority text, sends the authority
     * pingback with the parsed JSON, or with null on failure, and passes only the token to the
     * wrapped callback.
     */
    static class CmccCallback extends Callback<String> {

        Callback<String> callback;
        CmccCallback(Callback<String> callback){
            this.callback = callback;
        }
        @Override
        public void onSuccess(String result) {
            PassportLog.d(TAG, result);
            JSONObject resultJson = null;
            // Text that parses has its value under KEY_TOKEN passed on. Text that throws
            // JSONException is logged and falls through to onFail.
            if (!PBUtils.isEmpty(result)) {
                try {
                    resultJson = new JSONObject(result);
                    sendMobileAuthResultPingback(resultJson);
                    String token = PsdkJsonUtils.readString(resultJson, KEY_TOKEN);
                    if (callback != null) {
                        callback.onSuccess(token);
                    }
                    // Returning here skips the onFail call below, so the wrapped callback is told
                    // only once.
                    return;
                } catch (JSONException e) {
                    PBExceptionUtils.printStackTrace(e);
                }
            }
            // Reached for empty text or a parse failure.
            onFail(null);
        }

        @Override
        public void onFail(Object object) {
            sendMobileAuthResultPingback(null);
            if (callback != null) {
                // Failure is still reported through onSuccess, with a null token.
                callback.onSuccess(null);
            }
        }
    }
}
