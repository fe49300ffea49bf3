/*
 * Starts QQ or Weibo login from a context and turns the Bundle returned by the auth activity into
 * a presenter call. Both methods hold the view and presenter through SoftReference, so the pending
 * callback does not keep them strongly reachable. Both turn the seconds in expires_in into an
 * absolute expiry in milliseconds and report failure to the view with only the platform code, 4
 * for QQ and 2 for Weibo. A new call replaces the holder's callback, so only the latest login gets
 * an answer.
 */
package com.iqiyi.pui.login.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.lang.ref.SoftReference;

import support.iqiyi.login.QiyiSdkCallbackHolder;
import support.iqiyi.login.QiyiSdkCallback;

/**
 * Each login installs a one-shot callback in QiyiSdkCallbackHolder, then starts the auth activity
 * that fills it.
 */
public class SingleAppLoginHandler {
    public static final String TAG = "SingleAppLoginHandler: ";

    public void doQQSDKLogin(Context context, ThirdLoginContract.View view, ThirdLoginContract.Presenter presenter) {
        // The callback can run after the screen is gone; if a referent has been cleared, the
        // result is dropped without notice.
        final SoftReference<ThirdLoginContract.View> viewWeakReference = new SoftReference<ThirdLoginContract.View>(view);
        final SoftReference<ThirdLoginContract.Presenter> presenterWeakReference = new SoftReference<>(presenter);
        QiyiSdkCallbackHolder.get().callback = new QiyiSdkCallback() {
            @Override
            public void callback(Bundle bundle) {
                if (bundle != null) {
                    String uid = bundle.getString("uid");
                    String access_token = bundle.getString("access_token");
                    String duration = bundle.getString("expires_in");
                    PassportLog.d(TAG, "access_token received");
                    // expireTime stays 0 when expires_in is absent, and the presenter then
                    // receives "0".
                    long expireTime = 0;
                    if (duration != null) {
                        // Example: expires_in "7776000" puts the expiry 7,776,000,000 ms after the
                        // current time.
                        expireTime = System.currentTimeMillis() + PsdkUtils.parseLong(duration) * 1000;
                    }
                    ThirdLoginContract.Presenter presenter = presenterWeakReference.get();
                    if(presenter != null) {
                        // Platform code 4 with an empty name; the expiry is sent as decimal text
                        // of epoch milliseconds.
                        presenter.thirdpartyLogin(4, uid, "", access_token, String.valueOf(expireTime));
                    }

                } else {
                    PassportLog.d(TAG, "bundle is null");
                    ThirdLoginContract.View view = viewWeakReference.get();
                    if(view != null) {
                        view.onThirdLoginFailed(4, "", "");
                    }
                }

            }
        };
        Intent intent = new Intent(context, QQAuthActivity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void doWeiboSDKLogin(Context context, ThirdLoginContract.View view, ThirdLoginContract.Presenter presenter) {
        final SoftReference<ThirdLoginContract.View> viewWeakReference = new SoftReference<ThirdLoginContract.View>(view);
        final SoftReference<ThirdLoginContract.Presenter> presenterWeakReference = new SoftReference<>(presenter);
        QiyiSdkCallbackHolder.get().callback = new QiyiSdkCallback() {
            @Override
            public void callback(Bundle bundle) {
                if (bundle != null) {
                    String uid = bundle.getString("uid");
                    String access_token = bundle.getString("access_token");
                    String duration = bundle.getString("expires_in");
                    long expireTime = 0;
                    if (duration != null) {
                        // Same expiry rule as the QQ path, but parsed with PBUtils.parseLong.
                        expireTime = System.currentTimeMillis() + PBUtils.parseLong(duration) * 1000;
                    }
                    bundle.getString("refresh_token");
                    // WbAuthActivity stores the Weibo screen name under phone_num; it is sent here
                    // as the name argument.
                    String name = bundle.getString("phone_num");

                    ThirdLoginContract.Presenter presenter = presenterWeakReference.get();
                    if(presenter != null) {
                        presenter.thirdpartyLogin(2, uid, name, access_token, String.valueOf(expireTime));
                    }

                } else {
                    ThirdLoginContract.View view = viewWeakReference.get();
                    if(view != null) {
                        // Cancel and error from WbAuthActivity both arrive as a null Bundle and
                        // end up here with platform code 2.
                        view.onThirdLoginFailed(2, "", "");
                    }
                }

            }
        };
        Intent intent = new Intent(context, WbAuthActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
