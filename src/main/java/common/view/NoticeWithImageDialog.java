/*
 * A dialog built from a data-binding layout. When its type is not TYPE_SINGLE_BTN, onCreate
 * inflates base_with_img_dialog_view, binds a new NoDeviceNoticeDialogViewModel to it and sets the
 * bound root as the content.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import common.viewmodel.NoDeviceNoticeDialogViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.BaseWithImgDialogViewBinding;

public class NoticeWithImageDialog extends BaseDialog {
    public static final int TYPE_NOT_CONNECT_DEVICE = 0;
    public static final int TYPE_SINGLE_BTN  = 1;

    /**
     * The default is overwritten by the constructor, which is the only place the type is set.
     */
    private int type = TYPE_NOT_CONNECT_DEVICE;

    public NoticeWithImageDialog(@NonNull Context context,int type) {
        super(context, R.style.MyDialog);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if(this.type != TYPE_SINGLE_BTN) {
            // The parent is null and attachToRoot is false, so the root view is attached only by
            // setContentView.
            BaseWithImgDialogViewBinding bindView = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.base_with_img_dialog_view, null, false);
            NoDeviceNoticeDialogViewModel viewModel = new NoDeviceNoticeDialogViewModel();
            bindView.setViewModel(viewModel);
            setContentView(bindView.getRoot());
        }
    }


}
