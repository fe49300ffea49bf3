/*
 * Declares the typed view handles and bindable variables for the episode list card layout: a
 * RecyclerView inside a RelativeLayout root. Subclasses implement the two setters, and the getters
 * return whatever was last stored. Every static inflate and bind helper resolves to
 * view_episode_new_list_card through the library's inflateInternal or bind call, using the default
 * binding component when none is given.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import module.videodetail.model.ItemViewModel;

import tv.landerel.androidphone.R;

public abstract class ViewEpisodeNewListCardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView epsiodeListId;

  @NonNull
  public final RelativeLayout viewEpListLayoutId;

  /**
   * Read by the subclass's executeBindings to supply the adapter, the item binding and the list
   * for the RecyclerView.
   */
  @Bindable
  protected ItemViewModel mItemModel;

  /**
   * Stored by setItemString, but not read when the views are bound.
   */
  @Bindable
  protected String mItemString;

  /**
   * _localFieldCount tells the base class how many observable fields may be registered for change
   * tracking.
   */
  protected ViewEpisodeNewListCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView epsiodeListId, RelativeLayout viewEpListLayoutId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.epsiodeListId = epsiodeListId;
    this.viewEpListLayoutId = viewEpListLayoutId;
  }

  public abstract void setItemModel(@Nullable ItemViewModel itemModel);

  @Nullable
  public ItemViewModel getItemModel() {
    return mItemModel;
  }

  public abstract void setItemString(@Nullable String itemString);

  @Nullable
  public String getItemString() {
    return mItemString;
  }

  /**
   * Uses the default component. A null root means no parent layout params are applied and nothing
   * is attached.
   */
  @NonNull
  public static ViewEpisodeNewListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEpisodeNewListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEpisodeNewListCardBinding>inflateInternal(inflater, R.layout.view_episode_new_list_card, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * container itself.
   */
  @NonNull
  public static ViewEpisodeNewListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEpisodeNewListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEpisodeNewListCardBinding>inflateInternal(inflater, R.layout.view_episode_new_list_card, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one, and casts the
   * result to this type.
   */
  public static ViewEpisodeNewListCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEpisodeNewListCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewEpisodeNewListCardBinding)bind(component, view, R.layout.view_episode_new_list_card);
  }
}
