/*
 * Keeps the RecyclerView adapter in step with a CastFuncViewModel. Setting the view model, or
 * changing its observable data list, raises bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, reads dataList and itemBinding from the view
 * model, and moves its list listener to the current list. It then hands both values to
 * BindingRecyclerViewAdapters.setAdapter. Every read and write of mDirtyFlags happens under
 * synchronized(this).
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import common.viewmodel.CastFuncViewModel;

import tv.landerel.androidphone.R;

public class CastFuncLayoutBindingImpl extends CastFuncLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Puts the vFullMoreLine view into slot 2 of the bindings array. Slots 0 and 1 are found by
    // mapBindings through their tags, which the constructor then clears.
    sViewsWithIds.put(R.id.vFullMoreLine, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public CastFuncLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view and fills an array of 3 slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CastFuncLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One locally observed field: the data list, which is registered as field 0.
    super(bindingComponent, root, 1
      , (androidx.recyclerview.widget.RecyclerView) bindings[1]
      , (android.view.View) bindings[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rvCastFunc.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first binding pass pushes even a null view model into the
    // RecyclerView.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the whole-binding bit. Because executeBindings tests against 0x7, this bit alone
        // forces a full rebind.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 28 is accepted. Any other id returns false without touching the binding.
    if (28 == variableId) {
      setViewModel((CastFuncViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CastFuncViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // The view model object itself is not observed, so other changes inside it only show after
      // setViewModel is called again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the data list registered in executeBindings. Any other id returns
        // false.
        return onChangeViewModelDataList((androidx.databinding.ObservableList<common.model.CastFuncItemModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelDataList(androidx.databinding.ObservableList<common.model.CastFuncItemModel> ViewModelDataList, int fieldId) {
    // Only fieldId 0 marks the list dirty. Any other id returns false, and no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing the flags in one locked step means a change that arrives during the
    // pass sets fresh bits for a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    common.viewmodel.CastFuncViewModel viewModel = mViewModel;
    androidx.databinding.ObservableList<common.model.CastFuncItemModel> viewModelDataList = null;
    me.tatarka.bindingcollectionadapter2.ItemBinding<common.model.CastFuncItemModel> viewModelItemBinding = null;

    if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model, both values stay null and are still passed on below.
                if (viewModel != null) {
                    // read viewModel.dataList
                    viewModelDataList = viewModel.getDataList();
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
        // Moves the field-0 listener to the current list, or drops it when the list is null, so
        // later changes to the list reach onFieldChange.
        updateRegistration(0, viewModelDataList);
    }
    // Any of the three bits triggers this call. The null arguments supply no custom adapter, item
    // ids, view holder factory or diff config.
    if ((dirtyFlags & 0x7L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvCastFunc, viewModelItemBinding, viewModelDataList,
                (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<common.model.CastFuncItemModel>)null,
                (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super common.model.CastFuncItemModel>)null,
                (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.dataList
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
