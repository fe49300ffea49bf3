/*
 * Declares the binding for one variety item row. It holds references to eight views in the
 * inflated layout, a bindable item, and static factories. The inflate overloads without a
 * component pass the default component to the overloads that take one. Those inflate the item
 * layout resource through inflateInternal. bind wraps a view that is already inflated. A subclass
 * supplies the view references through the constructor and implements setItem.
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

import com.facebook.drawee.view.SimpleDraweeView;

import module.web.model.IqiyiAlbumInfo;

import tv.landerel.androidphone.R;

public abstract class ViewVideoHorVarietyItemLayoutBinding extends ViewDataBinding {
  /**
   * _localFieldCount tells the base class how many observable slots to reserve. Each view argument
   * is stored in the matching public final field, so the references are fixed for the binding's
   * lifetime.
   */
  protected ViewVideoHorVarietyItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flItemLayoutId, SimpleDraweeView imgId, View ivGrayBg1,
      LinearLayout llVarietyLayoutId, ImageView tagIconId, TextView tvDataId, TextView tvDetailId,
      TextView tvPushingId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flItemLayoutId = flItemLayoutId;
    this.imgId = imgId;
    this.ivGrayBg1 = ivGrayBg1;
    this.llVarietyLayoutId = llVarietyLayoutId;
    this.tagIconId = tagIconId;
    this.tvDataId = tvDataId;
    this.tvDetailId = tvDetailId;
    this.tvPushingId = tvPushingId;
  }

  @NonNull
  public final FrameLayout flItemLayoutId;

  @NonNull
  public final SimpleDraweeView imgId;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View ivGrayBg1;

  @NonNull
  public final LinearLayout llVarietyLayoutId;

  @NonNull
  public final ImageView tagIconId;

  @NonNull
  public final TextView tvDataId;

  @NonNull
  public final TextView tvDetailId;

  @NonNull
  public final TextView tvPushingId;

  /**
   * Starts null and changes only through the subclass's setItem; getItem reports whatever was last
   * stored.
   */
  @Bindable
  protected IqiyiAlbumInfo.IqiyiVideoInfo mItem;

  /**
   * Implemented by the subclass, which decides whether a new item marks views dirty or only stores
   * the value.
   */
  public abstract void setItem(@Nullable IqiyiAlbumInfo.IqiyiVideoInfo item);

  @Nullable
  public IqiyiAlbumInfo.IqiyiVideoInfo getItem() {
    return mItem;
  }

  /**
   * With attachToRoot true the new row is added to root at once; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ViewVideoHorVarietyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoHorVarietyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewVideoHorVarietyItemLayoutBinding>inflateInternal(inflater, R.layout.view_video_hor_variety_item_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static ViewVideoHorVarietyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVideoHorVarietyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewVideoHorVarietyItemLayoutBinding>inflateInternal(inflater, R.layout.view_video_hor_variety_item_layout, null, false, component);
  }

  /**
   * The view must be the root of the variety item layout; bind looks it up by that layout resource
   * and casts the result.
   */
  public static ViewVideoHorVarietyItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVideoHorVarietyItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewVideoHorVarietyItemLayoutBinding)bind(component, view, R.layout.view_video_hor_variety_item_layout);
  }
}
