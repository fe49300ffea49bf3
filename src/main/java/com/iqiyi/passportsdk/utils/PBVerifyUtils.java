/*
 * Wraps a verification center library for a silent captcha check during password login. initVerify
 * sets the library up with the host's ptid, agent type and channel key, and initOnCreate then
 * hands it an activity with the current user id and device fingerprint. verify runs one check and
 * forwards its outcome to an ICallback. Every entry point catches any Throwable and logs it, and
 * verify also reports it as a failure, so library errors never reach the caller. The
 * isOpenNonSensVerify gate returns a constant true, so both init paths run whenever they are
 * called.
 */
package com.iqiyi.passportsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.iqiyi.passportsdk.external.IContext;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.qyverificationcenter.QYVerificationCenter;
import com.iqiyi.qyverificationcenter.bean.http.VerifiyConfig;
import com.iqiyi.qyverificationcenter.interfaces.VerifyCallBack;

public class PBVerifyUtils {

    public static final String TAG = "PBVerifyUtils-->";
    /**
     * Scene name sent with every verification request built by verify.
     */
    private static final String ANDROID_SCENE = "login-password";

    /**
     * 初始化静默验证
     */
    public static void initVerify() {
        PBLog.d(PBVerifyUtils.TAG, "initVerify start");

        if (!isOpenNonSensVerify()) {
            PBLog.d(PBVerifyUtils.TAG, "isOpenNonSensVerify return false, so return");
            return;
        }
        try {
            IContext iContext = PB.getter();
            // Without a host context there is no ptid or agent type to pass, so initialization is
            // skipped without logging.
            if (iContext == null) {
                return;
            }
            String ptid = iContext.getPtid();
            String agentType = iContext.getAgentType();
            String apkKey = PBUtils.getChannelKey();
            // The library's debug flag follows the SDK's own log setting.
            QYVerificationCenter.setIsDebug(PBLog.isDebug());
            // PB.app() is cast to Application; a ClassCastException here would be caught and
            // logged below like any other failure.
            QYVerificationCenter.init((Application) PB.app(), agentType, apkKey, ptid);
        } catch (Throwable e) {
            PBExceptionUtils.printStackTrace(e);
            PBLog.d(PBVerifyUtils.TAG, e.getMessage());
        }
    }

    public static void initOnCreate(Activity activity) {
        PBLog.d(PBVerifyUtils.TAG, "initVerify initOnCreate");
        if (!isOpenNonSensVerify()) {
            PBLog.d(PBVerifyUtils.TAG, "isOpenNonSensVerify return false, so return");
            return;
        }
        try {
            // Passes per-activity data: the logged-in user id and the device fingerprint from
            // PBModules.
            QYVerificationCenter.initData(activity, PBUtil.getUserId(), PBModules.getDfp());
        } catch (Throwable e) {
            PBExceptionUtils.printStackTrace(e);
            PBLog.d(PBVerifyUtils.TAG, e.getMessage());
        }
    }

    /**
     * 验证※静默验证是否开放
     */
    private static boolean isOpenNonSensVerify() {
        return true;
    }

    private static void initBioDetector() {
        PBLog.d(PBVerifyUtils.TAG, "initBioDetector start");
        // getDfp is called only for its side effect; the returned value is discarded.
        PBModules.getDfp();
    }

    public static void verify(final Context context,  String token ,String dfp, final ICallback<String> callback) {
        try {
            // The config carries the caller's token and dfp, dark mode taken from the context,
            // call type 2, captcha type "auto" and the fixed login scene.
            QYVerificationCenter.verification(new VerifiyConfig.Bulider()
                    .setDfp(dfp)
                    .setToken(token)
                    .setDarkMode(PBUtils.isDrakMode(context))
                    .setCallType(2)
                    .setCaptchaType("auto")
                    .setScene(ANDROID_SCENE)
                    .createVerifiyConfig(), new VerifyCallBack() {
                @Override
                public void onCaptcha(String json) {
                    // onCaptcha only logs, so the caller's callback completes only through
                    // onSuccess or onFail.
                    PBLog.d(PBVerifyUtils.TAG, "onCaptcha: " + json);
                }

                @Override
                public void onSuccess(String callbackToken) {
                    PBLog.d(PBVerifyUtils.TAG, "verify onSuccess, result is : " + callbackToken);
                    if (callback != null) {
                        callback.onSuccess(callbackToken);
                    }
                }

                @Override
                public void onFail(String code, String errMsg) {
                    PBLog.d(PBVerifyUtils.TAG, "verify onFail, errorCode is : " + code + "errMsg is : " + errMsg);
                    if (callback != null) {
                        // Only errMsg is forwarded; the error code is logged and then dropped.
                        callback.onFailed(errMsg);
                    }
                }
            });
        } catch (Throwable e) {
            PBExceptionUtils.printStackTrace(e);
            PBLog.d(PBVerifyUtils.TAG, e.getMessage());
            if (callback != null) {
                // A failure to start verification reaches the caller with a null message, so
                // onFailed must tolerate null.
                callback.onFailed(null);
            }
        }
    }
}
