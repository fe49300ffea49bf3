/*
 * Implements the login UI hooks for the lite and full account activities. It routes a lite
 * activity's start action to one login page, wires the alternate-login links on the SMS page,
 * dispatches filled SMS codes and activity results, and fills pasted numeric codes. The default
 * path runs doDefaultLogin, then prefetchPhone, then initSmsLoginUI, which shows the
 * carrier-number page or falls back by the last login way. onLiteCreate registers a SIM-state
 * receiver and onLiteFinish unregisters it, so mSimReceiver and alreadyRegister carry state
 * between those two calls on the same instance. Most work is delegated to the LoginFlow and
 * PBLoginFlow singletons and to helper classes.
 */
package com.iqiyi.pui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.IOnSelfInfoGuideListener;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountPresenter;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pbui.IPassportLoginUI;
import com.iqiyi.pbui.helper.PsdkSportMergeHelper;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.pbui.lite.LiteSmsVerifyUI;
import com.iqiyi.pbui.lite.LiteVerifyPhoneUI;
import com.iqiyi.pbui.metro.LiteMotroSmsVerifyUI;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pbui.verify.IVerifySafe;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.constants.PBConst;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.font.FontUtils;
import com.iqiyi.psdk.base.internal.PBAES;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteMobileLoginUI;
import com.iqiyi.pui.lite.LiteNoValidateLoginUI;
import com.iqiyi.pui.lite.LiteOwvView;
import com.iqiyi.pui.lite.LitePhonePwdLoginUI;
import com.iqiyi.pui.lite.LiteReSmsLoginUI;
import com.iqiyi.pui.lite.LiteReSnsLoginUI;
import com.iqiyi.pui.lite.LiteThirdLoginContractView;
import com.iqiyi.pui.lite.multiaccount.LiteMultiAccountContractView;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.helper.RegisterLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.multiAccount.MultiAccountSmsVerifyDialog;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;
import com.iqiyi.pui.verify.PhoneVerifySmsCodeUI;
import com.iqiyi.pui.verify.VerifySafe;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.utils.StringUtils;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.ThirdLoginPresenter;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

import psdk.view.PCheckBox;

public class PassportLoginUIImpl implements IPassportLoginUI {

    private static final String TAG = "PassportLoginUIImpl";

    /**
     * Receiver built by registerSimReceiver; it stays set only after registerReceiver succeeded,
     * until resetRegisterStatus clears it.
     */
    private BroadcastReceiver mSimReceiver;
    /**
     * True only after registerReceiver returned without an exception; onLiteFinish checks it
     * before calling unregisterReceiver.
     */
    private boolean alreadyRegister;

    @Override
    public void interflowOtherLogin(Activity activity) {
        // Opens the full account activity with action id 1 and a boolean skip flag set to true;
        // the calling activity is left running.
        Intent intent = new Intent();
        intent.setClass(activity, PhoneAccountActivity.class);
        intent.putExtra("actionid", 1);
        intent.putExtra("key_skip_iqiyi_auth", true);
        activity.startActivity(intent);
    }

    /**
     * Copies the source-page extras into LoginFlow and resets the outer-login flag, then switches
     * on the action. The action shows one lite page, starts a third-party or finger login, or
     * forwards to the full account activity. An unlisted action goes to the default branch: the
     * no-verify page when supportNoValidateLogin allows it, otherwise doDefaultLogin with the
     * last-phone check and the loading view.
     */
    @Override
    public void onLiteCreate(final LiteAccountActivity activity, View loginView, int loginAction) {
        // Marks the finger dialog as already shown; action 35 sets this back to false before it
        // starts finger login.
        FingerSDKLoginHelper.saveShowFingerDialogAlready(true);
        registerSimReceiver(activity);
        Intent intent = activity.getIntent();
        // The self-info editing step defaults to enabled when the intent lacks the extra.
        boolean gotoMultiEditInfoLite = PBUtils.getBooleanExtra(intent, "key_improve_selfinfo", true);
        PassportExtraUI.get().setGotoMultiEditInfoLite(gotoMultiEditInfoLite);

        boolean isSupport = false;
        PBLog.d(TAG, "user check Support finger result is : " + isSupport);

        LoginFlow.get().setS2(PsdkUtils.getStringExtra(intent, "rpage"));
        LoginFlow.get().setS3(PsdkUtils.getStringExtra(intent, "block"));
        LoginFlow.get().setS4(PsdkUtils.getStringExtra(intent, "rseat"));
        LoginFlow.get().setFromPlug(PsdkUtils.getStringExtra(intent, "plug"));
        // Only actions 34, 63 and 64 keep the paopao self-info flag and listener already in
        // LoginFlow. Every other action clears both, so a listener left from an earlier flow is
        // not invoked by this one.
        if (loginAction != 34 &&
                loginAction != 63 &&
                loginAction != 64) {
            LoginFlow.get().setSelfInfoGuideFromPaopao(false);
            LoginFlow.get().setOnSelfInfoGuideListener(null);
        }
        PBPingback.showL("pssdkhalf");
        PBLoginFlow.get().setLitePage(true);
        LoginFlow.get().setFromOuterLogin(false);
        // The requested action is stored before the elder-mode override below, so LoginFlow keeps
        // it even when routing switches to 65.
        LoginFlow.get().setLoginAction(loginAction);
        // 长辈模式
        if (FontUtils.isElderModel() && !PB.isLogin()) {
            // Only a logged-out user in elder mode is rerouted. For example, an incoming action 24
            // becomes 65 and shows the elder login page instead of the password page.
            loginAction = 65;
        }
        switch (loginAction) {
            case 10: {
                activity.jumpToSMSLoginPage();
                break;
            }
            case 16: {
                LoginFlow.get().setThirdpartyLogin(false);
                LoginFlow.get().setPwdLogin(false);
                // Both flags are cleared before forwarding with action 16. jumpToVerifyPhonePage
                // makes the same forward but sets the third-party flag to true.
                PassportHelper.toAccountActivity(activity, 16);
                activity.finish();
                break;
            }
            case 24: {
                LitePhonePwdLoginUI.show(activity);
                break;
            }
            case 27: {
                // Hides the lite view and marks outer login, so a cancelled activity result later
                // finishes this activity. If the activity has no presenter, nothing else starts.
                loginView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter thirdLoginPresenter = activity.getThirdLoginPresenter();
                if (thirdLoginPresenter != null) {
                    thirdLoginPresenter.doWeixinLogin(activity);
                }
                break;
            }
            case 28: {
                loginView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter thirdLoginPresenter = activity.getThirdLoginPresenter();
                if (thirdLoginPresenter != null) {
                    thirdLoginPresenter.doQQSdkLogin(activity);
                }
                break;
            }
            case 32: {
                PassportExtraUI.get().showSelfIntroDialog(activity);
                break;
            }
            case 34: {
                PassportExtraUI.get().showSelfIntroDialogForPaopao(activity);
                break;
            }
            case 35: {
                loginView.setVisibility(View.INVISIBLE);
                // Undoes the already-shown mark set at the top so the finger dialog may appear,
                // then tries finger login with a fallback to default login.
                FingerSDKLoginHelper.saveShowFingerDialogAlready(false);
                doFingerLogin(activity);
                break;
            }
            case 40: {
                loginView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter thirdLoginPresenter = activity.getThirdLoginPresenter();
                if (thirdLoginPresenter != null) {
                    thirdLoginPresenter.mobileAuthorize(activity);
                }
                break;
            }
            case 54: {
                PassportExtraUI.get().showLiteAvatarPage(activity);
                break;
            }
            case 55: {
                LiteSmsLoginUI.show(activity, PsdkUtils.getBundleExtra(activity.getIntent(), "extra_lite_bundle"));
                break;
            }
            case 56: {
                // Default login without the last-phone check, so a prefetched carrier number
                // always leads to the mobile login page.
                doDefaultLogin(activity, false, true);
                break;
            }
            case 59: {
                LiteMotroSmsVerifyUI.show(activity);
                break;
            }
            case 60: {
                LiteSmsLoginUI.show(activity);
                break;
            }
            case 63: {
                PassportExtraUI.get().showTransInfoDialog(activity);
                break;
            }
            case 64: {
                PassportExtraUI.get().showUpGradeNickPage(activity);
                break;
            }
            case 65:
                activity.jumpToElderLoginPage(activity, true, null);
                break;
            default: {
                // The break inside the if skips doDefaultLogin whenever the no-verify page was
                // shown.
                if (supportNoValidateLogin()) {
                    LiteNoValidateLoginUI.show(activity);
                    break;
                }
                doDefaultLogin(activity, true, true);
                break;
            }
        }
    }

    /**
     * 免验证登录开关打开，且上次退出时保存了勾选状态和用户token
     */
    private boolean supportNoValidateLogin() {
        // The switch must read "1"; a missing value defaults to "0", so an unset switch disables
        // no-verify login.
        if (!"1".equals(PBSP.getValue("no_verify_login", "0", "com.iqiyi.passportsdk.SharedPreferences"))) {
            return false;
        }
        // The saved user info and checkbox state live in a per-user preference file, keyed by the
        // uid saved at the last logout.
        String lastUid = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
        String lastUserInfo = PBSP.getValue("LOGOUT_USER_INFO_LAST_SAVE", "", PBSpUtil.getSpNameUserId(lastUid));
        String lastChecked = PBSP.getValue("LOGOUT_LAST_SAVE_CHECKED", "0", PBSpUtil.getSpNameUserId(lastUid));
        // Returns true only when saved info exists, the saved checkbox value is "1" and the info
        // parses to JSON with a non-empty user_token. Malformed JSON is logged and counts as
        // false.
        if (!PBUtils.isEmpty(lastUserInfo) && "1".equals(lastChecked)) {
            try {
                if (!PBUtils.isEmpty(PsdkJsonUtils.readString(new JSONObject(lastUserInfo), "user_token"))) {
                    return true;
                }
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }
        return false;
    }

    /**
     * Registers a SIM-state receiver on the activity only when READ_PHONE_STATE is granted.
     * Without the permission, or on a SecurityException, the fields end up reset, so onLiteFinish
     * will not try to unregister.
     */
    private void registerSimReceiver(LiteAccountActivity activity) {
        if (activity == null) {
            return;
        }

        resetRegisterStatus();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            mSimReceiver = new SimStateReceiver();
            try {
                activity.registerReceiver(mSimReceiver, new IntentFilter(PBConst.ACTION_SIM_STATE_CHANGED));
                // Returning here skips the trailing reset, so the registered state survives until
                // onLiteFinish.
                alreadyRegister = true;
                return;
            } catch (SecurityException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }
        resetRegisterStatus();
    }

    /**
     * A static nested class, so it holds no reference to the outer object. On a SIM state change
     * it clears MobileLoginHelper's cached mobile message.
     */
    private static class SimStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (PBConst.ACTION_SIM_STATE_CHANGED.equals(action)) {
                PassportLog.d(TAG, "SimStateReceiver receiver");
                MobileLoginHelper.clearMobileCacheMsg();
            }
        }
    }

    /**
     * Clears both tracking fields. It is called before and after a registration attempt and at the
     * end of onLiteFinish.
     */
    private void resetRegisterStatus() {
        alreadyRegister = false;
        mSimReceiver = null;
    }

    /**
     * 指纹登录
     */
    private void doFingerLogin(LiteAccountActivity activity) {
        // Marks outer login so a cancelled result finishes the activity. When the finger
        // conditions do not match, it falls back to default login with the last-phone check and
        // the loading view.
        LoginFlow.get().setFromOuterLogin(true);
        if (FingerLoginHelper.matchFingerLogin(activity)) {
            FingerLoginHelper.requestFingerLogin(activity, true);
        } else {
            doDefaultLogin(activity, true, true);
        }
    }

    /**
     * 如果已登录，则直接finish，否则预取手机号后进入对应登录页
     */
    private void doDefaultLogin(LiteAccountActivity activity, boolean checkLastUserPhoneNum, boolean showLoading) {
        // A user who is already logged in gets no login page; the activity just finishes.
        if (PL.isLogin()) {
            activity.finish();
            PassportLog.d(TAG, "current is login ,so return");
            return;
        }
        prefetchPhone(activity, checkLastUserPhoneNum, showLoading);
    }

    /**
     * 支持运营商登录时预取手机号，预取成功或失败后进入对应登录页
     */
    private void prefetchPhone(LiteAccountActivity activity, boolean checkLastUserPhoneNum, boolean showLoading) {
        // Has three outcomes. A disabled mobile SDK goes straight to the no-number path, and an
        // earlier successful prefetch is reused. Otherwise a prefetch with a 2000 ms timeout runs,
        // and both of its callbacks land in initSmsLoginUI.
        if (!MobileLoginHelper.isMobileSdkEnable(activity)) {
            initSmsLoginUI(false, activity, checkLastUserPhoneNum);
            return;
        }
        if (MobileLoginHelper.isMobilePrefechSuccess()) {
            initSmsLoginUI(true, activity, checkLastUserPhoneNum);
            return;
        }
        if (showLoading) {
            activity.showLoadingView();
        }
        // The start time is used only to log how long the prefetch took, in both callbacks.
        final long startTime = System.currentTimeMillis();
        MobileLoginHelper.prefetchMobilePhone(activity, 2000L, new Callback<String>() {
            @Override
            public void onSuccess(String smsCode) {
                PassportLog.d(TAG, "prefetch phone success time is %d", System.currentTimeMillis() - startTime);
                initSmsLoginUI(true, activity, checkLastUserPhoneNum);
            }

            @Override
            public void onFail(Object errorObj) {
                PassportLog.d(TAG, "prefetch phone fail time is %d", System.currentTimeMillis() - startTime);
                initSmsLoginUI(false, activity, checkLastUserPhoneNum);
                PassportPingback.show("quick_getphoneex");
            }
        });
    }

    /**
     * @param canObtain             是否成功获取到手机号
     * @param activity              入口activity
     * @param checkLastUserPhoneNum 检查最后一次用户号码
     */
    private void initSmsLoginUI(boolean canObtain, LiteAccountActivity activity, boolean checkLastUserPhoneNum) {
        // Dismisses the loading view on every path, including when prefetchPhone never showed it.
        activity.dismissLoadingView();
        if (canObtain) {
            UserInfo userInfo = PL.user();
            String phoneNum = userInfo.getUserPhoneNum();
            // With the check on and a stored phone that is a valid number, the stored number is
            // formatted with its area code and compared with LoginFlow's security phone. On a
            // mismatch, unless the stored value contains "@", it sends a mobile-fail pingback and
            // falls back to the last-login-way pages instead of the carrier page.
            if (checkLastUserPhoneNum && !PsdkUtils.isNotPhoneNum(phoneNum)) {
                String format = PBUIHelper.getFormatNumber(userInfo.getAreaCode(), phoneNum);
                if (!format.equals(LoginFlow.get().getSecurityphone()) && !phoneNum.contains("@")) {
                    PBPingback.sendMobileFailPingback(LoginFlow.get().getSimOperator(), 2, 7, "");
                    doLoginWhenObtainFailed(activity);
                    return;
                }
                LiteMobileLoginUI.show(activity);
                return;
            }
            // Without the check, or when the stored value is not a phone number, the carrier login
            // page is shown directly.
            LiteMobileLoginUI.show(activity);
        } else {
            doLoginWhenObtainFailed(activity);
        }
    }

    private void doLoginWhenObtainFailed(LiteAccountActivity activity) {
        // The checks run in order and the first match wins. Finger or SMS as the last way shows
        // the re-login SMS page, a last third-party login shows the third-party re-login page, and
        // email or password reshows the password page. With no match, a matching finger setup
        // still gets the re-login SMS page; otherwise the plain SMS page is shown.
        String lastLoginWay = UserBehavior.getLastLoginWay();
        if ("login_last_by_finger".equals(lastLoginWay)) {
            //展示上次通过短信登录页
            LiteReSmsLoginUI.show(activity);
        } else if ("LoginBySMSUI".equals(lastLoginWay)) {
            //展示上次通过短信登录页
            LiteReSmsLoginUI.show(activity);
        } else if (UserBehavior.isLiteReThirdLoginLast()) {
            //展示第三方登录页
            LiteReSnsLoginUI.show(activity);
        } else if ("login_last_by_email".equals(lastLoginWay)
                || "login_last_by_pwd".equals(lastLoginWay)) {
            LitePhonePwdLoginUI.reShow(activity);
        } else if (FingerLoginHelper.matchFingerLoginWithoutCheckShow(activity)) {
            LiteReSmsLoginUI.show(activity);
        } else {
            LiteSmsLoginUI.show(activity);
        }
    }

    @Override
    public ThirdLoginContract.View createThirdLoginContractView(LiteAccountActivity activity) {
        return new LiteThirdLoginContractView(activity);
    }

    /**
     * Marks the flow as third-party and non-password and closes any open dialog. It then forwards
     * to the full account activity with action 16 and finishes the lite one.
     */
    @Override
    public void jumpToVerifyPhonePage(final LiteAccountActivity activity, Bundle data) {
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        activity.finishShowingDialog();
        PassportHelper.toAccountActivity(activity, 16);
        activity.finish();
    }

    @Override
    public void onLiteFinish(LiteAccountActivity activity) {
        // Resets the guide toast and nickname state. It reports P94F to the self-info listener
        // only when the flow came from the open screen, and it unregisters the SIM receiver only
        // if registration had succeeded.
        LoginFlow.get().setNeedShowToastAfterGuide(true);
        LoginFlow.get().setCurrentEnterNickName("");
        if (LoginFlow.get().isFromOpenScreen()) {
            IOnSelfInfoGuideListener onSelfInfoGuideListener = LoginFlow.get().getOnSelfInfoGuideListener();
            if (onSelfInfoGuideListener != null) {
                onSelfInfoGuideListener.onSuccess("P94F");
            }
        }
        if (alreadyRegister && activity != null) {
            if (mSimReceiver != null) {
                try {
                    activity.unregisterReceiver(mSimReceiver);
                } catch (IllegalArgumentException e) {
                    PBExceptionUtils.printStackTrace(e);
                }
            }
        }
        // The open-screen flag is cleared after the listener check, so it cannot carry into a
        // later flow.
        LoginFlow.get().setFromOpenScreen(false);
        resetRegisterStatus();
    }

    @Override
    public void jumpToNewDevicePage(LiteAccountActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        // Forwards to the full account activity with action 9 and closes the lite activity.
        PassportHelper.toAccountActivity(activity, 9);
        activity.finish();
    }

    @Override
    public int getLiteSmsLayout(LiteAccountActivity activity) {
        // A center-view activity gets the _land variant of the SMS layout.
        if (activity.isCenterView()) {
            return R.layout.psdk_lite_login_sms_land;
        }
        return R.layout.psdk_lite_login_sms;
    }

    @Override
    public void initLiteSmsOtherLoginUI(final LiteAccountActivity mActivity, View smsview, ThirdLoginContract.Presenter thirdLoginPresenter, final LiteSmsLoginUI liteSmsLoginUI) {
        // Wires the alternate-login row of the SMS page. The password link is always shown, the
        // carrier link only when the mobile SDK is enabled, and the finger link only when finger
        // login matches. Every click first copies the checkbox state into PBLoginFlow through
        // initProtocolInfo, so the next page sees the agreement choice. A "pay" source turns off
        // the self-info editing step.
        String fromType = PBUtils.getStringExtra(mActivity.getIntent(), "key_from");
        if ("pay".equals(fromType)) {//支付来源不跳转二级信息编辑
            PassportExtraUI.get().setGotoMultiEditInfoLite(false);
        }
        LiteOwvView liteOwvView = (LiteOwvView) smsview.findViewById(R.id.other_lite_way_view);
        liteOwvView.setInitDatas(liteSmsLoginUI, thirdLoginPresenter, liteSmsLoginUI.getRpage());
        TextView tvNormalLogin = (TextView) smsview.findViewById(R.id.psdk_change_left_tv);
        tvNormalLogin.setText(mActivity.getString(R.string.psdk_login_by_pwd));
        tvNormalLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initProtocolInfo(liteSmsLoginUI);
                liteSmsLoginUI.onClickPwdLogin();
                LitePhonePwdLoginUI.show(mActivity);
                liteSmsLoginUI.dismiss();
            }
        });
        // The carrier link and its divider are made visible only here, so they stay as the layout
        // defines them when the SDK is disabled.
        if (MobileLoginHelper.isMobileSdkEnable(mActivity)) {
            TextView tvMobileLogin = (TextView) smsview.findViewById(R.id.psdk_change_middle_tv);
            smsview.findViewById(R.id.psdk_change_middle_line).setVisibility(View.VISIBLE);
            tvMobileLogin.setVisibility(View.VISIBLE);
            tvMobileLogin.setText(mActivity.getString(R.string.psdk_login_by_mobile));
            tvMobileLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initProtocolInfo(liteSmsLoginUI);
                    liteSmsLoginUI.onClickMobileLogin();
                    MobileLoginHelper.obtainPhoneNumAndJump(mActivity, liteSmsLoginUI);
                }
            });
        }
        if (FingerLoginHelper.matchFingerLoginWithoutCheckShow(mActivity)) {
            TextView tvFingerLogin = (TextView) smsview.findViewById(R.id.psdk_change_right_tv);
            tvFingerLogin.setText(mActivity.getString(R.string.psdk_login_by_finger));
            View rightView = smsview.findViewById(R.id.psdk_change_right_line);
            tvFingerLogin.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            tvFingerLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initProtocolInfo(liteSmsLoginUI);
                    // Of the three links, only the finger link stops when the protocol is not
                    // accepted, showing a bubble at the checkbox. The password and carrier links
                    // proceed and pass the state along.
                    if (!PBLoginFlow.get().isSelectProtocol()) {
                        PToast.showBubble(mActivity, liteSmsLoginUI.getCheckBox(),
                                com.iqiyi.psdk.baseui.R.string.psdk_not_select_protocol_info);
                        return;
                    }
                    liteSmsLoginUI.onClickFingerLogin();
                    FingerLoginHelper.requestFingerLoginDirectWithoutCheckHasShow(mActivity, true, true);
                }
            });
            // On the re-login SMS page with network available, finger login also starts at once,
            // without waiting for a click.
            if (liteSmsLoginUI instanceof LiteReSmsLoginUI && PBUtils.isNetworkAvailable(mActivity)) {
                FingerLoginHelper.requestFingerLoginDirect(mActivity, true);
            }
        }
    }

    /**
     * 当更换登录方式的时候，保存当前协议状态
     */
    private void initProtocolInfo(final LiteSmsLoginUI ui) {
        // A recorded acceptance in PBLoginFlow is never downgraded here; otherwise the checkbox
        // value is copied in. A null page or checkbox changes nothing.
        if (ui == null || PBLoginFlow.get().isSelectProtocol()) {
            return;
        }
        PCheckBox checkBox = ui.getCheckBox();
        if (checkBox == null) {
            return;
        }
        if (checkBox.isChecked()) {
            PBLoginFlow.get().setSelectProtocol(true);
        } else {
            PBLoginFlow.get().setSelectProtocol(false);
        }
    }

    @Override
    public ThirdLoginContract.Presenter createThirdLoginPresenter(ThirdLoginContract.View view) {
        return new ThirdLoginPresenter(view);
    }

    @Override
    public IVerifySafe createVerifySafe(LiteAccountActivity mActivity, LiteVerifyPhoneUI verifyPhoneUI) {
        return new VerifySafe(mActivity, verifyPhoneUI);
    }

    @Override
    public void handleVerifyPhone(LiteAccountActivity mActivity, int currentPageType, String biztoken, String rsatoken) {
        // Only page type 9 starts verification; every other type is ignored.
        if (currentPageType == 9) {
            handleVerifyPhone(mActivity, biztoken, rsatoken);
        }
    }

    @Override
    public void verifyCenterVerify(String biztoken, RequestCallback requestCallback) {
        PassportApi.verifyCenterVerify(biztoken, requestCallback);
    }

    /**
     * On success the handler completes verification with the same two tokens. On failure the
     * loading bar is hidden. A non-empty error code shows errorInfo in a dialog, and an empty code
     * shows the network-failure toast.
     */
    private void handleVerifyPhone(final LiteAccountActivity mActivity, final String biztoken, final String rsatoken) {
        final PhoneVerifyHandler hanlder = new PhoneVerifyHandler();
        hanlder.onNormalVerify(biztoken, rsatoken, new IVerifyCallback() {
            @Override
            public void onSuccess(String verifyResult) {
                hanlder.handleNormalVerifyResult(mActivity, biztoken, rsatoken);
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                mActivity.dismissLoadingBar();
                if (!TextUtils.isEmpty(errorCode)) {
                    ConfirmDialog.show(mActivity, errorInfo, null);
                } else {
                    PToast.toast(mActivity, com.iqiyi.psdk.baseui.R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    @Override
    public void showLoginProtectTipsDialog(LiteAccountActivity activity, String pptToken, String rpage) {
        PassportHelper.showLoginProtectPage(activity, pptToken, rpage);
    }

    /**
     * Always returns true. A new user with no login-success listener, self-intro enabled and no
     * pending edit-page jump gets the self-intro dialog after the verify page closes. Other new
     * users get a registration toast and the finger guide, and returning users get only the finger
     * guide.
     */
    @Override
    public boolean handleOnSmsLogin(boolean isNewUser, LiteAccountActivity mActivity, LiteSmsVerifyUI ui) {
        if (isNewUser) {//新用户
            boolean hasCallback = PBLoginFlow.get().getOnLoginSuccessListener() != null;
            //弹出补充用户信息框
            if (!hasCallback && PassportExtraUI.get().showSelfIntroLite() && !PBLoginFlow.get().isJumpEditPage()) {
                ui.dismiss();
                PassportExtraUI.get().showSelfIntroDialog(mActivity);
            } else {
                PToast.toast(mActivity, mActivity.getString(R.string.psdk_phone_my_account_reg_success));
                checkIfNeedGuideRegisterFinger(mActivity);
            }
        } else {
            checkIfNeedGuideRegisterFinger(mActivity);
        }
        return true;
    }

    private void checkIfNeedGuideRegisterFinger(PBActivity activity) {
        FingerLoginHelper.showFingerGuideDialog(activity);
    }

    /**
     * Dispatches the filled code by verify mode. Mode 13 pre-registers a finger, with a variant
     * chosen by the finger flow, and modes 141 and 14 complete finger login. Mode 1 logs in or
     * registers by SMS, and any other value only verifies the code.
     */
    @Override
    public void onSmsCodeFill(final LiteAccountActivity mActivity, int verfyPhone, final LiteSmsVerifyUI ui) {
        switch (verfyPhone) {
            case 13: {//预注册指纹
                if (LoginFlow.get().isIqiyiFingerFlow()) {
                    FingerLoginHelper.preRegIqiyiFinger(mActivity, ui.authCode, null, ui.handler);
                } else {
                    FingerLoginHelper.preRegLoginFinger(mActivity, ui.authCode, null, ui.handler);
                }
                break;
            }
            case 141: {//爱奇艺指纹登录
                FingerLoginHelper.loginByIqiyiFinger(mActivity, ui.authCode, null, ui.handler);
                break;
            }
            case 14: {//登录场景指纹登录
                // Mode 14 takes the finger result stored in RegisterManager together with the
                // code, not the ui handler.
                FingerLoginHelper.confirmLoginByFinger(mActivity, RegisterManager.getInstance().getLoginFingerResult(), ui.authCode);
                break;
            }

            case 1: { //短信登录
                ui.loginOrRegisterBySms();
                break;
            }

            default: {
                ui.verifySmsCode();
                break;
            }
        }
    }

    @Override
    public void jumpToSMSLoginPage(LiteAccountActivity activity) {
        // The phone saved for the last logout user is stored encrypted and is decrypted only when
        // non-empty.
        String currentUid = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
        String phone = PBSP.getValue("SUCCESS_LOGIN_USER_PHONE", "", PBSpUtil.getSpNameUserId(currentUid));
        if (!StringUtils.isEmpty(phone)) {
            phone = PBAES.decrypt(phone);
        }
        String lastLoginWay = PBUserBehavior.getLastLoginWay();
        // Any one failing condition shows the plain SMS page: missing saved area code, a last way
        // other than SMS, or an empty or invalid phone. The re-login page appears only when all of
        // them pass.
        if (PsdkUtils.isEmpty(PBSP.getValue("SUCCESS_LOGIN_USER_AREA", "", PBSpUtil.getSpNameUserId(currentUid)))
                || !"LoginBySMSUI".equals(lastLoginWay)
                || PsdkUtils.isEmpty(phone)
                || PBUtils.isNotPhoneNum(phone)) {
            LiteSmsLoginUI.show(activity);
        } else {
            LiteReSmsLoginUI.show(activity);
        }
    }

    /**
     * On OK with data, the token extra becomes the inspect-help token and PassportExtraUI may
     * consume the result first. Otherwise the request code picks the follow-up and unknown codes
     * do nothing. On cancel or missing data, a pending pay-finger listener gets a "cancel"
     * failure, and finger-login or outer-login flows finish the activity.
     */
    @Override
    public void onPBActivityResult(PBActivity mActivity, int requestCode, int resultCode, final Intent data) {
        if (resultCode == PBActivity.RESULT_OK && data != null) {
            String token = data.getStringExtra("token");
            PBLoginMgr.getInstance().setInspectHelpToken(token);
            if (PassportExtraUI.get().onPBActivityResult(mActivity, requestCode, token)) {
                return;
            }
            switch (requestCode) {
                case 7000: {
                    // When the intended login way was mobile, serviceId 1 is added to the data
                    // before the merge login parses it.
                    if ("login_last_by_mobile".equals(UserBehavior.getIntentLoginWay())) {
                        data.putExtra("serviceId", 1);
                    }
                    PsdkSportMergeHelper.parseTokenAndMergeLogin(mActivity, resultCode, data);
                    break;
                }
                case 30000: {// 预注册指纹
                    if (LoginFlow.get().isIqiyiFingerFlow()) {
                        FingerLoginHelper.obtainSmsCodeForPreRegIqiyiFinger(mActivity, token);
                    } else {
                        FingerLoginHelper.obtainSmsCodeForPreRegFinger(mActivity, token);
                    }
                    break;
                }
                case 30005: {
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForIqiyiFingerLogin(mActivity, token);
                    break;
                }
                case 30001: {
                    FingerLoginHelper.obtainSmsCodeWithSlideToken(mActivity, PassportUtil.getUserPhoneWhenLogout(), token, 33, "rpage");
                    break;
                }
                case 29999: {
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForTurnOnFinger(mActivity, PassportUtil.getUserPhone(), token, "rpage");
                    break;
                }
                case 30006: {
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForPay(mActivity, PassportUtil.getUserPhone(), token, 32, "rpage");
                    break;
                }
                case 30007: {
                    // Sets verify mode 4 before showing the dialog. With no stored multi-account,
                    // an empty phone and area code are passed.
                    RegisterManager.getInstance().setVerifyPhone(4);
                    MultiAccountResult.MultiAccount unSecurityAcount = LoginFlow.get().getMultiAccount();
                    String oldPhone = unSecurityAcount != null ? unSecurityAcount.phone : "";
                    String currentAreaCode = unSecurityAcount != null ? unSecurityAcount.areaCode : "";
                    MultiAccountSmsVerifyDialog dialog = new MultiAccountSmsVerifyDialog();
                    dialog.show(30, oldPhone, currentAreaCode, mActivity, token);
                    break;
                }
                case 30003: {
                    //确认注册
                    RegisterLoginHelper.getInstance().confirmRegister(mActivity);
                    break;
                }
                default:
                    break;
            }
        } else {
            // Reached on any result other than OK, or on OK with null data.
            LoginFlow.IFingerForPayListener fingerForPayListener = LoginFlow.get().getFingerForPayListener();
            if (fingerForPayListener != null) {
                fingerForPayListener.onFailed("cancel", "cancel");
            }
            if (mActivity instanceof PassportFingerLoginActivity || LoginFlow.get().isFromOuterLogin()) {
                mActivity.finish();
            }
        }
    }

    @Override
    public boolean showSelfIntroLite() {
        return PassportExtraUI.get().showSelfIntroLite();
    }

    /**
     * Returns true only when self-intro is enabled and its dialog was shown.
     */
    @Override
    public boolean showNewUserDialog(LiteAccountActivity mActivity) {
        if (PassportExtraUI.get().showSelfIntroLite()) {
            PassportExtraUI.get().showSelfIntroDialog(mActivity);
            return true;
        }
        return false;
    }

    /**
     * 展示指纹引导弹窗
     */
    @Override
    public void guideFingerRegister(PBActivity activity) {
        FingerLoginHelper.showFingerGuideDialog(activity);
    }

    @Override
    public IMultiAccountContract.IView createMultiAccoutContractView(PBActivity activity) {
        return new LiteMultiAccountContractView(activity);
    }

    @Override
    public IMultiAccountContract.IPresenter createMultiAccountContractPresenter(IMultiAccountContract.IView view) {
        return new MultiAccountPresenter(view);
    }

    /**
     * Null content gives null; otherwise the protocol checkbox is looked up and cast to PCheckBox.
     */
    @Override
    public PCheckBox getSelectCheckBoxView(View contentView) {
        if (contentView != null) {
            return (PCheckBox) contentView.findViewById(R.id.psdk_cb_protocol_info);
        }
        return null;
    }

    @Override
    public View getOtherLoginIconListView(View contentView) {
        if (contentView != null) {
            return contentView.findViewById(R.id.other_lite_way_view);
        }
        return null;
    }

    /**
     * Same default path as onLiteCreate's default branch, but without the loading view.
     */
    @Override
    public void jumpToDefaultLogin(LiteAccountActivity activity) {
        doDefaultLogin(activity, true, false);
    }

    @Override
    public void jumpToModifyUserInfoPage(LiteAccountActivity activity) {
        PassportExtraUI.get().showSelfIntroDialog(activity);
    }

    /**
     * 粘贴时，将剪贴板中的数字验证码填入短信验证码页
     */
    @Override
    public boolean onSETTextContextMenuItem(int itemId, Context context) {
        // Acts only on the paste menu item. The target is the current page of a full page activity
        // if it is the SMS code page, or the fragment tagged LiteSmsVerifyUI in a lite activity.
        if (itemId == android.R.id.paste) {
            PhoneVerifySmsCodeUI psdkSmsUI = null;
            LiteSmsVerifyUI psdkLiteSmsUI = null;
            if (context instanceof PUIPageActivity) {
                PUIPageActivity pageActivity = (PUIPageActivity) context;
                A_BaseUIPage puiPage = pageActivity.getCurrentUIPage();
                psdkSmsUI = puiPage instanceof PhoneVerifySmsCodeUI ? (PhoneVerifySmsCodeUI) puiPage : null;
            } else if (context instanceof LiteAccountActivity) {
                Fragment f1 = ((LiteAccountActivity) context).getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI");
                psdkLiteSmsUI = f1 instanceof LiteSmsVerifyUI ? (LiteSmsVerifyUI) f1 : null;
            }
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                ClipData clip = null;
                try {
                    clip = clipboard.getPrimaryClip();
                    if (clip != null && clip.getItemCount() > 0) {
                        // Only the first clip item is read, coerced to text.
                        String smsCode = clip.getItemAt(0).coerceToText(context).toString();
                        PassportLog.d("SMSEditText", smsCode);
                        // Requires a non-empty all-digit string, such as "123456". Such text
                        // returns true even when no target page was found. Letters, spaces, an
                        // empty clip or an exception while reading all end in false.
                        if (smsCode.matches("[0-9]*") && smsCode.length() > 0) {
                            if (psdkSmsUI != null) {
                                psdkSmsUI.onPasteSms(smsCode);
                            }
                            if (psdkLiteSmsUI != null) {
                                psdkLiteSmsUI.onPasteSms(smsCode);
                            }
                            return true;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

}
