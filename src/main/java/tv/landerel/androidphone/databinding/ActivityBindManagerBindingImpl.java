/*
 * Keeps one dirty bit per observable plus bits for the view model and for a full rebind; setVm,
 * onFieldChange and invalidateAll set them and then ask for a rebind. executeBindings takes and
 * clears the bits under the lock, re-registers and reads each observable whose own bit, the vm bit
 * or the full bit is set, then writes only the matching views. Registration slots 0 to 4 equal the
 * bit positions, so onFieldChange marks a bit by shifting 1 by the slot number.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.setting.model.BindListItem;
import module.setting.viewmodel.BindManagerViewModel;

import tv.landerel.androidphone.BR;
import tv.landerel.androidphone.R;

/**
 * Binds BindManagerViewModel to activity_bind_manager: the current phone's title, the title and
 * list of the other bound phones, and the notice shown while that list is empty. Bits in
 * mDirtyFlags: 0x1 curTitle, 0x2 totalTitle, 0x4 hasOtherBind, 0x8 dataList, 0x10 mNotice, 0x20
 * vm, 0x40 rebind everything.
 */
public class ActivityBindManagerBindingImpl extends ActivityBindManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id and no expression come after the tagged ones (0 to 4).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCurPhoneName, 5);
        sViewsWithIds.put(R.id.tvCurBindTip, 6);
        sViewsWithIds.put(R.id.ivCurBindBtn, 7);
        sViewsWithIds.put(R.id.ivLoading, 8);
        sViewsWithIds.put(R.id.sdvImg1, 9);
        sViewsWithIds.put(R.id.sdvImg2, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBindManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 views are mapped: the root at 0, four bound views tagged 1 to 4 and six views with
        // ids at 5 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityBindManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observables: curTitle, totalTitle, hasOtherBind, dataList and mNotice.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find bound views are cleared once the views are mapped.
        this.mboundView0.setTag(null);
        this.rvBindPhone.setTag(null);
        this.tvBindTitle.setTag(null);
        this.tvCurBindTitle.setTag(null);
        this.tvHint.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set: every block in executeBindings tests it, so all views are
                // rebound.
                mDirtyFlags = 0x40L;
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
        if (BR.vm == variableId) {
            setVm((BindManagerViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable BindManagerViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 makes every block re-read from the new model, a null model included.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Local field n is the observable registered under id n in executeBindings; only a change of
     * the whole value (field id 0) marks its bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots outside 0 to 4 and changes to single properties are ignored.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 4) {
            return false;
        }
        synchronized(this) {
                // Example: a change in slot 3, the data list, sets bit 0x8.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared in one locked step, so changes arriving during binding go to the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindManagerViewModel vm = mVm;
        String vmCurTitleGet = null;
        String vmTotalTitleGet = null;
        String vmNoticeGet = null;
        boolean vmHasOtherBindGet = false;
        ItemBinding<BindListItem> vmItemBinding = null;
        ObservableList<BindListItem> vmDataList = null;

        // 0x61 means curTitle (0x1), vm (0x20) or full rebind (0x40); the later blocks use the
        // same pattern with their own bit.
        if ((dirtyFlags & 0x61L) != 0) {
            ObservableField<String> vmCurTitle = vm != null ? vm.curTitle : null;
            // Moves slot 0 onto the current field and off the old one, so later changes reach
            // onFieldChange.
            updateRegistration(0, vmCurTitle);
            vmCurTitleGet = vmCurTitle != null ? vmCurTitle.get() : null;
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ObservableField<String> vmTotalTitle = vm != null ? vm.totalTitle : null;
            updateRegistration(1, vmTotalTitle);
            vmTotalTitleGet = vmTotalTitle != null ? vmTotalTitle.get() : null;
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ObservableField<Boolean> vmHasOtherBind = vm != null ? vm.hasOtherBind : null;
            updateRegistration(2, vmHasOtherBind);
            // A null Boolean reads as false, which hides the list and shows the notice.
            vmHasOtherBindGet = androidx.databinding.ViewDataBinding.safeUnbox(
                    vmHasOtherBind != null ? vmHasOtherBind.get() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            if (vm != null) {
                vmItemBinding = vm.itemBinding;
                vmDataList = vm.dataList;
            }
            // Registered even when the model is null, which drops the previous list's
            // registration.
            updateRegistration(3, vmDataList);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ObservableField<String> vmNotice = vm != null ? vm.mNotice : null;
            updateRegistration(4, vmNotice);
            vmNoticeGet = vmNotice != null ? vmNotice.get() : null;
        }

        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurBindTitle, vmCurTitleGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBindTitle, vmTotalTitleGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The list shows while other phones are bound; the notice takes its place otherwise.
            this.rvBindPhone.setVisibility(vmHasOtherBindGet ? android.view.View.VISIBLE : android.view.View.GONE);
            this.tvHint.setVisibility(vmHasOtherBindGet ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The item binding and list go to the RecyclerView's adapter; the other adapter
            // options are left null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvBindPhone, vmItemBinding, vmDataList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<BindListItem>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super BindListItem>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig<BindListItem>) null);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The notice text is set whether or not the notice is visible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, vmNoticeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.curTitle
        flag 1 (0x2L): vm.totalTitle
        flag 2 (0x4L): vm.hasOtherBind
        flag 3 (0x8L): vm.dataList
        flag 4 (0x10L): vm.mNotice
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
