/*
 * Declares the typed view fields and the SpecTopicViewModel slot for the activity_spec_topic
 * layout, plus the static factories that produce a binding for it. Each inflate overload and bind
 * passes R.layout.activity_spec_topic through to ViewDataBinding. The concrete subclass receives
 * the looked-up views in its constructor and implements setVm. The overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import module.home.viewmodel.SpecTopicViewModel;

import tv.landerel.androidphone.R;

public abstract class ActivitySpecTopicBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapseActionView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final LinearLayout llAddQueueLayout;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CoordinatorLayout topicLayout;

  @NonNull
  public final TextView tvDec;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set by the subclass's setVm and returned as is by getVm, so it is null until a model is first
   * set.
   */
  @Bindable
  protected SpecTopicViewModel mVm;

  protected ActivitySpecTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CollapsingToolbarLayout collapseActionView,
      SimpleDraweeView imageView, ImageView ivBack, TextView listTitle, LinearLayout llAddQueueLayout,
      RecyclerView rvRecyclerView, Toolbar toolbar, CoordinatorLayout topicLayout, TextView tvDec,
      TextView tvTitle) {
    // _localFieldCount tells the base class how many observable fields the subclass may register;
    // the views are stored exactly as passed, so the subclass decides which array slot feeds each
    // field.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapseActionView = collapseActionView;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.listTitle = listTitle;
    this.llAddQueueLayout = llAddQueueLayout;
    this.rvRecyclerView = rvRecyclerView;
    this.toolbar = toolbar;
    this.topicLayout = topicLayout;
    this.tvDec = tvDec;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the model in mVm, marks the binding dirty and requests a rebind, so
   * the views pick up the new model's values.
   */
  public abstract void setVm(@Nullable SpecTopicViewModel vm);

  @Nullable
  public SpecTopicViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySpecTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpecTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params; the new view is added to root only when attachToRoot is
    // true, and the returned binding holds the inflated layout either way.
    return ViewDataBinding.<ActivitySpecTopicBinding>inflateInternal(inflater, R.layout.activity_spec_topic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySpecTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpecTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new view is left detached and gets no parent layout params.
    return ViewDataBinding.<ActivitySpecTopicBinding>inflateInternal(inflater, R.layout.activity_spec_topic, null, false, component);
  }

  public static ActivitySpecTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpecTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view that is already inflated; the cast assumes that view's layout is
    // activity_spec_topic.
    return (ActivitySpecTopicBinding)bind(component, view, R.layout.activity_spec_topic);
  }
}
