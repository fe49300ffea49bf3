/*
 * Abstract binding for the cast_func_layout layout. It exposes the layout's RecyclerView and
 * vFullMoreLine view, and it holds a CastFuncViewModel that a concrete subclass stores through
 * setViewModel. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * cast_func_layout resource. The bind overloads wrap a view that already exists instead of
 * inflating one. Overloads that take no component pass DataBindingUtil.getDefaultComponent().
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import common.viewmodel.CastFuncViewModel;

public abstract class CastFuncLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCastFunc;

  @NonNull
  public final View vFullMoreLine;

  @Bindable
  protected CastFuncViewModel mViewModel;

  /**
   * The views arrive already located by the subclass. The count is the number of observable fields
   * the subclass watches, and it is handed to ViewDataBinding unchanged.
   */
  protected CastFuncLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCastFunc, View vFullMoreLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCastFunc = rvCastFunc;
    this.vFullMoreLine = vFullMoreLine;
  }

  public abstract void setViewModel(@Nullable CastFuncViewModel viewModel);

  @Nullable
  public CastFuncViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CastFuncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CastFuncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CastFuncLayoutBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.cast_func_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CastFuncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CastFuncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is not attached to anything and no parent layout
    // params are applied.
    return ViewDataBinding.<CastFuncLayoutBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.cast_func_layout, null, false, component);
  }

  public static CastFuncLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CastFuncLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of cast_func_layout rather than inflating a new one, and casts the
    // looked-up binding to this type.
    return (CastFuncLayoutBinding)bind(component, view, tv.landerel.androidphone.R.layout.cast_func_layout);
  }
}
