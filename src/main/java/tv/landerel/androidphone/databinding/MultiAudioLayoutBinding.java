/*
 * Gives typed access to the track RecyclerView of multi_audio_layout and to its view model. It
 * also offers static factories that either inflate the layout or bind a view already inflated from
 * it. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.multi_audio_layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), which is null unless the app has set one. A subclass
 * supplies the view through the constructor and implements setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import common.viewmodel.MultiAudioViewModel;

import tv.landerel.androidphone.R;

/**
 * Holds the track list of multi_audio_layout and the view model that fills it.
 */
public abstract class MultiAudioLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMultiAudio;

  @Bindable
  protected MultiAudioViewModel mViewModel;

  /**
   * The subclass passes the RecyclerView it found while mapping the layout, and _localFieldCount
   * is how many observables it will register.
   */
  protected MultiAudioLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvMultiAudio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMultiAudio = rvMultiAudio;
  }

  /**
   * The implementation watches the view model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MultiAudioViewModel viewModel);

  @Nullable
  public MultiAudioViewModel getViewModel() {
    // Stays null until a subclass stores a view model here.
    return mViewModel;
  }

  @NonNull
  public static MultiAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot works as in LayoutInflater: when true the new views are added to root, and when
    // false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MultiAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiAudioLayoutBinding>inflateInternal(inflater, R.layout.multi_audio_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MultiAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root width and height attributes are not turned into
    // LayoutParams, so the caller must set them when adding the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MultiAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MultiAudioLayoutBinding>inflateInternal(inflater, R.layout.multi_audio_layout, null, false, component);
  }

  public static MultiAudioLayoutBinding bind(@NonNull View view) {
    // Calls the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiAudioLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of multi_audio_layout, or the cast fails.
    return (MultiAudioLayoutBinding)bind(component, view, R.layout.multi_audio_layout);
  }
}
