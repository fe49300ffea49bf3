/*
 * Static helpers that animate the next layout change in a container with the android.transition
 * framework, doing nothing below API 19. The bottom variants slide content from the bottom on API
 * 21 and above. Below that, they fall back to an auto transition or the default one.
 */
package module.history.control;

import android.os.Build;
import android.transition.AutoTransition;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.ViewGroup;

public class TransitionManagerImpl {

    public static void beginDelayedTransition(ViewGroup container) {
        if (isTransitionEnable()) {
            TransitionManager.beginDelayedTransition(container);
        }
    }

    /**
     * child is a view id whose descendants are excluded from the animation.
     */
    public static void beginDelayedTransitionBottomExcludeChild(ViewGroup container, int child) {
        if (isTransitionEnable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                TransitionManager.beginDelayedTransition(container, new Slide(Gravity.BOTTOM).excludeChildren(child, true));
            else
                TransitionManager.beginDelayedTransition(container, new AutoTransition().excludeChildren(child, true));
        }

    }
    public static void beginDelayedTransitionBottom(ViewGroup container) {
        if (isTransitionEnable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                TransitionManager.beginDelayedTransition(container, new Slide(Gravity.BOTTOM));
            else
                TransitionManager.beginDelayedTransition(container);
        }

    }

    /**
     * Transitions are used only on KitKat (API 19) or newer.
     */
    private static boolean isTransitionEnable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
