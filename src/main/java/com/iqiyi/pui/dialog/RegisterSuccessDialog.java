/*
 * Builds a centered, untitled, transparent-background dialog with a celebration icon and a confirm
 * button that closes it. The constructor does all the setup, and show and dismiss only forward to
 * the dialog.
 */
package com.iqiyi.pui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.dialog.EmotionalConstance;

public class RegisterSuccessDialog {

    private Dialog dialog;

    public RegisterSuccessDialog(Context mContext) {

        View view = View.inflate(mContext, R.layout.psdk_register_success_dialog, null);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        QiyiDraweeView qiyiDraweeView = view.findViewById(R.id.dialog_icon);
        qiyiDraweeView.setImageURI(EmotionalConstance.getCelebrateIcon(mContext));

        dialog = new Dialog(mContext);
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }


}
