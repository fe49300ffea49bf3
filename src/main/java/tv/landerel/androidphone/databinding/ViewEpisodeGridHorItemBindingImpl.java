/*
 * Implements the tip binding with one variable, itemHorString, and no observed fields. setVariable
 * routes BR.itemHorString to setItemHorString, which sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits under the lock and, when 0x1 or the full rebind bit
 * 0x2 is set, writes the label into the text view. The constructor clears the binding tags and
 * calls invalidateAll, so the first pass always writes the text.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.landerel.androidphone.BR;
import tv.landerel.androidphone.R;

/**
 * Binds one group tip of the episode picker: the label shows the tip's range (or year). Its
 * colour and the underline are set by the adapter for the selected tip. Bits in mDirtyFlags: 0x1
 * itemHorString, 0x2 rebind everything.
 */
public class ViewEpisodeGridHorItemBindingImpl extends ViewEpisodeGridHorItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The underline has no expression, so it is found by id at slot 2. The text view in slot 1
        // is found by its tag.
        sViewsWithIds.put(R.id.itemLineId, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewEpisodeGridHorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the text view and the underline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewEpisodeGridHorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag the text view was found by.
        this.itemTextId.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, which the 0x3 mask in executeBindings covers.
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
        // Any other id returns false.
        if (BR.itemHorString == variableId) {
            setItemHorString((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemHorString(@Nullable String ItemHorString) {
        this.mItemHorString = ItemHorString;
        synchronized(this) {
            // Ored under the lock so a bit set by another thread is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemHorString);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A String label is not observed, so no field change ever arrives.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together means a label set during the pass sets a fresh bit for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemHorString = mItemHorString;
        // 0x3 covers a new label (0x1) and a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTextId, itemHorString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemHorString
        flag 1 (0x2L): null
    flag mapping end*/
}
