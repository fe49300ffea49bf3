/*
 * Fades a view in as a sibling RecyclerView moves up under it in a CoordinatorLayout, with alpha
 * set from the gap between the list's top and the view's height.
 */
package support.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public class TitleOpacityBehavior extends CoordinatorLayout.Behavior<View> {
    private float deltaY;

    public TitleOpacityBehavior() {
    }

    public TitleOpacityBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // 当前的child依赖parent中的RecyclerView
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first positive gap between the list top and the child's height becomes the full fade
        // range.
        if (deltaY <= 0) {
            deltaY = (dependency.getY() - child.getHeight());
        }
        float distance = dependency.getY() - child.getHeight();
        // Example: deltaY 200; a list top at 300 over a 100-high child gives distance 200 and
        // alpha 0; at 150, alpha is 0.75; at 100 or less, distance clamps to 0 and alpha is 1.
        child.setAlpha(deltaY > 0 ? 1 - (distance < 0 ? 0 : distance) / deltaY : 1);
        return true;
    }
}
