// Replacement for the base library's org.velreren.basecore.widget.commonwebview.ScrollWebView (the
// library is not available): the common web view's WebView. Its scrolling can be turned off, and a
// head view (the page's origin line) shows while the page is pulled down past its top.
package org.velreren.basecore.widget.commonwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class ScrollWebView extends WebView {

    /** Set while a load may still be redirected, so the first page is not kept in history. */
    public boolean maybeRedirect;

    private TextView mHeadView;
    private boolean mScrollEnable = true;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeadView(TextView headView) {
        mHeadView = headView;
    }

    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (!mScrollEnable) {
            return false;
        }
        if (mHeadView != null && isTouchEvent) {
            mHeadView.setVisibility(scrollY + deltaY < 0 ? View.VISIBLE : View.GONE);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mScrollEnable && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        if (mHeadView != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            mHeadView.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }
}
