/*
 * Holds typed references to the views of the item_rv_topic_multi_ver_right layout, together with
 * the nullable item they present. Static inflate and bind methods create or wrap a view and return
 * a binding for that layout. ItemRvTopicMultiVerRightBindingImpl passes the mapped views to the
 * constructor and implements setRvAny. Setting the item leads to executeBindings, which fills
 * these views. Callers inflate or bind first, then set the item.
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

public abstract class ItemRvTopicMultiVerRightBinding extends ViewDataBinding {
    /**
     * Each view field is final, set only by the constructor, and annotated non-null.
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
   * Assigned by setRvAny in the subclass and read by getRvAny and executeBindings. It is null
   * until the first set.
   */
  @Bindable
    protected module.home.model.HotRecommendInfo.ResourcePlaceItemInfo mRvAny;

  /**
   * Stores each argument as given. The subclass passes them from bindings slots 1, 6, 2, 5, 8, 3
   * and 7, so the parameter order must stay aligned.
   */
  protected ItemRvTopicMultiVerRightBinding(Object _bindingComponent, View _root, int _localFieldCount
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
     * The implementation records the item, sets its dirty bit and requests a rebind.
     */
    public abstract void setRvAny(@Nullable module.home.model.HotRecommendInfo.ResourcePlaceItemInfo RvAny);
    @Nullable
    public module.home.model.HotRecommendInfo.ResourcePlaceItemInfo getRvAny() {
        // Yields the most recently set item, or null.
        return mRvAny;
    }
    @NonNull
    public static ItemRvTopicMultiVerRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The plain overloads pass DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvTopicMultiVerRightBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemRvTopicMultiVerRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every overload uses the item_rv_topic_multi_ver_right layout id.
        return (ItemRvTopicMultiVerRightBinding)ViewDataBinding.<ItemRvTopicMultiVerRightBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_right, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemRvTopicMultiVerRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemRvTopicMultiVerRightBinding)ViewDataBinding.<ItemRvTopicMultiVerRightBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_right, null, false, bindingComponent);
    }
    public static ItemRvTopicMultiVerRightBinding bind(@NonNull View view) {
        // Binds to an existing view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRvTopicMultiVerRightBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view coming from item_rv_topic_multi_ver_right.
        return (ItemRvTopicMultiVerRightBinding)bind(bindingComponent, view, tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_right);
    }
}
