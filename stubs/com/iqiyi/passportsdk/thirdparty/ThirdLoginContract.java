package com.iqiyi.passportsdk.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Sign-in SDK stand-in: the third-party login screen (View) and what runs its logins
 * (Presenter). The view's answers have no-op defaults; the older views take the shorter forms, to
 * which the longer forms hand over.
 */
public interface ThirdLoginContract {

    interface View {

        default void showLoading() {
        }

        default void dismissLoading() {
        }

        void onThirdLoginSuccess(int loginType);

        default void onThirdLoginFailed(int loginType) {
        }

        default void onThirdLoginFailed(int loginType, String code, String msg) {
            onThirdLoginFailed(loginType);
        }

        void onLoginProtect(String msg);

        void onLoginNewDevice();

        default void onLoginNewDeviceH5() {
            onLoginNewDevice();
        }

        void onLoginMustVerifyPhone();

        default void onShowDialogWhenRemoteSwiterOff(String code, String msg) {
        }

        default void onShowReigsterProtocol(String token, String msg) {
        }
    }

    interface Presenter {

        void thirdpartyLogin(int loginType, String uid, String token, String code, String userName);

        void doWeixinLogin(Activity activity);

        void doQQSdkLogin(Context context);

        void doSinaWeiboSdkLogin(Context context);

        void doMobileSdkLogin(String token);

        void mobileAuthorize(Context context);

        void initFacebookSdk();

        void doFacebookLogin(Fragment fragment);

        void onFacebookLoginResult(int requestCode, int resultCode, Intent data);

        void initHuaweiLogin(Activity activity);

        void doHuaweiLogin();
    }
}
