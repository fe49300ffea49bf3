/*
 * Makes a horizontal ViewPager page vertically: it cancels each page's horizontal offset and moves
 * the page by its height times its position instead.
 */
package com.unicom.wotv.custom.view.ultraviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 抵消ViewPager的横向位移，并按页面高度在纵向上平移，实现纵向滑动的效果.
 */
public class UltraVerticalTransformer implements ViewPager.PageTransformer {
    /**
     * Vertical offset in pixels from the most recent transformPage call, whichever page that was.
     */
    private float position;

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(view.getWidth() * -position);
        this.position = view.getHeight() * position;
        view.setTranslationY(this.position);
    }

    public float getPosition() {
        return this.position;
    }
}
