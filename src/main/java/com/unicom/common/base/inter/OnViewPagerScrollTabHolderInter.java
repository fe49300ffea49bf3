/*
 * Scroll coordination for ViewPager pages sharing a header: page scroll adjustment, header
 * movement and list scroll positions.
 */
package com.unicom.common.base.inter;

import android.widget.AbsListView;

/**
 * 类描述：Viewpager的滑动交互的接口
 */
public interface OnViewPagerScrollTabHolderInter {
    void adjustScroll(int scrollHeight);

    void onHeaderScroll(boolean isVisible, int scrollY, int headerScrollY);

    void onScroll(AbsListView view, int scrollY, int headerScrollY, int omc, int position);
}
