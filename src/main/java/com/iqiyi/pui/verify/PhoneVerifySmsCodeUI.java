/*
 * Drives an SMS verification-code entry page. It restores the phone number, area code, page action
 * and flow flags from the activity's transfer bundle or from saved state, builds the code-input
 * views, and passes a completed code to PsdkSmsCodePresenter. Resending takes one of two paths:
 * the inspect-flow send API with sendSmsCallback, or RegisterManager with needVcodeCallback. Both
 * callbacks dismiss the loading bar, reset the input boxes and post messages to the shared
 * ReceiveSmsHandler. A help link opens a problems dialog whose items and actions depend on
 * mPageActionVcode, and the back key can be intercepted by a confirm dialog.
 */
package com.iqiyi.pui.verify;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.inspection.InspectSendSmsCallback;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import org.velreren.android.video.ui.account.lite.ISmsCodeUI;
import org.velreren.android.video.ui.account.verify.ReceiveSmsHandler;
import org.velreren.android.video.ui.account.lite.SmsCodeViewHolder;
import com.iqiyi.pbui.util.PBKeyboardUtils;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.font.FontUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.ProblemsDialog;
import com.iqiyi.pui.login.AbsMultiAccountUI;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import com.iqiyi.pui.verify.mvp.ISmsCodeContract;
import com.iqiyi.pui.verify.mvp.PsdkSmsCodePresenter;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * 验证码界面
 */
public class PhoneVerifySmsCodeUI extends AbsMultiAccountUI implements ReceiveSmsHandler.IUI, ISmsCodeUI, ISmsCodeContract.IView {
    /**
     * Tag returned by getPageTag.
     */
    public static final String PAGE_TAG = "PhoneVerifyCodeUI";
    /**
     * Starts empty, but restoring from saved state can set it to null, because Bundle.getString
     * returns null for a missing key.
     */
    private String areaCode = "";
    private String areaName = "";
    private String phoneNumber;
    /**
     * Rebuilt by onSmsCodeFill from the input boxes and read by the presenter through
     * getUserAuthCode.
     */
    private String authCode;
    private TextView tvProblems;
    private ProblemsDialog problemsDialog;

    private boolean isBaseLine = false;
    /**
     * While true, the back key shows a stay-or-leave dialog instead of leaving. It is cleared when
     * the user chooses to leave or when the P00950 elder dialog is dismissed.
     */
    private boolean isShowBackTips = true;
    private boolean isMdeviceChangePhone;
    private SmsCodeViewHolder smsView;
    private PsdkSmsCodePresenter mSmsCodePresenter;
    /**
     * Selects the rpage string, the problems dialog items, the SMS request type and the handling
     * of dialog taps. Persisted under "page_action_vcode".
     */
    private int mPageActionVcode;
    private boolean isInspectFlow;
    private boolean isFromSeconInspect;
    private String mSecurePhone;
    /**
     * Kept so onDestroyView can detach the same listener that findViews attached.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Elder-mode error marker: shown by showElderCodeError and hidden again by onTextChange.
     */
    private View toastView;

    @Override
    public String getToDeleteDeviceId() {
        // This page never names a device to delete, so the value is always empty.
        return "";
    }

    /**
     * 处理验证码
     */
    private final ReceiveSmsHandler handler = new ReceiveSmsHandler(this);
    /**
     * Request code for slide verification; onActivityResult matches on it to resend the SMS with
     * the slide token.
     */
    public static final int REQUEST_CODE_TO_SLIDE_VERIFICTION = 2;

    @Override
    protected int getContentLayoutId() {
        // Elder mode uses its own layout. findViews reads tv_problems from either layout without a
        // null check.
        return FontUtils.isElderModel() ? R.layout.psdk_verify_code_elder : R.layout.psdk_verify_code;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keyboard listener so it does not keep firing after the view is gone.
        PBKeyboardUtils.detach(mActivity, layoutListener);
        // Drops any pending message 1, the message posted by initViews and after a successful
        // resend.
        handler.removeMessages(1);
    }

    @Override
    public void countDown(int sec) {
        // Returns early once the fragment is detached, so the view holder and activity are not
        // touched.
        if (!isAdded()) {
            return;
        }
        // Formats the seconds into the remaining-time text; with sec 30 the button shows that
        // count. The button stays disabled while counting.
        smsView.tv_verify_code.setText(mActivity.getString(R.string.psdk_bind_phone_number_remain_counter, sec));
        smsView.tv_verify_code.setEnabled(false);
    }

    @Override
    public void reCount() {
        if (!isAdded()) {
            return;
        }
        // Restores the get-code label and re-enables the resend button.
        smsView.tv_verify_code.setText(R.string.psdk_bind_phone_number_get_verify_code);
        smsView.tv_verify_code.setEnabled(true);
    }

    private void findViews() {
        // The view holder owns the input boxes, underlines, focus and paste state used throughout
        // this page. It must exist before initViews runs.
        smsView = new SmsCodeViewHolder(includeView, this);

        tvProblems = (TextView) includeView.findViewById(R.id.tv_problems);
        tvProblems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // On these two package checks the problems dialog opens; any other host gets a
                // single tip dialog whose dismiss listener does nothing.
                if (InterflowSdk.isQiyiPackage(mActivity) || PsdkUtils.isPpsPackage(mActivity)) {
                    showProblemsDialog();
                } else {
                    ConfirmDialog.show(mActivity, getString(R.string.psdk_phone_my_account_no_sms_tip),
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                }
            }
        });

        // attach returns the global-layout listener, which is stored for detaching later.
        layoutListener = PBKeyboardUtils.attach(mActivity, new PBKeyboardUtils.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // New params are built on every change: bottom-aligned and centered. With the
                // keyboard open the margin is the keyboard height minus 20, for example 800 gives
                // 780, so the link sits above the keyboard. With the keyboard closed the margin
                // stays 0.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                if (isShowing) {
                    layoutParams.bottomMargin = PBKeyboardUtils.getKeyboardHeight(mActivity) - 20;
                }
                tvProblems.setLayoutParams(layoutParams);
            }

            @Override
            public void onKeyboardHeightChanged(int keyBoardHeight) {

            }

            @Override
            public void onGlobalLayout(boolean isShowing, Rect bounds, View mRootView) {

            }
        });
        toastView = includeView.findViewById(R.id.psdk_elder_toast_info_iv);
    }

    private void showProblemsDialog() {
        // Built lazily once, so the item list is fixed by mPageActionVcode at the first tap. A
        // later change of action does not rebuild it.
        if (null == problemsDialog) {
            problemsDialog = new ProblemsDialog(mActivity);
            // Actions 1 and 2 get the "verify3" item array; every other action gets "verify2".
            if (mPageActionVcode == 2
                    || mPageActionVcode == 1
                    ) {
                problemsDialog.setItems(mActivity.getResources().getStringArray(R.array.psdk_account_problems_verify3));
            } else {
                problemsDialog.setItems(mActivity.getResources().getStringArray(R.array.psdk_account_problems_verify2));
            }
            problemsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    problemsDialog.dismiss();
                    // Trace by action. For 2: item 0 shows the wait toast, items 1 and 2 open
                    // online service. For 1: item 0 opens the upstream-SMS dialog, and item 1
                    // opens it too or shows the wait toast, depending on canVerifyUpSMS. For
                    // others: item 0 goes to appeal or online service, item 1 acts as for action
                    // 1, and item 2 opens online service.
                    switch (position) {
                        case 0:
                            if (mPageActionVcode == 2) {
                                showWaitAgainTips();
                            } else if (mPageActionVcode == 1) {
                                // 上行短信
                                showUpSmsTipsDialog();
                            } else {
                                // 其余情况: 收不到验证码处理方式
                                onNotGetSmsCodeWhenPhoneNumChange();
                            }
                            break;
                        case 1:
                            if (mPageActionVcode == 2) {
                                onMoreProblem();
                            } else {
                                if (canVerifyUpSMS(mPageActionVcode)) {
                                    showUpSmsTipsDialog();
                                } else {
                                    showWaitAgainTips();
                                }
                            }
                            break;
                        case 2:
                            onMoreProblem();
                            break;
                    }
                }
            });
        }
        // Shown and logged on every tap, whether the dialog was just built or reused.
        problemsDialog.show();
        PassportPingback.click("psprt_help", getRpage());
    }

    private void showUpSmsTipsDialog() {
        // Skips the dialog when the activity is not available to host it.
        if (!PBUtils.isActivityAvailable(mActivity)) {
            return;
        }
        PassportPingback.show("sxdx_ydwt");
        // Cancel only records a click; the confirm button records a click and then opens the
        // upstream-SMS page.
        ConfirmDialog.show(mActivity, getString(R.string.psdk_sms_choose_tips), getString(R.string.psdk_btn_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("sxdx_ydwt_qx", "sxdx_ydwt");

                    }
                }, getString(R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("sxdx_ydwt_sxyz", "sxdx_ydwt");
                        jumpToUpSmsPage();
                    }
                });
    }

    /**
     * 跳转上行短信
     */
    private void jumpToUpSmsPage() {
        // Passes false with the current phone, area code and page action to the activity.
        mActivity.jumpToUpSmsPageReal(false, phoneNumber, areaCode, mPageActionVcode);
    }

    private void onNotGetSmsCodeWhenPhoneNumChange() {
        PassportPingback.click("psprt_appeal", getRpage());
        // Uses the appeal flow when PassportHelper reports it open; otherwise opens the online
        // service screen.
        if (PassportHelper.isOpenAppealSys()) {
            PassportHelper.jump2Appeal();
        } else {
            PL.client().startOnlineServiceActivity(mActivity);
        }
    }

    private void showWaitAgainTips() {
        // The click is recorded before the isAdded check, so it is logged even when the toast is
        // skipped.
        PassportPingback.click("psprt_smsdelay", getRpage());
        if (!isAdded()) {
            return;
        }
        PToast.toast(mActivity, R.string.psdk_sms_over_reg_tips);
    }

    private void onMoreProblem() {
        PassportPingback.click("psprt_help", getRpage());
        PL.client().startOnlineServiceActivity(mActivity);
    }

    @Override
    public void showKeyboard(View footer) {
        PassportHelper.showSoftKeyboard(footer, mActivity);
    }

    @Override
    public void onSmsCodeFill() {
        // Clears any pending pasted code before reading the boxes.
        smsView.mPasteCode = null;
        PassportPingback.click("iv_sent", getRpage());
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));

        // Rebuilt from empty by joining each box in order: boxes holding 1,2,3,4,5,6 give
        // "123456".
        authCode = "";
        for (EditText et : smsView.editTexts) {
            authCode += et.getText().toString();
        }

        handleSmsCodeFill(mPageActionVcode);
    }

    @Override
    public void onClickRetry() {
        PassportPingback.click("iv_resent", getRpage());
        getVerifyCodeRetry();
    }

    /**
     * Shows the toast and appends the pingback only when each is non-empty, then always resets the
     * inputs through onVerifyAuthCodeFailed.
     */
    public void onVcodeErrorToast(String toastMsg, String pingbackMsg) {
        if (!PBUtils.isEmpty(toastMsg)) {
            PToast.toast(getActivity(), toastMsg);
        }
        if (!PBUtils.isEmpty(pingbackMsg)) {
            // Appends the message with a "1/1" suffix.
            PassportPingback.append(getRpage(), pingbackMsg, "1/1");
        }
        onVerifyAuthCodeFailed();
    }

    private void handleSmsCodeFill(int pageAction) {
        // Hands the page action and joined code to the presenter, with an empty third argument.
        mSmsCodePresenter.handleSmsCode(pageAction, getUserAuthCode(), "");
    }

    private void initViews(Bundle bundle) {
        // Fallback read. It runs only when no phone number was set yet and a saved bundle exists.
        if (TextUtils.isEmpty(phoneNumber) && bundle != null) {
            phoneNumber = bundle.getString("phoneNumber");
            areaCode = bundle.getString("areaCode");
        }
        smsView.tv_sms_phone.setText(getFormatPhone());
        // Posts message 1 to the SMS handler. The same message is posted after a resend succeeds
        // and removed in onDestroyView.
        handler.sendEmptyMessage(1);

        smsView.mPasteCode = null;
    }


    /**
     * 得到格式化的手机号码
     */
    private String getFormatPhone() {
        return PBUIHelper.getFormatNumber(areaCode, phoneNumber);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the restore branch of onViewCreated and the keys read by
        // getTransformData. A new persisted field needs all three places.
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("areaName", areaName);
        outState.putBoolean("isBaseLine", isBaseLine);
        outState.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        outState.putInt("page_action_vcode", mPageActionVcode);
        outState.putBoolean("KEY_INSPECT_FLAG", isInspectFlow);
        outState.putBoolean("from_second_inspect", isFromSeconInspect);
        outState.putString("psdk_hidden_phoneNum", mSecurePhone);
    }


    /**
     * True only for page action 9 when RegisterManager's verify-phone value is 1 through 5; for
     * example, action 9 with value 6 gives false.
     */
    private boolean judgeVerifyPhone(int pageAction) {
        if (pageAction == 9) {
            int verifyPhone = RegisterManager.getInstance().getVerifyPhone();
            if (verifyPhone == 1
                    || verifyPhone == 2
                    || verifyPhone == 3
                    || verifyPhone == 4
                    || verifyPhone == 5) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void endLogin() {
        // When login ends, this page shows the fingerprint guide dialog.
        FingerLoginHelper.showFingerGuideDialog(mActivity);
    }

    private void onHandleUpSms(final String msg) {
        // If upstream SMS is allowed, elder mode gets the old-style dialog and other modes the
        // choice dialog, both with the same arguments. Otherwise the server message is toasted, or
        // the over-limit text when the message is empty.
        if (canVerifyUpSMS(mPageActionVcode)) {
            if (FontUtils.isElderModel()) {
                showUpSmsDialogOld(isInspectFlow, isFromSeconInspect, isMdeviceChangePhone, getSecurePhoneNum(), phoneNumber, areaCode, mPageActionVcode, msg);
            } else {
                showUpSmsChoiceDialog(isInspectFlow, isFromSeconInspect, isMdeviceChangePhone, getSecurePhoneNum(), phoneNumber, areaCode, mPageActionVcode, msg);
            }
        } else {
            // 没有次数了，提示从新获取短信验证码
            String content = msg;
            if (PBUtils.isEmpty(msg)) {
                content = mActivity.getString(R.string.psdk_sms_over_limit_tips);
            }
            PToast.toast(mActivity, content);
        }
    }

    private void getVerifyCodeRetry() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        // The inspect flow sends with the two inspect tokens from RegisterManager; the normal flow
        // uses the request type mapped from the page action.
        if (isInspectFlow) {
            PassportApi.verifyCenterSendSmsV2(
                    phoneNumber, RegisterManager.getInstance().getInspectToken1(),
                    RegisterManager.getInstance().getInspectHelpToken(), areaCode, sendSmsCallback);
        } else {
            RegisterManager.getInstance().getSmsCode(getRequestType(), phoneNumber, areaCode, needVcodeCallback);
        }
    }

    /**
     * 获取请求类型
     */
    private int getRequestType() {
        // Mapped from mPageActionVcode. It is used for resends, slide inspection and the
        // slide-token resend.
        return RequestTypeMapper.getRequestType(mPageActionVcode);
    }

    /**
     * Callback for the inspect-flow resend. Every branch returns early when detached and dismisses
     * the loading bar first.
     */
    private final InspectSendSmsCallback sendSmsCallback = new InspectSendSmsCallback() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            // 获取验证码成功
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            // On success input restarts at box 0 and every box is cleared. Message 1 is then
            // posted and the keyboard is shown on the focus box.
            smsView.currentInput = 0;

            for (EditText editText : smsView.editTexts) {
                editText.setText(null);
            }

            handler.sendEmptyMessage(1);
            PassportHelper.showSoftKeyboard(smsView.getFocus(), mActivity);
        }

        @Override
        public void onVerifyUpSMS(String k, String v) {
            if (!isAdded()) {
                return;
            }

            mActivity.dismissLoadingBar();
            PassportPingback.click("psprt_P00174", getRpage());
            onHandleUpSms(v);
        }

        @Override
        public void onFailed(String k, String v) {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            // On failure the error code is logged, message 2 is posted, and a dialog shows the
            // server message with its code.
            PassportPingback.append(getRpage(), k);
            handler.sendEmptyMessage(2);

            ConfirmDialog.show(mActivity, v, k, getRpage());
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            handler.sendEmptyMessage(2);
            PassportPingback.click("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    };
    /**
     * Callback for the normal resend and for the slide-token resend made in onActivityResult.
     */
    private final GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {

        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }

            mActivity.dismissLoadingBar();
            // 获取验证码成功
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            smsView.currentInput = 0;

            for (EditText editText : smsView.editTexts) {
                editText.setText(null);
            }

            handler.sendEmptyMessage(1);
            PassportHelper.showSoftKeyboard(smsView.getFocus(), mActivity);
        }

        @Override
        public void onFailed(String k, String v) {
            if (!isAdded()) {
                return;
            }

            mActivity.dismissLoadingBar();
            PassportPingback.append(getRpage(), k);
            handler.sendEmptyMessage(2);

            final CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
            // P00223 opens slide inspection with the secondary-check token unless that check's
            // level is 3. With level 3 it falls through to the generic dialog.
            if ("P00223".equals(k) && checkEnvResult.getLevel() != 3) {
                PassportHelper.toSlideInspection(mActivity, mActivity.getCurrentUIPage(), REQUEST_CODE_TO_SLIDE_VERIFICTION, checkEnvResult.getToken(),
                        getRequestType());
            } else if ("P00421".equals(k)) {
                // P00421 and P00422 each show an OK dialog and record their own show and click
                // pingbacks.
                ConfirmDialog.show(mActivity, v, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("psprt_P00421_1/1", getRpage());
                    }
                });

                PassportPingback.show("ver_versmstop");
            } else if ("P00422".equals(k)) {
                ConfirmDialog.show(mActivity, v, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("psprt_P00422_1/1", getRpage());
                    }
                });

                PassportPingback.show("ver_vercounttop");
            } else {
                ConfirmDialog.show(mActivity, v, k, getRpage());
            }
        }

        @Override
        public void onNeedVcode(String vcode) {
        }

        @Override
        public void onNetworkError(Object error) {
            // 网络失败
            if (!isAdded()) {
                return;
            }

            mActivity.dismissLoadingBar();
            handler.sendEmptyMessage(2);
            PassportPingback.click("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onVerifyUpSMS(String k, String v) {
            if (!isAdded()) {
                return;
            }

            mActivity.dismissLoadingBar();
            PassportPingback.click("psprt_P00174", getRpage());
            onHandleUpSms(v);
        }

        @Override
        public void onSlideVerification() {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            PassportPingback.click("psprt_P00107", getRpage());

            PassportHelper.toSlideVerification(mActivity, mActivity.getCurrentUIPage(), REQUEST_CODE_TO_SLIDE_VERIFICTION);
        }
    };

    @Override
    public PUIPageActivity getAttachActivity() {
        return mActivity;
    }

    @Override
    public void showLoadingBar(String msg) {
        mActivity.showLoginLoadingBar(msg);
    }

    @Override
    public void dismissLoadingBar() {
        mActivity.dismissLoadingBar();
    }

    /**
     * The presenter checks this before touching the page; it is true while the fragment is added.
     */
    @Override
    public boolean isPageAvailable() {
        return isAdded();
    }

    @Override
    public boolean isInspectFlow() {
        return isInspectFlow;
    }

    @Override
    public String getCurAreaCode() {
        return areaCode;
    }

    @Override
    public String getCurPhoneNum() {
        return phoneNumber;
    }

    @Override
    public String getUserAuthCode() {
        return authCode;
    }

    @Override
    public int getCurrentPageAction() {
        return mPageActionVcode;
    }

    @Override
    public AccountBaseUIPage getAttachPage() {
        return this;
    }

    @Override
    public String getPageRpage() {
        return getRpage();
    }

    /**
     * Trace: action 9 during password login gives "al_verification_sms". Actions with no branch,
     * such as 2, fall to "bn_input_verification". Every pingback on this page uses this value.
     */
    @Override
    protected String getRpage() {
        if (mPageActionVcode == 5) {
            return "resl_input_verification";
        } else if (mPageActionVcode == 4) {
            return "sl_input_verification";
        } else if (mPageActionVcode == 1) {
            return "input_verification";
        } else if (mPageActionVcode == 3) {
            return "xsb_sryzm";
        } else if (mPageActionVcode == 9) {
            if (LoginFlow.get().isThirdpartyLogin()) {
                return "ol_verification_sms";
            } else if (LoginFlow.get().isPwdLogin()) {
                return "al_verification_sms";
            } else {
                return "input_verification_phone";
            }
        } else if (mPageActionVcode == 8) {
            return "al_findpwd_input_verification";
        }
        return "bn_input_verification";
    }

    @Override
    public ReceiveSmsHandler getHandleSmsCodeHandler() {
        return handler;
    }

    @Override
    public void onVerifyAuthCodeFailed() {
        // Resets the inputs after a wrong code. The paste is cleared, each underline is enabled
        // and selected, focus returns to box 0 and the boxes are emptied. The error flag is then
        // set and the holder's clear runnable is posted 650 ms later.
        smsView.mPasteCode = null;
        for (View line : smsView.vcode_lines) {
            line.setEnabled(true);
            line.setSelected(true);
        }
        smsView.currentInput = 0;
        smsView.getFocus().requestFocus();

        for (TextView etVerifyCode : smsView.editTexts) {
            etVerifyCode.setText(null);
        }

        smsView.isErrorPending = true;
        smsView.clearHandler.postDelayed(smsView.clearRunnable, 650);
    }

    @Override
    public String getSecurePhoneNum() {
        return mSecurePhone;
    }

    @Override
    public boolean isFromSecondInspect() {
        return isFromSeconInspect;
    }

    @Override
    public boolean isMainDeviceChangePhone() {
        return isMdeviceChangePhone;
    }

    @Override
    public void isMatchMultiAccount() {
        // Multi-account match ends in the activity's post-login logic.
        mActivity.doLogicAfterLoginSuccess();
    }

    private void getTransformData() {
        Object obj = mActivity.getTransformData();
        // Fields are read only when the transfer object is a Bundle; otherwise they keep their
        // defaults. Phone and area code default to "", the hidden phone and area name may be null,
        // and the page action defaults to 0.
        if (obj != null && obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            phoneNumber = bundle.getString("phoneNumber", "");
            areaCode = bundle.getString("areaCode", "");
            areaName = bundle.getString("areaName");
            mSecurePhone = bundle.getString("psdk_hidden_phoneNum");
            isInspectFlow = bundle.getBoolean("KEY_INSPECT_FLAG", false);
            isBaseLine = bundle.getBoolean("isBaseLine", false);
            isMdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone", false);
            mPageActionVcode = bundle.getInt("page_action_vcode");
            isFromSeconInspect = bundle.getBoolean("from_second_inspect");
        }
    }

    @Override
    public void onViewCreated(View mContentView, Bundle savedInstanceState) {
        super.onViewCreated(mContentView, savedInstanceState);
        this.includeView = mContentView;
        // A fresh page reads the activity's transfer bundle; a recreated page reads its own saved
        // state.
        if (savedInstanceState == null) {
            getTransformData();
        } else {
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            areaName = savedInstanceState.getString("areaName");
            isBaseLine = savedInstanceState.getBoolean("isBaseLine");
            isMdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            mPageActionVcode = savedInstanceState.getInt("page_action_vcode");
            isInspectFlow = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            isFromSeconInspect = savedInstanceState.getBoolean("from_second_inspect");
            mSecurePhone = savedInstanceState.getString("psdk_hidden_phoneNum");
        }

        // Order matters: views must exist before initViews and setSoftInputMode read smsView.
        findViews();

        initViews(savedInstanceState);

        setSoftInputMode();

        onUICreated();

        // Created last; onDestroy detaches it only when it exists.
        mSmsCodePresenter = new PsdkSmsCodePresenter(this);
    }

    private void setSoftInputMode() {
        // Waits 100 ms on the focus box before showing the keyboard.
        smsView.getFocus().postDelayed(new Runnable() {
            @Override
            public void run() {
                PassportHelper.showSoftKeyboard(smsView.getFocus(), mActivity);
            }
        }, 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听物理返回键和虚拟返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press is recorded, whether or not the tips dialog follows.
            PassportPingback.click("psprt_back", getRpage());
        }
        // With tips on, the back press is consumed. When detached it is consumed with no dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isShowKeyTips()) {
            if (!isAdded()) {
                return true;
            }
            ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_get_verify_code_back_tip),
                    getString(R.string.psdk_no_wait), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PassportPingback.click("psprt_cncl", getRpage());
                            // Choosing to leave turns the tips off first, so the back key sent
                            // next is not intercepted again.
                            setShowBackTips(false);
                            sendFailedCallbackForPayReg();
                            // Leaves by a normal back press, or jumps to the logged-out page when
                            // the modify-password call came from source 4.
                            if (!isFromUnderlinePage()) {
                                mActivity.sendBackKey();
                            } else {
                                mActivity.jumpToUnderLoginPage(true, true, null);
                            }

                        }
                    }, getString(R.string.psdk_wait_again), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing to stay keeps the tips on for the next back press.
                            setShowBackTips(true);
                            PassportPingback.click("psprt_ok", getRpage());
                        }
                    });

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从未登陆页来
     */
    private boolean isFromUnderlinePage() {
        // True when RegisterManager's modify-password call has from equal to 4.
        return 4 == RegisterManager.getInstance().getModifyPwdCall().from;
    }

    public void setShowBackTips(boolean isShowBackTips) {
        this.isShowBackTips = isShowBackTips;
    }

    private boolean isShowKeyTips() {
        return isShowBackTips;
    }

    private void sendFailedCallbackForPayReg() {
        // Only page action 130 reports a failure, with empty strings, before leaving.
        if (mPageActionVcode == 130) {
            FingerLoginHelper.callbackFailedForPay("", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful slide check the page shows the loading bar and posts message 1. It
        // then resends with the returned token, or null when no intent came back. All other
        // results go to the presenter.
        if (requestCode == REQUEST_CODE_TO_SLIDE_VERIFICTION && resultCode == Activity.RESULT_OK) {
            showLoadingBar(getString(R.string.psdk_loading_wait));
            sendMsgToHandler(1);

            String token = data != null ? data.getStringExtra("token") : null;
            RegisterManager.getInstance().getSmsCodeWithSlideToken(
                    getRequestType(), phoneNumber, areaCode, token, needVcodeCallback);
            return;
        }

        mSmsCodePresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void sendMsgToHandler(int sms) {
        if (handler != null) {
            handler.sendEmptyMessage(sms);
        }
    }


    @Override
    public void onPasteSms(String s) {
        // Hands pasted text to the view holder to fill the boxes.
        smsView.onPasteSms(s);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSmsCodePresenter != null) {
            mSmsCodePresenter.detachView();
        }
    }

    @Override
    public void onTextChange() {
        // Any text change hides the elder error marker.
        if (toastView != null) {
            toastView.setVisibility(View.INVISIBLE);
        }
    }


    public void showElderCodeError(String code) {
        // Only elder mode reacts. P00950 on PhoneAccountActivity shows a dialog whose dismissal
        // turns off back tips and backs out; any other code shows the error marker.
        if (!FontUtils.isElderModel()) {
            return;
        }

        if ("P00950".equals(code) && mActivity instanceof PhoneAccountActivity) {
            String content = mActivity.getString(R.string.psdk_login_more_device_count);
            ConfirmDialog.show(mActivity, content, "P00950", getRpage(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mActivity != null) {
                        setShowBackTips(false);
                        mActivity.sendBackKey();

                    }
                }
            });
        } else {
            if (toastView != null) {
                toastView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }
}
