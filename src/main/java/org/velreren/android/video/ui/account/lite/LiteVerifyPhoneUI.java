/*
 * Shows a dialog that asks for a phone number, requests an SMS code for it and, once the code is
 * sent, passes the number and area code on to LiteSmsVerifyUI. The area code comes from the last
 * saved region or a mode default, and the user can change it through AreaCodeListActivity. The
 * area code also sets the length rule that enables the submit controls. A click on rl_btl goes
 * through getVerifyCodeNew to RegisterManager, and the outcome arrives in needVcodeCallback. A
 * slide check returns a token through onActivityResult and sends the request again. Closing the
 * dialog finishes the host activity unless a successful request has set noFinish.
 */
package org.velreren.android.video.ui.account.lite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.util.UserBehavior;
import org.velreren.android.video.ui.account.view.PViewConfig;

public class LiteVerifyPhoneUI extends LiteBaseFragment {
    /**
     * Request code for the slide verification screen, matched in onActivityResult and kept apart
     * from 0, which the area-code list uses.
     */
    private static final int SLIDE_REQUET_CODE = 1501;
    protected View mView;
    protected EditText et_phone;
    protected TextView tv_region;
    protected TextView tv_submit;
    protected TextView tv_submit2;
    protected View loading_view;
    protected View rl_btl;
    protected String area_code;
    protected String phoneNumber;
    /**
     * Set only after a code is sent, just before dismiss, so that onDetach leaves the host
     * activity running for LiteSmsVerifyUI.
     */
    private boolean noFinish;
    /**
     * Token from the slide verification result, sent with the retried request; it is null when the
     * result carries no data.
     */
    private String mSlideToken;

    /**
     * Builds a new instance on each call and attaches it to the activity's support fragment
     * manager under the tag "LiteVerifyPhoneUI".
     */
    public static void show(FragmentActivity activity) {
        LiteVerifyPhoneUI liteVerifyPhoneUI = new LiteVerifyPhoneUI();
        liteVerifyPhoneUI.show(activity.getSupportFragmentManager(), "LiteVerifyPhoneUI");
    }

    /**
     * Protected so a subclass can supply another layout, but that layout must contain every id
     * that onCreateDialog looks up.
     */
    protected View getContentView() {
        return View.inflate(mActivity, R.layout.psdk_lite_verify_phone, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // All views are found before initData and the listeners run, because those use tv_region,
        // tv_submit and rl_btl.
        mView = getContentView();
        loading_view = mView.findViewById(R.id.loading_view);
        rl_btl = mView.findViewById(R.id.rl_btl);
        tv_submit2 = (TextView) mView.findViewById(R.id.tv_submit2);
        tv_submit = (TextView) mView.findViewById(R.id.tv_submit);
        tv_region = (TextView)mView.findViewById(R.id.phone_my_account_region_choice);
        // Opens the region list with request code 0, and the chosen Region comes back in
        // onActivityResult.
        mView.findViewById(R.id.phone_my_account_region_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PassportPingback.clickL("psprt_region", getRpage());
                hideKeyboard(et_phone);
                Intent intent = new Intent(mActivity, AreaCodeListActivity.class);
                intent.putExtra("KEY_STYLE", 1);
                startActivityForResult(intent, 0);
            }
        });

        et_phone = (EditText) mView.findViewById(R.id.et_phone);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the length again on every edit, so submit is enabled only while the
                // number fits the current area code.
                tv_submit.setEnabled(isPhoneLengthValid());
                rl_btl.setEnabled(isPhoneLengthValid());
            }
        });
        rl_btl.setOnClickListener(btClickListener);
        // Both controls start disabled because the field is empty, and every later validity check
        // updates them together.
        tv_submit.setEnabled(false);
        rl_btl.setEnabled(false);

        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.clickL("psprt_close", getRpage());
                hideKeyboard(et_phone);
                // Finishes the host activity directly; the isFinishing check in onDetach then
                // keeps it from being finished a second time.
                mActivity.finish();
            }
        });
        PViewConfig.apply(mView);
        // initData must set area_code before onCreateDialogEx runs and before any text change
        // calls isPhoneLengthValid.
        initData();
        onCreateDialogEx();
        return createDialog(mView);
    }

    /**
     * Hook run at the end of dialog setup; by default it records a page show event under getRpage.
     */
    protected void onCreateDialogEx() {
        PassportPingback.showL(getRpage());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any dismissal other than a successful send ends the host activity as well.
        if (!noFinish && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The length rule depends on the area code, so submit is checked again here. For example,
        // switching from 86 to 886 with 11 digits typed disables it. The choice is saved so that
        // initData picks it up next time.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Region region = data.getParcelableExtra("region");
            if (region != null) {
                area_code = region.regionCode;
                tv_region.setText("+" + area_code);
                tv_submit.setEnabled(isPhoneLengthValid());
                rl_btl.setEnabled(isPhoneLengthValid());
                UserBehavior.setLastRegionCode(area_code);
                UserBehavior.setLastRegionName(region.regionName);
                showKeyboard(et_phone);
            }
        }else if(requestCode == SLIDE_REQUET_CODE && resultCode == Activity.RESULT_OK) {
            mSlideToken = data != null ? data.getStringExtra("token") : null;
            getVerifyCodeNew(true);
        }
    }

    /**
     * A saved region code takes priority; otherwise the code is "886" in Taiwan mode and "86" in
     * every other case.
     */
    protected void initData() {
        String lastRegionCode = UserBehavior.getLastRegionCode();
        if (!TextUtils.isEmpty(lastRegionCode)) {
            area_code = lastRegionCode;
        } else {
            boolean isTaiwan = Passport.client().isTaiwanMode();
            area_code = isTaiwan ? "886" : "86";
        }
        tv_region.setText("+" + area_code);
    }

    /**
     * Area code "86" needs exactly 11 characters, "886" exactly 10, and any other code at least
     * one. For example, 10 digits gives false under 86 and true under 886.
     */
    private boolean isPhoneLengthValid() {
        //这里简单验证，not null
        boolean isEnable = true;
        if ("86".equals(area_code)) {
            isEnable = et_phone.length() == 11;
        } else if ("886".equals(area_code)) {
            isEnable = et_phone.length() == 10;
        } else {
            isEnable = et_phone.length() != 0;
        }
        return isEnable;
    }

    /**
     * Shows loading first so that a second click is blocked. It stores the typed number in
     * phoneNumber, which the callback passes on later. hasSlideToken decides whether mSlideToken
     * is sent.
     */
    private void getVerifyCodeNew(boolean hasSlideToken) {
        showLoading();
        // In this class getRpage returns "ol_verification_phone", so only a subclass that returns
        // "sms_login_embed" can log the relogin event.
        if("LoginBySMSUI".equals(UserBehavior.getLastLoginWay()) && getRpage().equals("sms_login_embed")) {
            PassportPingback.clickL("sl_relogin", getRpage());
        }else {
            PassportPingback.clickL("sl_login", getRpage());
        }
        phoneNumber = et_phone.getText().toString();
        if(hasSlideToken) {
            RegisterManager.getInstance().getSmsCodeWithSlideToken(getRequestType(), phoneNumber, area_code,mSlideToken, needVcodeCallback);
        }else {
            RegisterManager.getInstance().getSmsCode(getRequestType(), phoneNumber, area_code, needVcodeCallback);
        }
    }

    @Override
    protected int getPageAction() {
        return 9;
    }

    private View.OnClickListener btClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getVerifyCodeNew(false);
        }
    };

    /**
     * Every one of the six outcomes calls dismissLoading first, which restores the submit control
     * before any toast, dialog or next screen.
     */
    private GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {

        @Override
        public void onSuccess() {
            dismissLoading();
            Passport.basecore().toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            hideKeyboard(et_phone);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", area_code);
            bundle.putInt("page_action_vcode", getPageAction());
            LoginFlow.get().setThirdpartyLogin(false);
            LiteSmsVerifyUI.show(mActivity.getSupportFragmentManager(), "LiteSmsVerifyUI", bundle);
            // Must be set before dismiss, because removing the fragment leads to onDetach, which
            // would otherwise finish the activity.
            noFinish = true;
            dismiss();
        }

        @Override
        public void onFailed(String code, String failMsg) {
            // Adds the failure code to this page's pingback before the message is shown.
            PassportPingback.appendL(getRpage(), code);
            dismissLoading();
            Passport.basecore().toast(mActivity, failMsg);
        }

        @Override
        public void onNetworkError() {
            dismissLoading();
            PassportPingback.clickL("psprt_timeout", getRpage());
            Passport.basecore().toast(mActivity, R.string.psdk_net_err);
        }

        @Override
        public void onNeedVcode(String failMsg) {
            dismissLoading();
            Passport.basecore().toast(mActivity, failMsg);
        }

        @Override
        public void onVerifyUpSMS() {
            dismissLoading();
            hideKeyboard(et_phone);
            PassportPingback.clickL("psprt_P00174", getRpage());
            ConfirmDialog.show(mActivity,
                    getString(R.string.psdk_sms_over_limit_tips),
                    getString(R.string.psdk_btn_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PassportPingback.clickL("psprt_P00174_1/2", getRpage());
                        }
                    }, getString(R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginFlow.get().setThirdpartyLogin(false);
                            Intent intent = new Intent();
                            intent.setClass(mActivity, PhoneAccountActivity.class);
                            intent.putExtra("actionid", 26);
                            intent.putExtra("phoneNumber", phoneNumber);
                            intent.putExtra("areaCode", area_code);
                            intent.putExtra("page_action_upsms", getPageAction());
                            mActivity.startActivity(intent);
                            // Finishing here also ends the dialog; onDetach then sees isFinishing
                            // and does not finish again.
                            mActivity.finish();
                            PassportPingback.clickL("psprt_P00174_2/2", getRpage());
                        }
                    });
        }

        @Override
        public void onSlideVerification() {
            dismissLoading();
            // Passing getFragment makes the result arrive in this fragment's onActivityResult
            // under SLIDE_REQUET_CODE.
            Passport.client().toSlideVerification(mActivity, getFragment(),SLIDE_REQUET_CODE);
        }
    };

    @Override
    protected void showLoading() {
        // Makes rl_btl unclickable so that no repeat request starts while one is pending, and
        // swaps tv_submit for tv_submit2 plus the spinner.
        rl_btl.setClickable(false);
        tv_submit.setVisibility(View.GONE);
        tv_submit2.setVisibility(View.VISIBLE);
        loading_view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dismissLoading() {
        // Setting the listener again also makes rl_btl clickable, which undoes the
        // setClickable(false) in showLoading.
        rl_btl.setOnClickListener(btClickListener);
        loading_view.setVisibility(View.GONE);
        tv_submit2.setVisibility(View.GONE);
        tv_submit.setVisibility(View.VISIBLE);
    }

    /**
     * Page name used for every pingback event on this screen; it is protected, so a subclass can
     * supply its own.
     */
    protected String getRpage() {
        return "ol_verification_phone";
    }

    /**
     * This fragment receives the slide verification result.
     */
    protected Fragment getFragment() {
        return this;
    }
}
