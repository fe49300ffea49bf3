/*
 * Edit text for SMS codes that takes over the Paste action of its text menu. At construction it
 * finds the page that owns it. That is the current page of a PUIPageActivity when it is a
 * PhoneVerifySmsCodeUI, or the fragment tagged "LiteSmsVerifyUI" in a LiteAccountActivity. On
 * paste, clipboard text made only of digits goes to that page's onPasteSms and is not inserted by
 * the base class.
 */
package org.velreren.android.video.ui.account.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.util.AttributeSet;

import com.iqiyi.passportsdk.utils.PassportLog;

import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import com.iqiyi.pbui.lite.LiteSmsVerifyUI;
import org.velreren.android.video.ui.account.verify.PhoneVerifySmsCodeUI;

public class SMSEditText extends PEditText {

    /**
     * Kept for the clipboard service lookup and for coerceToText in the paste handler.
     */
    private Context context;
    private PhoneVerifySmsCodeUI mPhoneVerifySmsCodeUI;
    private LiteSmsVerifyUI mLiteSmsVerifyUI;

    public SMSEditText(Context context) {
        super(context);
        this.context = context;
        init(context);
    }


    public SMSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * The owner is found only here, so the page must already be current, or the fragment already
     * added, when this view is built. Otherwise both fields stay null.
     */
    private void init(Context context) {
        if (context instanceof PUIPageActivity) {
            PUIPageActivity activity = (PUIPageActivity) context;
            A_BaseUIPage uiPage = activity.getCurrentUIPage();
            if (uiPage != null && uiPage instanceof PhoneVerifySmsCodeUI) {
                mPhoneVerifySmsCodeUI = (PhoneVerifySmsCodeUI) uiPage;
            }
        } else if (context instanceof LiteAccountActivity) {
            LiteAccountActivity liteAccountActivity = (LiteAccountActivity) context;
            Fragment fragmentByTag = liteAccountActivity.getSupportFragmentManager().
                    findFragmentByTag("LiteSmsVerifyUI");
            if (fragmentByTag != null && fragmentByTag instanceof LiteSmsVerifyUI) {
                mLiteSmsVerifyUI = (LiteSmsVerifyUI) fragmentByTag;
            }
        }
    }

    /**
     * Menu ids other than paste go straight to the base class.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = false;
        if (id == android.R.id.paste) {
            // Pastes only a numeric SMS code into the current verify page
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            if (cm.hasPrimaryClip()) {
                // Any exception in this block is swallowed and leaves consumed false, so the base
                // class then does its normal paste.
                try {
                    ClipData clipData = cm.getPrimaryClip();
                    // Only the first clip item is read.
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        CharSequence vcodeSequence = item.coerceToText(context);
                        String vcode = vcodeSequence.toString();
                        PassportLog.d("SMSEditText", "paste sms code");
                        // The pattern [0-9]* also matches an empty string, hence the length check.
                        // "123456" is forwarded, while "12 34" fails and is pasted normally.
                        if (vcode.matches("[0-9]*") && vcode != null && vcode.length() > 0) {
                            if (mPhoneVerifySmsCodeUI != null) {
                                mPhoneVerifySmsCodeUI.onPasteSms(vcode);
                            }
                            if (mLiteSmsVerifyUI != null) {
                                mLiteSmsVerifyUI.onPasteSms(vcode);
                            }
                            // Set once the text passes the digit check, whether or not an owner
                            // page was found, so the base paste is skipped.
                            consumed = true;
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
        // Short-circuit: the base class runs only when the paste was not handled above.
        return consumed || super.onTextContextMenuItem(id);
    }
}
