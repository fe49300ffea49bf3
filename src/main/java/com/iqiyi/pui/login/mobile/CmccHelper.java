/*
 * Wraps AuthnHelper for two mobile-login steps. prefetchMobile calls getPhoneInfo to prefetch
 * number info, and mobileAuthority calls loginAuth to get the login token. Both read an app id and
 * key pair from PassportUtil. If either value is empty, the listener is called directly with null
 * instead of the SDK. The listener logs the JSON result and the time elapsed since the call
 * started, then passes the object unchanged to the callback's onSuccess.
 */
package com.iqiyi.pui.login.mobile;

import android.content.Context;

import androidx.core.util.Pair;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * 中国移动登录
 */
public class CmccHelper {

    private final static String TAG = "CmccHelper---> ";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SEC_PHONE_NUM = "securityphone";

    /**
     * cmcc获取取号信息，并返回securityPhoneNum
     */
    static void prefetchMobile(final Context context, final Callback<JSONObject> callback) {
        // Captured before the SDK call, so the logged elapsed time covers the whole SDK round
        // trip.
        final long startTime = System.currentTimeMillis();
        final AuthnHelper mAuthnHelper = AuthnHelper.getInstance(context);
        final TokenListener listener = new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {

                PBLog.d(TAG, "prefetchMobile result: " + jsonObject);
                PBLog.d(TAG, (System.currentTimeMillis() - startTime) + "@prefetch CMCC Mobile");

                callbackFromPlugin(callback, jsonObject);
            }
        };

        Pair<String, String> appIdAdnKey = getMobileLoginAppIdAdnKey();
        // Both the app id and the key must be non-empty; a missing one skips the SDK entirely.
        if(!PBUtils.isEmpty(appIdAdnKey.first) && !PBUtils.isEmpty(appIdAdnKey.second)) {
            mAuthnHelper.getPhoneInfo(appIdAdnKey.first, appIdAdnKey.second, listener);
        } else {
            PassportLog.d(TAG, "final cmcc appId or appKey is empty ,so return failed");
            // The listener is called synchronously on the caller's thread, so the callback
            // receives null before this method returns.
            listener.onGetTokenComplete(null);
        }
    }

    static void mobileAuthority(Context context, final Callback<JSONObject> callback) {

        // Start time for the elapsed-time log line in the listener below.
        final long startTime = System.currentTimeMillis();

        final TokenListener listener = new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {

                PBLog.d(TAG, "mobileAuthority result: " + jsonObject);
                PBLog.d(TAG, (System.currentTimeMillis() - startTime) + "@mobileAuthority");
                callbackFromPlugin(callback, jsonObject);
            }
        };

        Pair<String, String> appIdAdnKey = getMobileLoginAppIdAdnKey();
        // Same empty-value check as prefetchMobile, but without a log line when it fails.
        if(!PBUtils.isEmpty(appIdAdnKey.first) && !PBUtils.isEmpty(appIdAdnKey.second)) {
            AuthnHelper.getInstance(context).loginAuth(appIdAdnKey.first, appIdAdnKey.second, listener);
        } else {
            listener.onGetTokenComplete(null);
        }
    }

    /**
     * A null callback silently drops the result. Otherwise the JSONObject, possibly null, is
     * passed through without inspection.
     */
    private static void callbackFromPlugin(Callback<JSONObject> callback, JSONObject jsonObject) {
        if (callback != null) {
            callback.onSuccess(jsonObject);
        }
    }

    // 获取登录的appId和appKey
    private static Pair<String, String> getMobileLoginAppIdAdnKey() {
        // Delegates to PassportUtil; first holds the app id and second the key.
        return PassportUtil.getCmccLoginAppIdAdnKey();
    }
}
