/*
 * Keeps the network-mode section of the settings screen in step with a SettingModeViewModel. Two
 * texts come from the view model's modeName and modeSwitchName fields, the 4G block's visibility
 * comes from is4GMode, and two click listeners forward taps to the view model. Setters and field
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and redoes just the steps whose bits are set. The three
 * ObservableFields are watched as local fields 0 to 2 and are re-registered each time their step
 * runs.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import module.setting.viewmodel.SettingModeViewModel;

import tv.landerel.androidphone.BR;
import tv.landerel.androidphone.R;

/**
 * Binds SettingModeViewModel to setting_mode_optional_layout: the current network mode, the mode
 * the switch row offers, and the 4G tools (data usage and hotspot), shown in 4G mode only. Bits in
 * mDirtyFlags: 0x1 modeName, 0x2 modeSwitchName, 0x4 is4GMode, 0x8 vm, 0x10 rebind everything.
 */
public class SettingModeOptionalLayoutBindingImpl extends SettingModeOptionalLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings only walks this layout's own views.
        sIncludes = null;
        // The switch row and the net info entry get their click listeners from the screen.
        sViewsWithIds = new SparseIntArray();
        // Views listed here have ids but no binding expression, and each number is the view's slot
        // in the bindings array, after the tagged views in slots 0 to 5.
        sViewsWithIds.put(R.id.rlSwitchNet, 6);
        sViewsWithIds.put(R.id.tvNetInfo, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mVmCapacityClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmHotManagerClickAndroidViewViewOnClickListener;

    public SettingModeOptionalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of view slots: six bound views plus the two id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SettingModeOptionalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observables: modeName, modeSwitchName and is4GMode.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings found the bound views by their layout tags; clearing the tags returns them
        // to normal use, and setRootTag then lets DataBindingUtil.getBinding(root) find this
        // binding.
        this.ll4GMode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCapacity.setTag(null);
        this.tvHotSpot.setTag(null);
        this.tvTipNetMode.setTag(null);
        this.tvTipNetSwitch.setTag(null);
        setRootTag(root);
        // Starts the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x10 alone already matches every mask in
                // executeBindings (0x19, 0x1a, 0x1c, 0x18).
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after any
            // setter or field change until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((SettingModeViewModel) variable);
        }
        else {
            // Returning false tells the caller that this layout declares no such variable; a value
            // of the wrong type for BR.vm fails the cast instead.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SettingModeViewModel Vm) {
        // Only the view model's three fields are observed, not the view model itself; bit 0x8
        // makes the next executeBindings read and register all three afresh.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies callbacks added to this binding, which is itself observable, that vm changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 2 are the three ObservableFields, which report a set() as BR._all; anything
        // else returns false, and false causes no rebind.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
                // Each field id maps to its own bit; for example, is4GMode as id 2 sets 1 << 2 =
                // 0x4.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change that arrives while the
        // bind runs stays in mDirtyFlags for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingModeViewModel vm = mVm;
        String vmModeNameGet = null;
        String vmModeSwitchNameGet = null;
        boolean vmIs4GModeGet = false;
        OnClickListenerImpl vmCapacityClick = null;
        OnClickListenerImpl1 vmHotManagerClick = null;

        // 0x19 covers modeName, vm and the full-rebind bit; for example, a modeName change alone
        // (0x1) runs only this step and its setText below.
        if ((dirtyFlags & 0x19L) != 0) {
            ObservableField<String> vmModeName = vm != null ? vm.modeName : null;
            // Registering a new field drops the listener on the old one, and registering null when
            // vm is null just removes it.
            updateRegistration(0, vmModeName);
            vmModeNameGet = vmModeName != null ? vmModeName.get() : null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ObservableField<String> vmModeSwitchName = vm != null ? vm.modeSwitchName : null;
            updateRegistration(1, vmModeSwitchName);
            vmModeSwitchNameGet = vmModeSwitchName != null ? vmModeSwitchName.get() : null;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ObservableField<Boolean> vmIs4GMode = vm != null ? vm.is4GMode : null;
            updateRegistration(2, vmIs4GMode);
            // A null vm, a null field or a null value all read as false, which hides the 4G block.
            vmIs4GModeGet = androidx.databinding.ViewDataBinding.safeUnbox(
                    vmIs4GMode != null ? vmIs4GMode.get() : null);
        }
        // Only a new vm or a full rebind touches the listeners; with a null vm both stay null, and
        // the views' listeners are cleared below.
        if ((dirtyFlags & 0x18L) != 0) {
            if (vm != null) {
                // Each listener object is created once and then reused, only repointed at the
                // current vm.
                vmCapacityClick = (mVmCapacityClickAndroidViewViewOnClickListener == null)
                        ? (mVmCapacityClickAndroidViewViewOnClickListener = new OnClickListenerImpl())
                        : mVmCapacityClickAndroidViewViewOnClickListener;
                vmCapacityClick = vmCapacityClick.setValue(vm);
                vmHotManagerClick = (mVmHotManagerClickAndroidViewViewOnClickListener == null)
                        ? (mVmHotManagerClickAndroidViewViewOnClickListener = new OnClickListenerImpl1())
                        : mVmHotManagerClickAndroidViewViewOnClickListener;
                vmHotManagerClick = vmHotManagerClick.setValue(vm);
            }
        }

        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTipNetMode, vmModeNameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTipNetSwitch, vmModeSwitchNameGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // GONE is used rather than INVISIBLE, so the hidden 4G block takes no space in the
            // LinearLayout.
            this.ll4GMode.setVisibility(vmIs4GModeGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.tvCapacity.setOnClickListener(vmCapacityClick);
            this.tvHotSpot.setOnClickListener(vmHotManagerClick);
        }
    }
    // Listener Stub Implementations
    /**
     * Hands a tap on the data usage entry to the view model last set through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SettingModeViewModel value;
        public OnClickListenerImpl setValue(SettingModeViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller clear the view's listener
            // rather than attach one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the view model's capacityClick.
            this.value.capacityClick(arg0);
        }
    }
    /**
     * Hands a tap on the hotspot entry to the view model last set through setValue.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private SettingModeViewModel value;
        public OnClickListenerImpl1 setValue(SettingModeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the view model's hotManagerClick.
            this.value.hotManagerClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.modeName
        flag 1 (0x2L): vm.modeSwitchName
        flag 2 (0x4L): vm.is4GMode
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
