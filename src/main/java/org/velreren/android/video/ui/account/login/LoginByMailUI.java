/*
 * Email-and-password variant of the shared password login page: the account name is the text of an
 * auto-completing email field. The login button is enabled only while that text passes
 * PsdkUtils.isEmail and the password is non-empty. The page also adds a clear button for the email
 * field and turns the activity's top-right button into a register entry, setting it up again
 * whenever the page is shown.
 */
package org.velreren.android.video.ui.account.login;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.view.EmailAutoComplete;

public class LoginByMailUI extends AbsPwdLoginUI {

    private ImageView img_delete_t;
    private EmailAutoComplete phoneMyAccountEmail;
    public static final String PAGE_TAG = "LoginByMailUI";
    /**
     * These two flags are kept up to date by the two text watchers, and tv_login is enabled only
     * when both are true.
     */
    private boolean isMailValid;
    private boolean isPwdNotEmpty;

    @Override
    protected int getContentLayoutId() {
        // Getting the layout id also records this page's tag in LoginFlow as a side effect.
        LoginFlow.get().setPageTag(getPageTag());
        return R.layout.psdk_login_email;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // This runs after super.onViewCreated, because it relies on includeView, et_pwd and
        // tv_login already being set by the base class.
        initView();
        ImageView logo = (ImageView) includeView.findViewById(R.id.iv_icon_logo);
        logo.setImageDrawable(Passport.uiconfig().getLogoDrawable());
        onUICreated();
    }

    public void initView() {
        img_delete_t = (ImageView) includeView.findViewById(R.id.img_delete_t);
        img_delete_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneMyAccountEmail.setText("");
            }
        });
        phoneMyAccountEmail = (EmailAutoComplete) includeView.findViewById(R.id.phoneMyAccountEmail);
        phoneMyAccountEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the email field has text.
                if (s == null || s.length() <= 0) {
                    img_delete_t.setVisibility(View.GONE);
                } else {
                    img_delete_t.setVisibility(View.VISIBLE);
                }
                // Empty text counts as invalid without calling the email check. Example: a valid
                // email with an empty password gives true && false, so the login button stays
                // disabled.
                isMailValid = s.toString().length() == 0 ? false : PsdkUtils.isEmail(s.toString());
                tv_login.setEnabled(isMailValid && isPwdNotEmpty);
            }
        });

        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() <= 0) {
                    img_delete_b.setVisibility(View.GONE);
                } else {
                    img_delete_b.setVisibility(View.VISIBLE);
                }
                // Any non-empty password counts, and the login button is re-evaluated together
                // with the email flag.
                isPwdNotEmpty = s.toString().length() == 0 ? false : true;
                tv_login.setEnabled(isMailValid && isPwdNotEmpty);
            }
        });

        initTopRightButton();
    }

    private void initTopRightButton() {
        // The top-right button belongs to the activity, not this page, so it is configured here
        // with the register text, no icons and a register click handler.
        final PhoneAccountActivity  mContext = (PhoneAccountActivity)mActivity;
        mContext.getTopRightButton().setVisibility(View.VISIBLE);
        mContext.getTopRightButton().setText(R.string.psdk_phone_register);
        mContext.getTopRightButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mContext.getTopRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("psprt_reg", getRpage());
                PassportHelper.hideSoftkeyboard(mActivity);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBaseLine", true);
                try {
                    // Register opens with isBaseLine set to true. Any exception from the page
                    // switch is printed and swallowed, so the tap does nothing in that case.
                    mContext.replaceUIPage(PhoneAccountActivity.UiId.REGISTER.ordinal(), true, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page becomes visible again, the shared top-right button is set back to the
        // register entry.
        if(!hidden) {
            initTopRightButton();
        }
    }
    @Override
    protected String getAreaCode() {
        return "";
    }

    @Override
    protected String getAreaName() {
        return "";
    }

    @Override
    protected String getName() {
        // The email text is used as the account name in login requests and in the bundles built by
        // the base class.
        return phoneMyAccountEmail.getText().toString();
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        return "mail_login";
    }

    @Override
    protected Fragment getCurrentFragment() {
        return this;
    }

}
