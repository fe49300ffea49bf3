/*
 * A header that puts a full-width background view above its normal content. The background grows
 * in height as the content is pulled down, giving a parallax look. initView adds the background
 * first and then lets the parent build the rest.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.velreren.basecore.utils.UIUtils;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

/**
 * a header view similar to scrollable sticky layout.
 * add background at top of the header view.
 * the background will simulate parallax while scrolling.
 */

public class HeaderWalletView extends HeaderView {
    /**
     * A zero value, so the background's resting height is 0 pixels and it only appears while
     * pulling.
     */
    private static final int CARD_HEIGHT_DP = 0;

    private QiyiDraweeView mBackground;
    private String mUrl;
    private int mImageHeight;

    public HeaderWalletView(Context context) {
        super(context);
    }

    public HeaderWalletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderWalletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        mBackground = new QiyiDraweeView(context);
        mImageHeight = UIUtils.dip2px(context, CARD_HEIGHT_DP);
        // Added before super.initView, so the background comes first in child order.
        addView(mBackground, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mImageHeight));
        super.initView(context);
    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatus status) {
        super.onPositionChange(isInTouching, status);
        //下拉时，顶部背景随下拉距离增加高度，实现视差效果
        ViewGroup.LayoutParams params = mBackground.getLayoutParams();
        int dY = mIndicator.getCurrentPosY();
        // Only a positive pull resizes the background. For example, dY = 120 gives a height of 0 +
        // 120 = 120 pixels. When dY is 0 or less, the last height is kept.
        if (dY > 0) {
            params.height = mImageHeight + dY;
            mBackground.requestLayout();
        }
    }

    public void setBackground(int color) {
        mBackground.setBackgroundColor(color);
    }
}
