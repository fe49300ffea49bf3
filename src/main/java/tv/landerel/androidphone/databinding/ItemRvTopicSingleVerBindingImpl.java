/*
 * Binds one ResourcePlaceItemInfo item to the item_rv_topic_single_ver views. The constructor maps
 * the layout into a 10-slot array, keeps the seven bound views and calls invalidateAll so a first
 * pass runs. setRvAny and invalidateAll set a bit in mDirtyFlags under this object's lock and
 * request a rebind. executeBindings then takes and clears those bits and, if any is set, copies
 * seven string fields from the item into the views through adapters. No observable is registered,
 * so edits inside the item reach the views only after setRvAny or invalidateAll is called again.
 */
package tv.landerel.androidphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import module.home.model.HotRecommendInfo;

import tv.landerel.androidphone.R;

public class ItemRvTopicSingleVerBindingImpl extends ItemRvTopicSingleVerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views with an id but no binding expression are found by resource id into slots 7, 8 and 9;
    // slots 0 to 6 are found by their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivPush, 7);
    sViewsWithIds.put(R.id.viewOver, 8);
    sViewsWithIds.put(R.id.tv_play, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  @NonNull
  private final android.widget.TextView mboundView6;

  public ItemRvTopicSingleVerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and fills a 10-slot array, indexed as the private constructor
    // reads it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemRvTopicSingleVerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing here is registered for change callbacks.
    super(bindingComponent, root, 0
      , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[9]
      , (android.view.View) bindings[8]
      );
    // Tags used for the lookup are cleared once the views are held in fields.
    this.ivAlbumImage.setTag(null);
    this.ivTag.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    // Ties this binding to root so a later bind on the same root can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full refresh; it lies inside the 0x3 mask that executeBindings tests, so every
      // view is rebound.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, 0x1 from setRvAny or 0x2 from invalidateAll, means executeBindings still has
      // work to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only this variable id is accepted; any other id returns false, telling the caller the layout
    // has no such variable.
    if (23 == variableId) {
      setRvAny((HotRecommendInfo.ResourcePlaceItemInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRvAny(@Nullable HotRecommendInfo.ResourcePlaceItemInfo RvAny) {
    this.mRvAny = RvAny;
    synchronized(this) {
      // Sets the bit even when the same object is passed again, so a repeat call re-reads all its
      // fields.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable slots there is never a field change to handle, so false schedules
    // nothing.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a setRvAny that runs during this pass
    // leaves fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String rvAnySource = null;
    java.lang.String rvAnyImghUrl = null;
    java.lang.String rvAnySnsScore = null;
    java.lang.String rvAnyShortDescription = null;
    java.lang.String rvAnyFontColor = null;
    java.lang.String rvAnyCategory = null;
    java.lang.String rvAnyTitle = null;
    // mRvAny is read once, so every view below is bound from the same item even if it is replaced
    // meanwhile.
    HotRecommendInfo.ResourcePlaceItemInfo rvAny = mRvAny;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item all seven strings stay null, and the adapters below receive nulls.
        if (rvAny != null) {
          // read rvAny.source
          rvAnySource = rvAny.source;
          // read rvAny.imghUrl
          rvAnyImghUrl = rvAny.imghUrl;
          // read rvAny.snsScore
          rvAnySnsScore = rvAny.snsScore;
          // read rvAny.shortDescription
          rvAnyShortDescription = rvAny.shortDescription;
          // read rvAny.fontColor
          rvAnyFontColor = rvAny.fontColor;
          // read rvAny.category
          rvAnyCategory = rvAny.category;
          // read rvAny.title
          rvAnyTitle = rvAny.title;
        }
    }
    // Example: after setRvAny alone, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so every adapter
    // runs; with 0 no view is touched.
    if ((dirtyFlags & 0x3L) != 0) {

      // Both adapters get the same URL, in this order.
      common.base.control.BindingAdapters.setAddImageUrl(this.ivAlbumImage, rvAnyImghUrl);
      module.wifidisplay.WifiDisplaySetViewModel.setActualImageUri(this.ivAlbumImage, rvAnyImghUrl);
      // Receives the whole item, which may be null, rather than a single field.
      common.base.control.BindingAdapters.setPayMark(this.ivTag, rvAny);
      // fontColor also feeds mboundView4's color and the star row in mboundView5, so changing it
      // affects three views.
      common.base.control.BindingAdapters.setTextStrColor(this.mboundView3, rvAnyFontColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, rvAnyTitle);
      common.base.control.BindingAdapters.setDrawableSkip(this.mboundView3, rvAnySource);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, rvAnyCategory);
      common.base.control.BindingAdapters.setTextSixtyColor(this.mboundView4, rvAnyFontColor);
      common.base.control.BindingAdapters.setCategoryVisible(this.mboundView4, rvAnyCategory);
      common.base.control.BindingAdapters.setStarView(this.mboundView5, rvAnySnsScore, rvAnyFontColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, rvAnyShortDescription);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
