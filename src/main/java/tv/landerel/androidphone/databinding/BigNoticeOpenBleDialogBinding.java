/*
 * Holds typed references to the six views of the big_notice_open_ble_dialog layout and to the
 * bound BigNoticeOpenBleViewModel. It also offers static factories that either inflate that layout
 * or attach to an existing view, returning the result through ViewDataBinding's inflate and bind
 * helpers typed as this class. setVm and the actual binding work are left to a subclass.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import common.viewmodel.BigNoticeOpenBleViewModel;

import tv.landerel.androidphone.R;

public abstract class BigNoticeOpenBleDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAgree;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvSubSubTitle;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final TextView tvTitle;
    /**
     * Set by the subclass's setVm; getVm returns whatever was last set, which may be null.
     */
    @Bindable
    protected BigNoticeOpenBleViewModel mVm;

    /**
     * _localFieldCount sizes the set of observable slots in ViewDataBinding, and the view
     * arguments are stored as given.
     */
    protected BigNoticeOpenBleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAgree,
            ImageView ivClose, LinearLayout rootView, TextView tvSubSubTitle, TextView tvSubTitle, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAgree = btnAgree;
        this.ivClose = ivClose;
        this.rootView = rootView;
        this.tvSubSubTitle = tvSubSubTitle;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    public abstract void setVm(@Nullable BigNoticeOpenBleViewModel vm);

    @Nullable
    public BigNoticeOpenBleViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static BigNoticeOpenBleDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component; the overload that takes a component is
        // deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BigNoticeOpenBleDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BigNoticeOpenBleDialogBinding>inflateInternal(inflater, R.layout
                .big_notice_open_ble_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static BigNoticeOpenBleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout is inflated with a null root and attachToRoot false, so the
        // caller must add the returned root view to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BigNoticeOpenBleDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<BigNoticeOpenBleDialogBinding>inflateInternal(inflater, R.layout
                .big_notice_open_ble_dialog, null, false, component);
    }

    public static BigNoticeOpenBleDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BigNoticeOpenBleDialogBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from big_notice_open_ble_dialog, since bind is
        // keyed on that layout id.
        return (BigNoticeOpenBleDialogBinding)bind(component, view, R.layout.big_notice_open_ble_dialog);
    }
}
