/*
 * Keeps a horizontal episode list layout in step with its view model. A root relative layout, a
 * recycler view and two text views are taken from the inflated tree once. They are then rewritten
 * whenever the view model or one of its two observables, the item list and the update tip,
 * changes. Setters and change callbacks only raise bits in the shared mDirtyFlags word and
 * schedule a rebind. executeBindings later takes and clears those bits under the object lock and
 * updates only the view groups whose inputs are marked.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewVideoHorListLayoutBindingImpl extends ViewVideoHorListLayoutBinding {

    /**
     * Both tables are null: there are no included layouts and no views found by id alone, so
     * mapBindings locates all four views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewVideoHorListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is the root, 1 and 2 the episode number and title text views, 3 the
        // recycler view, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewVideoHorListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: slot 0 watches the view model's item list and slot 1 its
        // update tip, as used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (common.view.MyRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tags served only as markers for mapBindings; clearing them frees the views' tags,
        // and setRootTag then ties the root to this binding.
        this.mboundView0.setTag(null);
        this.rvHorList.setTag(null);
        this.tvEpisodeNum.setTag(null);
        this.tvEpisodeTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, replacing the all-ones starting value with flag 0x8
                // alone. Every mask checked in executeBindings (0xd, 0xc, 0xe) includes 0x8, so
                // all groups still run.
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
        if (2 == variableId) {
            setHorViewModel((module.videodetail.model.HorDetailListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHorViewModel(@Nullable module.videodetail.model.HorDetailListViewModel HorViewModel) {
        this.mHorViewModel = HorViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHorViewModelItems((androidx.databinding.ObservableArrayList<module.web.model.IqiyiAlbumInfo.IqiyiVideoInfo>) object, fieldId);
            case 1 :
                return onChangeHorViewModelShowUpdateEpTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHorViewModelItems(androidx.databinding.ObservableArrayList<module.web.model.IqiyiAlbumInfo.IqiyiVideoInfo> HorViewModelItems, int fieldId) {
        // Only field id 0 raises flag 0x1 for a list change; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHorViewModelShowUpdateEpTip(androidx.databinding.ObservableField<java.lang.String> HorViewModelShowUpdateEpTip, int fieldId) {
        // As with the list, only field id 0 counts; it raises flag 0x2, which the 0xe group picks
        // up to reread the tip text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step. A setter or callback running during
        // this pass then sets fresh bits and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals hold defaults for a null view model or null observables; with none set, the
        // adapter gets nulls and the tip text is null.
        int horViewModelItemsVisibility = 0;
        java.lang.String horViewModelShowUpdateEpTipGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding horViewModelItemBinding = null;
        module.videodetail.model.HorDetailListViewModel.HorListAdapter horViewModelAdapter = null;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration horViewModelItemDecoration = null;
        androidx.databinding.ObservableArrayList horViewModelItems = null;
        androidx.recyclerview.widget.RecyclerView.OnScrollListener horViewModelOnScrollListener = null;
        module.videodetail.model.HorDetailListViewModel horViewModel = mHorViewModel;
        boolean horViewModelItemsSizeZero = false;
        int horViewModelItemsSize = 0;
        androidx.databinding.ObservableField<java.lang.String> horViewModelShowUpdateEpTip = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is list change (0x1), new view model (0x4) or full invalidation (0x8). A tip
            // change alone (0x2) skips the list work.
            if ((dirtyFlags & 0xdL) != 0) {

                if (horViewModel != null) {
                    // read horViewModel.items
                    horViewModelItems = horViewModel.getItems();
                    // read horViewModel.itemBinding
                    horViewModelItemBinding = horViewModel.getItemBinding();
                    // read horViewModel.adapter
                    horViewModelAdapter = horViewModel.getAdapter();
                }
                // Moves the slot 0 listener onto the current list. When the view model or its list
                // is null, listening stops, so a replaced list no longer triggers rebinds.
                updateRegistration(0, horViewModelItems);


                if (horViewModelItems != null) {
                    // read horViewModel.items.size()
                    horViewModelItemsSize = horViewModelItems.size();
                }
                // A null view model or null list leaves size at 0. For example, with no view
                // model, horViewModelItemsSizeZero is true and both episode text views become
                // INVISIBLE.
                horViewModelItemsSizeZero = (horViewModelItemsSize) == (0);
                if (horViewModelItemsSizeZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }


                // episode views are hidden while the list is empty
                horViewModelItemsVisibility = ((horViewModelItemsSizeZero) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        }
        // 0xc is new view model or full invalidation only, so list or tip changes do not reread
        // the decoration or scroll listener.
        if ((dirtyFlags & 0xcL) != 0) {

            if (horViewModel != null) {
                // read horViewModel.getItemDecoration()
                horViewModelItemDecoration = horViewModel.getItemDecoration();
                // read horViewModel.getOnScrollListener()
                horViewModelOnScrollListener = horViewModel.getOnScrollListener();
            }
        }
        // 0xe is tip change, new view model or full invalidation.
        if ((dirtyFlags & 0xeL) != 0) {



                if (horViewModel != null) {
                    // read horViewModel.showUpdateEpTip
                    horViewModelShowUpdateEpTip = horViewModel.getShowUpdateEpTip();
                }
                // Moves the slot 1 listener onto the current tip observable, or drops it when none
                // is available.
                updateRegistration(1, horViewModelShowUpdateEpTip);


                if (horViewModelShowUpdateEpTip != null) {
                    // read horViewModel.showUpdateEpTip.get()
                    horViewModelShowUpdateEpTipGet = horViewModelShowUpdateEpTip.get();
                }
        }

        // The decoration and scroll listener go to static helpers on the view model class together
        // with the recycler view, under the same 0xc condition as their reads.
        if ((dirtyFlags & 0xcL) != 0) {

            module.videodetail.model.HorDetailListViewModel.addItemDecoration(this.rvHorList, horViewModelItemDecoration);
            module.videodetail.model.HorDetailListViewModel.addOnScrollListener(this.rvHorList, horViewModelOnScrollListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Hands the item binding, list and adapter to the recycler view; item ids, view-holder
            // factory and differ config are passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvHorList, horViewModelItemBinding, horViewModelItems, horViewModelAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
            // Both text views share one visibility, recomputed only in the 0xd group.
            this.tvEpisodeNum.setVisibility(horViewModelItemsVisibility);
            this.tvEpisodeTitle.setVisibility(horViewModelItemsVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // tvEpisodeNum gets its text from the tip and its visibility from the list size, so it
            // can hold text yet stay INVISIBLE while the list is empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEpisodeNum, horViewModelShowUpdateEpTipGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): horViewModel.items
        flag 1 (0x2L): horViewModel.showUpdateEpTip
        flag 2 (0x4L): horViewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): horViewModel.items.size() == 0 is false
        flag 5 (0x20L): horViewModel.items.size() == 0 is true
    flag mapping end*/
}
