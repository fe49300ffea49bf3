/*
 * Holds typed references to the views of the base_with_input_dialog_view layout and the
 * BaseImageNoticeDialogViewModel bound to them. The views are a button, an EditText, a close icon,
 * a RelativeLayout container, a LinearLayout root and three text views. Its inflate overloads
 * create the layout with ViewDataBinding.inflateInternal, and its bind overloads attach to an
 * existing view of that layout. When no component is passed, the component defaults to
 * DataBindingUtil.getDefaultComponent(). A subclass implements setViewModel and keeps mViewModel
 * current for getViewModel.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import common.viewmodel.BaseImageNoticeDialogViewModel;

import tv.landerel.androidphone.R;

public abstract class BaseWithInputDialogViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText edtResource;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvNoHint;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitleId;

  /**
   * Stays null until a subclass's setViewModel stores a model; getViewModel returns it as is.
   */
  @Bindable
  protected BaseImageNoticeDialogViewModel mViewModel;

  /**
   * Each view parameter is stored in its matching final field, and _localFieldCount goes to the
   * base class unchanged.
   */
  protected BaseWithInputDialogViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, EditText edtResource, ImageView ivClose,
      RelativeLayout llContainer, LinearLayout rootView, TextView tvNoHint, TextView tvSubTitle,
      TextView tvTitleId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.edtResource = edtResource;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.rootView = rootView;
    this.tvNoHint = tvNoHint;
    this.tvSubTitle = tvSubTitle;
    this.tvTitleId = tvTitleId;
  }

  /**
   * The subclass both stores the model and arranges for the views to be refreshed from it.
   */
  public abstract void setViewModel(@Nullable BaseImageNoticeDialogViewModel viewModel);

  @Nullable
  public BaseImageNoticeDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BaseWithInputDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseWithInputDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated root to root only when attachToRoot is true; otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<BaseWithInputDialogViewBinding>inflateInternal(inflater, R.layout.base_with_input_dialog_view, root, attachToRoot, component);
  }

  @NonNull
  public static BaseWithInputDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseWithInputDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the view detached for the caller to place.
    return ViewDataBinding.<BaseWithInputDialogViewBinding>inflateInternal(inflater, R.layout.base_with_input_dialog_view, null, false, component);
  }

  public static BaseWithInputDialogViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseWithInputDialogViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view inflated from this layout, cast to this type.
    return (BaseWithInputDialogViewBinding)bind(component, view, R.layout.base_with_input_dialog_view);
  }
}
