/*
 * Keeps the item views of search_star_content_item in step with one StarImageModel.
 * setContentModel and invalidateAll set bits in mDirtyFlags and request a rebind. Later,
 * executeBindings takes a snapshot of the bits and clears them. It then reads the model's title,
 * tag name, tag drawable, image URL and tag-empty flag, and pushes them into the views. Callers
 * and the binding pass share mDirtyFlags, so every access to it is synchronized on this.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import module.web.card.model.StarImageModel;

public class SearchStarContentItemBindingImpl extends SearchStarContentItemBinding {

    /**
     * Both tables stay null, so mapBindings receives neither an include table nor an id table.
     */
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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;

    public SearchStarContentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of bound views. As the casts below show, the array holds index 0 root
        // LinearLayout, 1 image view, 2 videoTag, 3 videoNumTag and 4 videoGridName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchStarContentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means the model is not observed. Its own changes never reach
        // onFieldChange; the views refresh only through setContentModel or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find each view, then setRootTag links the root
        // view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.videoGridName.setTag(null);
        this.videoNumTag.setTag(null);
        this.videoTag.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views reflect the current model even if it is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full refresh; it lies inside the 0x3 mask that executeBindings
                // tests.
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
        if (16 == variableId) {
            setContentModel((StarImageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContentModel(@Nullable StarImageModel ContentModel) {
        this.mContentModel = ContentModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 16 is the same id that setVariable accepts for this model.
        notifyPropertyChanged(16);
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
            // Takes the snapshot and clears it under the lock. A setter that runs during this pass
            // then sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentModelTagName = null;
        android.graphics.drawable.Drawable contentModelTagDrawableResId = null;
        java.lang.String contentModelTitle = null;
        java.lang.String contentModelImgUrl = null;
        // Read once, so a model set in the middle of this pass is picked up on the next pass.
        StarImageModel contentModel = mContentModel;
        boolean contentModelIsTagNameEmpty = false;
        int contentModelTagNameEmptyVideoNumTagAndroidVisible = 0;

        // Either 0x1 (model replaced) or 0x2 (full refresh) recomputes all five outputs together.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default: null texts, URL and drawable,
                // and tag-empty false. For example, videoNumTag then gets null text but stays
                // VISIBLE.
                if (contentModel != null) {
                    // read contentModel.tagName
                    contentModelTagName = contentModel.getTagName();
                    // read contentModel.tagDrawableResId
                    contentModelTagDrawableResId = contentModel.getTagDrawableResId();
                    // read contentModel.title
                    contentModelTitle = contentModel.getTitle();
                    // read contentModel.imgUrl
                    contentModelImgUrl = contentModel.getImgUrl();
                    // read contentModel.tagNameEmpty
                    contentModelIsTagNameEmpty = androidx.databinding.ViewDataBinding.safeUnbox(contentModel.isTagNameEmpty());
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(contentModelIsTagNameEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read contentModel.tagNameEmpty ? View.GONE : View.VISIBLE
                contentModelTagNameEmptyVideoNumTagAndroidVisible = contentModelIsTagNameEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image URL goes through the view model's static setActualStarImageUri instead of
            // a direct call on the view.
            module.web.card.viewmodel.SearchStarListViewModel.setActualStarImageUri(this.mboundView1, contentModelImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoGridName, contentModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoNumTag, contentModelTagName);
            // Example: tag-empty true gives View.GONE and hides the tag label; false gives
            // View.VISIBLE.
            this.videoNumTag.setVisibility(contentModelTagNameEmptyVideoNumTagAndroidVisible);
            // The model's tag drawable becomes the background of videoTag.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.videoTag, contentModelTagDrawableResId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentModel
        flag 1 (0x2L): null
        flag 2 (0x4L): contentModel.tagNameEmpty ? View.GONE : View.VISIBLE == false
        flag 3 (0x8L): contentModel.tagNameEmpty ? View.GONE : View.VISIBLE == true
    flag mapping end*/
}
