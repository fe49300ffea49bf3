/*
 * Declares the typed binding for mine_rv_item_layout. It exposes no view fields, only two bindable
 * variables: a MineFuncItemModel in mModel and an IItemClick in mClickListener. Both setters are
 * abstract and both getters return the stored field, so a subclass decides how each value reaches
 * the views. The static factories follow the same pattern as the other bindings in this package:
 * overloads without a binding component fill in DataBindingUtil.getDefaultComponent(), and the
 * rest call inflateInternal or bind with this layout id.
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

import module.home.model.MineFuncItemModel;
import module.setting.listener.IItemClick;

import tv.landerel.androidphone.R;

@SuppressWarnings("unchecked")
public abstract class MineRvItemLayoutBinding extends ViewDataBinding {

  @Bindable
  protected MineFuncItemModel mModel;

  /**
   * Held beside the model so the layout's expressions can reach the listener as well as the item.
   */
  @Bindable
  protected IItemClick mClickListener;

  /**
   * Only the slot count is passed; the layout exposes no view that callers reach by field.
   */
  protected MineRvItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by a subclass; null is accepted.
   */
  public abstract void setModel(@Nullable MineFuncItemModel Model);

  @Nullable
  public MineFuncItemModel getModel() {
    return mModel;
  }

  /**
   * Implemented by a subclass; null is accepted, so a row may have no listener.
   */
  public abstract void setClickListener(@Nullable IItemClick ClickListener);

  @Nullable
  public IItemClick getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static MineRvItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned view is detached and gets no parent-supplied layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineRvItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<MineRvItemLayoutBinding>inflateInternal(inflater, R.layout.mine_rv_item_layout, null, false, _bindingComponent);
  }

  @NonNull
  public static MineRvItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineRvItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<MineRvItemLayoutBinding>inflateInternal(inflater, R.layout.mine_rv_item_layout, root, attachToRoot, _bindingComponent);
  }

  public static MineRvItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineRvItemLayoutBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast relies on view being the root of mine_rv_item_layout, whose binding type is this
    // class.
    return (MineRvItemLayoutBinding)bind(_bindingComponent, view, R.layout.mine_rv_item_layout);
  }
}
