/*
 * Connects a MultiAudioViewModel to the rvMultiAudio RecyclerView, so the list's adapter follows
 * the view model's observable audio list and item binding. setViewModel and the two change
 * callbacks only set bits in mDirtyFlags and ask for a rebind; executeBindings later takes those
 * bits and does the work. Observer slot 1 watches the view model itself and slot 0 watches its
 * current list. Each rebind looks the list up again and moves slot 0 onto it, so replacing the
 * list keeps being observed. All reads and writes of the flags happen while holding this
 * instance's lock.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import common.model.MultiAudioItemModel;
import common.viewmodel.MultiAudioViewModel;

public class MultiAudioLayoutBindingImpl extends MultiAudioLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public MultiAudioLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has two entries: index 0 is the root RelativeLayout and index 1 is
        // the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MultiAudioLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags removes the layout markers that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.rvMultiAudio.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4 so the first executeBindings, which tests 0x7, installs the
        // adapter even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because bit 0x4 alone passes the 0x7
                // test in executeBindings.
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
        // 28 is the only variable id this binding accepts; any other id returns false and leaves
        // the binding unchanged.
        if (28 == variableId) {
            setViewModel((MultiAudioViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MultiAudioViewModel ViewModel) {
        // Moves observer slot 1 to the new view model so its later changes reach
        // onChangeViewModel; passing null drops that observer.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds whatever list executeBindings last registered, so a change here
                // means the list's contents changed.
                return onChangeViewModelObservableAudioList((ObservableList<MultiAudioItemModel>) object, fieldId);
            case 1 :
                return onChangeViewModel((MultiAudioViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableAudioList(ObservableList<MultiAudioItemModel> ViewModelObservableAudioList, int fieldId) {
        // Only a change reported with field id 0 marks bit 0x1; other field ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(MultiAudioViewModel ViewModel, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock means a change that arrives during the
            // rebind sets fresh bits and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MultiAudioViewModel viewModel = mViewModel;
        ObservableList<MultiAudioItemModel> viewModelObservableAudioList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<MultiAudioItemModel> viewModelItemBinding = null;

        // Any of the three bits counts; for example a list change (0x1) together with a new view
        // model (0x2) gives 0x3, and 0x3 & 0x7 is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model both values stay null, so slot 0 stops observing and the
                // adapter is given a null list and item binding.
                if (viewModel != null) {
                    // read viewModel.observableAudioList
                    viewModelObservableAudioList = viewModel.getObservableAudioList();
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                updateRegistration(0, viewModelObservableAudioList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The trailing nulls leave the adapter, item ids, view-holder factory and differ
            // config at the library's defaults.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvMultiAudio, viewModelItemBinding, viewModelObservableAudioList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observableAudioList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
