/*
 * Declares the binding for a web page screen with a cast button. It holds references to ten views:
 * title bar, progress bar, web view, bottom back and forward buttons, and the cast icon. It also
 * holds a bindable CastViewModel and static factories. The factory overloads without a component
 * pass the default one to those that take it. Those inflate the web cast layout through
 * inflateInternal, while bind wraps a view that is already inflated. A subclass fills the fields
 * through the constructor and implements setVm.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import common.view.NestedChildWebView;
import common.view.NestedTitleBarViewAutoFill;

import module.setting.viewmodel.CastViewModel;

import tv.landerel.androidphone.R;

public abstract class WebCastLayoutBinding extends ViewDataBinding {
  /**
   * _localFieldCount reserves observable slots in the base class. The view arguments are stored in
   * the public final fields below and never reassigned.
   */
  protected WebCastLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBottomBack, ImageView ivBottomForward, ImageView ivCast,
      NestedTitleBarViewAutoFill nvTitleBarLayout, RelativeLayout rlBottomBar, View rlTitleBar,
      ProgressBar titleProgressBar, TextView tvScaledWebTitle, View vLine,
      NestedChildWebView wvWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBottomBack = ivBottomBack;
    this.ivBottomForward = ivBottomForward;
    this.ivCast = ivCast;
    this.nvTitleBarLayout = nvTitleBarLayout;
    this.rlBottomBar = rlBottomBar;
    this.rlTitleBar = rlTitleBar;
    this.titleProgressBar = titleProgressBar;
    this.tvScaledWebTitle = tvScaledWebTitle;
    this.vLine = vLine;
    this.wvWeb = wvWeb;
  }

  @NonNull
  public final ImageView ivBottomBack;

  @NonNull
  public final ImageView ivBottomForward;

  @NonNull
  public final ImageView ivCast;

  @NonNull
  public final NestedTitleBarViewAutoFill nvTitleBarLayout;

  @NonNull
  public final RelativeLayout rlBottomBar;

  /**
   * Named like a RelativeLayout but typed only as View, so layout-specific methods need a cast.
   */
  @NonNull
  public final View rlTitleBar;

  @NonNull
  public final ProgressBar titleProgressBar;

  @NonNull
  public final TextView tvScaledWebTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final NestedChildWebView wvWeb;

  /**
   * Starts null and changes through setVm in the subclass; getVm returns the last value stored.
   */
  @Bindable
  protected CastViewModel mVm;

  /**
   * Implemented by the subclass, which decides what the new view model marks dirty.
   */
  public abstract void setVm(@Nullable CastViewModel Vm);

  @Nullable
  public CastViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the layout is added to root at once; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static WebCastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebCastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebCastLayoutBinding>inflateInternal(inflater, R.layout.web_cast_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static WebCastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebCastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WebCastLayoutBinding>inflateInternal(inflater, R.layout.web_cast_layout, null, false, component);
  }

  /**
   * The view must be the root of the web cast layout; bind looks it up by that layout resource and
   * casts the result.
   */
  public static WebCastLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebCastLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (WebCastLayoutBinding)bind(component, view, R.layout.web_cast_layout);
  }
}
