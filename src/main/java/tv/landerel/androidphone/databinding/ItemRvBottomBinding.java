/*
 * Abstract binding for the item_rv_bottom layout that holds one bindable ResourcePlaceItemInfo and
 * offers static factories to inflate the layout or attach to an existing view. The overloads
 * without a component fill in DataBindingUtil's default component. They then delegate to the
 * component-taking forms, which give the layout resource to ViewDataBinding so that it creates the
 * concrete binding.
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

import module.home.model.HotRecommendInfo;

import tv.landerel.androidphone.R;

public abstract class ItemRvBottomBinding extends ViewDataBinding {
  /**
   * Only a subclass's setRvAny assigns this field, and getRvAny returns it, which is null until
   * the first set.
   */
  @Bindable
  protected HotRecommendInfo.ResourcePlaceItemInfo mRvAny;

  protected ItemRvBottomBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRvAny(@Nullable HotRecommendInfo.ResourcePlaceItemInfo rvAny);

  @Nullable
  public HotRecommendInfo.ResourcePlaceItemInfo getRvAny() {
    return mRvAny;
  }

  @NonNull
  public static ItemRvBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRvBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding choose the matching implementation; with
    // attachToRoot true and a non-null root, the inflated view is added to root.
    return ViewDataBinding.<ItemRvBottomBinding>inflateInternal(inflater, R.layout.item_rv_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRvBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRvBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must add the root
    // view itself.
    return ViewDataBinding.<ItemRvBottomBinding>inflateInternal(inflater, R.layout.item_rv_bottom, null, false, component);
  }

  public static ItemRvBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRvBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_rv_bottom layout for the returned binding to fit this
    // cast.
    return (ItemRvBottomBinding)bind(component, view, R.layout.item_rv_bottom);
  }
}
