/*
 * Base page where the user enters a phone number and region and requests an SMS verification code
 * for it. Subclasses supply the page action, tags and optional flags, call initView and setRegion
 * once includeView is set, and trigger getVerifyCodeNew from their submit handler. All three
 * request paths report to the one needVcodeCallback: the plain request, a resend with a picture
 * code from VcodeEnterDialog, and a resend with a slide-verification token that arrives through
 * onActivityResult. That callback either opens the SMS-code verification page or moves to an
 * error, picture-code, upstream-SMS or slide step. The vcodeEnterDialog field carries state across
 * these round trips.
 */
package org.velreren.android.video.ui.account.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.dialog.VcodeEnterDialog;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import org.velreren.android.video.ui.account.util.UserBehavior;

public abstract class AbsGetSmsCodeUI extends AccountBaseUIPage implements VcodeEnterDialog.IVcodeGetter {

    /**
     * Request code for the slide-verification screen. It differs from the region picker's code 0,
     * so onActivityResult can tell the two results apart.
     */
    public static final int REQUEST_CODE_TO_SLIDE_VERIFICTION = 2;
    
    private ImageView img_delete_t;
    protected EditText et_phone;
    protected TextView tv_region;
    protected TextView tv_submit;
    /**
     * Read from et_phone each time a request is sent. The success and upstream-SMS handlers
     * forward this captured value, not the live text.
     */
    protected String phoneNumber;
    protected Region region;
    /**
     * Set only when setRegion restores a saved region. The default branch and the region picker
     * leave it unchanged.
     */
    protected String areaName;
    /**
     * Dialing code sent with every request and tested by isPhoneLengthValid, for example "86" or
     * "886". It is set by setRegion or by a region picker result.
     */
    protected String area_code;
    /**
     * Non-null only between an onNeedVcode reply and a final outcome (success, failure, network
     * error or upstream SMS), each of which dismisses and clears it. While it is set,
     * getVerifyCodeNew reshows it instead of sending a new request.
     */
    private VcodeEnterDialog vcodeEnterDialog;

    // need vcode的信息回调
    private GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {
        // Each handler first checks isAdded(), so a reply that arrives after the page is detached
        // changes nothing. On success the picture-code dialog is closed and the verify page
        // receives the number, area code and page action.
        @Override
        public void onSuccess() {
            if(isAdded()) {
                if (vcodeEnterDialog != null) {
                    vcodeEnterDialog.dismiss();
                    vcodeEnterDialog = null;
                }
                // 获取短信验证码
                mActivity.dismissLoadingBar();
                Passport.basecore().toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
                PassportHelper.hideSoftkeyboard(mActivity);
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", phoneNumber);
                bundle.putString("areaCode", area_code);
                // The two optional flags are added only when the subclass returns non-null. The
                // base returns null for both, so by default the keys are absent;
                // PhoneNumberChangeUI always supplies isMdeviceChangePhone.
                Boolean isBaseLine = getIsBaseLine();
                if (isBaseLine != null) {
                    bundle.putBoolean("isBaseLine", isBaseLine);
                }
                Boolean isMdeviceChangePhone = getIsMdeviceChangePhone();
                if(isMdeviceChangePhone != null) {
                    bundle.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
                }
                bundle.putInt("page_action_vcode", getPageAction());
                LoginFlow.get().setThirdpartyLogin(false);
                // The target page is chosen by the UiId enum ordinal, not by a name.
                mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_SMS_CODE.ordinal(), bundle);
            }
        }

        @Override
        public void onFailed(String code, String failMsg) {
            if(isAdded()) {
                if (vcodeEnterDialog != null) {
                    vcodeEnterDialog.dismiss();
                    vcodeEnterDialog = null;
                }
                mActivity.dismissLoadingBar();

                // The code is appended to this page's pingback before any dialog is shown, so
                // every failure branch records it.
                PassportPingback.append(getRpage(), code);
                if("P00159".equals(code)) {
                    PassportPingback.show("ar_hrisk_block");
                }

                // Pages with any other tag always get the generic dialog showing the code and
                // return here. Both subclasses in this package return their own tags, so they
                // always take this branch; only the VerificationPhoneEntranceUI tag reaches the
                // code-specific dialogs below.
                if(!"VerificationPhoneEntranceUI".equals(getPageTag())) {
                    ConfirmDialog.show(mActivity, failMsg, code, getRpage());
                    return;
                }
                // P00421 and P00422 get the same OK dialog. They differ only in their click and
                // show pingback names.
                if("P00421".equals(code)) {
                    ConfirmDialog.show(mActivity, failMsg, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PassportPingback.click("psprt_P00421_1/1", getRpage());
                        }
                    });
                    PassportPingback.show("ver_versmstop");
                } else if("P00422".equals(code)) {
                    ConfirmDialog.show(mActivity, failMsg, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PassportPingback.click("psprt_P00422_1/1", getRpage());
                        }
                    });
                    PassportPingback.show("ver_vercounttop");
                } else {
                    ConfirmDialog.show(mActivity, failMsg, code, getRpage());
                }
            }
        }

        @Override
        public void onNetworkError() {
            // Closes any picture-code dialog like the other final outcomes, sends a timeout
            // pingback, then asks the user to retry with a toast.
            if(isAdded()) {
                if (vcodeEnterDialog != null) {
                    vcodeEnterDialog.dismiss();
                    vcodeEnterDialog = null;
                }
                mActivity.dismissLoadingBar();
                PassportPingback.click("psprt_timeout", getRpage());
                Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        }

        // The dialog is kept, not dismissed, so a wrong picture code shows the error in the same
        // dialog. It stays in the field until a final outcome closes it.
        @Override
        public void onNeedVcode(String failMsg) {
            if(isAdded()) {
                mActivity.dismissLoadingBar();
                PassportPingback.click("psprt_P00107", getRpage());
                if (vcodeEnterDialog != null) {
                    vcodeEnterDialog.onVcodeError(failMsg);
                } else {
                    vcodeEnterDialog = VcodeEnterDialog
                            .newInstance(getPageTag(), getRpage());
                    vcodeEnterDialog.show(mActivity.getSupportFragmentManager(), getPageTag());
                }
            }
        }

        @Override
        public void onVerifyUpSMS() {
            if(isAdded()) {
                if (vcodeEnterDialog != null) {
                    vcodeEnterDialog.dismiss();
                    vcodeEnterDialog = null;
                }
                mActivity.dismissLoadingBar();
                PassportPingback.click("psprt_P00174", getRpage());

                // Only page actions 2 to 5 offer the upstream-SMS route. For example,
                // PhoneBindPhoneNumberUI (action 2) gets the two-button dialog, while
                // PhoneNumberChangeUI (action 7) gets only the toast.
                if(canVerifyUpSMS()) {
                    ConfirmDialog.show(mActivity, getString(R.string.psdk_sms_over_limit_tips),
                            getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PassportPingback.click("psprt_P00174_1/2", getRpage());
                                }
                            },
                            getString(R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens VERIFY_UP_SMS with the same number and area code, but
                                    // the page action goes under page_action_upsms rather than
                                    // page_action_vcode.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("phoneNumber", phoneNumber);
                                    bundle.putString("areaCode", area_code);
                                    bundle.putInt("page_action_upsms", getPageAction());
                                    LoginFlow.get().setThirdpartyLogin(false);
                                    mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_UP_SMS.ordinal(), bundle);
                                    PassportPingback.click("psprt_P00174_2/2", getRpage());
                                }
                            });
                } else {
                    Passport.basecore().toast(mActivity, R.string.psdk_sms_over_limit_tips);
                }
                // This show pingback is sent for that tag whichever branch ran above.
                if("VerificationPhoneEntranceUI".equals(getPageTag())) {
                    PassportPingback.show("ver_smstop");
                }
            }
        }

        @Override
        public void onSlideVerification() {
            // Unlike the other outcomes, this one leaves vcodeEnterDialog alone. The slide screen
            // is started for the current page with request code 2, and its token returns through
            // onActivityResult.
            if(isAdded()) {
                mActivity.dismissLoadingBar();
                PassportPingback.click("psprt_P00107", getRpage());
                Passport.client().toSlideVerification(mActivity, mActivity.getCurrentUIPage(), REQUEST_CODE_TO_SLIDE_VERIFICTION);
            }
        }
    };

    /**
     * Maps the subclass page action to the request type sent with all three SMS-code calls.
     */
    private int getRequestType() {
        return RequestTypeMapper.getRequestType(getPageAction());
    }

    /**
     * Page action chosen by the subclass. It selects the request type, decides whether upstream
     * SMS is offered, and is forwarded to the next page.
     */
    protected abstract int getPageAction();

    /**
     * Looks views up in includeView, so a subclass must assign includeView before calling this.
     */
    protected void initView() {
        tv_submit = includeView.findViewById(R.id.tv_submit);
        tv_region = includeView.findViewById(R.id.phone_my_account_region_choice);
        tv_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("psprt_region", getRpage());
                PassportHelper.hideSoftkeyboard(mActivity);
                Intent intent = new Intent(mActivity, AreaCodeListActivity.class);
                intent.putExtra(AreaCodeListActivity.KEY_AREA_TYPE, getAreaType());
                // Request code 0 marks the picker's result for onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
        et_phone = includeView.findViewById(R.id.et_phone);
        et_phone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // After every edit, the clear icon shows only for non-empty text. Submit
                        // is re-evaluated by the length rules alone, without isButtonEnableEx.
                        if (s != null && s.length() > 0) {
                            img_delete_t.setVisibility(View.VISIBLE);
                        } else {
                            img_delete_t.setVisibility(View.GONE);
                        }
                        tv_submit.setEnabled(isPhoneLengthValid());
                    }
                });
        img_delete_t = includeView.findViewById(R.id.img_delete_t);
        img_delete_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the watcher above, which hides this icon and disables submit,
                // since empty text fails every length rule.
                et_phone.setText(null);
            }
        });
    }

    /**
     * Uses the region saved from the last picker choice only when both its code and name are
     * non-empty. Otherwise it falls back to 886 in Taiwan mode or 86 elsewhere, setting the label
     * from resources.
     */
    protected void setRegion() {
        String lastRegionCode = UserBehavior.getLastRegionCode();
        String lastRegionName = UserBehavior.getLastRegionName();
        if(!TextUtils.isEmpty(lastRegionCode) && !TextUtils.isEmpty(lastRegionName)) {
            area_code = lastRegionCode;
            areaName = lastRegionName;
            tv_region.setText(areaName);
        } else {
            boolean isTaiwan = Passport.client().isTaiwanMode();
            tv_region.setText(isTaiwan ? R.string.psdk_phone_my_setting_region_taiwan :
                    R.string.psdk_phone_my_setting_region_mainland);
            area_code = isTaiwan ? "886" : "86";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a picker result, the chosen code and name replace the current ones and submit is
        // re-checked together with the subclass's extra condition. The choice is saved so a later
        // setRegion restores it.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            region = data.getParcelableExtra("region");
            if (region != null) {
                area_code = region.regionCode;
                tv_region.setText(region.regionName);
                tv_submit.setEnabled(isPhoneLengthValid() && isButtonEnableEx());
                UserBehavior.setLastRegionCode(area_code);
                UserBehavior.setLastRegionName(region.regionName);
            }
        } else if(requestCode == REQUEST_CODE_TO_SLIDE_VERIFICTION && resultCode == Activity.RESULT_OK) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
            // The number is read again here, and the token stays null when the slide screen
            // returned no data. The reply goes to the same callback as the other paths.
            phoneNumber = getPhoneNumber();
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            // 滑块返回，走获取短信验证码流程
            RegisterManager.getInstance().getSmsCodeWithSlideToken(getRequestType(), phoneNumber, area_code,
                    token, needVcodeCallback);
        }
    }

    /**
     * Extra submit condition, consulted only after a region pick. The base adds none.
     */
    protected boolean isButtonEnableEx() {
        return true;
    }

    /**
     * 首先发送短信，根据错误码去选择弹出不同的dialog
     */
    protected void getVerifyCodeNew() {
        // While a picture-code dialog is pending, submit reopens it. Otherwise the keyboard is
        // hidden, the loading bar is shown and the plain request is sent.
        if (vcodeEnterDialog != null) {
            vcodeEnterDialog.show(mActivity.getSupportFragmentManager(), getPageTag());
        } else {
            PassportHelper.hideSoftkeyboard(getActivity());
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
            phoneNumber = getPhoneNumber();
            RegisterManager.getInstance().getSmsCode(getRequestType(), phoneNumber, area_code, needVcodeCallback);
        }
    }

    @Override
    public void onVcodeGet(String vcode) {
        PassportHelper.hideSoftkeyboard(getActivity());
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        phoneNumber = getPhoneNumber();
        RegisterManager.getInstance().getSmsCodeWithVcode(getRequestType(),
                phoneNumber, area_code, vcode, null, needVcodeCallback);
    }

    /**
     * Returns true for page actions 2, 3, 4 or 5 and false for any other value.
     */
    private boolean canVerifyUpSMS() {
        int page_action_vcode = getPageAction();

        return page_action_vcode == 4
                || page_action_vcode == 5
                || page_action_vcode == 3
                || page_action_vcode == 2;
    }

    /**
     * 手机号长度是否有效
     */
    protected boolean isPhoneLengthValid() {
        // Only the character count is checked. Area 86 needs exactly 11, so 11 characters enable
        // submit and 10 do not. Area 886 needs exactly 10. Any other area code accepts any
        // non-empty text.
        return "86".equals(area_code) ? getPhoneNumber().length() == 11 :
                ("886".equals(area_code) ? getPhoneNumber().length() == 10 :
                        getPhoneNumber().length() != 0);
    }

    protected String getPhoneNumber() {
        return et_phone.getText().toString();
    }

    /**
     * The kind of area list the region picker shows (AreaCodeListActivity.AREA_*).
     */
    protected int getAreaType() {
        // Passed to the picker as KEY_AREA_TYPE when the region label is tapped.
        return AreaCodeListActivity.AREA_LOGIN;
    }

    /**
     * @return isBaseLine
     */
    protected Boolean getIsBaseLine() {
        // A null return keeps the isBaseLine key out of the success bundle.
        return null;
    }

    /**
     * @return isMdeviceChangePhone
     */
    protected Boolean getIsMdeviceChangePhone() {
        // A null return keeps the isMdeviceChangePhone key out of the success bundle.
        return null;
    }
}
