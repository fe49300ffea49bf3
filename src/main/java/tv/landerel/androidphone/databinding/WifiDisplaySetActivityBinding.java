/*
 * Declares the typed binding for the wifi_display_set_activity layout. It exposes four views from
 * that layout and holds the two bindable variables: a list of dot drawable IDs and the screen's
 * WifiDisplaySetViewModel. Static factories either inflate the layout or wrap an existing view.
 * Subclasses implement the two setters and update the views, while the getters here only return
 * what was last stored.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import module.wifidisplay.WifiDisplaySetViewModel;

import tv.landerel.androidphone.R;

public abstract class WifiDisplaySetActivityBinding extends ViewDataBinding {
  @NonNull
  public final View dot1;

  @NonNull
  public final View layoutTitleBar;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final TextView tvWarnTip;

  /**
   * Backing field for the page dots, assigned by the subclass in setDotDrawableId, so it is null
   * until that call.
   */
  @Bindable
  protected ObservableList<Integer> mDotDrawableId;

  /**
   * Backing field for the view model, assigned by the subclass in setSwitchModel; null until then.
   */
  @Bindable
  protected WifiDisplaySetViewModel mSwitchModel;

  /**
   * Only subclasses call this, passing views they have already pulled from the inflated layout;
   * _localFieldCount is how many observable slots the subclass watches.
   */
  protected WifiDisplaySetActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dot1, View layoutTitleBar, LinearLayout llBottomLayout, TextView tvWarnTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dot1 = dot1;
    this.layoutTitleBar = layoutTitleBar;
    this.llBottomLayout = llBottomLayout;
    this.tvWarnTip = tvWarnTip;
  }

  public abstract void setDotDrawableId(@Nullable ObservableList<Integer> dotDrawableId);

  public abstract void setSwitchModel(@Nullable WifiDisplaySetViewModel switchModel);

  @Nullable
  public WifiDisplaySetViewModel getSwitchModel() {
    return mSwitchModel;
  }

  @Nullable
  public ObservableList<Integer> getDotDrawableId() {
    return mDotDrawableId;
  }

  @NonNull
  public static WifiDisplaySetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the app-wide default binding component and delegates; the other no-component
    // overloads follow the same pattern.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WifiDisplaySetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WifiDisplaySetActivityBinding>inflateInternal(inflater, R.layout.wifi_display_set_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WifiDisplaySetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WifiDisplaySetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WifiDisplaySetActivityBinding>inflateInternal(inflater, R.layout.wifi_display_set_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from wifi_display_set_activity instead of inflating a new one.
   */
  public static WifiDisplaySetActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WifiDisplaySetActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (WifiDisplaySetActivityBinding)bind(component, view, R.layout.wifi_display_set_activity);
  }
}
