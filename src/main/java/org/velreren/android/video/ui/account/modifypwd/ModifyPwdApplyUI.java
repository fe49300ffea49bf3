/*
 * Lets the user enter a new password twice, checks it on the device, and submits it through
 * RegisterManager. Two text watchers keep the shared flags isEt1Valid and isEt2Valid current, and
 * the submit button is enabled only while both are true. The first watcher also recomputes
 * strength, which is reported after a successful save. When the server asks for slide
 * verification, a verification screen is started with REQUEST_CODE_MODIFY_PWD, and
 * onActivityResult passes its token to checkCaptcha to submit again. After a plain save,
 * handleModifyPwdCall picks the next page from the cached entry source and the login state.
 */
package org.velreren.android.video.ui.account.modifypwd;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.register.RegisterHelper;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.register.SlideRequestCallback;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * 设置新密码页
 */
public class ModifyPwdApplyUI extends AbsModifyPwdUI {

    public static final String PAGE_TAG = "ModifyPwdApplyUI";
    /**
     * Request code for the slide verification screen; onActivityResult acts only on results that
     * carry this code.
     */
    public static final int REQUEST_CODE_MODIFY_PWD = 2;
    private EditText et_passwd;
    private EditText et_passwd2;
    private TextView tv_submit;
    /**
     * Set by the first field's watcher: true while its length is between 1 and 20. It is read
     * together with isEt2Valid to enable submit.
     */
    private boolean isEt1Valid;
    /**
     * Set by the second field's watcher: true while that field is non-empty. No upper length bound
     * is checked for it.
     */
    private boolean isEt2Valid;
    //set password level: 1: low 2: mid 3: high,default 0
    private int strength = 0;
    private TextView tv_pwd_level_low_tip;
    private TextView tv_pwd_hint;
    private View registerStrengthLayout = null;
    private ImageView img_delete_t;
    private ImageView img_delete_b;


    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_modifypwd_apply;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        findViews();
        setListener();
        PassportHelper.showSoftKeyboard(et_passwd, mActivity);
        onUICreated();
    }

    private void findViews() {
        super.initView();
        registerStrengthLayout = includeView.findViewById(R.id.registerStrengthLayout);
        et_passwd = (EditText) includeView.findViewById(R.id.et_passwd);
        et_passwd2 = (EditText) includeView.findViewById(R.id.et_passwd2);
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        tv_pwd_level_low_tip = (TextView) includeView.findViewById(R.id.tv_pwd_level_low_tip);
        tv_pwd_hint = (TextView) includeView.findViewById(R.id.tv_pwd_hint);
        img_delete_t = (ImageView) includeView.findViewById(R.id.img_delete_t);
        img_delete_b = (ImageView) includeView.findViewById(R.id.img_delete_b);
    }

    private void setListener() {
        et_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strength is recomputed from the full field text on each change, so the value
                // reported after a successful save matches the last edit.
                strength = RegisterHelper.judgePasswdStrength(et_passwd.getText().toString());
                setPwdStrength(strength);
                // The low-strength tip shows only for strength 1. INVISIBLE rather than GONE keeps
                // its space, so the layout does not shift as the strength changes.
                if (strength == 1) {
                    tv_pwd_level_low_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_pwd_level_low_tip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    img_delete_t.setVisibility(View.VISIBLE);
                } else {
                    img_delete_t.setVisibility(View.GONE);
                }

                // While there is text, the hint is replaced by the strength indicator; when the
                // field is emptied, the hint comes back.
                if (s.toString().length() > 0) {
                    tv_pwd_hint.setVisibility(View.GONE);
                    registerStrengthLayout.setVisibility(View.VISIBLE);
                } else {
                    registerStrengthLayout.setVisibility(View.GONE);
                    tv_pwd_hint.setVisibility(View.VISIBLE);
                }
                // Accepts 1 to 20 characters: 20 characters gives true, while 21 gives false and
                // disables submit. The 8-character minimum is checked only on click.
                isEt1Valid = s.toString().length() > 0 && s.toString().length() < 21;
                tv_submit.setEnabled(isEt1Valid && isEt2Valid);

            }
        });
        et_passwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null && s.length() > 0) {
                    img_delete_b.setVisibility(View.VISIBLE);
                } else {
                    img_delete_b.setVisibility(View.GONE);
                }

                isEt2Valid = s.toString().length() > 0;
                tv_submit.setEnabled(isEt1Valid && isEt2Valid);

            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = et_passwd.getText().toString();
                String pwd2 = et_passwd2.getText().toString();
                // The checks run in order: the two entries must match, the password must have at
                // least 8 characters, and checkPasswdValid must return null. Any non-null string
                // it returns is shown as the error and nothing is sent. For example, a matching
                // "abc12345" (8 characters) passes the length check and goes on to
                // checkPasswdValid.
                if (!pwd.equals(pwd2)) {
                    PassportPingback.click("psprt_liangcimimashurubuyiyang", getRpage());
                    ConfirmDialog.show(mActivity, getString(R.string.psdk_modify_pwd_apply_notequals), null, "");
                } else if (pwd.length() < 8) {
                    PassportPingback.click("psprt_mimachangduyingweibadaoershigezifu", getRpage());
                    Passport.basecore().toast(mActivity, getString(R.string.psdk_modify_pwd_apply_pwd_length));
                } else {
                    String hint = checkPasswdValid(pwd);
                    if (hint != null) {
                        ConfirmDialog.show(mActivity, hint, null, "");
                    } else {
                        savePwd(pwd);
                    }
                }
            }
        });
        img_delete_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the watcher, which hides this button and disables
                // submit.
                et_passwd.setText(null);
            }
        });
        img_delete_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_passwd2.setText(null);
            }
        });
    }

    /**
     * 提交新密码，需要滑动验证时跳转到滑动验证页
     */
    private void savePwd(final String pwd) {
        // The loading bar shown here is dismissed in each callback branch, but only while the page
        // is still added.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        RegisterManager.getInstance().savePwd(pwd, new SlideRequestCallback() {
            @Override
            public void onSuccess() {
                // Each callback checks isAdded first, so a reply that arrives after the page is
                // detached does no UI work.
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    Passport.basecore().toast(mActivity, getString(R.string.psdk_modify_pwd_apply_success));
                    String block = "";
                    // Maps the strength from the last edit to a pingback block. Strength 0, or any
                    // value other than 1 to 3, leaves the block empty.
                    switch (strength) {
                        case 1:
                            block = "setpwd_weak";
                            break;
                        case 2:
                            block = "setpwd_medium";
                            break;
                        case 3:
                            block = "setpwd_strong";
                            break;
                        default:
                            break;
                    }
                    PassportPingback.click(block, getRpage());
                    handleModifyPwdCall();
                }
            }

            @Override
            public void onSlideVerification() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportPingback.click("psprt_P00915", getRpage());
                    // Starts slide verification with REQUEST_CODE_MODIFY_PWD; onActivityResult
                    // matches on that code to continue with checkCaptcha.
                    Passport.client().toSlideVerification(mActivity, mActivity.getCurrentUIPage(), REQUEST_CODE_MODIFY_PWD);
                }
            }

            @Override
            public void onFailed(String code, String failMsg) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportPingback.append(getRpage(), code);
                    // For code P00159 the dialog sends the user back to the modify-password
                    // entrance page once it is dismissed. Every other code shows a dialog that
                    // also receives the code and the rpage.
                    if ("P00159".equals(code)) {
                        ConfirmDialog.show(mActivity, failMsg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                PassportPingback.click("psprt_P00159_1/1", getRpage());
                                mActivity.replaceUIPage(PhoneAccountActivity.UiId.MODIFY_PWD_ENTRANCE.ordinal(), true, null);
                            }
                        });
                    } else {
                        // For P00148 an extra show pingback is sent first, chosen by the same
                        // LoginFlow flag that getRpage uses.
                        if ("P00148".equals(code)) {
                            if (LoginFlow.get().getToPwdApply()) {
                                PassportPingback.show("al_findpwd_mstdev_setrskpwd");
                            } else {
                                PassportPingback.show("al_findpwd_phone_setrskpwd");
                            }
                        }
                        ConfirmDialog.show(mActivity, failMsg, code, getRpage());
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


    /**
     * 滑动验证通过后，带验证 token 修改密码
     */
    private void checkCaptcha(String token) {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        // The password is read again from the first field instead of being passed in from savePwd,
        // so it is whatever that field holds when verification returns.
        String newPwd = et_passwd.getText().toString();
        RegisterManager.getInstance().modifyPwdByCaptcha(newPwd, token, new RequestCallback() {

            @Override
            public void onSuccess() {
                // Success and each failure path all end on the UNDERLOGIN page; only the toast
                // differs.
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    mActivity.openUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                    Passport.basecore().toast(mActivity, R.string.psdk_modify_pwd_apply_success);
                }
            }

            @Override
            public void onFailed(String code, String failMsg) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportPingback.append(getRpage(), code);
                    mActivity.openUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                    Passport.basecore().toast(mActivity, failMsg);
                }
            }

            @Override
            public void onNetworkError() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportPingback.click("psprt_timeout", getRpage());
                    mActivity.openUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                    Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * 处理设置新密码后的逻辑，按入口来源跳转对应页面
     */
    private void handleModifyPwdCall() {
        // from is read from the shared MdeviceCache entry. A logged-in user goes to UNDERLOGIN
        // only when from is 4; for any other value the activity finishes. A logged-out user is
        // sent to the phone, repwd or mail login page for 1, 2 or 3, and the activity finishes for
        // any other value.
        int from = MdeviceCache.get().getModifyPwdCall().from;
        if (Passport.isLogin()) {
            switch (from) {
                case 4:
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
                    break;
                default:
                    mActivity.finish();
                    break;
            }
        } else {
            switch (from) {
                case 1:
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal(), true, null);
                    break;
                case 2:
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_REPWD.ordinal(), true, null);
                    break;
                case 3:
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_MAIL.ordinal(), true, null);
                    break;
                default:
                    mActivity.finish();
                    break;
            }
        }
    }


    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }


    @Override
    protected String getRpage() {
        // Chooses the rpage from LoginFlow's getToPwdApply flag; most pingbacks on this page are
        // tagged with it.
        return LoginFlow.get().getToPwdApply() ? "al_findpwd_mstdev" : "al_findpwd_phoneok";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK continues with checkCaptcha; a missing Intent gives a null token, which is
        // still passed on. Any other result for this code goes to UNDERLOGIN with a failure toast,
        // and other request codes are ignored.
        if (requestCode == REQUEST_CODE_MODIFY_PWD && resultCode == Activity.RESULT_OK) {
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            checkCaptcha(token);
        } else if (requestCode == REQUEST_CODE_MODIFY_PWD) {
            mActivity.openUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
            Passport.basecore().toast(mActivity, R.string.psdk_modify_pwd_apply_fail);
        }
    }
}
