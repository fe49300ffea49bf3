/*
 * Declares the typed view fields and the view model slot for the base_with_img_dialog_view layout,
 * plus the static entry points that create a binding for it. The inflate overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which call
 * inflateInternal with the layout id. bind likewise defers to the base class's bind with the same
 * layout id. A subclass supplies setViewModel and the logic that writes the model's values into
 * these views.
 */
package tv.landerel.androidphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.landerel.androidphone.R;

public abstract class BaseWithImgDialogViewBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final SimpleDraweeView ivPicture;
    @NonNull
    public final RelativeLayout llContainer;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvNoHint;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final TextView tvTitleId;
    /**
     * Holds the model last passed to setViewModel; getViewModel returns it unchanged, and it is
     * null until a model is set.
     */
    @Bindable
    protected common.viewmodel.BaseImageNoticeDialogViewModel mViewModel;

    /**
     * Each view is stored once here; the subclass passes them in from its mapped bindings array in
     * this parameter order.
     */
    protected BaseWithImgDialogViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNext
        , ImageView ivClose
        , SimpleDraweeView ivPicture
        , RelativeLayout llContainer
        , LinearLayout rootView
        , TextView tvNoHint
        , TextView tvSubTitle
        , TextView tvTitleId
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.ivClose = ivClose;
        this.ivPicture = ivPicture;
        this.llContainer = llContainer;
        this.rootView = rootView;
        this.tvNoHint = tvNoHint;
        this.tvSubTitle = tvSubTitle;
        this.tvTitleId = tvTitleId;
    }
    public abstract void setViewModel(@Nullable common.viewmodel.BaseImageNoticeDialogViewModel ViewModel);
    @Nullable
    public common.viewmodel.BaseImageNoticeDialogViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static BaseWithImgDialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BaseWithImgDialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or at the overload below, which ties every binding this
        // class creates to base_with_img_dialog_view.
        return inflateInternal(inflater, R.layout.base_with_img_dialog_view, root, attachToRoot, component);
    }
    @NonNull
    public static BaseWithImgDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BaseWithImgDialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the caller must add the returned binding's
        // root view to a hierarchy itself.
        return inflateInternal(inflater, R.layout.base_with_img_dialog_view, null, false, component);
    }
    public static BaseWithImgDialogViewBinding bind(@NonNull View view) {
        // Uses the default component, in the same way as the inflate overloads that take no
        // component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BaseWithImgDialogViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (BaseWithImgDialogViewBinding)bind(component, view, R.layout.base_with_img_dialog_view);
    }
}
