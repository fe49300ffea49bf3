/*
 * Pushes values from a NoticeWithImageSingleViewModel into the one-button image dialog views and
 * routes their clicks back to it. Changes are recorded as bits in mDirtyFlags: setViewModel,
 * invalidateAll and the onFieldChange callbacks for the three ObservableFields each set a bit and
 * request a rebind. executeBindings later takes and clears those bits and refreshes only the views
 * they affect. The bits are 0x1 for button text, 0x2 for title, 0x4 for subtitle, 0x8 for the view
 * model and 0x10 for everything, and executeBindings adds 0x40 or 0x20 locally to choose the
 * picture source. Both click listeners are kept as reusable fields pointed at the current view
 * model.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import common.base.control.BindingAdapters;

import tv.landerel.androidphone.R;

public class BaseWithImgDialogViewOneBtnBindingImpl extends BaseWithImgDialogViewOneBtnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * There are no included layouts. Only llContainer is found by its id rather than a binding
     * tag, so it is mapped to slot 6 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llContainer, 6);
    }
    // variables
    private OnClickListenerImpl mViewModelOnCancelClickAndroidViewViewOnClickListener;
    /**
     * Both listener fields are created on the first bind with a non-null view model and afterwards
     * only re-pointed, so later rebinds do not allocate new listeners.
     */
    private OnClickListenerImpl1 mViewModelRightBtnClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public BaseWithImgDialogViewOneBtnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 7-slot array: slots 0 to 5 come from the layout's
        // binding tags, and slot 6 comes from the llContainer id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BaseWithImgDialogViewOneBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, one registration slot each for btnRight, title and
        // subTitle, matching the indices used with updateRegistration.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to locate these views; llContainer, found
        // by id, is left untouched.
        this.btnNext.setTag(null);
        this.ivClose.setTag(null);
        this.ivPicture.setTag(null);
        this.rootView.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitleId.setTag(null);
        // Links the binding to its root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Schedules the first full binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment rather than OR, because 0x10 alone already selects every view
                // update: each mask tested in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 28 is the variable id of viewModel
        if (28 == variableId) {
            setViewModel((common.viewmodel.NoticeWithImageSingleViewModel) variable);
        }
        else {
            // Other ids are not used by this layout, and returning false tells the caller the
            // variable was not applied.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable common.viewmodel.NoticeWithImageSingleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next executeBindings re-read every view model property and
            // re-point both listeners.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of the bindable viewModel property before the rebind is scheduled.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is btnRight, 1 is title and 2
        // is subTitle; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBtnRight((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSubTitle((androidx.databinding.ObservableField<android.text.SpannableString>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBtnRight(androidx.databinding.ObservableField<java.lang.String> ViewModelBtnRight, int fieldId) {
        // Field id 0 signals that the whole ObservableField value changed. Only then is bit 0x1
        // set and true returned so that a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Same rule as for btnRight, marking the title with bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubTitle(androidx.databinding.ObservableField<android.text.SpannableString> ViewModelSubTitle, int fieldId) {
        // Same rule, marking the subtitle with bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A change that arrives while the views are
        // being updated then sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        common.viewmodel.NoticeWithImageSingleViewModel viewModel = mViewModel;
        java.lang.String viewModelBtnRightGet = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelImgDrawableAnim = null;
        tv.landerel.androidphone.databinding.BaseWithImgDialogViewOneBtnBindingImpl.OnClickListenerImpl viewModelOnCancelClickAndroidViewViewOnClickListener = null;
        tv.landerel.androidphone.databinding.BaseWithImgDialogViewOneBtnBindingImpl.OnClickListenerImpl1 viewModelRightBtnClickAndroidViewViewOnClickListener = null;
        boolean viewModelImgDrawableAnimAnimJavaLangString = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelBtnRight = null;
        androidx.databinding.ObservableField<android.text.SpannableString> viewModelSubTitle = null;
        android.text.SpannableString viewModelSubTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.Object viewModelImgDrawable = null;
        java.lang.Object viewModelImgDrawableAnimJavaLangObjectNullViewModelImgDrawableViewModelImgDrawableAnim = null;

        // 0x1f covers all five externally set bits; the locally added 0x20 and 0x40 cannot be set
        // yet at this point.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Each mask combines a field's own bit with 0x8 and 0x10. For example, 0x19 = 0x1 |
            // 0x8 | 0x10, so the button text is re-read when its field, the whole model or
            // everything changed.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.btnRight
                        viewModelBtnRight = viewModel.getBtnRight();
                    }
                    // Points slot 0 at the ObservableField the model returns now, null included,
                    // so onFieldChange reports changes from that field.
                    updateRegistration(0, viewModelBtnRight);


                    if (viewModelBtnRight != null) {
                        // read ViewModel.btnRight.get()
                        viewModelBtnRightGet = viewModelBtnRight.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Same registration step for slot 1.
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read ViewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // The listeners and the image depend only on the view model reference, so mask 0x18
            // skips them when only a text field changed.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel::onCancelClick
                        viewModelOnCancelClickAndroidViewViewOnClickListener = (((mViewModelOnCancelClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCancelClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read ViewModel::rightBtnClick
                        viewModelRightBtnClickAndroidViewViewOnClickListener = (((mViewModelRightBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelRightBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelRightBtnClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read ViewModel.imgDrawableAnim
                        viewModelImgDrawableAnim = viewModel.getImgDrawableAnim();
                    }


                    // read ViewModel.imgDrawableAnim == null
                    viewModelImgDrawableAnimAnimJavaLangString = (viewModelImgDrawableAnim == null);
                // Chooses the picture source: when there is no animated image, 0x40 is set so
                // imgDrawable is read below; otherwise 0x20 is set.
                if((dirtyFlags & 0x18L) != 0) {
                    if(viewModelImgDrawableAnimAnimJavaLangString) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.subTitle
                        viewModelSubTitle = viewModel.getSubTitle();
                    }
                    // Same registration step for slot 2, whose value is a SpannableString.
                    updateRegistration(2, viewModelSubTitle);


                    if (viewModelSubTitle != null) {
                        // read ViewModel.subTitle.get()
                        viewModelSubTitleGet = viewModelSubTitle.get();
                    }
            }
        }

        // Reached only when the animated image was null, so imgDrawable is read only when it will
        // be shown.
        if ((dirtyFlags & 0x40L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.imgDrawable
                    viewModelImgDrawable = viewModel.getImgDrawable();
                }
        }

        // With a null view model both reads stay null, 0x40 is chosen, and setDialogPicture
        // receives null.
        if ((dirtyFlags & 0x18L) != 0) {

                // the animated image is used when present, otherwise the static one
                viewModelImgDrawableAnimJavaLangObjectNullViewModelImgDrawableViewModelImgDrawableAnim = ((viewModelImgDrawableAnimAnimJavaLangString) ? (viewModelImgDrawable) : (viewModelImgDrawableAnim));
        }

                if ((dirtyFlags & 0x19L) != 0) {

                    // A null view model or field leaves viewModelBtnRightGet null, and that null
                    // is passed to the adapter.
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnNext, viewModelBtnRightGet);
                }
                if((dirtyFlags & 0x18L) != 0) {

                    // With a null view model both listeners are null, which removes click handling
                    // from the button, the close icon and the root.
                    this.btnNext.setOnClickListener(viewModelRightBtnClickAndroidViewViewOnClickListener);
                    this.ivClose.setOnClickListener(viewModelOnCancelClickAndroidViewViewOnClickListener);
                    BindingAdapters.setDialogPicture(this.ivPicture, viewModelImgDrawableAnimJavaLangObjectNullViewModelImgDrawableViewModelImgDrawableAnim);
                    // A tap anywhere on the root behaves like the close icon and calls
                    // onCancelClick.
                    this.rootView.setOnClickListener(viewModelOnCancelClickAndroidViewViewOnClickListener);
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, viewModelSubTitleGet);
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleId, viewModelTitleGet);
                }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private common.viewmodel.NoticeWithImageSingleViewModel value;
        public OnClickListenerImpl setValue(common.viewmodel.NoticeWithImageSingleViewModel value) {
            this.value = value;
            // Returns null for a null model so the view gets no listener, while the owning field
            // still keeps this instance for reuse.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the model's cancel handler.
            this.value.onCancelClick(arg0); 

        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private common.viewmodel.NoticeWithImageSingleViewModel value;
        public OnClickListenerImpl1 setValue(common.viewmodel.NoticeWithImageSingleViewModel value) {
            this.value = value;
            // Same null rule as OnClickListenerImpl.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the model's right-button handler.
            this.value.rightBtnClick(arg0); 

        }
    }
}
