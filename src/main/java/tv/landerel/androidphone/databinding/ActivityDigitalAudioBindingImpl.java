/*
 * Keeps the views of a digital audio screen in step with a SetDetailMoreViewModel by using bit
 * flags in mDirtyFlags. setVm, invalidateAll and changes on the view model's isAudioChecked field
 * each set a bit and request a rebind. executeBindings later takes and clears those bits, then
 * updates only the views whose inputs changed. The isAudioChecked value picks which of two image
 * views is shown. The view model handles clicks on tvAudioAuto and tvAudioPCM through one reused
 * OnClickListenerImpl.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityDigitalAudioBindingImpl extends ActivityDigitalAudioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    private tv.landerel.androidphone.databinding.ActivityDigitalAudioBindingImpl.OnClickListenerImpl mVmOnClickListener;

    public ActivityDigitalAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array with the layout's views, and the private constructor
        // reads them back by fixed index 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityDigitalAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding may watch; only local field id 0 is
        // registered, for isAudioChecked in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each mapped view's tag is cleared once the view is stored in a field.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvAudioAuto.setTag(null);
        this.tvAudioPCM.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones value set above with the single initial-bind bit, so
        // the first pass still sets both visibilities and both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, because bit 0x4 lies inside both
                // masks used in executeBindings, 0x7 and 0x6.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including from construction until the first
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is handled; any other id leaves state unchanged and returns false.
        if (25 == variableId) {
            setVm((module.setting.viewmodel.SetDetailMoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable module.setting.viewmodel.SetDetailMoreViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is inside both masks 0x7 and 0x6, so a new view model re-reads and
            // re-registers isAudioChecked and also rebinds both click listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsAudioChecked((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsAudioChecked(androidx.databinding.ObservableField<java.lang.Integer> VmIsAudioChecked, int fieldId) {
        // Only a change reported with field id 0 sets bit 0x1; other ids return false and cause no
        // rebind.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps any bit set by a change during
            // this pass for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        java.lang.Integer vmIsAudioCheckedGet = null;
        tv.landerel.androidphone.databinding.ActivityDigitalAudioBindingImpl.OnClickListenerImpl vmOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmIsAudioChecked = null;
        module.setting.viewmodel.SetDetailMoreViewModel vm = mVm;
        boolean vmIsAudioCheckedInt1ViewVISIBLEViewGONE = false;
        boolean vmIsAudioCheckedInt0ViewVISIBLEViewGONE = false;

        if ((dirtyFlags & 0x7L) != 0) {

                    // read vm.isAudioChecked
                    vmIsAudioChecked = (vm != null) ? vm.isAudioChecked : null;
                    // Registering at local id 0 routes later changes of this observable to
                    // onFieldChange case 0, and passing null drops any earlier registration.
                    updateRegistration(0, vmIsAudioChecked);

                    // read vm.isAudioChecked.get()
                    vmIsAudioCheckedGet = (vmIsAudioChecked != null) ? vmIsAudioChecked.get() : null;

                    // safeUnbox turns a null value into 0, so with no view model or no value
                    // mboundView2 is shown and mboundView4 hidden. Any value other than 0 or 1,
                    // such as 2, hides both views.
                    vmIsAudioCheckedInt1ViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(vmIsAudioCheckedGet) == 1;
                    vmIsAudioCheckedInt0ViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(vmIsAudioCheckedGet) == 0;
            if((dirtyFlags & 0x7L) != 0) {
                if(vmIsAudioCheckedInt1ViewVISIBLEViewGONE) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(vmIsAudioCheckedInt0ViewVISIBLEViewGONE) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (vm != null) {
                    // One listener object is created on first need and then reused. When vm is
                    // null the local stays null and the listeners of both views are cleared below.
                    vmOnClickListener = (mVmOnClickListener == null) ? (mVmOnClickListener = new tv.landerel.androidphone.databinding.ActivityDigitalAudioBindingImpl.OnClickListenerImpl()) : mVmOnClickListener;
                    // setValue returns null for a null view model, so this yields the listener
                    // only when it has a target.
                    vmOnClickListener = vmOnClickListener.setValue(vm);
                }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // Example: isAudioChecked holding 1 gives mboundView2 GONE and mboundView4 VISIBLE,
            // and holding 0 gives the reverse.
            this.mboundView2.setVisibility(((vmIsAudioCheckedInt0ViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.mboundView4.setVisibility(((vmIsAudioCheckedInt1ViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both views share one listener, so both reach the view model's onClick, with the
            // clicked view passed as the argument.
            this.tvAudioAuto.setOnClickListener(vmOnClickListener);
            this.tvAudioPCM.setOnClickListener(vmOnClickListener);
        }
    }
    /**
     * Holds the current view model and forwards each click to its onClick together with the
     * clicked view.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private module.setting.viewmodel.SetDetailMoreViewModel value;
        public tv.landerel.androidphone.databinding.ActivityDigitalAudioBindingImpl.OnClickListenerImpl setValue(module.setting.viewmodel.SetDetailMoreViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: vm.isAudioChecked
        0x2L: vm
        0x4L: initial bind
        0x8L / 0x10L: vm.isAudioChecked.get() == 1 false / true
        0x20L / 0x40L: vm.isAudioChecked.get() == 0 false / true
    */
}
