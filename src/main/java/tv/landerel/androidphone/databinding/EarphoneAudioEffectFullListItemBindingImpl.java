/*
 * Concrete full list item binding that shows the item's effect name and colour in the single text
 * view inside a linear root. setItem sets bit 0x1 and requests a rebind, and invalidateAll sets
 * bit 0x2. executeBindings copies and clears the flags under the lock, then rewrites the text and
 * colour when either bit is present. There is no click listener and no observable field, so only
 * explicit setItem or invalidateAll calls cause a refresh.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EarphoneAudioEffectFullListItemBindingImpl extends EarphoneAudioEffectFullListItemBinding  {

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
    @NonNull
    private final android.widget.TextView mboundView1;

    public EarphoneAudioEffectFullListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root LinearLayout and index 1 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EarphoneAudioEffectFullListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask 0x3 in executeBindings includes 0x2, so the first pass runs even before
                // any item is set. With a null item it writes null text and colour 0.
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
        // Only variable id 15 maps to this layout; any other id returns false and is left unset.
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
        module.audioeffect.model.AudioEffectCastItemData item = mItem;
        int mboundView1Color = 0;
        java.lang.String mboundView1EffectName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the name null and the colour 0, so the text is cleared and
                // drawn fully transparent.
                if (item != null) {
                    // read item.effectName
                    mboundView1EffectName = item.getEffectName();
                    // read item.color
                    mboundView1Color = item.getColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1EffectName);
            // The int from getColor goes straight to setTextColor, so it is treated as an ARGB
            // colour value, not a resource id.
            this.mboundView1.setTextColor(mboundView1Color);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
