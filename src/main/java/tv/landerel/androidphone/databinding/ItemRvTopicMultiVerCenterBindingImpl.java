/*
 * Binds one ResourcePlaceItemInfo item to an inflated row. The constructor maps the layout's views
 * into a nine-slot array, passes seven of them to the superclass fields, and keeps the root and
 * one TextView itself. setRvAny, or setVariable with id 23, stores the item, raises dirty bit 0x1
 * and requests a rebind; invalidateAll raises bit 0x2 instead. executeBindings later takes a
 * snapshot of those bits and clears them. When either bit is set, it pushes the item's image URL,
 * pay mark, title, short description, font color and source into the views.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.landerel.androidphone.R;

public class ItemRvTopicMultiVerCenterBindingImpl extends ItemRvTopicMultiVerCenterBinding  {

    /**
     * Null means no included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5–8 hold views that have ids but no bindings. Slots 0–4 hold the root and the four
        // views that executeBindings writes to, so the constructor reads those from indices 0–4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlAlbumImg, 5);
        sViewsWithIds.put(R.id.ivPush, 6);
        sViewsWithIds.put(R.id.viewOver, 7);
        sViewsWithIds.put(R.id.tvPlay, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemRvTopicMultiVerCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 must exceed the highest slot used, which is 8 (tvPlay). Any added slot
        // needs a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemRvTopicMultiVerCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // Clears the tags that the mapping step used to locate these views.
        this.ivAlbumImage.setTag(null);
        this.ivTag.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvTitle.setTag(null);
        // Calling invalidateAll here makes the first pass bind every view even before an item is
        // set. With no item, each adapter receives null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it replaces the all-ones starting value. After
                // construction the flags equal 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, either 0x1 or 0x2, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 23 is accepted. Any other id returns false and leaves the item untouched. A
        // value of the wrong type throws ClassCastException at the cast.
        if (23 == variableId) {
            setRvAny((module.home.model.HotRecommendInfo.ResourcePlaceItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRvAny(@Nullable module.home.model.HotRecommendInfo.ResourcePlaceItemInfo RvAny) {
        this.mRvAny = RvAny;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll alongside the new 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about the change first. The views themselves change only when the
        // requested rebind runs executeBindings.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing rebinds through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock. A setRvAny arriving during this pass
        // therefore sets its bit again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rvAnySource = null;
        java.lang.String rvAnyShortDescription = null;
        // The item is read once, so the whole pass uses one item even if setRvAny runs meanwhile.
        module.home.model.HotRecommendInfo.ResourcePlaceItemInfo rvAny = mRvAny;
        java.lang.String rvAnyImghUrl = null;
        java.lang.String rvAnyFontColor = null;
        java.lang.String rvAnyTitle = null;

        // Mask 0x3 covers both bits. For example, construct (0x2), then call setRvAny: the flags
        // become 0x3, 0x3 & 0x3 = 3, and every view is rewritten. A pass with flags 0 skips all
        // writes.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all five strings null.
                if (rvAny != null) {
                    // read rvAny.source
                    rvAnySource = rvAny.source;
                    // read rvAny.imghUrl
                    rvAnyImghUrl = rvAny.imghUrl;
                    // read rvAny.shortDescription
                    rvAnyShortDescription = rvAny.shortDescription;
                    // read rvAny.fontColor
                    rvAnyFontColor = rvAny.fontColor;
                    // read rvAny.title
                    rvAnyTitle = rvAny.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both adapters receive the same URL on the same view, in this order.
            common.base.control.BindingAdapters.setAddImageUrl(this.ivAlbumImage, rvAnyImghUrl);
            module.wifidisplay.WifiDisplaySetViewModel.setActualImageUri(this.ivAlbumImage, rvAnyImghUrl);
            // setPayMark receives the whole item, which may be null.
            common.base.control.BindingAdapters.setPayMark(this.ivTag, rvAny);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, rvAnyShortDescription);
            // The one fontColor string feeds both text views, each through a different adapter.
            common.base.control.BindingAdapters.setTextSixtyColor(this.mboundView4, rvAnyFontColor);
            common.base.control.BindingAdapters.setTextStrColor(this.tvTitle, rvAnyFontColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, rvAnyTitle);
            // source is used only here.
            common.base.control.BindingAdapters.setDrawableSkip(this.tvTitle, rvAnySource);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rvAny
        flag 1 (0x2L): null
    flag mapping end*/
}
