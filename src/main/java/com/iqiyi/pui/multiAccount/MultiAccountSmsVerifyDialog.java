/*
 * Switches to another account with an SMS code: show asks RegisterManager for the code and, once
 * it is sent, opens a dialog built in code that shows the number and takes the code. Confirming
 * hands phone, area code and code to RegisterManager.switchLogin, and a successful switch closes
 * that dialog and runs the activity's steps after sign-in. The activity's loading bar is shown
 * before each request and dismissed in every callback of it. The code dialog is kept in a field so
 * the later switch request can close it.
 */
package com.iqiyi.pui.multiAccount;

import android.app.Dialog;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

/**
 * Switching to another account of the user: sends an SMS code to the account's phone, asks for
 * it and signs in to that account with it. A slide check the service asks for comes back to the
 * activity with request code 30007, which shows this dialog again with the check's token.
 */
public class MultiAccountSmsVerifyDialog {

    private static final int REQUEST_CODE_SLIDE = 30007;

    /**
     * Set when the code dialog opens; a failed switch leaves it open so the user can correct the
     * code and confirm again.
     */
    private Dialog mDialog;

    public void show(int requestType, final String phone, final String areaCode, final PBActivity activity,
                     String slideToken) {
        // Nothing is sent for a missing or closing page.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        // slideToken is empty on a first send and holds the token of a passed slide check when the
        // send is repeated after one.
        RegisterManager.getInstance().getSmsCodeWithSlideToken(requestType, phone, areaCode, slideToken,
                new GetSmsCodeCallback() {
                    @Override
                    public void onSuccess() {
                        activity.dismissLoadingBar();
                        PToast.toast(activity, R.string.psdk_phone_email_register_vcodesuccess);
                        // The code dialog opens only after the code went out, never on a failed or
                        // slide-checked send.
                        showCodeDialog(phone, areaCode, activity);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        activity.dismissLoadingBar();
                        // The service's message is shown and no dialog opens; the user has to
                        // start the switch again.
                        PToast.toast(activity, msg);
                    }

                    @Override
                    public void onSlideVerification() {
                        activity.dismissLoadingBar();
                        // No code dialog here; it opens only from the send that follows the passed
                        // check.
                        PBUIHelper.toSlideVerification(activity, null, REQUEST_CODE_SLIDE);
                    }

                    @Override
                    public void onNetworkError() {
                        activity.dismissLoadingBar();
                        PToast.toast(activity, R.string.psdk_net_err);
                    }
                });
    }

    private void showCodeDialog(final String phone, final String areaCode, final PBActivity activity) {
        // The send answers asynchronously, so the page may have closed meanwhile; no dialog is
        // built then.
        if (activity.isFinishing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xFFFFFFFF);

        TextView tips = new TextView(activity);
        // Shows the number the code went to, in the same format as the account list.
        tips.setText(PBUIHelper.getFormatNumber(areaCode, phone));
        tips.setTextColor(0xFF333333);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.addView(tips);

        final EditText codeEt = new EditText(activity);
        // Numeric keyboard only; the code's length is not checked here, the service judges it.
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEt.setHint(R.string.psdk_bind_phone_number_get_verify_code);
        content.addView(codeEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView confirm = new TextView(activity);
        confirm.setText(R.string.psdk_btn_OK);
        confirm.setTextColor(0xFF23D41E);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, padding, 0, 0);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEt.getText().toString();
                // An empty field is ignored, so no request goes out and the dialog stays open.
                if (PBUtils.isEmpty(code)) {
                    return;
                }
                switchLogin(phone, areaCode, code, activity);
            }
        });
        content.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // A plain Dialog closes on back or an outside tap; getting back in needs a new show, which
        // sends a new code.
        mDialog = new Dialog(activity);
        mDialog.setContentView(content);
        mDialog.show();
    }

    private void switchLogin(String phone, String areaCode, String code, final PBActivity activity) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        // switchLogin takes the area code before the phone, the reverse of this class's own
        // parameter order.
        RegisterManager.getInstance().switchLogin(areaCode, phone, code, new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                PToast.toast(activity, R.string.psdk_change_account_success);
                // The activity then runs its usual steps after a sign-in, now as the switched-to
                // account.
                activity.doLogicAfterLoginSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
                activity.dismissLoadingBar();
                // The dialog stays open on failure, so a mistyped code can be retried without a
                // new SMS.
                PToast.toast(activity, msg);
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_net_err);
            }
        });
    }
}
