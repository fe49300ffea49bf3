/*
 * Declares the row-model slot of multi_audio_item_layout and gives static inflate and bind entry
 * points for it. The subclass implements the setter and the rebinding. The overloads without a
 * component use DataBindingUtil's default component and delegate to the ones taking one. Those
 * pass the layout id to inflateInternal or bind.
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

import common.model.MultiAudioItemModel;

import tv.landerel.androidphone.R;

/**
 * Binding for one row of the audio track list. The layout names no view by id.
 */
public abstract class MultiAudioItemLayoutBinding extends ViewDataBinding {
  /**
   * Written only through setMultiAudioItem and read by the subclass when it rebinds.
   */
  @Bindable
  protected MultiAudioItemModel mMultiAudioItem;

  /**
   * No view fields; the subclass keeps each view of this layout private.
   */
  protected MultiAudioItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the row model, marks it dirty and schedules a rebind.
   */
  public abstract void setMultiAudioItem(@Nullable MultiAudioItemModel multiAudioItem);

  @Nullable
  public MultiAudioItemModel getMultiAudioItem() {
    return mMultiAudioItem;
  }

  @NonNull
  public static MultiAudioItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MultiAudioItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the row.
    return ViewDataBinding.<MultiAudioItemLayoutBinding>inflateInternal(inflater, R.layout.multi_audio_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MultiAudioItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MultiAudioItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the row gets no container layout params until it is added.
    return ViewDataBinding.<MultiAudioItemLayoutBinding>inflateInternal(inflater, R.layout.multi_audio_item_layout, null, false, component);
  }

  public static MultiAudioItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiAudioItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of multi_audio_item_layout, or the cast fails.
    return (MultiAudioItemLayoutBinding)bind(component, view, R.layout.multi_audio_item_layout);
  }
}
