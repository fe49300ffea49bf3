/*
 * Lets a user set a password after phone verification, or skip it when the UI config allows. A
 * text watcher rates strength, toggles the clear icon and strength bar, and enables submit for 1
 * to 20 characters. Submit then rejects fewer than 8 characters or any value checkPasswdValid
 * flags, and otherwise sends the password through RegisterManager. The strength field is shared
 * between the watcher and the success callback, where it picks which click is logged. Success,
 * skip and back all end in the same routing, which replaces the page with the under-login page or
 * finishes the activity.
 */
package org.velreren.android.video.ui.account.verification;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterHelper;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.modifypwd.AbsModifyPwdUI;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.UserBehavior;

public class VerificationPhoneSetpwdUI extends AbsModifyPwdUI {

    public static final String TAG = "VerificationPhoneSetpwdUI";

    private TextView tv_setPwd_text;

    private EditText et_passwd;

    private TextView tv_skip;

    private TextView tv_submit;

    private CheckBox cb_show_passwd;

    /**
     * Holds the last result of RegisterHelper.judgePasswdStrength and is updated on each edit. The
     * success callback reads it and logs weak, medium or strong for 1, 2 or 3.
     */
    private int strength = 0;
    private View registerStrengthLayout;
    private ImageView img_delete_b;

    /**
     * Set by the skip button; once it is true, onKeyDown no longer logs the back click.
     */
    private boolean isSkip = false;

    private String authCode;
    private String area_code;
    private String phoneNumber;

    /**
     * Taken from the field on submit and sent by setPassword; it stays null until the first
     * submit.
     */
    private String passwd;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_verification_setpwd;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;

        // Reads the handed-over Bundle before any views are bound; it only fills fields and
        // touches no view.
        getTransformParams();

        findViews();

        setListener();

        PassportHelper.showSoftKeyboard(et_passwd, mActivity);

        onUICreated();
    }

    private void findViews() {
        super.initView();

        tv_setPwd_text = (TextView) includeView.findViewById(R.id.tv_setPwd_text);
        et_passwd = (EditText) includeView.findViewById(R.id.et_passwd);
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        tv_skip = (TextView) includeView.findViewById(R.id.tv_skip);
        cb_show_passwd = (CheckBox) includeView.findViewById(R.id.cb_show_passwd);
        registerStrengthLayout = includeView.findViewById(R.id.registerStrengthLayout);
        img_delete_b = (ImageView) includeView.findViewById(R.id.img_delete_b);

        // Hides skip when the UI config disallows it; otherwise it stays as laid out.
        if (!Passport.uiconfig().isShowSkipSetpassword()) {
            tv_skip.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        et_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; at this point both already hold the changed text.
                strength = RegisterHelper.judgePasswdStrength(et_passwd.getText().toString());
                setPwdStrength(strength);
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null && s.length() > 0) {
                    img_delete_b.setVisibility(View.VISIBLE);
                } else {
                    img_delete_b.setVisibility(View.GONE);
                }

                boolean isNextEnabled = false;
                // Example: 5 characters enables submit but later fails the 8-character check, 20
                // enables it, and 21 or an empty field disables it.
                if (s.toString().length() > 0 && s.toString().length() < 21) {
                    isNextEnabled = true;
                } else {
                    isNextEnabled = false;
                }
                tv_submit.setEnabled(isNextEnabled);

                // INVISIBLE rather than GONE keeps the strength bar's space, so the layout does
                // not shift when the field empties.
                if (s.toString().length() > 0) {
                    registerStrengthLayout.setVisibility(View.VISIBLE);
                } else {
                    registerStrengthLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwd = et_passwd.getText().toString();
                // Checks run in order: an empty value shows a dialog, under 8 characters shows a
                // toast, then checkPasswdValid returns either a message to show or null to go on.
                if (!TextUtils.isEmpty(passwd)) {
                    if (passwd.length() < 8) {// 对密码长度进行限制
                        PassportPingback.click("psprt_mimachangduyingweibadaoershigezifu", getRpage());
                        Passport.basecore().toast(mActivity, getString(R.string.psdk_modify_pwd_apply_pwd_length));
                    } else {
                        String checkPasswdValid = checkPasswdValid(passwd);
                        if (checkPasswdValid != null) {
                            ConfirmDialog.show(mActivity, checkPasswdValid, null, "");
                        } else {
                            setPassword();
                        }
                    }
                } else {
                    PassportPingback.click("psprt_mimachangduyingweibadaoershigezifu", getRpage());
                    ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short), null, "");
                }
            }
        });

        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("skipsetpwd", getRpage());
                // Marks the skip before sending the back key, so any back handling that follows
                // already sees isSkip as true.
                isSkip = true;
                mActivity.sendBackKey();
            }
        });

        cb_show_passwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PassportPingback.click("psprt_swvisi", getRpage());
                    et_passwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                } else {
                    et_passwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                et_passwd.setSelection(et_passwd.length());
                UserBehavior.setPasswordShow(isChecked);
            }
        });

        // The saved preference is applied after the listener is attached. Because setChecked calls
        // the listener only on a change, restoring true also logs the visibility click and stores
        // the same value again.
        boolean passwordShow = UserBehavior.isPasswordShow();
        if (passwordShow) {
            et_passwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
        } else {
            et_passwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
        }
        cb_show_passwd.setChecked(passwordShow);

        img_delete_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_passwd.setText(null);
            }
        });
    }

    private void jumpUnderLoginOrFinish() {
        // Unlike the completion page, this routing has no personal-info branch: login action 0
        // replaces this page with the under-login page, and anything else finishes the activity.
        if (LoginFlow.get().getLoginAction() == 0) {
            mActivity.replaceUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            mActivity.finish();
        }
    }

    private void setPassword() {
        // Each of the three callbacks dismisses this loading bar, but only while the fragment is
        // still added.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        RegisterManager.getInstance().setPassword(passwd, true, new RequestCallback() {
            @Override
            public void onSuccess() {
                // This runs before the isAdded check, so it is saved even after the page has gone.
                UserBehavior.setLastLoginWay("LoginByPhoneUI");
                if (isAdded()) {
                    mActivity.dismissLoadingBar();

                    // Strength values other than 1, 2 or 3, such as 0, log no click.
                    switch (strength) {
                        case 1:
                            PassportPingback.click("setpwd_weak", getRpage());
                            break;
                        case 2:
                            PassportPingback.click("setpwd_medium", getRpage());
                            break;
                        case 3:
                            PassportPingback.click("setpwd_strong", getRpage());
                            break;
                    }

                    jumpUnderLoginOrFinish();
                }
            }

            @Override
            public void onFailed(String code, String failMsg) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();

                    // The failure code is logged against the page and shown in a dialog. One
                    // specific code also logs a show event named by the login path, and the
                    // default path adds nothing more.
                    PassportPingback.append(getRpage(), code);

                    ConfirmDialog.show(mActivity, failMsg, code, getRpage());
                    if ("P00148".equals(code)) {
                        if (LoginFlow.get().isThirdpartyLogin()) {
                            PassportPingback.show("ol_verification_setrskpwd");
                        } else if (LoginFlow.get().isPwdLogin()) {
                            PassportPingback.show("al_verification_setrskpwd");
                        }
                    }
                }
            }

            @Override
            public void onNetworkError() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();

                    PassportPingback.click("psprt_timeout", getRpage());
                    Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    @Override
    protected String getPageTag() {
        return TAG;
    }

    @Override
    protected String getRpage() {
        // Third-party login is checked before password login, in the same way as the other
        // verification pages.
        if (LoginFlow.get().isThirdpartyLogin()) {
            return "ol_verification_setpwd";
        }
        if (LoginFlow.get().isPwdLogin()) {
            return "al_verification_setpwd";
        }
        return "verification_phone_setpwd";
    }

    private void getTransformParams() {
        Object transformData = mActivity.getTransformData();
        // Without a Bundle the three values stay null.
        if (transformData != null && transformData instanceof Bundle) {
            Bundle bundle = (Bundle) transformData;
            authCode = bundle.getString("authCode");
            area_code = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回事件拦截处理
            if (!isSkip) {
                PassportPingback.click("psprt_back", getRpage());
            }
            // Back is consumed and routed the same way as a success, so leaving this way sets no
            // password.
            jumpUnderLoginOrFinish();
            return true;
        }
        return false;
    }
}
