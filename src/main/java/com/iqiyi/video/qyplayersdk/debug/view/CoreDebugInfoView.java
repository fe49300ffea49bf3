/*
 * Shows the core debug text in a small overlay TextView that is built and attached to the parent
 * as soon as the object is constructed. show only replaces the text and leaves visibility
 * unchanged, while hide sets it to GONE.
 */
package com.iqiyi.video.qyplayersdk.debug.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.debug.IDebugInfoContracts;

import org.velreren.basecore.uiutils.UIUtils;

/**
 * 播放器 -- 显示Core Debug Info的View。
 */
public class CoreDebugInfoView implements IDebugInfoContracts.IView<String> {
    private ViewGroup mParent;

    private TextView mInfoText;

    public CoreDebugInfoView(ViewGroup parent) {
        mParent = parent;

        initView();
    }

    private void initView() {
        if (mInfoText == null) {
            mInfoText = new TextView(mParent.getContext());

            // Placement applies only inside a RelativeLayout, 20dp from the left and centred
            // vertically; any other parent gets its default layout params.
            RelativeLayout.LayoutParams lp = null;
            if (mParent instanceof RelativeLayout) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int leftMagin = UIUtils.dip2px(20);
                lp.leftMargin = leftMagin;

                lp.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            // The 77 alpha gives a semi-transparent black backdrop behind 8sp green text so it
            // stays readable over the video.
            mInfoText.setBackgroundColor(Color.parseColor("#77000000"));
            int hPadding = UIUtils.dip2px(8);
            int vPadding = UIUtils.dip2px(4);
            mInfoText.setPadding(hPadding, vPadding, hPadding, vPadding);
            mInfoText.setTextColor(Color.GREEN);
            mInfoText.setTextSize(8);

            if (lp != null) {
                mParent.addView(mInfoText, lp);
            } else {
                mParent.addView(mInfoText);
            }
        }
    }

    @Override
    public void setPresenter(IDebugInfoContracts.IPresenter presenter) {

    }

    @Override
    public void show(String info) {
        if (mInfoText != null) {
            mInfoText.setText(info);
        }
    }

    @Override
    public void hide() {
        if (mInfoText != null) {
            mInfoText.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        // Hides the text, then drops both references; the TextView itself stays in the parent.
        hide();
        mParent = null;
        mInfoText = null;
    }
}
