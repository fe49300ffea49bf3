// Replacement for the base library's
// org.velreren.basecore.widget.ptr.internal.SimplePtrUICallbackView (the library is not available):
// a view (a RelativeLayout) that is told the pull-to-refresh steps, keeping its layout and indicator.
package org.velreren.basecore.widget.ptr.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SimplePtrUICallbackView extends RelativeLayout implements PtrAbstractLayout.PtrUICallback {

    protected PtrAbstractLayout mPtrLayout;
    protected PtrIndicator mIndicator;

    public SimplePtrUICallbackView(Context context) {
        super(context);
    }

    public SimplePtrUICallbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePtrUICallbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimplePtrUICallbackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onInit(PtrAbstractLayout frame, PtrIndicator indicator) {
        mPtrLayout = frame;
        mIndicator = indicator;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatus status) {
    }

    @Override
    public void onBeginRefresh() {
    }

    @Override
    public void onComplete(String msg) {
    }

    @Override
    public void onReset() {
    }
}
