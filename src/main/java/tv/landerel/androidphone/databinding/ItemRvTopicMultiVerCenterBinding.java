/*
 * Abstract binding for item_rv_topic_multi_ver_center that exposes its seven views as public final
 * fields, together with one bindable ResourcePlaceItemInfo. The protected constructor receives
 * views the implementation has already resolved from its bindings array and stores them for direct
 * access. The static inflate and bind overloads either add DataBindingUtil's default component or
 * pass this layout's resource id to ViewDataBinding, which creates the matching implementation.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import module.home.model.HotRecommendInfo;

import tv.landerel.androidphone.R;

public abstract class ItemRvTopicMultiVerCenterBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivAlbumImage;
  @NonNull
  public final ImageView ivPush;
  @NonNull
  public final ImageView ivTag;
  @NonNull
  public final RelativeLayout rlAlbumImg;
  @NonNull
  public final TextView tvPlay;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final View viewOver;

  /**
   * Only a subclass's setRvAny assigns this field; getRvAny returns it, which is null until the
   * first set.
   */
  @Bindable
  protected HotRecommendInfo.ResourcePlaceItemInfo mRvAny;

  /**
   * The implementation passes the views in this exact parameter order, so reordering the
   * parameters here would misassign views or break its casts.
   */
  protected ItemRvTopicMultiVerCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView ivAlbumImage, ImageView ivPush, ImageView ivTag,
      RelativeLayout rlAlbumImg, TextView tvPlay, TextView tvTitle, View viewOver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlbumImage = ivAlbumImage;
    this.ivPush = ivPush;
    this.ivTag = ivTag;
    this.rlAlbumImg = rlAlbumImg;
    this.tvPlay = tvPlay;
    this.tvTitle = tvTitle;
    this.viewOver = viewOver;
  }

  /**
   * Implementations store the item and schedule a rebind that writes its fields into the views.
   */
  public abstract void setRvAny(@Nullable HotRecommendInfo.ResourcePlaceItemInfo rvAny);

  @Nullable
  public HotRecommendInfo.ResourcePlaceItemInfo getRvAny() {
    return mRvAny;
  }

  @NonNull
  public static ItemRvTopicMultiVerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRvTopicMultiVerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.<ItemRvTopicMultiVerCenterBinding>inflateInternal(inflater, R.layout.item_rv_topic_multi_ver_center, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRvTopicMultiVerCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRvTopicMultiVerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<ItemRvTopicMultiVerCenterBinding>inflateInternal(inflater, R.layout.item_rv_topic_multi_ver_center, null, false, component);
  }

  public static ItemRvTopicMultiVerCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRvTopicMultiVerCenterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an item_rv_topic_multi_ver_center layout for the returned
    // binding to fit this cast.
    return (ItemRvTopicMultiVerCenterBinding)bind(component, view, R.layout.item_rv_topic_multi_ver_center);
  }
}
