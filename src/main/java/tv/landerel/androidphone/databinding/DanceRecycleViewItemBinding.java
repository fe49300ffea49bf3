/*
 * Abstract binding for the dance_recycle_view_item layout. It exposes the image view
 * ivDanceItemImg and the tvImgTip text view, and it holds a DanceMoreItem model that a concrete
 * subclass stores through setModel. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with that layout resource. The bind overloads wrap a view that
 * was already inflated. Overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import module.home.model.DanceMoreItem;

public abstract class DanceRecycleViewItemBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivDanceItemImg;

  @NonNull
  public final TextView tvImgTip;

  @Bindable
  protected DanceMoreItem mModel;

  /**
   * The subclass passes in views it has already found, plus the number of fields it observes.
   */
  protected DanceRecycleViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivDanceItemImg, TextView tvImgTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDanceItemImg = ivDanceItemImg;
    this.tvImgTip = tvImgTip;
  }

  public abstract void setModel(@Nullable DanceMoreItem model);

  @Nullable
  public DanceMoreItem getModel() {
    return mModel;
  }

  @NonNull
  public static DanceRecycleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DanceRecycleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DanceRecycleViewItemBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.dance_recycle_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static DanceRecycleViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DanceRecycleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<DanceRecycleViewItemBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.dance_recycle_view_item, null, false, component);
  }

  public static DanceRecycleViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DanceRecycleViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an existing dance_recycle_view_item view and casts the binding found for it to this
    // type.
    return (DanceRecycleViewItemBinding)bind(component, view, tv.landerel.androidphone.R.layout.dance_recycle_view_item);
  }
}
