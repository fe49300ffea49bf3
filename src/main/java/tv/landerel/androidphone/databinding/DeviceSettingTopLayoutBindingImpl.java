/*
 * Keeps a device settings header layout in step with a SettingViewModel. The view model's
 * observable model supplies icons, names and visibility flags for the wifi, ble, bind,
 * cloud-online and screen-rotate rows, and the view model receives clicks from seven buttons and
 * text views. Each change is recorded as a bit in mDirtyFlags: 0x1 when the observed model field
 * fires, 0x2 when a new view model is set, and 0x4 on invalidateAll. A rebind is then requested,
 * and executeBindings snapshots and clears these bits under the object's lock. Bits 0x2 and 0x4
 * rewire click handlers, and any of the three refreshes every model-driven view; an inflated
 * optional view stub is rebound at the end of each pass.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import module.setting.model.SettingDetailModel;
import module.setting.viewmodel.SettingViewModel;

import tv.landerel.androidphone.R;

public class DeviceSettingTopLayoutBindingImpl extends DeviceSettingTopLayoutBinding {

    /**
     * No included layouts are passed to mapBindings, so only plain views fill the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 23–34 of the 35-slot bindings array, after the tagged views in
        // slots 0–22; mapBindings uses these ids to find views that carry no binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewStubOptional, 23);
        sViewsWithIds.put(R.id.llAdjustScreen, 24);
        sViewsWithIds.put(R.id.vAdjustScreen, 25);
        sViewsWithIds.put(R.id.vRotateScreen, 26);
        sViewsWithIds.put(R.id.tvResolution, 27);
        sViewsWithIds.put(R.id.vResolution, 28);
        sViewsWithIds.put(R.id.tvWifiDisplaySet, 29);
        sViewsWithIds.put(R.id.vWifIDisylay, 30);
        sViewsWithIds.put(R.id.tvSettingQueueSet, 31);
        sViewsWithIds.put(R.id.vSettingQueue, 32);
        sViewsWithIds.put(R.id.tvRestart, 33);
        sViewsWithIds.put(R.id.tvRotateTest, 34);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These views receive bound values but are not exposed as fields of the base binding; each one
     * is taken from the same-numbered slot of the bindings array in the constructor.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // variables
    private OnClickListenerImpl5 mVmOnClickAddRotateScreenAndroidViewViewOnClickListener;
    /**
     * There is one reusable listener per click handler. Each is created on first need in
     * executeBindings and re-pointed at the current view model on later passes rather than
     * allocated again.
     */
    private OnClickListenerImpl4 mVmOnClickExtendScreenAndroidViewViewOnClickListener;
    private OnClickListenerImpl mVmOnClickMinusRotateScreenAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mVmOnClickMinusScreenAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmOnClickAboutAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmOnClickEasyAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmOnClickMoreAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated view tree into a 35-slot array, using view tags for slots
     * 0–22 and sViewsWithIds for slots 23–34.
     */
    public DeviceSettingTopLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private DeviceSettingTopLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers only the observed model field, which is registered as id
        // 0; the view slots are cast and passed in the base binding's declared field order.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.Button) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.Button) bindings[14]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[30]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[23])
            );
        // Once a view found by its tag is captured in a field, its tag is reset to null.
        this.btnAddRotateScreen.setTag(null);
        this.btnAddScreen.setTag(null);
        this.btnMinusRotateScreen.setTag(null);
        this.btnMinusScreen.setTag(null);
        this.llBind.setTag(null);
        this.llBle.setTag(null);
        this.llRotateScreen.setTag(null);
        this.llWifi.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvAboutDevice.setTag(null);
        this.tvBind.setTag(null);
        this.tvBle.setTag(null);
        this.tvEasy.setTag(null);
        this.tvModifyName.setTag(null);
        this.tvMore.setTag(null);
        this.tvRotate.setTag(null);
        this.tvWifi.setTag(null);
        // This gives the stub's binding, once it is inflated, a link back to this binding as its
        // parent.
        this.viewStubOptional.setContainingBinding(this);
        // Storing this binding on the root view lets a later lookup from that view return this
        // instance.
        setRootTag(root);
        // Everything is marked dirty and a first pass is scheduled, so the views show model values
        // before any change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR. Bit 0x4 alone already passes both the
                // listener mask 0x6 and the view mask 0x7 in executeBindings, so earlier bits
                // would add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due, including the all-ones start value that
            // mDirtyFlags holds before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id used for the vm variable. Any other id is ignored and reported as false, so
        // the caller can tell the variable was not set here.
        if (25 == variableId) {
            setVm((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SettingViewModel Vm) {
        // Bit 0x2 tells the next pass to rebuild listeners and reread the model.
        // notifyPropertyChanged(25) tells observers of this binding that vm changed, and
        // requestRebind schedules the pass.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot given to vm.model by updateRegistration(0, ...) in
        // executeBindings. No other local field exists, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmModel((androidx.databinding.ObservableField<SettingDetailModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmModel(androidx.databinding.ObservableField<SettingDetailModel> VmModel, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its whole value is set. Only that
        // marks 0x1; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true asks the base class to schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and gets a pass of its own instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null, false or zero. A null vm or a null model therefore yields
        // null texts, null images, GONE rows and no click listeners.
        SettingDetailModel vmModelJavaLangObjectNull = null;
        boolean vmModelBleShow = false;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxVmModelDeviceIcon = null;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxVmModelWifiDrawable = null;
        androidx.databinding.ObservableField<SettingDetailModel> vmModel = null;
        boolean vmModelBindShow = false;
        java.lang.String vmModelRotateName = null;
        java.lang.String vmModelBleName = null;
        android.graphics.drawable.Drawable vmModelBleDrawable = null;
        java.lang.String vmModelWifiName = null;
        java.lang.String vmModelBindName = null;
        android.graphics.drawable.Drawable vmModelBindDrawable = null;
        java.lang.String vmModelDeviceName = null;
        boolean vmModelWifiShow = false;
        boolean vmModelIsCloudOnline = false;
        boolean vmModelSupportScreenRotate = false;
        SettingViewModel vm = mVm;
        int vmModelSupportScreenRotateViewVISIBLEViewGONE = 0;
        int vmModelBindShowViewVISIBLEViewGONE = 0;
        int vmModelBleShowViewVISIBLEViewGONE = 0;
        int vmModelIsCloudOnlineViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener vmOnClickAddRotateScreenAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmOnClickExtendScreenAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmOnClickMinusRotateScreenAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmOnClickMinusScreenAndroidViewViewOnClickListener = null;
        int vmModelWifiShowViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener vmOnClickAboutAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmOnClickEasyAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmOnClickMoreAndroidViewViewOnClickListener = null;

        // Mask 0x7 matches any of three causes: the model field changed, vm was set, or everything
        // was invalidated.
        if ((dirtyFlags & 0x7L) != 0) {

            // The listeners depend only on vm, so a bare model change (0x1) skips this block.
            if ((dirtyFlags & 0x6L) != 0) {

                // Each listener is created once and then given the current vm by setValue, which
                // returns the listener itself. When vm is null the listener locals stay null, and
                // setOnClickListener(null) below removes the handlers.
                if (vm != null) {
                    // read vm
                    vmOnClickMinusRotateScreenAndroidViewViewOnClickListener = (((mVmOnClickMinusRotateScreenAndroidViewViewOnClickListener == null) ? (mVmOnClickMinusRotateScreenAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnClickMinusRotateScreenAndroidViewViewOnClickListener).setValue(vm));
                    vmOnClickMoreAndroidViewViewOnClickListener = (((mVmOnClickMoreAndroidViewViewOnClickListener == null) ? (mVmOnClickMoreAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmOnClickMoreAndroidViewViewOnClickListener).setValue(vm));
                    vmOnClickAboutAndroidViewViewOnClickListener = (((mVmOnClickAboutAndroidViewViewOnClickListener == null) ? (mVmOnClickAboutAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmOnClickAboutAndroidViewViewOnClickListener).setValue(vm));
                    vmOnClickEasyAndroidViewViewOnClickListener = (((mVmOnClickEasyAndroidViewViewOnClickListener == null) ? (mVmOnClickEasyAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mVmOnClickEasyAndroidViewViewOnClickListener).setValue(vm));
                    vmOnClickExtendScreenAndroidViewViewOnClickListener = (((mVmOnClickExtendScreenAndroidViewViewOnClickListener == null) ? (mVmOnClickExtendScreenAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mVmOnClickExtendScreenAndroidViewViewOnClickListener).setValue(vm));
                    vmOnClickAddRotateScreenAndroidViewViewOnClickListener = (((mVmOnClickAddRotateScreenAndroidViewViewOnClickListener == null) ? (mVmOnClickAddRotateScreenAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mVmOnClickAddRotateScreenAndroidViewViewOnClickListener).setValue(vm));
                    vmOnClickMinusScreenAndroidViewViewOnClickListener = (((mVmOnClickMinusScreenAndroidViewViewOnClickListener == null) ? (mVmOnClickMinusScreenAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mVmOnClickMinusScreenAndroidViewViewOnClickListener).setValue(vm));
                }
            }

                // The model field is reread on every pass, since a new vm may carry a different
                // ObservableField.
                if (vm != null) {
                    // read vm.model
                    vmModel = vm.model;
                }
            // This registers vmModel as local field 0 so its changes reach onFieldChange. Passing
            // null, when vm or its model is absent, drops the listener from the previously
            // observed field.
            updateRegistration(0, vmModel);

                // If the field holds no value, every derived value keeps its default.
                if (vmModel != null) {
                    // read vm.model.get()
                    vmModelJavaLangObjectNull = vmModel.get();
                }


                // Each model property is read once per pass. For example, isBleShow true and
                // isWifiShow false later give llBle VISIBLE and llWifi GONE.
                if (vmModelJavaLangObjectNull != null) {
                    // read vm.model.isBleShow()
                    vmModelBleShow = vmModelJavaLangObjectNull.isBleShow();
                    // read vm.model.getDeviceIcon()
                    androidxDatabindingViewDataBindingSafeUnboxVmModelDeviceIcon = vmModelJavaLangObjectNull.getDeviceIcon();
                    // read vm.model.getWifiDrawable()
                    androidxDatabindingViewDataBindingSafeUnboxVmModelWifiDrawable = vmModelJavaLangObjectNull.getWifiDrawable();
                    // read vm.model.isBindShow()
                    vmModelBindShow = vmModelJavaLangObjectNull.isBindShow();
                    // read vm.model.getRotateName()
                    vmModelRotateName = vmModelJavaLangObjectNull.getRotateName();
                    // read vm.model.getBleName()
                    vmModelBleName = vmModelJavaLangObjectNull.getBleName();
                    // read vm.model.getBleDrawable()
                    vmModelBleDrawable = vmModelJavaLangObjectNull.getBleDrawable();
                    // read vm.model.getWifiName()
                    vmModelWifiName = vmModelJavaLangObjectNull.getWifiName();
                    // read vm.model.getBindName()
                    vmModelBindName = vmModelJavaLangObjectNull.getBindName();
                    // read vm.model.getBindDrawable()
                    vmModelBindDrawable = vmModelJavaLangObjectNull.getBindDrawable();
                    // read vm.model.getDeviceName()
                    vmModelDeviceName = vmModelJavaLangObjectNull.getDeviceName();
                    // read vm.model.isWifiShow()
                    vmModelWifiShow = vmModelJavaLangObjectNull.isWifiShow();
                    // read vm.model.isCloudOnline()
                    vmModelIsCloudOnline = vmModelJavaLangObjectNull.isCloudOnline();
                    // read vm.model.isSupportScreenRotate()
                    vmModelSupportScreenRotate = vmModelJavaLangObjectNull.isSupportScreenRotate();
                }
            if ((dirtyFlags & 0x7L) != 0) {
                if(vmModelBleShow) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(vmModelSupportScreenRotate) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(vmModelBindShow) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(vmModelWifiShow) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(vmModelIsCloudOnline) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read vm.model.BleShow ? View.VISIBLE : View.GONE
                vmModelBleShowViewVISIBLEViewGONE = vmModelBleShow ? android.view.View.VISIBLE : android.view.View.GONE;
                // read vm.model.SupportScreenRotate ? View.VISIBLE : View.GONE
                vmModelSupportScreenRotateViewVISIBLEViewGONE = vmModelSupportScreenRotate ? android.view.View.VISIBLE : android.view.View.GONE;
                // read vm.model.BindShow ? View.VISIBLE : View.GONE
                vmModelBindShowViewVISIBLEViewGONE = vmModelBindShow ? android.view.View.VISIBLE : android.view.View.GONE;
                // read vm.model.WifiShow ? View.VISIBLE : View.GONE
                vmModelWifiShowViewVISIBLEViewGONE = vmModelWifiShow ? android.view.View.VISIBLE : android.view.View.GONE;
                // read vm.model.CloudOnline ? View.VISIBLE : View.GONE
                vmModelIsCloudOnlineViewVISIBLEViewGONE = vmModelIsCloudOnline ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The listener setters run only when vm changed or everything was invalidated, the same
        // condition under which the listeners were built.
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnAddRotateScreen.setOnClickListener(vmOnClickAddRotateScreenAndroidViewViewOnClickListener);
            this.btnAddScreen.setOnClickListener(vmOnClickExtendScreenAndroidViewViewOnClickListener);
            this.btnMinusRotateScreen.setOnClickListener(vmOnClickMinusRotateScreenAndroidViewViewOnClickListener);
            this.btnMinusScreen.setOnClickListener(vmOnClickMinusScreenAndroidViewViewOnClickListener);
            this.tvAboutDevice.setOnClickListener(vmOnClickAboutAndroidViewViewOnClickListener);
            this.tvEasy.setOnClickListener(vmOnClickEasyAndroidViewViewOnClickListener);
            this.tvMore.setOnClickListener(vmOnClickMoreAndroidViewViewOnClickListener);
        }
        // Visibility, images and texts are reapplied on any of the three causes. mboundView2 gets
        // its image from SettingViewModel.setTagDrawable, which receives the whole model and may
        // be given null.
        if ((dirtyFlags & 0x7L) != 0) {

            this.llBind.setVisibility(vmModelBindShowViewVISIBLEViewGONE);
            this.llBle.setVisibility(vmModelBleShowViewVISIBLEViewGONE);
            this.llRotateScreen.setVisibility(vmModelSupportScreenRotateViewVISIBLEViewGONE);
            this.llWifi.setVisibility(vmModelWifiShowViewVISIBLEViewGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxVmModelDeviceIcon);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView12, vmModelBleDrawable);
            SettingViewModel.setTagDrawable(this.mboundView2, vmModelJavaLangObjectNull);
            // The view in slot 4 is visible only while the model reports cloud online.
            this.mboundView4.setVisibility(vmModelIsCloudOnlineViewVISIBLEViewGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxVmModelWifiDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView9, vmModelBindDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBind, vmModelBindName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBle, vmModelBleName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvModifyName, vmModelDeviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRotate, vmModelRotateName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWifi, vmModelWifiName);
        }
        // A section inflated from the view stub has its own binding, which is executed here so it
        // refreshes in the same pass. This step is skipped while the stub is not yet inflated.
        if (viewStubOptional.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(viewStubOptional.getBinding());
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This holds the view model that clicks are forwarded to, replaced by setValue on each
         * listener pass.
         */
        private SettingViewModel value;
        /**
         * Returning null rather than this when given null makes the view end up with no listener,
         * instead of one that would dereference a null view model on click.
         */
        public OnClickListenerImpl setValue(SettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever a view holds this listener, because executeBindings
            // attaches only what setValue returned. Here the click goes to
            // onClickMinusRotateScreen via btnMinusRotateScreen.
            this.value.onClickMinusRotateScreen(arg0); 
        }
    }
    /**
     * This follows the same pattern as OnClickListenerImpl. The six numbered variants differ only
     * in the view model method they call, and are wired to tvMore, tvAboutDevice, tvEasy,
     * btnAddScreen, btnAddRotateScreen and btnMinusScreen in that order.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public OnClickListenerImpl1 setValue(SettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickMore(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public OnClickListenerImpl2 setValue(SettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickAbout(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public OnClickListenerImpl3 setValue(SettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickEasy(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public OnClickListenerImpl4 setValue(SettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickExtendScreen(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public OnClickListenerImpl5 setValue(SettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickAddRotateScreen(arg0); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private SettingViewModel value;
        public OnClickListenerImpl6 setValue(SettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickMinusScreen(arg0); 
        }
    }
}
