/*
 * Replacement for the player SDK's relative layout that reports the system window insets it is
 * fitted to, to its listener.
 */
package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.FitWindowsViewGroup;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FitWindowsRelativeLayout extends RelativeLayout implements FitWindowsViewGroup {
    private OnFitSystemWindowsListener listener;

    public FitWindowsRelativeLayout(Context context) {
        super(context);
    }

    public FitWindowsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (listener != null) {
            listener.onFitSystemWindows(insets);
        }
        return super.fitSystemWindows(insets);
    }
}
