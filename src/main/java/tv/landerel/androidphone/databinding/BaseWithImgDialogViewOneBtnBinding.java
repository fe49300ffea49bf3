/*
 * Holds typed references to the views of the base_with_img_dialog_view_one_btn layout and the
 * NoticeWithImageSingleViewModel bound to them. The views are a button, a close icon, a
 * SimpleDraweeView picture, a RelativeLayout container, a LinearLayout root and two text views.
 * The static inflate overloads create the layout through ViewDataBinding.inflateInternal, and the
 * bind overloads attach to a view already inflated from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies setViewModel and the work of pushing
 * model values into the views, and stores the model in mViewModel for getViewModel to read back.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import common.viewmodel.NoticeWithImageSingleViewModel;

import tv.landerel.androidphone.R;

public abstract class BaseWithImgDialogViewOneBtnBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivPicture;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitleId;

  /**
   * Null until setViewModel is called; protected so the subclass can store it, while getViewModel
   * only reads it.
   */
  @Bindable
  protected NoticeWithImageSingleViewModel mViewModel;

  /**
   * The subclass passes the views already cast; _localFieldCount is the number of observable slots
   * the base tracks, which the Impl subclass sets to 3.
   */
  protected BaseWithImgDialogViewOneBtnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, ImageView ivClose, SimpleDraweeView ivPicture,
      RelativeLayout llContainer, LinearLayout rootView, TextView tvSubTitle, TextView tvTitleId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivClose = ivClose;
    this.ivPicture = ivPicture;
    this.llContainer = llContainer;
    this.rootView = rootView;
    this.tvSubTitle = tvSubTitle;
    this.tvTitleId = tvTitleId;
  }

  public abstract void setViewModel(@Nullable NoticeWithImageSingleViewModel viewModel);

  @Nullable
  public NoticeWithImageSingleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BaseWithImgDialogViewOneBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseWithImgDialogViewOneBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<BaseWithImgDialogViewOneBtnBinding>inflateInternal(inflater, R.layout.base_with_img_dialog_view_one_btn, root, attachToRoot, component);
  }

  @NonNull
  public static BaseWithImgDialogViewOneBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseWithImgDialogViewOneBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is returned unattached and the layout parameters from
    // its XML are not applied.
    return ViewDataBinding.<BaseWithImgDialogViewOneBtnBinding>inflateInternal(inflater, R.layout.base_with_img_dialog_view_one_btn, null, false, component);
  }

  public static BaseWithImgDialogViewOneBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseWithImgDialogViewOneBtnBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view inflated from this layout and casts it to this type.
    return (BaseWithImgDialogViewOneBtnBinding)bind(component, view, R.layout.base_with_img_dialog_view_one_btn);
  }
}
