// Replacement for the base library's org.velreren.basecore.widget.ptr.internal.SimplePtrUICallback
// (the library is not available): a pull-to-refresh listener that keeps its layout and indicator
// and does nothing at each step unless a subclass does.
package org.velreren.basecore.widget.ptr.internal;

public class SimplePtrUICallback implements PtrAbstractLayout.PtrUICallback {

    protected PtrAbstractLayout mPtrLayout;
    protected PtrIndicator mIndicator;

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
