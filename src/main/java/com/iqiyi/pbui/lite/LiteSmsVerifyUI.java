/*
 * Fragment dialog in the lite account flow where the user types the SMS code sent to the phone
 * number passed in its arguments. onCreateContentView reads the arguments, binds the digit views
 * and starts the ReceiveSmsHandler, which calls back into countDown and reCount. When every digit
 * is filled, onSmsCodeFill joins them into authCode. It then either logs in or registers by SMS,
 * exchanging the returned token through PB.loginByAuth, or passes control to PassportLoginUI;
 * verifySmsCode is the separate code-check path. Resending goes through getVerifyCodeRetry and the
 * shared needVcodeCallback. A slide-verification result comes back through onActivityResult and
 * triggers a resend that carries the slide token. Callbacks that touch views first check isAdded,
 * so a late network reply after the fragment is detached does nothing to the UI.
 */
package com.iqiyi.pbui.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pbui.PassportLoginUI;
import org.velreren.android.video.ui.account.dialog.LoadingProgressDialog;
import com.iqiyi.pbui.dialog.PBConfirmDialog;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pbui.verify.PsdkLoginSecondVerify;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;
import org.velreren.android.video.ui.account.view.PViewConfig;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.lite.ISmsCodeUI;
import org.velreren.android.video.ui.account.lite.SmsCodeViewHolder;
import org.velreren.android.video.ui.account.verify.ReceiveSmsHandler;

/**
 * 本地短信验证码验证界面(可作为登录与绑定手机号的公用界面)
 */

@Deprecated
public class LiteSmsVerifyUI extends PBLiteBaseFragment implements ISmsCodeUI, ReceiveSmsHandler.IUI {
    public static final String TAG = "LiteSmsVerifyUI";
    /**
     * One request code is used for both the slide-inspection and the slide-verification screens,
     * so onActivityResult handles both results with a single branch.
     */
    private static final int SLIDE_REQUET_CODE_GETSMS = 1505;

    private static final String REEAT_PSPRT_TIMEOUT = "psprt_timeout";

    private SmsCodeViewHolder smsView;
    private View includeView = null;
    private String phoneNumber;
    /**
     * Defaults to empty here and in getTransformData, so getFormatPhone never receives a null area
     * code from the arguments.
     */
    private String areaCode = "";

    /**
     * Read from the arguments; it selects the submit path in onSmsCodeFill and the rpage in
     * getRpage.
     */
    private int page_action_vcode;

    /**
     * Rebuilt from the digit fields on every onSmsCodeFill, then sent by verifySmsCode and
     * loginOrRegisterBySms.
     */
    public String authCode;

    /**
     * Created lazily on the first showLoading and reused afterwards.
     */
    private LoadingProgressDialog loadingProgressDialog;

    /**
     * Receives this fragment as its IUI, so its countdown drives countDown and reCount; messages 1
     * and 2 are sent to it throughout the class.
     */
    public ReceiveSmsHandler handler = new ReceiveSmsHandler(this);

    private String mSlideToken;//slide verification token used when (re)requesting sms code
    /**
     * Read from the KEY_INSPECT_FLAG argument; when set, verifySmsCode checks the code through
     * verifyCenterVerify instead of PBLoginMgr.
     */
    private boolean isFromInspect;

    /**
     * The bundle should carry phoneNumber, areaCode, page_action_vcode and KEY_INSPECT_FLAG, which
     * getTransformData reads.
     */
    public static void show(LiteAccountActivity activity, String tag, Bundle bundle) {
        LiteSmsVerifyUI dialog = new LiteSmsVerifyUI();
        dialog.setArguments(bundle);
        dialog.show(activity, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending message 1 so the handler stops working on a view that is gone.
        handler.removeMessages(1);
    }

    /**
     * Needs includeView to be inflated first, because every lookup goes through it.
     */
    private void findViews() {
        smsView = new SmsCodeViewHolder(includeView, this);

        includeView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.clickL("psprt_back", getRpage());
                // When already logged in, back closes the whole activity; otherwise it returns to
                // LiteSmsLoginUI and dismisses this dialog.
                if (PB.isLogin()) {
                    finishActivity();
                } else {
                    LiteSmsLoginUI.show(mActivity);
                    dismiss();
                }
            }
        });

        includeView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.clickL("psprt_close", getRpage());
                PBUIHelper.hideSoftkeyboard(mActivity);
                mActivity.finish();
            }
        });

    }

    @Override
    public void countDown(int remainSeconds) {
        // The handler can fire after the fragment is detached, so the views are left alone then.
        if (!isAdded()) return;
        smsView.tv_verify_code.setText(mActivity.getString(R.string.psdk_bind_phone_number_remain_counter, remainSeconds));
        smsView.tv_verify_code.setEnabled(false);
    }

    @Override
    public void reCount() {
        if (!isAdded()) return;
        smsView.tv_verify_code.setText(R.string.psdk_bind_phone_number_get_verify_code);
        smsView.tv_verify_code.setEnabled(true);
    }

    public void onVcodeError(String text, String code) {
        onVcodeError(text, code, true);
    }

    /**
     * Puts the input into its error state. It clears any pasted code, marks every line selected,
     * optionally toasts, resets the cursor to the first field and empties all fields. It also sets
     * isErrorPending and posts clearRunnable after 850 ms. Callers pass showToast false when
     * another component has already shown the message.
     */
    public void onVcodeError(String text, String code, boolean showToast) {
        smsView.mPasteCode = null;
        for (View v : smsView.vcode_lines) {
            v.setEnabled(true);
            v.setSelected(true);
        }

        if (showToast) {
            PToast.toast(mActivity, text);
        }

        smsView.currentInput = 0;
        smsView.getFocus().requestFocus();
        for (TextView tv : smsView.editTexts) {
            tv.setText(null);
        }
        smsView.isErrorPending = true;
        smsView.clearHandler.postDelayed(smsView.clearRunnable, 850);
    }

    private void initViews(Bundle savedInstanceState) {
        // Arguments are read first; only when they give no phone number and the fragment is being
        // recreated are the saved "phoneNumber" and "areaCode" used.
        if (TextUtils.isEmpty(phoneNumber) && savedInstanceState != null) {//called by system;
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }
        smsView.tv_sms_phone.setText(getFormatPhone());
        // The same message 1 is sent again on every resend in getVerifyCodeRetry.
        handler.sendEmptyMessage(1);

        smsView.mPasteCode = null;
    }

    private String getFormatPhone() {
        return PBUIHelper.getFormatNumber(areaCode, phoneNumber);
    }

    @Override
    protected int getPageAction() {
        return page_action_vcode;
    }

    @Override
    protected void showLoading() {
        String returnMsg = mActivity.getString(R.string.psdk_loading_wait);
        // The dialog can be cancelled with back but not by touching outside it.
        if (loadingProgressDialog == null) {
            loadingProgressDialog = new LoadingProgressDialog(mActivity);
            if (loadingProgressDialog.getWindow() != null) {
                loadingProgressDialog.getWindow().setGravity(Gravity.CENTER);
            }
            loadingProgressDialog.setMessage(returnMsg);
            loadingProgressDialog.setCancelable(true);
            loadingProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!PBUtils.isEmpty(returnMsg)) {
            loadingProgressDialog.setDisplayedText(returnMsg);
        }

        loadingProgressDialog.show();
    }

    @Override
    protected void dismissLoading() {
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
        }
    }

    @Override
    public void showKeyboard(View view) {
        PBUIHelper.showSoftKeyboard(view, mActivity);
    }

    /**
     * Called when all verification code digits have been entered.
     */
    @Override
    public void onSmsCodeFill() {
        // The pingback and the loading dialog come first; loading stays up until a callback
        // dismisses it.
        PBPingback.clickL("iv_sent", getRpage());
        smsView.mPasteCode = null;
        showLoading();
        StringBuilder buffer = new StringBuilder();
        authCode = "";
        // Field texts are joined in order, so six fields holding 1 through 6 give authCode
        // "123456"; empty fields add nothing.
        for (EditText rto : smsView.editTexts) {
            buffer.append(rto.getText().toString());
        }
        authCode =  buffer.toString();
        // Page actions 4 and 5 log in or register here; every other action is handed to
        // PassportLoginUI together with this fragment.
        if (page_action_vcode == 4 || page_action_vcode == 5) {
            loginOrRegisterBySms();
        } else {
            PassportLoginUI.get().onSmsCodeFill(mActivity, page_action_vcode, this);
        }
    }

    @Override
    public void onClickRetry() {
        getVerifyCodeRetry(false);
    }

    private String getRpage(){
        // Page action 9 reports to "ol_verification_sms"; every other action reports to
        // "sl_input_verification".
        return page_action_vcode==9?"ol_verification_sms":
                "sl_input_verification";
    }

    public void verifySmsCode() {
        RequestCallback verifyCallback = new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) return;

                // Message 2 goes to the handler on success and on both failure paths.
                handler.sendEmptyMessage(2);
                PToast.toast(mActivity, R.string.psdk_phone_my_account_vcode_success);
                PBUtils.hideKeyboard(includeView);
                // Passes the page action and the phone number so PassportLoginUI can choose the
                // next step.
                PassportLoginUI.get().handleVerifyPhone(mActivity, page_action_vcode, areaCode, phoneNumber);
            }

            @Override
            public void onFailed(String code, String msg) {
                // The failure code is recorded even when the fragment is already detached, because
                // this runs before the isAdded check.
                PBPingback.appendL(getRpage(), code);
                if (!isAdded()) return;

                dismissLoading();

                handler.sendEmptyMessage(2);
                onVcodeError(msg, code);
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) return;

                PBPingback.clickL(REEAT_PSPRT_TIMEOUT, getRpage());
                dismissLoading();
                handler.sendEmptyMessage(2);
                onVcodeError(getString(R.string.psdk_net_err),null);
            }
        };

        if(isFromInspect) {
            PassportLoginUI.get().verifyCenterVerify(authCode, verifyCallback);
        } else {
            PBLoginMgr.getInstance().verifySmsCode(areaCode, authCode, phoneNumber, getRequestType(), verifyCallback);
        }
    }

    /**
     * A successful reply yields a token and a new-user flag, which smsLoginByAuth turns into a
     * real login; the loading dialog stays up until that finishes.
     */
    public void loginOrRegisterBySms() {
        PBLoginMgr.getInstance().loginOrRegisterBySms(getRequestType(), areaCode, phoneNumber, authCode, new LoginOrRegisterCallback() {
            @Override
            public void onSuccess(String token, boolean isNewUser) {
                smsLoginByAuth(token, isNewUser);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) return;


                dismissLoading();
                handler.sendEmptyMessage(2);
                if ("P00180".equals(code) || "P00182".equals(code)) {//被远程开关拦截时的情况
                    PBConfirmDialog.showWhenRemoteSwiterOff(mActivity, msg, null);
                } else if(new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode(code, msg)) {
                    onVcodeError(msg, code, false);
                } else {
                    onVcodeError(msg, null);
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) return;

                dismissLoading();
                PBPingback.clickL(REEAT_PSPRT_TIMEOUT, getRpage());
                handler.sendEmptyMessage(2);
                onVcodeError(getString(R.string.psdk_net_err),null);
            }
        });
    }

    /**
     * fromInspect is true only when called from onActivityResult after slide verification; the
     * retry button passes false.
     */
    private void getVerifyCodeRetry(boolean fromInspect) {
        showLoading();

        PBPingback.clickL("iv_resent", getRpage());
        handler.sendEmptyMessage(1);
        if (fromInspect) {//request sms code with slide token
            PBLoginMgr.getInstance().getSmsCodeWithSlideToken(getRequestType(), phoneNumber, areaCode, mSlideToken, needVcodeCallback);
        } else {
            PBLoginMgr.getInstance().getSmsCode(getRequestType(), phoneNumber, areaCode, needVcodeCallback);
        }
    }

    /**
     * Shared by both the plain and the slide-token SMS requests, so every outcome of a resend is
     * handled here.
     */
    private GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {

        @Override
        public void onSuccess() {
            if (!isAdded()) return;

            dismissLoading();
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            // A fresh code empties the fields and moves focus back to the first input.
            smsView.currentInput = 0;
            PBUIHelper.showSoftKeyboard(smsView.getFocus(), mActivity);
            for (TextView tv : smsView.editTexts) {
                tv.setText(null);
            }
        }

        @Override
        public void onFailed(String code, String msg) {
            PBPingback.appendL(getRpage(), code);
            if (!isAdded()) return;

            dismissLoading();
            handler.sendEmptyMessage(2);

            CheckEnvResult checkEnvResult = PBLoginFlow.get().getSecondaryCheckEnvResult();
            // When the code is P00223 and the secondary check level is not 3, the user is sent to
            // slide inspection with the check token and the request type mapped from the page
            // action. Its result returns through onActivityResult; any other failure only shows
            // msg.
            if("P00223".equals(code) && checkEnvResult.getLevel() != 3){//needs slide verification
                PBUIHelper.toSlideInspection(mActivity, LiteSmsVerifyUI.this, SLIDE_REQUET_CODE_GETSMS, checkEnvResult.getToken(), RequestTypeMapper.getRequestType(getPageAction()));
            } else {
                PToast.toast(mActivity, msg);
            }
        }

        @Override
        public void onNetworkError(Object object) {
            if (!isAdded()) return;

            PBPingback.clickL(REEAT_PSPRT_TIMEOUT, getRpage());
            dismissLoading();
            handler.sendEmptyMessage(2);
            PToast.toast(mActivity, R.string.psdk_net_err);
        }

        @Override
        public void onNeedVcode(String msg) {
            if (!isAdded()) return;

            dismissLoading();
            PToast.toast(mActivity, msg);
        }

        @Override
        public void onVerifyUpSMS(String code, String msg) {
            if (!isAdded()) return;

            dismissLoading();
            // An empty server message falls back to the local over-limit text.
            if (PBUtils.isEmpty(msg)) {
                msg = mActivity.getString(R.string.psdk_sms_over_limit_tips);
            }

            PToast.toast(mActivity, msg);
        }

        @Override
        public void onSlideVerification() {
            if (!isAdded()) return;

            dismissLoading();
            // Uses the same request code, so a successful slide resends the code with the returned
            // token.
            PBUIHelper.toSlideVerification(mActivity, LiteSmsVerifyUI.this, SLIDE_REQUET_CODE_GETSMS);
        }
    };

    @Override
    protected void onBackKeyEvent() {
        PBPingback.clickL("psprt_back", getRpage());
        if(mActivity.isKeyboardShowing()){
            PBUIHelper.hideSoftkeyboard(mActivity);
        } else {
            if (PB.isLogin()) {
                finishActivity();
            } else {
                LiteSmsLoginUI.show(mActivity);
            }
        }
    }

    /**
     * Keys missing from the bundle leave the strings empty, the page action 0 and the inspect flag
     * false.
     */
    private void getTransformData(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNumber", "");
            areaCode = bundle.getString("areaCode", "");
            page_action_vcode = bundle.getInt("page_action_vcode");
            isFromInspect = bundle.getBoolean("KEY_INSPECT_FLAG");
        }
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        // Order matters. Arguments must be read before initViews formats the phone and before
        // showL uses getRpage, and includeView must exist before findViews.
        includeView = View.inflate(mActivity, R.layout.psdk_lite_verify_sms, null);
        getTransformData();
        findViews();
        initViews(savedInstanceState);
        PViewConfig.apply(mActivity);
        PBPingback.showL(getRpage());
        return createContentView(includeView);
    }

    @Override
    public void onResume() {
        super.onResume();
        PBUIHelper.showSoftKeyboard(smsView.getFocus(), mActivity);
    }

    /**
     * Completes an SMS login by exchanging the auth token. On success, the pingback and the last
     * login way are recorded even if the fragment has detached. PassportLoginUI may then take
     * over; when it returns false, the activity is closed.
     */
    private void smsLoginByAuth(String authToken, boolean isNewUser) {
        PB.loginByAuth(authToken, isNewUser, new RequestCallback() {
            @Override
            public void onFailed(String code, String msg) {
                PBPingback.appendL(getRpage(), code);
                if (!isAdded()) return;

                dismissLoading();
                handler.sendEmptyMessage(2);
                onVcodeError(msg, code);
            }

            @Override
            public void onSuccess() {
                PBPingback.showL("mbasmslgnok");
                PBUserBehavior.setLastLoginWay("LoginBySMSUI");

                if (!isAdded()) return;

                PBUIHelper.hideSoftkeyboard(mActivity);
                dismissLoading();

                if(!PassportLoginUI.get().handleOnSmsLogin(isNewUser, mActivity, LiteSmsVerifyUI.this)){
                    finishActivity();
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) return;

                PBPingback.clickL(REEAT_PSPRT_TIMEOUT, getRpage());
                dismissLoading();
                handler.sendEmptyMessage(2);
                onVcodeError(getString(R.string.psdk_net_err),null);
            }
        });
    }

    @Override
    public void onPasteSms(String smsCode) {
        smsView.onPasteSms(smsCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results trigger a resend; a null data intent leaves mSlideToken null while the
        // slide-token request is still made.
        if (requestCode == SLIDE_REQUET_CODE_GETSMS && resultCode == Activity.RESULT_OK) {//from slide verification
            mSlideToken  =  data!=null?data.getStringExtra("token"):null;
            getVerifyCodeRetry(true);
        }
    }

    @Override
    public void onTextChange() {

    }
}
