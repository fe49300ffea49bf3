/*
 * Creates a Tencent instance with the app id from PsdkBaseController and starts login as soon as
 * the activity is created. The SDK result arrives through onActivityResult. The listener copies
 * the reply's openid, access_token and expires_in into a Bundle under the keys uid, access_token
 * and expires_in, which SingleAppLoginHandler reads. Every listener path clears the holder's
 * callback after calling it, then releases the Tencent resources and finishes.
 */
package com.iqiyi.pui.login.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.PsdkBaseController;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import support.iqiyi.login.QiyiSdkCallbackHolder;

/**
 * Bridge activity that starts QQ login on create. It hands the result to QiyiSdkCallbackHolder as a
 * Bundle, or null on any failure, then finishes.
 */
public class QQAuthActivity extends Activity {
    public static final String TAG = "QQAuthActivity: ";

    private BaseUiListener baseUiListener;
    private Tencent mTencent;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login runs from onCreate, so a re-created activity starts it again.
        login();

    }

    public void login() {
        // mTencent and baseUiListener are kept in fields because onActivityResult and the listener
        // use them after login returns.
        mTencent = Tencent.createInstance(PsdkBaseController.getInstance().getContantsBean().psdkQQAppId, this.getApplicationContext());
        baseUiListener = new BaseUiListener();
        mTencent.login(QQAuthActivity.this, "all", baseUiListener);
    }

    @Override
    public void finish() {
        ((ViewGroup)getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes go to the SDK's result parser, with the same listener that
        // was given to login; other results just reach the superclass.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A reply that is not a JSONObject is handled like an error, and null is delivered.
            if (!(response instanceof JSONObject)) {
                PassportLog.d(TAG, "onComplete  error, response is not jsonObject");
                if (QiyiSdkCallbackHolder.get() != null && QiyiSdkCallbackHolder.get().callback != null) {
                    QiyiSdkCallbackHolder.get().callback.callback(null);
                    QiyiSdkCallbackHolder.get().callback = null;
                }
                mTencent.releaseResource();
                finish();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            PassportLog.d(TAG, "onComplete");
            // optString gives an empty string for a missing key, so the Bundle never holds null
            // for these three keys.
            Bundle bundle = new Bundle();
            bundle.putString("uid", jsonResponse.optString("openid"));
            bundle.putString("access_token", jsonResponse.optString("access_token"));
            bundle.putString("expires_in", jsonResponse.optString("expires_in"));

            if (QiyiSdkCallbackHolder.get() != null && QiyiSdkCallbackHolder.get().callback != null) {
                QiyiSdkCallbackHolder.get().callback.callback(bundle);
                // Clearing the holder makes the callback one-shot; a later listener call finds it
                // null and only cleans up.
                QiyiSdkCallbackHolder.get().callback = null;
            }
            mTencent.releaseResource();
            finish();

        }

        @Override
        public void onError(UiError e) {
            if (e != null) {
                // The error message is only logged; the caller receives a plain null.
                PassportLog.d(TAG, "onError is : " + e.errorMessage);

            } else {
                PassportLog.d(TAG, "onError is");

            }
            if (QiyiSdkCallbackHolder.get() != null && QiyiSdkCallbackHolder.get().callback != null) {
                QiyiSdkCallbackHolder.get().callback.callback(null);
                QiyiSdkCallbackHolder.get().callback = null;
            }
            mTencent.releaseResource();
            finish();
        }

        @Override
        public void onCancel() {
            PassportLog.d(TAG, "onCancel is : " + "error");
            if (QiyiSdkCallbackHolder.get() != null && QiyiSdkCallbackHolder.get().callback != null) {
                QiyiSdkCallbackHolder.get().callback.callback(null);
                QiyiSdkCallbackHolder.get().callback = null;
            }
            mTencent.releaseResource();
            finish();
        }
    }


}
