/*
 * Keeps the notice dialog's three text views and its click handlers in step with a
 * BaseBigNoticeDialogViewModel. setVm, or a change in one of the model's observable title,
 * sub-subtitle or subtitle fields, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits and updates only the views those bits cover. Bits
 * 0x1, 0x2 and 0x4 are the three fields, 0x8 the model and 0x10 a full refresh, and all access to
 * them is guarded by the instance lock.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BigNoticeDialogBindingImpl extends BigNoticeDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Reused across rebinds: it is built on the first bind with a non-null model and afterwards is
     * only given the current model.
     */
    private OnClickListenerImpl mVmOnCancelClickAndroidViewViewOnClickListener;

    public BigNoticeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array from the root, and slots 0 to 5 feed the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BigNoticeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 observable slots, local ids 0 to 2, matching the cases in onFieldChange and
        // the updateRegistration calls.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.btnAgree.setTag(null);
        this.ivClose.setTag(null);
        this.rootView.setTag(null);
        this.tvSubSubTitle.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the flags become 0x10 and the first pass fills
        // every view even with no model yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x10 is in every mask that executeBindings
                // tests, so it alone forces a full pass.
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
        // Only variable id 25, the id that setVm notifies, is accepted; any other id returns false
        // and changes nothing.
        if (25 == variableId) {
            setVm((common.viewmodel.BaseBigNoticeDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable common.viewmodel.BaseBigNoticeDialogViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is also in every mask, so a new or null model rereads all three fields,
            // re-registers their slots and rebinds the listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmSubSubTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmSubTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        // Only field id 0 sets bit 0x1; other ids return false and request nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubSubTitle(androidx.databinding.ObservableField<java.lang.String> VmSubSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubTitle(androidx.databinding.ObservableField<java.lang.String> VmSubTitle, int fieldId) {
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
        // The bits are taken and cleared in one locked step, so a change arriving during the view
        // updates sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitleGet = null;
        android.view.View.OnClickListener vmOnCancelClickAndroidViewViewOnClickListener = null;
        java.lang.String vmSubSubTitleGet = null;
        common.viewmodel.BaseBigNoticeDialogViewModel vm = mVm;
        java.lang.String vmSubTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmSubSubTitle = null;
        androidx.databinding.ObservableField<java.lang.String> vmTitle = null;
        androidx.databinding.ObservableField<java.lang.String> vmSubTitle = null;

        // Example: only the title field changes, so dirtyFlags is 0x1. It passes 0x19 but fails
        // 0x1a, 0x18 and 0x1c, so only tvTitle is rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Called even with a null field, so slot 0 always follows the current model's
                    // title.
                    updateRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.get()
                        vmTitleGet = vmTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (vm != null) {
                        // read vm.subSubTitle
                        vmSubSubTitle = vm.getSubSubTitle();
                    }
                    updateRegistration(1, vmSubSubTitle);


                    if (vmSubSubTitle != null) {
                        // read vm.subSubTitle.get()
                        vmSubSubTitleGet = vmSubSubTitle.get();
                    }
            }
            // The listener depends only on the model, so text-only changes skip this block; with a
            // null model the local stays null and the views end up with no listener.
            if ((dirtyFlags & 0x18L) != 0) {
                    // read vm
                if (vm != null) {

                    if(mVmOnCancelClickAndroidViewViewOnClickListener == null) {
                        mVmOnCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    vmOnCancelClickAndroidViewViewOnClickListener = mVmOnCancelClickAndroidViewViewOnClickListener.setValue(vm);
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (vm != null) {
                        // read vm.subTitle
                        vmSubTitle = vm.getSubTitle();
                    }
                    updateRegistration(2, vmSubTitle);


                    if (vmSubTitle != null) {
                        // read vm.subTitle.get()
                        vmSubTitleGet = vmSubTitle.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // All three views share one listener, so a tap on the agree button, the close icon or
            // the root layout calls onCancelClick.
            this.btnAgree.setOnClickListener(vmOnCancelClickAndroidViewViewOnClickListener);
            this.ivClose.setOnClickListener(vmOnCancelClickAndroidViewViewOnClickListener);
            this.rootView.setOnClickListener(vmOnCancelClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubSubTitle, vmSubSubTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, vmSubTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, vmTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private common.viewmodel.BaseBigNoticeDialogViewModel value;
        public OnClickListenerImpl setValue(common.viewmodel.BaseBigNoticeDialogViewModel value) {
            this.value = value;
            // A null model yields null, so a view gets no listener rather than one that would fail
            // in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings installs this only after calling setValue with a non-null model, so
            // value is set here.
            this.value.onCancelClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
