/*
 * Shows one DeviceInfo as a square tile with its icon drawable, its name, and a flag image whose
 * background and visibility follow the info. setInfo stores the model and sets bit 0 of
 * mDirtyFlags. executeBindings snapshots and clears the flags, reads all four values at once when
 * bit 0 or the invalidate bit 1 is set, and writes them to the views. The info object itself is
 * not observed, so changes inside it show only after setInfo or invalidateAll.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import module.config.model.DeviceInfo;

public class AddDeviceItemBindingImpl extends AddDeviceItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final common.view.SquareLinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public AddDeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array length, with the root at slot 0 and the bound views at slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AddDeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields nothing is registered for change callbacks, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.ivDevicePic.setTag(null);
        this.mboundView0 = (common.view.SquareLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 lies inside the 0x3 mask, so the next pass rebinds every view even when no
                // info is set.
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
        // Only id 14 is accepted; other ids return false, and a non-null value of another type
        // throws ClassCastException.
        if (14 == variableId) {
            setInfo((DeviceInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable DeviceInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0 marks the info as replaced; notifyPropertyChanged(14) then tells callbacks
            // registered on this binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceInfo info = mInfo;
        java.lang.String infoDeviceName = null;
        boolean infoIsHasFlag = false;
        int flagVisible = 0;
        android.graphics.drawable.Drawable infoFlagDrawable = null;
        android.graphics.drawable.Drawable infoIconDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null info the defaults stand: no drawables, no text and hasFlag false, so
                // the flag view is hidden.
                if (info != null) {
                    // read info.flagDrawable
                    infoFlagDrawable = info.getFlagDrawable();
                    // read info.iconDrawable
                    infoIconDrawable = info.getIconDrawable();
                    // read info.deviceName
                    infoDeviceName = info.getDeviceName();
                    // read info.hasFlag
                    infoIsHasFlag = info.isHasFlag();
                }
            // Records which branch the conditional below takes, bit 3 for true and bit 2 for
            // false, on the local copy only; mDirtyFlags is left unchanged.
            if((dirtyFlags & 0x3L) != 0) {
                if(infoIsHasFlag) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read info.isHasFlag() ? View.VISIBLE : View.GONE
                flagVisible = ((infoIsHasFlag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivDevicePic, infoIconDrawable);
            // The same view takes both the visibility and the flag drawable as its background.
            this.mboundView2.setVisibility(flagVisible);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, infoFlagDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, infoDeviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
        flag 2 (0x4L): info.hasFlag ? View.VISIBLE : View.GONE
        flag 3 (0x8L): info.hasFlag ? View.VISIBLE : View.GONE
    flag mapping end*/
}
