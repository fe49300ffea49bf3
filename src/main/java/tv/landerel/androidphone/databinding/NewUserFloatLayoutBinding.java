/*
 * Declares the typed handle for the new-user float layout. It holds five views found in that
 * layout and a bindable NewUserFloatViewModel. Its static inflate and bind methods create or
 * attach a binding for R.layout.new_user_float_layout through ViewDataBinding. The constructor
 * sets the view fields once; the view model goes through setViewModel, which each concrete
 * subclass implements.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.home.viewmodel.NewUserFloatViewModel;

import tv.landerel.androidphone.R;

public abstract class NewUserFloatLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNewTip1;

  @NonNull
  public final ImageView ivNewTip2;

  @NonNull
  public final ImageView ivNewTip3;

  @NonNull
  public final ImageView ivNewUserFloat;

  @NonNull
  public final RelativeLayout rlNewUserLayout;

  /**
   * Stored by the subclass's setViewModel and returned by getViewModel; it is null until one is
   * set.
   */
  @Bindable
  protected NewUserFloatViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass can watch. The views are passed in
   * from the subclass's mapping of the inflated layout.
   */
  protected NewUserFloatLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNewTip1, ImageView ivNewTip2, ImageView ivNewTip3, ImageView ivNewUserFloat,
      RelativeLayout rlNewUserLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNewTip1 = ivNewTip1;
    this.ivNewTip2 = ivNewTip2;
    this.ivNewTip3 = ivNewTip3;
    this.ivNewUserFloat = ivNewUserFloat;
    this.rlNewUserLayout = rlNewUserLayout;
  }

  public abstract void setViewModel(@Nullable NewUserFloatViewModel viewModel);

  @Nullable
  public NewUserFloatViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, the new view takes its layout
   * parameters from root but is not added to it.
   */
  @NonNull
  public static NewUserFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All four inflate overloads end in one of the two inflateInternal calls with the same layout
   * id.
   */
  @Deprecated
  @NonNull
  public static NewUserFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewUserFloatLayoutBinding>inflateInternal(inflater, R.layout.new_user_float_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view comes back unattached.
   */
  @NonNull
  public static NewUserFloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewUserFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewUserFloatLayoutBinding>inflateInternal(inflater, R.layout.new_user_float_layout, null, false, component);
  }

  /**
   * Binds a view that already holds the new_user_float_layout hierarchy, using the default binding
   * component.
   */
  public static NewUserFloatLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewUserFloatLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view, and the
    // result is cast to this type.
    return (NewUserFloatLayoutBinding)bind(component, view, R.layout.new_user_float_layout);
  }
}
