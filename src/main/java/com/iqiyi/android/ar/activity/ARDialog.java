/*
 * Shows a two-button dialog that cannot be cancelled. Its title, body, button labels and click
 * handlers are all fixed at construction and bound to the inflated layout in onCreate. Back
 * presses and outside taps do not close it, and the dialog does not dismiss itself on a button
 * click, so any dismissal has to come from the caller's listeners.
 */
package com.iqiyi.android.ar.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.iqiyi.android.ar.lib.R;

public class ARDialog extends Dialog {

    TextView contentView;
    TextView titleView;
    Button leftButton;
    Button rightButton;
    String mTitle;
    String mContent;
    String mLeft;
    String mRight;
    View.OnClickListener mOnLeftClick;
    View.OnClickListener mOnRightClick;

    /**
     * Values are only stored here, because the views do not exist until onCreate runs when the
     * dialog is first shown.
     */
    public ARDialog(Context context, String title, String content, String left, String right, View.OnClickListener onLeftClick, View.OnClickListener onRightClick) {
        super(context, R.style.dialog_style);
        mTitle = title;
        mContent = content;
        mLeft = left;
        mRight = right;
        mOnLeftClick = onLeftClick;
        mOnRightClick = onRightClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        titleView = (TextView)findViewById(R.id.title);
        contentView = (TextView)findViewById(R.id.content);
        leftButton = (Button) findViewById(R.id.left_button);
        rightButton = (Button) findViewById(R.id.right_button);
        // A null or empty title hides the title view with INVISIBLE, so it still takes up its
        // space in the layout.
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
        contentView.setText(mContent);
        leftButton.setText(mLeft);
        rightButton.setText(mRight);
        leftButton.setOnClickListener(mOnLeftClick);
        rightButton.setOnClickListener(mOnRightClick);

    }
}
