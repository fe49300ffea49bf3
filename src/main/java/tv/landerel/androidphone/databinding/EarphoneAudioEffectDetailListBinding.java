/*
 * Declares the views and the view-model slot of earphone_audio_effect_detail_list, and gives
 * static ways to get an instance. inflate builds the layout, and bind attaches to a root that is
 * already inflated. The overloads without a component pass DataBindingUtil's default component to
 * the ones that take it. Those pass the component and the layout id on to
 * ViewDataBinding.inflateInternal or bind. The subclass implements setViewModel and does the
 * rebinding, while getViewModel only reads the stored field.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.audioeffect.viewmodel.AudioEffectDetailViewModel;

import tv.landerel.androidphone.R;

/**
 * Holds the views of earphone_audio_effect_detail_list: the title bar and the list of audio
 * effects.
 */
public abstract class EarphoneAudioEffectDetailListBinding extends ViewDataBinding {
  /**
   * Root of the title bar. It is typed only as View, so callers reach its children through it.
   */
  @NonNull
  public final View layoutTitleBar;

  /**
   * List of audio effects. The subclass fills it from the view model on each binding pass.
   */
  @NonNull
  public final ListView lvAudioTypes;

  /**
   * Written only through setViewModel, and protected so the subclass can read it while binding.
   */
  @Bindable
  protected AudioEffectDetailViewModel mViewModel;

  protected EarphoneAudioEffectDetailListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View layoutTitleBar, ListView lvAudioTypes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitleBar = layoutTitleBar;
    this.lvAudioTypes = lvAudioTypes;
  }

  /**
   * The implementation stores the view model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AudioEffectDetailViewModel viewModel);

  @Nullable
  public AudioEffectDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EarphoneAudioEffectDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EarphoneAudioEffectDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller must add the view
    // itself.
    return ViewDataBinding.<EarphoneAudioEffectDetailListBinding>inflateInternal(inflater, R.layout.earphone_audio_effect_detail_list, root, attachToRoot, component);
  }

  @NonNull
  public static EarphoneAudioEffectDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EarphoneAudioEffectDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no container layout params until the caller adds it
    // somewhere.
    return ViewDataBinding.<EarphoneAudioEffectDetailListBinding>inflateInternal(inflater, R.layout.earphone_audio_effect_detail_list, null, false, component);
  }

  public static EarphoneAudioEffectDetailListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EarphoneAudioEffectDetailListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of earphone_audio_effect_detail_list, or the cast fails.
    return (EarphoneAudioEffectDetailListBinding)bind(component, view, R.layout.earphone_audio_effect_detail_list);
  }
}
