/*
 * Shows a dialog where the user enters an SMS code for the phone number passed in its arguments,
 * then submits that code along one of several passport flows chosen by page_action_vcode.
 * onCreateDialog reads the arguments, builds the SmsCodeViewHolder and sends MSG_PROCESS to the
 * ReceiveSmsHandler. onSmsCodeFill joins the digit fields into authCode and then either logs in or
 * registers by SMS, or verifies the code and, for page action 9, goes on to a verify, switch,
 * bind-login or bind-phone call picked from the stored VerifyPhoneResult. Resending goes through
 * getVerifyCodeRetry, which may detour through slide verification and return via onActivityResult.
 * Failures dismiss loading, send MSG_FINISH and clear the inputs through onVcodeError.
 */
package org.velreren.android.video.ui.account.lite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.LoginOrRegisterBySmsCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.dialog.LoadingProgressDialog;
import org.velreren.android.video.ui.account.util.FormatStringUtils;
import org.velreren.android.video.ui.account.util.UserBehavior;
import org.velreren.android.video.ui.account.verify.ReceiveSmsHandler;
import org.velreren.android.video.ui.account.view.PViewConfig;

/**
 * Both the view holder and the handler are given this instance, so code entry, paste, retry and
 * countdown events from them all land in the methods below.
 */
public class LiteSmsVerifyUI extends LiteBaseFragment implements ISmsCodeUI, ReceiveSmsHandler.IUI {

    /**
     * Inflated in onCreateDialog before findViews runs; findViews and initViews depend on it, so
     * they must not be called earlier.
     */
    private View includeView = null;

    /**
     * Passed to the slide verification screen and matched in onActivityResult, so only that
     * screen's result triggers a resend.
     */
    private static final int SLIDE_REQUET_CODE_GETSMS = 0x5e1;

    /**
     * Stays null when the slide result carries no intent; it is read only by
     * getSmsCodeWithSlideToken.
     */
    private String mSlideToken;

    /**
     * Starts empty rather than null; getTransformData also falls back to an empty string when the
     * argument is absent.
     */
    private String areaCode = "";
    private String phoneNumber;//展示给用户看的号码
    private String areaName = "";//区域
    /**
     * Rebuilt from scratch on every submit, so earlier attempts never leak into the next request.
     */
    private String authCode;//验证码

    /**
     * Read from the arguments, or 0 when the key is missing. It selects the submit path (4, 1 or 5
     * go to loginOrRegisterBySms), the pingback page (9) and whether the over-limit dialog is
     * offered (4, 5, 3 or 2).
     */
    private int page_action_vcode;
    /**
     * Created lazily on the first showLoading and reused for every later call.
     */
    private LoadingProgressDialog loadingProgressDialog;
    private SmsCodeViewHolder smsView;
    /**
     * Built at construction time with this fragment as its UI, so it exists before the view does.
     */
    private ReceiveSmsHandler handler = new ReceiveSmsHandler(this);

    /**
     * Writes the remaining count into the resend button and disables it, so no new code can be
     * requested while the count runs.
     */
    public void countDown(int count) {
        smsView.tv_verify_code.setText(mActivity.getString(R.string.psdk_bind_phone_number_remain_counter, count));
        smsView.tv_verify_code.setEnabled(false);
    }

    /**
     * Restores the resend label and enables the button again once counting stops.
     */
    public void reCount() {
        smsView.tv_verify_code.setText(R.string.psdk_bind_phone_number_get_verify_code);
        smsView.tv_verify_code.setEnabled(true);
    }

    /**
     * Any other request code, or a result other than RESULT_OK, is ignored, so a cancelled slide
     * check requests no code. A missing intent still retries with a null token.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SLIDE_REQUET_CODE_GETSMS && resultCode == Activity.RESULT_OK) {
            String captchaToken = null;
            if (data != null) {
                captchaToken = data.getStringExtra("token");
            }
            mSlideToken = captchaToken;
            getVerifyCodeRetry(true);
        }
    }

    /**
     * The bundle is expected to hold the phoneNumber, areaCode, areaName and page_action_vcode
     * keys that getTransformData reads.
     */
    public static void show(FragmentManager fragmentManager, String tag, Bundle bundle) {
        LiteSmsVerifyUI ui = new LiteSmsVerifyUI();
        ui.setArguments(bundle);
        ui.show(fragmentManager, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // MSG_PROCESS is the one sent whenever a code is requested. Removing it keeps it from
        // reaching this fragment after the view is gone.
        handler.removeMessages(MSG_PROCESS);
    }

    /**
     * Shared by both the plain and the slide-token code requests. Each branch checks isAdded
     * before it touches views or mActivity, because the reply can arrive after the dialog is gone.
     */
    private GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }

            dismissLoading();
            Passport.basecore().toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            //重置输入框
            smsView.currentInput = 0;
            showKeyboard(smsView.getFocus());
            for (TextView editText : smsView.editTexts) {
                editText.setText(null);
            }
        }

        @Override
        public void onFailed(String code, String failWithReason) {
            // The pingback is recorded before the isAdded check, so failures are logged even when
            // the fragment has already been removed.
            PassportPingback.appendL(getRpage(), code);
            if (!isAdded()) {
                return;
            }
            dismissLoading();
            // Pairs with the MSG_PROCESS that getVerifyCodeRetry sent before the request.
            handler.sendEmptyMessage(MSG_FINISH);
            Passport.basecore().toast(mActivity, failWithReason);
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            PassportPingback.clickL("psprt_timeout", getRpage());
            dismissLoading();
            handler.sendEmptyMessage(MSG_FINISH);
            Passport.basecore().toast(mActivity, R.string.psdk_net_err);
        }

        @Override
        public void onNeedVcode(String errorMsgRes) {
            if (!isAdded()) {
                return;
            }
            dismissLoading();
            Passport.basecore().toast(mActivity, errorMsgRes);
        }

        // When the server reports too many SMS requests, page actions accepted by canVerifyUpSMS
        // get a dialog offering to switch flows. Every other page action only sees a toast.
        @Override
        public void onVerifyUpSMS() {
            if (!isAdded()) {
                return;
            }
            dismissLoading();
            if (canVerifyUpSMS()) {
                hideKeyboard(smsView.getFocus());
                ConfirmDialog.show(
                                mActivity,
                                getString(R.string.psdk_sms_over_limit_tips),
                                getString(R.string.psdk_btn_cancel),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                    }
                                },
                                getString(R.string.psdk_sms_btn_use_up),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Clears the third-party flag before the new flow starts,
                                        // then finishes the current activity, which also tears
                                        // down this dialog.
                                        LoginFlow.get().setThirdpartyLogin(false);
                                        Intent intent = new Intent();
                                        intent.setClass(mActivity, PhoneAccountActivity.class);
                                        // The phone, area code and this page's action are
                                        // forwarded so the next screen continues with the same
                                        // number.
                                        intent.putExtra("actionid", 26);
                                        intent.putExtra("phoneNumber", phoneNumber);
                                        intent.putExtra("areaCode", areaCode);
                                        intent.putExtra("page_action_upsms", getPageAction());
                                        mActivity.startActivity(intent);
                                        mActivity.finish();
                                    }
                                }
                );
            }

            else {
                Passport.basecore().toast(mActivity, R.string.psdk_sms_over_limit_tips);
            }
        }

        @Override
        public void onSlideVerification() {
            if (!isAdded()) {
                return;
            }
            dismissLoading();
            // This fragment is passed as the target, so the result comes back to onActivityResult
            // under SLIDE_REQUET_CODE_GETSMS.
            Passport.client().toSlideVerification(mActivity, LiteSmsVerifyUI.this, SLIDE_REQUET_CODE_GETSMS);
        }
    };

    /**
     * Back dismisses only the dialog, which lets onDetach reopen the SMS login UI. Close finishes
     * the whole activity instead.
     */
    private void findViews() {
        smsView = new SmsCodeViewHolder(includeView, this);
        includeView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PassportPingback.clickL("psprt_back", getRpage());
                hideKeyboard(smsView.getFocus());
                dismiss();
            }
        });
        includeView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PassportPingback.clickL("psprt_close", getRpage());
                hideKeyboard(smsView.getFocus());
                mActivity.finish();
            }
        });
    }

    /**
     * Drops any pending pasted code, marks every code line enabled and selected, and empties the
     * fields with focus back on the holder's focus view. It then sets isErrorPending and posts
     * clearRunnable to run 850 ms later.
     */
    public void onVcodeError(String errMessage, final String errCode) {
        smsView.mPasteCode = null;
        for (View view : smsView.vcode_lines) {
            view.setEnabled(true);
            view.setSelected(true);
        }
        Passport.basecore().toast(mActivity, errMessage);
        //清空验证码
        smsView.currentInput = 0;
        smsView.getFocus().requestFocus();
        for (TextView csp : smsView.editTexts) {
            csp.setText(null);
        }
        smsView.isErrorPending = true;
        smsView.clearHandler.postDelayed(smsView.clearRunnable, 850);
    }

    /**
     * Saved state is used only when the arguments gave no phone number. getTransformData runs
     * first, so argument values take precedence.
     */
    private void initViews(Bundle savedInstanceState) {
        if(TextUtils.isEmpty(phoneNumber) && savedInstanceState != null){
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }

        smsView.tv_sms_phone.setText(getFormatPhone());
        // MSG_PROCESS is sent as soon as the view is built, the same as after each code request.
        handler.sendEmptyMessage(MSG_PROCESS);
        smsView.mPasteCode = null;
    }

    /**
     * Formatting is delegated with the area code and raw number; the result is only displayed.
     */
    private String getFormatPhone() {
        return FormatStringUtils.getFormatNumber(areaCode, phoneNumber);
    }

    /**
     * Dispatches on the four newUser/toBind pairs where each is 0 or 1, for example newUser 1 with
     * toBind 1 leads to bindLogin. Any other combination makes no request. The stored result is
     * dereferenced without a null check, so it must be set before this runs.
     */
    private void handleVerifyPhone() {
        final VerifyPhoneResult vpResult = LoginFlow.get().getVerifyPhoneResult();
        if (vpResult.newUser == 0 && vpResult.toBind == 1) {
            requestBindPhoneTask(true);
        }
        else if (vpResult.newUser == 0 && vpResult.toBind == 0) {
            RegisterManager.getInstance().verifyAccount(areaCode, phoneNumber, authCode, new VerificationRequsetCb() {
                @Override public void onSuccess() {
                    PassportPingback.showL("ol_verification_ok");
                    if (isAdded()) {
                        hideKeyboard(smsView.getFocus());
                        dismissLoading();
                        mActivity.finish();
                    }
                }
            });
        }
        else if (vpResult.newUser == 1 && vpResult.toBind == 0) {
            RegisterManager.getInstance().switchLogin(areaCode, phoneNumber, authCode, new VerificationRequsetCb() {
                @Override public void onSuccess() {
                    PassportPingback.clickL("login_account", getRpage());
                    if (isAdded()) {
                        hideKeyboard(smsView.getFocus());
                        dismissLoading();
                        mActivity.finish();
                    }
                }
            });
        }
        else if (vpResult.newUser == 1 && vpResult.toBind == 1) {
            // Captured before bindLogin runs, so the success toast reflects the login state from
            // before binding.
            final boolean cacheLoginState = Passport.isLogin();//是否处于之前的登录状态下
            RegisterManager.getInstance().bindLogin(areaCode, phoneNumber, authCode, new VerificationRequsetCb() {
                @Override public void onSuccess() {
                    PassportPingback.showL("ol_verification_setpwd");
                    if (isAdded()) {
                        hideKeyboard(smsView.getFocus());
                        dismissLoading();
                        if (cacheLoginState) {
                            Passport.basecore().toast(mActivity, R.string.psdk_phone_my_account_bind_success);
                        }
                        mActivity.finish();
                    }
                }
            });
        }
    }

    @Override
    public void showKeyboard(View focusedView) {
        super.showKeyboard(focusedView);
    }

    /**
     * Concatenates the fields in order, so fields holding 1, 2, 3, 4, 5, 6 give authCode "123456".
     * Loading is shown before either request path starts.
     */
    @Override
    public void onSmsCodeFill() {
        PassportPingback.clickL("iv_sent", getRpage());
        smsView.mPasteCode = null;
        showLoading();
        authCode = "";
        for (EditText editText : smsView.editTexts) {
            authCode += editText.getText().toString();
        }

        if (page_action_vcode == 4 || page_action_vcode == 1 || page_action_vcode == 5) {
            loginOrRegisterBySms();
        }
        else {
            verifySmsCode();
        }
    }

    /**
     * A manual resend never carries a slide token; only onActivityResult passes true.
     */
    @Override
    public void onClickRetry() {
        getVerifyCodeRetry(false);
    }

    /**
     * Page action 9 maps to one pingback page, and every other value, including 0, maps to the
     * other.
     */
    private String getRpage() {
        return page_action_vcode == 9 ? "ol_verification_sms" : "sl_input_verification";
    }

    /**
     * On success, only page action 9 continues into handleVerifyPhone. Other page actions stop
     * after MSG_FINISH and the success toast.
     */
    private void verifySmsCode() {
        RegisterManager.getInstance()
                .verifySmsCode(areaCode, authCode, phoneNumber, getRequestType(), new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        if (!isAdded()) {
                            return;
                        }
                        handler.sendEmptyMessage(MSG_FINISH);
                        Passport.basecore().toast(mActivity, R.string.psdk_phone_my_account_vcode_success);
                        if (page_action_vcode == 9) {
                            handleVerifyPhone();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorReason) {
                        PassportPingback.appendL(getRpage(), errorCode);
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoading();
                        handler.sendEmptyMessage(MSG_FINISH);
                        onVcodeError(errorReason, errorCode);
                    }

                    @Override
                    public void onNetworkError() {
                        if (!isAdded()) {
                            return;
                        }
                        PassportPingback.clickL("psprt_timeout", getRpage());
                        dismissLoading();
                        handler.sendEmptyMessage(MSG_FINISH);
                        onVcodeError(getString(R.string.psdk_net_err), null);
                    }
                });
    }

    /**
     * Two-step login: the SMS call returns an auth cookie, and smsLoginByAuth then logs in with
     * it.
     */
    private void loginOrRegisterBySms() {
        Passport.loginOrRegisterBySms(getRequestType(), areaCode, phoneNumber, authCode,
                new LoginOrRegisterBySmsCallback() {
                    @Override
                    public void onSuccess(String authcookie, boolean isNewUser) {
                        //验证码登录成功，获取authcookie，调用登录接口登录
                        smsLoginByAuth(authcookie, isNewUser);
                    }

                    @Override
                    public void onFailed(String failReason) {
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoading();
                        handler.sendEmptyMessage(MSG_FINISH);
                        onVcodeError(failReason, null);
                    }

                    @Override
                    public void onNetworkError() {
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoading();
                        PassportPingback.clickL("psprt_timeout", getRpage());
                        handler.sendEmptyMessage(MSG_FINISH);
                        onVcodeError(getString(R.string.psdk_net_err), null);
                    }
                }
        );
    }

    /**
     * On success the pingback and last-login way are recorded before the isAdded check, so they
     * are stored even if the dialog is gone. Only view work and finishing are skipped.
     */
    private void smsLoginByAuth(String cookie, final boolean isNewUser) {
        Passport.loginByAuth(areaCode, phoneNumber, cookie, new RequestCallback() {
            @Override
            public void onFailed(String errorCode, String errorReason) {
                PassportPingback.appendL(getRpage(), errorCode);
                if (!isAdded()) {
                    return;
                }
                dismissLoading();
                handler.sendEmptyMessage(MSG_FINISH);
                onVcodeError(errorReason, errorCode);
            }

            @Override
            public void onSuccess() {

                PassportPingback.showL("mbasmslgnok");
                UserBehavior.setLastLoginWay("LoginBySMSUI");
                if (!isAdded()) {
                    return;
                }
                hideKeyboard(smsView.getFocus());
                dismissLoading();
                mActivity.finish();
            }

            @Override
            public void onNetworkError() {
                //网络错误
                if (!isAdded()) {
                    return;
                }
                PassportPingback.clickL("psprt_timeout", getRpage());
                dismissLoading();
                handler.sendEmptyMessage(MSG_FINISH);
                onVcodeError(getString(R.string.psdk_net_err), null);
            }
        });
    }

    /**
     * Reached only from handleVerifyPhone with true. On success the activity finishes after a
     * bind-success toast; failures go through onVcodeError just as the other flows do.
     */
    private void requestBindPhoneTask(final boolean isVerification) {
        RegisterManager.getInstance()
                .bindPhone(isVerification, areaCode, phoneNumber, authCode, "", new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        PassportPingback.showL("ol_verification_setpwd");
                        if (!isAdded()) {
                            return;
                        }
                        hideKeyboard(smsView.getFocus());
                        dismissLoading();
                        Passport.basecore().toast(mActivity, R.string.psdk_phone_my_account_bind_success);
                        mActivity.finish();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorReason) {
                        PassportPingback.appendL(getRpage(), errorCode);
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoading();
                        hideKeyboard(smsView.getFocus());
                        handler.sendEmptyMessage(MSG_FINISH);
                        onVcodeError(errorReason, errorCode);
                    }

                    @Override
                    public void onNetworkError() {
                        if (!isAdded()) {
                            return;
                        }
                        PassportPingback.clickL("psprt_timeout", getRpage());
                        dismissLoading();
                        hideKeyboard(smsView.getFocus());
                        handler.sendEmptyMessage(MSG_FINISH);
                        onVcodeError(getString(R.string.psdk_net_err), null);
                    }
                });
    }

    /**
     * Shows loading and records the resend before the request. With hasSlideToken true, the token
     * saved by onActivityResult is sent along.
     */
    private void getVerifyCodeRetry(boolean hasSlideToken) {
        showLoading();
        PassportPingback.clickL("iv_resent", getRpage());
        // MSG_PROCESS is sent before the request goes out, and every failure path sends MSG_FINISH.
        handler.sendEmptyMessage(MSG_PROCESS);
        if (hasSlideToken) {
            RegisterManager.getInstance()
                    .getSmsCodeWithSlideToken(getRequestType(), phoneNumber, areaCode, mSlideToken, needVcodeCallback);
        }
        else {
            RegisterManager.getInstance()
                    .getSmsCode(getRequestType(), phoneNumber, areaCode, needVcodeCallback);
        }
    }

    @Override
    protected int getPageAction() {
        return page_action_vcode;
    }

    /**
     * The dialog can be cancelled with back but not by touching outside it. Any exception while
     * building or showing it is logged rather than thrown, so callers continue without a spinner.
     */
    @Override
    protected void showLoading() {
        String msg = mActivity.getString(R.string.psdk_loading_wait);
        try {
            if (loadingProgressDialog == null) {
                loadingProgressDialog = new LoadingProgressDialog(mActivity);
                loadingProgressDialog.getWindow().setGravity(Gravity.CENTER);
                loadingProgressDialog.setMessage(msg);
                loadingProgressDialog.setCancelable(true);
                loadingProgressDialog.setCanceledOnTouchOutside(false);
                loadingProgressDialog.setIsLoginStyle(true);
            }

            // The message comes from resources, and this check keeps the dialog's text from being
            // replaced by an empty one.
            if (!PsdkUtils.isEmpty(msg)) {
                loadingProgressDialog.setDisplayedText(msg);
            }
            loadingProgressDialog.show();
        } catch (Exception e) {
            PassportLog.d("showLoading", e.toString());
        }
    }

    /**
     * Safe to call when showLoading never ran, since the dialog is only created there.
     */
    @Override
    protected void dismissLoading() {
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
        }
    }

    /**
     * Decides between the over-limit dialog and a plain toast in onVerifyUpSMS.
     */
    private boolean canVerifyUpSMS() {
        return page_action_vcode == 4 || page_action_vcode == 5
                || page_action_vcode == 3 || page_action_vcode == 2;
    }

    /**
     * A null bundle leaves every field unchanged. Missing keys give an empty phone and area code,
     * a null area name and page action 0.
     */
    private void getTransformData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNumber", "");
            areaCode = bundle.getString("areaCode", "");
            areaName = bundle.getString("areaName");
            page_action_vcode = bundle.getInt("page_action_vcode");
        }
    }

    /**
     * The order matters here: the view is inflated before findViews, the arguments are read before
     * initViews shows the phone, and getRpage needs page_action_vcode before the page pingback is
     * sent.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        includeView = View.inflate(mActivity, R.layout.psdk_lite_verify_sms, null);
        getTransformData();
        findViews();
        initViews(savedInstanceState);
        PViewConfig.apply(mActivity);
        PassportPingback.showL(getRpage());
        return createDialog(includeView);
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard comes back after returning from slide
        // verification.
        showKeyboard(smsView.getFocus());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // When the dialog is removed while the activity stays open and no user is logged in, such
        // as after the back button, the SMS login UI is shown again.
        if (!mActivity.isFinishing() && !Passport.isLogin()) {
            LiteSmsLoginUI.show(mActivity);
        }
    }

    @Override
    public void onPasteSms(String clipboardContent) {
        // Pasted clipboard text is handed straight to the view holder to fill the fields.
        smsView.onPasteSms(clipboardContent);
    }

    /**
     * Shared failure and network-error handling for the three RegisterManager calls in
     * handleVerifyPhone; each subclass supplies only onSuccess.
     */
    private abstract class VerificationRequsetCb implements RequestCallback {
        @Override
        public void onFailed(String errorCode, String errorReason) {
            PassportPingback.appendL(getRpage(), errorCode);
            if (!isAdded()) {
                return;
            }
            dismissLoading();
            hideKeyboard(smsView.getFocus());
            handler.sendEmptyMessage(MSG_FINISH);
            onVcodeError(errorReason, errorCode);
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            PassportPingback.clickL("psprt_timeout", getRpage());
            dismissLoading();
            hideKeyboard(smsView.getFocus());
            handler.sendEmptyMessage(MSG_FINISH);
            onVcodeError(getString(R.string.psdk_net_err), null);
        }
    }
}
