/*
 * Keeps the list in step with the view model. setViewModel, or a change notice from the view model
 * or its detailData list, sets bits in mDirtyFlags and requests a rebind. executeBindings later
 * reads and clears those bits, then hands detailData and the item binding to the list adapter. The
 * view model is registered as local field 1 and detailData as local field 0, and onFieldChange
 * routes notices from either one to its flag. Every read and write of mDirtyFlags happens under
 * the instance lock, so setters and notices cannot race with a pass clearing the flags.
 */
package tv.landerel.androidphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.landerel.androidphone.R;

/**
 * Binds AudioEffectDetailViewModel to earphone_audio_effect_detail_list: the view model's effects
 * fill the ListView, whose rows report taps through the listener the item binding carries.
 */
public class EarphoneAudioEffectDetailListBindingImpl extends EarphoneAudioEffectDetailListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // The title bar has no bound expression, so it is found by its id and put in slot 2 of the
    // array the constructor reads.
    sViewsWithIds.put(R.id.layoutTitleBar, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public EarphoneAudioEffectDetailListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the root LinearLayout, 1 the list and 2 the title bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private EarphoneAudioEffectDetailListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of observed local fields: detailData and the view model.
    super(bindingComponent, root, 2
      , (android.view.View) bindings[2]
      , (android.widget.ListView) bindings[1]
      );
    // Clearing the tags used for binding lookup leaves each view's tag free for other code.
    this.lvAudioTypes.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with only the 0x4 flag, so the first pass runs every block even before a view model
    // is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending flags rather than ORing them. 0x4 falls inside the 0x7 mask that
        // both blocks of executeBindings test.
        mDirtyFlags = 0x4L;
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
    // Only id 28 is handled, the same id setViewModel notifies with. Returning false tells the
    // caller the variable is not part of this layout.
    if (28 == variableId) {
      setViewModel((module.audioeffect.viewmodel.AudioEffectDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable module.audioeffect.viewmodel.AudioEffectDetailViewModel ViewModel) {
    // Registers the new view model as local field 1 in place of any earlier one, so its property
    // changes reach onFieldChange.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Field 0 is the list that executeBindings registered from viewModel.detailData.
        return onChangeViewModelDetailData((androidx.databinding.ObservableArrayList<module.audioeffect.model.AudioEffectDetailItemData>) object, fieldId);
      case 1 :
        return onChangeViewModel((module.audioeffect.viewmodel.AudioEffectDetailViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelDetailData(androidx.databinding.ObservableArrayList<module.audioeffect.model.AudioEffectDetailItemData> ViewModelDetailData, int fieldId) {
    // Only fieldId 0 counts. Any other id returns false and asks for no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(module.audioeffect.viewmodel.AudioEffectDetailViewModel ViewModel, int fieldId) {
    // A notice with fieldId 0 sets the view-model flag, so the next pass rereads detailData and
    // the item binding.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change arriving mid-pass sets fresh flags and
      // gets its own pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    module.audioeffect.viewmodel.AudioEffectDetailViewModel viewModel = mViewModel;
    me.tatarka.bindingcollectionadapter2.ItemBinding<java.lang.Object> viewModelItemBinding = null;
    androidx.databinding.ObservableArrayList<module.audioeffect.model.AudioEffectDetailItemData> viewModelDetailData = null;

    // 0x7 covers all three flags, so any reason to rebind rereads the view model.
    if ((dirtyFlags & 0x7L) != 0) {



                // With no view model, both values stay null and the adapter is handed nulls.
                if (viewModel != null) {
                    // read viewModel.detailData
                    viewModelDetailData = viewModel.detailData;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
        // Re-registering on every pass means that a new detailData list is observed in place of
        // the old one.
        updateRegistration(0, viewModelDetailData);
    }
    if ((dirtyFlags & 0x7L) != 0) {

            // Only the item binding and the items carry values. The null and zero arguments leave
            // the library's other adapter options unset.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.lvAudioTypes, viewModelItemBinding, (java.lang.Integer) null, viewModelDetailData,
                (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter<module.audioeffect.model.AudioEffectDetailItemData>) null, 0,
                (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIds<? super module.audioeffect.model.AudioEffectDetailItemData>)null,
                (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIsEnabled<? super module.audioeffect.model.AudioEffectDetailItemData>)null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.detailData
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
