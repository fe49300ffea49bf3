/*
 * Shows one DanceMoreItem: an image loaded from its imgRes, its title and its tip text. setModel
 * stores the item, sets bit 0x1 and requests a rebind. executeBindings takes and clears the flags,
 * reads the three strings, and writes them to the image and the two text views. The item itself is
 * not observed, so changes inside it appear only when setModel is called again.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DanceRecycleViewItemBindingImpl extends DanceRecycleViewItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No view is mapped by id here; mapBindings finds all four slots through tags.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView3;

  public DanceRecycleViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root RelativeLayout, the image, the tip text, and a TextView at slot 3 that
    // has no public field.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DanceRecycleViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, which is why onFieldChange below always returns false.
    super(bindingComponent, root, 0
      , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    this.ivDanceItemImg.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.tvImgTip.setTag(null);
    // Marks the root so the binding can later be found again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the whole-binding bit. It falls within the 0x3 mask, so the first pass always
        // runs, even with a null model.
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
    // Only variable id 12 is accepted; any other id returns false.
    if (12 == variableId) {
      setModel((module.home.model.DanceMoreItem) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setModel(@Nullable module.home.model.DanceMoreItem Model) {
    this.mModel = Model;
    synchronized(this) {
      // Sets the model bit, then requests a rebind so the new item is drawn on the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are taken and cleared atomically so that a setModel during the pass is not
    // dropped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelImgTip = null;
    java.lang.String modelImgRes = null;
    module.home.model.DanceMoreItem model = mModel;
    java.lang.String modelImgTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all three strings stay null, so the null values are what the
                // image and text views receive.
                if (model != null) {
                    // read model.imgTip
                    modelImgTip = model.getImgTip();
                    // read model.imgRes
                    modelImgRes = model.getImgRes();
                    // read model.imgTitle
                    modelImgTitle = model.getImgTitle();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

            // The image URI is set through a static helper on WifiDisplaySetViewModel, which
            // receives the view and the imgRes string.
            module.wifidisplay.WifiDisplaySetViewModel.setActualImageUri(this.ivDanceItemImg, modelImgRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelImgTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvImgTip, modelImgTip);
        // The image's content description, which is the item title, is only set when the build SDK
        // is at least 4.
        if(getBuildSdkInt() >= 4) {
            this.ivDanceItemImg.setContentDescription(modelImgTitle);
        }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
  flag mapping end*/
}
