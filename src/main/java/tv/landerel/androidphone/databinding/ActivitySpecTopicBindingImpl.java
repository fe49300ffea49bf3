/*
 * Keeps the topic screen's views in step with a SpecTopicViewModel whose six ObservableField
 * values drive background color, text color, list title, description text and visibility, and a
 * header image. Changes arrive two ways: setVm sets bit 6 of mDirtyFlags, and a set() on a watched
 * field comes back through onFieldChange, which sets that field's bit from 0 to 5. requestRebind
 * later leads to executeBindings, which snapshots and clears the flags, re-reads and re-registers
 * only the fields whose mask matches, and then writes the values to the views. Every mask includes
 * bits 6 and 7, so a new model or invalidateAll refreshes everything.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import module.home.viewmodel.SpecTopicViewModel;

import tv.landerel.androidphone.R;

public class ActivitySpecTopicBindingImpl extends ActivitySpecTopicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These views are found by id and placed in slots 7 to 11 of the bindings array; slots 0
        // to 6 hold the root and the views that take bound values.
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.llAddQueueLayout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.ivBack, 10);
        sViewsWithIds.put(R.id.rvRecyclerView, 11);
    }
    /**
     * Not exposed by the superclass; it is used only as a third target for the background color.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivitySpecTopicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length, covering slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySpecTopicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of model fields this binding can watch, matching registration ids 0 to 5
        // in executeBindings and the cases of onFieldChange.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag on each bound view once it has been mapped into the array.
        this.collapseActionView.setTag(null);
        this.imageView.setTag(null);
        this.listTitle.setTag(null);
        // Assigned after super because it is a field of this class; the superclass never receives
        // slot 2.
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.topicLayout.setTag(null);
        this.tvDec.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is flag 7, and every mask in executeBindings contains it: for example 0x80
                // & 0xc1 = 0x80, so the next pass reads and applies all six fields. Plain
                // assignment drops other pending bits, which this flag covers anyway.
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
        // Only id 25 is accepted and goes to setVm; other ids return false. A non-null value of
        // another type throws ClassCastException.
        if (25 == variableId) {
            setVm((SpecTopicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SpecTopicViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 6 is in every mask, so after a model swap executeBindings reads all six fields
            // from the new model and moves each listener from the old field objects to the new
            // ones.
            mDirtyFlags |= 0x40L;
        }
        // Tells callbacks registered on this binding that property 25 changed; the view update
        // itself waits for the rebind requested next.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, so case n sets dirty bit 1 << n; for
        // example, case 3 (bgColor) sets 0x8. Any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmFontColor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmListTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmBgColor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmObservableImgUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmDesVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmFontColor(androidx.databinding.ObservableField<java.lang.String> VmFontColor, int fieldId) {
        // fieldId 0 is the whole-object change an ObservableField reports from set(). Returning
        // true makes the base class schedule a rebind, while any other fieldId returns false and
        // asks for none. The five handlers below follow the same pattern with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDescription(androidx.databinding.ObservableField<java.lang.String> VmDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmListTitle(androidx.databinding.ObservableField<java.lang.String> VmListTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBgColor(androidx.databinding.ObservableField<java.lang.String> VmBgColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObservableImgUrl(androidx.databinding.ObservableField<java.lang.String> VmObservableImgUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDesVisible(androidx.databinding.ObservableField<java.lang.Integer> VmDesVisible, int fieldId) {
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
            // Because the snapshot and the clear happen under one lock, a field change that lands
            // during this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmFontColorGet = null;
        java.lang.String vmDescriptionGet = null;
        // Read once, so every block below works from the same model reference.
        SpecTopicViewModel vm = mVm;
        java.lang.String vmListTitleGet = null;
        java.lang.String vmBgColorGet = null;
        java.lang.String vmObservableImgUrlGet = null;
        int vmDesVisibleGet = 0;
        androidx.databinding.ObservableField<java.lang.String> vmFontColor = null;
        androidx.databinding.ObservableField<java.lang.String> vmDescription = null;
        androidx.databinding.ObservableField<java.lang.String> vmListTitle = null;
        androidx.databinding.ObservableField<java.lang.String> vmBgColor = null;
        androidx.databinding.ObservableField<java.lang.String> vmObservableImgUrl = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmDesVisible = null;

        // 0xff covers all eight flags. All six reads finish before any view is touched.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is fontColor's bit 0 plus the model bit 6 and the invalidate bit 7. A change to
            // description alone (0x2) skips this block and leaves the text color as it was.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (vm != null) {
                        // read vm.fontColor
                        vmFontColor = vm.getFontColor();
                    }
                    // Moves listener id 0 onto the current field object, or drops it when the
                    // model or field is null, so a later set() on that field reaches
                    // onChangeVmFontColor.
                    updateRegistration(0, vmFontColor);


                    // With no model or no field, vmFontColorGet stays null and that null is passed
                    // on to the views.
                    if (vmFontColor != null) {
                        // read vm.fontColor.get()
                        vmFontColorGet = vmFontColor.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (vm != null) {
                        // read vm.description
                        vmDescription = vm.getDescription();
                    }
                    updateRegistration(1, vmDescription);


                    if (vmDescription != null) {
                        // read vm.description.get()
                        vmDescriptionGet = vmDescription.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (vm != null) {
                        // read vm.listTitle
                        vmListTitle = vm.getListTitle();
                    }
                    updateRegistration(2, vmListTitle);


                    if (vmListTitle != null) {
                        // read vm.listTitle.get()
                        vmListTitleGet = vmListTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (vm != null) {
                        // read vm.bgColor
                        vmBgColor = vm.getBgColor();
                    }
                    updateRegistration(3, vmBgColor);


                    if (vmBgColor != null) {
                        // read vm.bgColor.get()
                        vmBgColorGet = vmBgColor.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (vm != null) {
                        // read vm.observableImgUrl
                        vmObservableImgUrl = vm.getObservableImgUrl();
                    }
                    updateRegistration(4, vmObservableImgUrl);


                    if (vmObservableImgUrl != null) {
                        // read vm.observableImgUrl.get()
                        vmObservableImgUrlGet = vmObservableImgUrl.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (vm != null) {
                        // read vm.desVisible
                        vmDesVisible = vm.getDesVisible();
                    }
                    updateRegistration(5, vmDesVisible);


                    if (vmDesVisible != null) {
                        // read vm.desVisible.get()
                        vmDesVisibleGet = safeUnbox(vmDesVisible.get());
                    }
            }
        }
        // The write phase repeats the read masks, so each view is set only when its source field,
        // the model or invalidate changed. The same background color goes to the collapsing
        // toolbar, the inner LinearLayout and the root.
        if ((dirtyFlags & 0xc8L) != 0) {

            common.base.control.BindingAdapters.setBgColor(this.collapseActionView, vmBgColorGet);
            common.base.control.BindingAdapters.setBgColor(this.mboundView2, vmBgColorGet);
            common.base.control.BindingAdapters.setBgColor(this.topicLayout, vmBgColorGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // setAutoHeightDrawee receives the URL, which is null when there is no model or no
            // value.
            common.base.control.BindingAdapters.setAutoHeightDrawee(this.imageView, vmObservableImgUrlGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // One font color string is applied to all three text views.
            common.base.control.BindingAdapters.setTextStrColor(this.listTitle, vmFontColorGet);
            common.base.control.BindingAdapters.setTextStrColor(this.tvDec, vmFontColorGet);
            common.base.control.BindingAdapters.setTextStrColor(this.tvTitle, vmFontColorGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listTitle, vmListTitleGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDec, vmDescriptionGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The Integer from the model goes straight to setVisibility, so it has to be
            // View.VISIBLE, INVISIBLE or GONE.
            this.tvDec.setVisibility(vmDesVisibleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.fontColor
        flag 1 (0x2L): vm.description
        flag 2 (0x4L): vm.listTitle
        flag 3 (0x8L): vm.bgColor
        flag 4 (0x10L): vm.observableImgUrl
        flag 5 (0x20L): vm.desVisible
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
    flag mapping end*/
}
