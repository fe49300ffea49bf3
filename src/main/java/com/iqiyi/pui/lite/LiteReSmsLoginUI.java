/*
 * Runs the SMS login dialog with the phone number prefilled and locked. The number comes from the
 * logged-in user if there is one, or otherwise from the phone and area code saved for the last
 * logged-out UID. The unformatted number goes to PBLoginFlow and the formatted one is shown.
 * getPhoneNum maps the shown text back to the stored number. The click and show hooks only send
 * pingbacks under this page's own rpage.
 */
package com.iqiyi.pui.lite;

import android.os.Bundle;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.internal.PBAES;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.corejar.utils.StringUtils;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteReSmsLoginUI extends LiteSmsLoginUI {

    /**
     * Unformatted number used for login; set only by initPhoneNumAndAreaCode.
     */
    private String mLastPhoneNum;
    /**
     * Exact text placed in the field, which getPhoneNum compares against.
     */
    private String mLastFormatPhoneNum;

    /**
     * Registered under the "LiteSmsLoginUI" tag rather than a tag of its own.
     */
    public static void show(LiteAccountActivity activity) {
        LiteReSmsLoginUI liteSmsLoginUI = new LiteReSmsLoginUI();
        liteSmsLoginUI.show(activity, "LiteSmsLoginUI");
    }

    public static void show(LiteAccountActivity activity, Bundle bundle) {
        LiteReSmsLoginUI liteSmsLoginUI = new LiteReSmsLoginUI();
        liteSmsLoginUI.setArguments(bundle);
        liteSmsLoginUI.show(activity, "LiteSmsLoginUI");
    }

    @Override
    protected void initPhoneNumAndAreaCode() {
        // A logged-in user's phone wins; the saved-preferences lookup below runs only when that
        // gives nothing.
        if (PB.isLogin()) {
            mLastPhoneNum = PassportUtil.getUserPhone();
        }
        if (PBUtils.isEmpty(mLastPhoneNum)) {
            // The UID saved at logout picks the per-user preferences file holding the saved phone
            // and area code.
            String lastUid = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
            mLastPhoneNum = PBSP.getValue("SUCCESS_LOGIN_USER_PHONE", "", PBSpUtil.getSpNameUserId(lastUid));
            String areaCode = PBSP.getValue("SUCCESS_LOGIN_USER_AREA", "", PBSpUtil.getSpNameUserId(lastUid));
            if (!StringUtils.isEmpty(mLastPhoneNum)) {
                mLastPhoneNum = PBAES.decrypt(mLastPhoneNum);
            }
            // The saved area code replaces the current one and the region label only if it is
            // numeric; otherwise the existing area code stays.
            if (PBUtils.isNumeric(areaCode)) {
                this.areaCode = areaCode;
                tvRegion.setText("+" + this.areaCode);
            }
        }

        // With no number from either source the field is left as the superclass set it up.
        if (PBUtils.isEmpty(mLastPhoneNum)) {
            return;
        }

        PBLoginFlow.get().setUserEnterNumber(mLastPhoneNum);
        // Marks the number in PBLoginFlow as prefilled rather than typed.
        PBLoginFlow.get().setPhoneEncrypt(true);

        mLastFormatPhoneNum = PBUIHelper.getFormatNumber("", mLastPhoneNum);
        mEtPhone.setText(mLastFormatPhoneNum);
        mEtPhone.setSelection(mEtPhone.getText().length());

        // The field is locked, so its text stays equal to mLastFormatPhoneNum and getPhoneNum can
        // map it back.
        setCanHidePhoneDeleteIcon(false);
        mEtPhone.setEnabled(false);
    }

    @Override
    public String getPhoneNum() {
        String phoneNum = mEtPhone.getText().toString();
        // The stored number is returned only when the text still matches the formatted prefill and
        // contains '*'. For example, if the shown text equals mLastFormatPhoneNum and has a '*',
        // mLastPhoneNum is returned. Formatted text without '*', or any other text, goes to the
        // superclass.
        if (!PBUtils.isEmpty(phoneNum) && phoneNum.contains("*") && phoneNum.equals(mLastFormatPhoneNum)) {
            return mLastPhoneNum;
        }
        return super.getPhoneNum();
    }

    @Override
    public void onClickPwdLogin() {
        // Only records a click pingback under this page's rpage.
        PBPingback.clickL("pssdkhf-ph2-ps", "Passport", getRpage());
    }

    @Override
    public void onClickMobileLogin() {
        PBPingback.clickL("pssdkhf-ph2-oc", "Passport", getRpage());
    }

    @Override
    public void onClickFingerLogin() {
        PBPingback.clickL("pssdkhf-ph2-f", "Passport", getRpage());
    }

    @Override
    public void onShowSuccessLogin() {
        PBPingback.showL("pssdkhf-ph2scs");
    }

    @Override
    public String getRpage() {
        // Rpage shared by all of this class's click pingbacks.
        return "pssdkhf-ph2";
    }

}
