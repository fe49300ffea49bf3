/*
 * Fills one horizontal topic row from a ResourcePlaceItemInfo: album image, pay tag, rank text,
 * title and subtitle with their colors, and a title drawable based on the item's source. setRvAny
 * stores the item, sets dirty bit 0x1 and requests a rebind. executeBindings takes the flags,
 * reads seven item fields in one pass, and applies them through static helpers on BindingAdapters,
 * TextViewBindingAdapter and WifiDisplaySetViewModel. No field is observed, so a refresh happens
 * only through setRvAny or invalidateAll.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.control.BindingAdapters;

import module.home.model.HotRecommendInfo;
import module.wifidisplay.WifiDisplaySetViewModel;

import tv.landerel.androidphone.R;

public class ItemRvTopicHorBindingImpl extends ItemRvTopicHorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions take slots 6 to 9, after the root (0) and the five
        // bound views (1 to 5).
        sViewsWithIds.put(R.id.rlSingleLayoutId, 6);
        sViewsWithIds.put(R.id.ivPush, 7);
        sViewsWithIds.put(R.id.viewOver, 8);
        sViewsWithIds.put(R.id.tvPlay, 9);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemRvTopicHorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indices 0 to 9, as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemRvTopicHorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot map: 1 album image, 7 push icon, 2 tag, 6 layout, 3 order, 9 play, 5 subtitle, 4
        // title, 8 overlay; this follows the superclass parameter order.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (View) bindings[8]
            );
        this.ivAlbumImage.setTag(null);
        this.ivTag.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOrder.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the first pass through the 0x3 mask even before an item is set.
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
        // 23 is the id this binding uses for rvAny; other ids return false.
        if (23 == variableId) {
            setRvAny((HotRecommendInfo.ResourcePlaceItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRvAny(@Nullable HotRecommendInfo.ResourcePlaceItemInfo RvAny) {
        this.mRvAny = RvAny;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because nothing is observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a setRvAny that arrives mid-pass from being lost.
            mDirtyFlags = 0;
        }
        java.lang.String rvAnyImghUrl = null;
        java.lang.String rvAnySource = null;
        java.lang.String rvAnyRank = null;
        java.lang.String rvAnyTitle = null;
        // These defaults are what the adapters receive when rvAny is null: null strings and
        // showRank false.
        boolean rvAnyShowRank = false;
        HotRecommendInfo.ResourcePlaceItemInfo rvAny = mRvAny;
        java.lang.String rvAnyShortDescription = null;
        java.lang.String rvAnyFontColor = null;

        // Every field is read together because the single bit 0x1 stands for the whole item, not
        // for any one field.
        if ((dirtyFlags & 0x3L) != 0) {



                if (rvAny != null) {
                    // read rvAny.source
                    rvAnySource = rvAny.source;
                }
                if (rvAny != null) {
                    // read rvAny.imghUrl
                    rvAnyImghUrl = rvAny.imghUrl;
                }
                if (rvAny != null) {
                    // read rvAny.shortDescription
                    rvAnyShortDescription = rvAny.shortDescription;
                }
                if (rvAny != null) {
                    // read rvAny.fontColor
                    rvAnyFontColor = rvAny.fontColor;
                }
                if (rvAny != null) {
                    // read rvAny.rank
                    rvAnyRank = rvAny.rank;
                }
                if (rvAny != null) {
                    // read rvAny.title
                    rvAnyTitle = rvAny.title;
                }
                if (rvAny != null) {
                    // read rvAny.showRank
                    rvAnyShowRank = rvAny.showRank;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same URL goes to two image helpers in turn, and setPayMark receives the whole
            // item, which may be null.
            BindingAdapters.setAddImageUrl(this.ivAlbumImage, rvAnyImghUrl);
            WifiDisplaySetViewModel.setActualImageUri(this.ivAlbumImage, rvAnyImghUrl);
            BindingAdapters.setPayMark(this.ivTag, rvAny);
            BindingAdapters.setScoreText(this.tvOrder, rvAnyRank, rvAnyShowRank);
            // fontColor feeds both the subtitle helper setTextSixtyColor and the title helper
            // setTextStrColor.
            BindingAdapters.setTextSixtyColor(this.tvSubTitle, rvAnyFontColor);
            TextViewBindingAdapter.setText(this.tvSubTitle, rvAnyShortDescription);
            BindingAdapters.setTextStrColor(this.tvTitle, rvAnyFontColor);
            TextViewBindingAdapter.setText(this.tvTitle, rvAnyTitle);
            // setDrawableSkip works on tvTitle after its color and text have been set in this
            // pass.
            BindingAdapters.setDrawableSkip(this.tvTitle, rvAnySource);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rvAny
        flag 1 (0x2L): null
    flag mapping end*/
}
