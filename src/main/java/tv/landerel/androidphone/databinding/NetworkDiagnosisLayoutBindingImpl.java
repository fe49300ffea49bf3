/*
 * Keeps the network-diagnosis screen's views in step with a NetworkDiagnosisViewModel. Five
 * observable fields of the view model are watched under local ids 0–4. A change to one sets its
 * bit in mDirtyFlags and asks for a rebind; executeBindings then takes and clears the bits and
 * refreshes only the views whose masks they hit. The integer status picks which of the ping,
 * loading, success and fail layouts is shown. Clicks on three views come back through
 * _internalCallbackOnClick by source id, and text typed into etPing is written back into the view
 * model's pingIp field.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import module.setting.activity.NetworkDiagnosisPingActivity;

import tv.landerel.androidphone.R;

/**
 * Each bit of mDirtyFlags stands for one input, as in the flag mapping at the end: bits 0x1 to
 * 0x10 for the observed fields, 0x20 for a new view model and 0x40 for a full refresh. Every mask
 * tested in executeBindings includes 0x40, so a full refresh runs every branch.
 */
public class NetworkDiagnosisLayoutBindingImpl extends NetworkDiagnosisLayoutBinding implements tv.landerel.androidphone.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings is given null for them.
        sIncludes = null;
        // Slots 13–19 hold views that have ids but no bound expressions; mapBindings uses this
        // table to place them in the bindings array. Slots 0–12 are the views the bindings below
        // read or write.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivPingImg, 13);
        sViewsWithIds.put(R.id.ivLoadImg, 14);
        sViewsWithIds.put(R.id.tvCheck, 15);
        sViewsWithIds.put(R.id.tvLoading, 16);
        sViewsWithIds.put(R.id.ivFailImg, 17);
        sViewsWithIds.put(R.id.ivSuccessImg, 18);
        sViewsWithIds.put(R.id.llSuccessContent, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Container at slot 2 whose click runs the view model's hideKeySoft through the cached
     * OnClickListenerImpl.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Each of these callbacks forwards its click to _internalCallbackOnClick with its own source
     * id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Created the first time executeBindings needs it and reused after that; each rebind only
     * points it at the current view model instead of allocating a new listener.
     */
    private OnClickListenerImpl mViewModelHideKeySoftAndroidViewViewOnClickListener;

    public NetworkDiagnosisLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array, covering slots 0–19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private NetworkDiagnosisLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is how many observable fields this binding can watch, matching local ids 0–4 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        // Each bound view has its tag cleared once it is mapped, and setRootTag records this
        // binding on the root view.
        this.btnGoPing.setTag(null);
        this.btnGoPush.setTag(null);
        this.etPing.setTag(null);
        this.llPingFailLayout.setTag(null);
        this.llPingLayout.setTag(null);
        this.llPingLoadLayout.setTag(null);
        this.llPingSuccessLayout.setTag(null);
        this.llPingingContent.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tvPingContent.setTag(null);
        this.tvPingSuccessContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new tv.landerel.androidphone.generated.callback.OnClickListener(this, 3);
        mCallback4 = new tv.landerel.androidphone.generated.callback.OnClickListener(this, 2);
        mCallback3 = new tv.landerel.androidphone.generated.callback.OnClickListener(this, 1);
        // The source ids given above are 3 for mCallback5, 2 for mCallback4 and 1 for mCallback3.
        // invalidateAll then replaces the all-ones starting value of mDirtyFlags with 0x40, so the
        // first pass runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because 0x40 alone matches every mask in
                // executeBindings, so any bits already pending are covered.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including a full refresh from invalidateAll that
            // executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 28 is the only variable id this binding accepts; any other id returns false and leaves
        // the binding unchanged. For id 28, a non-null object of another type makes the cast throw
        // ClassCastException.
        if (28 == variableId) {
            setViewModel((NetworkDiagnosisPingActivity.NetworkDiagnosisViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NetworkDiagnosisPingActivity.NetworkDiagnosisViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every mask except the bare 0x40 one. A new view model therefore
            // refreshes every view that depends on it and re-registers the observed fields, but
            // does not reattach the button callbacks or the text watcher.
            mDirtyFlags |= 0x20L;
        }
        // notifyPropertyChanged tells observers of this binding that variable 28 changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings: 0
        // pingingContent, 1 pingIp, 2 pingSuccessContent, 3 showPingingContent, 4 status. Any
        // other id returns false and nothing is redrawn.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPingingContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPingIp((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPingSuccessContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsShowPingingContent((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelStatus((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPingingContent(androidx.databinding.ObservableField<java.lang.String> ViewModelPingingContent, int fieldId) {
        // Only a change reported with field id 0, which is what an ObservableField reports when
        // its value is set, marks a bit. The next four handlers follow the same pattern with bits
        // 0x2 to 0x10. A true result tells the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPingIp(androidx.databinding.ObservableField<java.lang.String> ViewModelPingIp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPingSuccessContent(androidx.databinding.ObservableField<java.lang.String> ViewModelPingSuccessContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowPingingContent(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowPingingContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.databinding.ObservableField<java.lang.Integer> ViewModelStatus, int fieldId) {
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
        long dirtyFlags = 0;
        // The bits are read and mDirtyFlags is zeroed in one synchronized step. A field change
        // that arrives during this pass then sets a fresh bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPingingContentGet = null;
        boolean viewModelStatusGetInt4 = false;
        java.lang.String viewModelPingIpGet = null;
        int viewModelLlPingFailLayoutAndroidViewViewVISIBLEViewModelLlPingSuccessLayoutAndroidViewViewGONE = 0;
        java.lang.String viewModelPingSuccessContentGet = null;
        boolean viewModelStatusGetInt3 = false;
        // The view model is read once into a local, so every branch below works with the same
        // instance.
        NetworkDiagnosisPingActivity.NetworkDiagnosisViewModel viewModel = mViewModel;
        int viewModelLlPingLayoutAndroidViewViewGONEViewModelLlPingFailLayoutAndroidViewViewGONEViewModelLlPingLoadLayoutAndroidViewViewGONEViewModelLlPingSuccessLayoutAndroidViewViewVISIBLE = 0;
        int viewModelTvCheckAndroidViewViewVISIBLEViewModelTvCheckAndroidViewViewGONE = 0;
        int viewModelLlPingSuccessLayoutAndroidViewViewVISIBLEViewModelLlPingSuccessLayoutAndroidViewViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShowPingingContent = null;
        int viewModelLlPingingContentAndroidViewViewVISIBLEViewModelLlPingingContentAndroidViewViewINVISIBLE = 0;
        int viewModelLlPingLayoutAndroidViewViewVISIBLEViewModelLlPingFailLayoutAndroidViewViewVISIBLEViewModelLlPingLoadLayoutAndroidViewViewGONEViewModelLlPingSuccessLayoutAndroidViewViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelStatus = null;
        java.lang.Integer viewModelStatusGet = null;
        android.view.View.OnClickListener viewModelJavaLangObjectNullViewModelHideKeySoftAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPingingContent = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPingIp = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPingSuccessContent = null;
        boolean viewModelIsShowPingingContentGet = false;
        boolean viewModelStatusGetInt1 = false;
        boolean viewModelStatusGetInt2 = false;
        boolean viewModelStatusGetInt4ViewModelStatusGetInt3 = false;

        // This runs only for a new view model or a full refresh. With a null view model the
        // listener local stays null.
        if ((dirtyFlags & 0x60L) != 0) {



                if (viewModel != null) {
                    // read viewModel::hideKeySoft
                    viewModelJavaLangObjectNullViewModelHideKeySoftAndroidViewViewOnClickListener = (((mViewModelHideKeySoftAndroidViewViewOnClickListener == null) ? (mViewModelHideKeySoftAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelHideKeySoftAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pingingContent
                    viewModelPingingContent = viewModel.getPingingContent();
                }
                // Registering on every pass follows whatever field object the view model currently
                // returns. A new object is observed under local id 0 in place of the old one, and
                // null ends the observation.
                updateRegistration(0, viewModelPingingContent);


                // A null view model or null field leaves the text null when it is set on
                // tvPingContent below.
                if (viewModelPingingContent != null) {
                    // read viewModel.pingingContent.get()
                    viewModelPingingContentGet = viewModelPingingContent.get();
                }
        }
        // Example: if only pingIp changed, dirtyFlags is 0x2. The mask 0x62 matches it, so etPing
        // gets the new text. The masks 0x61, 0x64, 0x68 and 0x70 do not match, so the other views
        // are left as they are.
        if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pingIp
                    viewModelPingIp = viewModel.getPingIp();
                }
                updateRegistration(1, viewModelPingIp);


                if (viewModelPingIp != null) {
                    // read viewModel.pingIp.get()
                    viewModelPingIpGet = viewModelPingIp.get();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pingSuccessContent
                    viewModelPingSuccessContent = viewModel.getPingSuccessContent();
                }
                updateRegistration(2, viewModelPingSuccessContent);


                if (viewModelPingSuccessContent != null) {
                    // read viewModel.pingSuccessContent.get()
                    viewModelPingSuccessContentGet = viewModelPingSuccessContent.get();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showPingingContent
                    viewModelIsShowPingingContent = viewModel.isShowPingingContent();
                }
                updateRegistration(3, viewModelIsShowPingingContent);


                // read safeUnbox(viewModel.showPingingContent.get())
                viewModelIsShowPingingContentGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowPingingContent != null ? viewModelIsShowPingingContent.get() : null);
            if((dirtyFlags & 0x68L) != 0) {
                if(viewModelIsShowPingingContentGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // safeUnbox turns a null field or null value into false. The content area then
                // becomes INVISIBLE, which keeps its space in the layout, rather than GONE.
                viewModelLlPingingContentAndroidViewViewVISIBLEViewModelLlPingingContentAndroidViewViewINVISIBLE = ((viewModelIsShowPingingContentGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.getStatus();
                }
                updateRegistration(4, viewModelStatus);


                // safeUnbox below turns a null view model, field or value into 0. That matches
                // none of the four cases, so all four layouts and the view at slot 12 end up GONE.
                if (viewModelStatus != null) {
                    // read viewModel.status.get()
                    viewModelStatusGet = viewModelStatus.get();
                }


                // read safeUnbox(viewModel.status.get())
                viewModelStatusGetInt4 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusGet) == 4;
                // read safeUnbox(viewModel.status.get())
                viewModelStatusGetInt1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusGet) == 1;
                // read safeUnbox(viewModel.status.get())
                viewModelStatusGetInt2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusGet) == 2;
                // read safeUnbox(viewModel.status.get())
                viewModelStatusGetInt3 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusGet) == 3;
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModelStatusGetInt4) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModelStatusGetInt1) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModelStatusGetInt2) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModelStatusGetInt3) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read safeUnbox(viewModel.status.get())
                viewModelLlPingFailLayoutAndroidViewViewVISIBLEViewModelLlPingSuccessLayoutAndroidViewViewGONE = ((viewModelStatusGetInt4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read safeUnbox(viewModel.status.get())
                viewModelLlPingLayoutAndroidViewViewVISIBLEViewModelLlPingFailLayoutAndroidViewViewVISIBLEViewModelLlPingLoadLayoutAndroidViewViewGONEViewModelLlPingSuccessLayoutAndroidViewViewGONE = ((viewModelStatusGetInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read safeUnbox(viewModel.status.get())
                viewModelLlPingLayoutAndroidViewViewGONEViewModelLlPingFailLayoutAndroidViewViewGONEViewModelLlPingLoadLayoutAndroidViewViewGONEViewModelLlPingSuccessLayoutAndroidViewViewVISIBLE = ((viewModelStatusGetInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read safeUnbox(viewModel.status.get())
                viewModelLlPingSuccessLayoutAndroidViewViewVISIBLEViewModelLlPingSuccessLayoutAndroidViewViewGONE = ((viewModelStatusGetInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // status 4 or status 3
                viewModelStatusGetInt4ViewModelStatusGetInt3 = ((viewModelStatusGetInt4) ? (true) : (viewModelStatusGetInt3));
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModelStatusGetInt4ViewModelStatusGetInt3) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // Status 3 or 4 shows the view at slot 12, whose click reaches jumpOnlineHelp
                // through source id 3.
                viewModelTvCheckAndroidViewViewVISIBLEViewModelTvCheckAndroidViewViewGONE = ((viewModelStatusGetInt4ViewModelStatusGetInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a full refresh attaches the button callbacks and the etPing text watcher. The
        // callbacks read mViewModel at click time, so they need no update when the view model
        // changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btnGoPing.setOnClickListener(mCallback3);
            this.btnGoPush.setOnClickListener(mCallback4);
            // The last argument is the inverse listener that copies typed text back into pingIp.
            // The three nulls mean no before-change, on-change or after-change hooks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPing, null, null, null, etPingandroidTextAttrChanged);
            this.mboundView12.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The inverse listener's set on pingIp marks bit 0x2 again, so a user's edit comes
            // back through this line on the next pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPing, viewModelPingIpGet);
        }
        // Status picks the visible panel: 1 shows llPingLayout, 2 llPingLoadLayout, 3
        // llPingSuccessLayout and 4 llPingFailLayout. For example, status 4 makes the fail layout
        // and the slot-12 view VISIBLE and the other three layouts GONE.
        if ((dirtyFlags & 0x70L) != 0) {

            this.llPingFailLayout.setVisibility(viewModelLlPingFailLayoutAndroidViewViewVISIBLEViewModelLlPingSuccessLayoutAndroidViewViewGONE);
            this.llPingLayout.setVisibility(viewModelLlPingLayoutAndroidViewViewVISIBLEViewModelLlPingFailLayoutAndroidViewViewVISIBLEViewModelLlPingLoadLayoutAndroidViewViewGONEViewModelLlPingSuccessLayoutAndroidViewViewGONE);
            this.llPingLoadLayout.setVisibility(viewModelLlPingLayoutAndroidViewViewGONEViewModelLlPingFailLayoutAndroidViewViewGONEViewModelLlPingLoadLayoutAndroidViewViewGONEViewModelLlPingSuccessLayoutAndroidViewViewVISIBLE);
            this.llPingSuccessLayout.setVisibility(viewModelLlPingSuccessLayoutAndroidViewViewVISIBLEViewModelLlPingSuccessLayoutAndroidViewViewGONE);
            this.mboundView12.setVisibility(viewModelTvCheckAndroidViewViewVISIBLEViewModelTvCheckAndroidViewViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.llPingingContent.setVisibility(viewModelLlPingingContentAndroidViewViewVISIBLEViewModelLlPingingContentAndroidViewViewINVISIBLE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // With a null view model this sets a null listener, which removes the one attached
            // earlier.
            this.mboundView2.setOnClickListener(viewModelJavaLangObjectNullViewModelHideKeySoftAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPingContent, viewModelPingingContentGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPingSuccessContent, viewModelPingSuccessContentGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Set by setValue. executeBindings attaches this listener only when setValue returned it,
         * which happens only for a non-null value.
         */
        private NetworkDiagnosisPingActivity.NetworkDiagnosisViewModel value;
        public OnClickListenerImpl setValue(NetworkDiagnosisPingActivity.NetworkDiagnosisViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the result go straight to
            // setOnClickListener and clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.hideKeySoft(arg0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        NetworkDiagnosisPingActivity.NetworkDiagnosisViewModel viewModel = mViewModel;



        // sourceId is the number each callback was given in the constructor: 1 from btnGoPing
        // calls startPing, 2 from btnGoPush calls startPush, and 3 from the view at slot 12 calls
        // jumpOnlineHelp. A null view model makes the click do nothing, and any other id is
        // ignored.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.jumpOnlineHelp();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.startPush();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.startPing();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener etPingandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when etPing's text changes. It reads the text back and sets it on viewModel.pingIp,
        // and skips this when the view model or its field is null. The set fires
        // onChangeViewModelPingIp, which marks 0x2 so that executeBindings writes pingIp back into
        // etPing.
        @Override
        public void onChange() {
            // Inverse of viewModel.pingIp.get()
            //         is viewModel.pingIp.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPing);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.pingIp
            androidx.databinding.ObservableField<java.lang.String> viewModelPingIp = null;
            // viewModel
            NetworkDiagnosisPingActivity.NetworkDiagnosisViewModel viewModel = mViewModel;
            // viewModel.pingIp != null
            boolean viewModelPingIpJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPingIp = viewModel.getPingIp();

                viewModelPingIpJavaLangObjectNull = (viewModelPingIp) != (null);
                if (viewModelPingIpJavaLangObjectNull) {




                    viewModelPingIp.set(((java.lang.String) callbackArg0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pingingContent
        flag 1 (0x2L): viewModel.pingIp
        flag 2 (0x4L): viewModel.pingSuccessContent
        flag 3 (0x8L): viewModel.showPingingContent
        flag 4 (0x10L): viewModel.status
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
