/*
 * Holds references to six views of the big_notice_dialog layout and its
 * BaseBigNoticeDialogViewModel variable. Static inflate and bind methods create the concrete
 * binding through ViewDataBinding using that layout id, and subclasses implement setVm to apply
 * the model.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import common.viewmodel.BaseBigNoticeDialogViewModel;

import tv.landerel.androidphone.R;

public abstract class BigNoticeDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSubSubTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only written by a subclass's setVm; getVm returns it as-is and may return null.
   */
  @Bindable
  protected BaseBigNoticeDialogViewModel mVm;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the view references are
   * assigned once and never change.
   */
  protected BigNoticeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAgree, ImageView ivClose, LinearLayout rootView, TextView tvSubSubTitle,
      TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.ivClose = ivClose;
    this.rootView = rootView;
    this.tvSubSubTitle = tvSubSubTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable BaseBigNoticeDialogViewModel vm);

  @Nullable
  public BaseBigNoticeDialogViewModel getVm() {
    return mVm;
  }

  /**
   * Uses DataBindingUtil's default component; the other parameterless overloads delegate the same
   * way.
   */
  @NonNull
  public static BigNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BigNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.big_notice_dialog into root and returns the binding built for it;
    // attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<BigNoticeDialogBinding>inflateInternal(inflater, R.layout.big_notice_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BigNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BigNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<BigNoticeDialogBinding>inflateInternal(inflater, R.layout.big_notice_dialog, null, false, component);
  }

  public static BigNoticeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BigNoticeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this view and layout id; the cast assumes the view
    // came from big_notice_dialog.
    return (BigNoticeDialogBinding)bind(component, view, R.layout.big_notice_dialog);
  }
}
