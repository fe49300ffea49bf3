/*
 * Abstract binding for the device_audio_effect_detail_list layout. It exposes the layoutTitleBar
 * view and the lvAudioTypes ListView, and it holds a DeviceAudioDetailViewModel that a concrete
 * subclass stores and observes through setViewModel. Every inflate overload calls
 * ViewDataBinding.inflateInternal with this layout resource, either attached to a given parent or
 * with none. The bind overloads wrap an existing view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.audioeffect.viewmodel.DeviceAudioDetailViewModel;

public abstract class DeviceAudioEffectDetailListBinding extends ViewDataBinding {
  @NonNull
  public final View layoutTitleBar;

  @NonNull
  public final ListView lvAudioTypes;

  @Bindable
  protected DeviceAudioDetailViewModel mViewModel;

  /**
   * The subclass passes in the views it found and the count of fields it observes.
   */
  protected DeviceAudioEffectDetailListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View layoutTitleBar, ListView lvAudioTypes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitleBar = layoutTitleBar;
    this.lvAudioTypes = lvAudioTypes;
  }

  public abstract void setViewModel(@Nullable DeviceAudioDetailViewModel viewModel);

  @Nullable
  public DeviceAudioDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DeviceAudioEffectDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAudioEffectDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceAudioEffectDetailListBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.device_audio_effect_detail_list, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceAudioEffectDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAudioEffectDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the root; the caller is responsible for placing
    // it.
    return ViewDataBinding.<DeviceAudioEffectDetailListBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.device_audio_effect_detail_list, null, false, component);
  }

  public static DeviceAudioEffectDetailListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceAudioEffectDetailListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout and casts the binding found for it to this
    // type.
    return (DeviceAudioEffectDetailListBinding)bind(component, view, tv.landerel.androidphone.R.layout.device_audio_effect_detail_list);
  }
}
