/*
 * Typed handle on the auto_play_activity layout. It exposes the layout's ten views as final fields
 * and holds the AutoPlaySettingViewModel they display. Static inflate and bind factories build an
 * instance in one of two ways: by inflating that layout, or by attaching to a view already
 * inflated from it. Both go through ViewDataBinding, using the default binding component unless
 * one is passed. setViewModel is left abstract, so storing the view model and updating the views
 * happen in a subclass.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.setting.viewmodel.AutoPlaySettingViewModel;

import tv.landerel.androidphone.R;

public abstract class AutoPlayActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final View layoutTitleBar;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final ListView lvAutoplayOptions;

  @NonNull
  public final RelativeLayout rlHint;

  @NonNull
  public final TextView tvAutoPlayHint;

  @NonNull
  public final TextView tvDetailHint;

  @NonNull
  public final TextView tvSwitch;

  @Bindable
  protected AutoPlaySettingViewModel mViewModel;

  /**
   * Only subclasses call this, passing each view already cast from the mapped layout;
   * _localFieldCount tells the base class how many observable slots it must track for change
   * callbacks.
   */
  protected AutoPlayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, ImageView ivLoading, ImageView ivSwitch, View layoutTitleBar,
      LinearLayout llSwitch, ListView lvAutoplayOptions, RelativeLayout rlHint,
      TextView tvAutoPlayHint, TextView tvDetailHint, TextView tvSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivLoading = ivLoading;
    this.ivSwitch = ivSwitch;
    this.layoutTitleBar = layoutTitleBar;
    this.llSwitch = llSwitch;
    this.lvAutoplayOptions = lvAutoplayOptions;
    this.rlHint = rlHint;
    this.tvAutoPlayHint = tvAutoPlayHint;
    this.tvDetailHint = tvDetailHint;
    this.tvSwitch = tvSwitch;
  }

  /**
   * The subclass implementation stores the view model, registers it for change events and
   * schedules a rebind, so views update on the next binding pass rather than inside this call.
   */
  public abstract void setViewModel(@Nullable AutoPlaySettingViewModel viewModel);

  @Nullable
  public AutoPlaySettingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With a non-null root the inflated views get layout params from that parent; attachToRoot true
   * also adds them to it, false leaves adding them to the caller.
   */
  @NonNull
  public static AutoPlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form but with an explicit component; inflateInternal builds the
   * binding for R.layout.auto_play_activity.
   */
  @Deprecated
  @NonNull
  public static AutoPlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AutoPlayActivityBinding>inflateInternal(inflater, R.layout.auto_play_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AutoPlayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root view has no parent layout params
   * until the caller adds it somewhere.
   */
  @Deprecated
  @NonNull
  public static AutoPlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AutoPlayActivityBinding>inflateInternal(inflater, R.layout.auto_play_activity, null, false, component);
  }

  /**
   * The view must be the root of a layout already inflated from auto_play_activity; the default
   * component is supplied.
   */
  public static AutoPlayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AutoPlayActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (AutoPlayActivityBinding)bind(component, view, R.layout.auto_play_activity);
  }
}
