/*
 * Holds typed references to the ten views of the episode list item layout and the single bindable
 * video info item. The constructor only stores the views the subclass passes in. setItem is left
 * to the subclass, while getItem returns the stored value. The inflate and bind helpers resolve to
 * view_video_episode_list_item, using the default binding component when none is supplied.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import module.web.model.IqiyiAlbumInfo;

import tv.landerel.androidphone.R;

public abstract class ViewVideoEpisodeListItemBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor from the subclass's bindings array.
   */
  @NonNull
  public final TextView bottomTextId;

  @NonNull
  public final RelativeLayout hasImgLayoutId;

  @NonNull
  public final SimpleDraweeView imgId;

  @NonNull
  public final FrameLayout imgLayoutId;

  @NonNull
  public final RelativeLayout itemListLayout;

  @NonNull
  public final ImageView ivCacheFlag;

  @NonNull
  public final RelativeLayout rlVarietyCacheLayout;

  @NonNull
  public final ImageView tagIconId;

  @NonNull
  public final TextView topTextId;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View tvshadow;

  /**
   * Written by the subclass's setItem and returned as is by getItem. It stays null until set.
   */
  @Bindable
  protected IqiyiAlbumInfo.IqiyiVideoInfo mItem;

  /**
   * The parameter order must match the order in which the subclass passes its bindings-array
   * slots. Swapping two views of the same type, such as the two TextViews, would still compile but
   * wire the fields to the wrong views.
   */
  protected ViewVideoEpisodeListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bottomTextId, RelativeLayout hasImgLayoutId,
      SimpleDraweeView imgId, FrameLayout imgLayoutId, RelativeLayout itemListLayout,
      ImageView ivCacheFlag, RelativeLayout rlVarietyCacheLayout, ImageView tagIconId,
      TextView topTextId, View tvshadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTextId = bottomTextId;
    this.hasImgLayoutId = hasImgLayoutId;
    this.imgId = imgId;
    this.imgLayoutId = imgLayoutId;
    this.itemListLayout = itemListLayout;
    this.ivCacheFlag = ivCacheFlag;
    this.rlVarietyCacheLayout = rlVarietyCacheLayout;
    this.tagIconId = tagIconId;
    this.topTextId = topTextId;
    this.tvshadow = tvshadow;
  }

  public abstract void setItem(@Nullable IqiyiAlbumInfo.IqiyiVideoInfo item);

  @Nullable
  public IqiyiAlbumInfo.IqiyiVideoInfo getItem() {
    return mItem;
  }

  /**
   * Passes the default component. attachToRoot only has an effect when root is non-null.
   */
  @NonNull
  public static ViewVideoEpisodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoEpisodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewVideoEpisodeListItemBinding>inflateInternal(inflater, R.layout.view_video_episode_list_item, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the caller must add getRoot() to a container.
   */
  @NonNull
  public static ViewVideoEpisodeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoEpisodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewVideoEpisodeListItemBinding>inflateInternal(inflater, R.layout.view_video_episode_list_item, null, false, component);
  }

  /**
   * Binds an existing view of this layout instead of inflating a new one.
   */
  public static ViewVideoEpisodeListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVideoEpisodeListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewVideoEpisodeListItemBinding)bind(component, view, R.layout.view_video_episode_list_item);
  }
}
