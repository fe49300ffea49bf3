/*
 * Receives third-party login outcomes for the lite login activity and turns them into UI: a
 * loading bar, toasts, pingbacks, login records and redirects. The redirects lead to SMS login,
 * second verification, the sport-merge page or full account pages. Failure handling runs through a
 * fixed chain: record and pingback, then the sport-merge check, then either second verification or
 * a toast plus fallback. Success saves the login type as the last login way and hands control to
 * the activity's post-login logic. Most redirect callbacks first check that the activity is still
 * available.
 */
package com.iqiyi.pui.lite;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pbui.helper.PsdkSportMergeHelper;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.pbui.verify.PsdkLoginSecondVerify;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginRecord;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.login.helper.RegisterLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

public class LiteThirdLoginContractView implements ThirdLoginContract.View {

    private static final String TAG = "LiteThirdLoginContractView-->";
    private LiteAccountActivity activity;

    public LiteThirdLoginContractView(LiteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading() {
        activity.showLoginLoadingBar(null);
    }

    @Override
    public void dismissLoading() {
        activity.dismissLoadingBar();
    }

    /**
     * Finishes the activity only when the flow came from an outer login and the activity is set.
     * Otherwise the user stays on the current sheet.
     */
    private void checkFinish() {
        if (LoginFlow.get().isFromOuterLogin() && activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onThirdLoginFailed(int loginType, String errorCode, String reason) {
        dismissLoading();

        PBLoginRecord loginRecord = PBLoginRecord.getInstance();
        // A QQ failure whose code is the cancel text is recorded as an auth cancel with a cancel
        // pingback. Every other failure is recorded as a failure, and an empty code is replaced by
        // Z10000 so the later checks also see that code.
        if (loginType == 4 && "登录取消".equals(errorCode)) {
            loginRecord.setResultMsg("qq_auth_cancel", "qq_auth_cancel", "loginType_" + loginType);
            PBLoginStatistics.sendLoginCancelPingbackNew("onThirdLoginFailed");

        } else {
            if (PBUtils.isEmpty(errorCode)) {
                errorCode = "Z10000";//使用自定义错误码
            }
            loginRecord.setResultMsg(errorCode, reason, "loginType_" + loginType);
            PBLoginStatistics.sendLoginFailedPingbackNew("onThirdLoginFailed");
        }

        // Maps the login type to a feature code for the sport-merge check: 15 gives 13, while 0, 1
        // and 3 give 4. Any other type stays 0.
        int featureCode = 0;
        if (loginType == 15) {
            featureCode = 13;
        } else if (loginType == 1 || loginType == 0 || loginType == 3) {
            featureCode = 4;
        }
        //尝试判断并跳转运动合并H5页
        if (PsdkSportMergeHelper.checkJumpToH5SportMergePage(activity, activity.getCurentLiteDialog(), errorCode, featureCode))
            return;


        // When the sport-merge helper takes over, the method has already returned with no toast or
        // page change. Otherwise, a second-verification code is handed to PsdkLoginSecondVerify.
        if (PsdkLoginSecVerifyManager.INSTANCE.isLoginVerifyCode(errorCode)) {
            new PsdkLoginSecondVerify(activity).handleSecondLoginCode(errorCode, reason);
        } else {
            // An empty reason becomes a failure message that names the platform for this login
            // type.
            if (PsdkUtils.isEmpty(reason)) {
                reason = activity.getString(R.string.psdk_sns_login_fail,
                        activity.getString(PassportHelper.getNameByLoginType(loginType)));
            }
            PToast.toast(activity, reason);
            // A failure of type 15, the one-click login, closes the showing dialog and falls back
            // to SMS login. Other types only finish when checkFinish allows it.
            if (loginType == 15) {
                activity.finishShowingDialog();
                LiteSmsLoginUI.show(activity);
                PBLog.d(TAG, "mobile login failed,so jump to sms page");
            } else {
                checkFinish();
            }
        }

    }

    @Override
    public void onThirdLoginSuccess(int loginType) {
        // 添加pingback
        if (loginType == 15) {
            //一键登录成功
            PassportPingback.showL("pssdkhf-ocscs");
        } else {
            // Reads the marker LiteReSnsLoginUI stores on a WeChat or QQ re-login tap, to tell a
            // re-login success apart from a fresh third-party login.
            String loginSpKey = PBSpUtil.getCurReLoginType();
            if ("TAG_RE_WEIXIN_LOGIN".equals(loginSpKey) || "TAG_RE_QQ_LOGIN".equals(loginSpKey)) {
                PassportPingback.showL("pssdkhf-tp2scs");
            } else {
                PassportPingback.showL("pssdkhf-tpscs");
            }
        }

        // 保存最后登录方式
        PassportUtil.setLoginType(loginType);
        // The type is saved as a decimal string, the same form LiteReSnsLoginUI.initData parses to
        // pick its platform branch.
        UserBehavior.setLastLoginWay(String.valueOf(loginType));
        PToast.toast(activity, activity.getString(R.string.psdk_login_success));

        doLogicAfterLogin();
    }

    /**
     * 登录后继续未完成的逻辑
     */
    private void doLogicAfterLogin() {
        activity.doLogicAfterLoginSuccess();
    }


    @Override
    public void onLoginNewDevice() {
        PassportHelper.showLoginNewDevicePage(activity, "onLoginNewDevice");
    }

    /**
     * 判断页面跳转方式是否合理
     *
     * @return true-可以跳转，false-不合理，不要启动
     */
    private boolean checkActivity() {
        // Page jumps go ahead only while PBUtils reports the activity as available.
        if (!PBUtils.isActivityAvailable(activity)) {
            return false;
        }
        return true;
    }

    @Override
    public void onLoginNewDeviceH5() {
        if (!checkActivity()) {
            return;
        }
        PassportHelper.hideSoftkeyboard(activity);
        PassportHelper.toAccountActivity(activity, 29);
        activity.finish();
    }

    @Override
    public void onLoginProtect(String token) {
        PassportHelper.showLoginProtectPage(activity, "", "onLoginProtect");
    }

    @Override
    public void onLoginMustVerifyPhone() {
        if (!checkActivity()) {
            return;
        }

        PassportHelper.hideSoftkeyboard(activity);
        // The third-party and non-password flags are set before the account page is opened with
        // type 16, and call-cancel is cleared before this activity finishes.
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        PassportHelper.toAccountActivity(activity, 16);
        PBLoginFlow.get().setCallCancel(false);
        activity.finish();
    }

    @Override
    public void onShowDialogWhenRemoteSwiterOff(String title, String content) {
        if (!checkActivity()) {
            return;
        }
        PassportHelper.hideSoftkeyboard(activity);
        // Dismissing the remote-switch-off dialog goes through checkFinish, so the activity closes
        // only for outer-login flows.
        ConfirmDialog.showWhenRemoteSwiterOff(activity, content, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkFinish();
            }
        });
    }

    @Override
    public void onShowReigsterProtocol(String title, String content) {
        if (!checkActivity()) {
            return;
        }

        PassportHelper.hideSoftkeyboard(activity);
        // Cancel sends a cancel pingback and may finish the activity. If the intended login way
        // was mobile, it also clears the cached mobile data and prefetches the phone number again,
        // only logging the result. Confirm hands registration to RegisterLoginHelper.
        ConfirmDialog.showRegisterProtocolDialog(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginStatistics.sendLoginCancelPingbackNew("onShowReigsterProtocol");
                        checkFinish();
                        if ("login_last_by_mobile".equals(UserBehavior.getIntentLoginWay())) {
                            MobileLoginHelper.clearMobileCacheMsg();
                            MobileLoginHelper.prefetchMobilePhone(activity, new Callback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    PassportLog.d(TAG, "result is : " + s);
                                }
                            });
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RegisterLoginHelper.getInstance().confirmRegister(activity);
                    }
                });

    }

    public Activity getActivity() {
        return activity;
    }
}
