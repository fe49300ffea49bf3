/*
 * Declares the binding for the full list item layout. It exposes no views and only holds the cast
 * item data that a concrete subclass renders. The inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout resource, and the bind overloads wrap an
 * existing view. The shorter overloads supply DataBindingUtil's default component, and setItem is
 * abstract so the subclass can flag the change and request a rebind.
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

import module.audioeffect.model.AudioEffectCastItemData;

public abstract class EarphoneAudioEffectFullListItemBinding extends ViewDataBinding {
  @Bindable
  protected AudioEffectCastItemData mItem;

  /**
   * Only the binding component, root and local field count are forwarded, because the subclass
   * keeps its views privately.
   */
  protected EarphoneAudioEffectFullListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable AudioEffectCastItemData item);

  @Nullable
  public AudioEffectCastItemData getItem() {
    return mItem;
  }

  @NonNull
  public static EarphoneAudioEffectFullListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EarphoneAudioEffectFullListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EarphoneAudioEffectFullListItemBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.earphone_audio_effect_full_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static EarphoneAudioEffectFullListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EarphoneAudioEffectFullListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false give a detached view whose layout parameters come from no
    // parent.
    return ViewDataBinding.<EarphoneAudioEffectFullListItemBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.earphone_audio_effect_full_list_item, null, false, component);
  }

  public static EarphoneAudioEffectFullListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EarphoneAudioEffectFullListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the library check that the view really came from this layout before the
    // cast.
    return (EarphoneAudioEffectFullListItemBinding)bind(component, view, tv.landerel.androidphone.R.layout.earphone_audio_effect_full_list_item);
  }
}
