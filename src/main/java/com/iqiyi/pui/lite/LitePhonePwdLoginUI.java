/*
 * Shows the phone/password login dialog and, when it is re-entered, prefills the account field
 * from the last logged-out user's saved data. The last login way picks the source: a saved email
 * or a saved phone, each stored per user ID. The raw value is handed to PBLoginFlow, and only the
 * formatted form is shown in the field, which is then disabled. When nothing usable is found, the
 * superclass sets up the field as usual.
 */
package com.iqiyi.pui.lite;

import android.os.Bundle;
import android.widget.EditText;

import com.iqiyi.passportsdk.utils.FormatStringUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.internal.PBAES;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.corejar.utils.StringUtils;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LitePhonePwdLoginUI extends AbsLiteSuperPwdLoginUI {
    public static final String TAG = "LitePhonePwdLoginUI";

    public static void show(LiteAccountActivity activity) {
        LitePhonePwdLoginUI litePhonePwdLoginUI = new LitePhonePwdLoginUI();
        litePhonePwdLoginUI.show(activity, TAG);
    }

    /**
     * Same as show, but the new instance carries a "show_type" argument of 1, which plain show
     * does not set.
     */
    public static void reShow(LiteAccountActivity activity) {
        LitePhonePwdLoginUI litePhonePwdLoginUI = new LitePhonePwdLoginUI();
        Bundle bundle = new Bundle();
        bundle.putInt("show_type", 1);
        litePhonePwdLoginUI.setArguments(bundle);
        litePhonePwdLoginUI.show(activity, TAG);
    }

    @Override
    protected void initEditPhone(EditText etPhone) {
        // Without a field there is nothing to prefill or pass to the superclass.
        if (null == etPhone) {
            return;
        }

        if (isFromReEnter()) {
            String type = UserBehavior.getLastLoginWay();
            PB.user();
            String phoneNum = "";
            // The UID saved at logout selects the per-user preferences file that both branches
            // below read from.
            String lastUid = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
            // Only the email and password login ways prefill; any other way leaves phoneNum empty
            // and falls through to the superclass.
            if ("login_last_by_email".equals(type)) {
                String email = PBSP.getValue("SUCCESS_LOGIN_USER_EMAIL", "", PBSpUtil.getSpNameUserId(lastUid));
                // An empty stored value skips PBAES.decrypt and reaches the formatter as an empty
                // string.
                if (!StringUtils.isEmpty(email)) {
                    email = PBAES.decrypt(email);
                }
                // The display text is the formatted email, while PBLoginFlow gets the unformatted
                // value and is flagged so later steps know the value was prefilled.
                phoneNum = FormatStringUtils.getFormatEmail(email);

                //设置邮箱号
                PBLoginFlow.get().setUserEnterEmail(email);
                PBLoginFlow.get().setEmailEncrypt(true);
            } else if ("login_last_by_pwd".equals(type)) {
                String phone = PBSP.getValue("SUCCESS_LOGIN_USER_PHONE", "", PBSpUtil.getSpNameUserId(lastUid));
                if (!StringUtils.isEmpty(phone)) {
                    phone = PBAES.decrypt(phone);
                }
                // The display text is the formatted number, while PBLoginFlow keeps the
                // unformatted number that login will actually use.
                phoneNum = PBUIHelper.getFormatNumber("", phone);

                //设置手机号
                PBLoginFlow.get().setUserEnterNumber(phone);
                PBLoginFlow.get().setPhoneEncrypt(true);
            }

            // The field is locked only if formatting produced text; an empty result, for example
            // from a missing saved phone, gives the normal editable field instead.
            if (!PBUtils.isEmpty(phoneNum)) {
                etPhone.setText(phoneNum);
                etPhone.setSelection(etPhone.getText().length());
                // The field is disabled so the prefilled account cannot be edited, because its
                // real value lives in PBLoginFlow and not in the shown text.
                setCanHideAccountDeleteIcon(false);
                etPhone.setEnabled(false);
                return;
            }
        }
        super.initEditPhone(etPhone);
    }

    @Override
    protected String getPageTag() {
        return TAG;
    }
}
