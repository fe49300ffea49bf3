/*
 * Gives a ViewPager vertical paging with a shrink effect. Each page's horizontal offset is
 * cancelled, and the page is moved by its height times its position. Pages shrink linearly toward
 * minScale as they leave the centre. The Y pivot slides along the page so that a shrinking page
 * stays anchored toward the edge it leaves through. The last vertical offset is kept for
 * getPosition.
 */
package com.unicom.wotv.custom.view.ultraviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 *  ViewPager Android 实现翻页缩放切换 (垂直方向)
 */

public class UltraVerticalTransformer2 implements ViewPager.PageTransformer{
    private final String TAG = UltraVerticalTransformer2.class.getSimpleName();

    private float position;
    /**
     * Smallest scale: reached at one page away and held for pages further off.
     */
    private float minScale = 0.8125f;


    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // 设置缩放中心点
        view.setPivotY(pageHeight / 2);
        // Every branch below overrides pivot Y, but this pivot X is kept. Integer division drops
        // half a pixel on odd widths.
        view.setPivotX(pageWidth / 2);

        if (position < -1) {  // 向左滑动完
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            // Pages beyond -1 pivot at the bottom, matching the pivot the [-1,0) branch reaches at
            // -1.
            view.setPivotY(view.getHeight());
        } else if (position >= -1 && position <=1) {
            if (position < 0) { // [-1,0) 向左滑动
                // Scale rises from minScale at -1 to 1 at 0; for example, -0.5 gives 0.8125 +
                // 0.1875 × 0.5 ≈ 0.906. Pivot Y moves from the bottom at -1 to the middle at 0.
                float scale = minScale + (1 - minScale) * (1 + position);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setPivotY(view.getHeight() * (-position * 0.5f + 0.5f));
            } else { // [0,1] 向右滑动
                float scale = minScale + (1 - minScale) * (1 - position);
                view.setScaleX(scale);
                view.setScaleY(scale);
                // Mirror of the left case: pivot Y moves from the middle at 0 to the top at 1, so
                // the page shrinks toward its top edge.
                view.setPivotY(view.getHeight() * ((1 - position) * 0.5f));
            }
        } else { // page向右滑动完
            view.setPivotY(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }

        // Runs after every branch, so the vertical move applies at all positions, including those
        // beyond ±1.
        view.setTranslationX(view.getWidth() * -position);
        this.position = view.getHeight() * position;
        view.setTranslationY(this.position);
    }

    public float getPosition() {
        return this.position;
    }
}
