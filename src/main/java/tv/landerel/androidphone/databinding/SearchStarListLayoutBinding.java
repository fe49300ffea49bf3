/*
 * Gives typed access to the search_star_list_layout layout, whose two RecyclerViews show a top row
 * and a content row. It holds the SearchStarListViewModel that feeds both rows. Its static inflate
 * and bind factories all end in ViewDataBinding with this layout's id. After a caller passes a
 * view model to setViewModel, SearchStarListLayoutBindingImpl observes it and rebuilds each row's
 * adapter when that row's data changes.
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
import androidx.recyclerview.widget.RecyclerView;

import module.web.card.viewmodel.SearchStarListViewModel;

import tv.landerel.androidphone.R;

public abstract class SearchStarListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHorContent;

  @NonNull
  public final RecyclerView rvHorTop;

  protected SearchStarListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvHorContent, RecyclerView rvHorTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHorContent = rvHorContent;
    this.rvHorTop = rvHorTop;
  }

  /**
   * The implementation also registers a listener on the view model, so later property changes
   * rebind without another call here.
   */
  public abstract void setViewModel(@Nullable SearchStarListViewModel viewModel);

  @Nullable
  public SearchStarListViewModel getViewModel() {
    return mViewModel;
  }

  @Bindable
  protected SearchStarListViewModel mViewModel;

  @NonNull
  public static SearchStarListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads that take no component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchStarListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchStarListLayoutBinding>inflateInternal(inflater, R.layout.search_star_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchStarListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchStarListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the inflated view comes back detached.
    return ViewDataBinding.<SearchStarListLayoutBinding>inflateInternal(inflater, R.layout.search_star_list_layout, null, false, component);
  }

  public static SearchStarListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchStarListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already inflated from this layout id and casts the result to
    // this type.
    return (SearchStarListLayoutBinding)bind(component, view, R.layout.search_star_list_layout);
  }
}
