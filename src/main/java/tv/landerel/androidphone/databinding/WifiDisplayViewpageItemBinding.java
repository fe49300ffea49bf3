/*
 * Declares the typed binding for one wifi_display_viewpage_item page. It holds a single bindable
 * DisplayViewPageItem model and offers static factories that inflate that layout or wrap an
 * existing view. A subclass implements setModel and the view updates, while getModel returns
 * whatever was last stored, or null before any call.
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

import module.wifidisplay.DisplayViewPageItem;

import tv.landerel.androidphone.R;

public abstract class WifiDisplayViewpageItemBinding extends ViewDataBinding {
  @Bindable
  protected DisplayViewPageItem mModel;

  /**
   * No views are exposed as fields, so only the root and the observable slot count are passed up.
   */
  protected WifiDisplayViewpageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable DisplayViewPageItem model);

  @Nullable
  public DisplayViewPageItem getModel() {
    return mModel;
  }

  @NonNull
  public static WifiDisplayViewpageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default binding component and delegates to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WifiDisplayViewpageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WifiDisplayViewpageItemBinding>inflateInternal(inflater, R.layout.wifi_display_viewpage_item, root, attachToRoot, component);
  }

  @NonNull
  public static WifiDisplayViewpageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WifiDisplayViewpageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is not attached to any
    // ViewGroup.
    return ViewDataBinding.<WifiDisplayViewpageItemBinding>inflateInternal(inflater, R.layout.wifi_display_viewpage_item, null, false, component);
  }

  public static WifiDisplayViewpageItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from wifi_display_viewpage_item, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WifiDisplayViewpageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WifiDisplayViewpageItemBinding)bind(component, view, R.layout.wifi_display_viewpage_item);
  }
}
