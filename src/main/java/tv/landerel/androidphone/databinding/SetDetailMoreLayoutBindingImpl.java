/*
 * Keeps the visibility of seven rows of a settings screen in step with seven Boolean
 * ObservableFields on a SetDetailMoreViewModel, and sends clicks on eight TextViews to that view
 * model's onClick. Changes arrive through setVm or through onFieldChange, and each of these only
 * ORs a bit into mDirtyFlags. executeBindings later takes and clears those bits and touches only
 * the views whose bits are set. Bits 0x1 to 0x40 stand for the seven fields in the order of their
 * local ids 0 to 6, 0x80 for the vm itself and 0x100 for invalidateAll, so every mask tested below
 * includes 0x180.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import module.setting.viewmodel.SetDetailMoreViewModel;

public class SetDetailMoreLayoutBindingImpl extends SetDetailMoreLayoutBinding  {

    /**
     * Both tables stay null, so mapBindings gets no included-layout table and no id table and
     * collects views only by their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each of these plain Views is shown and hidden together with one TextView: 2 with airplay, 4
     * with CEC, 6 with 4K, 8 with cache, 10 with switch, 12 with audio and 14 with HDR.
     */
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.view.View mboundView14;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.view.View mboundView8;
    // listeners
    private OnClickListenerImpl mVmOnClickAndroidViewViewOnClickListener;

    /**
     * 16 is the size of the array mapBindings fills, one slot per tagged view, indices 0 to 15,
     * which the private constructor then reads.
     */
    public SetDetailMoreLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SetDetailMoreLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable fields this binding can register, matching local ids 0 to
        // 6 in onFieldChange; the eight TextViews are handed to the superclass, which holds them
        // as fields.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view found by mapBindings has its tag cleared once it is stored, leaving the tag
        // free for other code.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.tv4K.setTag(null);
        this.tvAirplayAssist.setTag(null);
        this.tvAudio.setTag(null);
        this.tvCEC.setTag(null);
        this.tvCache.setTag(null);
        this.tvEasy.setTag(null);
        this.tvHdr.setTag(null);
        this.tvSwitch.setTag(null);
        // Ties this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Sets only 0x100, which every mask in executeBindings contains, so the first pass reads
        // everything even before a vm is set; with no vm, all seven pairs become GONE and every
        // click listener is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x100 alone already selects every block, so
                // earlier bits would add nothing.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x100 from invalidateAll, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the "vm" variable
        if (25 == variableId) {
            // A value of another type passed under id 25 fails this cast with a
            // ClassCastException.
            setVm((SetDetailMoreViewModel) variable);
        }
        else {
            // Returning false tells the caller this binding has no variable with that id, and the
            // value is ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SetDetailMoreViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x80 is part of every mask, so a new vm makes the next pass re-read all seven
            // fields, move their registrations to the new objects and rebuild the click listener.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that the vm variable changed, separately from scheduling
        // the rebind.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration, so case n
        // marks dirty bit 1 << n; a true result makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsCecVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmIsAudioVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmIsAirplayVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmIsHdrVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmIsSwitchVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmIs4KVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmIsCacheVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsCecVisible(androidx.databinding.ObservableField<java.lang.Boolean> VmIsCecVisible, int fieldId) {
        // ObservableField.set reports its change with field id 0; any other id is ignored and
        // leaves the flags untouched. The six handlers below follow the same rule, each with its
        // own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsAudioVisible(androidx.databinding.ObservableField<java.lang.Boolean> VmIsAudioVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsAirplayVisible(androidx.databinding.ObservableField<java.lang.Boolean> VmIsAirplayVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsHdrVisible(androidx.databinding.ObservableField<java.lang.Boolean> VmIsHdrVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsSwitchVisible(androidx.databinding.ObservableField<java.lang.Boolean> VmIsSwitchVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIs4KVisible(androidx.databinding.ObservableField<java.lang.Boolean> VmIs4KVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCacheVisible(androidx.databinding.ObservableField<java.lang.Boolean> VmIsCacheVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the same lock the setters use, so a change
        // landing during this pass sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults matter only for skipped blocks; each computed value is applied below
        // under the same mask that guards its computation, so a default is never written to a
        // view.
        boolean vmIsCecVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsCecVisible = null;
        int vmIsCecVisibleViewVISIBLEViewGONE = 0;
        boolean vmIsAudioVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsAudioVisible = null;
        int vmIsAudioVisibleViewVISIBLEViewGONE = 0;
        boolean vmIsAirplayVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsAirplayVisible = null;
        int vmIsAirplayVisibleViewVISIBLEViewGONE = 0;
        boolean vmIsHdrVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsHdrVisible = null;
        int vmIsHdrVisibleViewVISIBLEViewGONE = 0;
        boolean vmIsSwitchVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsSwitchVisible = null;
        int vmIsSwitchVisibleViewVISIBLEViewGONE = 0;
        boolean vmIs4KVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIs4KVisible = null;
        int vmIs4KVisibleViewVISIBLEViewGONE = 0;
        boolean vmIsCacheVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsCacheVisible = null;
        int vmIsCacheVisibleViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener vmOnClickAndroidViewViewOnClickListener = null;
        // Read once into a local so the whole pass works from one vm even if setVm runs meanwhile.
        SetDetailMoreViewModel vm = mVm;

        // 0x1ff covers all nine bits, so this test fails only when nothing is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is the CEC field bit 0x1 plus the vm bit 0x80 plus the invalidateAll bit
            // 0x100.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (vm != null) {
                        // read vm.isCecVisible
                        vmIsCecVisible = vm.isCecVisible;
                    }
                    // Registers local id 0 on the current field so its set calls reach
                    // onChangeVmIsCecVisible; with a null vm it passes null, which drops the
                    // earlier registration.
                    updateRegistration(0, vmIsCecVisible);


                    // safeUnbox turns a null Boolean into false, so a missing vm, a missing field
                    // or an unset field all give GONE.
                    if (vmIsCecVisible != null) {
                        // read vm.isCecVisible.get()
                        vmIsCecVisibleGet = ViewDataBinding.safeUnbox(vmIsCecVisible.get());
                    }
                if((dirtyFlags & 0x181L) != 0) {
                    if(vmIsCecVisibleGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read vm.isCecVisible.get() ? View.VISIBLE : View.GONE
                    vmIsCecVisibleViewVISIBLEViewGONE = ((vmIsCecVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x182 is the audio bit 0x2 with the vm and invalidateAll bits.
            if ((dirtyFlags & 0x182L) != 0) {
                    if (vm != null) {
                        // read vm.isAudioVisible
                        vmIsAudioVisible = vm.isAudioVisible;
                    }
                    updateRegistration(1, vmIsAudioVisible);


                    if (vmIsAudioVisible != null) {
                        // read vm.isAudioVisible.get()
                        vmIsAudioVisibleGet = ViewDataBinding.safeUnbox(vmIsAudioVisible.get());
                    }
                if((dirtyFlags & 0x182L) != 0) {
                    if(vmIsAudioVisibleGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read vm.isAudioVisible.get() ? View.VISIBLE : View.GONE
                    vmIsAudioVisibleViewVISIBLEViewGONE = ((vmIsAudioVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x184 is the airplay bit 0x4 with the vm and invalidateAll bits.
            if ((dirtyFlags & 0x184L) != 0) {
                    if (vm != null) {
                        // read vm.isAirplayVisible
                        vmIsAirplayVisible = vm.isAirplayVisible;
                    }
                    updateRegistration(2, vmIsAirplayVisible);


                    if (vmIsAirplayVisible != null) {
                        // read vm.isAirplayVisible.get()
                        vmIsAirplayVisibleGet = ViewDataBinding.safeUnbox(vmIsAirplayVisible.get());
                    }
                if((dirtyFlags & 0x184L) != 0) {
                    if(vmIsAirplayVisibleGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read vm.isAirplayVisible.get() ? View.VISIBLE : View.GONE
                    vmIsAirplayVisibleViewVISIBLEViewGONE = ((vmIsAirplayVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Example: vm.isHdrVisible.set(true) sets 0x8, so the next pass has 0x8; 0x8 & 0x188
            // is non-zero, the read gives true and VISIBLE, and 0x8 & 0x181 is 0, so the other
            // fields are neither read nor applied.
            if ((dirtyFlags & 0x188L) != 0) {
                    if (vm != null) {
                        // read vm.isHdrVisible
                        vmIsHdrVisible = vm.isHdrVisible;
                    }
                    updateRegistration(3, vmIsHdrVisible);


                    if (vmIsHdrVisible != null) {
                        // read vm.isHdrVisible.get()
                        vmIsHdrVisibleGet = ViewDataBinding.safeUnbox(vmIsHdrVisible.get());
                    }
                if((dirtyFlags & 0x188L) != 0) {
                    if(vmIsHdrVisibleGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read vm.isHdrVisible.get() ? View.VISIBLE : View.GONE
                    vmIsHdrVisibleViewVISIBLEViewGONE = ((vmIsHdrVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x190 is the switch bit 0x10 with the vm and invalidateAll bits.
            if ((dirtyFlags & 0x190L) != 0) {
                    if (vm != null) {
                        // read vm.isSwitchVisible
                        vmIsSwitchVisible = vm.isSwitchVisible;
                    }
                    updateRegistration(4, vmIsSwitchVisible);


                    if (vmIsSwitchVisible != null) {
                        // read vm.isSwitchVisible.get()
                        vmIsSwitchVisibleGet = ViewDataBinding.safeUnbox(vmIsSwitchVisible.get());
                    }
                if((dirtyFlags & 0x190L) != 0) {
                    if(vmIsSwitchVisibleGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read vm.isSwitchVisible.get() ? View.VISIBLE : View.GONE
                    vmIsSwitchVisibleViewVISIBLEViewGONE = ((vmIsSwitchVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Only 0x180 is tested because the listener depends on the vm object alone; a change
            // in one of its fields never rebuilds it.
            if ((dirtyFlags & 0x180L) != 0) {



                    // One OnClickListenerImpl is created on first use and reused across passes,
                    // with setValue pointing it at the current vm. For a null vm this stays null,
                    // so the calls below remove every listener.
                    if (vm != null) {
                        // read (vm::onClick)
                        vmOnClickAndroidViewViewOnClickListener = (((mVmOnClickAndroidViewViewOnClickListener == null) ? (mVmOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnClickAndroidViewViewOnClickListener).setValue(vm));
                    }
            }

            // 0x1a0 is the 4K bit 0x20 with the vm and invalidateAll bits.
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (vm != null) {
                        // read vm.is4KVisible
                        vmIs4KVisible = vm.is4KVisible;
                    }
                    updateRegistration(5, vmIs4KVisible);


                    if (vmIs4KVisible != null) {
                        // read vm.is4KVisible.get()
                        vmIs4KVisibleGet = ViewDataBinding.safeUnbox(vmIs4KVisible.get());
                    }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(vmIs4KVisibleGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // read vm.is4KVisible.get() ? View.VISIBLE : View.GONE
                    vmIs4KVisibleViewVISIBLEViewGONE = ((vmIs4KVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x1c0 is the cache bit 0x40 with the vm and invalidateAll bits.
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (vm != null) {
                        // read vm.isCacheVisible
                        vmIsCacheVisible = vm.isCacheVisible;
                    }
                    updateRegistration(6, vmIsCacheVisible);


                    if (vmIsCacheVisible != null) {
                        // read vm.isCacheVisible.get()
                        vmIsCacheVisibleGet = ViewDataBinding.safeUnbox(vmIsCacheVisible.get());
                    }
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(vmIsCacheVisibleGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // read vm.isCacheVisible.get() ? View.VISIBLE : View.GONE
                    vmIsCacheVisibleViewVISIBLEViewGONE = ((vmIsCacheVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Each apply block uses the same mask as its read block above, so every visibility written
        // here was computed in this pass.
        if ((dirtyFlags & 0x190L) != 0) {

            // The plain View and its TextView always receive the same value, so a row and its
            // companion view appear and vanish together.
            this.mboundView10.setVisibility(vmIsSwitchVisibleViewVISIBLEViewGONE);
            this.tvSwitch.setVisibility(vmIsSwitchVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView12.setVisibility(vmIsAudioVisibleViewVISIBLEViewGONE);
            this.tvAudio.setVisibility(vmIsAudioVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.mboundView14.setVisibility(vmIsHdrVisibleViewVISIBLEViewGONE);
            this.tvHdr.setVisibility(vmIsHdrVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.mboundView4.setVisibility(vmIsCecVisibleViewVISIBLEViewGONE);
            this.tvCEC.setVisibility(vmIsCecVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.mboundView2.setVisibility(vmIsAirplayVisibleViewVISIBLEViewGONE);
            this.tvAirplayAssist.setVisibility(vmIsAirplayVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.mboundView6.setVisibility(vmIs4KVisibleViewVISIBLEViewGONE);
            this.tv4K.setVisibility(vmIs4KVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.mboundView8.setVisibility(vmIsCacheVisibleViewVISIBLEViewGONE);
            this.tvCache.setVisibility(vmIsCacheVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // All eight TextViews, tvEasy included even though its visibility is not bound, share
            // one listener, so vm.onClick must tell them apart by the View it receives.
            this.tv4K.setOnClickListener(vmOnClickAndroidViewViewOnClickListener);
            this.tvAirplayAssist.setOnClickListener(vmOnClickAndroidViewViewOnClickListener);
            this.tvAudio.setOnClickListener(vmOnClickAndroidViewViewOnClickListener);
            this.tvCEC.setOnClickListener(vmOnClickAndroidViewViewOnClickListener);
            this.tvCache.setOnClickListener(vmOnClickAndroidViewViewOnClickListener);
            this.tvEasy.setOnClickListener(vmOnClickAndroidViewViewOnClickListener);
            this.tvHdr.setOnClickListener(vmOnClickAndroidViewViewOnClickListener);
            this.tvSwitch.setOnClickListener(vmOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The vm that clicks go to; it is replaced on every pass where the vm bit is dirty.
         */
        private SetDetailMoreViewModel value;
        public OnClickListenerImpl setValue(SetDetailMoreViewModel value) {
            this.value = value;
            // Returning null for a null vm means no listener is installed, rather than one that
            // would call onClick on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through so the view model can tell which row was tapped.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
