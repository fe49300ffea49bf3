/*
 * Declares the binding for the detail list item layout. It exposes the button, icon and title
 * views as final fields and holds the item data and click listener, which a concrete subclass
 * pushes into those views. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * this one layout resource. The bind overloads wrap a view that is already inflated, and the
 * shorter overloads of both fill in DataBindingUtil's default component. The setters are abstract
 * so the subclass can record dirty state and schedule a rebind, while the getters simply read the
 * protected fields.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import common.interfaces.IAudioEffectItemClick;

import module.audioeffect.model.AudioEffectDetailItemData;

public abstract class EarphoneAudioEffectDetailListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAudioEffectDetail;

  @NonNull
  public final ImageView ivEffectIcon;

  @NonNull
  public final TextView tvMainTitle;

  /**
   * Written only through the subclass setter, so the getter returns whatever was last set,
   * including null.
   */
  @Bindable
  protected AudioEffectDetailItemData mItem;

  @Bindable
  protected IAudioEffectItemClick mListener;

  /**
   * The views arrive already located by the subclass from the inflated hierarchy. This base class
   * only stores them and never looks them up itself.
   */
  protected EarphoneAudioEffectDetailListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAudioEffectDetail, ImageView ivEffectIcon,
      TextView tvMainTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAudioEffectDetail = btnAudioEffectDetail;
    this.ivEffectIcon = ivEffectIcon;
    this.tvMainTitle = tvMainTitle;
  }

  public abstract void setItem(@Nullable AudioEffectDetailItemData item);

  @Nullable
  public AudioEffectDetailItemData getItem() {
    return mItem;
  }

  public abstract void setListener(@Nullable IAudioEffectItemClick listener);

  @Nullable
  public IAudioEffectItemClick getListener() {
    return mListener;
  }

  @NonNull
  public static EarphoneAudioEffectDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses standard LayoutInflater rules: root supplies layout parameters, and attachToRoot
    // decides whether the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EarphoneAudioEffectDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EarphoneAudioEffectDetailListItemBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.earphone_audio_effect_detail_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static EarphoneAudioEffectDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EarphoneAudioEffectDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached hierarchy whose layout parameters are
    // not resolved against any parent.
    return ViewDataBinding.<EarphoneAudioEffectDetailListItemBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.earphone_audio_effect_detail_list_item, null, false, component);
  }

  public static EarphoneAudioEffectDetailListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EarphoneAudioEffectDetailListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout; the layout id is passed so
    // the library can check that.
    return (EarphoneAudioEffectDetailListItemBinding)bind(component, view, tv.landerel.androidphone.R.layout.earphone_audio_effect_detail_list_item);
  }
}
