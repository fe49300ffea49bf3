/*
 * A re-login page that shows the last account used on this device (avatar and formatted phone
 * number) and lets the user request an SMS code for that account with one tap. onViewCreated binds
 * the views, loads the remembered account from the passport module into the inherited phoneNumber
 * and area_code fields, then notifies the client listener and the base class. Sending and checking
 * the code are handled by AbsGetSmsCodeUI, which reads this page's getPhoneNumber, getRpage and
 * getPageTag. The embedded OtherWayView gets activity results forwarded to it and is released when
 * the view is destroyed.
 */
package org.velreren.android.video.ui.account.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.register.AbsGetSmsCodeUI;
import org.velreren.android.video.ui.account.util.FormatStringUtils;
import org.velreren.android.video.ui.account.util.PassportHelper;
import psdk.view.PDV;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * "重新登录" 过渡页
 */
public class LoginByResmsUI extends AbsGetSmsCodeUI implements View.OnClickListener {
    private TextView tv_relogin_name;
    private TextView tv_chg_login;
    protected TextView tv_help;
    private OtherWayView other_way_view;
    public static final String PAGE_TAG = "LoginByResmsUI";

    @Override
    protected int getContentLayoutId() {
        // The page tag is pushed into the shared LoginFlow when the layout id is requested, so it
        // is set before the view is built.
        LoginFlow.get().setPageTag(PAGE_TAG);
        return R.layout.psdk_login_resms;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // includeView must be assigned before initView, which finds every child view through it.
        includeView = view;
        initView();
        // setLastInfo must follow initView because it writes into avatar and tv_relogin_name,
        // which stay null until initView assigns them.
        setLastInfo();
        Passport.client().listener().onLoginUiCreated(mActivity.getIntent(), getRpage());
        onUICreated();
    }


    private void setLastInfo() {
        ICommunication<PassportExBean> icomm = ModuleManager.getInstance().getPassportModule();
        // 101: fetch the last logged-in user info
        UserInfo info = (UserInfo) icomm.getDataFromModule(PassportExBean.obtain(101));
        // An empty last-icon value falls back to the bundled default avatar instead of loading an
        // empty URI.
        if (!PsdkUtils.isEmpty(info.getLastIcon())) {
            avatar.setImageURI(Uri.parse(info.getLastIcon()));
        } else {
            avatar.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        // These inherited fields are the account the code is sent to; getFormatPhone and
        // getPhoneNumber both read them.
        phoneNumber = info.getUserAccount();
        area_code = info.getAreaCode();
        tv_relogin_name.setText(getFormatPhone());
    }

    private PDV avatar;

    private String getFormatPhone() {
        return FormatStringUtils.getFormatNumber(area_code, phoneNumber);
    }

    @Override
    public void initView() {
        
        // tv_submit is an inherited field; it is assigned here so the base class and onClick share
        // the same button.
        avatar = (PDV) includeView.findViewById(R.id.phone_avatar_icon);
        tv_relogin_name = (TextView) includeView.findViewById(R.id.tv_relogin_name);
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        tv_chg_login = (TextView) includeView.findViewById(R.id.tv_chg_login);
        tv_help = (TextView) includeView.findViewById(R.id.tv_help);
        tv_submit.setOnClickListener(this);
        tv_chg_login.setOnClickListener(this);

        // With help feedback disabled, both the help text and its divider are hidden and no
        // listener is set, so the tv_help branch of onClick cannot be reached.
        if (Passport.uiconfig().isShowHelpFeedback()) {
            tv_help.setOnClickListener(this);
        } else {
            includeView.findViewById(R.id.line_help).setVisibility(View.GONE);
            tv_help.setVisibility(View.GONE);
        }
        other_way_view = (OtherWayView) includeView.findViewById(R.id.other_way_view);
        other_way_view.setFragment(LoginByResmsUI.this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            PassportPingback.click("sl_login", getRpage());
            // Unlike LoginBySMSUI, there is no registration check here; the code is requested
            // straight away for the remembered account.
            getVerifyCodeNew();
        } else if (id == R.id.tv_chg_login) {
            PassportPingback.click("psprt_other", getRpage());
            // The "change login" link opens the SMS page or the phone/password page depending on
            // which login is configured as default, passing no data, so the next page starts
            // empty.
            if (PassportHelper.isSmsLoginDefault()) {
                mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_SMS.ordinal(), true, null);
            } else {
                mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal(), true, null);
            }
        } else if (id == R.id.tv_help) {
            PassportPingback.click("psprt_help", getRpage());
            Passport.client().startOnlineServiceActivity(mActivity);
        }
    }


    @Override
    protected int getPageAction() {
        return 5;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // other_way_view is only set in initView, so the null check covers results that arrive
        // when the view was never created.
        if (other_way_view != null) {
            other_way_view.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (other_way_view != null) {
            other_way_view.release();
        }
    }

    @Override
    protected String getRpage() {
        // This page name is sent with every click pingback and passed to the client listener on
        // creation.
        return "re_sms_login";
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getPhoneNumber() {
        return phoneNumber;
    }

}
