/*
 * Fills the right-variant row's views from a ResourcePlaceItemInfo item. The constructor maps nine
 * views, passes seven to ItemRvTopicMultiVerRightBinding, and keeps the root and the description
 * TextView. setRvAny and setVariable(23) raise dirty bit 0x1, while invalidateAll raises 0x2; each
 * then asks for a rebind. executeBindings takes and clears the bits under a lock and, when either
 * was set, writes image URL, pay mark, title, description, color and source to the views.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.landerel.androidphone.R;

public class ItemRvTopicMultiVerRightBindingImpl extends ItemRvTopicMultiVerRightBinding  {

    /**
     * mapBindings receives null because there are no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5–8 are for id-only views. Slots 0–4 hold the root and the four views that
        // executeBindings updates.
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

    public ItemRvTopicMultiVerRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 allows indices 0–8. A higher slot would require increasing it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemRvTopicMultiVerRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means nothing observable is watched, matching onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // These tags were needed only to find the views during mapping.
        this.ivAlbumImage.setTag(null);
        this.ivTag.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Ensures an initial full pass. Without an item, every adapter is called with null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the all-ones initial value, leaving only 0x2 set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 23 is handled. Other ids return false and change nothing. A value of another
        // type throws ClassCastException.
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
            // OR-ing keeps a pending 0x2 intact.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is requested. View changes wait for
        // executeBindings.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never signals a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a setRvAny during the pass sets its bit again
        // and schedules a fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rvAnySource = null;
        java.lang.String rvAnyShortDescription = null;
        // The item is read once, so a replacement mid-pass does not mix two items.
        module.home.model.HotRecommendInfo.ResourcePlaceItemInfo rvAny = mRvAny;
        java.lang.String rvAnyImghUrl = null;
        java.lang.String rvAnyFontColor = null;
        java.lang.String rvAnyTitle = null;

        // Both bits pass the 0x3 mask. For example, construction leaves 0x2 and setRvAny adds 0x1,
        // giving 0x3, which is nonzero, so all views update. With flags 0, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item keeps every string null.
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

            // ivAlbumImage gets the same URL through two adapters, in this order.
            common.base.control.BindingAdapters.setAddImageUrl(this.ivAlbumImage, rvAnyImghUrl);
            module.wifidisplay.WifiDisplaySetViewModel.setActualImageUri(this.ivAlbumImage, rvAnyImghUrl);
            // setPayMark is handed the item itself, which may be null.
            common.base.control.BindingAdapters.setPayMark(this.ivTag, rvAny);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, rvAnyShortDescription);
            // One fontColor value colors both text views via different adapters.
            common.base.control.BindingAdapters.setTextSixtyColor(this.mboundView4, rvAnyFontColor);
            common.base.control.BindingAdapters.setTextStrColor(this.tvTitle, rvAnyFontColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, rvAnyTitle);
            // This is the only use of rvAnySource.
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
