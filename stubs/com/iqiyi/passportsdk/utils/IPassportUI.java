package com.iqiyi.passportsdk.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Sign-in SDK stand-in: the dialogs and toasts the SDK asks the account screens to show: a
 * message dialog, the guide to sign in again after the session ended, and a short message.
 */
public interface IPassportUI {

    void showDialog(Activity activity, String message, DialogInterface.OnDismissListener listener);

    void guideRelogin(String title, String content);

    void showMsgDialog(String content);

    void toastMsg(String msg);
}
