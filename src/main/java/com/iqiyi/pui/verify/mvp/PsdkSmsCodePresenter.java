/*
 * Routes a submitted SMS code from the view to one of several account requests, chosen in
 * handleSmsCode by page action, and turns each request's result into page steps on the view. Every
 * request path shares two failure handlers, onFailed and onNetworkError, which dismiss the loading
 * bar, show a toast and tell the view the code failed. The view reference is the only state:
 * detachView clears it, and the callbacks check isViewAvailable before touching the page. Some
 * successes chain a second request: SMS sign-in goes on to loginByAuth, and a verified code may go
 * on to bindPhone. onActivityResult starts a separate path that replaces the phone with a captcha
 * token.
 */
package com.iqiyi.pui.verify.mvp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.mdevice.MdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.register.LoginOrRegisterBySmsCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pui.inspection.InspectBizUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;

/**
 * What an SMS code is used for once the user has entered it, by the page action the code was sent
 * for: signing in or registering (1, 4, 5), verifying a new device (3), setting this device as the
 * main one (6), changing the phone (7), changing the password (8), the device management's main
 * device (9), and otherwise verifying the code and binding the phone.
 */
public class PsdkSmsCodePresenter implements ISmsCodeContract.IPresenter {

    /**
     * Only an activity result with this request code and RESULT_OK leads to replacePhoneByCaptcha;
     * any other request code or result is ignored here.
     */
    private static final int REQUEST_CODE_REPLACE_PHONE_NUM = 1201;

    /**
     * Set once in the constructor and cleared by detachView; requests already sent still complete
     * after that, so their callbacks must not assume the view is there.
     */
    private ISmsCodeContract.IView mView;

    public PsdkSmsCodePresenter(ISmsCodeContract.IView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // After this, handleSmsCode and handlePageAction return at once, and the callbacks skip
        // their page steps but still run any steps placed before the availability check.
        mView = null;
    }

    private boolean isViewAvailable() {
        // Both parts are needed: a non-null view whose page is gone must not be dismissed, toasted
        // or navigated.
        return mView != null && mView.isPageAvailable();
    }

    /**
     * @param nativePhoneNum the encrypted uid of the account when the page verifies a sign-in of
     *                       an account without its phone number (second verification); empty
     *                       otherwise
     */
    @Override
    public void handleSmsCode(int pageAction, String code, String nativePhoneNum) {
        // Only a null check here, not isViewAvailable, so a code submitted while the page is going
        // away still starts a request.
        if (mView == null) {
            return;
        }
        switch (pageAction) {
            case RequestTypeMapper.PAGE_ACTION_CHANGEPHONE:
            case RequestTypeMapper.PAGE_ACTION_BINDPHONE:
                // Change and bind share one call; the page action passed on tells them apart.
                InspectBizUtils.tryToBindOrChangePhoneNum(mView.getAttachActivity(), code, mView.getCurPhoneNum(),
                        mView.getCurAreaCode(), pageAction, false, mView.getPageRpage());
                break;
            case RequestTypeMapper.PAGE_ACTION_VERIFYDEVICE:
                verifyDeviceAndLogin(code);
                break;
            case RequestTypeMapper.PAGE_ACTION_REGISTER:
            case RequestTypeMapper.PAGE_ACTION_SMSLOGIN:
            case RequestTypeMapper.PAGE_ACTION_RESMSLOGIN:
                loginOrRegisterBySms(pageAction, code);
                break;
            case RequestTypeMapper.PAGE_ACTION_PRIMARYDEVICE:
                setPrimaryDevice(code);
                break;
            default:
                // A verification-phone action takes the main-device path only when the cached
                // verify-phone flag is exactly 1; any other flag value, and any action not listed
                // above, falls to verifySmsCode.
                if (pageAction == RequestTypeMapper.PAGE_ACTION_VERIFICATIONPHONE
                        && MdeviceCache.get().getVerifyPhone() == 1) {
                    InspectBizUtils.setOrChangeMainDevice(mView.getAttachActivity(), code, pageAction,
                            mView.getCurPhoneNum(), mView.getCurAreaCode(), "", false, mView.getPageRpage());
                } else {
                    verifySmsCode(pageAction, code);
                }
                break;
        }
    }

    /**
     * Goes on with the page action after the up-SMS or inspection check passed, with the code the
     * page holds.
     */
    public void handlePageAction(int pageAction) {
        if (mView != null) {
            // Uses the code the view holds at this moment, so it must be called before the view
            // clears its input.
            handleSmsCode(pageAction, mView.getUserAuthCode(), "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_REPLACE_PHONE_NUM && resultCode == Activity.RESULT_OK && mView != null) {
            // A null intent gives a null token, which is still passed on to the request.
            replacePhoneByCaptcha(data != null ? data.getStringExtra("token") : null);
        }
    }

    /**
     * Shared by every request path. A null code, as the SMS sign-in and primary-device failures
     * pass, skips the pingback; the toast and the failed-code notice still happen.
     */
    private void onFailed(String code, String msg) {
        if (!isViewAvailable()) {
            return;
        }
        mView.dismissLoadingBar();
        if (code != null) {
            PassportPingback.append(mView.getPageRpage(), code);
        }
        PToast.toast(mView.getAttachActivity(), msg);
        mView.onVerifyAuthCodeFailed();
    }

    /**
     * Unlike onFailed, always sends the same timeout pingback and the same network toast, whatever
     * request failed.
     */
    private void onNetworkError() {
        if (!isViewAvailable()) {
            return;
        }
        mView.dismissLoadingBar();
        PassportPingback.click("psprt_timeout", mView.getPageRpage());
        PToast.toast(mView.getAttachActivity(), R.string.psdk_tips_network_fail_and_try);
        mView.onVerifyAuthCodeFailed();
    }

    private void verifyDeviceAndLogin(String code) {
        RegisterManager.getInstance().verifyDeviceAndLogin(mView.getCurAreaCode(), mView.getCurPhoneNum(), code,
                new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        // The login way and login type are recorded before the availability check,
                        // so they are kept even when the page is gone by the time the answer
                        // arrives.
                        UserBehavior.setLastLoginWay("LoginByPhoneUI");
                        PassportUtil.setLoginType(0);
                        if (isViewAvailable()) {
                            mView.dismissLoadingBar();
                            mView.getHandleSmsCodeHandler().sendEmptyMessage(2);
                            mView.isMatchMultiAccount();
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        PsdkSmsCodePresenter.this.onFailed(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        PsdkSmsCodePresenter.this.onNetworkError();
                    }
                });
    }

    /**
     * Area code and phone are read once into finals so that the nested loginByAuth call uses the
     * same number the SMS request used, even if the view's fields change meanwhile.
     */
    private void loginOrRegisterBySms(final int pageAction, String code) {
        final String areaCode = mView.getCurAreaCode();
        final String phone = mView.getCurPhoneNum();
        Passport.loginOrRegisterBySms(RequestTypeMapper.getRequestType(pageAction), areaCode, phone, code,
                new LoginOrRegisterBySmsCallback() {
                    @Override
                    public void onSuccess(String authcookie, final boolean isNewAccount) {
                        // Sign-in takes two requests: the SMS call only yields an auth cookie, and
                        // the account is logged in by this second call.
                        Passport.loginByAuth(areaCode, phone, authcookie, new RequestCallback() {
                            @Override
                            public void onSuccess() {
                                UserBehavior.setLastLoginWay("LoginBySMSUI");
                                PassportPingback.show("mbasmslgnok");
                                if (isViewAvailable()) {
                                    mView.dismissLoadingBar();
                                    // For example, a register action whose number already has an
                                    // account (isNewAccount false) still logs in, and shows a tip
                                    // toast; a sign-in action never shows it.
                                    if (pageAction == RequestTypeMapper.PAGE_ACTION_REGISTER && !isNewAccount) {
                                        PToast.toast(mView.getAttachActivity(), R.string.psdk_login_register_sms_tip);
                                    }
                                    mView.isMatchMultiAccount();
                                }
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                PsdkSmsCodePresenter.this.onFailed(code, msg);
                            }

                            @Override
                            public void onNetworkError() {
                                PsdkSmsCodePresenter.this.onNetworkError();
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {
                        // This callback carries no error code, so null is passed and onFailed
                        // sends no pingback.
                        PsdkSmsCodePresenter.this.onFailed(null, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        PsdkSmsCodePresenter.this.onNetworkError();
                    }
                });
    }

    private void setPrimaryDevice(String code) {
        final String areaCode = mView.getCurAreaCode();
        final String phone = mView.getCurPhoneNum();
        MdeviceApi.setOrChangeMDevice(code, areaCode, phone, new ICallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (!isViewAvailable()) {
                    return;
                }
                mView.dismissLoadingBar();
                final PUIPageActivity activity = mView.getAttachActivity();
                // The cached set type decides both the dialog texts and the page action for the
                // next page: "1" gives the edit texts and 11, any other value the set texts and
                // 14.
                final boolean isChange = "1".equals(MdeviceCache.get().getSetMdeviceType());
                ConfirmDialog.showWithTitle(activity,
                        activity.getString(isChange ? R.string.psdk_account_primarydevice_setsuccuss_edit
                                : R.string.psdk_account_primarydevice_setsuccuss),
                        activity.getString(isChange ? R.string.psdk_account_primarydevice_setsuccusstext_edit
                                : R.string.psdk_account_primarydevice_setsuccusstext),
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Bundle bundle = new Bundle();
                                bundle.putString("areaCode", areaCode);
                                bundle.putString("phoneNumber", phone);
                                bundle.putInt("page_action_primary", isChange ? 11 : 14);
                                // Runs only when the dialog is dismissed, so the next page opens
                                // after the user closes the success message; area code and phone
                                // travel in the bundle.
                                activity.replaceUIPage(UiId.PRIMARYDEVICE.ordinal(), true, bundle);
                            }
                        });
            }

            @Override
            public void onFailed(Object obj) {
                // A String failure is shown as the message; any other object, null included, is
                // handled as a network error.
                if (obj instanceof String) {
                    PsdkSmsCodePresenter.this.onFailed(null, (String) obj);
                } else {
                    PsdkSmsCodePresenter.this.onNetworkError();
                }
            }
        });
    }

    /**
     * Checks the code; then 8 goes on to the new password, 9 to the page of the verified phone,
     * and anything else binds the phone to the signed-in account.
     */
    private void verifySmsCode(final int pageAction, final String code) {
        final String areaCode = mView.getCurAreaCode();
        final String phone = mView.getCurPhoneNum();
        RegisterManager.getInstance().verifySmsCode(areaCode, code, phone, RequestTypeMapper.getRequestType(pageAction),
                new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        if (!isViewAvailable()) {
                            return;
                        }
                        // Sent before the branch, so all three outcomes signal the view's handler
                        // the same way.
                        mView.getHandleSmsCodeHandler().sendEmptyMessage(2);
                        PUIPageActivity activity = mView.getAttachActivity();
                        PToast.toast(activity, R.string.psdk_phone_my_account_vcode_success);
                        if (pageAction == RequestTypeMapper.PAGE_ACTION_MODIFYPWD) {
                            mView.dismissLoadingBar();
                            // The pwd-apply flag is reset before the password page opens, as that
                            // page is reached through code verification here.
                            LoginFlow.get().setToPwdApply(false);
                            activity.replaceUIPage(UiId.MODIFY_PWD_APPLY.ordinal(), true, null);
                        } else if (pageAction == RequestTypeMapper.PAGE_ACTION_VERIFICATIONPHONE) {
                            mView.dismissLoadingBar();
                            Bundle bundle = new Bundle();
                            bundle.putString("areaCode", areaCode);
                            bundle.putString("phoneNumber", phone);
                            activity.replaceUIPage(UiId.VERIFICATION_PHONE_SETPWD.ordinal(), true, bundle);
                        } else {
                            // The loading bar is left showing here; bindPhone's callbacks dismiss
                            // it, so the two requests look like one wait to the user.
                            bindPhone(code);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        PsdkSmsCodePresenter.this.onFailed(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        PsdkSmsCodePresenter.this.onNetworkError();
                    }
                });
    }

    private void bindPhone(String code) {
        // Runs only after verifySmsCode succeeded and with the same code, so a bind failure
        // reaches the shared onFailed like a verification failure.
        RegisterManager.getInstance().bindPhone(false, mView.getCurAreaCode(), mView.getCurPhoneNum(), code, "",
                new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        if (!isViewAvailable()) {
                            return;
                        }
                        mView.dismissLoadingBar();
                        PUIPageActivity activity = mView.getAttachActivity();
                        PToast.toast(activity, R.string.psdk_phone_my_account_bind_success);
                        jumpUnderLoginOrFinish(activity);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        PsdkSmsCodePresenter.this.onFailed(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        PsdkSmsCodePresenter.this.onNetworkError();
                    }
                });
    }

    /**
     * This path starts from an activity result rather than from the code input, so it shows its
     * own loading bar; each outcome dismisses it. The activity is captured now and used in the
     * success callback.
     */
    private void replacePhoneByCaptcha(String captchaToken) {
        final PUIPageActivity activity = mView.getAttachActivity();
        mView.showLoadingBar(activity.getString(R.string.psdk_loading_wait));
        RegisterManager.getInstance().replacePhoneByCaptcha(mView.getCurAreaCode(), mView.getCurPhoneNum(),
                captchaToken, new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        if (isViewAvailable()) {
                            mView.dismissLoadingBar();
                            PToast.toast(activity, R.string.psdk_account_changephone_setsuccuss);
                            // Opens the signed-in page rather than replacing the current one,
                            // unlike the other success paths.
                            activity.openUIPage(UiId.UNDERLOGIN.ordinal());
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        PsdkSmsCodePresenter.this.onFailed(code, msg);
                    }

                    @Override
                    public void onNetworkError() {
                        PsdkSmsCodePresenter.this.onNetworkError();
                    }
                });
    }

    /**
     * The keyboard is hidden first so it does not stay over the next page. A login action of 0
     * replaces the page with the signed-in page; any other value closes the activity.
     */
    private void jumpUnderLoginOrFinish(PUIPageActivity activity) {
        PassportHelper.hideSoftkeyboard(activity);
        if (LoginFlow.get().getLoginAction() == 0) {
            activity.replaceUIPage(UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            activity.finish();
        }
    }
}
