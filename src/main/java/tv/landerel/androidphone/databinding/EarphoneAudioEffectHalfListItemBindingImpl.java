/*
 * Concrete half list item binding. It shows the effect name in one text view and picks the text
 * colour from the item: selectColor when showArrow is true, otherwise color. setItem sets bit 0x1
 * and invalidateAll sets bit 0x2. Each requests a rebind, and executeBindings copies and clears
 * the flags under the lock. Inside that pass, bits 0x8 and 0x4 are added only to the local copy to
 * record which branch applies, so only the chosen colour getter is called.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EarphoneAudioEffectHalfListItemBindingImpl extends EarphoneAudioEffectHalfListItemBinding  {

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
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public EarphoneAudioEffectHalfListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the RelativeLayout root and index 1 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EarphoneAudioEffectHalfListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask, so the first pass clears the text and sets
                // colour 0 while no item is set.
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
        if (15 == variableId) {
            setItem((module.audioeffect.model.AudioEffectCastItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable module.audioeffect.model.AudioEffectCastItemData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Requests a rebind; the views update when executeBindings runs, not in this call.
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
        boolean itemShowArrow = false;
        int mboundView1ColorItemSelectColorMboundView1ColorItemColor = 0;
        module.audioeffect.model.AudioEffectCastItemData item = mItem;
        int mboundView1ColorItemSelectColor = 0;
        int mboundView1Color = 0;
        java.lang.String mboundView1EffectName = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (item != null) {
                    // read item.effectName
                    mboundView1EffectName = item.getEffectName();
                    // read item.showArrow
                    itemShowArrow = item.isShowArrow();
                }
            // These branch bits are ORed into the local copy only and never reach mDirtyFlags. For
            // example, showArrow true gives 0x1 | 0x8 = 0x9, so getSelectColor is read and
            // getColor is skipped.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemShowArrow) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Reached only on the showArrow branch; a null item leaves the colour 0.
        if ((dirtyFlags & 0x8L) != 0) {

                if (item != null) {
                    // read item.selectColor
                    mboundView1ColorItemSelectColor = item.getSelectColor();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

                if (item != null) {
                    // read item.color
                    mboundView1Color = item.getColor();
                }
        }

        // With a null item, showArrow stays false and both colours stay 0, so the ternary yields
        // 0, which is transparent.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item.showArrow ? item.selectColor : item.color
                mboundView1ColorItemSelectColorMboundView1ColorItemColor = ((itemShowArrow) ? (mboundView1ColorItemSelectColor) : (mboundView1Color));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1EffectName);
            this.mboundView1.setTextColor(mboundView1ColorItemSelectColorMboundView1ColorItemColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.showArrow ? item.selectColor : item.color
        flag 3 (0x8L): item.showArrow ? item.selectColor : item.color
    flag mapping end*/
}
