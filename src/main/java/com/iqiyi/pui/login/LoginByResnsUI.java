/*
 * Reads the last login way as a number and shows this page only for QQ (4) with QQ login enabled,
 * or for WeChat (29) with WeChat login enabled and the app installed. In any other case the page
 * is replaced with the default login before anything is wired. The layout is built in code, with
 * view ids that onViewCreated then looks up. A tap on submit starts the QQ SDK or WeChat login
 * through ThirdLoginPresenter, whose result comes back through the ThirdLoginContract.View
 * callbacks. A success records the login type again, so the next visit offers the same account.
 */
package com.iqiyi.pui.login;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.util.PsdkClickUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ThirdLoginPresenter;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PDV;

/**
 * Full-screen login again with the third-party account the user last signed in with (WeChat or
 * QQ): his avatar and name, and a button that signs in with that account. Any other last login,
 * or one that is switched off, goes to the default login page; changing the account too.
 */
public class LoginByResnsUI extends AccountBaseUIPage implements ThirdLoginContract.View {

    public static final String PAGE_TAG = "LoginByResnsUI";

    /**
     * These are the login type codes as stored in the last login way; the same codes pick the
     * channel in getRpage, the submit text and the click.
     */
    private static final int LOGIN_TYPE_QQ = 4;
    private static final int LOGIN_TYPE_WECHAT = 29;

    private ThirdLoginContract.Presenter mPresenter;
    private int mLoginType;

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        // mLoginType is 0 until onViewCreated parses it, so before then, and for any non-QQ type,
        // the WeChat page name is returned.
        return mLoginType == LOGIN_TYPE_QQ ? "ol_relogin_qq" : "ol_relogin_wx";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All sizes are dp turned into pixels; on a density-3 screen the padding is 48 px, the
        // avatar 216 px square and the button's vertical padding 24 px.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);

        PDV avatar = new PDV(mActivity);
        // Shared resource ids let onViewCreated find these code-built views with findViewById.
        avatar.setId(R.id.psdk_lite_avatar_iv);
        int avatarSize = (int) (72 * density);
        content.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));

        TextView name = new TextView(mActivity);
        name.setId(R.id.tv_relogin_name);
        name.setTextColor(0xFF333333);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        name.setPadding(0, padding, 0, padding);
        content.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView submit = new TextView(mActivity);
        submit.setId(R.id.tv_submit);
        submit.setGravity(Gravity.CENTER);
        submit.setTextColor(0xFFFFFFFF);
        submit.setBackgroundColor(0xFF23D41E);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submit.setPadding(padding, padding / 2, padding, padding / 2);
        content.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView changeAccount = new TextView(mActivity);
        changeAccount.setId(R.id.psdk_change_left_tv);
        changeAccount.setText(R.string.psdk_change_account);
        changeAccount.setTextColor(0xFF666666);
        changeAccount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        changeAccount.setPadding(0, padding, 0, 0);
        content.addView(changeAccount, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        mPresenter = new ThirdLoginPresenter(this);
        mLoginType = PBUtils.parseInt(UserBehavior.getLastLoginWay());
        // WeChat is checked with checkInstalled true, so a missing app also falls back; the QQ
        // entry only needs QQ login switched on.
        if (!(mLoginType == LOGIN_TYPE_QQ && OtherWayViewUtil.showQQ(mActivity))
                && !(mLoginType == LOGIN_TYPE_WECHAT && OtherWayViewUtil.showWeixin(mActivity, true))) {
            toDefaultLogin();
            // Returning here skips every listener and onUICreated, since replaceUIPage has already
            // been called.
            return;
        }
        UserInfo user = PL.user();
        ((TextView) view.findViewById(R.id.tv_relogin_name)).setText(user.getUserAccount());
        PDV avatar = (PDV) view.findViewById(R.id.psdk_lite_avatar_iv);
        if (!PBUtils.isEmpty(user.getLastIcon())) {
            avatar.setImageURI(user.getLastIcon());
        } else {
            avatar.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        TextView submit = (TextView) view.findViewById(R.id.tv_submit);
        submit.setText(mLoginType == LOGIN_TYPE_QQ ? R.string.psdk_resns_qq : R.string.psdk_resns_wx);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops quick repeat taps so that a second login is not started while the first is
                // opening.
                if (PsdkClickUtils.isFastClick()) {
                    return;
                }
                PassportPingback.click(mLoginType == LOGIN_TYPE_QQ ? "ol_rego_qq" : "ol_rego_wx", getRpage());
                // The guard in onViewCreated lets only QQ or WeChat reach here, so every non-QQ
                // type means WeChat.
                if (mLoginType == LOGIN_TYPE_QQ) {
                    mPresenter.doQQSdkLogin(mActivity);
                } else {
                    mPresenter.doWeixinLogin(mActivity);
                }
            }
        });
        view.findViewById(R.id.psdk_change_left_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("psprt_other", getRpage());
                toDefaultLogin();
            }
        });
        onUICreated();
    }

    private void toDefaultLogin() {
        mActivity.replaceUIPage(PassportHelper.isSmsLoginDefault() ? UiId.LOGIN_SMS.ordinal()
                : UiId.LOGIN_PHONE.ordinal(), null);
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
        // Storing the type as its decimal string lets onViewCreated's parseInt read back the same
        // code; a WeChat login stores "29", and the next visit shows WeChat again while it stays
        // enabled.
        PassportUtil.setLoginType(loginType);
        UserBehavior.setLastLoginWay(String.valueOf(loginType));
        // The success toast needs a known channel name; a nameId of 0 means none, so no toast is
        // shown.
        int nameId = PassportHelper.getNameByLoginType(loginType);
        if (nameId != 0) {
            PToast.toast(mActivity, mActivity.getString(R.string.psdk_sns_login_success, mActivity.getString(nameId)));
        }
        // Phone binding is opened only when the verification state is not 1 and binding after
        // login is required; otherwise the activity's after-login logic runs.
        if (PassportUtil.getVerificationState() != 1 && PassportHelper.isNeedToBindPhoneAfterLogin()) {
            mActivity.replaceUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
        } else {
            mActivity.doLogicAfterLoginSuccess();
        }
    }

    @Override
    public void onThirdLoginFailed(int loginType, String code, String msg) {
        mActivity.dismissLoadingBar();
        // The server message comes first; the generic "<channel> login failed" text is used only
        // when that message is empty and the channel is known.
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
        // The flags are set before the verification entrance is opened, so they are in place when
        // it starts.
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        mActivity.openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }
}
