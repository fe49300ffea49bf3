/*
 * Shows a dialog with a text field whose layout is bound to openEditDialogViewModel. That model
 * receives the title, subtitle, input hint, both button labels and the DialogCallback, so input
 * and clicks travel through it to the callback. The constructor only stores these values, and
 * onCreate builds the view from them.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import common.viewmodel.openEditDialogViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.BaseWithInputDialogViewBinding;

public class NoticeWithInputDialog extends BaseDialog {
    private Context context;
    private String title;
    private String subTitle;
    private String editHint;
    private String leftButton;
    private String rightButton;
    private Integer buttonNum;
    private DialogCallback dialogCallback;
    /**
     * Set only in onCreate and only for the two-button case.
     */
    private ViewDataBinding dataBinding;

    public NoticeWithInputDialog(@NonNull Context context,
                                 String title,
                                 String subTitle,
                                 String editHint,
                                 Integer buttonNum,
                                 String leftButton,
                                 String rightButton,
                                 DialogCallback dialogCallback) {
        super(context, R.style.MyDialog);
        this.buttonNum = buttonNum;
        this.context = context;
        this.dialogCallback = dialogCallback;
        this.title = title;
        this.subTitle = subTitle;
        this.editHint = editHint;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only buttonNum 2 inflates a layout; any other value leaves the dialog with no content
        // view set and dataBinding null.
        if (buttonNum == 2) {
            dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.base_with_input_dialog_view,null,false);
            ((BaseWithInputDialogViewBinding)dataBinding).setViewModel(
                    new openEditDialogViewModel(title,subTitle,editHint,
                            leftButton,rightButton,dialogCallback));
            setContentView(dataBinding.getRoot());
        }
    }
}
