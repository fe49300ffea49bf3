package org.velreren.android.video.ui.account.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.SwitchApi;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.video.module.icommunication.Callback;

/**
 * Helpers of the full-screen passport pages: the keyboard, opening PhoneAccountActivity and the
 * slide checks, the login-protect and new-device pages, the names of the third-party login types,
 * the account switches and the local third-party logins.
 */
public class PassportHelper {

    public static void hideSoftkeyboard(Activity activity) {
        if (activity != null) {
            PBUIHelper.hideSoftkeyboard(activity);
        }
    }

    public static void showSoftKeyboard(View view, Activity activity) {
        PBUIHelper.showSoftKeyboard(view, activity);
    }

    public static void toAccountActivity(Context context, int actionId) {
        PBUIHelper.toAccountActivity(context, actionId);
    }

    public static void toAccountActivity(Context context, int actionId, boolean toastLoginFailed, int loginType) {
        PBUIHelper.toAccountActivity(context, actionId, toastLoginFailed, loginType);
    }

    public static void toSlideInspection(PBActivity activity, Fragment fragment, int requestCode, String slideToken,
                                         int inspectRequestType) {
        PBUIHelper.toSlideInspection(activity, fragment, requestCode, slideToken, inspectRequestType);
    }

    public static void toSlideVerification(Activity activity, Fragment fragment, int requestCode) {
        PBUIHelper.toSlideVerification(activity, fragment, requestCode);
    }

    /**
     * The account is protected from signing in on this device: the message, and on OK the QR
     * code page, on which a device the account trusts confirms the sign-in.
     */
    public static void showLoginProtectPage(final Activity activity, String msg, final String rpage) {
        hideSoftkeyboard(activity);
        ConfirmDialog.show(activity, msg, activity.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("accguard_unprodevlogin_cancel", rpage);
            }
        }, activity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("accguard_unprodevlogin_ok", rpage);
                LoginFlow.get().setQrloginRpage("accguard_unprodevlogin_QR");
                if (activity instanceof PUIPageActivity) {
                    ((PUIPageActivity) activity).openUIPage(PhoneAccountActivity.UiId.LOGIN_QR_CODE.ordinal());
                } else {
                    toAccountActivity(activity, 11);
                    activity.finish();
                }
            }
        });
        PassportPingback.show("accguard_unprodevlogin");
    }

    /**
     * Signing in on a new device: the device verification page.
     */
    public static void showLoginNewDevicePage(Activity activity, String rpage) {
        hideSoftkeyboard(activity);
        PassportPingback.show(rpage);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        if (activity instanceof PUIPageActivity) {
            ((PUIPageActivity) activity).openUIPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), bundle);
        } else {
            PBUIHelper.toAccountActivity(activity, 9, bundle);
            activity.finish();
        }
    }

    /**
     * The name of a third-party login type (1 Baidu, 2 Weibo, 4 QQ, 22 Huawei, 28 Facebook, 29
     * WeChat, 30 Xiaomi), or 0 for another type.
     */
    public static int getNameByLoginType(int loginType) {
        switch (loginType) {
            case 1:
                return R.string.psdk_sns_title_baidu;
            case 2:
                return R.string.psdk_sns_title_weibo;
            case 4:
                return R.string.psdk_sns_title_qq;
            case 22:
                return R.string.psdk_sns_title_huawei;
            case 28:
                return R.string.psdk_sns_title_facebook;
            case 29:
                return R.string.psdk_sns_title_weixin;
            case 30:
                return R.string.psdk_sns_title_xiaomi;
            default:
                return 0;
        }
    }

    /**
     * After a third-party or password sign-in the account must bind a phone when it has none.
     */
    public static boolean isNeedToBindPhoneAfterLogin() {
        return PB.isLogin() && PBUtils.isEmpty(PB.user().getUserPhoneNum());
    }

    /**
     * SMS login is the first login page, except in Taiwan mode, where the phone and password page
     * is.
     */
    public static boolean isSmsLoginDefault() {
        return !PL.client().isTaiwanMode();
    }

    public static boolean isOpenMasterDevice() {
        return SwitchApi.isOpenMasterDevice();
    }

    public static boolean isOpenAccountProtect() {
        return SwitchApi.isOpenAccountProtect();
    }

    public static boolean isOpenEditPhone() {
        return SwitchApi.isOpenEditPhone();
    }

    public static boolean isOpenAppealSys() {
        return SwitchApi.isOpenAppealSys();
    }

    /**
     * Changing the password without a code is part of the main device feature.
     */
    public static boolean isOpenEditPwd() {
        return SwitchApi.isOpenMasterDevice();
    }

    public static boolean isOpenEditPhoneAndMDevice() {
        return isOpenEditPhone() && isMainDevice();
    }

    public static boolean isOpenEditPwdAndMDevice() {
        return isOpenEditPwd() && isMainDevice();
    }

    private static boolean isMainDevice() {
        MdeviceInfo mdeviceInfo = MdeviceCache.get().getMdeviceInfo();
        return mdeviceInfo != null && mdeviceInfo.device_state == 1;
    }

    public static void jump2Appeal() {
        PL.client().toH5AppealSys();
    }

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFacebookInstalled(Context context) {
        return PBUtils.isAppInstalled(context, "com.facebook.katana");
    }

    public static boolean openHuaweiSdkLogin(Context context) {
        return PL.client().sdkLogin().isHuaweiSdkLoginEnable(context);
    }

    /**
     * QQ login goes through the QQ app from here when it is installed, and through the host's
     * login otherwise.
     */
    public static boolean checkQqLocalLogin() {
        return PBUtils.isAppInstalled(PB.app(), "com.tencent.mobileqq");
    }

    public static boolean checkWeiboLocalLogin() {
        return PBUtils.isAppInstalled(PB.app(), "com.sina.weibo");
    }

    /**
     * Drops the tokens of earlier verifications before a new password login.
     */
    public static void clearAllTokens() {
        LoginFlow.get().setMustverify_token(null);
        LoginFlow.get().setNewdevice_token(null, false);
        RegisterManager.getInstance().setInspectToken1(null);
        RegisterManager.getInstance().setInspectToken2(null);
        RegisterManager.getInstance().setInspectHelpToken(null);
    }

    /**
     * Asks WeChat for an authorization code; the code is broadcast as "code" of
     * IPassportAction.BroadCast.GET_WX_CODE, without it when WeChat gave none.
     */
    public static void authFromWechat() {
        PassportLoginModuleHelper.obtainWxAuthInfo(new Callback<String>() {
            @Override
            public void onSuccess(String jsonInfo) {
                Intent intent = new Intent("IPassportAction.BroadCast.GET_WX_CODE");
                try {
                    JSONObject json = new JSONObject(jsonInfo);
                    if ("0".equals(PsdkJsonUtils.readString(json, "wx_error_code"))) {
                        String code = PsdkJsonUtils.readString(json, "code");
                        if (!PBUtils.isEmpty(code)) {
                            intent.putExtra("code", code);
                        }
                    }
                } catch (JSONException | NullPointerException e) {
                    PassportPingback.show("wx_auth_err");
                }
                LocalBroadcastManager.getInstance(PL.app()).sendBroadcast(intent);
            }

            @Override
            public void onFail(Object errorObj) {
                LocalBroadcastManager.getInstance(PL.app()).sendBroadcast(new Intent("IPassportAction.BroadCast.GET_WX_CODE"));
            }
        });
    }

    /**
     * The sign-in agreements with the one-tap service terms of the SIM's carrier.
     */
    public static void buildMobileLinkedProtocolText(Activity activity, TextView textView) {
        String text = activity.getString(R.string.psdk_default_protocol);
        switch (LoginFlow.get().getSimOperator()) {
            case 1:
                text += activity.getString(R.string.psdk_protocol_witi_cmcc);
                break;
            case 2:
                text += activity.getString(R.string.psdk_protocol_witi_cucc);
                break;
            case 3:
                text += activity.getString(R.string.psdk_protocol_witi_ctcc);
                break;
            default:
                break;
        }
        String colorStr = PB.uiconfig().getTextColorPrimary();
        PBUtils.buildLinkText(textView, text, PBUtils.parseColor(PBUtils.isEmpty(colorStr)
                ? PsdkUIController.getInstance().getUIBean().protocolTextColor : colorStr));
    }
}
