/*
 * Lets the user request a password reset email. When the user is logged in with a bound address,
 * setLastEmailInfo stores it before initView runs. initView then hides the input row, shows a
 * masked form of the address and enables sending right away. Otherwise the send button is enabled
 * only while the typed text passes PsdkUtils.isEmail. sendEmail posts the address returned by
 * getEmail; on success it caches that address and replaces this page with the sent page.
 */
package org.velreren.android.video.ui.account.modifypwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.view.EmailAutoComplete;

public class ModifyPwdEmailUI extends AccountBaseUIPage {

    public static final String PAGE_TAG = "ModifyPwdEmailUI";

    private EmailAutoComplete phoneMyAccountEmail;

    private ImageView img_delete_t;

    private TextView tv_sendemail;

    private View rl_modifypwd_emailaddress;

    private TextView tv_modifypwd_bindemail;



    /**
     * Bound email of a logged-in user; it stays null when the user is logged out. getEmail falls
     * back to it when the field is empty.
     */
    private String lastEmailInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_modifypwd_email;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        // Must run before initView, which reads lastEmailInfo to choose between the input row and
        // the bound-email text.
        setLastEmailInfo();
        initView();
        PassportHelper.showSoftKeyboard(phoneMyAccountEmail, mActivity);
        onUICreated();
    }

    private void setLastEmailInfo() {
        if (Passport.isLogin()) {
            lastEmailInfo = PassportUtil.getUserEmail();
        }
    }

    public void initView() {
        rl_modifypwd_emailaddress = includeView.findViewById(R.id.rl_modifypwd_emailaddress);
        tv_modifypwd_bindemail = (TextView) includeView.findViewById(R.id.tv_modifypwd_bindemail);
        phoneMyAccountEmail = (EmailAutoComplete) includeView.findViewById(R.id.phoneMyAccountEmail);
        tv_sendemail = (TextView) includeView.findViewById(R.id.tv_sendemail);

        phoneMyAccountEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    img_delete_t.setVisibility(View.VISIBLE);
                } else {
                    img_delete_t.setVisibility(View.GONE);
                }
                // Send is enabled only for non-empty text that PsdkUtils.isEmail accepts.
                boolean isGreen = s.toString().length() != 0 && PsdkUtils.isEmail(s.toString());
                tv_sendemail.setEnabled(isGreen);
            }
        });

        tv_sendemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });


        if (!TextUtils.isEmpty(lastEmailInfo)) {
            rl_modifypwd_emailaddress.setVisibility(View.GONE);
            tv_modifypwd_bindemail.setVisibility(View.VISIBLE);
            String head = lastEmailInfo.split("@")[0];
            int begin = 0;
            int end = head.length() - 1;
            StringBuilder sb = new StringBuilder();
            char first = head.charAt(begin);
            char last = head.charAt(end);
            sb.append(first);
            for (int i = 0; i < end - begin - 1; i++) {
                sb.append("*");
            }
            if (end > begin) {
                sb.append(last);
            }
            // The domain is added back by cutting the original address at the head's length, so
            // "@" and everything after it are kept.
            String partDisplayInfo = sb.toString() + lastEmailInfo.substring(head.length());
            String displayinfo = String.format(getString(R.string.psdk_modify_pwd_email_bind), partDisplayInfo);
            tv_modifypwd_bindemail.setText(Html.fromHtml(displayinfo));
            // Sending is enabled without any typing because getEmail falls back to the bound
            // address.
            tv_sendemail.setEnabled(true);
            includeView.findViewById(R.id.phoneMyAccountDividerImage).setVisibility(View.GONE);
        }
        // Looked up after the watcher is added; the watcher reads it only when the text changes.
        img_delete_t = (ImageView) includeView.findViewById(R.id.img_delete_t);
        img_delete_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneMyAccountEmail.setText("");
            }
        });
    }

    private void sendEmail() {
        PassportPingback.click("get_mil", getRpage());
        PassportHelper.hideSoftkeyboard(mActivity);
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        PassportApi.sendVerifyEmail(getEmail(), new ICallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    // getEmail is called again here, so the value stored is the field's current
                    // text, or the bound address if the field is empty.
                    MdeviceCache.get().setSendSuccessEmail(getEmail());
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.MODIFY_PWD_SENT.ordinal(), true, null);
                }
            }

            @Override
            public void onFailed(Object netWorkException) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    // A String failure is treated as a server message and shown in a dialog.
                    // Anything else, including null, is handled as a network error.
                    if (netWorkException != null && netWorkException instanceof String) {
                        ConfirmDialog.show(mActivity, (String) netWorkException, null, "");
                    } else {
                        PassportPingback.click("psprt_timeout", getRpage());
                        Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                }
            }
        });
    }

    private String getEmail() {
        String etemail = phoneMyAccountEmail.getText().toString();
        // Empty input falls back to the bound address, which is null when the user is logged out.
        if (TextUtils.isEmpty(etemail)) {
            etemail = lastEmailInfo;
        }
        return etemail;
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    /**
     * 通过邮箱修改密码的rpage是al_findpwd_mil
     */
    @Override
    protected String getRpage() {
        return "al_findpwd_mil";
    }
}
