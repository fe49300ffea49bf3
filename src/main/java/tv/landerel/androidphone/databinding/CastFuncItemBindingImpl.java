/*
 * Binds one cast function row: it shows the model's icon background, icon, name and text colour,
 * and routes taps on the whole row to the model's onItemClick. The model is not observed, so the
 * views change only when setCastFuncModel is called again (bit 0x1) or on a full refresh (bit
 * 0x2). Either bit rebinds every view at once. Clicks go through one reused OnClickListenerImpl,
 * whose target model is swapped on each rebind.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import common.model.CastFuncItemModel;

public class CastFuncItemBindingImpl extends CastFuncItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view has an id, so all four views are found through layout tags and fill slots 0 to 3
        // in order: row, background image, icon, name.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Created lazily on the first bind with a non-null model and reused afterwards; only its value
     * field changes.
     */
    private OnClickListenerImpl mCastFuncModelOnItemClickAndroidViewViewOnClickListener;

    public CastFuncItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CastFuncItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: the model is held as a plain reference, and changes inside it are
        // not watched.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (20 == variableId) {
            setCastFuncModel((CastFuncItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCastFuncModel(@Nullable CastFuncItemModel CastFuncModel) {
        this.mCastFuncModel = CastFuncModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String castFuncModelFuncName = null;
        // Stays 0 when the model is null, and setTextColor(0) then makes the name fully
        // transparent.
        int castFuncModelTextColor = 0;
        OnClickListenerImpl castFuncModelOnItemClickAndroidViewViewOnClickListener = null;
        CastFuncItemModel castFuncModel = mCastFuncModel;
        android.graphics.drawable.Drawable castFuncModelIconResId = null;
        android.graphics.drawable.Drawable castFuncModelIconBg = null;

        // Mask 0x3 covers both bits, so a new model or a full refresh rereads all four properties;
        // for example, setCastFuncModel sets 0x1, and 0x1 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                if (castFuncModel != null) {
                    // read castFuncModel.funcName
                    castFuncModelFuncName = castFuncModel.getFuncName();
                    // read castFuncModel.textColor
                    castFuncModelTextColor = castFuncModel.getTextColor();
                    // read castFuncModel.iconResId
                    castFuncModelIconResId = castFuncModel.getIconResId();
                    // read castFuncModel.iconBg
                    castFuncModelIconBg = castFuncModel.getIconBg();
                }


                // Only a non-null model gets a listener; otherwise the local stays null and the
                // row's click listener is removed below.
                if (castFuncModel != null) {
                    // read CastFuncModel::onItemClick
                    castFuncModelOnItemClickAndroidViewViewOnClickListener = ((mCastFuncModelOnItemClickAndroidViewViewOnClickListener == null) ? (mCastFuncModelOnItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCastFuncModelOnItemClickAndroidViewViewOnClickListener).setValue(castFuncModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same reused listener is passed each time, so the row keeps one instance even as
            // the model behind it changes.
            this.mboundView0.setOnClickListener(castFuncModelOnItemClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, castFuncModelIconBg);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, castFuncModelIconResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, castFuncModelFuncName);
            this.mboundView3.setTextColor(castFuncModelTextColor);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CastFuncItemModel value;
        public OnClickListenerImpl setValue(CastFuncItemModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the click listener instead of
            // attaching one whose value is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is whatever model the last bind set; the listener is attached only when that
            // model was non-null.
            value.onItemClick(view);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll resets it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
