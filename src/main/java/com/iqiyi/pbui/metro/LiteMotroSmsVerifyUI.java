package com.iqiyi.pbui.metro;

import android.os.Bundle;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pbui.lite.LiteSmsVerifyUI;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;

/**
 * Lite SMS code page opened with login action 59: it sends the code to the number the caller put
 * in "extra_lite_bundle", or to the number of the last user, and signs in with it.
 */
public class LiteMotroSmsVerifyUI extends LiteSmsVerifyUI {
    public static final String TAG = "LiteMotroSmsVerifyUI";

    public static void show(LiteAccountActivity activity) {
        Bundle bundle = PsdkUtils.getBundleExtra(activity.getIntent(), "extra_lite_bundle");
        if (bundle == null) {
            bundle = new Bundle();
            UserInfo userInfo = PL.user();
            bundle.putString("phoneNumber", userInfo.getUserPhoneNum());
            bundle.putString("areaCode", userInfo.getAreaCode());
        }
        if (!bundle.containsKey("page_action_vcode")) {
            bundle.putInt("page_action_vcode", RequestTypeMapper.PAGE_ACTION_SMSLOGIN);
        }
        LiteMotroSmsVerifyUI dialog = new LiteMotroSmsVerifyUI();
        dialog.setArguments(bundle);
        dialog.show(activity, TAG);
    }
}
