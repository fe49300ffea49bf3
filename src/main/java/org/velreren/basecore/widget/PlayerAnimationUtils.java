/*
 * Pops a view in and out with a combined scale and fade animation around a pivot computed by
 * setScalePivot. showBubble makes the view visible and scales it from 0 past 1.1 back to 1 while
 * fading it in. hideBubble acts only on a visible view and scales and fades it to 0. The shorter
 * overloads supply default durations of 500ms in and 400ms out and a null listener. Pivot types
 * are 0 for pixels, 1 for a fraction of the view's own size and 2 for a fraction of the parent's
 * measured size.
 */
package org.velreren.basecore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import org.velreren.widget.R;

public class PlayerAnimationUtils {
    private static final long DEFAULT_BUBBLE_IN_ANIM_DURATION = 500;
    private static final long DEFAULT_BUBBLE_OUT_ANIM_DURATION = 400;
    /**
     * show scale animation if the given view
     *
     * @param bubbleView
     * @param pivotXType 0--absolute ; 1--relative to itself ; 2--relative to parent
     * @param pivotXValue the value that pivotX'll be set
     * @param pivotYType 0--absolute ; 1--relative to itself ; 2--relative to parent
     * @param pivotYValue the value that pivotY'll be set
     */
    public static void showBubble(View bubbleView, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        showBubble(bubbleView, pivotXType, pivotXValue, pivotYType, pivotYValue, DEFAULT_BUBBLE_IN_ANIM_DURATION);
    }

    /**
     * show scale animation for android average bubble if the given view
     * @param bubbleView
     * @param pivotXType 0--absolute ; 1--relative to itself ; 2--relative to parent
     * @param pivotXValue the value that pivotX'll be set
     * @param pivotYType 0--absolute ; 1--relative to itself ; 2--relative to parent
     * @param pivotYValue the value that pivotY'll be set
     */
    public static void showBubble(View bubbleView,
                                  int pivotXType, float pivotXValue,
                                  int pivotYType, float pivotYValue,
                                  long animDuration) {
        // A null view is ignored.
        if (bubbleView != null) {
            setScalePivot(bubbleView,
                    pivotXType, pivotXValue,
                    pivotYType, pivotYValue);
            // Three evenly spaced keyframes under the linear interpolator give an overshoot: scale
            // reaches 1.1 at mid-duration, then settles to 1.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(bubbleView, View.SCALE_X, 0.0f, 1.1f, 1);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(bubbleView, View.SCALE_Y, 0.0f, 1.1f, 1);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(bubbleView, View.ALPHA, 0f, 1f);
            AnimatorSet scaleAnimSet = new AnimatorSet();
            scaleAnimSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
            scaleAnimSet.setDuration(animDuration);
            // Set before start so that a view left GONE by an earlier hide appears again,
            // beginning from scale and alpha 0.
            bubbleView.setVisibility(View.VISIBLE);
            scaleAnimSet.setInterpolator(new LinearInterpolator());
            scaleAnimSet.start();
        }
    }

    public static void hideBubble(View bubbleView,
                                  int pivotXType, float pivotXValue,
                                  int pivotYType, float pivotYValue) {
        hideBubble(bubbleView, pivotXType, pivotXValue, pivotYType, pivotYValue, null, DEFAULT_BUBBLE_OUT_ANIM_DURATION);
    }

    /**
     * hide scale animation for android average bubble if the given view
     */
    public static void hideBubble(View bubbleView,
                                  int pivotXType, float pivotXValue,
                                  int pivotYType, float pivotYValue,
                                  @NonNull Animator.AnimatorListener listener) {
        hideBubble(bubbleView, pivotXType, pivotXValue, pivotYType, pivotYValue, listener, DEFAULT_BUBBLE_OUT_ANIM_DURATION);
    }

    public static void hideBubble(View bubbleView,
                                  int pivotXType, float pivotXValue,
                                  int pivotYType, float pivotYValue,
                                  long animDuration) {
        hideBubble(bubbleView, pivotXType, pivotXValue, pivotYType, pivotYValue, null, animDuration);
    }

    public static void hideBubble(View bubbleView,
                                  int pivotXType,float pivotXValue,
                                  int pivotYType, float pivotYValue,
                                  @Nullable Animator.AnimatorListener listener,
                                  long animDuration) {
        // Hiding a view that is not VISIBLE does nothing, and no listener is called.
        if (bubbleView != null && bubbleView.getVisibility() == View.VISIBLE ) {
            setScalePivot(bubbleView,
                    pivotXType, pivotXValue,
                    pivotYType, pivotYValue);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(bubbleView, View.SCALE_X, 1.0f, 0.0f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(bubbleView, View.SCALE_Y, 1.0f, 0.0f);

            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(bubbleView, View.ALPHA, 1f, 0f);

            AnimatorSet scaleAnimSet = new AnimatorSet();
            scaleAnimSet.setInterpolator(new LinearInterpolator());
            scaleAnimSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
            scaleAnimSet.setDuration(animDuration);
            if(listener == null) {
                // With no caller listener, a listener kept in the view's tag hides the view with
                // GONE when the animation ends; it is created once per view and reused by later
                // hides.
                listener = (Animator.AnimatorListener) bubbleView.getTag(R.id.tag_key_player_bubble_hide_anim_listener);
                if (listener == null) {
                    listener = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            bubbleView.setVisibility(View.GONE);
                        }
                    };
                    bubbleView.setTag(R.id.tag_key_player_bubble_hide_anim_listener, listener);
                }
                scaleAnimSet.addListener(listener);
            } else {
                // A caller's listener replaces the GONE step, so the caller must hide the view
                // itself if that is needed.
                scaleAnimSet.addListener(listener);
            }
            scaleAnimSet.start();
        }
    }

    private static void setScalePivot(View bubbleView, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        if (bubbleView != null) {
            // X and Y are handled independently, and an unknown type leaves that axis' pivot
            // unchanged.
            switch (pivotXType) {
                case 0:
                    bubbleView.setPivotX(pivotXValue);
                    break;
                case 1:
                    // Measuring with AT_MOST and the largest size a MeasureSpec can hold, 2^30 -
                    // 1, yields the view's wrap-content size even before layout. For example,
                    // pivotXValue 0.9 with a measured width of 200px puts the pivot at 180px.
                    int wSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                    int hSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                    bubbleView.measure(wSpec, hSpec);
                    float pivotXVal = pivotXValue * bubbleView.getMeasuredWidth();
                    bubbleView.setPivotX(pivotXVal);
                    break;
                case 2:
                    ViewParent parent = bubbleView.getParent();
                    // Type 2 needs a parent that is a View and has been measured; otherwise the
                    // pivot stays as it was.
                    if (parent != null && parent instanceof View) {
                        pivotXVal = pivotXValue * ((View) parent).getMeasuredWidth();
                        bubbleView.setPivotX(pivotXVal);
                    }
                    break;
                default:
                    break;

            }
            switch (pivotYType) {
                case 0:
                    bubbleView.setPivotY(pivotYValue);
                    break;
                case 1:
                    int wSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                    int hSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                    // The view is measured again here, separately from the X branch, so the two
                    // axes can use different pivot types.
                    bubbleView.measure(wSpec, hSpec);
                    float pivotYVal = pivotYValue * bubbleView.getMeasuredHeight();
                    bubbleView.setPivotY(pivotYVal);
                    break;
                case 2:
                    ViewParent parent = bubbleView.getParent();
                    if (parent != null && parent instanceof View) {
                        pivotYVal = pivotYValue * ((View) parent).getMeasuredHeight();
                        bubbleView.setPivotY(pivotYVal);
                    }
                    break;
                default:
                    break;

            }

        }
    }

}
