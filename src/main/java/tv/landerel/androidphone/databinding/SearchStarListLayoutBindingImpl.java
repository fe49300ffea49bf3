/*
 * Binds a SearchStarListViewModel to two RecyclerViews. rvHorTop shows the tag list with the title
 * item binding, and rvHorContent shows the content list with the content item binding.
 * setViewModel registers this binding as a listener on the view model. Property changes then come
 * in through onFieldChange and set per-row bits in mDirtyFlags, so executeBindings can rebuild
 * only the row whose data changed. Setters, change callbacks and the binding pass all share
 * mDirtyFlags, and each access to it is synchronized on this.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.web.card.viewmodel.SearchStarListViewModel;

public class SearchStarListLayoutBindingImpl extends SearchStarListLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchStarListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 bound views: index 0 root LinearLayout, 1 rvHorTop, 2 rvHorContent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchStarListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for observing the view model.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvHorContent.setTag(null);
        this.rvHorTop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It sits inside both masks 0xb and 0xd, so both
                // adapters are rebuilt.
                mDirtyFlags = 0x8L;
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
        if (28 == variableId) {
            setViewModel((SearchStarListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchStarListViewModel ViewModel) {
        // Registers slot 0 on the new view model before storing it, so that model's property
        // changes arrive through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 28 is the same id that setVariable accepts.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; any other slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SearchStarListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SearchStarListViewModel ViewModel, int fieldId) {
        // field 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    // Bit 0x2 is tested only by mask 0xb, so a field 1 change rebuilds just the
                    // top row.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    // Bit 0x4 is tested only by mask 0xd, so a field 4 change rebuilds just the
                    // content row.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other property id is ignored and does not request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and clears it under the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBinding viewModelItemBindingTitle = null;
        List viewModelTagData = null;
        List viewModelContentData = null;
        ItemBinding viewModelItemBindingContent = null;
        SearchStarListViewModel viewModel = mViewModel;

        // 0xf covers every bit in use.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb = 0x1 | 0x2 | 0x8: the model was replaced, field 1 changed, or a full refresh is
            // pending. Only then are the title item binding and the tag list read.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBindingTitle
                        viewModelItemBindingTitle = viewModel.getItemBindingTitle();
                        // read viewModel.tagData
                        viewModelTagData = viewModel.getTagData();
                    }
            }
            // 0xd = 0x1 | 0x4 | 0x8: the model was replaced, field 4 changed, or a full refresh is
            // pending.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentData
                        viewModelContentData = viewModel.getContentData();
                        // read viewModel.itemBindingContent
                        viewModelItemBindingContent = viewModel.getItemBindingContent();
                    }
            }
        }
        // Example: a field 4 change leaves dirtyFlags at 0x4. Since 0x4 & 0xd is nonzero and 0x4 &
        // 0xb is zero, only rvHorContent's adapter is set.
        if ((dirtyFlags & 0xdL) != 0) {

            // Only the item binding and the list come from the view model; with a null view model,
            // both arrive as null.
            BindingRecyclerViewAdapters.setAdapter(this.rvHorContent, viewModelItemBindingContent, viewModelContentData, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.rvHorTop, viewModelItemBindingTitle, viewModelTagData, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel field 1 (title list)
        flag 2 (0x4L): viewModel field 4 (content list)
        flag 3 (0x8L): null
    flag mapping end*/
}
