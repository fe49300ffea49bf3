/*
 * Starts social account bind and unbind calls for the phone settings screen and handles the SMS
 * verification that may follow. bindWx, bindQQ, unBindWx and unBindQQ call PassportExtraApi with a
 * type code and a callback from createCallback, which carries the SMS type (50 for binding, 51 for
 * unbinding) and a page action (18 to 21). When the server answers false, the callback sends an
 * SMS code to the user's stored phone, and CommonGetSmsCodeCallback then opens the verify page or
 * routes to slide checks, an up-SMS choice or a toast.
 */
package com.iqiyi.pexui.info.helper;

import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.BindInfo;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.pbui.dialog.PBConfirmDialog;
import com.iqiyi.pexui.mdevice.PhoneUnderLoginUI;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBUtils;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class ThirdBindHelper {

    /**
     * Base for slide-check request codes; adding the action keeps codes apart, for example 3456 +
     * 18 = 3474.
     */
    public static final int REQUEST_CODE_PRE = 3456;

    /**
     * Sends the code to the logged-in user's own phone and area code, tagging pingbacks with page
     * "setting_account".
     */
    public static void sendSms(int smsType, final int bindAction, PUIPageActivity mActivity) {
        String currentPhoneNumber = PassportUtil.getUserPhone();
        String currentAreaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCode(smsType, currentPhoneNumber, currentAreaCode,
                new CommonGetSmsCodeCallback(mActivity, currentPhoneNumber, currentAreaCode, smsType, bindAction, "setting_account"));
    }

    /**
     * Resend path after a slide check: the caller supplies the phone and slide token, while the
     * area code still comes from the user's profile.
     */
    public static void sendSmsSlide(PBActivity mActivity, String phoneNum, String slideToken, int smsType, int action, String rpage) {
        String areaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCodeWithSlideToken(smsType, phoneNum, areaCode, slideToken,
                new CommonGetSmsCodeCallback(mActivity, phoneNum, areaCode, smsType, action, rpage));

    }

    /**
     * Only the fifth argument carries the code; the uid, token and expiry slots are empty strings.
     */
    public static void bindWx(String wxCode, PUIPageActivity mActivity, PhoneUnderLoginUI mPhoneUnderloginUI) {
        PassportExtraApi.snsBind(29, "", "", "", wxCode,
                createCallback(mActivity, mPhoneUnderloginUI, 29, 50, 18));
    }
    /**
     * The uid, access_token and expires_in fields of the JSON fill the middle arguments, and the
     * code slot stays empty.
     */
    public static void bindQQ(JSONObject jsonObject, PUIPageActivity mActivity, PhoneUnderLoginUI mPhoneUnderloginUI) {
        PassportExtraApi.snsBind(4, PsdkJsonUtils.readString(jsonObject, "uid"),
                PsdkJsonUtils.readString(jsonObject, "access_token"), PsdkJsonUtils.readString(jsonObject, "expires_in"), "",
                createCallback(mActivity, mPhoneUnderloginUI, 4, 50, 19));
    }

    /**
     * Unbinding uses SMS type 51 and actions 20 or 21, which createCallback treats as unbind for
     * its messages and stored state.
     */
    public static void unBindWx(PUIPageActivity mActivity, PhoneUnderLoginUI mPhoneUnderloginUI) {
        PassportExtraApi.snsUnBind(29,
                createCallback(mActivity, mPhoneUnderloginUI, 29, 51, 20));
    }
    public static void unBindQQ(PUIPageActivity mActivity, PhoneUnderLoginUI mPhoneUnderloginUI) {
        PassportExtraApi.snsUnBind(4,
                createCallback(mActivity, mPhoneUnderloginUI, 4, 51, 21));
    }
    /**
     * type is the social account code passed on to BindInfo, while smsType and action choose the
     * SMS flow and messages if verification is needed. A null activity skips all handling.
     */
    private static ICallback<Boolean> createCallback(final PUIPageActivity mActivity, final PhoneUnderLoginUI mPhoneUnderloginUI, final int type, final int smsType, final int action) {
        return new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (mActivity == null){
                    return;
                }
                mActivity.dismissLoadingBar();
                // True means the change is done. False means the server wants SMS verification, so
                // a code is sent using the same smsType and action.
                if (aBoolean) {
                    // 18 and 19 are the bind actions, the others unbind
                    if (action == 18 ||
                            action == 19) {
                        PToast.toast(mActivity, R.string.psdk_phone_my_account_bind_success);
                    } else {
                        PToast.toast(mActivity, R.string.psdk_phone_my_account_unbind_success);
                    }
                    // Stores the new bound state for type: true for smsType 50 (the bind calls),
                    // false otherwise.
                    BindInfo.modifyState(type, smsType == 50);
                    // Refreshes the bind list only while the fragment is attached.
                    if (mPhoneUnderloginUI != null && mPhoneUnderloginUI.isAdded()) {
                        mPhoneUnderloginUI.onGetBindInfos();
                    }
                } else {
                    sendSms(smsType, action, mActivity);
                }
            }

            @Override
            public void onFailed(Object errorObj) {
                if (mActivity == null){
                    return;
                }
                mActivity.dismissLoadingBar();
                // A String error is the server message and is shown in a dialog; any other error
                // object is treated as a network failure.
                if (errorObj instanceof String) {
                    String title;

                    if (action == 18 ||
                            action == 19) {
                        title = mActivity.getString(R.string.psdk_phone_my_account_bind_fail);

                    } else {
                        title = mActivity.getString(R.string.psdk_phone_my_account_unbind_fail);
                    }
                    ConfirmDialog.showWithTitle(mActivity,
                            title,
                            (String) errorObj,
                            null);
                } else {
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        };
    }
    /**
     * Holds the phone, area code, SMS type and page action of one code request, so each outcome
     * can continue the right flow.
     */
    private static class CommonGetSmsCodeCallback implements GetSmsCodeCallback {
        PBActivity activity;
        String phoneNumber;
        String areaCode;
        int requestType;
        int action;
        String rpage;

        private CommonGetSmsCodeCallback(PBActivity activity, String phoneNumber, String areaCode, int requestType, int action, String rpage) {
            this.activity = activity;
            this.phoneNumber = phoneNumber;
            this.areaCode = areaCode;
            this.requestType = requestType;
            this.action = action;
            this.rpage = rpage;
        }

        @Override
        public void onSuccess() {
            if (activity ==null){
                return;
            }
            activity.dismissLoadingBar();
            PToast.toast(activity, R.string.psdk_phone_email_register_vcodesuccess);
            PassportHelper.hideSoftkeyboard(activity);

            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            bundle.putInt("page_action_vcode", action);
            // Opens the verify page with page id 36, passing the phone, area code and action that
            // the verify step will complete.
            activity.jumpToSmsVerifyPage(activity, 36,true, bundle);
        }

        @Override
        public void onFailed(String failCode, String failReason) {
            if (activity ==null){
                return;
            }
            activity.dismissLoadingBar();

            CheckEnvResult checkEnvResult = PBLoginFlow.get().getSecondaryCheckEnvResult();
            // Code P00223 with an environment level other than 3 leads to a slide inspection using
            // the secondary check token; any other failure only toasts the reason.
            if ("P00223".equals(failCode)
                    && checkEnvResult.getLevel() != 3) {
                PassportHelper.toSlideInspection(activity,
                        null,
                        REQUEST_CODE_PRE + action,
                        checkEnvResult.getToken(),
                        requestType);
            } else {
                PToast.toast(activity, failReason);
            }
        }

        @Override
        public void onNetworkError(Object obj) {
            if (activity ==null){
                return;
            }
            activity.dismissLoadingBar();
            PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onNeedVcode(String cannotAnswerVcode) {
            if (activity ==null){
                return;
            }
            activity.dismissLoadingBar();
        }

        @Override
        public void onVerifyUpSMS(String failCode, String failReason) {
            if (activity ==null){
                return;
            }
            activity.dismissLoadingBar();
            PassportPingback.click("psprt_P00174",rpage);
            // When the activity allows upstream SMS for this action, the user gets a choice
            // dialog. Otherwise the server reason is toasted, or a default limit tip when the
            // reason is empty.
            if (activity.canVerifyUpSMS(action)) {
                showUpSmsChoiceDialog(activity, false, phoneNumber, areaCode, action, failReason);
            } else {
                String tips = PBUtils.isEmpty(failReason) ?
                        activity.getString(com.iqiyi.psdk.baseui.R.string.psdk_sms_over_limit_tips
                        ) : failReason;
                PToast.toast(activity, tips);
            }
        }

        @Override
        public void onSlideVerification() {
            if (activity ==null){
                return;
            }
            activity.dismissLoadingBar();
            PassportPingback.click("psprt_P00107",rpage);
            // Uses the same request code scheme as the inspection path, so the result maps back to
            // this action.
            PassportHelper.toSlideVerification(activity, null, REQUEST_CODE_PRE + action);

        }
    }

    /**
     * Does nothing if the activity is no longer usable. isInspect switches the cancel label
     * between quit and cancel and is passed on to the up-SMS pages.
     */
    private static void showUpSmsChoiceDialog(final PBActivity mActivity, final boolean isInspect, final String phoneNum, final String areaCode, final int pageAction, String failReason) {

        if (!PBUtils.isActivityAvailable(mActivity)) {
            return;
        }

        String message;
        if (PBUtils.isEmpty(failReason)) {
            message = mActivity.getString(com.iqiyi.psdk.baseui.R.string.psdk_sms_over_limit_tips);
        } else {
            message = failReason;
        }

        String cancelText = isInspect ? mActivity.getString(com.iqiyi.psdk.baseui.R.string.psdk_quit) :
                mActivity.getString(com.iqiyi.psdk.baseui.R.string.psdk_btn_cancel);

        PassportPingback.show("sxdx_dxsx");
        // The first button opens the transparent up-SMS page and registers this activity with the
        // login flow. The second sets the new-dialog flag and opens the full page. Both clear the
        // third-party login flag and log the same click, and the cancel button has no listener.
        PBConfirmDialog.showWith3ButtonDialog(mActivity, "",
                mActivity.getString(com.iqiyi.psdk.baseui.R.string.psdk_title_tip), message, mActivity.getString(com.iqiyi.psdk.baseui.R.string.psdk_sms_btn_use_up),
                mActivity.getString(com.iqiyi.psdk.baseui.R.string.psdk_sms_btn_other_phone_up),
                cancelText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginFlow.get().setThirdpartyLogin(false);
                        mActivity.jumpToUpSmsPageTransparent(isInspect, phoneNum, areaCode, pageAction);
                        PBLoginFlow.get().setUpSmsLoginActivity(mActivity);
                        PassportPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginFlow.get().setThirdpartyLogin(false);
                        PBLoginFlow.get().setSmsLoginNewDialog(true);
                        mActivity.jumpToUpSmsPageReal(isInspect, phoneNum, areaCode, pageAction);

                        PassportPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                }, null);
    }
}
