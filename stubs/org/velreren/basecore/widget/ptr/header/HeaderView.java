// Replacement for the base library's org.velreren.basecore.widget.ptr.header.HeaderView (the
// library is not available): the plain refresh header: a round loading indicator, centred in a
// 50 dp tall header, that turns while a refresh runs.
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.velreren.basecore.utils.UIUtils;
import org.velreren.basecore.widget.CircleLoadingView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;
import org.velreren.basecore.widget.ptr.internal.SimplePtrUICallbackView;

public class HeaderView extends SimplePtrUICallbackView {

    protected CircleLoadingView mCircleLoadingView;
    protected int mOriginHeight;

    public HeaderView(Context context) {
        super(context);
        mOriginHeight = UIUtils.dip2px(context, 50);
        initView(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOriginHeight = UIUtils.dip2px(context, 50);
        initView(context);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOriginHeight = UIUtils.dip2px(context, 50);
        initView(context);
    }

    /** Builds the header's views; subclasses add theirs and call this. */
    protected void initView(Context context) {
        setLayoutParams(new PtrAbstractLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mOriginHeight));
        mCircleLoadingView = new CircleLoadingView(context);
        int size = UIUtils.dip2px(context, 22);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mCircleLoadingView, lp);
    }

    @Override
    public void onInit(PtrAbstractLayout frame, PtrIndicator indicator) {
        super.onInit(frame, indicator);
        indicator.setOffsetToRefresh(mOriginHeight);
    }

    @Override
    public void onBeginRefresh() {
        mCircleLoadingView.startAnimation();
    }

    @Override
    public void onReset() {
        mCircleLoadingView.reset();
    }
}
