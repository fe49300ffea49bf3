/*
 * Declares the three status rows and their text views, plus the vm slot, and gives static inflate
 * and bind entry points for mine_status_item_layout. The overloads without a component use
 * DataBindingUtil's default component. Those with one pass it, together with the layout id, to
 * inflateInternal or bind. The subclass implements setVm and schedules the rebind; getVm only
 * reads the stored value.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.setting.viewmodel.MineStatusViewModel;

import tv.landerel.androidphone.R;

/**
 * Holds the status rows of mine_status_item_layout (network, bind and Bluetooth of the device)
 * and the view model whose model fills them.
 */
public abstract class MineStatusItemLayoutBinding extends ViewDataBinding {
  /**
   * Bind row; the subclass shows or hides it from the model's bind flag.
   */
  @NonNull
  public final LinearLayout llBind;

  /**
   * Bluetooth row, shown or hidden from the model's Bluetooth flag.
   */
  @NonNull
  public final LinearLayout llBle;

  /**
   * Network row, shown or hidden from the model's network flag.
   */
  @NonNull
  public final LinearLayout llWifi;

  /**
   * Name shown in the bind row; tvBle and tvWifi hold the names of the other two rows.
   */
  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvBle;

  @NonNull
  public final TextView tvWifi;

  /**
   * Written only by setVm and read by the subclass while binding.
   */
  @Bindable
  protected MineStatusViewModel mVm;

  /**
   * Rows come in the order bind, Bluetooth, network, and the text views follow in that same order.
   */
  protected MineStatusItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBind, LinearLayout llBle, LinearLayout llWifi, TextView tvBind, TextView tvBle,
      TextView tvWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBind = llBind;
    this.llBle = llBle;
    this.llWifi = llWifi;
    this.tvBind = tvBind;
    this.tvBle = tvBle;
    this.tvWifi = tvWifi;
  }

  public abstract void setVm(@Nullable MineStatusViewModel vm);

  @Nullable
  public MineStatusViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static MineStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the view.
    return ViewDataBinding.<MineStatusItemLayoutBinding>inflateInternal(inflater, R.layout.mine_status_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MineStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so no container layout params until the caller adds the view.
    return ViewDataBinding.<MineStatusItemLayoutBinding>inflateInternal(inflater, R.layout.mine_status_item_layout, null, false, component);
  }

  public static MineStatusItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineStatusItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of mine_status_item_layout, or the cast fails.
    return (MineStatusItemLayoutBinding)bind(component, view, R.layout.mine_status_item_layout);
  }
}
