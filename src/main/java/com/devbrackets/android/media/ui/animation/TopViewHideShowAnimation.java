/*
 * Combines a fade with a vertical slide of one view height above the view's laid-out position,
 * both lasting the given duration. A private listener shows the view at the start and, after a
 * hide, marks it gone at the end.
 */
package com.devbrackets.android.media.ui.animation;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Used to animate a view's vertical translation (slide in from the top, and out)
 * while also showing and hiding the view.
 */
public class TopViewHideShowAnimation extends AnimationSet {
    private View targetView;
    private boolean showing;

    public TopViewHideShowAnimation(View targetView, boolean showing, long duration) {
        // False keeps the interpolators separate, so only the slide uses the curves picked below.
        super(false);
        this.showing = showing;
        this.targetView = targetView;

        // Builds the alphaAnimation
        float startAlpha = (showing) ? 0 : 1;
        float endAlpha = (!showing) ? 0 : 1;
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(duration);

        // Builds the positionAnimation
        int startingPointY = (showing) ? -targetView.getHeight() : 0;
        // These are pixel offsets from the layout position: a 120 px tall bar shows by moving from
        // -120 to 0 and hides by moving from 0 to -120. The height is read once, so an unmeasured
        // view with height 0 only fades.
        int endingPointY = (showing) ? 0 : -targetView.getHeight();

        TranslateAnimation positionAnimation = new TranslateAnimation(0, 0, startingPointY, endingPointY);
        positionAnimation.setInterpolator(showing ? new LinearOutSlowInInterpolator() : new FastOutLinearInInterpolator());
        positionAnimation.setDuration(duration);


        // Adds the animations, then sets up the listener
        addAnimation(alphaAnimation);
        addAnimation(positionAnimation);
        setAnimationListener(new Listener());
    }

    private class Listener implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            targetView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Ending in GONE after a hide frees the space the view held in its layout.
            targetView.setVisibility(showing ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
