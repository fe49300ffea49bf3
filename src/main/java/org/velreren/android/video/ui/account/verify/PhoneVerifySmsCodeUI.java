/*
 * Runs the SMS-code entry page of the phone account flow. onViewCreated reads the phone number,
 * area code and an integer page action from the activity's transfer bundle, and SmsCodeViewHolder
 * collects the digits. When every digit is filled, onSmsCodeFill joins them into authCode and
 * sends it to one passport or device-management request, chosen by page_action_vcode. Resends go
 * through needVcodeCallback, which can lead to an image-code dialog, a slide-verification screen
 * whose result comes back in onActivityResult, or the up-SMS page. Failures end in onVcodeError,
 * which clears the digits, and most outcomes post MSG_FINISH to the shared ReceiveSmsHandler.
 */
package org.velreren.android.video.ui.account.verify;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.mdevice.MdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.LoginOrRegisterBySmsCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.register.SlideRequestCallback;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.dialog.ProblemsDialog;
import org.velreren.android.video.ui.account.dialog.VcodeEnterDialog;
import org.velreren.android.video.ui.account.lite.ISmsCodeUI;
import org.velreren.android.video.ui.account.lite.SmsCodeViewHolder;
import org.velreren.android.video.ui.account.util.FormatStringUtils;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import org.velreren.android.video.ui.account.util.UserBehavior;

/**
 * SmsCodeViewHolder and ReceiveSmsHandler are both built with this page as their callback target,
 * so the overridden callbacks below are how the digit boxes and the countdown handler drive the
 * page.
 */
public class PhoneVerifySmsCodeUI extends AccountBaseUIPage
        implements VcodeEnterDialog.IVcodeGetter, ReceiveSmsHandler.IUI, ISmsCodeUI {
    /**
     * Returned by getPageTag, and also used as the fragment tag when showing and creating the
     * image-code dialog.
     */
    public static final String PAGE_TAG = "PhoneVerifyCodeUI";
    /**
     * Filled by getTransformData, or restored from saved state in initViews when the transfer
     * bundle left it empty. Every request in this page sends it along with areaCode.
     */
    private String phoneNumber;
    /**
     * Starts as "" and is overwritten by getTransformData, which defaults it to "" again when the
     * bundle lacks the key.
     */
    private String areaCode = "";
    /**
     * Read from the transfer bundle and only forwarded to the up-SMS page. onSaveInstanceState
     * does not keep it.
     */
    private String areaName = "";
    /**
     * 短信验证码
     */
    private String authCode;
    /**
     * Picks the request that onSmsCodeFill sends, the request type, the pingback page name, the
     * problem list and whether up-SMS is offered. getInt leaves it at 0 when the bundle has no
     * such key, and 0 matches none of the dedicated branches. It then falls through to
     * verifySmsCode and the "bn_input_verification" page name.
     */
    private int page_action_vcode;
    /**
     * Only forwarded to the password setting page by jumpToSettingpwdUI.
     */
    private boolean isBaseLine = false;
    /**
     * Passed to replacePhone, and after a successful change it decides page_action_number: 1 when
     * true, 2 when false.
     */
    private boolean isMdeviceChangePhone;
    /**
     * Created in findViews, so countDown, reCount and every callback that touches digits rely on
     * onViewCreated having run first.
     */
    private SmsCodeViewHolder smsView;

    /**
     * Stays null until the first onNeedVcode. Once it exists, getVerifyCodeRetry reopens it
     * instead of requesting a code directly, so later resends always go through an image code.
     */
    private VcodeEnterDialog vcodeEnterDialog;
    /**
     * The handler holds this page. It receives MSG_PROCESS whenever a code is requested and MSG_FINISH
     * after each verification attempt finishes.
     */
    private ReceiveSmsHandler handler = new ReceiveSmsHandler(this);
    private TextView tv_problems;
    /**
     * Passed to toSlideVerification from changePhone, and matched in onActivityResult to finish
     * the phone replacement with the returned token.
     */
    public static final int REQUEST_CODE_REPLACE_PHONE_NUM = 1;
    /**
     * Passed to toSlideVerification when a resend needs a slide check. onActivityResult then
     * resends the SMS request with the token.
     */
    public static final int REQUEST_CODE_TO_SLIDE_VERIFICTION = 2;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes only pending MSG_PROCESS messages once the view is gone. Other message kinds stay
        // queued.
        handler.removeMessages(MSG_PROCESS);
    }

    @Override
    public void countDown(int count) {
        // Puts the remaining count into the resend button text and disables the button, so no
        // resend can be started while the countdown runs. reCount restores the label and
        // re-enables it.
        smsView.tv_verify_code.setText(mActivity.getString(R.string.psdk_bind_phone_number_remain_counter, count));
        smsView.tv_verify_code.setEnabled(false);
    }

    @Override
    public void reCount() {
        smsView.tv_verify_code.setText(R.string.psdk_bind_phone_number_get_verify_code);
        smsView.tv_verify_code.setEnabled(true);
    }


    /**
     * 查找View
     */
    private void findViews() {
        // includeView must already be set, which onViewCreated does just before calling findViews.
        // Passing this makes the holder report filled codes, retries and keyboard requests back to
        // this page.
        smsView = new SmsCodeViewHolder(this.includeView,this);
        tv_problems = (TextView) includeView.findViewById(R.id.tv_problems);
        tv_problems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these two package checks get the multi-item problems dialog. Any other host
                // package shows a single tip dialog whose dismiss listener does nothing.
                if(InterflowSdk.isQiyiPackage(mActivity) || PsdkUtils.isPpsPackage(mActivity)){
                    showProblemsDialog();
                }else{
                    ConfirmDialog.show(mActivity, getString(R.string.psdk_phone_my_account_no_sms_tip), new DialogInterface.OnDismissListener(){
                          @Override
                          public void onDismiss(DialogInterface dialog) {

                          }
                    });
                }
            }
        });
    }

    private ProblemsDialog problemsDialog;

    /**
     * Builds the dialog once and caches it, so its item list is fixed by page_action_vcode at the
     * first call. That works because the action is only set in onViewCreated.
     */
    private void showProblemsDialog() {
        if (problemsDialog == null) {
            problemsDialog = new ProblemsDialog(mActivity);

            // Actions 1 and 2 get a list without the appeal entry, so item positions map to
            // different handlers than for other actions.
            if (page_action_vcode == 2 || page_action_vcode == 1) {
                problemsDialog.setItems(mActivity.getResources().getStringArray(R.array.psdk_account_problems_verify3));
            } else {
                problemsDialog.setItems(mActivity.getResources().getStringArray(R.array.psdk_account_problems_verify2));
            }
            problemsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    problemsDialog.dismiss();

                    // For actions 1 and 2, position 0 runs problemB and position 1 runs problemC.
                    // For every other action, positions 0, 1 and 2 run problemA, problemB and
                    // problemC. Any other position does nothing.
                    switch (position) {
                        case 0:
                            if (page_action_vcode == 2 || page_action_vcode == 1) {
                                problemB();
                            } else {
                                problemA();
                            }
                            break;
                        case 1:
                            if (page_action_vcode == 2 || page_action_vcode == 1) {
                                problemC();
                            } else {
                                problemB();
                            }
                            break;
                        case 2:
                            problemC();
                            break;
                    }
                }
            });
        }
        problemsDialog.show();
        // Logged on every show, not only when the dialog is first built.
        PassportPingback.click("psprt_help", getRpage());
    }

    /**
     * Opens the web appeal system when PassportHelper reports it enabled, and otherwise falls back
     * to the online service screen.
     */
    private void problemA() {
        PassportPingback.click("psprt_appeal", getRpage());
        if (PassportHelper.isOpenAppealSys()) {
            Passport.client().toH5AppealSys();
        } else {
            Passport.client().startOnlineServiceActivity(mActivity);
        }
    }

    /**
     * Offers switching to up-SMS verification only for actions 2, 3, 4 and 5 (canVerifyUpSMS).
     * Action 1 reaches this method from position 0 of its problem list, fails that check and gets
     * the registration-specific toast. Every other excluded action gets the general limit toast.
     */
    private void problemB() {
        PassportPingback.click("psprt_smsdelay", getRpage());
        if (canVerifyUpSMS()) {
            ConfirmDialog.show(mActivity, getString(R.string.psdk_sms_choose_tips),
                    getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PassportPingback.click("sxdx_ydwt_qx", "sxdx_ydwt");
                        }
                    }, getString(R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("phoneNumber", phoneNumber);
                            bundle.putString("areaCode", areaCode);
                            bundle.putString("areaName", areaName);
                            // The up-SMS page receives the current action under its own key, so it
                            // can continue the same flow after verification.
                            bundle.putInt("page_action_upsms", page_action_vcode);
                            // Clears the third-party flag on the shared LoginFlow before leaving.
                            // For action 9, getRpage reads that flag, so page names logged
                            // afterwards change accordingly.
                            LoginFlow.get().setThirdpartyLogin(false);
                            mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_UP_SMS.ordinal(), bundle);
                            PassportPingback.click("sxdx_ydwt_sxyz", "sxdx_ydwt");
                        }
                    });
        } else {
            if (page_action_vcode == 1) {
                Passport.basecore().toast(mActivity, R.string.psdk_sms_over_reg_tips);
            }else{
                Passport.basecore().toast(mActivity, R.string.psdk_sms_over_limit_tips);
            }
        }
    }

    /**
     * Logs the help click and opens the online service screen, whatever the page action.
     */
    private void problemC() {
        PassportPingback.click("psprt_help", getRpage());
        Passport.client().startOnlineServiceActivity(mActivity);
    }

    /**
     * 提示异常
     */
    public void onVcodeError(String msg, final String error_code) {
        smsView.mPasteCode=null;
        for (View v : smsView.vcode_lines) {
            v.setEnabled(true);
            v.setSelected(true);
        }
        ConfirmDialog.show(mActivity, msg, mActivity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (error_code != null) {
                    // Logs the error code with a fixed "1/1" suffix, once the user confirms the
                    // dialog.
                    PassportPingback.append(getRpage(), error_code, "1/1");
                }

                smsView.currentInput = 0;
                // Focus must return to the first box before the fields are cleared, so that typing
                // restarts from index 0.
                smsView.getFocus().requestFocus();
                for (TextView et : smsView.editTexts) {
                    et.setText(null);
                }
                smsView.isErrorPending = true;
                smsView.clearHandler.postDelayed(smsView.clearRunnable, 650);
            }
        });
    }

    @Override
    public void showKeyboard(View view) {
        PassportHelper.showSoftKeyboard(view, mActivity);
    }

    @Override
    public void onSmsCodeFill() {
        smsView.mPasteCode=null;
        PassportPingback.click("iv_sent", getRpage());
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));

        // Reset before the concatenation so a second attempt does not append to the previous code.
        // The digits are joined in editTexts order.
        authCode = "";
        for (EditText et : smsView.editTexts) {
            authCode += et.getText().toString();
        }

        if (page_action_vcode == 7) {
            changePhone();
        } else if (page_action_vcode == 3) {
            verifyDeviceAndLogin();
        } else if (page_action_vcode == 4 ||
                page_action_vcode == 1 ||
                page_action_vcode == 5) {
            loginOrRegisterBySms();
        } else if (page_action_vcode == 6) {
            setPrimaryDevice();
        } else if (isFrommDeviceManagement()) {
            // isFrommDeviceManagement already guaranteed verifyPhone is 1, 2 or 3, so exactly one
            // of these three requests is sent.
            if (MdeviceCache.get().getVerifyPhone() == 1) {
                setPrimaryDeviceFromDM();

            } else if (MdeviceCache.get().getVerifyPhone() == 2) {
                offlineDevice();

            } else if (MdeviceCache.get().getVerifyPhone() == 3) {
                deleteDevice();
            }
        } else {

            verifySmsCode();

        }
    }

    @Override
    public void onClickRetry() {
        PassportPingback.click("iv_resent", getRpage());
        getVerifyCodeRetry();
    }


    private void initViews(Bundle savedInstanceState) {
        // Restores only phoneNumber and areaCode, and only when the transfer bundle gave no
        // number. areaName and the page action are not restored here.
        if (TextUtils.isEmpty(phoneNumber) && savedInstanceState != null) {
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }
        smsView.tv_sms_phone.setText(getFormatPhone());

        // Posts MSG_PROCESS as soon as the page is built, without requesting a code from here.
        handler.sendEmptyMessage(MSG_PROCESS);
        smsView.mPasteCode=null;
    }

    /**
     * 获取格式化手机号显示
     *
     * @return 手机号
     */
    private String getFormatPhone() {
        // Formatting of the area code plus number is left entirely to FormatStringUtils.
        return FormatStringUtils.getFormatNumber(areaCode, phoneNumber);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves just the two values initViews can restore. Everything else is rebuilt from the
        // activity's transfer data.
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
    }

    /**
     * Runs only after verifySmsCode succeeds for action 9, and reads the VerifyPhoneResult held by
     * LoginFlow. The newUser/toBind pair selects one of four follow-ups. Any other combination
     * matches no branch and sends no request.
     */
    private void handleVerifyPhone() {
        VerifyPhoneResult result = LoginFlow.get().getVerifyPhoneResult();
        // Existing account that must bind: logged-in users bind directly. Logged-out users with
        // bind_type 1 go to the password setting page with the verified code. Other logged-out
        // users bind directly.
        if (result.newUser == 0 && result.toBind == 1) {
            if (Passport.isLogin()) {//登录状态下,绑定手机号
                requestBindPhoneTask(true);
            } else if (result.bind_type == 1) { //非登录状态下，跳转设置密码
                mActivity.dismissLoadingBar();
                jumpToSettingpwdUI();
            } else { //非登录状态下，绑定手机号
                requestBindPhoneTask(true);
            }
        } else if (result.newUser == 0 && result.toBind == 0) {
            // Existing account with nothing to bind: verifyAccount is confirmed with the same
            // code, then the completion page replaces this one.
            RegisterManager.getInstance().verifyAccount(areaCode, phoneNumber, authCode,
                    new VerificationRequsetCb() {
                        @Override
                        public void onSuccess() {
                            if (isAdded()) {
                                PassportHelper.hideSoftkeyboard(mActivity);
                                mActivity.dismissLoadingBar();
                                mActivity.replaceUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_COMPLETE.ordinal(), true);
                            }
                        }
                    });
        } else if (result.newUser == 1 && result.toBind == 0) {
            showVerifyPhoneChoice();
        } else if (result.newUser == 1 && result.toBind == 1) {
            // Captured before bindLogin, so the success branch decides by the login state at the
            // time of the request, not by the state after it.
            final boolean cacheLoginState = Passport.isLogin();
            RegisterManager.getInstance().bindLogin(areaCode, phoneNumber, authCode,
                    new VerificationRequsetCb() {
                        @Override
                        public void onSuccess() {
                            if (isAdded()) {
                                PassportHelper.hideSoftkeyboard(mActivity);
                                mActivity.dismissLoadingBar();
                                //判断有无登录状态，有就toast、finish，否则跳转设置密码页
                                if (cacheLoginState) {
                                    Passport.basecore().toast(mActivity, R.string.psdk_phone_my_account_bind_success);
                                    mActivity.finish();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("areaCode",areaCode);
                                    bundle.putString("phoneNumber",phoneNumber);
                                    bundle.putString("authCode",authCode);
                                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_SETPWD.ordinal(), true, bundle);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shown for a new user with nothing to bind. The first three buttons send bindLogin,
     * switchLogin or thirdpartyReg with the same verified code, and the fourth closes the
     * activity. The third-party path shows a second confirmation before opening the completion
     * page. isIshowOrGame is passed through to the dialog as a flag.
     */
    private void showVerifyPhoneChoice() {
        mActivity.dismissLoadingBar();
        // Both the account type and the name come from the same VerifyPhoneResult that selected
        // this branch. The name fills the dialog text and button labels.
        final String accountType = LoginFlow.get().getVerifyPhoneResult().accountType;
        String name = LoginFlow.get().getVerifyPhoneResult().name;
        ConfirmDialog.showVerificationChoice(mActivity, String.format(getString(R.string.psdk_verification_phone_choice_text), name),
                String.format(getString(R.string.psdk_verification_phone_choice_btn1), accountType, name), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
                        RegisterManager.getInstance().bindLogin(areaCode, phoneNumber, authCode,
                                new VerificationRequsetCb() {
                                    @Override
                                    public void onSuccess() {
                                        if (isAdded()) {
                                            mActivity.dismissLoadingBar();
                                            mActivity.finish();
                                        }
                                    }
                                });
                    }
                }, String.format(getString(R.string.psdk_verification_phone_choice_btn2), name), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
                        RegisterManager.getInstance().switchLogin(areaCode, phoneNumber, authCode,
                                new VerificationRequsetCb() {
                                    @Override
                                    public void onSuccess() {
                                        if (isAdded()) {
                                            mActivity.dismissLoadingBar();
                                            mActivity.finish();
                                        }
                                    }
                                });
                    }
                }, getString(R.string.psdk_verification_phone_choice_btn3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
                        RegisterManager.getInstance().thirdpartyReg(areaCode, phoneNumber, authCode,
                                new VerificationRequsetCb() {
                                    @Override
                                    public void onSuccess() {
                                        if (isAdded()) {
                                            PassportHelper.hideSoftkeyboard(mActivity);
                                            mActivity.dismissLoadingBar();
                                            ConfirmDialog.show(mActivity, String.format(getString(R.string.psdk_verification_phone_choice_confirm), accountType),
                                                    getString(R.string.psdk_btn_cancel), null, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("areaCode",areaCode);
                                                            bundle.putString("phoneNumber",phoneNumber);
                                                            bundle.putString("authCode",authCode);
                                                            LoginFlow.get().setThirdpartyLogin(false);
                                                            mActivity.replaceUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_COMPLETE.ordinal(), true,bundle);
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                }, isIshowOrGame(), getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.finish();
                    }
                });
    }

    /**
     * True only when LoginFlow's from-plug value equals one of two fixed strings. Comparing with
     * equals on the literals also gives false for a null value.
     */
    private boolean isIshowOrGame() {
        String plug = LoginFlow.get().getFromPlug();
        return "208".equals(plug) || "218".equals(plug);
    }

    /**
     * Forwards authCode, the current action and isBaseLine, so the password page can finish the
     * operation with the already verified code. It replaces this page rather than stacking on it.
     */
    private void jumpToSettingpwdUI() {
        PassportHelper.hideSoftkeyboard(mActivity);
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("authCode",authCode);
        bundle.putInt("page_action_setpwd", page_action_vcode);
        bundle.putBoolean("isBaseLine", isBaseLine);
        mActivity.replaceUIPage(PhoneAccountActivity.UiId.SETTING_PWD.ordinal(), true, bundle);
    }

    /**
     * Action 3 route. On success the last login way and login type are recorded before the isAdded
     * check, so they are stored even if the page has already been detached. Navigation then
     * follows jumpUnderLoginOrFinish.
     */
    private void verifyDeviceAndLogin() {
        PassportPingback.click("xsb_sryzm_wcbd", "xsb_sryzm");
        RegisterManager.getInstance().verifyDeviceAndLogin(areaCode, phoneNumber, authCode, new RequestCallback() {
            @Override
            public void onSuccess() {
                UserBehavior.setLastLoginWay("LoginByPhoneUI");
                PassportUtil.setLoginType(0);
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    jumpUnderLoginOrFinish();
                    PassportPingback.show("xsb_dlcg");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    PassportPingback.append(getRpage(), code);
                    onVcodeError(msg, code);
                }
            }

            @Override
            public void onNetworkError() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    PassportPingback.click("psprt_timeout", getRpage());
                    onVcodeError(getString(R.string.psdk_tips_network_fail_and_try), null);
                }
            }
        });
    }

    /**
     * True only for action 9 with a device-management mode of 1, 2 or 3. Action 9 with any other
     * mode falls to verifySmsCode instead.
     */
    private boolean isFrommDeviceManagement() {
        return page_action_vcode == 9
                && (MdeviceCache.get().getVerifyPhone() == 1
                || MdeviceCache.get().getVerifyPhone() == 2
                || MdeviceCache.get().getVerifyPhone() == 3);
    }

    /**
     * 手机号验证验证码
     */
    private void verifySmsCode() {
        // Here the code comes before the phone number in the argument order, unlike the other
        // RegisterManager calls in this page. On success, action 8 opens the password change page
        // and action 9 continues in handleVerifyPhone, which keeps the loading bar up. Other
        // actions bind the phone when the user has a password, or otherwise go to password setup.
        RegisterManager.getInstance().verifySmsCode(areaCode,
                authCode, phoneNumber, getRequestType(), new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        if (isAdded()) {
                            handler.sendEmptyMessage(MSG_FINISH);
                            Passport.basecore().toast(mActivity, R.string.psdk_phone_my_account_vcode_success);
                            if (page_action_vcode == 8) {
                                mActivity.dismissLoadingBar();
                                LoginFlow.get().setToPwdApply(false);
                                mActivity.replaceUIPage(PhoneAccountActivity.UiId.MODIFY_PWD_APPLY.ordinal(), true, null);
                            } else if (page_action_vcode == 9) {
                                //发验证码之后请求接口
                                handleVerifyPhone();
                            } else {
                                // Reads the current user's login response, so this branch expects
                                // a logged-in user.
                                UserInfo userInfo = Passport.getCurrentUser();
                                if (PassportUtil.isHasPassword(userInfo.getLoginResponse().bind_type)) {
                                    requestBindPhoneTask(false);
                                } else {
                                    mActivity.dismissLoadingBar();
                                    jumpToSettingpwdUI();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        if (isAdded()) {
                            mActivity.dismissLoadingBar();
                            PassportPingback.append(getRpage(), code);
                            handler.sendEmptyMessage(MSG_FINISH);
                            onVcodeError(message, code);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (isAdded()) {
                            mActivity.dismissLoadingBar();
                            PassportPingback.click("psprt_timeout", getRpage());
                            handler.sendEmptyMessage(MSG_FINISH);
                            onVcodeError(getString(R.string.psdk_tips_network_fail_and_try), null);
                        }
                    }
                });
    }

    /**
     * 设为其他设备为常用设备
     */
    private void setPrimaryDeviceFromDM() {
        // Device-management mode 1. On success the cached mode is reset to 0, so a later code on
        // this page no longer counts as a device-management route. The account protection page is
        // asked to refresh its data.
        MdeviceApi.setOrChangeMDevice(authCode, areaCode, phoneNumber, new ICallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportHelper.hideSoftkeyboard(mActivity);
                    MdeviceCache.get().setVerifyPhone(0);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNeedRefreshData", true);
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.ACCOUNT_PROTECT.ordinal(), true, bundle);
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    // A String payload is treated as a server message and shown as is. A null or
                    // any other payload is treated as a network failure.
                    if (obj != null && obj instanceof String) {
                        String msg = (String) obj;
                        onVcodeError(msg, null);
                    } else {
                        PassportPingback.click("psprt_timeout", getRpage());
                        onVcodeError(getString(R.string.psdk_tips_network_fail_and_try), null);
                    }
                }
            }
        });
    }

    /**
     * 设为当前设备为常用设备
     */
    private void setPrimaryDevice() {
        // Action 6 route. It uses the same API as setPrimaryDeviceFromDM, but on success it shows
        // a titled dialog and then opens the primary-device page. Both the texts and
        // page_action_primary depend on whether the cached set type is "1": 11 with the edit
        // texts, otherwise 14.
        MdeviceApi.setOrChangeMDevice(authCode, areaCode, phoneNumber, new ICallback<Void>() {

            @Override
            public void onSuccess(Void obj) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();

                    String msg = null;
                    String detailMsg = null;
                    if ("1".equals(MdeviceCache.get().getSetMdeviceType())) {
                        msg = getString(R.string.psdk_account_primarydevice_setsuccuss_edit);
                        detailMsg = getString(R.string.psdk_account_primarydevice_setsuccusstext_edit);
                    } else {
                        msg = getString(R.string.psdk_account_primarydevice_setsuccuss);
                        detailMsg = getString(R.string.psdk_account_primarydevice_setsuccusstext);
                    }

                    ConfirmDialog.showWithTitle(mActivity, msg, detailMsg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Bundle bundle = new Bundle();
                            bundle.putString("areaCode", areaCode);
                            bundle.putString("phoneNumber", phoneNumber);
                            if ("1".equals(MdeviceCache.get().getSetMdeviceType())) {
                                bundle.putInt("page_action_primary", 11);
                            } else {
                                bundle.putInt("page_action_primary", 14);
                            }
                            mActivity.replaceUIPage(PhoneAccountActivity.UiId.PRIMARYDEVICE.ordinal(), true, bundle);
                        }
                    });
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    if (obj != null && obj instanceof String) {
                        String msg = (String) obj;
                        onVcodeError(msg, null);
                    } else {
                        PassportPingback.click("psprt_timeout", getRpage());
                        onVcodeError(getString(R.string.psdk_tips_network_fail_and_try), null);
                    }
                }
            }
        });
    }

    /**
     * 修改手机号-1.弹出滑动验证 2.设置手机号
     */
    private void changePhone() {
        // Action 7 route. The SlideRequestCallback can ask for a slide check. The result then
        // comes back in onActivityResult with REQUEST_CODE_REPLACE_PHONE_NUM and finishes in
        // checkCaptcha. On success the phone-number page is opened after the user dismisses the
        // success dialog.
        RegisterManager.getInstance().replacePhone(isMdeviceChangePhone, authCode, areaCode, phoneNumber, new SlideRequestCallback() {
            @Override
            public void onSuccess() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    ConfirmDialog.show(mActivity, getString(R.string.psdk_account_changephone_setsuccuss), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Bundle bundle = new Bundle();
                            bundle.putString("areaCode", areaCode);
                            bundle.putString("phoneNumber", phoneNumber);
                            if (isMdeviceChangePhone) {
                                bundle.putInt("page_action_number", 1);
                            } else {
                                bundle.putInt("page_action_number", 2);
                            }

                            mActivity.replaceUIPage(PhoneAccountActivity.UiId.PHONENUMBER.ordinal(), true, bundle);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    PassportPingback.append(getRpage(), code);
                    // This code alone gets a plain message dialog whose dismissal opens the
                    // client's change-phone screen and closes this activity. Every other code goes
                    // to onVcodeError.
                    if ("P00159".equals(code)) {
                        ConfirmDialog.show(mActivity, message, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                PassportPingback.click("psprt_P00159_1/1", getRpage());
                                Passport.client().toChangePhone(mActivity);
                                mActivity.finish();
                            }
                        });
                    } else {
                        onVcodeError(message, code);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportPingback.click("psprt_timeout", getRpage());
                    handler.sendEmptyMessage(MSG_FINISH);
                    onVcodeError(getString(R.string.psdk_tips_network_fail_and_try), null);
                }
            }

            @Override
            public void onSlideVerification() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportPingback.click("psprt_P00913", getRpage());
                    Passport.client().toSlideVerification(mActivity, mActivity.getCurrentUIPage(), REQUEST_CODE_REPLACE_PHONE_NUM);
                }
            }
        });
    }

    /**
     * Completes a phone replacement with the slide token, which may be null when no result data
     * came back. All three outcomes open the under-login page, and only the toast differs.
     */
    private void checkCaptcha(String captchaToken) {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        RegisterManager.getInstance().replacePhoneByCaptcha(areaCode, phoneNumber, captchaToken, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    mActivity.openUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                    Passport.basecore().toast(mActivity, R.string.psdk_account_changephone_setsuccuss);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportPingback.append(getRpage(), code);
                    mActivity.openUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                    Passport.basecore().toast(mActivity, message);
                }
            }

            @Override
            public void onNetworkError() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportPingback.click("psprt_timeout", getRpage());
                    mActivity.openUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                    Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Route for actions 1, 4 and 5, in two steps. This request exchanges the code for an auth
     * cookie, then smsLoginByAuth logs in with it. The isNewAccount flag travels along to choose
     * the final page.
     */
    private void loginOrRegisterBySms() {
        Passport.loginOrRegisterBySms(getRequestType(), areaCode, phoneNumber, authCode, new LoginOrRegisterBySmsCallback() {
            @Override
            public void onSuccess(String authcookie, boolean isNewAccount) {
                // An existing account reached through action 1 is logged here, and it gets a long
                // toast later in smsLoginByAuth.
                if (page_action_vcode == 1 && !isNewAccount) {
                    PassportPingback.show("ar_alreadyreg");
                }
                smsLoginByAuth(authcookie, isNewAccount);
            }

            @Override
            public void onFailed(String message) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    onVcodeError(message, null);
                }
            }

            @Override
            public void onNetworkError() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    PassportPingback.click("psprt_timeout", getRpage());
                    onVcodeError(getString(R.string.psdk_tips_network_fail_and_try), null);
                }
            }
        });
    }

    /**
     * On success, actions 4 and 5 record the last login way before the isAdded check. Action 1
     * with a new account goes to password setup. Every other case hides the keyboard and closes
     * the activity.
     */
    private void smsLoginByAuth(final String authcookie, final boolean isNewAccount) {
        Passport.loginByAuth(areaCode, phoneNumber, authcookie, new RequestCallback() {
            @Override
            public void onFailed(String code, String msg) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    PassportPingback.append(getRpage(), code);
                    onVcodeError(msg, code);
                }
            }

            @Override
            public void onSuccess() {
                if (page_action_vcode == 4 ||
                        page_action_vcode == 5) {
                    UserBehavior.setLastLoginWay("LoginBySMSUI");
                    PassportPingback.show("mbasmslgnok");
                }
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    if (page_action_vcode == 1 && !isNewAccount) {
                        Toast.makeText(mActivity, R.string.psdk_login_register_sms_tip, Toast.LENGTH_LONG).show();
                    }
                    //一键注册且为新用户，跳转设置密码页面
                    if (page_action_vcode == 1 && isNewAccount) {
                        jumpToSettingpwdUI();
                    } else {
                        PassportHelper.hideSoftkeyboard(mActivity);
                        mActivity.finish();
                    }
                }
            }

            @Override
            public void onNetworkError() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    PassportPingback.click("psprt_timeout", getRpage());
                    onVcodeError(getString(R.string.psdk_tips_network_fail_and_try), null);
                }
            }
        });
    }

    /**
     * isVerification is true when called from handleVerifyPhone and false when called from
     * verifySmsCode. Success shows a toast and hands navigation to jumpUnderLoginOrFinish.
     */
    private void requestBindPhoneTask(boolean isVerification) {
        RegisterManager.getInstance().bindPhone(isVerification, areaCode, phoneNumber, authCode, "", new RequestCallback() {
            @Override
            public void onSuccess() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    Passport.basecore().toast(mActivity, R.string.psdk_phone_my_account_bind_success);
                    jumpUnderLoginOrFinish();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportPingback.append(getRpage(), code);
                    PassportHelper.hideSoftkeyboard(mActivity);
                    handler.sendEmptyMessage(MSG_FINISH);
                    onVcodeError(message, code);
                }
            }

            @Override
            public void onNetworkError() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportHelper.hideSoftkeyboard(mActivity);
                    handler.sendEmptyMessage(MSG_FINISH);
                    PassportPingback.click("psprt_timeout", getRpage());
                    onVcodeError(getString(R.string.psdk_tips_network_fail_and_try), null);
                }
            }
        });
    }

    /**
     * 跳转到账户中心或者原页面
     */
    private void jumpUnderLoginOrFinish() {
        // Order of checks: a LoginFlow passport source of 2 opens the edit-personal-info page on
        // top. A login action of 0 replaces this page with the under-login page. Anything else
        // closes the activity.
        PassportHelper.hideSoftkeyboard(mActivity);
        if (LoginFlow.get().isFromPassport() == 2) {
            mActivity.openUIPage(PhoneAccountActivity.UiId.EDIT_PERSONAL_INFO.ordinal());
        } else if (LoginFlow.get().getLoginAction() == 0) {
            mActivity.replaceUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            mActivity.finish();
        }
    }

    /**
     * 重新获取验证码
     */
    private void getVerifyCodeRetry() {
        // Once an image code has been required, every later resend reopens that dialog. The
        // request then goes out from onVcodeGet with the entered code.
        if (vcodeEnterDialog != null) {
            vcodeEnterDialog.show(mActivity.getSupportFragmentManager(), PAGE_TAG);
        } else {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
            // Posts MSG_PROCESS before the request, so it is sent even if the request then fails.
            handler.sendEmptyMessage(MSG_PROCESS);
            RegisterManager.getInstance().getSmsCode(getRequestType(), phoneNumber, areaCode, needVcodeCallback);
        }
    }

    /**
     * Becomes true when the user confirms leaving in the back dialog. The resent back key then
     * passes through onKeyDown without showing the dialog again.
     */
    private boolean isBackTipShowed;

    @Override
    public void onVcodeGet(String vcode) {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        handler.sendEmptyMessage(MSG_PROCESS);
        RegisterManager.getInstance().getSmsCodeWithVcode(
                getRequestType(), phoneNumber, areaCode, vcode, null,
                needVcodeCallback);
    }

    //图形验证码回调
    private GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {
        @Override
        public void onSuccess() {
            if (isAdded()) {
                if (vcodeEnterDialog != null) {
                    vcodeEnterDialog.dismiss();
                }
                mActivity.dismissLoadingBar();
                Passport.basecore().toast(
                        mActivity,
                        R.string.psdk_phone_email_register_vcodesuccess);
                smsView.currentInput = 0;
                for (TextView et : smsView.editTexts) {
                    et.setText(null);
                }
                PassportHelper.showSoftKeyboard(smsView.getFocus(), mActivity);
            }
        }

        @Override
        public void onNeedVcode(String msg) {
            if (isAdded()) {
                mActivity.dismissLoadingBar();
                PassportPingback.click("psprt_P00107", getRpage());
                if (vcodeEnterDialog != null) {
                    vcodeEnterDialog.onVcodeError(msg);
                } else {
                    vcodeEnterDialog = VcodeEnterDialog.newInstance(PAGE_TAG, getRpage());
                    vcodeEnterDialog.show(mActivity.getSupportFragmentManager(), PAGE_TAG);
                }
            }
        }

        @Override
        public void onVerifyUpSMS() {
            if (isAdded()) {
                if (vcodeEnterDialog != null) {
                    vcodeEnterDialog.dismiss();
                }
                mActivity.dismissLoadingBar();
                PassportPingback.click("psprt_P00174", getRpage());
                if (canVerifyUpSMS()) {
                    ConfirmDialog.show(mActivity, getString(R.string.psdk_sms_over_limit_tips),
                            getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PassportPingback.click("psprt_P00174_1/2", getRpage());
                                }
                            }, getString(R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("phoneNumber", phoneNumber);
                                    bundle.putString("areaCode", areaCode);
                                    bundle.putString("areaName", areaName);
                                    bundle.putInt("page_action_upsms", page_action_vcode);
                                    LoginFlow.get().setThirdpartyLogin(false);
                                    mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_UP_SMS.ordinal(), bundle);
                                    PassportPingback.click("psprt_P00174_2/2", getRpage());
                                }
                            });
                    if (page_action_vcode == 9) {
                        PassportPingback.show("ver_smstop");
                    } else {
                        PassportPingback.show("sxdx_dxsx");
                    }
                } else {
                    Passport.basecore().toast(
                            mActivity,
                            R.string.psdk_sms_over_limit_tips);
                }
            }
        }

        @Override
        public void onFailed(String error_code, String msg) {
            if (isAdded()) {
                if (vcodeEnterDialog != null) {
                    vcodeEnterDialog.dismiss();
                }
                mActivity.dismissLoadingBar();
                PassportPingback.append(getRpage(), error_code);
                handler.sendEmptyMessage(MSG_FINISH);
                if (page_action_vcode == 9) {
                    if ("P00421".equals(error_code)) {
                        ConfirmDialog.show(mActivity, msg, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PassportPingback.click("psprt_P00421_1/1", getRpage());
                            }
                        });
                        PassportPingback.show("ver_versmstop");
                    } else if ("P00422".equals(error_code)) {
                        ConfirmDialog.show(mActivity, msg, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PassportPingback.click("psprt_P00422_1/1", getRpage());
                            }
                        });
                        PassportPingback.show("ver_vercounttop");
                    } else {
                        ConfirmDialog.show(mActivity, msg, error_code, getRpage());
                    }

                } else {
                    ConfirmDialog.show(mActivity, msg, error_code, getRpage());
                }
            }
        }

        @Override
        public void onNetworkError() {
            if (isAdded()) {
                if (vcodeEnterDialog != null) {
                    vcodeEnterDialog.dismiss();
                }
                mActivity.dismissLoadingBar();
                handler.sendEmptyMessage(MSG_FINISH);
                PassportPingback.click("psprt_timeout", getRpage());
                Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        }

        @Override
        public void onSlideVerification() {
            if (isAdded()) {
                mActivity.dismissLoadingBar();
                PassportPingback.click("psprt_P00107", getRpage());
                Passport.client().toSlideVerification(mActivity, mActivity.getCurrentUIPage(), REQUEST_CODE_TO_SLIDE_VERIFICTION);
            }
        }
    };

    /**
     * Derived only from page_action_vcode through RequestTypeMapper. It is passed as an int to the
     * SMS requests and as a string to the device-management calls.
     */
    private int getRequestType() {
        return RequestTypeMapper.getRequestType(page_action_vcode);
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        return page_action_vcode == 5 ? "resl_input_verification"
                : page_action_vcode == 4 ? "sl_input_verification"
                : page_action_vcode == 1 ? "input_verification"
                : page_action_vcode == 3 ? "xsb_sryzm"
                : page_action_vcode == 9 ?
                LoginFlow.get().isThirdpartyLogin() ? "ol_verification_sms" : LoginFlow.get().isPwdLogin() ? "al_verification_sms" : "input_verification_phone" :
                page_action_vcode == 8 ?
                        "al_findpwd_input_verification" : "bn_input_verification";
    }

    /**
     * 下线设备
     */
    private void offlineDevice() {
        // Device-management mode 2. On success the mode is reset to 0, and the current device is
        // removed from the cached online list. That lets the account protection page skip
        // refreshing. Without a cached list it asks for a refresh instead.
        RequestCallback requestCallback = new RequestCallback() {

            @Override
            public void onSuccess() {
                mActivity.dismissLoadingBar();
                PassportHelper.hideSoftkeyboard(mActivity);
                Passport.basecore().toast(mActivity, R.string.psdk_offline_device_success);
                MdeviceCache.get().setVerifyPhone(0);
                Bundle bundle = new Bundle();
                OnlineDeviceInfo deviceInfo = MdeviceCache.get().getOnlineDeviceInfo();
                if (deviceInfo != null) {
                    deviceInfo.device_list.remove(MdeviceCache.get().getCurrentDevice());
                    bundle.putBoolean("isNeedRefreshData", false);
                } else {
                    bundle.putBoolean("isNeedRefreshData", true);
                }
                mActivity.replaceUIPage(PhoneAccountActivity.UiId.ACCOUNT_PROTECT.ordinal(), true, bundle);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    onVcodeError(msg, code);
                }
            }

            @Override
            public void onNetworkError() {
                mActivity.dismissLoadingBar();
                Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        };
        // The current device comes from MdeviceCache, and the request type is sent as its string
        // form after the fixed "1" argument.
        MdeviceApi.offlineDevice(requestCallback, MdeviceCache.get().getCurrentDevice(),
                phoneNumber, authCode, "1", String.valueOf(getRequestType()));
    }

    /**
     * 删除设备
     */
    private void deleteDevice() {
        // Device-management mode 3. It works like offlineDevice but edits the cached
        // trusted-device list and returns to the trusted-device page.
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess() {
                mActivity.dismissLoadingBar();
                PassportHelper.hideSoftkeyboard(mActivity);
                Passport.basecore().toast(mActivity, R.string.psdk_delete_device_success);
                MdeviceCache.get().setVerifyPhone(0);
                Bundle bundle = new Bundle();
                OnlineDeviceInfo deviceInfo = MdeviceCache.get().getTrustDevices();
                if (deviceInfo != null) {
                    deviceInfo.device_list.remove(MdeviceCache.get().getCurrentDevice());
                    bundle.putBoolean("isNeedRefreshData", false);
                } else {
                    bundle.putBoolean("isNeedRefreshData", true);
                }
                mActivity.replaceUIPage(PhoneAccountActivity.UiId.TRUST_DEVICE.ordinal(), true, bundle);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    handler.sendEmptyMessage(MSG_FINISH);
                    onVcodeError(msg, code);
                }
            }

            @Override
            public void onNetworkError() {
                mActivity.dismissLoadingBar();
                Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        };
        MdeviceApi.deleteDevice(requestCallback, MdeviceCache.get().getCurrentDevice(),
                phoneNumber, authCode, "1", String.valueOf(getRequestType()));
    }

    /**
     * Up-SMS verification is offered only for actions 2, 3, 4 and 5. Both problemB and
     * onVerifyUpSMS fall back to a toast for any other action.
     */
    private boolean canVerifyUpSMS() {
        return page_action_vcode == 4
                || page_action_vcode == 5
                || page_action_vcode == 3
                || page_action_vcode == 2;
    }

    /**
     * Reads only a Bundle. Phone and area default to "", areaName can stay null, and the action
     * defaults to 0. For any other transfer object all fields keep their initial values, so
     * phoneNumber stays null and initViews may restore it from saved state.
     */
    private void getTransformData() {
        Object data = mActivity.getTransformData();
        if (data != null && data instanceof Bundle) {
            Bundle transformData = (Bundle) data;
            phoneNumber = transformData.getString("phoneNumber", "");
            areaCode = transformData.getString("areaCode", "");
            areaName = transformData.getString("areaName");
            isBaseLine = transformData.getBoolean("isBaseLine", false);
            isMdeviceChangePhone = transformData.getBoolean("isMdeviceChangePhone", false);
            page_action_vcode = transformData.getInt("page_action_vcode");
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_verify_code;
    }

    /**
     * The order matters. includeView must be set before findViews builds the holder from it.
     * getTransformData must run before anything reads the phone number or the action.
     * setSoftInputMode needs smsView from findViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.includeView = view;

        getTransformData();
        findViews();
        initViews(savedInstanceState);
        setSoftInputMode();
        onUICreated();
    }

    private void setSoftInputMode() {
        // Posted through the focus view with a 100 ms delay, so the keyboard request runs after
        // onViewCreated has returned.
        smsView.getFocus().postDelayed(new Runnable() {
            @Override
            public void run() {
                PassportHelper.showSoftKeyboard(smsView.getFocus(), mActivity);
            }
        }, 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PassportPingback.click("psprt_back", getRpage());
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackTipShowed) {
            if (mActivity == null) {
                return true;
            } else {
                ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_get_verify_code_back_tip), "\u4e0d\u7b49\u4e86", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("psprt_cncl", getRpage());
                        isBackTipShowed = true;
                        // Any exception from resending the back key is printed and swallowed,
                        // leaving the user on this page.
                        try {
                            mActivity.sendBackKey();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "\u518d\u7b49\u7b49", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("psprt_ok", getRpage());
                    }
                });
                return true;
            }
        }

        return false;
    }

    /**
     * Shared failure handling for the handleVerifyPhone and choice-dialog requests, so those
     * callers only supply onSuccess. Both failure kinds hide the keyboard, end the countdown and
     * report through onVcodeError. Only server failures log the error code.
     */
    private abstract class VerificationRequsetCb implements RequestCallback {
        @Override
        public void onFailed(String code, String msg) {
            if (isAdded()) {
                mActivity.dismissLoadingBar();
                PassportHelper.hideSoftkeyboard(mActivity);
                PassportPingback.append(getRpage(), code);
                handler.sendEmptyMessage(MSG_FINISH);
                onVcodeError(msg, code);
            }
        }

        @Override
        public void onNetworkError() {
            if (isAdded()) {
                mActivity.dismissLoadingBar();
                PassportHelper.hideSoftkeyboard(mActivity);
                handler.sendEmptyMessage(MSG_FINISH);
                PassportPingback.click("psprt_timeout", getRpage());
                onVcodeError(getString(R.string.psdk_tips_network_fail_and_try), null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String captchaToken;
        if (requestCode == REQUEST_CODE_REPLACE_PHONE_NUM && resultCode == Activity.RESULT_OK) {
            captchaToken = null;
            if (data != null) {
                captchaToken = data.getStringExtra("token");
            }
            checkCaptcha(captchaToken);
        } else if (requestCode == REQUEST_CODE_REPLACE_PHONE_NUM) {
            mActivity.openUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
            Passport.basecore().toast(mActivity, R.string.psdk_account_changephone_setfail);
        } else if (requestCode == REQUEST_CODE_TO_SLIDE_VERIFICTION && resultCode == Activity.RESULT_OK) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
            handler.sendEmptyMessage(MSG_PROCESS);
            captchaToken = null;
            if (data != null) {
                captchaToken = data.getStringExtra("token");
            }
            // The token may be null when the result carried no data. The outcome goes through
            // needVcodeCallback like any other resend.
            RegisterManager.getInstance().getSmsCodeWithSlideToken(getRequestType(), phoneNumber, areaCode, captchaToken, needVcodeCallback);
        }
    }

    @Override
    public void onPasteSms(String vCode) {
        smsView.onPasteSms(vCode);
    }
}
