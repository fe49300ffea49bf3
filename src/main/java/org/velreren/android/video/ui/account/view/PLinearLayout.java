/*
 * Linear layout that joins PViewConfig's tree walk. Its apply() recolours only its own
 * ColorDrawable background through applyViewGroupBackgoud and leaves its children to the walk.
 */
package org.velreren.android.video.ui.account.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PLinearLayout extends LinearLayout implements IConfigView{
    public PLinearLayout(Context context) {
        super(context);
    }

    public PLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void apply() {
        PViewConfig.applyViewGroupBackgoud(this);
    }
}
