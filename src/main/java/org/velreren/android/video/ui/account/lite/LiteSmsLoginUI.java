/*
 * Lite SMS login dialog that adds third-party login entries to the phone verification page it
 * builds on. onCreateDialogEx hides the QQ and Weibo rows unless both their login switch and SDK
 * are available, and marks the row of the last third-party login with a corner badge. It also
 * wires each row to log a click and start that login through a ThirdLoginPresenter. The presenter
 * reports back through the ThirdLoginContract.View callbacks, which show a toast or open another
 * account page and then finish the host activity. initData prefills the phone field from the
 * current user when an area code is stored.
 */
package org.velreren.android.video.ui.account.lite;

import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.dialog.ThirdLoginPresenter;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.UserBehavior;

public class LiteSmsLoginUI extends LiteVerifyPhoneUI implements ThirdLoginContract.View {

    /**
     * Runs the third-party logins and reports their results back to this fragment as its view.
     */
    private ThirdLoginContract.Presenter thirdLoginPresenter;

    /**
     * Goes through the base class show, so a second call while the first add is pending adds
     * nothing.
     */
    public static void show(FragmentActivity activity) {
        LiteSmsLoginUI fragment = new LiteSmsLoginUI();
        fragment.show(activity.getSupportFragmentManager(), "LiteSmsLoginUI");
    }

    @Override
    protected View getContentView() {
        return View.inflate(mActivity, R.layout.psdk_lite_login_sms, null);
    }

    @Override
    protected void onCreateDialogEx() {
        RelativeLayout rl_one = (RelativeLayout) mView.findViewById(R.id.rl_one);
        RelativeLayout rl_qq = (RelativeLayout) mView.findViewById(R.id.rl_qq);
        RelativeLayout rl_two = (RelativeLayout) mView.findViewById(R.id.rl_two);
        boolean hideQQ;
        // Both the login switch and the SDK check must pass for QQ to stay visible; if either
        // fails, the row and its divider are hidden.
        if (Passport.client().sdkLogin().isQQLoginEnable()
                && Passport.client().sdkLogin().isQQSdkEnable(mActivity)) {
            hideQQ = false;
        } else {
            hideQQ = true;
        }
        boolean hideWb;
        if (Passport.client().sdkLogin().isWeiboLoginEnable()
                && Passport.client().sdkLogin().isWeiboSdkEnable(mActivity)) {
            hideWb = false;
        } else {
            hideWb = true;
        }

        // 29: last third-party login was WeChat
        if (UserBehavior.getLastThirdLogin() == 29) {
            addFlag(rl_one, R.id.img_one);
        }
        // The WeChat row is always shown and, unlike QQ and Weibo, checks for a network before
        // starting login.
        rl_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserBehavior.getLastThirdLogin() == 29) {
                    // A separate pingback key is logged when WeChat is the user's last third-party
                    // way.
                    PassportPingback.clickL("ol_rego_wx", getRpage());
                } else {
                    PassportPingback.clickL("ol_go_wx", getRpage());
                }
                NetworkInfo networkInfo = PsdkUtils.getAvailableNetWorkInfo(mActivity);
                // With no available network, only a toast is shown and no login starts.
                if(networkInfo == null) {
                    Passport.basecore().toast(mActivity, R.string.psdk_toast_account_vip_net_failure);
                } else {
                    // Records the WeChat login call on the shared login flow before the presenter
                    // starts it.
                    LoginFlow.get().setWxLoginCall(LoginFlow.WXLoginCall.create(1));
                    thirdLoginPresenter.doWeixinLogin(mActivity);
                }
            }
        });

        if (hideQQ) {
            rl_qq.setVisibility(View.GONE);
            mView.findViewById(R.id.devide_qq).setVisibility(View.GONE);
        } else {
            // 4: last third-party login was QQ
            if (UserBehavior.getLastThirdLogin() == 4) {
                addFlag(rl_qq, R.id.img_qq);
            }
            rl_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserBehavior.getLastThirdLogin() == 4) {
                        PassportPingback.clickL("ol_rego_qq", getRpage());
                    } else {
                        PassportPingback.clickL("ol_go_qq", getRpage());
                    }
                    thirdLoginPresenter.doQQSdkLogin(mActivity);
                }
            });
        }

        if (hideWb) {
            rl_two.setVisibility(View.GONE);
            mView.findViewById(R.id.devide_wb).setVisibility(View.GONE);
        } else {
            // 2: last third-party login was Weibo
            if (UserBehavior.getLastThirdLogin() == 2) {
                addFlag(rl_two, R.id.img_two);
            }
            rl_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserBehavior.getLastThirdLogin() == 2) {
                        PassportPingback.clickL("ol_rego_wb", getRpage());
                    } else {
                        PassportPingback.clickL("ol_go_wb", getRpage());
                    }
                    thirdLoginPresenter.doSinaWeiboSdkLogin(mActivity);
                }
            });
        }
        // The listeners above read this field only when clicked, so assigning it after them still
        // works.
        thirdLoginPresenter = new ThirdLoginPresenter(this);
        // The parent's setup runs after the third-party rows are wired.
        super.onCreateDialogEx();
    }

    /**
     * The badge's left edge is aligned to the sibling with this id, so parent must be a
     * RelativeLayout that holds it. The margin of 60 is raw pixels, not dp, and the badge is added
     * last, so it draws above the row's earlier children.
     */
    private void addFlag(ViewGroup parent, int id) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, id);
        layoutParams.leftMargin = 60;
        ImageView corner = new ImageView(mActivity);
        corner.setLayoutParams(layoutParams);
        corner.setImageResource(R.drawable.psdk_other_way_corner);
        parent.addView(corner);
    }

    @Override
    protected void initData() {
        UserInfo currentLogin = Passport.getCurrentUser();
        // Only a non-empty area code triggers the prefill; otherwise the parent's default setup
        // runs.
        if (!TextUtils.isEmpty(currentLogin.getAreaCode())) {
            this.phoneNumber = currentLogin.getUserAccount();
            this.area_code = currentLogin.getAreaCode();
            et_phone.setText(phoneNumber);
            // The cursor goes after the text, and the region label gets a plus, so area code 86
            // shows as +86.
            et_phone.setSelection(et_phone.length());
            tv_region.setText("+" + area_code);
        } else {
            super.initData();
        }
    }

    @Override
    protected int getPageAction() {
        // Page code used by getRequestType in the base class.
        return 4;
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    protected String getRpage() {
        // Page name sent with every click pingback on this page.
        return "sms_login";
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    public void onThirdLoginFailed(int loginType) {
        // The message names the login way, looked up from loginType.
        Passport.basecore().toast(mActivity,
                mActivity.getString(R.string.psdk_sns_login_fail,
                        mActivity.getString(PassportHelper.getNameByLoginType(loginType))));
    }

    @Override
    public void onThirdLoginSuccess(int loginType) {
        PassportPingback.showL("3rdlgnok_wb_embed");
        // The login type is saved for the passport utils and, as a string, as the last login way,
        // before the activity closes.
        PassportUtil.setLoginType(loginType);
        UserBehavior.setLastLoginWay(String.valueOf(loginType));
        Passport.basecore().toast(mActivity,
                mActivity.getString(R.string.psdk_sns_login_success,
                        mActivity.getString(PassportHelper.getNameByLoginType(loginType))));
        mActivity.finish();
    }

    @Override
    public void onLoginNewDevice() {
        // The keyboard is hidden through the submit button's window token before leaving the page.
        hideKeyboard(tv_submit);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        PassportHelper.toAccountActivity(mActivity, 9);
        mActivity.finish();
    }

    @Override
    public void onLoginProtect(String responseCode) {
        hideKeyboard(tv_submit);
        // responseCode is shown as the dialog message; the cancel listener has no action of its
        // own.
        ConfirmDialog.show(mActivity,
                responseCode,
                mActivity.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                },
                mActivity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the QR page name before opening the account page, so the next
                        // screen can read it.
                        LoginFlow.get().setQrloginRpage("accguard_unprodevlogin_QR");
                        PassportHelper.toAccountActivity(mActivity, 11);
                        mActivity.finish();
                    }
                });
    }

    @Override
    public void onLoginMustVerifyPhone() {
        hideKeyboard(tv_submit);
        // Marks the flow as a third-party login, not a password login, before handing off to the
        // account page.
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        PassportHelper.toAccountActivity(mActivity, 16);
        mActivity.finish();
    }
}
