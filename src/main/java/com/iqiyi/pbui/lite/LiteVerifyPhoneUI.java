/*
 * Collects a phone number and region code, asks the login manager to send an SMS code, and routes
 * each outcome of that request. onCreateContentView inflates the layout and wraps it through an
 * IVerifySafe helper, which also supplies the page action and handles submit clicks and unclaimed
 * activity results. getVerifyCodeNew copies the entered number into phoneNumber before the
 * request. The shared callback later forwards that value and areaCode to the SMS-verification page
 * or to the upstream-SMS pages. Slide checks launched from the callback return through
 * onActivityResult with SLIDE_REQUET_CODE, which stores the token and repeats the request with it.
 */
package com.iqiyi.pbui.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pbui.PassportLoginUI;
import com.iqiyi.pbui.dialog.PBConfirmDialog;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pbui.verify.IVerifySafe;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.CircleLoadingView;

public class LiteVerifyPhoneUI extends PBLiteBaseFragment {
    private static final String TAG = "LiteVerifyPhoneUI";
    /**
     * Request code shared by both slide-check launches in the callback, so onActivityResult can
     * recognise their result and retry with the token.
     */
    private static final int SLIDE_REQUET_CODE = 1501;

    public EditText mEtPhone;
    public TextView tvRegion;
    protected View mContentView;
    public String areaCode;
    public String mAreaName;
    public String phoneNumber;
    public TextView tvSubmit;
    public TextView tvSubmit2;
    public View rlBtl;
    public CircleLoadingView mLoadingView;
    /**
     * Token returned by a completed slide check; it is sent only when getVerifyCodeNew is called
     * with useSlideToken true.
     */
    private String mSlideToken;
    public TextView tvLoginSms;
    private IVerifySafe verifySafe;
    public boolean isFromSecondInspect;

    public static void show(LiteAccountActivity activity) {
        LiteVerifyPhoneUI liteVerifyPhoneUI = new LiteVerifyPhoneUI();
        liteVerifyPhoneUI.show(activity, TAG);
    }

    /**
     * The bundle becomes this fragment's arguments; both overloads attach with the same TAG, which
     * PBLiteBaseFragment.show passes to the activity's frame check.
     */
    public static void show(LiteAccountActivity activity, Bundle bundle) {
        LiteVerifyPhoneUI liteVerifyPhoneUI = newInstance(bundle);
        liteVerifyPhoneUI.show(activity, TAG);
    }

    public static LiteVerifyPhoneUI newInstance(Bundle bundle) {
        LiteVerifyPhoneUI liteVerifyPhoneUI = new LiteVerifyPhoneUI();
        liteVerifyPhoneUI.setArguments(bundle);
        return liteVerifyPhoneUI;
    }

    protected View getContentView() {
        return View.inflate(mActivity, R.layout.psdk_lite_verify_phone, null);
    }

    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();
        // verifySafe must exist before getView below and before any getPageAction or submit click,
        // since those delegate to it.
        verifySafe = PassportLoginUI.get().createVerifySafe(mActivity, this);
        onCreateDialogEx();

        return createContentView(verifySafe.getView(mContentView));
    }

    public String getPhoneNum() {
        String num = mEtPhone.getText().toString();
        String enterNumber = PBLoginFlow.get().getUserEnterNumber();
        // When the field shows a masked copy of the number entered earlier (it contains '*' and
        // equals that number's formatted form), the stored real number is returned instead of the
        // masked text; any other input, empty included, is returned as typed.
        if (!PBUtils.isEmpty(num) && num.contains("*") && PBUIHelper.getFormatNumber("", enterNumber).equals(num)) {
            return enterNumber;
        }
        return num;
    }

    public void setLoadingColor(CircleLoadingView mLoadingView) {
        String hexcolor = PsdkUIController.getInstance().getUIBean().highLightTextcolor;
        // An empty highlight colour leaves the loading view with its own colour.
        if (!TextUtils.isEmpty(hexcolor)) {
            mLoadingView.setLoadingColor(PBUtils.parseColor(hexcolor));
        }
    }

    protected void onClickSubmitBtn() {
        verifySafe.onClickNormalVerify();
    }

    protected void onCreateDialogEx() {
        PBPingback.showL(getRpage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the region picker; a result without a region leaves the current code
        // untouched.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            //获取选择的区号
            Region region = (Region) data.getParcelableExtra("region");
            if (region == null)
                return;

            areaCode = region.regionCode;
            mAreaName = region.regionName;

            tvRegion.setText("+" + areaCode);
            // The new code changes the required length, so the submit text and the optional rlBtl
            // container are re-evaluated against the current input.
            tvSubmit.setEnabled(isPhoneLengthValid());
            if (this.rlBtl != null) {
                this.rlBtl.setEnabled(isPhoneLengthValid());
            }
            // Saved so initData can restore this region the next time the page opens.
            PBUserBehavior.setLastRegionCode(areaCode);
            PBUserBehavior.setLastRegionName(region.regionName);

            PBUIHelper.showSoftKeyboard(mEtPhone, mActivity);

        } else if (requestCode == SLIDE_REQUET_CODE && resultCode == Activity.RESULT_OK) {
            // A null intent still triggers the retry, only with a null token.
            mSlideToken = data != null ?
                data.getStringExtra("token") : null;
            getVerifyCodeNew(true, true);
        } else if (data != null && resultCode == Activity.RESULT_OK) {
            verifySafe.onHandleActivityResult(data, requestCode);
        }
    }

    public void initData() {
        String areaCode = PBUserBehavior.getLastRegionCode();
        String areaName = PBUserBehavior.getLastRegionName();
        // Region priority: a code already set on this instance, then the last saved region, then a
        // default of 886 in Taiwan mode or 86 otherwise.
        if (!TextUtils.isEmpty(this.areaCode)) {
            tvRegion.setText("+" + this.areaCode);
        } else {
            if (!TextUtils.isEmpty(areaCode)) {
                this.areaCode = areaCode;
                this.mAreaName = areaName;
                tvRegion.setText("+" + this.areaCode);
            } else {
                boolean betweenHKAndTW = PB.client().isTaiwanMode();
                this.areaCode = betweenHKAndTW ? "886" : "86";
                int areaTextId = betweenHKAndTW ? R.string.psdk_phone_my_setting_region_taiwan : R.string.psdk_phone_my_setting_region_mainland;

                this.mAreaName = mActivity.getString(areaTextId);
                tvRegion.setText("+" + this.areaCode);
            }
        }

        // A valid stored number is filled in with the cursor at its end; anything else resets the
        // field to an empty string.
        if (!PBUtils.isNotPhoneNum(this.phoneNumber)) {
            mEtPhone.setText(this.phoneNumber);
            mEtPhone.setSelection(mEtPhone.getText().length());
        } else {
            this.phoneNumber = "";
        }
    }


    public boolean isPhoneLengthValid() {
        // For example, 86 needs exactly 11 characters and 886 exactly 10, so 10 digits under 86 is
        // invalid; any other code accepts any non-empty input.
        if ("86".equals(areaCode)) {
            return mEtPhone.length() == 11;
        } else if ("886".equals(areaCode)) {
            return mEtPhone.length() == 10;
        }
        return mEtPhone.length() != 0;
    }


    public void getVerifyCodeNew(boolean isNeedLoading, boolean useSlideToken) {
        if (isNeedLoading) {
            showLoading();
        }
        // The click is recorded as a relogin only when the last login used SMS and this page
        // reports the sms_login_embed rpage; otherwise it counts as a plain login.
        if ("LoginBySMSUI".equals(PBUserBehavior.getLastLoginWay()) && getRpage().equals("sms_login_embed")) {
            PBPingback.clickL("sl_relogin", getRpage());
        } else {
            PBPingback.clickL("sl_login", getRpage());
        }

        // Kept on the field because the callback and both upstream-SMS jumps read phoneNumber
        // rather than the edit text.
        phoneNumber = getPhoneNum();

        if (useSlideToken) {
            PBLoginMgr.getInstance().getSmsCodeWithSlideToken(getRequestType(), phoneNumber, areaCode, mSlideToken, needVcodeCallback);
        } else {
            PBLoginMgr.getInstance().getSmsCode(getRequestType(), phoneNumber, areaCode, needVcodeCallback);
        }
    }

    /**
     * Every branch first dismisses the loading state and re-enables the submit text before acting
     * on the outcome.
     */
    private GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {
        @Override
        public void onSuccess() {
            dismissLoading();
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            tvSubmit.setEnabled(true);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            bundle.putInt("page_action_vcode", getPageAction());
            PBLoginFlow.get().setThirdpartyLogin(false);
            // Subclasses returning true stay on their own page and only move focus; otherwise the
            // SMS-verification page opens with the number, code and page action, and this page is
            // dismissed.
            if (isFromNewLiteSms()) {
                requestNewFocus();
                return;
            }
            LiteSmsVerifyUI.show(mActivity, "LiteSmsVerifyUI", bundle);
            dismiss();
        }

        @Override
        public void onFailed(String code, String msg) {
            PBPingback.appendL(getRpage(),code);
            dismissLoading();
            tvSubmit.setEnabled(true);
            PBUIHelper.hideSoftkeyboard(mActivity);
            CheckEnvResult result = PBLoginFlow.get().getSecondaryCheckEnvResult();
            // Code P00223 opens a slide inspection with the secondary-check token unless the check
            // level is 3; every other failure shows the server message and logs a failed login.
            if ("P00223".equals(code) && result.getLevel() != 3) {
                PBUIHelper.toSlideInspection(mActivity, getFragment(), SLIDE_REQUET_CODE,
                    result.getToken(), RequestTypeMapper.getRequestType(getPageAction()));
            } else {
                PToast.toast(mActivity, msg);
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }
        }

        @Override
        public void onNetworkError(Object object) {
            dismissLoading();
            tvSubmit.setEnabled(true);
            PBPingback.clickL("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_net_err);
        }

        @Override
        public void onNeedVcode(String msg) {
            dismissLoading();
            tvSubmit.setEnabled(true);
            PToast.toast(mActivity, msg);
            PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
        }

        @Override
        public void onVerifyUpSMS(String code, String msg) {
            dismissLoading();
            tvSubmit.setEnabled(true);
            PBUIHelper.hideSoftkeyboard(mActivity);
            PBPingback.clickL("psprt_P00174", getRpage());

            String smsTxt = PBUtils.isEmpty(msg) ? mActivity.getString(R.string.psdk_sms_over_limit_tips) : msg;
            // When the activity does not allow upstream SMS for this page action, only the message
            // is shown, falling back to a built-in over-limit text when msg is empty.
            if (!mActivity.canVerifyUpSMS(getPageAction())) {
                PToast.toast(mActivity, smsTxt);
            } else {
                // If a protocol checkbox exists and is unchecked, a bubble asks the user to accept
                // it and no dialog opens.
                if (getCheckBox() != null && !getCheckBox().isChecked()) {
                    PToast.showBubble(mActivity, getCheckBox(), R.string.psdk_not_select_protocol_info);
                    return;
                }
                String title = mActivity.getString(R.string.psdk_title_tip);
                String cancelTxt = mActivity.getString(R.string.psdk_btn_cancel);
                String yesTxt_Up = mActivity.getString(R.string.psdk_sms_btn_use_up);
                String otherTxt_Up = mActivity.getString(R.string.psdk_sms_btn_other_phone_up);
                PBPingback.show("sxdx_dxsx");
                // The three listeners map to the use-upstream, other-phone and cancel buttons, in
                // that order.
                PBConfirmDialog.showWith3ButtonDialog(mActivity, getRpage(), title, smsTxt, yesTxt_Up, otherTxt_Up, cancelTxt,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The activity is registered with the login flow before the
                            // self-sending upstream-SMS page opens.
                            PBLoginFlow.get().setThirdpartyLogin(false);
                            PBLoginFlow.get().setUpSmsLoginActivity(mActivity);
                            jumpToUpSmsSelf();
                            PBPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
                            PBPingback.clickL("psprt_P00174_2/2", getRpage());
                        }
                    },
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            PBLoginFlow.get().setThirdpartyLogin(false);
                            // Sets the new-dialog flag in the login flow before opening the
                            // activity's upstream-SMS page.
                            PBLoginFlow.get().setSmsLoginNewDialog(true);
                            jumpToUpSmsPage();
                            PBPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
                            PBPingback.clickL("psprt_P00174_2/2", getRpage());
                        }
                    },
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            PBPingback.clickL("psprt_P00174_1/2", getRpage());
                            PBPingback.click("sxdx_dxsx_qx", "sxdx_dxsx");
                            PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
                        }
                    });
            }
        }

        @Override
        public void onSlideVerification() {
            dismissLoading();
            tvSubmit.setEnabled(true);
            // Its result returns with SLIDE_REQUET_CODE and triggers a retry that sends the token.
            PBUIHelper.toSlideVerification(mActivity, getFragment(), SLIDE_REQUET_CODE);
        }
    };

    @Override
    protected int getPageAction() {
        // The page action comes from the verify helper, so it is only available after
        // onCreateContentView has run.
        return verifySafe.getPageAction();
    }

    @Override
    protected void showLoading() {
        // Blocks repeat taps on the container while the optional second text and the spinner
        // replace the submit text.
        if (rlBtl != null) {
            rlBtl.setClickable(false);
        }

        if (tvSubmit2 != null) {
            tvSubmit2.setVisibility(View.VISIBLE);
        }

        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }

        tvSubmit.setVisibility(View.GONE);
    }

    @Override
    protected void dismissLoading() {
        if (rlBtl != null) {
            // Setting the listener makes rlBtl clickable again, undoing setClickable(false) from
            // showLoading, and routes its taps to onClickSubmitBtn.
            rlBtl.setOnClickListener(btClickListener);
        }

        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }

        if (tvSubmit2 != null) {
            tvSubmit2.setVisibility(View.GONE);
        }

        tvSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackKeyEvent() {
        // Back closes the whole host activity rather than returning to an earlier page.
        finishActivity();
    }


    /**
     * Opens the activity's upstream-SMS page with the current number, area code and page action.
     */
    private void jumpToUpSmsPage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putInt("page_action_vcode", getPageAction());
        mActivity.jumpToUpSmsPage(false, false, bundle);
    }

    /**
     * Same bundle as jumpToUpSmsPage, but opens the self-sending upstream-SMS activity instead.
     */
    private void jumpToUpSmsSelf() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putInt("page_action_vcode", getPageAction());
        PBUIHelper.toUpSmsSelfActivity(mActivity, bundle);
    }

    public View.OnClickListener btClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickSubmitBtn();
        }
    };

    /**
     * Slide checks deliver their results to the fragment returned here; this class returns itself.
     */
    protected Fragment getFragment() {
        return this;
    }

    public String getRpage() {
        return "ol_verification_phone";
    }

    /**
     * Returning true keeps onSuccess on the current page and calls requestNewFocus instead of
     * navigating; here it is false and the focus hook does nothing.
     */
    protected boolean isFromNewLiteSms() {
        return false;
    }

    protected void requestNewFocus() {
    }
}
