package org.velreren.android.video.ui.account.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import psdk.view.PRL;

/**
 * Relative layout of the older account layouts (PRL) whose apply() recolours a stock white or
 * dark background from the Passport UI config, like PLinearLayout.
 */
public class PRelativeLayout extends PRL implements IConfigView {
    public PRelativeLayout(Context context) {
        super(context);
    }

    public PRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void apply() {
        PViewConfig.applyViewGroupBackgoud(this);
    }
}
