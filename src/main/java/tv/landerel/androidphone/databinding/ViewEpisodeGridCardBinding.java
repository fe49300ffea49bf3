/*
 * Declares the binding for view_episode_grid_card. It exposes seven views of that layout as final
 * fields, keeps a ListAndGridViewModel, and offers static factories that inflate the layout or
 * bind a view already inflated from it. All factories end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.view_episode_grid_card. Those without a component argument
 * use DataBindingUtil.getDefaultComponent(). A subclass supplies the views and implements
 * setListGridViewModel.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import module.videodetail.model.ListAndGridViewModel;

import tv.landerel.androidphone.R;

/**
 * Holds the views of view_episode_grid_card (the episode picker: group tips above a pager of
 * episode pages) and the view model that drives them.
 */
public abstract class ViewEpisodeGridCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView epsiodeContentId;

  @NonNull
  public final TextView epsiodeTitleId;

  @NonNull
  public final ViewPager epsiodeViewPagerId;

  @NonNull
  public final RecyclerView lvHorizontal;

  @NonNull
  public final RelativeLayout rlFilmName;

  @NonNull
  public final TextView tvFilmName;

  @Bindable
  protected ListAndGridViewModel mListGridViewModel;

  /**
   * Views arrive in the order of the fields and are assigned once here; _localFieldCount sets how
   * many observables the subclass may register.
   */
  protected ViewEpisodeGridCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, TextView epsiodeContentId, TextView epsiodeTitleId,
      ViewPager epsiodeViewPagerId, RecyclerView lvHorizontal, RelativeLayout rlFilmName,
      TextView tvFilmName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.epsiodeContentId = epsiodeContentId;
    this.epsiodeTitleId = epsiodeTitleId;
    this.epsiodeViewPagerId = epsiodeViewPagerId;
    this.lvHorizontal = lvHorizontal;
    this.rlFilmName = rlFilmName;
    this.tvFilmName = tvFilmName;
  }

  /**
   * The implementation stores the view model, marks it dirty and schedules a rebind.
   */
  public abstract void setListGridViewModel(@Nullable ListAndGridViewModel listGridViewModel);

  @Nullable
  public ListAndGridViewModel getListGridViewModel() {
    // Stays null until setListGridViewModel stores a model.
    return mListGridViewModel;
  }

  @NonNull
  public static ViewEpisodeGridCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the views to root, while false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEpisodeGridCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads that take a component are marked deprecated, and the others call them with the
    // default component.
    return ViewDataBinding.<ViewEpisodeGridCardBinding>inflateInternal(inflater, R.layout.view_episode_grid_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEpisodeGridCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEpisodeGridCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout size attributes are not turned into LayoutParams.
    return ViewDataBinding.<ViewEpisodeGridCardBinding>inflateInternal(inflater, R.layout.view_episode_grid_card, null, false, component);
  }

  public static ViewEpisodeGridCardBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEpisodeGridCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_episode_grid_card, or the cast fails.
    return (ViewEpisodeGridCardBinding)bind(component, view, R.layout.view_episode_grid_card);
  }
}
