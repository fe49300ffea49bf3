/*
 * Lists the other accounts of the signed-in user, each with its name and formatted phone, plus a
 * cancel row, in a dialog built in code. The caller passes the presenter and result through
 * setData and the cancel action through setOnCanclClickListener, all before the dialog is created.
 * A tap on an account closes the list and hands that account's phone and area code to
 * MultiAccountSmsVerifyDialog, which sends the SMS code and makes the switch.
 */
package com.iqiyi.pui.multiAccount;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.pbui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

/**
 * Offers the other accounts of the user who just signed in. Picking one switches to it after an
 * SMS code to its phone (MultiAccountSmsVerifyDialog); cancelling keeps the signed-in account and
 * runs the cancel listener.
 */
public class MultiAccountDialog extends DialogFragment {

    /**
     * Request type of the SMS code sent for a switch; MultiAccountHandler sends with the same
     * value.
     */
    private static final int REQUEST_TYPE_SWITCH = 30;

    private View.OnClickListener mOnCancelClickListener;
    private IMultiAccountContract.IPresenter mPresenter;
    private MultiAccountResult mResult;

    public void setOnCanclClickListener(View.OnClickListener listener) {
        mOnCancelClickListener = listener;
    }

    public void setData(IMultiAccountContract.IPresenter presenter, MultiAccountResult result) {
        mPresenter = presenter;
        mResult = result;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws IllegalStateException when the fragment is not attached, so the dialog is only
        // built while it has an activity.
        final FragmentActivity activity = requireActivity();
        float density = getResources().getDisplayMetrics().density;
        // 16 dp turned into pixels and cut to an int, e.g. density 2.0 gives 32 and density 1.5
        // gives 24; it pads the box and each account row.
        int padding = (int) (16 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xFFFFFFFF);

        TextView title = new TextView(activity);
        title.setText(R.string.psdk_change_account);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Without setData before creation the list is empty and only the title and the cancel row
        // show.
        if (mResult != null) {
            for (final MultiAccountResult.MultiAccount account : mResult.accounts) {
                TextView item = new TextView(activity);
                // Row text is the name, two spaces, then the number as PBUIHelper.getFormatNumber
                // lays it out with its area code.
                item.setText(account.name + "  " + PBUIHelper.getFormatNumber(account.areaCode, account.phone));
                item.setTextColor(0xFF333333);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                item.setPadding(0, padding, 0, padding);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("psprt_swaccount", "multiAccount");
                        // Closes the list first so the code dialog does not open on top of it; the
                        // state-loss variant does not throw when the activity has already saved
                        // its state.
                        dismissAllowingStateLoss();
                        // The code dialog needs a PBActivity for its loading bar, so on any other
                        // activity a tap only closes the list. The empty token means no slide
                        // check has been passed yet.
                        if (activity instanceof PBActivity) {
                            new MultiAccountSmsVerifyDialog().show(REQUEST_TYPE_SWITCH, account.phone,
                                    account.areaCode, (PBActivity) activity, "");
                        }
                    }
                });
                content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        TextView cancel = new TextView(activity);
        cancel.setText(R.string.psdk_btn_cancel);
        cancel.setTextColor(0xFF666666);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the list, then runs the cancel listener with the tapped view; with no
                // listener set, cancelling only closes the list.
                dismissAllowingStateLoss();
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
            }
        });
        content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        // Neither a tap outside nor the back key closes the dialog, so it is left only through an
        // account row or the cancel row.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }
}
