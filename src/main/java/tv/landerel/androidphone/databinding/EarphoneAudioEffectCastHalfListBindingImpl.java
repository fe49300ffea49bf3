/*
 * Keeps the half-screen effect ListView and its cancel row in step with an
 * AudioEffectHalfViewModel. The view model is registered as observable field 1 and its listData as
 * field 0. A BR._all change on either, or a call to setViewModel, sets a dirty bit and requests a
 * rebind. executeBindings takes and clears the bits under the lock and reads again, from the view
 * model, what the bits select. It then applies the adapter, the row tap listener and the cancel
 * listener. Both listeners are cached objects that are pointed at the current view model on each
 * bind.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import module.audioeffect.model.AudioEffectCastItemData;
import module.audioeffect.viewmodel.AudioEffectHalfViewModel;

import tv.landerel.androidphone.BR;

/**
 * Binds the half-screen audio effect list of the audio effect dialog: the view model's effects
 * fill the ListView, a tap on a row goes to the view model's itemClick and the cancel row to its
 * cancelClick. Bits in mDirtyFlags: 0x1 listData, 0x2 viewModel, 0x4 rebind everything.
 */
public class EarphoneAudioEffectCastHalfListBindingImpl extends EarphoneAudioEffectCastHalfListBinding {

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
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ListView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private OnClickListenerImpl mViewModelCancelClickAndroidViewViewOnClickListener;
    private OnItemClickListenerImpl mViewModelItemClickAndroidWidgetAdapterViewOnItemClickListener;

    public EarphoneAudioEffectCastHalfListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three view slots, the RelativeLayout root, the ListView and the cancel
        // TextView, at 0, 1 and 2; no view is mapped by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EarphoneAudioEffectCastHalfListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observables: 0 is listData and 1 the view model itself.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ListView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first full bind with 0x4; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only BR.viewModel is handled; any other id returns false without changing the binding.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AudioEffectHalfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AudioEffectHalfViewModel ViewModel) {
        // Moves the field 1 observer from the previous view model to this one, or just drops it
        // when the argument is null.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A notification for a single property is ignored. Example: the list reporting BR._all
        // arrives as field 0 and sets 0x1, which applies only the adapter again. The same
        // notification on field 1 sets 0x2, which also rebuilds both listeners.
        if (fieldId != BR._all) {
            return false;
        }
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioEffectHalfViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        ObservableList<AudioEffectCastItemData> viewModelListData = null;
        OnItemClickListenerImpl viewModelItemClick = null;
        OnClickListenerImpl viewModelCancelClick = null;

        // 0x7 covers the list, the view model and the full rebind. A list-only change (0x1) fails
        // the 0x6 tests below, so the listeners are not rebuilt for it.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelListData = viewModel.listData;
                viewModelItemBinding = viewModel.getItemBinding();
            }
            // Registering null when there is no view model stops observing the previous list, so a
            // list the binding no longer shows cannot mark it dirty.
            updateRegistration(0, viewModelListData);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                viewModelItemClick = (mViewModelItemClickAndroidWidgetAdapterViewOnItemClickListener == null)
                        ? (mViewModelItemClickAndroidWidgetAdapterViewOnItemClickListener = new OnItemClickListenerImpl())
                        : mViewModelItemClickAndroidWidgetAdapterViewOnItemClickListener;
                // Inside this branch the view model is non-null, so setValue returns the cached
                // object. With no view model, both listener variables stay null and the views
                // below lose their listeners.
                viewModelItemClick = viewModelItemClick.setValue(viewModel);
                // This listener is kept apart from the row listener because the cancel row takes a
                // View.OnClickListener rather than an item click listener.
                viewModelCancelClick = (mViewModelCancelClickAndroidViewViewOnClickListener == null)
                        ? (mViewModelCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl())
                        : mViewModelCancelClickAndroidViewViewOnClickListener;
                viewModelCancelClick = viewModelCancelClick.setValue(viewModel);
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // The rows bind the effect data to their item variable; the item binding is raw
            // because the view model declares it for the effect names.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.mboundView1, viewModelItemBinding, (java.lang.Integer) null, viewModelListData,
                (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter) null, 0,
                (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIds) null,
                (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIsEnabled) null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both listeners are replaced in the same step, so after a bind the row taps and the
            // cancel tap reach the same view model.
            this.mboundView1.setOnItemClickListener(viewModelItemClick);
            this.mboundView2.setOnClickListener(viewModelCancelClick);
        }
    }
    // Listener Stub Implementations
    /**
     * Hands a row tap to the view model last set through setValue.
     */
    public static class OnItemClickListenerImpl implements android.widget.AdapterView.OnItemClickListener{
        private AudioEffectHalfViewModel value;
        public OnItemClickListenerImpl setValue(AudioEffectHalfViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemClick(android.widget.AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
            this.value.itemClick(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Hands a tap on the cancel row to the view model last set through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AudioEffectHalfViewModel value;
        public OnClickListenerImpl setValue(AudioEffectHalfViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancelClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.listData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
