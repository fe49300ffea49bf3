/*
 * Drives third-party and phone-number login for a login view. Each entry point checks its
 * preconditions, sends start statistics, shows the view's loading state and hands off to the
 * passport SDK; results come back to the view through its contract methods. WeChat authorisation
 * ends in thirdpartyLogin, which dismisses loading and forwards each SDK outcome to a matching
 * view method. Phone login runs mobileAuthorize, which fetches a token asynchronously and passes
 * it to doMobileSdkLogin. A PsdkClickUtils flag gates WeChat taps: doWeixinLogin clears it before
 * authorising, and every failure path and every thirdpartyLogin outcome sets it again.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLogin;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLoginRecord;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.lite.LiteThirdLoginContractView;
import com.iqiyi.pui.login.LoginByMobileUI;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.login.third.SingleAppLoginHandler;
import com.iqiyi.pui.util.PsdkClickUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

import psdk.view.OWV;

/**
 * Its only instance field is the view; other login state is read from SDK singletons such as
 * LoginFlow and PsdkClickUtils.
 */
public class ThirdLoginPresenter implements ThirdLoginContract.Presenter {

    public static final String TAG = "ThirdLoginPresenter-->";

    /**
     * May be null: every callback checks it before use, so a login still completes and the WeChat
     * gate is still reset without a view.
     */
    private ThirdLoginContract.View mView;

    /**
     * These are the values of ThirdLoginStrategy.Strategy.action that checkWxSdkLogin compares
     * against; any other action lets WeChat SDK login go ahead.
     */
    private static final int TOAST = 1;
    private static final int DIALOG = 2;

    public ThirdLoginPresenter(ThirdLoginContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void initFacebookSdk() {
        PL.client().sdkLogin().facebook_init(mView, this);
    }

    @Override
    public void doFacebookLogin(Fragment fragment){
        PL.client().sdkLogin().doFacebookLogin(fragment);
    }

    @Override
    public void onFacebookLoginResult(int requestCode, int resultCode, Intent data){
        PL.client().sdkLogin().onFacebookLoginResult(requestCode, resultCode, data);
    }

    @Override
    public void initHuaweiLogin(Activity mContext){
    }

    @Override
    public void doHuaweiLogin(){
    }

    /**
     * This is the common back end for SDK logins. loginType is echoed to onThirdLoginSuccess and
     * onThirdLoginFailed so the view knows which provider finished. Any of uid, token or code may
     * be empty: WeChat calls thirdpartyLogin(29, "", "", code, "") with only the auth code set.
     */
    @Override
    public void thirdpartyLogin(final int loginType, String uid, String token, String code, String userName) {
        // 29: wechat, 4: qq, 2: sina weibo
        if (loginType == 29 || loginType == 4 || loginType == 2) {
            // Only the three listed types send this local broadcast, with the type as a string
            // such as "29", before the request starts.
            Intent intent = new Intent("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM");
            intent.putExtra("KEY_LOGIN_TYPE", String.valueOf(loginType));
            LocalBroadcastManager.getInstance(PL.app()).sendBroadcast(intent);
        }

        // The sixth argument is always an empty string here. Every outcome below dismisses loading
        // before forwarding to the view and then re-enables WeChat taps, so no result leaves the
        // gate closed, even for QQ or Weibo logins.
        ThirdpartyLogin.login(loginType, uid, token, code, userName, "", new ThirdpartyLoginCallback() {
            @Override
            public void beforeLogin() {
                // This is the only callback that shows loading; each later outcome is responsible
                // for dismissing it.
                if (mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onThirdLoginSuccess(loginType);
                }
                enableWechatClick();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onThirdLoginFailed(loginType, errCode, errMsg);
                }
                enableWechatClick();
            }

            @Override
            public void onNewDevice() {
                if (mView != null){
                    mView.dismissLoading();
                    mView.onLoginNewDevice();
                }
                enableWechatClick();
            }

            @Override
            public void onNewDeviceH5() {
                if (mView != null){
                    mView.dismissLoading();
                    mView.onLoginNewDeviceH5();
                }
                enableWechatClick();
            }

            @Override
            public void onProtect(String cookie) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onLoginProtect(cookie);
                }
                enableWechatClick();
            }

            @Override
            public void onMustVerifyPhone() {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onLoginMustVerifyPhone();
                }
                enableWechatClick();
            }

            @Override
            public void onRemoteSwitchOff(String switchTitle, String switchMsg) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onShowDialogWhenRemoteSwiterOff(switchTitle, switchMsg);
                }
                enableWechatClick();
            }

            @Override
            public void onShowRegisterDialog(String title, String msg) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onShowReigsterProtocol(title, msg);
                }
                enableWechatClick();
            }

            // Second verification has no handler of its own: it takes the failure path, so the
            // view receives it as onThirdLoginFailed with the given code and message.
            @Override
            public void onLoginSecondVerify(String errorCode, String errorMsg){
                onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Four gates run in order: the click throttle, the network, the app being installed and the
     * server strategy. Only after all pass is the WeChat gate closed and an auth code requested.
     * The first three gates call checkFinish themselves, while checkWxSdkLogin finishes the
     * activity on its own, either at once or when its dialog closes.
     */
    @Override
    public void doWeixinLogin(final Activity activity) {
        PassportLog.d(TAG, "doWeixinLogin start");
        // Asks PsdkClickUtils, whose login-end flag this class toggles, whether another WeChat tap
        // may start now.
        if (!PsdkClickUtils.checkCanWechatClick()) {
            PassportLog.d(TAG, "not back from wechat or duration is < 8s ,so return");
            checkFinish(activity);
            return;
        }
        if (PsdkUtils.getAvailableNetWorkInfo(activity) == null) {
            PToast.toast(activity, R.string.psdk_toast_account_vip_net_failure);
            checkFinish(activity);
            return;
        }
        if (!PsdkUtils.isWechatInstalled(activity)) {
            PToast.toast(activity, R.string.psdk_weixin_dialog_msg_no_weixin_app);
            checkFinish(activity);
            return;
        }
        if (!checkWxSdkLogin(activity, activity.getString(R.string.psdk_wechat_cant_login))) {
            PassportLog.d(TAG, "checkWxSdkLogin, cant login");
            return;
        }
        // The gate is closed before the async request so that a second tap during authorisation
        // fails the check above. Every later path reopens it: onFail directly, or a
        // thirdpartyLogin callback.
        disableWechatClick();
        // 29 is the WeChat login type, the same value later passed to thirdpartyLogin.
        UserBehavior.setIntentToLoginWay(String.valueOf(29));
        PBLoginStatistics.sendLoginStartPingbackNew("DoWx", "pwechat");
        if (null != mView) {
            mView.showLoading();
        }
        PassportLoginModuleHelper.obtainWxAuthInfo(new Callback<String>() {
            @Override
            public void onSuccess(String jsonInfo) {
                PassportLog.d(TAG, String.valueOf(jsonInfo));
                if (mView != null) {
                    mView.dismissLoading();
                }
                // An empty payload is reported through onFail with the default message, and a
                // fixed result code is recorded for statistics.
                if (PsdkUtils.isEmpty(jsonInfo)) {
                    onFail(null);
                    sendWxLoginFailedPingback();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(jsonInfo);
                    String errcode = PsdkJsonUtils.readString(json, "wx_error_code");
                    String errmsg = PsdkJsonUtils.readString(json, "wx_error_msg");
                    PBLoginRecord.getInstance().setResultMsg(errcode, errmsg, "weixin_auth");

                    // Error code "0" is treated as successful authorisation and toasts OK. The
                    // returned code is then exchanged through thirdpartyLogin(29, ...). A "0"
                    // response without a code still counts as a failure.
                    if ("0".equals(errcode)) {
                        PToast.toast(activity, R.string.psdk_auth_ok);
                        String code = PsdkJsonUtils.readString(json, "code");
                        if (PBUtils.isEmpty(code)) {
                            onFail(null);
                            sendWxLoginFailedPingback();
                        } else {
                            thirdpartyLogin(29, "", "", code, "");
                        }
                    } else {
                        // Codes "-2" and "-4" are counted as cancellations and every other code as
                        // a failure. All of them reach onFail with a message from
                        // getToastMsgByErrcode, for example "-6" gives the package-signature error
                        // text.
                        if ("-2".equals(errcode) || "-4".equals(errcode)) {
                            PBLoginStatistics.sendLoginCancelPingbackNew("weixin_auth");
                        } else {
                            PBLoginStatistics.sendLoginFailedPingbackNew("weixin_auth");
                        }
                        onFail(getToastMsgByErrcode(errcode));
                    }
                } catch (JSONException e) {
                    PBExceptionUtils.printStackTrace(e);
                    onFail(null);
                    sendWxLoginFailedPingback();
                }
            }

            @Override
            public void onFail(Object errContent) {
                if (mView != null) {
                    mView.dismissLoading();
                }
                String errMsg = activity.getString(R.string.psdk_sns_login_fail, activity.getString(R.string.psdk_sns_title_weixin));
                if (errContent instanceof String) {
                    String msg = (String) errContent;
                    if (!PBUtils.isEmpty(msg)) {
                        errMsg = msg;
                    }
                }
                PToast.toast(activity, errMsg);
                checkFinish(activity);
                enableWechatClick();
            }
        });
    }

    /**
     * Clearing the login-end flag marks a WeChat login as in progress until enableWechatClick sets
     * it again.
     */
    private void disableWechatClick() {
        PsdkClickUtils.setWechatLoginEnd(false);
    }

    private void enableWechatClick() {
        PsdkClickUtils.setWechatLoginEnd(true);
    }

    /**
     * 响应下errcode对应的错误信息
     */
    private String getToastMsgByErrcode(String errCode) {
        // An empty code returns null, which makes onFail keep its default text. Codes outside the
        // listed cases, such as "-1", get the generic auth-exception string.
        if (PsdkUtils.isEmpty(errCode)) {
            return null;
        }
        switch (errCode) {
            case "-2":
              return PB.app().getString(R.string.psdk_auth_canc);
            case "-4":
              return PB.app().getString(R.string.psdk_auth_err);
            case "-6":
              return PB.app().getString(R.string.psdk_auth_package_sign_err);
            default:
              return PB.app().getString(R.string.psdk_auth_exc);
        }
    }

    /**
     * Used when WeChat returned nothing usable (an empty payload, no code, or unparseable JSON).
     * It records a fixed result code before sending the failure pingback.
     */
    private void sendWxLoginFailedPingback() {
        PBLoginRecord.getInstance().setResultMsg("Z10002", "Z10002", "weixin_auth");
        PBLoginStatistics.sendLoginFailedPingbackNew("weixin_auth");
    }

    /**
     * 微信SDK方式登录的一些策略控制
     */
    private boolean checkWxSdkLogin(final Activity activity, String forbidMsg) {
        // Reads the server-provided WeChat SDK strategy. A missing strategy, or an action other
        // than DIALOG or TOAST, returns true and allows login. A non-empty strategy msg replaces
        // the caller's forbidMsg.
        ThirdLoginStrategy.Strategy wxSdkLoginStrategy = LoginFlow.get().getThirdLoginStrategy().wxSdk;
        if (wxSdkLoginStrategy != null) {
            String msg = wxSdkLoginStrategy.msg;
            if (!TextUtils.isEmpty(msg)) {
                forbidMsg = msg;
            }
            if (wxSdkLoginStrategy.action == DIALOG) {
                // Returns false at once, but the activity is finished only when the dialog is
                // dismissed, so the message stays visible first.
                PB.UI.showDialog(activity, forbidMsg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        checkFinish(activity);
                    }
                });
                return false;
            } else if (wxSdkLoginStrategy.action == TOAST) {
                PToast.toast(activity, forbidMsg);
                checkFinish(activity);
                return false;
            }
        }
        return true;
    }

    /**
     * The host is closed only when the login was started from outside; otherwise the user stays on
     * the login screen after a refusal or failure.
     */
    private void checkFinish(Activity activity) {
        if (activity != null && LoginFlow.get().isFromOuterLogin()) {
            activity.finish();
        }
    }

    /**
     * Marks Weibo (type 2) as the intended way, then shows loading. It hands off to the in-app
     * SingleAppLoginHandler or to the SDK client, depending on
     * PassportHelper.checkWeiboLocalLogin. Both receive the view and this presenter.
     */
    @Override
    public void doSinaWeiboSdkLogin(Context mContext) {
        PBUserBehavior.setIntentToLoginWay(String.valueOf(2));
        PBLoginStatistics.sendLoginStartPingbackNew("TpDoSina", "psina");
        if (null != mView) {
            mView.showLoading();
        }
        if (PassportHelper.checkWeiboLocalLogin()) {
            PassportLog.d(TAG, "doSinaWeiboSdkLogin with local");
           new SingleAppLoginHandler().doWeiboSDKLogin(mContext, mView, this);
        }else {
            PassportLog.d(TAG, "doSinaWeiboSdkLogin with plugin");
            PL.client().sdkLogin().doWeiboSDKLogin(mContext, mView, this);
        }

    }


    /**
     * Same flow as the Weibo login, using type 4 and PassportHelper.checkQqLocalLogin to choose
     * between the local handler and the SDK client.
     */
    @Override
    public void doQQSdkLogin(Context mContext) {
        PBUserBehavior.setIntentToLoginWay(String.valueOf(4));
        PBLoginStatistics.sendLoginStartPingbackNew("TpDoQq", "pqq");
        if (null != mView) {
            mView.showLoading();
        }
        if (PassportHelper.checkQqLocalLogin()) {
            PassportLog.d(TAG, "doQQSdkLogin with local");
            new SingleAppLoginHandler().doQQSDKLogin(mContext, mView, this);
        }else{
            PassportLog.d(TAG, "doQQSdkLogin with plugin");
            PL.client().sdkLogin().doQQSDKLogin(mContext, mView, this);
        }
    }


    /**
     * Exchanges a phone-login token for an auth cookie and reports the result to the view as type
     * 15. An empty token, as passed by mobileAuthorize when fetching fails, skips the request.
     * Failure is then posted through PBUtils.sUIHandler and a verify-failed pingback is sent.
     */
    @Override
    public void doMobileSdkLogin(final String mobileAccessToken) {
        LoginFlow.get().setReqUrl("one_key_auth");
        if (PsdkUtils.isNotEmpty(mobileAccessToken)) {
            ThirdpartyLogin.getAuthcookieByMobileToken(mobileAccessToken, new RequestCallback() {
                @Override
                public void onSuccess() {
                    // Origin 3 records the success as a quick registration rather than a quick
                    // login.
                    if (LoginFlow.get().getMobileLoginOrigin() == 3) {
                        PassportPingback.show("quick_regok");
                    } else {
                        PassportPingback.show("quick_logok");
                    }
                    if (mView != null) {
                        mView.dismissLoading();
                        mView.onThirdLoginSuccess(15);
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    // On code P01119 the same token is submitted again. Any other code, including
                    // the empty code from onNetworkError, reports failure and clears the cached
                    // mobile data.
                    if ("P01119".equals(code)) {
                        doMobileSdkLogin(mobileAccessToken);
                    } else {
                        if (mView != null)
                        {
                            mView.dismissLoading();
                            mView.onThirdLoginFailed(15, code, msg);
                        }
                        MobileLoginHelper.clearMobileCacheMsg();
                    }
                }

                @Override
                public void onNetworkError() {
                    onFailed("", "");
                }
            });
        } else {
            PBUtils.sUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.dismissLoading();
                        mView.onThirdLoginFailed(15, "", "");
                    }
                }
            });
            PBLoginStatistics.sendVerifyFailedPingback("", "one_key_auth", "one_key_auth");
        }
    }

    @Override
    public void mobileAuthorize(Context context) {
        if (null != mView) {
            mView.showLoading();
        }
        PBLoginStatistics.sendLoginStartPingbackNew("TpMobileAuth", PsdkUtils.transMobileType());
        UserBehavior.setIntentToLoginWay("login_last_by_mobile");
        MobileLoginHelper.obtainMobileTokenAsync(context, new Callback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                doMobileSdkLogin(accessToken);
            }

            @Override
            public void onFail(Object errMsg) {
                doMobileSdkLogin("");
            }
        });
    }

    private Activity getActivity()
    {
        if(mView instanceof LiteThirdLoginContractView)
            return ((LiteThirdLoginContractView) mView).getActivity();
        else if(mView instanceof LoginByMobileUI)
            return ((LoginByMobileUI)mView).getMainActivity();
        else if(mView instanceof OWV)
            return ((OWV)mView).getActivity();
        return null;
    }
}
