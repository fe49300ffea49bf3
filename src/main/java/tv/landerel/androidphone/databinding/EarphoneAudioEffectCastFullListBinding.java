/*
 * Declares the binding type for the earphone_audio_effect_cast_full_list layout, holding an
 * AudioEffectFullViewModel. Its static inflate and bind helpers either inflate the layout or wrap
 * an existing view, and return the concrete binding through the base class.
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

import module.audioeffect.viewmodel.AudioEffectFullViewModel;

import tv.landerel.androidphone.R;

public abstract class EarphoneAudioEffectCastFullListBinding extends ViewDataBinding {
    @Bindable
    protected AudioEffectFullViewModel mViewModel;
    protected EarphoneAudioEffectCastFullListBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * A subclass implements this and is expected to store the view model and refresh the bound
     * views.
     */
    public abstract void setViewModel(@Nullable AudioEffectFullViewModel viewModel);
    @Nullable
    public AudioEffectFullViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static EarphoneAudioEffectCastFullListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // These overloads use the default binding component; the deprecated ones let a caller
        // supply its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EarphoneAudioEffectCastFullListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout is inflated into root, and attachToRoot decides whether it is added there.
        return ViewDataBinding.<EarphoneAudioEffectCastFullListBinding>inflateInternal(inflater, R.layout.earphone_audio_effect_cast_full_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EarphoneAudioEffectCastFullListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EarphoneAudioEffectCastFullListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The layout is inflated with no parent and is not attached, so the caller adds the root
        // view later.
        return ViewDataBinding.<EarphoneAudioEffectCastFullListBinding>inflateInternal(inflater, R.layout.earphone_audio_effect_cast_full_list, null, false, bindingComponent);
    }
    public static EarphoneAudioEffectCastFullListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EarphoneAudioEffectCastFullListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // This wraps a view already inflated from this layout, with the layout id used to select
        // the matching binding.
        return (EarphoneAudioEffectCastFullListBinding)bind(bindingComponent, view, R.layout.earphone_audio_effect_cast_full_list);
    }
}
