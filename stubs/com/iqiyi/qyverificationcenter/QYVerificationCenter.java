package com.iqiyi.qyverificationcenter;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iqiyi.qyverificationcenter.bean.http.VerifiyConfig;
import com.iqiyi.qyverificationcenter.interfaces.VerifyCallBack;

/**
 * Verification SDK stand-in. Its verification service (silent checks and captchas) cannot be had
 * and the sign-in stand-in asks for no verification, so a verification shows no captcha and
 * passes, a moment later on the main thread, with the token it was given.
 */
public class QYVerificationCenter {

    public static void setIsDebug(boolean isDebug) {
    }

    public static void init(Application application, String agentType, String apkKey, String ptid) {
    }

    public static void initData(Activity activity, String userId, String dfp) {
    }

    public static void verification(final VerifiyConfig config, final VerifyCallBack callBack) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config == null || TextUtils.isEmpty(config.token)) {
                    callBack.onFail("P00001", "no verification token");
                } else {
                    callBack.onSuccess(config.token);
                }
            }
        });
    }
}
