/*
 * setVm stores the view model and requests a rebind. Each binding pass registers vm.model, an
 * ObservableField, as local field 0, so putting a new value in it reaches onFieldChange and
 * requests another pass. executeBindings reads every value from the field's current
 * SettingDetailModel and writes all nine view properties together, whichever flag was set. The
 * dirty bits are only read and cleared under the instance lock.
 */
package tv.landerel.androidphone.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import module.setting.model.SettingDetailModel;
import module.setting.viewmodel.MineStatusViewModel;

import tv.landerel.androidphone.BR;

/**
 * Binds the device status rows of the mine page: network, bind and Bluetooth, each with the icon,
 * name and visibility that the view model's model gives. Bits in mDirtyFlags: 0x1 vm.model, 0x2
 * vm, 0x4 rebind everything.
 */
public class MineStatusItemLayoutBindingImpl extends MineStatusItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id; all come from the ten-slot bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView8;

    public MineStatusItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, then each row, its icon and its text in turn: 1-3 network, 4-6
        // bind and 7-9 Bluetooth.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MineStatusItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable: vm.model, registered as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the lookup tags leaves each view's tag free for other code.
        this.llBind.setTag(null);
        this.llBle.setTag(null);
        this.llWifi.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvBind.setTag(null);
        this.tvBle.setTag(null);
        this.tvWifi.setTag(null);
        setRootTag(root);
        // 0x4 makes the first pass bind everything, which gives hidden rows and empty views while
        // vm is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the vm variable belongs to this layout; any other id returns false.
        if (BR.vm == variableId) {
            setVm((MineStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MineStatusViewModel Vm) {
        // The view model itself is not registered, only its model field, so only this setter
        // signals a new vm.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a notice for all properties counts. ObservableField.set sends BR._all, so putting
        // in a new model sets 0x1, while a change inside the old SettingDetailModel sends nothing
        // here.
        if (localFieldId == 0 && fieldId == BR._all) {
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
            // Copy and clear under the lock, so a notice arriving mid-pass schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineStatusViewModel vm = mVm;
        SettingDetailModel vmModelGet = null;
        boolean wifiShow = false;
        boolean bindShow = false;
        boolean bleShow = false;
        Drawable wifiDrawable = null;
        Drawable bindDrawable = null;
        Drawable bleDrawable = null;
        String wifiName = null;
        String bindName = null;
        String bleName = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // With a null vm, null is registered, which drops the field observed before.
            ObservableField<SettingDetailModel> vmModel = vm != null ? vm.model : null;
            updateRegistration(0, vmModel);
            // A null vm, field or value leaves every show flag false and every drawable and name
            // null, so all rows are hidden.
            vmModelGet = vmModel != null ? vmModel.get() : null;
            if (vmModelGet != null) {
                wifiShow = vmModelGet.isWifiShow();
                bindShow = vmModelGet.isBindShow();
                bleShow = vmModelGet.isBleShow();
                wifiDrawable = vmModelGet.getWifiDrawable();
                bindDrawable = vmModelGet.getBindDrawable();
                bleDrawable = vmModelGet.getBleDrawable();
                wifiName = vmModelGet.getWifiName();
                bindName = vmModelGet.getBindName();
                bleName = vmModelGet.getBleName();
            }
        }
        // Example: a new model object sets flag 0x1, and 0x1 & 0x7 is nonzero, so all three rows
        // are rewritten even if only one changed.
        if ((dirtyFlags & 0x7L) != 0) {
            // GONE rather than INVISIBLE, so a hidden row takes no space.
            this.llWifi.setVisibility(wifiShow ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, wifiDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWifi, wifiName);
            this.llBind.setVisibility(bindShow ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, bindDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBind, bindName);
            this.llBle.setVisibility(bleShow ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView8, bleDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBle, bleName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.model
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
