/*
 * Declares the two halves of a view–presenter pair for an SMS code step. IView supplies the
 * presenter with its host activity and page, the current page action, phone number and area code
 * values, several flow flags and a ReceiveSmsHandler, and takes loading-bar and failure calls
 * back. IPresenter is fed activity results and a received code.
 */
package com.iqiyi.pui.verify.mvp;

import android.content.Intent;

import org.velreren.android.video.ui.account.verify.ReceiveSmsHandler;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;

import org.velreren.android.video.ui.account.base.PUIPageActivity;

public interface ISmsCodeContract {

    interface IView{
        PUIPageActivity getAttachActivity();

        AccountBaseUIPage getAttachPage();

        int getCurrentPageAction();

        String getSecurePhoneNum();

        String getCurAreaCode();

        String getCurPhoneNum();

        String getPageRpage();

        void showLoadingBar(String tips);

        void dismissLoadingBar();

        boolean isPageAvailable();

        void onVerifyAuthCodeFailed();

        ReceiveSmsHandler getHandleSmsCodeHandler();

        void isMatchMultiAccount();

        boolean isInspectFlow();

        boolean isFromSecondInspect();

        String getToDeleteDeviceId();

        boolean isMainDeviceChangePhone();

        String getUserAuthCode();
    }

    interface IPresenter{
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void handleSmsCode(int pageAction, String code, String nativePhoneNum);

        void detachView();
    }
}
