/*
 * Declares the abstract binding for the hot-question list item layout, with a click listener and a
 * HelpItemInfo item as bindable fields that the concrete subclass sets and rebinds. Each static
 * inflate and bind factory resolves to ViewDataBinding.inflateInternal or bind with
 * R.layout.service_help_hot_question_list_item, and uses DataBindingUtil's default component when
 * none is given.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.setting.listener.IOnItemClick;
import module.setting.model.HelpItemInfo;

import tv.landerel.androidphone.R;

public abstract class ServiceHelpHotQuestionListItemBinding extends ViewDataBinding {

  protected ServiceHelpHotQuestionListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount tells the base class how many observable fields a subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Bindable
  protected IOnItemClick mHotListener;

  @Bindable
  protected HelpItemInfo mItem;

  /**
   * Subclasses store the listener and schedule a rebind; the getter below returns the stored value
   * directly.
   */
  public abstract void setHotListener(
      @Nullable IOnItemClick hotListener);

  @Nullable
  public IOnItemClick getHotListener() {
    return mHotListener;
  }

  public abstract void setItem(@Nullable HelpItemInfo item);

  @Nullable
  public HelpItemInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ServiceHelpHotQuestionListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceHelpHotQuestionListItemBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ServiceHelpHotQuestionListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.service_help_hot_question_list_item, null, false, bindingComponent);
  }

  @NonNull
  public static ServiceHelpHotQuestionListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceHelpHotQuestionListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ServiceHelpHotQuestionListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.service_help_hot_question_list_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds a view that is already inflated; the cast assumes the view came from this item layout.
   */
  public static ServiceHelpHotQuestionListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceHelpHotQuestionListItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ServiceHelpHotQuestionListItemBinding)bind(bindingComponent, view, R.layout.service_help_hot_question_list_item);
  }
}
