/*
 * Binds a layout's popup text view to the observable bubble text of a GuideDanceViewModel, so the
 * text changes when the view model is replaced or when its bubble text changes. setVm and the
 * field observer only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock, re-registers observer slot 0 on the current bubbleText
 * field, and writes that field's value into tvPop. The constructor calls invalidateAll, so the
 * first pass always writes the text, even before any view model is set.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import module.audioeffect.viewmodel.GuideDanceViewModel;

import tv.landerel.androidphone.R;

public class GuideDanceSearchResultBindingImpl extends GuideDanceSearchResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no binding expression get the fixed slots 2 and 3, after the
        // root (0) and tvPop (1).
        sViewsWithIds.put(R.id.rlGuideCastBtn, 2);
        sViewsWithIds.put(R.id.llBubble, 3);
    }

    public GuideDanceSearchResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots in total: root, tvPop, rlGuideCastBtn and llBubble, matching the indices cast
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuideDanceSearchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0, the only slot, which
        // executeBindings points at vm.bubbleText.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.rlDanceGuideLayout.setTag(null);
        this.tvPop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit: it is nonzero under the 0x7 mask, so the next
                // pass re-reads everything even when vm is null.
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
        // 25 is the id this binding uses for vm; any other id leaves the binding unchanged and
        // returns false.
        if (25 == variableId) {
            setVm((GuideDanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable GuideDanceViewModel Vm) {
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
                return onChangeVmBubbleText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBubbleText(ObservableField<String> VmBubbleText, int fieldId) {
        // Only fieldId 0, a change to the whole field value, marks the text dirty; any other
        // property id is ignored and returns false.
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
            // Copying and then clearing under the lock means a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmBubbleTextGet = null;
        GuideDanceViewModel vm = mVm;
        ObservableField<java.lang.String> vmBubbleText = null;

        // The 0x7 mask covers all three flags, so a new vm, a changed bubble text or an invalidate
        // all go through the same read path.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.bubbleText
                    vmBubbleText = vm.getBubbleText();
                }
                // This runs even when vmBubbleText is null, so slot 0 stops watching a previous
                // vm's field and that old field can no longer mark this binding dirty.
                updateRegistration(0, vmBubbleText);


                if (vmBubbleText != null) {
                    // read vm.bubbleText.get()
                    vmBubbleTextGet = vmBubbleText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // If vm or its bubbleText is null, null is passed here as the text.
            TextViewBindingAdapter.setText(this.tvPop, vmBubbleTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.bubbleText
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
