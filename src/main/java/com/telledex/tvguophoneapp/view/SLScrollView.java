/*
 * A ScrollView that passes every scroll position change to a single optional listener, after the
 * framework has handled it.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SLScrollView extends ScrollView {

    public SLScrollView(Context context) {
        super(context);
    }

    public SLScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SLScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 监听scrollview的滑动
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener onScrollChanged;

    public void setmOnScrollListener(OnScrollChangedListener l) {
        onScrollChanged = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChanged != null) {
            // Arguments are the new and old horizontal and vertical scroll offsets, passed
            // unchanged. Without a listener, scrolling behaves as in a plain ScrollView.
            onScrollChanged.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
