/*
 * Declares the typed view handles and the bindable view model for the horizontal video list
 * layout: a MyRecyclerView list plus episode number and title text views. The subclass supplies
 * setHorViewModel, and getHorViewModel returns the stored model. All inflate and bind helpers
 * resolve to view_video_hor_list_layout, using the default binding component unless one is given.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import common.view.MyRecyclerView;

import module.videodetail.model.HorDetailListViewModel;

import tv.landerel.androidphone.R;

public abstract class ViewVideoHorListLayoutBinding extends ViewDataBinding {
  /**
   * Declared with the MyRecyclerView type, so its own methods need no cast.
   */
  @NonNull
  public final MyRecyclerView rvHorList;

  @NonNull
  public final TextView tvEpisodeNum;

  @NonNull
  public final TextView tvEpisodeTitle;

  /**
   * Stays null until the subclass's setHorViewModel stores a model.
   */
  @Bindable
  protected HorDetailListViewModel mHorViewModel;

  /**
   * The three view arguments are stored in the matching final fields, so callers must pass them in
   * this order.
   */
  protected ViewVideoHorListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MyRecyclerView rvHorList, TextView tvEpisodeNum,
      TextView tvEpisodeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHorList = rvHorList;
    this.tvEpisodeNum = tvEpisodeNum;
    this.tvEpisodeTitle = tvEpisodeTitle;
  }

  public abstract void setHorViewModel(@Nullable HorDetailListViewModel horViewModel);

  @Nullable
  public HorDetailListViewModel getHorViewModel() {
    return mHorViewModel;
  }

  @NonNull
  public static ViewVideoHorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the binding component as an Object. The non-deprecated overload
   * above forwards here.
   */
  @Deprecated
  @NonNull
  public static ViewVideoHorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewVideoHorListLayoutBinding>inflateInternal(inflater, R.layout.view_video_hor_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVideoHorListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so no layout params from a container are applied.
   */
  @Deprecated
  @NonNull
  public static ViewVideoHorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewVideoHorListLayoutBinding>inflateInternal(inflater, R.layout.view_video_hor_list_layout, null, false, component);
  }

  public static ViewVideoHorListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the library bind call for the given root view to this type.
   */
  @Deprecated
  public static ViewVideoHorListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewVideoHorListLayoutBinding)bind(component, view, R.layout.view_video_hor_list_layout);
  }
}
