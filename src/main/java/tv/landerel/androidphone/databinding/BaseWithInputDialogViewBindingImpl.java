/*
 * Binds a dialog layout (title, optional subtitle, text input with hint, left and right actions,
 * close icon) to a BaseImageNoticeDialogViewModel, tracking pending work in one long bitmask.
 * Setting the view model, or a change in any of its seven observable fields, sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings then snapshots and clears the mask, re-reads
 * only the affected fields, re-attaches observers to them and pushes the values into the views.
 * Text typed into the input flows back into the view model's EditText field through an inverse
 * listener. Clicks reach the view model through three cached listener objects.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.landerel.androidphone.R;

public class BaseWithInputDialogViewBindingImpl extends BaseWithInputDialogViewBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // llContainer has an id but no bound expression, so its id is mapped here to slot 7 of the
        // bindings array; the constructor reads that slot as the RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llContainer, 7);
    }
    // listeners
    private tv.landerel.androidphone.databinding.BaseWithInputDialogViewBindingImpl.OnClickListenerImpl mViewModelRightBtnClickAndroidViewViewOnClickListener;
    /**
     * Each cached listener is created on the first rebind that has a view model and reused
     * afterwards; setValue only retargets it to the current view model.
     */
    private tv.landerel.androidphone.databinding.BaseWithInputDialogViewBindingImpl.OnClickListenerImpl1 mViewModelLeftBtnClickAndroidViewViewOnClickListener;
    private tv.landerel.androidphone.databinding.BaseWithInputDialogViewBindingImpl.OnClickListenerImpl2 mViewModelOnCancelClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener edtResourceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when edtResource's text changes and copies that text into viewModel.EditText. It
        // does nothing if either the view model or that field is null, so typing before a view
        // model is set is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.EditText.get()
            //         is viewModel.EditText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtResource);
            // localize variables for thread safety
            // viewModel
            common.viewmodel.BaseImageNoticeDialogViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.EditText
            androidx.databinding.ObservableField<java.lang.String> viewModelEditText = null;
            // viewModel.EditText != null
            boolean viewModelEditTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEditText = viewModel.getEditText();

                viewModelEditTextJavaLangObjectNull = (viewModelEditText) != (null);
                if (viewModelEditTextJavaLangObjectNull) {




                    // If the field notifies its observers, the registration at local field 4 sets
                    // bit 0x10, and a later rebind writes the same text back into edtResource and
                    // btnNext's tag.
                    viewModelEditText.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
        /**
         * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
         * runs. Every read and write of this mask happens under synchronized(this).
         */
        private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills an 8-slot array (indices 0 to 7): seven views
     * found through their binding tags plus llContainer found through sViewsWithIds.
     */
    public BaseWithInputDialogViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BaseWithInputDialogViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable fields this binding can watch, matching local field ids 0
        // to 6 in onFieldChange. The bindings array slots are cast in a fixed order, for example
        // slot 0 is the root LinearLayout and slot 4 the EditText.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views. btnNext's tag is later
        // reused to hold the input text.
        this.btnNext.setTag(null);
        this.edtResource.setTag(null);
        this.ivClose.setTag(null);
        this.rootView.setTag(null);
        this.tvNoHint.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitleId.setTag(null);
        // Links this binding to the root view so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough here. 0x100 is part of every mask
                // tested in executeBindings, so it alone forces a full pass, and it is also the
                // only bit that installs the text watcher.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including bits left by the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 28 is the id this binding uses for viewModel, the same id passed to
        // notifyPropertyChanged in setViewModel. Any other id returns false and leaves the binding
        // unchanged.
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
        // Bit 0x80 is part of every field mask, so a new view model (or null) makes the next pass
        // re-read all seven fields, re-register their observers and reattach the click listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings. Each index n
        // sets dirty bit 1<<n, and an unknown index returns false.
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
                return onChangeViewModelEditText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelEditHine((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelBtnLeft((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only when fieldId is 0, the id for the whole value changing; any other property id
     * leaves the mask untouched and returns false. Bit 0x1 later refreshes tvSubTitle's
     * visibility.
     */
    private boolean onChangeViewModelIsSubTitleVisible(androidx.databinding.ObservableBoolean ViewModelIsSubTitleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 later refreshes only btnNext's text.
     */
    private boolean onChangeViewModelBtnRight(androidx.databinding.ObservableField<java.lang.String> ViewModelBtnRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 later refreshes only tvSubTitle's text.
     */
    private boolean onChangeViewModelSubTitle(androidx.databinding.ObservableField<android.text.SpannableString> ViewModelSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 later refreshes only tvTitleId's text.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 later refreshes edtResource's text and btnNext's tag together.
     */
    private boolean onChangeViewModelEditText(androidx.databinding.ObservableField<java.lang.String> ViewModelEditText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 later refreshes only edtResource's hint.
     */
    private boolean onChangeViewModelEditHine(androidx.databinding.ObservableField<java.lang.String> ViewModelEditHine, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 later refreshes only tvNoHint's text.
     */
    private boolean onChangeViewModelBtnLeft(androidx.databinding.ObservableField<java.lang.String> ViewModelBtnLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is snapshotted and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBtnRightGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBtnRight = null;
        tv.landerel.androidphone.databinding.BaseWithInputDialogViewBindingImpl.OnClickListenerImpl viewModelRightBtnClickAndroidViewViewOnClickListenerValue = null;
        tv.landerel.androidphone.databinding.BaseWithInputDialogViewBindingImpl.OnClickListenerImpl1 viewModelLeftBtnClickAndroidViewViewOnClickListenerValue = null;
        androidx.databinding.ObservableBoolean viewModelIsSubTitleVisible = null;
        tv.landerel.androidphone.databinding.BaseWithInputDialogViewBindingImpl.OnClickListenerImpl2 viewModelOnCancelClickAndroidViewViewOnClickListenerValue = null;
        boolean viewModelIsSubTitleVisibleGet = false;
        androidx.databinding.ObservableField<android.text.SpannableString> viewModelSubTitle = null;
        android.text.SpannableString viewModelSubTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEditText = null;
        java.lang.String viewModelEditTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEditHine = null;
        java.lang.String viewModelEditHineGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBtnLeft = null;
        java.lang.String viewModelBtnLeftGet = null;
        int viewModelIsSubTitleVisibleLanderelAndroidphoneViewVISIBLEViewGONE = 0;
        // Read once, so every block in this pass sees the same view model even if setViewModel
        // runs concurrently.
        common.viewmodel.BaseImageNoticeDialogViewModel viewModel = mViewModel;

        // 0x1ff covers bits 0 to 8, which are all the bits set from outside this method.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 combines the field's own bit (0x1), a new view model (0x80) and full
            // invalidation (0x100). For example, setViewModel alone leaves 0x80, and 0x80 & 0x181
            // = 0x80, so this block runs.
            if ((dirtyFlags & 0x181L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.IsSubTitleVisible
                            viewModelIsSubTitleVisible = viewModel.getIsSubTitleVisible();
                        }
                        // Moves observer slot 0 onto the current IsSubTitleVisible object, or
                        // clears it when that is null. Without this, the previous view model's
                        // field would keep driving this dialog.
                        updateRegistration(0, viewModelIsSubTitleVisible);


                        // With a null view model or field the value stays false, so the subtitle
                        // becomes GONE.
                        if (viewModelIsSubTitleVisible != null) {
                            // read viewModel.IsSubTitleVisible.get()
                            viewModelIsSubTitleVisibleGet = viewModelIsSubTitleVisible.get();
                        }
                    if((dirtyFlags & 0x181L) != 0) {
                        if(viewModelIsSubTitleVisibleGet) {
                                dirtyFlags |= 0x400L;
                            }
                            else {
                                dirtyFlags |= 0x200L;
                            }
                    }


                        // read viewModel.IsSubTitleVisible.get() ? View.VISIBLE : View.GONE
                        viewModelIsSubTitleVisibleLanderelAndroidphoneViewVISIBLEViewGONE = ((viewModelIsSubTitleVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern for BtnRight on observer slot 1; a null field or view model sets
            // btnNext's text to null.
            if ((dirtyFlags & 0x182L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.BtnRight
                            viewModelBtnRight = viewModel.getBtnRight();
                        }
                        updateRegistration(1, viewModelBtnRight);


                        if (viewModelBtnRight != null) {
                            // read viewModel.BtnRight.get()
                            viewModelBtnRightGet = viewModelBtnRight.get();
                        }
            }
            // Listeners depend only on the view model reference, so this block is skipped when
            // only a field changes (mask 0x180 has no field bits).
            if ((dirtyFlags & 0x180L) != 0) {



                    // When viewModel is null none of these run, the listener values stay null, and
                    // the later setOnClickListener calls clear the click handlers.
                    if (viewModel != null) {
                        // read viewModel::rightBtnClick
                        viewModelRightBtnClickAndroidViewViewOnClickListenerValue = (((mViewModelRightBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelRightBtnClickAndroidViewViewOnClickListener = new tv.landerel.androidphone.databinding.BaseWithInputDialogViewBindingImpl.OnClickListenerImpl()) : mViewModelRightBtnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
                    if (viewModel != null) {
                        // read viewModel::leftBtnClick
                        viewModelLeftBtnClickAndroidViewViewOnClickListenerValue = (((mViewModelLeftBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelLeftBtnClickAndroidViewViewOnClickListener = new tv.landerel.androidphone.databinding.BaseWithInputDialogViewBindingImpl.OnClickListenerImpl1()) : mViewModelLeftBtnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
                    if (viewModel != null) {
                        // read viewModel::onCancelClick
                        viewModelOnCancelClickAndroidViewViewOnClickListenerValue = (((mViewModelOnCancelClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCancelClickAndroidViewViewOnClickListener = new tv.landerel.androidphone.databinding.BaseWithInputDialogViewBindingImpl.OnClickListenerImpl2()) : mViewModelOnCancelClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // SubTitle on observer slot 2, read as a SpannableString so its styling reaches
            // tvSubTitle.
            if ((dirtyFlags & 0x184L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.SubTitle
                            viewModelSubTitle = viewModel.getSubTitle();
                        }
                        updateRegistration(2, viewModelSubTitle);


                        if (viewModelSubTitle != null) {
                            // read viewModel.SubTitle.get()
                            viewModelSubTitleGet = viewModelSubTitle.get();
                        }
            }
            // Title on observer slot 3.
            if ((dirtyFlags & 0x188L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.Title
                            viewModelTitle = viewModel.getTitle();
                        }
                        updateRegistration(3, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.Title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
            }
            // EditText on observer slot 4. This is the same field the inverse listener writes to.
            if ((dirtyFlags & 0x190L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.EditText
                            viewModelEditText = viewModel.getEditText();
                        }
                        updateRegistration(4, viewModelEditText);


                        if (viewModelEditText != null) {
                            // read viewModel.EditText.get()
                            viewModelEditTextGet = viewModelEditText.get();
                        }
            }
            // EditHine on observer slot 5, used only as the input's hint.
            if ((dirtyFlags & 0x1a0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.EditHine
                            viewModelEditHine = viewModel.getEditHine();
                        }
                        updateRegistration(5, viewModelEditHine);


                        if (viewModelEditHine != null) {
                            // read viewModel.EditHine.get()
                            viewModelEditHineGet = viewModelEditHine.get();
                        }
            }
            // BtnLeft on observer slot 6, shown as tvNoHint's text.
            if ((dirtyFlags & 0x1c0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.BtnLeft
                            viewModelBtnLeft = viewModel.getBtnLeft();
                        }
                        updateRegistration(6, viewModelBtnLeft);


                        if (viewModelBtnLeft != null) {
                            // read viewModel.BtnLeft.get()
                            viewModelBtnLeftGet = viewModelBtnLeft.get();
                        }
            }
        }
        // The root container and the close icon share the cancel listener, so tapping the dialog's
        // root area also triggers onCancelClick. tvNoHint acts as the left button and btnNext as
        // the right one.
        if ((dirtyFlags & 0x180L) != 0) {

            this.btnNext.setOnClickListener(viewModelRightBtnClickAndroidViewViewOnClickListenerValue);
            this.ivClose.setOnClickListener(viewModelOnCancelClickAndroidViewViewOnClickListenerValue);
            this.rootView.setOnClickListener(viewModelOnCancelClickAndroidViewViewOnClickListenerValue);
            this.tvNoHint.setOnClickListener(viewModelLeftBtnClickAndroidViewViewOnClickListenerValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnNext, viewModelBtnRightGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // btnNext's tag mirrors the bound input text, updated together with edtResource.
            this.btnNext.setTag(viewModelEditTextGet);
            // The library's setText adapter skips the update when the text already matches, which
            // keeps the write-back from the inverse listener from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtResource, viewModelEditTextGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.edtResource.setHint(viewModelEditHineGet);
        }
        // Runs only on full invalidation, so the watcher is installed once per invalidateAll. Only
        // the change listener is passed; the before, on and after callbacks are null.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtResource, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtResourceandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoHint, viewModelBtnLeftGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, viewModelSubTitleGet);
        }
        // Uses the VISIBLE/GONE value computed in the 0x181 block above.
        if ((dirtyFlags & 0x181L) != 0) {

            this.tvSubTitle.setVisibility(viewModelIsSubTitleVisibleLanderelAndroidphoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleId, viewModelTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model this listener forwards to; setValue replaces it on each rebind.
         */
        private common.viewmodel.BaseImageNoticeDialogViewModel value;
        /**
         * Returns null for a null view model, so the view gets no listener rather than one whose
         * click would dereference null.
         */
        public OnClickListenerImpl setValue(common.viewmodel.BaseImageNoticeDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to rightBtnClick, wired to btnNext.
            this.value.rightBtnClick(arg0); 
        }
    }
    /**
     * Forwards clicks to leftBtnClick; wired to tvNoHint.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private common.viewmodel.BaseImageNoticeDialogViewModel value;
        public OnClickListenerImpl1 setValue(common.viewmodel.BaseImageNoticeDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.leftBtnClick(arg0); 
        }
    }
    /**
     * Forwards clicks to onCancelClick; wired to both ivClose and the root container.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private common.viewmodel.BaseImageNoticeDialogViewModel value;
        public OnClickListenerImpl2 setValue(common.viewmodel.BaseImageNoticeDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClick(arg0); 
        }
    }
}
// flag mapping
//   flag 0 (0x1L): viewModel.IsSubTitleVisible
//   flag 1 (0x2L): viewModel.BtnRight
//   flag 2 (0x4L): viewModel.SubTitle
//   flag 3 (0x8L): viewModel.Title
//   flag 4 (0x10L): viewModel.EditText
//   flag 5 (0x20L): viewModel.EditHine
//   flag 6 (0x40L): viewModel.BtnLeft
//   flag 7 (0x80L): viewModel
//   flag 8 (0x100L): null
//   flag 9 (0x200L): viewModel.IsSubTitleVisible.get() ? View.VISIBLE : View.GONE
//   flag 10 (0x400L): viewModel.IsSubTitleVisible.get() ? View.VISIBLE : View.GONE
//  flag mapping end
