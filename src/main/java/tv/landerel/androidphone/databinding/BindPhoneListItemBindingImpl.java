/*
 * Binds one phone list row: it shows the item's phone name and forwards taps on the unbind icon to
 * the current listener. Setters record which variable changed as bits in mDirtyFlags (0x1 for the
 * item, 0x2 for the listener, 0x4 for a full refresh) and then request a rebind. executeBindings
 * later takes and clears those bits under the object's lock and updates only the views whose mask
 * matches. The click path ignores the dirty bits: _internalCallbackOnClick reads mItem and
 * mListener at the moment of the tap.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import module.setting.listener.IOnItemClick;
import module.setting.model.BindListItem;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.generated.callback.OnClickListener;

public class BindPhoneListItemBindingImpl extends BindPhoneListItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tvCurBindTip needs an id entry and lands in slot 3 of the bindings array; slots 0
        // to 2 are the tagged views this binding writes to.
        sViewsWithIds.put(R.id.tvCurBindTip, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public BindPhoneListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-element array: index 0 is the root RelativeLayout, 1 the phone
        // name, 2 the unbind icon and 3 the bind tip, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BindPhoneListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.ivUnBindBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPhoneName.setTag(null);
        setRootTag(root);
        // One click listener is created per row and kept; it is attached only on a full refresh
        // (bit 0x4), so changing the listener later never needs a new view listener.
        mCallback8 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a full refresh replaces any pending partial bits;
                // 0x4 still passes both the 0x4 and 0x5 masks in executeBindings, so every view is
                // rebound.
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
        // Unknown ids return false so the caller can tell this layout has no such variable.
        if (15 == variableId) {
            setItem((BindListItem) variable);
        }
        else if (6 == variableId) {
            setListener((IOnItemClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable BindListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Only bit 0x2 is set, and no mask in executeBindings tests it, so this triggers no view
     * update; the new listener simply takes effect on the next tap.
     */
    public void setListener(@Nullable IOnItemClick Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: after setItem alone, dirtyFlags is 0x1; 0x1 & 0x5 is nonzero, so the name text
        // refreshes, while 0x1 & 0x4 is zero, so the click listener is not reattached.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemPhoneName = null;
        module.setting.model.BindListItem Item = mItem;
        module.setting.listener.IOnItemClick Listener = mListener;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves the name null, and null is then pushed to tvPhoneName in
                // place of the old name.
                if (Item != null) {
                    // read Item.phoneName
                    ItemPhoneName = Item.getPhoneName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivUnBindBtn.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneName, ItemPhoneName);
        }
    }
    /**
     * sourceId is ignored because this row has a single click source. A null listener drops the
     * tap; the item passed along may be null if none was set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        module.setting.model.BindListItem Item = mItem;
        // Listener != null
        boolean Listenerjava_lang_Objectnull = false;
        module.setting.listener.IOnItemClick Listener = mListener;



        Listenerjava_lang_Objectnull = (Listener) != (null);
        if (Listenerjava_lang_Objectnull) {




            Listener.onItemClick(callbackArg_0, Item);
        }
    }
    /**
     * Starts with every bit set, so any mask test passes; the constructor's invalidateAll then
     * replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
