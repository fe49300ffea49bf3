/*
 * Holds the bind manager layout's ten id-bearing views and a BindManagerViewModel slot. Static
 * factories either inflate activity_bind_manager or bind a view already inflated from it, each
 * returning this abstract type. Subclasses supply setVm and choose how many observables to watch
 * through the local field count passed to the constructor.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import module.setting.viewmodel.BindManagerViewModel;

import tv.landerel.androidphone.R;

public abstract class ActivityBindManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCurBindBtn;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RecyclerView rvBindPhone;

  @NonNull
  public final SimpleDraweeView sdvImg1;

  @NonNull
  public final SimpleDraweeView sdvImg2;

  @NonNull
  public final TextView tvBindTitle;

  @NonNull
  public final TextView tvCurBindTip;

  @NonNull
  public final TextView tvCurBindTitle;

  @NonNull
  public final TextView tvCurPhoneName;

  @NonNull
  public final TextView tvHint;

  /**
   * Exposed through getVm; a subclass's setVm is what writes it.
   */
  @Bindable
  protected BindManagerViewModel mVm;

  /**
   * Stores the ten views in the order passed; _localFieldCount goes to ViewDataBinding as the
   * number of observable slots.
   */
  protected ActivityBindManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCurBindBtn, ImageView ivLoading, RecyclerView rvBindPhone,
      SimpleDraweeView sdvImg1, SimpleDraweeView sdvImg2, TextView tvBindTitle,
      TextView tvCurBindTip, TextView tvCurBindTitle, TextView tvCurPhoneName, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCurBindBtn = ivCurBindBtn;
    this.ivLoading = ivLoading;
    this.rvBindPhone = rvBindPhone;
    this.sdvImg1 = sdvImg1;
    this.sdvImg2 = sdvImg2;
    this.tvBindTitle = tvBindTitle;
    this.tvCurBindTip = tvCurBindTip;
    this.tvCurBindTitle = tvCurBindTitle;
    this.tvCurPhoneName = tvCurPhoneName;
    this.tvHint = tvHint;
  }

  public abstract void setVm(@Nullable BindManagerViewModel vm);

  @Nullable
  public BindManagerViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityBindManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBindManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ActivityBindManagerBinding>inflateInternal(inflater, R.layout.activity_bind_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBindManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent here, so the inflated root has no parent layout parameters.
    return ViewDataBinding.<ActivityBindManagerBinding>inflateInternal(inflater, R.layout.activity_bind_manager, null, false, component);
  }

  public static ActivityBindManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_bind_manager.
    return (ActivityBindManagerBinding)bind(component, view, R.layout.activity_bind_manager);
  }
}
