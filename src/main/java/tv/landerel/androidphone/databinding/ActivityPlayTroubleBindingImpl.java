/*
 * Binds the play-trouble screen's views to a PlayTroubleViewModel. Each of six observables (top
 * image, show type, content title, bug id text, button text and the item list) owns one dirty bit,
 * with 0x40 for a new view model and 0x80 for the first bind. A change sets its bit and requests a
 * rebind, and executeBindings then re-reads and updates only what those bits feed. showType
 * decides which of the image, the trouble list and the bug id text are visible. Clicks on
 * tvConsultService and btnStartReport go through two callback objects into
 * _internalCallbackOnClick, which calls the view model at click time.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.setting.viewmodel.PlayTroubleViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.generated.callback.OnClickListener;

public class ActivityPlayTroubleBindingImpl extends ActivityPlayTroubleBinding implements tv.landerel.androidphone.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // topTitleId is located by its id and put into slot 7, after slots 0 to 6 that hold the
        // root and the views taking values or listeners.
        sViewsWithIds.put(R.id.topTitleId, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ActivityPlayTroubleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The eight slots are read by fixed index below: 0 is the root, 1 to 6 are the bound views
        // and 7 is topTitleId.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPlayTroubleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of watched observables, local ids 0 to 5, matching the cases of
        // onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mDirtyFlags = -1L;
        this.btnStartReport.setTag(null);
        this.ivTopImg.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvTroubleType.setTag(null);
        this.tvConsultService.setTag(null);
        this.tvContentTitle.setTag(null);
        this.tvTroubleIds.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 2);
        // Replaces the all-ones value with the initial-bind bit 0x80, which every mask in
        // executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough. 0x80 lies in every mask, so the next pass reads every
                // observable, sets every view and attaches the click listeners, which only this
                // bit triggers.
                mDirtyFlags = 0x80L;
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
        // Only variable id 28 is handled; other ids return false and change nothing.
        if (28 == variableId) {
            setViewModel((PlayTroubleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PlayTroubleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask except the listener check, so a new view model re-reads
            // and re-registers all six observables. The click listeners stay as they are, because
            // they read mViewModel only when clicked.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 top image, 1 show type, 2 content title,
        // 3 bug id text, 4 button text, 5 item list.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTopimage((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelShowType((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelContentTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBugIdStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelButtonContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTopimage(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTopimage, int fieldId) {
        // Only field id 0 counts as a change here, and the same rule holds in the five handlers
        // below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowType(androidx.databinding.ObservableField<java.lang.Integer> ViewModelShowType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelContentTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBugIdStr(androidx.databinding.ObservableField<java.lang.String> ViewModelBugIdStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonContent(androidx.databinding.ObservableField<java.lang.String> ViewModelButtonContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<java.lang.String> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            // Clearing the flags while holding the lock keeps bits set during this pass for the
            // next one.
            mDirtyFlags = 0;
        }
        int viewModelTopimageGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelContentTitle = null;
        int viewModelShowTypeInt2ViewVISIBLEViewGONE = 0;
        int viewModelShowTypeGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelButtonContent = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTopimage = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelShowType = null;
        java.lang.String viewModelContentTitleGet = null;
        java.lang.String viewModelBugIdStrGet = null;
        ItemBinding viewModelItemBinding = null;
        java.lang.String viewModelButtonContentGet = null;
        int viewModelShowTypeInt1ViewVISIBLEViewGONEViewVISIBLEViewGONEViewGONE = 0;
        int viewModelShowTypeInt2VisibilityInt2ViewModelVisibilityInt1ViewModelVisibilityViewGONE = 0;
        PlayTroubleViewModel.TroubleTypeAdapter viewModelAdapter = null;
        androidx.databinding.ObservableArrayList<java.lang.String> viewModelItems = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBugIdStr = null;
        PlayTroubleViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 means initial bind, new view model or a top image change. Example: a new view
            // model (0x40) enters this block and every block below, while a top image change alone
            // (0x1) enters only this one.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.topimage
                        viewModelTopimage = viewModel.getTopimage();
                    }
                    // Local id 0 routes later changes to onChangeViewModelTopimage, and a null
                    // observable drops the earlier registration.
                    updateRegistration(0, viewModelTopimage);


                    // With no view model or no observable, the value passed on stays 0.
                    if (viewModelTopimage != null) {
                        // read ViewModel.topimage.get()
                        viewModelTopimageGet = ViewDataBinding.safeUnbox(viewModelTopimage.get());
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.itemBinding
                        viewModelItemBinding = viewModel.getItemBinding();
                        // read ViewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                        // read ViewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                    // Registering the list at local id 5 makes a reported list change set 0x20 and
                    // rerun setAdapter.
                    updateRegistration(5, viewModelItems);
            }
            // 0xc2 means a show type change, a new view model or the initial bind; one read of
            // showType feeds all three visibility values.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.showType
                        viewModelShowType = viewModel.getShowType();
                    }
                    updateRegistration(1, viewModelShowType);


                    // A missing view model or observable leaves the value at 0, which hides all
                    // three views.
                    if (viewModelShowType != null) {
                        // read ViewModel.showType.get()
                        viewModelShowTypeGet = ViewDataBinding.safeUnbox(viewModelShowType.get());
                    }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelShowTypeGet == 2) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelShowTypeGet == 1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read (ViewModel.showType.get()) == (1) ? View.VISIBLE : View.GONE
                    viewModelShowTypeInt1ViewVISIBLEViewGONEViewVISIBLEViewGONEViewGONE = (viewModelShowTypeGet == 1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read (ViewModel.showType.get()) == (2) ? View.VISIBLE : View.GONE
                    viewModelShowTypeInt2ViewVISIBLEViewGONE = (viewModelShowTypeGet == 2) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read (ViewModel.showType.get()) == (2) ? View.VISIBLE : View.GONE
                    viewModelShowTypeInt2VisibilityInt2ViewModelVisibilityInt1ViewModelVisibilityViewGONE = (viewModelShowTypeGet == 2) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // The next three blocks follow the same pattern for content title (0x4), bug id text
            // (0x8) and button text (0x10). Each block re-reads and re-registers its observable
            // only when its own bit, 0x40 or 0x80 is set, and leaves the text null when the view
            // model or field is null.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.contentTitle
                        viewModelContentTitle = viewModel.getContentTitle();
                    }
                    updateRegistration(2, viewModelContentTitle);


                    if (viewModelContentTitle != null) {
                        // read ViewModel.contentTitle.get()
                        viewModelContentTitleGet = viewModelContentTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.bugIdStr
                        viewModelBugIdStr = viewModel.getBugIdStr();
                    }
                    updateRegistration(3, viewModelBugIdStr);


                    if (viewModelBugIdStr != null) {
                        // read ViewModel.bugIdStr.get()
                        viewModelBugIdStrGet = viewModelBugIdStr.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.buttonContent
                        viewModelButtonContent = viewModel.getButtonContent();
                    }
                    updateRegistration(4, viewModelButtonContent);


                    if (viewModelButtonContent != null) {
                        // read ViewModel.buttonContent.get()
                        viewModelButtonContentGet = viewModelButtonContent.get();
                    }
            }
        }
        // Listeners are attached on the initial bind only, since the click path looks up
        // mViewModel itself.
        if ((dirtyFlags & 0x80L) != 0) {

            this.btnStartReport.setOnClickListener(mCallback7);
            this.tvConsultService.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // A null text from a missing view model or field is passed to
            // TextViewBindingAdapter.setText as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnStartReport, viewModelButtonContentGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Receives the top image value read above, 0 when none was found.
            PlayTroubleViewModel.setImageSrc(this.ivTopImg, viewModelTopimageGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Example: showType 2 gives ivTopImg and tvTroubleIds VISIBLE and rvTroubleType GONE,
            // and showType 1 gives the reverse. Any other value hides all three.
            this.ivTopImg.setVisibility(viewModelShowTypeInt2VisibilityInt2ViewModelVisibilityInt1ViewModelVisibilityViewGONE);
            this.rvTroubleType.setVisibility(viewModelShowTypeInt1ViewVISIBLEViewGONEViewVISIBLEViewGONEViewGONE);
            this.tvTroubleIds.setVisibility(viewModelShowTypeInt2ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Item ids, the view holder factory and the diff config are left null; only
            // itemBinding, items and adapter come from the view model.
            BindingRecyclerViewAdapters.setAdapter(this.rvTroubleType, viewModelItemBinding, viewModelItems, viewModelAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentTitle, viewModelContentTitleGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTroubleIds, viewModelBugIdStrGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // mViewModel is copied once, so the null check and the call below use the same object.
        PlayTroubleViewModel viewModel = mViewModel;



        // Source id 2 comes from mCallback7 on btnStartReport and 1 from mCallback6 on
        // tvConsultService; with no view model set, a click does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.stratOrCopyTrouble();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.jumpHelperService();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.topimage
        0x2L: viewModel.showType
        0x4L: viewModel.contentTitle
        0x8L: viewModel.bugIdStr
        0x10L: viewModel.buttonContent
        0x20L: viewModel.items
        0x40L: viewModel
        0x80L: initial bind
        0x100L / 0x200L: viewModel.showType.get() == 1 false / true
        0x400L / 0x800L: viewModel.showType.get() == 2 false / true
    */
}
