/*
 * Binds the episode list item layout by mapping ten views, the root in slot 0 and nine id-tagged
 * children in slots 1 to 9, and passing them to the base class in its parameter order. The item is
 * stored through setVariable or setItem. No observable fields are registered, and executeBindings
 * only clears the dirty flags without writing to the views.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import module.web.model.IqiyiAlbumInfo;

import tv.landerel.androidphone.R;

public class ViewVideoEpisodeListItemBindingImpl extends ViewVideoEpisodeListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers decide the casts in the constructor: for example, R.id.imgId at slot 3
        // becomes the drawee image view and R.id.tvshadow at slot 5 the plain View. Changing a
        // slot without changing the matching cast would throw ClassCastException at construction.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hasImgLayoutId, 1);
        sViewsWithIds.put(R.id.imgLayoutId, 2);
        sViewsWithIds.put(R.id.imgId, 3);
        sViewsWithIds.put(R.id.tagIconId, 4);
        sViewsWithIds.put(R.id.tvshadow, 5);
        sViewsWithIds.put(R.id.bottomTextId, 6);
        sViewsWithIds.put(R.id.topTextId, 7);
        sViewsWithIds.put(R.id.rlVarietyCacheLayout, 8);
        sViewsWithIds.put(R.id.ivCacheFlag, 9);
    }

    public ViewVideoEpisodeListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewVideoEpisodeListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the bottom text is slot
        // 6, the root RelativeLayout is slot 0 and the top text is slot 7.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            );
        this.itemListLayout.setTag(null);
        // setRootTag records this binding on the root view so that later lookups from that view
        // find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit 0x2 and then schedules a rebind.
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
        // Only id 15 is accepted, and the value is cast to the video info type, so an object of
        // another type throws ClassCastException.
        if (15 == variableId) {
            setItem((IqiyiAlbumInfo.IqiyiVideoInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable IqiyiAlbumInfo.IqiyiVideoInfo Item) {
        // Stores the item without marking a flag or requesting a rebind.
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
            // Clearing the flags under the lock makes hasPendingBindings return false until the
            // next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
