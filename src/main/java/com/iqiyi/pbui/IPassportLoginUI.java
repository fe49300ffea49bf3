/*
 * Declares the hooks that the lite login screens call for host-specific behaviour: page jumps,
 * third-party and multi-account contract objects, phone and SMS verification steps, dialogs,
 * activity results, and lookup of views inside a given layout. PassportLoginUI implements it by
 * forwarding each call to a delegate, so a host supplies these behaviours with its own
 * implementation.
 */
package com.iqiyi.pbui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.pbui.lite.LiteSmsVerifyUI;
import com.iqiyi.pbui.lite.LiteVerifyPhoneUI;
import com.iqiyi.pbui.verify.IVerifySafe;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;

public interface IPassportLoginUI {
    /**
     * Receives the activity, the one-key login view and the operator type; when no delegate is
     * installed, the forwarding implementation falls back to the SMS login page.
     */
    void onLiteCreate(LiteAccountActivity liteAccountActivity, View mPsdkOneKeyLogin, int mOperatorType);

    void jumpToSMSLoginPage(LiteAccountActivity liteAccountActivity);

    void jumpToVerifyPhonePage(LiteAccountActivity liteAccountActivity, Bundle bundle);

    void jumpToNewDevicePage(LiteAccountActivity liteAccountActivity);

    void jumpToDefaultLogin(LiteAccountActivity liteAccountActivity);

    /**
     * Returns true when the context menu item was handled; the forwarding default returns false.
     */
    boolean onSETTextContextMenuItem(int id, Context mContext);

    void onLiteFinish(LiteAccountActivity liteAccountActivity);

    void jumpToModifyUserInfoPage(LiteAccountActivity liteAccountActivity);


    /**
     * Returns a layout resource id; the default picks between two SMS layouts based on
     * LiteAccountActivity.isCenterView().
     */
    int getLiteSmsLayout(LiteAccountActivity liteAccountActivity);

    /**
     * These view and presenter factories can return null when no delegate exists, so callers must
     * handle a missing third-party login contract.
     */
    ThirdLoginContract.View createThirdLoginContractView(LiteAccountActivity liteAccountActivity);

    ThirdLoginContract.Presenter createThirdLoginPresenter(ThirdLoginContract.View view);

    void initLiteSmsOtherLoginUI(LiteAccountActivity liteAccountActivity, View mLayoutOtherLogin, ThirdLoginContract.Presenter presenter, LiteSmsLoginUI liteSmsLoginUI);


    IVerifySafe createVerifySafe(LiteAccountActivity liteAccountActivity, LiteVerifyPhoneUI liteVerifyPhoneUI);

    void handleVerifyPhone(LiteAccountActivity liteAccountActivity, int successWhere, String mPhoneNumber, String tphone);

    void verifyCenterVerify(String phoneNumber, RequestCallback requestCallback);

    void showLoginProtectTipsDialog(LiteAccountActivity liteAccountActivity, String phoneName, String purePhoneNumber);

    boolean handleOnSmsLogin(boolean isLogining, LiteAccountActivity liteAccountActivity, LiteSmsVerifyUI liteSmsVerifyUI);

    void onSmsCodeFill(LiteAccountActivity liteAccountActivity, int operatorType, LiteSmsVerifyUI liteSmsVerifyUI);

    void onPBActivityResult(PBActivity pBActivity, int requestCode, int resultCode, Intent data);


    void interflowOtherLogin(Activity baseLoginActivity);

    boolean showSelfIntroLite();

    boolean showNewUserDialog(LiteAccountActivity liteAccountActivity);


    /*BEGIN fingerprint*/
    void guideFingerRegister(PBActivity pBActivity);
    /*END fingerprint*/

    /*BEGIN multi account*/
    IMultiAccountContract.IView createMultiAccoutContractView(PBActivity pBActivity);

    IMultiAccountContract.IPresenter createMultiAccountContractPresenter(IMultiAccountContract.IView view);
    /*END multi account*/

    PCheckBox getSelectCheckBoxView(View accountTelecomLogin);

    View getOtherLoginIconListView(View accountTelecomLogin);

}
