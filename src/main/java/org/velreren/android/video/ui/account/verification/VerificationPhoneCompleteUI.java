/*
 * Shows the last screen of phone verification and decides where the user goes next. Both the
 * submit tap and the back key log a click under the page's rpage and then call the same routing
 * method. That method reads the shared LoginFlow singleton and either opens the personal info
 * editor, replaces this page with the under-login page, or finishes the activity. The rpage string
 * comes from the same LoginFlow state, so log names follow the login path that led here.
 */
package org.velreren.android.video.ui.account.verification;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;

public class VerificationPhoneCompleteUI extends AccountBaseUIPage {

    public static final String TAG = "VerificationPhoneCompleteUI";

    private TextView tv_setPwd_text;

    private TextView tv_submit;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_verification_complete;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // includeView must be set before findViews, which looks up both text views under it.
        includeView = view;

        findViews();

        setListener();

        onUICreated();
    }

    private void findViews() {
        tv_setPwd_text = (TextView) includeView.findViewById(R.id.tv_setPwd_text);
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
    }

    private void setListener() {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("ver_success", VerificationPhoneCompleteUI.this.getRpage());
                jumpUnderLoginOrFinish();
            }
        });
    }

    private void jumpUnderLoginOrFinish() {
        // This check runs first, so an isFromPassport value of 2 wins over whatever the login
        // action is.
        if (LoginFlow.get().isFromPassport() == 2) {
            mActivity.openUIPage(PhoneAccountActivity.UiId.EDIT_PERSONAL_INFO.ordinal());
        } else {
            // A login action of 0 replaces this page with the under-login page, and any other
            // value ends the activity.
            if (LoginFlow.get().getLoginAction() == 0) {
                mActivity.replaceUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
            } else {
                mActivity.finish();
            }
        }
    }

    @Override
    protected String getPageTag() {
        return TAG;
    }

    @Override
    protected String getRpage() {
        // Third-party login is checked before password login, so if both report true the ol_ name
        // is used.
        if (LoginFlow.get().isThirdpartyLogin()) {
            return "ol_verification_ok";
        }
        if (LoginFlow.get().isPwdLogin()) {
            return "al_verification_ok";
        }
        return "verification_phone_complete";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, and routing then goes through the same method as
        // the submit button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回事件拦截处理
            PassportPingback.click("psprt_back", getRpage());
            jumpUnderLoginOrFinish();
            return true;
        }
        return false;
    }
}
