/*
 * Declares the binding for the guide dance search result layout. It exposes the bubble container,
 * the guide layout, the cast button layout and the pop text view as final fields, and holds a
 * GuideDanceViewModel that a concrete subclass binds. The inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout resource, and the bind overloads wrap an
 * existing view. The shorter overloads fill in DataBindingUtil's default component. setVm is
 * abstract, so the subclass decides how a new view model is flagged and rebound.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.audioeffect.viewmodel.GuideDanceViewModel;

public abstract class GuideDanceSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBubble;

  @NonNull
  public final RelativeLayout rlDanceGuideLayout;

  @NonNull
  public final RelativeLayout rlGuideCastBtn;

  @NonNull
  public final TextView tvPop;

  /**
   * Holds whatever setVm last stored; getVm returns it, including null.
   */
  @Bindable
  protected GuideDanceViewModel mVm;

  /**
   * The four views are found by the subclass in the inflated hierarchy and only stored here, so
   * callers can reach them directly without lookups.
   */
  protected GuideDanceSearchResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llBubble, RelativeLayout rlDanceGuideLayout,
      RelativeLayout rlGuideCastBtn, TextView tvPop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBubble = llBubble;
    this.rlDanceGuideLayout = rlDanceGuideLayout;
    this.rlGuideCastBtn = rlGuideCastBtn;
    this.tvPop = tvPop;
  }

  public abstract void setVm(@Nullable GuideDanceViewModel vm);

  @Nullable
  public GuideDanceViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static GuideDanceSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideDanceSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideDanceSearchResultBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.guide_dance_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static GuideDanceSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideDanceSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false return an unattached hierarchy, which the caller must add
    // to a parent itself.
    return ViewDataBinding.<GuideDanceSearchResultBinding>inflateInternal(inflater, tv.landerel.androidphone.R.layout.guide_dance_search_result, null, false, component);
  }

  public static GuideDanceSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideDanceSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view came from this layout, whose id is passed for the
    // library to check.
    return (GuideDanceSearchResultBinding)bind(component, view, tv.landerel.androidphone.R.layout.guide_dance_search_result);
  }
}
