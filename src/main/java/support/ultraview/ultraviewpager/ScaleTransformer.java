/*
 * Scales each ViewPager page by its distance from the centre, then shifts it sideways by half the
 * width it lost.
 */
package support.ultraview.ultraviewpager;

import android.view.View;

/**
 * 缩放切换动画
 */
public class ScaleTransformer implements IBaseTransformer {
    private static final float MIN_SCALE = 0.942f;
    private float minScale = MIN_SCALE;

    @Override
    public void transformPage(View view, float position) {
        float scaleValue;

        // Inside (-1, 1) the scale rises linearly to 1 at the centre. With 0.942, position 0.5
        // gives 0.942 + 0.5 × 0.058 = 0.971. At or beyond ±1 the page stays at minScale.
        if (Float.compare(position, -1) > 0 && Float.compare(position, 1) < 0) {
            if (Float.compare(position, 0) == 0) {
                scaleValue = 1;
            } else {
                //缩放比最大1.0，最小minScale
                scaleValue = minScale + (1 - Math.abs(position)) * (1 - minScale);
            }
        } else {
            scaleValue = minScale;
        }
        // 根据计算出来的缩放比例来设定缩放效果
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);

        if (Float.compare(scaleValue, 1) != 0) {
            float width = view.getWidth();
            // Half the lost width, truncated to int. Width 1000 at 0.942 gives (1000 − 942) / 2 =
            // 29 px, applied toward the centre, so it is negative for pages to the right.
            float doublePadding = (width - width * scaleValue) / 2;
            int moveFix = (int) doublePadding;
            view.setTranslationX(position > 0 ? -moveFix : (moveFix));
        } else {
            view.setTranslationX(0);
        }
    }

    /**
     * @param minScale 最小缩放比，需在0-1之间
     */
    public void setMinScale(float minScale) {
        // The value is stored as given, with no range check.
        this.minScale = minScale;
    }
}
