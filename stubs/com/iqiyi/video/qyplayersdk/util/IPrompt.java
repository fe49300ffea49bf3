/*
 * Replacement for the player SDK's dialog and toast interface.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public interface IPrompt {

    AlertDialog showDialogForLoading(Activity activity, QYPromptParams pparams);

    AlertDialog showDialogForPrompt(Activity mActivity, QYPromptParams pparams);

    void toast(Context context, String msg);
}
