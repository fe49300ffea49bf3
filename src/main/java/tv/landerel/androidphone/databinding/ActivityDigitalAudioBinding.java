/*
 * Gives typed access to the PCM and automatic audio rows of R.layout.activity_digital_audio.
 * inflate creates the views and their binding, and bind attaches a binding to views already on
 * screen. A subclass supplies setVm along with the code that applies the view model to the rows.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.setting.viewmodel.SetDetailMoreViewModel;

import tv.landerel.androidphone.R;

/**
 * Holds the two rows of activity_digital_audio (PCM and automatic audio output) and the view
 * model whose isAudioChecked picks the row that shows its check mark.
 */
public abstract class ActivityDigitalAudioBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout tvAudioAuto;

  @NonNull
  public final RelativeLayout tvAudioPCM;

  /**
   * Holds the view model last passed to the subclass's setVm; getVm returns null before any has
   * been set.
   */
  @Bindable
  protected SetDetailMoreViewModel mVm;

  /**
   * The two row fields are final and filled from views the subclass has already found, so they
   * keep pointing at the same rows for the life of the binding.
   */
  protected ActivityDigitalAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout tvAudioAuto, RelativeLayout tvAudioPCM) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAudioAuto = tvAudioAuto;
    this.tvAudioPCM = tvAudioPCM;
  }

  public abstract void setVm(@Nullable SetDetailMoreViewModel vm);

  @Nullable
  public SetDetailMoreViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters, and the caller must add
   * the returned root view to it.
   */
  @NonNull
  public static ActivityDigitalAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDigitalAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDigitalAudioBinding>inflateInternal(inflater, R.layout.activity_digital_audio, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDigitalAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so layout parameters declared on the root view are not applied until it is
   * added to a container.
   */
  @Deprecated
  @NonNull
  public static ActivityDigitalAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDigitalAudioBinding>inflateInternal(inflater, R.layout.activity_digital_audio, null, false, component);
  }

  public static ActivityDigitalAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDigitalAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_digital_audio, or the cast fails.
    return (ActivityDigitalAudioBinding)bind(component, view, R.layout.activity_digital_audio);
  }
}
