/*
 * Declares the typed handle for the bubble_dialog layout: seven public view references, the bubble
 * view model variable, and factory methods that either inflate the layout or wrap an existing
 * view. The subclass implements setViewModel, which stores the model in mViewModel, watches it for
 * changes and schedules a rebind. getViewModel only reads the stored reference.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.audioeffect.viewmodel.BubbleViewModel;

import tv.landerel.androidphone.R;

/**
 * Every view field is assigned once in the constructor from views the subclass has already found
 * in the inflated layout.
 */
public abstract class BubbleDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llBubble;

  @NonNull
  public final LinearLayout llVoiceView;

  @NonNull
  public final RelativeLayout rlBubbleLayout;

  @NonNull
  public final TextView subView1;

  @NonNull
  public final TextView tvGuideVoice;

  @NonNull
  public final TextView tvPop;

  /**
   * Read by getViewModel and by the subclass when it refreshes the views; assigned only through
   * setViewModel.
   */
  @Bindable
  protected BubbleViewModel mViewModel;

  protected BubbleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, LinearLayout llBubble, LinearLayout llVoiceView,
      RelativeLayout rlBubbleLayout, TextView subView1, TextView tvGuideVoice, TextView tvPop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.llBubble = llBubble;
    this.llVoiceView = llVoiceView;
    this.rlBubbleLayout = rlBubbleLayout;
    this.subView1 = subView1;
    this.tvGuideVoice = tvGuideVoice;
    this.tvPop = tvPop;
  }

  public abstract void setViewModel(@Nullable BubbleViewModel viewModel);

  @Nullable
  public BubbleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component and defers to the overload that takes an explicit one; with
   * attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static BubbleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BubbleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BubbleDialogBinding>inflateInternal(inflater, R.layout.bubble_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BubbleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BubbleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root element's layout parameters are not resolved against a
    // container and the view is left unattached.
    return ViewDataBinding.<BubbleDialogBinding>inflateInternal(inflater, R.layout.bubble_dialog, null, false, component);
  }

  public static BubbleDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BubbleDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from bubble_dialog; the cast relies on the base bind returning this
    // layout's binding type.
    return (BubbleDialogBinding)bind(component, view, R.layout.bubble_dialog);
  }
}
