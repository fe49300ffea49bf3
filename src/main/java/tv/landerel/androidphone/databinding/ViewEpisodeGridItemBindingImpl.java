/*
 * Binds the episode grid item layout by mapping six views (the root in slot 0 and five id-tagged
 * children in slots 1 to 5) into the base class fields, then marking everything dirty. The item
 * variable is stored through setVariable or setItem. No observable fields are tracked.
 * executeBindings only consumes the dirty flags and writes nothing to the views.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import module.web.model.IqiyiAlbumInfo;

import tv.landerel.androidphone.R;

public class ViewEpisodeGridItemBindingImpl extends ViewEpisodeGridItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // is why mapBindings is given a size of 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.itemFLId, 1);
        sViewsWithIds.put(R.id.listTextId, 2);
        sViewsWithIds.put(R.id.playIconId, 3);
        sViewsWithIds.put(R.id.tagIconId, 4);
        sViewsWithIds.put(R.id.ivCacheFlag, 5);
    }

    public ViewEpisodeGridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewEpisodeGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered. Each cast relies on the
        // slot numbers above: for example, slot 1 must be the FrameLayout and slot 5 the
        // cache-flag ImageView.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.itemLayoutId.setTag(null);
        // setRootTag records this binding on the root view so that later lookups from that view
        // can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit this binding uses. Any non-zero value makes
                // hasPendingBindings return true until executeBindings runs.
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
        // Variable id 15 is the only one accepted. Any other id returns false, so the caller can
        // tell the value was not taken.
        if (15 == variableId) {
            setItem((IqiyiAlbumInfo.IqiyiVideoInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable IqiyiAlbumInfo.IqiyiVideoInfo Item) {
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the same lock as invalidateAll, so bits set by
            // another thread after this point are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
