/*
 * Sets up an image notice with a text input. The title, an optional subtitle, the input hint and
 * both button labels come from the constructor arguments, and each button press goes to the given
 * callback.
 */
package common.viewmodel;

import android.text.SpannableString;
import android.view.View;

import common.utils.tool.Utils;
import common.view.BaseDialog;

public class openEditDialogViewModel extends BaseImageNoticeDialogViewModel {

    private BaseDialog.DialogCallback dialogCallback;

    public openEditDialogViewModel(String title,
                                   String subTitle,
                                   String editHint,
                                   String leftBtn,
                                   String rightBtn,
                                   BaseDialog.DialogCallback dialogCallback) {

        setTitle(title);

        // A null or empty subtitle hides the subtitle row instead of showing blank text.
        if (!Utils.isEmptyOrNull(subTitle)) {
            SpannableString dialogSubTitle = new SpannableString(subTitle);
            setSubTitle(dialogSubTitle);
            setIsSubTitleVisible(true);
        } else {
            setIsSubTitleVisible(false);
        }

        setEditHine(editHint);
        setBtnLeft(leftBtn);
        setBtnRight(rightBtn);
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void leftBtnClick(View view) {
        super.leftBtnClick(view);
        dialogCallback.onLeftClick(view);
    }

    /**
     * The base right handler is empty and does not dismiss, so only the callback runs.
     */
    @Override
    public void rightBtnClick(View view) {
        super.rightBtnClick(view);
        dialogCallback.onRightClick(view);
    }

}
