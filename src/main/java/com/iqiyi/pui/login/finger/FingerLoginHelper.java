package com.iqiyi.pui.login.finger;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pbui.lite.LiteSmsVerifyUI;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.verify.ReceiveSmsHandler;

/**
 * Fingerprint login of the login pages. It is offered when the client enables it, the device has
 * a fingerprint reader and fingerprint login was set up on this device. Setting it up, and signing
 * in on a new device, are confirmed with an SMS code to the account's phone (with a slide check
 * when the service asks for one); the fingerprint itself is read by PassportFingerLoginActivity.
 */
public class FingerLoginHelper {

    private static final String SP_PSDK = "com.iqiyi.passportsdk.SharedPreferences";
    private static final String KEY_FINGER_AVAILABLE = "KEY_FINGER_LOGIN_AVAILABLE";
    private static final String KEY_FINGER_DIALOG_SHOWN = "KEY_FINGER_DIALOG_SHOWN";
    private static final String KEY_FINGER_GUIDE_SHOWN = "KEY_FINGER_GUIDE_SHOWN";

    /** Result codes of the slide checks of the finger flows, as PassportLoginUIImpl routes them. */
    private static final int SLIDE_PRE_REG = 30000;
    private static final int SLIDE_LOGIN = 30001;
    private static final int SLIDE_IQIYI_LOGIN = 30005;
    private static final int SLIDE_PAY = 30006;
    private static final int SLIDE_TURN_ON = 29999;

    /** Page actions of the SMS page, as PassportLoginUIImpl.onSmsCodeFill handles them. */
    private static final int ACTION_PRE_REG = 13;
    private static final int ACTION_LOGIN = 14;
    private static final int ACTION_IQIYI_LOGIN = 141;

    private static final int REQUEST_TYPE_FINGER = 33;
    private static final int REQUEST_CODE_FINGER_LOGIN = 1002;
    private static final int REQUEST_CODE_FINGER_REGISTER = 1003;

    /**
     * Fingerprint login can be offered here and was set up on this device.
     */
    public static boolean matchFingerLoginWithoutCheckShow(Activity activity) {
        return FingerSDKLoginHelper.checkCanShowFingerSwitch()
                && PBSP.getValue(KEY_FINGER_AVAILABLE, false, SP_PSDK);
    }

    /**
     * As matchFingerLoginWithoutCheckShow, and the fingerprint prompt was not shown yet in this
     * session.
     */
    public static boolean matchFingerLogin(Activity activity) {
        return matchFingerLoginWithoutCheckShow(activity) && !PBSP.getValue(KEY_FINGER_DIALOG_SHOWN, false, SP_PSDK);
    }

    public static void requestFingerLogin(PBActivity activity, boolean checkHasShow) {
        if (!matchFingerLoginWithoutCheckShow(activity)
                || (checkHasShow && PBSP.getValue(KEY_FINGER_DIALOG_SHOWN, false, SP_PSDK))) {
            return;
        }
        requestFingerLoginDirectWithoutCheckHasShow(activity, true, true);
    }

    public static void requestFingerLoginDirect(PBActivity activity, boolean doNotShowAgain) {
        if (!matchFingerLogin(activity)) {
            return;
        }
        requestFingerLoginDirectWithoutCheckHasShow(activity, doNotShowAgain, true);
    }

    /**
     * Opens the fingerprint prompt for the last user of this device.
     *
     * @param markShown    counts the prompt as shown for this session
     * @param finishOnFail closes the calling page when the user cancels the prompt
     */
    public static void requestFingerLoginDirectWithoutCheckHasShow(PBActivity activity, boolean markShown, boolean finishOnFail) {
        requestFingerLoginReal(activity, markShown, PassportUtil.getLastUserIdWhenLogout(),
                PassportUtil.getUserPhoneWhenLogout(), finishOnFail);
    }

    public static void requestFingerLoginReal(PBActivity activity, boolean markShown, String uid, String phone,
                                              boolean finishOnFail) {
        if (activity == null || !FingerSDKLoginHelper.checkCanShowFingerSwitch()) {
            return;
        }
        if (markShown) {
            FingerSDKLoginHelper.saveShowFingerDialogAlready(true);
        }
        LoginFlow.get().setFromOuterLogin(finishOnFail);
        PassportFingerLoginActivity.start(activity, REQUEST_CODE_FINGER_LOGIN, false, uid, phone);
    }

    /**
     * After a sign-in, offers to set up fingerprint login once, where it can be offered and is
     * not set up yet.
     */
    public static void showFingerGuideDialog(final PBActivity activity) {
        showFingerGuideDialog(activity, true);
    }

    /**
     * @param finishOnCancel closes the activity when the user declines
     */
    public static void showFingerGuideDialog(final PBActivity activity, final boolean finishOnCancel) {
        if (activity == null || !PB.isLogin() || !FingerSDKLoginHelper.checkCanShowFingerSwitch()
                || PBSP.getValue(KEY_FINGER_AVAILABLE, false, SP_PSDK)
                || PBSP.getValue(KEY_FINGER_GUIDE_SHOWN, false, SP_PSDK)) {
            return;
        }
        PBSP.saveKeyValue(KEY_FINGER_GUIDE_SHOWN, true, SP_PSDK);
        ConfirmDialog.show(activity, activity.getString(R.string.psdk_login_by_finger),
                activity.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finishOnCancel) {
                            activity.finish();
                        }
                    }
                }, activity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportFingerLoginActivity.start(activity, REQUEST_CODE_FINGER_REGISTER, true);
                    }
                });
    }

    public static void callbackFailedForPay(String code, String msg) {
        LoginFlow.IFingerForPayListener listener = LoginFlow.get().getFingerForPayListener();
        if (listener != null) {
            listener.onFailed(code, msg);
        }
    }

    // ---- SMS codes of the finger flows ----

    public static void obtainSmsCodeForPreRegFinger(PBActivity activity, String slideToken) {
        sendFingerSms(activity, PassportUtil.getUserPhone(), slideToken, REQUEST_TYPE_FINGER, ACTION_PRE_REG, SLIDE_PRE_REG);
    }

    public static void obtainSmsCodeForPreRegIqiyiFinger(PBActivity activity, String slideToken) {
        sendFingerSms(activity, PassportUtil.getUserPhone(), slideToken, REQUEST_TYPE_FINGER, ACTION_PRE_REG, SLIDE_PRE_REG);
    }

    public static void obtainSmsCodeWithSlideTokenForIqiyiFingerLogin(PBActivity activity, String slideToken) {
        sendFingerSms(activity, PassportUtil.getUserPhoneWhenLogout(), slideToken, REQUEST_TYPE_FINGER,
                ACTION_IQIYI_LOGIN, SLIDE_IQIYI_LOGIN);
    }

    public static void obtainSmsCodeWithSlideToken(PBActivity activity, String phone, String slideToken,
                                                   int requestType, String rpage) {
        sendFingerSms(activity, phone, slideToken, requestType, ACTION_LOGIN, SLIDE_LOGIN);
    }

    public static void obtainSmsCodeWithSlideTokenForTurnOnFinger(PBActivity activity, String phone,
                                                                  String slideToken, String rpage) {
        sendFingerSms(activity, phone, slideToken, REQUEST_TYPE_FINGER, ACTION_PRE_REG, SLIDE_TURN_ON);
    }

    public static void obtainSmsCodeWithSlideTokenForPay(PBActivity activity, String phone, String slideToken,
                                                         int requestType, String rpage) {
        sendFingerSms(activity, phone, slideToken, requestType, ACTION_LOGIN, SLIDE_PAY);
    }

    /**
     * Sends the code; the SMS page opens with pageAction when it is sent, the slide check with
     * slideRequestCode when the service asks for one.
     */
    private static void sendFingerSms(final PBActivity activity, final String phone, String slideToken,
                                      final int requestType, final int pageAction, final int slideRequestCode) {
        final String areaCode = PassportUtil.getUserPhoneAreaCode();
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        RegisterManager.getInstance().getSmsCodeWithSlideToken(requestType, phone, areaCode, slideToken,
                new GetSmsCodeCallback() {
                    @Override
                    public void onSuccess() {
                        activity.dismissLoadingBar();
                        if (!(activity instanceof LiteAccountActivity)) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("phoneNumber", phone);
                        bundle.putString("areaCode", areaCode);
                        bundle.putInt("page_action_vcode", pageAction);
                        LiteSmsVerifyUI.show((LiteAccountActivity) activity, LiteSmsVerifyUI.TAG, bundle);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        activity.dismissLoadingBar();
                        PToast.toast(activity, msg);
                        callbackFailedForPay(code, msg);
                    }

                    @Override
                    public void onSlideVerification() {
                        activity.dismissLoadingBar();
                        PBUIHelper.toSlideVerification(activity, null, slideRequestCode);
                    }

                    @Override
                    public void onNetworkError() {
                        activity.dismissLoadingBar();
                        PToast.toast(activity, R.string.psdk_net_err);
                        callbackFailedForPay("", "");
                    }
                });
    }

    // ---- steps after the SMS code ----

    /**
     * Registers this device for fingerprint login of the signed-in user with the SMS code, then
     * reads the fingerprint that is to sign in from now on.
     */
    public static void preRegLoginFinger(final LiteAccountActivity activity, String authCode, String fingerResult,
                                         final ReceiveSmsHandler handler) {
        sendFingerStep("finger/pre_register", authCode, fingerResult, activity, handler, new Runnable() {
            @Override
            public void run() {
                PassportFingerLoginActivity.start(activity, REQUEST_CODE_FINGER_REGISTER, true);
            }
        });
    }

    public static void preRegIqiyiFinger(LiteAccountActivity activity, String authCode, String fingerResult,
                                         ReceiveSmsHandler handler) {
        preRegLoginFinger(activity, authCode, fingerResult, handler);
    }

    /**
     * Signs in the last user of this device with the SMS code and the fingerprint just read.
     */
    public static void loginByIqiyiFinger(final LiteAccountActivity activity, String authCode, String fingerResult,
                                          final ReceiveSmsHandler handler) {
        sendFingerStep("finger/login", authCode, fingerResult, activity, handler, new Runnable() {
            @Override
            public void run() {
                activity.doLogicAfterLoginSuccess();
            }
        });
    }

    public static void confirmLoginByFinger(LiteAccountActivity activity, String fingerResult, String authCode) {
        loginByIqiyiFinger(activity, authCode, fingerResult, null);
    }

    private static void sendFingerStep(String path, String authCode, String fingerResult, final PBActivity activity,
                                       final ReceiveSmsHandler handler, final Runnable onSuccess) {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        params.put("uid", PB.isLogin() ? PassportUtil.getUserId() : PassportUtil.getLastUserIdWhenLogout());
        params.put("authCode", authCode);
        params.put("finger_result", fingerResult);
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        PassportCall.send(path, params, new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                if (handler != null) {
                    handler.removeMessages(ReceiveSmsHandler.IUI.MSG_PROCESS);
                }
                FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);
                onSuccess.run();
            }

            @Override
            public void onFailed(String code, String msg) {
                activity.dismissLoadingBar();
                PToast.toast(activity, msg);
                callbackFailedForPay(code, msg);
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_net_err);
                callbackFailedForPay("", "");
            }
        });
    }
}
