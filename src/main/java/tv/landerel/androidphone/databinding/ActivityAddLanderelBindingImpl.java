/*
 * Binds an AddDeviceViewModel's presentInfo list and itemBinding to the device RecyclerView. setVm
 * and list-change callbacks set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock, re-reads both values, moves the list listener to the
 * current list and installs the adapter. Only the RecyclerView has a binding expression; the scan
 * row views are found by id.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.landerel.androidphone.R;

/**
 * Binds AddDeviceViewModel to activity_add_landerel. Bits: 0x1 presentInfo, 0x2 vm, 0x4 rebind
 * everything.
 */
public class ActivityAddLanderelBindingImpl extends ActivityAddLanderelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions are placed in slots 2 to 4; slot 0 (root) and
        // slot 1 (rvDevice) come from their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlScanLayout, 2);
        sViewsWithIds.put(R.id.ivScan, 3);
        sViewsWithIds.put(R.id.ivRightArrow, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityAddLanderelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 rvDevice, 2 rlScanLayout, 3 ivScan, 4 ivRightArrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAddLanderelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which executeBindings uses for presentInfo.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvDevice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets rather than ORs, so the initial all-ones value is dropped; 0x4 lies inside
                // mask 0x7 and forces a full pass.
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
        // 25: id of the "vm" variable
        if (25 == variableId) {
            setVm((module.config.viewmodel.AddDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable module.config.viewmodel.AddDeviceViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property 25, then defers the view update to the next executeBindings pass.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmPresentInfo((androidx.databinding.ObservableList<module.config.model.DeviceInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the list dirty; any other id returns false and no rebind is requested.
     */
    private boolean onChangeVmPresentInfo(androidx.databinding.ObservableList<module.config.model.DeviceInfo> VmPresentInfo, int fieldId) {
        // 0: any property changed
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
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so bits set during binding lead to another pass
        // rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<module.config.model.DeviceInfo> vmPresentInfo = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding vmItemBinding = null;
        module.config.viewmodel.AddDeviceViewModel vm = mVm;

        // Example: setVm(model) leaves 0x2, and 0x2 & 0x7 is nonzero, so model.itemBinding and
        // model.presentInfo are read; with a null vm both stay null.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (vm != null) {
                        // read vm.itemBinding
                        vmItemBinding = vm.itemBinding;
                        // read vm.presentInfo
                        vmPresentInfo = vm.presentInfo;
                    }
                // Moves the slot 0 listener to the current list so later list changes reach
                // onChangeVmPresentInfo; a null list drops the listener.
                updateRegistration(0, vmPresentInfo);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits, so a list change also installs the adapter again
            // with the same itemBinding and list; null adapter, item ids, factory and differ
            // config leave those to BindingRecyclerViewAdapters.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvDevice, vmItemBinding, vmPresentInfo, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.presentInfo
        flag 1 (0x2L): vm
    flag mapping end*/
}
