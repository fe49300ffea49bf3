/*
 * Prompts the user to log in again after the account session is lost. show() drops an empty
 * message unless the code is BBB001, which gets a default string. When the context is an Activity,
 * show() displays the dialog there; otherwise it starts this activity in a new task with code and
 * msg as extras. onCreate then rebuilds the same dialog and finishes when it is dismissed. The
 * dialog sends pingbacks keyed by the code, and its relogin button opens one of two account
 * screens depending on the code.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.dialog.AlertDialog2;

/**
 * 引导重新登录
 *
 */
public class GuideReLoginActivity extends Activity {


    /**
     * Example: show(ctx, "", "A00001") returns with no UI, while show(ctx, "", "BBB001") shows the
     * psdk_user_lose_efficacy text.
     */
    public static void show(Context context, String mMessage, final String code) {
        if (PBUtils.isEmpty(mMessage)) {
            if (!"BBB001".equals(code)) {
                return;
            } else {
                mMessage = PB.app().getString(R.string.psdk_user_lose_efficacy);
            }
        }
        // A null context falls back to PL.app(); any non-Activity context takes the intent path
        // below.
        if (context == null) {
            context = PL.app();
        }
        if (context instanceof Activity) {
            showGuideReloginDialog((Activity) context, mMessage, code);
        } else {
            Intent intent = new Intent(context, GuideReLoginActivity.class);
            intent.putExtra("code", code);
            intent.putExtra("msg", mMessage);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Dialog showGuideReloginDialog(final Activity activity, String mMessage, final String code) {

        // The click block is "login_out_" plus the code, or plus LoginFlow's logout code when the
        // code is empty; for example, code A00001 gives "login_out_A00001".
        StringBuilder block = new StringBuilder();
        if (PsdkUtils.isEmpty(code)) {
            block.append("login_out_");
            block.append(LoginFlow.get().getLogoutCode());
        } else {
            block.append("login_out_");
            block.append(code);
        }
        PassportPingback.click(block.toString(), "");
        // Extra show pingbacks are sent only for A00001 and unknow, and the buttons below use the
        // same two codes for their click pingbacks.
        if ("A00001".equals(code)) {
            PassportPingback.show("auth_expire");
        } else if ("unknow".equals(code)) {
            PassportPingback.show("accguard_loggedout");
        }

        AlertDialog2 dialog2 = new AlertDialog2.Builder(activity)
                .setMessage(mMessage)
                .setNegativeButton(R.string.psdk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if ("A00001".equals(code)) {
                            PassportPingback.click("auth_expire_cancel", "auth_expire");
                        } else if ("unknow".equals(code)) {
                            PassportPingback.click("accguard_loggedout_cancel", "accguard_loggedout");
                        }
                    }
                })
                .setPositiveButton(activity.getString(R.string.psdk_logout_relogin), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if ("A00001".equals(code)) {
                            PassportPingback.click("auth_expire_relogin", "auth_expire");
                        } else if ("unknow".equals(code)) {
                            PassportPingback.click("accguard_loggedout_relogin", "accguard_loggedout");
                        }
                        // The unknow code opens PhoneAccountActivity with actionid 13; every other
                        // code opens LiteAccountActivity with actionid 1.
                        if ("unknow".equals(code)) {
                            Intent intent = new Intent(activity, PhoneAccountActivity.class);
                            intent.putExtra("actionid", 13);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, LiteAccountActivity.class);
                            intent.putExtra("actionid", 1);
                            activity.startActivity(intent);
                        }

                    }
                }).setCanceledOnTouchOutside(false).show();
        return dialog2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String msg = PsdkUtils.getStringExtra(getIntent(), "msg");
        String code = PsdkUtils.getStringExtra(getIntent(), "code");
        // Guards against launches that carry no message, finishing at once so no empty dialog
        // appears.
        if (TextUtils.isEmpty(msg)) {
            finish();
            return;
        }
        Dialog dialog = showGuideReloginDialog(this, msg, code);
        // Finishing on dismiss ends the host activity however the dialog closes, including through
        // either button.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GuideReLoginActivity.this.finish();
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }
}
