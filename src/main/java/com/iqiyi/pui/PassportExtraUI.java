package com.iqiyi.pui;

import android.app.Activity;
import android.os.Bundle;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.pexui.editinfo.MultiEditInfoActivity;
import com.iqiyi.pexui.info.dialog.LiteEditInfoUINew;
import com.iqiyi.pexui.info.dialog.LiteGuidUserInfoUI;
import com.iqiyi.pexui.info.dialog.LiteSingeAvatarUI;
import com.iqiyi.pexui.info.dialog.LiteSingleNicknameUI;
import com.iqiyi.pexui.info.dialog.LiteTransparentUserInfo;
import com.iqiyi.pexui.info.helper.ThirdBindHelper;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBModules;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * The extended passport pages as the login pages reach them: the info pages a new user is asked
 * to fill in (nickname and avatar, gender and birthday), the main device, and the slide checks of
 * binding a third-party account.
 */
public class PassportExtraUI {

    private static final PassportExtraUI INSTANCE = new PassportExtraUI();

    private boolean mGotoMultiEditInfoLite = true;

    public static PassportExtraUI get() {
        return INSTANCE;
    }

    /**
     * false when the caller of the lite login does not want the info pages after registering.
     */
    public void setGotoMultiEditInfoLite(boolean gotoMultiEditInfoLite) {
        mGotoMultiEditInfoLite = gotoMultiEditInfoLite;
    }

    /**
     * The lite login asks a new user for his info.
     */
    public boolean showSelfIntroLite() {
        return mGotoMultiEditInfoLite && showSelfIntro();
    }

    /**
     * The client wants a new user asked for his info.
     */
    public boolean showSelfIntro() {
        return PL.client().sdkLogin().isImproveInfoAferRegister();
    }

    public void showSelfIntroDialog(LiteAccountActivity activity) {
        LiteEditInfoUINew.showWithUrl(activity, null);
    }

    public void showSelfIntroDialogForPaopao(LiteAccountActivity activity) {
        LiteGuidUserInfoUI.Companion.showGuidPage(activity);
    }

    public void showLiteAvatarPage(LiteAccountActivity activity) {
        LiteSingeAvatarUI.showWithUrl(activity, null, true);
    }

    public void showTransInfoDialog(LiteAccountActivity activity) {
        LiteTransparentUserInfo.Companion.showGuidPage(activity);
    }

    public void showUpGradeNickPage(LiteAccountActivity activity) {
        LiteSingleNicknameUI.show(activity, true);
    }

    /**
     * Gender and birthday of a user who registered on a full-screen page; the page closes.
     */
    public void jumpToMultiEditInfo(Activity activity) {
        MultiEditInfoActivity.start(activity);
        activity.finish();
    }

    /**
     * Makes this device the main device of the signed-in account (or moves it here), confirmed by
     * the SMS code sent to the account's phone.
     */
    public void setOrChangeMainDevice(String smsCode, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        params.put("requestType", "1".equals(MdeviceCache.get().getSetMdeviceType()) ? "25" : "24");
        params.put("serviceId", "1");
        params.put("authCode", smsCode);
        params.put("area_code", PassportUtil.getUserPhoneAreaCode());
        params.put("cellphoneNumber", PassportUtil.getUserPhone());
        params.put("envinfo", PBModules.getEnvinfo());
        PassportCall.send("ppdevice/set_mdevice", params, callback);
    }

    /**
     * After the main device was set: its page, with the phone it was confirmed with.
     */
    public void jumpToMainDevicePageFromBizUtil(AccountBaseActivity activity, String phoneNumber, String areaCode) {
        if (!(activity instanceof PUIPageActivity)) {
            activity.finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putInt("page_action_primary", "1".equals(MdeviceCache.get().getSetMdeviceType()) ? 11 : 14);
        ((PUIPageActivity) activity).replaceUIPage(UiId.PRIMARYDEVICE.ordinal(), true, bundle);
    }

    /**
     * The slide check of binding or unbinding WeChat or QQ (actions 18 to 21) passed: the code
     * is asked for again with its token.
     *
     * @return whether the result was one of these
     */
    public boolean onPBActivityResult(PBActivity activity, int requestCode, String token) {
        int action = requestCode - ThirdBindHelper.REQUEST_CODE_PRE;
        if (action < 18 || action > 21) {
            return false;
        }
        ThirdBindHelper.sendSmsSlide(activity, PassportUtil.getUserPhone(), token, action <= 19 ? 50 : 51,
                action, "setting_account");
        return true;
    }
}
