/*
 * Shows a StarTabItemModel in the single TextView that forms the root of search_star_title_item.
 * setTabModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then
 * clears the bits and writes the tab title and text color into the view. Access to mDirtyFlags is
 * synchronized on this.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import module.web.card.model.StarTabItemModel;

public class SearchStarTitleItemBindingImpl extends SearchStarTitleItemBinding {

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
    private final android.widget.TextView mboundView0;

    public SearchStarTitleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 bound view: the root TextView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchStarTitleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so the tab model is not observed. Text and color change only
        // through setTabModel or invalidateAll.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, inside mask 0x3.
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
        if (17 == variableId) {
            setTabModel((StarTabItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabModel(@Nullable StarTabItemModel TabModel) {
        this.mTabModel = TabModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 17 is the same id that setVariable accepts.
        notifyPropertyChanged(17);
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
            // Takes the snapshot and clears it under the lock, so a setter that runs during this
            // pass triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tabModelTabTextColor = 0;
        java.lang.String tabModelTabTitle = null;
        StarTabItemModel tabModel = mTabModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null tab model leaves the title null and the color 0. Color int 0 is fully
                // transparent ARGB, so the text would not be visible.
                if (tabModel != null) {
                    // read tabModel.tabTextColor
                    tabModelTabTextColor = tabModel.getTabTextColor();
                    // read tabModel.tabTitle
                    tabModelTabTitle = tabModel.getTabTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, tabModelTabTitle);
            this.mboundView0.setTextColor(tabModelTabTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tabModel
        flag 1 (0x2L): null
    flag mapping end*/
}
