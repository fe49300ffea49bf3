/*
 * Lets the user enter a phone number to receive an SMS code during verification. Setup binds the
 * inherited views, sets the region, fills in a number handed over by the activity, and opens the
 * keyboard on the phone field. Tapping submit logs a click and starts the inherited code request.
 * The page tag, rpage and page action are read by the inherited flow.
 */
package org.velreren.android.video.ui.account.verification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.register.AbsGetSmsCodeUI;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * 填写手机页面
 */
public class VerificationPhoneEntranceUI extends AbsGetSmsCodeUI implements View.OnClickListener {

    public static final String PAGE_TAG = "VerificationPhoneEntranceUI";

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_verification_phone_entrance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;

        findViews();

        setRegion();

        getTransformData();

        PassportHelper.showSoftKeyboard(et_phone, mActivity);

        onUICreated();
    }

    private void findViews() {
        // Calls the inherited initView before using tv_submit, which this class never assigns
        // itself.
        super.initView();
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            PassportPingback.click("get_sms", getRpage());
            getVerifyCodeNew();
        }
    }

    @Override
    protected String getRpage() {
        // Third-party login is checked before password login, so if both report true the ol_ name
        // wins.
        if (LoginFlow.get().isThirdpartyLogin()) {
            return "ol_verification_phone";
        }
        if (LoginFlow.get().isPwdLogin()) {
            return "al_verification_phone";
        }
        return "verification_phone";
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected int getPageAction() {
        return 9;
    }

    private void getTransformData() {
        Object transformData = mActivity.getTransformData();
        // Only a Bundle is read, so null or any other object leaves the field as it is.
        if (transformData != null && transformData instanceof Bundle) {
            Bundle bundle = (Bundle) transformData;
            String phoneNumber = bundle.getString("phoneNumber", "");
            // A missing key falls back to "" and is skipped here, so only a non-empty number
            // replaces the field text.
            if (!TextUtils.isEmpty(phoneNumber)) {
                et_phone.setText(phoneNumber);
            }
        }
    }
}
