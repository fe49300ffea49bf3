/*
 * Declares the typed binding for mine_func_item_layout, with one RecyclerView reference, one
 * bindable MineFuncBaseViewModel in mVm, and static factories. Overloads without a binding
 * component fill in DataBindingUtil.getDefaultComponent() and hand off to overloads that call
 * inflateInternal with this layout id. bind attaches a binding to a view already inflated from the
 * layout. setVm is abstract, so storing the view model and following its observables is left to a
 * subclass.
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

import module.home.viewmodel.MineFuncBaseViewModel;

import tv.landerel.androidphone.R;

@SuppressWarnings("unchecked")
public abstract class MineFuncItemLayoutBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView rvFuncRvView;

  @Bindable
  protected MineFuncBaseViewModel mVm;

  /**
   * The RecyclerView arrives already looked up; _localFieldCount sizes the observable slots the
   * subclass may register.
   */
  protected MineFuncItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvFuncRvView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFuncRvView = rvFuncRvView;
  }

  /**
   * A subclass decides how the view model reaches the views; null is accepted.
   */
  public abstract void setVm(@Nullable MineFuncBaseViewModel Vm);

  @Nullable
  public MineFuncBaseViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static MineFuncItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned view is detached and gets no parent-supplied layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFuncItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<MineFuncItemLayoutBinding>inflateInternal(inflater, R.layout.mine_func_item_layout, null, false, _bindingComponent);
  }

  @NonNull
  public static MineFuncItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFuncItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<MineFuncItemLayoutBinding>inflateInternal(inflater, R.layout.mine_func_item_layout, root, attachToRoot, _bindingComponent);
  }

  public static MineFuncItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFuncItemLayoutBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast relies on view being the root of mine_func_item_layout, whose binding type is this
    // class.
    return (MineFuncItemLayoutBinding)bind(_bindingComponent, view, R.layout.mine_func_item_layout);
  }
}
