/*
 * Binds the wifi display settings screen to a WifiDisplaySetViewModel and to a list of dot
 * drawable IDs. Setters and observer callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, reads just the model values whose bits
 * are set, and pushes them into the matching views. Three observable slots are watched: 0 is the
 * dot list, 1 is the view model, and 2 is the model's viewPageItems list, which is re-registered
 * whenever the model changes. Clicks go through three reusable listener objects that forward to
 * the current model.
 */
package tv.landerel.androidphone.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import module.videodetail.model.ListAndGridViewModel;
import module.wifidisplay.DisplayViewPageItem;
import module.wifidisplay.WifiDisplaySetViewModel;

import tv.landerel.androidphone.R;

/**
 * Dirty bits: 0x1 is dotDrawableId, 0x2 is switchModel and 0x4 is switchModel's viewPageItems
 * list. 0x8 to 0x200 are landerelName, swtichBgDrawable, showSeniorSet, defalutOpenBgDrawable,
 * marginTop, switchBtnText and btnBgDrawable. 0x400 means rebind everything.
 */
public class WifiDisplaySetActivityBindingImpl extends WifiDisplaySetActivityBinding {

  /**
   * Null because this layout embeds no included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // Views with no bound expression are located by resource ID and placed at slots 11 and 12 of
    // the 13-entry bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutTitleBar, 11);
    sViewsWithIds.put(R.id.tvWarnTip, 12);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ViewPager mboundView1;
  @NonNull
  private final LinearLayout mboundView10;
  @NonNull
  private final View mboundView3;
  @NonNull
  private final TextView mboundView4;
  @NonNull
  private final ImageView mboundView5;
  @NonNull
  private final LinearLayout mboundView6;
  @NonNull
  private final ImageView mboundView7;
  @NonNull
  private final TextView mboundView9;
  // listeners
  private WifiDisplaySetActivityBindingImpl.OnClickListenerImpl mSwitchModelSwitchWifiDisplayAndroidViewViewOnClickListener;
  /**
   * Listener objects are created on the first rebind with a non-null model and then reused; later
   * rebinds only replace the model they forward to.
   */
  private WifiDisplaySetActivityBindingImpl.OnClickListenerImpl1 mSwitchModelSwitchDefaultDisplayAndroidViewViewOnClickListener;
  private WifiDisplaySetActivityBindingImpl.OnClickListenerImpl2 mSwitchModelGoHelpPageAndroidViewViewOnClickListener;

  public WifiDisplaySetActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated tree and returns 13 slots, each indexed by a view's binding
    // number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private WifiDisplaySetActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 3 is the number of observable slots this binding watches; bindings 2, 11, 8 and 12 become
    // dot1, layoutTitleBar, llBottomLayout and tvWarnTip.
    super(bindingComponent, root, 3
      , (View) bindings[2]
      , (View) bindings[11]
      , (LinearLayout) bindings[8]
      , (TextView) bindings[12]
      );
    // Clears the tag that marked each bound view for lookup during mapBindings.
    this.dot1.setTag(null);
    this.llBottomLayout.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ViewPager) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (LinearLayout) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView3 = (View) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (ImageView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
    // Stores this binding on the root so that a later bind on the same view can find it.
    setRootTag(root);
    // Replaces the all-ones initial mDirtyFlags with the full-rebind bit, so the first
    // executeBindings sets every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x400 is part of every mask tested in executeBindings, so this single bit forces every
        // view to be rewritten.
        mDirtyFlags = 0x400L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including ones added by observer callbacks since the last pass, means the
      // views are out of date.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any ID other than 3 or 33, so the caller can tell the variable was not
    // applied to this layout.
    boolean variableSet = true;
    // 3: dotDrawableId
    if (3 == variableId) {
      setDotDrawableId((ObservableList<Integer>) variable);
    }
    // 33: switchModel
    else if (33 == variableId) {
      setSwitchModel((WifiDisplaySetViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setDotDrawableId(@Nullable ObservableList<Integer> DotDrawableId) {
    // Moves slot 0's observer from the old list to the new one, so later edits to the list set bit
    // 0x1 through onChangeDotDrawableId.
    updateRegistration(0, DotDrawableId);
    this.mDotDrawableId = DotDrawableId;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners on this binding that property 3 changed, then schedules executeBindings.
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setSwitchModel(@Nullable WifiDisplaySetViewModel SwitchModel) {
    // Slot 1 watches the model object itself; its viewPageItems list is registered in slot 2 only
    // when executeBindings processes bit 0x2.
    updateRegistration(1, SwitchModel);
    this.mSwitchModel = SwitchModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration; returning true makes the library
    // schedule a rebind, and false ignores the event.
    switch (localFieldId) {
      case 0 :
        return onChangeDotDrawableId((ObservableList<Integer>) object, fieldId);
      case 1 :
        return onChangeSwitchModel((WifiDisplaySetViewModel) object, fieldId);
      case 2 :
        return onChangeSwitchModelViewPageItems((ObservableList<DisplayViewPageItem>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDotDrawableId(ObservableList<Integer> DotDrawableId, int fieldId) {
    // List changes arrive with fieldId 0, so any insert, removal or replacement in the dot list
    // dirties both dot views.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeSwitchModel(WifiDisplaySetViewModel SwitchModel, int fieldId) {
    switch (fieldId) {
      // fieldId 0 means the whole model reported a change; bit 0x2 is in every model mask, so all
      // model-driven views refresh.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
      // landerelName
      case 30: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
      // swtichBgDrawable
      case 8: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
      // showSeniorSet
      case 10: {
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
      }
      // defalutOpenBgDrawable
      case 22: {
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
      }
      // marginTop
      case 34: {
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
      }
      // switchBtnText
      case 21: {
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
      }
      // btnBgDrawable
      case 5: {
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
      }
    }
    // Any other property ID returns false, so changes to unlisted model properties cause no
    // rebind.
    return false;
  }
  private boolean onChangeSwitchModelViewPageItems(ObservableList<DisplayViewPageItem> SwitchModelViewPageItems, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are snapshotted and cleared under the lock, so a change that arrives while the
    // views are being updated sets fresh bits for the next pass instead of being erased.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int dotDrawableIdInt1 = 0;
    ItemBinding switchModelItemBinding = null;
    String switchModelSwitchBtnText = null;
    int dotDrawableIdInt0 = 0;
    Integer dotDrawableIdGet1 = null;
    Drawable switchModelDefalutOpenBgDrawable = null;
    Drawable switchModelBtnBgDrawable = null;
    ObservableList<DisplayViewPageItem> switchModelViewPageItems = null;
    String switchModelLanderelName = null;
    Drawable switchModelSwtichBgDrawable = null;
    Integer dotDrawableIdGet0 = null;
    int switchModelMarginTop = 0;
    WifiDisplaySetActivityBindingImpl.OnClickListenerImpl switchModelSwitchWifiDisplayAndroidViewViewOnClickListenerAndroidP = null;
    WifiDisplaySetActivityBindingImpl.OnClickListenerImpl1 switchModelSwitchDefaultDisplayAndroidViewViewOnClickListenerAndroidP = null;
    WifiDisplaySetActivityBindingImpl.OnClickListenerImpl2 switchModelGoHelpPageAndroidViewViewOnClickListenerAndroidP = null;
    boolean switchModelShowSeniorSet = false;
    ObservableList<Integer> dotDrawableId = mDotDrawableId;
    WifiDisplaySetViewModel switchModel = mSwitchModel;
    int switchModelShowSeniorSetViewVISIBLEViewGONE = 0;

    // Example: for the list [a, b], dot1 gets a and mboundView3 gets b. With a one-item list,
    // getFromList yields null for index 1, which safeUnbox turns into 0; a null list gives 0 for
    // both.
    if ((dirtyFlags & 0x401L) != 0) {
      if (dotDrawableId != null) {
        // read dotDrawableId.get(1) and dotDrawableId.get(0)
        dotDrawableIdGet1 = getFromList(dotDrawableId, 1);
        dotDrawableIdGet0 = getFromList(dotDrawableId, 0);
      }

      dotDrawableIdInt1 = ViewDataBinding.safeUnbox(dotDrawableIdGet1);
      dotDrawableIdInt0 = ViewDataBinding.safeUnbox(dotDrawableIdGet0);
    }
    // 0x7fe covers bits 0x2 through 0x400, so this block runs for any model-related change. Each
    // inner mask combines 0x2 and 0x400 with one property bit; for example, 0x502 adds
    // switchBtnText.
    if ((dirtyFlags & 0x7feL) != 0) {

      if ((dirtyFlags & 0x502L) != 0) {
        // read switchModel != null ? switchModel.getSwitchBtnText() : null
        if (switchModel != null) {
          switchModelSwitchBtnText = switchModel.getSwitchBtnText();
        }
      }
      if ((dirtyFlags & 0x442L) != 0) {
        // read switchModel != null ? switchModel.getDefalutOpenBgDrawable() : null
        if (switchModel != null) {
          switchModelDefalutOpenBgDrawable = switchModel.getDefalutOpenBgDrawable();
        }
      }
      if ((dirtyFlags & 0x402L) != 0) {

        // With a null model the listener locals stay null, so the views' click listeners are
        // cleared further down.
        if(switchModel != null) {
          mSwitchModelSwitchWifiDisplayAndroidViewViewOnClickListener = (mSwitchModelSwitchWifiDisplayAndroidViewViewOnClickListener == null) ? new WifiDisplaySetActivityBindingImpl.OnClickListenerImpl() : mSwitchModelSwitchWifiDisplayAndroidViewViewOnClickListener;
          // setValue retargets the cached listener to the current model and returns it, or returns
          // null for a null model.
          switchModelSwitchWifiDisplayAndroidViewViewOnClickListenerAndroidP = mSwitchModelSwitchWifiDisplayAndroidViewViewOnClickListener.setValue(switchModel);
          mSwitchModelSwitchDefaultDisplayAndroidViewViewOnClickListener = (mSwitchModelSwitchDefaultDisplayAndroidViewViewOnClickListener == null) ? new WifiDisplaySetActivityBindingImpl.OnClickListenerImpl1() : mSwitchModelSwitchDefaultDisplayAndroidViewViewOnClickListener;
          switchModelSwitchDefaultDisplayAndroidViewViewOnClickListenerAndroidP = mSwitchModelSwitchDefaultDisplayAndroidViewViewOnClickListener.setValue(switchModel);
          mSwitchModelGoHelpPageAndroidViewViewOnClickListener = (mSwitchModelGoHelpPageAndroidViewViewOnClickListener == null) ? new WifiDisplaySetActivityBindingImpl.OnClickListenerImpl2() : mSwitchModelGoHelpPageAndroidViewViewOnClickListener;
          switchModelGoHelpPageAndroidViewViewOnClickListenerAndroidP = mSwitchModelGoHelpPageAndroidViewViewOnClickListener.setValue(switchModel);
        }
      }
      if ((dirtyFlags & 0x412L) != 0) {
        // read switchModel != null ? switchModel.getSwtichBgDrawable() : null
        if (switchModel != null) {
          switchModelSwtichBgDrawable = switchModel.getSwtichBgDrawable();
        }
      }
      if ((dirtyFlags & 0x602L) != 0) {
        // read switchModel != null ? switchModel.getBtnBgDrawable() : null
        if (switchModel != null) {
          switchModelBtnBgDrawable = switchModel.getBtnBgDrawable();
        }
      }
      // showSeniorSet stays false when the model is null, which hides mboundView6 with GONE.
      if ((dirtyFlags & 0x422L) != 0) {
        if (switchModel != null) {
          // read switchModel.showSeniorSet
          switchModelShowSeniorSet = switchModel.isShowSeniorSet();
        }
        if((dirtyFlags & 0x422L) != 0) {
          if(switchModelShowSeniorSet) {
            dirtyFlags |= 0x1000L;
          }
          else {
            dirtyFlags |= 0x800L;
          }
        }

        // read switchModel.showSeniorSet ? View.VISIBLE : View.GONE
        switchModelShowSeniorSetViewVISIBLEViewGONE = ((switchModelShowSeniorSet) ? (View.VISIBLE) : (View.GONE));
      }
      if ((dirtyFlags & 0x406L) != 0) {

        if(switchModel != null) {
          switchModelItemBinding = switchModel.getItemBinding();
          switchModelViewPageItems = switchModel.getViewPageItems();
        }

        // Re-points slot 2 at the current model's list, so the new model's items are observed
        // instead of the old list's.
        updateRegistration(2, switchModelViewPageItems);
      }
      if ((dirtyFlags & 0x40aL) != 0) {
        // read switchModel != null ? switchModel.getLanderelName() : null
        if (switchModel != null) {
          switchModelLanderelName = switchModel.getLanderelName();
        }
      }
      if ((dirtyFlags & 0x482L) != 0) {
        // read switchModel != null ? switchModel.getMarginTop() : 0
        if (switchModel != null) {
          switchModelMarginTop = switchModel.getMarginTop();
        }
      }
    }
    if ((dirtyFlags & 0x401L) != 0) {
      // Both dot backgrounds come from the same list, so they rebind together on bit 0x1.
      WifiDisplaySetViewModel.setBackground(this.dot1, dotDrawableIdInt0);
      WifiDisplaySetViewModel.setBackground(this.mboundView3, dotDrawableIdInt1);
    }
    if ((dirtyFlags & 0x482L) != 0) {
      WifiDisplaySetViewModel.setMarginTop(this.llBottomLayout, switchModelMarginTop);
    }
    if ((dirtyFlags & 0x402L) != 0) {
      // The page change listener and every click listener depend only on the model reference,
      // hence mask 0x402.
      ListAndGridViewModel.addOnPageChangeListener(this.mboundView1, switchModel);
      this.mboundView10.setOnClickListener(switchModelGoHelpPageAndroidViewViewOnClickListenerAndroidP);
      this.mboundView5.setOnClickListener(switchModelSwitchWifiDisplayAndroidViewViewOnClickListenerAndroidP);
      this.mboundView7.setOnClickListener(switchModelSwitchDefaultDisplayAndroidViewViewOnClickListenerAndroidP);
      // mboundView9 shares mboundView5's listener, so both call switchWifiDisplay.
      this.mboundView9.setOnClickListener(switchModelSwitchWifiDisplayAndroidViewViewOnClickListenerAndroidP);
    }
    if ((dirtyFlags & 0x406L) != 0) {
      // Runs on a new model (0x2) or on an edit to its item list (0x4), because either can change
      // the pages shown.
      BindingCollectionAdapters.setAdapter(this.mboundView1, switchModelItemBinding, switchModelViewPageItems, (BindingViewPagerAdapter) null, (BindingViewPagerAdapter.PageTitles) null);
    }
    if ((dirtyFlags & 0x40aL) != 0) {
      TextViewBindingAdapter.setText(this.mboundView4, switchModelLanderelName);
    }
    if ((dirtyFlags & 0x412L) != 0) {
      ViewBindingAdapter.setBackground(this.mboundView5, switchModelSwtichBgDrawable);
    }
    if ((dirtyFlags & 0x422L) != 0) {
      this.mboundView6.setVisibility(switchModelShowSeniorSetViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x442L) != 0) {
      ViewBindingAdapter.setBackground(this.mboundView7, switchModelDefalutOpenBgDrawable);
    }
    // mboundView9 takes its text and its background from the model under separate bits, 0x100 and
    // 0x200.
    if ((dirtyFlags & 0x502L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView9, switchModelSwitchBtnText);
    }
    if ((dirtyFlags & 0x602L) != 0) {
      ViewBindingAdapter.setBackground(this.mboundView9, switchModelBtnBgDrawable);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener{
    private WifiDisplaySetViewModel value;
    /**
     * Returning null for a null model lets the caller pass null to setOnClickListener rather than
     * a listener with no target.
     */
    public OnClickListenerImpl setValue(WifiDisplaySetViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View view) {
      // Reads the model set by the latest executeBindings, so clicks follow model swaps without
      // new listener objects.
      this.value.switchWifiDisplay(view);
    }
  }
  /**
   * Same pattern as OnClickListenerImpl, but forwards clicks to switchDefaultDisplay.
   */
  public static class OnClickListenerImpl1 implements View.OnClickListener{
    private WifiDisplaySetViewModel value;
    public OnClickListenerImpl1 setValue(WifiDisplaySetViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View view) {
      this.value.switchDefaultDisplay(view);
    }
  }
  /**
   * Same pattern again, forwarding clicks to goHelpPage.
   */
  public static class OnClickListenerImpl2 implements View.OnClickListener{
    private WifiDisplaySetViewModel value;
    public OnClickListenerImpl2 setValue(WifiDisplaySetViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View view) {
      this.value.goHelpPage(view);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
