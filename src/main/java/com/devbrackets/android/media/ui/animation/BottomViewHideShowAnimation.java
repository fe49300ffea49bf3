/*
 * Hides or shows a view with a fade and a vertical slide between its place and the bottom edge of
 * the display, both over one duration. A private listener sets the view's visibility at the start
 * and end, so a caller only builds the set and starts it on the view.
 */
package com.devbrackets.android.media.ui.animation;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class BottomViewHideShowAnimation extends AnimationSet {
    private View targetView;
    private boolean showing;

    public BottomViewHideShowAnimation(View targetView, boolean showing, long duration) {
        // Passing false keeps each child's own interpolator, so the custom curve below applies
        // only to the slide.
        super(false);
        this.showing = showing;
        this.targetView = targetView;

        // Builds the alphaAnimation
        float startAlpha = (showing) ? 0 : 1;
        float endAlpha = (!showing) ? 0 : 1;
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(duration);

        // Builds the positionAnimation
        int startingPointY = (showing) ? getDistanceToBottom(targetView) : 0;
        int endingPointY = (showing) ? 0 : getDistanceToBottom(targetView);

        // The int deltas are pixel offsets from the view's laid-out position; a display height of
        // 1920 and a top of 1500 give a slide from 420 px down to 0 when showing.
        TranslateAnimation positionAnimation = new TranslateAnimation(0, 0, startingPointY, endingPointY);
        positionAnimation.setInterpolator(showing ? new LinearOutSlowInInterpolator() : new FastOutLinearInInterpolator());
        positionAnimation.setDuration(duration);


        // Adds the animations, then sets up the listener
        addAnimation(alphaAnimation);
        addAnimation(positionAnimation);
        setAnimationListener(new Listener());
    }

    private int getDistanceToBottom(View fromView) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) fromView.getContext().getSystemService(fromView.getContext().WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Called twice per construction, once for each Y endpoint; the result is the display
        // height minus the view's top, in pixels.
        return metrics.heightPixels - fromView.getTop();
    }

    private class Listener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            // The view is made visible first so that a gone view can be seen while it fades in.
            targetView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A hide ends in GONE, so the view also gives up its layout space.
            targetView.setVisibility(showing ? View.VISIBLE: View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
