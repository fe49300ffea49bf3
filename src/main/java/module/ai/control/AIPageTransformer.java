/*
 * Makes ViewPager pages slide vertically: each page cancels its horizontal offset with
 * -position×width and moves position×height, so position 1 sits one page lower.
 */
package module.ai.control;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AIPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        try {
            view.setTranslationY(position * view.getHeight());
            view.setTranslationX(-position * view.getWidth());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
