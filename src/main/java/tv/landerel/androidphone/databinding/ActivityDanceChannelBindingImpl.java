/*
 * Keeps the dance channel views in step with a DanceChannelViewModel. setVm and changes to the
 * item list mark bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears
 * those bits in one locked step and applies only the groups the bits select. Only the item list is
 * observed, so other view model values, such as the image URL, show new content only after setVm
 * or invalidateAll.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.home.model.DanceMoreItem;
import module.home.viewmodel.DanceChannelViewModel;

import tv.landerel.androidphone.BR;
import tv.landerel.androidphone.R;

/**
 * Binds DanceChannelViewModel to activity_dance_channel: the banner image, the local video entry
 * and the grid of dance items. Bits in mDirtyFlags: 0x1 recyclerVewData, 0x2 vm, 0x4 rebind
 * everything.
 */
public class ActivityDanceChannelBindingImpl extends ActivityDanceChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no binding expressions; mapBindings stores them at slots 4
        // and 5 of the six-slot array, after the tagged views at 0 to 3.
        sViewsWithIds.put(R.id.layoutTitleBar, 4);
        sViewsWithIds.put(R.id.tvMoreDanceContent, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private OnClickListenerImpl mVmMoreLocalVideoClickAndroidViewViewOnClickListener;

    public ActivityDanceChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDanceChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable: the item list, registered as local field 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings finds bound views through their tags, so each tag is cleared once the view
        // has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rvDanceMore.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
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
        // Only BR.vm is accepted; any other id returns false, so a caller setting variables by id
        // can tell that the call was ignored.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((DanceChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable DanceChannelViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The view model itself is not registered as an observable, so only this bit and
            // invalidateAll cause its image URL and click target to be read again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the item list, is registered, and only a BR._all change counts; returning
        // true lets the base class request the rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DanceChannelViewModel vm = mVm;
        ItemBinding<DanceMoreItem> vmItemBinding = null;
        ObservableArrayList<DanceMoreItem> vmRecyclerVewData = null;
        String vmDanceImgUrl = null;
        OnClickListenerImpl vmMoreLocalVideoClick = null;

        // 0x7 covers the list, the view model and the full rebind. Example: a list change alone
        // leaves 0x1, which passes this test but gives 0 against 0x6, so the adapter is reset
        // while the image and the listener stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {
            if (vm != null) {
                vmItemBinding = vm.getItemBinding();
                vmRecyclerVewData = vm.getRecyclerVewData();
            }
            // Runs even when vm is null: registering null drops the observer on any earlier list,
            // and a new list replaces it, so only the current list can set bit 0x1.
            updateRegistration(0, vmRecyclerVewData);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (vm != null) {
                vmDanceImgUrl = vm.getDanceImgUrl();
                // One listener object is kept across rebinds and pointed at the current view
                // model, instead of a new one being made for each bind.
                vmMoreLocalVideoClick = (mVmMoreLocalVideoClickAndroidViewViewOnClickListener == null)
                        ? (mVmMoreLocalVideoClickAndroidViewViewOnClickListener = new OnClickListenerImpl())
                        : mVmMoreLocalVideoClickAndroidViewViewOnClickListener;
                // Inside this branch vm is non-null, so setValue returns the cached listener. When
                // vm is null, the variable stays null and the TextView below loses its click
                // listener.
                vmMoreLocalVideoClick = vmMoreLocalVideoClick.setValue(vm);
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            common.base.control.BindingAdapters.setAutoHeightDrawee(this.mboundView1, vmDanceImgUrl);
            this.mboundView2.setOnClickListener(vmMoreLocalVideoClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Passing null for the adapter, item ids, view holder factory and diff config leaves
            // those choices to the library's setAdapter.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvDanceMore, vmItemBinding, vmRecyclerVewData, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<DanceMoreItem>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super DanceMoreItem>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig<DanceMoreItem>) null);
        }
    }
    // Listener Stub Implementations
    /**
     * Hands a click on the local video entry to the view model last set through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private DanceChannelViewModel value;
        public OnClickListenerImpl setValue(DanceChannelViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.moreLocalVideoClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.recyclerVewData
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
