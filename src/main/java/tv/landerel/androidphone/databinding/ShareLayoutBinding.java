/*
 * Declares the binding for share_layout. It exposes the root RelativeLayout and the RecyclerView
 * of share targets and keeps the UmengShareViewModel. It also offers static factories that inflate
 * the layout or bind one already inflated. Each factory resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.share_layout. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import support.umeng.viewmodel.UmengShareViewModel;

import tv.landerel.androidphone.R;

/**
 * Holds the views of share_layout (the share dialog) and its view model.
 */
public abstract class ShareLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlShareLayout;

  @NonNull
  public final RecyclerView rvShare;

  @Bindable
  protected UmengShareViewModel mViewModel;

  /**
   * The subclass passes the root layout and then the list, taken from its mapped bindings.
   */
  protected ShareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlShareLayout, RecyclerView rvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlShareLayout = rlShareLayout;
    this.rvShare = rvShare;
  }

  /**
   * The implementation watches the view model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable UmengShareViewModel viewModel);

  @Nullable
  public UmengShareViewModel getViewModel() {
    // Stays null until setViewModel stores one.
    return mViewModel;
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; with false, root only lends
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShareLayoutBinding>inflateInternal(inflater, R.layout.share_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's own layout size attributes are not applied, so the caller sets
    // LayoutParams when adding it.
    return ViewDataBinding.<ShareLayoutBinding>inflateInternal(inflater, R.layout.share_layout, null, false, component);
  }

  public static ShareLayoutBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of share_layout, or the cast fails.
    return (ShareLayoutBinding)bind(component, view, R.layout.share_layout);
  }
}
