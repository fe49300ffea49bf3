/*
 * Shows a centered, untitled dialog with a transparent window background, built from a fixed
 * layout whose confirm text closes it.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class RegisterSuccessDialog{
	private Dialog dialog;
	public RegisterSuccessDialog(Context context){

		View v = View.inflate(context, R.layout.psdk_register_success_dialog, null);
		final TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);

		dialog = new Dialog(context);
		// Window features must be requested before content is added, so this call precedes
		// setContentView.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);

		WindowManager.LayoutParams windowLp= dialog.getWindow().getAttributes();
		windowLp.gravity= Gravity.CENTER;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Confirm only dismisses; no result is reported back to the caller.
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	public void show(){
		this.dialog.show();
	}
	public void dismiss(){
		this.dialog.dismiss();
	}
}
