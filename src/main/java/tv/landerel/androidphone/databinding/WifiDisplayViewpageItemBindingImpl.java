/*
 * Binds one page of the screen mirroring guide to a DisplayViewPageItem. setModel stores the item,
 * sets bit 0x1 and requests a rebind, and setVariable routes BR.model there. executeBindings takes
 * and clears the bits under the lock, reads the image url when 0x1 or the full rebind bit 0x2 is
 * set, and passes it to WifiDisplaySetViewModel.setActualImageUri for the page's SimpleDraweeView.
 * The constructor calls invalidateAll, so the first pass runs even with no model set.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import module.wifidisplay.DisplayViewPageItem;
import module.wifidisplay.WifiDisplaySetViewModel;

import tv.landerel.androidphone.BR;

/**
 * Binds one page of the screen mirroring guide: the page shows the picture at the item's image
 * url. Bits in mDirtyFlags: 0x1 model, 0x2 rebind everything.
 */
public class WifiDisplayViewpageItemBindingImpl extends WifiDisplayViewpageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id: both views are located by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;

    public WifiDisplayViewpageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 the FrameLayout root, 1 the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WifiDisplayViewpageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: the model itself is not watched, so a changed url shows only after
        // setModel is called again.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag the image view was found by, after it is found.
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2 so the next pass rebinds the image.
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
        if (BR.model == variableId) {
            setModel((DisplayViewPageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable DisplayViewPageItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // Ored under the lock so a bit set by another thread is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change arrives.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DisplayViewPageItem model = mModel;
        String modelImageUrl = null;
        // With a null model the url stays null and null is still passed on, so the image call runs
        // on every pass.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                modelImageUrl = model.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            WifiDisplaySetViewModel.setActualImageUri(this.mboundView1, modelImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
