/*
 * Concrete binding for the new-user float layout. The root FrameLayout sits at slot 0, and the
 * five views with ids at slots 1–5 of the array that mapBindings fills. It has no bound
 * expressions: setViewModel only stores the reference, onFieldChange never reports a change, and
 * executeBindings only clears the dirty bits. The views are therefore never updated from the view
 * model by this class.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import module.home.viewmodel.NewUserFloatViewModel;

import tv.landerel.androidphone.R;

public class NewUserFloatLayoutBindingImpl extends NewUserFloatLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These indices match the casts in the constructor. The 6 slots given to mapBindings cover
        // slot 0 for the root and slots 1–5 for these views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlNewUserLayout, 1);
        sViewsWithIds.put(R.id.ivNewUserFloat, 2);
        sViewsWithIds.put(R.id.ivNewTip1, 3);
        sViewsWithIds.put(R.id.ivNewTip2, 4);
        sViewsWithIds.put(R.id.ivNewTip3, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public NewUserFloatLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NewUserFloatLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observable fields nothing is ever registered, which is why onFieldChange can
        // return false for everything.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, and it replaces the all-ones starting value.
                // hasPendingBindings reports true until executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // 28 is the only id accepted; any other id returns false.
        if (28 == variableId) {
            setViewModel((NewUserFloatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NewUserFloatViewModel ViewModel) {
        // Only stores the field: there is no dirty bit, no property notification and no rebind.
        // Setting the view model, directly or through setVariable with id 28, changes nothing on
        // screen.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits is all this pass does; with no expressions there is nothing
        // to push to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
