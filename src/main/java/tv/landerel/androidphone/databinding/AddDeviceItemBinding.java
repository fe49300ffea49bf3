/*
 * Declares the single ImageView field and the DeviceInfo slot for the add_device_item layout, plus
 * inflate and bind factories that pass the layout id to ViewDataBinding. The concrete subclass
 * receives the mapped views and implements setInfo. The overloads without a component argument use
 * DataBindingUtil's default component.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.config.model.DeviceInfo;

import tv.landerel.androidphone.R;

public abstract class AddDeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDevicePic;

  /**
   * Set by the subclass's setInfo and read back by getInfo, so it is null until a value is first
   * set.
   */
  @Bindable
  protected DeviceInfo mInfo;

  protected AddDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDevicePic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDevicePic = ivDevicePic;
  }

  /**
   * The implementation stores the value, marks the binding dirty and requests a rebind.
   */
  public abstract void setInfo(@Nullable DeviceInfo info);

  @Nullable
  public DeviceInfo getInfo() {
    return mInfo;
  }

  @NonNull
  public static AddDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params, and the new view is added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<AddDeviceItemBinding>inflateInternal(inflater, R.layout.add_device_item, root, attachToRoot, component);
  }

  @NonNull
  public static AddDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is left detached.
    return ViewDataBinding.<AddDeviceItemBinding>inflateInternal(inflater, R.layout.add_device_item, null, false, component);
  }

  public static AddDeviceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddDeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from add_device_item.
    return (AddDeviceItemBinding)bind(component, view, R.layout.add_device_item);
  }
}
