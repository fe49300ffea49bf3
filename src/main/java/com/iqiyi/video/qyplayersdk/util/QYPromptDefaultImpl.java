/*
 * Implements IPrompt with platform widgets. toast forwards to ToastUtils. showDialogForPrompt
 * builds a non-cancelable AlertDialog from QYPromptParams, and showDialogForLoading inflates a
 * layout looked up by name and puts it in a cancelable dialog. Both dialog methods show the dialog
 * before returning it, so callers receive a dialog that is already visible and can dismiss it.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.basecore.widget.ToastUtils;

public class QYPromptDefaultImpl implements IPrompt{
	@Override
	public void toast(Context context, String msg) {
		ToastUtils.defaultToast(context, msg);
	}

	@Override
	public AlertDialog showDialogForPrompt(Activity mActivity,QYPromptParams pparams) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		// Back press and outside taps cannot close this dialog. With no button text, the returned
		// reference is the only way to dismiss it.
		builder.setCancelable(false);
		if (!TextUtils.isEmpty(pparams.title)){
			builder.setTitle(pparams.title);
		}
		if (TextUtils.isEmpty(pparams.content)) {
			// This writes the placeholder into the caller's pparams object, so any later use of
			// the same params sees it.
			pparams.content = "no content no bb";
		}
		builder.setMessage(pparams.content);

		// A button is added only when its text is non-empty. The listener may be null and still
		// shows a button.
		if (!TextUtils.isEmpty(pparams.positiveBtnTx)) {
			builder.setPositiveButton(pparams.positiveBtnTx, pparams.positiveBtnListener);
		}
		if (!TextUtils.isEmpty(pparams.negativeBtnTx)) {
			builder.setNegativeButton(pparams.negativeBtnTx, pparams.negativeBtnListener);
		}
		AlertDialog mAlertDialog = builder.show();
		return mAlertDialog;
	}

	@Override
	public AlertDialog showDialogForLoading(Activity activity,QYPromptParams pparams) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(
				PlayerResourcesTool.getResourceIdForLayout("qiyi_sdk_play_core_update_dialog"), null);
		// When content is empty, textView1 keeps whatever text the layout defines.
		if (!TextUtils.isEmpty(pparams.content)) {
			TextView contentTx = (TextView) view
					.findViewById(PlayerResourcesTool.getResourceIdForID("textView1"));
			contentTx.setText(pparams.content);
		}
		// Unlike the prompt dialog, this one can be cancelled by the user, which fires
		// pparams.onCancelListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(view)
				.setCancelable(true).setOnCancelListener(pparams.onCancelListener);
		return builder.show();
	}
	


}
