/*
 * Replacement for the player SDK's dialog content: title, message, buttons and their listeners.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.DialogInterface;

public class QYPromptParams {
    public String title;
    public String content;
    public String positiveBtnTx;
    public String negativeBtnTx;
    public DialogInterface.OnClickListener positiveBtnListener;
    public DialogInterface.OnClickListener negativeBtnListener;
    public DialogInterface.OnCancelListener onCancelListener;
}
