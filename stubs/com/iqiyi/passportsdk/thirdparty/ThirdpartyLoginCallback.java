package com.iqiyi.passportsdk.thirdparty;

/**
 * Sign-in SDK stand-in: result of a third-party login: started, signed in, refused, or stopped
 * for a further check (new device, protected account, phone to verify). The older screens take
 * the shorter forms, to which the longer ones hand over.
 */
public interface ThirdpartyLoginCallback {

    void beforeLogin();

    void onSuccess();

    default void onFailed() {
    }

    default void onFailed(String code, String msg) {
        onFailed();
    }

    void onMustVerifyPhone();

    void onNewDevice();

    default void onNewDeviceH5() {
        onNewDevice();
    }

    void onProtect(String msg);

    default void onRemoteSwitchOff(String code, String msg) {
        onFailed(code, msg);
    }

    default void onShowRegisterDialog(String token, String msg) {
        onFailed(token, msg);
    }

    default void onLoginSecondVerify(String code, String msg) {
        onFailed(code, msg);
    }
}
