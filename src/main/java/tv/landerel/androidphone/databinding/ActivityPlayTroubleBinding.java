/*
 * Declares the view references and the bindable PlayTroubleViewModel slot of the play-trouble
 * layout. It also offers static helpers that inflate that layout or bind an existing view to it.
 * Each helper hands R.layout.activity_play_trouble to ViewDataBinding, which returns the concrete
 * binding. setViewModel is left to that subclass, which decides how a new view model reaches the
 * views.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import module.setting.viewmodel.PlayTroubleViewModel;

import tv.landerel.androidphone.R;

public abstract class ActivityPlayTroubleBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStartReport;

  @NonNull
  public final ImageView ivTopImg;

  @NonNull
  public final RecyclerView rvTroubleType;

  @NonNull
  public final View topTitleId;

  @NonNull
  public final TextView tvConsultService;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvTroubleIds;

  /**
   * Set only through setViewModel in a subclass; getViewModel returns it as is, null before one is
   * set.
   */
  @Bindable
  protected PlayTroubleViewModel mViewModel;

  /**
   * Only stores the views it is handed; _localFieldCount tells ViewDataBinding how many
   * observables the subclass may register.
   */
  protected ActivityPlayTroubleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStartReport, ImageView ivTopImg, RecyclerView rvTroubleType, View topTitleId,
      TextView tvConsultService, TextView tvContentTitle, TextView tvTroubleIds) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartReport = btnStartReport;
    this.ivTopImg = ivTopImg;
    this.rvTroubleType = rvTroubleType;
    this.topTitleId = topTitleId;
    this.tvConsultService = tvConsultService;
    this.tvContentTitle = tvContentTitle;
    this.tvTroubleIds = tvTroubleIds;
  }

  public abstract void setViewModel(@Nullable PlayTroubleViewModel viewModel);

  @Nullable
  public PlayTroubleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPlayTroubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayTroubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the inflated layout to root.
    return ViewDataBinding.<ActivityPlayTroubleBinding>inflateInternal(inflater, R.layout.activity_play_trouble, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayTroubleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayTroubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayTroubleBinding>inflateInternal(inflater, R.layout.activity_play_trouble, null, false, component);
  }

  public static ActivityPlayTroubleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayTroubleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_play_trouble layout, whose id is
    // passed to select the binding.
    return (ActivityPlayTroubleBinding)bind(component, view, R.layout.activity_play_trouble);
  }
}
