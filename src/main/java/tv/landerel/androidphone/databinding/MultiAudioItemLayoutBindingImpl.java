/*
 * setMultiAudioItem stores the row model, sets flag 0x1 and requests a rebind. executeBindings
 * then copies the name, the colour and the divider visibility into the text view and the divider.
 * The model is not observed, so a change inside it reaches the views only when the setter or
 * invalidateAll is called again.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import common.model.MultiAudioItemModel;

import tv.landerel.androidphone.BR;

/**
 * Binds one row of the audio track list: the track name in the row's colour, and the divider
 * below it, which the last row hides. Bits in mDirtyFlags: 0x1 multiAudioItem, 0x2 rebind
 * everything.
 */
public class MultiAudioItemLayoutBindingImpl extends MultiAudioItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all three come from the bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView2;

    public MultiAudioItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 root, 1 track name and 2 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MultiAudioItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The row model is a plain object, so nothing is observed.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // 0x2 makes the first pass bind the views even before a row model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending flags; 0x2 lies inside the 0x3 mask that both blocks test.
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
        // Any id other than multiAudioItem returns false and leaves the variable unset.
        if (BR.multiAudioItem == variableId) {
            setMultiAudioItem((MultiAudioItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMultiAudioItem(@Nullable MultiAudioItemModel MultiAudioItem) {
        this.mMultiAudioItem = MultiAudioItem;
        // 0x1 alone is enough to pass the 0x3 mask on the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.multiAudioItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a setter called mid-pass marks another pass.
            mDirtyFlags = 0;
        }
        MultiAudioItemModel multiAudioItem = mMultiAudioItem;
        String multiAudioItemAudioName = null;
        // Defaults for a null row: no name, colour 0 (transparent text) and visibility 0, which is
        // View.VISIBLE, so the divider shows.
        int multiAudioItemNameTextColor = 0;
        int multiAudioItemLineVisible = 0;

        // 0x3 covers both the item flag and the full-rebind flag.
        if ((dirtyFlags & 0x3L) != 0) {
            if (multiAudioItem != null) {
                multiAudioItemAudioName = multiAudioItem.getAudioName();
                multiAudioItemNameTextColor = multiAudioItem.getNameTextColor();
                multiAudioItemLineVisible = multiAudioItem.getLineVisible();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, multiAudioItemAudioName);
            // The int is applied as an ARGB colour, so getNameTextColor must return a colour
            // value, not a resource id.
            this.mboundView1.setTextColor(multiAudioItemNameTextColor);
            // Passed straight to setVisibility, so getLineVisible must return VISIBLE, INVISIBLE
            // or GONE.
            this.mboundView2.setVisibility(multiAudioItemLineVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): multiAudioItem
        flag 1 (0x2L): null
    flag mapping end*/
}
