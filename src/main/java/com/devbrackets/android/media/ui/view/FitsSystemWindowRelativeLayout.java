/*
 * Keeps the padding the layout had when it was created and adds the system window insets (status
 * and navigation bars) on top of it, so content is not drawn under them. Each constructor calls
 * initPadding, which turns on fitsSystemWindows, records the starting padding once and applies
 * zero insets. The framework then passes real insets through fitSystemWindows to applyInsets. On a
 * configuration change on a small screen, the padding is reset to the recorded value until new
 * insets arrive.
 */
package com.devbrackets.android.media.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FitsSystemWindowRelativeLayout extends RelativeLayout {
    /**
     * The padding from creation, captured once; every inset calculation adds to this base, never
     * to the current padding.
     */
    private Rect originalPadding;

    public FitsSystemWindowRelativeLayout(Context context) {
        super(context);
        initPadding();
    }

    public FitsSystemWindowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
    }

    public FitsSystemWindowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPadding();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FitsSystemWindowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPadding();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (isSmallScreen()) {
            initPadding();
        }
    }

    @Override
    protected boolean fitSystemWindows(@NonNull Rect insets) {
        applyInsets(insets);
        return false;
    }

    private void initPadding() {
        //Sets fitSystemWindow for ICS+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setFitsSystemWindows(true);
        }

        // Captured only on the first call, so later calls from onConfigurationChanged do not
        // record padding that already contains insets.
        if (originalPadding == null) {
            originalPadding = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }

        //Init the padding
        applyInsets(new Rect());
    }

    private void applyInsets(Rect insets) {
        // Example: original top padding 8 with a top inset of 24 gives 32. The left side always
        // keeps its original padding and never receives the left inset.
        int paddingRight = originalPadding.right + insets.right;
        int paddingBottom = originalPadding.bottom + insets.bottom;

        int paddingTop = originalPadding.top + insets.top;

        setPadding(originalPadding.left, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Determines if the current device is deemed like a phone/small screen by
     * android
     *
     * @return True if the device is small
     */
    private boolean isSmallScreen() {
        // smallestScreenWidthDp only exists from API 13, so the version check short-circuits
        // before it is read; a width of exactly 600dp still counts as small.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2
                && getResources().getConfiguration().smallestScreenWidthDp <= 600;
    }
}
