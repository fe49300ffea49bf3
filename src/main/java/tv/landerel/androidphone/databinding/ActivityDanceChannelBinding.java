/*
 * Gives typed access to the views of the dance channel layout and to its view model. The static
 * inflate methods create the views of R.layout.activity_dance_channel and return their binding,
 * and bind attaches a binding to views that already exist. A subclass supplies setVm and the code
 * that copies view model values into the views.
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
import androidx.recyclerview.widget.RecyclerView;

import module.home.viewmodel.DanceChannelViewModel;

import tv.landerel.androidphone.R;

/**
 * Holds the views of activity_dance_channel (the dance channel page) and its view model.
 */
public abstract class ActivityDanceChannelBinding extends ViewDataBinding {
  @NonNull
  public final View layoutTitleBar;

  @NonNull
  public final RecyclerView rvDanceMore;

  @NonNull
  public final TextView tvMoreDanceContent;

  /**
   * The subclass's setVm stores the view model here, so getVm returns null until one has been set.
   */
  @Bindable
  protected DanceChannelViewModel mVm;

  /**
   * The subclass passes in views it has already found in the layout, and the three final fields
   * keep pointing at those same views for the life of the binding.
   */
  protected ActivityDanceChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutTitleBar, RecyclerView rvDanceMore, TextView tvMoreDanceContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitleBar = layoutTitleBar;
    this.rvDanceMore = rvDanceMore;
    this.tvMoreDanceContent = tvMoreDanceContent;
  }

  public abstract void setVm(@Nullable DanceChannelViewModel vm);

  @Nullable
  public DanceChannelViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only supplies layout
   * parameters, and the caller adds the returned root view itself.
   */
  @NonNull
  public static ActivityDanceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDanceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDanceChannelBinding>inflateInternal(inflater, R.layout.activity_dance_channel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDanceChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so layout parameters declared on the root view are not applied until it is
   * added to a container.
   */
  @Deprecated
  @NonNull
  public static ActivityDanceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDanceChannelBinding>inflateInternal(inflater, R.layout.activity_dance_channel, null, false, component);
  }

  public static ActivityDanceChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDanceChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_dance_channel, or the cast fails.
    return (ActivityDanceChannelBinding)bind(component, view, R.layout.activity_dance_channel);
  }
}
