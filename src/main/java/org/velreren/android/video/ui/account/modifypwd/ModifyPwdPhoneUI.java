/*
 * Page where the user enters a phone number to get an SMS code for a password change.
 * onViewCreated sets includeView and builds the inherited views. It then sets the region, opens
 * the keyboard on the phone field, and calls onUICreated last.
 */
package org.velreren.android.video.ui.account.modifypwd;

import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.register.AbsGetSmsCodeUI;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class ModifyPwdPhoneUI extends AbsGetSmsCodeUI {

    public static final String PAGE_TAG = "ModifyPwdPhoneUI";

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_modifypwd_phone;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;

        initView();
        setRegion();
        PassportHelper.showSoftKeyboard(et_phone, mActivity);
        onUICreated();
    }

    @Override
    public void initView() {
        super.initView();
        // Set after super.initView, so this listener is the one tv_submit keeps, since a view
        // holds a single click listener.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("get_sms", getRpage());
                getVerifyCodeNew();
            }
        });
    }

    @Override
    protected int getPageAction() {
        // Uses the same action value 8 as the entrance page.
        return 8;
    }

    @Override
    protected String getRpage() {
        return "al_findpwd_phone";
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }
}
