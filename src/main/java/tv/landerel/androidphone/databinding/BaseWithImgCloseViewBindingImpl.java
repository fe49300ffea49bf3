/*
 * Binds a close-button image dialog to a BaseImageNoticeDialogViewModel. The root view and the
 * close image both call the model's onCancelClick, and the picture calls leftBtnClick. The picture
 * source is the model's animation string when it has one, otherwise its drawable integer.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits under the lock and pushes the values to the views. The two
 * listener objects are cached in fields and re-pointed at the current model on each rebind, not
 * recreated.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.landerel.androidphone.R;

public class BaseWithImgCloseViewBindingImpl extends BaseWithImgCloseViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // llContainer's resource id is mapped to slot 3 of the array that mapBindings fills; slots
        // 0 to 2 hold the root, the picture and the close image, as the constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llContainer, 3);
    }
    // listeners
    private OnClickListenerImpl mViewModelOnCancelClickAndroidViewViewOnClickListener;
    /**
     * Cached listeners are created on first use and reused; setValue swaps in the current model on
     * each rebind.
     */
    private OnClickListenerImpl1 mViewModelLeftBtnClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BaseWithImgCloseViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: index 0 is the root LinearLayout, 1 the picture, 2 the close
        // image, 3 llContainer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BaseWithImgCloseViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered, so only a new view model
        // or a full invalidation causes a rebind.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Tags on the bound views are reset to null once mapBindings has located them; setRootTag
        // then associates the root with this binding.
        this.ivClose.setTag(null);
        this.ivPicture.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, which is enough because 0x2 alone
                // satisfies every 0x3 check in executeBindings; the initial all-ones value is
                // replaced here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setViewModel or invalidateAll until the next executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 28 is accepted and cast to the view model type; any other id returns
        // false and leaves the state untouched.
        if (28 == variableId) {
            setViewModel((common.viewmodel.BaseImageNoticeDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable common.viewmodel.BaseImageNoticeDialogViewModel ViewModel) {
        // The field is written first, then bit 0x1 marks it dirty; notifyPropertyChanged(28) tells
        // this binding's observers, and requestRebind schedules executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered here, so there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setViewModel arriving during
            // the rest of this method sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImgDrawableAnim = null;
        java.lang.Integer viewModelImgDrawable = null;
        java.lang.Object viewModelImgDrawableAnimJavaLangObjectNullViewModelImgDrawableViewModelImgDrawableAnim = null;
        boolean viewModelImgDrawableAnimJavaLangObjectNull1 = false;
        common.viewmodel.BaseImageNoticeDialogViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelLeftBtnClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnCancelClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value stays null: both click listeners are removed and
                // setDialogPicture receives null.
                if (viewModel != null) {
                    // read viewModel::onCancelClick
                    viewModelOnCancelClickAndroidViewViewOnClickListener = (((mViewModelOnCancelClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCancelClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.imgDrawableAnim
                    viewModelImgDrawableAnim = viewModel.getImgDrawableAnim();
                    // read viewModel::leftBtnClick
                    viewModelLeftBtnClickAndroidViewViewOnClickListener = (((mViewModelLeftBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelLeftBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelLeftBtnClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
            // read viewModel.imgDrawableAnim != null
            boolean viewModelImgDrawableAnimJavaLangObjectNull = (viewModelImgDrawableAnim) != (null);
            // read viewModel.imgDrawableAnim == null
            viewModelImgDrawableAnimJavaLangObjectNull1 = (viewModelImgDrawableAnim) == (null);
            // 0x4 records a non-null animation string and 0x8 a null one; only 0x8 triggers the
            // imgDrawable read below, so the drawable getter is skipped when the animation is
            // used.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelImgDrawableAnimJavaLangObjectNull) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            if (viewModel != null) {
                // read viewModel.imgDrawable
                viewModelImgDrawable = viewModel.getImgDrawable();
            }
        }
        // Example: an imgDrawableAnim of "a" sets 0x4 and the picture gets "a"; a null
        // imgDrawableAnim with an imgDrawable of 5 sets 0x8 and the picture gets the Integer 5.
        if ((dirtyFlags & 0x3L) != 0) {
                // read viewModel.imgDrawableAnim != null ? viewModel.imgDrawableAnim : viewModel.imgDrawable
                viewModelImgDrawableAnimJavaLangObjectNullViewModelImgDrawableViewModelImgDrawableAnim = viewModelImgDrawableAnimJavaLangObjectNull1 ? (viewModelImgDrawable)
                    : (viewModelImgDrawableAnim);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // rootView and ivClose share one cancel listener instance, so a tap on either reaches
            // onCancelClick.
            this.ivClose.setOnClickListener(viewModelOnCancelClickAndroidViewViewOnClickListener);
            common.base.control.BindingAdapters.setDialogPicture(this.ivPicture, viewModelImgDrawableAnimJavaLangObjectNullViewModelImgDrawableViewModelImgDrawableAnim);
            this.ivPicture.setOnClickListener(viewModelLeftBtnClickAndroidViewViewOnClickListener);
            this.rootView.setOnClickListener(viewModelOnCancelClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private common.viewmodel.BaseImageNoticeDialogViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener and onClick never runs
         * without a model.
         */
        public OnClickListenerImpl setValue(common.viewmodel.BaseImageNoticeDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCancelClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private common.viewmodel.BaseImageNoticeDialogViewModel value;
        public OnClickListenerImpl1 setValue(common.viewmodel.BaseImageNoticeDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.leftBtnClick(view);
        }
    }
}
