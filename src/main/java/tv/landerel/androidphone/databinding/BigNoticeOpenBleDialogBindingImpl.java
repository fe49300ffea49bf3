/*
 * Binds a BigNoticeOpenBleViewModel to a notice dialog with a title, two subtitles and two text
 * buttons: five observable strings fill the text views and three model handlers serve taps. setVm
 * and changes to those fields set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears the bits under the instance lock and touches only the views whose bits are set.
 * Bits 0x1 to 0x10 are title, left button text, right button text, sub-subtitle and subtitle, 0x20
 * is the model and 0x40 a full refresh.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BigNoticeOpenBleDialogBindingImpl extends BigNoticeOpenBleDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Three reusable listeners, one each for the left button, cancel and the right button. Each is
     * built on the first bind with a non-null model and afterwards only retargeted.
     */
    private OnClickListenerImpl mVmLeftBtnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmOnCancelClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmRightBtnClickAndroidViewViewOnClickListener;

    public BigNoticeOpenBleDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6; the right button is slot 6 and the left button text is slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BigNoticeOpenBleDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, local ids 0 to 4, one per string field read in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.btnAgree.setTag(null);
        this.ivClose.setTag(null);
        // The base constructor does not take this view, so it is cast from the mapped array here
        // and its tag cleared like the others.
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.rootView.setTag(null);
        this.tvSubSubTitle.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass writes every view, which sets the texts to
        // null while no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask checked in executeBindings (0x7f, 0x61, 0x62, 0x64,
                // 0x68, 0x60, 0x70), so assigning it alone forces a complete pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initializer sets all ones and invalidateAll then sets 0x40, so a binding is
            // pending from construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 25 routes to setVm, which notifies the same id; other ids are reported as
        // not set.
        if (25 == variableId) {
            setVm((common.viewmodel.BigNoticeOpenBleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable common.viewmodel.BigNoticeOpenBleViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 is also in every mask, so a new or null model rereads all five fields,
            // re-registers all five slots and rebuilds the listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers must match those given to updateRegistration: 0 title, 1 left button
        // text, 2 right button text, 3 sub-subtitle and 4 subtitle.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmLeftBtnString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmRightbtnString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmSubSubTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmSubTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLeftBtnString(androidx.databinding.ObservableField<java.lang.String> VmLeftBtnString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRightbtnString(androidx.databinding.ObservableField<java.lang.String> VmRightbtnString, int fieldId) {
        // Bit 0x4 covers only the right button text on btnAgree, and as with the other slots only
        // field id 0 counts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubSubTitle(androidx.databinding.ObservableField<java.lang.String> VmSubSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubTitle(androidx.databinding.ObservableField<java.lang.String> VmSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and zeroed in one locked step, so changes arriving during the view
        // updates set new bits and lead to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitleGet = null;
        java.lang.String vmLeftBtnStringGet = null;
        android.view.View.OnClickListener vmOnCancelClickAndroidViewViewOnClickListener = null;
        java.lang.String vmSubSubTitleGet = null;
        java.lang.String vmRightbtnStringGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmTitle = null;
        androidx.databinding.ObservableField<java.lang.String> vmLeftBtnString = null;
        java.lang.String vmSubTitleGet = null;
        android.view.View.OnClickListener vmLeftBtnClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmRightBtnClickAndroidViewViewOnClickListener = null;
        common.viewmodel.BigNoticeOpenBleViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmSubSubTitle = null;
        androidx.databinding.ObservableField<java.lang.String> vmRightbtnString = null;
        androidx.databinding.ObservableField<java.lang.String> vmSubTitle = null;

        // Example: only the right button text changes, so dirtyFlags is 0x4. It passes only 0x7f
        // and 0x64, so btnAgree's text is reread and set, while its listener, bound under 0x60, is
        // left as is.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Registered even with a null field, so slot 0 always follows the current
                    // model's title.
                    updateRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.get()
                        vmTitleGet = vmTitle.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (vm != null) {
                        // read vm.leftBtnString
                        vmLeftBtnString = vm.getLeftBtnString();
                    }
                    updateRegistration(1, vmLeftBtnString);


                    if (vmLeftBtnString != null) {
                        // read vm.leftBtnString.get()
                        vmLeftBtnStringGet = vmLeftBtnString.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (vm != null) {
                        // read vm.rightbtnString
                        vmRightbtnString = vm.getRightbtnString();
                    }
                    updateRegistration(2, vmRightbtnString);


                    if (vmRightbtnString != null) {
                        // read vm.rightbtnString.get()
                        vmRightbtnStringGet = vmRightbtnString.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (vm != null) {
                        // read vm.subSubTitle
                        vmSubSubTitle = vm.getSubSubTitle();
                    }
                    updateRegistration(3, vmSubSubTitle);


                    if (vmSubSubTitle != null) {
                        // read vm.subSubTitle.get()
                        vmSubSubTitleGet = vmSubSubTitle.get();
                    }
            }
            // The handlers depend only on the model, so mask 0x60 skips this block on text-only
            // changes; with a null model all three locals stay null and the views end up with no
            // listeners.
            if ((dirtyFlags & 0x60L) != 0) {
                    // read vm
                if (vm != null) {

                    if(mVmLeftBtnClickAndroidViewViewOnClickListener == null) {
                        mVmLeftBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    vmLeftBtnClickAndroidViewViewOnClickListener = mVmLeftBtnClickAndroidViewViewOnClickListener.setValue(vm);


                    if(mVmOnCancelClickAndroidViewViewOnClickListener == null) {
                        mVmOnCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    vmOnCancelClickAndroidViewViewOnClickListener = mVmOnCancelClickAndroidViewViewOnClickListener.setValue(vm);


                    if(mVmRightBtnClickAndroidViewViewOnClickListener == null) {
                        mVmRightBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    vmRightBtnClickAndroidViewViewOnClickListener = mVmRightBtnClickAndroidViewViewOnClickListener.setValue(vm);
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (vm != null) {
                        // read vm.subTitle
                        vmSubTitle = vm.getSubTitle();
                    }
                    updateRegistration(4, vmSubTitle);


                    if (vmSubTitle != null) {
                        // read vm.subTitle.get()
                        vmSubTitleGet = vmSubTitle.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x64L) != 0) {

            // btnAgree shows the right button text and, below, runs rightBtnClick; the left button
            // is the separate text view mboundView5.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnAgree, vmRightbtnStringGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.btnAgree.setOnClickListener(vmRightBtnClickAndroidViewViewOnClickListener);
            // Both the close icon and the root layout get the cancel listener, so a tap on either
            // calls onCancelClick.
            this.ivClose.setOnClickListener(vmOnCancelClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(vmLeftBtnClickAndroidViewViewOnClickListener);
            this.rootView.setOnClickListener(vmOnCancelClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmLeftBtnStringGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubSubTitle, vmSubSubTitleGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, vmSubTitleGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, vmTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private common.viewmodel.BigNoticeOpenBleViewModel value;
        public OnClickListenerImpl setValue(common.viewmodel.BigNoticeOpenBleViewModel value) {
            this.value = value;
            // A null model yields a null listener, so the view is left without one rather than
            // with a handler that would fail in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.leftBtnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private common.viewmodel.BigNoticeOpenBleViewModel value;
        public OnClickListenerImpl1 setValue(common.viewmodel.BigNoticeOpenBleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings installs this only after calling setValue with a non-null model, so
            // value is set when a tap arrives.
            this.value.onCancelClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private common.viewmodel.BigNoticeOpenBleViewModel value;
        public OnClickListenerImpl2 setValue(common.viewmodel.BigNoticeOpenBleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.rightBtnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
