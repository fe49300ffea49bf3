/*
 * Declares the typed binding for the item_rv_topic_single_ver layout. It holds five view
 * references passed in by a subclass constructor, one bindable
 * HotRecommendInfo.ResourcePlaceItemInfo in mRvAny, and static factories. Each inflate overload
 * without a component fills in DataBindingUtil.getDefaultComponent() and hands off to an overload
 * that calls inflateInternal with this layout id, so every inflate path ends in the same layout.
 * bind attaches a binding to a view already inflated from the layout. setRvAny is abstract, so
 * storing the item and scheduling a rebind is a subclass's job.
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

import com.facebook.drawee.view.SimpleDraweeView;

import module.home.model.HotRecommendInfo;

import tv.landerel.androidphone.R;

@SuppressWarnings("unchecked")
public abstract class ItemRvTopicSingleVerBinding extends ViewDataBinding {

  @NonNull
  public final SimpleDraweeView ivAlbumImage;

  @NonNull
  public final ImageView ivPush;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final View viewOver;

  @Bindable
  protected HotRecommendInfo.ResourcePlaceItemInfo mRvAny;

  /**
   * The views arrive already looked up, so these final fields are set once here; _localFieldCount
   * sizes the observable slots the subclass may register.
   */
  protected ItemRvTopicSingleVerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivAlbumImage, ImageView ivPush, ImageView ivTag, TextView tvPlay,
      View viewOver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlbumImage = ivAlbumImage;
    this.ivPush = ivPush;
    this.ivTag = ivTag;
    this.tvPlay = tvPlay;
    this.viewOver = viewOver;
  }

  public abstract void setRvAny(@Nullable HotRecommendInfo.ResourcePlaceItemInfo RvAny);

  @Nullable
  public HotRecommendInfo.ResourcePlaceItemInfo getRvAny() {
    return mRvAny;
  }

  @NonNull
  public static ItemRvTopicSingleVerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned view is detached and gets no parent-supplied layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRvTopicSingleVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ItemRvTopicSingleVerBinding>inflateInternal(inflater, R.layout.item_rv_topic_single_ver, null, false, _bindingComponent);
  }

  @NonNull
  public static ItemRvTopicSingleVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRvTopicSingleVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ItemRvTopicSingleVerBinding>inflateInternal(inflater, R.layout.item_rv_topic_single_ver, root, attachToRoot, _bindingComponent);
  }

  public static ItemRvTopicSingleVerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRvTopicSingleVerBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast relies on view being the root of item_rv_topic_single_ver, whose binding type is
    // this class.
    return (ItemRvTopicSingleVerBinding)bind(_bindingComponent, view, R.layout.item_rv_topic_single_ver);
  }
}
