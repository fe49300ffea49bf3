/*
 * Concrete binding for the detail list item. It finds five views by index in the inflated
 * hierarchy and copies the item's title, tip, icon, button text, background and text colour into
 * them. A click on the root row goes to the listener. Each setter ORs a bit into mDirtyFlags under
 * the object's lock and requests a rebind. executeBindings later takes and clears the flags in one
 * locked step and refreshes only the view groups whose bits were set. The root click listener is
 * installed once, after invalidateAll, and reads item and listener at click time rather than
 * capturing them.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EarphoneAudioEffectDetailListItemBindingImpl extends EarphoneAudioEffectDetailListItemBinding implements tv.landerel.androidphone.generated.callback.OnClickListener.Listener {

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
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public EarphoneAudioEffectDetailListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills five slots. Because sIncludes and sViewsWithIds are
        // null, there are no included layouts and no views mapped by id, so every view is found
        // through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EarphoneAudioEffectDetailListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false. Slot 4 is the button, 1 the icon and 2 the title;
        // slots 0 and 3 are kept privately below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view, leaving the views' tags free
        // for other use.
        this.btnAudioEffectDetail.setTag(null);
        this.ivEffectIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvMainTitle.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns this instance
        // instead of building another.
        setRootTag(root);
        // listeners
        mCallback10 = new tv.landerel.androidphone.generated.callback.OnClickListener(this, 1);
        // The first pass therefore runs with flags 0x4. Since 0x4 & 0x5 is non-zero, all six views
        // are written even while item is still null, and the click listener is installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits. 0x4 alone is enough
                // because both checks in executeBindings include it.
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
        // Returning false tells the caller this layout has no variable with that id. An argument
        // of the wrong type fails with ClassCastException at the cast.
        if (15 == variableId) {
            setItem((module.audioeffect.model.AudioEffectDetailItemData) variable);
        }
        else if (6 == variableId) {
            setListener((common.interfaces.IAudioEffectItemClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable module.audioeffect.model.AudioEffectDetailItemData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Registered property callbacks hear about the change at once, but the views change only
        // later, when the requested rebind runs executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is never tested on its own in executeBindings. For example, flags 0x2 give 0x2 & 0x5
     * = 0 and 0x2 & 0x4 = 0, so no view is touched. That is harmless because the click handler
     * reads mListener when the click happens.
     */
    public void setListener(@Nullable common.interfaces.IAudioEffectItemClick Listener) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter racing with this pass re-marks its
            // bit and gets another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        module.audioeffect.model.AudioEffectDetailItemData item = mItem;
        int btnTextColor = 0;
        android.graphics.drawable.Drawable btnDrawable = null;
        common.interfaces.IAudioEffectItemClick listener = mListener;
        android.graphics.drawable.Drawable iconRes = null;
        java.lang.String mboundView3Tip = null;
        java.lang.String tvMainTitleTitle = null;
        java.lang.String btnAudioEffectDetailBtnString = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // With a null item the defaults stay: null strings and drawables, and colour 0.
                // The texts are cleared and the button text colour becomes 0, which is fully
                // transparent as an ARGB int.
                if (item != null) {
                    // read item.iconRes
                    iconRes = item.getIconRes();
                    // read item.subTip
                    mboundView3Tip = item.getSubTip();
                    // read item.btnString
                    btnAudioEffectDetailBtnString = item.getBtnString();
                    // read item.btnDrawable
                    btnDrawable = item.getBtnDrawable();
                    // read item.title
                    tvMainTitleTitle = item.getTitle();
                    // read item.btnTextColor
                    btnTextColor = item.getBtnTextColor();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnAudioEffectDetail, btnDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnAudioEffectDetail, btnAudioEffectDetailBtnString);
            this.btnAudioEffectDetail.setTextColor(btnTextColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivEffectIcon, iconRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3Tip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMainTitle, tvMainTitleTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only when bit 0x4 is present, that is after invalidateAll, so the listener is
            // not reattached on every item change.
            this.mboundView0.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        module.audioeffect.model.AudioEffectDetailItemData item = mItem;
        // listener
        common.interfaces.IAudioEffectItemClick listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        itemJavaLangObjectNull = (item) != (null);
        // Both must be non-null, or the click is silently dropped. The listener receives the
        // effect id, not the item object.
        if (listenerJavaLangObjectNull && itemJavaLangObjectNull) {




            listener.onItem(item.getAudioEffectId());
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
