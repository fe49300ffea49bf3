// Replacement for the base library's org.velreren.basecore.widget.dialog.GeneralAlertDialog (the
// library is not available): an alert dialog with an optional icon, a title, a message and up to
// three buttons (positive, neutral, negative), its views built in code. A button click calls its
// listener with the dialog and DialogInterface.BUTTON_*; it closes the dialog only if the
// listener does.
package org.velreren.basecore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GeneralAlertDialog extends Dialog {

    protected ImageView mIconImage;
    protected TextView mTitleTv;
    protected TextView mMessageTv;
    protected TextView mPositiveBtn;
    protected TextView mNegativeBtn;
    protected TextView mNeutralBtn;
    /** Draw with the dark look whatever the app's theme is. */
    protected boolean isForceDark;

    Drawable icon;
    CharSequence title;
    CharSequence message;
    CharSequence positiveText;
    CharSequence negativeText;
    CharSequence neutralText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    DialogInterface.OnClickListener neutralListener;

    public GeneralAlertDialog(Context context) {
        super(context);
    }

    public GeneralAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setForceDark(boolean forceDark) {
        isForceDark = forceDark;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int fg = isForceDark ? Color.WHITE : 0xFF333333;
        int bg = isForceDark ? 0xFF2E3035 : Color.WHITE;
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(bg);
        background.setCornerRadius(dp(8));
        root.setBackground(background);
        root.setMinimumWidth(dp(270));

        mIconImage = new ImageView(context);
        mIconImage.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        if (icon != null) {
            mIconImage.setImageDrawable(icon);
        }
        root.addView(mIconImage, new LinearLayout.LayoutParams(dp(48), dp(48)));

        mTitleTv = new TextView(context);
        mTitleTv.setTextColor(fg);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setText(title);
        mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(mTitleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mMessageTv = new TextView(context);
        mMessageTv.setTextColor(fg);
        mMessageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mMessageTv.setGravity(Gravity.CENTER);
        mMessageTv.setPadding(0, dp(10), 0, dp(16));
        mMessageTv.setText(message);
        mMessageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        root.addView(mMessageTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mNegativeBtn = button(context, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, fg);
        mNeutralBtn = button(context, neutralText, neutralListener, DialogInterface.BUTTON_NEUTRAL, fg);
        mPositiveBtn = button(context, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, 0xFF00B32D);
        buttons.addView(mNegativeBtn, buttonParams());
        buttons.addView(mNeutralBtn, buttonParams());
        buttons.addView(mPositiveBtn, buttonParams());
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    private LinearLayout.LayoutParams buttonParams() {
        return new LinearLayout.LayoutParams(0, dp(44), 1f);
    }

    private TextView button(Context context, CharSequence text, final DialogInterface.OnClickListener listener,
                            final int which, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setTextColor(color);
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(GeneralAlertDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    public ImageView getIconView() {
        return mIconImage;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    public TextView getMessageView() {
        return mMessageTv;
    }

    public TextView getPositiveBtn() {
        return mPositiveBtn;
    }

    public TextView getNegativeBtn() {
        return mNegativeBtn;
    }

    public TextView getNeutralBtn() {
        return mNeutralBtn;
    }
}
