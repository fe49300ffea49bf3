/*
 * Runs phone-number verification for an account: it checks whether the mobile SDK may fetch the
 * local number for the current SIM operator, trades the operator token for a refreshed environment
 * check, and then sends either that secure number or a typed area code and number to the server.
 * The follow-up step reads the verify result held by LoginFlow rather than taking it as an
 * argument. That result picks one of four requests: bind, verify account, a choice dialog, or bind
 * and log in. Each request goes through the RegisterManager singleton, and its callback checks
 * that the activity is still alive before touching UI. The callback then closes the activity or
 * jumps to another page.
 */
package com.iqiyi.pui.verification;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pbui.dialog.PBConfirmDialog;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * Has no fields of its own. All state lives in the LoginFlow, PBLoginFlow and RegisterManager
 * singletons, so separate instances of this handler see the same tokens and results.
 */
public class PhoneVerifyHandler {

    /** 检测手机安全环境 */
    public void checkMobileEnv(final AccountBaseActivity baseActivity, String phoneNum, int requestType, ICallback<CheckEnvResult> callback) {
        // The loading bar is shown here but never dismissed in this method, so the code behind
        // callback has to hide it.
        baseActivity.showLoginLoadingBar(null);
        // The UI request type is mapped through RequestTypeMapper, and the result is sent to the
        // server as a decimal string.
        String request = String.valueOf(RequestTypeMapper.getRequestType(requestType));
        PassportApi.checkSecurityPhoneEnvironment(phoneNum, request, callback);
    }

    /** 清除所有的环境检测 token */
    public void clearAllTokens() {
        // Clears the three inspect tokens, the session id and LoginFlow's secondary check result,
        // so the next verification starts with no leftovers from an earlier check. After this,
        // verifyPhone sends an empty token.
        RegisterManager.getInstance().setInspectToken1(null);
        RegisterManager.getInstance().setInspectToken2(null);
        RegisterManager.getInstance().setInspectHelpToken(null);
        RegisterManager.getInstance().setSessionId(null);
        LoginFlow.get().setSecondaryCheckEnvResult(null);
    }

    /** 认证的第一步是获取手机号 */
    public void tryToObtainPhoneNum(final PBActivity pbActivity, final IVerifyCallback callback) {
        // Every early exit reports failure with an empty code and message, so the callback alone
        // cannot tell which gate stopped the flow.
        if(!MobileLoginHelper.isMobileSdkEnable(pbActivity)) {
            callbackForError("", "", callback);
            return;
        }
        // Operator codes 1, 2 and 3 are each gated by their own PassportSpUtils switch. Any other
        // code passes all three checks and goes straight to the prefetch.
        int simOperator = LoginFlow.get().getSimOperator();
        if (simOperator == 1 && !PassportSpUtils.isOpenCmccMobileVerify()) {
            callbackForError("", "", callback);
            return;
        }
        if (simOperator == 2 && !PassportSpUtils.isOpenCuccMobileVerify()) {
            callbackForError("", "", callback);
            return;
        }
        if (simOperator == 3 && !PassportSpUtils.isOpenCtccMobileVerify()) {
            callbackForError("", "", callback);
            return;
        }
        MobileLoginHelper.prefetchMobilePhone(pbActivity, new Callback<String>() {
            @Override
            public void onSuccess(String phone) {
                // An empty prefetched number counts as failure, so onSuccess of callback only ever
                // receives a non-empty phone.
                if (!PsdkUtils.isEmpty(phone)) {
                    callbackForSuccess(phone, callback);
                } else {
                    callbackForError("", "", callback);
                }
            }

            @Override
            public void onFail(Object obj) {
                callbackForError("", "", callback);
            }
        });
    }

    /**
     * Both helpers drop the result silently when callback is null, so every public entry point
     * here accepts a null callback.
     */
    private void callbackForError(String code, String msg, IVerifyCallback callback) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }

    private void callbackForSuccess(String securePhoneNum, IVerifyCallback callback) {
        if (callback != null) {
            callback.onSuccess(securePhoneNum);
        }
    }

    /** 第1.5步获取 accessToken & refreshToken */
    public void obtainAccessTokenAndRefreshToken(final PBActivity pbActivity, final int requestType, final IVerifyCallback callback) {
        // On success the callback gets only the outcome of the refresh, not the operator token
        // itself.
        MobileLoginHelper.obtainMobileTokenAsync(pbActivity, new Callback<String>() {
            @Override
            public void onSuccess(final String token) {
                // An empty token stops here. Otherwise refreshToken is posted through
                // PbAsyncUtils.asyncPost rather than run inside the SDK callback.
                if (PBUtils.isEmpty(token)) {
                    callbackForError("", "", callback);
                    return;
                }
                PbAsyncUtils.asyncPost(new Runnable() {
                    @Override
                    public void run() {
                        refreshToken(token, requestType, callback);
                    }
                });
            }

            @Override
            public void onFail(Object obj) {
                callbackForError("", "", callback);
            }
        });
    }

    /** 本机号码验证：用运营商 token 刷新环境检测结果 */
    private void refreshToken(String token, int requestType, final IVerifyCallback callback) {
        // Success reports an empty string to callback. The phone number is not passed back on this
        // step.
        RegisterManager.getInstance().envCheckRefreshToken(token, requestType, new RequestCallback() {
            @Override
            public void onSuccess() {
                callbackForSuccess("", callback);
            }

            @Override
            public void onFailed(String code, String msg) {
                callbackForError(code, msg, callback);
            }

            @Override
            public void onNetworkError() {
                callbackForError("", "", callback);
            }
        });
    }

    /** 本机号码验证：发送secureNum到服务器 */
    public void onMobileNumVerify(final String securePhoneNum, final IVerifyCallback callback) {
        // onMobileNumVerify and onNormalVerify share verifyPhone. The local-number path fills only
        // the secure number, while the typed path fills phoneNum and areaCode and leaves the
        // secure number empty.
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                verifyPhone(securePhoneNum, "", "", callback);
            }
        });
    }

    /** 验证地区号与手机号 */
    public void onNormalVerify(final String areaCode, final String phoneNum, final IVerifyCallback callback) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                verifyPhone("", phoneNum, areaCode, callback);
            }
        });
    }

    private void verifyPhone(final String securePhoneNum, final String phoneNum, final String areaCode, final IVerifyCallback callback) {
        // If inspectToken1 is missing, for example after clearAllTokens, it is sent as an empty
        // string instead of null.
        String token = RegisterManager.getInstance().getInspectToken1();
        if (PsdkUtils.isEmpty(token)) {
            token = "";
        }

        RegisterManager.getInstance().verifyUserPhoneNew(token, securePhoneNum, areaCode, phoneNum, new RequestCallback() {
            @Override
            public void onSuccess() {
                callbackForSuccess("", callback);
            }

            @Override
            public void onFailed(String code, String msg) {
                callbackForError(code, msg, callback);
            }

            @Override
            public void onNetworkError() {
                callbackForError("", "", callback);
            }
        });
    }

    /** 根据服务端返回结果决定下一步动作 */
    public void handleMobileVerifyResult(final PBActivity pbActivity, final String securePhoneNum) {
        // The three public wrappers differ only in which arguments they leave empty. The mobile
        // path passes only the secure number. The normal path passes area code and number. The
        // NonEnv variant also hands in inspectToken2.
        handleVerifyResult(pbActivity, "", "", securePhoneNum, "");
    }

    public void handleNormalVerifyResult(final PBActivity pbActivity, final String areaCode, final String phoneNum) {
        handleVerifyResult(pbActivity, areaCode, phoneNum, "", "");
    }

    public void handleNormalVerifyResultNonEnv(PBActivity pbActivity, String areaCode, String phoneNum, String inspectToken2) {
        handleVerifyResult(pbActivity, areaCode, phoneNum, "", inspectToken2);
    }

    /** 根据服务端返回结果决定下一步动作；未传入 token 时使用 inspectToken1 */
    private void handleVerifyResult(final PBActivity pbActivity, final String areaCode, final String phoneNum, final String securePhoneNum, String inspectToken) {
        // Reads newUser, toBind and later accountType and name from the shared LoginFlow result,
        // so a verify call must have filled it before this runs.
        VerifyPhoneResult verifyPhoneResult = LoginFlow.get().getVerifyPhoneResult();
        boolean useNonEnvToken = false;

        // A supplied token marks the non-environment path: useNonEnvToken becomes true and is
        // passed to every follow-up request. Without one, inspectToken1 from RegisterManager is
        // used and the flag stays false.
        if (PBUtils.isEmpty(inspectToken)) {
            inspectToken = RegisterManager.getInstance().getInspectToken1();
        } else {
            useNonEnvToken = true;
        }

        // The branches map newUser/toBind as follows: 0/1 binds the phone, 0/0 verifies the
        // account, 1/0 shows the choice dialog, and 1/1 binds and logs in. Any other pair, such as
        // newUser 2, does nothing at all.
        if (verifyPhoneResult.newUser == 0 && verifyPhoneResult.toBind == 1) {
            requestBindPhoneTask(pbActivity, true, areaCode, phoneNum, securePhoneNum, inspectToken, useNonEnvToken);
        } else if (verifyPhoneResult.newUser == 0 && verifyPhoneResult.toBind == 0) {
            verifyPhoneOnResult(pbActivity, areaCode, phoneNum, securePhoneNum, inspectToken, useNonEnvToken);
        } else if (verifyPhoneResult.newUser == 1 && verifyPhoneResult.toBind == 0) {
            showVerifyPhoneChoice(pbActivity, areaCode, phoneNum, securePhoneNum, inspectToken, useNonEnvToken);
        } else if (verifyPhoneResult.newUser == 1 && verifyPhoneResult.toBind == 1) {
            bindPhoneNumForLogin(pbActivity, areaCode, phoneNum, securePhoneNum, inspectToken, useNonEnvToken);
        }
    }

    /** 绑定手机号后登录 */
    private void bindPhoneNumForLogin(final PBActivity activity, final String areaCode, final String phoneNum, final String securePhoneNum, String inspectToken, boolean useNonEnvToken) {
        // Sends bindLoginNew with the fifth argument fixed to true. Each of the three callbacks
        // below first checks the activity, because the reply can arrive after the user left.
        activity.showLoginLoadingBar(null);
        RegisterManager.getInstance().bindLoginNew(areaCode, phoneNum, securePhoneNum, inspectToken, true, useNonEnvToken, new RequestCallback() {
            @Override
            public void onSuccess() {
                // checkActivityStatus returns false for a null or finishing activity, and then all
                // UI work in this callback is skipped.
                if (!checkActivityStatus(activity)) {
                    return;
                }

                PassportHelper.hideSoftkeyboard(activity);
                activity.dismissLoadingBar();
                activity.finishShowingDialog();
                PToast.toast(activity, R.string.psdk_phone_my_account_bind_success);

                // Inside PhoneUpSmsDirectActivity, the SMS login activity registered in
                // PBLoginFlow is closed as well, so finishing this screen does not return to it.
                if (activity instanceof PhoneUpSmsDirectActivity && PBLoginFlow.get().getSmsLoginActivity() instanceof PBActivity) {
                    ((PBActivity) PBLoginFlow.get().getSmsLoginActivity()).finish();
                }
                activity.finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!checkActivityStatus(activity)) {
                    return;
                }

                PassportHelper.hideSoftkeyboard(activity);
                activity.dismissLoadingBar();
                activity.finishShowingDialog();
                // Failure shows the server message and finishes the activity only when that dialog
                // is dismissed.
                ConfirmDialog.show(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                });
            }

            @Override
            public void onNetworkError() {
                if (!checkActivityStatus(activity)) {
                    return;
                }

                PassportHelper.hideSoftkeyboard(activity);
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_net_err);

                // On a network error only PhoneUpSmsDirectActivity is closed. Other activities
                // stay open after the toast.
                if (activity instanceof PhoneUpSmsDirectActivity) {
                    activity.finish();
                }
            }
        });
    }

    private void showBindSuccessDialog(final PBActivity activity, final String phoneNum) {
        VerifyPhoneResult verifyPhoneResult = LoginFlow.get().getVerifyPhoneResult();
        String secret_area_code = "";
        String secret_phone = PBUIHelper.getFormatNumber(secret_area_code, phoneNum);
        if (PBUtils.isEmpty(verifyPhoneResult.accountType) || PBUtils.isEmpty(phoneNum)) {
            PBConfirmDialog.show(activity, activity.getString(R.string.psdk_bind_success_dialog_info, verifyPhoneResult.accountType, secret_phone), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (activity instanceof PhoneUpSmsDirectActivity && PBLoginFlow.get().getSmsLoginActivity() instanceof PBActivity) {
                        ((PBActivity) PBLoginFlow.get().getSmsLoginActivity()).finish();
                    }

                    activity.finish();
                }
            });
        } else {
            PToast.toast(activity, R.string.psdk_phone_my_account_bind_success);

            if (activity instanceof PhoneUpSmsDirectActivity && PBLoginFlow.get().getSmsLoginActivity() instanceof PBActivity) {
                ((PBActivity) PBLoginFlow.get().getSmsLoginActivity()).finish();
            }
            activity.finish();
        }
    }

    /** 该手机号已绑定过帐号，则提示“该手机号已绑定过xx帐号”，分别显示可 “更换为当前帐号”，或直接登录”xx帐号” */
    private void showVerifyPhoneChoice(final PBActivity activity, final String areaCode, final String phoneNumber, final String securePhoneNum, final String inspectToken, final boolean useNonEnvToken) {
        // Clears any loading bar and open dialog before building the choice dialog, because this
        // branch is reached straight from handleVerifyResult.
        activity.dismissLoadingBar();
        activity.finishShowingDialog();
        VerifyPhoneResult result = LoginFlow.get().getVerifyPhoneResult();
        String phoneAccount = result.accountType;
        // The flag is true only when notAllowBindOld is exactly 1. It is handed to
        // showVerificationChoice next to the bind button, just as isIshowOrGame is handed over
        // next to the register button.
        boolean isBindOld = result.notAllowBindOld == 1;
        String secret_phone = LoginFlow.get().getVerifyPhoneResult().name;

        // The prompt and the switch button fill their template with the result's name. The bind
        // button takes accountType first and then name.
        String switchLogin = String.format(activity.getString(R.string.psdk_verification_phone_choice_text), secret_phone);
        String btn2Text = String.format(activity.getString(R.string.psdk_verification_phone_choice_btn2), secret_phone);
        String btn1Text = String.format(activity.getString(R.string.psdk_verification_phone_choice_btn1), phoneAccount, secret_phone);
        String btn3Text = activity.getString(R.string.psdk_verification_phone_choice_btn3);
        ConfirmDialog.showVerificationChoice(activity, switchLogin, btn2Text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchLogin(activity, areaCode, phoneNumber, securePhoneNum, inspectToken, useNonEnvToken);
            }
        }, btn1Text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhoneNumForLogin(activity, areaCode, phoneNumber, securePhoneNum, inspectToken, useNonEnvToken);
            }
        }, isBindOld, btn3Text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a waiting message, but thridPartyRegister immediately calls
                // showLoginLoadingBar again with null.
                activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
                thridPartyRegister(activity, areaCode, phoneNumber, securePhoneNum, inspectToken, useNonEnvToken);
            }
        }, isIshowOrGame(), activity.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends the cancel pingback with getRpage's value before finishing.
                PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
                activity.finish();
            }
        });
    }

    /** 该手机号已绑定过帐号，可以后注册 */
    private void thridPartyRegister(final PBActivity activity, String areaCode, String phoneNum, String secureNum, String inspectToken, boolean useNonEnvToken) {
        activity.showLoginLoadingBar(null);
        // accountType is read once, before the request, and that value is used in the confirm text
        // after success.
        final String phoneAccount = LoginFlow.get().getVerifyPhoneResult().accountType;
        RegisterManager.getInstance().thirdpartyRegNew(areaCode, phoneNum, secureNum, inspectToken, useNonEnvToken, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!checkActivityStatus(activity)) { return; }

                PassportHelper.hideSoftkeyboard(activity);
                activity.dismissLoadingBar();

                // After a successful register the user must confirm. The cancel button gets a null
                // listener. OK clears the third-party login flag, shows the completion notice and,
                // on dismiss, goes through jumpUnderLoginOrFinish.
                ConfirmDialog.show(activity,
                        String.format(activity.getString(R.string.psdk_verification_phone_choice_confirm), phoneAccount),
                        activity.getString(R.string.psdk_btn_cancel),
                        null,
                        activity.getString(R.string.psdk_btn_OK),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginFlow.get().setThirdpartyLogin(false);
                                ConfirmDialog.showKnow(activity, activity.getString(R.string.psdk_verification_phone_comple_text1), new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        jumpUnderLoginOrFinish(activity);
                                    }
                                });
                            }
                        });
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!checkActivityStatus(activity)) {
                    return;
                }

                // Both failure paths also clear the third-party login flag, so it never stays set
                // after this request ends.
                LoginFlow.get().setThirdpartyLogin(false);
                activity.dismissLoadingBar();
                ConfirmDialog.show(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                });
            }

            @Override
            public void onNetworkError() {
                if (!checkActivityStatus(activity)) {
                    return;
                }

                LoginFlow.get().setThirdpartyLogin(false);
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_net_err);

                if (activity instanceof PhoneUpSmsDirectActivity) {
                    activity.finish();
                }
            }
        });
    }

    /** 切换帐号登录 */
    private void switchLogin(final PBActivity activity, String areaCode, String phoneNum, String securePhoneNum, String inspectToken, boolean useNonEnvToken) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        // Mirrors bindPhoneNumForLogin, but a success shows the login-success toast instead of the
        // bind-success one.
        RegisterManager.getInstance().switchLoginNew(areaCode, phoneNum, securePhoneNum, inspectToken, useNonEnvToken, new RequestCallback() {
            @Override
            public void onSuccess() {
                if(!checkActivityStatus(activity)) {
                    return;
                }

                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_login_success);
                if (activity instanceof PhoneUpSmsDirectActivity && PBLoginFlow.get().getSmsLoginActivity() instanceof PBActivity) {
                    ((PBActivity) PBLoginFlow.get().getSmsLoginActivity()).finish();
                }
                activity.finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!checkActivityStatus(activity)) {
                    return;
                }

                activity.dismissLoadingBar();
                ConfirmDialog.show(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                });
            }

            @Override
            public void onNetworkError() {
                if (!checkActivityStatus(activity)) { return; }

                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_net_err);

                if(activity instanceof PhoneUpSmsDirectActivity) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * True only when the from-plug value equals one of the two fixed codes. A null value gives
     * false, because equals is called on the literal.
     */
    private boolean isIshowOrGame() {
        String fromPlug = LoginFlow.get().getFromPlug();
        return "208".equals(fromPlug) || "218".equals(fromPlug);
    }

    /** 绑定手机号：针对强制绑定与登录后绑定2种请求 */
    private void requestBindPhoneTask(final PBActivity activity, final boolean isNeedUpActivity, final String areaCode, String number, final String secure_phone, String code, boolean isOld) {
        // code carries the inspect token and isOld carries useNonEnvToken from handleVerifyResult.
        // The sixth argument to bindPhoneNew is always empty here.
        activity.showLoginLoadingBar(null);

        RegisterManager.getInstance().bindPhoneNew(isNeedUpActivity, areaCode, number, secure_phone, code, "", isOld, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!checkActivityStatus(activity)) { return; }

                activity.dismissLoadingBar();
                activity.finishShowingDialog();
                PassportHelper.hideSoftkeyboard(activity);
                PToast.toast(activity, R.string.psdk_phone_my_account_bind_success);
                jumpUnderLoginOrFinish(activity);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!checkActivityStatus(activity)) { return; }

                activity.dismissLoadingBar();
                // The failure code is added to the pingback before any dialog is shown.
                PassportPingback.append(getRpage(), code);
                PassportHelper.hideSoftkeyboard(activity);
                activity.finishShowingDialog();
                // Code P00183 gets the showWhenRemoteSwiterOff dialog and always finishes on
                // dismiss. Any other code finishes on dismiss only inside
                // PhoneUpSmsDirectActivity.
                if ("P00183".equals(code)) {
                    ConfirmDialog.showWhenRemoteSwiterOff(activity, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.finish();
                        }
                    });
                } else {
                    ConfirmDialog.show(activity, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (activity instanceof PhoneUpSmsDirectActivity) {
                                activity.finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onNetworkError() {
                if (!checkActivityStatus(activity)) {
                    return;
                }

                activity.dismissLoadingBar();
                PassportHelper.hideSoftkeyboard(activity);
                // A network error logs the psprt_timeout click pingback before the toast.
                PassportPingback.click("psprt_timeout", getRpage());
                PToast.toast(activity, R.string.psdk_net_err);

                if (activity instanceof PhoneUpSmsDirectActivity) {
                    activity.finish();
                }
            }
        });
    }

    /** 验证地区号与手机号 */
    private void verifyPhoneOnResult(final PBActivity activity, final String areaCode, final String number, final String secureNumber, final String code, boolean isOld) {
        // Used when the server reports an existing user who needs no binding. It passes the same
        // token and flag pair as the other follow-ups.
        activity.showLoginLoadingBar(null);
        RegisterManager.getInstance().verifyAccountNew(areaCode, number, secureNumber, code, isOld, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!checkActivityStatus(activity)) {
                    return;
                }
                
                PassportHelper.hideSoftkeyboard(activity);
                activity.dismissLoadingBar();
                // Clears the third-party login flag before the completion notice, just as the OK
                // button in thridPartyRegister does.
                LoginFlow.get().setThirdpartyLogin(false);
                activity.finishShowingDialog();
                ConfirmDialog.showKnow(activity, activity.getString(R.string.psdk_verification_phone_comple_text1), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        jumpUnderLoginOrFinish(activity);
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!checkActivityStatus(activity)) {
                    return;
                }
                
                activity.dismissLoadingBar();
                PassportHelper.hideSoftkeyboard(activity);
                activity.finishShowingDialog();
                // Unlike the bind-task failure, any failure here finishes the activity on dismiss,
                // whatever the activity type.
                ConfirmDialog.show(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                });
            }

            @Override
            public void onNetworkError() {
                if (!checkActivityStatus(activity)) {
                    return;
                }
                activity.dismissLoadingBar();
                PassportHelper.hideSoftkeyboard(activity);
                PToast.toast(activity, R.string.psdk_net_err);

                if (activity instanceof PhoneUpSmsDirectActivity) {
                    activity.finish();
                }
            }
        });
    }

    public void showProtocol(PBActivity activity, TextView textView) {
        String protocol = null;
        // Operator codes 1, 2 and 3 each pick their own protocol string. Any other code leaves
        // protocol null, and the TextView is left untouched.
        int simOperator = LoginFlow.get().getSimOperator();
        switch (simOperator) {
            case 1:
                protocol = activity.getString(R.string.psdk_protocol_witi_cmcc);
                break;
            case 2:
                protocol = activity.getString(R.string.psdk_protocol_witi_cucc);
                break;
            case 3:
                protocol = activity.getString(R.string.psdk_protocol_witi_ctcc);
                break;
        }
        if (!TextUtils.isEmpty(protocol)) {
            buildLinkText(textView, protocol);
        }
    }

    public static void buildLinkText(TextView tv, String tips) {
        // The highlight colour from PsdkUIController is the default. The value from
        // PL.uiconfig().getTextColorPrimary() overrides it whenever it is non-empty.
        String highLightStrs = PsdkUIController.getInstance().getUIBean().highLightTextcolor;

        String LinkColor = highLightStrs;
        if (!TextUtils.isEmpty(PL.uiconfig().getTextColorPrimary())) {
            LinkColor = PL.uiconfig().getTextColorPrimary();
        }
        // Color.parseColor throws IllegalArgumentException if the chosen string is not a parseable
        // colour, and nothing here catches it.
        int LinkColor_after = Color.parseColor(LinkColor);
        PsdkUtils.buildLinkText(tv, tips, LinkColor_after);
    }

    private boolean checkActivityStatus(Activity activity) {
        // True only when the activity is non-null and not finishing. Every request callback above
        // relies on this guard.
        return activity != null && !activity.isFinishing() ? true : false;
    }
    private String getRpage() {
        return "";
    }

    private void jumpUnderLoginOrFinish(PBActivity activity) {
        PassportHelper.hideSoftkeyboard(activity);
        // 按来源与登录动作决定跳转页面，否则直接结束
        if (LoginFlow.get().isFromPassport() == 2) {
            activity.jumpToPageId(6006, false, false, null);
        } else if (LoginFlow.get().getLoginAction() == -2) {
            activity.jumpToPageId(6007, true, true, null);
        } else {
            if (activity instanceof PhoneUpSmsDirectActivity && PBLoginFlow.get().getSmsLoginActivity() instanceof PBActivity) {
                ((PBActivity) PBLoginFlow.get().getSmsLoginActivity()).finish();
            }
            activity.finish();
        }
    }
}
