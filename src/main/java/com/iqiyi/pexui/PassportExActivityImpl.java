/*
 * Adapts the account activity to the passport flows: it maps UiId ordinals to page classes, opens
 * pages with the user's phone data in a Bundle, and decides how an incoming intent is handled.
 * Interflow extras and "/login" app links each yield IF_ACTION_OFF, IF_ACTION_LOGIN or
 * IF_ACTION_UNLOGIN. When logged in they act at once; otherwise they register an
 * OnLoginSuccessListener with LoginFlow so the action runs after login. The app-link path stores
 * an AuthorizationCall in LoginFlow before starting AuthorizationActivity, and onActivityResult
 * reads it back, opens its url and clears it. finish depends on isFromAppLinks, which getUriAciton
 * sets.
 */
package com.iqiyi.pexui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.interflow.core.LoginUISession;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.pexui.editinfo.PhoneEditPersonalInfoUI;
import com.iqiyi.pexui.editinfo.PhoneEditRealInfoPage;
import org.velreren.android.video.ui.account.mdevice.PhoneNumberUI;
import com.iqiyi.pexui.mdevice.PhoneOnlineDetailUI;
import com.iqiyi.pexui.mdevice.PhoneOnlineDeviceUI;
import com.iqiyi.pexui.mdevice.PhoneSecurityCenterPage;
import com.iqiyi.pexui.mdevice.PhoneUnderLoginUI;
import com.iqiyi.pexui.register.PhoneBindNewUserUI;
import com.iqiyi.pexui.register.PhoneNumberChangeUI;
import com.iqiyi.pexui.verify.PhoneVerifyPhoneNum;
import com.iqiyi.pexui.youth.PsdkYouthAppealPage;
import com.iqiyi.pexui.youth.PsdkYouthIdentityVerifyPage;
import com.iqiyi.pui.PassportExActivityAbs;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.interflow.AuthorizationActivity;
import org.velreren.android.video.ui.account.mdevice.PhonePrimaryDeviceUI;

public class PassportExActivityImpl extends PassportExActivityAbs {

    /**
     * Runs once login succeeds on the interflow path: it copies package name, agent type and the
     * auth-check flag from LoginUISession into an action-3 AuthorizationCall and starts
     * AuthorizationActivity from the application context.
     */
    private static class Jump2AuthorizationWhenLogin extends OnLoginSuccessListener {
        @Override
        public void onLoginSuccess() {
            AuthorizationCall authorizationCall = new AuthorizationCall();
            authorizationCall.action = 3;
            authorizationCall.data = LoginUISession.getInstance().packageName;
            authorizationCall.agentType = LoginUISession.getInstance().agenttype;
            authorizationCall.needCheckIqiyiAuth = LoginUISession.getInstance().needCheckIqiyiAuth;

            Intent intent = new Intent();
            intent.setClassName(PL.app().getPackageName(), AuthorizationActivity.class.getName());
            intent.putExtra("INTENT_LOGINCALL", authorizationCall);
            // NEW_TASK is needed because startActivity is called on the application context rather
            // than on an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PL.app().startActivity(intent);
        }
    }

    /**
     * Stores the host in the inherited mActivity field, which every other method here relies on.
     */
    public PassportExActivityImpl(PhoneAccountActivity mActivity) {
        this.mActivity = mActivity;
    }
    /**
     * Each UiId ordinal becomes the key openUIPage looks up; the nickname and self-intro ids both
     * map to PhoneEditRealInfoPage.
     */
    @Override
    public void initUiMap() {
        mActivity.registerUIPage(UiId.UNDERLOGIN.ordinal(), PhoneUnderLoginUI.class);
        mActivity.registerUIPage(UiId.PRIMARYDEVICE.ordinal(), PhonePrimaryDeviceUI.class);
        mActivity.registerUIPage(UiId.PHONENUMBER.ordinal(), PhoneNumberUI.class);
        mActivity.registerUIPage(UiId.EDIT_PERSONAL_INFO.ordinal(), PhoneEditPersonalInfoUI.class);
        mActivity.registerUIPage(UiId.EDIT_NICKNAME_INFO_PAGE.ordinal(), PhoneEditRealInfoPage.class);
        mActivity.registerUIPage(UiId.EDIT_SELFINTRO_PAGE.ordinal(), PhoneEditRealInfoPage.class);
        mActivity.registerUIPage(UiId.CHANGE_PHONE.ordinal(), PhoneNumberChangeUI.class);
        mActivity.registerUIPage(UiId.ONLINE_DEVICE.ordinal(), PhoneOnlineDeviceUI.class);
        mActivity.registerUIPage(UiId.ONLINE_DETAIL.ordinal(), PhoneOnlineDetailUI.class);
        mActivity.registerUIPage(UiId.VERIFY_PHONE_NUM.ordinal(), PhoneVerifyPhoneNum.class);
        mActivity.registerUIPage(UiId.YOUTH_APPEAL_PAGE.ordinal(), PsdkYouthAppealPage.class);
        mActivity.registerUIPage(UiId.YOUTH_VERIFY_PAGE.ordinal(), PsdkYouthIdentityVerifyPage.class);
        mActivity.registerUIPage(UiId.SECURITY_CENTER.ordinal(), PhoneSecurityCenterPage.class);
        mActivity.registerUIPage(UiId.CHANGE_BIND_PHONE_PAGE.ordinal(), PhoneBindNewUserUI.class);
    }

    @Override
    public void openMainDevicePage()
    {
        WeakReference<PUIPageActivity> activityRef = new WeakReference<>(mActivity);
        // The primary-device page gets whatever MdeviceCache holds at this moment.
        PhonePrimaryDeviceUI.toPrimaryDeviceUI(activityRef.get(), MdeviceCache.get().getMdeviceInfo());
    }

    @Override
    public void openChangePhonePage() {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("areaCode",
                PassportUtil.getUserPhoneAreaCode());
        dataBundle.putString("phoneNumber",
                PassportUtil.getUserPhone());
        // The phone number page receives page_action_vcode 5 here, while openPhoneNumberH5Page
        // sends 7 to a different page.
        dataBundle.putInt("page_action_vcode",
                5);
        mActivity.openUIPage(UiId.PHONENUMBER.ordinal(),
                dataBundle);
    }

    @Override
    public void openPhoneNumberH5Page() {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("phoneNumber",
                PassportUtil.getUserPhone());
        dataBundle.putString("areaCode",
                PassportUtil.getUserPhoneAreaCode());
        dataBundle.putString("email",
                PassportUtil.getUserEmail());
        dataBundle.putInt("page_action_vcode",
                7);
        mActivity.openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(),
                dataBundle);
    }

    /**
     * Deferred action for the app-link path when no user is logged in: after login it asks the
     * client to open cburl in a webview with a null title.
     */
    private static class Jump2WebviewWhenLogin extends OnLoginSuccessListener {

        private String cburl;

        public Jump2WebviewWhenLogin(String cburl) {
            this.cburl = cburl;
        }

        @Override
        public void onLoginSuccess() {
            Bundle bundle = new Bundle();
            bundle.putString("action", "webview");
            bundle.putString("title", null);
            bundle.putString("url", cburl);
            PL.client().clientAction(bundle);
        }

    }



    /**
     * @return IF_ACTION_OFF, IF_ACTION_LOGIN, IF_ACTION_UNLOGIN
     */
    @Override
    public int getInterflowAciton(Intent intent)
    {
        // hasAndSetInterflowExtra both tests and records the extras, so the listener built next
        // can read them back from LoginUISession.
        if (LoginUISession.getInstance().hasAndSetInterflowExtra(intent)) {
            Jump2AuthorizationWhenLogin receiver = new Jump2AuthorizationWhenLogin();
            if (PL.isLogin()) {
                receiver.onLoginSuccess();
                // Authorization has already been started in its own task, so this activity closes
                // at once with no transition animation.
                mActivity.finish(0, 0);
                return IF_ACTION_LOGIN;
            } else {
                // The listener fires only after a later login; the UNLOGIN code tells the caller
                // that login is still pending.
                LoginFlow.get().setOnLoginSuccessListener(receiver);
                return IF_ACTION_UNLOGIN;
            }
        }
        return IF_ACTION_OFF;
    }

    /**
     * @return IF_ACTION_OFF, IF_ACTION_LOGIN, IF_ACTION_UNLOGIN
     */
    @Override
    public int getUriAciton(Intent intent)
    {
        //-----for interaction from appLinks-----//
        Uri uri = intent.getData();
        // Only the exact path "/login" matches. isFromAppLinks is set even when cburl is empty, so
        // finish still runs its task check although this method then returns IF_ACTION_OFF.
        if (uri != null && "/login".equals(uri.getPath())) {
            isFromAppLinks = true;
            String cburl = uri.getQueryParameter("cburl");
            if (!TextUtils.isEmpty(cburl)) {
                if (PL.isLogin()) {
                    //-----login, jump to authorization page-----//
                    AuthorizationCall authorizationCall = new AuthorizationCall();
                    authorizationCall.action = 1;
                    authorizationCall.data = cburl;
                    // The call is kept in LoginFlow as well as put in the intent because
                    // onActivityResult reads the url back from LoginFlow.
                    LoginFlow.get().setAuthorizationCall(authorizationCall);
                    Intent authorizationIntent = new Intent(mActivity, AuthorizationActivity.class);
                    authorizationIntent.putExtra("INTENT_LOGINCALL", authorizationCall);
                    mActivity.startActivityForResult(authorizationIntent, REQUEST_CODE_AUTHORIZATION);
                    return IF_ACTION_LOGIN;
                } else {
                    //-----unlogin, register login result listener-----//
                    LoginFlow.get().setOnLoginSuccessListener(new Jump2WebviewWhenLogin(cburl));
                    return IF_ACTION_UNLOGIN;
                }
            }
        }
        return IF_ACTION_OFF;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        //after authorization, open the callback url and clean up
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_AUTHORIZATION) {
            // Only an OK result for this request code gets here; a cancelled authorization leaves
            // the call in LoginFlow and the activity open.
            AuthorizationCall authorizationCall = LoginFlow.get().getAuthorizationCall();
            if (authorizationCall != null) {
                // Action 1 is the app-link call built in getUriAciton; calls with any other action
                // are only cleared.
                if (1 == authorizationCall.action) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "webview");
                    bundle.putString("title", null);
                    bundle.putString("url", authorizationCall.data);
                    PL.client().clientAction(bundle);
                }
            }
            // Cleared before finishing so a later result cannot act on a stale call.
            LoginFlow.get().setAuthorizationCall(null);
            mActivity.finish(0, 0);
        }
    }

    @Override
    public void finish() {
        if (isFromAppLinks) {
            //if this is the only activity in its task, open the main page when finishing
            ActivityManager activityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans up to 99 running tasks for the one that holds this activity.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(99);
            Iterator<ActivityManager.RunningTaskInfo> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo info = iterator.next();
                if (info.id == mActivity.getTaskId()) {
                    // One activity in the task means closing it would leave the task empty, so the
                    // home URI is launched first, limited to this app's package.
                    if (info.numActivities == 1) {
                        Intent homeIntent = new Intent();
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri homeUri = Uri.parse("qiyimobile://self/res.madeindexpage");
                        homeIntent.setData(homeUri);
                        homeIntent.setPackage(mActivity.getPackageName());
                        mActivity.startActivity(homeIntent);
                    }
                    break;
                }
            }
        }
        // Runs on every finish, app link or not, and drops the new device info from the cache.
        MdeviceCache.get().setMdeviceInfoNew(null);
    }
}
