/*
 * Binds a MineFuncBaseViewModel to mine_func_item_layout: funcTitle becomes the title text,
 * isFuncShow sets the root's visibility, and data with itemBinding sets the RecyclerView's
 * adapter. Five bits in mDirtyFlags track what changed: 0x1 funcTitle, 0x2 data, 0x4 isFuncShow,
 * 0x8 a new vm and 0x10 a full refresh. setVm and invalidateAll set bits directly. The three
 * observables, once registered in executeBindings, report through onFieldChange into the same
 * bits. executeBindings rebinds only the views whose mask meets a set bit, and re-registers each
 * observable it reads so the listeners follow the current vm.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import module.home.viewmodel.MineFuncBaseViewModel;

public class MineFuncItemLayoutBindingImpl extends MineFuncItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view is looked up by resource id; all three are found by binding tags.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public MineFuncItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the root LinearLayout, 1 the title TextView, 2 the RecyclerView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MineFuncItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields: slots 0, 1 and 2 hold the listeners on funcTitle, data and isFuncShow.
    super(bindingComponent, root, 3
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.rvFuncRvView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 lies in all three masks (0x19, 0x1a, 0x1c), so every view is rebound.
      mDirtyFlags = 0x10L;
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
    // Only this variable id is accepted; any other id returns false.
    if (25 == variableId) {
      setVm((MineFuncBaseViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable MineFuncBaseViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // 0x8 is in every mask, so a new vm refreshes the title, the visibility and the list
      // together.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateRegistration calls in executeBindings; an unknown slot returns
    // false and schedules nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeVmFuncTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeVmData((androidx.databinding.ObservableList<module.home.model.MineFuncItemModel>) object, fieldId);
      case 2 :
        return onChangeVmIsFuncShow((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmFuncTitle(androidx.databinding.ObservableField<java.lang.String> VmFuncTitle, int fieldId) {
    // Only field id 0 counts as a change; returning true asks the base class for a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmData(androidx.databinding.ObservableList<module.home.model.MineFuncItemModel> VmData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmIsFuncShow(androidx.databinding.ObservableField<java.lang.Boolean> VmIsFuncShow, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are taken and cleared under the lock, so a change that arrives during this pass sets
    // fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableField<java.lang.String> vmFuncTitle = null;
    java.lang.String javaLangStringGetVmFuncTitle = null;
    module.home.viewmodel.MineFuncBaseViewModel vm = mVm;
    int vmIsFuncShowViewVISIBLEViewGONE = 0;
    androidx.databinding.ObservableList<module.home.model.MineFuncItemModel> vmData = null;
    androidx.databinding.ObservableField<java.lang.Boolean> vmIsFuncShow = null;
    boolean vmIsFuncShowGet = false;
    me.tatarka.bindingcollectionadapter2.ItemBinding<module.home.model.MineFuncItemModel> vmItemBinding = null;

    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 = 0x10 | 0x8 | 0x1, meaning a refresh, a new vm or a title change.
        if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.funcTitle
                    vmFuncTitle = vm.funcTitle;
                }
                // Runs even when vm is null, so slot 0 moves off any earlier vm's funcTitle and
                // onto the current one.
                updateRegistration(0, vmFuncTitle);


                if (vmFuncTitle != null) {
                    // read vm.funcTitle.get()
                    javaLangStringGetVmFuncTitle = vmFuncTitle.get();
                }
        }
        // 0x1a = 0x10 | 0x8 | 0x2; itemBinding is read here but not observed, so replacing it
        // alone shows only after setVm or invalidateAll.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.data
                    vmData = vm.data;
                    // read vm.itemBinding
                    vmItemBinding = vm.itemBinding;
                }
                updateRegistration(1, vmData);
        }
        // 0x1c = 0x10 | 0x8 | 0x4, meaning a refresh, a new vm or a visibility change.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.isFuncShow
                    vmIsFuncShow = vm.isFuncShow;
                }
                updateRegistration(2, vmIsFuncShow);


                if (vmIsFuncShow != null) {
                    // read vm.isFuncShow.get()
                    vmIsFuncShowGet = ViewDataBinding.safeUnbox(vmIsFuncShow.get());
                }
            if((dirtyFlags & 0x1cL) != 0) {
                if(vmIsFuncShowGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // Example: a null vm, or an isFuncShow holding null, leaves the flag false, so the
                // root is GONE and takes no space.
                vmIsFuncShowViewVISIBLEViewGONE = ((vmIsFuncShowGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      // Hiding the root hides the title and the list with it.
      this.mboundView0.setVisibility(vmIsFuncShowViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringGetVmFuncTitle);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      // The null arguments mean no caller-supplied adapter, item ids, view holder factory or diff
      // config is given.
      me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvFuncRvView, vmItemBinding, vmData, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<module.home.model.MineFuncItemModel>)(null), (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super module.home.model.MineFuncItemModel>)(null), (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)(null), (androidx.recyclerview.widget.AsyncDifferConfig) null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
