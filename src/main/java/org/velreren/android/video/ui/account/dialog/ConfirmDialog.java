/*
 * Builds and shows the account screens' confirmation and notice dialogs through static helpers,
 * each call creating a new dialog on the given Activity. The one- and two-button variants go
 * through CustomDialog.Builder. The variants with three or four buttons inflate their own layout
 * into a plain themed Dialog and use each TextView as a button. Most helpers swap an empty message
 * for the sign-in-failed string, block closing by an outside touch, dismiss before forwarding a
 * click to the caller's listener, and record a show pingback after the dialog is up. A few
 * overloads only forward to other overloads here or to PBConfirmDialog.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pbui.dialog.PBConfirmDialog;
import com.iqiyi.pui.login.helper.RegisterLoginHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.basecore.widget.CustomDialog;

/**
 * Holds no state, and every member is static, so each call builds a separate dialog. Callers that
 * need to close a dialog later must keep the returned Dialog, which only some overloads return.
 */
public class ConfirmDialog {

    /**
     * 显示自定义弹窗
     */
    public static Dialog show(Activity mActivity, CharSequence text,  String left
            , final View.OnClickListener listener_left, String right, final View.OnClickListener listener_right) {

        // An empty message is replaced by the sign-in-failed string, so the body is never blank.
        // toString is called on text first, so this overload needs a non-null CharSequence.
        if (PsdkUtils.isEmpty(text.toString())) {
            text = mActivity.getString(R.string.psdk_member_sign_in_failed);
        }

        // The left text becomes the negative button and the right text the positive one.
        // setBtnConfirmBlod(true) is set on the builder, and showDialog both builds and displays
        // the dialog that is returned here.
        Dialog dialog = new CustomDialog.Builder(mActivity)
                .setMessage(text.toString())
                .setNegativeButton(left, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissal happens before the caller's listener runs. The listener
                        // receives a null View rather than the button, so it must not use its
                        // argument. A null listener just closes the dialog.
                        dialog.dismiss();
                        if (listener_left != null) {
                            listener_left.onClick(null);
                        }
                    }
                })
                .setPositiveButton(right, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener_right != null) {
                            listener_right.onClick(null);
                        }
                    }

                }).setBtnConfirmBlod(true).showDialog();

        // Applied to a dialog that showDialog has already displayed. It only blocks closing by a
        // touch outside the window.
        dialog.setCanceledOnTouchOutside(false);
        // Records the show event only after the dialog is on screen. A failure while building the
        // dialog therefore logs nothing.
        PassportPingback.show("psprt_pop");
        return dialog;
    }

    /**
     * 显示自定义弹窗
     *
     * @param mActivity
     * @param text
     * @param button
     * @param listener
     */
    public static Dialog show(Activity mActivity, String text, String button
            , final View.OnClickListener listener) {

        // Same fallback as the two-button form, but text is a String here, so the check is made on
        // it directly.
        if (PsdkUtils.isEmpty(text)) {
            text = mActivity.getString(R.string.psdk_member_sign_in_failed);
        }

        CustomDialog dialog = new CustomDialog.Builder(mActivity)
                .setMessage(text)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The single button closes the dialog and then calls the listener with a
                        // null View. Passing a null listener gives a plain acknowledge dialog.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }

                }).showDialog();

        dialog.setCanceledOnTouchOutside(false);
        PassportPingback.show("psprt_pop");
        return dialog;
    }

    /**
     * 显示自定义弹窗
     *
     * @param mActivity
     * @param text
     * @param code
     */
    public static void show(Activity mActivity, String text, final String code, final String rpage) {
        // Forwards with a null dismiss listener, so nothing outside learns when this dialog
        // closes.
        show(mActivity, text, code, rpage, null);
    }

    /**
     * As show(Activity, String, String, String), and the listener is told when the dialog closes.
     */
    public static void show(Activity mActivity, String text, final String code, final String rpage,
                            final DialogInterface.OnDismissListener listener) {

        if (PsdkUtils.isEmpty(text)) {
            text = mActivity.getString(R.string.psdk_member_sign_in_failed);
        }

        // Only one OK button, whose label comes from a string resource rather than from the
        // caller.
        CustomDialog dialog = new CustomDialog.Builder(mActivity)
                .setMessage(text)
                .setPositiveButton(R.string.psdk_btn_OK,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A pingback is sent only when a code is given. The literal code
                                // compared here sends a fixed click event. Any other code is
                                // appended together with rpage and the fixed "1/1" value. For
                                // example, a null code logs nothing, and the button just closes
                                // the dialog.
                                if (code != null) {
                                    if (code.equals("P00117")) {
                                        PassportPingback.click("psprt_ok", "al_ronpwd");
                                    } else {
                                        PassportPingback.append(rpage, code, "1/1");
                                    }
                                }

                                // Dismissing here also triggers the dismiss listener set below, so
                                // both the OK button and any other close reach it.
                                dialog.dismiss();
                            }
                        }).showDialog();

        dialog.setCanceledOnTouchOutside(false);
        // Set after showDialog returns. A null listener leaves the dialog with no dismiss
        // callback.
        dialog.setOnDismissListener(listener);
        PassportPingback.show("psprt_pop");
    }

    /**
     * 显示找回密码弹窗
     *
     * @param mActivity
     * @param btn1
     * @param btn2
     * @param btn3
     */
    public static void showRetrievePasswordDialog(Activity mActivity, String text, String btn1, final View.OnClickListener listener_btn1
            , String btn2, final View.OnClickListener listener_btn2
            , String btn3, final View.OnClickListener listener_btn3) {

        // A plain Dialog with the psdk theme is used so the custom layout can carry three buttons.
        // It is final so the click handlers below can dismiss it.
        final Dialog dialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.psdk_confirm_dialog_pwd, null);
        // The findViewById results are cast without checks, so this layout must hold TextViews
        // under these four ids.
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        TextView tv_btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView tv_btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        TextView tv_btn3 = (TextView) view.findViewById(R.id.tv_btn3);

        if (PsdkUtils.isEmpty(text)) {
            text = mActivity.getString(R.string.psdk_member_sign_in_failed);
        }

        tv_text.setText(text);
        tv_btn1.setText(btn1);
        tv_btn2.setText(btn2);
        tv_btn3.setText(btn3);

        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three buttons dismisses first and then passes its own View to its
                // listener. The builder-based dialogs above pass null instead.
                dialog.dismiss();
                if (listener_btn1 != null) {
                    listener_btn1.onClick(v);
                }
            }
        });

        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener_btn2 != null) {
                    listener_btn2.onClick(v);
                }
            }
        });

        tv_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener_btn3 != null) {
                    listener_btn3.onClick(v);
                }
            }
        });

        // The title is cleared so only the inflated layout appears. The content view is set before
        // show() displays the dialog.
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        PassportPingback.show("psprt_pop");
    }


    /**
     * 显示安全验证弹窗
     *
     * @param mActivity
     * @param title
     * @param text
     * @param btn1
     * @param btn2
     */
    public static void showInsecure(Activity mActivity, String title, String text, String btn1, final View.OnClickListener listener_btn1
            , String btn2, final View.OnClickListener listener_btn2) {

        // Built the same way as the password dialog above, with a separate title view and two
        // buttons.
        final Dialog dialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.psdk_confirm_dialog_insecure, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        TextView tv_btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView tv_btn2 = (TextView) view.findViewById(R.id.tv_btn2);

        if (PsdkUtils.isEmpty(text)) {
            text = mActivity.getString(R.string.psdk_member_sign_in_failed);
        }

        // The title is used exactly as passed. Only the body text gets the empty-string fallback.
        tv_title.setText(title);
        tv_text.setText(text);
        tv_btn1.setText(btn1);
        tv_btn2.setText(btn2);

        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener_btn1 != null) {
                    listener_btn1.onClick(v);
                }
            }
        });

        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener_btn2 != null) {
                    listener_btn2.onClick(v);
                }
            }
        });

        dialog.setTitle(null);
        // Besides blocking outside touches, setCancelable(false) stops the Back key from
        // cancelling. Only the two buttons can close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        PassportPingback.show("psprt_pop");
    }


    /**
     * 显示选择弹窗
     *
     * @param mActivity
     * @param text
     * @param btn1
     * @param btn2
     */
    public static void showChoice(Activity mActivity, String text, String btn1, final View.OnClickListener listener_btn1,
                                  String btn2, final View.OnClickListener listener_btn2) {

        final Dialog dialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.psdk_confirm_dialog_choice, null);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        TextView tv_btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView tv_btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        TextView tv_btn3 = (TextView) view.findViewById(R.id.tv_btn3);
        TextView tv_btn4 = (TextView) view.findViewById(R.id.tv_btn4);
        View v_divider3 = view.findViewById(R.id.v_divider3);

        // The shared choice layout has four button slots. The third slot and its divider are
        // hidden, leaving two caller choices and a cancel button.
        tv_btn3.setVisibility(View.GONE);
        v_divider3.setVisibility(View.GONE);

        if (PsdkUtils.isEmpty(text)) {
            text = mActivity.getString(R.string.psdk_member_sign_in_failed);
        }

        tv_text.setText(text);
        tv_btn1.setText(btn1);
        tv_btn2.setText(btn2);
        // The fourth slot is always cancel, with a resource label. Its handler below only
        // dismisses and calls no listener.
        tv_btn4.setText(mActivity.getString(R.string.psdk_btn_cancel));

        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener_btn1 != null) {
                    listener_btn1.onClick(v);
                }
            }
        });

        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener_btn2 != null) {
                    listener_btn2.onClick(v);
                }
            }
        });

        tv_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        PassportPingback.show("psprt_pop");
    }

    /**
     * 显示自定义弹窗
     *
     * @param mActivity
     * @param text
     */
    public static void show(Activity mActivity, String text, final DialogInterface.OnDismissListener listener) {

        // The OK button only dismisses. The dismiss listener set below is how the caller learns
        // the dialog has closed, whether by OK or by any other dismissal.
        if (PsdkUtils.isEmpty(text)) {
            text = mActivity.getString(R.string.psdk_member_sign_in_failed);
        }

        CustomDialog dialog = new CustomDialog.Builder(mActivity)
                .setMessage(text)
                .setPositiveButton(R.string.psdk_btn_OK,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).showDialog();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        PassportPingback.show("psprt_pop");
    }

    /**
     * 显示自定义弹窗
     *
     * @param mActivity
     * @param text
     */
    public static void showWithTitle(Activity mActivity, String title, String text, final DialogInterface.OnDismissListener listener) {

        if (PsdkUtils.isEmpty(text)) {
            text = mActivity.getString(R.string.psdk_member_sign_in_failed);
        }

        // Same as the message-and-listener show above, plus a title on the builder. Only the
        // message gets the empty fallback; the title is used as given.
        CustomDialog dialog = new CustomDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(R.string.psdk_btn_OK,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).showDialog();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        PassportPingback.show("psprt_pop");
    }

    /**
     * 显示自定义弹窗,消耗BACK按键
     *
     * @param mActivity
     * @param text
     * @param button
     */
    public static void showConsumeBackKey(Activity mActivity, String text, String button
            , final View.OnClickListener listener) {

        if (PsdkUtils.isEmpty(text)) {
            text = mActivity.getString(R.string.psdk_member_sign_in_failed);
        }

        CustomDialog dialog = new CustomDialog.Builder(mActivity)
                .setMessage(text)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes first and then calls the listener with a null View, as in the
                        // single-button show.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }

                }).showDialog();

        dialog.setCanceledOnTouchOutside(false);
        // setCancelable(false) stops Back from cancelling. The key listener returns true for every
        // key event, consuming them all, so only the button can close this dialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        PassportPingback.show("psprt_pop");
    }

    /**
     * 显示关闭保护对话框
     */
    public static void showCloseProtect(Activity mActivity, final View.OnClickListener listener) {
        // Uses a separate bottom dialog style and has no empty-text fallback or show pingback. The
        // "no" button only dismisses.
        final Dialog dialog = new Dialog(mActivity, R.style.psdk_passport_bottom_dialog);
        View v = View.inflate(mActivity, R.layout.psdk_dialog_closeprotect, null);
        v.findViewById(R.id.tv_closeprotect_no)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        v.findViewById(R.id.tv_closeprotect_ok)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The listener is called without a null check, so this method needs a
                        // non-null listener.
                        listener.onClick(v);
                    }
                });
        dialog.setContentView(v);
        // The window attributes are edited in place after the content is set: bottom and
        // horizontally centred, at full screen width.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Replaces the themed window background with a fully transparent drawable (alpha 0).
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.show();
    }

    /**
     * 显示选择弹窗
     *
     * @param mActivity
     * @param text
     * @param btn1
     * @param btn2
     * @param btn3
     * @param isShow
     * @param btn4
     */
    public static void showVerificationChoice(Activity mActivity, String text, String btn1, final View.OnClickListener listener_btn1,
            String btn2, final View.OnClickListener listener_btn2, String btn3, final View.OnClickListener listener_btn3, boolean isShow,
            String btn4, final View.OnClickListener listener_btn4) {
        // Forwards with isShowBtn2 set to true, so the second button is always visible. The
        // remaining arguments keep their order.
        showVerificationChoice(mActivity, text, btn1, listener_btn1, btn2, listener_btn2, true, btn3, listener_btn3,
                isShow, btn4, listener_btn4);
    }

    /**
     * As above; with isShowBtn2 false the second button is GONE.
     */
    public static void showVerificationChoice(Activity mActivity, String text, String btn1, final View.OnClickListener listener_btn1,
            String btn2, final View.OnClickListener listener_btn2, boolean isShowBtn2, String btn3,
            final View.OnClickListener listener_btn3, boolean isShow, String btn4, final View.OnClickListener listener_btn4) {

        final Dialog dialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);

        // All four button slots are filled here, and the third and second may be hidden further
        // down depending on the two flags.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.psdk_confirm_dialog_verification, null);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        TextView tv_btn1 = (TextView) view.findViewById(R.id.tv_btn1);
        TextView tv_btn2 = (TextView) view.findViewById(R.id.tv_btn2);
        TextView tv_btn3 = (TextView) view.findViewById(R.id.tv_btn3);
        TextView tv_btn4 = (TextView) view.findViewById(R.id.tv_btn4);
        View v_divider3 = view.findViewById(R.id.v_divider3);

        if (PsdkUtils.isEmpty(text)) {
            text = mActivity.getString(R.string.psdk_member_sign_in_failed);
        }

        tv_text.setText(text);
        tv_btn1.setText(btn1);
        tv_btn2.setText(btn2);
        tv_btn3.setText(btn3);
        tv_btn4.setText(btn4);

        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each of the first three buttons records its own click pingback before its
                // listener runs. The fourth button records none.
                PassportPingback.click("bind_account", "new_account");
                if (listener_btn1 != null) {
                    listener_btn1.onClick(v);
                }

            }
        });

        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PassportPingback.click("login_account", "new_account");
                if (listener_btn2 != null) {
                    listener_btn2.onClick(v);
                }
            }
        });

        tv_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PassportPingback.click("register_account", "new_account");
                if (listener_btn3 != null) {
                    listener_btn3.onClick(v);
                }
            }
        });

        // Visibility is applied after the handlers are attached, so a hidden button keeps its
        // listener but cannot be tapped. For example, isShow false with isShowBtn2 false leaves
        // only buttons one and four visible.
        if (!isShow) {
            v_divider3.setVisibility(View.GONE);
            tv_btn3.setVisibility(View.GONE);
        }
        if (!isShowBtn2) {
            tv_btn2.setVisibility(View.GONE);
        }

        tv_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener_btn4 != null) {
                    listener_btn4.onClick(v);
                }
            }
        });

        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        // The show pingback here uses the same value that the click events above pass as their
        // second argument, not the key the other dialogs use.
        PassportPingback.show("new_account");
    }

    /**
     * 显示自定义弹窗，右侧按钮可选
     *
     * @param mActivity
     * @param title
     * @param text
     * @param left
     * @param right
     */
    public static Dialog showdialogWhenVerifyPhone(Activity mActivity, String title, String text,
                                                  String left, String right, final View.OnClickListener listener_right, boolean isShowRight) {

        // This variant has no empty-text fallback and no pingback. The left button only dismisses
        // and takes no listener.
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(mActivity);
        dialogBuilder.setTitle(title)
                .setMessage(text)
                .setNegativeButton(left, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // With isShowRight false, no positive button is added, so the right text and listener are
        // ignored and the dialog has only the left button.
        if (isShowRight) {
            dialogBuilder.setPositiveButton(right, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener_right != null) {
                        listener_right.onClick(null);
                    }
                }
            }).setBtnConfirmBlod(true);
        }

        // Shown only once the optional positive button has been decided. The caller gets the
        // dialog back to close it later.
        CustomDialog dialog = dialogBuilder.showDialog();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 显示带标题的自定义弹窗
     *
     * @param mActivity
     * @param title
     * @param text
     * @param left
     * @param right
     */
    public static Dialog show(Activity mActivity, String title, String text,
            String left, final View.OnClickListener listener_left, String right, final View.OnClickListener listener_right) {

        // Like the verify-phone dialog, but both buttons are always added, and each one forwards
        // its click with a null View after dismissing.
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(mActivity);

        dialogBuilder.setTitle(title)
                .setMessage(text)
                .setNegativeButton(left, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener_left != null) {
                            listener_left.onClick(null);
                        }
                    }
                });

        dialogBuilder.setPositiveButton(right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener_right != null) {
                    listener_right.onClick(null);
                }
            }
        }).setBtnConfirmBlod(true);


        CustomDialog dialog = dialogBuilder.showDialog();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * One OK button, no pingback; the listener is told when the dialog closes.
     */
    public static void showWhenRemoteSwiterOff(Activity mActivity, String text, DialogInterface.OnDismissListener listener) {
        PBConfirmDialog.showWhenRemoteSwiterOff(mActivity, text, listener);
    }

    /**
     * A notice the user only acknowledges; the listener is told when the dialog closes.
     */
    public static void showKnow(Activity mActivity, String text, DialogInterface.OnDismissListener listener) {
        // Reuses the message-and-dismiss-listener show, so an empty text gets the fallback and the
        // show pingback is recorded.
        show(mActivity, text, listener);
    }

    /**
     * Offers to register a new account for a sign-in that found none; the right button goes on.
     */
    public static void showRegisterProtocolDialog(Activity mActivity, View.OnClickListener leftClickListener,
                                                  View.OnClickListener rightClickListener) {
        PBConfirmDialog.showRegisterProtocolDialog(mActivity, leftClickListener, rightClickListener);
    }

    /**
     * As above; going on confirms the registration.
     */
    public static void showRegisterProtocolDialog(final Activity mActivity) {
        // The left button gets no listener.
        showRegisterProtocolDialog(mActivity, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is confirmed only when the Activity is a PBActivity. Any other
                // Activity gets a right-button click with no effect from this listener.
                if (mActivity instanceof PBActivity) {
                    RegisterLoginHelper.getInstance().confirmRegister((PBActivity) mActivity);
                }
            }
        });
    }
}
