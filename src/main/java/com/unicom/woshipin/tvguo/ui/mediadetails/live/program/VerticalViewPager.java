/*
 * ViewPager that shows its pages stacked vertically with a fade, and can be paged only from code
 * because it consumes no touch events.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.program;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setPageTransformer(false, new DefaultTransformer());

    }

    class DefaultTransformer implements PageTransformer {

        /**
         * Swaps the axes: translationX cancels the horizontal offset ViewPager gives each page,
         * and translationY moves the page by the same fraction of its height. Alpha fades
         * linearly, e.g. a position of 0.5 or -0.5 gives 0.5, and pages at 1, at -1 or beyond are
         * invisible.
         */
        @Override
        public void transformPage(View page, float position) {
            float alpha = 0f;
            if (0 <= position && position <= 1) {
                alpha = 1 - position;
            } else if (-1 < position && position < 0) {
                alpha = position + 1;
            }
            page.setAlpha(alpha);

            //页面移动方向为垂直，所以x和y反着弄
            page.setTranslationX(page.getWidth() * -position);
            float yPosition = position * page.getHeight();

            page.setTranslationY(yPosition);
        }
    }


    /**
     * 不拦截触摸事件，禁止手势翻页
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
    /**
     * 不处理触摸事件，禁止手势翻页
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
