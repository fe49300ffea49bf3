/*
 * Hides or shows a view by fading it while sliding it horizontally past its own left edge. The
 * fade and the slide share one duration; a private listener makes the view visible when the set
 * starts and leaves it gone after a hide.
 */
package com.devbrackets.android.media.ui.animation;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class LeftViewHideShowAnimation extends AnimationSet {
    private View targetView;
    private boolean showing;

    public LeftViewHideShowAnimation(View targetView, boolean showing, long duration) {
        // False here lets the slide keep its own curve instead of sharing one.
        super(false);
        this.showing = showing;
        this.targetView = targetView;

        // Builds the alphaAnimation
        float startAlpha = (showing) ? 0 : 1;
        float endAlpha = (!showing) ? 0 : 1;
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(duration);

        // Builds the positionAnimation
        int startingPointX= (showing) ? -targetView.getWidth(): 0;
        // Offsets are in pixels from the laid-out position; a 300 px wide view shows by moving
        // from -300 to 0 and hides by moving from 0 to -300. The width is read once here, so a
        // view that is not yet laid out reports 0 and only fades.
        int endingPointX = (showing) ? 0 : -targetView.getWidth();

        TranslateAnimation positionAnimation = new TranslateAnimation(startingPointX, endingPointX, 0, 0);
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
            targetView.setVisibility(showing ? View.VISIBLE: View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
