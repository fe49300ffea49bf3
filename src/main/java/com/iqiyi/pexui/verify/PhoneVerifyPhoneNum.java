/*
 * Builds a form with a title, the bound phone number as PBUIHelper formats it, a phone input and a
 * button. onSubmit compares the trimmed input with the bound number from PassportUtil. Only on an
 * exact match does it ask RegisterManager for an SMS code, with the verification-phone page
 * action. On success it opens VERIFY_SMS_CODE with the number, the area code and the page action
 * in a Bundle. A failure dismisses the loading bar, shows a toast and leaves the page in place.
 */
package com.iqiyi.pexui.verify;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.pbui.util.PBUIHelper;

import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;

/**
 * Checks that the user knows the full number of the phone his account is bound to (shown
 * masked): the number he enters must be that one, and then an SMS code to it confirms him.
 */
public class PhoneVerifyPhoneNum extends A_BaseUIPage {

    public static final String PAGE_TAG = "PhoneVerifyPhoneNum";

    /**
     * Read only in onSubmit; its text is never cleared, so a rejected number stays in the field
     * for correction.
     */
    private EditText mPhoneEt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(mActivity);
        title.setText(R.string.psdk_account_verify_phone);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        content.addView(title);

        TextView masked = new TextView(mActivity);
        // The formatting is left to PBUIHelper, which gets both the area code and the bound
        // number.
        masked.setText(PBUIHelper.getFormatNumber(PassportUtil.getUserPhoneAreaCode(), PassportUtil.getUserPhone()));
        masked.setTextColor(0xFF666666);
        masked.setPadding(0, padding, 0, padding);
        content.addView(masked);

        mPhoneEt = new EditText(mActivity);
        // TYPE_CLASS_PHONE only picks the phone keyboard; it does not stop spaces or symbols,
        // which the exact check in onSubmit then rejects.
        mPhoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        mPhoneEt.setHint(R.string.psdk_lite_input_phone);
        content.addView(mPhoneEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView submit = new TextView(mActivity);
        submit.setText(R.string.psdk_bind_phone_number_get_verify_code);
        submit.setTextColor(0xFF23D41E);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submit.setPadding(0, padding, 0, 0);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        content.addView(submit);
        return content;
    }

    private void onSubmit() {
        // trim removes only leading and trailing blanks, so a number typed with spaces or dashes
        // inside it does not match. If the bound number is null, equals returns false and the user
        // gets the toast.
        final String phone = mPhoneEt.getText().toString().trim();
        if (!phone.equals(PassportUtil.getUserPhone())) {
            PToast.toast(mActivity, R.string.psdk_enter_correct_phonenum);
            return;
        }
        PassportPingback.click("psprt_verify_phone", PAGE_TAG);
        // The keyboard is hidden before the loading bar appears, so it does not cover the bar
        // while the request runs.
        PassportHelper.hideSoftkeyboard(mActivity);
        final String areaCode = PassportUtil.getUserPhoneAreaCode();
        // The same action derives the SMS request type and travels in the Bundle, so the code page
        // checks the code for the flow it was sent for.
        final int pageAction = RequestTypeMapper.PAGE_ACTION_VERIFICATIONPHONE;
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        RegisterManager.getInstance().getSmsCode(RequestTypeMapper.getRequestType(pageAction), phone, areaCode,
                new GetSmsCodeCallback() {
                    @Override
                    public void onSuccess() {
                        if (!isAdded()) {
                            return;
                        }
                        mActivity.dismissLoadingBar();
                        Bundle bundle = new Bundle();
                        // phone here is the typed value, and by the check above it equals the
                        // bound number.
                        bundle.putString("phoneNumber", phone);
                        bundle.putString("areaCode", areaCode);
                        bundle.putInt("page_action_vcode", pageAction);
                        mActivity.replaceUIPage(UiId.VERIFY_SMS_CODE.ordinal(), true, bundle);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Failures keep this page open with the typed number, so the user can try
                        // again.
                        if (isAdded()) {
                            mActivity.dismissLoadingBar();
                            PToast.toast(mActivity, msg);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (isAdded()) {
                            mActivity.dismissLoadingBar();
                            PToast.toast(mActivity, R.string.psdk_net_err);
                        }
                    }
                });
    }
}
