/*
 * Binding for the bound-devices screen. It exposes the empty-state layout, the list of bound
 * phones and the title text, plus one bindable view model variable whose setter a subclass
 * implements. The inflate overloads build the screen from activity_account_bind_manager with or
 * without a parent, and the bind overloads wrap a view already inflated from that layout. Variants
 * without a component use DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import module.login.viewmodel.AccountBindManagerViewModel;

import tv.landerel.androidphone.R;

public abstract class ActivityAccountBindManagerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNoDeviceBind;

  @NonNull
  public final RecyclerView rvBindPhone;

  @NonNull
  public final TextView tvBindTitle;

  /**
   * Holds the last value passed to setVm; getVm returns it and is null until a view model is set.
   */
  @Bindable
  protected AccountBindManagerViewModel mVm;

  protected ActivityAccountBindManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llNoDeviceBind, RecyclerView rvBindPhone,
      TextView tvBindTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoDeviceBind = llNoDeviceBind;
    this.rvBindPhone = rvBindPhone;
    this.tvBindTitle = tvBindTitle;
  }

  public abstract void setVm(@Nullable AccountBindManagerViewModel vm);

  @Nullable
  public AccountBindManagerViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityAccountBindManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountBindManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return ViewDataBinding.<ActivityAccountBindManagerBinding>inflateInternal(inflater, R.layout.activity_account_bind_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountBindManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountBindManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so parent layout parameters apply only once the view is attached.
    return ViewDataBinding.<ActivityAccountBindManagerBinding>inflateInternal(inflater, R.layout.activity_account_bind_manager, null, false, component);
  }

  public static ActivityAccountBindManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountBindManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_account_bind_manager.
    return (ActivityAccountBindManagerBinding)bind(component, view, R.layout.activity_account_bind_manager);
  }
}
