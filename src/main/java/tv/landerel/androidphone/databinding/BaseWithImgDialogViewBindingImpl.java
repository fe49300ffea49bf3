/*
 * Binds an image dialog layout to a BaseImageNoticeDialogViewModel. Title, subtitle, subtitle
 * visibility and both button texts come from five observable fields; the picture and the three
 * click listeners come from plain getters. Each observable is registered under a local field index
 * from 0 to 4, and a change to it sets one bit in mDirtyFlags through onFieldChange, while
 * setViewModel sets 0x20 and invalidateAll sets 0x40. executeBindings takes and clears the bits,
 * re-reads and re-registers only the fields whose mask matches, and writes only the views those
 * fields affect.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.landerel.androidphone.R;

public class BaseWithImgDialogViewBindingImpl extends BaseWithImgDialogViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // llContainer takes slot 7 of the eight-slot array; slots 0 to 6 hold the root and the six
        // views that receive bound values.
        sViewsWithIds.put(R.id.llContainer, 7);
    }
    // listeners
    private OnClickListenerImpl mViewModelRightBtnClickAndroidViewViewOnClickListener;
    /**
     * Cached listener objects are created on first need and re-pointed at the current model
     * whenever bit 0x20 or 0x40 is set.
     */
    private OnClickListenerImpl1 mViewModelLeftBtnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnCancelClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BaseWithImgDialogViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BaseWithImgDialogViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 matches the five observable slots, 0 to 4, used with
        // updateRegistration in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags on the bound views are reset to null once mapBindings has located them; setRootTag
        // then associates the root with this binding.
        this.btnNext.setTag(null);
        this.ivClose.setTag(null);
        this.ivPicture.setTag(null);
        this.rootView.setTag(null);
        this.tvNoHint.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitleId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 isSubTitleVisible, 0x2 btnRight, 0x4 subTitle, 0x8 title, 0x10
                // btnLeft, 0x20 new view model, 0x40 everything. Every mask in executeBindings
                // includes 0x40, so assigning it alone refreshes all views.
                mDirtyFlags = 0x40L;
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
        // The model's observables are not re-registered here; that happens in executeBindings,
        // where updateRegistration moves each slot to the new model's field.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that was given to updateRegistration, and the cast matches the
        // type registered at that index; an unknown index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSubTitleVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelBtnRight((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubTitle((androidx.databinding.ObservableField<android.text.SpannableString>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelBtnLeft((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSubTitleVisible(androidx.databinding.ObservableBoolean ViewModelIsSubTitleVisible, int fieldId) {
        // Only fieldId 0 marks the field dirty and returns true, which lets the base class
        // schedule a rebind; other ids return false and change nothing, and the four handlers
        // below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnRight(androidx.databinding.ObservableField<java.lang.String> ViewModelBtnRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubTitle(androidx.databinding.ObservableField<android.text.SpannableString> ViewModelSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnLeft(androidx.databinding.ObservableField<java.lang.String> ViewModelBtnLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x10 appears only in mask 0x70, so a btnLeft change refreshes nothing but
                    // tvNoHint's text.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during the
            // rest of this method sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsSubTitleVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelIsSubTitleVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelBtnRight = null;
        androidx.databinding.ObservableField<android.text.SpannableString> viewModelSubTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBtnLeft = null;
        java.lang.String viewModelBtnRightGet = null;
        java.lang.Integer viewModelImgDrawable = null;
        android.text.SpannableString viewModelSubTitleGet = null;
        java.lang.String viewModelImgDrawableAnim = null;
        boolean viewModelImgDrawableAnimJavaLangObjectNull1 = false;
        java.lang.String viewModelTitleGet = null;
        java.lang.Object viewModelImgDrawableAndViewModelImgDrawableAnim = null;
        java.lang.String viewModelBtnLeftGet = null;
        common.viewmodel.BaseImageNoticeDialogViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelRightBtnClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean viewModelIsSubTitleVisible = null;
        android.view.View.OnClickListener viewModelLeftBtnClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnCancelClickAndroidViewViewOnClickListener = null;

        // 0x7f covers all seven source bits. Each inner mask combines 0x60 (a new model or full
        // invalidation) with one field bit; for example, 0x68 = 0x40|0x20|0x8 for the title.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSubTitleVisible
                        viewModelIsSubTitleVisible = viewModel.getIsSubTitleVisible();
                    }
                    // Runs on every matching pass so slot 0 follows the current model's object;
                    // passing null drops the registration, so with no model nothing is observed.
                    updateRegistration(0, viewModelIsSubTitleVisible);


                    // A missing model or field leaves the value false, so the subtitle ends up
                    // GONE rather than visible.
                    if (viewModelIsSubTitleVisible != null) {
                        // read viewModel.isSubTitleVisible.get()
                        viewModelIsSubTitleVisibleGet = viewModelIsSubTitleVisible.get();
                    }
                    if((dirtyFlags & 0x61L) != 0) {
                        if(viewModelIsSubTitleVisibleGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read viewModel.isSubTitleVisible.get() ? View.VISIBLE : View.GONE
                    viewModelIsSubTitleVisibleViewVISIBLEViewGONE = ((viewModelIsSubTitleVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnRight
                        viewModelBtnRight = viewModel.getBtnRight();
                    }
                    updateRegistration(1, viewModelBtnRight);


                    if (viewModelBtnRight != null) {
                        // read viewModel.btnRight.get()
                        viewModelBtnRightGet = viewModelBtnRight.get();
                    }
            }
            // Listeners and the picture come from plain getters, not observables, so they refresh
            // only on 0x20 or 0x40; changing imgDrawableAnim inside the same model does not update
            // the picture by itself.
            if ((dirtyFlags & 0x60L) != 0) {


                    if (viewModel != null) {
                        // read viewModel::rightBtnClick
                        viewModelRightBtnClickAndroidViewViewOnClickListener = (((mViewModelRightBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelRightBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelRightBtnClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::leftBtnClick
                        viewModelLeftBtnClickAndroidViewViewOnClickListener = (((mViewModelLeftBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelLeftBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelLeftBtnClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onCancelClick
                        viewModelOnCancelClickAndroidViewViewOnClickListener = (((mViewModelOnCancelClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnCancelClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel.imgDrawableAnim
                        viewModelImgDrawableAnim = viewModel.getImgDrawableAnim();
                    }
                // read viewModel.imgDrawableAnim != null
                boolean viewModelImgDrawableAnimJavaLangObjectNull = (viewModelImgDrawableAnim) != (null);
                // read viewModel.imgDrawableAnim == null
                viewModelImgDrawableAnimJavaLangObjectNull1 = (viewModelImgDrawableAnim) == (null);
                // 0x80 records a non-null animation string and 0x100 a null one; only 0x100 makes
                // the code read imgDrawable below.
                if((dirtyFlags & 0x60L) != 0) {
                    if(viewModelImgDrawableAnimJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subTitle
                        viewModelSubTitle = viewModel.getSubTitle();
                    }
                    updateRegistration(2, viewModelSubTitle);


                    if (viewModelSubTitle != null) {
                        // read viewModel.subTitle.get()
                        viewModelSubTitleGet = viewModelSubTitle.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(3, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnLeft
                        viewModelBtnLeft = viewModel.getBtnLeft();
                    }
                    updateRegistration(4, viewModelBtnLeft);


                    if (viewModelBtnLeft != null) {
                        // read viewModel.btnLeft.get()
                        viewModelBtnLeftGet = viewModelBtnLeft.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                // read viewModel.imgDrawable
                viewModelImgDrawable = viewModel.getImgDrawable();
            }
        }
        // Example: an imgDrawableAnim of "a" passes "a" to setDialogPicture; a null
        // imgDrawableAnim with an imgDrawable of 5 passes the Integer 5.
        if ((dirtyFlags & 0x60L) != 0) {
                // read viewModel.imgDrawableAnim != null ? viewModel.imgDrawableAnim : viewModel.imgDrawable
                viewModelImgDrawableAndViewModelImgDrawableAnim = viewModelImgDrawableAnimJavaLangObjectNull1 ? (viewModelImgDrawable)
                    : (viewModelImgDrawableAnim);
        }
        // rootView and ivClose share the cancel listener, tvNoHint takes the left handler and
        // btnNext the right; with a null model every listener is null, so all four views lose
        // their click handlers.
        if ((dirtyFlags & 0x60L) != 0) {

            this.btnNext.setOnClickListener(viewModelRightBtnClickAndroidViewViewOnClickListener);
            this.ivClose.setOnClickListener(viewModelOnCancelClickAndroidViewViewOnClickListener);
            common.base.control.BindingAdapters.setDialogPicture(this.ivPicture, viewModelImgDrawableAndViewModelImgDrawableAnim);
            this.rootView.setOnClickListener(viewModelOnCancelClickAndroidViewViewOnClickListener);
            this.tvNoHint.setOnClickListener(viewModelLeftBtnClickAndroidViewViewOnClickListener);
        }
        // Example: setting a new title sets only 0x8, so a pass re-reads the title, re-registers
        // slot 3 and writes tvTitleId, while every other view is left as it was.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnNext, viewModelBtnRightGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoHint, viewModelBtnLeftGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, viewModelSubTitleGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.tvSubTitle.setVisibility(viewModelIsSubTitleVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleId, viewModelTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private common.viewmodel.BaseImageNoticeDialogViewModel value;
        public OnClickListenerImpl setValue(common.viewmodel.BaseImageNoticeDialogViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller installs no listener and onClick never
            // runs without a model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.rightBtnClick(view);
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
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private common.viewmodel.BaseImageNoticeDialogViewModel value;
        public OnClickListenerImpl2 setValue(common.viewmodel.BaseImageNoticeDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCancelClick(view);
        }
    }
}
