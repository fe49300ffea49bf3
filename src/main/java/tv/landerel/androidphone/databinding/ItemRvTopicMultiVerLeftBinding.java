/*
 * Declares typed references to the views of the item_rv_topic_multi_ver_left layout, and the
 * nullable item those views display. It also provides static inflate and bind entry points that
 * return a binding for that layout. ItemRvTopicMultiVerLeftBindingImpl passes the views into the
 * constructor and implements setRvAny, which triggers executeBindings. Callers either inflate a
 * new row or bind an existing view, then set the item.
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

public abstract class ItemRvTopicMultiVerLeftBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor. The annotations mark them all
     * non-null.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivAlbumImage;
    @NonNull
    public final android.widget.ImageView ivPush;
    @NonNull
    public final android.widget.ImageView ivTag;
    @NonNull
    public final android.widget.RelativeLayout rlAlbumImg;
    @NonNull
    public final android.widget.TextView tvPlay;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.view.View viewOver;
  /**
   * Written by the subclass's setRvAny and read by getRvAny and executeBindings. It stays null
   * until an item is set.
   */
  @Bindable
    protected module.home.model.HotRecommendInfo.ResourcePlaceItemInfo mRvAny;

  /**
   * Arguments are stored as given. Their order must match the subclass's super call, which takes
   * them from slots 1, 6, 2, 5, 8, 3 and 7 of its bindings array.
   */
  protected ItemRvTopicMultiVerLeftBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView ivAlbumImage
        , android.widget.ImageView ivPush
        , android.widget.ImageView ivTag
        , android.widget.RelativeLayout rlAlbumImg
        , android.widget.TextView tvPlay
        , android.widget.TextView tvTitle
        , android.view.View viewOver
    ) {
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
     * The subclass stores the item, marks it dirty and schedules a rebind.
     */
    public abstract void setRvAny(@Nullable module.home.model.HotRecommendInfo.ResourcePlaceItemInfo RvAny);
    @Nullable
    public module.home.model.HotRecommendInfo.ResourcePlaceItemInfo getRvAny() {
        // Returns the last item set, or null.
        return mRvAny;
    }
    @NonNull
    public static ItemRvTopicMultiVerLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads supply DataBindingUtil.getDefaultComponent() as the binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvTopicMultiVerLeftBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemRvTopicMultiVerLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id is fixed, so every overload produces a binding for
        // item_rv_topic_multi_ver_left.
        return (ItemRvTopicMultiVerLeftBinding)ViewDataBinding.<ItemRvTopicMultiVerLeftBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_left, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemRvTopicMultiVerLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemRvTopicMultiVerLeftBinding)ViewDataBinding.<ItemRvTopicMultiVerLeftBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_left, null, false, bindingComponent);
    }
    public static ItemRvTopicMultiVerLeftBinding bind(@NonNull View view) {
        // Wraps an already inflated view rather than creating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRvTopicMultiVerLeftBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes that view was inflated from item_rv_topic_multi_ver_left.
        return (ItemRvTopicMultiVerLeftBinding)bind(bindingComponent, view, tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_left);
    }
}
