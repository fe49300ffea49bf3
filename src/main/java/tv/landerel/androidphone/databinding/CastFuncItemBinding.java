/*
 * Declares the typed handle for the cast_func_item layout. It exposes no view fields, only the
 * CastFuncItemModel variable, plus factory methods that inflate the layout or wrap an existing
 * view. The subclass stores the model through setCastFuncModel and refreshes the row from it.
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

import common.model.CastFuncItemModel;

import tv.landerel.androidphone.R;

public abstract class CastFuncItemBinding extends ViewDataBinding {
  /**
   * Assigned only by the subclass's setter; getCastFuncModel returns it without causing a rebind.
   */
  @Bindable
  protected CastFuncItemModel mCastFuncModel;

  protected CastFuncItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCastFuncModel(@Nullable CastFuncItemModel castFuncModel);

  @Nullable
  public CastFuncItemModel getCastFuncModel() {
    return mCastFuncModel;
  }

  /**
   * Delegates with the default component; the deprecated overloads that take a component do the
   * actual inflation.
   */
  @NonNull
  public static CastFuncItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CastFuncItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CastFuncItemBinding>inflateInternal(inflater, R.layout.cast_func_item, root, attachToRoot, component);
  }

  @NonNull
  public static CastFuncItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CastFuncItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CastFuncItemBinding>inflateInternal(inflater, R.layout.cast_func_item, null, false, component);
  }

  public static CastFuncItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CastFuncItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from cast_func_item for this cast to hold.
    return (CastFuncItemBinding)bind(component, view, R.layout.cast_func_item);
  }
}
