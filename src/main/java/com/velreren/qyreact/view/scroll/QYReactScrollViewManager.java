/*
 * View manager that registers the slowed vertical scroll view as QYScrollView. It creates each
 * instance with the listener given at construction, which is null for the no-argument constructor,
 * and applies the velocity prop.
 */
package com.velreren.qyreact.view.scroll;

import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.scroll.FpsListener;
import com.facebook.react.views.scroll.ReactScrollViewManager;

import javax.annotation.Nullable;

@ReactModule(name = QYReactScrollViewManager.REACT_CLASS)
public class QYReactScrollViewManager extends ReactScrollViewManager {

  /**
   * Shared by the module annotation and getName, keeping the registered name and the reported name
   * identical.
   */
  protected static final String REACT_CLASS = "QYScrollView";


  @Nullable
  private FpsListener mFpsListener = null;

  public QYReactScrollViewManager(
      @Nullable FpsListener fpsListener) {
    mFpsListener = fpsListener;
  }

  public QYReactScrollViewManager() {
    this(null);
  }

  @Override
  public QYReactScrollView createViewInstance(final ThemedReactContext context) {
    return new QYReactScrollView(context, mFpsListener);
  }

  @ReactProp(name = "velocity")
  public void setVelocity(QYReactScrollView view, int velocity) {
    // A prop of 0 or a negative value is ignored and the divisor stays at its last accepted value,
    // which keeps the division in fling defined.
    if(velocity >= 1) {
      view.setVelocity(velocity);
    }
  }

  @Override
  public String getName() {
      return REACT_CLASS;
  }


}
