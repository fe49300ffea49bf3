/*
 * setModel and setClickListener store their value, set a dirty bit and request a rebind.
 * executeBindings then copies the model's show flag, drawable, icon url, name and badge state into
 * the four views. A tap goes from the root's OnClickListener callback to _internalCallbackOnClick,
 * which reads the model and listener current at that moment. Nothing is observed, so a change
 * inside the model shows only after setModel or invalidateAll is called.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import module.home.model.MineFuncItemModel;
import module.home.viewmodel.MineFuncBaseViewModel;
import module.setting.listener.IItemClick;

import tv.landerel.androidphone.BR;
import tv.landerel.androidphone.generated.callback.OnClickListener;

/**
 * Binds one entry of a mine page function section: its icon, name and new badge, and hands a tap
 * on the entry to the click listener with the entry's model. Bits in mDirtyFlags: 0x1 model, 0x2
 * clickListener, 0x4 rebind everything.
 */
public class MineRvItemLayoutBindingImpl extends MineRvItemLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all four come from the bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Created once with source id 1 and attached to the root on the first full pass. Its taps
     * arrive in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public MineRvItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 icon, 2 the view whose visibility setViewVisible sets, and 3 the
        // name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MineRvItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the model and the listener are plain objects, so no change notices
        // are observed.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The 0x4 flag makes the first pass attach the click listener as well as bind the model
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4. The model blocks test mask 0x5 and the listener block tests 0x4,
                // so every block runs.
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
        // Any id other than model or clickListener returns false and leaves the variable unset.
        if (BR.model == variableId) {
            setModel((MineFuncItemModel) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((IItemClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable MineFuncItemModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1 reruns the model blocks (mask 0x5) but not the listener attachment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable IItemClick ClickListener) {
        // A tap reads the listener when it happens, so no view needs rebinding for it.
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No block in executeBindings tests 0x2, so this bit only keeps hasPendingBindings
            // true until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a setter called during the pass marks a new pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        MineFuncItemModel model = mModel;
        boolean modelShow = false;
        String modelIconUrl = null;
        String modelFuncName = null;
        android.graphics.drawable.Drawable modelDrawable = null;

        // Example: after setModel, the flags are 0x1. 0x1 & 0x5 is nonzero, so the model is
        // reread, while 0x1 & 0x4 is zero, so the listener is not set again.
        if ((dirtyFlags & 0x5L) != 0) {
            if (model != null) {
                // With a null model these stay false and null, so the row is hidden and its icon
                // and name are cleared.
                modelShow = model.isShow();
                modelIconUrl = model.getIconUrl();
                modelFuncName = model.getFuncName();
                modelDrawable = model.getDrawable();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set once on the full pass; the callback object never changes, so later passes need
            // not repeat it.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // GONE rather than INVISIBLE, so a hidden entry takes no space.
            this.mboundView0.setVisibility(modelShow ? android.view.View.VISIBLE : android.view.View.GONE);
            // A local icon shows until the icon url, when there is one, has loaded.
            if (modelDrawable != null) {
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, modelDrawable);
            } else {
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, null);
            }
            // Called even when the url is null, which leaves it to the helper to decide what a
            // missing url does.
            MineFuncBaseViewModel.setBackgroundUrl(this.mboundView1, modelIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelFuncName);
            // The helper takes the whole model, so it is skipped when there is none, and the view
            // keeps its last visibility.
            if (model != null) {
                MineFuncBaseViewModel.setViewVisible(this.mboundView2, model);
            }
        }
    }

    /**
     * With no listener the tap does nothing; the model is handed on as it is, null included.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into locals, so the null check and the call use the same listener.
        MineFuncItemModel model = mModel;
        IItemClick clickListener = mClickListener;
        if (clickListener != null) {
            clickListener.onClick(callbackArg_0, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
