/*
 * Frame layout whose apply() passes itself to PViewConfig.applyViewGroupBackgoud. That call may
 * replace a white or near-black ColorDrawable background with the page or top-bar colour from
 * Passport.uiconfig().
 */
package org.velreren.android.video.ui.account.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PFrameLayout extends FrameLayout implements IConfigView{
    public PFrameLayout(@NonNull Context context) {
        super(context);
    }

    public PFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void apply() {
        // Only this layout's own background can change; its children are reached by PViewConfig's
        // tree walk.
        PViewConfig.applyViewGroupBackgoud(PFrameLayout.this);
    }
}
