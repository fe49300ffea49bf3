/*
 * Acts as the single entry point for login UI hooks, forwarding every IPassportLoginUI call to the
 * implementation stored in the public static sImpl field. The shared instance from get() holds no
 * state of its own. sImpl is read at each call, so a delegate installed or replaced later takes
 * effect on the next call. When sImpl is null, most methods do nothing or return null or false.
 * Only three supply real defaults: the SMS login page for onLiteCreate and jumpToSMSLoginPage, and
 * a built-in layout for getLiteSmsLayout.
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
import com.iqiyi.psdk.baseui.R;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;

public class PassportLoginUI implements IPassportLoginUI {
    /**
     * Delegate set from outside; while it is null, every method takes its default branch. It is a
     * plain static field, read without locking on each call.
     */
    public static IPassportLoginUI sImpl;

    /**
     * The JVM initializes this holder class, and so builds the single PassportLoginUI, only on the
     * first call to get().
     */
    private static class SingletonHolder {
        private static IPassportLoginUI instance = new PassportLoginUI();
    }

    /**
     * Private, so get() is the only way to obtain an instance.
     */
    private PassportLoginUI() {
    }

    public static IPassportLoginUI get() {
        return SingletonHolder.instance;
    }


    @Override
    public void interflowOtherLogin(Activity baseLoginActivity) {
        if (sImpl != null) {
            sImpl.interflowOtherLogin(baseLoginActivity);
        }
    }

    @Override
    public void onLiteCreate(LiteAccountActivity liteAccountActivity, View mPsdkOneKeyLogin, int mOperatorType) {
        if (sImpl != null) {
            sImpl.onLiteCreate(liteAccountActivity, mPsdkOneKeyLogin, mOperatorType);
        } else {
            // Without a delegate, the one-key view and operator type are ignored and the activity
            // goes straight to its SMS login page.
            liteAccountActivity.jumpToSMSLoginPage();
        }
    }

    @Override
    public ThirdLoginContract.View createThirdLoginContractView(LiteAccountActivity liteAccountActivity) {
        if (sImpl != null) {
            return sImpl.createThirdLoginContractView(liteAccountActivity);
        }
        // Null here means no third-party login view exists, so callers must check the result
        // before using it.
        return null;
    }

    @Override
    public void jumpToVerifyPhonePage(LiteAccountActivity liteAccountActivity, Bundle bundle) {
        if (sImpl != null) {
            sImpl.jumpToVerifyPhonePage(liteAccountActivity, bundle);
        }
    }

    @Override
    public void onLiteFinish(LiteAccountActivity liteAccountActivity) {
        if (sImpl != null) {
            sImpl.onLiteFinish(liteAccountActivity);
        }
    }

    @Override
    public void jumpToNewDevicePage(LiteAccountActivity liteAccountActivity) {
        if (sImpl != null) {
            sImpl.jumpToNewDevicePage(liteAccountActivity);
        }
    }

    @Override
    public boolean onSETTextContextMenuItem(int id, Context mContext) {
        if (sImpl != null) {
            return sImpl.onSETTextContextMenuItem(id, mContext);
        }
        // false reports the menu item as not handled.
        return false;
    }

    @Override
    public int getLiteSmsLayout(LiteAccountActivity liteAccountActivity) {
        if (sImpl != null) {
            return sImpl.getLiteSmsLayout(liteAccountActivity);
        }
        // Default layout: the _land variant when the activity is a center view, otherwise the base
        // SMS layout.
        return liteAccountActivity.isCenterView() ? R.layout.psdk_lite_login_sms_base_land : R.layout.psdk_lite_login_sms_base;
    }

    @Override
    public void initLiteSmsOtherLoginUI(LiteAccountActivity liteAccountActivity, View mLayoutOtherLogin, ThirdLoginContract.Presenter presenter, LiteSmsLoginUI liteSmsLoginUI) {
        if (sImpl != null) {
            sImpl.initLiteSmsOtherLoginUI(liteAccountActivity, mLayoutOtherLogin, presenter, liteSmsLoginUI);
        }
    }

    @Override
    public ThirdLoginContract.Presenter createThirdLoginPresenter(ThirdLoginContract.View view) {
        if (sImpl != null) {
            return sImpl.createThirdLoginPresenter(view);
        }
        return null;
    }

    @Override
    public IVerifySafe createVerifySafe(LiteAccountActivity liteAccountActivity, LiteVerifyPhoneUI liteVerifyPhoneUI) {
        if (sImpl != null) {
            return sImpl.createVerifySafe(liteAccountActivity, liteVerifyPhoneUI);
        }
        // With no delegate, no IVerifySafe is created and null is returned.
        return null;
    }


    @Override
    public void handleVerifyPhone(LiteAccountActivity liteAccountActivity, int successWhere, String mPhoneNumber, String tphone) {
        if (sImpl != null) {
            sImpl.handleVerifyPhone(liteAccountActivity, successWhere, mPhoneNumber, tphone);
        }
    }

    @Override
    public void verifyCenterVerify(String phoneNumber, RequestCallback requestCallback) {
        if (sImpl != null) {
            // requestCallback is never invoked when sImpl is null, so a caller waiting on it gets
            // no reply.
            sImpl.verifyCenterVerify(phoneNumber, requestCallback);
        }
    }

    @Override
    public void showLoginProtectTipsDialog(LiteAccountActivity liteAccountActivity, String phoneName, String purePhoneNumber) {
        if (sImpl != null) {
            sImpl.showLoginProtectTipsDialog(liteAccountActivity, phoneName, purePhoneNumber);
        }
    }

    @Override
    public boolean handleOnSmsLogin(boolean isLogining, LiteAccountActivity liteAccountActivity, LiteSmsVerifyUI liteSmsVerifyUI) {
        if (sImpl != null) {
            // With a delegate, the result is whatever it reports; without one, false is returned.
            return sImpl.handleOnSmsLogin(isLogining, liteAccountActivity, liteSmsVerifyUI);
        }
        return false;
    }

    @Override
    public void onSmsCodeFill(LiteAccountActivity liteAccountActivity, int operatorType, LiteSmsVerifyUI liteSmsVerifyUI) {
        if (sImpl != null) {
            sImpl.onSmsCodeFill(liteAccountActivity, operatorType, liteSmsVerifyUI);
        }
    }

    @Override
    public void jumpToSMSLoginPage(LiteAccountActivity liteAccountActivity) {
        if (sImpl != null) {
            sImpl.jumpToSMSLoginPage(liteAccountActivity);
        } else {
            // The default shows the built-in SMS login UI on this activity.
            LiteSmsLoginUI.show(liteAccountActivity);
        }
    }

    @Override
    public void onPBActivityResult(PBActivity pBActivity, int requestCode, int resultCode, Intent data) {
        if (sImpl != null) {
            sImpl.onPBActivityResult(pBActivity, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean showSelfIntroLite() {
        if (sImpl != null) {
            return sImpl.showSelfIntroLite();
        }
        // Returns false when there is no delegate, as showNewUserDialog below also does.
        return false;
    }

    @Override
    public boolean showNewUserDialog(LiteAccountActivity liteAccountActivity) {
        if (sImpl != null) {
            return sImpl.showNewUserDialog(liteAccountActivity);
        }
        return false;
    }

    /*BEGIN fingerprint*/
    @Override
    public void guideFingerRegister(PBActivity pBActivity) {
        if (sImpl != null) {
            sImpl.guideFingerRegister(pBActivity);
        }
    }
    /*END fingerprint*/

    /*BEGIN multi account*/
    @Override
    public IMultiAccountContract.IView createMultiAccoutContractView(PBActivity pBActivity) {
        if (sImpl != null) {
            return sImpl.createMultiAccoutContractView(pBActivity);
        }
        return null;
    }

    @Override
    public IMultiAccountContract.IPresenter createMultiAccountContractPresenter(IMultiAccountContract.IView view) {
        if (sImpl != null) {
            return sImpl.createMultiAccountContractPresenter(view);
        }
        return null;
    }
    /*END multi account*/

    @Override
    public PCheckBox getSelectCheckBoxView(View rootView) {
        if (sImpl != null) {
            // This class looks up nothing by itself; only a delegate can find the checkbox or icon
            // list inside rootView, and otherwise null is returned.
            return sImpl.getSelectCheckBoxView(rootView);
        }
        return null;
    }

    @Override
    public View getOtherLoginIconListView(View rootView) {
        if (sImpl != null) {
            return sImpl.getOtherLoginIconListView(rootView);
        }
        return null;
    }

    @Override
    public void jumpToDefaultLogin(LiteAccountActivity liteAccountActivity) {
        if (sImpl != null) {
            sImpl.jumpToDefaultLogin(liteAccountActivity);
        }
    }

    @Override
    public void jumpToModifyUserInfoPage(LiteAccountActivity liteAccountActivity) {
        if (sImpl != null) {
            sImpl.jumpToModifyUserInfoPage(liteAccountActivity);
        }
    }
}
