/*
 * Entry page for changing a password, offering an SMS route and an email route. onViewCreated
 * finds the views, then loads the user's stored phone and area code into the inherited phoneNumber
 * and area_code fields before onUICreated. On each start, when the cached modify-password call's
 * from value is 5 and a helper check passes, the page is replaced by the modify-apply page. The
 * SMS button then chooses between binding a phone, requesting a code at once, or asking for a
 * number. The email button either shows a no-email dialog or opens the email page.
 */
package org.velreren.android.video.ui.account.modifypwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.register.AbsGetSmsCodeUI;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class ModifyPwdEntranceUI extends AbsGetSmsCodeUI implements View.OnClickListener {
    public static final String PAGE_TAG = "ModifyPwdEntranceUI";

    private TextView tv_submit2;
    private TextView tv_tip;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_modifypwd_entrance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // includeView must be set before findViews, because every view lookup goes through it.
        includeView = view;

        findViews();
        initData();
        onUICreated();
    }

    private void initData() {
        // These fill fields inherited from the SMS base page, so they are set before onUICreated
        // runs.
        phoneNumber = PassportUtil.getUserPhone();
        area_code = PassportUtil.getUserPhoneAreaCode();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading bar is dismissed on both branches, so it only shows while
        // PassportHelper.isOpenEditPwdAndMDevice runs. Any other from value skips the redirect
        // entirely.
        if (MdeviceCache.get().getModifyPwdCall().from == 5) {
            mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            if (PassportHelper.isOpenEditPwdAndMDevice()) {
                mActivity.dismissLoadingBar();
                mActivity.replaceUIPage(PhoneAccountActivity.UiId.MODIFY_PWD_APPLY.ordinal(), true, null);
            } else {
                mActivity.dismissLoadingBar();
            }
        }
        // This runs on every start, whichever branch was taken above.
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit2.setVisibility(View.VISIBLE);
        tv_tip.setVisibility(View.VISIBLE);
    }

    private void findViews() {
        // tv_submit is declared in the base page, not here, so this assignment fills the inherited
        // field.
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        tv_submit2 = (TextView) includeView.findViewById(R.id.tv_submit2);
        tv_tip = (TextView) includeView.findViewById(R.id.tv_modifypwd_text);

        tv_submit.setOnClickListener(this);
        tv_submit2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            PassportPingback.click("psprt_go2sms", getRpage());
            // Example: logged in with no stored phone goes to bind-phone. Stored phone and area
            // code both set requests a code directly. A phone without an area code, or logged out
            // with no phone, opens the phone-entry page.
            if (Passport.isLogin() && TextUtils.isEmpty(PassportUtil.getUserPhone())) {
                mActivity.openUIPage(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal());
            } else if (!TextUtils.isEmpty(PassportUtil.getUserPhone())
                    && !TextUtils.isEmpty(PassportUtil.getUserPhoneAreaCode())) {
                getVerifyCodeNew();
            } else {
                mActivity.openUIPage(PhoneAccountActivity.UiId.MODIFY_PWD_PHONE.ordinal());
            }
        } else if (id == R.id.tv_submit2) {
            PassportPingback.click("psprt_go2mil", getRpage());
            // Only a logged-in user without an activated email gets the dialog and stays here; a
            // logged-out user always goes to the email page.
            if (Passport.isLogin() && !PassportUtil.isEmailActivite()) {
                ConfirmDialog.show(mActivity, getString(R.string.psdk_modify_pwd_entrance_noemail), null, "");
            } else {
                mActivity.openUIPage(PhoneAccountActivity.UiId.MODIFY_PWD_EMAIL.ordinal());
            }
        }
    }

    @Override
    protected String getRpage() {
        return "al_findpwd";
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected int getPageAction() {
        // Same action value 8 as ModifyPwdPhoneUI, so both routes send the same action with the
        // code request.
        return 8;
    }

    @Override
    protected String getPhoneNumber() {
        return PassportUtil.getUserPhone();
    }
}
