// Replacement for the base library's org.velreren.basecore.widget.CircleLoadingView (the library is
// not available): the round loading indicator of the pull-to-refresh headers, which the project's
// own support.pullrefresh.TvgCircleLoadingView draws and animates.
package org.velreren.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;

import support.pullrefresh.TvgCircleLoadingView;

public class CircleLoadingView extends TvgCircleLoadingView {

    public CircleLoadingView(Context context) {
        super(context);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
