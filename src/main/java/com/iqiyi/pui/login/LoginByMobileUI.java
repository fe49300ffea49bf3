/*
 * Shows the masked phone number LoginFlow holds and keeps the agreement checkbox in step with
 * PBLoginFlow's shared protocol flag. On submit it asks ThirdLoginPresenter for the carrier
 * authorization. The presenter reports back through the ThirdLoginContract.View callbacks below:
 * loading, success, failure, login protection, new device and forced phone verification. A success
 * either sends the user to bind a phone or hands over to the activity's after-login logic, and
 * "change account" swaps this page for SMS login.
 */
package com.iqiyi.pui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;

import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ThirdLoginPresenter;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PCheckBox;

/**
 * Full-screen one-tap login with the number of the phone's SIM: the masked number the carrier
 * gave, the agreements with the carrier's terms, and a button that signs in with the carrier's
 * token. Changing the account goes to SMS login.
 */
public class LoginByMobileUI extends AccountBaseUIPage implements ThirdLoginContract.View {

    public static final String PAGE_TAG = "LoginByMobileUI";

    private ThirdLoginContract.Presenter mPresenter;
    private PCheckBox mCheckBox;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_lite_login_mobile;
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        return "mbaquicklgn";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        // The presenter is created before any listener that calls it is set, so a tap never finds
        // it null.
        mPresenter = new ThirdLoginPresenter(this);
        ((TextView) view.findViewById(R.id.tv_relogin_name)).setText(LoginFlow.get().getSecurityphone());
        PassportHelper.buildMobileLinkedProtocolText(mActivity, (TextView) view.findViewById(R.id.psdk_tv_protocol));
        mCheckBox = (PCheckBox) view.findViewById(R.id.psdk_cb_protocol_info);
        if (mCheckBox != null) {
            // The box starts from the shared flag, so a choice made on another page carries over,
            // and every change is written back to it.
            mCheckBox.setChecked(PBLoginFlow.get().isSelectProtocol());
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PBLoginFlow.get().setSelectProtocol(isChecked);
                }
            });
        }
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a checkbox in the layout the agreement check is skipped and submit goes
                // straight to authorization.
                if (mCheckBox != null && !mCheckBox.isChecked()) {
                    PToast.showBubble(mActivity, mCheckBox, R.string.psdk_not_select_protocol_info);
                    return;
                }
                PassportPingback.mobileSdkPingback(0);
                mPresenter.mobileAuthorize(mActivity);
            }
        });
        TextView changeAccount = (TextView) view.findViewById(R.id.psdk_change_left_tv);
        changeAccount.setText(R.string.psdk_change_account);
        changeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.mobileSdkPingback(2);
                MobileLoginHelper.sendChangeAccountMobilePingback();
                mActivity.replaceUIPage(UiId.LOGIN_SMS.ordinal(), null);
            }
        });
        // The origin marker and the show pingback are set once per view creation, before
        // onUICreated runs as the last step.
        LoginFlow.get().setMobileLoginOrigin(1);
        MobileLoginHelper.sendShowMobilePagePingback();
        onUICreated();
    }

    /**
     * Lets the presenter reach the agreement checkbox; it is null when the layout has none.
     */
    @Override
    public PCheckBox getCheckBox() {
        return mCheckBox;
    }

    public Activity getMainActivity() {
        return mActivity;
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    public void onThirdLoginSuccess(int loginType) {
        mActivity.dismissLoadingBar();
        UserBehavior.setLastLoginWay("login_last_by_mobile");
        // Phone binding is opened only when the verification state is not 1 and PassportHelper
        // asks for binding after login; otherwise the activity finishes the login flow as usual.
        if (PassportUtil.getVerificationState() != 1 && PassportHelper.isNeedToBindPhoneAfterLogin()) {
            mActivity.replaceUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
        } else {
            mActivity.doLogicAfterLoginSuccess();
        }
    }

    @Override
    public void onThirdLoginFailed(int loginType, String code, String msg) {
        mActivity.dismissLoadingBar();
        // The server message wins. Only when it is empty and the login type maps to a known
        // channel name is the generic "<name> login failed" text built; an empty message with an
        // unknown type is toasted as is.
        String toast = msg;
        int nameId = PassportHelper.getNameByLoginType(loginType);
        if (PBUtils.isEmpty(toast) && nameId != 0) {
            toast = mActivity.getString(R.string.psdk_sns_login_fail, mActivity.getString(nameId));
        }
        PToast.toast(mActivity, toast);
    }

    @Override
    public void onLoginProtect(String msg) {
        PassportHelper.showLoginProtectPage(mActivity, msg, getRpage());
    }

    @Override
    public void onLoginNewDevice() {
        PassportHelper.showLoginNewDevicePage(mActivity, getRpage());
    }

    @Override
    public void onLoginMustVerifyPhone() {
        // Marks the flow as a third-party, non-password login before opening the verification
        // entrance, so the flags are already in place when that page starts.
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        mActivity.openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }
}
