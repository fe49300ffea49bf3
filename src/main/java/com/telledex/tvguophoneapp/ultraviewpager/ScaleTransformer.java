package com.telledex.tvguophoneapp.ultraviewpager;

import android.view.View;

/**
 * An implement class of IBaseTransformer to define UltraViewPager when scrolling,
 * it's center view is bigger than the left and right.
 */
public class ScaleTransformer implements IBaseTransformer {

    private static final float MIN_SCALE = 0.942f;  // min scale size
    private float minScale = MIN_SCALE; // user defined min scale size

    @Override
    public void transformPage(View view, float position) {

        // Pages one page or more from the center keep minScale; only positions strictly inside
        // (-1, 1) are interpolated.
        float scaleFactor = minScale;
        //position value -1 to 1 scale
        if (Float.compare(position, -1.0f) > 0 && (Float.compare(position, 1.0f) < 0)) {
            if (Float.compare(position, 0f) == 0) {
                scaleFactor = 1.0f;
            } else {
                // Linear ramp: with minScale 0.942, position 0.5 gives 0.942 + 0.5 * 0.058 =
                // 0.971.
                scaleFactor = minScale + (1 - Math.abs(position)) * (1.0f - minScale);
            }
        }

        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);

        //below is to adjust horizontal alignment while scale smaller than 1
        if (Float.compare(scaleFactor, 1.0f) != 0) {
            int viewWidth = view.getWidth();
            // Half the width lost to scaling, e.g. width 1000 at 0.942 gives dx 29; right pages
            // shift left and left pages shift right, toward the center.
            int dx = (int) ((viewWidth - viewWidth * scaleFactor) / 2.0f);
            if (position > 0f) {
                view.setTranslationX(-dx);
            } else {
                view.setTranslationX(dx);
            }
        }else {
            view.setTranslationX(0.0f);
        }
    }

    /**
     * Set min scale size ,default value is 0.942f if is not set
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
