/*
 * Finishes a pending registration and logs the new user in. confirmRegister sends the confirm
 * token from LoginFlow and the inspect help token from RegisterManager to userRegisterConfirm. On
 * success it logs in with the registration authcookie through obtainUserInfo. On failure the error
 * code picks one of several routes: second verification, a page jump, the login-protect page, or
 * an error dialog. Second verification reads the secondary check-environment result from LoginFlow
 * and, by its level, logs in directly, opens slide inspection or shows a forbid dialog. After
 * errors, checkFinish closes the activity only when the flow came from an outer login.
 */
package com.iqiyi.pui.login.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportExtraUI;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class RegisterLoginHelper {

    private final static String TAG = "RegisterLoginHelper--->";

    /**
     * Created eagerly; the class has no instance fields, so every caller shares this one stateless
     * instance.
     */
    private static final RegisterLoginHelper ourInstance = new RegisterLoginHelper();

    public static RegisterLoginHelper getInstance() {
        return ourInstance;
    }

    private RegisterLoginHelper() {

    }

    /**
     * Shows the loading bar before the request, and each callback branch dismisses it before
     * acting on the result.
     */
    public void confirmRegister(final PBActivity activity) {
        PassportLog.d(TAG, "confirm register");
        activity.showLoginLoadingBar(null);
        // Both tokens are read once, when the call is made, and captured for the request.
        final String confirmToken = LoginFlow.get().getRegisterConfirmToken();
        final String inspectToken = RegisterManager.getInstance().getInspectHelpToken();
        RegisterManager.getInstance().userRegisterConfirm(confirmToken, inspectToken, new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                // The authcookie is read only after the confirm succeeds, and the login marks the
                // user as new.
                String authcookie = LoginFlow.get().getRegisterAuthcookie();
                obtainUserInfo(activity, true, authcookie);
            }

            @Override
            public void onFailed(String code, String msg) {
                activity.dismissLoadingBar();
                // Code P00223 goes to second verification, which ignores the empty cookie and
                // token passed here and reads its state from LoginFlow instead.
                if ("P00223".equals(code)) {
                    onSecondVerify(activity, "", "", true);
                } else if ("P00807".equals(code)) {

                    // For code P00807 the flow flags are switched to third-party and non-password
                    // login before the page jump.
                    LoginFlow.get().setThirdpartyLogin(true);
                    LoginFlow.get().setPwdLogin(false);
                    activity.jumpToPageId(6000, false, false, null);
                } else if ("P00908".equals(code)) {
                    // 二次挑战验证
                    PassportHelper.showLoginProtectPage(activity, msg, activity.getRpage());
                } else if ("P00801".equals(code)) {
                    activity.jumpToPageId(6001, false, false, null);
                } else {
                    // Any unmatched code shows a dialog with the server message and code. Closing
                    // the dialog runs checkFinish.
                    ConfirmDialog.show(activity, msg, code, "", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            checkFinish(activity);
                        }
                    });
                }
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                // A network error shows a toast instead of a dialog, then runs checkFinish
                // straight away.
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
                checkFinish(activity);
            }
        });
    }

    /**
     * A null activity is ignored. Outside the outer-login flow the activity is left open.
     */
    private void checkFinish(Activity activity) {
        if (activity != null && LoginFlow.get().isFromOuterLogin()) {
            activity.finish();
        }
    }

    /**
     * Logs in through PL.loginByAuthReal with the given authcookie and the third-party btype from
     * LoginFlow. All three callbacks return early when the activity is no longer available; in
     * that case the loading bar is left as it is.
     */
    private void obtainUserInfo(final PBActivity activity, final boolean isNewuser, final String authcookie) {
        activity.showLoginLoadingBar(null);
        PL.loginByAuthReal(authcookie, true, LoginFlow.get().getThirdBtype(), isNewuser, new RequestCallback() {
            @Override
            public void onSuccess() {

                if (!PBUtils.isActivityAvailable(activity)) return;

                activity.dismissLoadingBar();
                // Records this helper's TAG as the last login way and stores the new-user flag
                // before any UI is shown.
                UserBehavior.setLastLoginWay(TAG);
                PBLoginFlow.get().setNewUser(isNewuser);
                PToast.toast(activity, R.string.psdk_phone_my_account_reg_success);
                // An outer login only finishes the activity and skips all post-login UI.
                if (LoginFlow.get().isFromOuterLogin()) {
                    checkFinish(activity);
                    return;
                }
                PassportExtraUI passportExtraUI = PassportExtraUI.get();
                // The self-intro dialog appears only in portrait, non-degraded mode, inside a
                // LiteAccountActivity, when PassportExtraUI allows it and no edit-page jump is
                // pending. Any current lite dialog is dismissed first so the two do not stack.
                if (!activity.isLandscapeMode() && !activity.isDegrade()
                        && activity instanceof LiteAccountActivity && passportExtraUI.showSelfIntroLite()
                        && !PBLoginFlow.get().isJumpEditPage()) {
                    if (activity.getCurentLiteDialog() != null)
                        activity.getCurentLiteDialog().dismiss();
                    passportExtraUI.showSelfIntroDialog((LiteAccountActivity) activity);
                } else {
                    // Every other case falls through to the activity's standard post-login logic.
                    activity.doLogicAfterLoginSuccess();
                }

            }

            @Override
            public void onFailed(String failedNum, String failedMsg) {
                if (!PBUtils.isActivityAvailable(activity)) return;

                activity.dismissLoadingBar();
                // The failure code is appended to the page's pingback before the dialog is shown.
                PassportPingback.append(activity.getRpage(), failedNum);
                ConfirmDialog.show(activity, failedMsg, failedNum,
                        activity.getRpage(), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                checkFinish(activity);
                            }
                        });
            }

            @Override
            public void onNetworkError() {
                if (!PBUtils.isActivityAvailable(activity)) return;

                activity.dismissLoadingBar();
                // A timeout is reported as the psprt_timeout click pingback, then handled like
                // confirmRegister's network error.
                PassportPingback.click("psprt_timeout", activity.getRpage());
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
                checkFinish(activity);
            }
        });
    }

    private void onSecondVerify(final PBActivity activity, String authcookie, String registerToken, boolean isNewuser) {
        handleSecondVerify(activity);
    }

    /**
     * 处理二次验证的结果
     *
     * @param activity activity
     */
    private void handleSecondVerify(PBActivity activity) {
        // A missing check-environment result ends the flow silently; the caller has already
        // dismissed the loading bar.
        CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
        if (checkEnvResult == null) return;

        int level = checkEnvResult.getLevel();
        // Levels map as follows: 0 logs in directly, 1 and 2 open slide inspection, and 3 shows
        // the forbid dialog. Any other level does nothing. For example, level 2 goes to
        // onLevel2SecondVerify, then jumpToSlidePage.
        switch (level) {
            case 0:
                onLevel1SecondVerify(activity);
                break;
            case 1:
            case 2:
                onLevel2SecondVerify(activity, checkEnvResult.getAuth_type());
                break;
            case 3:
                showForbidPage(activity);
                break;
            default:
        }
    }

    /**
     * 二次验证完成拿到cookie登录
     *
     * @param activity activity
     */
    private void onLevel1SecondVerify(PBActivity activity) {
        // Uses the registration authcookie held in LoginFlow and marks the user as new, the same
        // as a plain confirm success.
        obtainUserInfo(activity, true, LoginFlow.get().getRegisterAuthcookie());
    }

    /**
     * 二次验证拖动验证Fragment
     *
     * @param activity activity
     */
    private void onLevel2SecondVerify(PBActivity activity, int authType) {
        jumpToSlidePage(activity);
    }

    private void jumpToSlidePage(final PBActivity activity) {
        // Slide inspection uses the second inspect token, and the stored help token is cleared
        // before the slide page opens.
        String inspectToken = RegisterManager.getInstance().getInspectToken2();
        RegisterManager.getInstance().setInspectHelpToken(null);
        PassportHelper.toSlideInspection(activity, null, 30003, inspectToken, 37);
    }

    /**
     * 显示禁止登录页面
     */
    private void showForbidPage(final PBActivity activity) {
        // The message comes from the level-3 string resource, and closing the dialog runs
        // checkFinish.
        ConfirmDialog.show(activity, activity.getString(R.string.psdk_inspect_pwd_level3), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                checkFinish(activity);
            }
        });
    }
}
