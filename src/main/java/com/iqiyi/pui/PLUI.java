/*
 * Plugs this module's concrete UI into the passport SDK. init sets PassportLoginUI.sImpl and
 * assigns PB.UI an anonymous IPassportUI that routes dialogs, relogin guidance, message dialogs
 * and toasts to this module's activities and helpers. Callers of PB.UI get these behaviours only
 * after init has run.
 */
package com.iqiyi.pui;

import android.app.Activity;
import android.content.DialogInterface;

import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.utils.IPassportUI;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pbui.PassportLoginUI;
import com.iqiyi.psdk.base.PB;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;

public class PLUI {

    /**
     * Replaces any previously installed implementations, so calling it again just installs fresh
     * instances.
     */
    public static void init() {
        PassportLoginUI.sImpl = new PassportLoginUIImpl();
        PB.UI = new IPassportUI() {
            @Override
            public void showDialog(Activity activity, String message,
                                   DialogInterface.OnDismissListener l) {
                ConfirmDialog.show(activity, message, l);
            }

            @Override
            public void guideRelogin(String title, String content) {
                if (needShowReloginDialog()) {
                    // The null first argument means no Activity is supplied; the dialog is shown
                    // only when needShowReloginDialog allows it.
                    GuideReLoginActivity.show(null, title, content);
                }
            }

            @Override
            public void showMsgDialog(String content) {
                MsgDialogActivity.show(null, content);
            }

            @Override
            public void toastMsg(String msg) {
                // Toasts use the SDK's application object rather than an Activity.
                PToast.toast(PB.app(), msg);
            }

            /**
             * 是否显示Relogin对话框
             */
            private boolean needShowReloginDialog() {
                // Defaults to showing the dialog when there is no client or no sdkLogin; only an
                // sdkLogin present can turn it off.
                IClient client = PB.client();
                if (client == null) return true;

                IClient.ISdkLogin sdkLogin = client.sdkLogin();
                if (sdkLogin == null) return true;

                return sdkLogin.showReloginDialog();
            }
        };
    }
}
