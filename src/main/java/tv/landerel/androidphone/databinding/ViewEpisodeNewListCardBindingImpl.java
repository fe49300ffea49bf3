/*
 * Binds the episode list card by watching the item model's observable list and pushing the model's
 * item binding, list and adapter into the RecyclerView through
 * BindingRecyclerViewAdapters.setAdapter. Setting the item model marks bit 0x2 and requests a
 * rebind, a change reported by the registered list marks bit 0x1, and invalidateAll marks bit 0x8.
 * executeBindings snapshots and clears these bits, reads the model, re-registers the list in local
 * slot 0 and resets the adapter whenever any of the three bits is set.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;

import module.videodetail.model.ItemViewModel;
import module.web.model.IqiyiAlbumInfo;

public class ViewEpisodeNewListCardBindingImpl extends ViewEpisodeNewListCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views are mapped by id. The root and the RecyclerView fill slots 0 and 1 of the
        // two-entry bindings array.
        sViewsWithIds = null;
    }

    public ViewEpisodeNewListCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewEpisodeNewListCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observable items list.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.epsiodeListId.setTag(null);
        this.viewEpListLayoutId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It falls inside mask 0xb, so the next
                // executeBindings reads the model and resets the adapter.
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
        // Id 24 routes to setItemModel and id 31 to setItemString. Any other id returns false.
        if (24 == variableId) {
            setItemModel((ItemViewModel) variable);
        }
        else if (31 == variableId) {
            setItemString((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemModel(@Nullable ItemViewModel ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            // Unlike setItemString, this marks bit 0x2, notifies listeners of property 24 and
            // schedules a rebind, so a new model reaches the RecyclerView on the next binding
            // pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setItemString(@Nullable String ItemString) {
        // Only stores the string. No bit is marked, and executeBindings never reads it.
        this.mItemString = ItemString;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 holds the items list registered in executeBindings. Changes from any other
            // slot are ignored.
            case 0 :
                return onChangeItemModelItems((ObservableArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemModelItems(ObservableArrayList<IqiyiAlbumInfo.IqiyiVideoInfo> ItemModelItems, int fieldId) {
        // Only field id 0 counts. It marks bit 0x1, and returning true tells the base class a
        // rebind is needed.
        if (fieldId == 0) {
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
            // Snapshot and clear under the lock, so bits set by another thread after this point
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.ItemBinding itemModelItemBinding = null;
        androidx.databinding.ObservableArrayList<module.web.model.IqiyiAlbumInfo.IqiyiVideoInfo> itemModelItems = null;
        module.videodetail.model.ItemViewModel.ItemRecyclerViewAdapter itemModelItemAdapter = null;
        module.videodetail.model.ItemViewModel itemModel = mItemModel;

        // Mask 0xb equals 0x8 | 0x2 | 0x1, so a full refresh, a new model or a list change all
        // take this branch. For example, after only a list event the flags are 0x1, and 0x1 & 0xb
        // = 0x1.
        if ((dirtyFlags & 0xbL) != 0) {

                // With a null model, all three values stay null and the null list is still passed
                // to updateRegistration, which drops the listener on any previous list.
                if (itemModel != null) {
                    // read itemModel.itemBinding
                    itemModelItemBinding = itemModel.getItemBinding();
                    // read itemModel.itemAdapter
                    itemModelItemAdapter = itemModel.getItemAdapter();
                    // read itemModel.items
                    itemModelItems = itemModel.getItems();
                }
                // Re-registering on every pass moves the listener to the current list, so later
                // changes to that list call onFieldChange with slot 0.
                updateRegistration(0, itemModelItems);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Uses the same mask as above, so the adapter is reset whenever the list was re-read.
            // The item ids, view holder factory and diff config are passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.epsiodeListId, itemModelItemBinding, itemModelItems, itemModelItemAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
