/*
 * Holds direct references to the views of the device_setting_top_layout layout, plus a bindable
 * SettingViewModel, and offers static factories that either inflate that layout or wrap a view
 * already built from it. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their component-taking counterparts. Those counterparts
 * hand R.layout.device_setting_top_layout to ViewDataBinding.inflateInternal or bind. The view
 * fields are final and assigned once in the constructor. The view model goes in through setVm,
 * which a concrete subclass implements, and comes back out through getVm.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import module.setting.viewmodel.SettingViewModel;

import tv.landerel.androidphone.R;

/**
 * Because setVm is abstract, instances are obtained from the static inflate and bind factories
 * rather than constructed here.
 */
public abstract class DeviceSettingTopLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout btnAddRotateScreen;
    @NonNull
    public final Button btnAddScreen;
    @NonNull
    public final FrameLayout btnMinusRotateScreen;
    @NonNull
    public final Button btnMinusScreen;
    @NonNull
    public final LinearLayout llAdjustScreen;
    @NonNull
    public final LinearLayout llBind;
    @NonNull
    public final LinearLayout llBle;
    @NonNull
    public final LinearLayout llRotateScreen;
    @NonNull
    public final LinearLayout llWifi;
    @NonNull
    public final TextView tvAboutDevice;
    @NonNull
    public final TextView tvBind;
    @NonNull
    public final TextView tvBle;
    @NonNull
    public final TextView tvEasy;
    @NonNull
    public final TextView tvModifyName;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvResolution;
    @NonNull
    public final TextView tvRestart;
    @NonNull
    public final TextView tvRotate;
    @NonNull
    public final TextView tvRotateTest;
    @NonNull
    public final TextView tvSettingQueueSet;
    @NonNull
    public final TextView tvWifi;
    @NonNull
    public final TextView tvWifiDisplaySet;
    @NonNull
    public final View vAdjustScreen;
    @NonNull
    public final View vResolution;
    @NonNull
    public final View vRotateScreen;
    @NonNull
    public final View vSettingQueue;
    @NonNull
    public final View vWifIDisylay;
    /**
     * Being a ViewStubProxy, this may stand for a view that has not been inflated yet, so callers
     * should check it before using the inflated view.
     */
    @NonNull
    public final ViewStubProxy viewStubOptional;
    /**
     * Stays null until setVm is given a model; this class only reads it, in getVm.
     */
    @Bindable
    protected SettingViewModel mVm;

    /**
     * Passes _localFieldCount straight to the superclass and stores each view argument unchanged
     * in the field of the same name, so every view reference is fixed for the binding's lifetime.
     */
    protected DeviceSettingTopLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout btnAddRotateScreen, Button btnAddScreen, FrameLayout btnMinusRotateScreen, Button btnMinusScreen, LinearLayout llAdjustScreen, LinearLayout llBind, LinearLayout llBle, LinearLayout llRotateScreen, LinearLayout llWifi, TextView tvAboutDevice, TextView tvBind, TextView tvBle, TextView tvEasy, TextView tvModifyName, TextView tvMore, TextView tvResolution, TextView tvRestart, TextView tvRotate, TextView tvRotateTest, TextView tvSettingQueueSet, TextView tvWifi, TextView tvWifiDisplaySet, View vAdjustScreen, View vResolution, View vRotateScreen, View vSettingQueue, View vWifIDisylay, ViewStubProxy viewStubOptional) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddRotateScreen = btnAddRotateScreen;
        this.btnAddScreen = btnAddScreen;
        this.btnMinusRotateScreen = btnMinusRotateScreen;
        this.btnMinusScreen = btnMinusScreen;
        this.llAdjustScreen = llAdjustScreen;
        this.llBind = llBind;
        this.llBle = llBle;
        this.llRotateScreen = llRotateScreen;
        this.llWifi = llWifi;
        this.tvAboutDevice = tvAboutDevice;
        this.tvBind = tvBind;
        this.tvBle = tvBle;
        this.tvEasy = tvEasy;
        this.tvModifyName = tvModifyName;
        this.tvMore = tvMore;
        this.tvResolution = tvResolution;
        this.tvRestart = tvRestart;
        this.tvRotate = tvRotate;
        this.tvRotateTest = tvRotateTest;
        this.tvSettingQueueSet = tvSettingQueueSet;
        this.tvWifi = tvWifi;
        this.tvWifiDisplaySet = tvWifiDisplaySet;
        this.vAdjustScreen = vAdjustScreen;
        this.vResolution = vResolution;
        this.vRotateScreen = vRotateScreen;
        this.vSettingQueue = vSettingQueue;
        this.vWifIDisylay = vWifIDisylay;
        this.viewStubOptional = viewStubOptional;
    }

    /**
     * Accepts null, which leaves the binding without a model; the subclass decides how the value
     * reaches mVm and the views.
     */
    public abstract void setVm(@Nullable SettingViewModel vm);

    /**
     * Returns whatever was last stored in mVm, or null if no model was ever set.
     */
    @Nullable
    public SettingViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static DeviceSettingTopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the default binding component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceSettingTopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic type argument lets inflateInternal return this binding type directly. root
        // and attachToRoot are passed through unchanged together with this layout's resource id.
        return ViewDataBinding.<DeviceSettingTopLayoutBinding>inflateInternal(inflater, R.layout.device_setting_top_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DeviceSettingTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceSettingTopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and attachToRoot set to false mean the inflated view is returned without
        // being attached to any parent.
        return ViewDataBinding.<DeviceSettingTopLayoutBinding>inflateInternal(inflater, R.layout.device_setting_top_layout, null, false, component);
    }

    public static DeviceSettingTopLayoutBinding bind(@NonNull View view) {
        // Same as the two-argument bind, using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceSettingTopLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the superclass bind returning the binding for the given layout id.
        // The view passed in should therefore come from device_setting_top_layout.
        return (DeviceSettingTopLayoutBinding)bind(component, view, R.layout.device_setting_top_layout);
    }
}
