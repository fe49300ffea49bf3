/*
 * Declares the typed handle for the bind_phone_list_item layout: three public view references, the
 * item and click-listener variables, and factory methods. Callers get an instance in one of two
 * ways: they inflate the layout through an inflate overload, or they wrap an already inflated view
 * with bind. The concrete subclass supplies setItem and setListener, which store into mItem and
 * mListener and schedule a rebind.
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

import module.setting.listener.IOnItemClick;
import module.setting.model.BindListItem;

import tv.landerel.androidphone.R;

public abstract class BindPhoneListItemBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from views the subclass has already located in the inflated
   * layout, and never reassigned.
   */
  @NonNull
  public final ImageView ivUnBindBtn;

  @NonNull
  public final TextView tvCurBindTip;

  @NonNull
  public final TextView tvPhoneName;

  /**
   * Written by the subclass's setItem; getItem reads it back without causing any rebind.
   */
  @Bindable
  protected BindListItem mItem;

  @Bindable
  protected IOnItemClick mListener;

  protected BindPhoneListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUnBindBtn, TextView tvCurBindTip, TextView tvPhoneName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUnBindBtn = ivUnBindBtn;
    this.tvCurBindTip = tvCurBindTip;
    this.tvPhoneName = tvPhoneName;
  }

  public abstract void setItem(@Nullable BindListItem item);

  @Nullable
  public BindListItem getItem() {
    return mItem;
  }

  public abstract void setListener(@Nullable IOnItemClick listener);

  @Nullable
  public IOnItemClick getListener() {
    return mListener;
  }

  /**
   * The non-deprecated entry points supply the default component and delegate to the deprecated
   * overloads that take one explicitly.
   */
  @NonNull
  public static BindPhoneListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindPhoneListItemBinding>inflateInternal(inflater, R.layout.bind_phone_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static BindPhoneListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the root view is not added to any
    // container; the caller must add getRoot() itself.
    return ViewDataBinding.<BindPhoneListItemBinding>inflateInternal(inflater, R.layout.bind_phone_list_item, null, false, component);
  }

  public static BindPhoneListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from bind_phone_list_item, since the cast assumes the base bind returns
    // this layout's binding type.
    return (BindPhoneListItemBinding)bind(component, view, R.layout.bind_phone_list_item);
  }
}
