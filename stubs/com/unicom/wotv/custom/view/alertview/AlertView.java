// Replacement for the alert view widget the carrier video channel ships: a message with a cancel
// button and optional further buttons, shown as a system dialog.
package com.unicom.wotv.custom.view.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertView {

    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Context context;
    private final String title;
    private String msg;
    private final String cancel;
    private final String[] buttons;
    private OnItemClickListener onItemClickListener;
    private boolean cancelable = true;
    private AlertDialog dialog;

    /**
     * A message with a single button, like a notice.
     */
    public AlertView(String msg, String cancel, Context context) {
        this(null, msg, cancel, null, null, context, Style.Alert, null);
    }

    /**
     * destructive and others are the further buttons, numbered from 0 in that order.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        int count = (destructive == null ? 0 : destructive.length) + (others == null ? 0 : others.length);
        buttons = new String[count];
        int i = 0;
        if (destructive != null) {
            for (String button : destructive) {
                buttons[i++] = button;
            }
        }
        if (others != null) {
            for (String button : others) {
                buttons[i++] = button;
            }
        }
        this.onItemClickListener = onItemClickListener;
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertView setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (dialog != null) {
            dialog.setMessage(msg);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable);
            if (cancel != null) {
                builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onItem(CANCELPOSITION);
                    }
                });
            }
            if (buttons.length > 0) {
                builder.setPositiveButton(buttons[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onItem(0);
                    }
                });
            }
            // Only the first two further buttons get a button in this stub, and the style argument
            // has no effect. The AlertView library lays out every button and draws the ActionSheet
            // style as a sheet at the bottom of the screen.
            if (buttons.length > 1) {
                builder.setNeutralButton(buttons[1], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onItem(1);
                    }
                });
            }
            dialog = builder.create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onItem(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }
}
