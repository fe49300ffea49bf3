/*
 * Shows a HelpItemInfo's subtitle in a TextView and sends clicks on the root LinearLayout to an
 * IOnItemClick listener. Setters mark bits in mDirtyFlags and request a rebind. executeBindings
 * writes the text when the item bit is set, and it attaches the click callback only on a full
 * invalidation. Clicks go through the OnClickListener made in the constructor, which reads the
 * current listener and item when the click happens, not values captured at bind time.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import module.setting.listener.IOnItemClick;
import module.setting.model.HelpItemInfo;

import tv.landerel.androidphone.generated.callback.OnClickListener;

public class ServiceHelpHotQuestionListItemBindingImpl extends ServiceHelpHotQuestionListItemBinding implements OnClickListener.Listener {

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
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback9;

    public ServiceHelpHotQuestionListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root LinearLayout and index 1 is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ServiceHelpHotQuestionListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local observable fields, so nothing is registered and onFieldChange has
        // no cases.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 hits both masks 0x5 and 0x4, so the first bind sets the text and attaches
                // the click listener.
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
        // Ids 15 and 29 go to setItem and setHotListener; any other id returns false.
        if (15 == variableId) {
            setItem((HelpItemInfo) variable);
        }
        else if (29 == variableId) {
            setHotListener((IOnItemClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable HelpItemInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setHotListener(@Nullable IOnItemClick HotListener) {
        this.mHotListener = HotListener;
        synchronized(this) {
            // Bit 0x2 is in neither mask that executeBindings uses, so a new listener changes no
            // view; the listener is read when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        String itemSubtitle = null;
        IOnItemClick hotListener = mHotListener;
        HelpItemInfo item = mItem;

        // With a null item the subtitle stays null, and the TextView is given null text.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set only on full invalidation, because the callback reads the fields when clicked
            // and need not be replaced when the item or listener changes.
            this.mboundView0.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, itemSubtitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // hotListener
        IOnItemClick hotListener = mHotListener;
        // item
        HelpItemInfo item = mItem;
        // hotListener != null
        boolean hotListenerJavaLangObjectNull = false;



        hotListenerJavaLangObjectNull = (hotListener) != (null);
        // A click with no listener set is dropped; the item passed along may be null.
        if (hotListenerJavaLangObjectNull) {




            hotListener.onItemClick(callbackArg_0, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): hotListener
        flag 2 (0x4L): null
    flag mapping end*/
}
