/*
 * Binds the episode picker card to its view model by keeping dirty bits in mDirtyFlags and turning
 * them into adapter updates on the next pass. setListGridViewModel and a change to the tip list
 * each set a bit and request a rebind. executeBindings then takes and clears the bits under the
 * lock, reads the model's list, item bindings, adapters and page listener, and hands them to the
 * strip and the pager. The tip list is observed, so adding or removing a tip reaches both views
 * without a new model.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.videodetail.model.ListAndGridViewModel;

import tv.landerel.androidphone.BR;
import tv.landerel.androidphone.R;

/**
 * Binds ListAndGridViewModel to view_episode_grid_card: the group tips fill the horizontal strip,
 * and the same tips give the pager one page each, with the view model listening to page changes.
 * Bits in mDirtyFlags: 0x1 horTipItems, 0x2 listGridViewModel, 0x4 rebind everything.
 */
public class ViewEpisodeGridCardBindingImpl extends ViewEpisodeGridCardBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title, the update tip and the close button are set by the card itself.
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the bindings array: 3 to 7 are views found by id, while slots 1
        // and 2, the pager and the strip, are found by their binding tags.
        sViewsWithIds.put(R.id.epsiodeTitleId, 3);
        sViewsWithIds.put(R.id.epsiodeContentId, 4);
        sViewsWithIds.put(R.id.close, 5);
        sViewsWithIds.put(R.id.rlFilmName, 6);
        sViewsWithIds.put(R.id.tvFilmName, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewEpisodeGridCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7: the root LinearLayout, the two tagged views and the five views
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewEpisodeGridCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable: the tip list, registered as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the binding tags keeps them from being read as data once the views are found.
        this.epsiodeViewPagerId.setTag(null);
        this.lvHorizontal.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views get adapters even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which is inside both the 0x7 and 0x6 masks,
                // so the next pass runs every step.
                mDirtyFlags = 0x4L;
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
        // Any other variable id is ignored and reported as not set.
        if (BR.listGridViewModel == variableId) {
            setListGridViewModel((ListAndGridViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListGridViewModel(@Nullable ListAndGridViewModel ListGridViewModel) {
        this.mListGridViewModel = ListGridViewModel;
        synchronized(this) {
            // Ors bit 0x2 in under the lock so it cannot overwrite a bit set at the same time on
            // another thread.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listGridViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the tip list registered in executeBindings, with BR._all marks the
        // list dirty. Anything else returns false.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together, so a change made while binding sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so one pass uses a single model even if it is replaced
        // meanwhile.
        ListAndGridViewModel listGridViewModel = mListGridViewModel;
        ObservableArrayList<String> horTipItems = null;
        ItemBinding<String> horTipItemBinding = null;
        BindingRecyclerViewAdapter<String> horTipAdapter = null;
        ItemBinding<String> viewPagerItemBinding = null;
        BindingViewPagerAdapter<String> viewPagerAdapter = null;
        ViewPager.OnPageChangeListener onPageChangeListener = null;

        // Runs for a list change, a new model or a full rebind. For example, a list change alone
        // gives 0x1: 0x1 & 0x7 is nonzero, but 0x1 & 0x6 is zero, so the listener step below is
        // skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            if (listGridViewModel != null) {
                horTipItems = listGridViewModel.getHorTipItems();
                horTipItemBinding = listGridViewModel.getHorTipItemBinding();
                horTipAdapter = listGridViewModel.getHorTipAdapter();
                viewPagerItemBinding = listGridViewModel.getViewPagerItemBinding();
                viewPagerAdapter = listGridViewModel.getViewPagerAdapter();
            }
            // With a null model this registers null and stops observing the old list.
            updateRegistration(0, horTipItems);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (listGridViewModel != null) {
                onPageChangeListener = listGridViewModel.getOnPageChangeListener();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // The strip and the pager get the same horTipItems list, so each tip has one page.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.lvHorizontal, horTipItemBinding, horTipItems, horTipAdapter, (BindingRecyclerViewAdapter.ItemIds<? super String>) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig<String>) null);
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.epsiodeViewPagerId, viewPagerItemBinding, horTipItems, viewPagerAdapter, (BindingViewPagerAdapter.PageTitles<String>) null);
        }
        // Only a new model or a full rebind adds the listener, and only when the model supplies
        // one.
        if ((dirtyFlags & 0x6L) != 0 && onPageChangeListener != null) {
            ListAndGridViewModel.addOnPageChangeListener(this.epsiodeViewPagerId, onPageChangeListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listGridViewModel.horTipItems
        flag 1 (0x2L): listGridViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
