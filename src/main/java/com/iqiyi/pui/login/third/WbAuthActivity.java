/*
 * Registers the Weibo app key from PsdkBaseController with the API object and starts client
 * authorization when the activity is created. Activity results are passed back to that object so
 * that it can call QiyiWbAuthListener. The listener packs uid, token, seconds left, refresh token
 * and screen name into a Bundle for the holder callback set by
 * SingleAppLoginHandler.doWeiboSDKLogin. It then clears that callback and finishes, whatever the
 * outcome.
 */
package com.iqiyi.pui.login.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.psdk.base.PsdkBaseController;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import support.iqiyi.login.QiyiSdkCallbackHolder;

/**
 * Bridge activity for Weibo client authorization. The result goes to QiyiSdkCallbackHolder as a
 * Bundle, or null on cancel or error, then the activity finishes.
 */
public class WbAuthActivity extends Activity
{
    /** 授权回调地址。 */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * 授权申请的 Scope 权限，用逗号分隔。
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";

    //连接通过微博方法的接口
    private IWBAPI mWbApi;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initAuth();
    }

    /**
     * 初始化授权。
     */
    private void initAuth()
    {
        String appKey = PsdkBaseController.getInstance().getContantsBean().psdkWeiboAppKey;

        // The key, REDIRECT_URL and SCOPE form the AuthInfo; registerApp runs with it before
        // authorizeClient starts.
        AuthInfo authInfo = new AuthInfo(this, appKey, REDIRECT_URL, SCOPE);

        mWbApi = WBAPIFactory.createWBAPI(this);
        mWbApi.registerApp(this, authInfo);
        mWbApi.authorizeClient(new QiyiWbAuthListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check skips forwarding when initAuth has not set mWbApi.
        if (mWbApi != null)
        {
            mWbApi.authorizeCallback(requestCode, resultCode, data);
        }
    }

    /**
     * 微博认证授权回调类，将授权结果通过 QiyiSdkCallbackHolder 回传后关闭页面。
     */
    private class QiyiWbAuthListener implements WbAuthListener
    {
        @Override
        public void onComplete(Oauth2AccessToken token)
        {
            // Example: a token expiring 3,600,500 ms from now gives expires_in "3600" after
            // integer division, and the handler rebuilds an expiry 3,600,000 ms ahead.
            Bundle bundle = new Bundle();
            bundle.putString("uid", token.getUid());
            bundle.putString("access_token", token.getAccessToken());
            // The seconds left until getExpiresTime are stored as text. SingleAppLoginHandler
            // multiplies it by 1000 and adds the current time.
            bundle.putString("expires_in", String.valueOf((token.getExpiresTime() - System.currentTimeMillis()) / 1000));
            bundle.putString("refresh_token", token.getRefreshToken());
            // The screen name goes under phone_num, the key doWeiboSDKLogin reads as the display
            // name.
            bundle.putString("phone_num",token.getScreenName());
            // Clearing after the call makes the callback fire at most once per login.
            if(QiyiSdkCallbackHolder.get()!=null&&QiyiSdkCallbackHolder.get().callback!=null){
                QiyiSdkCallbackHolder.get().callback.callback(bundle);
                QiyiSdkCallbackHolder.get().callback=null;
            }
            finish();
        }

        @Override
        public void onCancel() {
            // Cancel and error both report null, which the handler turns into onThirdLoginFailed
            // with code 2.
            if(QiyiSdkCallbackHolder.get()!=null&&QiyiSdkCallbackHolder.get().callback!=null){
                QiyiSdkCallbackHolder.get().callback.callback(null);
                QiyiSdkCallbackHolder.get().callback=null;
            }
            finish();
        }

        @Override
        public void onError(UiError error) {
            if(QiyiSdkCallbackHolder.get()!=null&&QiyiSdkCallbackHolder.get().callback!=null){
                QiyiSdkCallbackHolder.get().callback.callback(null);
                QiyiSdkCallbackHolder.get().callback=null;
            }
            finish();
        }
    }
}
