/*
 * Email variant of the super-password lite login page. It sets the account field up for email
 * entry, hides the area-name view, and hands the presenter to the other-ways view. It also
 * supplies the page tag and the fixed rpage and rseat strings used for pingbacks.
 */
package com.iqiyi.pui.lite;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteEmailPwdLoginUI extends AbsLiteSuperPwdLoginUI {
    public static final String TAG = "LiteEmailPwdLoginUI";

    /**
     * Creates a fresh instance and shows it under TAG, which getPageTag also returns.
     */
    public static void show(LiteAccountActivity mActivity) {
        new LiteEmailPwdLoginUI().show(mActivity, TAG);
    }


    @Override
    protected String getSmsText() {
        return getString(R.string.psdk_login_by_sms_phone);
    }

    @Override
    protected void initEditPhone(EditText editPhone) {
        editPhone.setHint(mActivity.getString(R.string.psdk_phone_my_account_email_hint2));
        // Text class combined with the email-address variation, so the keyboard offers an email
        // layout.
        editPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    protected void initLiteOwvWay() {
        // The area-name view is hidden before the other-ways view gets this page, the presenter,
        // the value 3 and the rpage.
        mAreaNameTv.setVisibility(View.GONE);
        mLiteOwvView.setInitDatas(this, mPresenter, 3, getRpage());
    }

    /**
     * Returning true marks this page as the email variant to the superclass.
     */
    @Override
    protected boolean isFromEmailPage() {
        return true;
    }

    @Override
    protected String getPageTag() {
        return TAG;
    }

    /**
     * Each rseat and success-rpage value below starts with this rpage string.
     */
    @Override
    public String getRpage() {
        return "pssdkhf-pse";
    }

    @Override
    public String getClickMobileLoginRseat() {
        return "pssdkhf-pse-oc";
    }

    @Override
    public String getClickFingerLoginRseat() {
        return "pssdkhf-pse-f";
    }

    @Override
    public String getClickSmsLoginRseat() {
        return "pssdkhf-pse-ph";
    }

    @Override
    public String getPwdSuccessLoginRpage() {
        return "pssdkhf-psescs";
    }

    @Override
    public String getLoginClickRseat() {
        return "pssdkhf-pselg";
    }
}
