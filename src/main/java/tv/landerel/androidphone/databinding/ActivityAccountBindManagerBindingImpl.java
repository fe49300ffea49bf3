/*
 * Keeps the account bind manager screen in step with an AccountBindManagerViewModel. setVm and the
 * four observable callbacks only set bits in mDirtyFlags and request a rebind. Later,
 * executeBindings takes and clears those bits under the instance lock, re-reads the view model,
 * moves listeners to the current observables and pushes values to the views. Bits 0x1, 0x2, 0x4
 * and 0x8 stand for isLoading, totalTitle, dataList and hasOtherBind, 0x10 for the vm itself and
 * 0x20 for a full rebind. Higher bits are set only inside executeBindings, to carry branch results
 * from one stage to the next, since two layout visibilities depend on isLoading and hasOtherBind
 * together.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAccountBindManagerBindingImpl extends ActivityAccountBindManagerBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is looked up by id alone; all seven slots in bindings come from the
     * views' binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout headerLayout;
    @NonNull
    private final android.widget.LinearLayout bindPhoneLayout;
    @NonNull
    private final android.widget.LinearLayout loadingLayout;

    /**
     * Scans root into a seven-slot array that the private constructor unpacks: slot 0 is the
     * scroll view, 1 the header, 2 the bind-phone layout, 3 the title, 4 the list, 5 the no-device
     * hint and 6 the loading layout.
     */
    public ActivityAccountBindManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAccountBindManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observables this binding may watch, matching localFieldId 0 to 3
        // in onFieldChange; slots 5, 4 and 3 fill the superclass's view fields.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Each setTag(null) clears the tag that let mapBindings find the view once the view is
        // held in a field.
        this.llNoDeviceBind.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.headerLayout = (android.widget.LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.bindPhoneLayout = (android.widget.LinearLayout) bindings[2];
        this.bindPhoneLayout.setTag(null);
        this.loadingLayout = (android.widget.LinearLayout) bindings[6];
        this.loadingLayout.setTag(null);
        this.rvBindPhone.setTag(null);
        this.tvBindTitle.setTag(null);
        // Records this binding on root so later lookups on that view return it.
        setRootTag(root);
        // Schedules the first pass; the all-ones initial value of mDirtyFlags is replaced here by
        // 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x20 lies inside every mask executeBindings tests
                // (0x31, 0x32, 0x34, 0x39), so this one bit refreshes all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no nested bindings, so pending work means only a nonzero dirty bit.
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
            setVm((module.login.viewmodel.AccountBindManagerViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable module.login.viewmodel.AccountBindManagerViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 lies in every mask, so setting a view model, even the same one again, refreshes
            // all views.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that property 25 changed, then defers the view updates
        // to executeBindings.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, so 0 to 3 map to
        // isLoading, totalTitle, dataList and hasOtherBind; true asks the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmTotalTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmDataList((androidx.databinding.ObservableList<module.setting.model.AccountBindInfo.AuthDeviceInfo>) object, fieldId);
            case 3 :
                return onChangeVmHasOtherBind((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object notifications (fieldId 0) set bit 0x1; any other id returns false and no
     * rebind is requested.
     */
    private boolean onChangeVmIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> VmIsLoading, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTotalTitle(androidx.databinding.ObservableField<java.lang.String> VmTotalTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDataList(androidx.databinding.ObservableList<module.setting.model.AccountBindInfo.AuthDeviceInfo> VmDataList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasOtherBind(androidx.databinding.ObservableField<java.lang.Boolean> VmHasOtherBind, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a change that arrives while views are
        // updated sets new bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmIsLoadingVISIBLEVmIsLoadingGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsLoading = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmHasOtherBind = null;
        boolean vmIsLoadingGet = false;
        java.lang.Boolean vmIsLoadingGetJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.String> vmTotalTitle = null;
        java.lang.String vmTotalTitleGet = null;
        androidx.databinding.ObservableList<module.setting.model.AccountBindInfo.AuthDeviceInfo> vmDataList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding vmItemBinding = null;
        module.login.viewmodel.AccountBindManagerViewModel vm = mVm;
        boolean vmHasOtherBindGet = false;
        java.lang.Boolean vmHasOtherBindGetJavaLangObjectNull = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                        if (vm != null) {
                            // read vm.isLoading
                            vmIsLoading = vm.isLoading;
                        }
                    // Moves the slot 0 listener to the current isLoading field; with a null vm
                    // this passes null and the old listener is dropped.
                    updateRegistration(0, vmIsLoading);


                    if (vmIsLoading != null) {
                        // read vm.isLoading.get()
                        vmIsLoadingGetJavaLangObjectNull = vmIsLoading.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoading.get())
                    vmIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoadingGetJavaLangObjectNull);
                // 0x80 records that loading is true and 0x40 that it is false; dirtyFlags only
                // gains bits, so this test repeats the outer one.
                if((dirtyFlags & 0x31L) != 0) {
                    if(vmIsLoadingGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoading.get()) ? View.VISIBLE : View.GONE
                    vmIsLoadingVISIBLEVmIsLoadingGONE = ((vmIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // With a null vm or field, vmTotalTitleGet stays null and is still passed to setText
            // below.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.totalTitle
                        vmTotalTitle = vm.totalTitle;
                    }
                updateRegistration(1, vmTotalTitle);


                if (vmTotalTitle != null) {
                    // read vm.totalTitle.get()
                    vmTotalTitleGet = vmTotalTitle.get();
                }
            }
            // itemBinding is read together with dataList so both reach setAdapter in the same
            // pass; only dataList is watched for changes.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.itemBinding
                        vmItemBinding = vm.itemBinding;
                        // read vm.dataList
                        vmDataList = vm.dataList;
                    }
                updateRegistration(2, vmDataList);
            }
            // Mask 0x39 takes isLoading's bit 0x1 as well as hasOtherBind's 0x8, because both
            // layout visibilities below need the two values together.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (vm != null) {
                        // read vm.hasOtherBind
                        vmHasOtherBind = vm.hasOtherBind;
                    }
                updateRegistration(3, vmHasOtherBind);


                if (vmHasOtherBind != null) {
                    // read vm.hasOtherBind.get()
                    vmHasOtherBindGetJavaLangObjectNull = vmHasOtherBind.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.hasOtherBind.get())
                vmHasOtherBindGet = androidx.databinding.ViewDataBinding.safeUnbox(vmHasOtherBindGetJavaLangObjectNull);
                // True sets 0x200 and 0x2000, false sets 0x100 and 0x1000, so mask 0x1200 below
                // matches in either case.
                if((dirtyFlags & 0x39L) != 0) {
                    if(vmHasOtherBindGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
        }
        // batch finished
        boolean vmIsLoadingNotLoading = false;

        // Re-reads isLoading whenever the hasOtherBind branch ran, because the isLoading branch is
        // skipped when only 0x8 is dirty and vmIsLoadingGet would still hold its false default.
        if ((dirtyFlags & 0x1200L) != 0) {

                    // read vm.isLoading
                    vmIsLoading = ((vm != null) ? vm.isLoading : null);
                updateRegistration(0, vmIsLoading);


                // read vm.isLoading.get()
                vmIsLoadingGetJavaLangObjectNull = ((vmIsLoading != null) ? vmIsLoading.get() : null);


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoading.get())
                vmIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoadingGetJavaLangObjectNull);
            if((dirtyFlags & 0x31L) != 0) {
                if(vmIsLoadingGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // The negation is needed only when hasOtherBind is true (0x200), the only case in
            // which showBindPhoneLayout reads it.
            if ((dirtyFlags & 0x200L) != 0) {
                // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoading.get())
                vmIsLoadingNotLoading = !vmIsLoadingGet;
            }
        }
        // batch finished
        int llNoDeviceBindVisibility = 0;
        int bindPhoneLayoutVisibility = 0;

        // Example: hasOtherBind true and isLoading false give bindPhoneLayout VISIBLE and the hint
        // GONE; both false give bindPhoneLayout GONE and the hint VISIBLE.
        if ((dirtyFlags & 0x39L) != 0) {

            // bound devices are shown only when another binding exists and loading has finished
            boolean showBindPhoneLayout = ((vmHasOtherBindGet) ? (vmIsLoadingNotLoading) : (false));
            // the "no device" hint hides while loading or when another binding exists
            boolean hideNoDeviceBind = ((vmHasOtherBindGet) ? (true) : (vmIsLoadingGet));
            if((dirtyFlags & 0x39L) != 0) {
                if(showBindPhoneLayout) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x39L) != 0) {
                if(hideNoDeviceBind) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


            bindPhoneLayoutVisibility = ((showBindPhoneLayout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            llNoDeviceBindVisibility = ((hideNoDeviceBind) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x39L) != 0) {

            // Both visibilities are written together because each depends on hasOtherBind and
            // isLoading.
            this.llNoDeviceBind.setVisibility(llNoDeviceBindVisibility);
            this.bindPhoneLayout.setVisibility(bindPhoneLayoutVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Follows isLoading alone: true gives VISIBLE, while false or null gives GONE through
            // safeUnbox.
            this.loadingLayout.setVisibility(vmIsLoadingVISIBLEVmIsLoadingGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Passes the current itemBinding and list, with null for the adapter, item ids, view
            // holder factory and differ config, leaving those choices to
            // BindingRecyclerViewAdapters.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvBindPhone, vmItemBinding, vmDataList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBindTitle, vmTotalTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
