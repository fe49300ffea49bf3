/*
 * Concrete binding for the web cast screen. It maps eleven views and keeps the cast icon showing
 * the drawable held by the view model's castDrawable observable. Eight views are found by id and
 * three by binding tag: the title bar root, an inner frame and the cast icon. setVm and the
 * drawable callback only raise dirty bits. executeBindings then reads vm.castDrawable, registers
 * on it and puts its value into ivCast.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.landerel.androidphone.R;

public class WebCastLayoutBindingImpl extends WebCastLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the id-only views to slots 3 to 10; slots 0 to 2 are filled from binding tags by
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlTitleBar, 3);
        sViewsWithIds.put(R.id.tvScaledWebTitle, 4);
        sViewsWithIds.put(R.id.vLine, 5);
        sViewsWithIds.put(R.id.titleProgressBar, 6);
        sViewsWithIds.put(R.id.wvWeb, 7);
        sViewsWithIds.put(R.id.rlBottomBar, 8);
        sViewsWithIds.put(R.id.ivBottomBack, 9);
        sViewsWithIds.put(R.id.ivBottomForward, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public WebCastLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: three tagged views plus eight id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WebCastLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 watches vm.castDrawable.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (common.view.NestedTitleBarViewAutoFill) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (common.view.NestedChildWebView) bindings[7]
            );
        // Clears the marker tags of the three tagged views once they are mapped.
        this.ivCast.setTag(null);
        // The inner frame is held only as a reference; no binding step writes to it.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nvTitleBarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x7 mask, so the first pass sets the cast icon.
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
        // Only variable id 25 is known to this layout; any other id returns false.
        if (25 == variableId) {
            setVm((module.setting.viewmodel.CastViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable module.setting.viewmodel.CastViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCastDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCastDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> VmCastDrawable, int fieldId) {
        // Only field id 0 raises flag 0x1; other ids are ignored and return false.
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
        // Copies and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> vmCastDrawable = null;
        module.setting.viewmodel.CastViewModel vm = mVm;
        android.graphics.drawable.Drawable vmCastDrawableGet = null;

        // 0x7 covers all three flags. Even a drawable-only change (0x1) rereads vm.castDrawable
        // and re-registers on it.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read Vm.castDrawable
                    vmCastDrawable = vm.castDrawable;
                }
                // Points the slot 0 listener at the current observable, or stops listening when
                // the view model or its field is null.
                updateRegistration(0, vmCastDrawable);


                if (vmCastDrawable != null) {
                    // read Vm.castDrawable.get()
                    vmCastDrawableGet = vmCastDrawable.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null view model or null drawable this passes null, which clears the cast
            // icon's image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCast, vmCastDrawableGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.castDrawable
        flag 1 (0x2L): Vm
        flag 2 (0x4L): null
    flag mapping end*/
}
