/*
 * Abstract binding for item_rv_topic_hor that exposes its nine views as public final fields,
 * together with one bindable ResourcePlaceItemInfo. The protected constructor receives views the
 * implementation has already resolved and stores them, so callers reach the views directly after
 * inflate or bind. The static overloads either add DataBindingUtil's default component or pass the
 * layout resource to ViewDataBinding, which picks the implementation class.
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

public abstract class ItemRvTopicHorBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivAlbumImage;
  @NonNull
  public final ImageView ivPush;
  @NonNull
  public final ImageView ivTag;
  @NonNull
  public final RelativeLayout rlSingleLayoutId;
  @NonNull
  public final TextView tvOrder;
  @NonNull
  public final TextView tvPlay;
  @NonNull
  public final TextView tvSubTitle;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final View viewOver;

  /**
   * Only a subclass's setRvAny assigns this field; getRvAny returns the last item set, or null
   * before any set.
   */
  @Bindable
  protected HotRecommendInfo.ResourcePlaceItemInfo mRvAny;

  /**
   * The implementation passes the views in exactly this parameter order, taken from fixed slots in
   * its bindings array, so reordering the parameters here would misassign views or break the casts
   * there.
   */
  protected ItemRvTopicHorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivAlbumImage, ImageView ivPush, ImageView ivTag,
      RelativeLayout rlSingleLayoutId, TextView tvOrder, TextView tvPlay, TextView tvSubTitle,
      TextView tvTitle, View viewOver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlbumImage = ivAlbumImage;
    this.ivPush = ivPush;
    this.ivTag = ivTag;
    this.rlSingleLayoutId = rlSingleLayoutId;
    this.tvOrder = tvOrder;
    this.tvPlay = tvPlay;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewOver = viewOver;
  }

  /**
   * Implementations store the item and schedule a rebind that pushes its fields into the views.
   */
  public abstract void setRvAny(@Nullable HotRecommendInfo.ResourcePlaceItemInfo rvAny);

  @Nullable
  public HotRecommendInfo.ResourcePlaceItemInfo getRvAny() {
    return mRvAny;
  }

  @NonNull
  public static ItemRvTopicHorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRvTopicHorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated row is added to root; otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.<ItemRvTopicHorBinding>inflateInternal(inflater, R.layout.item_rv_topic_hor, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRvTopicHorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRvTopicHorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view.
    return ViewDataBinding.<ItemRvTopicHorBinding>inflateInternal(inflater, R.layout.item_rv_topic_hor, null, false, component);
  }

  public static ItemRvTopicHorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRvTopicHorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_rv_topic_hor layout for the result to fit this cast.
    return (ItemRvTopicHorBinding)bind(component, view, R.layout.item_rv_topic_hor);
  }
}
