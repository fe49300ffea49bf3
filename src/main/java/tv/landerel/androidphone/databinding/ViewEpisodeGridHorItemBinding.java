/*
 * Declares the binding type for one group tip of the episode picker: the tip's underline image and
 * its text view, plus the bound label string. setItemHorString is left to the implementation, and
 * getItemHorString returns the stored value. The static inflate and bind methods return the
 * binding for R.layout.view_episode_grid_hor_item, with the component-free overloads passing
 * DataBindingUtil's default component to the deprecated ones.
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

import tv.landerel.androidphone.R;

/**
 * Holds the views of one group tip of the episode picker and its label.
 */
public abstract class ViewEpisodeGridHorItemBinding extends ViewDataBinding {
  /**
   * The underline, shown under the selected tip.
   */
  @NonNull
  public final ImageView itemLineId;

  @NonNull
  public final TextView itemTextId;

  @Bindable
  protected String mItemHorString;

  protected ViewEpisodeGridHorItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView itemLineId, TextView itemTextId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLineId = itemLineId;
    this.itemTextId = itemTextId;
  }

  /**
   * The implementation stores the label, marks it dirty and schedules a rebind.
   */
  public abstract void setItemHorString(@Nullable String itemHorString);

  /**
   * Returns the last label set, or null before any is set.
   */
  @Nullable
  public String getItemHorString() {
    return mItemHorString;
  }

  @NonNull
  public static ViewEpisodeGridHorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEpisodeGridHorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.view_episode_grid_hor_item picks this binding type.
    return ViewDataBinding.<ViewEpisodeGridHorItemBinding>inflateInternal(inflater, R.layout.view_episode_grid_hor_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEpisodeGridHorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEpisodeGridHorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEpisodeGridHorItemBinding>inflateInternal(inflater, R.layout.view_episode_grid_hor_item, null, false, component);
  }

  /**
   * Binds a view that is already inflated.
   */
  public static ViewEpisodeGridHorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEpisodeGridHorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_episode_grid_hor_item, or the cast fails.
    return (ViewEpisodeGridHorItemBinding)bind(component, view, R.layout.view_episode_grid_hor_item);
  }
}
