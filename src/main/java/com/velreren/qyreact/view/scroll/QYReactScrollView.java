/*
 * Vertical React Native scroll view that divides each fling's velocity by a settable integer
 * divisor, default 1, before the stock fling runs. For example, 3000 with a divisor of 3 becomes
 * 1000.
 */
package com.velreren.qyreact.view.scroll;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.views.scroll.FpsListener;
import com.facebook.react.views.scroll.ReactScrollView;

import javax.annotation.Nullable;

public class QYReactScrollView extends ReactScrollView {

  private int velocity = 1;

  public QYReactScrollView(ReactContext context) {
    super(context);
  }

  public QYReactScrollView(final ReactContext context, @Nullable FpsListener fpsListener) {
    super(context, fpsListener);
  }

  public void setVelocity(int velocity) {
    this.velocity = velocity;
  }

  @Override
  public void fling(int velocityY) {
    super.fling(velocityY/velocity);
  }
}
