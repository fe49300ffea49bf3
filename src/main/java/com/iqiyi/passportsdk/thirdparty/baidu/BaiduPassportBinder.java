/*
 * Drives SSO binding for the logged-in account and reports the outcome through a BaiduBindCallback
 * that carries numeric failure states. bind checks for a stored login cookie, keeps the context
 * weakly and the callback in fields, fetches an access token and phone, then passes them with the
 * user id to sdkLogin().baiduSSO. loginAndBind first logs in with an auth cookie and then calls
 * bind. The SSO activity's result must later be passed to onActivityResult, which uses the
 * callback stored by the last bind. genCallback wraps a module Callback as this callback type.
 */
package com.iqiyi.passportsdk.thirdparty.baidu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyApi;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * 通过百度SSO进行登录或绑定，获取bduss和uid的工具类
 */
public class BaiduPassportBinder{

    /**
     * Single shared instance, so the callback and context fields set by bind are still there when
     * onActivityResult runs.
     */
    private static BaiduPassportBinder sInstance;

    /**
     * 用户未登录，百度SSO进行登录
     */
    public static final int REQUEST_LOGIN = 2015;

    /**
     * 用户已登录爱奇艺，百度SSO进行绑定
     */
    public static final int REQUEST_BIND = 2016;

    /**
     * Weak so the binder does not keep the caller's Context alive; the reference may already be
     * cleared by the time baiduSSO uses it.
     */
    private WeakReference<Context> contextRef;

    private BaiduBindCallback callback;

    /**
     * Synchronized so concurrent first calls create one instance, and so initBaiduSapi in the
     * constructor runs only once.
     */
    public synchronized static BaiduPassportBinder getInstance() {
        if (sInstance == null) {
            sInstance = new BaiduPassportBinder();
        }
        return sInstance;
    }

    private BaiduPassportBinder() {
        Passport.client().sdkLogin().initBaiduSapi();
    }

    /**
     * Does nothing until bind has stored a callback. Both request codes send RESULT_OK on to
     * onBaiduSSOSuccess; otherwise bind reports 103 for a cancel and 104 for any other result,
     * login reports 105 and 106, and unknown request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        if (callback != null) {
            if (requestCode == REQUEST_BIND) {
                if (resultCode == Activity.RESULT_OK) {
                    Passport.client().sdkLogin().onBaiduSSOSuccess(callback);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onFailure(103);
                } else {
                    callback.onFailure(104);
                }
            } else if (requestCode == REQUEST_LOGIN) {
                if (resultCode == Activity.RESULT_OK) {
                    Passport.client().sdkLogin().onBaiduSSOSuccess(callback);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onFailure(105);
                } else {
                    callback.onFailure(106);
                }
            }
        }
    }

    public void loginAndBind(String authcookie, final Context context, final BaiduBindCallback cb) {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(101);
        final UserInfo userInfo = (UserInfo) passportModule.getDataFromModule(passportExBean);

        // An empty authcookie falls back to the current user's stored cookie_qencry; for example,
        // passing null while logged in reuses that cookie.
        if (TextUtils.isEmpty(authcookie) && userInfo.getLoginResponse() != null) {
            authcookie = userInfo.getLoginResponse().cookie_qencry;
        }

        if (TextUtils.isEmpty(authcookie)) {
            cb.onFailure(100);
        } else {
            // Every failure path here, including having no cookie at all, reports state 100 to cb;
            // on success binding runs with no extra Bundle.
            Passport.loginByAuth(authcookie, new RequestCallback() {
                @Override
                public void onSuccess() {
                    bind(context, null, cb);
                }

                @Override
                public void onFailed(String code, String failMsg) {
                    cb.onFailure(100);
                }

                @Override
                public void onNetworkError() {
                    cb.onFailure(100);
                }
            });
        }
    }

    public void bind(final Context context, final Bundle bundle, final BaiduBindCallback cb) {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(101);
        final UserInfo userInfo = (UserInfo) passportModule.getDataFromModule(passportExBean);
        // State 100 means there is no logged-in user with a cookie, and in that case the fields
        // are left as they were.
        if (userInfo.getLoginResponse() == null || TextUtils.isEmpty(userInfo.getLoginResponse().cookie_qencry)) {
            cb.onFailure(100);
        } else {
            this.contextRef = new WeakReference<>(context);
            this.callback = cb;
            // The response is handled later, so onSuccess reads user info again rather than
            // reusing the value checked above.
            ThirdpartyApi.getAtokenAndPhone(new ICallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject obj) {

                    String access_token = obj.optString("access_token");
                    ICommunication<PassportExBean> passportModule = ModuleManager.getInstance()
                            .getPassportModule();
                    PassportExBean passportExBean = PassportExBean.obtain(101);
                    final UserInfo userInfo = (UserInfo) passportModule.getDataFromModule(passportExBean);

                    if (userInfo.getLoginResponse() == null) {
                        callback.onFailure(100);
                        return;
                    }
                    String uid = userInfo.getLoginResponse().getUserId();
                    String phone = obj.optString("phone");
                    // The literal text null in the response is turned into an empty string before
                    // the value is passed on.
                    if ("null".equals(access_token)) {
                        access_token = "";
                    }

                    if ("null".equals(phone)) {
                        phone = "";
                    }
                    Passport.client().sdkLogin().baiduSSO(access_token, uid, phone, bundle, contextRef, callback);
                }

                @Override
                public void onFailed(Object o) {
                    // A failed token request reports state 101 through the stored callback.
                    callback.onFailure(101);
                }
            });
        }
    }

    /**
     * Success passes uid and bduss in a fresh PassportExBean, and failure forwards the numeric
     * state unchanged.
     */
    public static BaiduBindCallback genCallback(final Callback callback) {
        return new BaiduBindCallback() {

            @Override
            public void onSuccess(String uid, String bduss) {
                PassportExBean passportExBean = PassportExBean.obtain();
                passportExBean.bduid = uid;
                passportExBean.bduss = bduss;
                callback.onSuccess(passportExBean);
            }

            @Override
            public void onFailure(int state) {
                callback.onFail(state);
            }

        };
    }
}
