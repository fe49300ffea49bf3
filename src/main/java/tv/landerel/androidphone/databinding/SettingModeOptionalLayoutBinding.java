/*
 * Declares the binding type for setting_mode_optional_layout: seven view references fixed at
 * construction, a nullable SettingModeViewModel slot that a subclass fills through setVm, and
 * static factories. The factories either inflate the layout or attach to a view that is already
 * inflated. The forms without a component pass the default from DataBindingUtil to the deprecated
 * overloads, which do the work through ViewDataBinding.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.setting.viewmodel.SettingModeViewModel;

import tv.landerel.androidphone.R;

public abstract class SettingModeOptionalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ll4GMode;

  @NonNull
  public final RelativeLayout rlSwitchNet;

  @NonNull
  public final TextView tvCapacity;

  @NonNull
  public final TextView tvHotSpot;

  @NonNull
  public final TextView tvNetInfo;

  @NonNull
  public final TextView tvTipNetMode;

  @NonNull
  public final TextView tvTipNetSwitch;

  @Bindable
  protected SettingModeViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may register;
   * the views are stored exactly as given.
   */
  protected SettingModeOptionalLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout ll4GMode, RelativeLayout rlSwitchNet,
      TextView tvCapacity, TextView tvHotSpot, TextView tvNetInfo, TextView tvTipNetMode,
      TextView tvTipNetSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ll4GMode = ll4GMode;
    this.rlSwitchNet = rlSwitchNet;
    this.tvCapacity = tvCapacity;
    this.tvHotSpot = tvHotSpot;
    this.tvNetInfo = tvNetInfo;
    this.tvTipNetMode = tvTipNetMode;
    this.tvTipNetSwitch = tvTipNetSwitch;
  }

  public abstract void setVm(@Nullable SettingModeViewModel vm);

  @Nullable
  public SettingModeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static SettingModeOptionalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged; with attachToRoot false, root only supplies
    // layout parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingModeOptionalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingModeOptionalLayoutBinding>inflateInternal(inflater, R.layout.setting_mode_optional_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SettingModeOptionalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingModeOptionalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingModeOptionalLayoutBinding>inflateInternal(inflater, R.layout.setting_mode_optional_layout, null, false, component);
  }

  public static SettingModeOptionalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingModeOptionalLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of a setting_mode_optional_layout; the layout id
    // tells ViewDataBinding which binding to create.
    return (SettingModeOptionalLayoutBinding)bind(component, view, R.layout.setting_mode_optional_layout);
  }
}
