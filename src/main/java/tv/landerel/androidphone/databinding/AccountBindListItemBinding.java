/*
 * Binding for one row of a device list. It exposes the row's button and phone-name text view and
 * two bindable variables, the device item and a click listener; a subclass applies these to the
 * views. The inflate methods build the row from account_bind_list_item, and the bind methods wrap
 * a view already inflated from it. Overloads without a component pass DataBindingUtil's default
 * component.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.setting.listener.IOnItemClick;
import module.setting.model.AccountBindInfo;

import tv.landerel.androidphone.R;

public abstract class AccountBindListItemBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView tvPhoneName;

  @Bindable
  protected AccountBindInfo.AuthDeviceInfo mItem;

  @Bindable
  protected IOnItemClick mListener;

  /**
   * The implementation passes 0 as _localFieldCount because it observes no fields inside its
   * variables.
   */
  protected AccountBindListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, TextView tvPhoneName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.tvPhoneName = tvPhoneName;
  }

  /**
   * The setters are abstract so the implementation can mark its dirty flag and schedule a rebind.
   * The getters return the last value set, null until then.
   */
  public abstract void setItem(@Nullable AccountBindInfo.AuthDeviceInfo item);

  @Nullable
  public AccountBindInfo.AuthDeviceInfo getItem() {
    return mItem;
  }

  public abstract void setListener(@Nullable IOnItemClick listener);

  @Nullable
  public IOnItemClick getListener() {
    return mListener;
  }

  @NonNull
  public static AccountBindListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountBindListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // view itself.
    return ViewDataBinding.<AccountBindListItemBinding>inflateInternal(inflater, R.layout.account_bind_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AccountBindListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountBindListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters apply until the row is added to one.
    return ViewDataBinding.<AccountBindListItemBinding>inflateInternal(inflater, R.layout.account_bind_list_item, null, false, component);
  }

  public static AccountBindListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountBindListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from account_bind_list_item.
    return (AccountBindListItemBinding)bind(component, view, R.layout.account_bind_list_item);
  }
}
