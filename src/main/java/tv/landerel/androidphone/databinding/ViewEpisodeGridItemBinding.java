/*
 * Declares the binding type for one episode cell of the grid. It holds the cell's frame, layout,
 * cache flag, text, play icon and tag icon, and the IqiyiVideoInfo episode it shows. setItem is
 * left to the implementation, and getItem returns the stored episode. The static inflate and bind
 * methods return the binding for R.layout.view_episode_grid_item, with the component-free
 * overloads passing DataBindingUtil's default component to the deprecated ones.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.web.model.IqiyiAlbumInfo.IqiyiVideoInfo;

import tv.landerel.androidphone.R;

/**
 * Holds the views of one episode grid cell and its episode.
 */
public abstract class ViewEpisodeGridItemBinding extends ViewDataBinding {
  /**
   * The six views are set once in the constructor and are final.
   */
  @NonNull
  public final FrameLayout itemFLId;

  @NonNull
  public final LinearLayout itemLayoutId;

  @NonNull
  public final ImageView ivCacheFlag;

  @NonNull
  public final TextView listTextId;

  @NonNull
  public final ImageView playIconId;

  @NonNull
  public final ImageView tagIconId;

  @Bindable
  protected IqiyiVideoInfo mItem;

  /**
   * Passes the count of observed fields to ViewDataBinding and keeps the six views in the order
   * given.
   */
  protected ViewEpisodeGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout itemFLId, LinearLayout itemLayoutId, ImageView ivCacheFlag, TextView listTextId,
      ImageView playIconId, ImageView tagIconId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemFLId = itemFLId;
    this.itemLayoutId = itemLayoutId;
    this.ivCacheFlag = ivCacheFlag;
    this.listTextId = listTextId;
    this.playIconId = playIconId;
    this.tagIconId = tagIconId;
  }

  /**
   * Implementations store the episode. Null is accepted.
   */
  public abstract void setItem(@Nullable IqiyiVideoInfo item);

  /**
   * Returns the last episode set, or null before any is set.
   */
  @Nullable
  public IqiyiVideoInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ViewEpisodeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new cell is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEpisodeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.view_episode_grid_item picks this binding type.
    return ViewDataBinding.<ViewEpisodeGridItemBinding>inflateInternal(inflater, R.layout.view_episode_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEpisodeGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEpisodeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEpisodeGridItemBinding>inflateInternal(inflater, R.layout.view_episode_grid_item, null, false, component);
  }

  /**
   * Binds a cell view that is already inflated.
   */
  public static ViewEpisodeGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEpisodeGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_episode_grid_item, or the cast fails.
    return (ViewEpisodeGridItemBinding)bind(component, view, R.layout.view_episode_grid_item);
  }
}
