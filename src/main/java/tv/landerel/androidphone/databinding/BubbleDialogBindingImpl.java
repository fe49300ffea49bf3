/*
 * Keeps tvPop and tvGuideVoice in step with an observable BubbleViewModel. setViewModel registers
 * the model as observed field 0, so its property notifications arrive in onFieldChange. There each
 * notified property becomes a dirty bit: 0x1 for the whole model, 0x2 for the bubble text, 0x4 for
 * the drawable and 0x8 for the function text, while 0x10 means a full refresh. executeBindings
 * takes and clears the bits under the lock, reads only the properties whose masks match and pushes
 * them to the views, so a single property change touches one setter.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import module.audioeffect.viewmodel.BubbleViewModel;

import tv.landerel.androidphone.R;

public class BubbleDialogBindingImpl extends BubbleDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids take slots 3 to 6 of the bindings array; slots 0 to 2 hold the tagged
        // root, tvPop and tvGuideVoice, the views written to later.
        sViewsWithIds.put(R.id.llBubble, 3);
        sViewsWithIds.put(R.id.ivArrow, 4);
        sViewsWithIds.put(R.id.llVoiceView, 5);
        sViewsWithIds.put(R.id.subView1, 6);
    }

    public BubbleDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BubbleDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, reserves one observed-field slot, which the view model uses at
        // index 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rlBubbleLayout.setTag(null);
        this.tvGuideVoice.setTag(null);
        this.tvPop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every read mask (0x13, 0x15, 0x19), so a full refresh reads
                // and applies all three properties.
                mDirtyFlags = 0x10L;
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
        if (28 == variableId) {
            setViewModel((BubbleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BubbleViewModel ViewModel) {
        // Moves the change listener from any previous model to this one, so later property
        // notifications from it reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((BubbleViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(BubbleViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole model reported a change, so it sets the same bit as replacing
        // the model and all three properties are reread. Unrecognised ids return false and leave
        // the views alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // bubbleText
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // funcDrawable
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // funcText
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
        java.lang.String ViewModelFuncText = null;
        android.graphics.drawable.Drawable ViewModelFuncDrawable = null;
        java.lang.String ViewModelBubbleText = null;
        module.audioeffect.viewmodel.BubbleViewModel ViewModel = mViewModel;

        // Example: a bubbleText notification sets 0x2; 0x2 & 0x13 is nonzero, but 0x2 & 0x19 and
        // 0x2 & 0x15 are zero, so only tvPop's text is read and set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {

                    // With a null model the locals stay null, and null is pushed to the views in
                    // place of the old values.
                    if (ViewModel != null) {
                        // read ViewModel.bubbleText
                        ViewModelBubbleText = ViewModel.getBubbleText();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.funcText
                        ViewModelFuncText = ViewModel.getFuncText();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.funcDrawable
                        ViewModelFuncDrawable = ViewModel.getFuncDrawable();
                    }
            }
        }
        // tvGuideVoice's drawable and text use separate masks, so changing one does not reapply
        // the other.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.tvGuideVoice, ViewModelFuncDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGuideVoice, ViewModelFuncText);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPop, ViewModelBubbleText);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll resets it to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
