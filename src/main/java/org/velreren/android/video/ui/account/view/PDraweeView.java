package org.velreren.android.video.ui.account.view;

import android.content.Context;
import android.util.AttributeSet;

import psdk.view.PDV;

/**
 * The name under which the older account layouts declare the Fresco image view; it is PDV.
 */
public class PDraweeView extends PDV {
    public PDraweeView(Context context) {
        super(context);
    }

    public PDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
