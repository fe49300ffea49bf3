/*
 * Shrinks ViewPager pages as they leave the centre, from full size at position 0 to 75% at one
 * page away.
 */
package com.unicom.wotv.custom.view.ultraviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 描述:实现翻页缩放切换.
 */
public class UltraScaleTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        // For example, position 0.5 gives 0.75 + 0.5 × 0.25 = 0.875. Pages right of position 1 are
        // left as they were.
        float scale = 0.75f + (1- Math.abs(position))* 0.25f;

        if (position < 0) {
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else if (position == 0) {
            page.setScaleX(1.0f);
            page.setScaleY(1.0f);
        } else if (position <= 1f) {
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

}
