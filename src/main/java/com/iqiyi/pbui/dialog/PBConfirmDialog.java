/*
 * Builds and shows modal confirmation dialogs on top of the basecore AlertDialog1/2/3 builders: a
 * one-button message box, two-button and three-button choice dialogs, and a register-protocol
 * wrapper over the two-button form. Each public show path turns off cancel-on-outside-touch, so a
 * tap outside the dialog does not close it. The two- and three-button paths first send a pingback,
 * using the caller's rpage or PSPRT_POP when it is empty. They then hand builder setup to the
 * private generateDialogBuilder overloads, which wrap each caller View.OnClickListener in a
 * DialogInterface listener that passes a null View. After show() the returned dialog's text views
 * are resized for elder mode or by host package.
 */
package com.iqiyi.pbui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.psdk.base.font.FontUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

import org.velreren.basecore.widget.dialog.AbstractAlertDialog;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.basecore.widget.dialog.AlertDialog3;

public class PBConfirmDialog {
    public static final String TAG = "ConfirmDialog---->";
    /**
     * Default pingback rpage, used when a caller passes an empty rpage and always by the
     * one-button show().
     */
    public static final String PSPRT_POP = "psprt_pop";
    private static final int CONFIRM_CONTENT_HEIGHT_DP = 210;
 /**
     * 新建一个注册账号的弹窗
     * @param activity
     * @param leftClickListener 取消的监听器
     * @param rightClickListener 去注册的监听器
     */
    public static void showRegisterProtocolDialog(Activity activity, final View.OnClickListener leftClickListener, final View.OnClickListener rightClickListener) {
        // positiveText ends up on the left (negative) button and negativeText on the right
        // (positive) one, because show() puts leftText on the builder's negative button and
        // rightText on its positive button.
        String title = activity.getString(R.string.psdk_try_to_register_new_account);
        String messgae = activity.getString(R.string.psdk_register_new_account_dialog_info);
        String positiveText = activity.getString(R.string.psdk_receive_no);
        String negativeText = activity.getString(R.string.psdk_receive_ok);
        // The empty rpage makes show() fall back to the PSPRT_POP pingback.
        show(activity, title, messgae, positiveText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null cancel listener is tolerated; by the time this runs, the wrapper in
                // generateDialogBuilder has already dismissed the dialog.
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        }, negativeText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is always null here, since the generateDialogBuilder wrappers invoke listeners
                // with a null View.
                rightClickListener.onClick(v);
            }
        }, "");
    }
    /**
     * Shows a one-button message box only while the activity is alive; a null or finishing
     * activity gets no dialog and no pingback. An empty msg falls back to the generic
     * sign-in-failed string, so a caller can pass an empty server reason as is.
     */
    public static void show(Activity activity, String msg, DialogInterface.OnDismissListener listener ) {
        if( activity != null && !activity.isFinishing() ) {
            if( PBUtils.isEmpty(msg) ) {
                msg = activity.getString(R.string.psdk_member_sign_in_failed);
            }
            ((AbstractAlertDialog.Builder) new AlertDialog1.Builder(activity)
                .setMessage( msg )
                .setPositiveButton( R.string.psdk_btn_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        dialog.dismiss();
                    }
                } ).setCanceledOnTouchOutside(false)
                .setOnDismissListener(listener)).show();

            // The pingback is sent after show(), and only inside the live-activity branch.
            PBPingback.show(PSPRT_POP);
        }
    }

    /**
     * Same dialog as the one-button show(), including the empty-message fallback, but no pingback
     * is sent.
     */
    public static void showWhenRemoteSwiterOff(Activity activity, String msg, DialogInterface.OnDismissListener listener ) {
        if( activity != null && !activity.isFinishing() ) {
            if( PBUtils.isEmpty(msg) ) {
                msg = activity.getString(R.string.psdk_member_sign_in_failed);
            }
            ((AbstractAlertDialog.Builder) new AlertDialog1.Builder(activity)
                .setMessage( msg )
                .setPositiveButton( R.string.psdk_btn_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        dialog.dismiss();
                    }
                } ).setCanceledOnTouchOutside(false)
                .setOnDismissListener(listener)).show();
        }
    }

    /**
     * Show 2-buttons dialog
     *
     * @param activity Activity
     * @param title Title of the dialog
     * @param message Message of the dialog
     * @param leftText Text of the left button
     * @param listenerLeft Listener of the left button
     * @param rightText Text of the right button
     * @param listenerRight Listener of the right button
     *
     */
    public static Dialog show(Activity activity,
                              String title,
                              String message,
                              String leftText,
                              View.OnClickListener listenerLeft,
                              String rightText,
                              View.OnClickListener listenerRight,
                              String pingbackRpage) {
        // The pingback is sent before anything is built or shown.
        if (!PBUtils.isEmpty(pingbackRpage)) {
            PBPingback.show(pingbackRpage);
        } else {
            PBPingback.show(PSPRT_POP);
        }

        AbstractAlertDialog.Builder<AlertDialog2> builder = generateDialogBuilder(activity,
                title, message, leftText, listenerLeft, rightText, listenerRight);

        AlertDialog2 dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        // In elder mode the message text becomes 21 dp and both buttons 25 dp, applied through
        // setViewSize so a missing view is skipped.
        if (FontUtils.isElderModel()) {
            setViewSize(dialog.getMessageView(), 21);
            setViewSize(dialog.getPositiveBtn(), 25);
            setViewSize(dialog.getNegativeBtn(), 25);
        }
        return dialog;
    }

    /**
     * Show 2-buttons dialog
     *
     * @param activity Activity
     * @param title Title of the dialog
     * @param message Message of the dialog
     * @param leftText Text of the left button
     * @param listenerLeft Listener of the left button
     * @param rightText Text of the right button
     * @param listenerRight Listener of the right button
     *
     */
    public static Dialog showWithRightGreenBtn(Activity activity,
                                               String title,
                                               String message,
                                               String leftText,
                                               View.OnClickListener listenerLeft,
                                               String rightText,
                                               View.OnClickListener listenerRight,
                                               String pingbackRpage) {
        if (!PBUtils.isEmpty(pingbackRpage)) {
            PBPingback.show(pingbackRpage);
        } else {
            PBPingback.show(PSPRT_POP);
        }

        AbstractAlertDialog.Builder<AlertDialog2> builder = generateDialogBuilder(activity,
                title, message, leftText, listenerLeft, rightText, listenerRight);
        // generateDialogBuilder already sets this same green style on the positive (right) button;
        // unlike show(), this variant does no elder-mode resizing after showing.
        builder.setPositiveBtnCss("base_view_alert_n2_confirm_green");

        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Show 3-buttons dialog
     *
     * @param activity Activity
     * @param title Title of the dialog
     * @param message Message of the dialog
     * @param leftText Text of the left (style : green button) button
     * @param middleText Text of the middle button
     * @param rightText Text of the right (style : black button) button
     * @param listenerLeft Listener of the left button
     * @param listenerMiddle Listener of the middle button
     * @param listenerRight Listener of the right button
     *
     */
    public static void showWith3ButtonDialog(Activity activity,
                                             String pingbackRpage,
                                             String title,
                                             String message,
                                             String leftText,
                                             String middleText,
                                             String rightText,
                                             View.OnClickListener listenerLeft,
                                             View.OnClickListener listenerMiddle,
                                             View.OnClickListener listenerRight) {
        // The pingback goes out even when activity is null and nothing is shown.
        if (!PBUtils.isEmpty(pingbackRpage)) {
            PBPingback.show(pingbackRpage);
        } else {
            PBPingback.show(PSPRT_POP);
        }

       if (activity == null) {
           return;
       }

        // leftText goes to the positive button, middleText to the neutral button and rightText to
        // the negative button. Unlike the two-button builder, none of these wrappers calls
        // dismiss(), so a listener must close the dialog itself if it should go away.
        AbstractAlertDialog.Builder<AlertDialog3> builder = generateDialogBuilder(activity,
                title, message, leftText, middleText, rightText, listenerLeft, listenerMiddle, listenerRight);
        AlertDialog3 dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        // When InterflowSdk.isQiyiPackage is false, the buttons also get explicit ARGB text
        // colors. Otherwise only sizes and typefaces are set, and the colors come from the
        // builder's CSS styles.
        if (!InterflowSdk.isQiyiPackage(activity)) {
            dialog.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            dialog.getPositiveBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            dialog.getPositiveBtn().setTextColor(0xFF00B32D);
            dialog.getPositiveBtn().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            dialog.getNegativeBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            dialog.getNegativeBtn().setTextColor(0xFF040F26);
            dialog.getNegativeBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            dialog.getNeutralBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            dialog.getNeutralBtn().setTextColor(0xFF040F26);
            dialog.getNeutralBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            dialog.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            dialog.getPositiveBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            dialog.getPositiveBtn().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            dialog.getNegativeBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            dialog.getNegativeBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            dialog.getNeutralBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            dialog.getNeutralBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Two-button builder: leftText is the negative button and rightText the positive one, styled
     * green. Each wrapper first dismisses the dialog and then calls the caller's listener with a
     * null View, so a listener must not rely on its View argument.
     */
    private static AbstractAlertDialog.Builder<AlertDialog2> generateDialogBuilder(Activity activity,
                                                              String title,
                                                              String message,
                                                              String leftText,
                                                              final View.OnClickListener listenerLeft,
                                                              String rightText,
                                                              final View.OnClickListener listenerRight) {
        final AbstractAlertDialog.Builder<AlertDialog2> builder = new AlertDialog2.Builder(activity);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveBtnCss("base_view_alert_n2_confirm_green")
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listenerLeft != null) {
                            listenerLeft.onClick(null);
                        }
                    }
                });
        builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listenerRight != null) {
                    listenerRight.onClick(null);
                }
            }
        });
        return builder;
    }

    /**
     * Three-button builder; the CSS names pick the green positive style and the black negative
     * style, while the neutral button keeps the builder's default look.
     */
    private static AbstractAlertDialog.Builder<AlertDialog3> generateDialogBuilder(Activity activity,
                                                              String title,
                                                              String message,
                                                              String leftText,
                                                              String middleText,
                                                              String rightText,
                                                              final View.OnClickListener listenerLeft,
                                                              final View.OnClickListener listenerMiddle,
                                                              final View.OnClickListener listenerRight) {
        final AbstractAlertDialog.Builder<AlertDialog3> builder = new AlertDialog3.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveBtnCss("base_view_alert_n3_confirm_green");
        builder.setNegativeBtnCss("base_view_alert_n3_neutral_black");
        builder.setNegativeBtnCss("base_view_alert_n3_neutral_black");

        builder.setPositiveButton(leftText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listenerLeft != null) {
                    listenerLeft.onClick(null);
                }
            }
        });

        builder.setNeutralButton(middleText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listenerMiddle != null) {
                    listenerMiddle.onClick(null);
                }
            }
        });

        builder.setNegativeButton(rightText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listenerRight != null) {
                    listenerRight.onClick(null);
                }
            }
        });
        return builder;
    }

    /**
     * Null views are ignored. The dp value is converted by PBUtils.dip2px and applied with
     * COMPLEX_UNIT_PX, so Android does not apply the user's font scale on top. For example, 21
     * always yields dip2px(21) pixels, whatever the system text-size setting.
     */
    public static void setViewSize(TextView v, int dp) {
        if (v == null) {
            return;
        }
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(dp));
    }


}
