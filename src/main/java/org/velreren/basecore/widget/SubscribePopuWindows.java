/*
 * Shows a tip bubble as a full-width popup below an anchor view, animates it in and out with
 * PlayerAnimationUtils, and records in shared preferences that the tip was shown. Dismissal takes
 * two passes: the first dismiss call starts the hide animation, and the end of that animation sets
 * canDimiss and calls dismiss again, which closes the window. Taps on the content and touches
 * outside the popup both go through dismiss.
 */
package org.velreren.basecore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.widget.R;

/**
 * 订阅提示状态展示
 */
public class SubscribePopuWindows extends PopupWindow implements View.OnClickListener {
    /**
     * Preference key set to true each time the bubble is actually shown.
     */
    public static final String HAS_SHOW_SUBSCRIBE = "HAS_SHOW_SUBSCRIBE";
    private View parentView;
    private TextView mTextView;
    /**
     * True while the hide animation runs, so repeated dismiss calls do not start a second
     * animation.
     */
    private boolean isOndimissAnimation = false;
    /**
     * Never reset, so once a hide has finished every later dismiss closes the window at once.
     */
    private boolean canDimiss = false;
    private String text;

    public SubscribePopuWindows(Context context, String text) {
        super(View.inflate(context, R.layout.subscribe_popu_layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.text = text;
        initView();
        setPopConfig();
    }

    private void initView() {
        parentView = getContentView();
        mTextView = (TextView) parentView.findViewById(R.id.subToast);
        if (!TextUtils.isEmpty(text)) {
            mTextView.setText(text);
        }
        setContentView(parentView);
        parentView.setOnClickListener(this);
    }

    public View getParentView() {
        return parentView;
    }

    private void setPopConfig() {
        // Focusable together with outside-touchable and a background lets outside taps reach
        // dismiss.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00ffffff"));
        this.setBackgroundDrawable(dw);
    }

    public void showdown(View v, int xoff, int yoff) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The bubble is shown only when the anchor's top is at least a third of the screen height
        // down and the anchor is visible; otherwise nothing happens and the flag is not saved.
        if (location[1] >= ScreenTool.getHeight(v.getContext()) / 3 && v.getVisibility() == View.VISIBLE) {
            showAsDropDown(v, xoff, yoff);
            // The cast requires the text view's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
            params.rightMargin = v.getWidth();
            mTextView.setLayoutParams(params);
            // The pivot sits at 90% of the content width and at its top, so the bubble grows from
            // near its top-right corner.
            PlayerAnimationUtils.showBubble(parentView, 1, 0.9f, 1, 0);
            SharedPreferencesFactory.set(v.getContext(), HAS_SHOW_SUBSCRIBE, true);
        }

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        if (canDimiss) {
            super.dismiss();
        } else {
            if (!isOndimissAnimation) {
                Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isOndimissAnimation = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isOndimissAnimation = false;
                        canDimiss = true;
                        // The content is hidden here because passing a listener replaces the GONE
                        // step that hideBubble would otherwise add.
                        parentView.setVisibility(View.GONE);
                        // On older platforms the real dismiss is posted to the main looper, and an
                        // IllegalArgumentException from it is swallowed.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        dismiss();
                                    } catch (IllegalArgumentException e) {
                                        // the window may already be detached
                                    }
                                }
                            });

                        } else {
                            dismiss();
                        }
                    }
                };
                PlayerAnimationUtils.hideBubble(parentView, 1, 0.9f, 1, 0, listener);
            }
        }
    }

}
