/*
 * Declares the binding type for one page of the episode grid, holding only the grid RecyclerView.
 * Its static inflate and bind methods return the implementation for
 * R.layout.view_episode_grid_card_grid_layout. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which do the work.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.landerel.androidphone.R;

/**
 * Holds the episode grid of one pager page. The layout has no variables.
 */
public abstract class ViewEpisodeGridCardGridLayoutBinding extends ViewDataBinding {
  /**
   * The grid the card fills with episodes.
   */
  @NonNull
  public final RecyclerView gvEpisodes;

  /**
   * Passes the count of observed fields to ViewDataBinding and keeps the grid view.
   */
  protected ViewEpisodeGridCardGridLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView gvEpisodes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvEpisodes = gvEpisodes;
  }

  /**
   * When attachToRoot is true the new layout is added to root.
   */
  @NonNull
  public static ViewEpisodeGridCardGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEpisodeGridCardGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.view_episode_grid_card_grid_layout picks this binding type.
    return ViewDataBinding.<ViewEpisodeGridCardGridLayoutBinding>inflateInternal(inflater, R.layout.view_episode_grid_card_grid_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, not attached.
   */
  @NonNull
  public static ViewEpisodeGridCardGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEpisodeGridCardGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the caller to add the view.
    return ViewDataBinding.<ViewEpisodeGridCardGridLayoutBinding>inflateInternal(inflater, R.layout.view_episode_grid_card_grid_layout, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one.
   */
  public static ViewEpisodeGridCardGridLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEpisodeGridCardGridLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_episode_grid_card_grid_layout, or the cast fails.
    return (ViewEpisodeGridCardGridLayoutBinding)bind(component, view, R.layout.view_episode_grid_card_grid_layout);
  }
}
