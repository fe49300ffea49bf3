/*
 * Connects a ResourcePlaceItemInfo item to the views of the left-variant row. The constructor
 * locates nine views, passes seven to ItemRvTopicMultiVerLeftBinding, and keeps the root and the
 * description TextView. Setting the item through setRvAny or setVariable(23) raises bit 0x1, while
 * invalidateAll raises 0x2; each then requests a rebind. executeBindings clears the bits under a
 * lock and, if either was set, writes image, pay mark, texts, color and source to the views.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.landerel.androidphone.R;

public class ItemRvTopicMultiVerLeftBindingImpl extends ItemRvTopicMultiVerLeftBinding  {

    /**
     * No included layouts exist, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no bindings fill slots 5–8. Slots 0–4 are the root plus the four
        // views written in executeBindings.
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

    public ItemRvTopicMultiVerLeftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 through 8. A view added to the layout at a higher slot would
        // need a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemRvTopicMultiVerLeftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked. onFieldChange accordingly
        // never reports a change.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // Removes the tags that let mapping find these views.
        this.ivAlbumImage.setTag(null);
        this.ivTag.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // This forces a full first pass. If no item is set by then, every adapter receives null
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the initial all-ones value. After it runs, only bit 0x2 is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while either bit awaits a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 23 is the only variable this layout takes. Other ids return false with no effect. A
        // wrong-typed value fails the cast with ClassCastException.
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
            // The OR preserves any 0x2 already pending.
            mDirtyFlags |= 0x1L;
        }
        // Change listeners are told before the rebind is scheduled. The views update only when
        // executeBindings runs.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a concurrent setRvAny re-marks the bits and
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rvAnySource = null;
        java.lang.String rvAnyShortDescription = null;
        // A single read of mRvAny keeps the pass consistent if the item is replaced meanwhile.
        module.home.model.HotRecommendInfo.ResourcePlaceItemInfo rvAny = mRvAny;
        java.lang.String rvAnyImghUrl = null;
        java.lang.String rvAnyFontColor = null;
        java.lang.String rvAnyTitle = null;

        // 0x3 tests both bits. For example, 0x2 after construction plus 0x1 from setRvAny gives
        // 0x3, which is nonzero, so all views are rewritten. Flags of 0 skip every write.
        if ((dirtyFlags & 0x3L) != 0) {



                // For a null item the five strings remain null.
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

            // The same URL reaches two adapters on ivAlbumImage, called in this order.
            common.base.control.BindingAdapters.setAddImageUrl(this.ivAlbumImage, rvAnyImghUrl);
            module.wifidisplay.WifiDisplaySetViewModel.setActualImageUri(this.ivAlbumImage, rvAnyImghUrl);
            // The item itself, possibly null, is what setPayMark gets.
            common.base.control.BindingAdapters.setPayMark(this.ivTag, rvAny);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, rvAnyShortDescription);
            // fontColor drives both mboundView4 and tvTitle through separate adapters.
            common.base.control.BindingAdapters.setTextSixtyColor(this.mboundView4, rvAnyFontColor);
            common.base.control.BindingAdapters.setTextStrColor(this.tvTitle, rvAnyFontColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, rvAnyTitle);
            // rvAnySource is read only for this call.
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
