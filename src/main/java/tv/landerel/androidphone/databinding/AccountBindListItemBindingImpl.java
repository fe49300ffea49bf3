/*
 * Fills a device row. setItem and setListener store a value, set a dirty bit and request a rebind;
 * executeBindings later writes the device name into the text view and attaches one click callback
 * to the login button. The dirty bits are 0x1 for item, 0x2 for listener, and 0x4 for the setup
 * pass run after construction or invalidateAll. Clicks go through _internalCallbackOnClick, which
 * reads the current item and listener when the click happens.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.landerel.androidphone.BR;
import tv.landerel.androidphone.generated.callback.OnClickListener;

public class AccountBindListItemBindingImpl extends AccountBindListItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public AccountBindListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views: index 0 is the root layout, 1 the name text and 2 the
        // button. The private constructor casts them by these positions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AccountBindListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that were used to locate these views during mapping.
        this.loginButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPhoneName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Sets only 0x4, which executeBindings treats as a full pass because both of its masks,
        // 0x5 and 0x4, include that bit.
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
            // mDirtyFlags starts as all ones, so a new binding reports pending work before its
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than item or listener. A value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((module.setting.model.AccountBindInfo.AuthDeviceInfo) variable);
        }
        else if (BR.listener == variableId) {
            setListener((module.setting.listener.IOnItemClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable module.setting.model.AccountBindInfo.AuthDeviceInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setListener(@Nullable module.setting.listener.IOnItemClick Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        // No branch in executeBindings tests 0x2, so this rebind changes no view. The new listener
        // takes effect because the click callback reads mListener at click time.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter called while binding
            // marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        module.setting.model.AccountBindInfo.AuthDeviceInfo item = mItem;
        module.setting.listener.IOnItemClick listener = mListener;
        java.lang.String itemDeviceName = null;

        // Mask 0x5 is item or setup. For example, after setItem the flags are 0x1: the name text
        // updates but the click listener is not reattached. A null item leaves itemDeviceName
        // null, which clears the text.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.deviceName
                    itemDeviceName = item.getDeviceName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on the setup pass, since mCallback2 is final and never needs reattaching.
            this.loginButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneName, itemDeviceName);
        }
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        module.setting.model.AccountBindInfo.AuthDeviceInfo item = mItem;
        // listener
        module.setting.listener.IOnItemClick listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // A null listener makes a click do nothing. A null item is passed on to onItemClick as it
        // is.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onItemClick(callbackArg_0, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
