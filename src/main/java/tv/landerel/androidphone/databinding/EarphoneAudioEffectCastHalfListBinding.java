package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.audioeffect.viewmodel.AudioEffectHalfViewModel;

import tv.landerel.androidphone.R;

/**
 * Binding for the half-screen audio effect list of the audio effect dialog. The layout names no
 * view by id, so the class holds only the view model.
 */
public abstract class EarphoneAudioEffectCastHalfListBinding extends ViewDataBinding {
  @Bindable
  protected AudioEffectHalfViewModel mViewModel;

  protected EarphoneAudioEffectCastHalfListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the view model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AudioEffectHalfViewModel viewModel);

  @Nullable
  public AudioEffectHalfViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EarphoneAudioEffectCastHalfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EarphoneAudioEffectCastHalfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EarphoneAudioEffectCastHalfListBinding>inflateInternal(inflater, R.layout.earphone_audio_effect_cast_half_list, root, attachToRoot, component);
  }

  @NonNull
  public static EarphoneAudioEffectCastHalfListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EarphoneAudioEffectCastHalfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EarphoneAudioEffectCastHalfListBinding>inflateInternal(inflater, R.layout.earphone_audio_effect_cast_half_list, null, false, component);
  }

  public static EarphoneAudioEffectCastHalfListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EarphoneAudioEffectCastHalfListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of earphone_audio_effect_cast_half_list, or the cast fails.
    return (EarphoneAudioEffectCastHalfListBinding)bind(component, view, R.layout.earphone_audio_effect_cast_half_list);
  }
}
