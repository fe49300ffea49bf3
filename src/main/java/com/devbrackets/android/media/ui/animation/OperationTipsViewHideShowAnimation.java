/*
 * Wraps a single opacity fade in an animation set and ties the target view's visibility to it:
 * visible as soon as the fade begins, and after it ends either still visible for a show or gone
 * for a hide.
 */
package com.devbrackets.android.media.ui.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class OperationTipsViewHideShowAnimation extends AnimationSet {
    private View targetView;
    private boolean showing;

    public OperationTipsViewHideShowAnimation(View targetView, boolean showing, long duration) {
        super(false);
        this.showing = showing;
        this.targetView = targetView;

        // Builds the alphaAnimation
        float startAlpha = (showing) ? 0 : 1;
        // Showing runs alpha from 0 to 1; hiding runs it from 1 to 0.
        float endAlpha = (!showing) ? 0 : 1;
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(duration);

        // Adds the animations, then sets up the listener
        addAnimation(alphaAnimation);
        setAnimationListener(new Listener());
    }

    private class Listener implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            targetView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // GONE after a hide also removes the view from the layout.
            targetView.setVisibility(showing ? View.VISIBLE: View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
