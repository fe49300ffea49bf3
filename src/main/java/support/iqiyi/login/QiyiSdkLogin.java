/*
 * Implements the passport SDK's ISdkLogin hooks, where only the QQ and Weibo login requests do
 * real work and the other hooks return fixed flags or do nothing. Each login request first stores
 * a QiyiSdkCallback in the shared QiyiSdkCallbackHolder singleton, then starts QQAuthActivity in a
 * new task, and the result arrives when that stored callback is called with a Bundle. The holder
 * keeps a single field, so a newer request overwrites an older one and only the latest one
 * receives the result. The view/presenter variants turn the Bundle's uid, access_token and
 * expires_in into an absolute expiry for the presenter, or report failure to the view when the
 * Bundle is null.
 */
package support.iqiyi.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.thirdparty.baidu.BaiduBindCallback;

import common.utils.tool.LogUtil;

import java.lang.ref.WeakReference;

import org.velreren.video.module.icommunication.Callback;

/**
 * QIYI third-part login SDK
 */

public class QiyiSdkLogin implements IClient.ISdkLogin {
    public static final String WEIBO_APPID = "微博appid";
    public static final String QQ_APPID = "QQ appid";


    @Override
    public void baiduCustomLogin(String cookies, String displayname, Bundle bundle, BaiduBindCallback baiduBindCallback) {

    }

    @Override
    public String getWeixinAppid() {
        return "YOUR_WEIXIN_APPID";
    }

    @Override
    public void doQQSDKLogin(Context context, final ThirdLoginContract.View v, final ThirdLoginContract.Presenter p) {
        // Weak references stop the stored callback, which outlives this call in a static holder,
        // from keeping the view and presenter alive; if either is collected before the result
        // arrives, that outcome is dropped silently.
        final WeakReference<ThirdLoginContract.View> vRef = new WeakReference<>(v);
        final WeakReference<ThirdLoginContract.Presenter> pRef = new WeakReference<>(p);

        // The callback is stored before the activity starts so it is already in place when the
        // result is delivered; it replaces any callback left by an earlier request.
        QiyiSdkCallbackHolder.get().callback = new QiyiSdkCallback() {
            @Override
            public void callback(Bundle values) {
                if (values != null) {
                    String uid = values.getString("uid");
                    String accessToken = values.getString("access_token");
                    String expiresIn = values.getString("expires_in");
                    long expires = 0;
                    if (expiresIn != null) {
                        // The expires_in value is treated as seconds from now and turned into an
                        // absolute epoch time in milliseconds: "7200" becomes 7,200,000 ms plus
                        // the current time. A non-numeric value throws NumberFormatException out
                        // of the callback, and a missing key leaves expires at 0, which is sent as
                        // "0".
                        expires = Long.parseLong(expiresIn) * 1000 + System.currentTimeMillis();
                    }
                    ThirdLoginContract.Presenter presenter = pRef.get();
                    if (presenter != null) {
                        // The phone argument is an empty string on this path, and the expiry
                        // travels as its decimal string.
                        presenter.thirdpartyLogin(4, uid, "", accessToken, String.valueOf(expires));
                    }
                } else {

                    ThirdLoginContract.View view = vRef.get();
                    if (view != null) {
                        // A null Bundle is the only failure signal here, and both message
                        // arguments are empty.
                        view.onThirdLoginFailed(4, "", "");
                    }

                }
            }
        };

        try {
            Intent i = new Intent(context, QQAuthActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity, such
            // as the application context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            // A failed start is only logged; the callback stored above stays registered, and
            // nothing here reports failure to the view or presenter.
            LogUtil.e(e.getMessage(), e);
        }
    }

    @Override
    public void doQQSDKLogin(Context context, final ICallback<Bundle> callback) {
        QiyiSdkCallbackHolder.get().callback = new QiyiSdkCallback() {
            @Override
            public void callback(Bundle values) {
                // The Bundle, null included, is forwarded to onSuccess as it is; this variant has
                // no failure branch, and a null callback simply drops the result.
                if (null != callback)
                    callback.onSuccess(values);
            }
        };

        try {
            Intent i = new Intent(context, QQAuthActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    public static boolean isSinaAppInstalled(Context context) {
        boolean installed = false;

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // installed false; the requested signatures are not inspected, so this is only a
            // presence check.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.sina.weibo", PackageManager.GET_SIGNATURES);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return installed;
    }

    public static boolean isQQAppInstalled(Context context) {
        boolean installed = false;

        try {
            // This is the same presence check as isSinaAppInstalled, applied to the QQ package.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_SIGNATURES);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return installed;
    }

    @Override
    public PsdkContantsBean getPsdkContantsBean() {
        return null;
    }

    @Override
    public PsdkUIBean getPsdkUIBean() {
        // A new default PsdkUIBean is built on each call, with no fields set.
        PsdkUIBean b = new PsdkUIBean();

        return b;
    }

    @Override
    public void doWeiboSDKLogin(Context context, final ThirdLoginContract.View v, final ThirdLoginContract.Presenter p) {
        final WeakReference<ThirdLoginContract.View> vRef = new WeakReference<>(v);
        final WeakReference<ThirdLoginContract.Presenter> pRef = new WeakReference<>(p);

        QiyiSdkCallbackHolder.get().callback = new QiyiSdkCallback() {
            @Override
            public void callback(Bundle values) {
                if (values != null) {
                    String uid = values.getString("uid");
                    String accessToken = values.getString("access_token");
                    String expiresIn = values.getString("expires_in");
                    long expires = 0;
                    if (expiresIn != null) {
                        expires = Long.parseLong(expiresIn) * 1000 + System.currentTimeMillis();
                    }
                    // Unlike the QQ path, phone_num from the Bundle goes to the presenter; a
                    // missing key passes null there rather than an empty string.
                    String refreshToken = values.getString("refresh_token");
                    String phoneNum = values.getString("phone_num");
                    ThirdLoginContract.Presenter presenter = pRef.get();
                    if (presenter != null) {
                        presenter.thirdpartyLogin(2, uid, phoneNum, accessToken, String.valueOf(expires));
                    }
                } else {
                    ThirdLoginContract.View view = vRef.get();
                    if (view != null) {
                        view.onThirdLoginFailed(2, "", "");
                    }
                }
            }
        };

        try {
            Intent i = new Intent(context, QQAuthActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    @Override
    public void sendBaiduAtoken(String atoken) {

    }

    @Override
    public void initBaiduSapi() {

    }

    /**
     * From here the boolean hooks return constants: isOpenSdk, isImproveInfoAferRegister,
     * isIqiyiLoginEnable and isShareLoginPluginInstalled report true, and every other flag getter
     * reports false.
     */
    @Override
    public boolean isBaiduSdkLogin() {
        return false;
    }

    @Override
    public void onBaiduSSOSuccess(BaiduBindCallback baiduBindCallback) {

    }

    @Override
    public void baiduSSO(String id, String access_token, String userName, Bundle bundle, WeakReference<Context> contextWeakReference, BaiduBindCallback baiduBindCallback) {

    }

    @Override
    public void logout_xiaomi() {

    }

    @Override
    public void xiaomiSSO(long reqId, String token, Activity context, Handler handler) {

    }

    @Override
    public boolean isXiaomiSdkLoginEnable() {
        return false;
    }

    @Override
    public boolean isFacebookSdkLoginEnable(Context context) {
        return false;
    }

    @Override
    public boolean isOpenSdk() {
        return true;
    }

    @Override
    public void baiduSyncInfo(int type, PassportExBean passportExBean, ICallback<PassportExBean> callback) {

    }

    @Override
    public boolean isWeiboLoginEnable() {
        // These flags do not consult isQQAppInstalled or isSinaAppInstalled; they return false
        // whether or not those apps are present.
        return false;
    }

    @Override
    public boolean isQQLoginEnable() {
        return false;
    }

    @Override
    public boolean isWxLoginEnable() {
        return false;
    }

    @Override
    public boolean isPassportPluginEnable() {
        return false;
    }

    @Override
    public boolean isImproveInfoAferRegister() {
        return true;
    }

    @Override
    public boolean isIqiyiLoginEnable() {
        return true;
    }

    @Override
    public boolean isMobileLoginEnable() {
        return false;
    }

    @Override
    public boolean isQrLoginEnable() {
        return false;
    }


    @Override
    public void logout_facebook() {

    }

    @Override
    public boolean hideWxImportAccount(){
        return false;
    }
    @Override
    public boolean hideQQImportAccount(){
        return false;
    }
    @Override
    public boolean hideWxImportInfo(){
        return false;
    }
    @Override
    public boolean hideQQImportInfo(){
        return false;
    }

    @Override
    public void mobileAuthorize(Context context, int type, String phone, int authow, ThirdLoginContract.Presenter p, Callback callback) {

    }

    @Override
    public void facebook_init(ThirdLoginContract.View v, ThirdLoginContract.Presenter p) {

    }

    @Override
    public void prefetchMobilePhone(Context context, int i, Callback callback) {

    }

    @Override
    public void doFacebookLogin(Fragment fragment) {

    }

    @Override
    public void onFacebookLoginResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean isWeiboSdkEnable(Context context) {
        return false;
    }

    @Override
    public boolean isQQSdkEnable(Context context) {
        return false;
    }

    @Override
    public boolean isBaiduSdkLoginEnable() {
        return false;
    }

    @Override
    public void doOtherStuf(int type, Callback callback) {

    }

    @Override
    public boolean isShareLoginPluginInstalled(Context context) {
        return true;
    }

    @Override
    public void sendDataToFido(String userId, boolean isLogin, int action, Callback<String> callback) {

    }

    @Override
    public boolean isHuaweiSdkLoginEnable(Context context) {
        return false;
    }

    @Override
    public void logout_huawei() {

    }

    @Override
    public boolean isFingerLoginEnable() {
        return false;
    }

    @Override
    public void startPassportPluginActivity(String actionID, boolean expectResult, int requestCode, Callback<String> callback) {

    }
}
