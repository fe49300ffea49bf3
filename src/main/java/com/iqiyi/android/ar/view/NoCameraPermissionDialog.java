/*
 * Two-button dialog in the shared dialog style that inflates its layout in onCreate and gives
 * callers the message view and click listeners for the left and right buttons. The fields are set
 * only in onCreate, which Dialog runs on the first show() or create(). Before that, getMessageView
 * returns null and both listener setters throw.
 */
package com.iqiyi.android.ar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.android.ar.lib.R;

public class NoCameraPermissionDialog extends Dialog {

    protected TextView mLeftBtn;
    protected TextView mRightBtn;
    protected TextView mMessageTv;

    public NoCameraPermissionDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_not_camera_permission, null);
        mMessageTv = view.findViewById(R.id.minapps_message);
        mLeftBtn = view.findViewById(R.id.minapps_left_button);
        mRightBtn = view.findViewById(R.id.minapps_right_button);
        // The inflated view itself becomes the content, so the stored fields point at the views
        // that are actually shown.
        setContentView(view);
    }

    public TextView getMessageView() {
        return mMessageTv;
    }

    public void setCloseButtonListener(View.OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
    }

    public void setConfirmButtonListener(View.OnClickListener listener) {
        mRightBtn.setOnClickListener(listener);
    }

}
