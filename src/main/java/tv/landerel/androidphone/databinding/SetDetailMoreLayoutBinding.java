/*
 * Declares the abstract binding for the set_detail_more layout, which exposes eight TextViews and
 * a bindable SetDetailMoreViewModel field. A concrete subclass passes the views in through the
 * constructor and implements setVm. Each static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, and uses DataBindingUtil's default
 * component when none is given.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.setting.viewmodel.SetDetailMoreViewModel;

import tv.landerel.androidphone.R;

public abstract class SetDetailMoreLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tv4K;

  @NonNull
  public final TextView tvAirplayAssist;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvCEC;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvEasy;

  @NonNull
  public final TextView tvHdr;

  @NonNull
  public final TextView tvSwitch;

  protected SetDetailMoreLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tv4K, TextView tvAirplayAssist, TextView tvAudio, TextView tvCEC,
      TextView tvCache, TextView tvEasy, TextView tvHdr, TextView tvSwitch) {
    // The views are assigned once here from what the subclass passes in; they are final and marked
    // non-null afterward.
    super(_bindingComponent, _root, _localFieldCount);
    this.tv4K = tv4K;
    this.tvAirplayAssist = tvAirplayAssist;
    this.tvAudio = tvAudio;
    this.tvCEC = tvCEC;
    this.tvCache = tvCache;
    this.tvEasy = tvEasy;
    this.tvHdr = tvHdr;
    this.tvSwitch = tvSwitch;
  }

  @Bindable
  protected SetDetailMoreViewModel mVm;

  /**
   * Implementations store the model and schedule a rebind; getVm returns the stored field.
   */
  public abstract void setVm(
      @Nullable SetDetailMoreViewModel vm);

  @Nullable
  public SetDetailMoreViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static SetDetailMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetDetailMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root means the inflated view is detached and gets no parent layout params.
    return (SetDetailMoreLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.set_detail_more_layout, null, false, bindingComponent);
  }

  @NonNull
  public static SetDetailMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetDetailMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (SetDetailMoreLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.set_detail_more_layout, root, attachToRoot, bindingComponent);
  }

  /**
   * The cast assumes the view was inflated from set_detail_more_layout.
   */
  public static SetDetailMoreLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetDetailMoreLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (SetDetailMoreLayoutBinding)bind(bindingComponent, view, R.layout.set_detail_more_layout);
  }
}
