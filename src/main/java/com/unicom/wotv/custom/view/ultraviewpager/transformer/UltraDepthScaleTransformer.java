/*
 * Scales, shifts and tilts ViewPager pages about the Y axis so that neighbouring pages look pushed
 * back in depth.
 */
package com.unicom.wotv.custom.view.ultraviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页时对页面进行缩放、平移并绕Y轴旋转.
 **/
public class UltraDepthScaleTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Scale runs from 1 at the centre to 0.5 at one page away; for example, position -0.4
        // gives 0.5 + 0.6 × 0.5 = 0.8. Rotation grows by 30 degrees per page of offset.
        float scale = 0.5f +(1-Math.abs(position)) * 0.5f;
        float rotate = 30f* Math.abs(position);
        if (position <= 0f) {
            // Pulls the page back toward the centre by 19% of its width per page of offset; for
            // example, -1 on a 1000 px page gives +190 px.
            float temp = -1 * position * page.getWidth() * 0.19f;
            page.setTranslationX(temp);
            page.setPivotY(page.getHeight()*0.5f);
            page.setPivotX(page.getWidth()*0.5f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(rotate);
        } else if (position <= 1f) {
            float temp = -1 * position * page.getWidth() * 0.19f;
            page.setTranslationX(temp);
            page.setPivotY(page.getHeight()*0.5f);
            page.setPivotX(page.getWidth()*0.5f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotationY(rotate* -1);
        }
    }

}
