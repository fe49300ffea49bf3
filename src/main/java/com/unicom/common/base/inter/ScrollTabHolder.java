/*
 * Declares the same three scroll coordination callbacks as OnViewPagerScrollTabHolderInter,
 * separately.
 */
package com.unicom.common.base.inter;

import android.widget.AbsListView;

public interface ScrollTabHolder {
    public void adjustScroll(int scrollHeight);

    public void onHeaderScroll(boolean isVisible, int scrollY, int headerScrollY);

    public void onScroll(AbsListView view, int scrollY, int headerScrollY, int omc, int position);
}
