/*
 * Colors the single text view of item_rv_bottom from the fontColor of the bound
 * ResourcePlaceItemInfo. setRvAny stores the item, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes the flags, reads fontColor and passes it to
 * BindingAdapters.setTextStrColor. No field of the item is observed, so later changes inside the
 * item show only after setRvAny or invalidateAll runs again.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import common.base.control.BindingAdapters;

import module.home.model.HotRecommendInfo;

public class ItemRvBottomBindingImpl extends ItemRvBottomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views, so mapBindings needs just two slots: the root (0) and the
        // text view (1).
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ItemRvBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRvBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of zero means no observable fields are registered; the item's
        // fields are read as plain values.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, which falls inside the 0x3 mask, so the first
                // pass applies the color even with no item set.
                mDirtyFlags = 0x2L;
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
        // 23 is the id this binding uses for rvAny; any other id returns false and changes
        // nothing.
        if (23 == variableId) {
            setRvAny((HotRecommendInfo.ResourcePlaceItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRvAny(@Nullable HotRecommendInfo.ResourcePlaceItemInfo RvAny) {
        this.mRvAny = RvAny;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no field is observed, so this always returns false and
        // nothing gets marked dirty here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the flags out under the lock lets a setRvAny that lands mid-pass set new
            // bits for another pass.
            mDirtyFlags = 0;
        }
        HotRecommendInfo.ResourcePlaceItemInfo rvAny = mRvAny;
        java.lang.String rvAnyFontColor = null;

        // The 0x3 mask covers both a new item and an invalidate all.
        if ((dirtyFlags & 0x3L) != 0) {



                if (rvAny != null) {
                    // read rvAny.fontColor
                    rvAnyFontColor = rvAny.fontColor;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item, null is passed to the color adapter.
            BindingAdapters.setTextStrColor(this.mboundView1, rvAnyFontColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rvAny
        flag 1 (0x2L): null
    flag mapping end*/
}
