/*
 * Phone-binding screen built on AbsGetSmsCodeUI. The user enters a number and region, and submit
 * requests an SMS code with page action 2, using bind_number as the pingback page. The back key is
 * intercepted only when the login action is 0.
 */
package org.velreren.android.video.ui.account.register;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class PhoneBindPhoneNumberUI extends AbsGetSmsCodeUI implements View.OnClickListener {

    public static final String PAGE_TAG = "PhoneBindPhoneNumberUI";

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_bind_phone_new;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // includeView must be set before findViews, because initView looks views up in it. The
        // region is set next, then the keyboard is opened on the number field.
        includeView = view;
        findViews();
        setRegion();
        PassportHelper.showSoftKeyboard(et_phone, mActivity);
        onUICreated();
    }

    private void findViews() {
        super.initView();
        // Submit clicks go to onClick in this class, which sends the register pingback before
        // requesting the code.
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            PassportPingback.click("ar_register", getRpage());
            getVerifyCodeNew();// 获取短信验证码
        }
    }

    @Override
    protected String getRpage() {
        return "bind_number";
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    /**
     * Action 2 is among those canVerifyUpSMS accepts, so an SMS-limit reply offers the
     * upstream-SMS page here.
     */
    @Override
    protected int getPageAction() {
        return 2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the login action is 0, back replaces this page with UNDERLOGIN and consumes the
        // key. Otherwise, false lets the default back handling run.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            PassportPingback.click("psprt_back", getRpage());
            if(LoginFlow.get().getLoginAction() == 0) {
                mActivity.replaceUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
                return true;
            }
        }
        return false;
    }
}
