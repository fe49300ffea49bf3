package com.iqiyi.passportsdk.external;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.config.PsdkDarkThemeUIBean;
import com.iqiyi.passportsdk.config.PsdkTransUIBean;

import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.thirdparty.baidu.BaiduBindCallback;

import java.lang.ref.WeakReference;

import org.velreren.video.module.icommunication.Callback;

/**
 * Sign-in SDK stand-in: the host app's hooks: screen lifecycle listener, third-party login
 * switches and entry points, pingbacks and client actions.
 */
public interface IClient {

    void startOnlineServiceActivity(Activity context);

    IListener listener();

    ISdkLogin sdkLogin();

    void pingback(String url);

    boolean handleLaunchWxMiniAppResp(Bundle bundle);

    void handleWeixinShareReq(Activity activity, String bundle);

    void handleWeixinShareResp(int code);

    void clientAction(Bundle bundle);

    boolean isTaiwanMode();

    boolean isMainlandIP();

    boolean isGlobalMode();

    void showTipsDialog(Activity activity, String msg, int type);

    void showBillboard(Activity activity);

    // ---- entry points of the older account screens; the defaults below open the service's web
    // pages through clientAction's "webview" action ----

    String H5_BASE = "https://passport.vendor.example/pages/";

    default void jump2Webview(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("title", title);
        bundle.putString("url", url);
        clientAction(bundle);
    }

    default void toH5LoginHistory(Activity activity) {
        jump2Webview(null, H5_BASE + "login_history.html");
    }

    default void toH5EditPwd(Activity activity, String authcookie) {
        jump2Webview(null, H5_BASE + "edit_password.html");
    }

    default void toH5RetrievePassword(Activity activity) {
        jump2Webview(null, H5_BASE + "retrieve_password.html");
    }

    default void toH5ChangeEmail(Activity activity) {
        jump2Webview(null, H5_BASE + "change_email.html");
    }

    default void toH5BindEmail(Activity activity) {
        jump2Webview(null, H5_BASE + "bind_email.html");
    }

    default void toH5RegisterProtocol() {
        jump2Webview(null, H5_BASE + "register_protocol.html");
    }

    default void toH5AppealSys() {
        jump2Webview(null, H5_BASE + "appeal.html");
    }

    default void toHowAddTrustDevice() {
        jump2Webview(null, H5_BASE + "trust_device_help.html");
    }

    default void toChangePhone(Activity activity) {
        jump2Webview(null, H5_BASE + "change_phone.html");
    }

    /**
     * Opens the slide check for a page; the sign-in stand-in never asks for one, so there is no
     * check to open.
     */
    default void toSlideVerification(Activity activity, androidx.fragment.app.Fragment page, int requestCode) {
    }

    /**
     * Refreshes the user's third-party bindings (the user's bind map); the handler gets message
     * -1 when they are there.
     */
    default void getSNSBindList(Activity activity, Handler handler) {
        handler.sendEmptyMessage(-1);
    }

    /**
     * Told about the account screens' lifecycle and permission answers.
     */
    interface IListener {

        void onAccountActvityCreate(Activity activity);

        void onActivityPause(Context activity);

        void onActivityResume(Context activity);

        void onLoginUiCreated(Intent intent, String s);

        void onActivityCreate(Activity activity);

        void onActivityDestroy(Activity activity);

        void onPwdLoginSuccess();

        void onRequestPermissionsResult_camera(Context context, boolean rationaleFlag, boolean allowFlag);

        void onRequestPermissionsResult_storage(Context context, boolean rationaleFlag, boolean allowFlag);

        void onNeverAskAgainChecked_camera(Context context, boolean rationaleFlag, boolean allowFlag);

        void onNeverAskAgainChecked_storage(Context context, boolean rationaleFlag, boolean allowFlag);
    }

    /**
     * The host's third-party and one-tap login switches and entry points.
     */
    interface ISdkLogin {

        void baiduCustomLogin(String cookies, String displayname, Bundle bundle, BaiduBindCallback baiduBindCallback);

        String getWeixinAppid();

        void doQQSDKLogin(Context context, ThirdLoginContract.View v, ThirdLoginContract.Presenter p);

        void doQQSDKLogin(Context context, ICallback<Bundle> callback);

        PsdkContantsBean getPsdkContantsBean();

        PsdkUIBean getPsdkUIBean();

        void doWeiboSDKLogin(Context context, ThirdLoginContract.View v, ThirdLoginContract.Presenter p);

        void sendBaiduAtoken(String atoken);

        void initBaiduSapi();

        boolean isBaiduSdkLogin();

        void onBaiduSSOSuccess(BaiduBindCallback baiduBindCallback);

        void baiduSSO(String id, String accessToken, String userName, Bundle bundle,
                      WeakReference<Context> contextWeakReference, BaiduBindCallback baiduBindCallback);

        void logout_xiaomi();

        void xiaomiSSO(long reqId, String token, Activity context, Handler handler);

        boolean isXiaomiSdkLoginEnable();

        boolean isFacebookSdkLoginEnable(Context context);

        boolean isOpenSdk();

        void baiduSyncInfo(int type, PassportExBean passportExBean, ICallback<PassportExBean> callback);

        boolean isWeiboLoginEnable();

        boolean isQQLoginEnable();

        boolean isWxLoginEnable();

        boolean isPassportPluginEnable();

        boolean isImproveInfoAferRegister();

        boolean isIqiyiLoginEnable();

        boolean isMobileLoginEnable();

        boolean isQrLoginEnable();

        void logout_facebook();

        boolean hideWxImportAccount();

        boolean hideQQImportAccount();

        boolean hideWxImportInfo();

        boolean hideQQImportInfo();

        void mobileAuthorize(Context context, int type, String phone, int authow, ThirdLoginContract.Presenter p, Callback callback);

        void facebook_init(ThirdLoginContract.View v, ThirdLoginContract.Presenter p);

        void prefetchMobilePhone(Context context, int type, Callback callback);

        void doFacebookLogin(Fragment fragment);

        void onFacebookLoginResult(int requestCode, int resultCode, Intent data);

        boolean isWeiboSdkEnable(Context context);

        boolean isQQSdkEnable(Context context);

        boolean isBaiduSdkLoginEnable();

        void doOtherStuf(int type, Callback callback);

        boolean isShareLoginPluginInstalled(Context context);

        void sendDataToFido(String userId, boolean isLogin, int action, Callback<String> callback);

        boolean isHuaweiSdkLoginEnable(Context context);

        void logout_huawei();

        boolean isFingerLoginEnable();

        void startPassportPluginActivity(String actionID, boolean expectResult, int requestCode, Callback<String> callback);

        // ---- asked by the account screens; the host may leave them to these defaults ----

        default void logout_baidu() {
        }

        default boolean isMailLoginEnable() {
            return true;
        }

        default boolean showReloginDialog() {
            return true;
        }

        default boolean showBusinessIcon() {
            return false;
        }

        default PsdkUIBean getLightUIBean() {
            return getPsdkUIBean() != null ? getPsdkUIBean() : new PsdkUIBean();
        }

        default PsdkUIBean getDarkUIBean() {
            return new PsdkDarkThemeUIBean();
        }

        default PsdkUIBean getTransUIBean() {
            return new PsdkTransUIBean();
        }
    }
}
