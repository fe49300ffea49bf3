/*
 * View manager that exposes the slowed horizontal scroll view to JavaScript as
 * QYHorizontalScrollView. It gives every created view the same optional FPS listener and forwards
 * the velocity prop to that view.
 */
package com.velreren.qyreact.view.scroll;

import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.scroll.FpsListener;
import com.facebook.react.views.scroll.ReactHorizontalScrollViewManager;

import javax.annotation.Nullable;

@ReactModule(name = QYReactHorizontalScrollViewManager.REACT_CLASS)
public class QYReactHorizontalScrollViewManager extends ReactHorizontalScrollViewManager {

  /**
   * Used by both the module annotation and getName, so the JavaScript component name changes in
   * one place.
   */
  protected static final String REACT_CLASS = "QYHorizontalScrollView";


  @Nullable
  private FpsListener mFpsListener = null;

  public QYReactHorizontalScrollViewManager(
      @Nullable FpsListener fpsListener) {
    // Null when the no-argument constructor is used, and then each view is built without a
    // listener.
    mFpsListener = fpsListener;
  }

  public QYReactHorizontalScrollViewManager() {
    this(null);
  }

  @Override
  public QYReactHorizontalScrollView createViewInstance(final ThemedReactContext context) {
    return new QYReactHorizontalScrollView(context, mFpsListener);
  }

  @ReactProp(name = "velocity")
  public void setVelocity(QYReactHorizontalScrollView view, int velocity) {
    // Values below 1 are dropped and the view keeps its previous divisor, so fling never divides
    // by zero or reverses direction.
    if(velocity >= 1) {
      view.setVelocity(velocity);
    }
  }

  @Override
  public String getName() {
      return REACT_CLASS;
  }



}
