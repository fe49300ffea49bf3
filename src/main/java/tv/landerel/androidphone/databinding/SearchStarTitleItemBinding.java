package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.web.card.model.StarTabItemModel;

import tv.landerel.androidphone.R;

/**
 * Gives typed access to the search_star_title_item layout, which holds one tab's title. It
 * declares no view fields: SearchStarTitleItemBindingImpl keeps the root TextView, the layout's
 * only bound view, to itself. It stores the StarTabItemModel in mTabModel. Its static inflate and
 * bind factories all end in ViewDataBinding with this layout's id.
 */
public abstract class SearchStarTitleItemBinding extends ViewDataBinding {
  protected SearchStarTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * SearchStarTitleItemBindingImpl stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setTabModel(@Nullable StarTabItemModel tabModel);

  @Nullable
  public StarTabItemModel getTabModel() {
    return mTabModel;
  }

  @Bindable
  protected StarTabItemModel mTabModel;

  @NonNull
  public static SearchStarTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads that take no component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchStarTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchStarTitleItemBinding>inflateInternal(inflater, R.layout.search_star_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchStarTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchStarTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false return a detached view.
    return ViewDataBinding.<SearchStarTitleItemBinding>inflateInternal(inflater, R.layout.search_star_title_item, null, false, component);
  }

  public static SearchStarTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchStarTitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already inflated from this layout id and casts it to this
    // type.
    return (SearchStarTitleItemBinding)bind(component, view, R.layout.search_star_title_item);
  }
}
