/*
 * Typed handle on the base_with_img_close_view layout. It exposes a close ImageView, a
 * SimpleDraweeView picture, a RelativeLayout container and the LinearLayout root as final fields,
 * and holds the BaseImageNoticeDialogViewModel they display. Static inflate and bind factories
 * build an instance by inflating that layout or by attaching to a view already inflated from it,
 * using the default binding component unless one is passed. setViewModel is left abstract, so
 * storing the view model and updating the views happen in a subclass.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import common.viewmodel.BaseImageNoticeDialogViewModel;

import tv.landerel.androidphone.R;

public abstract class BaseWithImgCloseViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivPicture;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final LinearLayout rootView;

  @Bindable
  protected BaseImageNoticeDialogViewModel mViewModel;

  /**
   * Only subclasses call this, passing the four views already cast from the mapped layout together
   * with the number of observable slots to track.
   */
  protected BaseWithImgCloseViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, SimpleDraweeView ivPicture, RelativeLayout llContainer,
      LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivPicture = ivPicture;
    this.llContainer = llContainer;
    this.rootView = rootView;
  }

  public abstract void setViewModel(@Nullable BaseImageNoticeDialogViewModel viewModel);

  @Nullable
  public BaseImageNoticeDialogViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With a non-null root the inflated views take layout params from that parent; attachToRoot true
   * also adds them to it.
   */
  @NonNull
  public static BaseWithImgCloseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseWithImgCloseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseWithImgCloseViewBinding>inflateInternal(inflater, R.layout.base_with_img_close_view, root, attachToRoot, component);
  }

  @NonNull
  public static BaseWithImgCloseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view somewhere
   * itself.
   */
  @Deprecated
  @NonNull
  public static BaseWithImgCloseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseWithImgCloseViewBinding>inflateInternal(inflater, R.layout.base_with_img_close_view, null, false, component);
  }

  /**
   * The view must be the root of a layout already inflated from base_with_img_close_view; the
   * default component is supplied.
   */
  public static BaseWithImgCloseViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseWithImgCloseViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseWithImgCloseViewBinding)bind(component, view, R.layout.base_with_img_close_view);
  }
}
