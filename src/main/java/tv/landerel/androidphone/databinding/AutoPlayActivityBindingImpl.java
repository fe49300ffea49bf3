/*
 * Keeps the auto-play settings views in step with an AutoPlaySettingViewModel. It watches five
 * things: the view model itself, its detailData list, and its isEnabled, isSupported and isLoading
 * flags. Each watched object owns one bit of mDirtyFlags, which a change callback sets, after
 * which a rebind is requested. executeBindings then snapshots and clears the flags, reads only the
 * values behind set bits, and writes only the views that depend on them. The 0x20 bit from
 * invalidateAll forces every group to run, and until setViewModel is called every observable read
 * yields false or null.
 */
package tv.landerel.androidphone.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.audioeffect.model.AudioEffectDetailItemData;
import module.setting.viewmodel.AutoPlaySettingViewModel;

import tv.landerel.androidphone.R;

public class AutoPlayActivityBindingImpl extends AutoPlayActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Views 8 to 12 have no bound expressions and are located by id; mapBindings places them at
   * these indices of its result array, after the tagged views 0 to 7.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutTitleBar, 8);
    sViewsWithIds.put(R.id.tvSwitch, 9);
    sViewsWithIds.put(R.id.rlHint, 10);
    sViewsWithIds.put(R.id.ivIcon, 11);
    sViewsWithIds.put(R.id.tvAutoPlayHint, 12);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Kept privately because only their visibility is bound: mboundView4 follows isSupported and
   * mboundView7 follows isEnabled.
   */
  @NonNull
  private final View mboundView4;
  @NonNull
  private final View mboundView7;
  // variables
  private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;

  public AutoPlayActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the number of views mapBindings collects, indices 0 to 12; the private constructor
    // relies on those exact positions.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private AutoPlayActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the number of observable slots, matching local field ids 0 to 4 in onFieldChange; each
    // array index here must agree with the mapping, for example ivIcon at 11 from sViewsWithIds.
    super(bindingComponent, root, 5
        , (ImageView) bindings[11]
        , (ImageView) bindings[3]
        , (ImageView) bindings[2]
        , (View) bindings[8]
        , (LinearLayout) bindings[1]
        , (ListView) bindings[6]
        , (RelativeLayout) bindings[10]
        , (TextView) bindings[12]
        , (TextView) bindings[5]
        , (TextView) bindings[9]
        );
    // Clears the tags mapBindings used to find views 0 to 7, so those View tags no longer hold
    // binding markers.
    this.ivLoading.setTag(null);
    this.ivSwitch.setTag(null);
    this.llSwitch.setTag(null);
    this.lvAutoplayOptions.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (View) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView7 = (View) bindings[7];
    this.mboundView7.setTag(null);
    this.tvDetailHint.setTag(null);
    // Attaches this binding to the root view so it can be looked up from that view later;
    // invalidateAll then schedules the first full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x20 alone is enough because every mask tested in
        // executeBindings includes it, so the next pass recomputes every view; this also replaces
        // the all-ones starting value.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, whether from a field change, setViewModel or invalidateAll, means some view
        // is stale.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 28 is the same property id setViewModel passes to notifyPropertyChanged; any other id
    // returns false, so callers can tell the variable does not belong to this layout.
    if (28 == variableId) {
      setViewModel((AutoPlaySettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AutoPlaySettingViewModel ViewModel) {
    // Registers the view model as observable slot 4, so its own change notifications reach
    // onChangeViewModel and set bit 0x10.
    updateRegistration(4, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Every mask in executeBindings includes 0x10, so a new view model refreshes all views, and
      // the inner observables are re-registered during that pass.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 detailData, 1 isEnabled, 2
    // isSupported, 3 isLoading, 4 the view model itself.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDetailData((ObservableArrayList<AudioEffectDetailItemData>) object, fieldId);
      case 1 :
        return onChangeViewModelIsEnabled((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeViewModelIsSupported((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeViewModel((AutoPlaySettingViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelDetailData(ObservableArrayList<AudioEffectDetailItemData> ViewModelDetailData, int fieldId) {
    // Only fieldId 0, a whole-object change, marks the slot dirty; returning true makes the base
    // class request a rebind, while false drops the event.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsEnabled(ObservableBoolean ViewModelIsEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsSupported(ObservableBoolean ViewModelIsSupported, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
          }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(ObservableBoolean ViewModelIsLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
          }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x10 has the same effect as calling setViewModel again: every view group is recomputed on
   * the next pass.
   */
  private boolean onChangeViewModel(AutoPlaySettingViewModel ViewModel, int fieldId) {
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
    // Copies and clears the flags under the lock, so a change arriving while views are being
    // written sets fresh bits for the next pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelIsSupportedViewGONEViewVISIBLE = 0;
    int viewModelIsEnabledViewGONEViewVISIBLE = 0;
    boolean viewModelIsSupportedGet = false;
    boolean viewModelIsEnabled = false;
    boolean notViewModelIsEnabled = false;
    boolean notViewModelIsSupportedGet = false;
    boolean viewModelSwitchOff = false;
    ItemBinding viewModelItemBinding = null;
    boolean viewModelIsLoading = false;
    int viewModelIsLoadingViewVISIBLEViewGONE = 0;
    ObservableBoolean viewModelIsEnabledObj = null;
    int viewModelIsLoadingViewGONEViewVISIBLE = 0;
    ObservableBoolean viewModelIsSupportedObj = null;
    int viewModelIsEnabledViewTvDetailHintAndroidColorC888888ViewTvDetailHintAndroidColorC66888888 = 0;
    ObservableBoolean viewModelIsLoadingObj = null;
    Drawable viewModelSwitchOffIvSwitchIcSwitchOffIvSwitchIcSwitchOn = null;
    ObservableArrayList<AudioEffectDetailItemData> viewModelDetailData = null;
    // Read once so the whole pass uses a single view model even if setViewModel runs concurrently.
    AutoPlaySettingViewModel viewModel = mViewModel;
    View.OnClickListener viewModelOnClickAndroidViewViewOnClickListener = null;

    // 0x3f is the union of the six slot bits, and each block below runs only for the bits its mask
    // names; for example, an isLoading change alone sets 0x8, which passes only the 0x38 test.
    if ((dirtyFlags & 0x3fL) != 0) {
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                    // read viewModel.detailData
                    viewModelDetailData = viewModel.detailData;
                }
            // Re-registered on every pass so list-change events follow whichever detailData the
            // current view model holds.
            updateRegistration(0, viewModelDetailData);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            if (viewModel != null) {
                // read viewModel::onClick
                if (mViewModelOnClickAndroidViewViewOnClickListener == null) {
                    mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                viewModelOnClickAndroidViewViewOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener.setValue(viewModel);
            }
        }
        if ((dirtyFlags & 0x36L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isEnabled
                    viewModelIsEnabledObj = viewModel.isEnabled;
                }
            updateRegistration(1, viewModelIsEnabledObj);

                    if(viewModelIsEnabledObj != null) {
                        // read viewModel.isEnabled.get()
                        viewModelIsEnabled = viewModelIsEnabledObj.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelIsEnabled) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x4000L;
                    }
                }

                // Enabled hides mboundView7 and colors tvDetailHint with c_888888; disabled shows
                // mboundView7 and uses c_66888888.
                if((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.isEnabled.get() ? View.GONE : View.VISIBLE
                    viewModelIsEnabledViewGONEViewVISIBLE = ((viewModelIsEnabled) ? (View.GONE) : (View.VISIBLE));
                    // read viewModel.isEnabled.get() ? @color/c_888888 : @color/c_66888888
                    viewModelIsEnabledViewTvDetailHintAndroidColorC888888ViewTvDetailHintAndroidColorC66888888 = ((viewModelIsEnabled) ? (getColorFromResource(tvDetailHint, R.color.c_888888)) : (getColorFromResource(tvDetailHint, R.color.c_66888888)));
                }
                    // read !viewModel.isEnabled.get()
                    notViewModelIsEnabled = !viewModelIsEnabled;
                // 0x20000 marks isEnabled false and 0x10000 marks it true; only under 0x10000 is
                // isSupported read for the switch icon, since switchOff is already true when
                // disabled.
                if((dirtyFlags & 0x36L) != 0) {
                    if(notViewModelIsEnabled) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
        }
        // Inverted mapping: a supported feature hides mboundView4, an unsupported one shows it.
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSupported
                    viewModelIsSupportedObj = viewModel.isSupported;
                }
            updateRegistration(2, viewModelIsSupportedObj);

                    if(viewModelIsSupportedObj != null) {
                        // read viewModel.isSupported.get()
                        viewModelIsSupportedGet = viewModelIsSupportedObj.get();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsSupportedGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read viewModel.isSupported.get() ? View.GONE : View.VISIBLE
                    viewModelIsSupportedViewGONEViewVISIBLE = ((viewModelIsSupportedGet) ? (View.GONE) : (View.VISIBLE));
        }
        // isLoading drives the two icons in opposite directions: loading shows ivLoading and hides
        // ivSwitch, and idle does the reverse.
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoadingObj = viewModel.isLoading;
                }
            updateRegistration(3, viewModelIsLoadingObj);

                    if(viewModelIsLoadingObj != null) {
                        // read viewModel.isLoading.get()
                        viewModelIsLoading = viewModelIsLoadingObj.get();
                    }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelIsLoading) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                }

                    // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                    viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.isLoading.get() ? View.GONE : View.VISIBLE
                    viewModelIsLoadingViewGONEViewVISIBLE = ((viewModelIsLoading) ? (View.GONE) : (View.VISIBLE));
        }
    }
    // the support state only matters for the switch icon while the feature is enabled
    if ((dirtyFlags & 0x10000L) != 0) {

            // isSupported is read again because the 0x34 group may have been skipped; for example,
            // if only isEnabled changed (0x2) and became true, isSupportedGet would otherwise
            // still be false.
            if (viewModel != null) {
                // read viewModel.isSupported
                viewModelIsSupportedObj = viewModel.isSupported;
            }
        updateRegistration(2, viewModelIsSupportedObj);

            if(viewModelIsSupportedObj != null) {
                // read viewModel.isSupported.get()
                viewModelIsSupportedGet = viewModelIsSupportedObj.get();
            }
        if((dirtyFlags & 0x34L) != 0) {
            if(viewModelIsSupportedGet) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }

            // read !viewModel.isSupported.get()
            notViewModelIsSupportedGet = !viewModelIsSupportedGet;
    }

    // Worked cases: disabled gives switchOff true whatever isSupported is; enabled and unsupported
    // also gives true; only enabled and supported gives false and shows ic_switch_on.
    if ((dirtyFlags & 0x36L) != 0) {

            // read !viewModel.isEnabled.get() ? true : !viewModel.isSupported.get()
            viewModelSwitchOff = ((notViewModelIsEnabled) ? (true) : (notViewModelIsSupportedGet));
        if((dirtyFlags & 0x36L) != 0) {
            if(viewModelSwitchOff) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }

            // read switch off ? @drawable/ic_switch_off : @drawable/ic_switch_on
            viewModelSwitchOffIvSwitchIcSwitchOffIvSwitchIcSwitchOn = ((viewModelSwitchOff) ? (getDrawableFromResource(ivSwitch, R.drawable.ic_switch_off)) : (getDrawableFromResource(ivSwitch, R.drawable.ic_switch_on)));
    }

    // Views are written only after all values are computed, each under the same mask that computed
    // its value, so a view is touched only when one of its inputs changed.
    if ((dirtyFlags & 0x38L) != 0) {

        this.ivLoading.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        this.ivSwitch.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x36L) != 0) {

        ImageViewBindingAdapter.setImageDrawable(this.ivSwitch, viewModelSwitchOffIvSwitchIcSwitchOffIvSwitchIcSwitchOn);
    }
    if ((dirtyFlags & 0x30L) != 0) {

        // Receives null when there is no view model, because setValue returns null for a null
        // target, which clears the click listener.
        this.llSwitch.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        // The adapter is rebound from itemBinding and detailData whenever the view model was set
        // or the list itself reported a change through bit 0x1.
        BindingCollectionAdapters.setAdapter(this.lvAutoplayOptions, viewModelItemBinding, (Integer) null, viewModelDetailData, (BindingListViewAdapter) null, 0, (BindingListViewAdapter.ItemIds) null, (BindingListViewAdapter.ItemIsEnabled) null);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        this.mboundView4.setVisibility(viewModelIsSupportedViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        this.mboundView7.setVisibility(viewModelIsEnabledViewGONEViewVISIBLE);
        this.tvDetailHint.setTextColor(viewModelIsEnabledViewTvDetailHintAndroidColorC888888ViewTvDetailHintAndroidColorC66888888);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener{
    private AutoPlaySettingViewModel value;
    /**
     * Returns null for a null view model, so the caller installs no listener; otherwise returns
     * this, now pointing at the new view model.
     */
    public OnClickListenerImpl setValue(AutoPlaySettingViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View view) {
      // Forwards to whichever view model the last setValue stored, so clicks follow view model
      // replacements without a new listener.
      this.value.onClick(view);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
