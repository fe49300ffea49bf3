/*
 * Single-button dialog in the shared dialog style that inflates its layout in onCreate and lets
 * callers attach a click listener to the bottom button. The button field is set only in onCreate,
 * which runs on the first show() or create(), so setBottomButtonListener throws if it is called
 * earlier.
 */
package com.iqiyi.android.ar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.android.ar.lib.R;

public class QRNotFoundDialog extends Dialog {

    protected TextView mBottomBtn;
    protected TextView mMessageTv;

    public QRNotFoundDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_not_found_qrcode, null);
        mMessageTv = view.findViewById(R.id.minapps_message);
        mBottomBtn = view.findViewById(R.id.minapps_bottom_button);
        setContentView(view);
    }

    public void setBottomButtonListener(View.OnClickListener listener) {
        mBottomBtn.setOnClickListener(listener);
    }

}
