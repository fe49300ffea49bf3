/*
 * Holds typed references to the views of the network_diagnosis_layout ping screen, along with the
 * NetworkDiagnosisViewModel bound to them. The static inflate and bind methods either build that
 * layout or attach to an existing view through ViewDataBinding, which creates a concrete subclass.
 * That subclass's constructor fills the final view fields, and it implements setViewModel. Callers
 * use the inflate or bind overloads instead of constructors, and the overloads without a component
 * pass DataBindingUtil's default component.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.setting.activity.NetworkDiagnosisPingActivity;

import tv.landerel.androidphone.R;

public abstract class NetworkDiagnosisLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGoPing;

  @NonNull
  public final Button btnGoPush;

  @NonNull
  public final EditText etPing;

  @NonNull
  public final ImageView ivFailImg;

  @NonNull
  public final ImageView ivLoadImg;

  @NonNull
  public final ImageView ivPingImg;

  @NonNull
  public final ImageView ivSuccessImg;

  @NonNull
  public final LinearLayout llPingFailLayout;

  @NonNull
  public final LinearLayout llPingLayout;

  @NonNull
  public final LinearLayout llPingLoadLayout;

  @NonNull
  public final LinearLayout llPingSuccessLayout;

  @NonNull
  public final LinearLayout llPingingContent;

  @NonNull
  public final LinearLayout llSuccessContent;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvPingContent;

  @NonNull
  public final TextView tvPingSuccessContent;

  @Bindable
  protected NetworkDiagnosisPingActivity.NetworkDiagnosisViewModel mViewModel;

  /**
   * Only the subclass calls this, passing views it has already located in the layout, so each
   * non-null field refers to a view in this layout; _localFieldCount is the number of observer
   * slots the subclass uses.
   */
  protected NetworkDiagnosisLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGoPing, Button btnGoPush, EditText etPing, ImageView ivFailImg, ImageView ivLoadImg,
      ImageView ivPingImg, ImageView ivSuccessImg, LinearLayout llPingFailLayout,
      LinearLayout llPingLayout, LinearLayout llPingLoadLayout, LinearLayout llPingSuccessLayout,
      LinearLayout llPingingContent, LinearLayout llSuccessContent, TextView tvCheck,
      TextView tvLoading, TextView tvPingContent, TextView tvPingSuccessContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoPing = btnGoPing;
    this.btnGoPush = btnGoPush;
    this.etPing = etPing;
    this.ivFailImg = ivFailImg;
    this.ivLoadImg = ivLoadImg;
    this.ivPingImg = ivPingImg;
    this.ivSuccessImg = ivSuccessImg;
    this.llPingFailLayout = llPingFailLayout;
    this.llPingLayout = llPingLayout;
    this.llPingLoadLayout = llPingLoadLayout;
    this.llPingSuccessLayout = llPingSuccessLayout;
    this.llPingingContent = llPingingContent;
    this.llSuccessContent = llSuccessContent;
    this.tvCheck = tvCheck;
    this.tvLoading = tvLoading;
    this.tvPingContent = tvPingContent;
    this.tvPingSuccessContent = tvPingSuccessContent;
  }

  /**
   * Implementations store the value in mViewModel and schedule a rebind; the value may be null.
   */
  public abstract void setViewModel(
      @Nullable NetworkDiagnosisPingActivity.NetworkDiagnosisViewModel viewModel);

  @Nullable
  public NetworkDiagnosisPingActivity.NetworkDiagnosisViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NetworkDiagnosisLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot works as in LayoutInflater, adding the new view to
    // root when true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NetworkDiagnosisLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through untyped, so a wrong type only shows up inside the binding
    // machinery and not at compile time.
    return ViewDataBinding.<NetworkDiagnosisLayoutBinding>inflateInternal(inflater, R.layout.network_diagnosis_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NetworkDiagnosisLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NetworkDiagnosisLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach mean the layout params are not resolved against any
    // parent, and the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<NetworkDiagnosisLayoutBinding>inflateInternal(inflater, R.layout.network_diagnosis_layout, null, false, component);
  }

  public static NetworkDiagnosisLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NetworkDiagnosisLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated network_diagnosis_layout; the cast
    // assumes the binding found for that layout id is this type.
    return (NetworkDiagnosisLayoutBinding)bind(component, view, R.layout.network_diagnosis_layout);
  }
}
