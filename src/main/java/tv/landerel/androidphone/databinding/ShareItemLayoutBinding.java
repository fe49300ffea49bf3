/*
 * Declares the binding for share_item_layout. It holds the UmengShareModel shown by one share
 * target and offers static factories that inflate the layout or attach to a view already inflated
 * from it. All factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.share_item_layout. When no component is given, they use
 * DataBindingUtil.getDefaultComponent().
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

import support.umeng.model.UmengShareModel;

import tv.landerel.androidphone.R;

/**
 * Binding for one share target of the share dialog. The layout names no view by id.
 */
public abstract class ShareItemLayoutBinding extends ViewDataBinding {
  @Bindable
  protected UmengShareModel mShareItem;

  /**
   * Takes no view arguments, so the subclass keeps its own references to the views it binds.
   */
  protected ShareItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the share target, marks it dirty and schedules a rebind.
   */
  public abstract void setShareItem(@Nullable UmengShareModel shareItem);

  @Nullable
  public UmengShareModel getShareItem() {
    // Stays null until setShareItem stores a model.
    return mShareItem;
  }

  @NonNull
  public static ShareItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShareItemLayoutBinding>inflateInternal(inflater, R.layout.share_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ShareItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_width and layout_height are not applied as
    // LayoutParams.
    return ViewDataBinding.<ShareItemLayoutBinding>inflateInternal(inflater, R.layout.share_item_layout, null, false, component);
  }

  public static ShareItemLayoutBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of share_item_layout, or the cast fails.
    return (ShareItemLayoutBinding)bind(component, view, R.layout.share_item_layout);
  }
}
