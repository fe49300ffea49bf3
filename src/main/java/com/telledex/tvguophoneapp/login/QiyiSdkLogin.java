/*
 * Supplies the passport SDK's third-party login hooks with every provider switched off. Each
 * availability check (Baidu, Xiaomi, Huawei, Facebook, Weibo) returns false, and every init,
 * login, SSO, result and logout hook is an empty method with no side effects.
 */
package com.telledex.tvguophoneapp.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.thirdparty.baidu.BaiduBindCallback;

import java.lang.ref.WeakReference;

public class QiyiSdkLogin implements IClient.ISdkLogin{
    @Override
    public boolean isBaiduSdkLoginEnable() {
        return false;
    }

    @Override
    public boolean isXiaomiSdkLoginEnable() {
        return false;
    }

    @Override
    public boolean isHuaweiSdkLoginEnable(Context context) {
        return false;
    }

    @Override
    public boolean isFacebookSdkLoginEnable(Context context) {
        return false;
    }

    /**
     * Empty, so Facebook setup, login and activity results do nothing with the given view,
     * presenter or intent.
     */
    @Override
    public void facebook_init(ThirdLoginContract.View mView, ThirdLoginContract.Presenter mPresenter) {

    }

    @Override
    public void doFacebookLogin(Fragment fragment) {

    }

    @Override
    public void onFacebookLoginResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Does nothing; the handler is never posted to and no redirect happens.
     */
    @Override
    public void xiaomiSSO(long clientID, String redirectUri, Activity mActivity,
                          Handler sHandler) {

    }

    @Override
    public void initBaiduSapi() {

    }

    @Override
    public void sendBaiduAtoken() {

    }

    /**
     * Does nothing and never invokes the callback, so a caller waiting on it gets no success or
     * failure.
     */
    @Override
    public void baiduSSO(String atoken, String uid, String phone,
                         WeakReference<Context> mContext, BaiduBindCallback callback) {

    }

    @Override
    public void onBaiduSSOSuccess(BaiduBindCallback callback) {

    }

    @Override
    public void logout_baidu() {

    }

    @Override
    public void logout_xiaomi() {

    }

    @Override
    public void logout_huawei() {

    }

    @Override
    public void logout_facebook() {

    }

    /**
     * Returns false for any context, matching the other disabled providers.
     */
    @Override
    public boolean isWeiboSdkEnable(Context context) {
        return false;
    }

    @Override
    public void doWeiboSDKLogin(Context context, ThirdLoginContract.View loginView, ThirdLoginContract.Presenter loginPresenter) {

    }
}
