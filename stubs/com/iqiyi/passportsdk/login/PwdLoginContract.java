package com.iqiyi.passportsdk.login;

/**
 * Sign-in SDK stand-in: the password login screen (View) and what runs its login (Presenter).
 */
public interface PwdLoginContract {

    interface View {

        void showLoading();

        void dismissLoading();

        void onLoginSuccess();

        void onLoginFailed(String code, String msg);

        void onLoginNetworkError();

        void onLoginVcode(String msg);

        void onLoginSlideVerification(String token);

        void onLoginNewDevice();

        void onLoginNewDeviceH5();

        void onLoginProtect(String msg);

        void onLoginMustVerifyPhone();

        /**
         * The service asks for a second verification; the older screens do not offer it.
         */
        default void onLoginSecondVerify(String code, String showType) {
            onLoginFailed(code, showType);
        }
    }

    interface Presenter {

        void login(String areaCode, String account, String password);

        void loginWithVcode(String areaCode, String account, String password, String vcode);

        void loginWithSlideToken(String areaCode, String account, String password, String slideToken);
    }
}
