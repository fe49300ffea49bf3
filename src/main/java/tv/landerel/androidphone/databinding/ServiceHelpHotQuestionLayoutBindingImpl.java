/*
 * Binds a ServiceHelpHotViewModel to a layout that holds a LinearLayout and a RecyclerView. The
 * model's isHotQuestionVisible flag sets the LinearLayout's visibility, and its items list and
 * item binding feed the RecyclerView adapter. Setters and observable-change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the instance lock and updates only the views whose masks were hit. Two observables are
 * registered, at local field ids 0 and 1, and onFieldChange maps them back to their handlers.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.setting.model.HelpItemInfo;
import module.setting.viewmodel.ServiceHelpHotViewModel;

public class ServiceHelpHotQuestionLayoutBindingImpl extends ServiceHelpHotQuestionLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ServiceHelpHotQuestionLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the two views of the root (count 2) into an array; both statics are null, so there
        // are no included layouts and no extra id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ServiceHelpHotQuestionLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        // Tags are cleared on the bound views and the root is tagged with this binding, so later
        // bind lookups on root find this instance.
        this.llHotQuestion.setTag(null);
        this.rvHotQuestion.setTag(null);
        setRootTag(root);
        // Forces a first full bind; hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone hits both masks 0xd and 0xe in
                // executeBindings, so visibility and the adapter are both recomputed.
                mDirtyFlags = 0x8L;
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
        // Only id 25 is accepted; any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        if (25 == variableId) {
            setVm((ServiceHelpHotViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ServiceHelpHotViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 lies in both masks 0xd and 0xe, so a new model refreshes visibility and the
            // list together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local ids 0 and 1 match the updateRegistration calls in executeBindings, and the
                // unchecked casts rely on that pairing.
                return onChangeVmIsHotQuestionVisible((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmItems((ObservableList<HelpItemInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsHotQuestionVisible(ObservableField<Boolean> VmIsHotQuestionVisible, int fieldId) {
        // Only fieldId 0 marks the flag dirty; any other id returns false, so the base class
        // schedules no rebind for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItems(ObservableList<HelpItemInfo> VmItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is only in mask 0xe, so a list change re-sets the adapter without
                    // touching visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a change that arrives during the bind
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmIsHotQuestionVisibleViewVISIBLEViewGONE = 0;
        Boolean vmIsHotQuestionVisibleGet = null;
        ItemBinding<HelpItemInfo> vmItemItemBinding = null;
        ObservableField<Boolean> vmIsHotQuestionVisible = null;
        ObservableList<HelpItemInfo> vmItems = null;
        ServiceHelpHotViewModel vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.isHotQuestionVisible
                        vmIsHotQuestionVisible = vm.isHotQuestionVisible;
                    }
                    // Registering again on each pass moves the listener to the current field, or
                    // drops it when vm is null.
                    updateRegistration(0, vmIsHotQuestionVisible);


                    // A null vm or a null field leaves the Boolean null; safeUnbox turns that into
                    // false, so the container becomes GONE.
                    if (vmIsHotQuestionVisible != null) {
                        // read vm.isHotQuestionVisible.get()
                        vmIsHotQuestionVisibleGet = vmIsHotQuestionVisible.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isHotQuestionVisible.get())
                    boolean vmIsHotQuestionVisibleGetBoolean = ViewDataBinding.safeUnbox(vmIsHotQuestionVisibleGet);
                if((dirtyFlags & 0xdL) != 0) {
                    if(vmIsHotQuestionVisibleGetBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isHotQuestionVisible.get()) ? View.VISIBLE : View.GONE
                    vmIsHotQuestionVisibleViewVISIBLEViewGONE = (vmIsHotQuestionVisibleGetBoolean) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.items
                        vmItems = vm.getItems();
                        // read vm.itemItemBinding
                        vmItemItemBinding = vm.getItemItemBinding();
                    }
                    // Registers the list at local id 1 so that list edits reach onChangeVmItems.
                    updateRegistration(1, vmItems);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.llHotQuestion.setVisibility(vmIsHotQuestionVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With a null vm, both the item binding and the list passed here are null; the four
            // trailing nulls leave the adapter, item ids, holder factory and diff config unset.
            BindingRecyclerViewAdapters.setAdapter(this.rvHotQuestion, vmItemItemBinding, vmItems, (BindingRecyclerViewAdapter)null, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isHotQuestionVisible
        flag 1 (0x2L): vm.items
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(vm.isHotQuestionVisible.get()) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(vm.isHotQuestionVisible.get()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
