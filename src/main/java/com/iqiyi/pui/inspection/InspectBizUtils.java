/*
 * Static helpers that send bind-or-change-phone and set-or-change-main-device requests and route
 * each server answer. Success shows a toast and moves on. Code "P00223" starts a second
 * verification: when LoginFlow holds a secondary check token, the verify-center init runs first
 * and its tokens are stored in RegisterManager; then either the caller's ISecondInspectCallback is
 * invoked or the verification page opens. Other codes show a ConfirmDialog. State is shared
 * through the RegisterManager and LoginFlow singletons (inspect tokens, session id, bind-phone
 * info, finish flag), so results depend on what earlier steps stored there.
 */
package com.iqiyi.pui.inspection;

import android.content.DialogInterface;
import android.os.Bundle;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.BindPhoneInfo;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportExtraUI;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * 校验im接口调用过程中的某些业务逻辑需求
 */
public class InspectBizUtils {
    /**
     * No instances; every member is static.
     */
    private InspectBizUtils() {
    }

    public static final String TAG = "InspectBizUtils---> ";

    /**
     * Passes a null callback, so a second verification always opens the verification page.
     */
    public static void tryToBindOrChangePhoneNum(final AccountBaseActivity activity, final String smsCode,
                                                 final String phoneNum, final String areaCode, final int pageAction,
                                                 boolean isToastReplace, final String rpage) {
        tryToBindOrChangePhoneNum(activity, smsCode, phoneNum, areaCode, pageAction, isToastReplace, rpage, null);
    }

    /**
     * 绑定或换绑手机号
     */
    public static void tryToBindOrChangePhoneNum(final AccountBaseActivity activity, final String smsCode,
                                                 final String phoneNum, final String areaCode, final int pageAction,
                                                 boolean isToastReplace, final String rpage,
                                                 final ISecondInspectCallback callback) {
        // Every outcome dismisses this loading bar: showToastAndJumpToPage on success, and the
        // first lines of onFailed and onNetworkError on failure.
        if (isToastReplace) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
        // A missing first inspect token is sent as an empty string instead of null.
        String inspectToken1 = RegisterManager.getInstance().getInspectToken1();
        if (PsdkUtils.isEmpty(inspectToken1)) {
            inspectToken1 = "";
        }
        String sessionId = RegisterManager.getInstance().getSessionId();
        // pageAction is mapped to the request type by RequestTypeMapper, and it also decides the
        // success toast and the error routing below.
        RegisterManager.getInstance().setOrChangePhoneNum(inspectToken1, smsCode,
                phoneNum, areaCode, sessionId, RequestTypeMapper.getRequestType(pageAction), new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        // Only pageAction 2 counts as a bind for the success toast; every other
                        // action gets the change-phone text.
                        handleBindOrChangeSuccess(activity, areaCode, phoneNum, pageAction == 2);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        activity.dismissLoadingBar();
                        PassportPingback.append(rpage, code);
                        PassportHelper.hideSoftkeyboard(activity);
                        //二次安全校验
                        if ("P00223".equals(code)) {
                            // With a secondary check token in LoginFlow, the verify-center init
                            // runs first to fetch new tokens; without one, the second verification
                            // starts directly with the user's email.
                            if (LoginFlow.get().getSecondaryCheckEnvResult() != null
                                    && !PsdkUtils.isEmpty(LoginFlow.get().getSecondaryCheckEnvResult().getToken())) {
                                //调用init接口
                                initPageAndSecondVerify(activity, phoneNum, areaCode, pageAction, callback);
                            } else {
                                jumpToInspectForSencodInspect(activity, phoneNum, areaCode, PassportUtil.getUserEmail(),
                                        pageAction, callback);
                            }
                        } else if ("P00404".equals(code) && pageAction == 7
                                && matchBindInfo(activity)) {
                            // P00404 on pageAction 7 with matching bind info opens the change-bind
                            // page with the stored account details; the bind info is cleared
                            // afterwards because its values are already copied into the page
                            // bundle.
                            jumpToUserPhoneInfoPage(activity, phoneNum, areaCode);
                            resetBindInfo();
                        } else {
                            // Any other code shows the server message, and closing the dialog
                            // finishes the activity only when it is a PhoneUpSmsDirectActivity;
                            // bind info is cleared so a later P00404 check does not see it.
                            ConfirmDialog.show(activity, msg, code, rpage, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (activity instanceof PhoneUpSmsDirectActivity) {
                                        activity.finish();
                                    }
                                }
                            });
                            resetBindInfo();
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        activity.dismissLoadingBar();
                        PassportHelper.hideSoftkeyboard(activity);
                        // Network errors only toast and log a timeout pingback; bind info is left
                        // as it is.
                        PassportPingback.click("psprt_timeout", rpage);

                        PToast.toast(activity, activity.getString(R.string.psdk_tips_network_fail_and_try));
                    }
                });
    }

    /**
     * With no bind info the page opens with an empty bundle; the cast relies on matchBindInfo
     * having confirmed the activity type, which the single caller checks first.
     */
    private static void jumpToUserPhoneInfoPage(AccountBaseActivity activity, String phoneNumber, String areaCode) {
        final Bundle bundle = new Bundle();
        BindPhoneInfo info = LoginFlow.get().getBindPhoneInfo();
        if (info != null) {
            bundle.putString("snatch_token", info.getSnatchToken());
            bundle.putString("uid", info.getUid());
            bundle.putString("icon", info.getIcon());
            bundle.putString("nickname", info.getNickname());
            bundle.putBoolean("is_vip", info.isVip());
            bundle.putString("phone_number", phoneNumber);
            bundle.putString("area_code", areaCode);
        }
        ((PhoneAccountActivity) activity).openUIPage(UiId.CHANGE_BIND_PHONE_PAGE.ordinal(), bundle);
    }

    private static boolean matchBindInfo(AccountBaseActivity activity) {
        BindPhoneInfo info = LoginFlow.get().getBindPhoneInfo();
        // All four checks must hold: bind info present, non-empty snatch token and uid, and a
        // PhoneAccountActivity host.
        return info != null && !PBUtils.isEmpty(info.snatchToken) && !PBUtils.isEmpty(info.uid) && activity instanceof PhoneAccountActivity;
    }

    private static void resetBindInfo() {
        LoginFlow.get().setBindPhoneInfo(null);
    }

    /**
     * When either the phone or the area code is empty, the user is reloaded with the current auth
     * cookie, and the toast and jump follow whatever that call returns; otherwise the cached user
     * gets the new number locally with no request.
     */
    public static void handleBindOrChangeSuccess(final AccountBaseActivity activity, final String areaCode, final String phoneNum, final boolean isBind) {
        PassportHelper.hideSoftkeyboard(activity);
        if (PsdkUtils.isEmpty(phoneNum) || PsdkUtils.isEmpty(areaCode)) {
            PL.loginByAuth(PassportUtil.getAuthcookie(), new RequestCallback() {


                @Override
                public void onSuccess() {
                    showToastAndJumpToPage(activity, isBind);
                }

                @Override
                public void onFailed(String failureCode, String error) {
                    showToastAndJumpToPage(activity, isBind);
                }

                @Override
                public void onNetworkError() {
                    showToastAndJumpToPage(activity, isBind);
                }
            });
        } else {
            updateUserPhoneNum(areaCode, phoneNum);
            showToastAndJumpToPage(activity, isBind);
        }
    }

    private static void showToastAndJumpToPage(AccountBaseActivity activity, boolean isBind) {
        activity.dismissLoadingBar();
        PToast.toast(activity, isBind ? R.string.psdk_phone_my_account_bind_success : R.string.psdk_account_changephone_setsuccuss);
        // The finish-bind flag is one-shot: it is cleared before finish, so a later success jumps
        // to page 6007 instead.
        if (LoginFlow.get().isFinishBindPage()) {
            LoginFlow.get().setFinishBindPage(false);
            activity.finish();
        } else {
            activity.jumpToPageId(6007, true, true, null);
        }
    }

    /**
     * Every result here, including an init error code or a failed request, ends in the second
     * verification.
     */
    private static void initPageAndSecondVerify(final AccountBaseActivity activity, final String phoneNum,
                                                final String areaCode, final int pageAction, final ISecondInspectCallback callback) {
        PassportApi.verifyCenterInit(phoneNum, areaCode, new ICallback<VerifyCenterInitResult>() {
            @Override
            public void onSuccess(VerifyCenterInitResult data) {
                String code = data.getCode();
                if ("A00000".equals(code)) {
                    activity.dismissLoadingBar();
                    RegisterManager.getInstance().setVerifyInitResult(data);
                    CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
                    // Level 2 with auth type 3 stores the init result's getToken as inspect token
                    // 2; anything else, including a null check result, stores getSecodToken. The
                    // help token is reset either way.
                    if (checkEnvResult != null && checkEnvResult.getLevel() == 2
                            && checkEnvResult.getAuth_type() == 3) {
                        RegisterManager.getInstance().setInspectToken2(data.getToken());
                    } else {
                        RegisterManager.getInstance().setInspectToken2(data.getSecodToken());
                    }
                    RegisterManager.getInstance().setInspectHelpToken(null);
                    jumpToInspectForSencodInspect(activity, phoneNum, areaCode, PassportUtil.getUserEmail(), pageAction, callback);
                } else {
                    jumpToInspectForSencodInspect(activity, phoneNum, areaCode, PassportUtil.getUserEmail(), pageAction, callback);
                }
            }

            @Override
            public void onFailed(Object obj) {
                jumpToInspectForSencodInspect(activity, phoneNum, areaCode, PassportUtil.getUserEmail(), pageAction, callback);
            }
        });
    }

    private static void updateUserPhoneNum(String areaCode, String phone) {
        // Edits the UserInfo returned by PL.cloneUserInfo and stores it with PL.setCurrentUser, so
        // the change reaches the current user through that call; the phone is formatted by
        // PBUIHelper first.
        UserInfo updateUserInfo = PL.cloneUserInfo();
        updateUserInfo.getLoginResponse().area_code = areaCode;
        updateUserInfo.getLoginResponse().phone = PBUIHelper.getFormatNumberNew(phone);
        PL.setCurrentUser(updateUserInfo);
    }

    /**
     * 校验页面，二次校验
     *
     * @param phoneNumber
     * @param areaCode
     * @param email
     * @param pageAction
     */
    private static void jumpToInspectPageForSecondInspect(AccountBaseActivity activity, String phoneNumber,
                                                          String areaCode, String email, int pageAction) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("email", email);
        bundle.putInt("page_action_vcode", pageAction);
        // Maps the page action to a UI action: 2 to 203, 11 to 200, 7 to 204, 8 to 201, and any
        // other value leaves 0. E.g. pageAction 7 puts page_action_vcode 7 and UI_ACTION 204 in
        // the bundle.
        int UI_ACTION = 0;
        switch (pageAction) {
            case 2:
                UI_ACTION = 203;
                break;
            case 11:
                UI_ACTION = 200;
                break;
            case 7:
                UI_ACTION = 204;
                break;
            case 8:
                UI_ACTION = 201;
                break;
        }
        bundle.putInt("UI_ACTION", UI_ACTION);
        activity.jumpToPageId(6008, true, true, bundle);

    }

    /**
     * 设置或更换主设备，添加防风控二次校验
     */
    public static void setOrChangeMainDevice(AccountBaseActivity activity, String smsCode, int UICAction,
                                             String phoneNumber, String areaCode, String email, boolean isToastReplace, String rpage) {
        // Passes a null callback, so a second verification opens the verification page.
        setOrChangeMainDevice(activity, smsCode, UICAction, phoneNumber, areaCode, email, isToastReplace, rpage, null);
    }

    /**
     * 设置或更换主设备，添加防风控二次校验
     */
    public static void setOrChangeMainDevice(final AccountBaseActivity activity, final String smsCode,
                                             final int UICAction, final String phoneNumber, final String areaCode,
                                             final String email, boolean isToastReplace,
                                             final String rpage, final ISecondInspectCallback callback) {
        if (isToastReplace) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
        // Only the SMS code is sent; phone, area code and email are used afterwards for navigation
        // and verification.
        PassportExtraUI.get().setOrChangeMainDevice(smsCode, new RequestCallback() {

            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                // A stored type "1" picks the change-success toast; any other value, null
                // included, picks the set-success text.
                if ("1".equals(RegisterManager.getInstance().getSetMdeviceType())) {
                    PToast.toast(activity, activity.getString(R.string.psdk_inspect_change_main_device_success));
                } else {
                    PToast.toast(activity, activity.getString(R.string.psdk_inspect_set_main_device_success));
                }
                PassportExtraUI.get().jumpToMainDevicePageFromBizUtil(activity, phoneNumber, areaCode);
            }

            @Override
            public void onFailed(String code, String msg) {
                PassportPingback.append(rpage, code);
                if ("P00223".equals(code)) { //二次校验
                    // Here the loading bar stays up during the init call and each branch dismisses
                    // it itself, whereas the phone flow dismisses it on entering onFailed.
                    if (LoginFlow.get().getSecondaryCheckEnvResult() != null
                            && !PsdkUtils.isEmpty(LoginFlow.get().getSecondaryCheckEnvResult().getToken())) {
                        //调用init接口
                        PassportApi.verifyCenterInit(phoneNumber, areaCode, new ICallback<VerifyCenterInitResult>() {
                            @Override
                            public void onSuccess(VerifyCenterInitResult data) {
                                String initCode = data.getCode();
                                if ("A00000".equals(initCode)) {
                                    activity.dismissLoadingBar();
                                    RegisterManager.getInstance().setVerifyInitResult(data);
                                    CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
                                    if (checkEnvResult != null && checkEnvResult.getLevel() == 2
                                            && checkEnvResult.getAuth_type() == 3) {
                                        RegisterManager.getInstance().setInspectToken2(data.getToken());
                                    } else {
                                        RegisterManager.getInstance().setInspectToken2(data.getSecodToken());
                                    }
                                    RegisterManager.getInstance().setInspectHelpToken(null);
                                    jumpToInspectForSencodInspect(activity, phoneNumber, areaCode, email, UICAction, callback);
                                } else {
                                    activity.dismissLoadingBar();
                                    jumpToInspectForSencodInspect(activity, phoneNumber, areaCode, email, UICAction, callback);
                                }
                            }

                            // When the init request fails, this flow shows the original P00223
                            // message instead of going on to the second verification as
                            // initPageAndSecondVerify does.
                            @Override
                            public void onFailed(Object obj) {
                                activity.dismissLoadingBar();
                                ConfirmDialog.show(activity, msg, code, rpage,
                                        new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                if (activity instanceof PhoneUpSmsDirectActivity) {
                                                    activity.finish();
                                                }
                                            }
                                        });
                            }
                        });
                    } else {
                        activity.dismissLoadingBar();
                        jumpToInspectForSencodInspect(activity, phoneNumber, areaCode, email, UICAction, callback);
                    }
                } else {
                    // Every non-P00223 code shows the server message and finishes a
                    // PhoneUpSmsDirectActivity when the dialog closes.
                    activity.dismissLoadingBar();
                    ConfirmDialog.show(activity, msg, code, rpage,
                            new DialogInterface.OnDismissListener() {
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
                // Network errors only toast and log a timeout pingback.
                activity.dismissLoadingBar();
                PassportPingback.click("psprt_timeout", rpage);

                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * A non-null callback takes over the second verification and no page opens; with null, the
     * verification page opens with UICAction passed on as the page action.
     */
    private static void jumpToInspectForSencodInspect(AccountBaseActivity activity, String phoneNumber,
                                                      String areaCode, String email, int UICAction,
                                                      ISecondInspectCallback callback) {
        if (callback != null) {
            callback.onNeedSecondVerify();
        } else {
            jumpToInspectPageForSecondInspect(activity, phoneNumber, areaCode, email, UICAction);
        }
    }


}
