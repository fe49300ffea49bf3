/*
 * Declares the views of one row of the play-trouble list (a check image, the row layout and a
 * title) plus the bound String item. The static helpers inflate activity_play_trouble_item, or
 * bind an existing view to it, through ViewDataBinding. setItem is left to the concrete subclass.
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

import tv.landerel.androidphone.R;

public abstract class ActivityPlayTroubleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemCheckImg;

  @NonNull
  public final RelativeLayout rlItemLayout;

  @NonNull
  public final TextView tvItemTitle;

  /**
   * Holds the row's String, which stays null until a subclass sets it and is returned as is by
   * getItem.
   */
  @Bindable
  protected String mItem;

  /**
   * Stores the three views it is handed; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityPlayTroubleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivItemCheckImg, RelativeLayout rlItemLayout,
      TextView tvItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemCheckImg = ivItemCheckImg;
    this.rlItemLayout = rlItemLayout;
    this.tvItemTitle = tvItemTitle;
  }

  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  @NonNull
  public static ActivityPlayTroubleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayTroubleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the row to root, while false lets root only
    // supply layout parameters.
    return ViewDataBinding.<ActivityPlayTroubleItemBinding>inflateInternal(inflater, R.layout.activity_play_trouble_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayTroubleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayTroubleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and without attaching.
    return ViewDataBinding.<ActivityPlayTroubleItemBinding>inflateInternal(inflater, R.layout.activity_play_trouble_item, null, false, component);
  }

  public static ActivityPlayTroubleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayTroubleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_play_trouble_item layout.
    return (ActivityPlayTroubleItemBinding)bind(component, view, R.layout.activity_play_trouble_item);
  }
}
