/*
 * Gives typed access to the service_help_hot_question_layout layout. It exposes llHotQuestion and
 * rvHotQuestion as final fields and holds a ServiceHelpHotViewModel in mVm. Its static inflate and
 * bind factories all end in ViewDataBinding with this layout's id. Callers get an instance from a
 * factory and then pass the view model to setVm, which a subclass must implement.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import module.setting.viewmodel.ServiceHelpHotViewModel;

import tv.landerel.androidphone.R;

public abstract class ServiceHelpHotQuestionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llHotQuestion;

  @NonNull
  public final RecyclerView rvHotQuestion;

  protected ServiceHelpHotQuestionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llHotQuestion, RecyclerView rvHotQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llHotQuestion = llHotQuestion;
    this.rvHotQuestion = rvHotQuestion;
  }

  /**
   * Abstract, so the subclass decides how the stored view model is marked dirty and rebound.
   */
  public abstract void setVm(@Nullable ServiceHelpHotViewModel vm);

  @Nullable
  public ServiceHelpHotViewModel getVm() {
    return mVm;
  }

  @Bindable
  protected ServiceHelpHotViewModel mVm;

  @NonNull
  public static ServiceHelpHotQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads that take no component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceHelpHotQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ServiceHelpHotQuestionLayoutBinding>inflateInternal(inflater, R.layout.service_help_hot_question_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ServiceHelpHotQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceHelpHotQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the inflated view comes back detached from any
    // parent.
    return ViewDataBinding.<ServiceHelpHotQuestionLayoutBinding>inflateInternal(inflater, R.layout.service_help_hot_question_layout, null, false, component);
  }

  public static ServiceHelpHotQuestionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceHelpHotQuestionLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for a view already inflated from this layout id and casts the result to
    // this type.
    return (ServiceHelpHotQuestionLayoutBinding)bind(component, view, R.layout.service_help_hot_question_layout);
  }
}
