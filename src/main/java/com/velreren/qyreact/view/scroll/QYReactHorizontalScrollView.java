/*
 * Horizontal React Native scroll view that divides each fling's velocity by a settable integer
 * before handing it to the stock fling, so values above 1 shorten flings.
 */
package com.velreren.qyreact.view.scroll;

import android.content.Context;

import com.facebook.react.views.scroll.FpsListener;
import com.facebook.react.views.scroll.ReactHorizontalScrollView;

import javax.annotation.Nullable;

public class QYReactHorizontalScrollView extends ReactHorizontalScrollView {

    private int velocity = 1;

    public QYReactHorizontalScrollView(Context context) {
        super(context);
    }

    public QYReactHorizontalScrollView(final Context context, @Nullable FpsListener fpsListener) {
        super(context, fpsListener);
    }

    public void setVelocity(int velocity) {
        this.velocity = velocity;
    }

    @Override
    public void fling(int velocityX) {
        // Integer division truncates, so a velocity of 3000 with a divisor of 7 becomes 428.
        super.fling(velocityX/velocity);
    }
}
