/*
 * Gives typed access to the search_star_content_item layout. It exposes the layout's three named
 * views as final fields and holds the StarImageModel shown by one item. It also offers static
 * inflate and bind factories, and every one of them ends in ViewDataBinding with this layout's id.
 * Callers get an instance from a factory and then pass a model to setContentModel, which
 * SearchStarContentItemBindingImpl implements; the views change on the next binding pass.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.web.card.model.StarImageModel;

import tv.landerel.androidphone.R;

public abstract class SearchStarContentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView videoGridName;

  @NonNull
  public final TextView videoNumTag;

  @NonNull
  public final ImageView videoTag;

  protected SearchStarContentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView videoGridName, TextView videoNumTag, ImageView videoTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoGridName = videoGridName;
    this.videoNumTag = videoNumTag;
    this.videoTag = videoTag;
  }

  /**
   * SearchStarContentItemBindingImpl stores the value, marks it dirty and requests a rebind, so
   * the views update later rather than during this call.
   */
  public abstract void setContentModel(@Nullable StarImageModel contentModel);

  @Nullable
  public StarImageModel getContentModel() {
    return mContentModel;
  }

  @Bindable
  protected StarImageModel mContentModel;

  @NonNull
  public static SearchStarContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads that take no component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchStarContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchStarContentItemBinding>inflateInternal(inflater, R.layout.search_star_content_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchStarContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchStarContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the inflated view comes back detached from any
    // parent.
    return ViewDataBinding.<SearchStarContentItemBinding>inflateInternal(inflater, R.layout.search_star_content_item, null, false, component);
  }

  public static SearchStarContentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchStarContentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout id and casts the result to
    // this type.
    return (SearchStarContentItemBinding)bind(component, view, R.layout.search_star_content_item);
  }
}
