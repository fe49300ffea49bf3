/*
 * Declares the public view fields and view-model slot for the add-device layout, plus static
 * factories that either inflate activity_add_landerel or bind a view already inflated from it.
 * Each factory returns this abstract type, and storing a view model is left to the subclass
 * through setVm.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import module.config.viewmodel.AddDeviceViewModel;

import tv.landerel.androidphone.R;

/**
 * Binding for activity_add_landerel. It exposes views that have ids and holds the AddDeviceViewModel
 * that the subclass binds.
 */
public abstract class ActivityAddLanderelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final RelativeLayout rlScanLayout;

  @NonNull
  public final RecyclerView rvDevice;

  /**
   * Read through getVm and written by the subclass's setVm, which also flags a rebind.
   */
  @Bindable
  protected AddDeviceViewModel mVm;

  /**
   * _localFieldCount is how many observables the subclass may register; the four views are stored
   * exactly as passed.
   */
  protected ActivityAddLanderelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRightArrow, ImageView ivScan, RelativeLayout rlScanLayout,
      RecyclerView rvDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRightArrow = ivRightArrow;
    this.ivScan = ivScan;
    this.rlScanLayout = rlScanLayout;
    this.rvDevice = rvDevice;
  }

  /**
   * Abstract so the subclass can set its dirty bit and schedule a rebind along with storing the
   * model.
   */
  public abstract void setVm(@Nullable AddDeviceViewModel vm);

  @Nullable
  public AddDeviceViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityAddLanderelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddLanderelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ActivityAddLanderelBinding>inflateInternal(inflater, R.layout.activity_add_landerel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddLanderelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddLanderelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout's root gets no parent layout parameters.
    return ViewDataBinding.<ActivityAddLanderelBinding>inflateInternal(inflater, R.layout.activity_add_landerel, null, false, component);
  }

  public static ActivityAddLanderelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddLanderelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_add_landerel for the cast to hold.
    return (ActivityAddLanderelBinding)bind(component, view, R.layout.activity_add_landerel);
  }
}
