/*
 * Gets the QQ user's nickname and figureurl_qq_2 in two steps. First comes a Tencent login whose
 * result arrives through onActivityResult, then a UserInfo request built from that login's token
 * and openid. BaseUiListener handles the login step and, on success, loads access_token,
 * expires_in and openid into mTencent before asking UserInfo. mGetInfoListener handles the second
 * step and packs the two fields into a Bundle for QiyiSdkCallbackHolder. On error or cancel, both
 * listeners deliver null, clear the holder's callback, release mTencent and finish.
 */
package com.iqiyi.pui.login.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.psdk.base.PsdkBaseController;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import support.iqiyi.login.QiyiSdkCallbackHolder;

public class QQInfoActivity extends Activity {
    public static final String TAG = "QQInfoActivity: ";
    private Tencent mTencent;
    private BaseUiListener baseUiListener;

    /**
     * Second-step listener; it is used only after BaseUiListener.onComplete has loaded the token
     * and openid.
     */
    private IUiListener mGetInfoListener = new IUiListener() {
        public void onComplete(Object response) {
            // A reply that is not JSON delivers null and ends the activity.
            if (!(response instanceof JSONObject)) {
                QiyiSdkCallbackHolder.get().callback.callback(null);
                mTencent.releaseResource();
                finish();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            Bundle bundle = new Bundle();
            // optString turns a missing field into an empty string, so both keys are always
            // present in the Bundle.
            bundle.putString("nickname", jsonResponse.optString("nickname"));
            bundle.putString("figureurl_qq_2", jsonResponse.optString("figureurl_qq_2"));
            if (QiyiSdkCallbackHolder.get() != null && QiyiSdkCallbackHolder.get().callback != null) {
                QiyiSdkCallbackHolder.get().callback.callback(bundle);
                QiyiSdkCallbackHolder.get().callback = null;
            }
            mTencent.releaseResource();
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            if (QiyiSdkCallbackHolder.get() != null && QiyiSdkCallbackHolder.get().callback != null) {
                QiyiSdkCallbackHolder.get().callback.callback(null);
                QiyiSdkCallbackHolder.get().callback = null;
            }
            mTencent.releaseResource();
            finish();
        }

        @Override
        public void onCancel() {
            if (QiyiSdkCallbackHolder.get() != null && QiyiSdkCallbackHolder.get().callback != null) {
                QiyiSdkCallbackHolder.get().callback.callback(null);
                QiyiSdkCallbackHolder.get().callback = null;
            }
            mTencent.releaseResource();
            finish();
        }
    };

    /**
     * getInfo runs from onCreate, so each creation starts a new login.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInfo();

    }

    public void getInfo() {
        // mTencent must be set before any listener runs, since every listener path calls
        // releaseResource on it.
        mTencent = Tencent.createInstance(PsdkBaseController.getInstance().getContantsBean().psdkQQAppId, this.getApplicationContext());
        baseUiListener = new BaseUiListener();
        mTencent.login(QQInfoActivity.this, "all", baseUiListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // These two request codes are passed to the SDK with baseUiListener, the listener given to
        // login.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, baseUiListener);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (!(response instanceof JSONObject)) {
                QiyiSdkCallbackHolder.get().callback.callback(null);
                mTencent.releaseResource();
                finish();
                return;
            }

            JSONObject jsonResponse = (JSONObject) response;

            // Token, expiry and openid from the login reply are loaded into mTencent so that
            // getQQToken carries them into the UserInfo request.
            mTencent.setAccessToken(jsonResponse.optString("access_token"), "" + jsonResponse.optString("expires_in"));

            mTencent.setOpenId(jsonResponse.optString("openid"));

            UserInfo info = new UserInfo(QQInfoActivity.this, mTencent.getQQToken());
            // The activity stays open here; mGetInfoListener finishes it once the user info reply
            // comes.
            info.getUserInfo(mGetInfoListener);

        }

        @Override
        public void onError(UiError e) {

            if (QiyiSdkCallbackHolder.get() != null && QiyiSdkCallbackHolder.get().callback != null) {
                QiyiSdkCallbackHolder.get().callback.callback(null);
                QiyiSdkCallbackHolder.get().callback = null;
            }
            mTencent.releaseResource();
            finish();
        }

        @Override
        public void onCancel() {
            // Cancel is reported like an error, as a null Bundle.
            if (QiyiSdkCallbackHolder.get() != null && QiyiSdkCallbackHolder.get().callback != null) {
                QiyiSdkCallbackHolder.get().callback.callback(null);
                QiyiSdkCallbackHolder.get().callback = null;
            }
            mTencent.releaseResource();
            finish();
        }
    }


}
