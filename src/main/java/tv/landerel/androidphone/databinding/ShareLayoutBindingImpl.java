/*
 * Drives the share dialog from an UmengShareViewModel. The picture URL goes to the
 * SimpleDraweeView through WifiDisplaySetViewModel.setActualImageUri, the item binding and share
 * list feed the RecyclerView through BindingRecyclerViewAdapters.setAdapter, and the close
 * ImageView gets a listener that calls closeClick. Two things are observed: the view model itself
 * as local field 1, registered in setViewModel, and its share list as local field 0, registered on
 * every pass of the list step. Callbacks and setters only set bits in mDirtyFlags and request a
 * rebind, and executeBindings reruns just the steps whose masks match.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import support.umeng.model.UmengShareModel;
import support.umeng.viewmodel.UmengShareViewModel;

import tv.landerel.androidphone.BR;

/**
 * Binds UmengShareViewModel to share_layout: the dialog picture, the share targets and the close
 * button. Bits in mDirtyFlags: 0x1 shareList, 0x2 viewModel, 0x4 viewModel.imageUrl, 0x8 rebind
 * everything.
 */
public class ShareLayoutBindingImpl extends ShareLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null here, because every view is found by its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    private OnClickListenerImpl mViewModelCloseClickAndroidViewViewOnClickListener;

    public ShareLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 view slots: the root layout, the picture, the list and the close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShareLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observables: 0 is the share list and 1 the view model, whose imageUrl is bindable.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // Clearing the tags that mapBindings used hands the views back for normal use, and
        // setRootTag lets DataBindingUtil.getBinding(root) return this binding.
        this.rlShareLayout.setTag(null);
        this.rvShare.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches all three masks used in executeBindings (0xb, 0xe and 0xa).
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
        if (BR.viewModel == variableId) {
            setViewModel((UmengShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UmengShareViewModel ViewModel) {
        // Registering first moves the listener from the old view model to the new one, or removes
        // it when the new one is null, so property changes on a replaced model no longer reach
        // this binding.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 matches all three masks, so a new view model refreshes the picture, the list and
            // the close listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the share list and 1 the view model; any other id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                // Any list change, such as an inserted item, arrives as BR._all and sets 0x1, so
                // only the list step (mask 0xb) reruns.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                else if (fieldId == BR.imageUrl) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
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
        UmengShareViewModel viewModel = mViewModel;
        ItemBinding<UmengShareModel> viewModelItemBinding = null;
        ObservableList<UmengShareModel> viewModelShareList = null;
        String viewModelImageUrl = null;
        OnClickListenerImpl viewModelCloseClick = null;

        // 0xb covers shareList, viewModel and the full-rebind bit.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                viewModelItemBinding = viewModel.getItemBinding();
                viewModelShareList = viewModel.getShareList();
            }
            // This runs even when the view model is null, so the old list's listener is dropped;
            // re-reading getShareList on each pass means a different list object is picked up
            // whenever this step runs.
            updateRegistration(0, viewModelShareList);
        }
        // 0xe covers viewModel, imageUrl or the full-rebind bit; a null view model yields a null
        // URL.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                viewModelImageUrl = viewModel.getImageUrl();
            }
        }
        // 0xa means only a new view model or a full rebind touches the close listener; a null
        // model leaves it null, which clears the button's listener below.
        if ((dirtyFlags & 0xaL) != 0) {
            if (viewModel != null) {
                viewModelCloseClick = (mViewModelCloseClickAndroidViewViewOnClickListener == null)
                        ? (mViewModelCloseClickAndroidViewViewOnClickListener = new OnClickListenerImpl())
                        : mViewModelCloseClickAndroidViewViewOnClickListener;
                viewModelCloseClick = viewModelCloseClick.setValue(viewModel);
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {
            module.wifidisplay.WifiDisplaySetViewModel.setActualImageUri(this.mboundView1, viewModelImageUrl);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The four null arguments leave the adapter, item ids, view holder factory and diff
            // config to the library's defaults.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvShare, viewModelItemBinding, viewModelShareList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<UmengShareModel>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super UmengShareModel>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig<UmengShareModel>) null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView3.setOnClickListener(viewModelCloseClick);
        }
    }
    // Listener Stub Implementations
    /**
     * Hands a tap on the close button to the view model last set through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private UmengShareViewModel value;
        public OnClickListenerImpl setValue(UmengShareViewModel value) {
            this.value = value;
            // A null view model returns null, so the button's listener is cleared instead of set.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the view model's closeClick.
            this.value.closeClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.shareList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.imageUrl
        flag 3 (0x8L): null
    flag mapping end*/
}
