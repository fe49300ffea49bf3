/*
 * Runs the same Baidu SAPI web login as a page inside the account activity (mActivity) and turns
 * the resulting Baidu session into an account login. When the web view reports success,
 * bdussExchangeAtoken reads the Baidu session and exchanges its bduss for an OAuth access token.
 * It then passes the uid, username, token and expiry to ThirdpartyLogin.login.
 * mThirdpartyLoginCallback receives the outcome and either finishes the activity or opens the
 * bind-phone, device-verification, QR-login or phone-verification page. The loading bar shown
 * before the exchange is dismissed on every branch except onMustVerifyPhone when the page is no
 * longer added.
 */
package org.velreren.android.video.ui.account.sns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.OAuthResult;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.SapiUtils;
import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLogin;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginCallback;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.UserBehavior;
import org.velreren.android.video.ui.account.view.PViewConfig;

public class BaiduLoginUI extends A_BaseUIPage {

    /**
     * Root view handed to onViewCreated; every findViewById lookup goes through it, so setupViews
     * can only run after it is assigned.
     */
    private View includeView = null;

    private SapiWebView sapiWebView;

    /**
     * Success here only means a Baidu session exists; the account login still needs the token
     * exchange that follows.
     */
    private AuthorizationListener authorizationListener = new AuthorizationListener() {

        @Override
        public void onSuccess() {
            bdussExchangeAtoken();
        }

        @Override
        public void onFailed(int resultCode, String resultContent) {
            showFailToast();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SAPI is initialised in onCreate, which runs before onViewCreated inflates and uses
        // the SapiWebView.
        Passport.client().sdkLogin().initBaiduSapi();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_layout_sapi_webview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        setupViews();
        // Applied after setupViews, once the web view and its error views are in place.
        PViewConfig.apply(mActivity);
    }

    protected void setupViews() {
        sapiWebView = (SapiWebView) includeView.findViewById(R.id.sapi_webview);
        addCustomView();
        // No back callback is set here, unlike the standalone activity; finishing the web flow
        // becomes a back key press on the host activity.
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                mActivity.sendBackKey();
            }
        });
        sapiWebView.setAuthorizationListener(authorizationListener);
        sapiWebView.loadLogin(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host activity forwards its results here, and they are passed on to the web view so
        // it can finish its flow.
        sapiWebView.onAuthorizedResult(requestCode, resultCode, data);
    }

    private void addCustomView() {
        // Same error views and progress bar as the standalone activity, with mActivity as the
        // context.
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View noNetworkView = layoutInflater.inflate(R.layout.psdk_load_data_exception_hint, null);
        OnClickListener openSettings = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting runs the hide and reload on the web view's queue, after the current
                // click has been dispatched.
                sapiWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        noNetworkView.setVisibility(View.INVISIBLE);
                        sapiWebView.reload();
                    }
                });
            }
        };
        noNetworkView.setOnClickListener(openSettings);
        sapiWebView.setNoNetworkView(noNetworkView);
        final View timeoutView = layoutInflater.inflate(R.layout.psdk_load_data_exception, null);
        timeoutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sapiWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        timeoutView.setVisibility(View.INVISIBLE);
                        sapiWebView.reload();
                    }
                });
            }
        });
        sapiWebView.setTimeoutView(timeoutView);

        try {
            final ProgressBar progressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            // Full width, 2dp tall and placed at (0,0), so the bar is a thin strip along the top
            // edge.
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, SapiUtils.dip2px(mActivity, 2), 0, 0);
            progressBar.setLayoutParams(layoutParams);
            sapiWebView.setProgressBar(progressBar);
        } catch (Throwable e) {
            //可能会抛出不能显示水平进度条的异常
            //忽略这个异常，不显示进度条即可
        }
    }

    private void bdussExchangeAtoken() {
        // The loading bar stays up through both network steps; showFailToast, showSuccessToast or
        // a login callback dismisses it.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        // The session is read once before the asynchronous call; the success callback uses this
        // captured uid and username.
        final SapiAccount session = SapiAccountManager.getInstance().getSession();
        // onStart and onFinish do nothing; only success, which continues the login, and failure,
        // which shows the fail toast, act.
        SapiAccountManager.getInstance().getAccountService().oauth(new SapiCallback<OAuthResult>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(OAuthResult oAuthResult) {
                // The expiry is turned into a string by concatenation, so an expiresIn of 3600 is
                // sent as "3600".
                ThirdpartyLogin.login(1, session.uid, session.username, oAuthResult.accessToken, oAuthResult.expiresIn + "", "", mThirdpartyLoginCallback);
            }

            @Override
            public void onFailure(OAuthResult oAuthResult) {
                showFailToast();
            }

            @Override
            public void onFinish() {
            }
        }, session.bduss);
    }

    @SuppressLint("StringFormatInvalid")
    private void showFailToast() {
        // Puts the Baidu platform name into the fail message and clears the loading bar; used for
        // web login, OAuth and account login failures.
        Passport.basecore().toast(mActivity, mActivity.getString(R.string.psdk_sns_login_fail, mActivity.getString(R.string.psdk_sns_title_baidu)));
        mActivity.dismissLoadingBar();
    }

    @SuppressLint("StringFormatInvalid")
    private void showSuccessToast() {
        // Puts the Baidu platform name into the success message and clears the loading bar before
        // the page is left.
        Passport.basecore().toast(mActivity, mActivity.getString(R.string.psdk_sns_login_success, mActivity.getString(R.string.psdk_sns_title_baidu)));
        mActivity.dismissLoadingBar();
    }

    /**
     * Receives the outcome of ThirdpartyLogin.login; each branch decides which page, if any, comes
     * next.
     */
    private ThirdpartyLoginCallback mThirdpartyLoginCallback = new ThirdpartyLoginCallback() {
        @Override
        public void beforeLogin() {

        }

        @Override
        public void onSuccess() {
            {
                // The login type and last-login way are recorded before the toast and before any
                // navigation.
                PassportUtil.setLoginType(1);
                UserBehavior.setLastLoginWay(String.valueOf(1));
                PassportPingback.show("mba3rdlgnok_bd");
                showSuccessToast();
                // Finishes when the verification state is 1, whatever binding needs; for any other
                // state the bind-phone page replaces this one only if binding after login is
                // needed.
                if (PassportUtil.getVerificationState() == 1 || !PassportHelper.isNeedToBindPhoneAfterLogin()) {
                    mActivity.finish();
                } else {
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
                }
            }
        }

        @Override
        public void onFailed() {
            showFailToast();
        }

        @Override
        public void onNewDevice() {
            // The loading bar is cleared first, since the device-verification page opens on top of
            // this page.
            mActivity.dismissLoadingBar();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSetPrimaryDevice", false);
            mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), bundle);
        }

        @Override
        public void onProtect(String message) {
            mActivity.dismissLoadingBar();
            // Cancel only logs a click; OK logs, sets the QR login rpage and opens the QR login
            // page.
            ConfirmDialog.show(mActivity, message, getString(R.string.psdk_btn_cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportPingback.click("accguard_unprodevlogin_cancel", "accguard_unprodevlogin");
                }
            }, getString(R.string.psdk_btn_OK), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportPingback.click("accguard_unprodevlogin_ok", "accguard_unprodevlogin");
                    LoginFlow.get().setQrloginRpage("accguard_unprodevlogin_QR");
                    mActivity.openUIPage(PhoneAccountActivity.UiId.LOGIN_QR_CODE.ordinal());
                }
            });
            // The show event is logged after the dialog is shown.
            PassportPingback.show("accguard_unprodevlogin");
        }

        @Override
        public void onMustVerifyPhone() {
            // If the page is no longer added, nothing happens, including dismissing the loading
            // bar.
            if (isAdded()) {
                mActivity.dismissLoadingBar();
                LoginFlow.get().setThirdpartyLogin(true);
                LoginFlow.get().setPwdLogin(false);
                mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
            }
        }
    };
}
